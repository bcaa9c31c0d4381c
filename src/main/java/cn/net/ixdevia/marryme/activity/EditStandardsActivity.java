/*
 * Lets the user edit partner-match standards and send them to the server. initBody reads intent
 * extras and stored values from DatingUser into fields. A stored number of 0 or an empty id string
 * is replaced by a fixed default, and the labels and range bars are then filled from these fields.
 * The seek bar listeners and the two onBottomListChecked callbacks update the same fields and
 * their labels. onViewClicked opens the pickers, or, for tvNext, checks the ranges and calls
 * updateMatchDetail, which posts every field and, on success, saves the response and moves on to
 * the next screen.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.JsonCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant.FilterDefaultData;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.MatchAnnualIncome;
import cn.net.ixdevia.marryme.model.MatchChildStatus;
import cn.net.ixdevia.marryme.model.MatchHouseOwn;
import cn.net.ixdevia.marryme.model.MatchMarriageStatus;
import cn.net.ixdevia.marryme.model.MatchQualification;
import cn.net.ixdevia.marryme.model.Visa;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.BottomListDialog;
import cn.net.ixdevia.marryme.view.MutipleBottomListDialog;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.DecimalHelper;
import library.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditStandardsActivity<T> extends BaseDatingActivity implements BottomListDialog.OnBottomListCheckedListener, MutipleBottomListDialog.OnBottomListCheckedListener {
    /**
     * The view fields stay package-private because the view injector assigns them directly and
     * nulls them again in reset.
     */
    TextView tvMatchAge;
    TextView tvMatchTall;
    TextView tvMatchWeight;
    TextView tvMatchIncome;
    TextView tvMatchHouse;
    TextView tvMatchQualification;
    TextView tvMatchMarriageStatus;
    TextView tvMatchVisa;
    TextView tvMatchRegion;
    TextView tvMatchChild;
    TextView tvNext;
    RangeSeekBar ageSeekBar;
    RangeSeekBar tallSeekBar;
    RangeSeekBar weightSeekBar;

    /**
     * Current bounds of each range. initBody replaces these initial values with stored ones, the
     * seek bar listeners update them, and updateMatchDetail sends them unchanged.
     */
    private int ageFrom = 18;
    private int ageTo = 40;
    private int weightFrom = 40;
    private int weightTo = 100;
    private int tallFrom = 150;
    private int tallTo = 190;
    /**
     * Single-choice ids. 0 is also the id of the unlimited entry that onViewClicked puts at the
     * top of each picker list.
     */
    private int incomeId;
    private int qualificationId;
    /**
     * Multi-choice ids held as comma-joined strings, for example "2,5". initBody puts "0" here
     * when nothing is stored, which is the same id the unlimited entry carries.
     */
    private String marriageStatusIds;
    private String childStatusIds;
    private String housOwnIds;
    private String matchCountryVisaIds;
    private String matchCountryIds;
    private BottomListDialog bottomListDialog;
    private MutipleBottomListDialog mutipleBottomListDialog;

    /**
     * Intent extras that decide the tvNext label and where updateMatchDetail goes after a
     * successful save.
     */
    private long targetId;
    private boolean completePhoto;
    private boolean heHasImagePath;

    private DatingUser datingUser;
    /**
     * Label used for every catch-all entry with id 0 in the pickers, and passed to
     * setTranslateValue for each label that initBody fills.
     */
    private String unlimited;  //代表所有选项
    private boolean isChinese;
    /**
     * Scratch lists reused by the multi-choice callback. They are cleared at the start of each
     * non-empty result, so values from one category never carry into the next.
     */
    private List<String> ids;
    private List<String> names;
    /**
     * Numeric zone parsed from DatingUser. It picks which annual income name variant is shown, and
     * only seven values are handled.
     */
    private int zone;

    @Override
    protected int getChildrenView() {
        return R.layout.activity_edit_standards;
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_standards));
        // unlimited must be set before initBody and onViewClicked read it, because both use it for
        // the catch-all text.
        unlimited = getString(R.string.button_unlimited);
    }

    @Override
    protected void initBody() {
        super.initBody();
        Intent intent = getIntent();
        // A missing user_id gives 0, meaning there is no target. tvNext then shows the save text,
        // and after a successful save the activity returns RESULT_OK unless completePhoto is set.
        targetId = intent.getLongExtra("user_id", 0);
        heHasImagePath = intent.getBooleanExtra("he_has_image_path", false);
        completePhoto = intent.getBooleanExtra("complete_photo", false);
        tvNext.setText(getString(targetId == 0 ? R.string.button_save : R.string.button_next));
        datingUser = DatingUser.getInstance();
        // Integer.parseInt throws NumberFormatException when the stored zone is null or is not a
        // plain integer string, and that would stop initBody before any field below is set.
        zone = Integer.parseInt(datingUser.getZone(this));
        ids = new ArrayList<>();
        names = new ArrayList<>();
        isChinese = DatingUtil.isChinese(this);
        // A stored 0 means the value was never set. For example, a stored age_from of 0 and age_to
        // of 35 gives ageFrom 18 and ageTo 35.
        ageFrom = datingUser.getMatch_age_from(this) == 0 ? 18 : datingUser.getMatch_age_from(this);
        ageTo = datingUser.getMatch_age_to(this) == 0 ? 40 : datingUser.getMatch_age_to(this);
        tallTo = datingUser.getMatch_tall_to(this) == 0 ? 190 : datingUser.getMatch_tall_to(this);
        tallFrom = datingUser.getMatch_tall_from(this) == 0 ? 150 : datingUser.getMatch_tall_from(this);
        weightFrom = datingUser.getMatch_weight_from(this) == 0 ? 40 : datingUser.getMatch_weight_from(this);
        weightTo = datingUser.getMatch_weight_to(this) == 0 ? 100 : datingUser.getMatch_weight_to(this);
        //未设置的条件默认为"0"
        childStatusIds = TextUtils.isEmpty(datingUser.getMatch_child_status_ids(this)) ? "0" : datingUser.getMatch_child_status_ids(this);
        housOwnIds = TextUtils.isEmpty(datingUser.getMatch_house_own_ids(this)) ? "0" : datingUser.getMatch_house_own_ids(this);
        marriageStatusIds = TextUtils.isEmpty(datingUser.getMatch_marriage_status_ids(this)) ? "0" : datingUser.getMatch_marriage_status_ids(this);
        matchCountryVisaIds = TextUtils.isEmpty(datingUser.getMatch_country_visa_ids(this)) ? "0" : datingUser.getMatch_country_visa_ids(this);
        matchCountryIds = TextUtils.isEmpty(datingUser.getMatch_country_ids(this)) ? "0" : datingUser.getMatch_country_ids(this);
        // These two are not defaulted. The stored id, including 0, is used as it is.
        qualificationId = datingUser.getMatch_qualification_id(this);
        incomeId = datingUser.getMatch_annual_income_id(this);
        // The three range labels are built from the loaded bounds before the bars are set, so they
        // show the loaded values from the start.
        setMatchAgeValue();
        setMatchTallValue();
        setMatchWeightValue();
        String naText = getString(R.string.edit_na);
        //为年收入初始化信息
        if (zone == 61) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name_au(this)) ? datingUser.getMatch_annual_income_name_au(this) : naText);
        } else if (zone == 86) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name_cn(this)) ? datingUser.getMatch_annual_income_name_cn(this) : naText);
        } else if (zone == 64) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name(this)) ? datingUser.getMatch_annual_income_name(this) : naText);
        } else if (zone == 60) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name_ma(this)) ? datingUser.getMatch_annual_income_name_ma(this) : naText);
        } else if (zone == 82) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name_kr(this)) ? datingUser.getMatch_annual_income_name_kr(this) : naText);
        } else if (zone == 81) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name_jp(this)) ? datingUser.getMatch_annual_income_name_jp(this) : naText);
        } else if (zone == 65) {
            tvMatchIncome.setText(!TextUtils.isEmpty(datingUser.getMatch_annual_income_name_sg(this)) ? datingUser.getMatch_annual_income_name_sg(this) : naText);
        }
        //为学历初始化信息
        DatingUtil.setTranslateValue(datingUser.getMatch_qualification_name(this), unlimited, tvMatchQualification, this);
        //为房产情况初始化
        DatingUtil.setTranslateValue(datingUser.getMatch_house_own_name(this), unlimited, tvMatchHouse, this);
        //为婚姻状态初始化
        DatingUtil.setTranslateValue(datingUser.getMatch_marriage_status_name(this), unlimited, tvMatchMarriageStatus, this);
        //为子女情况初始化
        DatingUtil.setTranslateValue(datingUser.getMatch_child_status_name(this), unlimited, tvMatchChild, this);
        //为匹配地区初始化
        DatingUtil.setTranslateValue(datingUser.getMatch_country_name(this), unlimited, tvMatchRegion, this);
        //为匹配签证初始化
        DatingUtil.setTranslateValue(datingUser.getMatch_country_visa_name(this), unlimited, tvMatchVisa, this);
        // Runs last because it sets the bars from the bounds loaded above and only then attaches
        // the listeners.
        iniSeekbar();
    }

    /**
     * 初始化seekbar
     */
    private void iniSeekbar() {
        // The values are set while no listener is attached yet, so this first setValue cannot
        // reach the listeners below or overwrite the loaded bounds.
        ageSeekBar.setValue(ageFrom, ageTo);
        tallSeekBar.setValue(tallFrom, tallTo);
        weightSeekBar.setValue(weightFrom, weightTo);
        ageSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // A value of 0 or below is ignored and the previous bound is kept. Otherwise
                // DecimalHelper formats the float with argument 0 and the result is parsed as an
                // int, so that output must be a plain integer string or parseInt throws.
                if (leftValue > 0) {
                    ageFrom = Integer.parseInt(DecimalHelper.formateDecimal(0, leftValue));
                }
                if (rightValue > 0) {
                    ageTo = Integer.parseInt(DecimalHelper.formateDecimal(0, rightValue));
                }
                // The label is rebuilt on every change, whether the change came from the user or
                // from code.
                setMatchAgeValue();
            }

            // Touch start and stop need no handling; only value changes update state.
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Same rules as the age bar, writing tallFrom and tallTo and rebuilding the height label.
        tallSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (leftValue > 0) {
                    tallFrom = Integer.parseInt(DecimalHelper.formateDecimal(0, leftValue));
                }
                if (rightValue > 0) {
                    tallTo = Integer.parseInt(DecimalHelper.formateDecimal(0, rightValue));
                }
                setMatchTallValue();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Same rules again for weightFrom and weightTo.
        weightSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (leftValue > 0) {
                    weightFrom = Integer.parseInt(DecimalHelper.formateDecimal(0, leftValue));
                }
                if (rightValue > 0) {
                    weightTo = Integer.parseInt(DecimalHelper.formateDecimal(0, rightValue));
                }
                setMatchWeightValue();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Builds one of four texts by comparing the bounds with FilterDefaultData. If only weightFrom
     * is at its default, it shows weightTo with the first suffix. If only weightTo is at its
     * default, it shows weightFrom with the second suffix. If both are at their defaults, it shows
     * a fixed literal, and in every other case it shows the full range. Example: 55 and 70, both
     * away from their defaults, give "55-70" with the unit.
     */
    private void setMatchWeightValue() {
        if (weightFrom == FilterDefaultData.defaultWeightFrom && weightTo != FilterDefaultData.defaultWeightTo) {
            tvMatchWeight.setText(weightTo + "公斤以下");
        } else if (weightFrom != FilterDefaultData.defaultWeightFrom && weightTo == FilterDefaultData.defaultWeightTo) {
            tvMatchWeight.setText(weightFrom + "公斤以上");
        } else if (weightFrom == FilterDefaultData.defaultWeightFrom && weightTo == FilterDefaultData.defaultWeightTo) {
            tvMatchWeight.setText("不限");
        } else {
            tvMatchWeight.setText(weightFrom + "-" + weightTo + "公斤");
        }
    }

    /**
     * Same four cases as setMatchWeightValue, applied to the height bounds.
     */
    private void setMatchTallValue() {
        if (tallFrom == FilterDefaultData.defaultTallFrom && tallTo != FilterDefaultData.defaultTallTo) {
            tvMatchTall.setText(tallTo + "厘米以下");
        } else if (tallFrom != FilterDefaultData.defaultTallFrom && tallTo == FilterDefaultData.defaultTallTo) {
            tvMatchTall.setText(tallFrom + "厘米以上");
        } else if (tallFrom == FilterDefaultData.defaultTallFrom && tallTo == FilterDefaultData.defaultTallTo) {
            tvMatchTall.setText("不限");
        } else {
            tvMatchTall.setText(tallFrom + "-" + tallTo + "厘米");
        }
    }

    /**
     * Same four cases as the weight label. Testing ageTo first does not change the result, because
     * each branch also requires the other bound to equal or differ from its default.
     */
    private void setMatchAgeValue() {
        if (ageTo == FilterDefaultData.defaultAgeTo && ageFrom != FilterDefaultData.defaultAgeFrom) {
            tvMatchAge.setText(ageFrom + "周岁以上");
        } else if (ageFrom == FilterDefaultData.defaultAgeFrom && ageTo != FilterDefaultData.defaultAgeTo) {
            tvMatchAge.setText(ageTo + "周岁以下");
        } else if (ageFrom == FilterDefaultData.defaultAgeFrom && ageTo == FilterDefaultData.defaultAgeTo) {
            tvMatchAge.setText("不限");
        } else {
            tvMatchAge.setText(ageFrom + "-" + ageTo + "周岁");
        }
    }


    /**
     * Single click entry for every picker row and for tvNext, chosen by view id. Ids not listed
     * reach default and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llIncome:   //匹配年收入
                // The catch-all entry is inserted at index 0 of the list DatingUtil returned. Its
                // id is 0 and every name is unlimited, which matches the 0 or "0" that initBody
                // stores for unset criteria.
                List incomes = DatingUtil.getMathcAnnualIncome(this);
                MatchAnnualIncome incomeUnlimited = new MatchAnnualIncome();
                incomeUnlimited.setMatch_annual_income_id(0);
                incomeUnlimited.setMatch_annual_income_name(unlimited);
                incomeUnlimited.setMatch_annual_income_name_au(unlimited);
                incomeUnlimited.setMatch_annual_income_name_cn(unlimited);
                incomeUnlimited.setMatch_annual_income_name_ma(unlimited);
                incomeUnlimited.setMatch_annual_income_name_sg(unlimited);
                incomeUnlimited.setMatch_annual_income_name_kr(unlimited);
                incomeUnlimited.setMatch_annual_income_name_jp(unlimited);
                incomes.add(0, incomeUnlimited);
                // Income and qualification open the single-choice dialog with an int id. The other
                // five criteria use the multi-choice dialog with a comma-joined id string.
                showBottomListDialog(incomes, getString(R.string.dialog_match_income_title), incomeId);
                break;
            case R.id.llHouse:   //匹配房产情况
                List houses = DatingUtil.getMatchHouseOwn(this);
                MatchHouseOwn houseAll = new MatchHouseOwn();
                houseAll.setMatch_house_own_id(0);
                houseAll.setMatch_house_own_name(unlimited);
                houseAll.setMatch_house_own_name_en(unlimited);
                houses.add(0, houseAll);
                showMutipleBottomListDialog(houses, getString(R.string.dialog_match_house_title), housOwnIds);
                break;
            case R.id.llQualification:  //匹配学历
                List qualifications = DatingUtil.getMatchQualification(this);
                MatchQualification qualificationAll = new MatchQualification();
                qualificationAll.setMatch_qualification_id(0);
                qualificationAll.setMatch_qualification_name(unlimited);
                qualificationAll.setMatch_qualification_name_en(unlimited);
                qualifications.add(0, qualificationAll);
                showBottomListDialog(qualifications, getString(R.string.dialog_match_qualification_title), qualificationId);
                break;
            case R.id.llMarriageStatus://匹配婚姻状态
                List marr = DatingUtil.getMatchMarriageStatus(this);
                MatchMarriageStatus marrAll = new MatchMarriageStatus();
                marrAll.setMatch_marriage_status_id(0);
                marrAll.setMatch_marriage_status_name(unlimited);
                marrAll.setMatch_marriage_status_name_en(unlimited);
                marr.add(0, marrAll);
                showMutipleBottomListDialog(marr, getString(R.string.dialog_match_marriage_title), marriageStatusIds);
                break;
            case R.id.llChildStatus://匹配子女状态
                List children = DatingUtil.getMatchChildStatus(this);
                MatchChildStatus childAll = new MatchChildStatus();
                childAll.setMatch_child_status_id(0);
                childAll.setMatch_child_status_name(unlimited);
                childAll.setMatch_child_status_name_en(unlimited);
                children.add(0, childAll);
                showMutipleBottomListDialog(children, getString(R.string.dialog_match_child_title), childStatusIds);
                break;
            case R.id.llMatchRegion: //匹配地区
                List countriesList = DatingUtil.getCountries(this);
                Countries countrie = new Countries();
                countrie.setCountry_id(0);
                countrie.setCountry_name(unlimited);
                countrie.setCountry_name_en(unlimited);
                countriesList.add(0, countrie);
                showMutipleBottomListDialog(countriesList, getString(R.string.edit_country_select1), matchCountryIds);
                break;
            case R.id.llMatchVisa: //匹配签证类型
                List visas = DatingUtil.getVisa(this);
                Visa visa = new Visa();
                visa.setVisa_id(0);
                visa.setVisa_name(unlimited);
                visa.setVisa_name_en(unlimited);
                visas.add(0, visa);
                showMutipleBottomListDialog(visas, getString(R.string.dialog_visa_title), matchCountryVisaIds);
                break;
            case R.id.tvNext:
                // Saving is refused while any range still equals both of its FilterDefaultData
                // defaults. The checks run in the order age, height, weight, so only the first
                // such range gets a toast. For example, age 25-35 with height at both defaults
                // warns about height and sends nothing.
                if ((ageFrom == FilterDefaultData.defaultAgeFrom) && (ageTo == FilterDefaultData.defaultAgeTo)) {
                    ToastHelper.warning(this, getString(R.string.toast_match_age));
                } else if ((tallFrom == FilterDefaultData.defaultTallFrom) && (tallTo == FilterDefaultData.defaultTallTo)) {
                    ToastHelper.warning(this, getString(R.string.toast_match_tall));
                } else if ((weightFrom == FilterDefaultData.defaultWeightFrom) && (weightTo == FilterDefaultData.defaultWeightTo)) {
                    ToastHelper.warning(this, getString(R.string.toast_match_weight));
                } else {
                    updateMatchDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示单选框
     */
    private void showBottomListDialog(List<T> list, String title, int id) {
        // The activity implements both dialogs' listener interfaces, so it passes itself as the
        // listener to receive the pick.
        BottomListDialog dialog = new BottomListDialog<T>(this);
        dialog.setOnBottomListener(this);
        dialog.setBottomList(list, title);
        dialog.setSelectedId(id);
        dialog.show();
    }

    /**
     * 显示多选框
     */
    private void showMutipleBottomListDialog(List<T> list, String title, String ids) {
        MutipleBottomListDialog dialog = new MutipleBottomListDialog<>(this);
        dialog.setOnBottomListener(this);
        dialog.setBottomList(list, title);
        // The current comma-joined ids are passed so the dialog can start from the saved
        // selection.
        dialog.setSelectedId(ids);
        dialog.show();
    }

    /**
     * showPleaseDialog runs before the request, and both callbacks dismiss it.
     */
    private void updateMatchDetail() {
        showPleaseDialog();
        HashMap<String, Object> params = new HashMap<>();
        // All thirteen values go out in one map: the ranges and single ids as ints, and the
        // multi-choice sets as comma-joined strings. For example, match_house_own_ids is "0" when
        // nothing narrower was picked.
        params.put("match_age_from", ageFrom);
        params.put("match_age_to", ageTo);
        params.put("match_tall_from", tallFrom);
        params.put("match_tall_to", tallTo);
        params.put("match_weight_from", weightFrom);
        params.put("match_weight_to", weightTo);
        params.put("match_annual_income_id", incomeId);
        params.put("match_marriage_status_ids", marriageStatusIds);
        params.put("match_country_ids", matchCountryIds);
        params.put("match_country_visa_ids", matchCountryVisaIds);
        params.put("match_house_own_ids", housOwnIds);
        params.put("match_qualification_id", qualificationId);
        params.put("match_child_status_ids", childStatusIds);
        LogicRequest.apiUpdateMatchDetail(this, params, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissPleaseDialog();
                // The response is stored through saveEditUser, and then the updateMeDetail string
                // is posted on the default EventBus for any subscriber.
                DatingUser.getInstance().saveEditUser(EditStandardsActivity.this, response);
                EventBus.getDefault().post("updateMeDetail");
                // completePhoto is checked before targetId. All three branches fall through to
                // finish, so the activity does not stay open after a successful save.
                if (completePhoto) {
                    Intent intent = new Intent(EditStandardsActivity.this, EditAlbumActivity.class);
                    intent.putExtra("user_id", targetId);
                    startActivity(intent);
                } else if (targetId > 0) {
                    PersonalActivity.toPersonalDetail(EditStandardsActivity.this, targetId, heHasImagePath);
                } else {
                    setResult(RESULT_OK);
                }
                EditStandardsActivity.this.finish();
            }

            @Override
            public void onFail(int code, String errors) {
                // The dialog is dismissed and every field keeps its edits, so the user can press
                // tvNext again.
                ToastHelper.failed(EditStandardsActivity.this, errors);
                dismissPleaseDialog();
            }
        });
    }

    @Override
    public void onBottomListChecked(Object item, int position) {
        // Only income and qualification items are handled. Any other item type, and the position
        // argument, are ignored.
        if (item instanceof MatchAnnualIncome) //匹配年收入
        {
            MatchAnnualIncome matchAnnualIncome = (MatchAnnualIncome) item;
            // The income label depends on zone, while the qualification label depends on
            // isChinese.
            setAnnualIncome(matchAnnualIncome);
            incomeId = matchAnnualIncome.getMatch_annual_income_id();
        } else if (item instanceof MatchQualification)//学历
        {
            MatchQualification matchQualification = (MatchQualification) item;
            tvMatchQualification.setText(isChinese ? matchQualification.getMatch_qualification_name() : matchQualification.getMatch_qualification_name_en());
            qualificationId = matchQualification.getMatch_qualification_id();
        }
    }

    /**
     * Same seven zones as initBody, and other zones leave the text unchanged. Any exception is
     * printed and swallowed, so the caller still goes on to update incomeId.
     */
    private void setAnnualIncome(MatchAnnualIncome matchAnnualIncome) {
        try {
            if (zone == 61) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name_au());
            } else if (zone == 86) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name_cn());
            } else if (zone == 64) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name());
            } else if (zone == 60) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name_ma());
            } else if (zone == 82) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name_kr());
            } else if (zone == 81) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name_jp());
            } else if (zone == 65) {
                tvMatchIncome.setText(matchAnnualIncome.getMatch_annual_income_name_sg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBottomListChecked(List list) {
        // An empty result changes nothing. Otherwise the class of the first element picks the
        // category, so the list must hold one model type. The names go to the label and the ids to
        // the field, each joined by commas in list order; houses with ids 1 and 3 give "1,3".
        if (list.size() > 0) {
            ids.clear();
            names.clear();
            if (list.get(0) instanceof MatchChildStatus)//子女状态
            {
                List<MatchChildStatus> matchChildStatusList = list;
                for (MatchChildStatus childStatus : matchChildStatusList) {
                    // Adding the int to an empty string turns the id into text for joining.
                    ids.add("" + childStatus.getMatch_child_status_id());
                    names.add(isChinese ? childStatus.getMatch_child_status_name() : childStatus.getMatch_child_status_name_en());
                }
                tvMatchChild.setText(TextUtils.join(",", names));
                childStatusIds = TextUtils.join(",", ids);
            } else if (list.get(0) instanceof MatchHouseOwn)//房产情况
            {
                List<MatchHouseOwn> matchHouseOwnList = list;
                for (MatchHouseOwn houseOwn : matchHouseOwnList) {
                    ids.add("" + houseOwn.getMatch_house_own_id());
                    names.add(isChinese ? houseOwn.getMatch_house_own_name() : houseOwn.getMatch_house_own_name_en());
                }
                tvMatchHouse.setText(TextUtils.join(",", names));
                housOwnIds = TextUtils.join(",", ids);
            } else if (list.get(0) instanceof MatchMarriageStatus)//婚姻状态
            {
                List<MatchMarriageStatus> matchMarriageStatusList = list;
                for (MatchMarriageStatus matchMarriageStatus : matchMarriageStatusList) {
                    ids.add("" + matchMarriageStatus.getMatch_marriage_status_id());
                    names.add(isChinese ? matchMarriageStatus.getMatch_marriage_status_name() : matchMarriageStatus.getMatch_marriage_status_name_en());
                }
                tvMatchMarriageStatus.setText(TextUtils.join(",", names));
                marriageStatusIds = TextUtils.join(",", ids);
            } else if (list.get(0) instanceof Visa) //签证类型
            {
                List<Visa> visas = list;
                for (Visa visa : visas) {
                    ids.add("" + visa.getVisa_id());
                    names.add(isChinese ? visa.getVisa_name() : visa.getVisa_name_en());
                }
                tvMatchVisa.setText(TextUtils.join(",", names));
                matchCountryVisaIds = TextUtils.join(",", ids);
            } else if (list.get(0) instanceof Countries) //国家地区
            {
                List<Countries> countries = list;
                for (Countries country : countries) {
                    ids.add("" + country.getCountry_id());
                    names.add(isChinese ? country.getCountry_name() : country.getCountry_name_en());
                }
                tvMatchRegion.setText(TextUtils.join(",", names));
                // Each branch writes only its own label and id field, so the other criteria keep
                // their earlier values.
                matchCountryIds = TextUtils.join(",", ids);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the two dialog fields are cleared.
        super.onDestroy();
        if (mutipleBottomListDialog != null) {
            mutipleBottomListDialog = null;
        }
        if (bottomListDialog != null) {
            bottomListDialog = null;
        }
    }


}
