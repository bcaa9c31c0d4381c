/*
 * Shows blocked users as a list. Each row gets name, relative time, VIP badge, round avatar,
 * distance, gender styling, basic info and age. A tap opens that user's profile. A long press asks
 * for confirmation and, on OK, passes the user id and the row's current position to the delete
 * listener set by the owner.
 */
package cn.net.ixdevia.marryme.adaper;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.model.BlockList;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.List;

import library.DateHelper;
import library.GlideHelper;

public class BlockListAdapter extends BaseQuickAdapter<BlockList.ListBean, BaseViewHolder> {
    /**
     * Optional; while it is null, confirming a deletion does nothing.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public BlockListAdapter(int layoutResId, List<BlockList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlockList.ListBean item) {
        helper.setText(R.id.tv_visitor_name, item.getUser_name());
        TextView visitorTime = helper.getView(R.id.tv_visitor_time);
        TextView tvInfo = helper.getView(R.id.tvOtherInfo);
        TextView tvAge = helper.getView(R.id.tvAge);
        ImageView ivGender = helper.getView(R.id.ivGender);
        RelativeLayout rlGender = helper.getView(R.id.rlGender);
        LinearLayout llItem = helper.getView(R.id.llItem);
        try {
            // The date must match "yyyy-MM-dd HH:mm". If parsing fails, the exception is logged
            // and the time text is left as it was.
            long createTime = DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.getDate_created()).getTime();
            visitorTime.setText(DateHelper.formatSendMessageListDate(createTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Identity picture
        int rId = item.isVip() ? R.drawable.ico_verify_vip : 0;
        // Non-VIP rows pass resource 0 instead of the VIP badge.
        GlideHelper.getInstance().LoadContextBitmap(mContext, rId, ((ImageView) helper.getView(R.id.iv_visitor_identity)), 0, 0, null);
        // Head picture
        GlideHelper.getInstance().LoadContextCircleBitmap(mContext, item.getHead_image_path() + Constant.Picthumb.smallPic,
                ((ImageView) helper.getView(R.id.iv_visitor_head)),
                R.drawable.default_bg_hi,
                R.drawable.default_bg_hi);

        // Distance
        DatingUtil.getDistance(mContext, item.getLongitude(), item.getLatitude(), (TextView) helper.getView(R.id.tv_visitor_distance));
        // The has-head-image flag travels with the user id to the profile screen.
        helper.getView(R.id.llItem).setOnClickListener(view -> PersonalActivity.toPersonalDetail(mContext, item.getUser_id(), item.isHas_head_image()));

        // Gender 1 gets the men icon and background; any other value gets the women style.
        if (item.getGender() == 1) {
            ivGender.setImageResource(R.drawable.men);
            rlGender.setBackgroundResource(R.drawable.men_style);
        } else {
            ivGender.setImageResource(R.drawable.women);
            rlGender.setBackgroundResource(R.drawable.women_style);
        }
        DatingUtil.setBaseInfo(item.getTall(), item.getQualification_name(), item.getCountry_name(), item.getVisa_name(), tvInfo);
        // The age is turned into a string because setText with an int would be read as a resource
        // id.
        tvAge.setText(item.getAge() + "");
        llItem.setOnLongClickListener(view -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.delete_like_block))
                    .setMessage(mContext.getString(R.string.delete_like_block_alert))
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(mContext.getString(R.string.button_ok), (dialogInterface, i) -> {
                        // The position is read when OK is pressed, not when the row was bound, so
                        // it matches the row's current place.
                        if (onDeleteListener != null)
                            onDeleteListener.onDeleteItem(item.getUser_id(), helper.getLayoutPosition());
                    })
                    .setNegativeButton(mContext.getString(R.string.ixdevia_delete_message_cancel), null).show();
            // Returning true consumes the long press.
            return true;
        });

    }

    /**
     * Implemented by the owner to delete the blocked user and update the list at the given
     * position.
     */
    public interface OnDeleteListener {
        void onDeleteItem(long userId, int layoutPosition);
    }
}
