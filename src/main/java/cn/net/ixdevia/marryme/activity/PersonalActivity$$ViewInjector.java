/*
 * Binds the views of the PersonalActivity layout into the activity's fields and routes taps on
 * four of them to its single click handler. inject looks up each id in source through the Finder,
 * checks the view's type and stores it on target. reset later sets the same fields back to null.
 * inject has to run after the layout exists and before the activity reads any of these fields.
 * reset lets the activity stop holding its views.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.view.WrapContentHeightViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * T accepts PersonalActivity or any subclass of it. The fields are assigned directly from here, so
 * they cannot be private in the activity.
 */
public class PersonalActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.PersonalActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView fails with it when the view is not of the field's type. A layout
        // change that breaks a binding therefore shows up here, during inject, rather than as a
        // null field later.
        target.rlLoading = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'"), R.id.rlLoading, "field 'rlLoading'");
        target.ivLoading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'"), R.id.ivLoading, "field 'ivLoading'");
        target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'"), R.id.ivHead, "field 'ivHead'");
        target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'"), R.id.tvUsername, "field 'tvUsername'");
        target.ivGender = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivGender, "field 'ivGender'"), R.id.ivGender, "field 'ivGender'");
        target.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'"), R.id.tvAge, "field 'tvAge'");
        target.rlGender = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlGender, "field 'rlGender'"), R.id.rlGender, "field 'rlGender'");
        target.ivVipVerify = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivVipVerify, "field 'ivVipVerify'"), R.id.ivVipVerify, "field 'ivVipVerify'");
        target.ivPosition = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivPosition, "field 'ivPosition'"), R.id.ivPosition, "field 'ivPosition'");
        target.tvDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'"), R.id.tvDistance, "field 'tvDistance'");
        target.ryPhotos = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ryPhotos, "field 'ryPhotos'"), R.id.ryPhotos, "field 'ryPhotos'");
        target.tvVipTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvVipTip, "field 'tvVipTip'"), R.id.tvVipTip, "field 'tvVipTip'");
        target.tvOpenVip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOpenVip, "field 'tvOpenVip'"), R.id.tvOpenVip, "field 'tvOpenVip'");
        target.llVip = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llVip, "field 'llVip'"), R.id.llVip, "field 'llVip'");
        target.ivEditHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivEditHead, "field 'ivEditHead'"), R.id.ivEditHead, "field 'ivEditHead'");
        // One local is reused for the four clickable ids, so each lookup supplies both the field
        // value and the view that gets the listener.
        View view;
        // The field ivLike is bound to the layout id ivChat. When this image is tapped,
        // onViewClicked receives a view whose id is R.id.ivChat, and that is the case that
        // performs the like.
        view = (View) finder.findRequiredView(source, R.id.ivChat, "field 'ivLike' and method 'onViewClicked'");
        target.ivLike = (ImageView) finder.castView(view, R.id.ivChat, "field 'ivLike'");
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick. All four
        // listeners forward to the same onViewClicked, which tells the buttons apart by view id,
        // so a new clickable id also needs a case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivHi, "field 'ivHi' and method 'onViewClicked'");
        target.ivHi = (ImageView) finder.castView(view, R.id.ivHi, "field 'ivHi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = (ImageView) finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOtherInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOtherInfo, "field 'tvOtherInfo'"), R.id.tvOtherInfo, "field 'tvOtherInfo'");
        target.tvMyInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMyInfo, "field 'tvMyInfo'"), R.id.tvMyInfo, "field 'tvMyInfo'");
        target.llBottomBtns = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBottomBtns, "field 'llBottomBtns'"), R.id.llBottomBtns, "field 'llBottomBtns'");
        // viewSet is declared as plain View, so the found view is assigned without a castView type
        // check.
        target.viewSet = (View) finder.findRequiredView(source, R.id.viewSet, "field 'viewSet'");
        target.meViewPager = (WrapContentHeightViewPager) finder.castView((View) finder.findRequiredView(source, R.id.meViewPager, "field 'meViewPager'"), R.id.meViewPager, "field 'meViewPager'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        // frameLayout is also a plain View. This is the last binding, so every field the activity
        // uses is set once inject returns.
        target.frameLayout = (View) finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    }

    @Override
    public void reset(T target) {
        // reset nulls exactly the 26 fields that inject assigns: 15 plain views, 4 clickable
        // images and 7 more after them. The listeners attached to the views are not removed here.
        target.rlLoading = null;
        target.ivLoading = null;
        target.ivHead = null;
        target.tvUsername = null;
        target.ivGender = null;
        target.tvAge = null;
        target.rlGender = null;
        target.ivVipVerify = null;
        target.ivPosition = null;
        target.tvDistance = null;
        target.ryPhotos = null;
        target.tvVipTip = null;
        target.tvOpenVip = null;
        target.llVip = null;
        target.ivEditHead = null;
        target.ivLike = null;
        target.ivHi = null;
        target.ivBack = null;
        target.ivSetting = null;
        target.tvOtherInfo = null;
        target.tvMyInfo = null;
        target.llBottomBtns = null;
        target.viewSet = null;
        target.meViewPager = null;
        target.refreshLayout = null;
        target.frameLayout = null;
    }
}
