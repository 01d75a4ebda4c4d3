package com.rallevel.calculator.common;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import app.prefs.AppSettings;
import localserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class BuyMemberActivityTest {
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

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void purchaseComesBackUnpaidAndTheMemberGateStaysShut() throws Exception {
        ActivityController<BuyMemberActivity> controller =
                Robolectric.buildActivity(BuyMemberActivity.class, new Intent(app, BuyMemberActivity.class)).setup();
        BuyMemberActivity screen = controller.get();
        TextView button = screen.findViewById(R.id.vip_button);
        RecyclerView plans = screen.findViewById(R.id.recycler_view);
        // loadMemberInfo is empty in the first commit: no plans, and the button stays off
        assertFalse(button.isEnabled());
        assertNull(plans.getAdapter());

        // message 1 ("plans could not be had") turns the button into a re-query of the pay server
        Field field = BuyMemberActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        ((Handler) field.get(screen)).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.vip_5), button.getText().toString());
        button.performClick();
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("立即开通 ¥6.00", button.getText().toString());

        // pay with Alipay: the server makes the order, which stays unpaid
        ShadowToast.reset();
        button.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_zhifubao).performClick();
        waitFor(() -> server.orders().size() == 1);
        assertEquals(1, server.orders().size());
        // Alipay's own answer (no Alipay app here) is not "9000": payment failed, nothing is asked
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.th_6), ShadowToast.getTextOfLatestToast());
        assertTrue(server.queried().isEmpty());

        // the pay app then reports success (as WeChat does through WXPayEntryActivity): the screen asks
        // the server, which says unpaid
        ShadowToast.reset();
        WXPayEntryActivity.paySucceeded = true;
        controller.pause().resume();
        waitFor(() -> app.getString(R.string.th_6).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.th_6), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("order1"), server.queried());
        assertFalse(server.orders().containsValue(true));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(app.getSharedPreferences("member_pay", Context.MODE_PRIVATE).getString("commodityId", null));
    }
}
