/*
 * Binds cards for a nearby feed from NearList.ListBean items: avatar, photo or video cover,
 * duration label, distance, "name, age", base info and a VIP icon. Taps on the avatar, name or
 * info line all go to OnPostListener.onClickHead, and taps on the cover go to onClickPost. The
 * cover is sized to half the screen width minus 30dp and keeps the item's width-to-height ratio,
 * so cards of equal width get heights that follow each post's shape.
 */
package cn.net.ixdevia.marryme.adaper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.NearList;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.List;

import library.GlideHelper;
import library.ScreenUtils;

public class Meetdapter extends BaseQuickAdapter<NearList.ListBean,BaseViewHolder> {
    /**
     * Optional; every tap handler checks it for null and does nothing without it.
     */
    private OnPostListener onPostListener;

    public void setOnPostListener(OnPostListener onPostListener) {
        this.onPostListener = onPostListener;
    }

    public Meetdapter(int layoutResId, List<NearList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearList.ListBean item) {
        ImageView ivPostImg = helper.getView(R.id.ivPostImg);
        ImageView ivPostHead = helper.getView(R.id.ivPostHead);
        TextView tvDistance = helper.getView(R.id.tvDistance);
        TextView tvDuration = helper.getView(R.id.tvDuration);
        TextView tv_name = helper.getView(R.id.tv_name);

        TextView tv_info = helper.getView(R.id.tv_info);
        ImageView ivVip = helper.getView(R.id.ivVip);

        // Captured at bind time, so click callbacks report the position the row had when it was
        // last bound.
        int layoutPosition = helper.getLayoutPosition();
        ivPostHead.setOnClickListener(v -> {
            if (onPostListener != null){
                onPostListener.onClickHead(layoutPosition,item.getUser_id(),item.isHas_head_image());
            }
        });
        tv_info.setOnClickListener(v -> {
            if (onPostListener != null){
                onPostListener.onClickHead(layoutPosition,item.getUser_id(),item.isHas_head_image());
            }
        });
        tv_name.setOnClickListener(v -> {
            if (onPostListener != null){
                onPostListener.onClickHead(layoutPosition,item.getUser_id(),item.isHas_head_image());
            }
        });
        GlideHelper.getInstance().LoadContextCircleBitmap(mContext,item.getHead_image_path()+ Constant.Picthumb.smallPic,
                ivPostHead,R.drawable.default_bg_hi,R.drawable.default_bg_hi);

        // A positive duration marks the post as a video. The cover image path is the photo path
        // with ".mp4" replaced by ".jpg", and the duration is shown as seconds after "0:", padded
        // to two digits: 7 gives "0:07" and 25 gives "0:25".
        if(item.getDuration() > 0) {
            String photoPath = item.getPhoto_path().replace(".mp4", ".jpg");
            if (item.getDuration() >= 10)
                tvDuration.setText("0:" + item.getDuration());
            else
                tvDuration.setText("0:0" + item.getDuration());

            ivPostImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideHelper.getInstance().LoadVideoContextRoundBitmap(mContext,photoPath+Constant.Picthumb.bigPic,ivPostImg,R.drawable.default_bg_hi, ScreenUtils.dp2px(mContext,5));
            ivPostImg.setOnClickListener(v -> {
                if (onPostListener != null){
                    // Video posts pass the derived cover path and the original video path; image
                    // posts below pass an empty string as the second path.
                    onPostListener.onClickPost(layoutPosition,ivPostImg,photoPath,item.getPhoto_path());
                }
            });
        }else {
            // FIT_XY fills the view exactly, and the view itself is resized to the item's
            // width-to-height ratio at the end of convert.
            ivPostImg.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideHelper.getInstance().LoadNormalHalfPathImag(mContext,item.getPhoto_path()+Constant.Picthumb.bigPic,ivPostImg,
                    R.drawable.default_bg_hi,R.drawable.default_bg_hi);
            ivPostImg.setOnClickListener(v -> {
                if (onPostListener != null){
                    onPostListener.onClickPost(layoutPosition,ivPostImg,item.getPhoto_path(),"");
                }
            });
            tvDuration.setText("");
        }

        DatingUtil.getDistance(mContext, item.getLongitude(), item.getLatitude(), tvDistance);
        tv_name.setText(item.getUser_name()+", "+item.getAge());
        DatingUtil.setBaseInfo(item.getTall(), item.getQualification_name(), item.getCountry_name(), item.getVisa_name(), tv_info);
        ivVip.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        float[] ratio = {(float) item.getWidth() / item.getHeight()};
        // mContext must be an Activity, because it is cast to one to get the screen width.
        // Example: a 1080px screen with 30dp = 90px at density 3 gives a width of (1080 - 90) *
        // 0.5 = 495. A 600x800 post has a ratio of 0.75, so its height is 495 / 0.75 = 660.
        int width = (int) ((ScreenUtils.getScreenWidth((Activity) mContext) - ScreenUtils.dp2px(mContext, 30)) * 0.5);
        int height = (int) (width / ratio[0]);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivPostImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivPostImg.setLayoutParams(layoutParams);
    }
    public interface OnPostListener{
        void onClickPost(int position, ImageView view, String photoPath, String imagePath);

        void onClickHead(int position, long userId, boolean hasHeadImage);
    }
}
