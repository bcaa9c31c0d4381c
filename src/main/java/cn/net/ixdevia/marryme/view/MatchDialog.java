/*
 * Shows a match popup with both users' avatars, a gif and the other user's name, and lets the
 * viewer close it or start a chat. setUserBean must run before the dialog is first shown, because
 * onCreate reads the bean to fill the views. Both buttons go through onClick, which dismisses the
 * dialog and calls OnMatchDialogListener. On the send-message path, onClick first copies profile
 * fields into a UserData and opens ChatActivity with it.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.ChatActivity;
import cn.net.ixdevia.marryme.model.UserBean;
import cn.net.ixdevia.marryme.model.UserData;

import com.bumptech.glide.Glide;

import constant.Constant;

import library.GlideHelper;

import models.BaseUser;

public class MatchDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private OnMatchDialogListener onMatchDialogListener;
    private UserBean userBean;

    public void setOnMatchDialogListener(OnMatchDialogListener onMatchDialogListener) {
        this.onMatchDialogListener = onMatchDialogListener;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public MatchDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_match);
        resetPosition();
        findById();
    }

    /**
     * The window is centered and sized to its content, over a rounded white background, and opens
     * with the scale animation.
     */
    private void resetPosition() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.ScaleAnimStyle);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_white_r8));
        window.setGravity(Gravity.CENTER);
    }

    private void findById() {
        ImageView ivSendHead = findViewById(R.id.ivSendHead);
        ImageView ivMyHead = findViewById(R.id.ivMyHead);
        ImageView ivMatchGif = findViewById(R.id.ivMatchGif);
        TextView tvSendMessage = findViewById(R.id.tvSendMessage);
        TextView tvUsername = findViewById(R.id.tvUsername);
        RelativeLayout rlClose = findViewById(R.id.rlColse);
        // The avatar URL is the stored path with Constant.Picthumb.smallPic appended;
        // default_bg_hi serves as both the placeholder and the error image.
        GlideHelper.getInstance().LoadContextCircleBitmap(activity, userBean.getHead_image_path() + Constant.Picthumb.smallPic, ivSendHead, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        // dialog_match_content is a format string whose placeholder receives the other user's
        // name.
        tvUsername.setText(String.format(activity.getResources().getString(R.string.dialog_match_content), userBean.getUser_name()));
        // The current user's avatar path comes from BaseUser and takes the same small-thumbnail
        // suffix.
        GlideHelper.getInstance().LoadContextCircleBitmap(activity, BaseUser.getInstance().getHead_image_path(activity) + Constant.Picthumb.smallPic, ivMyHead, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        Glide.with(activity).asGif().load(R.drawable.dialog_match).into(ivMatchGif);
        rlClose.setOnClickListener(this);
        tvSendMessage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close path notifies the listener first and then dismisses.
            case R.id.rlColse:
                if (onMatchDialogListener != null) {
                    onMatchDialogListener.onMatchDialogDismiss();
                }
                dismiss();
                break;
            case R.id.tvSendMessage:
                // UserData carries the profile details that the chat screen receives along with
                // the id, name and avatar path; only these eight fields are copied from the bean.
                UserData userData = new UserData();
                userData.setCountry_name(userBean.getCountry_name());
                userData.setVisa_name(userBean.getVisa_name());
                userData.setRegion_name(userBean.getRegion_name());
                userData.setQualification_name(userBean.getQualification_name());
                userData.setTall(userBean.getTall());
                userData.setVip(userBean.isVip());
                userData.setAge(userBean.getAge());
                userData.setGender(userBean.getGender());
                ChatActivity.toChat(activity, userBean.getUser_id(), userBean.getUser_name(), userBean.getHead_image_path(), userData);
                // The order here is the reverse of close: the chat is opened and the dialog
                // dismissed before the listener is told.
                dismiss();
                if (onMatchDialogListener != null) {
                    onMatchDialogListener.onMatchDialogDismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when the dialog closes through either button, once per tap.
     */
    public interface OnMatchDialogListener {
        void onMatchDialogDismiss();
    }

}
