/*
 * Fills a photo picker grid with images from one folder, building each path as mDirPath plus '/'
 * plus the file name, and toggles selection on tap. Selected full paths go into the static
 * mSelectedImage, so every instance shares them and they survive a folder switch unless avatar
 * mode resets them. Each change goes to HeadChangeListener along with the cap MaxCount.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.net.ixdevia.R;

import java.util.LinkedList;
import java.util.List;

import library.ScreenUtils;

public class BaseImageFloderAdapter extends CommonAdapter<String> {
    private int MaxCount = 9;
    public static List<String> mSelectedImage = new LinkedList<String>();
    private String mDirPath;
    private int screenWidth;
    private Context contexts;

    public BaseImageFloderAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, HeadChangeListener headChangeListener, boolean isAvatar, int haveImages) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.headChangeListener = headChangeListener;
        this.contexts = context;
        // Avatar mode subtracts the images already held from the cap of 9, so haveImages 3 leaves
        // 6. Otherwise a nonzero haveImages becomes the cap itself, and 0 keeps 9.
        if (isAvatar) {
            MaxCount = MaxCount - haveImages;
            mSelectedImage = new LinkedList<>();
        } else {
            MaxCount = haveImages != 0 ? haveImages : MaxCount;
        }
        // The context must be an Activity, or this cast throws.
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
    }

    @Override
    public void convert(final CommonViewHolder viewHolder, final String item) {
        // Resets the image, the marker and the filter first, because the cell may be recycled from
        // a selected row. The selected look is reapplied further down only when this path is in
        // mSelectedImage.
        viewHolder.setImageResource(R.id.id_item_image, R.drawable.ixdevia_msg_default_image);
        viewHolder.setImageResource(R.id.id_item_select, R.drawable.ixdevia_picture_unselected);
        viewHolder.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
        final ImageView mImageView = viewHolder.getView(R.id.id_item_image);
        final ImageView mSelect = viewHolder.getView(R.id.id_item_select);
        mImageView.setColorFilter(null);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedImage.contains(mDirPath + "/" + item)){
                    mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.ixdevia_picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    // At the cap, a tap on an unselected image does nothing, and the listener is
                    // not called.
                    if(mSelectedImage.size() >= MaxCount){
                        return;
                    }
                    mSelectedImage.add(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.ixdevia_picture_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                headChangeListener.onChangePhotoView(mSelectedImage, MaxCount);
            }
        });
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.ixdevia_picture_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Makes square cells a quarter of the screen wide, for example 270 pixels on a 1080-pixel
        // screen.
        params.width = params.height = screenWidth/4;
        mImageView.setLayoutParams(params);
    }


    private HeadChangeListener headChangeListener;

    public interface HeadChangeListener{
        void onChangePhotoView(List<String> mHeadPath, int maxCount);
    }
}
