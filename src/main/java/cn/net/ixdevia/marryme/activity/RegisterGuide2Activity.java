/*
 * Runs the second registration step, collecting a nickname, a birthday from a date picker and a
 * gender. DateTimePickerPresenter reports the picked date through onDateTimeSelected, which fills
 * birthday. toNextActivity then checks the three inputs in order, writes them to DatingUser and
 * asks the server whether the nickname is accepted before it opens RegisterGuide3Activity.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;

import java.util.Calendar;

import library.ToastHelper;

import models.BaseResponse;

import presenter.DateTimePickerPresenter;
import presenter.IPresenter;

public class RegisterGuide2Activity extends BaseDatingActivity implements DateTimePickerPresenter.OnDateTimePickListener {


    EditText etUserName;
    TextView tvAge;
    RadioButton rbMale;
    RadioButton rbFemale;
    RadioGroup radioGroup;
    TextView tvNext;

    /**
     * Null until a date is picked, so until then toNextActivity stops at the birthday check.
     */
    private String birthday;


    @Override
    protected void initHead() {
        super.initHead();
        // The return arrow is hidden but keeps its space in the layout, unlike GONE.
        ivReturn.setVisibility(View.INVISIBLE);
        ixdeviaLine.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initBody() {
        super.initBody();

        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker range is 1 January 1940 to 31 December
        // 2002, with 1 January 1999 preselected. The time of day stays as getInstance set it.
        minDate.set(1940, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2002, 11, 31);
        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(1999, 00, 01);
        presenters = new IPresenter[1];
        presenters[0] = new DateTimePickerPresenter(this, tvAge, "yyyy-MM-dd", minDate, maxDate, defaultDate);


        tvNext.setOnClickListener(view -> toNextActivity());
        rbMale.setBackgroundResource(R.drawable.check_male_selector);
        rbFemale.setBackgroundResource(R.drawable.check_female_selector);

    }


    private void toNextActivity() {

        // The checks stop at the first missing input, in the order name, birthday, gender, and
        // show one warning for it.
        if (TextUtils.isEmpty(etUserName.getText().toString())) {
            ToastHelper.warning(RegisterGuide2Activity.this, getString(R.string.account_uername_toast));
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastHelper.warning(RegisterGuide2Activity.this, getString(R.string.account_birth_toast));
            return;
        }
        if (!rbFemale.isChecked() && !rbMale.isChecked()) {
            ToastHelper.warning(RegisterGuide2Activity.this, getString(R.string.account_gender_toast));
            return;
        }

        // Values are stored before the nickname check, so a rejected nickname still leaves them
        // saved in DatingUser.
        DatingUser.getInstance().setUser_name(etUserName.getText().toString(), RegisterGuide2Activity.this);
        DatingUser.getInstance().setBirthday(birthday, RegisterGuide2Activity.this);

        if (rbMale.isChecked()) {
            /*男*/
            DatingUser.getInstance().setGender(1, RegisterGuide2Activity.this);
        } else if (rbFemale.isChecked()) {
            /*女*/
            DatingUser.getInstance().setGender(2, RegisterGuide2Activity.this);
        }

        showPleaseDialog(false);

        LogicRequest.apiCheckNickName(this, etUserName.getText().toString(), new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissPleaseDialog();
                Intent intent = new Intent(RegisterGuide2Activity.this, RegisterGuide3Activity.class);
                // This screen is not finished, so returning from RegisterGuide3Activity comes back
                // here.
                RegisterGuide2Activity.this.startActivity(intent);

            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                dismissPleaseDialog();
                ToastHelper.failed(RegisterGuide2Activity.this, getString(R.string.toast_nickname_exists));
            }
        });

    }


    @Override
    public void onDateTimeSelected(TextView tvDateTime, String dateTime) {

        // The picker's formatted yyyy-MM-dd string is kept as it is, e.g. "1999-01-01", and shown
        // in tvAge.
        birthday = dateTime;
        tvAge.setText(dateTime);
    }

    @Override
    public void onDateTimeCanceled() {
    }


    @Override
    protected int getChildrenView() {
        return R.layout.activity_register_guide2;
    }

}
