/*
 * Wraps a DatePickerDialog, followed by a TimePickerDialog when the format has time fields, behind
 * the inner TimePickerView. Each show works on a fresh copy of the stored calendar. A confirmed
 * choice is clamped to the optional bounds, saved as the next starting value, formatted and passed
 * to the listener or written to the target TextView. Cancelling either dialog only notifies the
 * listener.
 */
package view.timepick;

import activity.BaseActivity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import library.DateHelper;
import presenter.DateTimePickerPresenter;

/**
 * 日期时间选择器: 先选日期, 格式中含时间 (HH/mm) 时再选时间; 确定后按格式回调
 * onDateTimeSelected, 取消时回调 onDateTimeCanceled。没有回调时把结果写到 TextView。
 */
public class DateTimePicker {
    public final TimePickerView timePickerView = new TimePickerView();

    private final BaseActivity baseActivity;
    private final TextView textView;
    private final DateTimePickerPresenter.OnDateTimePickListener listener;
    private final String format;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private final Calendar currentCalendar;

    public DateTimePicker(BaseActivity baseActivity, TextView textView,
                          DateTimePickerPresenter.OnDateTimePickListener listener, String selected) {
        // No bounds, and the picker starts from the current time.
        this(baseActivity, textView, listener, selected, null, null, Calendar.getInstance());
    }

    /**
     * @param selected        结果格式, 如 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm"
     * @param startCalendar   最小值, 可为 null
     * @param endCalendar     最大值, 可为 null
     * @param currentCalendar 初始值
     */
    public DateTimePicker(BaseActivity baseActivity, TextView textView,
                          DateTimePickerPresenter.OnDateTimePickListener listener, String selected,
                          Calendar startCalendar, Calendar endCalendar, Calendar currentCalendar) {
        this.baseActivity = baseActivity;
        this.textView = textView;
        this.listener = listener;
        this.format = selected;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        // Cloned, so selections made later do not change the caller's calendar.
        this.currentCalendar = (Calendar) currentCalendar.clone();
    }

    /**
     * 选择器对话框
     */
    public class TimePickerView {

        /**
         * 打开选择器, 结果回调给 view (TextView 时) 或构造时的 TextView
         */
        public void show(View view) {
            // A view that is not a TextView falls back to the TextView given to the constructor.
            final TextView target = view instanceof TextView ? (TextView) view : textView;
            // A copy for each show, so a cancelled dialog leaves currentCalendar unchanged.
            final Calendar chosen = (Calendar) currentCalendar.clone();
            DatePickerDialog dateDialog = new DatePickerDialog(baseActivity, (datePicker, year, month, dayOfMonth) -> {
                // Only the date fields are set; hour and minute keep their previous values, which
                // also seed the time dialog.
                chosen.set(year, month, dayOfMonth);
                if (hasTime()) {
                    TimePickerDialog timeDialog = new TimePickerDialog(baseActivity, (timePicker, hourOfDay, minute) -> {
                        chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        chosen.set(Calendar.MINUTE, minute);
                        onSelected(target, chosen);
                    }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true);
                    timeDialog.setOnCancelListener(dialog -> onCanceled());
                    timeDialog.show();
                } else {
                    onSelected(target, chosen);
                }
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
            // These limits only bound the day shown in the picker; onSelected clamps the full
            // timestamp, including the chosen time.
            if (startCalendar != null) {
                dateDialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
            }
            if (endCalendar != null) {
                dateDialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
            }
            dateDialog.setOnCancelListener(dialog -> onCanceled());
            dateDialog.show();
        }
    }

    private boolean hasTime() {
        // Example: "yyyy-MM-dd" has none of these letters and shows only the date dialog;
        // "yyyy-MM-dd HH:mm" shows both dialogs. The check is case-sensitive, so "MM" does not
        // count as minutes.
        return format.contains("H") || format.contains("h") || format.contains("m");
    }

    private void onSelected(TextView target, Calendar chosen) {
        // 限制在最小值和最大值之间
        if (startCalendar != null && chosen.before(startCalendar)) {
            // Example: with a start of 09:00 on the chosen day, picking 08:30 yields 09:00.
            chosen.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        if (endCalendar != null && chosen.after(endCalendar)) {
            chosen.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        // 下次打开时从这次的选择开始
        currentCalendar.setTimeInMillis(chosen.getTimeInMillis());
        String selectedTime = DateHelper.dateToString(format, chosen.getTime());
        // A listener takes precedence; the TextView is only written when no listener is set.
        if (listener != null) {
            listener.onDateTimeSelected(target, selectedTime);
        } else {
            target.setText(selectedTime);
        }
    }

    private void onCanceled() {
        if (listener != null) {
            listener.onDateTimeCanceled();
        }
    }
}
