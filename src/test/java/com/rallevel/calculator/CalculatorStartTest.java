package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// The tools drawer is hidden in English; the app's own language is Chinese.
@Config(qualifiers = "zh-rCN")
public class CalculatorStartTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    static void press(View root, int... ids) {
        // One click at a time, as a finger does: ButterKnife ignores a click until the last one's
        // posted re-enable has run.
        for (int id : ids) {
            root.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsStandardCalculatorTabsAndWidgetPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // First start: the privacy / visitor-mode choice is asked over the calculator.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.tabSimple.isChecked());

        View simple = activity.simpleFragment.getView();
        press(simple, R.id.btn_seven, R.id.btn_add, R.id.btn_eight, R.id.btn_mul, R.id.btn_two);
        assertEquals("7+8×2", text(simple, R.id.equation_TextVeiw2));
        assertEquals("23", text(simple, R.id.equation_TextVeiw1));
        press(simple, R.id.btn_equal);
        assertEquals("23", text(simple, R.id.equation_TextVeiw2));

        activity.tabAdvanced.performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.tabRecord.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.recordFragment.isAdded());
        activity.tabSetting.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.myFragment.isAdded());

        // Widget tiles: each opens its page; "tools" opens the standard calculator's drawer.
        controller.newIntent(new Intent("dudu_science").putExtra("dudu_science", true));
        assertEquals(1, pager.getCurrentItem());
        controller.newIntent(new Intent("dudu_record").putExtra("dudu_record", true));
        assertEquals(2, pager.getCurrentItem());
        controller.newIntent(new Intent("dudu_tools").putExtra("dudu_tools", true));
        // The drawer slides open frame by frame; Robolectric draws no frames, so run its scroller.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.simpleFragment.drawerLayout.computeScroll();
        }
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.simpleFragment.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
