package com.rallevel.calculator.fragment;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.MemorandumClassifyActivity;
import com.rallevel.calculator.activity.RecordClassifyActivity;
import com.rallevel.calculator.activity.RecordDetailActivity;
import com.rallevel.calculator.utils.IconUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.dao.AccountDao;
import app.dao.SyncRepository;
import model.Memo;
import model.Record;

/**
 * The rules the bookkeeping jobs rest on: which entries a day, week, month and year take, amounts
 * that must not be saved, and memo dates after today.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private static long at(int y, int m, int d, int h, int min, int s) {
        return new GregorianCalendar(y, m - 1, d, h, min, s).getTimeInMillis();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    /** Amounts are powers of two, so each total names exactly the entries it took. */
    @Test
    public void dayWeekMonthAndYearTakeTheirBoundaries() {
        AccountDao dao = new AccountDao(RuntimeEnvironment.getApplication());
        long[] times = {
                at(2024, 5, 15, 0, 0, 0), at(2024, 5, 14, 23, 59, 59), at(2024, 5, 13, 0, 0, 0),
                at(2024, 5, 12, 23, 59, 59), at(2024, 5, 20, 0, 0, 0), at(2024, 5, 1, 0, 0, 0),
                at(2024, 4, 30, 23, 59, 59), at(2024, 6, 1, 0, 0, 0), at(2024, 1, 1, 0, 0, 0),
                at(2023, 12, 31, 23, 59, 59), at(2025, 1, 1, 0, 0, 0)};
        for (int i = 0; i < times.length; i++) {
            Record r = new Record();
            r.type = 1;
            r.expenseTitle = "餐饮";
            r.recordLogoString = "record_1";
            r.expenseAmount = String.valueOf(1 << i);
            r.datetime = times[i];
            dao.add(r);
        }
        // Wednesday 15 May 2024, noon
        long wednesday = at(2024, 5, 15, 12, 0, 0);
        int[] types = {98, 99, 100, 101};
        String[] expected = {"1.00", "7.00", "63.00", "511.00"};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                    .putExtra("recordDetailType", types[i]).putExtra("recordTimeStart", wednesday);
            RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
            assertEquals("type " + types[i], expected[i], ((TextView) detail.findViewById(R.id.expense_text)).getText().toString());
        }
    }

    /** An amount that does not evaluate, a zero and one of a hundred million are refused. */
    @Test
    public void badAmountsAreNotSaved() {
        // the launcher seeds the default categories on first start
        IconUtils.initDefaultData(RuntimeEnvironment.getApplication());
        RecordClassifyActivity entry = Robolectric.buildActivity(RecordClassifyActivity.class).setup().get();
        View form = entry.getSupportFragmentManager().getFragments().get(0).getView();
        int[][] inputs = {
                {R.id.btn_five, R.id.btn_add},
                {R.id.btn_one, R.id.btn_sub, R.id.btn_one},
                {R.id.btn_one, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero}};
        String[] messages = {"金额格式不正确", "金额格式不正确", "金额不能超过一亿"};
        for (int i = 0; i < inputs.length; i++) {
            form.findViewById(R.id.btn_c).performClick();
            for (int id : inputs[i]) {
                form.findViewById(id).performClick();
            }
            form.findViewById(R.id.btn_complete).performClick();
            assertEquals(messages[i], toast());
        }
        form.findViewById(R.id.btn_equal).performClick();
        assertEquals("金额不能超过一亿", toast());
        assertFalse(entry.isFinishing());
        assertTrue(IconUtils.loadValidRecords(entry).isEmpty());
    }

    /** A date after today leaves the memo's date as it was; an earlier one is taken. */
    @Test
    public void memoDateAfterTodayIsRefused() {
        MemorandumClassifyActivity form = Robolectric.buildActivity(MemorandumClassifyActivity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        TextView time = form.findViewById(R.id.memorandum_time);
        String today = format.format(new Date());
        assertEquals(today, time.getText().toString());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        time.performClick();
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_ok).performClick();
        assertEquals(today, time.getText().toString());

        ((EditText) form.findViewById(R.id.memorandum_title)).setText("体检");
        ((EditText) form.findViewById(R.id.memorandum_content)).setText("空腹");
        form.findViewById(R.id.memorandum_save).performClick();
        Memo saved = new SyncRepository(form).queryForAll().get(0);
        assertTrue(saved.datetime <= System.currentTimeMillis());

        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DATE, -7);
        MemorandumClassifyActivity second = Robolectric.buildActivity(MemorandumClassifyActivity.class).setup().get();
        second.findViewById(R.id.memorandum_time).performClick();
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        picker.updateDate(lastWeek.get(Calendar.YEAR), lastWeek.get(Calendar.MONTH), lastWeek.get(Calendar.DAY_OF_MONTH));
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_ok).performClick();
        assertEquals(format.format(lastWeek.getTime()), ((TextView) second.findViewById(R.id.memorandum_time)).getText().toString());
    }
}
