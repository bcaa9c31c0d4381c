/*
 * Renders a photo and video grid for two item models, DatingUser.PhotosBean and
 * UserData.PhotosBean, and forwards taps to the OnPhotoClickListener given to the constructor. An
 * item with a positive duration is treated as a video: its thumbnail path is built by swapping
 * ".mp4" for ".jpg" and adding the small thumbnail suffix, a play icon and a time label are shown,
 * and taps go to onVideoClick. Any other item loads its path plus the big picture suffix, and taps
 * go to onPhotoClick. For DatingUser items the last position becomes a manage-album tile that
 * calls onAddPhoto, and every other position shows a review status label.
 */
package cn.net.ixdevia.marryme.adaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.UserData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.List;

import library.GlideHelper;

public class DetailPhotoAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private OnPhotoClickListener onPhotoClickListener;

    /**
     * Each callback receives the layout position at bind time, the tapped ImageView and the bare
     * photo path, without any thumbnail suffix.
     */
    public interface OnPhotoClickListener {
        void onVideoClick(int pos, ImageView imageView, String videoUrl);

        void onAddPhoto();

        void onPhotoClick(int pos, ImageView imageView, String url);

    }

    /**
     * Tap handlers call the listener without a null check, so a non-null listener must be passed
     * here.
     */
    public DetailPhotoAdapter(int layoutResId, @Nullable List<T> data, OnPhotoClickListener onPhotoClickListener) {
        super(layoutResId, data);
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView imageView = (ImageView) helper.getView(R.id.ivPhoto);
        TextView textView = (TextView) helper.getView(R.id.tvSecond);
        ImageView playImageView = (ImageView) helper.getView(R.id.ivPlay);
        LinearLayout llManageAlbum = helper.getView(R.id.llManageAlbum);
        ConstraintLayout llPhotoItem = helper.getView(R.id.llPhotoItem);
        TextView tvVerifyContent = helper.getView(R.id.tvVerifyContent);
        // pos is captured when the row is bound and handed to the click callbacks. It is the
        // layout position at bind time, not at tap time.
        int pos = helper.getLayoutPosition();
        if (item instanceof DatingUser.PhotosBean) {
            // In a DatingUser list the final element becomes the manage-album entry and its photo
            // card is hidden. The image loading further down still runs for it, on the hidden
            // ImageView.
            if (pos == mData.size() - 1) {
                llPhotoItem.setVisibility(View.GONE);
                llManageAlbum.setVisibility(View.VISIBLE);
                llManageAlbum.setOnClickListener(view ->
                        onPhotoClickListener.onAddPhoto()
                );
            } else {
                llManageAlbum.setVisibility(View.GONE);
                llPhotoItem.setVisibility(View.VISIBLE);
                DatingUser.PhotosBean photos = (DatingUser.PhotosBean) item;
                CharSequence verifyContent;
                // A verified photo gets an empty label. An unverified one shows under_review while
                // its verification is pending, and audit_failed otherwise.
                if (photos.isVerified(mContext)) {
                    verifyContent = "";
                } else {
                    if (photos.isPending_verify(mContext)){
                        verifyContent = mContext.getText(R.string.under_review);
                    }else {
                        verifyContent = mContext.getText(R.string.audit_failed);
                    }
                }
                tvVerifyContent.setText(verifyContent);
            }
            DatingUser.PhotosBean photos = (DatingUser.PhotosBean) item;
            // A duration under 10 gets a padded seconds digit, so 7 becomes "0:07" while 23
            // becomes "0:23".
            if (photos.getDuration(mContext) > 0) {
                if (photos.getDuration(mContext) < 10) {
                    textView.setText("0:0" + photos.getDuration(mContext));
                } else {
                    textView.setText("0:" + photos.getDuration(mContext));
                }
                textView.setVisibility(View.VISIBLE);
                playImageView.setVisibility(View.VISIBLE);

                imageView.setOnClickListener(view -> {
                    onPhotoClickListener.onVideoClick(pos, imageView, ((DatingUser.PhotosBean) item).getPhoto_path(mContext));
                });

                // The video thumbnail is expected to sit beside the video with a .jpg extension.
                // For example, "a/b.mp4" is requested as "a/b.jpg" followed by
                // Constant.Picthumb.smallPic.
                GlideHelper.getInstance().LoadVideoContextRoundBitmap(mContext, photos.getPhoto_path(mContext).replace(".mp4", ".jpg") + Constant.Picthumb.smallPic, imageView, 0, 0);

            } else {
                textView.setVisibility(View.GONE);
                playImageView.setVisibility(View.GONE);

                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.getPhoto_path(mContext) + Constant.Picthumb.bigPic, imageView, 0, 0);
                imageView.setOnClickListener(view -> {
                    onPhotoClickListener.onPhotoClick(pos, imageView, ((DatingUser.PhotosBean) item).getPhoto_path(mContext));
                });
            }
        } else if (item instanceof UserData.PhotosBean) {
            // UserData items never get the manage-album tile, and their review label is not set.
            // Only the photo card is shown.
            llManageAlbum.setVisibility(View.GONE);
            llPhotoItem.setVisibility(View.VISIBLE);
            UserData.PhotosBean photos = (UserData.PhotosBean) item;
            if (photos.getDuration() > 0) {
                GlideHelper.getInstance().LoadVideoContextRoundBitmap(mContext, photos.getPhoto_path().replace(".mp4", ".jpg") + Constant.Picthumb.smallPic, imageView, 0, 0);
                if (photos.getDuration() < 10) {
                    textView.setText("0:0" + photos.getDuration());
                } else {
                    textView.setText("0:" + photos.getDuration());
                }
                textView.setVisibility(View.VISIBLE);
                playImageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(view -> {
                    onPhotoClickListener.onVideoClick(pos, imageView, ((UserData.PhotosBean) item).getPhoto_path());
                });
            } else {
                textView.setVisibility(View.GONE);
                playImageView.setVisibility(View.GONE);
                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.getPhoto_path() + Constant.Picthumb.bigPic, imageView, 0, 0);
                imageView.setOnClickListener(view -> {
                    onPhotoClickListener.onPhotoClick(pos, imageView, ((UserData.PhotosBean) item).getPhoto_path());
                });
            }

        }
    }
}
