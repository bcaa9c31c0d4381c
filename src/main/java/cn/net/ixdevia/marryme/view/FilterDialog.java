/*
 * A top-anchored filter panel for an age range, a maximum distance and, optionally, a dating
 * category, reported together in one callback. The constructor stores the starting values in
 * fields. initView shows those values on the labels, seek bars and radio buttons, then attaches
 * listeners that overwrite the same fields as the user moves the controls. Nothing is reported
 * until the confirm area is tapped, which sends the current fields to OnSelectListener and closes
 * the dialog. Cancel closes without any callback. When showCategray is false, the category group
 * and its label are hidden.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import library.DecimalHelper;

public class FilterDialog extends Dialog {

    /**
     * Used as the context for inflating the layout.
     */
    private final Activity activity;

    private RangeSeekBar ageSeekBar;
    private RangeSeekBar distanceSeekBar;

    private TextView tvAge;
    private TextView tvLooking;
    private TextView tvDistance;

    private RelativeLayout rlSure;
    private RelativeLayout rlCancel;
    private RadioGroup radioGroup;

    private RadioButton rb0;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;


    /**
     * The current selection: seeded by the constructor, changed by the listeners, and sent on
     * confirm.
     */
    private int age_from;
    private int age_to;
    private int dating_type_id;
    private int distance;
    private boolean showCategray;


    /**
     * Fields are assigned before initView because it draws the labels, bar positions and radio
     * check from them.
     */
    public FilterDialog(Activity context, int dating_type_id, boolean showCategray, int age_from, int age_to, int distance, OnSelectListener listener) {
        super(context, R.style.TransparentDialogStyle);
        this.activity = context;
        this.onSelectListener = listener;
        this.age_from = age_from;
        this.age_to = age_to;
        this.distance = distance;
        this.dating_type_id = dating_type_id;
        this.showCategray = showCategray;
        initView();
    }

    private void resetPosition() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.TopAnimStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero offsets with TOP gravity put the panel flush against the top edge at full width.
        layoutParams.y = 0;
        layoutParams.x = 0;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
    }


    private void initView() {
        View view = View.inflate(activity, R.layout.dialog_dynamic_filter, null);
        this.setContentView(view);

        // findById must run first, because every later step uses the views it assigns. The initial
        // radio check is made before the change listener is attached.
        findById(view);
        resetPosition();
        setAgeValue();
        setDistanceValue();
        setDatingType();
        ageSeekBar.setValue(age_from, age_to);
        distanceSeekBar.setValue(distance);

        ageSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // A value of 0 from the bar is ignored, so the previous bound stays. Other values
                // are formatted to zero decimal places and parsed, e.g. 25.0 becomes 25.
                if (leftValue > 0) {
                    age_from = Integer.parseInt(DecimalHelper.formateDecimal(0, leftValue));
                }
                if (rightValue > 0) {
                    age_to = Integer.parseInt(DecimalHelper.formateDecimal(0, rightValue));
                }
                setAgeValue();

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        distanceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                 // The distance bar is read through its left value only, and unlike age it has no
                 // zero guard.
                 distance = Integer.parseInt(DecimalHelper.formateDecimal(0, leftValue));
                setDistanceValue();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Maps the checked button to an id from 0 to 3. If no button is checked, the previous id
        // is kept.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (rb1.isChecked()) {
                dating_type_id = 1;
            } else if (rb2.isChecked()) {
                dating_type_id = 2;
            } else if (rb3.isChecked()) {
                dating_type_id = 3;
            } else if (rb0.isChecked()) {
                dating_type_id = 0;
            }

        });

        rlSure.setOnClickListener(v -> {

            // Sends the values held at this moment; the fields are not reset afterwards.
            onSelectListener.onFilterSelected(dating_type_id, age_from, age_to, distance);
            dismiss();

        });

        rlCancel.setOnClickListener(v -> {
            // Changes made in the dialog are dropped, because no callback runs.
            dismiss();
        });

        // Hiding the group only changes visibility. dating_type_id still goes out on confirm with
        // its constructor value.
        radioGroup.setVisibility(showCategray ? View.VISIBLE : View.GONE);
        tvLooking.setVisibility(showCategray ? View.VISIBLE : View.GONE);


    }

    /**
     * Ids outside 0 to 3 check no button, so the layout's own default stays.
     */
    private void setDatingType() {
        switch (dating_type_id) {
            case 0:
                rb0.setChecked(true);
                break;
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
        }
    }

    private void findById(View view) {
        ageSeekBar = view.findViewById(R.id.ageSeekBar);
        distanceSeekBar = view.findViewById(R.id.distanceSeekBar);
        tvAge = view.findViewById(R.id.tvAge);
        tvDistance = view.findViewById(R.id.tvDistance);
        tvLooking = view.findViewById(R.id.tvLooking);
        rlSure = view.findViewById(R.id.rlSure);
        rlCancel = view.findViewById(R.id.rlCancel);
        radioGroup = view.findViewById(R.id.radioGroup);
        rb0 = view.findViewById(R.id.rb0);
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        rb3 = view.findViewById(R.id.rb3);
    }

    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onFilterSelected(int datingTypeId, int ageFrom, int ageTo, int distance);
    }

    private void setAgeValue() {
        // Adds "+" when the upper bound equals the default, e.g. "20-35" versus "20-<default>+",
        // so the default reads as open-ended.
        if (age_to == MyConstant.FilterDefaultData.defaultAgeTo) {
            tvAge.setText(age_from + "-" + age_to + "+");
        } else {
            tvAge.setText(age_from + "-" + age_to);
        }
    }

    private void setDistanceValue() {
        // The same convention applies to distance: "<30km" normally, with a trailing "+" at the
        // default distance.
        if (distance == MyConstant.FilterDefaultData.defaultDistance) {
            tvDistance.setText("<" + distance + "km+");
        } else {
            tvDistance.setText("<" + distance + "km");
        }
    }


}
