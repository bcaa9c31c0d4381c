/*
 * Validates the password change and password reset forms and submits them through the user and
 * account APIs. Each handler checks its fields in order, shows a warning toast at the first
 * failure and returns; valid input shows a waiting dialog and sends the request. On success a
 * toast is shown and the activity finishes once the toast completes, and on failure the server's
 * message is shown. Both callbacks do nothing if the activity is already finishing or destroyed.
 */
package presenter;

import activity.BaseActivity;

import android.text.TextUtils;
import android.widget.EditText;

import api.BaseResponseCallback;
import api.ToastCallback;

import businessLogic.BaseAccountLogic;
import businessLogic.BaseUserLogic;

import java.util.HashMap;
import java.util.Map;

import library.ToastHelper;

import models.BaseResponse;

public class PasswordPresenter implements IPresenter{
    private final BaseActivity baseActivity;

    public PasswordPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        onCreate();
    }

    /**
     * 修改密码
     * @param oldPasswordText
     * @param newPasswordText
     * @param confirmPasswordText
     */
    public void onUpdateButtonClicked(EditText oldPasswordText, EditText newPasswordText, EditText confirmPasswordText) {
        // The bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail, and the same
        // range applies to all three fields.
        if(oldPasswordText.getText().length()<6||oldPasswordText.getText().length()>16){
            ToastHelper.warning(baseActivity,"请输入6-16位旧密码");
            return;
        }
        if(newPasswordText.getText().length()<6||newPasswordText.getText().length()>16){
            ToastHelper.warning(baseActivity,"请输入6-16位新密码");
            return;
        }
        if(confirmPasswordText.getText().length()<6||confirmPasswordText.getText().length()>16){
            ToastHelper.warning(baseActivity,"请输入6-16位确认密码");
            return;
        }
        // The confirmation must match the new password exactly; the old and new passwords are
        // never compared with each other.
        if(!TextUtils.equals(confirmPasswordText.getText().toString(),newPasswordText.getText().toString())){
            ToastHelper.warning(baseActivity,"确认密码与新密码不一致");
            return;
        }
        // Only the old and new passwords are sent; the confirmation serves only the local check.
        Map parameterMap = new HashMap();
        parameterMap.put("old_password", oldPasswordText.getText().toString());
        parameterMap.put("new_password", newPasswordText.getText().toString());
        baseActivity.showPleaseDialog();
        BaseUserLogic.api_user_change_password(baseActivity, parameterMap, new BaseResponseCallback() {
            // The finishing/destroyed guard keeps a toast from being shown on an activity that is
            // going away; finish runs only after the success toast completes.
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // 修改密码成功
                if(!baseActivity.isFinishing()&&!baseActivity.isDestroyed())
                    ToastHelper.success(baseActivity, "密码修改成功", new ToastCallback() {
                        @Override
                        public void onComplete() {
                            baseActivity.finish();
                        }
                    });
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // 修改密码失败
                if(!baseActivity.isFinishing()&&!baseActivity.isDestroyed())
                    ToastHelper.warning(baseActivity, baseResponse.getMessage());
            }
        });
    }

    /**
     * 重置密码
     * @param user_type_id
     * @param mobileText
     * @param mobileCodeText
     * @param passwordText
     */
    public void onResetButtonClicked(int user_type_id, EditText mobileText, EditText mobileCodeText, EditText passwordText) {
        // Spaces are removed only for validation, e.g. "123 4567 8901" becomes "12345678901" (11
        // characters). The stripped text is also the one sent as mobile.
        String mobile = mobileText.getText().toString().replaceAll(" ", "");
        // Requires exactly 11 characters, a first digit from 1 to 9, then digits only.
        if(TextUtils.isEmpty(mobile)||!mobile.matches("^[1-9]\\d*$")||mobile.length()!=11){
            ToastHelper.warning(baseActivity,"请输入正确的手机号");
            return;
        }
        // matches("") is true only for empty text, so any code, even whitespace, passes here and
        // is left for the server to judge.
        if(mobileCodeText.getText().toString().matches("")){
            ToastHelper.warning(baseActivity,"请输入验证码");
            return;
        }
        // Unlike the update form there is no confirmation field, so only the 6-16 range is
        // checked.
        if(passwordText.getText().length()<6||passwordText.getText().length()>16){
            ToastHelper.warning(baseActivity,"请输入6-16位密码");
            return;
        }
        Map parameterMap = new HashMap();
        // user_type_id is passed through from the caller without checks; mobile is the
        // space-stripped value validated above.
        parameterMap.put("user_type_id", user_type_id);
        parameterMap.put("mobile", mobile);
        parameterMap.put("mobile_code", mobileCodeText.getText().toString());
        parameterMap.put("password", passwordText.getText().toString());
        baseActivity.showPleaseDialog();
        BaseAccountLogic.api_account_forget_password(baseActivity, parameterMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // 重置密码成功
                if(!baseActivity.isFinishing()&&!baseActivity.isDestroyed())
                    ToastHelper.success(baseActivity, "密码重置成功",new ToastCallback() {
                        @Override
                        public void onComplete() {
                            baseActivity.finish();
                        }
                    });
            }

            // The message comes straight from the server response and is shown as is.
            @Override
            public void onFail(BaseResponse baseResponse) {
                // 重置密码失败
                if(!baseActivity.isFinishing()&&!baseActivity.isDestroyed())
                    ToastHelper.warning(baseActivity, baseResponse.getMessage());
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
