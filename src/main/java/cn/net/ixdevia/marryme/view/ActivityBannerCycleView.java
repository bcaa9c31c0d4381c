/*
 * Displays a swipeable banner of images loaded from URLs in a CycleViewPager, with a text label
 * showing the current position out of the total. setImageResources must be called first: it
 * records the count, sizes mImageViews and installs an ImageCycleAdapter. The adapter hands each
 * URL and its ImageView back to the caller's ImageCycleViewListener, which loads the image and
 * receives clicks. The page-change listener registered in init updates the label as pages are
 * selected, and the adapter recycles removed ImageViews through a cache list.
 */
package cn.net.ixdevia.marryme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.view.banner.CycleViewPager;

import java.util.ArrayList;

import library.DeviceHelper;

public class ActivityBannerCycleView extends LinearLayout {

    private CycleViewPager mBannerPager = null;

    private ImageCycleAdapter mAdvAdapter;

    private ImageView mImageView = null;

    private ImageView[] mImageViews = null;

    private int mImageIndex = 1;

    private Context mContext;

    private float mScale;

    private int imageCount;

    private TextView tvCurrentCount;

    public ActivityBannerCycleView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds views; the one-argument constructor
     * leaves mBannerPager and tvCurrentCount null.
     */
    public ActivityBannerCycleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mScale = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.images_layout, this);
        mBannerPager = (CycleViewPager)findViewById(R.id.pager_banner);
        tvCurrentCount = (TextView) findViewById(R.id.tvCurrentCount);
        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Returning false leaves the touch unconsumed, so it still reaches the pager's own swipe
        // handling.
        mBannerPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * The array must be non-null. An empty array installs an adapter with no pages and leaves the
     * label unchanged.
     */
    public void setImageResources(String[] imgUrlList ,ImageCycleViewListener imageCycleViewListener) {
        imageCount = imgUrlList.length;
        mImageViews = new ImageView[imageCount];

        // Each pass overwrites the label, so after the loop it holds the last value written; for
        // example, three URLs leave "2/3" until a page is selected.
        for(int i = 0; i < imageCount; i++){
            mImageView = new ImageView(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            mImageView.setLayoutParams(params);

            String currentCount = i + "/" + imageCount;
            tvCurrentCount.setText(currentCount);
        }

        mAdvAdapter = new ImageCycleAdapter(mContext, imgUrlList, imageCycleViewListener);
        mBannerPager.setAdapter(mAdvAdapter);
    }

    /**
     * Implemented by the caller: displayImage loads the URL into the given view, and onImageClick
     * receives the URL, its index and the clicked view.
     */
    public interface ImageCycleViewListener {
        void displayImage(String url, ImageView imageView);

        void onImageClick(String info, int position, View imageView);
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Positions 0 and mImageViews.length + 1 are ignored and leave the label as it was.
            // Because this reads mImageViews, setImageResources must have run before any page is
            // selected.
            if (pos == 0 || pos == mImageViews.length + 1) {
                return;
            }
            mImageIndex = pos;

            // Example: with three images, selecting position 2 shows "2/3".
            String currentCount = mImageIndex + "/" + imageCount;
            tvCurrentCount.setText(currentCount);
        }
    }

    /**
     * 填充ViewPager的页面适配器
     *
     */
    private class ImageCycleAdapter extends PagerAdapter {

        private ArrayList<ImageView> mImageViewCacheList;

        private String[] mAdList;

        private Context mContext;

        private ImageCycleViewListener mImageCycleViewListener;


        public ImageCycleAdapter(Context context, String[] adList, ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            // There is one page per URL, taken from the array given to the constructor.
            return mAdList.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = mAdList[position];

            ImageView imageView = null;
            // A new view gets a height equal to the screen width and centre-crop scaling.
            // Otherwise the first view in the cache filled by destroyItem is reused.
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);

                int dev = DeviceHelper.getScreenWidth(mContext);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, dev));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = mImageViewCacheList.remove(0);
            }
            // 设置图片点击监听
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(mAdList[position], position,
                            v);
                }
            });
            imageView.setTag(imageUrl);
            container.addView(imageView);

            // Loading is left to the caller, after the view has been attached and tagged with its
            // URL.
            mImageCycleViewListener.displayImage(imageUrl, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The detached view goes back into the cache, so a later instantiateItem can reuse it
            // instead of creating a new one.
            ImageView view = (ImageView) object;
            container.removeView(view);
            mImageViewCacheList.add(view);

        }
    }
}
