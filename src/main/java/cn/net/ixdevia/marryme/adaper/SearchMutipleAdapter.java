/*
 * Binds search-condition items (marriage status, qualification or visa) to CheckBoxes in a
 * GridView as a multi-select in which id 0 is an exclusive "any" choice. myGetView shows each
 * item's name and is_selected flag. A click flips that flag, then applies the id-0 rule to the
 * item models and to any CheckBoxes on screen, found through getRowCheckBox. onSelectedResult then
 * rebuilds selectedList from the flags and passes the comma-joined ids to the listener.
 * setDefaultData presets the flags from a comma-separated id string; rows pick them up when next
 * bound.
 */
package cn.net.ixdevia.marryme.adaper;

import adapter.BasesAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.MatchMarriageStatus;
import cn.net.ixdevia.marryme.model.Qualification;
import cn.net.ixdevia.marryme.model.Visa;

import java.util.ArrayList;
import java.util.List;

/**
 * [搜索条件多选适配器]
 *
 */
@SuppressWarnings({"unchecked", "unused"})
public class SearchMutipleAdapter<T> extends BasesAdapter {

    // Called after every click with the selected ids joined by commas.
    private OnSearchItemListener onSearchItemListener;
    // Reused buffer: onSelectedResult clears it and fills it with ids, while setDefaultData
    // appends item objects without clearing it first.
    private List selectedList;
    // Needed only to reach rows already on screen, so a click can update other items' CheckBoxes
    // without rebinding the grid.
    private GridView gridView;

    public interface OnSearchItemListener {
        void onSelectedSearchItem(String selected);
    }

    // The click handlers cast every element of list to the clicked item's type, so the list must
    // hold a single item type or a click throws ClassCastException.
    public SearchMutipleAdapter(Context context, List list, GridView gridView, OnSearchItemListener onSearchItemListener) {
        super(context, list);
        this.onSearchItemListener = onSearchItemListener;
        this.gridView = gridView;
        selectedList = new ArrayList();
    }

    @Override
    public View myGetView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: every call inflates a new search_item row and builds a new
        // holder.
        final ViewHolder holder;
        holder = new ViewHolder();
        View convertview = getInflateView(R.layout.search_item);
        holder.cbSearchName = (CheckBox) convertview.findViewById(R.id.tvSearchName);
        convertview.setTag(holder);

        // The lambdas capture this object rather than the position, so a click changes the item
        // that was bound to the row.
        final Object currentObject = mList.get(position);

        if (currentObject instanceof MatchMarriageStatus) {
            holder.cbSearchName.setText(((MatchMarriageStatus) currentObject).getMatch_marriage_status_name());
            holder.cbSearchName.setChecked(((MatchMarriageStatus) currentObject).isIs_selected());
            // Example with ids 0, 1 and 2 where 0 is selected: clicking 1 sets 1 and clears 0.
            // Clicking 0 clears every item and then sets 0 again, so clicking "any" can never
            // leave it unchecked.
            holder.cbSearchName.setOnClickListener(v -> {
                ((MatchMarriageStatus) currentObject).setIs_selected(!((MatchMarriageStatus) currentObject).isIs_selected());
                //=====================无限等于逻辑===============
                if (((MatchMarriageStatus) currentObject).getMatch_marriage_status_id() != 0) {
                    // Picking or unpicking any real option clears the id-0 entry in both the model
                    // and its CheckBox. Only rows on screen are updated directly; the others are
                    // bound from the model flags when they are shown.
                    for (int i = 0; i < mList.size(); i++) {
                        CheckBox checkBox = getRowCheckBox(i);
                        if (((MatchMarriageStatus) mList.get(i)).getMatch_marriage_status_id() == 0) {
                            ((MatchMarriageStatus) mList.get(i)).setIs_selected(false);
                            if (checkBox != null) checkBox.setChecked(false);
                        }
                    }
                } else {
                    // Choosing id 0 clears every item, whether or not it is on screen, then
                    // selects only the id-0 entry.
                    for (int i = 0; i < mList.size(); i++) {
                        CheckBox checkBox = getRowCheckBox(i);
                        if (checkBox != null) checkBox.setChecked(false);
                        ((MatchMarriageStatus) mList.get(i)).setIs_selected(false);
                        if (((MatchMarriageStatus) mList.get(i)).getMatch_marriage_status_id() == 0) {
                            ((MatchMarriageStatus) mList.get(i)).setIs_selected(true);
                            if (checkBox != null) checkBox.setChecked(true);
                        }
                    }
                }
                // Runs after the model flags are final, so the listener sees the state after the
                // id-0 rule has been applied.
                onSelectedResult();
            });

        } else if (currentObject instanceof Qualification) {//学历水平
            holder.cbSearchName.setText(((Qualification) currentObject).getQualification_name());
            holder.cbSearchName.setChecked(((Qualification) currentObject).isIs_selected());
            holder.cbSearchName.setOnClickListener(v -> {
                ((Qualification) currentObject).setIs_selected(!((Qualification) currentObject).isIs_selected());
                //=====================无限等于逻辑===============
                if (((Qualification) currentObject).getQualification_id() != 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        CheckBox checkBox = getRowCheckBox(i);
                        if (((Qualification) mList.get(i)).getQualification_id() == 0) {
                            ((Qualification) mList.get(i)).setIs_selected(false);
                            if (checkBox != null) checkBox.setChecked(false);
                        }
                    }
                } else {  //点击不限制的时候其他的都不选
                    for (int i = 0; i < mList.size(); i++) {
                        CheckBox checkBox = getRowCheckBox(i);
                        if (checkBox != null) checkBox.setChecked(false);
                        ((Qualification) mList.get(i)).setIs_selected(false);
                        if (((Qualification) mList.get(i)).getQualification_id() == 0) {
                            ((Qualification) mList.get(i)).setIs_selected(true);
                            if (checkBox != null) checkBox.setChecked(true);
                        }
                    }
                }
                onSelectedResult();
            });
        } else if (currentObject instanceof Visa) {
            holder.cbSearchName.setText(((Visa) currentObject).getVisa_name());
            holder.cbSearchName.setChecked(((Visa) currentObject).isIs_selected());
            holder.cbSearchName.setOnClickListener(v -> {
                ((Visa) currentObject).setIs_selected(!((Visa) currentObject).isIs_selected());
                //=====================无限等于逻辑===============
                if (((Visa) currentObject).getVisa_id() != 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        CheckBox checkBox = getRowCheckBox(i);
                        if (((Visa) mList.get(i)).getVisa_id() == 0) {
                            ((Visa) mList.get(i)).setIs_selected(false);
                            if (checkBox != null) checkBox.setChecked(false);
                        }
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        CheckBox checkBox = getRowCheckBox(i);
                        if (checkBox != null) checkBox.setChecked(false);
                        ((Visa) mList.get(i)).setIs_selected(false);
                        if (((Visa) mList.get(i)).getVisa_id() == 0) {
                            ((Visa) mList.get(i)).setIs_selected(true);
                            if (checkBox != null) checkBox.setChecked(true);
                        }
                    }
                }
                onSelectedResult();
            });
        }

        return convertview;
    }

    // Example: "1,3" clears every flag and then selects the items with ids 1 and 3. The listener
    // is not called and no row is redrawn. A piece that is not a number makes Integer.parseInt
    // throw NumberFormatException.
    public void setDefaultData(String str) {
        // An empty or missing list leaves nothing to preset.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Without a comma the whole string is the single id. A null str becomes {null}, which the
        // isEmpty check skips, so every item ends up unselected.
        String[] strList = new String[]{str};
        if (str != null && str.contains(",")) {
            strList = str.split(",");
        }
        for (int i = 0; i < mList.size(); i++) {
            // Only element 0 is checked, and its type decides the cast used for every element.
            Object object = mList.get(0);
            if (object instanceof MatchMarriageStatus) {
                ((MatchMarriageStatus) mList.get(i)).setIs_selected(false); //首先全部清除掉
                for (String s : strList) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    if (((MatchMarriageStatus) mList.get(i)).getMatch_marriage_status_id() == (Integer.parseInt(s))) {
                        ((MatchMarriageStatus) mList.get(i)).setIs_selected(true);
                        selectedList.add(mList.get(i));
                    }
                }
            } else if (object instanceof Qualification) {
                ((Qualification) mList.get(i)).setIs_selected(false);
                for (String s : strList) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    if (((Qualification) mList.get(i)).getQualification_id() == (Integer.parseInt(s))) {
                        ((Qualification) mList.get(i)).setIs_selected(true);
                        selectedList.add(mList.get(i));
                    }
                }
            } else if (object instanceof Visa) {
                ((Visa) mList.get(i)).setIs_selected(false);
                for (String s : strList) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    if (((Visa) mList.get(i)).getVisa_id() == (Integer.parseInt(s))) {
                        ((Visa) mList.get(i)).setIs_selected(true);
                        selectedList.add(mList.get(i));
                    }
                }
            }
        }
    }

    // Example: flags set on ids 2 and 5 produce "2,5". With no flags set, TextUtils.join gives an
    // empty string.
    private void onSelectedResult() {
        selectedList.clear();
        for (int i = 0; i < mList.size(); i++) { //搜集选中的数据
            Object object = mList.get(i);
            if (object instanceof MatchMarriageStatus) {
                if (((MatchMarriageStatus) object).isIs_selected()) {
                    selectedList.add(((MatchMarriageStatus) object).getMatch_marriage_status_id());
                }
            } else if (object instanceof Qualification) {
                if (((Qualification) object).isIs_selected()) {
                    selectedList.add(((Qualification) object).getQualification_id());
                }
            } else if (object instanceof Visa) {
                if (((Visa) object).isIs_selected()) {
                    selectedList.add(((Visa) object).getVisa_id());
                }
            }
        }
        onSearchItemListener.onSelectedSearchItem(TextUtils.join(",", selectedList));
    }

    // Returns the CheckBox of the row showing item position, or null when that row is not on screen.
    private CheckBox getRowCheckBox(int position) {
        // The child index is relative to the first visible row. For example, if the first visible
        // position is 4, position 6 is child 2. Off-screen positions give an index out of range,
        // for which getChildAt returns null.
        View row = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        return row == null ? null : (CheckBox) row.findViewById(R.id.tvSearchName);
    }

    private static class ViewHolder {
        private CheckBox cbSearchName;
    }
}
