/*
 * Lets the user turn five kinds of push messages on or off, each shown by a switch and stored as a
 * flag on DatingUser. A tap picks the open or close endpoint from the current stored flag and
 * posts it; on success the new flag is written, and on failure a warning is shown and all switches
 * are reset from the stored flags through initData. Turning a type on while the app's
 * notifications are disabled also requests the notification permission.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.Switch;

import androidx.core.app.NotificationManagerCompat;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import library.ToastHelper;

import models.BaseResponse;

public class MessageNotifyActivity extends BaseDatingActivity {
    Switch swMatchMessage;
    Switch swLikeMessage;
    Switch swVisitMessage;
    Switch swChatMessage;
    Switch swSystemMessage;

    @Override
    protected int getChildrenView() {
        return R.layout.message_notify_layout;
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText("消息推送");
    }

    @Override
    protected void initBody() {
        super.initBody();
        initData();
    }

    /**
     * Reads all five flags from the DatingUser singleton; it also serves as the rollback after a
     * failed request, undoing the switch's own toggle.
     */
    private void initData() {
        swChatMessage.setChecked(DatingUser.getInstance().isChat_notification(this));
        swLikeMessage.setChecked(DatingUser.getInstance().isLike_notification(this));
        swSystemMessage.setChecked(DatingUser.getInstance().isSystem_notification(this));
        swMatchMessage.setChecked(DatingUser.getInstance().isMatch_notification(this));
        swVisitMessage.setChecked(DatingUser.getInstance().isVisit_notification(this));
    }

    /**
     * The stored flag decides the direction: with isSystem_notification true, a tap posts the
     * close endpoint with type 1 and false.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.swSystemMessage:
                // 系统消息
                if (DatingUser.getInstance().isSystem_notification(this)) {
                    changeMessageStatus("/user/close_system_notification", 1, false);
                } else {
                    changeMessageStatus("/user/open_system_notification", 1, true);
                }
                break;
            case R.id.swVisitMessage:
                // 访问消息
                if (DatingUser.getInstance().isVisit_notification(this)) {
                    changeMessageStatus("/user/close_visit_notification", 2, false);
                } else {
                    changeMessageStatus("/user/open_visit_notification", 2, true);
                }
                break;
            case R.id.swChatMessage:
                // 聊天消息
                if (DatingUser.getInstance().isChat_notification(this)) {
                    changeMessageStatus("/user/close_chat_notification", 5, false);
                } else {
                    changeMessageStatus("/user/open_chat_notification", 5, true);
                }
                break;
            case R.id.swLikeMessage:
                // 喜欢消息
                if (DatingUser.getInstance().isLike_notification(this)) {
                    changeMessageStatus("/user/close_like_notification", 4, false);
                } else {
                    changeMessageStatus("/user/open_like_notification", 4, true);
                }
                break;
            case R.id.swMatchMessage:
                // 匹配消息
                if (DatingUser.getInstance().isMatch_notification(this)) {
                    changeMessageStatus("/user/close_match_notification", 3, false);
                } else {
                    changeMessageStatus("/user/open_match_notification", 3, true);
                }
                break;
        }
    }

    private void changeMessageStatus(String url, final int messageType, final boolean isOpen) {
        // 当前手机的通知权限是否打开
        final boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        showPleaseDialog();
        LogicRequest.apiChangeMessageStatus(MessageNotifyActivity.this, url, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                // Prompts only when turning a type on while the app's notifications were off;
                // turning a type off never prompts.
                if(isOpen && !areNotificationsEnabled) requestNotificationPermission();
                // Type codes are local to this class: 1 system, 2 visit, 3 match, 4 like, 5 chat,
                // as passed from onViewClicked; any other code updates nothing.
                switch (messageType) {
                    case 1:
                        DatingUser.getInstance().setSystem_notification(isOpen, MessageNotifyActivity.this);
                        break;
                    case 2:
                        DatingUser.getInstance().setVisit_notification(isOpen, MessageNotifyActivity.this);
                        break;
                    case 3:
                        DatingUser.getInstance().setMatch_notification(isOpen, MessageNotifyActivity.this);
                        break;
                    case 4:
                        DatingUser.getInstance().setLike_notification(isOpen, MessageNotifyActivity.this);
                        break;
                    case 5:
                        DatingUser.getInstance().setChat_notification(isOpen, MessageNotifyActivity.this);
                        break;
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.warning(MessageNotifyActivity.this, response.getMessage());
                // Resets every switch from the stored flags, which also reverts the one the user
                // just toggled.
                initData();
            }
        });
    }

    // 申请权限 --- 发送通知
    private void requestNotificationPermission() {
        // The permission string is passed to XXPermissions as given; onGranted does nothing, and
        // only a permanent denial sends the user to the app's permission settings.
        XXPermissions.with(this)
                .permission("android.permission.NOTIFICATION_SERVICE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(MessageNotifyActivity.this, permissions);
                        }
                    }
                });
    }
}
