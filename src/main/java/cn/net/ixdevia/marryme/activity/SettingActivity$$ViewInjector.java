/*
 * Binds SettingActivity's view fields and click handlers to views looked up by id in a source,
 * using ButterKnife's Finder. inject finds each required id, casts it to the field's type and
 * stores it on the target. For clickable ids it also attaches a debounced listener that passes the
 * clicked view to target.onViewClicked, which then switches on the view id. Nine fields are
 * assigned. Four of those views plus ten views with no field get listeners, so fourteen ids reach
 * the one handler. reset later nulls the nine fields but leaves the listeners on the views.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run once the layout holding every id below is in place. findRequiredView fails with the
   * quoted description when an id is absent, and castView fails when the view is not of the
   * field's type. The layout ids and the field types therefore have to stay in step with this
   * list.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // These five TextViews are only stored, with no listener; the activity fills their text in
    // initBody.
    target.tvLink = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvLink, "field 'tvLink'"), R.id.tvLink, "field 'tvLink'");
    target.tvCache = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvCache, "field 'tvCache'"), R.id.tvCache, "field 'tvCache'");
    target.tvVersion = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'"), R.id.tvVersion, "field 'tvVersion'");
    target.tvAccountId = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvAccountId, "field 'tvAccountId'"), R.id.tvAccountId, "field 'tvAccountId'");
    target.tvMobile = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'"), R.id.tvMobile, "field 'tvMobile'");
    // One local is reused for every id that gets a listener, both those that also fill a field and
    // those that only take clicks.
    View view;
    view = (android.view.View) finder.findRequiredView(source, R.id.rbCloseYes, "field 'rbCloseYes' and method 'onViewClicked'");
    target.rbCloseYes = finder.castView(view, R.id.rbCloseYes, "field 'rbCloseYes'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. A second tap on any of these views before that post runs is
    // dropped rather than handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Every listener forwards in the same way, and the activity tells sources apart only by
        // view.getId(). An id added here therefore also needs a case in onViewClicked, or it falls
        // to the default and does nothing.
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.rbCloseNo, "field 'rbCloseNo' and method 'onViewClicked'");
    target.rbCloseNo = finder.castView(view, R.id.rbCloseNo, "field 'rbCloseNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.rbShieldYes, "field 'rbShieldYes' and method 'onViewClicked'");
    target.rbShieldYes = finder.castView(view, R.id.rbShieldYes, "field 'rbShieldYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.rbShieldCloseNo, "field 'rbShieldCloseNo' and method 'onViewClicked'");
    target.rbShieldCloseNo = finder.castView(view, R.id.rbShieldCloseNo, "field 'rbShieldCloseNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound for clicks only; the activity keeps no field for them.
    view = (android.view.View) finder.findRequiredView(source, R.id.tvCopy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llCache, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llFeedback, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llPrivacyPolicy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llBlackList, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llDeleAccount, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llShield, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llUserAgreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.llOpenMessage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the nine fields so the target no longer holds the views. The listeners set in inject are
   * not removed, and any read of these fields after reset sees null.
   */
  @Override public void reset(T target) {
    target.tvLink = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.tvAccountId = null;
    target.tvMobile = null;
    target.rbCloseYes = null;
    target.rbCloseNo = null;
    target.rbShieldYes = null;
    target.rbShieldCloseNo = null;
  }
}
