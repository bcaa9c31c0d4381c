/*
 * Shows a bottom sheet with a checkable list of options of one model type and hands the picks to
 * an OnBottomListCheckedListener when Done is tapped. Selection is kept in two places that must
 * stay in step. One is each model's is_selected flag, which the adapter's convert reads to draw
 * the red or default check icon. The other is selectedLists, which holds the picked items. Callers
 * call setBottomList before setSelectedId, which has no effect until a list is set, and register
 * the listener before Done can be tapped. Except in language lists, the first row cannot be picked
 * together with any other row.
 */
package cn.net.ixdevia.marryme.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.model.MatchChildStatus;
import cn.net.ixdevia.marryme.model.MatchHouseOwn;
import cn.net.ixdevia.marryme.model.MatchMarriageStatus;
import cn.net.ixdevia.marryme.model.SpeakLanguage;
import cn.net.ixdevia.marryme.model.Visa;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the option model. Every branch below tests instanceof against six known models, so an item
 * of any other type gets no name or icon set and cannot be flagged.
 */
public class MutipleBottomListDialog<T> extends BottomSheetDialog    {

    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Options shown in the list. Clicks and setSelectedId change their is_selected flags in place.
     */
    private List<T> bottomList;
    private OnBottomListCheckedListener onRegionListener;
    private BottomListAdapter bottomListAdapter;
    /**
     * Currently picked items, emptied by Cancel and after Done. Clicks add items in tap order;
     * setSelectedId adds them in bottomList row order.
     */
    private List<T> selectedLists;

    TextView tvDialogName;
    TextView tvCancel;
    TextView tvDone;

    /**
     * Builds the views at once, so tvDialogName exists before setBottomList writes the title into
     * it.
     */
    public MutipleBottomListDialog(Context context) {
        super(context);
        this.mContext = context;
        selectedLists = new ArrayList<>();
        initView();
    }

    private void initView() {
        View contentView = View.inflate(mContext, R.layout.bottom_dialog_region, null);
        setContentView(contentView);
        // The sheet's parent container only exists once setContentView has placed the layout, so
        // the background is set on that parent after the call and not on the inflated view.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        parent.setBackground(mContext.getResources().getDrawable(R.drawable.btn_white_r10));

        recyclerView = findViewById(R.id.recyclerView);
        tvDialogName = findViewById(R.id.tvDialogName);
        tvCancel = findViewById(R.id.tvCancel);
        tvDone = findViewById(R.id.tvDone);

        // Cancel drops the picks without calling the listener; the models' is_selected flags are
        // left as they are.
        tvCancel.setOnClickListener(v -> {
            selectedLists.clear();
            dismiss();
        });

        tvDone.setOnClickListener(v -> {
            // The listener receives the dialog's own selectedLists, which is cleared right after
            // the call, so a listener must copy any entries it wants to keep. onRegionListener has
            // to be set through setOnBottomListener before this runs.
            onRegionListener.onBottomListChecked(selectedLists);
            selectedLists.clear();
            dismiss();
        });

        tvCancel.setVisibility(View.VISIBLE);
        tvDone.setVisibility(View.VISIBLE);
    }

    /**
     * Called from setBottomList, so each new list gets a fresh vertical adapter and click handler
     * bound to it.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManger = new LinearLayoutManager(mContext);
        layoutManger.setOrientation(RecyclerView.VERTICAL);

        bottomListAdapter = new BottomListAdapter(R.layout.bottom_dialog_mutiple_item, bottomList);
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.setAdapter(bottomListAdapter);

        // Clicks change the row icons, selectedLists and the models' is_selected flags, and
        // convert draws icons from those flags.
        bottomListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's checked state is read from its icon. If the current drawable's constant
            // state differs from the default check icon, the row counts as checked and is
            // unchecked below; otherwise it is checked.
            ImageView ivChecked = view.findViewById(R.id.ivChecked);
            // Currently checked: uncheck and remove from the selection
            if (!ivChecked.getDrawable().getCurrent().getConstantState().equals(
                    ContextCompat.getDrawable(mContext, R.drawable.ico_default_check).getConstantState())) {

                ivChecked.setImageResource(R.drawable.ico_default_check);
                T t = (T) bottomListAdapter.getItem(position);
                setItemSelected(t, false);
                // Removes the first entry in selectedLists whose id equals the tapped item's id,
                // then stops, so one tap removes at most one entry. With an empty selection the
                // loop does not run.
                for (int i = 0; i < selectedLists.size(); i++) {
                    if (selectedLists.get(0) instanceof Countries &&
                            ((Countries) selectedLists.get(i)).getCountry_id() == ((Countries) t).getCountry_id()) {
                        selectedLists.remove(i);
                        break;
                    } else if (selectedLists.get(0) instanceof Visa &&
                            ((Visa) selectedLists.get(i)).getVisa_id() == ((Visa) t).getVisa_id()) {
                        selectedLists.remove(i);
                        break;
                    } else if (selectedLists.get(0) instanceof MatchHouseOwn &&
                            ((MatchHouseOwn) selectedLists.get(i)).getMatch_house_own_id() == ((MatchHouseOwn) t).getMatch_house_own_id()) {
                        selectedLists.remove(i);
                        break;
                    } else if (selectedLists.get(0) instanceof MatchMarriageStatus &&
                            ((MatchMarriageStatus) selectedLists.get(i)).getMatch_marriage_status_id() == ((MatchMarriageStatus) t).getMatch_marriage_status_id()) {
                        selectedLists.remove(i);
                        break;
                    } else if (selectedLists.get(0) instanceof MatchChildStatus &&
                            ((MatchChildStatus) selectedLists.get(i)).getMatch_child_status_id() == ((MatchChildStatus) t).getMatch_child_status_id()) {
                        selectedLists.remove(i);
                        break;
                    } else if (selectedLists.get(0) instanceof SpeakLanguage &&
                            ((SpeakLanguage) selectedLists.get(i)).getSpeaking_language_id() == ((SpeakLanguage) t).getSpeaking_language_id()) {
                        selectedLists.remove(i);
                        break;
                    }
                }
            } else {
                // Checking appends the item and sets its flag first, so the rules below see it
                // already in selectedLists.
                ivChecked.setImageResource(R.drawable.ico_red_check);
                selectedLists.add((T) bottomListAdapter.getItem(position));
                setItemSelected(bottomListAdapter.getItem(position), true);

                // The first item excludes all others, except for languages
                if (!(selectedLists.get(0) instanceof SpeakLanguage) && position == 0) {
                    // Resets the flag of every row to unchecked before item 0 is re-checked alone.
                    for (int i = 0; i < bottomList.size(); i++) {
                        setItemSelected(bottomList.get(i), false);
                    }
                    // Clearing also drops the item 0 just added, so it is added back and its flag
                    // and icon re-checked after the reset loop.
                    selectedLists.clear();
                    selectedLists.add((T) bottomListAdapter.getItem(0));
                    setItemSelected(bottomList.get(0), true);
                    ivChecked.setImageResource(R.drawable.ico_red_check);
                    // notifyDataSetChanged redraws every row from the flags, which clears the
                    // icons of rows checked before. For example, picks [2, 5] become [0] after a
                    // tap on row 0.
                    bottomListAdapter.notifyDataSetChanged();
                } else if (!(selectedLists.get(0) instanceof SpeakLanguage)){
                    // Picking any other row while row 0 is picked unchecks row 0. Picks [0] plus a
                    // tap on row 3 give [0, 3], then row 0 is removed to leave [3]. indexOf
                    // returns -1 when row 0 was not picked, and nothing changes. Language lists
                    // skip both rules, so their rows can be picked together freely.
                    int first = selectedLists.indexOf(bottomList.get(0));

                    if (first >= 0) {
                        selectedLists.remove(first);
                        setItemSelected(bottomList.get(0), false);
                        bottomListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sets the flag on any of the six model types. Items of another type, or null, fail every
     * instanceof test and are left untouched.
     */
    private void setItemSelected(Object item, boolean selected) {
        if (item instanceof MatchHouseOwn) {
            ((MatchHouseOwn) item).setIs_selected(selected);
        } else if (item instanceof MatchChildStatus) {
            ((MatchChildStatus) item).setIs_selected(selected);
        } else if (item instanceof MatchMarriageStatus) {
            ((MatchMarriageStatus) item).setIs_selected(selected);
        } else if (item instanceof Visa) {
            ((Visa) item).setIs_selected(selected);
        } else if (item instanceof SpeakLanguage) {
            ((SpeakLanguage) item).setIs_selected(selected);
        } else if (item instanceof Countries) {
            ((Countries) item).setIs_selected(selected);
        }
    }

    /**
     * Call this after construction and before setSelectedId. It keeps the given list itself, sets
     * the title and builds the adapter.
     */
    public void setBottomList(List<T> bottomList, String dialogName) {
        this.bottomList = bottomList;
        tvDialogName.setText(dialogName);
        initAdapter();
    }

    public void setOnBottomListener(OnBottomListCheckedListener onRegionCheckedListener) {
        onRegionListener = onRegionCheckedListener;
    }

    /**
     * ids is a comma-separated list of integer ids, e.g. "3,7" selects the items with id 3 and 7.
     * Every item's flag is first reset to false. selectedLists is cleared first and the matches
     * are added to it. A non-numeric id throws NumberFormatException.
     */
    public void setSelectedId(String ids) {

        // With no list yet, this returns before clearing, so any earlier selection is kept.
        if (this.bottomList == null || this.bottomList.size() == 0) return;
        selectedLists.clear();

        String[] selectedId;

        // A single id or null becomes a one-element array. Null and empty entries are skipped by
        // the isEmpty checks, so "3,,7" selects 3 and 7, and null or "" only resets every flag.
        if (ids != null && ids.contains(",")) {
            selectedId = ids.split(",");
        } else {
            selectedId = new String[]{ids};
        }

        for (int i = 0; i < bottomList.size(); i++) {
            // The model type is taken from the first element for every row, so the branch chosen
            // assumes bottomList holds a single type.
            Object obj = bottomList.get(0);
            if (obj instanceof MatchHouseOwn) {
                ((MatchHouseOwn) bottomList.get(i)).setIs_selected(false);
                // Each row is compared with every id. A repeated id such as "3,3" therefore adds
                // that row to selectedLists twice, and "7,3" yields the rows in bottomList order,
                // not in the order of the ids.
                for (String id : selectedId) {
                    if (!TextUtils.isEmpty(id) && ((MatchHouseOwn) bottomList.get(i)).getMatch_house_own_id() == Integer.parseInt(id)) {
                        ((MatchHouseOwn) bottomList.get(i)).setIs_selected(true);
                        selectedLists.add((T) bottomList.get(i));
                    }
                }
            } else if (obj instanceof MatchChildStatus){
                ((MatchChildStatus) bottomList.get(i)).setIs_selected(false);
                for (String id : selectedId) {
                    if (!TextUtils.isEmpty(id) && ((MatchChildStatus) bottomList.get(i)).getMatch_child_status_id() == Integer.parseInt(id)) {
                        ((MatchChildStatus) bottomList.get(i)).setIs_selected(true);
                        selectedLists.add((T) bottomList.get(i));
                    }
                }
            } else if (obj instanceof MatchMarriageStatus) {
                ((MatchMarriageStatus) bottomList.get(i)).setIs_selected(false);
                for (String id : selectedId) {
                    if (!TextUtils.isEmpty(id) && ((MatchMarriageStatus) bottomList.get(i)).getMatch_marriage_status_id() == Integer.parseInt(id)) {
                        ((MatchMarriageStatus) bottomList.get(i)).setIs_selected(true);
                        selectedLists.add((T) bottomList.get(i));
                    }
                }
            } else if (obj instanceof Visa) {
                ((Visa) bottomList.get(i)).setIs_selected(false);
                for (String id : selectedId) {
                    if (!TextUtils.isEmpty(id) && ((Visa) bottomList.get(i)).getVisa_id() == Integer.parseInt(id)) {
                        ((Visa) bottomList.get(i)).setIs_selected(true);
                        selectedLists.add((T) bottomList.get(i));
                    }
                }
            } else if (obj instanceof SpeakLanguage) {
                ((SpeakLanguage) bottomList.get(i)).setIs_selected(false);
                for (String id : selectedId) {
                    if (!TextUtils.isEmpty(id) && ((SpeakLanguage) bottomList.get(i)).getSpeaking_language_id() == Integer.parseInt(id)) {
                        ((SpeakLanguage) bottomList.get(i)).setIs_selected(true);
                        selectedLists.add((T) bottomList.get(i));
                    }
                }
            } else if (obj instanceof Countries) {
                ((Countries) bottomList.get(i)).setIs_selected(false);
                for (String id : selectedId) {
                    if (!TextUtils.isEmpty(id) && ((Countries) bottomList.get(i)).getCountry_id() == Integer.parseInt(id)) {
                        ((Countries) bottomList.get(i)).setIs_selected(true);
                        selectedLists.add((T) bottomList.get(i));
                    }
                }
            }
        }

        // Redraws all rows so their icons match the flags just set.
        if (bottomListAdapter != null) bottomListAdapter.notifyDataSetChanged();
    }

    /**
     * Gets the picked items when Done is tapped. The list is empty if nothing was checked.
     */
    public interface OnBottomListCheckedListener <T> {
        void onBottomListChecked(List<T> selectedList);
    }

    /**
     * Draws each row from its model and keeps no selection state of its own; clicks and
     * setSelectedId drive it through notifyDataSetChanged.
     */
    private class BottomListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        public BottomListAdapter(int layoutResId, List<T> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            TextView tvName = helper.getView(R.id.tvName);
            ImageView ivChecked = helper.getView(R.id.ivChecked);
            // Both icons are set explicitly because rows are recycled, and a reused row must not
            // keep the icon of the item it showed before.
            if (item instanceof MatchHouseOwn) {
                MatchHouseOwn matchHouseOwn = (MatchHouseOwn) item;
                tvName.setText(matchHouseOwn.getMatch_house_own_name());
                ivChecked.setImageResource(matchHouseOwn.isIs_selected() ? R.drawable.ico_red_check : R.drawable.ico_default_check);
            } else if (item instanceof MatchChildStatus) {
                MatchChildStatus matchChildStatus = (MatchChildStatus) item;
                tvName.setText(matchChildStatus.getMatch_child_status_name());
                ivChecked.setImageResource(matchChildStatus.isIs_selected() ? R.drawable.ico_red_check : R.drawable.ico_default_check);
            } else if (item instanceof  MatchMarriageStatus) {
                MatchMarriageStatus matchMarriageStatus = (MatchMarriageStatus) item;
                tvName.setText(matchMarriageStatus.getMatch_marriage_status_name());
                ivChecked.setImageResource(matchMarriageStatus.isIs_selected() ? R.drawable.ico_red_check : R.drawable.ico_default_check);
            } else if (item instanceof  Visa) {
                Visa visa = (Visa) item;
                tvName.setText(visa.getVisa_name());
                ivChecked.setImageResource(visa.isIs_selected() ? R.drawable.ico_red_check : R.drawable.ico_default_check);
            } else if (item instanceof  SpeakLanguage) {
                SpeakLanguage speakLanguage = (SpeakLanguage) item;
                tvName.setText(speakLanguage.getSpeaking_language_name());
                ivChecked.setImageResource(speakLanguage.isIs_selected() ? R.drawable.ico_red_check : R.drawable.ico_default_check);
            } else if (item instanceof Countries) {
                Countries countries = (Countries) item;
                tvName.setText(countries.getCountry_name());
                ivChecked.setImageResource(countries.isIs_selected() ? R.drawable.ico_red_check : R.drawable.ico_default_check);
            }
        }
    }
}
