package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.citypicker.IncomeTaxCity;
import com.rallevel.calculator.fragment.RemunerationFragment;
import com.rallevel.calculator.fragment.YearEndBounsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class IncomeTaxActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The latest toast's text, plain or in the app's own toast layout. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView(), R.id.TextViewInfo);
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Runs the main looper, next frame (layout) included. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Butter Knife takes the next click only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The screen as the drawer opens it. */
    private static IncomeTaxActivity open() {
        return Robolectric.buildActivity(IncomeTaxActivity.class, new Intent()).setup().get();
    }

    private static IncomeTaxResultActivity calculate(IncomeTaxActivity screen, String wage) {
        type(screen.getWindow().getDecorView(), R.id.et_gross_pay, wage);
        click(screen.findViewById(R.id.btn_calc));
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(IncomeTaxResultActivity.class, next).setup().get();
    }

    /** The screen the given one started for a result; its request stays in started.get(from). */
    private static final java.util.Map<Activity, Intent> started = new java.util.HashMap<>();

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        started.put(from, next.intent);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    private static void answer(Activity from, Activity to) {
        shadowOf(from).receiveResult(started.get(from), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    private static View page(IncomeTaxActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void monthlyWageGivesInsurancesTaxAndTakeHomePay() {
        IncomeTaxActivity screen = open();
        // The first city in pinyin order is the default: 北京.
        assertEquals("北京", text(screen, R.id.tv_pay_city));
        // A wage that is only a point is refused with a message.
        type(screen.getWindow().getDecorView(), R.id.et_gross_pay, ".");
        click(screen.findViewById(R.id.btn_calc));
        assertEquals("税前工资格式不正确", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        IncomeTaxResultActivity result = calculate(screen, "10000");
        // Base 10000: pension 8%, medical 2%, unemployment 0.2%, housing fund 12%.
        assertEquals("800.00", text(result, R.id.tv_personal_yanglao));
        assertEquals("1600.00", text(result, R.id.tv_unit_yanglao));
        assertEquals("1020.00", text(result, R.id.tv_social_money));
        assertEquals("1200.00", text(result, R.id.tv_gjj_money));
        // Taxable 10000 - 5000 - 2220 = 2780 at 3%.
        assertEquals("83.40", text(result, R.id.tv_income_tax));
        assertEquals("4000.00", text(result, R.id.tv_unit_total_pay));
        assertEquals("￥7696.60", text(result, R.id.tv_hand_wages));
    }

    @Test
    public void pickedCityFillsItsRatesAndTheIndexFindsItsLetter() {
        IncomeTaxActivity screen = open();
        click(screen.findViewById(R.id.rl_pay_city));
        IncomeTaxCity picker = follow(screen, IncomeTaxCity.class);
        idle();

        // Side index: C scrolls to the first city under C, 重庆 (fixed spelling) before 成都.
        View bar = picker.findViewById(R.id.cp_side_index_bar);
        float y = bar.getHeight() * 3.5f / 28;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertEquals("C", text(picker, R.id.cp_overlay));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        RecyclerView list = picker.findViewById(R.id.cp_city_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("重庆", ((TextView) row(list, first)).getText().toString());
        assertEquals("成都", ((TextView) row(list, first + 1)).getText().toString());

        // Hot grid: 自定义, then 北京, 上海...; 上海 goes back with its rates.
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView hot = row(list, 0).findViewById(R.id.cp_hot_list);
        assertEquals("上海", ((TextView) row(hot, 2).findViewById(R.id.cp_list_item_name)).getText().toString());
        click(row(hot, 2));
        assertTrue(picker.isFinishing());
        answer(screen, picker);

        assertEquals("上海", text(screen, R.id.tv_pay_city));
        assertEquals("7.0", text(screen, R.id.et_personal_gongjijin));
        // The company maternity rate is its own, not the unemployment one.
        assertEquals("1.0", text(screen, R.id.et_unit_shengyu));
        IncomeTaxResultActivity result = calculate(screen, "10000");
        assertEquals("700.00", text(result, R.id.tv_gjj_money));
        assertEquals("100.00", text(result, R.id.tv_unit_shengyu));
    }

    @Test
    public void customCityRatesAreSavedAndUsed() {
        IncomeTaxActivity screen = open();
        click(screen.findViewById(R.id.rl_pay_city));
        IncomeTaxCity picker = follow(screen, IncomeTaxCity.class);
        idle();
        RecyclerView hot = row((RecyclerView) picker.findViewById(R.id.cp_city_recyclerview), 0)
                .findViewById(R.id.cp_hot_list);
        click(row(hot, 0));
        IncomeCustomTaxActivity custom = follow(picker, IncomeCustomTaxActivity.class);
        assertEquals("12.0", text(custom, R.id.et_personal_gongjijin));

        // A blank base limit keeps the editor open and saves nothing.
        type(custom.getWindow().getDecorView(), R.id.social_security_max_base, "");
        click(custom.findViewById(R.id.save_bt));
        assertFalse(custom.isFinishing());
        assertTrue(new AppSettings(custom).getIncomeCustomCity().contains("\"shebaoMax\":\"23118.0\""));

        type(custom.getWindow().getDecorView(), R.id.social_security_max_base, "20000");
        type(custom.getWindow().getDecorView(), R.id.et_personal_gongjijin, "5");
        click(custom.findViewById(R.id.save_bt));
        assertTrue(custom.isFinishing());
        String saved = new AppSettings(custom).getIncomeCustomCity();
        assertTrue(saved, saved.contains("\"jiJinPerson\":\"5\"") && saved.contains("\"shebaoMax\":\"20000\""));

        // The picker hands the edited city on to the tax screen.
        answer(picker, custom);
        assertTrue(picker.isFinishing());
        answer(screen, picker);
        assertEquals("自定义", text(screen, R.id.tv_pay_city));
        IncomeTaxResultActivity result = calculate(screen, "30000");
        // Housing fund base is clamped at 23118: 5% of it.
        assertEquals("1155.90", text(result, R.id.tv_gjj_money));
        // Social insurance base clamped at the new 20000: 8% pension.
        assertEquals("1600.00", text(result, R.id.tv_personal_yanglao));
    }

    @Test
    public void specialDeductionsAddUpAndMortgageExcludesRent() {
        IncomeTaxActivity screen = open();
        click(screen.findViewById(R.id.rl_kouchu));
        IncomeTaxAdditionalActivity picker = follow(screen, IncomeTaxAdditionalActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_view);

        // Headers: children 0, education 6, mortgage 9, rent 12, elderly 16.
        click(row(list, 0));
        click(row(list, 2)); // 2 children: 4000
        click(row(list, 12));
        click(row(list, 13)); // rent, first tier: 1500
        assertEquals("5500.00", picker.totalPriceText.getText().toString());
        click(row(list, 9));
        click(row(list, 10)); // mortgage 1000 clears the rent
        assertEquals("5000.00", picker.totalPriceText.getText().toString());

        click(picker.findViewById(R.id.ok_bt));
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(5000, data.getIntExtra("totalPrice", 0));
        assertEquals(2, data.getIntExtra("count", 0));
        answer(screen, picker);
        assertEquals("2项(5000元)", text(screen, R.id.tv_deduction_count));
        // 30000 in 北京: 30000 - 5000 - 5000 - 6041.50 contributions = 13958.50, at 20% - 1410.
        IncomeTaxResultActivity result = calculate(screen, "30000");
        assertEquals("1381.70", text(result, R.id.tv_income_tax));
    }

    @Test
    public void yearEndBonusAndRemunerationTabs() {
        IncomeTaxActivity screen = open();
        click(screen.findViewById(R.id.year_end_bonus));
        View bonus = page(screen, YearEndBounsFragment.class);
        // A bonus that is only a point is refused with a message.
        type(bonus, R.id.et_year_award, ".");
        type(bonus, R.id.et_gross_pay, "8000");
        click(bonus.findViewById(R.id.btn_calc));
        assertEquals("请输入有效的数字", toast());
        type(bonus, R.id.et_year_award, "60000");
        click(bonus.findViewById(R.id.btn_calc));
        // 60000 / 12 = 5000 a month: 10% - 210.
        assertEquals("5790.00", text(bonus, R.id.tv_income_tax));
        assertEquals("54210.00", text(bonus, R.id.tv_hand_wages));

        click(screen.findViewById(R.id.remuneration));
        View labour = page(screen, RemunerationFragment.class);
        // So is an income that is only a point.
        type(labour, R.id.et_gross_pay, ".");
        ShadowToast.reset();
        click(labour.findViewById(R.id.btn_calc));
        assertEquals("请输入有效的数字", toast());
        type(labour, R.id.et_gross_pay, "3000");
        click(labour.findViewById(R.id.btn_calc));
        // Under 4000 the part above 800 is taxed at 20%.
        assertEquals("￥440.00", text(labour, R.id.tv_income_tax));
        assertEquals("￥2560.00", text(labour, R.id.tv_hand_wages));
    }

    @Test
    public void taxBracketsAtTheirEdges() {
        IncomeTaxActivity screen = open();
        View bonus = page(screen, YearEndBounsFragment.class);
        String[][] bonuses = {{"36000", "1080.00"}, {"36012", "3391.20"}, {"144000", "14190.00"}, {"144012", "27392.40"}};
        for (String[] c : bonuses) {
            type(bonus, R.id.et_year_award, c[0]);
            type(bonus, R.id.et_gross_pay, "6000");
            click(bonus.findViewById(R.id.btn_calc));
            assertEquals(c[0], c[1], text(bonus, R.id.tv_income_tax));
        }
        // A wage under 5000 first fills the gap from the bonus: 36000 - 1000 = 35000 at 3%.
        type(bonus, R.id.et_year_award, "36000");
        type(bonus, R.id.et_gross_pay, "4000");
        click(bonus.findViewById(R.id.btn_calc));
        assertEquals("1050.00", text(bonus, R.id.tv_income_tax));

        View labour = page(screen, RemunerationFragment.class);
        String[][] labours = {{"800", "￥0.00"}, {"4000", "￥640.00"}, {"25000", "￥4000.00"}, {"62500", "￥13000.00"}};
        for (String[] c : labours) {
            type(labour, R.id.et_gross_pay, c[0]);
            click(labour.findViewById(R.id.btn_calc));
            assertEquals(c[0], c[1], text(labour, R.id.tv_income_tax));
        }
    }

    @Test
    public void baseLimitsAreClamped() {
        IncomeTaxActivity screen = open();
        // 北京: social insurance 4713..26541, housing fund 2200..27786.
        IncomeTaxResultActivity low = calculate(screen, "3000");
        assertEquals("377.04", text(low, R.id.tv_personal_yanglao));
        assertEquals("360.00", text(low, R.id.tv_gjj_money));
        assertEquals("0.00", text(low, R.id.tv_income_tax));
        IncomeTaxResultActivity high = calculate(screen, "30000");
        assertEquals("2123.28", text(high, R.id.tv_personal_yanglao));
        assertEquals("3334.32", text(high, R.id.tv_gjj_money));

        // Own bases instead of the wage.
        click(screen.findViewById(R.id.rb_bufen_jiaona));
        // A base that is only a point is refused with a message.
        type(screen.getWindow().getDecorView(), R.id.et_shebao_jishu, ".");
        type(screen.getWindow().getDecorView(), R.id.et_gjj_jishu, "6000");
        click(screen.findViewById(R.id.btn_calc));
        assertEquals("社保或公积金基数格式不正确", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen.getWindow().getDecorView(), R.id.et_shebao_jishu, "5000");
        type(screen.getWindow().getDecorView(), R.id.et_gjj_jishu, "6000");
        IncomeTaxResultActivity own = calculate(screen, "30000");
        assertEquals("400.00", text(own, R.id.tv_personal_yanglao));
        assertEquals("720.00", text(own, R.id.tv_gjj_money));
    }
}
