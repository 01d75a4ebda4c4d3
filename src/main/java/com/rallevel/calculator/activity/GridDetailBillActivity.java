/*
 * Shows the records of one time range as a list of bills and lets the user open, edit or delete
 * single records. onCreate reads the range start, type, title and detailType from the launching
 * Intent, binds the views, then loadData loads the records, groups them into bills and fills the
 * header. Edits open ExpenseClassifyActivity under request code 203; on return the records are
 * reloaded, sorted and regrouped. Deletes remove a record, store the change and push it when
 * online. Both list changes regroup the shared bills list again and then notify the adapter.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.BillDetailAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.view.CommentDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.dao.AccountDao;
import app.model.Bill;
import app.model.SyncManager;
import app.prefs.AppSettings;
import app.prefs.MemorandumPrefs;
import model.Record;

public class GridDetailBillActivity extends BaseActivity implements View.OnClickListener, BillDetailAdapter.OnBillItemClickListener, CommentDialog.CommentListener{
    /**
     * Start of the shown range in milliseconds, read from the "dateTime" extra (0 when absent);
     * ignored for the header when type is 213.
     */
    protected long dateTime;
    protected int type;
    protected String tailTitle;
    protected int detailType;

    /**
     * Time of the last click that opened a dialog, used to drop repeated clicks.
     */
    private long lastClickTime;
    protected TextView titleView;
    protected TextView timeView;
    protected TextView dataCueView;
    protected MemorandumPrefs dao;
    protected RecyclerView recyclerView;
    protected BillDetailAdapter adapter;
    /**
     * Adapter positions are used directly as indexes into this list, so it must stay in step with
     * what the adapter shows.
     */
    protected List<Record> records;
    protected List<Bill> bills;
    AppSettings settings;

    /**
     * Needs initViews to have run first, since it writes to recyclerView, titleView and timeView.
     */
    private void loadData(long dateTime, int type, String tailTitle) {
        dao = MemorandumPrefs.getInstance(this);

        records = IconUtils.loadValidRecords(this);

        bills = new ArrayList<>();

        // Fills bills from records using the range start, type, title and detailType.
        IconUtils.groupRecords(bills, records, dateTime, type, tailTitle, detailType);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BillDetailAdapter(this, bills, this);

        recyclerView.setAdapter(adapter);

        updateEmptyState();

        titleView.setText(tailTitle);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();

        // For types other than 213 the range runs from dateTime. With type 208 it ends one month
        // later minus a day, so a start on day 1 of a 30-day month ends on day 30. With 209 it
        // ends a year later minus a day. Any other type shows the same day twice.
        if(type != 213){
            calendar.setTimeInMillis(dateTime);
            String startTimeStr = simpleDateFormat.format(calendar.getTime());
            String endTimeStr;
            if (type == 208) {
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DATE, -1);
            } else if (type == 209) {
                calendar.add(Calendar.YEAR, 1);
                calendar.add(Calendar.DATE, -1);
            }
            endTimeStr = simpleDateFormat.format(calendar.getTime());
            timeView.setText(startTimeStr + "  \u2014  " +endTimeStr);
        }else{
            // For type 213 the range is taken from the records themselves: the last element's
            // datetime is printed first and the first element's second. With no records the header
            // text is left unset.
            if (records!=null&&records.size()>0) {
                calendar.setTimeInMillis(records.get(records.size() - 1).datetime);
                String startTimeStr = simpleDateFormat.format(calendar.getTime());
                String endTimeStr;

                calendar.setTimeInMillis(records.get(0).datetime);
                endTimeStr = simpleDateFormat.format(calendar.getTime());
                timeView.setText(startTimeStr + " \u2014 " + endTimeStr);
            }
        }

    }

    private void initViews() {
        findViewById(R.id.grid_return).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.grid_title);
        timeView = (TextView) findViewById(R.id.grid_time);
        dataCueView = (TextView) findViewById(R.id.data_cue);
        recyclerView = (RecyclerView) findViewById(R.id.grid_recycler_view);
    }


    /**
     * Uses INVISIBLE rather than GONE, so the cue keeps its layout space while hidden. A null
     * bills list counts as empty.
     */
    private void updateEmptyState() {
        if (bills != null && bills.size() > 0) {
            dataCueView.setVisibility(View.INVISIBLE);
        } else {
            dataCueView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBillItemClick(int parentIndex, int position) {
        // ignore clicks repeated within 500 ms
        if(System.currentTimeMillis()-lastClickTime>500){
            Record r = records.get(position);
            CommentDialog commentDialog = new CommentDialog(this,R.style.commentCustomDialog,this,r,position);
            commentDialog.show();
            // Updated only when a dialog is actually shown, so the 500 ms window counts from the
            // last accepted click.
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onItemDelete(int position) {
        // Removed before regrouping, so the rebuilt bills no longer contain it.
        Record record = records.remove(position);
        // Users with an account get a soft delete flagged "d" so the removal can reach the server;
        // otherwise the row is removed locally outright.
        if(settings.getHasAccount()){
            record.setSyncState("d");
            // A record with a blank uuid is updated in place with state "d"; one with a uuid goes
            // through markDeleted.
            if(StringUtils.isBlank(record.getUuid())){
                new AccountDao(this).update(record);
            }else{
                new AccountDao(this).markDeleted(record);
            }
        }else{
            new AccountDao(this).delete(record);
        }

        // Sends just this one record through SyncManager, and only when a network is available and
        // the user is logged in.
        if (NetworkUtils2.isNetworkAvailable(this) && AccountUtils.isLoggedIn(this)) {
            List<Record> dbSyncRecords = new ArrayList<>();
            dbSyncRecords.add(record);
            SyncManager<Record> manager = new SyncManager<>(this);
            manager.pushItems(dbSyncRecords, "account", "createdTime");
        }
        //重新分组数据
        IconUtils.groupRecords(bills, records, dateTime, type, tailTitle, detailType);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onItemEdit(int position) {
        // The record travels as Gson JSON together with its position; 203 must match the check in
        // onActivityResult.
        Record r = records.get(position);
        Intent intent = new Intent(this, ExpenseClassifyActivity.class);
        intent.putExtra("expense", new Gson().toJson(r));
        intent.putExtra("position", position);
        startActivityForResult(intent, 203);
        overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            Log.d("zxr",
                    "数据更新");
            if (resultCode >= 0) {
                records.clear();
                // The list is replaced by a fresh load, sorted by Record's natural order and
                // processed before it is regrouped, so positions match the new order.
                records = IconUtils.loadValidRecords(this);
                Collections.sort(records);
                IconUtils.processRecords(this, records);
                //重新分组数据
                IconUtils.groupRecords(bills, records, dateTime, type, tailTitle, detailType);
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.grid_return) {
            finish();
            overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);

        setContentView(R.layout.activity_grid_detail_bill);

        Intent intent = getIntent();
        dateTime = intent.getLongExtra("dateTime", 0);
        type = intent.getIntExtra("type", 0);
        tailTitle = intent.getStringExtra("tailTitle");
        detailType = intent.getIntExtra("detailType", 0);

        initViews();
        loadData(dateTime, type, tailTitle);
    }
}
