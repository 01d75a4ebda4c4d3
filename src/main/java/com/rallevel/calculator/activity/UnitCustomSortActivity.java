/*
 * Shows the unit list in a vertical RecyclerView whose rows can be dragged into a new order, and
 * reports back to the calling screen. The adapter talks to the activity through SortCallback:
 * onItemUpdated closes the screen with a position, and onSortFinished records whether a drag
 * changed the order. Save writes the order and sets RESULT_OK only when that flag is set. Back and
 * return just close the screen. Views must be bound in onCreate before setupRecyclerView runs,
 * because it uses mRecyclerView.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.UnitSortAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.ItemDragCallback;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ViewHolderCallback;

import app.prefs.AppSettings;

public class UnitCustomSortActivity extends BaseActivity implements View.OnClickListener, ViewHolderCallback{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    ItemTouchHelper itemTouchHelper;
    UnitSortAdapter adapter;

    AppSettings skinHelper;

    /**
     * Written by onSortFinished and read on save; it stays false until a drag reports a change.
     */
    boolean hasChanged = false;


    private void setupRecyclerView() {
        adapter = new UnitSortAdapter(this, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The helper is built around ItemDragCallback, which receives the adapter; attaching it
        // makes this list respond to drag gestures.
        ItemTouchHelper.Callback callback = new ItemDragCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        adapter.setCallback(new UnitSortAdapter.SortCallback() {
            @Override
            public boolean onItemSelected(int position) {
                return false;
            }

            @Override
            public void onItemUpdated(String key, int position) {
                // The caller receives the reported position under the "position" extra, then the
                // screen closes with its own exit animation.
                Intent data=new Intent();
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }

            @Override
            public boolean onSortFinished(boolean hasChanged) {
                UnitCustomSortActivity.this.hasChanged = hasChanged;
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @OnClick({R.id.conversion_return, R.id.save_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conversion_return:
                onBackPressed();
                break;
            case R.id.save_bt:
                // When no drag changed the order, nothing is saved and the result stays at the
                // activity default, so the caller can tell a no-op save from a real one.
                if (hasChanged) {
                    adapter.saveOrder(this);
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skinHelper = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);

        setContentView(R.layout.activity_unit_sort_layout);
        ButterKnife.bind(this);

        setupRecyclerView();
    }

    @Override
    public void accept(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the given row through the helper built in setupRecyclerView, so it must
        // not be reached before onCreate has finished.
        itemTouchHelper.startDrag(viewHolder);
    }

}
