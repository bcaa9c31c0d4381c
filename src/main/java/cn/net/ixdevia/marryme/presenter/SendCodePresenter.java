/*
 * Drives a "send code" text button with a 30-second cooldown. A click trims the phone number and
 * requests a verification code through LogicRequest.apiGetMobileCode, with a please-wait dialog
 * shown for the duration of the call. Success starts a CountDownTimer that shows the remaining
 * seconds. It also stores the cooldown's end time in SharedPreferences under "last_timestamp", so
 * onStart can resume the countdown after the screen returns. onStop cancels the timer and
 * re-enables the button, so onStart must follow to restore the cooldown from the stored deadline.
 */
package cn.net.ixdevia.marryme.presenter;

import activity.BaseActivity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;

import java.util.HashMap;

import library.SharedPreferencesHelper;
import library.ToastHelper;

import models.BaseResponse;

import presenter.IPresenter;

public class SendCodePresenter implements IPresenter
{
    private BaseActivity baseActivity;
    /**
     * Multiplied by 1000 wherever a millisecond duration or deadline is needed.
     */
    private int defaultTime = 30;    //获取验证码的倒数时间，单位（秒）
    private CountDownTimer countDownTimer;
    private final TextView tvSendCode;
    private String phone;
    private int colorEnabled;
    private int colorDisable;

    /**
     * Epoch milliseconds until which sending stays blocked, shared with onStart through
     * SharedPreferences.
     */
    private long last_timestamp;

    public SendCodePresenter(BaseActivity baseActivity, final TextView tvSendCode)
    {
        this.baseActivity = baseActivity;
        this.tvSendCode = tvSendCode;
        // Both colors are read from the same resource, so the enabled flag and text are what mark
        // the state.
        colorEnabled = ContextCompat.getColor(baseActivity, R.color.colorMain);
        colorDisable = ContextCompat.getColor(baseActivity, R.color.colorMain);
        onCreate();
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onStart()
    {
        // If the deadline has passed, the button is enabled; otherwise it counts down only the
        // remaining time, so a deadline 12 s away gives a 12000 ms timer.
        last_timestamp = SharedPreferencesHelper.getLong(baseActivity,"last_timestamp");
        long time_now = System.currentTimeMillis();
        if(time_now >= last_timestamp)
        {
            tvSendCode.setEnabled(true);
            tvSendCode.setTextColor(colorEnabled);
            tvSendCode.setText(baseActivity.getResources().getString(R.string.regist1_send_code));
        }
        else
        {
            tvSendCode.setEnabled(false);
            tvSendCode.setTextColor(colorDisable);
            countdown(last_timestamp - time_now);
        }
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onStop()
    {
        // Stops the timer from updating the view after the screen stops, and resets the button
        // even if cooldown remains; the next onStart re-blocks it from the stored deadline.
        if(countDownTimer != null)
        {
            countDownTimer.cancel();
            tvSendCode.setEnabled(true);
            tvSendCode.setTextColor(colorEnabled);
            tvSendCode.setText(baseActivity.getResources().getString(R.string.regist1_send_code));
        }
    }

    @Override
    public void onDestroy()
    {

    }

    /** 向手机发送验证码 */
    public void onSendButtonClicked(EditText etPhone, int nation_code)
    {
        if(etPhone != null)
        {
            // Spaces are stripped before the empty check, so "138 0013 8000" is sent as
            // "13800138000" and a field of only spaces counts as empty.
            phone = etPhone.getText().toString().replaceAll(" ", "");
            if(TextUtils.isEmpty(phone))
            {
                ToastHelper.toastShow(baseActivity, baseActivity.getResources().getString(R.string.accountNullPhone));
                return;
            }

            checkMobile(nation_code);
            // The deadline is stored as soon as the request is issued, before any reply, and a
            // successful reply overwrites it; the TextView overload stores it only on success.
            SharedPreferencesHelper.setLong(baseActivity,"last_timestamp",System.currentTimeMillis() + defaultTime*1000);
        }
    }

    /** 向手机发送验证码 */
    public void onSendButtonClicked(TextView tvPhone, int nation_code)
    {
        if(tvPhone != null)
        {
            phone = tvPhone.getText().toString().replaceAll(" ", "");
            if(TextUtils.isEmpty(phone))
            {
                ToastHelper.toastShow(baseActivity,baseActivity.getResources().getString(R.string.accountNullPhone));
                return;
            }
            checkMobile(nation_code);
        }
    }

    /** 请求向手机号码发送验证码 */
    private void checkMobile(int nation_code)
    {
        // The dialog is dismissed in both onSuccess and onFail, so each request must end in one of
        // them.
        baseActivity.showPleaseDialog(false);
        HashMap<String, Object> mapPhone = new HashMap<>();
        mapPhone.put("code_type_id", 1);
        mapPhone.put("mobile", phone);
        mapPhone.put("nation_code",nation_code);
        LogicRequest.apiGetMobileCode(baseActivity, mapPhone, new BaseResponseCallback()
        {
            @Override
            public void onSuccess(BaseResponse response)
            {
                baseActivity.dismissPleaseDialog();
                ToastHelper.success(baseActivity, baseActivity.getResources().getString(R.string.accountCodeSuccess));
                // The countdown starts only after the server accepts the request, so a failed call
                // leaves the button clickable at once.
                countdown(defaultTime*1000);
                SharedPreferencesHelper.setLong(baseActivity,"last_timestamp",System.currentTimeMillis() + defaultTime*1000);
            }

            @Override
            public void onFail(BaseResponse response)
            {
                baseActivity.dismissPleaseDialog();
                ToastHelper.failed(baseActivity, response.getMessage());
            }
        });
    }

    /** 开始计时 */
    private void countdown(long countdown_time)
    {
        // Ticks every second and shows whole seconds truncated, so 29400 ms left displays "29s";
        // onFinish restores the button with the accountGetCode label.
        countDownTimer = new CountDownTimer(countdown_time, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                tvSendCode.setText(((int) (millisUntilFinished / 1000)) + "s");
                tvSendCode.setEnabled(false);
                tvSendCode.setTextColor(colorDisable);
            }

            @Override
            public void onFinish()
            {
                tvSendCode.setEnabled(true);
                tvSendCode.setTextColor(colorEnabled);
                tvSendCode.setText(baseActivity.getResources().getString(R.string.accountGetCode));
            }
        };
        countDownTimer.start();
    }
}
