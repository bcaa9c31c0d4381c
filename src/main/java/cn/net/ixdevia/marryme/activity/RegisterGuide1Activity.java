/*
 * Runs the first registration step: a phone number plus an SMS code. initBody shows a relogin
 * notice when asked, then initData installs the send-code and permission presenters, adds watchers
 * to both inputs and fills in any stored mobile and zone. Typing a code of codeLength characters
 * triggers accountLogin, which posts the form through LogicRequest.apiAccountLogin. On success it
 * opens MainActivity when the saved user has a positive id, or RegisterGuide2Activity after
 * setRegisterData, and finishes this screen either way. initData, the region dialog and the
 * request all share countryCode and regionIndex, which must stay in step.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.JsonCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.presenter.SendCodePresenter;
import cn.net.ixdevia.marryme.util.ReadDeviceInfoFunction;
import cn.net.ixdevia.marryme.view.RegionBottomDialog;

import java.util.HashMap;

import library.AndroidUtil;
import library.SharedPreferencesHelper;
import library.StringHelper;
import library.ToastHelper;

import models.BaseUser;

import org.json.JSONObject;

import presenter.IPresenter;
import presenter.PermissionPresenter;

public class RegisterGuide1Activity extends BaseDatingActivity {

    EditText etCode;
    EditText etPhoneNum;
    TextView tvCountryCode;
    TextView tvSendCode;
    ImageView ivDelete;

    /**
     * Position of the current dialing code in the region dialog; 0 pairs with the default
     * countryCode of 64.
     */
    private int regionIndex = 0;
    //短信验证码的长度
    private final int codeLength = 4;
    private RegionBottomDialog regionBottomDialog;
    /**
     * Dialing code without the plus sign, shown as "+64" and sent as the zone parameter.
     */
    private int countryCode = 64;

    @Override
    protected void initHead() {
        super.initHead();

        ixdeviaLine.setVisibility(View.GONE);

    }

    @Override
    protected void initBody() {
        super.initBody();

        // getBooleanExtra defaults to false, so only an intent that explicitly carries
        // isReLogin=true shows the notice; its callback sets the result to RESULT_OK.
        if (getIntent() != null && getIntent().getBooleanExtra("isReLogin", false)) {
            ToastHelper.warning(this, "重新登录", () -> setResult(RESULT_OK));
        }
        initData();
    }

    private void initData() {
        int[] permissions = {1};
        // onViewClicked casts presenters[0] to SendCodePresenter, so the send-code presenter must
        // keep index 0.
        presenters = new IPresenter[2];
        presenters[0] = new SendCodePresenter(this, tvSendCode);
        presenters[1] = new PermissionPresenter(this, permissions);

        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon only while the phone field holds at least one character,
                // including text filled in by the autofill below.
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login fires as soon as the length equals codeLength (4), with no separate
                // submit. Any later edit that brings the length back to 4 fires it again.
                if (s.length() == codeLength) {
                    accountLogin();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*假如有本地储存了手机号信息则进行自动填充。
         */
        if (!TextUtils.isEmpty(BaseUser.getInstance().getMobile(this))) {
            etPhoneNum.setText(BaseUser.getInstance().getMobile(this));
            etPhoneNum.setSelection(etPhoneNum.getText().length());
        }

        if (!TextUtils.isEmpty(DatingUser.getInstance().getZone(this))) {
            // Example: a stored zone of "86" gives countryCode 86, the label "+86" and regionIndex
            // 2. A code outside the seven listed leaves regionIndex at 0 while the label shows the
            // new code.
            countryCode = Integer.parseInt(DatingUser.getInstance().getZone(this));
            tvCountryCode.setText("+" + countryCode);
            if (countryCode == 64) {
                regionIndex = 0;
            } else if (countryCode == 61) {
                regionIndex = 1;
            } else if (countryCode == 86) {
                regionIndex = 2;
            } else if (countryCode == 65) {
                regionIndex = 3;
            } else if (countryCode == 82) {
                regionIndex = 4;
            } else if (countryCode == 81) {
                regionIndex = 5;
            } else if (countryCode == 60) {
                regionIndex = 6;
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ixdevia_return:
                finish();
                break;
            case R.id.ivDelete:
                etPhoneNum.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
            case R.id.llChangeRegion:
                selectRegion();
                break;
            case R.id.tvPrivacyPolicy:
                // Both agreement links open AgreementActivity and differ only in the type extra: 1
                // here, 2 for tvUserAgreement.
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tvSendCode:
                ((SendCodePresenter) presenters[0]).onSendButtonClicked(etPhoneNum, countryCode);
                break;
            case R.id.tvUserAgreement:
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * 直接使用验证码登陆
     */
    private void accountLogin() {
        showPleaseDialog(false);
        // Spaces are removed anywhere in the number, e.g. " 021 555 1234 " becomes "0215551234";
        // setRegisterData applies the same normalisation.
        String mobile = etPhoneNum.getText().toString().trim().replaceAll(" ", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", 2);
        params.put("device_info", ReadDeviceInfoFunction.saveDeviceInfo(this));
        params.put("version_number", StringHelper.getVersionName(this));
        params.put("mobile", mobile);
        params.put("mobile_code", etCode.getText().toString().trim());
        // device_token, latitude and longitude are sent only when BaseUser holds a non-empty
        // value, so the request may omit any of them.
        if (!TextUtils.isEmpty(BaseUser.getInstance().getDevice_token(this))) {
            params.put("device_token", BaseUser.getInstance().getDevice_token(this));
        }
        if (!TextUtils.isEmpty(BaseUser.getInstance().getLatitude(this))) {
            params.put("latitude", BaseUser.getInstance().getLatitude(this));
        }
        if (!TextUtils.isEmpty(BaseUser.getInstance().getLongitude(this))) {
            params.put("longitude", BaseUser.getInstance().getLongitude(this));
        }

        // Sent as text, e.g. "64", taken from countryCode as last set by initData or the region
        // dialog.
        params.put("zone", String.valueOf(countryCode));

        params.put("app_id", 1);
        params.put("language", "CN");
        params.put("from", MyConstant.RegisterFrom.RegisterFromData);

        AndroidUtil.hideKeyboard(this);
        LogicRequest.apiAccountLogin(this, params, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response is saved to BaseUser before the branch because the positive user id
                // test reads from BaseUser.
                BaseUser.getInstance().saveUser(RegisterGuide1Activity.this, jsonObject);
                dismissPleaseDialog();
                if (BaseUser.getInstance().getUser_id(RegisterGuide1Activity.this) > 0) {
                    DatingUser.getInstance().saveUser(RegisterGuide1Activity.this, jsonObject);
                    startActivity(new Intent(RegisterGuide1Activity.this, MainActivity.class));
                } else {
                    setRegisterData();
                    startActivity(new Intent(RegisterGuide1Activity.this, RegisterGuide2Activity.class));
                }
                // Runs on both branches, so this screen is closed once the next one starts.
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // The progress dialog is dismissed on failure as well, and the server message is
                // shown while the screen stays open for another attempt.
                dismissPleaseDialog();
                ToastHelper.failed(RegisterGuide1Activity.this, msg);
            }
        });
    }

    private void setRegisterData() {
        // Stores the code, zone and normalised mobile before RegisterGuide2Activity is opened.
        SharedPreferencesHelper.setString(this, "mobile_code", etCode.getText().toString().trim());

        DatingUser.getInstance().setZone(String.valueOf(countryCode), this);
        DatingUser.getInstance().setMobile(etPhoneNum.getText().toString().trim().replaceAll(" ", ""), this);
    }

    private void selectRegion() {

        AndroidUtil.hideKeyboard(this);

        // The dialog is built once and reused. Its listener updates regionIndex, countryCode and
        // the label together, using this.regionIndex because the lambda parameter shares the
        // field's name.
        if (regionBottomDialog == null) {

            regionBottomDialog = new RegionBottomDialog(this, regionIndex);
            regionBottomDialog.setCanceledOnTouchOutside(true);
            regionBottomDialog.setOnRegionListener((customRegion, regionIndex) -> {
                this.regionIndex = regionIndex;
                countryCode = customRegion.getRegion_code();
                tvCountryCode.setText("+" + countryCode);
            });
        }

        // Reapplied on every opening so the checked row matches regionIndex, including a value set
        // by initData before the dialog existed.
        regionBottomDialog.setDefaultCheckedIndex(regionIndex);
        regionBottomDialog.resetRegionsList();
        regionBottomDialog.show();
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_register_guide1;
    }

}
