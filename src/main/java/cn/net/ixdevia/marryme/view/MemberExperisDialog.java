/*
 * Shows a paged dialog with an offer page that pairs the current user's avatar with a
 * gender-specific banner, a dot indicator, a renew button and a cancel icon. onCreate binds the
 * views and buttons, then initData inflates the page into the views list. setVisitorData then
 * hands that list to a ViewPager adapter and the indicator. The renew button calls
 * OnVisitorListener.onRenew and then dismisses; the cancel icon only dismisses.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.forward.androids.CircleIndicator.CirclePageIndicator;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.DatingUser;

import constant.Constant;

import java.util.ArrayList;

import library.GlideHelper;

import models.BaseUser;

public class MemberExperisDialog extends Dialog {
    private Context context;
    private ArrayList<View> views;
    private ViewPager loopViewPager;
    private CirclePageIndicator pageIndicator;
    private TextView tvBtn;
    private OnVisitorListener onVisitorListener;

    public MemberExperisDialog(Context context, OnVisitorListener onVisitorListener) {
        super(context);
        this.context = context;
        this.onVisitorListener = onVisitorListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_visitor);
        resetPosition();
        loopViewPager = findViewById(R.id.loopViewPager);
        pageIndicator = findViewById(R.id.pageIndicator);
        tvBtn = findViewById(R.id.tvBtn);
        tvBtn.setOnClickListener(view -> {
            onVisitorListener.onRenew();
            dismiss();
        });
        findViewById(R.id.ivCanel).setOnClickListener(view -> {
            dismiss();
        });
        initData();


    }


    /**
     * The window is centered and sized to its content, over a rounded white background.
     */
    private void resetPosition() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_white_r8));
        window.setGravity(Gravity.CENTER);
    }

    private void initData() {
        View view3 = getLayoutInflater().inflate(R.layout.dialog_loop_view3, null);
        ImageView ivHead3 = view3.findViewById(R.id.ivHead3);
        ImageView ivBanner = view3.findViewById(R.id.ivBanner);
        // A gender value of 1 selects the women banner; any other value selects the men banner.
        if (DatingUser.getInstance().getGender(context) == 1) {
            ivBanner.setImageResource(R.drawable.visitor_women3);
        } else {
            ivBanner.setImageResource(R.drawable.visitor_men3);
        }
        loadHeadImagePath(ivHead3);
        // The list is created here and must be filled before setVisitorData, because the adapter
        // reads its size and items from it.
        views = new ArrayList<>();
        views.add(view3);
        setVisitorData();
    }

    private void loadHeadImagePath(ImageView imageView) {
        // Appends Constant.Picthumb.bigPic to the current user's avatar path; default_bg_hi covers
        // both loading and failure.
        GlideHelper.getInstance().LoadContextCircleBitmap(context, BaseUser.getInstance().getHead_image_path(context) + Constant.Picthumb.bigPic, imageView, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
    }

    private void setVisitorData() {
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the view but keeps it in the list, so the same instance is added back
                // if the page is needed again.
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        loopViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, which keeps every page alive off screen instead of
        // rebuilding it.
        loopViewPager.setOffscreenPageLimit(views.size());
        loopViewPager.setCurrentItem(0);
        // The indicator is bound last, once the pager already has its adapter and starting item.
        pageIndicator.setViewPager(loopViewPager);
    }


    /**
     * Receives the renew tap; the dialog dismisses itself right after this call.
     */
    public interface OnVisitorListener {
        void onRenew();
    }
}
