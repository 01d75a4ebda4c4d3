/*
 * Shows the bookkeeping summary page: on creation it binds the views, loads the valid records and
 * fills month totals plus day, week, month and year summary rows for the current moment.
 * updateDisplay is the single fill path, used by both onCreateView and refresh. It also sets the
 * calendar field that onClick later sends as the start time, so it must run before any click is
 * handled. Tapping a period row or the add button opens another activity for a result, and two
 * specific result pairs trigger refresh, which rebuilds every figure from freshly loaded records.
 */
package com.rallevel.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.RecordClassifyActivity;
import com.rallevel.calculator.activity.RecordDetailActivity;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.IconUtils;

import java.util.Calendar;
import java.util.List;

import model.Record;

/**
 * 记账------首页------统计
 *
 */

public class RecordDisplayFragment extends Fragment implements View.OnClickListener {

    /**
     * bindViews must run before updateDisplay, because the fill writes into the TextView fields
     * that bindViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_record_display, container, false);
        bindViews(view);
        updateDisplay();
        return view;
    }

    /**
     * 当数据发生变化是，刷新这个碎片的数据
     * <p>
     */
    private void updateDisplay() {
        // Records are reloaded on every call, and the field is reassigned to the newly returned
        // list.
        records = IconUtils.loadValidRecords(getContext());
        // A new Calendar captures the moment of this fill, so both the labels and the start time
        // that onClick passes on stay fixed until the next refresh.
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 shows March as 3 rather than 2.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        dateText.setText(month);
        dayDetailText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // Index 0 of the returned array fills the expense label and index 1 fills the income
        // label.
        float[] month_floats = IconUtils.getMonthTotals(records, calendar.getTimeInMillis());
        expenseText.setText(CalculatorUtils.formatGroupedTwoDecimals(month_floats[0]));
        incomeText.setText(CalculatorUtils.formatGroupedTwoDecimals(month_floats[1]));
        // The day summary has four entries (subtitle, subtitle amount, income, expense), while the
        // week, month and year summaries below have three, without the separate amount.
        String[] day_strings = IconUtils.getDaySummary(getContext(), records, calendar);
        daySubtitle.setText(day_strings[0]);
        daySubtitleAmount.setText(day_strings[1]);
        dayIncome.setText(day_strings[2]);
        dayExpense.setText(day_strings[3]);
        String[] week_strings = IconUtils.getWeekSummary(getContext(), records, calendar);
        weekSubtitle.setText(week_strings[0]);
        weekIncome.setText(week_strings[1]);
        weekExpense.setText(week_strings[2]);
        String[] month_strings = IconUtils.getMonthSummary(getContext(), records, calendar);
        monthSubtitle.setText(month_strings[0]);
        monthIncome.setText(month_strings[1]);
        monthExpense.setText(month_strings[2]);
        String[] year_strings = IconUtils.getYearSummary(getContext(), records, calendar);
        yearSubtitle.setText(year_strings[0]);
        yearIncome.setText(year_strings[1]);
        yearExpense.setText(year_strings[2]);
        // Posting to the view's queue delays the width check until after the pending layout pass,
        // when subLayout has a measured width; run inline, the check could read a zero or stale
        // width.
        daySubtitleAmount.post(new Runnable() {

            @Override

            public void run() {
                int internalWidth = subLayout.getMeasuredWidth();
                // Widths come from the text as drawn by each view's paint rather than from the
                // views' current widths, so a width fixed by an earlier fill does not skew the
                // comparison.
                int tex2Width = Math.round(daySubtitle.getPaint().measureText(daySubtitle.getText().toString())) + 1; // 文本所占宽度+空隙
                int tex3Width = Math.round(daySubtitleAmount.getPaint().measureText(daySubtitleAmount.getText().toString())) + 1; // 文本所占宽度+空隙
                // When both texts do not fit, the amount keeps its full width and the subtitle
                // gets what is left: with a row of 300, a subtitle of 250 and an amount of 80, the
                // total 330 exceeds 300, so the subtitle is set to 220 and the amount to 80.
                if ((tex2Width + tex3Width) > internalWidth) {
                    int tex2MaxWidth = internalWidth - tex3Width;
                    // If the amount alone is wider than the row, say 320 in 300, the remainder is
                    // −20, and it is clamped to 0 so that no negative width is set.
                    if (tex2MaxWidth < 0) {
                        tex2MaxWidth = 0;
                    }
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) daySubtitle.getLayoutParams();
                    params2.width = tex2MaxWidth;
                    daySubtitle.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) daySubtitleAmount.getLayoutParams();
                    params3.width = tex3Width;
                    daySubtitleAmount.setLayoutParams(params3);

                } else {
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) daySubtitle.getLayoutParams();
                    params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    daySubtitle.setLayoutParams(params2);

                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) daySubtitleAmount.getLayoutParams();
                    params3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    daySubtitleAmount.setLayoutParams(params3);
                }
            }
        });
    }

    /**
     * The four period rows and the add button all route to onClick, which dispatches on the view
     * id.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.record_day).setOnClickListener(this);
        view.findViewById(R.id.record_week).setOnClickListener(this);
        view.findViewById(R.id.record_month).setOnClickListener(this);
        view.findViewById(R.id.record_year).setOnClickListener(this);
        view.findViewById(R.id.record_fab).setOnClickListener(this);
        dateText = (TextView) view.findViewById(R.id.expense_date);
        expenseText = (TextView) view.findViewById(R.id.expense_text);
        incomeText = (TextView) view.findViewById(R.id.income_text);
        dayDetailText = (TextView) view.findViewById(R.id.record_day_detail_text);
        subLayout = (LinearLayout) view.findViewById(R.id.record_sub_layout);
        daySubtitle = (TextView) view.findViewById(R.id.record_day_subtitle);
        daySubtitleAmount = (TextView)view.findViewById(R.id.record_day_subtitle_amount);
        dayIncome = (TextView) view.findViewById(R.id.record_day_income);
        dayExpense = (TextView) view.findViewById(R.id.record_day_expense);
        weekSubtitle = (TextView) view.findViewById(R.id.record_week_subtitle);
        weekIncome = (TextView) view.findViewById(R.id.record_week_income);
        weekExpense = (TextView) view.findViewById(R.id.record_week_expense);
        monthSubtitle = (TextView) view.findViewById(R.id.record_month_subtitle);
        monthIncome = (TextView) view.findViewById(R.id.record_month_income);
        monthExpense = (TextView) view.findViewById(R.id.record_month_expense);
        yearSubtitle = (TextView) view.findViewById(R.id.record_year_subtitle);
        yearIncome = (TextView) view.findViewById(R.id.record_year_income);
        yearExpense = (TextView) view.findViewById(R.id.record_year_expense);
    }

    /**
     * Clears the previous list and rebuilds every label; it is called from onActivityResult and by
     * RecordFragment.
     */
    public void refresh() {
        if (null != records) {
            records.clear();
        }
        updateDisplay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only two request/result pairs trigger a refresh: 200 with 202 from the add button's
        // activity, and 102 with 103 from the detail activity. Any other result, including a
        // cancel, leaves the figures as they are.
        if (requestCode == 200 && resultCode == 202) {
            refresh();
        } else if (requestCode == 102 && resultCode == 103) {
            refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // The day, week, month and year rows each open RecordDetailActivity with request code 102
        // and differ only in the recordDetailType extra (98, 99, 100 and 101 respectively). All of
        // them pass the calendar time from the last fill.
        switch (view.getId()) {
            case R.id.record_month: {
                Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 100);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                // This runs right after the activity starts so that the custom enter and return
                // animations replace the default transition.
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
            case R.id.record_week: {
                Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 99);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
            case R.id.record_day: {
                Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 98);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
            case R.id.record_year: {
                Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 101);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
            case R.id.record_fab: {
                Intent intent = new Intent(getContext(), RecordClassifyActivity.class);
                // Request code 200 is the one that onActivityResult pairs with result 202.
                startActivityForResult(intent, 200);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
        }
    }

    /**
     * Holds the records from the last load; it is null until the first updateDisplay, which is why
     * refresh checks it.
     */
    protected List<Record> records;
    private TextView dateText;

    private TextView expenseText;
    private TextView incomeText;

    private TextView dayDetailText;

    private LinearLayout subLayout;

    private TextView daySubtitle;
    private TextView daySubtitleAmount;
    private TextView dayIncome;
    private TextView dayExpense;

    private TextView weekSubtitle;
    private TextView weekIncome;
    private TextView weekExpense;

    private TextView monthSubtitle;
    private TextView monthIncome;
    private TextView monthExpense;

    private TextView yearSubtitle;
    private TextView yearIncome;
    private TextView yearExpense;

    /**
     * Set in updateDisplay and read by onClick; it is null before the first fill.
     */
    private Calendar calendar;
}
