/*
 * Fills a plain list with city names, inflating a new city_item row for every position from the
 * Cities objects in the list.
 */
package cn.net.ixdevia.marryme.adaper;

import adapter.BasesAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.Cities;

import java.util.List;

public class CityAdapter extends BasesAdapter {

    public CityAdapter(Context context, List mData) {
        super(context, mData);
    }

    @Override
    public View myGetView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        ViewHolder viewHolder = new ViewHolder();
        View view = getInflateView(R.layout.city_item);
        viewHolder.tvCityName = (TextView) view.findViewById(R.id.tvCityName);
        view.setTag(viewHolder);
        // Every element of the list must be a Cities, or this cast throws.
        Cities data = (Cities) mList.get(position);
        viewHolder.tvCityName.setText(data.getCity_name());
        return view;
    }

    private static class ViewHolder {
        private TextView tvCityName;
    }
}
