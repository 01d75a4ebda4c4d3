/*
 * Shows the algorithms in a five-column grid, split by a full-width separator row (marker 226)
 * into an upper and a lower section, and lets the user reorder, move, edit and delete them. A
 * popup menu switches the adapter into one of several modes, and the adapter calls back through
 * AlgorithmActionListener. Each callback edits functionList in place, persists the change through
 * ItemRepository and then tells the adapter which rows moved or changed. The same list is handed
 * to the adapter and the drag callback and is read by the span lookup, so its indices must stay in
 * step with what the grid shows. Result code 223 is set whenever an action saves a change.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.AlgorithmAdapter2;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.DragSortCallback;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.dao.ItemRepository;
import app.model.ItemInfo;
import model.Algorithm;
import app.prefs.AppSettings;

public class AlgorithmSortActivity extends BaseActivity implements View.OnClickListener, AlgorithmAdapter2.AlgorithmActionListener {
    protected RecyclerView recyclerView;
    /**
     * Menu trigger: it is hidden while a mode is active and shown again by the edit button, which
     * is visible exactly when the anchor is not.
     */
    protected View popupAnchor;
    protected TextView editButton;
    AppSettings dataHelper;
    protected AlgorithmAdapter2 adapter;
    /**
     * Items holding the used algorithms, then the 226 separator, then the unused ones; index 0 is
     * skipped when onItemAdd renumbers orders.
     */
    protected List<ItemInfo> functionList;
    protected ItemTouchHelper dragHelper;

    /**
     * Builds the sectioned list from the stored algorithms in their saved order, then wires the
     * grid and drag support; recyclerView must already be bound by initViews.
     */
    private void initRecycler() {
        functionList = IconUtils.buildAlgorithmSections(this, IconUtils.loadSortedAlgorithms(this));
        adapter = new AlgorithmAdapter2(this, functionList, this);

        /* 多列适配器内容方式初始化 */
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        // Each ordinary cell takes one of the five columns and the separator takes all five, so
        // the items after it always start a new row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // type 226 separates used and unused algorithms and spans the whole row
                return functionList.get(position).position == 226 ? 5 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The grid's own size does not depend on its content, so item changes need no relayout of
        // the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        /* 拖动帮助类 */
        dragHelper = new ItemTouchHelper(new DragSortCallback(adapter, functionList));
        dragHelper.attachToRecyclerView(recyclerView);
    }

    private void initViews() {
        findViewById(R.id.algorithm_manager_return).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.algorithm_manager_edit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        editButton.setOnClickListener(this);
    }

    /**
     * Builds the action menu once. Each item either enters an adapter mode, hiding the anchor and
     * showing the edit button so the mode can be left later, or opens the add screen.
     */
    private void initPopupWindow() {
        popupAnchor = findViewById(R.id.popup_window);
        View popupContent = getLayoutInflater().inflate(R.layout.algorithm_popwindow, null);
        // The width is 120 dp converted to pixels, e.g. 240 px at density 2.0; the trailing true
        // makes the window focusable.
        final PopupWindow popupWindow = new PopupWindow(popupContent, (int) (120 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View editItem = popupContent.findViewById(R.id.algorithm_edit);
        View removeItem = popupContent.findViewById(R.id.algorithm_delete);
        View addItem = popupContent.findViewById(R.id.algorithm_add);
        View customItem = popupContent.findViewById(R.id.algorithm_modification);

        editItem.setSelected(true);
        removeItem.setSelected(true);
        addItem.setSelected(true);
        customItem.setSelected(true);

        editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setDeleteMode(true);
                editButton.setVisibility(View.VISIBLE);
                popupAnchor.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });
        removeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setRemoveMode(true);
                editButton.setVisibility(View.VISIBLE);
                popupAnchor.setVisibility(View.INVISIBLE);
                // The hint toast appears only when there is no custom algorithm; see showWarning.
                showWarning(AlgorithmSortActivity.this, getString(R.string.bc_8));
                popupWindow.dismiss();
            }
        });
        customItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setEditMode(true);
                editButton.setVisibility(View.VISIBLE);
                popupAnchor.setVisibility(View.INVISIBLE);
                showWarning(AlgorithmSortActivity.this, getString(R.string.bc_7));
                popupWindow.dismiss();
            }
        });
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(AlgorithmSortActivity.this, AlgorithmAdd2Activity.class);
                // Request 234 is answered in onActivityResult with code 235, which reloads the
                // whole list.
                startActivityForResult(addIntent, 234);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                popupWindow.dismiss();
            }
        });

        popupAnchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the menu is already open, so it is not shown twice.
                if (popupWindow.isShowing()) return;
                popupWindow.showAsDropDown(popupAnchor, 0, 0);
            }
        });

    }

    /**
     * Shows the toast only when no non-separator item has an id starting with custom_; a single
     * custom algorithm suppresses it. A null list skips the scan and still shows the toast.
     */
    private void showWarning(Context context, String warning) {
        if (functionList != null) {
            for (ItemInfo info : functionList) {
                if (info.position != 226 && info.target.getId().startsWith("custom_"))
                    return;
            }
        }
        Toast.makeText(context, warning, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        dragHelper.startDrag(viewHolder);
    }

    /**
     * Moves a used algorithm to the head of the unused section. It leaves the list, is saved as
     * not in use, gets marker 228 and is put back right after the last separator found by scanning
     * from the end. Example: with the separator at index 5, removing index 2 shifts the separator
     * to 4, so the item lands at 5, just below it.
     */
    @Override
    public void onItemDelete(int position) {
        Algorithm algorithm = functionList.get(position).target;
        // Unused items are left alone, so repeated taps on them do nothing.
        if (!algorithm.isInUse()) return;
        ItemInfo info = functionList.remove(position);
        info.target.setInUse(false);
        new ItemRepository(this).update(info.target);
        info.position = 228;
        for (int i = functionList.size() - 1; i >= 0; i--) {
            if (functionList.get(i).position != 226) {
                continue;
            }
            // The item is put back only when the separator is not at index 0.
            if (i > 0) {
                functionList.add(i + 1, info);
                adapter.notifyItemMoved(position, i + 1);
                adapter.notifyItemChanged(i + 1);
            }
            break;
        }
        setResult(223);
    }

    /**
     * Moves an unused algorithm to the end of the used section, just above the separator, then
     * saves orders 1..n for indices 1 through the new item's index in one batch. Example: with [x,
     * a, b, c, sep, d, e], adding d at 5 finds the separator at 4. d is reinserted at 4, giving
     * [x, a, b, c, d, sep, e], and a..d get orders 1..4, while index 0 keeps its order.
     */
    @Override
    public void onItemAdd(int position) {
        Algorithm algorithm = functionList.get(position).target;
        if (algorithm == null || algorithm.isInUse()) return;

        for (int i = functionList.size() - 1; i >= 0; i--) {
            //放到sort添加标志位前一项
            if (functionList.get(i).position != 226) {
                continue;
            }
            if (i > 0) {
                // When position is greater than i, removing that item leaves the separator's index
                // i unchanged.
                ItemInfo addInfo = functionList.remove(position);
                addInfo.position = 227;
                addInfo.target.setInUse(true);
                functionList.add(i, addInfo);
                final ItemRepository repository = new ItemRepository(this);
                final int insertIndex = i;
                // All order updates are written as one batch through the repository.
                repository.runBatch(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (int i = 1, order = 1; i <= insertIndex; i++, order++) {
                            functionList.get(i).target.setOrder(order);
                            repository.update(functionList.get(i).target);
                        }
                        return null;
                    }
                });
                // A separator in last place means the lower section is now empty; in that case the
                // two rows from i are refreshed instead of reporting a move.
                if (functionList.get(functionList.size() - 1).position == 226) {
                    adapter.notifyItemRangeChanged(i, 2);
                } else {
                    adapter.notifyItemMoved(position, i);
                    adapter.notifyItemChanged(i);
                }
                setResult(223);
                // Sends this broadcast action in addition to setting the result code.
                sendBroadcast(new Intent("com.rallevel.calculator.algorithm.update"));
            }
            break;
        }
    }

    /**
     * Handles three request and result pairs. 220 with 221 and 234 with 235 both reload the whole
     * list from storage, but only the first sets result 223. 236 with 235 is the return from
     * onEditCustom and carries the edited fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 220 && resultCode == 221) {
            functionList.clear();
            functionList.addAll(IconUtils.buildAlgorithmSections(this, IconUtils.loadSortedAlgorithms(this)));
            adapter.notifyDataSetChanged();
            setResult(223);
            Toast.makeText(this, getString(R.string.algorithm_add), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 234 && resultCode == 235) {
            functionList.clear();
            functionList.addAll(IconUtils.buildAlgorithmSections(this, IconUtils.loadSortedAlgorithms(this)));
            adapter.notifyDataSetChanged();
            Toast.makeText(this, getString(R.string.aa_30), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 236 && resultCode == 235) {
            int position = data.getIntExtra("position", -1);
            // -1 is the default when the position extra is missing, and then nothing changes.
            if (position == -1) return;
            final int count = position;
            final Algorithm oldAlgorithm = functionList.get(position).target;
            final Algorithm newAlgorithm = new Algorithm();
            newAlgorithm.setText(data.getStringExtra("function"));
            newAlgorithm.setFormula(data.getStringExtra("formula"));
            newAlgorithm.setDescription(data.getStringExtra("des"));
            // Nothing is saved when text, formula and description are all unchanged.
            if (oldAlgorithm.getText().equals(newAlgorithm.getText()) && oldAlgorithm.getFormula().equals(newAlgorithm.getFormula()) && oldAlgorithm.getDescription().equals(newAlgorithm.getDescription())) {
                return;
            }
            final ItemRepository repository = new ItemRepository(this);
            // The new record keeps the returned id and the old item's use flag and order, so it
            // stays in the same place.
            newAlgorithm.setId(data.getStringExtra("id"));
            newAlgorithm.setInUse(oldAlgorithm.isInUse());
            newAlgorithm.setOrder(oldAlgorithm.getOrder());
            repository.runBatch(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The record is replaced by a delete followed by a create inside one batch.
                    Dao userDao = repository.getDao();
                    userDao.delete(oldAlgorithm);
                    userDao.create(newAlgorithm);
                    return null;
                }
            });

            functionList.get(position).target = newAlgorithm;
            adapter.notifyItemChanged(count);
            // Result 223 is set only when the edited algorithm is in use.
            if (newAlgorithm.isInUse()) {
                setResult(223);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        // The edit button leaves any mode: the adapter resets its modes and the menu anchor comes
        // back.
        switch (v.getId()) {
            case R.id.algorithm_manager_edit:
                adapter.resetModes();
                popupAnchor.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.algorithm_manager_return:
                onBackPressed();
                break;

        }
    }

    /**
     * initViews must run before initRecycler, which uses recyclerView. RESULT_OK stays the result
     * until an action sets 223.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.algorithm_sort_layout);
        initViews();
        initRecycler();
        setResult(Activity.RESULT_OK);
        initPopupWindow();
    }

    /**
     * Asks for confirmation, quoting the algorithm's text up to its first '(', which must be
     * present or substring throws. On confirm, the item is removed from the list and deleted from
     * storage.
     */
    @Override
    public void onDeleteCustom(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        View view = getLayoutInflater().inflate(R.layout.delete_layout, null);
        String data = functionList.get(position).target.getText();
        String s = data.substring(0, data.indexOf("("));
        final String sp = getString(R.string.bc_9) + s + getString(R.string.bc_10);
        ((TextView) view.findViewById(R.id.text)).setText(sp);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemRepository repository = new ItemRepository(AlgorithmSortActivity.this);
                Algorithm algorithm = functionList.remove(position).target;
                repository.delete(algorithm);
                // After the removal, compares position with the adapter's count and reports either
                // one removed row or two rows starting one position earlier.
                if (position <= adapter.getItemCount()) {
                    adapter.notifyItemRemoved(position);
                } else {
                    adapter.notifyItemRangeRemoved(position - 1, 2);
                }
                setResult(223);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the editor prefilled with the item's text, formula, description, id and position. The
     * result returns as request 236, and the position extra finds the item again.
     */
    @Override
    public void onEditCustom(int position) {
        Intent intent = new Intent(AlgorithmSortActivity.this, AlgorithmAdd2Activity.class);
        Algorithm data = functionList.get(position).target;
        intent.putExtra("function", data.getText());
        intent.putExtra("formula", data.getFormula());
        intent.putExtra("des", data.getDescription());
        intent.putExtra("id", data.getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, 236);
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }
}
