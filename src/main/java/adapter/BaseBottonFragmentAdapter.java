/*
 * Fills a grid of icon-and-title cells, one per BaseNewsBottomItem in the base class list mList,
 * and reuses recycled cells through a ViewHolder kept in the view tag.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.R;

import java.util.List;

import models.BaseNewsBottomItem;

public class BaseBottonFragmentAdapter extends BasesAdapter {


    public BaseBottonFragmentAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Caches the icon and title views of one cell, so a recycled cell skips the findViewById
     * lookups.
     */
    public class ViewHolder{
        private ImageView resid;
        private TextView title_name;
    }


    /**
     * 重写myGetView方法，方便做ViewHolder
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View myGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled cell is available, so a new one is built and its
        // holder is stored as the tag that the else branch reads back.
        if(convertView==null){
            holder = new ViewHolder();
            view = getInflateView(R.layout.gv_chat_item);
            holder.resid = (ImageView) view.findViewById(R.id.resid);
            holder.title_name = (TextView) view.findViewById(R.id.title_name);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        BaseNewsBottomItem item = (BaseNewsBottomItem) mList.get(position);
        holder.resid.setImageResource(item.getResid());
        holder.title_name.setText(item.getTitle());

        return view;
    }
}
