/*
 * Binds the views of a ProfileFragment's inflated layout to that fragment's fields and sends
 * clicks on six of them to its onViewClicked. inject must run once the layout exists and before
 * any code reads those fields. For each id it asks the finder to look the view up in source, casts
 * it to the field's declared type and assigns it. reset later nulls the same fields. Four edit
 * buttons, tvAll and llDynamic all share one handler, so onViewClicked tells them apart only by
 * view id.
 */
package cn.net.ixdevia.marryme.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.ixdevia.marryme.R;

/**
 * 完成View与资源的绑定
 */
public class ProfileFragment$$ViewInjector<T extends cn.net.ixdevia.marryme.fragment.ProfileFragment>
        implements ButterKnife.Injector<T> {

    /**
     * Walks every id in a fixed order. The first id missing from source makes findRequiredView
     * throw, so the fields after it stay unassigned and no later listener is attached. target is
     * final because each anonymous listener captures it and calls back into that same fragment
     * instance when clicked.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A scratch reference reused for every lookup; only the fields on target keep the views.
        View view;
        // The description string is used only in the error raised when the id is absent. It names
        // both the field and the click method because this view serves both. castView then casts
        // to the field's type, TextView here, and reports the same field name if the cast fails.
        view = (View) finder.findRequiredView(source, R.id.tvEditSelf, "field 'tvEditSelf' and method 'onViewClicked'");
        target.tvEditSelf = finder.castView(view, R.id.tvEditSelf, "field 'tvEditSelf'");
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been released on the main thread, so a quick double tap starts only one
        // screen. doClick just forwards the clicked view, and onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Display-only views are looked up and cast but get no listener, so their description
        // names only the field.
        view = (View) finder.findRequiredView(source, R.id.tvSelefIntroduction, "field 'tvSelefIntroduction'");
        target.tvSelefIntroduction = finder.castView(view, R.id.tvSelefIntroduction, "field 'tvSelefIntroduction'");

        view = (View) finder.findRequiredView(source, R.id.tvEditPersonal, "field 'tvEditPersonal' and method 'onViewClicked'");
        target.tvEditPersonal = finder.castView(view, R.id.tvEditPersonal, "field 'tvEditPersonal'");
        // tvEditPersonal forwards the same way, and onViewClicked treats it exactly like
        // tvEditSelf.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tvDetailHeight, "field 'tvDetailHeight'");
        target.tvDetailHeight = finder.castView(view, R.id.tvDetailHeight, "field 'tvDetailHeight'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailWeight, "field 'tvDetailWeight'");
        target.tvDetailWeight = finder.castView(view, R.id.tvDetailWeight, "field 'tvDetailWeight'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailEducation, "field 'tvDetailEducation'");
        target.tvDetailEducation = finder.castView(view, R.id.tvDetailEducation, "field 'tvDetailEducation'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailIncome, "field 'tvDetailIncome'");
        target.tvDetailIncome = finder.castView(view, R.id.tvDetailIncome, "field 'tvDetailIncome'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailOccupation, "field 'tvDetailOccupation'");
        target.tvDetailOccupation = finder.castView(view, R.id.tvDetailOccupation, "field 'tvDetailOccupation'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMaritalStatus, "field 'tvDetailMaritalStatus'");
        target.tvDetailMaritalStatus = finder.castView(view, R.id.tvDetailMaritalStatus, "field 'tvDetailMaritalStatus'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailChild, "field 'tvDetailChild'");
        target.tvDetailChild = finder.castView(view, R.id.tvDetailChild, "field 'tvDetailChild'");

        view = (View) finder.findRequiredView(source, R.id.tvEditTag, "field 'tvEditTag' and method 'onViewClicked'");
        target.tvEditTag = finder.castView(view, R.id.tvEditTag, "field 'tvEditTag'");
        // tvEditTag is the third button that onViewClicked sends to the base-data editor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // castView returns whatever type the field declares, so this same call yields a
        // TagFlowLayout rather than a TextView.
        view = (View) finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'");
        target.tagLayout = finder.castView(view, R.id.tagLayout, "field 'tagLayout'");

        view = (View) finder.findRequiredView(source, R.id.tvEditStandards, "field 'tvEditStandards' and method 'onViewClicked'");
        target.tvEditStandards = finder.castView(view, R.id.tvEditStandards, "field 'tvEditStandards'");
        // tvEditStandards is the one edit button whose click goes to the standards editor instead
        // of the base-data one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchAge, "field 'tvDetailMatchAge'");
        target.tvDetailMatchAge = finder.castView(view, R.id.tvDetailMatchAge, "field 'tvDetailMatchAge'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchHeight, "field 'tvDetailMatchHeight'");
        target.tvDetailMatchHeight = finder.castView(view, R.id.tvDetailMatchHeight, "field 'tvDetailMatchHeight'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchWeight, "field 'tvDetailMatchWeight'");
        target.tvDetailMatchWeight = finder.castView(view, R.id.tvDetailMatchWeight, "field 'tvDetailMatchWeight'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchEducation, "field 'tvDetailMatchEducation'");
        target.tvDetailMatchEducation = finder.castView(view, R.id.tvDetailMatchEducation, "field 'tvDetailMatchEducation'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchIncome, "field 'tvDetailMatchIncome'");
        target.tvDetailMatchIncome = finder.castView(view, R.id.tvDetailMatchIncome, "field 'tvDetailMatchIncome'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchMarriageStatus, "field 'tvDetailMatchMarriageStatus'");
        target.tvDetailMatchMarriageStatus = finder.castView(view, R.id.tvDetailMatchMarriageStatus, "field 'tvDetailMatchMarriageStatus'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchChildren, "field 'tvDetailMatchChildren'");
        target.tvDetailMatchChildren = finder.castView(view, R.id.tvDetailMatchChildren, "field 'tvDetailMatchChildren'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailHouse, "field 'tvDetailHouse'");
        target.tvDetailHouse = finder.castView(view, R.id.tvDetailHouse, "field 'tvDetailHouse'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailCigtarette, "field 'tvDetailCigtarette'");
        target.tvDetailCigtarette = finder.castView(view, R.id.tvDetailCigtarette, "field 'tvDetailCigtarette'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailDrink, "field 'tvDetailDrink'");
        target.tvDetailDrink = finder.castView(view, R.id.tvDetailDrink, "field 'tvDetailDrink'");

        view = (View) finder.findRequiredView(source, R.id.tvDetailMatchHouse, "field 'tvDetailMatchHouse'");
        target.tvDetailMatchHouse = finder.castView(view, R.id.tvDetailMatchHouse, "field 'tvDetailMatchHouse'");

        view = (View) finder.findRequiredView(source, R.id.tvNationality, "field 'tvNationality'");
        target.tvNationality = finder.castView(view, R.id.tvNationality, "field 'tvNationality'");

        view = (View) finder.findRequiredView(source, R.id.tvCountryNow, "field 'tvCountryNow'");
        target.tvCountryNow = finder.castView(view, R.id.tvCountryNow, "field 'tvCountryNow'");

        view = (View) finder.findRequiredView(source, R.id.tvVisa, "field 'tvVisa'");
        target.tvVisa = finder.castView(view, R.id.tvVisa, "field 'tvVisa'");

        view = (View) finder.findRequiredView(source, R.id.tvReligion, "field 'tvReligion'");
        target.tvReligion = finder.castView(view, R.id.tvReligion, "field 'tvReligion'");

        view = (View) finder.findRequiredView(source, R.id.tvLanguages, "field 'tvLanguages'");
        target.tvLanguages = finder.castView(view, R.id.tvLanguages, "field 'tvLanguages'");

        view = (View) finder.findRequiredView(source, R.id.tvMatchCountryNow, "field 'tvMatchCountryNow'");
        target.tvMatchCountryNow = finder.castView(view, R.id.tvMatchCountryNow, "field 'tvMatchCountryNow'");

        view = (View) finder.findRequiredView(source, R.id.tvMatchVisa, "field 'tvMatchVisa'");
        target.tvMatchVisa = finder.castView(view, R.id.tvMatchVisa, "field 'tvMatchVisa'");

        view = (View) finder.findRequiredView(source, R.id.tvConstellation, "field 'tvConstellation'");
        target.tvConstellation = finder.castView(view, R.id.tvConstellation, "field 'tvConstellation'");

        view = (View) finder.findRequiredView(source, R.id.tvZodiacs, "field 'tvZodiacs'");
        target.tvZodiacs = finder.castView(view, R.id.tvZodiacs, "field 'tvZodiacs'");

        // Both containers are bound as LinearLayouts so the fragment can show or hide the
        // constellation and zodiac rows as whole blocks.
        view = (View) finder.findRequiredView(source, R.id.llConstellation, "field 'llConstellation'");
        target.llConstellation = finder.castView(view, R.id.llConstellation, "field 'llConstellation'");

        view = (View) finder.findRequiredView(source, R.id.llZodiacs, "field 'llZodiacs'");
        target.llZodiacs = finder.castView(view, R.id.llZodiacs, "field 'llZodiacs'");

        // squareView is declared as a plain View, so no cast is needed and the found view is
        // assigned directly.
        view = (View) finder.findRequiredView(source, R.id.squareView, "field 'squareView'");
        target.squareView = view;

        view = (View) finder.findRequiredView(source, R.id.tvSquareContent, "field 'tvSquareContent'");
        target.tvSquareContent = finder.castView(view, R.id.tvSquareContent, "field 'tvSquareContent'");

        view = (View) finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
        // onViewClicked builds the tvAll request from the viewed user's id and name.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // ivSquareImg is the ImageView that the fragment passes to the image loader for the square
        // picture.
        view = (View) finder.findRequiredView(source, R.id.ivSquareImg, "field 'ivSquareImg'");
        target.ivSquareImg = finder.castView(view, R.id.ivSquareImg, "field 'ivSquareImg'");

        // llDynamic has no field on the fragment. It is looked up only to attach the click
        // listener, which is why reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.llDynamic, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls every field that inject assigned, so the fragment stops holding references to the
     * views. The click listeners stay attached to the views themselves, and nothing here removes
     * them.
     */
    @Override
    public void reset(T target) {
        target.tvEditSelf = null;
        target.tvSelefIntroduction = null;
        target.tvEditPersonal = null;
        target.tvDetailHeight = null;
        target.tvDetailWeight = null;
        target.tvDetailEducation = null;
        target.tvDetailIncome = null;
        target.tvDetailOccupation = null;
        target.tvDetailMaritalStatus = null;
        target.tvDetailChild = null;
        target.tvEditTag = null;
        target.tagLayout = null;
        target.tvEditStandards = null;
        target.tvDetailMatchAge = null;
        target.tvDetailMatchHeight = null;
        target.tvDetailMatchWeight = null;
        target.tvDetailMatchEducation = null;
        target.tvDetailMatchIncome = null;
        target.tvDetailMatchMarriageStatus = null;
        target.tvDetailMatchChildren = null;
        target.tvDetailHouse = null;
        target.tvDetailCigtarette = null;
        target.tvDetailDrink = null;
        target.tvDetailMatchHouse = null;
        target.tvNationality = null;
        target.tvCountryNow = null;
        target.tvVisa = null;
        target.tvReligion = null;
        target.tvLanguages = null;
        target.tvMatchCountryNow = null;
        target.tvMatchVisa = null;
        target.tvConstellation = null;
        target.tvZodiacs = null;
        target.llConstellation = null;
        target.llZodiacs = null;
        target.squareView = null;
        target.tvSquareContent = null;
        target.tvAll = null;
        target.ivSquareImg = null;
    }
}
