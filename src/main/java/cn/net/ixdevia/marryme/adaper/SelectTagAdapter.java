/*
 * Supplies a TagFlowLayout with one TextView per Tag, labelled with the Chinese or English tag
 * name depending on DatingUtil.isChinese.
 */
package cn.net.ixdevia.marryme.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.Tag;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.flowlayout.FlowLayout;
import cn.net.ixdevia.marryme.view.flowlayout.TagAdapter;
import cn.net.ixdevia.marryme.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SelectTagAdapter extends TagAdapter<Tag> {

    private Context context;
    private TagFlowLayout mFlowLayout;

    public SelectTagAdapter(Context context, List datas, TagFlowLayout mFlowLayout) {
        super(datas);
        this.context = context;
        this.mFlowLayout = mFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, Tag presonTag) {
        // Inflating against mFlowLayout with attachToRoot false gives the view the flow layout's
        // params but leaves adding it to the caller.
        TextView choseName = (TextView) LayoutInflater.from(context).inflate(R.layout.select_tag_item, mFlowLayout, false);
        choseName.setText(DatingUtil.isChinese(context) ? presonTag.getTag_name() : presonTag.getTag_name_en());
        return choseName;
    }
}
