/*
 * Customizes the base chat screen. toChat decides whether a conversation may open, and the screen
 * swaps the default header for a profile card and the default gift button for a gift popup. toChat
 * checks the signed-in user's account state and profile completeness before startChat packs the
 * target into the intent. initBody then calls initTopData, which fills the header from that
 * intent's UserData or, when there is none, from the ext JSON of the last loaded or just-sent
 * message. onBeforeSendContent can veto a send, onSendContentFail turns failure codes into dialogs
 * or toasts, and the service account (MyConstant.ServiceUser.serviceId) gets a fixed official
 * header and skips several checks.
 */
package cn.net.ixdevia.marryme.activity;

import activity.BaseChatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.MessageExtUser;
import cn.net.ixdevia.marryme.model.UserData;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.util.SoftHideKeyBoardUtil;
import cn.net.ixdevia.marryme.view.AccountExceptionDialog;
import cn.net.ixdevia.marryme.view.CompleteDialog;
import cn.net.ixdevia.marryme.view.CompletePhotoDialog;
import cn.net.ixdevia.marryme.view.MemberExperisDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import configuration.Config;

import constant.Constant;

import dbmodels.DBMessage;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import library.AndroidUtil;
import library.GlideHelper;
import library.SharedPreferencesHelper;
import library.ToastHelper;
import library.systembar.StatusBarHelper;

import models.BaseUser;
import models.ChatGiftList;
import models.GiftsGives;

import view.PopupGiftsSelectView;

public class ChatActivity extends BaseChatActivity implements BaseChatActivity.onFoloatButtonListener, PopupGiftsSelectView.OnSelectListener, BaseChatActivity.onHandlerMessageListener {
    /**
     * Created on the first gift-button tap and reused afterwards; onDestroy drops the reference.
     */
    private PopupGiftsSelectView popupGiftsSelectView;
    /**
     * Diamond balance shown in the gift popup; read once in initBody from the cached GiftsGives
     * object and left at 0 when nothing is cached.
     */
    private int diamonds;
    /**
     * Held in a field so the confirm callback created together with it can dismiss that same
     * dialog.
     */
    private MemberExperisDialog memberExperisDialog;
    /**
     * Reused across gift-popup openings: each fetch result clears it and refills it with the
     * latest list before it is handed to the popup.
     */
    private ArrayList<ChatGiftList> giftList = new ArrayList<>();


    /***以下逻辑实现替换跳转逻辑 **/
    public static void toChat(Context context, long user_id, String user_name, String head_image_path, UserData userData) {
        // Checks run in order and the first that fails stops the flow. A closed account
        // (date_deleted set) is blocked unless either side is the service account. An incomplete
        // basic or match profile gets CompleteDialog, but the service chat still opens. A user
        // with no avatar, approved or pending, gets CompletePhotoDialog when the target has one.
        // Example: a closed account opening the service chat passes the first check, and if its
        // profile is incomplete the second branch starts the chat directly.
        if (!TextUtils.isEmpty(DatingUser.getInstance().getDate_deleted(context))
                && DatingUser.getInstance().getUser_id(context) != MyConstant.ServiceUser.serviceId &&
                user_id != MyConstant.ServiceUser.serviceId) {
            ToastHelper.warning((Activity) context, context.getString(R.string.account_enable_toast));
            return;
        }

        if (!DatingUser.getInstance().isBasic_info_completed(context) || !DatingUser.getInstance().isMatch_info_completed(context)) {
            if (user_id != MyConstant.ServiceUser.serviceId) {
                // With no UserData the target is treated as having no head image.
                CompleteDialog completeDialog = new CompleteDialog(context, user_id, userData == null ? false : userData.isHas_head_image());
                completeDialog.show();
            } else {
                startChat(context, user_id, user_name, head_image_path, userData);
            }
            return;
        }

        // The photo check needs a non-null userData; with null it is skipped and the chat opens.
        if (userData != null && userData.isHas_head_image() && !DatingUser.getInstance().isHas_head_image(context)
                && !DatingUser.getInstance().isPending_head_image_verify(context)) {
            final CompletePhotoDialog completePhotoDialog = new CompletePhotoDialog(context, user_id);
            completePhotoDialog.show();
            return;
        }

        startChat(context, user_id, user_name, head_image_path, userData);
    }

    @Override
    protected void initHead() {
        super.initHead();
        SoftHideKeyBoardUtil.assistActivity(this);
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
    }



    /**********以下逻辑实现聊天页面顶部替换 **************/
    //自定义UI控件
    private TextView tvOtherInfo, tvName;
    private ImageView ivVip, ivUserHead;
    private ImageView ivUserBigHead, ivReturn;
    private RelativeLayout rlGender;
    private ImageView ivGender, ivOfficial;
    private TextView tvAge;

    /**
     * Binds the views of the custom header inflated by initTopData; it must run before any setTop
     * method, since they all write to these fields. The back arrow closes the screen and the small
     * avatar opens the other user's profile through toPersonDetail.
     */
    private void findbyId(View view) {
        tvOtherInfo = view.findViewById(R.id.tvOtherInfo);
        tvName = view.findViewById(R.id.tvName);
        ivVip = view.findViewById(R.id.ivVip);
        ivUserHead = view.findViewById(R.id.ivUserHead);
        ivUserBigHead = view.findViewById(R.id.ivUserBigHead);
        ivReturn = view.findViewById(R.id.ivReturn);
        rlGender = view.findViewById(R.id.rlGender);
        ivGender = view.findViewById(R.id.ivGender);
        ivOfficial = view.findViewById(R.id.ivOfficial);
        tvAge = view.findViewById(R.id.tvAge);

        ivReturn.setOnClickListener(v -> finish());
        ivUserHead.setOnClickListener(v -> toPersonDetail(user_id));
    }

    @Override
    protected void initBody() {
        super.initBody();
        // The balance comes from a locally cached object under the key "diamonds" and is not
        // refreshed from the server on this screen.
        GiftsGives giftsGives = (GiftsGives) SharedPreferencesHelper.getObject(this, "diamonds");
        if (giftsGives != null)
            diamonds = giftsGives.getDiamonds();
        //隐藏SDK默认发礼物按钮
        giftButton.setVisibility(View.GONE);
        // Runs last, after the balance is loaded and the base gift button is hidden.
        initTopData();
    }

    /**
     * Intent extras use the keys user_id, user_name, head_image_path and user_data; initTopData
     * reads user_data back, and a null UserData travels as null.
     */
    private static void startChat(Context context, long user_id, String user_name, String head_image_path, UserData userData) {
        //启动聊天
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();

        bundle.putLong("user_id", user_id);
        bundle.putString("user_name", user_name);
        bundle.putString("head_image_path", head_image_path);
        bundle.putSerializable("user_data", userData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Set from the intent extras in initTopData; null when the caller had no profile, in which
     * case toPersonDetail falls back to checking head_image_path.
     */
    private UserData userData;

    /**
     * The header has three sources. A UserData passed to toChat fills everything. Without it, the
     * service account gets the fixed official header and any other user gets only avatar images,
     * until onGetMessageSuccess or onSendContentSuccess supplies the profile fields from message
     * ext.
     */
    private void initTopData() {
        userData = (UserData) bundle.getSerializable("user_data");
        View view = LayoutInflater.from(this).inflate(R.layout.activity_chat_top_view, null);
        llTopContainer.addView(view);
        //findViewById
        findbyId(view);
        tvName.setText(user_name);
        //隐藏默认顶部
        llHead.setVisibility(View.GONE);
        if (userData != null) {
            setTopUserData(
                    userData.getQualification_name(),
                    userData.getTall(),
                    userData.getCountry_name(),
                    userData.getVisa_name(),
                    userData.getAge(),
                    userData.getGender(),
                    userData.isVip());
        }
        else {
            if (user_id == MyConstant.ServiceUser.serviceId) {
                setTopServiceData();
            } else {
                loadUserHead();
            }
        }

    }

    /**
     * Loads two images. The first is a small circular thumbnail (head_image_path plus the
     * small-size suffix), with the default head as placeholder and error image. The second is a
     * blurred large background: the bundled service image for the service account, otherwise the
     * URL built from Config.cdnUri, head_image_path and the big-size suffix. Any exception is
     * printed and ignored.
     */
    private void loadUserHead() {
        try {
            // Glide rejects requests tied to a finishing or destroyed activity, so a late call
            // from a message callback returns here.
            if (isDestroy(this)) return;
            GlideHelper.getInstance().LoadContextCircleBitmap(this,
                    head_image_path + Constant.Picthumb.smallPic,
                    ivUserHead,
                    R.drawable.ico_default_register_head, R.drawable.ico_default_register_head);
            if (user_id == MyConstant.ServiceUser.serviceId) {
                Glide.with(ChatActivity.this)
                        .asBitmap()
                        .load(R.drawable.bg_service)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new BlurTransformation(200, 1)))
                        .into(ivUserBigHead);
            } else {
                Glide.with(ChatActivity.this)
                        .asBitmap()
                        .load(Config.cdnUri + head_image_path + Constant.Picthumb.bigPic)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new BlurTransformation(200, 1)))
                        .into(ivUserBigHead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for a null, finishing or already destroyed activity; guards the Glide loads in this
     * class.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }



    /**
     * Fills the profile card. DatingUtil puts height, qualification, country and visa into
     * tvOtherInfo. A gender of 1 selects the male icon and style, and every other value selects
     * the female ones. The official badge is hidden, the VIP badge follows isVip, and then the
     * avatars are reloaded. Exceptions are swallowed, so a failure midway leaves the card partly
     * filled.
     */
    private void setTopUserData(String qualification_name, int tall, String country_name, String visa_name, int age, int gender, boolean isVip) {
        try {
            DatingUtil.setBaseInfo(tall, qualification_name, country_name, visa_name, tvOtherInfo);
            tvAge.setText(String.valueOf(age));
            if (gender == 1) {
                ivGender.setImageResource(R.drawable.men);
                rlGender.setBackground(ContextCompat.getDrawable(ChatActivity.this, R.drawable.men_style));
            } else {
                ivGender.setImageResource(R.drawable.women);
                rlGender.setBackground(ContextCompat.getDrawable(ChatActivity.this, R.drawable.women_style));
            }
            rlGender.setVisibility(View.VISIBLE);
            ivOfficial.setVisibility(View.GONE);
            ivVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
            loadUserHead();
        } catch (Exception ignored) {
        }
    }

    /**
     * The service header replaces the profile card with the slogan, shows only the official badge,
     * and uses bundled images instead of loading a user avatar.
     */
    private void setTopServiceData() {
        try {
            if (isDestroy(this)) return;
            tvOtherInfo.setText(getString(R.string.service_slogan));
            rlGender.setVisibility(View.GONE);
            ivOfficial.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.GONE);
            ivUserHead.setImageResource(R.drawable.message_service);

            Glide.with(ChatActivity.this)
                    .asBitmap()
                    .load(R.drawable.bg_service)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new BlurTransformation(200, 1)))
                    .into(ivUserBigHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickHead(long user_id) {
        // Head taps in the message list share toPersonDetail, so the service account's head and
        // the user's own head open nothing.
        toPersonDetail(user_id);
    }


    /*********以下逻辑实现礼物列表替换********/

    //点击底部礼物按钮
    @Override
    public void onClickGift() {
        AndroidUtil.hideKeyboard(this);
        // Fetches the gift list anew on every tap; the popup is filled and shown only from the
        // callback, after the list arrives.
        LogicRequest.apiGetGiftList(this, ChatGiftList.class, list -> {
            if (giftList.size() > 0)
                giftList.clear();
            giftList.addAll(list);
            // The popup is built once and reused; its list and balance are refreshed on each
            // opening, and show is skipped when it is already visible.
            if (popupGiftsSelectView == null)
                popupGiftsSelectView = new PopupGiftsSelectView(this, this);
            popupGiftsSelectView.setChatGiftList(giftList);
            popupGiftsSelectView.setDiamonds(diamonds);
            if (!popupGiftsSelectView.isShowing())
                popupGiftsSelectView.show();
        });
    }

    @Override
    public void onGiftSend(int giftId, int giftCount) {
    }

    @Override
    public void onSendGoods(DBMessage dbMessage, int goodsId) {
    }

    @Override
    public void onToGoodsDetail(int goodsId) {
    }

    /**
     * 聊天发送信息成功后的回调，用消息附带的用户信息填充顶部资料
     */
    @Override
    public void onSendContentSuccess(String ext) {
        //客服会话不显示用户资料
        if (user_id != MyConstant.ServiceUser.serviceId && TextUtils.isEmpty(tvOtherInfo.getText())) {
            // Runs only while tvOtherInfo is still empty, so once the card has text, later sends
            // leave it unchanged. The ext JSON carries both parties: when its user_id is the
            // signed-in user, the receiver_ fields describe the other party; otherwise the plain
            // fields do. Example: user 100 sends to user 200, ext.user_id is 100, so the receiver_
            // fields (user 200) fill the card.
            MessageExtUser messageExtUser = new Gson().fromJson(ext, MessageExtUser.class);
            if (messageExtUser.getUser_id() == DatingUser.getInstance().getUser_id(this)) {
                setTopUserData(messageExtUser.getReceiver_qualification_name(),
                        messageExtUser.getReceiver_tall(),
                        messageExtUser.getReceiver_country_name(),
                        messageExtUser.getReceiver_visa_name(),
                        messageExtUser.getReceiver_age(),
                        messageExtUser.getReceiver_gender(),
                        messageExtUser.isReceiver_vip());
            } else {
                setTopUserData(messageExtUser.getQualification_name(),
                        messageExtUser.getTall(),
                        messageExtUser.getCountry_name(),
                        messageExtUser.getVisa_name(),
                        messageExtUser.getAge(),
                        messageExtUser.getGender(),
                        messageExtUser.isVip());

            }
        }
    }

    @Override
    public void onSendContentFail(int code, String msg) {
        // Known account-state codes map to fixed feedback. One opens the membership dialog, three
        // open AccountExceptionDialog with the same code passed on, and four show a warning toast
        // with a fixed string. Any other code shows the server message as a failure toast when the
        // message is non-empty or the code is 8001.
        if (code == MyConstant.UserStateId.会员过期) {
            memberExperisDialog = new MemberExperisDialog(this, () -> {
                // The dialog's action opens MemberShipActivity, then dismisses the dialog through
                // the field it was stored in.
                startActivity(new Intent(this, MemberShipActivity.class));
                memberExperisDialog.dismiss();
            });
            memberExperisDialog.show();
        } else if (code == MyConstant.UserStateId.头像违规) {
            AccountExceptionDialog accountExceptionDialog = new AccountExceptionDialog(this, MyConstant.UserStateId.头像违规);
            accountExceptionDialog.show();
        } else if (code == MyConstant.UserStateId.封面违规) {
            AccountExceptionDialog accountExceptionDialog = new AccountExceptionDialog(this, MyConstant.UserStateId.封面违规);
            accountExceptionDialog.show();
        } else if (code == MyConstant.UserStateId.屡教不改永久禁用) {
            AccountExceptionDialog accountExceptionDialog = new AccountExceptionDialog(this, MyConstant.UserStateId.屡教不改永久禁用);
            accountExceptionDialog.show();
        } else if (code == MyConstant.UserStateId.关闭交友) {
            ToastHelper.warning(this, getString(R.string.account_close_by));
        } else if (code == MyConstant.UserStateId.黑名单) {
            ToastHelper.warning(this, getString(R.string.account_block_by));
        } else if (code == MyConstant.UserStateId.被平台封禁) {
            ToastHelper.warning(this, getString(R.string.account_banned_account));
        } else if (code == MyConstant.UserStateId.待审核) {
            ToastHelper.warning(this, getString(R.string.account_his_verify));
        } else {
            if (!TextUtils.isEmpty(msg) || code == 8001)
                ToastHelper.failed(this, msg);
        }
    }

    @Override
    public void onGetMessageSuccess() {
        // Only the newest loaded message is used, and only when its ext is non-empty; an empty
        // list or empty ext leaves the header unchanged. Unlike onSendContentSuccess, this refills
        // the card even when it already has text, using the same sender/receiver rule, and it
        // redraws the service header for the service account.
        if (messageList.size() > 0) {
            DBMessage lastMessage = messageList.get(messageList.size() - 1);
            if (!TextUtils.isEmpty(lastMessage.ext)) {
                MessageExtUser messageExtUser = new Gson().fromJson(lastMessage.ext, MessageExtUser.class);
                if (user_id == MyConstant.ServiceUser.serviceId) {
                    setTopServiceData();
                } else {
                    if (messageExtUser.getUser_id() == DatingUser.getInstance().getUser_id(this)) {
                        setTopUserData(messageExtUser.getReceiver_qualification_name(),
                                messageExtUser.getReceiver_tall(),
                                messageExtUser.getReceiver_country_name(),
                                messageExtUser.getReceiver_visa_name(),
                                messageExtUser.getReceiver_age(),
                                messageExtUser.getReceiver_gender(),
                                messageExtUser.isReceiver_vip());
                    } else {
                        setTopUserData(messageExtUser.getQualification_name(),
                                messageExtUser.getTall(),
                                messageExtUser.getCountry_name(),
                                messageExtUser.getVisa_name(),
                                messageExtUser.getAge(),
                                messageExtUser.getGender(),
                                messageExtUser.isVip());
                    }
                }
            }
        }
    }

    @Override
    public boolean onBeforeSendContent() {
        // Returning false vetoes the send. A closed account (date_deleted set) is blocked unless
        // the signed-in user is the service account itself; here it makes no difference whether
        // the other party is the service account.
        if (!TextUtils.isEmpty(DatingUser.getInstance().getDate_deleted(this))
                && DatingUser.getInstance().getUser_id(this) != MyConstant.ServiceUser.serviceId) {
            ToastHelper.warning(this, getString(R.string.account_closed_account_me));
            return false;
        }
        return true;
    }

    private void toPersonDetail(long user_id) {
        // Does nothing for the service account or for the signed-in user's own id.
        if (user_id == MyConstant.ServiceUser.serviceId || user_id == BaseUser.getInstance().getUser_id(this))
            return;
        // The has-head flag passed on comes from UserData when present, otherwise from
        // head_image_path.
        if (userData != null) {
            PersonalActivity.toPersonalDetail(this, user_id, userData.isHas_head_image());
        } else {
            // 默认头像视为没有头像
            PersonalActivity.toPersonalDetail(this, user_id,
                    (!"/alaxiangqin/api/moren_nv.png".equals(head_image_path)
                            && !"/alaxiangqin/api/moren_nan.png".equals(head_image_path)));
        }
    }

    @Override
    public void onDestroy() {
        // Empties and drops the gift list and the popup reference before the base teardown.
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        if (popupGiftsSelectView != null) {
            popupGiftsSelectView = null;
        }
        super.onDestroy();
    }
}
