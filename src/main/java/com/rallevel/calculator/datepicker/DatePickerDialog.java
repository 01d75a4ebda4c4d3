package com.rallevel.calculator.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rallevel.calculator.R;

import java.util.Calendar;

/**
 * Dialog for picking a day. With lunarSwitch it offers 公历/农历: the day is still picked on the
 * solar calendar, and the title shows it in the chosen calendar; isSolar tells the caller which
 * one was chosen. textColor colours the title and the buttons.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Called with the dialog when the day is confirmed; implement either method.
     */
    public interface CalendarPickerListener {
        default void onDateSelected(DatePickerDialog dialog) {
        }

        default void onDateSet(DatePickerDialog dialog) {
        }
    }

    private final boolean lunarSwitch;
    private boolean solar;
    private final int year, month, day, textColor;
    private DatePicker datePicker;
    private TextView titleView, solarView, lunarView;
    private CalendarPickerListener listener;

    public DatePickerDialog(Context context, boolean lunarSwitch, boolean solar, int year, int month, int day, int textColor) {
        super(context);
        this.lunarSwitch = lunarSwitch;
        this.solar = solar;
        this.year = year;
        this.month = month;
        this.day = day;
        this.textColor = textColor;
    }

    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        titleView = (TextView) findViewById(R.id.date_picker_title);
        solarView = (TextView) findViewById(R.id.date_picker_solar);
        lunarView = (TextView) findViewById(R.id.date_picker_lunar);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        findViewById(R.id.time_picker).setVisibility(View.GONE);
        findViewById(R.id.date_picker_switch).setVisibility(lunarSwitch ? View.VISIBLE : View.GONE);
        solarView.setOnClickListener(this);
        lunarView.setOnClickListener(this);
        TextView ok = (TextView) findViewById(R.id.date_picker_ok);
        TextView cancel = (TextView) findViewById(R.id.date_picker_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        titleView.setTextColor(textColor);
        ok.setTextColor(textColor);
        cancel.setTextColor(textColor);
    }

    public void setupLayout() {
        initView();
    }

    public void setDefaultTime() {
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                refreshTitle();
            }
        });
        refreshTitle();
    }

    public void setupDefaults() {
        setDefaultTime();
    }

    private void refreshTitle() {
        solarView.setSelected(solar);
        lunarView.setSelected(!solar);
        Calendar calendar = getCalendar();
        titleView.setText(solar
                ? calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日"
                : new LunarDateFormatter(calendar).format());
    }

    public void setOnDateSelectedListener(CalendarPickerListener listener) {
        this.listener = listener;
    }

    public void setCalendarPickerListener(CalendarPickerListener listener) {
        this.listener = listener;
    }

    public void setOnDateSetListener(CalendarPickerListener listener) {
        this.listener = listener;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar;
    }

    public Calendar getSelectedCalendar() {
        return getCalendar();
    }

    public boolean isSolar() {
        return solar;
    }

    @Override
    public void show() {
        if (datePicker == null) {
            initView();
            setDefaultTime();
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.date_picker_solar || id == R.id.date_picker_lunar) {
            solar = id == R.id.date_picker_solar;
            refreshTitle();
        } else if (id == R.id.date_picker_ok) {
            dismiss();
            if (listener != null) {
                listener.onDateSelected(this);
                listener.onDateSet(this);
            }
        } else {
            dismiss();
        }
    }
}
