/*
 * Wires the identity-verification screen's two text labels, submit button, two card images and two
 * delete icons to fields on the activity. All five clickable views, the button, both images and
 * both delete icons, send their clicks to the single onViewClicked method, which tells them apart
 * by view id. reset releases every bound view.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class IdentityVerificationActivity$$ViewInjector<T extends cn.net.ixdevia.marryme.activity.IdentityVerificationActivity> implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvVerifyTitle, "field 'tvVerifyTitle'");
    target.tvVerifyTitle = (TextView) finder.castView(view, R.id.tvVerifyTitle, "field 'tvVerifyTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvVerifyContent, "field 'tvVerifyContent'");
    target.tvVerifyContent = (TextView) finder.castView(view, R.id.tvVerifyContent, "field 'tvVerifyContent'");
    // Here the error description names both the field and the method, because this id backs a
    // field and a click binding.
    view = (View) finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // ButterKnife's debouncing listener drops repeat clicks that come before the previous click
    // has finished dispatching, so rapid taps don't start duplicate uploads or picker screens.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The same id-based routing applies here: onViewClicked switches on view.getId(), so each
    // bound id needs a matching case there.
    view = (View) finder.findRequiredView(source, R.id.ivFront, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = (ImageView) finder.castView(view, R.id.ivFront, "field 'ivFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1' and method 'onViewClicked'");
    target.ivDelete1 = (ImageView) finder.castView(view, R.id.ivDelete1, "field 'ivDelete1'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = (ImageView) finder.castView(view, R.id.ivDelete2, "field 'ivDelete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  public void reset(T target) {
    target.tvVerifyTitle = null;
    target.tvVerifyContent = null;
    target.tvSubmit = null;
    target.ivFront = null;
    target.ivBack = null;
    target.ivDelete1 = null;
    target.ivDelete2 = null;
  }
}
