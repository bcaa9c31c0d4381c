package cn.net.ixdevia.marryme.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of the views a TagAdapter supplies. Selected tags are shown through the views'
 * selected state (a state_selected background). Tags can be toggled by a tap only while an
 * OnSelectListener is set, which then gets the selected positions after each tap; without one the
 * tags are display only.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preCheckList = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            if (preCheckList.contains(i)) {
                tagView.setSelected(true);
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(v -> doSelect(v, position));
        }
    }

    private void doSelect(View tagView, int position) {
        if (mOnSelectListener == null) {
            return;
        }
        if (mSelectedView.remove(position)) {
            tagView.setSelected(false);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
        }
        mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
    }

    /**
     * Positions of the selected tags (a copy).
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
