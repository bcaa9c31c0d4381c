/*
 * Shows top-level comments, each with author details, like state and count, delete and reply
 * actions, and a nested list of replies. Likes, deletes and replies, including those from the
 * nested ChildCommentAdapter, are all passed to one OnDynamicDetailListener set by the owner.
 * childCommentAdapter keeps only the child adapter built by the latest bind that had replies.
 * notifyChildDataChange refreshes a row in that adapter.
 */
package cn.net.ixdevia.marryme.adaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.CommentListBean;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import library.DateHelper;
import library.GlideHelper;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean.ListBean, BaseViewHolder> {
    /**
     * Replaced each time a row with replies is bound, so it refers to the last such row bound, not
     * to any chosen comment.
     */
    private ChildCommentAdapter childCommentAdapter;

    private OnDynamicDetailListener onDynamicDetailListener;

    public void setOnDynamicDetailListener(OnDynamicDetailListener onDynamicDetailListener){
        this.onDynamicDetailListener = onDynamicDetailListener;
    }
    /**
     * Starts with no data; the list is given to the adapter later.
     */
    public CommentAdapter() {
        super(R.layout.comment_item);

    }
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ListBean  item) {
        ImageView ivHead = helper.getView(R.id.ivHead);
        RelativeLayout rlGender = helper.getView(R.id.rlGender);
        ImageView ivGender = helper.getView(R.id.ivGender);
        ImageView ivIdentify= helper.getView(R.id.ivIdentity);
        ImageView ivZan = helper.getView(R.id.ivCommentZan);
        ImageView ivDel = helper.getView(R.id.ivDeleteComment);
        TextView tvZan = helper.getView(R.id.tvCommentZan);
        TextView tvReply = helper.getView(R.id.tvCommentContent);
        LinearLayout llZan = helper.getView(R.id.llZanComment);
        RecyclerView rvChildComment = helper.getView(R.id.childCommentRecycleview);

        // The like count set here is overwritten below by the zero check.
        helper.setText(R.id.tvName, item.getUser_name()+"，"+item.getAge())
                .setText(R.id.tvCommentZan,item.getLike_count()+"")
                .setText(R.id.tvCommentContent,item.getContent());
        try {
            helper.setText(R.id.tvOtherInfo, DateHelper.getTimeInterval(item.getDate_created()));
        } catch (Exception e) {
            helper.setText(R.id.tvOtherInfo, item.getDate_created());
            e.printStackTrace();
        }
        // Unlike the reply rows, the full-size image path is loaded here without the small-picture
        // suffix.
        GlideHelper.getInstance().LoadContextCircleBitmap(mContext, item.getHead_image_path(), ivHead, R.drawable.ico_default_register_head,R.drawable.ico_default_register_head);
        //进入他人详情
        ivHead.setOnClickListener(view->{
            if(item.getUser_id() == MyConstant.ServiceUser.serviceId){
                DatingUtil.serivceChat(mContext);
            }else{
                PersonalActivity.toPersonalDetail(mContext,item.getUser_id(),true);
            }
        });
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

        // A zero count shows a label string instead of "0".
        if(item.getLike_count() > 0){
            tvZan.setText(String.valueOf(item.getLike_count()));
        }else{
            tvZan.setText(R.string.gc_zan);
        }
        // 点赞
        if(item.isIs_like())
        {
            // Liked comments get the checked icon and main colour; others get the default icon and
            // minor text colour.
            ivZan.setImageResource(R.drawable.checked_zan);
            tvZan.setTextColor(ContextCompat.getColor(mContext,R.color.colorMain));
        }
        else
        {
            tvZan.setTextColor(ContextCompat.getColor(mContext,R.color.colorMinorText));
            ivZan.setImageResource(R.drawable.default_zan);
        }

        // 只能删除自己的评论
        if(item.getUser_id() == DatingUser.getInstance().getUser_id(mContext)){
            // Delete is shown only when the author id matches the logged-in user.
            ivDel.setVisibility(View.VISIBLE);
        }else{
            ivDel.setVisibility(View.GONE);
        }

        // Type 1 marks a top-level comment, with 0 as its root id.
        ivDel.setOnClickListener(view -> {
            //执行删除
            onDynamicDetailListener.onDeleteMyComment(item.getComment_id(),1,0);

        });

        // The current like state, position and both views are passed so the listener can toggle
        // them after its request.
        llZan.setOnClickListener(view->{
            //点赞或取消点赞
            onDynamicDetailListener.onLikeOrRemoveLikeComment(item.isIs_like(),item.getComment_id(),helper.getLayoutPosition(),ivZan,tvZan);
        });

        //回复该评论
        tvReply.setOnClickListener(view -> {
            onDynamicDetailListener.onReplyComment(item.getComment_id(),item.getUser_name());
        });
        // getChildren_comment_list must not be null.
        if(item.getChildren_comment_list().size() > 0){
            rvChildComment.setVisibility(View.VISIBLE);
            // A fresh child adapter is built on every bind, and this field is overwritten with it.
            childCommentAdapter = new ChildCommentAdapter( item.getChildren_comment_list());
           // Replies to replies arrive through the same onReplyComment as top-level replies, so
           // the owner gets only an id and a name.
           childCommentAdapter.setOnChildCommentListener(new ChildCommentAdapter.OnChildCommentListener() {
               @Override
               public void onDeleteMyComment(int commentId, int type,int rootCommentId) {
                   onDynamicDetailListener.onDeleteMyComment(commentId, type,rootCommentId);
               }

               @Override
               public void onReplyChildComment(int commentId,String name) {
                   onDynamicDetailListener.onReplyComment(commentId,name);
               }
           });
            // Each bind also gives the nested list a new vertical layout manager.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvChildComment.setLayoutManager(linearLayoutManager);
            rvChildComment.setAdapter(childCommentAdapter);
        }else{
           rvChildComment.setVisibility(View.GONE);
       }
    }

    /**
     * commentIndex is a position in the last-built child adapter. Nothing happens if no row with
     * replies has been bound yet.
     */
    public void notifyChildDataChange(int commentIndex){
       if(null != childCommentAdapter){
           childCommentAdapter.notifyItemChanged(commentIndex);
       }
    }

    /**
     * Implemented by the owner screen to carry out likes, deletions and replies for top-level
     * comments and their replies.
     */
    public interface OnDynamicDetailListener {
        void onLikeOrRemoveLikeComment(boolean isLike,int commentId, int layoutPosition, ImageView ivZan,TextView tvZan);
        void onDeleteMyComment(int commentId,int type,int rootCommentId);
        void onReplyComment(int commentId,String name);
    }
}
