/*
 * Binds a strip of new matches from stored DBMessage rows, parsing each row's ext JSON into a
 * UserBean for the name, avatar and id. Only the first ten positions are bound. Position 9 becomes
 * a "view all" tile that calls OnClickViewAllListener. Every other tile opens the profile on tap,
 * marks the message read and persists it with save(), so the unread icon and coloured border stay
 * hidden on later binds.
 */
package cn.net.ixdevia.marryme.adaper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.model.UserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import dbmodels.DBMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import library.DeviceHelper;
import library.GlideHelper;
import library.GsonHelper;

public class MatchAdapter extends BaseQuickAdapter<DBMessage,BaseViewHolder> {
    private OnClickViewAllListener onClickViewAllListener;

    public void setOnClickViewAllListener(OnClickViewAllListener onClickViewAllListener) {
        this.onClickViewAllListener = onClickViewAllListener;
    }

    public MatchAdapter(int layoutResId, List<DBMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBMessage item) {
// Positions 10 and above skip all binding, so their views keep their inflated or recycled state.
if(helper.getLayoutPosition()<10){
    CircleImageView ivHead = helper.getView(R.id.ivHead);
    ImageView ivMatch = helper.getView(R.id.ivMatch);
    LinearLayout llItem = helper.getView(R.id.llItem);
    TextView tvUsername = helper.getView(R.id.tvUsername);
    TextView tvViewAll = helper.getView(R.id.tvViewAll);
    ImageView ivMengCeng = helper.getView(R.id.ivMengCeng);

    // The first tile gets no left margin; every later tile is offset by 10dp, converted to pixels
    // for the device density.
    if(helper.getLayoutPosition() == 0){
        setMargins(llItem,0,0,0,0);
    }else{
        setMargins(llItem,DeviceHelper.dip2px(mContext,10),0,0,0);
    }
    UserBean bean = GsonHelper.getInstance().json2Bean(item.ext,UserBean.class);
    // The read flag drives both markers: a read row hides the match icon and clears the avatar
    // border, and an unread row shows the icon with a colorMain border.
    if(item.date_read){//已读
        ivMatch.setVisibility(View.GONE);
        ivHead.setBorderColor(Color.TRANSPARENT);
    }else{//未读
        ivMatch.setVisibility(View.VISIBLE);
        ivHead.setBorderColor(ContextCompat.getColor(mContext,R.color.colorMain));
    }
    tvUsername.setText(bean.getUser_name());
    GlideHelper.getInstance().LoadContextCircleBitmap(mContext,bean.getHead_image_path()+ Constant.Picthumb.smallPic,
            ivHead,R.drawable.ico_default_register_head,R.drawable.ico_default_register_head);
    // The tenth tile shows the overlay and the "view all" label, and it hands the tap to the
    // listener instead of opening a profile.
    if(helper.getLayoutPosition() == 9){
        tvUsername.setVisibility(View.VISIBLE);
        ivHead.setVisibility(View.VISIBLE);
        tvViewAll.setVisibility(View.VISIBLE);
        ivMengCeng.setVisibility(View.VISIBLE);
        llItem.setOnClickListener(v->{
            if(onClickViewAllListener!=null){
                onClickViewAllListener.onViewAll();
            }
        });
    }else{
        tvUsername.setVisibility(View.VISIBLE);
        ivHead.setVisibility(View.VISIBLE);
        tvViewAll.setVisibility(View.GONE);
        ivMengCeng.setVisibility(View.GONE);
        llItem.setOnClickListener(v->{
            PersonalActivity.toPersonalDetail(mContext,bean.getUser_id(),bean.isHas_head_image());
            ivMatch.setVisibility(View.GONE);
            ivHead.setBorderColor(Color.TRANSPARENT);
            // The in-memory item is updated before saving, so a rebind of this row shows it as
            // read without reloading from the database.
            item.date_read=true;
            item.save();
        });
    }

}

    }
    /**
     * Margins change only when the view's layout params support them; requestLayout makes the new
     * margins take effect.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams())
                    .setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    public interface OnClickViewAllListener{
        void onViewAll();
    }
}
