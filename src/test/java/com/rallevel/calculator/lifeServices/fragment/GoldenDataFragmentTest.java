package com.rallevel.calculator.lifeServices.fragment;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;
import localserver.PaidTasksServer;

@RunWith(RobolectricTestRunner.class)
public class GoldenDataFragmentTest {
    private PaidTasksServer server;

    @Before
    public void startServer() throws Exception {
        ButterKnifeClicks.enable();
        server = new PaidTasksServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View open(String base) throws Exception {
        new AppSettings(RuntimeEnvironment.getApplication()).setServer("www.quotes.calculator.example", base);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoldenDataFragment fragment = GoldenDataFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 10000;
        while (fragment.loadingDialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void quotesFromTheServerShow() throws Exception {
        View screen = open(server.baseUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_layout).getVisibility());
        List<String> shown = new ArrayList<>();
        texts(screen.findViewById(R.id.id_hrecyclerview), shown);
        assertTrue(shown.toString(), shown.contains("品种"));
        assertTrue(shown.toString(), shown.contains("最新价"));
        assertTrue(shown.toString(), shown.contains("Au99.99"));
        assertTrue(shown.toString(), shown.contains("452.30"));
        assertTrue(shown.toString(), shown.contains("Ag(T+D)"));
    }

    @Test
    public void unreachableServerShowsNoData() throws Exception {
        View screen = open("http://127.0.0.1:1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheAnswerIsQuiet() throws Exception {
        new AppSettings(RuntimeEnvironment.getApplication()).setServer("www.quotes.calculator.example", "http://127.0.0.1:1");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, GoldenDataFragment.newInstance(0)).commitNow();
        host.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
