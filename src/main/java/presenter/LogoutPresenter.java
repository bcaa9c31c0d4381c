/*
 * Signs the user out by sending a logout request with the device id and version name. It then
 * immediately clears the stored access token, stops message reception, runs the caller's
 * completion callback and finishes all activities.
 */
package presenter;

import activity.BaseActivity;

import api.BaseResponseCallback;
import api.CompleteCallback;

import businessLogic.BaseUserLogic;

import java.util.HashMap;
import java.util.Map;

import library.ActivityHelper;
import library.MessageHelper;
import library.StringHelper;

import models.BaseResponse;
import models.BaseUser;

public class LogoutPresenter implements IPresenter {
    private final BaseActivity baseActivity;

    public LogoutPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        onCreate();
    }

    /**
     * 退出登录
     * @param completeCallback
     */
    public void onLogoutButtonClicked(CompleteCallback completeCallback) {
        // 退出登录
        Map parameterMap = new HashMap();
        parameterMap.put("device_id", 2);
        parameterMap.put("version_number", StringHelper.getVersionName(baseActivity));
        // Both response callbacks are empty, so the server's answer has no effect on the local
        // sign-out.
        BaseUserLogic.api_user_logout(baseActivity, parameterMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // 退出登录成功

            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // 退出登录失败
            }
        });
        // 清空数据
        logoSuccess(completeCallback);
    }

    /**
     * completeCallback runs before killAllActivity, so it still sees live activities; a null
     * callback would throw before the activities are closed.
     */
    private void logoSuccess(CompleteCallback completeCallback) {
        // 清空access_token
        BaseUser.getInstance().setAccess_token("", baseActivity);
        // 停止消息接收
        MessageHelper.stopReceiveMessage(baseActivity);
        // 完成回调
        completeCallback.onComplete();
        // 退出所有Activity
        ActivityHelper.getInstance().killAllActivity();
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
