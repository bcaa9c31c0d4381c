/*
 * Binds MeFragment's view fields to the views of its inflated layout and wires six clickable views
 * to its onViewClicked handler. inject looks up each id through the Finder, which resolves ids
 * against the given source and casts each result to the field's type. reset later clears the same
 * nineteen fields. inject must run after the layout exists and before the fragment touches any of
 * these fields. reset undoes only the field assignments, not the listeners.
 */
package cn.net.ixdevia.marryme.fragment;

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
 * T is bounded by MeFragment so the field writes and onViewClicked calls compile against its
 * package-private members, which means this class must stay in MeFragment's package.
 */
public class MeFragment$$ViewInjector<T extends MeFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the Finder resolves ids against, such as a root view. Each findRequiredView
   * call throws when its id is absent, and the quoted description names the field or method in the
   * error. A layout missing any one id therefore stops injection at that call and leaves every
   * later field unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type, so a layout that uses a
    // different widget for this id fails here with the same description rather than later at first
    // use.
    target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'"), R.id.ivHead, "field 'ivHead'");
    target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'"), R.id.tvUsername, "field 'tvUsername'");
    target.ivGender = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivGender, "field 'ivGender'"), R.id.ivGender, "field 'ivGender'");
    target.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'"), R.id.tvAge, "field 'tvAge'");
    target.rlGender = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlGender, "field 'rlGender'"), R.id.rlGender, "field 'rlGender'");
    target.ivVipVerify = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivVipVerify, "field 'ivVipVerify'"), R.id.ivVipVerify, "field 'ivVipVerify'");
    target.ivPosition = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivPosition, "field 'ivPosition'"), R.id.ivPosition, "field 'ivPosition'");
    target.tvDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'"), R.id.tvDistance, "field 'tvDistance'");
    target.tvMyInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMyInfo, "field 'tvMyInfo'"), R.id.tvMyInfo, "field 'tvMyInfo'");
    target.ryPhotos = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ryPhotos, "field 'ryPhotos'"), R.id.ryPhotos, "field 'ryPhotos'");
    target.tvVipTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvVipTip, "field 'tvVipTip'"), R.id.tvVipTip, "field 'tvVipTip'");
    // tvOpenVip needs both a field and a click listener, so the found view is kept in the shared
    // local and used for both steps. The description names both uses so a failure points at each.
    view = (View) finder.findRequiredView(source, R.id.tvOpenVip, "field 'tvOpenVip' and method 'onViewClicked'");
    target.tvOpenVip = (TextView) finder.castView(view, R.id.tvOpenVip, "field 'tvOpenVip'");
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'"), R.id.ivBack, "field 'ivBack'");
    target.tvOtherInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOtherInfo, "field 'tvOtherInfo'"), R.id.tvOtherInfo, "field 'tvOtherInfo'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.tvIdentify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvIdentify, "field 'tvIdentify'"), R.id.tvIdentify, "field 'tvIdentify'");
    target.llBottomBtns = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBottomBtns, "field 'llBottomBtns'"), R.id.llBottomBtns, "field 'llBottomBtns'");
    // viewSet is declared as a plain View, so the found view needs no castView type check.
    target.viewSet = (View) finder.findRequiredView(source, R.id.viewSet, "field 'viewSet'");
    target.meViewPager = (WrapContentHeightViewPager) finder.castView((View) finder.findRequiredView(source, R.id.meViewPager, "field 'meViewPager'"), R.id.meViewPager, "field 'meViewPager'");
    // The remaining five ids get listeners only and no field, but they are still required: a
    // layout without any of them fails injection here.
    view = (View) finder.findRequiredView(source, R.id.llSet, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivEditHead, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llEditStand, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llEditBase, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llGuangChang, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the nineteen fields inject assigned, dropping the fragment's references to the
   * old view tree. The click listeners stay attached to those views and still hold the target.
   */
  @Override public void reset(T target) {
    target.ivHead = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvAge = null;
    target.rlGender = null;
    target.ivVipVerify = null;
    target.ivPosition = null;
    target.tvDistance = null;
    target.tvMyInfo = null;
    target.ryPhotos = null;
    target.tvVipTip = null;
    target.tvOpenVip = null;
    target.ivBack = null;
    target.tvOtherInfo = null;
    target.refreshLayout = null;
    target.tvIdentify = null;
    target.llBottomBtns = null;
    target.viewSet = null;
    target.meViewPager = null;
  }
}
