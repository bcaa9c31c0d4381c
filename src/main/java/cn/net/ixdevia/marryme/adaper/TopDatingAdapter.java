/*
 * Binds a horizontal strip of circular avatar thumbnails for three item kinds: raw image-path
 * strings, JoinedUser and LikeList. GlideHelper loads each image from the item's path with the
 * small-picture suffix appended. Every item after the first is pulled left by a negative margin so
 * the avatars overlap. String items are capped at six visible avatars and JoinedUser items at ten.
 * Tapping a LikeList avatar opens that user's personal detail page.
 */
package cn.net.ixdevia.marryme.adaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.model.JoinedUser;
import cn.net.ixdevia.marryme.model.LikeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.List;

import library.GlideHelper;

@SuppressWarnings("ALL")
public class TopDatingAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public TopDatingAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Has no effect when the view's layout params have no margins. requestLayout makes the new
     * margin take effect on a view that is already laid out.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        int position = helper.getLayoutPosition();
        ImageView ivDatingHead = (ImageView) helper.getView(R.id.ivDatingHead);
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
        if (position == 0) {    //内部第一张图片前面没有头像，左边对齐
            setMargins(llItem, 0, 0, 0, 0);
        } else {
            // Margins are in pixels, so each later avatar overlaps its left neighbour by 10 px.
            // Position 0 stays flush left.
            setMargins(llItem, -10, 0, 0, 0);
        }
        if (item instanceof String) {
            // For example, with 8 paths the rows at positions 6 and 7 are still bound but hidden
            // with GONE, so they take no space.
            if (position < 6) {  //只加载6张图片
                GlideHelper.getInstance().LoadContextCircleBitmap(mContext, item + Constant.Picthumb.smallPic, ivDatingHead, R.drawable.default_bg_hi, R.drawable.default_bg_hi);  //加载照片的处理
                ivDatingHead.setVisibility(View.VISIBLE);
            } else {
                ivDatingHead.setVisibility(View.GONE);
            }
        } else if (item instanceof JoinedUser) {
            if (position < 10) {  //只加载10张图片
                GlideHelper.getInstance().LoadContextCircleBitmap(mContext, ((JoinedUser) item).getHead_image_path() + Constant.Picthumb.smallPic, ivDatingHead, R.drawable.default_bg_hi, R.drawable.default_bg_hi);  //加载照片的处理
                ivDatingHead.setVisibility(View.VISIBLE);
            } else {
                ivDatingHead.setVisibility(View.GONE);
            }
        } else if (item instanceof LikeList) {  //喜欢列表，点击照片要跳转到指定页面详情页面
            GlideHelper.getInstance().LoadContextCircleBitmap(mContext, ((LikeList) item).getHead_image_path() + Constant.Picthumb.smallPic, ivDatingHead, R.drawable.ico_default_register_head, R.drawable.ico_default_register_head);  //加载照片的处理
            ivDatingHead.setOnClickListener(v -> {
                PersonalActivity.toPersonalDetail(mContext, ((LikeList) item).getUser_id(), true);
            });
        }
    }
}
