/*
 * Lets the user edit the base profile. initBody reads the stored values from the DatingUser
 * singleton into labels and id fields. Each row then opens a text dialog, a single- or
 * multi-choice bottom list, or a child activity, and each callback writes back both the chosen id
 * and its localized label. updateDetail sends the ids and some label texts, so both must stay in
 * step. Pressing tvNext runs an ordered check of required fields, saves through
 * LogicRequest.apiUpdateDetail, stores the response in DatingUser, posts an EventBus event and
 * moves on to EditStandardsActivity.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import api.JsonCallback;
import api.StringCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.AnnualIncome;
import cn.net.ixdevia.marryme.model.ChildStatus;
import cn.net.ixdevia.marryme.model.CigaretteStatus;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.DrinkStatus;
import cn.net.ixdevia.marryme.model.HouseOwn;
import cn.net.ixdevia.marryme.model.MarriageStatus;
import cn.net.ixdevia.marryme.model.Qualification;
import cn.net.ixdevia.marryme.model.Religion;
import cn.net.ixdevia.marryme.model.SpeakLanguage;
import cn.net.ixdevia.marryme.model.Tag;
import cn.net.ixdevia.marryme.model.Visa;
import cn.net.ixdevia.marryme.presenter.CompressPresenter;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.BottomListDialog;
import cn.net.ixdevia.marryme.view.EditDialog;
import cn.net.ixdevia.marryme.view.MutipleBottomListDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.OssFileHelper;
import library.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import presenter.IPresenter;
import presenter.PermissionPresenter;

/**
 * T only serves the unchecked list casts passed to the dialog helpers. The class implements the
 * listeners of the edit dialog, both bottom-list dialogs and the compress presenter, so all of
 * their results come back to this activity.
 */
public class EditBaseDataActivity<T> extends BaseDatingActivity implements EditDialog.OnEditListener, BottomListDialog.OnBottomListCheckedListener, MutipleBottomListDialog.OnBottomListCheckedListener,CompressPresenter.OnCompressListener {

    /**
     * Assigned by EditBaseDataActivity$$ViewInjector and left package-private so it can write
     * them; they are null until injection has run.
     */
    TextView tvNext;
    ImageView ivHead;
    TextView tvTall;
    TextView tvWeight;
    TextView tvIncome;
    TextView tvOccupation;
    TextView tvHouse;
    TextView tvQualification;
    TextView tvMaritalStatus;
    TextView tvChildStatus;
    TextView tvCigarette;
    TextView tvDrinkStatus;
    TextView tvReligion;
    TextView tvLanguages;
    TextView tvVisa;
    TextView tvNationality;
    TextView tvSignature;
    CheckBox cbWeight;
    TextView tvTags;
    TextView tvCountryNow;


    /**
     * Tag list for the user's gender, filled in initBody before initTags marks the selected
     * entries. It is also handed to EditTagsActivity along with those selection flags.
     */
    private List<Tag> allTags;
    /**
     * Height in cm; 0 means not set, and the height dialog then opens empty.
     */
    private int tall;
    private int weight;
    /**
     * Chosen option ids. The tvNext checks treat 0 as not chosen, except nationalityId, where 0 is
     * the appended "Other" entry and is checked through the label instead.
     */
    private int incomeId;
    private int housOwnId;
    private int qualificationId;
    private int marriageStatusId;
    private int childStatusId;
    private int cigaretteStatusId;
    private int drinkStatusId;
    private int religionId;
    private int nationalityId;
    private int regionId;
    private String regionName;
    private List<Integer> tagIds = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell the tag and region results apart;
     * requestPhoto is not matched there.
     */
    private final int requestTag = 16;
    private final int requestPhoto = 17;
    private final int requestRegion = 18;
    private EditDialog editDialog;
    private int visaId;
    private String speakingLanids;// 语言使用ID
    private String tagIdStr;// 标签ID
    private BottomListDialog bottomListDialog;
    private DatingUser datingUser;
    private String profilePath;
    private String tempProfilePath;
    /**
     * Selects the *_name fields over the *_name_en fields for every option label set in this
     * class.
     */
    boolean isChinese;
    /**
     * Numeric phone zone, parsed once in initData; it picks which annual-income label variant is
     * shown.
     */
    private int zone;
    /**
     * Set when uploadOssFile has already shown the progress dialog, so that updateDetail does not
     * open a second one.
     */
    private boolean isShowPlease;
    private boolean completePhoto;
    private boolean heHasImagePath;
    /**
     * The user_id extra. 0 labels the button Save and any other value labels it Next; either way
     * it is passed on to EditStandardsActivity.
     */
    private long targetId;

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.edit_profile));
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_edit_base_data;
    }

    @Override
    protected void initBody() {
        super.initBody();
        datingUser = DatingUser.getInstance();
        targetId = getIntent().getLongExtra("user_id", 0);
        heHasImagePath = getIntent().getBooleanExtra("he_has_image_path", false);


        completePhoto = getIntent().getBooleanExtra("complete_photo",false);

        // Example: opened without a user_id extra, targetId is 0 and the button reads button_save.
        tvNext.setText(getString(targetId == 0 ? R.string.button_save : R.string.button_next));
        allTags = new ArrayList<>();
        if (datingUser.getGender(this) == 1) {
            allTags.addAll(DatingUtil.getTagMale(this));
        } else {
            allTags.addAll(DatingUtil.getTagFemale(this));
        }
        // Order matters here. allTags must be filled before initData, because initTags walks it.
        // initData must run before setUserData, which reads the zone that initData parses.
        initData();
        setUserData();
    }

    /**
     * presenters[0] must stay the CompressPresenter, because the tvNext branch casts that slot to
     * call checkPhotoSize.
     */
    private void initData() {
        editDialog = new EditDialog(this, this);
        presenters = new IPresenter[2];
        presenters[0] = new CompressPresenter(this);
        presenters[1] = new PermissionPresenter(this, new int[]{3}, true);
        initTags();
        isChinese = DatingUtil.isChinese(this);
        // Integer.parseInt needs the stored zone to be a plain decimal number; every later zone
        // comparison relies on this value.
        zone = Integer.parseInt(datingUser.getZone(this));
    }

    /**
     * Rebuilds the tag selection from the stored comma-separated tag names, matched against
     * tag_name. Example: stored "A,C" with allTags A(id 4), B(id 7), C(id 9) gives tagIds [4, 9]
     * in stored order, and names with no match are skipped. setUserData later replaces tagIdStr
     * and the tvTags text, so the lasting effect is the selection flags.
     */
    private void initTags() {
        tagIds.clear();
        tagNames.clear();
        for (Tag tag : allTags) {
            tag.setIs_selected(false);
        }
        String tag_names = datingUser.getTag_names(this);
        if (tag_names.length() > 0) {
            String[] split = tag_names.split(",");
            for (int j = 0; j < split.length; j++) {
                for (int i = 0; i < allTags.size(); i++) {
                    if (allTags.get(i).getTag_name().equals(split[j])) {
                        allTags.get(i).setIs_selected(true);
                        tagIds.add(allTags.get(i).getTag_id());
                        tagNames.add(isChinese ? allTags.get(i).getTag_name() : allTags.get(i).getTag_name_en());
                    }
                }
            }
        }
        tagIdStr = TextUtils.join(",", tagIds);
        tvTags.setText(TextUtils.join(",", tagNames));
    }

    /**
     * Copies the stored ids into the fields that updateDetail sends. Height and weight are shown
     * only when positive, so an unset value leaves the label empty and the tvNext check catches
     * it.
     */
    private void setUserData() {
        profilePath = datingUser.getHead_image_path(this);
        incomeId = datingUser.getAnnual_income_id(this);
        housOwnId = datingUser.getHouse_own_id(this);
        qualificationId = datingUser.getQualification_id(this);
        marriageStatusId = datingUser.getMarriage_status_id(this);
        childStatusId = datingUser.getChild_status_id(this);
        cigaretteStatusId = datingUser.getCigarette_status_id(this);
        drinkStatusId = datingUser.getDrink_status_id(this);
        tagIdStr = datingUser.getTag_ids(this);
        visaId = datingUser.getVisa_id(this);
        regionId = datingUser.getRegion_id(this);
        religionId = datingUser.getReligion_id(this);
        speakingLanids = datingUser.getSpeaking_language_ids(this);
        nationalityId = datingUser.getNationality_id(this);
        if (datingUser.getTall(this) > 0) {
            tvTall.setText(datingUser.getTall(this) + " cm");
            tall = datingUser.getTall(this);
        }
        if (datingUser.getWeight(this) > 0) {
            tvWeight.setText(datingUser.getWeight(this) + " kg");
            weight = datingUser.getWeight(this);
        }
        // With no stored nationality name but basic info already completed, "Other" is shown. The
        // text-based nationality check on tvNext then passes, consistent with nationalityId 0.
        if(TextUtils.isEmpty(datingUser.getNationality_name(this))){
            if(datingUser.isBasic_info_completed(this)){//如果基础资料已经完成，但是没有了解到备的国籍
                tvNationality.setText(getString(R.string.edit_other));
            }
        }else{
            DatingUtil.setTranslateValue(datingUser.getNationality_name(this),"",tvNationality,this);
        }
        cbWeight.setChecked(datingUser.isWeight_secret(this));
        // Same zone table as setAnnualIncome. Any zone outside these seven leaves tvIncome blank
        // even when incomeId is set.
        if (zone == 86) {
            tvIncome.setText(datingUser.getAnnual_income_name_cn(this));
        } else if (zone == 61) {
            tvIncome.setText(datingUser.getAnnual_income_name_au(this));
        } else if (zone == 64) {
            tvIncome.setText(datingUser.getAnnual_income_name(this));
        } else if (zone == 81) {
            tvIncome.setText(datingUser.getAnnual_income_name_jp(this));
        } else if (zone == 82) {
            tvIncome.setText(datingUser.getAnnual_income_name_kr(this));
        } else if (zone == 60) {
            tvIncome.setText(datingUser.getAnnual_income_name_ma(this));
        } else if (zone == 65) {
            tvIncome.setText(datingUser.getAnnual_income_name_sg(this));
        }
        DatingUtil.setTranslateValue(datingUser.getPosition(this),"",tvOccupation,this);
        DatingUtil.setTranslateValue(datingUser.getHouse_own_name(this),"",tvHouse,this);
        DatingUtil.setTranslateValue(datingUser.getQualification_name(this),"",tvQualification,this);
        DatingUtil.setTranslateValue(datingUser.getMarriage_status_name(this),"",tvMaritalStatus,this);
        DatingUtil.setTranslateValue(datingUser.getChild_status_name(this),"",tvChildStatus,this);
        DatingUtil.setTranslateValue(datingUser.getCigarette_status_name(this),"",tvCigarette,this);
        DatingUtil.setTranslateValue(datingUser.getDrink_status_name(this),"",tvDrinkStatus,this);
        DatingUtil.setTranslateValue(datingUser.getSignature(this),"",tvSignature,this);
        DatingUtil.setTranslateValue(datingUser.getTag_names(this),"",tvTags,this);
        DatingUtil.setTranslateValue(datingUser.getRegion_name(this),"",tvCountryNow,this);
        DatingUtil.setTranslateValue(datingUser.getVisa_name(this),"",tvVisa,this);
        DatingUtil.setTranslateValue(datingUser.getReligion_name(this),"",tvReligion,this);
        DatingUtil.setTranslateValue(datingUser.getSpeaking_language_name(this),"",tvLanguages,this);
    }

    /**
     * Single click handler for every view wired by the injector; it branches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Maps the phone zone to the country whose provinces SelectProvinceActivity lists.
            // Example: zone 61 sends country_id 2, and a zone not listed sends 0.
            case R.id.llCountryNow: {
                // map the phone zone to the country whose provinces are offered
                int zone = Integer.parseInt(DatingUser.getInstance().getZone(this));
                int countryId = 0;
                switch (zone) {
                    case 64:
                        countryId = 1;
                        break;
                    case 61:
                        countryId = 2;
                        break;
                    case 86:
                        countryId = 3;
                        break;
                    case 65:
                        countryId = 1453;
                        break;
                    case 60:
                        countryId = 1454;
                        break;
                    case 82:
                        countryId = 1455;
                        break;
                    case 81:
                        countryId = 1456;
                        break;
                }
                Intent intent = new Intent(this, SelectProvinceActivity.class);
                intent.putExtra("country_id", countryId);
                startActivityForResult(intent, requestRegion);
                break;
            }
            // The checks run top to bottom and only the first failure is shown as a warning.
            // Weight may stay empty when cbWeight is checked. Nationality is checked by its label
            // because id 0 is a valid choice.
            case R.id.tvNext:
                if (TextUtils.isEmpty(tvNationality.getText().toString())) {
                    ToastHelper.warning(this, getString(R.string.toast_country));
                } else if (regionId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_region));
                } else if (visaId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_visa));
                } else if (TextUtils.isEmpty(tvTall.getText().toString())) {
                    ToastHelper.warning(this, getString(R.string.toast_tall));
                } else if (TextUtils.isEmpty(tvWeight.getText().toString()) && !cbWeight.isChecked()) {
                    ToastHelper.warning(this, getString(R.string.toast_weight));
                } else if (religionId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_religion));
                } else if (TextUtils.isEmpty(speakingLanids)) {
                    ToastHelper.warning(this, getString(R.string.toast_speaking_lan));
                } else if (incomeId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_income));
                } else if (TextUtils.isEmpty(tvOccupation.getText().toString())) {
                    ToastHelper.warning(this, getString(R.string.toast_occupation));
                } else if (housOwnId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_house_property));
                } else if (qualificationId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_qualification));
                } else if (marriageStatusId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_marriage_status));
                } else if (childStatusId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_child_status));
                } else if (cigaretteStatusId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_cigarette_status));
                } else if (drinkStatusId == 0) {
                    ToastHelper.warning(this, getString(R.string.toast_drink_status));
                } else if (TextUtils.isEmpty(tvSignature.getText().toString())) {
                    ToastHelper.warning(this, getString(R.string.toast_self_introduction));
                } else if (TextUtils.isEmpty(tagIdStr)) {
                    ToastHelper.warning(this, getString(R.string.toast_tag));
                }
                else {//校验合格
                    // Without a pending photo path the details are saved directly. Otherwise the
                    // photo is first checked for size, and onCompressResult continues with the
                    // upload.
                    if (TextUtils.isEmpty(tempProfilePath)) {
                        updateDetail();
                    } else {
                        ((CompressPresenter) presenters[0]).checkPhotoSize(tempProfilePath);
                    }
                }
                break;
            case R.id.llWeightSecret:
                cbWeight.setChecked(!cbWeight.isChecked());
                break;
            case R.id.tvIncome:
                // The cast to List<T> is unchecked. onBottomListChecked later tells the entries
                // apart by their runtime class.
                showBottomListDialog((List<T>) DatingUtil.getAnnualIncome(this), getString(R.string.dialog_income_title), incomeId);
                break;
            case R.id.llHouse:
                showBottomListDialog((List<T>) DatingUtil.getHouseOwn(this), getString(R.string.dialog_house_title), housOwnId);
                break;
            case R.id.llQualification:
                showBottomListDialog((List<T>) DatingUtil.getQualification(this), getString(R.string.dialog_qualification_title), qualificationId);
                break;
            case R.id.llMarriageStatus:
                showBottomListDialog((List<T>) DatingUtil.getMarriageStatus(this), getString(R.string.dialog_marriage_title), marriageStatusId);
                break;
            case R.id.llChildStatus:
                showBottomListDialog((List<T>) DatingUtil.getChildStatus(this), getString(R.string.dialog_child_title), childStatusId);
                break;
            case R.id.llCigaretteStatus:
                showBottomListDialog((List<T>) DatingUtil.getCigaretteStatus(this), getString(R.string.dialog_cigarette_title), cigaretteStatusId);
                break;
            case R.id.llDrinkStatus:
                showBottomListDialog((List<T>) DatingUtil.getDrinkStatus(this), getString(R.string.dialog_drink_title), drinkStatusId);
                break;
            case R.id.llReligion:
                showBottomListDialog((List<T>) DatingUtil.getReligion(this), getString(R.string.dialog_religion_title), religionId);
                break;
            case R.id.llVisa:
                showBottomListDialog((List<T>) DatingUtil.getVisa(this), getString(R.string.dialog_visa_title2), visaId);
                break;
            case R.id.llLanguage:
                showMutipleBottomListDialog((List<T>) DatingUtil.getLanguages(this), getString(R.string.dialog_lan_title), speakingLanids);
                break;
            case R.id.llNationality:
                // Appends an "Other" entry with id 0 and the same text in both languages to the
                // end of the country list.
                List countries = DatingUtil.getCountries(this);
                Countries countries1 = new Countries();
                countries1.setCountry_id(0);
                countries1.setCountry_name(getString(R.string.edit_other));
                countries1.setCountry_name_en(getString(R.string.edit_other));
                countries.add(countries1);
                showBottomListDialog(countries, getString(R.string.dialog_nationality_title), nationalityId);
                break;
            case R.id.llSignature:
                    // If the stored signature equals the default placeholder text, the dialog
                    // opens empty instead of pre-filled with it.
                    String content=getString(R.string.dialog_signature_default).equals(datingUser.getSignature(this))?"":datingUser.getSignature(this);
                showDialog(R.string.dialog_signature_title, R.string.dialog_signature_subtitle, R.string.dialog_signature_hint, content, 3);
                break;
            case R.id.llTall:
                // The last argument is the dialog type that onEditOk matches: 3 signature, 4 tall,
                // 5 weight, 6 occupation.
                showDialog(R.string.dialog_tall_title, R.string.dialog_tall_subtitle, R.string.dialog_tall_hint, tall > 0 ? String.valueOf(tall) : "", 4);
                break;
            case R.id.tvWeight:
                showDialog(R.string.dialog_weight_title, R.string.dialog_weight_subtitle, R.string.dialog_weight_hint, weight > 0 ? String.valueOf(weight) : "", 5);
                break;
            case R.id.llTags:
                Intent intent = new Intent(this, EditTagsActivity.class);
                // Passes the whole list with its selection flags as a Serializable extra; the
                // chosen tags come back under "tagLists" in onActivityResult.
                intent.putExtra("all_tag", (Serializable) allTags);
                startActivityForResult(intent, requestTag);
                break;
            case R.id.llOccupation:
                showDialog(R.string.dialog_occupation_title, R.string.dialog_occupatio_subtitle, R.string.dialog_occupatio_hint, tvOccupation.getText().toString(), 6);
                break;
        }
    }

    /**
     * Creates one dialog on first use, registers this activity as its listener once, and refills
     * it with new data and the current id on each call.
     */
    private void showBottomListDialog(List<T> data, String title, int checkedId) {
        if (bottomListDialog == null) {
            bottomListDialog = new BottomListDialog(this);
            bottomListDialog.setOnBottomListener(this);
        }
        bottomListDialog.setBottomList(data, title);
        bottomListDialog.setSelectedId(checkedId);
        bottomListDialog.show();
    }

    /**
     * Unlike the single-choice dialog, a new instance is created on every call. ids is the current
     * comma-separated selection to pre-check.
     */
    private void showMutipleBottomListDialog(List<T> data, String title, String ids) {
        MutipleBottomListDialog bottomListDialog = new MutipleBottomListDialog(this);
        bottomListDialog.setOnBottomListener(this);
        bottomListDialog.setBottomList(data, title);
        bottomListDialog.setSelectedId(ids);
        bottomListDialog.show();
    }

    private void showDialog(int titleId, int subTitledId, int hintId, String content, int type) {
        editDialog.setTitleStr(getString(titleId));
        editDialog.setSubTitleStr(getString(subTitledId));
        editDialog.setHintStr(getString(hintId));
        editDialog.setTextContent(content);
        editDialog.setType(type);
        editDialog.show();
    }

    @Override
    public void onOrigionalResult(String path) {
    }

    /**
     * Receives the compressed file path from CompressPresenter and continues straight into the
     * upload.
     */
    @Override
    public void onCompressResult(String path) {
        this.tempProfilePath = path;
        uploadOssFile();
    }

    /**
     * Shows the progress dialog and marks it as shown. On success the returned key gets a leading
     * slash, so "a/b.jpg" becomes "/a/b.jpg". On failure the toast's callback still calls
     * updateDetail, so the other fields are saved anyway.
     */
    private void uploadOssFile() {
        showPleaseDialog();
        isShowPlease = true;
        if (!TextUtils.isEmpty(tempProfilePath)) {
            OssFileHelper.uploadOssFile(this, tempProfilePath, 1, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    profilePath = "/" + result;
                    updateDetail();
                }

                @Override
                public void onFail() {
                    ToastHelper.failed(EditBaseDataActivity.this, getString(R.string.upload_image_failed), () -> updateDetail());
                }
            });
        } else {
            updateDetail();
        }
    }

    /**
     * Builds the request from the id fields plus the signature and occupation label texts. Unset
     * height or weight is sent as 0, and weight is sent even when weight_secret is true.
     */
    private void updateDetail() {
        if (!isShowPlease) {
            showPleaseDialog();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("signature", tvSignature.getText().toString());
        map.put("tall", tall);
        map.put("weight", weight);
        map.put("position", tvOccupation.getText().toString());
        map.put("annual_income_id", incomeId);
        map.put("drink_status_id", drinkStatusId);
        map.put("child_status_id", childStatusId);
        map.put("house_own_id", housOwnId);
        map.put("marriage_status_id", marriageStatusId);
        map.put("qualification_id", qualificationId);
        map.put("tag_ids", tagIdStr);
        map.put("cigarette_status_id", cigaretteStatusId);
        map.put("weight_secret", cbWeight.isChecked());
        map.put("visa_id", visaId);
        map.put("region_id", regionId);
        map.put("religion_id", religionId);
        map.put("nationality_id", nationalityId);
        map.put("speaking_language_ids", speakingLanids);
        // On success: close the progress dialog, save the returned user into DatingUser, post
        // "updateMeDetail" to EventBus subscribers, open EditStandardsActivity and finish this
        // screen. On failure the message is shown and the activity stays open, so the user can
        // press tvNext again.
        LogicRequest.apiUpdateDetail(this, map, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                dismissPleaseDialog();
                isShowPlease=false;
                datingUser.saveEditUser(EditBaseDataActivity.this, object);
                EventBus.getDefault().post("updateMeDetail");
                Intent postIntent = new Intent(EditBaseDataActivity.this, EditStandardsActivity.class);
                postIntent.putExtra("user_id", targetId);
                postIntent.putExtra("complete_photo",completePhoto);
                startActivity(postIntent);
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                ToastHelper.failed(EditBaseDataActivity.this, message);
                dismissPleaseDialog();
            }
        });
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the current tags and region
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestTag) {
                tagIds.clear();
                tagNames.clear();
                for (Tag tag : allTags) {
                    tag.setIs_selected(false);
                }
                // The outer loop walks allTags, so the ids follow allTags order, not the returned
                // order. Example: allTags [A1, B2, C3] and returned [C3, A1] give tagIdStr "1,3".
                List<Tag> tagLists = (List<Tag>) data.getSerializableExtra("tagLists");
                for (int i = 0; i < allTags.size(); i++) {
                    for (int j = 0; j < tagLists.size(); j++) {
                        if (tagLists.get(j).getTag_id() == allTags.get(i).getTag_id()) {
                            allTags.get(i).setIs_selected(true);
                            tagIds.add(allTags.get(i).getTag_id());
                            tagNames.add(DatingUtil.isChinese(this) ? allTags.get(i).getTag_name() : allTags.get(i).getTag_name_en());
                        }
                    }
                }
                tagIdStr = TextUtils.join(",", tagIds);
                tvTags.setText(TextUtils.join(",", tagNames));
            } else if (requestCode == requestRegion) {
                Bundle bundle = data.getExtras();
                // The province screen returns the chosen city as the region. Its name is shown
                // as-is, without the language switch used for other labels.
                regionId = bundle.getInt("city_id");
                regionName = bundle.getString("city_name");
                tvCountryNow.setText(regionName);
            }
        }
    }

    /**
     * Empty input is ignored, so the previous label and value stay. Height and weight update both
     * the label with its unit and the numeric field that updateDetail sends.
     */
    @Override
    public void onEditOk(int type, String content) {
        if (!TextUtils.isEmpty(content)) {
            if (type == 3) {
                tvSignature.setText(content);
            } else if (type == 4) {
                tvTall.setText(content + " cm");
                tall = Integer.parseInt(content);
            } else if (type == 5) {
                tvWeight.setText(content + " kg");
                if(!TextUtils.isEmpty(content))
                weight = Integer.parseInt(content);
            } else if (type == 6) {
                tvOccupation.setText(content);
            }
        }
    }

    @Override
    public void onEditCancel(int type) {

    }

    /**
     * Dispatches on the runtime class of the picked entry; an entry of any other type changes
     * nothing. Each branch sets the localized label and the id field together.
     */
    @Override
    public void onBottomListChecked(Object obj, int index) {
        if (obj instanceof AnnualIncome) {
            AnnualIncome income = (AnnualIncome) obj;
            setAnnualIncome(income);
            incomeId = income.getAnnual_income_id();
        } else if (obj instanceof ChildStatus) {
            ChildStatus childStatus = (ChildStatus) obj;
            tvChildStatus.setText(isChinese ? childStatus.getChild_status_name() : childStatus.getChild_status_name_en());
            childStatusId = childStatus.getChild_status_id();
        } else if (obj instanceof CigaretteStatus) {
            CigaretteStatus cigaretteStatus = (CigaretteStatus) obj;
            tvCigarette.setText(isChinese ? cigaretteStatus.getCigarette_status_name() : cigaretteStatus.getCigarette_status_name_en());
            cigaretteStatusId = cigaretteStatus.getCigarette_status_id();
        } else if (obj instanceof HouseOwn) {
            HouseOwn houseOwn = (HouseOwn) obj;
            tvHouse.setText(isChinese ? houseOwn.getHouse_own_name() : houseOwn.getHouse_own_name_en());
            housOwnId = houseOwn.getHouse_own_id();
        } else if (obj instanceof MarriageStatus) {
            MarriageStatus status = (MarriageStatus) obj;
            tvMaritalStatus.setText(isChinese ? status.getMarriage_status_name() : status.getMarriage_status_name_en());
            marriageStatusId = status.getMarriage_status_id();
        } else if (obj instanceof Qualification) {
            Qualification qualification = (Qualification) obj;
            tvQualification.setText(isChinese ? qualification.getQualification_name() : qualification.getQualification_name_en());
            qualificationId = qualification.getQualification_id();
        } else if (obj instanceof DrinkStatus) {
            DrinkStatus status = (DrinkStatus) obj;
            tvDrinkStatus.setText(isChinese ? status.getDrink_status_name() : status.getDrink_status_name_en());
            drinkStatusId = status.getDrink_status_id();
        } else if (obj instanceof Religion) {
            Religion religion = (Religion) obj;
            tvReligion.setText(isChinese ? religion.getReligion_name() : religion.getReligion_name_en());
            religionId = religion.getReligion_id();
        } else if (obj instanceof Countries) {
            Countries countries = (Countries) obj;
            tvNationality.setText(isChinese ? countries.getCountry_name() : countries.getCountry_name_en());
            nationalityId = countries.getCountry_id();
        } else if (obj instanceof Visa) {
            Visa visa = (Visa) obj;
            tvVisa.setText(isChinese ? visa.getVisa_name() : visa.getVisa_name_en());
            visaId = visa.getVisa_id();
        }
    }

    /**
     * Uses the same zone table as setUserData; keep the two in step when adding zones. Any
     * exception from the getters is printed and not rethrown.
     */
    private void setAnnualIncome(AnnualIncome income) {
        try {
            if (zone == 86) {
                tvIncome.setText(income.getAnnual_income_name_cn());
            } else if (zone == 61) {
                tvIncome.setText(income.getAnnual_income_name_au());
            } else if (zone == 64) {
                tvIncome.setText(income.getAnnual_income_name());
            } else if (zone == 81) {
                tvIncome.setText(income.getAnnual_income_name_jp());
            } else if (zone == 82) {
                tvIncome.setText(income.getAnnual_income_name_kr());
            } else if (zone == 60) {
                tvIncome.setText(income.getAnnual_income_name_ma());
            } else if (zone == 65) {
                tvIncome.setText(income.getAnnual_income_name_sg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the first entry is a SpeakLanguage. Example: languages with ids 2 and 5 give
     * speakingLanids "2,5", and their names are joined in the same order into the label.
     */
    @Override
    public void onBottomListChecked(List data) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (data.get(0) instanceof SpeakLanguage) {
            List<SpeakLanguage> list = data;
            for (SpeakLanguage lan : list) {
                ids.add(lan.getSpeaking_language_id() + "");
                names.add(DatingUtil.isChinese(this) ? lan.getSpeaking_language_name() : lan.getSpeaking_language_name_en());
            }
            tvLanguages.setText(TextUtils.join(",", names));
            speakingLanids = TextUtils.join(",", ids);
        }
    }

}
