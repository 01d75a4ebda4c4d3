package com.rallevel.calculator.common.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallevel.calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.prefs.AppSettings;
import localserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class AnotherPayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PayServer server;

    @Before
    public void startServer() throws Exception {
        ButterKnifeClicks.enable();
        server = new PayServer().start();
        new AppSettings(app).setServer("www.pay.example", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void alreadyPaidAsksThePayServerAndStaysUnpaid() throws Exception {
        Intent intent = new Intent(app, AnotherPayActivity.class);
        intent.putExtra("title", "找人代付");
        intent.putExtra("payTitle", "年度会员");
        intent.putExtra("payDes", "计算器会员");
        intent.putExtra("payMount", "45.00");
        intent.putExtra("payType", 11);
        intent.putExtra("commodityType", 1);
        intent.putExtra("productId", "vip_year");
        AnotherPayActivity screen = Robolectric.buildActivity(AnotherPayActivity.class, intent).setup().get();
        assertEquals("找人代付", ((TextView) screen.findViewById(R.id.pay_title)).getText().toString());
        assertEquals(app.getString(R.string.pay_another_notice), ((TextView) screen.findViewById(R.id.tip_text)).getText().toString());

        // no QR code has been loaded (nothing sends message 13), so sharing asks to wait
        screen.findViewById(R.id.pay_share).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo);
        assertEquals(app.getString(R.string.load_qr_code), toast.getText().toString());

        screen.findViewById(R.id.pay_already).performClick();
        for (int i = 0; i < 200 && !app.getString(R.string.not_pay).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(app.getString(R.string.not_pay), ShadowToast.getTextOfLatestToast());
        // the order id was never set from the extras, so an empty id is asked about
        assertEquals(Collections.singletonList(""), server.queried());
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
