package com.rallevel.calculator.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.DateCalculator;

import java.util.Calendar;

/**
 * Dialog for picking a day and, with withTime, a time of day, starting from the given calendar.
 * isBegin titles it as the start or the end of an interval. With lunarSwitch the title also shows
 * the lunar date.
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

    public interface DateTimePickerListener {
        void onDateTimeSet(DateTimePickerDialog dialog);
    }

    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView titleView;
    private final boolean withTime;
    private final boolean lunarSwitch;
    private final boolean isBegin;
    private DateTimePickerListener listener;

    public DateTimePickerDialog(Context context, boolean withTime, boolean lunarSwitch, Calendar calendar, boolean isBegin, int textColor) {
        super(context);
        this.withTime = withTime;
        this.lunarSwitch = lunarSwitch;
        this.isBegin = isBegin;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        titleView = (TextView) findViewById(R.id.date_picker_title);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        findViewById(R.id.date_picker_switch).setVisibility(View.GONE);
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
        timePicker.setIs24HourView(true);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int y, int m, int d) {
                        refreshTitle();
                    }
                });
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        TextView ok = (TextView) findViewById(R.id.date_picker_ok);
        TextView cancel = (TextView) findViewById(R.id.date_picker_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        titleView.setTextColor(textColor);
        ok.setTextColor(textColor);
        cancel.setTextColor(textColor);
        refreshTitle();
    }

    private void refreshTitle() {
        String title = getContext().getString(isBegin ? R.string.date_picker_begin : R.string.date_picker_end)
                + " " + getWeekLabel();
        if (lunarSwitch) {
            title += " " + new LunarDateFormatter(getCalendar()).format();
        }
        titleView.setText(title);
    }

    public void setOnDateTimeSetListener(DateTimePickerListener listener) {
        this.listener = listener;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (withTime) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        } else {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        return calendar;
    }

    public String getWeekLabel() {
        return DateCalculator.getWeekday(getCalendar());
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.date_picker_ok && listener != null) {
            listener.onDateTimeSet(this);
        }
    }
}
