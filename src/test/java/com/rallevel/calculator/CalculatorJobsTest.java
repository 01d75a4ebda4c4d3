package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallevel.calculator.activity.CarLoanActivity;
import com.rallevel.calculator.activity.DateActivity;
import com.rallevel.calculator.activity.HouseLoanActivity;
import com.rallevel.calculator.activity.IncomeTaxActivity;
import com.rallevel.calculator.activity.RelativeActivity;
import com.rallevel.calculator.activity.TaxExchangeActivity;
import com.rallevel.calculator.activity.UnitConversionActivity;
import com.rallevel.calculator.utils.CalculatorDbHelper;
import com.rallevel.calculator.utils.CalculatorSoundPlayer;
import com.rallevel.calculator.utils.RecordDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.HistoryRecord;
import app.prefs.AppSettings;

import static com.rallevel.calculator.CalculatorStartTest.press;
import static com.rallevel.calculator.CalculatorStartTest.text;

/**
 * The calculators' jobs as the launcher reaches them: the scientific tab, the history, the tools
 * drawer and the key sounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CalculatorJobsTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void scientificTabEvaluatesFunctionsInDegreesAndRadians() {
        MainActivity activity = launch();
        activity.tabAdvanced.performClick();
        View science = activity.scienceFragment.getView();
        // The function strip opens on its second page the first time; back to the first.
        RecyclerView strip = science.findViewById(R.id.recycler_view);
        strip.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View sin = stripKey(strip, "sin");
        sin.performClick();
        press(science, R.id.btn_three, R.id.btn_zero, R.id.btn_equal);
        assertEquals("0.5", text(science, R.id.equation_TextVeiw2));
        press(science, R.id.btn_rdg, R.id.btn_c);
        sin.performClick();
        press(science, R.id.btn_three, R.id.btn_zero, R.id.btn_equal);
        assertEquals(activity.getString(R.string.radian_system), text(science, R.id._drg));
        assertEquals("-0.9880316241", text(science, R.id.equation_TextVeiw2));
    }

    private static View stripKey(View strip, String label) {
        ArrayList<View> found = new ArrayList<>();
        strip.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label)) {
                return view;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void historyKeepsEachResultAndReloadsItsExpression() {
        // The history database stays open across tests in this JVM; start it empty.
        RecordDao.clearAll();
        MainActivity activity = launch();
        View simple = activity.simpleFragment.getView();
        press(simple, R.id.btn_seven, R.id.btn_add, R.id.btn_eight, R.id.btn_equal);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        press(simple, R.id.btn_c, R.id.btn_nine, R.id.btn_mul, R.id.btn_two, R.id.btn_equal);

        List<HistoryRecord> saved = RecordDao.queryAll();
        assertEquals(2, saved.size());
        assertEquals("7+8", saved.get(0).getEquation());
        assertEquals("15", saved.get(0).getResult());

        press(simple, R.id.bt_record);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.history_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Oldest first: the first row gives back "7+8" for editing.
        assertEquals("7+8", text(simple, R.id.equation_TextVeiw2));
    }

    @Test
    public void historyOfAFirstVersionDatabaseOpensAfterUpgrade() {
        // A version-1 history table, without equation_time, is brought up to date and reads back.
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("calculator.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE calculatorNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, equation TEXT, result TEXT)");
        old.execSQL("INSERT INTO calculatorNew(equation, result) VALUES('7+8', '15')");
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = new CalculatorDbHelper(context).getWritableDatabase();
        List<HistoryRecord> rows = RecordDao.readRecords(db.query("calculatorNew", new String[]{"_id", "equation",
                "result", "equation_time", "remarks", "syncState", "uuid", "devID", "create_time"}, null, null, null, null, null));
        db.close();
        assertEquals("15", rows.get(0).getResult());
    }

    @Test
    public void drawerItemsOpenTheTools() {
        MainActivity activity = launch();
        View simple = activity.simpleFragment.getView();
        press(simple, R.id.popup_window);
        int[] items = {R.id.fraction_item, R.id.house_select, R.id.car_select, R.id.individual_select,
                R.id.exchange_select, R.id.unit_conversion, R.id.unit_date, R.id.unit_relative};
        Class<?>[] screens = {FractionActivity.class, HouseLoanActivity.class, CarLoanActivity.class,
                IncomeTaxActivity.class, TaxExchangeActivity.class, UnitConversionActivity.class,
                DateActivity.class, RelativeActivity.class};
        for (int i = 0; i < items.length; i++) {
            press(simple, items[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The first item switches to the other calculator.
        press(simple, R.id.menu_cal_select);
        assertTrue(activity.tabAdvanced.isChecked());
    }

    @Test
    public void keySoundsAndSpokenResultPlayTheirClips() {
        Context context = RuntimeEnvironment.getApplication();
        new AppSettings(context).setVoice(true);
        CalculatorSoundPlayer player = new CalculatorSoundPlayer(context);
        player.initialize(context);
        player.playKeySound("7");
        player.playKeySound("+");
        player.playNumber("15");
        SoundPool pool = player.soundPool;
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.seven));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.plus));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ten));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.five));
        player.release();
    }
}
