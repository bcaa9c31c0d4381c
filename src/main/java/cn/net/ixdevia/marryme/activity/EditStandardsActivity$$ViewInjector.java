/*
 * Binds the views of EditStandardsActivity's layout to its fields and wires up click handling
 * through ButterKnife's Injector contract. inject looks up each required view by id in the source
 * and casts it into the matching target field. It also attaches debounced click listeners, and
 * every one of them forwards to target.onViewClicked, which then switches on the view id. reset
 * sets each field assigned in inject back to null so the target no longer holds those views. The
 * click listeners set on the views stay attached after reset.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;

/**
 * The type bound lets inject write the package-private view fields of EditStandardsActivity, or of
 * any subclass, directly and with no reflection.
 */
public class EditStandardsActivity$$ViewInjector<T extends EditStandardsActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from the source layout, and the third argument
   * only names the field or method in that failure's message. So every id used here must exist in
   * the layout the activity inflates, or injection stops at the first missing one.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field binding takes two steps: find the view, then cast it to the declared field type.
    // A view whose class does not fit the field type fails at the cast.
    view = finder.findRequiredView(source, R.id.tvMatchAge, "field 'tvMatchAge'");
    target.tvMatchAge = finder.castView(view, R.id.tvMatchAge, "field 'tvMatchAge'");
    view = finder.findRequiredView(source, R.id.tvMatchTall, "field 'tvMatchTall'");
    target.tvMatchTall = finder.castView(view, R.id.tvMatchTall, "field 'tvMatchTall'");
    view = finder.findRequiredView(source, R.id.tvMatchWeight, "field 'tvMatchWeight'");
    target.tvMatchWeight = finder.castView(view, R.id.tvMatchWeight, "field 'tvMatchWeight'");
    view = finder.findRequiredView(source, R.id.tvMatchIncome, "field 'tvMatchIncome'");
    target.tvMatchIncome = finder.castView(view, R.id.tvMatchIncome, "field 'tvMatchIncome'");
    view = finder.findRequiredView(source, R.id.tvMatchHouse, "field 'tvMatchHouse'");
    target.tvMatchHouse = finder.castView(view, R.id.tvMatchHouse, "field 'tvMatchHouse'");
    view = finder.findRequiredView(source, R.id.tvMatchQualification, "field 'tvMatchQualification'");
    target.tvMatchQualification = finder.castView(view, R.id.tvMatchQualification, "field 'tvMatchQualification'");
    view = finder.findRequiredView(source, R.id.tvMatchMarriageStatus, "field 'tvMatchMarriageStatus'");
    target.tvMatchMarriageStatus = finder.castView(view, R.id.tvMatchMarriageStatus, "field 'tvMatchMarriageStatus'");
    view = finder.findRequiredView(source, R.id.tvMatchVisa, "field 'tvMatchVisa'");
    target.tvMatchVisa = finder.castView(view, R.id.tvMatchVisa, "field 'tvMatchVisa'");
    view = finder.findRequiredView(source, R.id.tvMatchRegion, "field 'tvMatchRegion'");
    target.tvMatchRegion = finder.castView(view, R.id.tvMatchRegion, "field 'tvMatchRegion'");
    view = finder.findRequiredView(source, R.id.tvMatchChild, "field 'tvMatchChild'");
    target.tvMatchChild = finder.castView(view, R.id.tvMatchChild, "field 'tvMatchChild'");
    // tvNext is the only view that is both stored in a field and given a listener, so its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    // DebouncingOnClickListener drops a click that comes in while an earlier debounced click is
    // still being handled. A quick double tap on tvNext therefore does not call onViewClicked
    // twice in a row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The three range seek bars get field bindings only. Their change listeners are attached later
    // by the activity itself, in iniSeekbar, after their values are loaded.
    view = finder.findRequiredView(source, R.id.ageSeekBar, "field 'ageSeekBar'");
    target.ageSeekBar = finder.castView(view, R.id.ageSeekBar, "field 'ageSeekBar'");
    view = finder.findRequiredView(source, R.id.tallSeekBar, "field 'tallSeekBar'");
    target.tallSeekBar = finder.castView(view, R.id.tallSeekBar, "field 'tallSeekBar'");
    view = finder.findRequiredView(source, R.id.weightSeekBar, "field 'weightSeekBar'");
    target.weightSeekBar = finder.castView(view, R.id.weightSeekBar, "field 'weightSeekBar'");
    // The seven row containers from here on are bound for clicks only and keep no field. Each
    // listener forwards the clicked view to onViewClicked, whose switch on the id opens the
    // matching picker dialog.
    view = finder.findRequiredView(source, R.id.llIncome, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llHouse, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llQualification, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llMarriageStatus, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llChildStatus, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llMatchRegion, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llMatchVisa, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the fourteen fields assigned in inject. The row containers never had fields, so nothing
   * is cleared for them, and no listener is removed.
   */
  @Override public void reset(T target) {
    target.tvMatchAge = null;
    target.tvMatchTall = null;
    target.tvMatchWeight = null;
    target.tvMatchIncome = null;
    target.tvMatchHouse = null;
    target.tvMatchQualification = null;
    target.tvMatchMarriageStatus = null;
    target.tvMatchVisa = null;
    target.tvMatchRegion = null;
    target.tvMatchChild = null;
    target.tvNext = null;
    target.ageSeekBar = null;
    target.tallSeekBar = null;
    target.weightSeekBar = null;
  }
}
