/*
 * Base ListView/GridView adapter over a raw, untyped list: count and items come straight from
 * mList, ids are the positions, and each getView call is passed unchanged to the subclass's
 * myGetView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 适配器基类: 数据在 mList 中, 子类在 myGetView 中创建每一行
 */
public abstract class BasesAdapter extends BaseAdapter {
    protected Context context;
    protected List mList;

    public BasesAdapter(Context context, List list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return myGetView(position, convertView, parent);
    }

    public abstract View myGetView(int position, View convertView, ViewGroup parent);

    /**
     * 加载布局
     */
    public View getInflateView(int layoutRes) {
        // Inflated with no parent, so the layout root's own layout parameters are dropped.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
