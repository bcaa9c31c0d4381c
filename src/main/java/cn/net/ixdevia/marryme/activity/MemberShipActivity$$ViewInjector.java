/*
 * Binds the membership screen's twelve views into the activity's fields by resource id, and sends
 * taps on the service icon and the action button to one shared click handler. inject must run
 * after the layout is set and before any code reads these fields. Each lookup goes through
 * findRequiredView, so a layout lacking any of these ids fails the binding instead of leaving a
 * null field. reset clears every field so the activity no longer holds the views.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

// Generated code from Butter Knife. Do not modify!
public class MemberShipActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.MemberShipActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up, cast to the field's declared type by castView, and stored on target;
   * the description string is used only in the error raised when a view is missing or has the
   * wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivMemberBg, "field 'ivMemberBg'");
    target.ivMemberBg = finder.castView(view, R.id.ivMemberBg, "field 'ivMemberBg'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.ivService, "field 'ivService' and method 'onViewClicked'");
    target.ivService = finder.castView(view, R.id.ivService, "field 'ivService'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // service icon reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.ivLoading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.tvExpire, "field 'tvExpire'");
    target.tvExpire = finder.castView(view, R.id.tvExpire, "field 'tvExpire'");
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tvChargeFee, "field 'tvChargeFee'");
    target.tvChargeFee = finder.castView(view, R.id.tvChargeFee, "field 'tvChargeFee'");
    view = finder.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = finder.castView(view, R.id.tvBtn, "field 'tvBtn'");
    // Both buttons share onViewClicked, which tells them apart by the id of the view passed in p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrigionalFee, "field 'tvOrigionalFee'");
    target.tvOrigionalFee = finder.castView(view, R.id.tvOrigionalFee, "field 'tvOrigionalFee'");
    view = finder.findRequiredView(source, R.id.googlePlayTip, "field 'googlePlayTip'");
    target.googlePlayTip = finder.castView(view, R.id.googlePlayTip, "field 'googlePlayTip'");
    view = finder.findRequiredView(source, R.id.rlGroup, "field 'rlGroup'");
    target.rlGroup = finder.castView(view, R.id.rlGroup, "field 'rlGroup'");
    view = finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rlLoading, "field 'rlLoading'");
  }

  /**
   * Only the activity's references are dropped; the listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.ivMemberBg = null;
    target.ivHead = null;
    target.ivService = null;
    target.ivLoading = null;
    target.tvExpire = null;
    target.tvUsername = null;
    target.tvChargeFee = null;
    target.tvBtn = null;
    target.tvOrigionalFee = null;
    target.googlePlayTip = null;
    target.rlGroup = null;
    target.rlLoading = null;
  }
}
