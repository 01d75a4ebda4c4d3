package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rallevel.calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.List;

import app.prefs.AdSwitchSettings;
import app.prefs.AppSettings;
import localserver.PaidTasksServer;

@RunWith(RobolectricTestRunner.class)
public class AdSettingActivityTest {
    private PaidTasksServer server;

    @Before
    public void startServer() throws Exception {
        ButterKnifeClicks.enable();
        server = new PaidTasksServer().start();
        new AppSettings(RuntimeEnvironment.getApplication()).setServer("www.report.calculator.example", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchIsStoredAndReported() throws Exception {
        AdSettingActivity activity = Robolectric.buildActivity(AdSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdSettingActivity.class)).setup().get();
        View switchBtn = activity.findViewById(R.id.switch_btn);
        assertEquals(R.drawable.task_switch_on, background(switchBtn));

        switchBtn.performClick();
        assertFalse(new AdSwitchSettings(activity).isEnabled());
        assertEquals(R.drawable.task_switch_off, background(switchBtn));

        long end = System.currentTimeMillis() + 10000;
        List<String> reports = server.reports();
        while (reports.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reports = server.reports();
        }
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).startsWith("data="));
        String params = URLDecoder.decode(reports.get(0).substring(5), "UTF-8");
        assertTrue(params, params.startsWith("aidx=8&"));
        assertTrue(params, params.contains("&apkname=" + activity.getPackageName()));

        // switching back on is stored too
        shadowOf(Looper.getMainLooper()).idle();
        switchBtn.performClick();
        assertTrue(new AdSwitchSettings(activity).isEnabled());
        assertEquals(R.drawable.task_switch_on, background(switchBtn));
    }
}
