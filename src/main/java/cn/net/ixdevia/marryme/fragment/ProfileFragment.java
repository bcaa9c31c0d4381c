/*
 * Shows a dating profile in one of two modes: another user's profile read from a UserData, or the
 * user's own profile read from a DatingUser, with the edit buttons hidden or shown to match.
 * initViews inflates the layout, binds fields through ButterKnife.inject and runs initData. It
 * then hands the root view to an optional pager and notifies an optional listener. initData uses
 * whichever source was set before initViews, preferring userData. Own-profile rows are written by
 * setDatingUser(user, true) and by onActivityResult once an editor returns OK. Income rows pick a
 * getter by the numeric zone, and empty values fall back to '/' or a placeholder string.
 */
package cn.net.ixdevia.marryme.fragment;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.activity.EditBaseDataActivity;
import cn.net.ixdevia.marryme.activity.EditStandardsActivity;
import cn.net.ixdevia.marryme.activity.MoreDynamicActivity;
import cn.net.ixdevia.marryme.adaper.DetailTagAdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.UserData;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.WrapContentHeightViewPager;
import cn.net.ixdevia.marryme.view.flowlayout.TagFlowLayout;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.GlideHelper;

public class ProfileFragment extends BaseFragment {


    /**
     * These package-private view fields are written by the matching ViewInjector during inject and
     * nulled by its reset. They stay null until initViews has run.
     */
    TextView tvEditSelf;
    TextView tvSelefIntroduction;
    TextView tvEditPersonal;
    TextView tvDetailHeight;
    TextView tvDetailWeight;
    TextView tvDetailEducation;
    TextView tvDetailIncome;
    TextView tvDetailOccupation;
    TextView tvDetailMaritalStatus;
    TextView tvDetailChild;
    TextView tvEditTag;
    TagFlowLayout tagLayout;
    TextView tvEditStandards;
    TextView tvDetailMatchAge;
    TextView tvDetailMatchHeight;
    TextView tvDetailMatchWeight;
    TextView tvDetailMatchEducation;
    TextView tvDetailMatchIncome;
    TextView tvDetailMatchMarriageStatus;
    TextView tvDetailMatchChildren;
    TextView tvDetailHouse;
    TextView tvDetailCigtarette;
    TextView tvDetailDrink;
    TextView tvDetailMatchHouse;
    TextView tvNationality;
    TextView tvCountryNow;
    TextView tvVisa;
    TextView tvReligion;
    TextView tvLanguages;
    TextView tvMatchCountryNow;
    TextView tvMatchVisa;
    TextView tvConstellation;
    TextView tvZodiacs;
    LinearLayout llConstellation;
    LinearLayout llZodiacs;
    View squareView;
    TextView tvSquareContent;
    TextView tvAll;
    ImageView ivSquareImg;
    /**
     * Turned true near the end of initViews. initMyData touches the views only when it is true, so
     * earlier calls leave the views alone.
     */
    private boolean isInitView;
    /**
     * This list is handed to DetailTagAdapter, so the adapter and this fragment hold the same
     * list. addTags clears it and refills it.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * The profile being viewed. When it is non-null it wins over datingUser in initData and puts
     * the fragment in read-only mode.
     */
    private UserData userData;
    /**
     * Source for the own-profile mode; each of its getters takes the current activity.
     * onActivityResult replaces it with DatingUser.getInstance().
     */
    private DatingUser datingUser;
    /**
     * Optional; called once per initViews, after isInitView is set.
     */
    private OnInitViewListener onInitViewListener;

    public void setOnInitViewListener(OnInitViewListener onInitViewListener) {
        this.onInitViewListener = onInitViewListener;
    }

    /**
     * Order matters here. Fields must be bound before initData writes to them, and isInitView is
     * raised only after initData returns, just before the listener fires.
     */
    @Override
    public View initViews() {

        View view = View.inflate(getActivity(), R.layout.fragment_profile_layout, null);
        ButterKnife.inject(this, view);
        initData();
        // A pager set through setViewPager before this call receives the root view as the object
        // for position 0. A pager set afterwards is not given it.
        if (viewPager != null)
            viewPager.setObjectForPosition(view, 0);
        isInitView = true;
        if (onInitViewListener != null)
            onInitViewListener.onInitViewSuccess();
        return view;
    }

    /**
     * Optional; only initViews reads it.
     */
    private WrapContentHeightViewPager viewPager;

    public void setViewPager(WrapContentHeightViewPager pager) {
        viewPager = pager;
    }

    private void initData() {
        // Empties tags before either mode fills them. addTags clears the list again on its own.
        tags.clear();
        if (userData != null) {
            // initOtherData shows the tags through addTags.
            initOtherData();
        } else if (datingUser != null) {
            // initMyData checks isInitView, which initViews sets only after initData returns. So
            // during initViews this call leaves the views as inflated, and setDatingUser(user,
            // true) fills them once isInitView is true.
            initMyData();
        }
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Only stores the source and leaves the views as they are.
     */
    void setDatingUser(DatingUser datingUser) {
        this.datingUser = datingUser;
    }

    /**
     * With isInitUI true, this refreshes every own-profile row at once, but only after initViews
     * has completed. Before that, only the field is stored.
     */
    void setDatingUser(DatingUser datingUser, boolean isInitUI) {
        this.datingUser = datingUser;
        if (isInitUI) {
            initMyData();
        }
    }

    /**
     * Shows the four edit buttons, then fills the personal rows and the match-standard rows. Any
     * exception from the getters or views is printed and swallowed. A failure part way leaves the
     * later rows holding their previous text.
     */
    private void initMyData() {
        try {
            if (isInitView) {
                tvEditSelf.setVisibility(View.VISIBLE);
                tvEditPersonal.setVisibility(View.VISIBLE);
                tvEditTag.setVisibility(View.VISIBLE);
                tvEditStandards.setVisibility(View.VISIBLE);
                setPersonData();
                setStandards();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders userData read-only: it hides the edit buttons, then writes each row straight from
     * the UserData getters. It needs userData non-null and the views bound, and it does not check
     * isInitView.
     */
    private void initOtherData() {
        tvEditPersonal.setVisibility(View.GONE);
        tvEditSelf.setVisibility(View.GONE);
        tvEditStandards.setVisibility(View.GONE);
        tvEditTag.setVisibility(View.GONE);
        // The square section is hidden only when both the image path and the comment are empty. If
        // either one is present the section shows, and the empty one is still passed on.
        if (TextUtils.isEmpty(userData.getDating_image_path()) && TextUtils.isEmpty(userData.getDating_comment())) {
            squareView.setVisibility(View.GONE);
        } else {
            squareView.setVisibility(View.VISIBLE);
            tvSquareContent.setText(userData.getDating_comment());
            GlideHelper.getInstance().LoadNormalHalfPathImag(getActivity(), userData.getDating_image_path(), ivSquareImg, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        }

        // A height of 0 or less counts as unknown: 175 shows '175 cm', while 0 shows '/'.
        if (userData.getTall() > 0) {
            tvDetailHeight.setText(userData.getTall() + " cm");
        } else {
            tvDetailHeight.setText("/");
        }
        // The secret flag wins over any stored weight, so a weight of 60 with the flag set still
        // shows the secret text.
        if (userData.isWeight_secret()) {
            tvDetailWeight.setText(getString(R.string.edit_secret));
        } else if (userData.getWeight() > 0) {
            tvDetailWeight.setText(userData.getWeight() + " kg");
        } else {
            tvDetailWeight.setText("/");
        }
        if (TextUtils.isEmpty(userData.getSignature())) {
            tvSelefIntroduction.setText(getString(R.string.dialog_signature_default));
        } else {
            tvSelefIntroduction.setText(userData.getSignature());
        }

        // zone holds the international dialling code of the user's country
        int countryCode = 0;
        // Integer.parseInt throws NumberFormatException for a null string as well as for
        // non-digits, so this one catch covers both.
        try {
            countryCode = Integer.parseInt(userData.getZone());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A null or non-numeric zone leaves countryCode at 0, which matches no code below. Each
        // listed code picks the income getter with the matching suffix, and 64
        // uses the unsuffixed one. Any other code leaves tvDetailMatchIncome untouched.
        if (countryCode == 61) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name_au(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        } else if (countryCode == 86) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name_cn(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        } else if (countryCode == 64) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        } else if (countryCode == 65) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name_sg(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        } else if (countryCode == 81) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name_jp(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        } else if (countryCode == 82) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name_kr(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        } else if (countryCode == 60) {
            DatingUtil.setIncomeIncome(userData.getMatch_annual_income_name_ma(), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
        }

        // The own-income row passes an empty fallback, whereas the match-income row above passes
        // the edit_na text.
        if (countryCode == 61) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name_au(), "", tvDetailIncome, (BaseActivity) getActivity());
        } else if (countryCode == 64) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name(), "", tvDetailIncome, (BaseActivity) getActivity());
        } else if (countryCode == 86) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name_cn(), "", tvDetailIncome, (BaseActivity) getActivity());
        } else if (countryCode == 60) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name_ma(), "", tvDetailIncome, (BaseActivity) getActivity());
        } else if (countryCode == 82) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name_kr(), "", tvDetailIncome, (BaseActivity) getActivity());
        } else if (countryCode == 81) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name_jp(), "", tvDetailIncome, (BaseActivity) getActivity());
        } else if (countryCode == 65) {
            DatingUtil.setIncomeIncome(userData.getAnnual_income_name_sg(), "", tvDetailIncome, (BaseActivity) getActivity());
        }


        // setBaseValue writes each name as is, or '/' when it is empty or the fragment has no
        // activity.
        setBaseValue(userData.getPosition(), tvDetailOccupation);
        setBaseValue(userData.getHouse_own_name(), tvDetailHouse);
        setBaseValue(userData.getQualification_name(), tvDetailEducation);
        setBaseValue(userData.getMarriage_status_name(), tvDetailMaritalStatus);
        setBaseValue(userData.getChild_status_name(), tvDetailChild);
        setBaseValue(userData.getCigarette_status_name(), tvDetailCigtarette);
        setBaseValue(userData.getDrink_status_name(), tvDetailDrink);
        setBaseValue(userData.getConstellation(), tvConstellation);
        setBaseValue(userData.getChinese_zodiacs(), tvZodiacs);
        // The constellation and zodiac rows are shown only in this mode; setPersonData hides them.
        setConstellationVisibility(View.VISIBLE);
        // Nationality has three outcomes: the name when present; the edit_other text when the name
        // is empty but basic info is marked complete; otherwise '/'.
        if (!TextUtils.isEmpty(userData.getNationality_name()) && getActivity() != null) {
            tvNationality.setText(userData.getNationality_name());
        } else if (userData.isBasic_info_completed()) {
            tvNationality.setText(getString(R.string.edit_other));
        } else {
            tvNationality.setText("/");
        }
        setBaseValue(userData.getRegion_name(), tvCountryNow);
        setBaseValue(userData.getReligion_name(), tvReligion);
        // Languages go through DatingUtil.setTranslateValue with an empty fallback instead of
        // through setBaseValue.
        DatingUtil.setTranslateValue(userData.getSpeaking_language_name(), "", tvLanguages, (BaseActivity) getActivity());
        setBaseValue(userData.getVisa_name(), tvVisa);
        // Tags arrive as one comma-separated string.
        addTags(userData.getTag_names());
        // An upper age bound equal to 40 gets a trailing '+'. For example, bounds 25 and 40 give
        // '25-40+', while 25 and 35 give '25-35'.
        if (userData.getMatch_age_to() == 40) {
            tvDetailMatchAge.setText(userData.getMatch_age_from() + "-" + userData.getMatch_age_to() + "+");
        } else {
            tvDetailMatchAge.setText(userData.getMatch_age_from() + "-" + userData.getMatch_age_to());
        }
        // The four branches cover every combination of whether each bound equals its default, so
        // exactly one runs. '<' is prefixed when the lower bound is the default, and '+' is
        // appended when the upper bound is. Bounds 160 and 180 that match neither default give
        // '160-180cm'.
        if (userData.getMatch_tall_from() == MyConstant.FilterDefaultData.defaultTallFrom && userData.getMatch_tall_to() != MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText("<" + userData.getMatch_tall_from() + "-" + userData.getMatch_tall_to() + "cm");
        } else if (userData.getMatch_tall_from() != MyConstant.FilterDefaultData.defaultTallFrom && userData.getMatch_tall_to() == MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText(userData.getMatch_tall_from() + "-" + userData.getMatch_tall_to() + "cm+");
        } else if (userData.getMatch_tall_from() == MyConstant.FilterDefaultData.defaultTallFrom && userData.getMatch_tall_to() == MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText("<" + userData.getMatch_tall_from() + "-" + userData.getMatch_tall_to() + "cm+");
        } else if (userData.getMatch_tall_from() != MyConstant.FilterDefaultData.defaultTallFrom && userData.getMatch_tall_to() != MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText(userData.getMatch_tall_from() + "-" + userData.getMatch_tall_to() + "cm");
        }
        // Weight follows the same four-way rule, using the weight defaults and a 'kg' unit.
        if (userData.getMatch_weight_from() == MyConstant.FilterDefaultData.defaultWeightFrom && userData.getMatch_weight_to() != MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText("<" + userData.getMatch_weight_from() + "-" + userData.getMatch_weight_to() + "kg");
        } else if (userData.getMatch_weight_from() != MyConstant.FilterDefaultData.defaultWeightFrom && userData.getMatch_weight_to() == MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText(userData.getMatch_weight_from() + "-" + userData.getMatch_weight_to() + "kg+");
        } else if (userData.getMatch_weight_from() == MyConstant.FilterDefaultData.defaultWeightFrom && userData.getMatch_weight_to() == MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText("<" + userData.getMatch_weight_from() + "-" + userData.getMatch_weight_to() + "kg+");
        } else if (userData.getMatch_weight_from() != MyConstant.FilterDefaultData.defaultWeightFrom && userData.getMatch_weight_to() != MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText(userData.getMatch_weight_from() + "-" + userData.getMatch_weight_to() + "kg");
        }
        // Match-preference rows with no value show the edit_na text passed as the fallback.
        DatingUtil.setTranslateValue(userData.getMatch_house_own_name(), getString(R.string.edit_na), tvDetailMatchHouse, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(userData.getMatch_qualification_name(), getString(R.string.edit_na), tvDetailMatchEducation, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(userData.getMatch_marriage_status_name(), getString(R.string.edit_na), tvDetailMatchMarriageStatus, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(userData.getMatch_child_status_name(), getString(R.string.edit_na), tvDetailMatchChildren, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(userData.getMatch_country_visa_name(), getString(R.string.edit_na), tvMatchVisa, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(userData.getMatch_country_name(), getString(R.string.edit_na), tvMatchCountryNow, (BaseActivity) getActivity());
    }


    /**
     * Rebuilds tags from a comma-separated string and installs a new DetailTagAdapter on
     * tagLayout. A null or empty string only clears the list and sets no adapter.
     */
    private void addTags(String tag) {
        tags.clear();
        if (!TextUtils.isEmpty(tag)) {
            // split keeps spaces and drops trailing empty pieces, so 'a, b,' yields 'a' and ' b'.
            String[] strings = tag.split(",");
            tags.addAll(Arrays.asList(strings));
            DetailTagAdapter adapter = new DetailTagAdapter(getActivity(), tags, tagLayout);
            tagLayout.setAdapter(adapter);
        }
    }


    /**
     * Writes value, or '/' when value is null or empty or when the fragment is detached from its
     * activity.
     */
    private void setBaseValue(String value, TextView v) {
        if (!TextUtils.isEmpty(value) && getActivity() != null) {
            v.setText(value);
        } else {
            v.setText("/");
        }
    }

    /**
     * Request codes 1 and 2 are the ones onViewClicked passes to startActivityForResult for the
     * base-data and standards editors. Any other code, or any result other than OK, changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Replaces the stored datingUser with DatingUser.getInstance() before refreshing, so
            // the refresh does not depend on the object passed to setDatingUser.
            datingUser = DatingUser.getInstance();
            // Only the edited section is redrawn: 1 rewrites the personal rows and 2 the
            // match-standard rows.
            if (requestCode == 1) {
                setPersonData();
            } else if (requestCode == 2) {
                setStandards();
            }
        }
    }

    /**
     * Fills the match-standard rows from datingUser, using the same age, height and weight
     * formatting rules as initOtherData. It assumes datingUser and the views are non-null.
     */
    private void setStandards() {
        if (datingUser.getMatch_age_to(getActivity()) == 40) {
            tvDetailMatchAge.setText(datingUser.getMatch_age_from(getActivity()) + "-" + datingUser.getMatch_age_to(getActivity()) + "+");
        } else {
            tvDetailMatchAge.setText(datingUser.getMatch_age_from(getActivity()) + "-" + datingUser.getMatch_age_to(getActivity()));
        }
        if (datingUser.getMatch_tall_from(getActivity()) == MyConstant.FilterDefaultData.defaultTallFrom && datingUser.getMatch_tall_to(getActivity()) != MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText("<" + datingUser.getMatch_tall_from(getActivity()) + "-" + datingUser.getMatch_tall_to(getActivity()) + "cm");
        } else if (datingUser.getMatch_tall_from(getActivity()) != MyConstant.FilterDefaultData.defaultTallFrom && datingUser.getMatch_tall_to(getActivity()) == MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText(datingUser.getMatch_tall_from(getActivity()) + "-" + datingUser.getMatch_tall_to(getActivity()) + "cm+");
        } else if (datingUser.getMatch_tall_from(getActivity()) == MyConstant.FilterDefaultData.defaultTallFrom && datingUser.getMatch_tall_to(getActivity()) == MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText("<" + datingUser.getMatch_tall_from(getActivity()) + "-" + datingUser.getMatch_tall_to(getActivity()) + "cm+");
        } else if (datingUser.getMatch_tall_from(getActivity()) != MyConstant.FilterDefaultData.defaultTallFrom && datingUser.getMatch_tall_to(getActivity()) != MyConstant.FilterDefaultData.defaultTallTo) {
            tvDetailMatchHeight.setText(datingUser.getMatch_tall_from(getActivity()) + "-" + datingUser.getMatch_tall_to(getActivity()) + "cm");
        }
        if (datingUser.getMatch_weight_from(getActivity()) == MyConstant.FilterDefaultData.defaultWeightFrom && datingUser.getMatch_weight_to(getActivity()) != MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText("<" + datingUser.getMatch_weight_from(getActivity()) + "-" + datingUser.getMatch_weight_to(getActivity()) + "kg");
        } else if (datingUser.getMatch_weight_from(getActivity()) != MyConstant.FilterDefaultData.defaultWeightFrom && datingUser.getMatch_weight_to(getActivity()) == MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText(datingUser.getMatch_weight_from(getActivity()) + "-" + datingUser.getMatch_weight_to(getActivity()) + "kg+");
        } else if (datingUser.getMatch_weight_from(getActivity()) == MyConstant.FilterDefaultData.defaultWeightFrom && datingUser.getMatch_weight_to(getActivity()) == MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText("<" + datingUser.getMatch_weight_from(getActivity()) + "-" + datingUser.getMatch_weight_to(getActivity()) + "kg+");
        } else if (datingUser.getMatch_weight_from(getActivity()) != MyConstant.FilterDefaultData.defaultWeightFrom && datingUser.getMatch_weight_to(getActivity()) != MyConstant.FilterDefaultData.defaultWeightTo) {
            tvDetailMatchWeight.setText(datingUser.getMatch_weight_from(getActivity()) + "-" + datingUser.getMatch_weight_to(getActivity()) + "kg");
        }
        DatingUtil.setTranslateValue(datingUser.getMatch_house_own_name(getActivity()), getString(R.string.edit_na), tvDetailMatchHouse, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(datingUser.getMatch_qualification_name(getActivity()), getString(R.string.edit_na), tvDetailMatchEducation, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(datingUser.getMatch_marriage_status_name(getActivity()), getString(R.string.edit_na), tvDetailMatchMarriageStatus, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(datingUser.getMatch_child_status_name(getActivity()), getString(R.string.edit_na), tvDetailMatchChildren, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(datingUser.getMatch_country_name(getActivity()), getString(R.string.edit_na), tvMatchCountryNow, (BaseActivity) getActivity());
        DatingUtil.setTranslateValue(datingUser.getMatch_country_visa_name(getActivity()), getString(R.string.edit_na), tvMatchVisa, (BaseActivity) getActivity());
        // Unlike initOtherData, a bad zone throws into this catch, which prints the error and
        // leaves tvDetailMatchIncome unchanged. Because this block comes last, the rows above are
        // already filled by then.
        try {
            int countryCode = Integer.parseInt(datingUser.getZone(getActivity()));
            if (countryCode == 61) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name_au(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            } else if (countryCode == 86) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name_cn(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            } else if (countryCode == 64) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            } else if (countryCode == 60) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name_ma(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            } else if (countryCode == 82) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name_kr(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            } else if (countryCode == 81) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name_jp(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            } else if (countryCode == 65) {
                DatingUtil.setIncomeIncome(datingUser.getMatch_annual_income_name_sg(getActivity()), getString(R.string.edit_na), tvDetailMatchIncome, (BaseActivity) getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the own-profile personal rows from datingUser in the same way as initOtherData. It
     * hides the constellation rows and leaves the square section alone.
     */
    private void setPersonData() {
        if (TextUtils.isEmpty(datingUser.getSignature(getActivity()))) {
            tvSelefIntroduction.setText(getString(R.string.dialog_signature_default));
        } else {
            tvSelefIntroduction.setText(datingUser.getSignature(getActivity()));
        }
        if (datingUser.getTall(getActivity()) > 0) {
            tvDetailHeight.setText(datingUser.getTall(getActivity()) + " cm");
        } else {
            tvDetailHeight.setText("/");
        }
        if (datingUser.isWeight_secret(getActivity())) {
            tvDetailWeight.setText(getText(R.string.edit_secret));
        } else if (datingUser.getWeight(getActivity()) > 0) {
            tvDetailWeight.setText(datingUser.getWeight(getActivity()) + " kg");
        } else {
            tvDetailWeight.setText("/");
        }

        // Parsing the zone and choosing the income getter share one try. A null or non-numeric
        // zone therefore skips only the income row, and the rows after this block still run.
        try {
            int countryCode = Integer.parseInt(datingUser.getZone(getActivity()));

            if (countryCode == 61) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name_au(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            } else if (countryCode == 86) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name_cn(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            } else if (countryCode == 64) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            } else if (countryCode == 81) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name_jp(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            } else if (countryCode == 65) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name_sg(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            } else if (countryCode == 82) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name_kr(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            } else if (countryCode == 60) {
                DatingUtil.setIncomeIncome(datingUser.getAnnual_income_name_ma(getActivity()), "", tvDetailIncome, (BaseActivity) getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setBaseValue(datingUser.getPosition(getActivity()), tvDetailOccupation);
        setBaseValue(datingUser.getHouse_own_name(getActivity()), tvDetailHouse);
        setBaseValue(datingUser.getQualification_name(getActivity()), tvDetailEducation);
        setBaseValue(datingUser.getMarriage_status_name(getActivity()), tvDetailMaritalStatus);
        setBaseValue(datingUser.getChild_status_name(getActivity()), tvDetailChild);
        setBaseValue(datingUser.getCigarette_status_name(getActivity()), tvDetailCigtarette);
        setBaseValue(datingUser.getDrink_status_name(getActivity()), tvDetailDrink);
        setConstellationVisibility(View.GONE);

        // Same three-way nationality rule as in initOtherData.
        if (!TextUtils.isEmpty(datingUser.getNationality_name(getActivity())) && getActivity() != null) {
            tvNationality.setText(datingUser.getNationality_name(getActivity()));
        } else if (datingUser.isBasic_info_completed(getActivity())) {
            tvNationality.setText(getString(R.string.edit_other));
        } else {
            tvNationality.setText("/");
        }
        setBaseValue(datingUser.getRegion_name(getActivity()), tvCountryNow);
        setBaseValue(datingUser.getReligion_name(getActivity()), tvReligion);
        setBaseValue(datingUser.getVisa_name(getActivity()), tvVisa);
        // This call passes no fallback argument, unlike the other setTranslateValue calls.
        DatingUtil.setTranslateValue(datingUser.getSpeaking_language_name(getActivity()), tvLanguages, (BaseActivity) getActivity());
        addTags(datingUser.getTag_names(getActivity()));
    }

    /**
     * Sets both containers together so the constellation and zodiac rows always share one
     * visibility.
     */
    private void setConstellationVisibility(int visibility) {
        llConstellation.setVisibility(visibility);
        llZodiacs.setVisibility(visibility);
    }

    /**
     * The one handler for every clickable view the injector wires up, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The three base-data edit buttons share request code 1, which onActivityResult maps
            // to setPersonData.
            case R.id.tvEditSelf:
            case R.id.tvEditPersonal:
            case R.id.tvEditTag:
                startActivityForResult(new Intent(getActivity(), EditBaseDataActivity.class), 1);
                break;
            // Request code 2 leads to setStandards when the editor returns OK.
            case R.id.tvEditStandards:
                startActivityForResult(new Intent(getActivity(), EditStandardsActivity.class), 2);
                break;
            // Reads userData, so this branch expects the read-only mode where userData is set.
            case R.id.tvAll:
                Intent intentFri = new Intent(getActivity(), MoreDynamicActivity.class);
                intentFri.putExtra("user_id", userData.getUser_id());
                intentFri.putExtra("user_name", userData.getUser_name());
                startActivity(intentFri);
                break;
            // Opens CommentActivity with the viewed user's dating_id as an extra; like tvAll, this
            // reads userData.
            case R.id.llDynamic:
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("dating_id", userData.getDating_id());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Fired once at the end of each initViews, after the views are bound and isInitView is true.
     */
    public interface OnInitViewListener {
        void onInitViewSuccess();
    }
}
