package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.prefs.AppSettings;
import localserver.ExchangeRateServer;

@RunWith(RobolectricTestRunner.class)
public class TaxExchangeActivityTest {
    private ExchangeRateServer server;

    @Before
    public void startServer() throws Exception {
        ButterKnifeClicks.enable();
        server = new ExchangeRateServer().start();
        new AppSettings(RuntimeEnvironment.getApplication()).setServer("op.juhe.cn", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static double number(View screen, int id) {
        return Double.parseDouble(((TextView) screen.findViewById(id)).getText().toString());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the keys a frame apart, as a hand does: the binding clears the rows on the next frame. */
    private static void keys(View screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void typedRowConvertsIntoTheOtherTwoAtFetchedRates() throws Exception {
        TaxExchangeActivity screen = Robolectric.buildActivity(TaxExchangeActivity.class, new Intent()).setup().get();
        View root = screen.getWindow().getDecorView();
        final SharedPreferences prefs = screen.getSharedPreferences("app_tax", 0);
        waitFor(() -> prefs.contains("rate2"));
        // The server holds 7.10 CNY, 1 USD and 0.92 EUR to the dollar.
        assertEquals(1 / 7.10, Double.parseDouble(prefs.getString("rate2", "")), 1e-6);
        assertEquals(0.92 / 7.10, Double.parseDouble(prefs.getString("rate3", "")), 1e-6);

        keys(root, R.id.num_1, R.id.num_0, R.id.num_0);
        assertEquals("100", text(root, R.id.edit_1));
        assertEquals(100 / 7.10, number(root, R.id.edit_2), 1e-3);
        assertEquals(92 / 7.10, number(root, R.id.edit_3), 1e-3);

        // Row 2 becomes JPY, picked from the service's list.
        screen.findViewById(R.id.name_2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        TaxChoose choose = Robolectric.buildActivity(TaxChoose.class, pick.intent).setup().get();
        final RecyclerView list = choose.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View jpy = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("日元", text(jpy, R.id.name));
        jpy.performClick();
        assertEquals(65, shadowOf(choose).getResultCode());
        shadowOf(screen).receiveResult(pick.intent, 65, shadowOf(choose).getResultIntent());
        waitFor(() -> "JPY".equals(prefs.getString("title3", "")));
        assertEquals("日元", prefs.getString("title4", ""));
        assertEquals(149.5 / 7.10, Double.parseDouble(prefs.getString("rate2", "")), 1e-5);
        assertEquals(14950 / 7.10, number(root, R.id.edit_2), 1e-2);

        // Typing in row 3 converts back into rows 1 and 2.
        keys(root, R.id.edit_3, R.id.num_c, R.id.num_4, R.id.num_6);
        assertEquals(46 / 0.92 * 7.10, number(root, R.id.edit_1), 1e-2);
        assertEquals(46 / 0.92 * 149.5, number(root, R.id.edit_2), 1e-1);

        // a second dot is refused and the decimals already typed stay
        keys(root, R.id.num_c, R.id.num_1, R.id.num_dot, R.id.num_2, R.id.num_dot);
        assertEquals("1.2", text(root, R.id.edit_3));
    }

    @Test
    public void failedRateFetchKeepsTheRatesInUse() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_tax", 0);
        prefs.edit().putString("rate2", "0.2").putString("rate3", "0.1").apply();
        // The service cannot be reached.
        server.stop();
        TaxExchangeActivity screen = Robolectric.buildActivity(TaxExchangeActivity.class, new Intent()).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.getString(R.string.net_check).equals(ShadowToast.getTextOfLatestToast()));
        keys(root, R.id.num_5, R.id.num_0);
        assertEquals(10, number(root, R.id.edit_2), 1e-9);
        assertEquals(5, number(root, R.id.edit_3), 1e-9);

        // The service answers but cannot convert into the picked currency: row 3 keeps EUR.
        server = new ExchangeRateServer().start();
        new AppSettings(screen).setServer("op.juhe.cn", server.baseUrl());
        screen.findViewById(R.id.name_3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Intent picked = new Intent().putExtra("code", "XAU").putExtra("name", "黄金");
        shadowOf(screen).receiveResult(pick.intent, 65, picked);
        waitFor(() -> screen.getString(R.string.tax_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("EUR", text(root, R.id.code_3));
        assertEquals("0.1", prefs.getString("rate3", ""));
    }
}
