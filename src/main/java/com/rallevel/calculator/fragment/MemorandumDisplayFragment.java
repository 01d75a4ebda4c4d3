/*
 * Lists memos from RecordListHelper in a vertical list and keeps that list in step with edits,
 * additions and deletions. setupList loads the sorted records into memos, which the adapter shares
 * by reference. Each change therefore mutates memos and then calls notifyDataSetChanged and
 * updateEmptyState. onSave and the floating button start the classify activity, and
 * onActivityResult merges its result and re-sorts the list. Deletion also updates local storage
 * and, when the device is online and the user is logged in, pushes the change.
 */
package com.rallevel.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.MemorandumClassifyActivity;
import com.rallevel.calculator.adapter.MemorandumAdapter;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.RecordListHelper;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.view.MemorandumDialog;

import app.dao.SyncRepository;
import app.model.SyncManager;
import app.prefs.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Memo;

public class MemorandumDisplayFragment extends Fragment implements View.OnClickListener, MemorandumAdapter.MemorandumClickListener, MemorandumDialog.MemorandumListener {

    protected RecyclerView memoRecycler;
    protected ImageView recordFab;
    protected TextView emptyCue;
    protected MemorandumAdapter adapter;
    protected List<Memo> memos = new ArrayList<>();
    /**
     * Time of the last accepted memo tap; onMemorandumClick uses it to ignore taps within 500 ms.
     * It starts at 0, so the first tap is always accepted.
     */
    private long lastClickTime;// 最后点击时间
    AppSettings settings;

    /**
     * Also creates settings, which onDelete reads to check for an account.
     */
    private void setupList() {
        settings = new AppSettings(getContext());
        memos.clear();
        memos.addAll(RecordListHelper.getSortedRecords(getContext()));
        memoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemorandumAdapter(getContext(), memos, this);
        memoRecycler.setAdapter(adapter);
        updateEmptyState();
    }

    private void bindViews(View view) {
        memoRecycler = (RecyclerView) view.findViewById(R.id.memorandum_recycler_view);
        recordFab = (ImageView) view.findViewById(R.id.record_fab);
        emptyCue = (TextView) view.findViewById(R.id.employ_cue);
        recordFab.setOnClickListener(this);
    }

    private void updateEmptyState() {
        if (memos.size() > 0) {
            emptyCue.setVisibility(View.GONE);
        } else {
            emptyCue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSave(int position) {
        // The position is sent along and should come back as the result code, which tells
        // onActivityResult which entry to replace.
        Memo memo = memos.get(position);
        Intent intent = new Intent(getContext(), MemorandumClassifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("memoData", memo);
        intent.putExtras(bundle);
        intent.putExtra("position",position);
        startActivityForResult(intent, 205);
        getActivity().overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
    }

    @Override
    public void onMemorandumClick(int position) {
        // Example: taps at t and t+300 ms open one dialog; a further tap at t+600 ms opens a
        // second.
        if ((System.currentTimeMillis() - lastClickTime) > 500) {
            Memo memo = memos.get(position);
            MemorandumDialog memorandumDialog = new MemorandumDialog(getContext(), R.style.commentCustomDialog, this, memo, position);
            memorandumDialog.show();
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDelete(int position) {
        Memo memo = memos.get(position);
        // Removed from the shown list first, so the row disappears whichever storage path follows.
        memos.remove(position);
        adapter.notifyDataSetChanged();
        // With an account the record is kept and its sync state set to "d". A blank uuid leads to
        // an update, otherwise restoreUniqueId is called. Without an account the row is deleted
        // outright.
        if (settings.getHasAccount()) {
            memo.setSyncState("d");
            if(StringUtils.isBlank(memo.getUuid())){
                new SyncRepository(getContext()).update(memo);
            }else {
                new SyncRepository(getContext()).restoreUniqueId(memo);
            }
        } else {
            new SyncRepository(getContext()).delete(memo);
        }

        // Pushes only the deleted memo, passing "memo" and "createdTime" to the sync manager.
        if (NetworkUtils2.isNetworkAvailable(getContext()) && AccountUtils.isLoggedIn(getContext())) {
            List<Memo> list = new ArrayList<>();
            list.add(memo);
            SyncManager<Memo> dataSyncManager = new SyncManager<>(getContext());
            dataSyncManager.pushItems(list, "memo", "createdTime");
        }
        updateEmptyState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205) {//编辑
            // resultCode is the edited entry's index from onSave. For example, 3 replaces
            // memos[3], and sorting by Memo's natural order may then move it. A negative code or
            // missing data leaves the list unchanged.
            if (resultCode >= 0 && data != null) {
                Bundle bundle = data.getExtras();
                Memo memo = (Memo) bundle.getSerializable("memoData");
                memos.set(resultCode, memo);
                Collections.sort(memos);
                updateEmptyState();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 200 && resultCode == 201) {
            Bundle bundle = data.getExtras();
            Memo memo = (Memo) bundle.getSerializable("memoData");
            memos.add(memo);
            Collections.sort(memos);
            updateEmptyState();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.record_fab) {
            Intent intent = new Intent(getContext(), MemorandumClassifyActivity.class);
            startActivityForResult(intent, 200);
            getActivity().overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_memorandum_display, container, false);
        bindViews(view);
        setupList();
        return view;
    }

    public void reload() {
        // Returns early until onCreateView has built the adapter; otherwise memos is refilled in
        // place so the adapter's shared reference stays valid.
        if (memos == null || adapter == null) {
            return;
        }
        memos.clear();
        memos.addAll(RecordListHelper.getSortedRecords(getContext()));
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }
}
