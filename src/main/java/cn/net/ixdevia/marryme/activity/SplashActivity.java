/*
 * Splash screen that hides the shared header and makes the status bar translucent with dark icons.
 * After 1.5 seconds it opens login when no access token is stored, or the main screen otherwise,
 * then finishes so back does not return here.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.net.ixdevia.marryme.R;

import library.systembar.StatusBarHelper;

import models.BaseUser;

public class SplashActivity extends BaseDatingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        llHead.setVisibility(View.GONE);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setStatusBarDarkTheme(this, true);

        // The token is checked when the delayed task fires, not when the screen is created.
        new Handler().postDelayed(() -> {
            if (TextUtils.isEmpty(BaseUser.getInstance().getAccess_token(this))) {
                startActivity(new Intent(this, LoginRegisterActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }, 1500);
    }

}
