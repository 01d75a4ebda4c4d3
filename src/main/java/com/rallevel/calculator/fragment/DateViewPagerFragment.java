/*
 * Drives one page of a date tool whose behaviour is picked from its page title. Mode 0 shows the
 * span between two picked date-times. Mode 1 shows a picked day with its lunar form. Mode 2 adds a
 * number of days, hours or minutes to a base date-time. Mode 3 shows live clocks for the device
 * zone and for a zone chosen in UniversalSearchActivity. applyTitle must run before onCreateView,
 * which binds views and sets dateMode; onActivityCreated then fills defaults that depend on that
 * mode. In mode 3 two background threads post a message each second to handler, which formats and
 * shows the times.
 */
package com.rallevel.calculator.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.UniversalSearchActivity;
import com.rallevel.calculator.datepicker.DatePickerDialog;
import com.rallevel.calculator.datepicker.DateTimePickerDialog;
import com.rallevel.calculator.datepicker.LunarDateFormatter;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.DateCalculator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import model.DateDiffResult;

@SuppressLint("ValidFragment")
public class DateViewPagerFragment extends Fragment
{
    /**
     * Labels read from string resources in initDefaults; being static, they are shared by every
     * instance and rewritten each time any instance initialises.
     */
    private static String dateCalcTitle,
            beginPrefix,
            endPrefix;
    @BindView(R.id.contain_switch)
    ImageView containSwitch;
    @BindView(R.id.linear_contain_end_time)
    LinearLayout linearContainEndTime;
    @BindView(R.id.date_tv_day1)
    TextView dateTvDay1;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.date_tv_img)
    ImageView dateTvImg;
    @BindView(R.id.view8)
    FrameLayout view8;
    @BindView(R.id.view9)
    FrameLayout view9;
    @BindView(R.id.linear_end_time)
    LinearLayout linearEndTime;
    @BindView(R.id.date_et_input)
    EditText dateEtInput;
    @BindView(R.id.date_tv_choose_type)
    TextView dateTvChooseType;
    @BindView(R.id.img_choose_type)
    ImageView imgChooseType;
    @BindView(R.id.view12)
    FrameLayout view12;
    @BindView(R.id.btn_calculation_result)
    Button btnCalculationResult;
    @BindView(R.id.view13)
    FrameLayout view13;
    @BindView(R.id.linear_dst)
    LinearLayout linearDst;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;

    @BindView(R.id.linear_date_calculation)
    LinearLayout linearDateCalculation;
    @BindView(R.id.linearLayout_country)
    LinearLayout linearLayoutCountry;
    @BindView(R.id.linearLayout_beginTime)
    LinearLayout linearLayoutBeginTime;
    @BindView(R.id.tv_show_calculation_result)
    TextView tvShowCalculationResult;
    /**
     * Context passed to the constructor, used for dialogs, toasts, the popup and the resource
     * lookups inside handler.
     */
    Context context;

    @BindView(R.id.date_tv_year)
    TextView dateTvYear;
    @BindView(R.id.date_tv_month)
    TextView dateTvMonth;
    @BindView(R.id.date_tv_week)
    TextView dateTvWeek;
    @BindView(R.id.date_tv_hour)
    TextView dateTvHour;
    @BindView(R.id.date_tv_minute)
    TextView dateTvMinute;
    @BindView(R.id.date_tv_beginTime)
    TextView dateTvBeginTime;
    @BindView(R.id.date_tv_endTime)
    TextView dateTvEndTime;
    @BindView(R.id.date_tv_day)
    TextView dateTvDay;
    @BindView(R.id.date_world_time)
    LinearLayout dateWorldTime;
    @BindView(R.id.date)
    LinearLayout date;
    @BindView(R.id.date_interval)
    LinearLayout dateInterval;
    @BindView(R.id.view1)
    FrameLayout view1;
    @BindView(R.id.view2)
    FrameLayout view2;
    @BindView(R.id.view3)
    FrameLayout view3;
    @BindView(R.id.view4)
    FrameLayout view4;
    @BindView(R.id.view5)
    FrameLayout view5;
    @BindView(R.id.view6)
    FrameLayout view6;
    @BindView(R.id.view11)
    FrameLayout view11;

    @BindView(R.id.linear_interval_days)
    LinearLayout linearIntervalDays;
    @BindView(R.id.tv_current_country)
    TextView tvCurrentCountry;
    @BindView(R.id.date_tv_currentTime)
    TextView dateTvCurrentTime;
    @BindView(R.id.tv_other_country)
    TextView tvOtherCountry;
    @BindView(R.id.date_tv_standardTime)
    TextView dateTvStandardTime;
    @BindView(R.id.tv_standardTime)
    TextView tvStandardTime;
    @BindView(R.id.tv_dst)
    TextView tvDst;
    @BindView(R.id.date_tv_dst)
    TextView dateTvDst;
    @BindView(R.id.linear_result)
    LinearLayout linearResult;
    @BindView(R.id.tv_contain_endDate)
    TextView tvContainEndDate;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_calculation)
    TextView tvCalculation;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    /**
     * Page mode set by updateViewsForMode: 0 interval, 1 solar/lunar, 2 add-to-date, 3 world time;
     * stays 0 when the title matches none of the four.
     */
    private int dateMode = 0;

    /**
     * True when the zone picked in onActivityResult has non-zero DST savings; chooses between the
     * two-row and one-row display in handler.
     */
    private boolean hasDst;
    /**
     * Zone ID returned by UniversalSearchActivity, re-read by otherTimeThread on every loop so a
     * new choice takes effect within a second.
     */
    private String otherTimeZoneId;
    /**
     * Set only in onDestroy; both clock loops check it before each post.
     */
    volatile boolean stopped = false;
    /**
     * Holds the running device-zone clock thread; clearing it in onDestroyView makes that thread's
     * loop exit, because the loop also checks that it is still the thread held here.
     */
    private volatile Thread currentTimeThread;
    private Calendar currentZoneCalendar;
    /**
     * Both formatters use the default time zone, which is why handler can show another zone's time
     * by first shifting the Calendar's instant.
     */
    private SimpleDateFormat
            dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"),
            timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Created with the no-argument constructor, so it runs messages on the thread that built the
     * fragment. Messages are ignored unless dateMode is 3. Every view write is null-checked
     * because the threads keep posting after the views are unbound.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (dateMode == 3) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case 1:
                        // what 1 carries the device zone ID; it is turned into a Calendar for that
                        // zone and shown with its name from
                        // UniversalSearchActivity.lookupChineseName.
                        String currentCountryName = bundle.getString("currentCountryName");
                        currentZoneCalendar = Calendar.getInstance(TimeZone.getTimeZone(currentCountryName));
                        String currentDateTime = dateTimeFormat.format(currentZoneCalendar.getTimeInMillis());
                        if (tvCurrentCountry != null)
                            tvCurrentCountry.setText(UniversalSearchActivity.lookupChineseName(currentCountryName));
                        if (dateTvCurrentTime != null)
                            dateTvCurrentTime.setText(currentDateTime);
                        break;
                    // what 2 builds two candidate times for the chosen zone from getUtcNow: UTC
                    // plus the raw offset for standard time, and UTC plus the raw offset plus the
                    // DST savings for daylight time. For example, UTC 12:00 with a raw offset of
                    // -5 h and 1 h savings gives 07:00 and 08:00.
                    case 2:
                        TimeZone otherTimeZone = TimeZone.getTimeZone(bundle.getString("otherCountryName"));
                        Calendar otherZoneCalendar = Calendar.getInstance();
                        otherZoneCalendar.setTimeZone(otherTimeZone);
                        int dstSavingsMillis = otherTimeZone.getDSTSavings();
                        int rawOffsetMillis = otherTimeZone.getRawOffset();
                        // getUtcNow already returns a new Calendar, and each candidate is cloned
                        // again because add() changes its Calendar in place.
                        Calendar utcNow = (Calendar) getUtcNow().clone();
                        Calendar otherStandard = (Calendar) utcNow.clone();
                        otherStandard.add(Calendar.MILLISECOND, rawOffsetMillis);
                        Calendar otherDst = (Calendar) utcNow.clone();
                        otherDst.add(Calendar.MILLISECOND, dstSavingsMillis);
                        otherDst.add(Calendar.MILLISECOND, rawOffsetMillis);
                        String standard = dateTimeFormat.format(otherStandard.getTime());
                        String dstTime = dateTimeFormat.format(otherDst.getTime());
                        // otherZoneCalendar holds the zone's real current hour, while
                        // otherStandard's fields hold the shifted standard hour in the default
                        // zone.
                        if (hasDst) {
                            // decide which is which
                            if (otherZoneCalendar.get(Calendar.HOUR_OF_DAY) == otherStandard.get(Calendar.HOUR_OF_DAY)) {
                                // Hours agree, so the zone is on standard time now and the
                                // standard row gets the unit_date_title_4_8 prefix. In the example
                                // above, a real hour of 08 differs from 07, so the prefix goes on
                                // the DST row instead.
                                standard = context.getResources().getString(R.string.unit_date_title_4_8) + standard;
                            } else {
                                dstTime = context.getResources().getString(R.string.unit_date_title_4_8) + dstTime;
                            }
                            if (dateTvDst != null)
                                dateTvDst.setText(dstTime);
                            if (dateTvStandardTime != null)
                                dateTvStandardTime.setText(standard);
                        } else {
                            // With no DST the savings are 0, so dstTime equals standard and only
                            // the standard row is shown.
                            if (dateTvStandardTime != null)
                                dateTvStandardTime.setText(dstTime);
                        }
                        break;
                    // Nothing in this class sends what 0; it shows a request-failed toast.
                    case 0:
                        ToastUtils.showShortToastText(context, "请求资源不成功");
                        break;
                }
            }
        }
    };

    /**
     * Returns a Calendar whose local fields read the current UTC wall-clock time. The instant is
     * formatted in GMT and then parsed back in the default zone. On a device at UTC+8 showing
     * 20:00, the GMT text is 12:00, parsed as local 12:00, so the instant is shifted back by the
     * device offset.
     */
    public static Calendar getUtcNow()
    {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Only sdf is set to GMT; sdf2 keeps the default zone, and that mismatch produces the
        // shift.
        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
        Date date = null;
        try {
            date = sdf2.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Clock thread for the chosen zone: started at most once from onActivityResult, posts what 2
     * each second and runs until stopped is set in onDestroy.
     */
    Thread otherTimeThread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            while (!stopped) {
                try {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("otherCountryName", otherTimeZoneId);
                    message.setData(bundle);
                    message.what = 2;
                    handler.sendMessage(message);
                    // 1s ==1000ms
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    });


    /**
     * beginDateSet and endDateSet gate refreshDiffResult. solarEndMode records whether the mode-1
     * picker last returned a solar date and is fed back into the next picker.
     */
    private boolean beginDateSet,
            endDateSet,
            solarEndMode = true,
            // whether the end date is counted in the difference
            includeEndDay;
    /**
     * beginCalendar and endCalendar serve mode 0, pickerCalendar mode 1 and calcBaseCalendar mode
     * 2. Picker callbacks replace these references with the dialog's Calendar rather than copying
     * fields.
     */
    private Calendar beginCalendar,
            endCalendar,
            pickerCalendar,
            calcBaseCalendar;

    /**
     * Title given through applyTitle; compared with string resources to pick dateMode.
     */
    private String pageTitle;
    private int calcUnit; // 0d, 1h, 2m

    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");


    private Unbinder unbinder;
    private PopupWindow chooseTypePopup;

    /**
     * Stores the context used by dialogs, toasts and the handler.
     */
    public DateViewPagerFragment(Context context)
    {
        this.context = context;
    }

    /**
     * Recomputes the mode-0 difference and writes each unit from DateDiffResult into its text
     * view.
     */
    private void refreshDiffResult() {
        // Needs both ends picked; otherwise the views keep their last values.
        if (!endDateSet || !beginDateSet) return;
        // Seconds and milliseconds are cleared on both ends so the difference counts whole
        // minutes. This changes the stored calendars themselves, not copies.
        beginCalendar.set(Calendar.SECOND, 0);
        beginCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        DateDiffResult diffResult = DateCalculator.calculateDifference(beginCalendar.getTime(), endCalendar.getTime(),
                includeEndDay);
        dateTvDay.setText(diffResult.getDay());
        dateTvDay1.setText(diffResult.getDay1());
        dateTvWeek.setText(diffResult.getWeek());
        dateTvMonth.setText(diffResult.getMonth());
        dateTvYear.setText(diffResult.getYear());

        dateTvHour.setText(diffResult.getHour());
        dateTvMinute.setText(diffResult.getMinute());
    }

    /**
     * Opens the picker for the current mode and writes the chosen value into textView. isBegin
     * picks which mode-0 calendar is edited and is passed on to the date-time dialog.
     */
    private void showDatePicker(final boolean isBegin, final TextView textView) {

        // Mode 1 picks a day only, starting from the last picked day and solar/lunar choice.
        if (dateMode == 1) {
            int year = pickerCalendar.get(Calendar.YEAR),
                    month = pickerCalendar.get(Calendar.MONTH),
                    day = pickerCalendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(context, true,
                    solarEndMode,
                    year, month, day,
                    SkinManager.getInstance().getColor2("main_text_color", R.color.main_text_color));
            picker.setOnDateSetListener(new DatePickerDialog.CalendarPickerListener()
            {
                @Override
                public void onDateSet(DatePickerDialog dialog)
                {
                    pickerCalendar = dialog.getCalendar();
                    solarEndMode = dialog.isSolar();
                    LunarDateFormatter formatter = new LunarDateFormatter(pickerCalendar);
                    String lunarDate = formatter.format();
                    // The label order follows the dialog's solar flag: for a solar pick textView
                    // gets the begin prefix and the solar date while dateTvEndTime gets the end
                    // prefix and the lunar date, and for a lunar pick the two texts are swapped.
                    if (solarEndMode) {
                        textView.setText(beginPrefix + dateFormat2.format(pickerCalendar.getTime()));
                        dateTvEndTime.setText(endPrefix + lunarDate);
                    } else {
                        textView.setText(endPrefix + lunarDate);
                        dateTvEndTime.setText(beginPrefix + dateFormat2.format(pickerCalendar.getTime()));
                    }
                }
            });
            picker.show();
        } else {
            // Modes 0 and 2 start the dialog from their stored calendar; any other mode starts
            // from now.
            Calendar calendar = Calendar.getInstance();
            if (dateMode == 0)
                calendar = isBegin ? beginCalendar : endCalendar;
            else if (dateMode == 2)
                calendar = calcBaseCalendar;
            DateTimePickerDialog picker = new DateTimePickerDialog(
                    context, true, false,
                    calendar, isBegin,
                    SkinManager.getInstance().getColor2("main_text_color", R.color.main_text_color));

            picker.setOnDateTimeSetListener(new DateTimePickerDialog.DateTimePickerListener()
            {
                @Override
                public void onDateTimeSet(DateTimePickerDialog dialog)
                {
                    // Mode 0 stores the result as the begin or end, marks it set and refreshes the
                    // difference. Mode 2 only replaces the base used by the calculate button.
                    Calendar calendar = dialog.getCalendar();
                    if (dateMode == 0) {
                        if (isBegin) {
                            beginDateSet = true;
                            beginCalendar = calendar;
                        } else {
                            endDateSet = true;
                            endCalendar = calendar;
                        }

                        textView.setText(dateFormat2.format(calendar.getTime())
                                + " " + dialog.getWeekLabel() + " "
                                + timeFormat.format(calendar.getTime()));
                        refreshDiffResult();
                    } else if (dateMode == 2) {
                        calcBaseCalendar = calendar;
                        textView.setText(dateFormat2.format(calendar.getTime())
                                + " " + dialog.getWeekLabel() + " "
                                + timeFormat.format(calendar.getTime()));
                    }
                }
            });
            picker.show();
        }
    }


    /**
     * Runs from onActivityCreated, after onCreateView has already set dateMode, so the mode checks
     * below see the page's real mode.
     */
    private void initDefaults()
    {
        // dateCalcTitle is later looked for in the begin text by the calculate button.
        dateCalcTitle = getString(R.string.unit_date_title_1_7);
        beginPrefix = getString(R.string.unit_date_title_4_6) + " ";
        endPrefix = getString(R.string.unit_date_title_4_7) + " ";
        // Every calendar starts at the current moment.
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        calcBaseCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();

        // The begin text is written for every mode and then overwritten in mode 1.
        dateTvBeginTime.setText(dateFormat2.format(beginCalendar.getTime()) + " "
                + getString(R.string.unit_date_title_1_14) + " "
                + timeFormat.format(beginCalendar.getTime()));
        // Both ends start at now and are marked set, so the page opens with a difference already
        // computed from two equal times.
        if (dateMode == 0) {
            dateTvEndTime.setText(dateFormat2.format(endCalendar.getTime())
                    + " " + getString(R.string.unit_date_title_1_14) + " "
                    + timeFormat.format(endCalendar.getTime()));
            beginDateSet = true;
            endDateSet = true;
            refreshDiffResult();
        }
        // Mode 1 shows today's solar date with its lunar form, matching the picker's default solar
        // choice.
        if (dateMode == 1) {
            LunarDateFormatter formatter = new LunarDateFormatter(beginCalendar);
            String lunarDate = formatter.format();
            dateTvBeginTime.setText(beginPrefix + dateFormat2.format(beginCalendar.getTime()));
            dateTvEndTime.setText(endPrefix + lunarDate);
        }
        // The hint colour comes from the current skin, with the resource colour as fallback.
        dateEtInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
    }

    /**
     * Starts a new device-zone clock thread and stores it in currentTimeThread. It is called from
     * updateViewsForMode, so each new view in mode 3 starts one.
     */
    private void startCurrentTimeThread()
    {
        currentTimeThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The second condition stops this loop once onDestroyView clears the field or a
                // newer thread replaces it.
                while (!stopped && Thread.currentThread() == currentTimeThread) {
                    try {
                        TimeZone currentTimeZone = TimeZone.getDefault();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // The default zone is read on every loop, so a change to the device zone
                        // shows within a second.
                        bundle.putString("currentCountryName", currentTimeZone.getID());
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                        // 1s ==1000ms
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        currentTimeThread.start();
    }

    /**
     * Maps pageTitle to dateMode, shows the matching section and sets the end-day switch icon.
     * pageTitle must be non-null here, so applyTitle has to be called before the view is created.
     */
    private void updateViewsForMode()
    {
        // The checks run in order and the last match wins; an unmatched title keeps the previous
        // mode.
        if (pageTitle.equals(getString(R.string.unit_date_title_2))) {
            dateMode = 1;
        }
        if (pageTitle.equals(getString(R.string.unit_date_title_3))) {
            dateMode = 2;
        }
        if (pageTitle.equals(getString(R.string.unit_date_title_4))) {
            dateMode = 3;
        }
        if (pageTitle.equals(getString(R.string.unit_date_title_1))) {
            dateMode = 0;
        }

        // In mode 1 the end row stays visible but not clickable, so only the begin row opens the
        // picker.
        if (dateMode == 1) {
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.GONE);
            if (date != null) {
                linearContainEndTime.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
                dateInterval.setVisibility(View.GONE);
                linearEndTime.setVisibility(View.VISIBLE);
                tvBegin.setText(getString(R.string.unit_date_title_2_1));
                tvEnd.setText(getString(R.string.unit_date_title_2_2));
                dateTvImg.setVisibility(View.INVISIBLE);
                linearEndTime.setClickable(false);
                view2.setBackground(null);
                tvLabel1.setVisibility(View.GONE);
            }

        } else if (dateMode == 2) {
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.GONE);
            if (date != null) {
                tvLabel1.setVisibility(View.GONE);
                linearContainEndTime.setVisibility(View.GONE);
                dateInterval.setVisibility(View.GONE);
                linearEndTime.setVisibility(View.GONE);
                if (linearDateCalculation != null)
                    linearDateCalculation.setVisibility(View.VISIBLE);
                view2.setBackground(null);
            }
        } else if (dateMode == 3) {
            if (date != null)
                date.setVisibility(View.GONE);
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.VISIBLE);
            // Only mode 3 runs the per-second device-zone updates.
            startCurrentTimeThread();
        } else if (dateMode == 0) {
            if (dateWorldTime != null)
                dateWorldTime.setVisibility(View.GONE);
            if (date != null) {

                date.setVisibility(View.VISIBLE);
                dateInterval.setVisibility(View.VISIBLE);
                linearEndTime.setVisibility(View.VISIBLE);
                linearContainEndTime.setVisibility(View.VISIBLE);
                tvLabel1.setVisibility(View.VISIBLE);
            }
        }
        // The icon is re-applied on every view creation so it matches includeEndDay after the view
        // is rebuilt.
        if (includeEndDay) {
            containSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon",R.drawable.switch_open_icon));
        } else {
            containSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon",R.drawable.switch_close_icon));
        }
    }

    public String getPageTitle()
    {
        return pageTitle;
    }

    /**
     * Builds a new popup with day, hour and minute choices each time it is called; the caller
     * shows it. It is focusable and closes on outside touches.
     */
    public void showChooseTypePopup()
    {
        View view = View.inflate(context, R.layout.pop, null);
        chooseTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        chooseTypePopup.setOutsideTouchable(true);
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), 100);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), mBitmap);
        chooseTypePopup.setBackgroundDrawable(drawable);
        TextView
                tv1 = (TextView) view.findViewById(R.id.tv_day),
                tv2 = (TextView) view.findViewById(R.id.tv_hour),
                tv3 = (TextView) view.findViewById(R.id.tv_min);
        // All three choices share one listener, which tells them apart by view ID.
        tv1.setOnClickListener(chooseTypeListener);
        tv2.setOnClickListener(chooseTypeListener);
        tv3.setOnClickListener(chooseTypeListener);
    }

    /**
     * Sets calcUnit and updates the unit label and input hint, then closes the popup. Every case
     * assumes showChooseTypePopup has created chooseTypePopup.
     */
    View.OnClickListener chooseTypeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.tv_day:
                    calcUnit = 0;
                    dateTvChooseType.setText(getString(R.string.unit_date_title_1_3));
                    dateEtInput.setHint(getString(R.string.unit_date_title_3_7));
                    chooseTypePopup.dismiss();
                    break;
                case R.id.tv_hour:
                    calcUnit = 1;
                    dateTvChooseType.setText(getString(R.string.unit_date_title_1_8));
                    dateEtInput.setHint(getString(R.string.unit_date_title_3_8));
                    chooseTypePopup.dismiss();
                    break;
                case R.id.tv_min:
                    calcUnit = 2;
                    dateTvChooseType.setText(getString(R.string.unit_date_title_1_9));
                    dateEtInput.setHint(getString(R.string.unit_date_title_3_9));
                    chooseTypePopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Returns this so a title can be set in the same expression that creates the fragment.
     */
    public DateViewPagerFragment applyTitle(String pageTitle)
    {
        this.pageTitle = pageTitle;
        return this;
    }

    /**
     * initDefaults must run after onCreateView; see its comment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initDefaults();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 9901 matches the request sent when the country row is tapped, and 9909 is the result
        // code this method accepts. The extras give a display name and a zone ID.
        if (requestCode == 9901 && resultCode == 9909) {
            String coutry = data.getStringExtra("address");
            otherTimeZoneId = data.getStringExtra("timezone");
            tvOtherCountry.setText(coutry);
            // Non-zero DST savings show the second clock row and switch handler to the two-row
            // display.
            int dstSavingsMillis = TimeZone.getTimeZone(otherTimeZoneId).getDSTSavings();
            if (dstSavingsMillis != 0) {
                hasDst = true;
                linearDst.setVisibility(View.VISIBLE);
            } else {
                hasDst = false;
                linearDst.setVisibility(View.GONE);
            }

            // A Thread can be started once, so a later zone choice only changes otherTimeZoneId
            // and the running thread picks it up.
            if (!otherTimeThread.isAlive()) {
                otherTimeThread.start();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Binding must happen before updateViewsForMode, which uses the bound views.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fragment_date, container, false);
        unbinder = ButterKnife.bind(this, layout);
        updateViewsForMode();
        return layout;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
        // Ends the device-zone loop after its next sleep; a new view starts a fresh thread.
        currentTimeThread = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends both clock loops after their current sleep.
        stopped = true;
    }

    /**
     * Handles the clickable rows; the calculate button has its own handler below.
     */
    @OnClick({R.id.linear_end_time, R.id.date_tv_choose_type, R.id.contain_switch, R.id.linearLayout_beginTime, R.id.linearLayout_country, R.id.img_choose_type})
    public void onViewClicked(View view)
    {

        switch (view.getId()) {
            case R.id.linear_end_time:
                showDatePicker(false, dateTvEndTime);
                break;
            case R.id.date_tv_choose_type:
            case R.id.img_choose_type:
                showChooseTypePopup();
                // showChooseTypePopup creates chooseTypePopup, so the popup exists before it is
                // shown.
                chooseTypePopup.showAsDropDown(dateTvChooseType);
                break;
            case R.id.contain_switch:

                // Toggling the switch recomputes at once, so the shown difference always matches
                // the switch.
                includeEndDay = !includeEndDay;
                if (includeEndDay) {
                    containSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon",R.drawable.switch_open_icon));
                    refreshDiffResult();
                } else {
                    containSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon",R.drawable.switch_close_icon));
                    refreshDiffResult();
                }
                break;
            case R.id.linearLayout_beginTime:
                showDatePicker(true, dateTvBeginTime);
                break;
            case R.id.linearLayout_country:

                // The result comes back through onActivityResult with the same request code.
                Intent intent = new Intent(getActivity(), UniversalSearchActivity.class);
                startActivityForResult(intent, 9901);
                break;
        }
    }

    /*
     *       计算器，从日期->日期
     * */
    @OnClick(R.id.btn_calculation_result)
    public void onViewClicked()
    {
        // Runs only when the begin text contains dateCalcTitle and the input is more than a lone
        // sign; Integer.parseInt accepts a leading + or -.
        if (dateTvBeginTime.getText().toString().contains(dateCalcTitle)
                && dateEtInput.getText().length() != 0
                && !dateEtInput.getText().toString().equals("+")
                && !dateEtInput.getText().toString().equals("-")) {
            int inputValue;
            try {
                // Out-of-range or non-numeric input gives the same toast as empty input.
                inputValue = Integer.parseInt(dateEtInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShortToastText(context, getString(R.string.unit_date_title_4_5));
                return;
            }
            // The base is cloned so repeated presses each add to the picked base instead of piling
            // up. For example, "-3" with unit day moves the base back three days, and "90" with
            // unit minute moves it forward 1 h 30 min.
            Calendar resultCalendar = (Calendar) calcBaseCalendar.clone();
            if (calcUnit == 0)
                resultCalendar.add(Calendar.DATE, inputValue);
            else if (calcUnit == 1)
                resultCalendar.add(Calendar.HOUR, inputValue);
            else if (calcUnit == 2)
                resultCalendar.add(Calendar.MINUTE, inputValue);
            Date date = resultCalendar.getTime();
            // The result is shown as date, weekday and time, each separated by two spaces.
            tvShowCalculationResult.setText(dateFormat2.format(date)
                    + "  " + DateCalculator.getWeekday(resultCalendar)
                    + "  " + timeFormat.format(date));
        } else
            ToastUtils.showShortToastText(context, getString(R.string.unit_date_title_4_5));
    }
}
