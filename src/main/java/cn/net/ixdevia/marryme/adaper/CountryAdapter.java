/*
 * Binds rows of a location picker list that can hold Countries or Cities items, with the kind
 * chosen per item by runtime type. A country row shows its Chinese or English name, depending on
 * DatingUtil.isChinese, and always hides the province label. A city row shows a province label
 * only at the start of each run of cities that share a province_id, so the list is expected to
 * arrive grouped by province.
 */
package cn.net.ixdevia.marryme.adaper;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.Cities;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    RecyclerView recyclerView;

    List<Cities> cities = new ArrayList<>();

    /**
     * The RecyclerView is only kept in a field. The data goes to BaseQuickAdapter, which exposes
     * it to convert as mData.
     */
    public CountryAdapter(int layoutResId, @Nullable List<T> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        int pos = helper.getLayoutPosition();
        if (item instanceof Countries){
            boolean isChinese = DatingUtil.isChinese(mContext);
            helper.setText(R.id.tvItemName, isChinese?((Countries) item).getCountry_name():((Countries) item).getCountry_name_en());
            helper.getView(R.id.tvProvinceName).setVisibility(View.GONE);
        }else if (item instanceof Cities){
            Cities cities = (Cities)item;
            helper.setText(R.id.tvProvinceName, cities.getProvince_name());
            helper.setText(R.id.tvItemName, cities.getCity_name());
            // Cities with country_id 1 never show the province label.
            if (cities.getCountry_id() == 1){
                helper.getView(R.id.tvProvinceName).setVisibility(View.GONE);
            }else {
                // For other countries, the label appears on row 0 and wherever the previous row
                // has a different province_id. For example, with province ids 5, 5, 7 on rows 0 to
                // 2, only rows 0 and 2 show a label.
                if (pos > 0) {
                    if (((Cities) mData.get(pos)).getProvince_id() == ((Cities) mData.get(pos - 1)).getProvince_id()) {
                        helper.getView(R.id.tvProvinceName).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tvProvinceName).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(R.id.tvProvinceName).setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
