/*
 * Binds the current user's own like and comment activity from MessageListModle rows, parsing each
 * row's ext JSON into a MessageListExt that describes the other user and their post. Each row
 * shows that user's age, name and avatar, the post's text, image and video marker, the row's note,
 * and both the post's and the message's times. The message type id picks the title icon and text.
 * Tapping a row opens CommentActivity for the row's redirect id.
 */
package cn.net.ixdevia.marryme.adaper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.MessageListExt;
import cn.net.ixdevia.marryme.model.MessageListModle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import library.DateHelper;
import library.GlideHelper;
import library.GsonHelper;

public class MyLikeCommentAdapter extends BaseQuickAdapter<MessageListModle, BaseViewHolder> {

    public MyLikeCommentAdapter(int layoutResId, List<MessageListModle> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListModle item) {
        // Post and author data come from ext; only the note, creation time, type id and redirect
        // id are read from the item itself.
        MessageListExt ext = GsonHelper.getInstance().json2Bean(item.getExt(), MessageListExt.class);
        ImageView ivPublishHead = helper.getView(R.id.ivPublishHead);
        ImageView ivPublishPath = helper.getView(R.id.ivPublishPath);
        ImageView ivTitleLogo = helper.getView(R.id.ivTitleLogo);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        LinearLayout llItem = helper.getView(R.id.llItem);

        ImageView ivPlayVideo = helper.getView(R.id.ivPlayVideo);
        ImageView ivOfficial = helper.getView(R.id.ivOfficial);
        helper.setText(R.id.tvAge,ext.getAge()+"")
        .setText(R.id.tvName,ext.getUser_name())
        .setText(R.id.tvPublishStr,ext.getContent())
        .setText(R.id.tvCommentStr,item.getNote());

        try {
            // tvTime shows the post's creation time from ext, while tvDateCreate below shows the
            // message's own time. Each falls back to the raw string when it does not parse as
            // "yyyy-MM-dd HH:mm".
            helper.setText(R.id.tvTime, DateHelper.formatSendMessageDate(DateHelper.stringToDate("yyyy-MM-dd HH:mm", ext.getDate_created()).getTime()));
        } catch (Exception e) {
            helper.setText(R.id.tvTime,ext.getDate_created());
            e.printStackTrace();
        }
        try {
            helper.setText(R.id.tvDateCreate, DateHelper.formatSendMessageDate(DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.getDate_created()).getTime()));
        } catch (Exception e) {
            helper.setText(R.id.tvDateCreate,item.getDate_created());
            e.printStackTrace();
        }
        // Posts by the configured service user get the official badge.
        if(ext.getUser_id()==MyConstant.ServiceUser.serviceId){
            ivOfficial.setVisibility(View.VISIBLE);
        }else{
            ivOfficial.setVisibility(View.GONE);
        }

        GlideHelper.getInstance().LoadContextCircleBitmap(mContext,ext.getHead_image_path(),ivPublishHead,R.drawable.ico_default_register_head,R.drawable.ico_default_register_head);
        // An empty or null image path hides the post image, since TextUtils.isEmpty treats both
        // alike.
        if(TextUtils.isEmpty(ext.getImage_path())){
            ivPublishPath.setVisibility(View.GONE);
        }else{
            ivPublishPath.setVisibility(View.VISIBLE);
            GlideHelper.getInstance().LoadNormalHalfPathImag(mContext,ext.getImage_path(),ivPublishPath,R.drawable.default_bg_hi,R.drawable.default_bg_hi);

        }
        // Ids 2501 and 2502 select the like icon and title, and 2503 and 2504 select the comment
        // ones. Gender 1 picks the 他 form, and any other value picks the 她 form.
        if(item.getMessage_type_id()==2501||item.getMessage_type_id()==2502){//点赞
            ivTitleLogo.setImageResource(R.drawable.my_zan);
            tvTitle.setText(ext.getGender()==1?"我赞了他":"我赞了她");
        }else if(item.getMessage_type_id()==2503||item.getMessage_type_id()==2504){//评论
            ivTitleLogo.setImageResource(R.drawable.my_comment);
            tvTitle.setText(ext.getGender()==1?"我评论了他":"我评论了她");
        }
        if(ext.getDuration()>0){
            ivPlayVideo.setVisibility(View.VISIBLE);
        }else{
            ivPlayVideo.setVisibility(View.GONE);
        }

        // The redirect id goes into the "dating_id" extra of the CommentActivity intent, which
        // mContext starts directly.
        llItem.setOnClickListener(v->{
            Intent intent = new Intent(mContext,CommentActivity.class);
            intent.putExtra("dating_id",item.getRedirect_id());
            mContext.startActivity(intent);
        });
    }
}
