package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rallevel.calculator.FractionActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.ItemDragCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dao.FractionRepository;
import app.dao.ItemRepository;
import app.prefs.AppSettings;
import model.Algorithm;
import model.Fraction;

/** The tool screens, each started with the Intent the calculators' drawer or the "me" tab uses. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
            // ButterKnife's click listeners (one switch for all) take the next click only after
            // the main looper has run
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page view of tab {@code position}, after the pager has shown it. */
    private static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        PagerAdapter adapter = pager.getAdapter();
        return (adapter instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) adapter).getItem(position)
                : ((FragmentStatePagerAdapter) adapter).getItem(position)).getView();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Answers the date (and time) dialog that {@code id} opens, then presses its OK. */
    private static void pick(View page, int id, int year, int month, int day, int hour, int minute) {
        click(page, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
        TimePicker time = dialog.findViewById(R.id.time_picker);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        dialog.findViewById(R.id.date_picker_ok).performClick();
    }

    @Test
    public void unitConversionConvertsIntoEveryUnit() {
        UnitConversionActivity units = start(UnitConversionActivity.class);
        ViewPager pager = units.findViewById(R.id.view_pager);
        assertEquals(20, pager.getAdapter().getCount());
        // length: 12 km into metres, and into each of the other 23 length units
        View length = page(pager, 0);
        click(length, R.id.num_1, R.id.num_2);
        assertEquals("12,000", text(length, R.id.output_result));
        RecyclerView list = length.findViewById(R.id.recycler_view);
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals("1,200,000", text(row(list, 2).itemView, R.id.output));
    }

    @Test
    public void numberBasesAcceptTheirDigitsAndConvert() {
        ViewPager pager = start(UnitConversionActivity.class).findViewById(R.id.view_pager);
        assertEquals("进制", pager.getAdapter().getPageTitle(14));
        View bases = page(pager, 14);
        // decimal in: 0-9 usable, A-F not
        assertTrue(bases.findViewById(R.id.num_9).isClickable());
        assertFalse(bases.findViewById(R.id.num_a).isClickable());
        click(bases, R.id.num_2, R.id.num_5, R.id.num_5);
        assertEquals("11111111", text(bases, R.id.output_result));
        RecyclerView list = bases.findViewById(R.id.recycler_view);
        assertEquals("377", text(row(list, 1).itemView, R.id.output));
        assertEquals("ff", text(row(list, 2).itemView, R.id.output));
        // swapped, binary in: only 0 and 1
        click(bases, R.id.switch_btn);
        assertFalse(bases.findViewById(R.id.num_2).isClickable());
        assertFalse(bases.findViewById(R.id.num_f).isClickable());
    }

    @Test
    public void unitOrderIsSavedAndUsedByTheUnitScreen() {
        UnitConversionActivity units = start(UnitConversionActivity.class);
        click(units.getWindow().getDecorView(), R.id.custom_bt);
        Intent sortIntent = shadowOf(units).getNextStartedActivityForResult().intent;
        UnitCustomSortActivity sort = Robolectric.buildActivity(UnitCustomSortActivity.class, sortIntent).setup().get();
        RecyclerView rows = sort.findViewById(R.id.recycler_view);
        // touching 进制's drag handle (row 14) picks the row up at once
        row(rows, 14).itemView.findViewById(R.id.drag).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(0.6f, row(rows, 14).itemView.getAlpha(), 0f);
        // drag it to the top, as the touch helper reports it
        ItemDragCallback drag = new ItemDragCallback(sort.adapter);
        drag.onMove(rows, row(rows, 14), row(rows, 0));
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        click(sort.getWindow().getDecorView(), R.id.save_bt);

        assertTrue(sort.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());
        assertTrue(new AppSettings(app).getUnitSort().startsWith("进制,长度,面积,"));
        shadowOf(units).receiveResult(sortIntent, Activity.RESULT_OK, null);
        ViewPager pager = units.findViewById(R.id.view_pager);
        assertEquals("进制", pager.getAdapter().getPageTitle(0));
        assertEquals("长度", pager.getAdapter().getPageTitle(1));
        // an order holding a single category gives that one tab
        new AppSettings(app).setUnitSort("长度");
        pager = start(UnitConversionActivity.class).findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("长度", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void datesIntervalLunarAndShift() {
        ViewPager pager = start(DateActivity.class).findViewById(R.id.view_pager);
        // interval across a month end: 31 Jan 2024 08:00 to 1 Mar 2024 20:30 (leap February)
        View interval = page(pager, 0);
        pick(interval, R.id.linearLayout_beginTime, 2024, 0, 31, 8, 0);
        pick(interval, R.id.linear_end_time, 2024, 2, 1, 20, 30);
        assertEquals("1", text(interval, R.id.date_tv_month));
        assertEquals("1", text(interval, R.id.date_tv_day1));
        assertEquals("30", text(interval, R.id.date_tv_day));
        assertEquals("12", text(interval, R.id.date_tv_hour));
        assertEquals("30", text(interval, R.id.date_tv_minute));

        // solar to lunar: 10 Feb 2024 is the first day of the first lunar month
        View lunar = page(pager, 1);
        click(lunar, R.id.linearLayout_beginTime);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2024, 1, 10);
        dialog.findViewById(R.id.date_picker_ok).performClick();
        assertTrue(text(lunar, R.id.date_tv_endTime), text(lunar, R.id.date_tv_endTime).endsWith("正月初一"));

        // 28 Feb 2024 23:30 plus 2 days
        View shift = page(pager, 2);
        pick(shift, R.id.linearLayout_beginTime, 2024, 1, 28, 23, 30);
        ((EditText) shift.findViewById(R.id.date_et_input)).setText("2");
        click(shift, R.id.btn_calculation_result);
        assertTrue(text(shift, R.id.tv_show_calculation_result), text(shift, R.id.tv_show_calculation_result).startsWith("2024年03月01日"));
        assertTrue(text(shift, R.id.tv_show_calculation_result).endsWith("23:30"));
    }

    @Test
    public void fractionGivesReducedMixedResultAndKeepsHistory() {
        FractionActivity fraction = start(FractionActivity.class);
        // 1 1/2 + 2/3 = 2 1/6
        click(fraction.getWindow().getDecorView(), R.id.btn1, R.id.btnZ1, R.id.btnM2, R.id.btnAdd,
                R.id.btnZ2, R.id.btnM3, R.id.btn_equal_layout);
        View result = fraction.findViewById(R.id.include_3);
        assertEquals("2", text(result, R.id.tv_1));
        assertEquals("1", text(result, R.id.tv_2));
        assertEquals("6", text(result, R.id.tv_3));
        assertTrue(text(fraction.getWindow().getDecorView(), R.id.tvResult).startsWith("(2.1666"));
        List<Fraction> history = new FractionRepository(app).queryForAll();
        assertEquals(1, history.size());
        assertEquals("2_1/6", history.get(0).getResult());
        // A history entry picked over the result, then a digit, keeps the loaded entry.
        View keys = fraction.getWindow().getDecorView();
        click(keys, R.id.history_bt);
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.history_recycler_view);
        row(list, 0).itemView.findViewById(R.id.item_layout).performClick();
        click(keys, R.id.btn5);
        assertEquals("1", text(fraction.findViewById(R.id.include_1), R.id.tv_1));
        // ± then an operator after a result keeps the operand instead of wiping it.
        click(keys, R.id.btn_equal_layout, R.id.btnAS, R.id.btnAdd);
        assertEquals("1", text(fraction.findViewById(R.id.include_1), R.id.tv_1));
    }

    @Test
    public void fractionRefusesZeroDenominator() {
        FractionActivity fraction = start(FractionActivity.class);
        View keys = fraction.getWindow().getDecorView();
        // a denominator cannot start with 0: the key is ignored and = has nothing complete to work on
        click(keys, R.id.btnZ1, R.id.btnM0, R.id.btn_equal_layout);
        assertEquals("", text(fraction.findViewById(R.id.include_1), R.id.tv_3));
        assertEquals("", text(fraction.findViewById(R.id.include_3), R.id.tv_1));
        assertTrue(new FractionRepository(app).queryForAll().isEmpty());
    }

    @Test
    public void kinshipTitleAndReverse() {
        View kin = start(RelativeActivity.class).getWindow().getDecorView();
        click(kin, R.id.btn_father, R.id.btn_bro_elder, R.id.btn_equal);
        assertEquals("我的爸爸的哥哥", text(kin, R.id.tv_relation));
        assertEquals("伯父", text(kin, R.id.tv_result));
        click(kin, R.id.btn_reversal);
        assertEquals("对方称呼我：侄子/侄女", text(kin, R.id.tv_result));
        click(kin, R.id.btn_del);
        assertEquals("我的爸爸", text(kin, R.id.tv_relation));
        click(kin, R.id.btn_c);
        assertEquals("我", text(kin, R.id.tv_relation));
        // reversal still on, through a relative's spouse: 伯母 calls me what 伯父 does
        click(kin, R.id.btn_father, R.id.btn_bro_elder, R.id.btn_wife, R.id.btn_equal);
        assertEquals("对方称呼我：侄子/侄女", text(kin, R.id.tv_result));
        click(kin, R.id.btn_reversal);
        assertEquals("伯母", text(kin, R.id.tv_result));
        // a wife's wife is no one: no title either way
        click(kin, R.id.btn_c, R.id.btn_wife, R.id.btn_wife, R.id.btn_equal);
        assertEquals("关系有点远，算不出来", text(kin, R.id.tv_result));
        click(kin, R.id.btn_reversal);
        assertEquals("关系有点远，算不出来", text(kin, R.id.tv_result));
    }

    private AlgorithmAdd2Activity defineFunction(String function, String formula) {
        // as the "me" tab's custom-function entry starts it
        Intent intent = new Intent(app, AlgorithmAdd2Activity.class).putExtra("formSetting", true);
        AlgorithmAdd2Activity add = Robolectric.buildActivity(AlgorithmAdd2Activity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.algorithm_function_input)).setText(function);
        ((EditText) add.findViewById(R.id.algorithm_formula_input)).setText(formula);
        return add;
    }

    @Test
    public void customFunctionIsTestedAndAdded() {
        AlgorithmAdd2Activity add = defineFunction("f(a,b)", "a*b+1");
        add.findViewById(R.id.algorithm_test).performClick();
        AlgorithmTestActivity test = Robolectric.buildActivity(AlgorithmTestActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) test.findViewById(R.id.algorithm_function_input)).setText("f(3,-2)");
        test.findViewById(R.id.algorithm_test).performClick();
        assertEquals("-5.0", text(test.getWindow().getDecorView(), R.id.algorithm_step_3));

        add.findViewById(R.id.algorithm_save).performClick();
        Algorithm saved = new ItemRepository(app).queryForId("custom_f");
        assertEquals("f(a,b)", saved.getText());
        assertEquals("a*b+1", saved.getFormula());
        assertEquals(AlgorithmSortActivity.class.getName(),
                shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // a parameter alone in brackets is a valid formula
        defineFunction("g(a)", "2*(a)").findViewById(R.id.algorithm_save).performClick();
        assertEquals("2*(a)", new ItemRepository(app).queryForId("custom_g").getFormula());
    }

    @Test
    public void invalidFunctionDefinitionsAreRefused() {
        String[][] cases = {
                {"", "1+2", "functionError", app.getString(R.string.aa_4)},
                {"f(a,a)", "a+a", "functionError", app.getString(R.string.aa_15)},
                {"f(a)", "a+c", "formulaError", app.getString(R.string.aa_18)},
                {"f(a)", "(a+1", "formulaError", app.getString(R.string.aa_17)},
                {"f(a)", "a++1", "formulaError", app.getString(R.string.aa_14)},
        };
        for (String[] c : cases) {
            AlgorithmAdd2Activity add = defineFunction(c[0], c[1]);
            add.findViewById(R.id.algorithm_save).performClick();
            int id = c[2].equals("functionError") ? R.id.algorithm_function_error : R.id.algorithm_formula_error;
            assertEquals(c[0] + " = " + c[1], c[3], text(add.getWindow().getDecorView(), id));
            assertFalse(add.isFinishing());
        }
        assertNull(new ItemRepository(app).queryForId("custom_f"));
    }
}
