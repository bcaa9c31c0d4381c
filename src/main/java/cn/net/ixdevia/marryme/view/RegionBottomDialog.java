/*
 * Builds the sheet once in the constructor and fills one shared row list from two parallel
 * constant arrays; the adapter draws from that same list, so each rebuild ends with
 * notifyDataSetChanged. The checked state lives only in defaultCheckedIndex, and the rows reflect
 * it only after resetRegionsList. On a tap the listener is called last, after the rows are rebuilt
 * and the sheet is dismissed.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the phone regions the app serves, as "name +code". The checked row is the
 * default index; a tap checks the row, closes the sheet and reports the region with its index.
 * The order is the one RegisterGuide1Activity maps zones to: 64, 61, 86, 65, 82, 81, 60.
 */
public class RegionBottomDialog extends BottomSheetDialog {

    /**
     * Parallel arrays: entry i of one pairs with entry i of the other, and the row loop runs over
     * REGION_CODES.length, so both must keep the same length and order.
     */
    private static final String[] REGION_NAMES = {"新西兰", "澳大利亚", "中国", "新加坡", "韩国", "日本", "马来西亚"};
    private static final int[] REGION_CODES = {64, 61, 86, 65, 82, 81, 60};

    private Activity mContext;
    /**
     * Any index outside 0..6, such as -1, leaves no row checked.
     */
    private int defaultCheckedIndex;
    /**
     * Created at declaration because initView hands this same list to the adapter;
     * resetRegionsList clears and refills it instead of replacing it, so the adapter keeps seeing
     * the current rows.
     */
    private List<CustomRegion> regionList = new ArrayList<>();
    private RegionAdapter regionAdapter;
    private OnRegionListener onRegionListener;

    public RegionBottomDialog(Activity context, int defaultCheckedIndex) {
        super(context);
        this.mContext = context;
        this.defaultCheckedIndex = defaultCheckedIndex;
        // initView must run first: resetRegionsList calls notifyDataSetChanged on the adapter that
        // initView creates, and regionAdapter would still be null otherwise.
        initView();
        resetRegionsList();
    }

    private void initView() {
        View regionView = View.inflate(mContext, R.layout.bottom_dialog_region, null);
        setContentView(regionView);
        // The rounded background goes on the sheet container, which exists once the layout is set.
        View view = (View) regionView.getParent();
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_white_r10));
        TextView tvDialogName = findViewById(R.id.tvDialogName);
        tvDialogName.setText("选择国家/地区");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        regionAdapter = new RegionAdapter(R.layout.bottom_dialog_region_item, regionList);
        recyclerView.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Example: tapping position 2 makes 2 the default, the rebuild checks only the row
            // with code 86, and the listener receives that row with index 2.
            defaultCheckedIndex = position;
            resetRegionsList();
            dismiss();
            if (onRegionListener != null) {
                onRegionListener.onRegionSelected(regionList.get(position), position);
            }
        });
    }

    public void setDefaultCheckedIndex(int defaultCheckedIndex) {
        // Only stores the index; the rows change on the next resetRegionsList call.
        this.defaultCheckedIndex = defaultCheckedIndex;
    }

    /**
     * Rebuilds the rows with only the default index checked.
     */
    public void resetRegionsList() {
        regionList.clear();
        for (int i = 0; i < REGION_CODES.length; i++) {
            CustomRegion region = new CustomRegion(REGION_NAMES[i], REGION_CODES[i]);
            region.checked = i == defaultCheckedIndex;
            regionList.add(region);
        }
        regionAdapter.notifyDataSetChanged();
    }

    public void setOnRegionListener(OnRegionListener onRegionListener) {
        this.onRegionListener = onRegionListener;
    }

    public interface OnRegionListener {
        void onRegionSelected(CustomRegion customRegion, int regionIndex);
    }

    /**
     * One phone region: its name and its calling code.
     */
    public static class CustomRegion {
        private String region_name;
        private int region_code;
        /**
         * Set only by resetRegionsList and without a getter, so outside code learns the choice
         * through the listener's index.
         */
        private boolean checked;

        CustomRegion(String region_name, int region_code) {
            this.region_name = region_name;
            this.region_code = region_code;
        }

        public int getRegion_code() {
            return region_code;
        }
    }

    private class RegionAdapter extends BaseQuickAdapter<CustomRegion, BaseViewHolder> {

        RegionAdapter(int layoutResId, List<CustomRegion> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomRegion item) {
            ImageView ivChecked = helper.getView(R.id.ivChecked);
            LinearLayout llRoot = helper.getView(R.id.llRoot);
            TextView tvName = helper.getView(R.id.tvName);
            // For example, the row with code 65 shows its name followed by " +65".
            tvName.setText(item.region_name + " +" + item.region_code);
            // INVISIBLE rather than GONE keeps the mark's space, so a row's layout does not shift
            // when it is checked or unchecked.
            ivChecked.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
            // Both branches set each colour, so a recycled view never keeps the colours of the row
            // it showed before.
            tvName.setTextColor(ContextCompat.getColor(mContext, item.checked ? R.color.color222 : R.color.color666));
            llRoot.setBackgroundColor(ContextCompat.getColor(mContext, item.checked ? R.color.colorRegion : R.color.colorWhite));
        }
    }
}
