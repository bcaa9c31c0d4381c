/*
 * Binds the RegisterGuide1Activity layout to the activity. Each required view is looked up in
 * source and cast into its field. Views that take clicks get a DebouncingOnClickListener that
 * forwards to the single onViewClicked handler, which branches on the view id. reset nulls the
 * five fields that inject assigned, but the listeners set on the views stay in place.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class RegisterGuide1Activity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.RegisterGuide1Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that error, so a layout missing any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = finder.castView(view, R.id.tvSendCode, "field 'tvSendCode'");
    // All six click bindings share one handler. DebouncingOnClickListener drops a repeat click
    // that arrives before the previous click has been processed, so a quick double tap is
    // delivered once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // These three views are wired only for clicks, so they have no field on the activity and
    // nothing for reset to clear.
    view = finder.findRequiredView(source, R.id.ixdevia_return, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llChangeRegion, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvUserAgreement, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.etCode = null;
    target.etPhoneNum = null;
    target.tvCountryCode = null;
    target.tvSendCode = null;
    target.ivDelete = null;
  }
}
