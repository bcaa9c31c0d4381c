/*
 * Second step of the location picker. It filters every city from DatingUtil down to those whose
 * country id equals the country_id extra and lists them. Tapping one returns its city_id and
 * city_name with RESULT_OK and closes the screen.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.CountryAdapter;
import cn.net.ixdevia.marryme.model.Cities;
import cn.net.ixdevia.marryme.util.DatingUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends BaseDatingActivity {
    RecyclerView recyclerView;

    private CountryAdapter countryRegionAdapter;
    private List<Cities> totalCities;
    private List<Cities> currentProvinces;
    private int countryId;

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_city));
    }


    @Override
    protected void initBody() {
        super.initBody();
        // countryId is still 0 here, so a missing extra keeps only cities whose country id is 0,
        // which may be none.
        countryId = getIntent().getIntExtra("country_id", countryId);
        totalCities = DatingUtil.getCities(this);
        currentProvinces = new ArrayList<>();
        // A linear scan that keeps DatingUtil's order.
        for (Cities cities : totalCities) {
            if (cities.getCountry_id() == countryId) {
                currentProvinces.add(cities);
            }
        }
        countryRegionAdapter = new CountryAdapter<Cities>(R.layout.country_region_item, currentProvinces, recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(countryRegionAdapter);
        countryRegionAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // position indexes currentProvinces, the filtered list the adapter shows, not
            // totalCities.
            intent.putExtra("city_id", currentProvinces.get(position).getCity_id());
            intent.putExtra("city_name", currentProvinces.get(position).getCity_name());
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected int getChildrenView() {
        return R.layout.country_region_layout;
    }

}
