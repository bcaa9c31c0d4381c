/*
 * Shows one or more pictures, or video thumbnails, full screen in a swipeable pager that opens at
 * a chosen index. The static start helpers pack the path list, the start index, the more-button
 * flag and a post id into the Intent. initBody reads those extras back and then builds the pager.
 * Its adapter turns each path into a remote URL, a local file or a CDN address and loads it with
 * Glide. Tapping a page closes the screen, and the more button opens a bottom dialog that calls
 * back into the report and block methods here.
 */
package cn.net.ixdevia.marryme.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.MoreActionsBottomDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;

import configuration.Config;

import constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import library.systembar.StatusBarHelper;

/**
 * 图片查看
 *
 */

public class ImageWatcherActivity extends BaseDatingActivity implements
        MoreActionsBottomDialog.OnMoreActionListener {

    private ViewPager mPager;
    /**
     * Holds only the page view created most recently, because instantiateItem overwrites it for
     * every page the pager builds, including offscreen neighbours.
     */
    private PhotoView photoView;
    private List<String> imgs;
    private int position;
    /**
     * Controls the more button's visibility and is also passed on to the bottom dialog.
     */
    private boolean showMore;
    private int postId;
    private MoreActionsBottomDialog actionsBottomDialog;
    private ImageView ivMore;

    /**
     * @param path     image url or localPath
     */
    public static void start(final Activity activity, String path, boolean showMore, int postId, final ImageView icon) {
        // Wraps the single path in a one-item list and opens it at index 0.
        ArrayList<String> list = new ArrayList<>(1);
        list.add(path);
        start(activity, 0, list, showMore, postId, icon);
    }

    /**
     * Same as the overload above, with post id 0.
     */
    public static void start(final Activity activity, String path, boolean showMore, final ImageView icon) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(path);
        start(activity, 0, list, showMore, 0, icon);
    }

    /**
     * Only reorders the list and position arguments to match the full overload.
     */
    public static void start(final Activity activity, final int position,
                             final ArrayList<String> list, boolean showMore, int postId, final ImageView icon) {
        start(activity, list, position, showMore, postId, icon);
    }

    public static void start(final Activity activity, final int position,
                             final ArrayList<String> list, boolean showMore, final ImageView icon) {
        start(activity, list, position, showMore, 0, icon);
    }

    /**
     * The extra keys written here must match the ones getIntentData reads back.
     */
    public static void start(final Activity activity, final ArrayList<String> list, final int position, boolean showMore, int postId, final ImageView icon) {
        Intent intent = new Intent(activity, ImageWatcherActivity.class);
        intent.putExtra("paths", list);
        intent.putExtra("position", position);
        intent.putExtra("showMore", showMore);
        intent.putExtra("postId", postId);
        // From API 21 the launch uses a scene transition with icon as the shared element under the
        // name "ABC". Older versions have no shared-element transitions, so they start plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity, icon,
                            "ABC").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initHead() {
        super.initHead();
        // The header is hidden and the status bar made translucent, with the root not fitting
        // system windows, so the pictures can draw under the status bar.
        llHead.setVisibility(View.GONE);
        StatusBarHelper.setStatusBarColor(this, R.color.colorMainBg);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setTranslucentStatus(this);
    }

    @Override
    protected void initBody() {
        super.initBody();
        // The extras must be read before initData, because the adapter's page count uses imgs.
        getIntentData();
        initData();
        // ivMore is only assigned inside initData, so this line has to come after that call.
        ivMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    private void getIntentData() {
        // Expects the extras that start puts in; an intent with no extras makes getExtras() return
        // null here.
        imgs = getIntent().getExtras().getStringArrayList("paths");
        position = getIntent().getExtras().getInt("position");
        showMore = getIntent().getExtras().getBoolean("showMore");
        postId = getIntent().getExtras().getInt("postId");
    }

    /**
     * Shared by every page and rewritten on each instantiateItem call, so it is only meaningful
     * inside the call that just set it.
     */
    private String imgPath;//网络地址或者本地地址

    private void initData() {
        mPager = (ViewPager) findViewById(R.id.pager);
        ivMore = findViewById(R.id.ivMore);
        // The dialog is created on the first tap and reused on later taps.
        ivMore.setOnClickListener(v -> {
            if (actionsBottomDialog == null) {
                actionsBottomDialog = new MoreActionsBottomDialog(ImageWatcherActivity.this, showMore, this);
            }
            actionsBottomDialog.show();
        });
        // Converts a 15dp page gap to pixels; for example, density 3.0 gives 45 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));

        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives a pager with no pages.
                return imgs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                photoView = new PhotoView(ImageWatcherActivity.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = imgs.get(position);
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file://") || url.startsWith("/storage") || new File(url).exists()) {
                    imgPath = imgs.get(position);
                } else {
                    imgPath = Config.cdnUri + url + Constant.Picthumb.bigPic;
                }
                // The .mp4 check and the video loader both use the raw list entry, not imgPath, so
                // a video path never gets the CDN wrapping.
                if (imgs.get(position).endsWith(".mp4")) {
                    DatingUtil.loadVideoImage(ImageWatcherActivity.this, imgs.get(position), photoView, 0);
                } else {
                    // The load caches both the original and the resized image on disk and
                    // cross-fades the picture in.
                    Glide.with(ImageWatcherActivity.this)
                            .load(imgPath)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(photoView);
                }
                photoView.setOnClickListener(v -> {
                    finish();
                    // Removes the default exit animation, so the screen closes at once.
                    overridePendingTransition(0, 0);
                });

                // The page view must be added to the container and returned itself, because
                // isViewFromObject matches pages by identity.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Runs after the adapter is set; ViewPager clamps an index that is out of range to the
        // available pages.
        mPager.setCurrentItem(position);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getChildrenView() {
        return R.layout.acitvity_image_watch;
    }

    @Override
    public void onReport() {

    }

    @Override
    public void onBlock() {

    }

    @Override
    public void onUnBlock() {

    }
}
