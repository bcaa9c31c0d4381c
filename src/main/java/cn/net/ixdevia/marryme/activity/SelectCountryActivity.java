/*
 * First step of a two-step location picker. It lists countries from DatingUtil, and tapping one
 * opens SelectProvinceActivity for a result with that country_id. When that screen returns
 * RESULT_OK with extras, its city_id and city_name are copied into this screen's own result and
 * the screen closes. The caller therefore receives one combined pick.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.CountryAdapter;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.util.DatingUtil;

import java.util.List;

public class SelectCountryActivity extends BaseDatingActivity {
    RecyclerView recyclerView;

    /**
     * Request code 16 for the province picker, which onActivityResult matches.
     */
    private final int requestRegion = 16;
    private CountryAdapter countryRegionAdapter;
    /**
     * Kept so the click handler can map a position to a country id; the adapter shows the same
     * list.
     */
    private List<Countries> countries;

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_country));
    }

    @Override
    protected void initBody() {
        super.initBody();
        countries = DatingUtil.getCountries(this);
        countryRegionAdapter = new CountryAdapter<Countries>(R.layout.country_region_item, countries, recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(countryRegionAdapter);
        countryRegionAdapter.setOnItemClickListener((adapter, view, position) -> {
            int countryId = countries.get(position).getCountry_id();
            Intent intent = new Intent(this, SelectProvinceActivity.class);
            intent.putExtra("country_id", countryId);
            startActivityForResult(intent, requestRegion);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent, as when the child is cancelled without data, is ignored and this
        // screen stays open.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        switch (requestCode) {
            case requestRegion:
                // Only RESULT_OK with extras is forwarded; getInt yields 0 if city_id is missing.
                if (resultCode == RESULT_OK && bundle != null) {

                    Intent intent1 = new Intent();
                    intent1.putExtra("city_id", bundle.getInt("city_id"));
                    intent1.putExtra("city_name", bundle.getString("city_name"));
                    setResult(RESULT_OK, intent1);
                    finish();
                    break;
                }
        }
    }

    @Override
    protected int getChildrenView() {
        return R.layout.country_region_layout;
    }

}
