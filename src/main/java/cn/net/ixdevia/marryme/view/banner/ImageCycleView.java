/*
 * Shows a list of banners as pages in a pager and advances them on a timer run by a main-thread
 * Handler. setImageResources builds an adapter that turns each banner into an ImageView, loads its
 * image through the listener's displayImage and forwards taps to onImageClick. startImageCycle and
 * pushImageCycle set isCycling and schedule or cancel a timer task that posts itself again. Touch
 * dispatch uses isCycling to pause the timer on a press and restart a full delay on release, and
 * detaching from the window cancels the timer.
 */
package cn.net.ixdevia.marryme.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.net.ixdevia.marryme.model.BannerList;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel over a CycleViewPager, on the design of ActivityBannerCycleView: one ImageView
 * a banner, filled and clicked through the ImageCycleViewListener. Between startImageCycle and
 * pushImageCycle it moves to the next banner every CYCLE_DELAY ms; a finger on the banner holds
 * the cycle until it is lifted.
 */
public class ImageCycleView extends LinearLayout {

    /**
     * Delay in milliseconds between automatic page changes, and also from a touch release to the
     * next change.
     */
    private static final long CYCLE_DELAY = 3000;

    private CycleViewPager mBannerPager;
    /**
     * Bound to the main looper so the timer task runs on the UI thread, where the pager is
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between startImageCycle and pushImageCycle; touch handling only reschedules the timer
     * while it is set, so a touch never starts a stopped cycle.
     */
    private boolean isCycling;

    /**
     * Posts itself again after each page change, so one post keeps the cycle going until
     * removeCallbacks cancels it.
     */
    private final Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            mBannerPager.showNextPage();
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is created in code and fills this layout, so no child needs to be declared in
        // XML.
        mBannerPager = new CycleViewPager(context);
        addView(mBannerPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the banners, first one first. Their images are the banners' image_path, handed to
     * listener.displayImage.
     */
    public void setImageResources(List<BannerList> infoList, ImageCycleViewListener imageCycleViewListener) {
        // Each call makes a new adapter with an empty view cache; views cached by an earlier
        // adapter are not reused.
        mBannerPager.setAdapter(new ImageCycleAdapter(getContext(), infoList, imageCycleViewListener));
    }

    /**
     * Starts (or restarts) the automatic cycle.
     */
    public void startImageCycle() {
        isCycling = true;
        // Removing before posting keeps a single pending task, so calling start twice does not
        // double the speed of the cycle.
        mHandler.removeCallbacks(mImageTimerTask);
        mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
    }

    /**
     * Stops the automatic cycle.
     */
    public void pushImageCycle() {
        isCycling = false;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isCycling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press removes the pending change so the page does not move under the finger.
                mHandler.removeCallbacks(mImageTimerTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Release or cancel restarts a full CYCLE_DELAY countdown; e.g. lifting 2.9 s
                // after the last change still waits 3 s before the next one.
                mHandler.removeCallbacks(mImageTimerTask);
                mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
            }
        }
        // The event is always passed on, so the pager still scrolls and the ImageView clicks still
        // fire.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so it stops advancing a view that is no longer attached.
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(BannerList info, int position, View imageView);
    }

    private static class ImageCycleAdapter extends PagerAdapter {

        /**
         * ImageViews released by destroyItem, taken back first-in first-out by instantiateItem so
         * pages do not each allocate a new view.
         */
        private final ArrayList<ImageView> mImageViewCacheList = new ArrayList<>();
        private final List<BannerList> mAdList;
        private final Context mContext;
        private final ImageCycleViewListener mImageCycleViewListener;

        ImageCycleAdapter(Context context, List<BannerList> adList, ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
        }

        @Override
        public int getCount() {
            return mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the ImageViews themselves, since instantiateItem returns the view it
            // added.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BannerList info = mAdList.get(position);
            ImageView imageView;
            // Views released by destroyItem are reused.
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // A reused view keeps the layout params and scale type set when it was first made.
                imageView = mImageViewCacheList.remove(0);
            }
            // The listener is set again on every reuse, so a recycled view reports its new banner
            // and position rather than the old ones.
            imageView.setOnClickListener(v -> mImageCycleViewListener.onImageClick(info, position, v));
            container.addView(imageView);
            // Called after addView; how the image is loaded is left entirely to the listener.
            mImageCycleViewListener.displayImage(info.getImage_path(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // The view goes back to the cache instead of being dropped.
            mImageViewCacheList.add(view);
        }
    }
}
