/*
 * Lets a user close their account after giving a reason. initBody installs one LogoutPresenter and
 * wires the delete button. removeAccount sends the stored mobile number and the reason to the
 * server. On success the stored mobile is cleared before the presenter logs out and the login
 * screen opens.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;

import java.util.HashMap;

import library.ToastHelper;

import models.BaseResponse;

import presenter.IPresenter;
import presenter.LogoutPresenter;

public class DeleteAccoutActivity extends BaseDatingActivity {
    EditText etContent;
    TextView tvDelete;

    @Override
    protected void initHead() {
        super.initHead();
    }

    @Override
    protected void initBody() {
        super.initBody();
        tvTitle.setText("注销账户");
        // onLogout casts presenters[0] to LogoutPresenter, so this slot must keep that type.
        presenters = new IPresenter[1];
        {
            presenters[0] = new LogoutPresenter(this);
        }
        tvDelete.setOnClickListener(view -> removeAccount());
    }

    private void removeAccount() {
        // An empty reason stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastHelper.warning(this,"可以分享下为什么注销吗？");
            return;
        }
        showPleaseDialog();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", DatingUser.getInstance().getMobile(this));
        hashMap.put("reason", etContent.getText().toString());

        LogicRequest.apiUserActionLogin(this, hashMap, "/user/remove_account_reason", new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                // The mobile is cleared and logout starts only in the toast's callback, after the
                // success message.
                ToastHelper.success(DeleteAccoutActivity.this, "已注销",() -> {
                    DatingUser.getInstance().setMobile("", DeleteAccoutActivity.this);
                    onLogout();
                });
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.warning(DeleteAccoutActivity.this, response.getMessage());
            }
        });
    }


    private void onLogout() {
        ((LogoutPresenter) presenters[0]).onLogoutButtonClicked(() -> {
            // After logout the login screen opens, this screen finishes, and the login screen
            // slides in from the bottom.
            startActivity(new Intent(this, LoginRegisterActivity.class));
            finish();
            overridePendingTransition(R.anim.bottom_in, 0);
        });
    }

    @Override
    protected int getChildrenView() {
        return R.layout.avtivity_delete_account_layout;
    }
}
