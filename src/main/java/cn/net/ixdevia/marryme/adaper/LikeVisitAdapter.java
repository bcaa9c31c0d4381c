/*
 * Binds one visitor or liker row per LikeVisitModel.ListBean: name, relative visit time, VIP
 * badge, round avatar thumbnail, distance, gender badge, age and a base-info line. Tapping the row
 * opens that user's profile through PersonalActivity. A long press asks for confirmation and then
 * hands the user id and row position to the registered OnDeleteListener. The adapter never removes
 * the row itself, so the listener's owner must delete the data and update the list.
 */
package cn.net.ixdevia.marryme.adaper;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.model.LikeVisitModel;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.Date;
import java.util.List;

import library.DateHelper;
import library.GlideHelper;

public class LikeVisitAdapter extends BaseQuickAdapter<LikeVisitModel.ListBean, BaseViewHolder> {

    /**
     * Optional; when it is null, confirming the delete dialog does nothing.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public LikeVisitAdapter(int layoutResId, List<LikeVisitModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeVisitModel.ListBean item) {
        helper.setText(R.id.tv_visitor_name, item.getUser_name());
        TextView tv_visitor_time = helper.getView(R.id.tv_visitor_time);
        TextView tvOtherInfo = helper.getView(R.id.tvOtherInfo);
        TextView tvAge = helper.getView(R.id.tvAge);
        ImageView ivGender = helper.getView(R.id.ivGender);
        RelativeLayout rlGender = helper.getView(R.id.rlGender);
        LinearLayout llItem = helper.getView(R.id.llItem);
        try {
            // Parses the "yyyy-MM-dd HH:mm" creation string. If parsing throws, the time view is
            // cleared for this row.
            Date create = DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.getDate_created());
            tv_visitor_time.setText(DateHelper.formatSendMessageListDate(create.getTime()));
        } catch (Exception ex) {
            ex.printStackTrace();
            tv_visitor_time.setText("");
        }
        // Stays 0 for non-VIP users, so the identity image is given resource id 0 instead of the
        // VIP icon.
        int drawable = 0;
        if (item.isVip()) {
            drawable = R.drawable.ico_verify_vip;
        }
        ImageView iv_visitor_identity = helper.getView(R.id.iv_visitor_identity);

        GlideHelper.getInstance().LoadContextBitmap(mContext, drawable, iv_visitor_identity, 0, 0, null);
        ImageView iv_visitor_head = helper.getView(R.id.iv_visitor_head);
        // The avatar URL is the head image path with the small-thumbnail suffix appended, and
        // default_bg_hi serves as both placeholder and error image.
        GlideHelper.getInstance().LoadContextCircleBitmap(mContext, item.getHead_image_path() + Constant.Picthumb.smallPic, iv_visitor_head, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        DatingUtil.getDistance(mContext, item.getLongitude(), item.getLatitude(), (TextView) helper.getView(R.id.tv_visitor_distance));

        helper.getView(R.id.llItem).setOnClickListener(v -> PersonalActivity.toPersonalDetail(mContext, item.getUser_id(), item.isHas_head_image()));
        // Gender 1 selects the male icon and style; every other value, including 0, falls through
        // to the female ones.
        if(item.getGender()==1){
            ivGender.setImageResource(R.drawable.men);
            rlGender.setBackgroundResource(R.drawable.men_style);
        }else{
            ivGender.setImageResource(R.drawable.women);
            rlGender.setBackgroundResource(R.drawable.women_style);
        }


        DatingUtil.setBaseInfo(item.getTall(), item.getQualification_name(), item.getCountry_name(), item.getVisa_name(), tvOtherInfo);
        // Concatenating with an empty string produces a CharSequence; passing the int directly
        // would call TextView.setText(int), which treats the number as a string resource id.
        tvAge.setText(""+item.getAge());
        llItem.setOnLongClickListener(v -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.delete_like_visitor))
                    .setMessage(mContext.getString(R.string.delete_like_visitor_alert))
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(mContext.getString(R.string.ixdevia_delete_message_sure), (dialog, which) -> {
                        // getLayoutPosition is read when the button is pressed, not at bind time,
                        // so the position reflects the row's current place in the layout.
                        if (onDeleteListener != null)
                            onDeleteListener.onDeleteItem(item.getUser_id(), helper.getLayoutPosition());
                    })
                    .setNegativeButton(mContext.getString(R.string.ixdevia_delete_message_cancel), null).show();
            // Returning true consumes the long press in this listener.
            return true;
        });
    }
    /**
     * Implemented by the screen that owns the list. It receives the user id to delete and the row
     * position, and it must remove the item from the data itself.
     */
    public interface OnDeleteListener {
        void onDeleteItem(long userId, int position);
    }
}
