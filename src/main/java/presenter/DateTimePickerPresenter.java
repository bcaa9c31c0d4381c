/*
 * Binds a DateTimePicker dialog to a TextView, so that clicking the text (or a separate ImageView)
 * hides the soft keyboard and opens the picker against that TextView. Each constructor installs
 * the click listener, then builds the picker with a selection callback: the activity or fragment
 * if it implements OnDateTimePickListener, otherwise null. Constructors that take a range pass the
 * start and end bounds through and use the current time when the initial Calendar is null.
 * setMoveToTimePickerListener links an EditText's Next key to the same picker, and the lifecycle
 * methods do nothing.
 */
package presenter;

import activity.BaseActivity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import fragment.BaseFragment;

import java.util.Calendar;

import view.timepick.DateTimePicker;

public class DateTimePickerPresenter implements IPresenter {
    private BaseActivity baseActivity;
    /**
     * Built once per presenter; its timePickerView is what show and the Next-key handler open.
     */
    private DateTimePicker dateTimePicker;
    /**
     * Final because every constructor assigns it; the Next-key handler reads this field rather
     * than its own textView argument.
     */
    private final TextView textView;

    /**
     * 时间选择器
     *
     * @param baseActivity
     * @param textView
     * @param selected
     */
    public DateTimePickerPresenter(BaseActivity baseActivity, TextView textView, String selected) {
        // The click listener captures textView, so the dialog always opens against this same view;
        // this form passes no range or initial value to DateTimePicker.
        this.baseActivity = baseActivity;
        this.textView = textView;
        // 设置弹出对话框事件
        textView.setOnClickListener(view -> show(textView));
        // 指定到activity回调
        if (OnDateTimePickListener.class.isAssignableFrom(this.baseActivity.getClass()))
            dateTimePicker = new DateTimePicker(baseActivity, textView, (OnDateTimePickListener) baseActivity, selected);
        else
            dateTimePicker = new DateTimePicker(baseActivity, textView, null, selected);
        onCreate();
    }

    /**
     * 时间选择器
     * @param baseActivity
     * @param textView
     * @param selected
     * @param startCalendar 时间最小值
     * @param endCalendar 时间最大值
     * @param currentCalendar 设置初始值
     */
    public DateTimePickerPresenter(BaseActivity baseActivity, TextView textView,
                                   String selected, Calendar startCalendar, Calendar endCalendar, Calendar currentCalendar) {
        // Same wiring as the three-argument form, but a null currentCalendar becomes
        // Calendar.getInstance(), so the picker opens on the present moment; start and end bounds
        // are passed through unchanged, even when null.
        this.baseActivity = baseActivity;
        this.textView = textView;
        // 设置弹出对话框事件
        textView.setOnClickListener(view -> show(textView));
        // 指定到activity回调
        if (OnDateTimePickListener.class.isAssignableFrom(this.baseActivity.getClass()))
            dateTimePicker = new DateTimePicker(baseActivity, textView, (OnDateTimePickListener) baseActivity,
                    selected, startCalendar, endCalendar, currentCalendar == null ? Calendar.getInstance() : currentCalendar);
        else
            dateTimePicker = new DateTimePicker(baseActivity, textView, null,
                    selected, startCalendar, endCalendar, currentCalendar == null ? Calendar.getInstance() : currentCalendar);
        onCreate();
    }

    /**
     * 时间选择器
     *
     * @param baseActivity
     * @param imageView
     * @param textView
     * @param selected
     */
    public DateTimePickerPresenter(BaseActivity baseActivity, ImageView imageView, TextView textView, String selected) {
        // The ImageView, not the TextView, receives the click, yet the chosen value still goes to
        // textView, so an icon beside a field can open the picker for that field.
        this.baseActivity = baseActivity;
        this.textView = textView;
        // 设置弹出对话框事件
        imageView.setOnClickListener(view -> show(textView));
        // 指定到activity回调
        if (OnDateTimePickListener.class.isAssignableFrom(this.baseActivity.getClass()))
            dateTimePicker = new DateTimePicker(baseActivity, textView, (OnDateTimePickListener) baseActivity, selected);
        else
            dateTimePicker = new DateTimePicker(baseActivity, textView, null, selected);
        onCreate();
    }

    /**
     * 时间选择器
     * @param baseActivity
     * @param imageView
     * @param textView
     * @param startCalendar 时间最小值
     * @param endCalendar 时间最大值
     * @param currentCalendar 设置初始值
     */
    public DateTimePickerPresenter(BaseActivity baseActivity, ImageView imageView, TextView textView,
                                   String selected, Calendar startCalendar, Calendar endCalendar, Calendar currentCalendar) {
        // Icon-triggered form with range bounds; as in the other range forms, a null
        // currentCalendar is replaced by the current time before the picker is built.
        this.baseActivity = baseActivity;
        this.textView = textView;
        // 设置弹出对话框事件
        imageView.setOnClickListener(view -> show(textView));
        // 指定到activity回调
        if (OnDateTimePickListener.class.isAssignableFrom(this.baseActivity.getClass()))
            dateTimePicker = new DateTimePicker(baseActivity, textView, (OnDateTimePickListener) baseActivity,
                    selected, startCalendar, endCalendar, currentCalendar == null ? Calendar.getInstance() : currentCalendar);
        else
            dateTimePicker = new DateTimePicker(baseActivity, textView, null,
                    selected, startCalendar, endCalendar, currentCalendar == null ? Calendar.getInstance() : currentCalendar);
        onCreate();
    }

    /**
     * Fragment需要指定DateTimePicker默认值和回调的fragment
     *
     * @param baseFragment
     * @param textView
     * @param selected
     */
    public DateTimePickerPresenter(BaseFragment baseFragment, TextView textView, String selected) {
        // getActivity() is read at construction, so the fragment must already be attached for
        // baseActivity to be set; here the callback target is the fragment, never the activity.
        this.baseActivity = (BaseActivity) baseFragment.getActivity();
        this.textView = textView;
        // 设置弹出对话框事件
        textView.setOnClickListener(view -> show(textView));
        // 指定到fragment回调
        if (OnDateTimePickListener.class.isAssignableFrom(baseFragment.getClass()))
            dateTimePicker = new DateTimePicker(baseActivity, textView, (OnDateTimePickListener) baseFragment, selected);
        else
            dateTimePicker = new DateTimePicker(baseActivity, textView, null, selected);
        onCreate();
    }

    /**
     * Fragment需要指定DateTimePicker默认值和回调的fragment
     * @param baseFragment
     * @param textView
     * @param selected
     * @param startCalendar 时间最小值
     * @param endCalendar 时间最大值
     * @param currentCalendar 设置初始值
     */
    public DateTimePickerPresenter(BaseFragment baseFragment, TextView textView, String selected,
                                   Calendar startCalendar, Calendar endCalendar, Calendar currentCalendar) {
        // Fragment form with range bounds: the fragment receives selections if it implements
        // OnDateTimePickListener, and a null currentCalendar defaults to now.
        this.baseActivity = (BaseActivity) baseFragment.getActivity();
        this.textView = textView;
        // 设置弹出对话框事件
        textView.setOnClickListener(view -> show(textView));
        // 指定到fragment回调
        if (OnDateTimePickListener.class.isAssignableFrom(baseFragment.getClass()))
            dateTimePicker = new DateTimePicker(baseActivity, textView, (OnDateTimePickListener) baseFragment,
                    selected, startCalendar, endCalendar, currentCalendar == null ? Calendar.getInstance() : currentCalendar);
        else
            dateTimePicker = new DateTimePicker(baseActivity, textView, null,
                    selected, startCalendar, endCalendar, currentCalendar == null ? Calendar.getInstance() : currentCalendar);
        onCreate();
    }

    /***
     * 输入框按下一步时隐藏键盘并打开时间选择器
     * @param editText
     * @param textView
     */

    public void setMoveToTimePickerListener(EditText editText, TextView textView) {
        // Only IME_ACTION_NEXT is handled; any other action falls through to the false return.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_NEXT == actionId) {
                    editText.clearFocus();//edittext失去焦点
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE); //强制隐藏键盘
                    // Uses the EditText's window token, because focus was just cleared from it.
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    //打开时间选择器
                    dateTimePicker.timePickerView.show(DateTimePickerPresenter.this.textView);
                }
                // Returning false leaves the action unconsumed, so the default Next handling still
                // runs after the picker opens.
                return false;
            }
        });
    }

    /**
     * 显示时间选择器
     *
     * @param textView
     */
    private void show(TextView textView) {
        // The keyboard is hidden only when some view holds focus, because that view's window token
        // is needed for the call.
        if (baseActivity.getCurrentFocus() != null) {
            //显示选择器前隐藏软键盘
            ((InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(baseActivity.getCurrentFocus().getWindowToken()
                            , 0);
        }

        //显示时间选择器
        dateTimePicker.timePickerView.show(textView);
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Implemented by the host activity or fragment to receive the chosen value together with its
     * TextView, or a cancel notice; the constructors pass it to DateTimePicker only when the host
     * implements it.
     */
    public interface OnDateTimePickListener {
        void onDateTimeSelected(TextView textView, String selectedTime);

        void onDateTimeCanceled();
    }
}
