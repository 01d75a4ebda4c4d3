/*
 * Shows income and expense records in a scrolling list under a header with one month's income and
 * expense totals. Records come from RecordUtils into a single list that the adapter shares. Adding
 * (request 200 with result 202), editing (request 203) and deleting each refill or change that
 * list, recompute totals, refresh the list, update the empty hint, notify the adapter and redraw
 * the header. While scrolling, a listener hides the add button and moves the header to the month
 * of the first visible record. displayTime holds the month currently in the header.
 */
package com.rallevel.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ExpenseClassifyActivity;
import com.rallevel.calculator.activity.RecordClassifyActivity;
import com.rallevel.calculator.adapter.RecordAdapter;
import com.rallevel.calculator.utils.MoneyUtils;
import com.rallevel.calculator.utils.RecordUtils;
import com.rallevel.calculator.view.ExpenseEditDialog;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import storage.PrefsHelper;

import model.RecordItem;

import dao.RecordDao;

public class ExpenseDisplayFragment extends Fragment implements
        View.OnClickListener,
        RecordAdapter.RecordAdapterListener,
        ExpenseEditDialog.ExpenseEditListener {

    protected RecyclerView recyclerView;
    protected TextView incomeDateView;
    protected TextView incomeTextView;
    protected TextView expenseDateView;
    protected TextView expenseTextView;
    protected ImageView addButton;
    protected TextView emptyView;

    protected LinearLayoutManager layoutManager;
    protected List<RecordItem> records;
    protected RecordAdapter adapter;
    protected PrefsHelper prefs;
    /**
     * Millis value of the month shown in the header; handleScroll compares against it to skip
     * redundant redraws.
     */
    protected long displayTime;
    /**
     * Long presses are limited to one edit dialog every 500 ms.
     */
    private long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_expense_display, container, false);
        bindViews(view);
        initRecords();
        return view;
    }

    private void initRecords() {
        records = new ArrayList<>();
        prefs = PrefsHelper.getInstance(getContext());
        // Totals are computed on the loaded list before the adapter is built around that same list
        // object.
        records = RecordUtils.loadRecords(getContext());
        RecordUtils.computeTotals(getContext(), records);
        updateEmptyView();
        adapter = new RecordAdapter(getContext(), records, this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The header starts on the current month.
        refreshHeader(false, System.currentTimeMillis());
        recyclerView.addOnScrollListener(scrollListener);

        // Posting defers the work until the view has been laid out, so getMeasuredHeight returns
        // the real height instead of 0, and the adapter has that height before the list is
        // refreshed.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int recyclerViewHeight = recyclerView.getMeasuredHeight();
                adapter.setParentHeight(recyclerViewHeight);
                RecordUtils.refreshList(getContext(), records, adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateEmptyView() {
        if (records != null && records.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View rootView) {
        incomeDateView = (TextView) rootView.findViewById(R.id.income_date);
        incomeTextView = (TextView) rootView.findViewById(R.id.income_text);
        expenseDateView = (TextView) rootView.findViewById(R.id.expense_date);
        expenseTextView = (TextView) rootView.findViewById(R.id.expense_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.record_recycler_view);
        addButton = (ImageView) rootView.findViewById(R.id.record_fab);
        emptyView = (TextView) rootView.findViewById(R.id.employ_cue);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.record_fab) {
            startActivityForResult(new Intent(getContext(), RecordClassifyActivity.class), 200);
            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Time of the last handled scroll. Resetting it to 0 when scrolling stops lets the first
        // onScrolled of the next scroll be handled at once.
        long lastScrollTime = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleScroll(recyclerView);
                addButton.setVisibility(View.VISIBLE);
                lastScrollTime = 0;
            } else {
                addButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean handle = false;
            // Handles at most once every 200 ms during a scroll, except when the list can no
            // longer scroll down, so the bottom position is always handled.
            if (System.currentTimeMillis() - lastScrollTime > 200) {
                handle = true;
            } else if (!recyclerView.canScrollVertically(1)) {
                handle = true;
            }
            if (handle) {
                handleScroll(recyclerView);
            }
        }

        // updates the month totals shown in the header to match the first visible record
        private void handleScroll(RecyclerView recyclerView) {
            // If the list cannot scroll up it is at the top, and the header goes back to the
            // current month.
            if (recyclerView.canScrollVertically(-1)) {
                if (records.size() > 0) {
                    // The first visible adapter position is used directly as an index into
                    // records.
                    RecordItem record = records.get(layoutManager.findFirstVisibleItemPosition());
                    if (record.type == 3) {
                        refreshHeader(false, System.currentTimeMillis());
                        return;
                    }
                    // A type 3 row resets the header to now, and a type 4 row takes its month from
                    // the second-to-last record.
                    if (record.type == 4) {
                        record = records.get(records.size() - 2);
                    }
                    Calendar targetTime = Calendar.getInstance();
                    targetTime.setTimeInMillis(record.datetime);
                    Calendar curTime = Calendar.getInstance();
                    curTime.setTimeInMillis(displayTime);
                    // Redraws only when the year or month differ; a record from another day in the
                    // displayed month leaves the header unchanged.
                    if (targetTime.get(Calendar.YEAR) != curTime.get(Calendar.YEAR)
                            || targetTime.get(Calendar.MONTH) != curTime.get(Calendar.MONTH)) {
                        refreshHeader(false, record.datetime);
                    }
                } else {
                    // With currentDate true the time argument is ignored, and an empty list shows
                    // zero totals for the current month.
                    refreshHeader(true, displayTime);
                }

            } else {
                refreshHeader(false, System.currentTimeMillis());
            }
            lastScrollTime = System.currentTimeMillis();
        }
    };

    /**
     * With currentDate set, the month comes from the first record, or from now with zero totals
     * when there are no records. Otherwise the given time picks the month. Both paths store that
     * time in displayTime.
     */
    private void refreshHeader(boolean currentDate, long time) {
        if (currentDate) {
            if (records.size() > 0) {
                float[] moneys = RecordUtils.sumMonth(records, records.get(0).datetime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(records.get(0).datetime);
                showMonthTotals(calendar, moneys);
                displayTime = records.get(0).datetime;
            } else {
                Calendar calendar = Calendar.getInstance();
                showMonthTotals(calendar, new float[]{0, 0});
                displayTime = calendar.getTimeInMillis();
            }
        } else {
            float[] moneys = RecordUtils.sumMonth(records, time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            showMonthTotals(calendar, moneys);
            displayTime = time;
        }

    }

    /**
     * moneys[0] is shown as the expense total and moneys[1] as the income total. The month number
     * plus one is computed before it is joined to the label.
     */
    private void showMonthTotals(Calendar calendar, float[] moneys) {
        String date = calendar.get(Calendar.MONTH) + 1 + getString(R.string.r_r_income);
        incomeDateView.setText(date);
        incomeTextView.setText(MoneyUtils.formatMoney(moneys[1]));
        date = calendar.get(Calendar.MONTH) + 1 + getString(R.string.r_r_give);
        expenseDateView.setText(date);
        expenseTextView.setText(MoneyUtils.formatMoney(moneys[0]));
    }

    private String formatAmount(double amount) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(false);
        return format.format(amount);
    }

    /**
     * Does nothing until initRecords has run. It refills the existing list in place so the adapter
     * keeps its reference.
     */
    public void reloadRecords() {
        if (prefs != null && records != null && adapter != null) {
            records.clear();
            records.addAll(RecordUtils.loadRecords(getContext()));
            RecordUtils.computeTotals(getContext(), records);
            RecordUtils.refreshList(getContext(), records, adapter);
            updateEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDelete(int index) {
        // The record is removed from the list and from storage, then the remaining records are
        // re-sorted and totals recomputed. The header keeps its current month.
        RecordItem record = records.remove(index);
        new RecordDao(getContext()).delete(record);
        RecordUtils.sortRecords(records);
        RecordUtils.computeTotals(getContext(), records);
        RecordUtils.refreshList(getContext(), records, adapter);
        updateEmptyView();
        adapter.notifyDataSetChanged();
        refreshHeader(false, displayTime);
    }

    @Override
    public void onItemClick(int index) {
        RecordItem record = records.get(index);
        Intent intent = new Intent(getContext(), ExpenseClassifyActivity.class);
        // The record goes out as JSON with its index under request code 203.
        intent.putExtra("expense", new Gson().toJson(record));
        intent.putExtra("position", index);
        startActivityForResult(intent, 203);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onItemLongClick(int index) {
        if (System.currentTimeMillis() - lastClickTime > 500) {
            // The bounds check guards against a stale index from the adapter.
            if (records != null && index >= 0 && records.size() > index) {
                RecordItem record = records.get(index);
                new ExpenseEditDialog(getContext(), R.style.commentCustomDialog, this, record, index).show();
                lastClickTime = System.currentTimeMillis();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new record was added. The list is refilled from storage in place, sorted, and
        // refreshed, and the header redraws the month already shown.
        if (requestCode == 200 && resultCode == 202) {
            RecordUtils.sortRecords(records);
            records.clear();
            records.addAll(RecordUtils.loadRecords(getActivity()));
            Collections.sort(records);
            RecordUtils.computeTotals(getContext(), records);
            RecordUtils.refreshList(getContext(), records, adapter);
            updateEmptyView();
            adapter.notifyDataSetChanged();
            refreshHeader(false, displayTime);
            Log.d("ExpenseDisplay", "记账添加成功");
        } else if (requestCode == 203 && resultCode >= 0) {
            records.clear();
            records.addAll(RecordUtils.loadRecords(getActivity()));
            RecordUtils.sortRecords(records);
            Collections.sort(records);
            RecordUtils.computeTotals(getContext(), records);
            RecordUtils.refreshList(getContext(), records, adapter);
            updateEmptyView();
            adapter.notifyDataSetChanged();
            refreshHeader(false, displayTime);
            Log.d("ExpenseDisplay", "记账修改成功");
        }
    }
}
