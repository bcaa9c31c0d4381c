/*
 * Entry screen with the standard header hidden and a translucent, dark-themed status bar; tapping
 * the login view opens RegisterGuide1Activity. The base activity supplies the layout from
 * getChildrenView and calls initHead and initBody.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.view.View;

import cn.net.ixdevia.marryme.R;

import library.systembar.StatusBarHelper;

public class LoginRegisterActivity extends BaseDatingActivity {

    @Override
    protected void initHead() {
        super.initHead();
        llHead.setVisibility(View.GONE);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setStatusBarDarkTheme(this, true);
    }

    @Override
    protected void initBody() {
        super.initBody();
        findViewById(R.id.tvLogin).setOnClickListener((e)->{
            Intent intent = new Intent(this, RegisterGuide1Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_login_register;
    }
}
