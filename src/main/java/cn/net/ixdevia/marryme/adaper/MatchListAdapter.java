/*
 * Binds the full match list from stored DBMessage rows, parsing each row's ext JSON into a
 * UserBean for the name, VIP flag, avatar, distance and base info. Unread rows show a match icon
 * and a colorMain avatar border. Tapping a row opens the user's profile, clears both markers and
 * saves date_read to the database. A long press confirms deletion, deletes the stored message
 * through MessageHelper and then reports the adapter position to OnMessageDeleteListener, which
 * must remove the row from the list.
 */
package cn.net.ixdevia.marryme.adaper;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.model.UserBean;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import dbmodels.DBMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import library.DateHelper;
import library.GlideHelper;
import library.GsonHelper;
import library.MessageHelper;

public class MatchListAdapter extends BaseQuickAdapter<DBMessage,BaseViewHolder> {
    /**
     * Optional; when it is null, the message is still deleted from storage but the list is not
     * told.
     */
    private OnMessageDeleteListener onMessageDeleteListener;

    public MatchListAdapter(int layoutResId, List<DBMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBMessage item) {
        LinearLayout llItem = helper.getView(R.id.llItem);
        CircleImageView ivHead = helper.getView(R.id.iv_visitor_head);
        ImageView ivMatch = helper.getView(R.id.ivMatch);
        ImageView ivVip = helper.getView(R.id.ivVip);
        TextView tvOtherInfo = helper.getView(R.id.tvOtherInfo);
        // Every profile field shown in this row comes from this parsed ext JSON, not from the
        // message's own fields.
        UserBean bean = GsonHelper.getInstance().json2Bean(item.ext,UserBean.class);
if(item.date_read){//已读
    ivMatch.setVisibility(View.GONE);
    ivHead.setBorderColor(Color.TRANSPARENT);
}else{//未读
    ivMatch.setVisibility(View.VISIBLE);
    ivHead.setBorderColor(ContextCompat.getColor(mContext,R.color.colorMain));
}

        helper.setText(R.id.tv_visitor_name,bean.getUser_name());
        try {
            // If date_created does not parse, the exception is logged and tv_visitor_time is not
            // set during this bind.
            helper.setText(R.id.tv_visitor_time, DateHelper.formatSendMessageListDate(DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.date_created).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // GONE is used rather than INVISIBLE, so non-VIP rows do not keep the icon's space.
        ivVip.setVisibility(bean.isVip()?View.VISIBLE:View.GONE);

        GlideHelper.getInstance().LoadContextCircleBitmap(mContext,bean.getHead_image_path()+ Constant.Picthumb.smallPic,ivHead,R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        DatingUtil.getDistance(mContext, bean.getLongitude(), bean.getLatitude(), (TextView) helper.getView(R.id.tv_visitor_distance));
        DatingUtil.setBaseInfo(bean.getTall(), bean.getQualification_name(), bean.getCountry_name(), bean.getVisa_name(), tvOtherInfo);
        helper.getView(R.id.llItem).setOnClickListener(v -> PersonalActivity.toPersonalDetail(mContext, bean.getUser_id(),bean.isHas_head_image()));

        // This listener is set after the one above on the same llItem, so a tap runs this one. It
        // opens the profile, updates the markers in place and persists the read flag so that later
        // binds agree.
        llItem.setOnClickListener(v->{
            PersonalActivity.toPersonalDetail(mContext,bean.getUser_id(),bean.isHas_head_image());
            ivMatch.setVisibility(View.GONE);
            ivHead.setBorderColor(Color.TRANSPARENT);
            item.date_read=true;
            item.save();
        });
        llItem.setOnLongClickListener(v->{
            new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.ixdevia_delete_messages))
                    .setMessage(mContext.getString(R.string.ixdevia_delete_message_alert))
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(mContext.getString(R.string.ixdevia_delete_message_sure), (dialog, which) -> {
                        // The stored message is deleted before the callback, so the listener only
                        // has to update the displayed data.
                        MessageHelper.deleteDbMessage(mContext,item);
                        if (onMessageDeleteListener != null)
                            onMessageDeleteListener.onMessageDelete(helper.getAdapterPosition());
                    })
                    .setNegativeButton(mContext.getString(R.string.ixdevia_delete_message_cancel), null).show();
            // Returning true consumes the long press so the click listener does not also fire.
            return true;
        });
    }
    public void setOnMessageDeleteListener(OnMessageDeleteListener onMessageDeleteListener) {
        this.onMessageDeleteListener = onMessageDeleteListener;
    }

    public interface OnMessageDeleteListener{
        void onMessageDelete(int position);
    }
}
