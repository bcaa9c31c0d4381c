/*
 * Connects the edit-profile layout to EditBaseDataActivity through ButterKnife. inject looks up
 * each view by resource id inside source, casts it to the type of the matching target field and
 * stores it. For clickable ids it also attaches a listener that forwards to target.onViewClicked.
 * Every listener calls that same method, so the activity tells clicks apart by view id. inject has
 * to run once the layout exists and before any field is read; reset drops the stored references
 * again when the views are discarded.
 */
package cn.net.ixdevia.marryme.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

/**
 * Typed on EditBaseDataActivity so that subclasses reuse it. It writes the activity's fields
 * directly, so those fields have to stay visible within the package rather than private.
 */
public class EditBaseDataActivity$$ViewInjector<T extends EditBaseDataActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error built from the description string
   * when source lacks the id. A layout without any one of these ids therefore stops injection
   * instead of leaving a null field. The one local view is reused for every lookup, so each
   * listener is attached right after its own lookup and before view is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvNext is both stored and clickable; its click starts the validation and save path in
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run. A quick double tap therefore reaches onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivHead and tvTall are only stored. Taps for height are bound on the llTall row further down,
    // not on the label.
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvTall, "field 'tvTall'");
    target.tvTall = finder.castView(view, R.id.tvTall, "field 'tvTall'");
    // The weight label itself is clickable; onViewClicked matches it with case R.id.tvWeight and
    // opens the weight dialog.
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Income is likewise clicked on the label and handled by case R.id.tvIncome.
    view = finder.findRequiredView(source, R.id.tvIncome, "field 'tvIncome' and method 'onViewClicked'");
    target.tvIncome = finder.castView(view, R.id.tvIncome, "field 'tvIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOccupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tvOccupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.tvHouse, "field 'tvHouse'");
    target.tvHouse = finder.castView(view, R.id.tvHouse, "field 'tvHouse'");
    view = finder.findRequiredView(source, R.id.tvQualification, "field 'tvQualification'");
    target.tvQualification = finder.castView(view, R.id.tvQualification, "field 'tvQualification'");
    view = finder.findRequiredView(source, R.id.tvMaritalStatus, "field 'tvMaritalStatus'");
    target.tvMaritalStatus = finder.castView(view, R.id.tvMaritalStatus, "field 'tvMaritalStatus'");
    view = finder.findRequiredView(source, R.id.tvChildStatus, "field 'tvChildStatus'");
    target.tvChildStatus = finder.castView(view, R.id.tvChildStatus, "field 'tvChildStatus'");
    view = finder.findRequiredView(source, R.id.tvCigarette, "field 'tvCigarette'");
    target.tvCigarette = finder.castView(view, R.id.tvCigarette, "field 'tvCigarette'");
    view = finder.findRequiredView(source, R.id.tvDrinkStatus, "field 'tvDrinkStatus'");
    target.tvDrinkStatus = finder.castView(view, R.id.tvDrinkStatus, "field 'tvDrinkStatus'");
    view = finder.findRequiredView(source, R.id.tvReligion, "field 'tvReligion'");
    target.tvReligion = finder.castView(view, R.id.tvReligion, "field 'tvReligion'");
    view = finder.findRequiredView(source, R.id.tvLanguages, "field 'tvLanguages'");
    target.tvLanguages = finder.castView(view, R.id.tvLanguages, "field 'tvLanguages'");
    view = finder.findRequiredView(source, R.id.tvVisa, "field 'tvVisa'");
    target.tvVisa = finder.castView(view, R.id.tvVisa, "field 'tvVisa'");
    view = finder.findRequiredView(source, R.id.tvNationality, "field 'tvNationality'");
    target.tvNationality = finder.castView(view, R.id.tvNationality, "field 'tvNationality'");
    view = finder.findRequiredView(source, R.id.tvSignature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tvSignature, "field 'tvSignature'");
    // cbWeight gets no listener of its own; its checked state is flipped through the
    // llWeightSecret row bound at the end.
    view = finder.findRequiredView(source, R.id.cbWeight, "field 'cbWeight'");
    target.cbWeight = finder.castView(view, R.id.cbWeight, "field 'cbWeight'");
    view = finder.findRequiredView(source, R.id.tvTags, "field 'tvTags'");
    target.tvTags = finder.castView(view, R.id.tvTags, "field 'tvTags'");
    view = finder.findRequiredView(source, R.id.tvCountryNow, "field 'tvCountryNow'");
    target.tvCountryNow = finder.castView(view, R.id.tvCountryNow, "field 'tvCountryNow'");
    // From here on, the ids have no field on the activity; they are looked up only to receive the
    // shared click listener.
    view = finder.findRequiredView(source, R.id.ivChangePhoto, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTall, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llOccupation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llHouse, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llQualification, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMarriageStatus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llChildStatus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCigaretteStatus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llDrinkStatus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSignature, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llReligion, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLanguage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llNationality, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llVisa, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTags, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCountryNow, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping anywhere on this row toggles cbWeight, so the whole row acts as the checkbox's touch
    // area.
    view = finder.findRequiredView(source, R.id.llWeightSecret, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field that inject assigned back to null, so the activity no longer holds the views.
   * The click listeners stay attached to the views themselves, and the rows that were never stored
   * are not touched.
   */
  @Override public void reset(T target) {
    target.tvNext = null;
    target.ivHead = null;
    target.tvTall = null;
    target.tvWeight = null;
    target.tvIncome = null;
    target.tvOccupation = null;
    target.tvHouse = null;
    target.tvQualification = null;
    target.tvMaritalStatus = null;
    target.tvChildStatus = null;
    target.tvCigarette = null;
    target.tvDrinkStatus = null;
    target.tvReligion = null;
    target.tvLanguages = null;
    target.tvVisa = null;
    target.tvNationality = null;
    target.tvSignature = null;
    target.cbWeight = null;
    target.tvTags = null;
    target.tvCountryNow = null;
  }
}
