/*
 * Shows the tags passed as "all_tag" for multiple selection and preselects those flagged
 * is_selected. selectedTag is kept in step with the layout's selected positions through
 * onSelected. The done button returns selectedTag as "tagLists" with RESULT_OK.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.SelectTagAdapter;
import cn.net.ixdevia.marryme.model.Tag;
import cn.net.ixdevia.marryme.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EditTagsActivity extends BaseDatingActivity implements TagFlowLayout.OnSelectListener {


    TagFlowLayout tagFlowLayout;


    /**
     * Only selectedTag starts with a list; allTags is assigned in initBody.
     */
    private List<Tag> allTags, selectedTag = new ArrayList<>();


    /**
     * Indexes into allTags that are preselected at startup.
     */
    Set<Integer> selectPosSet = new HashSet<>();

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_tag));
        tvRight.setText(getString(R.string.button_done));

    }

    @Override
    protected void initBody() {
        super.initBody();
        // Must be set before the adapter and the loop below, which both read it.
        this.allTags = (List<Tag>) getIntent().getSerializableExtra("all_tag");


        SelectTagAdapter adapter = new SelectTagAdapter(this, allTags, tagFlowLayout);
        tagFlowLayout.setAdapter(adapter);


        // 选中已选
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).isIs_selected()) {
                selectPosSet.add(i);
            }
        }

        adapter.setSelectedList(selectPosSet);
        tagFlowLayout.setOnSelectListener(this);

        // Seeds selectedTag from the layout, so pressing done without touching a tag still returns
        // the preselection.
        getSelectedTag(tagFlowLayout.getSelectedList());

        tvRight.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("tagLists", (Serializable) selectedTag);
            setResult(RESULT_OK, intent);
            finish();
        });
    }


    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        getSelectedTag(selectPosSet);
    }

    /**
     * Rebuilds selectedTag by mapping each position to allTags, so its order follows the set's
     * iterator rather than the tag order.
     */
    private void getSelectedTag( Set<Integer> selectPosSet){

        this.selectedTag.clear();
        // 已选的放一起
        Iterator iterator = selectPosSet.iterator();
        while (iterator.hasNext()) {
            this.selectedTag.add(allTags.get((Integer) iterator.next()));
        }

    }


    @Override
    protected int getChildrenView() {
        return R.layout.activity_edit_tags;
    }
}
