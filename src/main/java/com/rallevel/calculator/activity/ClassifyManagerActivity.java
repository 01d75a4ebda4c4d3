/*
 * Lists the stored categories of one type in a RecyclerView where rows can be dragged, deleted, or
 * added through ClassifyAddActivity. The "classify" extra picks the type as on the add screen: 1
 * for expense, anything else for wrapping. The adapter calls back into onStartDrag and onDelete,
 * and the classifies field is the list handed to the adapter. After an add or a delete the
 * activity sets RESPONSE_REQUEST as its result.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.ClassifyManagerAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.ItemTouchCallback;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import app.dao.ExpenseRepository;
import app.dao.WrappingRepository;
import app.prefs.AppSettings;
import model.ClassifyItem;

public class ClassifyManagerActivity extends BaseActivity implements View.OnClickListener,
        ClassifyManagerAdapter.ClassifyManagerListener {

    /**
     * Request code for launching the add screen. 221 is the result that screen sets after a
     * successful save, and 223 is what this screen reports to its own caller once a category is
     * added or deleted.
     */
    public static final int REQUEST_ADD_CLASSIFY = 220;
    public static final int ADD_CLASSIFY_SUCCESS = 221;
    public static final int RESPONSE_REQUEST    = 223;

    private int classifyType;

    protected TextView editButton;
    protected RecyclerView            recyclerView;
    protected ClassifyManagerAdapter  adapter;
    protected ItemTouchHelper         touchHelper;

    protected List<ClassifyItem> classifies;

    AppSettings activityHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }


    private void bindViews() {
        findViewById(R.id.classify_manager_return).setOnClickListener(this);

        editButton = (TextView) findViewById(R.id.classify_manager_edit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        findViewById(R.id.classify_manager_add).setOnClickListener(this);
        editButton.setOnClickListener(this);
    }


    /**
     * Sorts the loaded categories by ClassifyItem's natural order and then drops the last item, so
     * that item is never shown or deletable here. An empty list would make remove(-1) throw. Drag
     * support comes from an ItemTouchHelper built on the adapter.
     */
    private void loadData() {
        if (classifyType == 1) {
            classifies = IconUtils.getExpenseClassifies(this);
        } else {
            classifies = IconUtils.getWrappingClassifies(this);
        }

        Collections.sort(classifies);
        classifies.remove(classifies.size() - 1);

        adapter = new ClassifyManagerAdapter(this, classifies, this);
        adapter.setDisplayType(classifyType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Called by the adapter to hand a row to the touch helper so that a drag starts.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Removes the row at the adapter position from the list and from the matching repository,
     * refreshes the whole list, and names the deleted title in the toast.
     */
    @Override
     public void onDelete(int position) {
        ClassifyItem item = classifies.remove(position);
        if (classifyType == 1) {
            new ExpenseRepository(this).delete(item);
        } else {
            new WrappingRepository(this).delete(item);
        }
        adapter.notifyDataSetChanged();
        setResult(RESPONSE_REQUEST);
        ToastUtils.showShortToastText(this, getString(R.string.classify_manager_delete_success) + item.getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_CLASSIFY) {
            if (resultCode == ADD_CLASSIFY_SUCCESS) {
                // Refills the same list object that was passed to the adapter, repeating
                // loadData's sort and last-item drop so the rows match the first load.
                classifies.clear();
                if (classifyType == 1) {
                    classifies.addAll(IconUtils.getExpenseClassifies(this));
                } else {
                    classifies.addAll(IconUtils.getWrappingClassifies(this));
                }
                Collections.sort(classifies);
                classifies.remove(classifies.size() - 1);
                adapter.notifyDataSetChanged();
                setResult(RESPONSE_REQUEST);
                ToastUtils.showShortToastText(this, getString(R.string.classify_manager_add_success));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new AppSettings(this);
        
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_classify_manager);

        Intent intent = getIntent();
        if (intent != null) {
            classifyType = intent.getIntExtra("classify", 1);
        } else {
            classifyType = 1;
        }

        bindViews();
        loadData();

        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classify_manager_return:
                onBackPressed();
                break;
            case R.id.classify_manager_add:
                // The type is forwarded so the new category goes to the repository this screen
                // reads.
                Intent intent = new Intent(this, ClassifyAddActivity.class);
                intent.putExtra("classify", classifyType);
                startActivityForResult(intent, REQUEST_ADD_CLASSIFY);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.classify_manager_edit:
                //改变recyclerview状态
                if (adapter.isEditMode()) {
                    // Toggles edit mode and swaps the button label between the edit and complete
                    // strings.
                    editButton.setText(getString(R.string.classify_manager_go_edit));
                    adapter.setEditMode(false);
                } else {
                    editButton.setText(getString(R.string.classify_manager_complete));
                    adapter.setEditMode(true);
                }
            default:
                break;
        }
    }
}
