/*
 * Shared base for the dating screens: it injects views, styles the header and status bar, and
 * registers for bus events when the head is built, unregistering on destroy. On an unauthorized
 * HTTP response it opens a re-login screen once and finishes itself if that login succeeds. It
 * uploads the stored location when the app returns to the foreground or a Location event arrives,
 * and it pushes the device token to the server. It also turns server push messages into stored
 * user-state flags, dialogs and bus refresh events.
 */
package cn.net.ixdevia.marryme.activity;

import activity.BaseActivity;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import api.BaseResponseCallback;
import api.HttpHelper;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.UserBean;
import cn.net.ixdevia.marryme.view.AccountExceptionDialog;
import cn.net.ixdevia.marryme.view.MatchDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import constant.Constant;

import java.util.HashMap;
import java.util.Map;

import library.ActivityHelper;
import library.GsonHelper;
import library.systembar.StatusBarHelper;

import models.BaseResponse;
import models.BaseUser;
import models.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseDatingActivity extends BaseActivity implements BaseActivity.OnBecomeActiveListener {

    @Override
    protected int getChildrenView() {
        return 0;
    }

    @Override
    protected void initHead() {
        // Injection happens here, so subclasses that call super.initHead() first can use their
        // bound views right after it returns.
        ButterKnife.inject(this);
        llHead.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMainBg));
        ixdeviaLeftTextview.setTextSize(28f);

        StatusBarHelper.setStatusBarDarkTheme(this, true);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorMainBg));
        // Registration here pairs with the unregister in onDestroy; without it onUploadGeo never
        // receives bus events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initBody() {

    }

    /**
     * Request code that links the re-login launch to its result in onActivityResult.
     */
    public int requestAuthorizedCode = 4352;
    /**
     * Per-instance flag: only the first unauthorized response on this activity opens the login
     * screen, and later ones do nothing.
     */
    boolean firstUnAuthorized = true;  ///第一次账户异常

    @Override
    public void onHttpUnAuthorized() {
        super.onHttpUnAuthorized();

        if (firstUnAuthorized) {
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            intent.putExtra("isReLogin", true);
            firstUnAuthorized = false;
            // MainActivity is closed before the login screen opens in re-login mode.
            ActivityHelper.getInstance().killActivity(MainActivity.class);
            startActivityForResult(intent, requestAuthorizedCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from that login closes this activity. Cancelling leaves it
        // open, and because the flag is already cleared, no further login prompt comes from it.
        if (requestCode == requestAuthorizedCode && resultCode == RESULT_OK) {
            ActivityHelper.getInstance().killActivity(this);
        }
    }

    /**
     * 注册设备token
     */
    protected void registerDeviceToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed token fetch returns silently, leaving the stored token and the
                    // server unchanged.
                    if (!task.isSuccessful()) {
                        return;
                    }
                    String token = task.getResult();
                    // The token is stored first because updateDeviceToken reads it back from
                    // BaseUser.
                    BaseUser.getInstance().setDevice_token(token, this);
                    updateDeviceToken();
                });
    }

    /**
     * 更新device_token
     */
    protected void updateDeviceToken() {
        // Without a stored token no request is sent; success and failure responses are both
        // ignored.
        if (!TextUtils.isEmpty(BaseUser.getInstance().getDevice_token(this))) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_id", 1);
            map.put("device_id", 2);
            map.put("device_token", BaseUser.getInstance().getDevice_token(this));
            LogicRequest.apiUpdateDeviceToken(this, map, new BaseResponseCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {

                }

                @Override
                public void onFail(BaseResponse baseResponse) {

                }
            });
        }
    }

    /**
     * The parameter is declared as Object, so it matches events of any type; only a Location
     * starts an upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadGeo(Object event) {
        if (event instanceof Location) {
            uploadGeo();
        }
    }

    @Override
    public void onEnterForeground() {
        // Each return to the foreground resends the stored location.
        uploadGeo();
    }

    @Override
    public void onEnterBackground() {

    }

    protected void uploadGeo() {
        // An upload needs an access token plus non-empty latitude and longitude; the region name
        // is sent as stored without a check. The response is not examined.
        if (!TextUtils.isEmpty(BaseUser.getInstance().getAccess_token(this))) {
            if (!TextUtils.isEmpty(BaseUser.getInstance().getLatitude(this)) && !TextUtils.isEmpty(BaseUser.getInstance().getLongitude(this))) {
                Map<String, Object> fileMap = new HashMap<>();
                fileMap.put("latitude", BaseUser.getInstance().getLatitude(this));
                fileMap.put("longitude", BaseUser.getInstance().getLongitude(this));
                fileMap.put("region_name", BaseUser.getInstance().getLocation(this));
                HttpHelper.post(this, Constant.Token.Login, "/user/update_geo", fileMap, new BaseResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {
                    }
                });
            }
        }
    }


    @Override
    public void onMessageReceived(Message message, int targets) {
        super.onMessageReceived(message, targets);

        // Each id below sets flags on the DatingUser singleton, shows a dialog or posts a bus
        // string; ids not listed fall through with no action.
        DatingUser datingUser = DatingUser.getInstance();

        //1909资料审核通过  1910提交审核的资料不符规定, 1905 屡教不改永久禁用, 2201匹配成功  1908 续费成功 1930更换头像成功
        if (message.getMessage_type_id() == 1909) {  ///用户资料认证通过
            datingUser.setVerified(true, this);
            datingUser.setPending_verify(false, this);
        } else if (message.getMessage_type_id() == 1910) { ////用户资料认证未通过
            datingUser.setVerified(false, this);
            datingUser.setPending_verify(false, this);
        } else if (message.getMessage_type_id() == 1905) {
            // runOnUiThread moves the dialog creation onto the UI thread, whichever thread
            // delivers the message.
            runOnUiThread(() -> new AccountExceptionDialog(this, MyConstant.UserStateId.屡教不改永久禁用).show());
        } else if (message.getMessage_type_id() == 2201) { ///匹配成功通知
            // The ext JSON is parsed into a UserBean on the delivering thread; the dialog then
            // opens on the top activity, which need not be this one.
            UserBean userBean = GsonHelper.getInstance().json2Bean(message.getExt(), UserBean.class);
            runOnUiThread(() -> {
                MatchDialog matchDialog = new MatchDialog(ActivityHelper.getInstance().getTopActivity());
                matchDialog.setUserBean(userBean);
                matchDialog.show();
            });
        } else if (message.getMessage_type_id() == 1903) { ////用户资料发生更新后，通知其它用户
            EventBus.getDefault().post("updateMeDetail");
        } else if (message.getMessage_type_id() == 1908) {  ///用户会员 续费成功：
            try {
                // optString yields an empty string when the key is absent. Malformed ext JSON
                // throws instead, which skips the refresh event and only prints the trace.
                datingUser.setDate_member_expired(new JSONObject(message.getExt()).optString("date_member_expired"), this);
                EventBus.getDefault().post("updateMemverExpired");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.getMessage_type_id() == 1931) { //1931  ：提交身份证号审核信息不合格，24小时内可修改
            datingUser.setPending_identity_verify(false, this);
        } else if (message.getMessage_type_id() == 1918) {
            datingUser.setIdentity_verified(true, this);
            datingUser.setPending_identity_verify(false, this);
            datingUser.setBasic_info_completed(true, this);
            datingUser.setMatch_info_completed(true, this);
            EventBus.getDefault().post("updateMeDetail");
        } else if (message.getMessage_type_id() == 1919) {
            datingUser.setIdentity_verified(false, this);
            datingUser.setPending_identity_verify(false, this);
            datingUser.setBasic_info_completed(false, this);
            datingUser.setMatch_info_completed(false, this);
        } else if (message.getMessage_type_id() == 1922) { //1922  ：头像审核不通过，24小时内可修改 不改 无法和别人聊天
            datingUser.setHead_image_verified(false, this);
            datingUser.setPending_head_image_verify(false, this);
        } else if (message.getMessage_type_id() == 1921) { // 头像 待审核-认证通过
            datingUser.setHead_image_verified(true, this);
            datingUser.setPending_head_image_verify(false, this);
            datingUser.setHas_head_image(true, this);
        } else if (message.getMessage_type_id() == 1920) {
            datingUser.setPending_identity_verify(true, this);
        } else if (message.getMessage_type_id() == 1930) { //1930通知：更换头像成功
            EventBus.getDefault().post("updateMeDetail");
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching this activity while
        // it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
