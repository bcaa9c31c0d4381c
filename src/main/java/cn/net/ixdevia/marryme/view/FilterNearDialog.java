/*
 * Shows a top-anchored filter dialog and turns the user's choices into a SearchData that is saved
 * to shared preferences and handed to a listener. The constructor loads the last saved SearchData,
 * builds the option lists, inflates and binds the views, seeds the range fields from saved data or
 * defaults, and then attaches the multi-select grid adapters. While the dialog is open, listeners
 * write each change back into the fields and refresh its label. startSearch, run by the confirm
 * button or the keyboard search action, copies those fields into a new SearchData, persists it,
 * calls the listener and dismisses.
 */
package cn.net.ixdevia.marryme.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.SearchMutipleAdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.MatchMarriageStatus;
import cn.net.ixdevia.marryme.model.Qualification;
import cn.net.ixdevia.marryme.model.SearchData;
import cn.net.ixdevia.marryme.model.Visa;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.List;

import library.AndroidUtil;
import library.DecimalHelper;
import library.ScreenUtils;
import library.SharedPreferencesHelper;

/**
 * 搜索条件对话框
 */
public class FilterNearDialog extends Dialog {
    /**
     * Receives the built filter; startSearch calls it once, right before dismissing.
     */
    private OnSelectListener onSelectListener;

    private Activity activity;
    private RangeSeekBar ageSeekBar;
    /**
     * Range ends are seeded in initView, changed by the seek bar callbacks and read only by
     * startSearch.
     */
    private int income_from;
    private int income_to;
    private int weight_from;
    private int weight_to;
    private int tall_from;
    private int tall_to;
    /**
     * Each option list ends with an extra id 0 "不限" entry appended in initListData.
     */
    private List<Qualification> qualificationList;
    private List<Visa> visaList;
    private List<MatchMarriageStatus> marriageStatuses;
    private RadioButton house0;
    private RadioButton house1;
    private RadioButton house2;
    private RadioButton child0;
    private RadioButton child1;
    private RadioButton child2;

    private RangeSeekBar distanceSeekBar;
    private TextView tvAge;
    private TextView tvDistance;
    private TextView tvHeight;
    private TextView tvWeight;
    private TextView tvIncome;
    private int distance;
    private RangeSeekBar tallSeekBar;
    private RangeSeekBar weightSeekBar;
    private RangeSeekBar incomeSeekBar;
    private RelativeLayout rlSure;
    private RelativeLayout rlCancel;
    private LinearLayout llRootView;
    private RadioGroup rgHouse;
    private RadioGroup rgChild;
    private GridView gvMarriage;
    private GridView gvVisa;
    private GridView gvQualification;
    private SearchMutipleAdapter qulificationAdapter;
    private SearchMutipleAdapter visaAdapter;
    private SearchMutipleAdapter marriageAdapter;
    /**
     * Holds 0, 1 or 2, matching the checked button among house0, house1 and house2.
     */
    private int houseId;
    private int age_from;
    private int age_to;
    private int childId;
    private CheckBox zone1;
    private CheckBox zone2;
    private CheckBox zone3;
    /**
     * Comma-joined zone codes. Starts from the default, may be replaced by saved data, and is
     * rebuilt from the check boxes in startSearch.
     */
    private String zonId = MyConstant.FilterDefaultData.defaultZoneIds;
    private EditText etKeyword;
    private ImageView ivDeleteKeyword;
    /**
     * Stays null until the keyword box fires its first text change, so a filter built before any
     * typing carries a null keyword.
     */
    private String keyword;
    /**
     * Last filter saved under "search_data". When it is null, initView takes the default branch.
     */
    private SearchData searchData;
    /**
     * Id strings for the three grids start at "0", the id of the appended "不限" option. Saved data
     * and the adapter callbacks replace them.
     */
    private String visaIds = "0";
    private String marriageIds = "0";
    private String qualificationIds = "0";

    /**
     * The call order matters: lists before adapters, and initView before initAdapter, because the
     * adapters need the grid views from findById and the id strings loaded from saved data.
     */
    public FilterNearDialog(Activity activity, OnSelectListener onSelectListener) {
        super(activity, R.style.TransparentDialogStyle);
        this.activity = activity;
        this.onSelectListener = onSelectListener;
        // The stored object is cast to SearchData. A null result sends initView to its default
        // branch.
        searchData = (SearchData) SharedPreferencesHelper.getObject(activity, "search_data");
        initListData();
        initView();
        initAdapter();
    }

    private void initAdapter() {
        // Each adapter gets a callback that writes the current selection string back into the
        // matching field. setDefaultData then pre-selects from the string loaded in initView.
        qulificationAdapter = new SearchMutipleAdapter<Qualification>(activity, qualificationList, gvQualification,
                qualificationIds -> this.qualificationIds = qualificationIds);
        qulificationAdapter.setDefaultData(qualificationIds);
        gvQualification.setAdapter(qulificationAdapter);

        visaAdapter = new SearchMutipleAdapter<Visa>(activity, visaList, gvVisa,
                visaIds -> this.visaIds = visaIds);
        visaAdapter.setDefaultData(visaIds);
        gvVisa.setAdapter(visaAdapter);

        marriageAdapter = new SearchMutipleAdapter<MatchMarriageStatus>(activity, marriageStatuses, gvMarriage,
                marriageIds -> this.marriageIds = marriageIds);
        marriageAdapter.setDefaultData(marriageIds);
        gvMarriage.setAdapter(marriageAdapter);

    }


    /**
     * The "不限" entry with id 0 is added after the loaded items, so it shows as the last cell of
     * each grid.
     */
    private void initListData() {
        qualificationList = DatingUtil.getQualification(activity);
        Qualification qualification = new Qualification();
        qualification.setQualification_id(0);
        qualification.setQualification_name(activity.getString(R.string.不限));
        qualification.setQualification_name_en(activity.getString(R.string.不限));
        qualificationList.add(qualification);
        visaList = DatingUtil.getVisa(activity);
        Visa visa = new Visa();
        visa.setVisa_id(0);
        visa.setVisa_name(activity.getString(R.string.不限));
        visa.setVisa_name_en(activity.getString(R.string.不限));
        visaList.add(visa);
        marriageStatuses = DatingUtil.getMatchMarriageStatus(activity);
        MatchMarriageStatus matchMarriageStatus = new MatchMarriageStatus();
        matchMarriageStatus.setMatch_marriage_status_id(0);
        matchMarriageStatus.setMatch_marriage_status_name(activity.getString(R.string.不限));
        matchMarriageStatus.setMatch_marriage_status_name_en(activity.getString(R.string.不限));
        marriageStatuses.add(matchMarriageStatus);
    }


    /**
     * 重设弹出位置
     */
    private void resetPosition() {
        // Anchors the window at the top edge, full width, with height equal to two thirds of the
        // screen. The division happens first, so a 1000 px screen gives 1000/3 = 333, times 2 =
        // 666 px.
        Window window = getWindow();
        window.setWindowAnimations(R.style.TopAnimStyle);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.y = 0;
        wlp.x = 0;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity) / 3 * 2);
        window.setAttributes(wlp);
        window.setGravity(Gravity.TOP);
    }

    /**
     * 初始化dialog中的view
     */
    private void initView() {
        // findById must run before setLinstener and before the seek bar values are set, because
        // both use the bound fields. resetPosition runs after setContentView so it works on the
        // window holding this content.
        View view = View.inflate(activity, R.layout.dialog_near_filter, null);
        setContentView(view);
        findById(view);
        resetPosition();
        setLinstener();
        if (searchData != null) {
            // A saved value of 0 counts as unset and falls back to the default; a saved age_from
            // of 0 becomes defaultAgeFrom. The distance and the other ranges follow the same rule.
            age_from = searchData.getAge_from() == 0 ? MyConstant.FilterDefaultData.defaultAgeFrom : searchData.getAge_from();
            age_to = searchData.getAge_to() == 0 ? MyConstant.FilterDefaultData.defaultAgeTo : searchData.getAge_to();
            tall_from = searchData.getTall_from() == 0 ? MyConstant.FilterDefaultData.defaultTallFrom : searchData.getTall_from();
            tall_to = searchData.getTall_to() == 0 ? MyConstant.FilterDefaultData.defaultTallTo : searchData.getTall_to();
            weight_from = searchData.getWeight_from() == 0 ? MyConstant.FilterDefaultData.defaultWeightFrom : searchData.getWeight_from();
            weight_to = searchData.getWeight_to() == 0 ? MyConstant.FilterDefaultData.defaultWeightTo : searchData.getWeight_to();
            income_from = searchData.getAnnual_income_from() == 0 ? MyConstant.FilterDefaultData.defaultIncomeFrom : searchData.getAnnual_income_from();
            income_to = searchData.getAnual_income_to() == 0 ? MyConstant.FilterDefaultData.defaultIncomeTo : searchData.getAnual_income_to();
            distance = searchData.getDistance() == 0 ? MyConstant.FilterDefaultData.defaultDistance : searchData.getDistance();
            // House and child ids and the three id strings are copied as saved, with no zero
            // substitution.
            houseId = searchData.getHouse_own_id();
            marriageIds = searchData.getMarriage_status_ids();
            visaIds = searchData.getVisa_ids();
            qualificationIds = searchData.getQualification_ids();
            childId = searchData.getChild_status_id();
            // An empty saved zone keeps the default that zonId was initialised with.
            zonId = TextUtils.isEmpty(searchData.getZoneId()) ? zonId : searchData.getZoneId();
        } else {
            // With no saved filter, the age range is placed around the user's own age by gender
            // value. Gender 1 at age 30 gives 23 to 33; any other value gives 27 to 37.
            int age = DatingUtil.getAge(DatingUser.getInstance().getBirthday(activity));

            if (DatingUser.getInstance().getGender(activity) == 1) {
                age_from = age - 7;
                age_to = age + 3;
            } else {
                age_from = age - 3;
                age_to = age + 7;
            }
            distance = MyConstant.FilterDefaultData.defaultDistance;
            income_from = MyConstant.FilterDefaultData.defaultIncomeFrom;
            income_to = MyConstant.FilterDefaultData.defaultIncomeTo;
            weight_from = MyConstant.FilterDefaultData.defaultWeightFrom;
            weight_to = MyConstant.FilterDefaultData.defaultWeightTo;
            tall_from = MyConstant.FilterDefaultData.defaultTallFrom;
            tall_to = MyConstant.FilterDefaultData.defaultTallTo;
            zonId = MyConstant.FilterDefaultData.defaultZoneIds;
        }
        distanceSeekBar.setValue(distance);
        // The bounds are clamped only for the slider: a computed age_from below defaultAgeFrom
        // shows as defaultAgeFrom, while the field keeps its computed value until a range callback
        // overwrites it.
        ageSeekBar.setValue(age_from < MyConstant.FilterDefaultData.defaultAgeFrom ? MyConstant.FilterDefaultData.defaultAgeFrom : age_from, age_to > MyConstant.FilterDefaultData.defaultAgeTo ? MyConstant.FilterDefaultData.defaultAgeTo : age_to);
        incomeSeekBar.setValue(income_from, income_to);
        weightSeekBar.setValue(weight_from, weight_to);
        tallSeekBar.setValue(tall_from, tall_to);

        // Pushes the loaded house, child and zone values into the buttons and boxes, and fills the
        // labels.
        setDefaultValue();

    }


    private void setLinstener() {

        // Touching the root area hides the soft keyboard. The touch is consumed because the
        // listener returns true.
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        llRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0); //强制隐藏键盘
                return true;
            }
        });

        // The keyboard's search action runs the same startSearch as the confirm button. Other
        // actions return false, so default handling still applies.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AndroidUtil.hideKeyboard(activity);
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while there is text, and keyword mirrors the box on
                // every change.
                ivDeleteKeyword.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                keyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivDeleteKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") triggers onTextChanged again, which hides the delete icon and resets
                // keyword to the empty string.
                keyword = "";
                etKeyword.setText("");
            }
        });

        ageSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only positive thumb values are stored, so a reported 0 leaves the previous bound
                // in place. Each value passes through DecimalHelper.formateDecimal(0, …) and
                // Integer.parseInt before use.
                if (min > 0) {
                    age_from = Integer.parseInt(DecimalHelper.formateDecimal(0, min));
                }
                if (max > 0) {
                    age_to = Integer.parseInt(DecimalHelper.formateDecimal(0, max));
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


        incomeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Income follows the same positive-only rule as age.
                if (min > 0) {
                    income_from = Integer.parseInt(DecimalHelper.formateDecimal(0, min));
                }
                if (max > 0) {
                    income_to = Integer.parseInt(DecimalHelper.formateDecimal(0, max));
                }
                setIncomeValue();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        weightSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Weight follows the same positive-only rule as age.
                if (min > 0) {
                    weight_from = Integer.parseInt(DecimalHelper.formateDecimal(0, min));
                }
                if (max > 0) {
                    weight_to = Integer.parseInt(DecimalHelper.formateDecimal(0, max));
                }
                setWeightValue();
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
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Distance is a single value and takes only the min thumb. There is no positive
                // check, so 0 is stored as reported.
                distance = Integer.parseInt(DecimalHelper.formateDecimal(0, min));
                setDistanceValue();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        tallSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Both height bounds are stored on every callback, with no positive check.
                tall_from = Integer.parseInt(DecimalHelper.formateDecimal(0, min));
                tall_to = Integer.parseInt(DecimalHelper.formateDecimal(0, max));
                setTallValue();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        rgHouse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read from which button is checked rather than from checkedId. If none
                // of the three is checked, houseId keeps its old value.
                if (house0.isChecked()) {
                    houseId = 0;
                } else if (house1.isChecked()) {
                    houseId = 1;
                } else if (house2.isChecked()) {
                    houseId = 2;
                }

            }
        });

        rgChild.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child status uses the same mapping from buttons to 0, 1 and 2 as housing.
                if (child0.isChecked()) {
                    childId = 0;
                } else if (child1.isChecked()) {
                    childId = 1;
                } else if (child2.isChecked()) {
                    childId = 2;
                }
            }
        });


        rlSure.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          startSearch();
                                      }
                                  }
        );
        // Cancel only dismisses; nothing is saved and the listener is not called.
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds a fresh SearchData from the current field values, not from the views. The one
     * exception is the zone check boxes, which are read directly here.
     */
    private void startSearch() {
        SearchData filter = new SearchData();
        filter.setAge_from(age_from);
        filter.setAge_to(age_to);
        filter.setTall_from(tall_from);
        filter.setTall_to(tall_to);
        filter.setAnnual_income_from(income_from);
        filter.setAnual_income_to(income_to);
        filter.setChild_status_id(childId);
        filter.setHouse_own_id(houseId);
        filter.setMarriage_status_ids(marriageIds);
        filter.setQualification_ids(qualificationIds);
        filter.setVisa_ids(visaIds);
        filter.setWeight_from(weight_from);
        filter.setWeight_to(weight_to);
        filter.setDistance(distance);
        filter.setKeyword(keyword);
        // Each checked box appends its code and a comma, then the trailing comma is cut. Checking
        // zone1 and zone3 gives "64,86"; checking none gives an empty string.
        StringBuilder zones = new StringBuilder();
        if (zone1.isChecked()) {
            zones.append(64).append(",");
        }
        if (zone2.isChecked()) {
            zones.append(61).append(",");
        }
        if (zone3.isChecked()) {
            zones.append(86).append(",");
        }
        if (zones.length() > 0) {
            zones.setLength(zones.length() - 1);
        }
        zonId = zones.toString();
        filter.setZoneId(zonId);
        // The filter is saved before the callback, so the next dialog constructed will load these
        // same choices.
        SharedPreferencesHelper.setObject(activity, filter, "search_data");
        onSelectListener.onFilterSelected(filter);
        dismiss();
    }


    /**
     * A box is checked when zonId contains its code as text. This method never unchecks a box.
     */
    private void setZoneValue() {

        if (zonId.contains(String.valueOf(64))) {
            zone1.setChecked(true);
        }
        if (zonId.contains(String.valueOf(61))) {
            zone2.setChecked(true);
        }
        if (zonId.contains(String.valueOf(86))) {
            zone3.setChecked(true);
        }
    }

    /**
     * An id outside 0 to 2 checks nothing and leaves the group as it is.
     */
    private void setHouseValue() {
        switch (houseId) {
            case 0:
                house0.setChecked(true);
                break;
            case 1:
                house1.setChecked(true);
                break;
            case 2:
                house2.setChecked(true);
                break;
        }
    }

    /**
     * Same mapping as setHouseValue, applied to the child status buttons.
     */
    private void setChildValue() {
        switch (childId) {
            case 0:
                child0.setChecked(true);
                break;
            case 1:
                child1.setChecked(true);
                break;
            case 2:
                child2.setChecked(true);
                break;
        }

    }

    /**
     * Binds every view field from the inflated layout. Any access before this call would hit null
     * fields.
     */
    private void findById(View view) {
        etKeyword = view.findViewById(R.id.etKeyword);
        ivDeleteKeyword = view.findViewById(R.id.ivDeleteKeyword);
        llRootView = view.findViewById(R.id.llFilterView);
        tvAge = view.findViewById(R.id.tvAge);
        tvDistance = view.findViewById(R.id.tvDistance);
        tvHeight = view.findViewById(R.id.tvHeight);
        tvWeight = view.findViewById(R.id.tvWeight);
        tvIncome = view.findViewById(R.id.tvIncome);
        ageSeekBar = view.findViewById(R.id.ageSeekBar);
        distanceSeekBar = view.findViewById(R.id.distanceSeekBar);
        tallSeekBar = view.findViewById(R.id.tallSeekBar);
        weightSeekBar = view.findViewById(R.id.weightSeekBar);
        incomeSeekBar = view.findViewById(R.id.incomeSeekBar);
        rlSure = view.findViewById(R.id.rlSure);
        rlCancel = view.findViewById(R.id.rlCancel);
        rgHouse = view.findViewById(R.id.rgHouse);
        rgChild = view.findViewById(R.id.rgChild);
        gvMarriage = view.findViewById(R.id.gvMarriage);
        gvVisa = view.findViewById(R.id.gvVisa);
        gvQualification = view.findViewById(R.id.gvQualification);
        zone1 = view.findViewById(R.id.zone1);
        zone2 = view.findViewById(R.id.zone2);
        zone3 = view.findViewById(R.id.zone3);
        house0 = view.findViewById(R.id.house0);
        house1 = view.findViewById(R.id.house1);
        house2 = view.findViewById(R.id.house2);
        child0 = view.findViewById(R.id.child0);
        child1 = view.findViewById(R.id.child1);
        child2 = view.findViewById(R.id.child2);
    }


    /**
     * 设置年龄段文本
     */
    private void setAgeValue() {
        // The label depends on which ends sit at their defaults. For example, age_from 25 with
        // age_to at defaultAgeTo shows "25周岁以上"; a lower end at its default with the upper end
        // moved shows "N周岁以下"; both at their defaults show "不限"; otherwise the range is shown.
        if (age_to == MyConstant.FilterDefaultData.defaultAgeTo && age_from != MyConstant.FilterDefaultData.defaultAgeFrom) {

            tvAge.setText(age_from + "周岁以上");
        } else if (age_from == MyConstant.FilterDefaultData.defaultAgeFrom && age_to != MyConstant.FilterDefaultData.defaultAgeTo) {

            tvAge.setText(age_to + "周岁以下");
        } else if (age_from == MyConstant.FilterDefaultData.defaultAgeFrom && age_to == MyConstant.FilterDefaultData.defaultAgeTo) {

            tvAge.setText("不限");
        } else {
            tvAge.setText(age_from + "-" + age_to + "周岁");
        }
    }

    /**
     * 设置身高段文本
     */
    private void setTallValue() {
        // Same four cases as the age label, with the checks in a different order. tall_to 170 with
        // tall_from at its default shows "170厘米以下".
        if (tall_from == MyConstant.FilterDefaultData.defaultTallFrom && tall_to != MyConstant.FilterDefaultData.defaultTallTo) {

            tvHeight.setText(tall_to + "厘米以下");
        } else if (tall_from != MyConstant.FilterDefaultData.defaultTallFrom && tall_to == MyConstant.FilterDefaultData.defaultTallTo) {

            tvHeight.setText(tall_from + "厘米以上");
        } else if (tall_from == MyConstant.FilterDefaultData.defaultTallFrom && tall_to == MyConstant.FilterDefaultData.defaultTallTo) {

            tvHeight.setText("不限");
        } else {
            tvHeight.setText(tall_from + "-" + tall_to + "厘米");
        }
    }

    /**
     * 设置体重段文本
     */
    private void setWeightValue() {
        // Same four cases, using the 公斤 unit.
        if (weight_from == MyConstant.FilterDefaultData.defaultWeightFrom && weight_to != MyConstant.FilterDefaultData.defaultWeightTo) {

            tvWeight.setText(weight_to + "公斤以下");
        } else if (weight_from != MyConstant.FilterDefaultData.defaultWeightFrom && weight_to == MyConstant.FilterDefaultData.defaultWeightTo) {

            tvWeight.setText(weight_from + "公斤以上");
        } else if (weight_from == MyConstant.FilterDefaultData.defaultWeightFrom && weight_to == MyConstant.FilterDefaultData.defaultWeightTo) {

            tvWeight.setText("不限");
        } else {
            tvWeight.setText(weight_from + "-" + weight_to + "公斤");
        }
    }

    /**
     * 设置收入段文本
     */
    private void setIncomeValue() {
        // Same four cases, using the 万 unit. A range of 20 to 50 shows "20-50万".
        if (income_from == MyConstant.FilterDefaultData.defaultIncomeFrom && income_to != MyConstant.FilterDefaultData.defaultIncomeTo) {

            tvIncome.setText(income_to + "万以下");
        } else if (income_from != MyConstant.FilterDefaultData.defaultIncomeFrom && income_to == MyConstant.FilterDefaultData.defaultIncomeTo) {

            tvIncome.setText(income_from + "万以上");
        } else if (income_from == MyConstant.FilterDefaultData.defaultIncomeFrom && income_to == MyConstant.FilterDefaultData.defaultIncomeTo) {

            tvIncome.setText("不限");
        } else {
            tvIncome.setText(income_from + "-" + income_to + "万");
        }
    }

    /**
     * 设置距离文本
     */
    private void setDistanceValue() {
        // At the default distance a "+" is appended, marking the top setting as open-ended. Any
        // other value shows as "<N公里".
        if (distance == MyConstant.FilterDefaultData.defaultDistance) {

            tvDistance.setText("<" + distance + "公里+");
        } else {
            tvDistance.setText("<" + distance + "公里");
        }
    }

    /**
     * 设置默认选项
     */
    private void setDefaultValue() {
        // Button and box states are set first, then each label is filled from the current fields.
        setHouseValue();
        setChildValue();
        setZoneValue();
        setAgeValue();
        setTallValue();
        setWeightValue();
        setDistanceValue();
    }


    /**
     * Implemented by the dialog's creator, which gets the built filter once per search.
     */
    public interface OnSelectListener {
        public void onFilterSelected(SearchData searchData);
    }
}
