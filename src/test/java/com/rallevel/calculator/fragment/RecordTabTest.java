package com.rallevel.calculator.fragment;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ClassifyAddActivity;
import com.rallevel.calculator.activity.ClassifyManagerActivity;
import com.rallevel.calculator.activity.ExpenseClassifyActivity;
import com.rallevel.calculator.activity.GridDetailBillActivity;
import com.rallevel.calculator.activity.MemorandumClassifyActivity;
import com.rallevel.calculator.activity.RecordClassifyActivity;
import com.rallevel.calculator.activity.RecordDetailActivity;
import com.rallevel.calculator.adapter.ClassifyManagerAdapter;
import com.rallevel.calculator.utils.IconUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dao.AccountDao;
import app.dao.SyncRepository;
import app.prefs.AppSettings;
import model.ClassifyItem;
import model.Memo;
import model.Record;

/**
 * The bookkeeping tab of MainActivity: entry, overview and detail, period report, categories and
 * memos, each started the way the tab starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTabTest {

    private MainActivity main;
    private RecordFragment record;

    @Before
    public void openRecordTab() {
        ButterKnifeClicks.enable();
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("dudu_record", true)).setup().get();
        new AppSettings(main).setShowRecordLoginDialog(false);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) {
                record = (RecordFragment) f;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the host asked for and returns it with its request. */
    private <T extends Activity> T follow(Activity host, Class<T> cls, ShadowActivity.IntentForResult[] request) {
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        request[0] = next;
        T started = Robolectric.buildActivity(cls, next.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    private void giveBack(Activity host, ShadowActivity.IntentForResult request, Activity child) {
        shadowOf(host).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The index-th fragment of the class, looking into child fragment managers (the record tab's pages). */
    private static <F extends Fragment> F page(FragmentActivity activity, Class<F> cls, int index) {
        List<F> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), cls, found);
        return found.get(index);
    }

    private static <F extends Fragment> void collect(List<Fragment> fragments, Class<F> cls, List<F> found) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                found.add(cls.cast(f));
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), cls, found);
            }
        }
    }

    private static void keys(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Record add(Activity ctx, int type, String title, String logo, String amount, long time) {
        Record r = new Record();
        r.type = type;
        r.expenseTitle = title;
        r.recordLogoString = logo;
        r.expenseAmount = amount;
        r.expenseRemarks = "";
        r.datetime = time;
        r.syncState = "n";
        new AccountDao(ctx).add(r);
        return r;
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    /** Job 1: an expense and an income typed as expressions, then the month's totals on the tab. */
    @Test
    public void entryOfExpenseAndIncomeShowsInMonthTotals() {
        View display = page(main, RecordDisplayFragment.class, 0).getView();
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];

        display.findViewById(R.id.record_fab).performClick();
        RecordClassifyActivity entry = follow(main, RecordClassifyActivity.class, req);
        View expense = page(entry, ExpenseFragment.class, 0).getView();
        assertEquals("餐饮", text(expense, R.id.expense_item));
        keys(expense, R.id.btn_one, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_complete);
        assertEquals(202, shadowOf(entry).getResultCode());
        assertTrue(entry.isFinishing());
        giveBack(main, req[0], entry);

        display.findViewById(R.id.record_fab).performClick();
        entry = follow(main, RecordClassifyActivity.class, req);
        entry.findViewById(R.id.memorandum_layout).performClick();
        View income = page(entry, ExpenseFragment.class, 1).getView();
        assertEquals("工资", text(income, R.id.expense_item));
        keys(income, R.id.btn_two, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_complete);
        giveBack(main, req[0], entry);

        List<Record> saved = IconUtils.loadValidRecords(main);
        assertEquals(2, saved.size());
        assertEquals("15", saved.get(1).expenseAmount);
        assertEquals(1, saved.get(1).type);
        assertEquals(0, saved.get(0).type);
        assertEquals("15.00", text(display, R.id.expense_text));
        assertEquals("2,000.00", text(display, R.id.income_text));
        assertEquals("2,000.00", text(display, R.id.record_month_income));
        assertEquals("15.00", text(display, R.id.record_month_expense));
    }

    /** Job 2: the month's detail list; fold, unfold, edit and delete an entry. */
    @Test
    public void monthDetailFoldsEditsAndDeletes() {
        long now = System.currentTimeMillis();
        Record food = add(main, 1, "餐饮", "record_1", "20", now - 1000);
        // the expense came from device 7, which its edit keeps
        food.devID = 7;
        new AccountDao(main).update(food);
        add(main, 0, "工资", "income_1", "300", now - 2000);
        RecordDisplayFragment displayFragment = page(main, RecordDisplayFragment.class, 0);
        displayFragment.refresh();
        View display = displayFragment.getView();
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];

        display.findViewById(R.id.record_month).performClick();
        ShadowActivity.IntentForResult[] detailReq = new ShadowActivity.IntentForResult[1];
        RecordDetailActivity detail = follow(main, RecordDetailActivity.class, detailReq);
        assertEquals("300.00", text(detail, R.id.income_text));
        assertEquals("20.00", text(detail, R.id.expense_text));
        assertEquals("280.00", text(detail, R.id.record_count));
        RecyclerView rv = list(detail.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        list(detail.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, rv.getAdapter().getItemCount());

        // edit the expense: 20 becomes 25
        list(detail.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.comment_dialog_positive).performClick();
        ExpenseClassifyActivity edit = follow(detail, ExpenseClassifyActivity.class, req);
        View form = edit.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("20", ((EditText) form.findViewById(R.id.expense_amount)).getText().toString());
        keys(form, R.id.btn_c, R.id.btn_two, R.id.btn_five, R.id.btn_complete);
        giveBack(detail, req[0], edit);
        assertEquals("25.00", text(detail, R.id.expense_text));
        assertEquals(2, IconUtils.loadValidRecords(main).size());
        assertEquals("record_1", IconUtils.loadValidRecords(main).get(0).recordLogoString);
        assertEquals(7, IconUtils.loadValidRecords(main).get(0).devID);

        // delete the income
        list(detail.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_delete).performClick();
        assertEquals("0.00", text(detail, R.id.income_text));
        assertEquals(1, IconUtils.loadValidRecords(main).size());
        assertEquals(103, shadowOf(detail).getResultCode());
        giveBack(main, detailReq[0], detail);
        assertEquals("0.00", text(display, R.id.income_text));
    }
    /** Job 3: the month's report by category, the income tab, and one category's bills. */
    @Test
    public void periodReportListsCategoriesAndTheirBills() {
        long now = System.currentTimeMillis();
        add(main, 1, "餐饮", "record_1", "30", now - 1000);
        add(main, 1, "交通", "record_3", "10", now - 2000);
        add(main, 0, "工资", "income_1", "500", now - 3000);
        record.getView().findViewById(R.id.expense_grid).performClick();
        ShadowLooper.idleMainLooper();
        View grid = page(main, ExpenseGridFragment.class, 0).getView();
        assertEquals("40.00", text(grid, R.id.head_expense));
        assertEquals("500.00", text(grid, R.id.head_income));
        assertEquals("460.00", text(grid, R.id.head_count));
        RecyclerView rows = list(grid, R.id.detail_recycler_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        View food = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("餐饮", text(food, R.id.tail_title));
        assertEquals("75.00%", text(food, R.id.tail_percent));
        assertEquals("30.00", text(food, R.id.tail_amount));
        // the report still charts its shares under a comma-decimal locale
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            grid.findViewById(R.id.income_click).performClick();
            grid.findViewById(R.id.expense_click).performClick();
            assertEquals("75,00%", text(list(grid, R.id.detail_recycler_view).findViewHolderForAdapterPosition(2).itemView, R.id.tail_percent));
        } finally {
            Locale.setDefault(before);
        }

        grid.findViewById(R.id.income_click).performClick();
        rows = list(grid, R.id.detail_recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("工资", text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.tail_title));

        grid.findViewById(R.id.expense_click).performClick();
        list(grid, R.id.detail_recycler_view).findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        GridDetailBillActivity bills = follow(main, GridDetailBillActivity.class, req);
        assertEquals("餐饮", text(bills, R.id.grid_title));
        RecyclerView billRows = list(bills.getWindow().getDecorView(), R.id.grid_recycler_view);
        assertEquals(2, billRows.getAdapter().getItemCount());
        View bill = billRows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("30", text(bill, R.id.bill_amount));
        bill.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_delete).performClick();
        assertEquals(0, billRows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bills.findViewById(R.id.data_cue).getVisibility());
        giveBack(main, req[0], bills);
        assertEquals("10.00", text(grid, R.id.head_expense));
    }

    /** Job 4: the category manager from the entry grid: add with an icon and a unique name, reorder, delete. */
    @Test
    public void categoriesAreAddedReorderedAndDeleted() {
        page(main, RecordDisplayFragment.class, 0).getView().findViewById(R.id.record_fab).performClick();
        ShadowActivity.IntentForResult[] entryReq = new ShadowActivity.IntentForResult[1];
        RecordClassifyActivity entry = follow(main, RecordClassifyActivity.class, entryReq);
        View form = page(entry, ExpenseFragment.class, 0).getView();
        RecyclerView grid = form.findViewById(R.id.expense_recycler_view);
        grid.scrollToPosition(1);
        list(form, R.id.expense_recycler_view).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.guide_1).performClick();
        ShadowActivity.IntentForResult[] managerReq = new ShadowActivity.IntentForResult[1];
        ClassifyManagerActivity manager = follow(entry, ClassifyManagerActivity.class, managerReq);
        RecyclerView rows = list(manager.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(10, rows.getAdapter().getItemCount());

        manager.findViewById(R.id.classify_manager_add).performClick();
        ShadowActivity.IntentForResult[] addReq = new ShadowActivity.IntentForResult[1];
        ClassifyAddActivity add = follow(manager, ClassifyAddActivity.class, addReq);
        EditText name = add.findViewById(R.id.add_edit_text);
        name.setText("餐饮");
        add.findViewById(R.id.classify_add_complete).performClick();
        assertEquals("该类别名称已存在", toast());
        assertFalse(add.isFinishing());
        name.setText("书籍报刊杂志");
        assertEquals("书籍报刊", name.getText().toString());
        add.findViewById(R.id.item_5).performClick();
        add.findViewById(R.id.classify_add_complete).performClick();
        assertEquals(ClassifyManagerActivity.ADD_CLASSIFY_SUCCESS, shadowOf(add).getResultCode());
        giveBack(manager, addReq[0], add);
        assertEquals(11, rows.getAdapter().getItemCount());
        List<ClassifyItem> stored = IconUtils.getExpenseClassifies(main);
        ClassifyItem added = null;
        for (ClassifyItem item : stored) {
            if (item.getTitle().equals("书籍报刊")) {
                added = item;
            }
        }
        assertEquals("record_14", added.getLogoString());

        ((ClassifyManagerAdapter) rows.getAdapter()).onItemMove(0, 1);
        List<ClassifyItem> sorted = IconUtils.getExpenseClassifies(main);
        java.util.Collections.sort(sorted);
        assertEquals("购物", sorted.get(0).getTitle());
        assertEquals("餐饮", sorted.get(1).getTitle());

        manager.findViewById(R.id.classify_manager_edit).performClick();
        list(manager.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.manager_delete).performClick();
        assertEquals(11, IconUtils.getExpenseClassifies(main).size());
        assertEquals(223, shadowOf(manager).getResultCode());
        giveBack(entry, managerReq[0], manager);
        assertEquals(11, page(entry, ExpenseFragment.class, 0).classifyList.size());
    }

    /** Job 5: a memo added, edited and deleted from the memo page. */
    @Test
    public void memoIsAddedEditedAndDeleted() {
        record.getView().findViewById(R.id.memorandum_layout).performClick();
        ShadowLooper.idleMainLooper();
        View memos = page(main, MemorandumDisplayFragment.class, 0).getView();
        assertEquals(View.VISIBLE, memos.findViewById(R.id.employ_cue).getVisibility());
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];

        memos.findViewById(R.id.record_fab).performClick();
        MemorandumClassifyActivity form = follow(main, MemorandumClassifyActivity.class, req);
        ((EditText) form.findViewById(R.id.memorandum_title)).setText("交房租");
        ((EditText) form.findViewById(R.id.memorandum_content)).setText("月底前转账");
        form.findViewById(R.id.memorandum_save).performClick();
        giveBack(main, req[0], form);
        RecyclerView rows = list(memos, R.id.memorandum_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("交房租", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.memorandum_title));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_positive).performClick();
        form = follow(main, MemorandumClassifyActivity.class, req);
        assertEquals("月底前转账", ((EditText) form.findViewById(R.id.memorandum_content)).getText().toString());
        ((EditText) form.findViewById(R.id.memorandum_title)).setText("交水电费");
        form.findViewById(R.id.memorandum_save).performClick();
        giveBack(main, req[0], form);
        rows = list(memos, R.id.memorandum_recycler_view);
        assertEquals("交水电费", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.memorandum_title));
        List<Memo> stored = new SyncRepository(main).queryForAll();
        assertEquals(1, stored.size());
        assertEquals("交水电费", stored.get(0).memorandumTitle);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_delete).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, memos.findViewById(R.id.employ_cue).getVisibility());
        assertTrue(new SyncRepository(main).queryForAll().isEmpty());
    }
}
