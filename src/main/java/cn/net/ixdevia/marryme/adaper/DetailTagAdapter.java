/*
 * Supplies a TagFlowLayout with one TextView per tag string, each inflated from detail_tag_item
 * and given the tag as its text.
 */
package cn.net.ixdevia.marryme.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.view.flowlayout.FlowLayout;
import cn.net.ixdevia.marryme.view.flowlayout.TagAdapter;
import cn.net.ixdevia.marryme.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DetailTagAdapter extends TagAdapter<String> {

    private Context context;
    private TagFlowLayout mFlowLayout;

    public DetailTagAdapter(Context context, List<String> list, TagFlowLayout mFlowLayout) {
        super(list);
        this.context = context;
        this.mFlowLayout = mFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // mFlowLayout serves only as the parent for layout parameters. Because attachToRoot is
        // false, inflate returns the TextView unattached and leaves its placement to the caller.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.detail_tag_item,
                mFlowLayout, false);
        tv.setText(s);
        return tv;
    }


}
