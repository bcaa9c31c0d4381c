/*
 * Binds stored DBMessage notifications about likes and replies to list rows. Each bind parses the
 * message's ext JSON into MessageListExt to get the sender's name, age, avatar, content, image,
 * duration and user id. Time, type, note and redirect target come from the DBMessage fields. The
 * message type picks the title icon and text. A row tap opens CommentActivity for the related
 * item, and an avatar tap opens the sender's profile, or service chat when the sender is the
 * service account.
 */
package cn.net.ixdevia.marryme.adaper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.MessageListExt;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import dbmodels.DBMessage;

import java.util.List;

import library.DateHelper;
import library.GlideHelper;
import library.GsonHelper;

public class GCMessageAdapter extends BaseQuickAdapter<DBMessage, BaseViewHolder> {

    public GCMessageAdapter(int layoutResId, @Nullable List<DBMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBMessage item) {
        // The JSON is parsed again on every bind, and every sender detail in the row is read from
        // this object.
        MessageListExt message = GsonHelper.getInstance().json2Bean(item.ext, MessageListExt.class);
        ImageView ivPublishHead = helper.getView(R.id.ivPublishHead);
        ImageView ivPublishPath = helper.getView(R.id.ivPublishPath);
        ImageView ivPlayVideo = helper.getView(R.id.ivPlayVideo);
        ImageView ivTitleLogo = helper.getView(R.id.ivTitleLogo);
        ImageView ivOfficial = helper.getView(R.id.ivOfficial);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvCommentContent = helper.getView(R.id.tvCommentContent);
        LinearLayout llItem = helper.getView(R.id.llItem);

        helper.setText(R.id.tvAge, message.getAge() + "")
                .setText(R.id.tvName, message.getUser_name())
                .setText(R.id.tvPublishStr, message.getContent());
        // date_created is parsed with the pattern "yyyy-MM-dd HH:mm" and reformatted by
        // DateHelper. If anything throws, the raw stored string is shown instead.
        try {
            helper.setText(R.id.tvTime, DateHelper.formatSendMessageDate(DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.date_created).getTime()));
        } catch (Exception e) {
            helper.setText(R.id.tvTime, item.date_created);
            e.printStackTrace();
        }
        // The avatar path gets the small thumbnail suffix, and the default head drawable is passed
        // for both fallback arguments.
        GlideHelper.getInstance().LoadContextCircleBitmap(mContext, message.getHead_image_path() + Constant.Picthumb.smallPic, ivPublishHead, R.drawable.ico_default_register_head, R.drawable.ico_default_register_head);

        // TextUtils.isEmpty is true for both null and "", so either one hides the content image.
        if (TextUtils.isEmpty(message.getImage_path())) {
            ivPublishPath.setVisibility(View.GONE);
        } else {
            ivPublishPath.setVisibility(View.VISIBLE);
            GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, message.getImage_path(), ivPublishPath, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        }

        // Types 2401 and 2402 use the my_zan icon with a fixed title and clear the comment text.
        // Types 2403 and 2404 use the my_comment icon and append item.note to the title. Other ids
        // set neither the icon nor the title here.
        if (item.message_type_id == 2401) {
            ivTitleLogo.setImageResource(R.drawable.my_zan);
            tvTitle.setText("赞了我的动态");
            tvCommentContent.setText("");
        } else if (item.message_type_id == 2402) {
            ivTitleLogo.setImageResource(R.drawable.my_zan);
            tvTitle.setText("赞了我的评论");
            tvCommentContent.setText("");
        } else if (item.message_type_id == 2403) {
            ivTitleLogo.setImageResource(R.drawable.my_comment);
            tvTitle.setText("回复了我的动态:" + item.note);
        } else if (item.message_type_id == 2404) {
            ivTitleLogo.setImageResource(R.drawable.my_comment);
            tvTitle.setText("回复了我的评论:" + item.note);
        }
        // Any positive duration shows the play overlay; zero or a negative value hides it.
        if (message.getDuration() > 0){
            ivPlayVideo.setVisibility(View.VISIBLE);
        }else {
            ivPlayVideo.setVisibility(View.GONE);
        }

        if (message.getUser_id() == MyConstant.ServiceUser.serviceId) {//如果是官方客服消息--增加认证图标
            ivOfficial.setVisibility(View.VISIBLE);
        } else {
            ivOfficial.setVisibility(View.GONE);
        }

        llItem.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CommentActivity.class);
            // The target activity receives redirect_id under the key "dating_id", so both sides
            // must agree on this key.
            intent.putExtra("dating_id", item.redirect_id);
            mContext.startActivity(intent);
        });

        ivPublishHead.setOnClickListener(view -> {
            // The service account's avatar opens service chat instead of a profile. Any other
            // sender opens PersonalActivity for that user id.
            if (message.getUser_id() == MyConstant.ServiceUser.serviceId) {
                DatingUtil.serivceChat(mContext);
            } else {
                PersonalActivity.toPersonalDetail(mContext, message.getUser_id(), true);
            }

        });
    }


}
