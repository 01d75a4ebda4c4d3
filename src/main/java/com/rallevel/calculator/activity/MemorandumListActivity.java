/*
 * Lists saved memorandums, which are kept in preferences as one JSON array, and keeps that stored
 * array in step with each change. Delete removes the item, writes the whole list back and
 * refreshes the adapter. Edit opens a dialog. A tap opens the classify screen with request code
 * 205. When that returns, the item is rebuilt from the separate title, content and date preference
 * keys, put back at its index, and the list is sorted and saved. The adapter holds the same list
 * object, so every change to memorandums must be followed by notifyDataSetChanged.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.MemorandumAdapter;
import com.rallevel.calculator.view.MemorandumEditDialog;
import com.google.gson.Gson;

import core.Memorandum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import storage.PrefsHelper;

import reflect.TypeCapture;

public class MemorandumListActivity extends Activity implements
        MemorandumAdapter.MemorandumAdapterListener,
        MemorandumEditDialog.MemorandumEditListener,
        View.OnClickListener {

    protected RecyclerView recyclerView;
    protected View emptyView;
    /**
     * The adapter is given this exact list in loadData, so it must be changed in place afterwards
     * and never reassigned.
     */
    protected ArrayList<Memorandum> memorandums;

    protected MemorandumAdapter adapter;
    protected PrefsHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum_list);
        initViews();
        loadData();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Adapter positions index straight into memorandums, so the two must stay in the same
        // order.
        Memorandum memorandum = memorandums.get(position);
        Intent intent = new Intent(MemorandumListActivity.this, MemorandumClassifyActivity.class);
        // The item goes out as a JSON string together with its index, so the result can replace
        // the entry at that index.
        intent.putExtra("memorandum", new Gson().toJson(memorandum));
        intent.putExtra("position", position);
        startActivityForResult(intent, 205);
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onItemEdit(int position) {
        Memorandum memorandum = memorandums.get(position);
        new MemorandumEditDialog(this, R.style.commentCustomDialog, this, memorandum, position).show();
    }

    @Override
    public void onItemDelete(int position) {
        // The full remaining list is saved again as JSON before the view refreshes, so storage
        // matches what is shown.
        memorandums.remove(position);
        prefs.saveMemorandums(new Gson().toJson(memorandums));
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205) {
            // the result code carries the position of the edited item; a cancel (0) comes
            // without data
            if (resultCode >= 0 && data != null) {
                Memorandum memorandum = createMemorandumFromPrefs();
                // Replaces the entry and then re-sorts using Memorandum's natural order, so the
                // edited item may move to another position before the list is saved.
                memorandums.set(resultCode, memorandum);
                Collections.sort(memorandums);
                prefs.saveMemorandums(new Gson().toJson(memorandums));
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.memorandum_recycler_view);
        emptyView = findViewById(R.id.data_reminder);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void loadData() {
        // Starting from an empty list means that a missing or empty stored string still leaves a
        // non-null list for the adapter and the empty reminder.
        memorandums = new ArrayList<>();
        prefs = PrefsHelper.getInstance(this);
        String memorandumsJson = prefs.getMemorandums();
        if (!TextUtils.isEmpty(memorandumsJson)) {
            // The empty anonymous subclass exists only to supply the full parameterized
            // List<Memorandum> type to Gson.
            memorandums = new Gson().fromJson(memorandumsJson, new TypeCapture<List<Memorandum>>() {
            }.getType());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemorandumAdapter(this, memorandums, this);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (memorandums.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a type 2 memorandum from the three keys that the edit form saves. If the stored date
     * does not split into exactly three parts, the current date is kept. Only year, month and day
     * are set, so the time of day stays at the current clock. A non-numeric part makes
     * Integer.valueOf throw.
     */
    private Memorandum createMemorandumFromPrefs() {
        Memorandum memorandum = new Memorandum();
        memorandum.type = 2;
        long datetime = 0;
        Calendar date = Calendar.getInstance();
        memorandum.iconRes = R.drawable.memorandum_logo;
        memorandum.iconName = "memorandum_logo";
        memorandum.title = prefs.getString("memorandumTitle", "");
        memorandum.content = prefs.getString("memorandumContent", "");
        String datetimeStr = prefs.getString("datetime", "");
        String[] dates = datetimeStr.split("-");
        if (dates.length == 3) {
            int year = Integer.valueOf(dates[0]);
            // Calendar months start at 0, so a stored middle part of 3 becomes MONTH 2.
            int month = Integer.valueOf(dates[1]) - 1;
            int day = Integer.valueOf(dates[2]);
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, day);
        }
        datetime = date.getTimeInMillis();
        memorandum.time = datetime;
        // The expression is evaluated left to right, so month plus one is added as a number before
        // string concatenation starts. For MONTH 2 and day 5 this gives 3, the month label, 5,
        // then the day label.
        memorandum.dateText = date.get(Calendar.MONTH) + 1 + getString(R.string.r_month)
                + date.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        return memorandum;
    }

}
