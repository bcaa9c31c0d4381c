// Stand-in for PictureSelector 2.x (com.luck.picture.lib, a customised copy), which no registry serves.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.List;

/**
 * Full-screen viewer of already chosen files: one zoomable page each, swiped, opened at the given
 * position, with "n/total" on top; a tap closes it.
 */
public class PictureExternalPreviewActivity extends Activity {
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_PREVIEW_LIST = "previewSelectList";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> medias = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        TextView tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setPadding(0, 24, 0, 24);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PictureExternalPreviewActivity.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Only the media's getPath() is loaded here, whereas PictureSelector 2.x's own
                // preview shows the compressed or cropped file when the media has one.
                Glide.with(PictureExternalPreviewActivity.this).load(new File(medias.get(position).getPath())).into(photoView);
                photoView.setOnClickListener(v -> finish());
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvTitle.setText((position + 1) + "/" + medias.size());
            }
        });
        pager.setCurrentItem(position);
        tvTitle.setText((position + 1) + "/" + medias.size());
    }
}
