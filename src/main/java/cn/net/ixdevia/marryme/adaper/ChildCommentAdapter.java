/*
 * Shows the replies under one top-level comment. Each row gets name and age, relative time,
 * content, avatar, gender icon and VIP badge. The divider is hidden on the last row, using the
 * list size taken at construction. Deleting your own reply and tapping a reply's text are passed
 * to the OnChildCommentListener. A tap on the avatar opens service chat for the service account,
 * or the author's profile otherwise.
 */
package cn.net.ixdevia.marryme.adaper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.ChildCommentBean;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.List;

import library.DateHelper;
import library.GlideHelper;

public class ChildCommentAdapter extends BaseQuickAdapter<ChildCommentBean, BaseViewHolder> {
    private OnChildCommentListener onChildCommentListener;
    /**
     * Row count taken when the adapter is built; later changes to the list do not update it.
     */
    public int size;
    public void setOnChildCommentListener(OnChildCommentListener onChildCommentListener){
        this.onChildCommentListener = onChildCommentListener;
    }
    public ChildCommentAdapter(List<ChildCommentBean> data) {
        super(R.layout.child_comment_item,data);
        // The data list must not be null.
        size = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildCommentBean item) {

        ImageView ivHead = helper.getView(R.id.ivHead);
        ImageView ivGender = helper.getView(R.id.ivGender);
        ImageView ivIdentify = helper.getView(R.id.ivIdentity);
        ImageView ivDel = helper.getView(R.id.ivDeleteComment);
        TextView tvReply = helper.getView(R.id.tvCommentContent);
        TextView tvLine = helper.getView(R.id.tvLine);

        // Name and age are joined by a full-width comma.
        helper.setText(R.id.tvName, item.getUser_name()+"，"+item.getAge());
        try {
            // If the date cannot be turned into an interval, the raw date string is shown instead.
            helper.setText(R.id.tvOtherInfo, DateHelper.getTimeInterval(item.getDate_created()));
        } catch (Exception e) {
            helper.setText(R.id.tvOtherInfo, item.getDate_created());
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(item.getReply_user_name())){
           tvReply.setText(item.getContent());
        }else{
           tvReply.setText(item.getContent());
        }

        GlideHelper.getInstance().LoadContextCircleBitmap(mContext, item.getHead_image_path()+ Constant.Picthumb.smallPic, ivHead, R.drawable.ico_default_register_head,R.drawable.ico_default_register_head);

        if(item.getGender() == 1){
            ivGender.setImageResource(R.drawable.ico_men);
        }else{
            ivGender.setImageResource(R.drawable.ico_women);
        }

        if(item.isVip()){
            ivIdentify.setVisibility(View.VISIBLE);
        }else{
            ivIdentify.setVisibility(View.GONE);
        }

        // For example, with size 3 the row at position 2 hides its line; INVISIBLE still keeps the
        // line's space.
        if(helper.getLayoutPosition() == (size -1)){
            //最后一条不显示线
            tvLine.setVisibility(View.INVISIBLE);
        }else{
            tvLine.setVisibility(View.VISIBLE);
        }
        // 只能删除自己的评论
        if(item.getUser_id() == DatingUser.getInstance().getUser_id(mContext)){
            ivDel.setVisibility(View.VISIBLE);
        }else{
            ivDel.setVisibility(View.GONE);
        }

        // Type 2 marks a reply and carries its root comment id. setOnChildCommentListener must be
        // called first, because there is no null check.
        ivDel.setOnClickListener(view -> {
            //执行删除
            onChildCommentListener.onDeleteMyComment(item.getComment_id(),2,item.getRoot_comment_id());
        });

        tvReply.setOnClickListener(view -> {
            // Reports the reply's id and author name so the owner can start a reply to it.
            onChildCommentListener.onReplyChildComment(item.getComment_id(),item.getUser_name());
        });


        ivHead.setOnClickListener(view -> {
            // The service account opens the service chat instead of a profile.
            if(item.getUser_id() == MyConstant.ServiceUser.serviceId){
                DatingUtil.serivceChat(mContext);
            }else{
                PersonalActivity.toPersonalDetail(mContext,item.getUser_id(),true);
            }
        });
    }
    /**
     * Callbacks the parent comment adapter forwards to its own listener.
     */
    public interface OnChildCommentListener{
        void onDeleteMyComment(int commentId, int type,int rootCommentId);
        void onReplyChildComment(int childCommentId,String userName);
    }
}
