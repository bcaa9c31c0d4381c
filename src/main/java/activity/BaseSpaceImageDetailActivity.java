/*
 * Opens the chat image viewer with a zoom from the tapped thumbnail. After the base viewer is set
 * up, it reads the thumbnail's screen position and size from the intent. On the photo view's first
 * pre-draw it shrinks and shifts the view onto that rectangle, then animates scale and translation
 * back to the normal layout over 300 ms.
 */
package activity;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.net.ixdevia.R;

/**
 * 聊天图片大图查看: 在 BaseImgViewerActivity 的基础上, 从缩略图所在位置和大小
 * (locationX, locationY, width, height) 放大到全屏
 */
public class BaseSpaceImageDetailActivity extends BaseImgViewerActivity {
    private int mLocationX;
    private int mLocationY;
    private int mWidth;
    private int mHeight;

    @Override
    protected void initBody() {
        super.initBody();
        // 只是查看, 不需要"发送"
        tvRight.setVisibility(View.GONE);
        mLocationX = getIntent().getIntExtra("locationX", 0);
        mLocationY = getIntent().getIntExtra("locationY", 0);
        mWidth = getIntent().getIntExtra("width", 0);
        mHeight = getIntent().getIntExtra("height", 0);

        final View photoView = findViewById(R.id.photo_iv);
        // Without a usable size there is no rectangle to start from, so the image appears at once
        // with no zoom.
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the zoom is set up only on the first frame.
                photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (photoView.getWidth() == 0 || photoView.getHeight() == 0) {
                    return true;
                }
                int[] location = new int[2];
                photoView.getLocationOnScreen(location);
                // 从缩略图的位置和大小开始, 动画到全屏
                photoView.setPivotX(0);
                photoView.setPivotY(0);
                photoView.setScaleX((float) mWidth / photoView.getWidth());
                photoView.setScaleY((float) mHeight / photoView.getHeight());
                photoView.setTranslationX(mLocationX - location[0]);
                photoView.setTranslationY(mLocationY - location[1]);
                photoView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(300).start();
                return true;
            }
        });
    }
}
