/*
 * Shows a bottom sheet with a titled, vertically scrolling single-choice list of profile option
 * objects, and hands the tapped item to a listener once the sheet has closed. The constructor
 * inflates the layout and finds the title and list views. setBottomList copies the items in, sets
 * the title and builds a fresh adapter, so it must run before setSelectedId, which returns at once
 * on an empty list. setSelectedId sets each item's selected flag by id and redraws the rows, and
 * the adapter's convert reads that flag and the item's label to draw each row.
 */
package cn.net.ixdevia.marryme.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.AnnualIncome;
import cn.net.ixdevia.marryme.model.ChildStatus;
import cn.net.ixdevia.marryme.model.CigaretteStatus;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.DrinkStatus;
import cn.net.ixdevia.marryme.model.HouseOwn;
import cn.net.ixdevia.marryme.model.MarriageStatus;
import cn.net.ixdevia.marryme.model.MatchAnnualIncome;
import cn.net.ixdevia.marryme.model.MatchChildStatus;
import cn.net.ixdevia.marryme.model.MatchHouseOwn;
import cn.net.ixdevia.marryme.model.MatchMarriageStatus;
import cn.net.ixdevia.marryme.model.MatchQualification;
import cn.net.ixdevia.marryme.model.Qualification;
import cn.net.ixdevia.marryme.model.Religion;
import cn.net.ixdevia.marryme.model.SpeakLanguage;
import cn.net.ixdevia.marryme.model.Visa;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog<T> extends BottomSheetDialog {
    /**
     * Used for inflation, resources and colors, and by the adapter for the zone lookup.
     */
    private Context mContext;
    /**
     * Created once in the constructor and only cleared and refilled afterwards, so click positions
     * and setSelectedId always refer to the current contents.
     */
    private List<T> tList;
    /**
     * Null until the first setBottomList; each later call replaces it with a new adapter.
     */
    private BottomListAdapter bottomListAdapter;
    private RecyclerView recyclerView;
    /**
     * Must be set before the user taps a row, because the dismiss callback calls it directly. The
     * field uses the raw listener type, so the item arrives as an Object.
     */
    private OnBottomListCheckedListener onRegionListener;
    TextView tvDialogName;

    /**
     * Builds the views at once, so tvDialogName and recyclerView exist before setBottomList uses
     * them.
     */
    public BottomListDialog(Context context) {
        super(context);
        this.mContext = context;
        this.tList = new ArrayList<>();
        initView();
    }

    private void initView() {
        // Inflated with no parent; setContentView attaches it inside the bottom sheet.
        View regionView = View.inflate(mContext, R.layout.bottom_dialog_region, null);
        setContentView(regionView);
        // After setContentView, BottomSheetDialog has placed the content inside its sheet
        // container, so this parent is the sheet itself. Giving it the rounded white drawable
        // changes the sheet's own background, not just the inner layout's.
        View view = (View) regionView.getParent();
        view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_white_r10));
        recyclerView = findViewById(R.id.recyclerView);
        tvDialogName = findViewById(R.id.tvDialogName);
    }

    /**
     * Connects a vertical list to a new adapter over tList's items and installs tap handling. Each
     * call builds a new adapter and click listener, which replace the previous ones.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottomListAdapter = new BottomListAdapter(R.layout.bottom_dialog_region_item, tList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(bottomListAdapter);
        bottomListAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // Positions at or past the end of the list are ignored, so a tap on an index the
                // list no longer holds does nothing.
                if (position < tList.size()){
                    // The choice is reported from a one-shot dismiss listener, so the caller acts
                    // only after the sheet has closed. The listener removes itself first, so a
                    // later dismissal by back press or an outside touch reports nothing.
                    setOnDismissListener(dialog -> {
                        setOnDismissListener(null);
                        onRegionListener.onBottomListChecked(tList.get(position), position);
                    });
                    dismiss();
                }
            } catch (Exception e) {
                // Any exception thrown here is printed and swallowed; if it comes before dismiss,
                // the dialog stays open.
                e.printStackTrace();
            }

        });
    }

    /**
     * Replaces the items with the given ones, shows tvHintString as the title and rebuilds the
     * adapter. addAll copies references, so setSelectedId later changes the caller's objects as
     * well. Call this before setSelectedId.
     */
    public void setBottomList(List<T> tList, String tvHintString) {
        this.tList.clear();
        this.tList.addAll(tList);
        tvDialogName.setText(tvHintString);
        initAdapter();
    }

    public void setOnBottomListener(OnBottomListCheckedListener onRegionListener) {
        this.onRegionListener = onRegionListener;
    }

    /**
     * Callback for the chosen item and its index in the list passed to setBottomList.
     */
    public interface OnBottomListCheckedListener<T> {
        void onBottomListChecked(T t, int position);
    }

    /**
     * Marks as selected every item whose id equals selectedId, clears the rest, then redraws. The
     * type of the first item decides which of the sixteen id getters is used for every item, so
     * the list must hold a single type; a mixed list throws ClassCastException on the cast.
     * Example: ids 3, 5, 7 with selectedId 5 give false, true, false, and selectedId 9 clears all
     * three.
     */
    public void setSelectedId(int selectedId){
        // A null or empty list leaves nothing to mark, for example when this is called before
        // setBottomList.
        if (tList == null){
            return;
        }
        if (tList.size() == 0){
            return;
        }
        for (int i = 0; i < tList.size(); i++) {
            if (tList.get(0) instanceof AnnualIncome){
                ((AnnualIncome)tList.get(i)).setIs_selected(selectedId == ((AnnualIncome)tList.get(i)).getAnnual_income_id());
            }
            else if (tList.get(0) instanceof ChildStatus){
                ((ChildStatus)tList.get(i)).setIs_selected(selectedId == ((ChildStatus)tList.get(i)).getChild_status_id());
            }
            else if (tList.get(0) instanceof CigaretteStatus){
                ((CigaretteStatus)tList.get(i)).setIs_selected(selectedId == ((CigaretteStatus)tList.get(i)).getCigarette_status_id());
            }
            else if (tList.get(0) instanceof HouseOwn){
                ((HouseOwn)tList.get(i)).setIs_selected(selectedId == ((HouseOwn)tList.get(i)).getHouse_own_id());
            }
            else if (tList.get(0) instanceof MarriageStatus){
                ((MarriageStatus)tList.get(i)).setIs_selected(selectedId == ((MarriageStatus)tList.get(i)).getMarriage_status_id());
            }
            else if (tList.get(0) instanceof Qualification){
                ((Qualification)tList.get(i)).setIs_selected(selectedId == ((Qualification)tList.get(i)).getQualification_id());
            }
            else if (tList.get(0) instanceof DrinkStatus){
                ((DrinkStatus)tList.get(i)).setIs_selected(selectedId == ((DrinkStatus)tList.get(i)).getDrink_status_id());
            }
            else if (tList.get(0) instanceof MatchAnnualIncome){
                ((MatchAnnualIncome)tList.get(i)).setIs_selected(selectedId == ((MatchAnnualIncome)tList.get(i)).getMatch_annual_income_id());
            }
            else if (tList.get(0) instanceof MatchChildStatus){
                ((MatchChildStatus)tList.get(i)).setIs_selected(selectedId == ((MatchChildStatus)tList.get(i)).getMatch_child_status_id());
            }
            else if (tList.get(0) instanceof MatchHouseOwn){
                ((MatchHouseOwn)tList.get(i)).setIs_selected(selectedId == ((MatchHouseOwn)tList.get(i)).getMatch_house_own_id());
            }
            else if (tList.get(0) instanceof MatchMarriageStatus){
                ((MatchMarriageStatus)tList.get(i)).setIs_selected(selectedId == ((MatchMarriageStatus)tList.get(i)).getMatch_marriage_status_id());
            }
            else if (tList.get(0) instanceof MatchQualification){
                ((MatchQualification)tList.get(i)).setIs_selected(selectedId == ((MatchQualification)tList.get(i)).getMatch_qualification_id());
            }
            else if (tList.get(0) instanceof Religion){
                ((Religion)tList.get(i)).setIs_selected(selectedId == ((Religion)tList.get(i)).getReligion_id());
            }
            else if (tList.get(0) instanceof SpeakLanguage){
                ((SpeakLanguage)tList.get(i)).setIs_selected(selectedId == ((SpeakLanguage)tList.get(i)).getSpeaking_language_id());
            }
            else if (tList.get(0) instanceof Visa){
                ((Visa)tList.get(i)).setIs_selected(selectedId == ((Visa)tList.get(i)).getVisa_id());
            }
            else if (tList.get(0) instanceof Countries){
                ((Countries)tList.get(i)).setIs_selected(selectedId == ((Countries)tList.get(i)).getCountry_id());
            }

        }
        // Skipped when setBottomList has not built an adapter yet; otherwise all rows rebind and
        // show the new flags.
        if (bottomListAdapter != null){
            bottomListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Row adapter. Its T is its own type parameter, separate from the dialog's. convert binds one
     * row by testing the item's runtime type against the same sixteen model classes used in
     * setSelectedId, then reading that type's label and selected flag.
     */
    private class BottomListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        public BottomListAdapter(int layoutResId, @Nullable List<T> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            ImageView ivChecked = helper.getView(R.id.ivChecked);
            LinearLayout llRoot = helper.getView(R.id.llRoot);
            TextView tvName = helper.getView(R.id.tvName);

            // The user's stored zone is read and parsed on every bind, even though only the two
            // income types use it. A stored value that is not a decimal integer makes parseInt
            // throw NumberFormatException.
            int zone = Integer.parseInt(DatingUser.getInstance().getZone(mContext));
            if (item instanceof AnnualIncome){
                AnnualIncome annualIncome = (AnnualIncome) item;
                // Each of the seven listed zone values selects one label getter; any other value
                // sets no text here.
                switch (zone){
                    case 60:
                        tvName.setText(annualIncome.getAnnual_income_name_ma());
                        break;
                    case 61:
                        tvName.setText(annualIncome.getAnnual_income_name_au());
                        break;
                    case 86:
                        tvName.setText(annualIncome.getAnnual_income_name_cn());
                        break;
                    case 64:
                        tvName.setText(annualIncome.getAnnual_income_name());
                        break;
                    case 81:
                        tvName.setText(annualIncome.getAnnual_income_name_jp());
                        break;
                    case 82:
                        tvName.setText(annualIncome.getAnnual_income_name_kr());
                        break;
                    case 65:
                        tvName.setText(annualIncome.getAnnual_income_name_sg());
                        break;
                }
                changeStatus(ivChecked, llRoot, tvName, annualIncome.isIs_selected());
            }
            else if (item instanceof ChildStatus){
                // The remaining types each have a single label getter that does not depend on
                // zone.
                ChildStatus childStatus = (ChildStatus) item;
                tvName.setText(childStatus.getChild_status_name());
                changeStatus(ivChecked, llRoot, tvName, childStatus.isIs_selected());
            }
            else if (item instanceof CigaretteStatus){
                CigaretteStatus cigaretteStatus = (CigaretteStatus) item;
                tvName.setText(cigaretteStatus.getCigarette_status_name());
                changeStatus(ivChecked, llRoot, tvName, cigaretteStatus.isIs_selected());
            }
            else if (item instanceof HouseOwn){
                HouseOwn houseOwn = (HouseOwn) item;
                tvName.setText(houseOwn.getHouse_own_name());
                changeStatus(ivChecked, llRoot, tvName, houseOwn.isIs_selected());
            }
            else if (item instanceof MarriageStatus){
                MarriageStatus marriageStatus = (MarriageStatus) item;
                tvName.setText(marriageStatus.getMarriage_status_name());
                changeStatus(ivChecked, llRoot, tvName, marriageStatus.isIs_selected());
            }
            else if (item instanceof Qualification){
                Qualification qualification = (Qualification) item;
                tvName.setText(qualification.getQualification_name());
                changeStatus(ivChecked, llRoot, tvName, qualification.isIs_selected());
            }
            else if (item instanceof DrinkStatus){
                DrinkStatus drinkStatus = (DrinkStatus) item;
                tvName.setText(drinkStatus.getDrink_status_name());
                changeStatus(ivChecked, llRoot, tvName, drinkStatus.isIs_selected());
            }
            else if (item instanceof MatchAnnualIncome){
                MatchAnnualIncome matchAnnualIncome = (MatchAnnualIncome) item;
                // Uses the same zone-to-getter mapping as the AnnualIncome branch.
                switch (zone){
                    case 60:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name_ma());
                        break;
                    case 61:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name_au());
                        break;
                    case 86:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name_cn());
                        break;
                    case 64:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name());
                        break;
                    case 81:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name_jp());
                        break;
                    case 82:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name_kr());
                        break;
                    case 65:
                        tvName.setText(matchAnnualIncome.getMatch_annual_income_name_sg());
                        break;
                }
                changeStatus(ivChecked, llRoot, tvName, matchAnnualIncome.isIs_selected());
            }
            else if (item instanceof MatchChildStatus){
                MatchChildStatus matchChildStatus = (MatchChildStatus) item;
                tvName.setText(matchChildStatus.getMatch_child_status_name());
                changeStatus(ivChecked, llRoot, tvName, matchChildStatus.isIs_selected());
            }
            else if (item instanceof MatchHouseOwn){
                MatchHouseOwn matchHouseOwn = (MatchHouseOwn) item;
                tvName.setText(matchHouseOwn.getMatch_house_own_name());
                changeStatus(ivChecked, llRoot, tvName, matchHouseOwn.isIs_selected());
            }
            else if (item instanceof MatchMarriageStatus){
                MatchMarriageStatus matchMarriageStatus = (MatchMarriageStatus) item;
                tvName.setText(matchMarriageStatus.getMatch_marriage_status_name());
                changeStatus(ivChecked, llRoot, tvName, matchMarriageStatus.isIs_selected());
            }
            else if (item instanceof MatchQualification){
                MatchQualification matchQualification = (MatchQualification) item;
                tvName.setText(matchQualification.getMatch_qualification_name());
                changeStatus(ivChecked, llRoot, tvName, matchQualification.isIs_selected());
            }
            else if (item instanceof Religion){
                Religion religion = (Religion) item;
                tvName.setText(religion.getReligion_name());
                changeStatus(ivChecked, llRoot, tvName, religion.isIs_selected());
            }
            else if (item instanceof SpeakLanguage){
                SpeakLanguage speakLanguage = (SpeakLanguage) item;
                tvName.setText(speakLanguage.getSpeaking_language_name());
                changeStatus(ivChecked, llRoot, tvName, speakLanguage.isIs_selected());
            }
            else if (item instanceof Visa){
                Visa visa = (Visa) item;
                tvName.setText(visa.getVisa_name());
                changeStatus(ivChecked, llRoot, tvName, visa.isIs_selected());
            }
            else if (item instanceof Countries){
                Countries countries = (Countries) item;
                tvName.setText(countries.getCountry_name());
                changeStatus(ivChecked, llRoot, tvName, countries.isIs_selected());
            }
        }

        /**
         * Applies the selected or unselected look to a row. Selected shows the check mark,
         * color222 text and a colorRegion background; unselected hides the mark and uses color666
         * text on white. All three properties are set on every bind, so a recycled row never keeps
         * the previous item's look.
         */
        private void changeStatus(ImageView ivChecked, LinearLayout llRoot, TextView tvName, boolean is_selected) {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection changes.
            ivChecked.setVisibility(is_selected ? View.VISIBLE : View.INVISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, is_selected ? R.color.color222 : R.color.color666));
            llRoot.setBackgroundColor(ContextCompat.getColor(mContext, is_selected ? R.color.colorRegion : R.color.colorWhite));
        }
    }



}
