/*
 * Closes the account after SMS verification. The send-code button asks SendCodePresenter for a
 * code for the stored mobile number and country code. The next button sends that number and the
 * typed code to the server, and on success LogoutPresenter logs out and the login screen opens.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.presenter.SendCodePresenter;

import java.util.HashMap;

import library.ToastHelper;

import models.BaseResponse;

import presenter.IPresenter;
import presenter.LogoutPresenter;

public class DoAccountActivity extends BaseDatingActivity {
    EditText etCode;
    TextView tvPhoneNum;
    TextView tvSendCode;
    /**
     * Country code used for the verification request; it stays 86 unless a stored zone replaces it
     * in initBody.
     */
    private int countryCode = 86;
    TextView tvCountryCode;


    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(R.string.setting_delete_account);
    }

    @Override
    protected void initBody() {
        super.initBody();
        // onViewClicked and onLogout cast by index, so slot 0 must stay SendCodePresenter and slot
        // 1 LogoutPresenter.
        presenters = new IPresenter[2];
        {
            this.presenters[0] = new SendCodePresenter(this, tvSendCode);
            this.presenters[1] = new LogoutPresenter(this);
        }

        tvPhoneNum.setText(DatingUser.getInstance().getMobile(this));
        // With no stored zone the default code is kept and the label keeps the text from the
        // layout.
        if (!TextUtils.isEmpty(DatingUser.getInstance().getZone(this))) {
            countryCode = Integer.parseInt(DatingUser.getInstance().getZone(this));
            tvCountryCode.setText("+" + countryCode);
        }

    }

    @Override
    protected int getChildrenView() {
        return R.layout.do_account_layout;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSendCode:
                ((SendCodePresenter) presenters[0]).onSendButtonClicked(tvPhoneNum, countryCode);
                break;
            case R.id.tvNext:
                // An empty code returns without any message or request.
                if (TextUtils.isEmpty(etCode.getText().toString())) return;
                removeAccount();
                break;

        }
    }

    private void removeAccount() {
        showPleaseDialog();
        HashMap<String, Object> hashMap = new HashMap<>();
        // The number is read back from the label, which initBody filled from the stored mobile.
        hashMap.put("mobile", tvPhoneNum.getText().toString());
        hashMap.put("mobile_code", etCode.getText().toString());

        LogicRequest.apiUserActionLogin(this, hashMap, "/user/remove_account", new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                // Logout starts from the success toast's callback, then opens the login screen the
                // same way DeleteAccoutActivity does.
                ToastHelper.success(DoAccountActivity.this, "Success", () -> onLogout());
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.warning(DoAccountActivity.this, response.getMessage());
            }
        });
    }

    private void onLogout() {
        ((LogoutPresenter) presenters[1]).onLogoutButtonClicked(() -> {
            startActivity(new Intent(this, LoginRegisterActivity.class));
            finish();
            overridePendingTransition(R.anim.bottom_in, 0);
        });
    }
}
