package com.rallevel.calculator.utils;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogHelperTest {

    private final AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());

    /** The helper keeps the settings of the first context it saw, for the life of the process;
     *  each test here runs in a fresh application, as after a restart. */
    @Before
    public void freshProcess() {
        ButterKnifeClicks.enable();
        PrivacyDialogHelper.settings = null;
    }

    private Cancelable recorder(final List<String> calls) {
        return new Cancelable() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void agreeingLeavesVisitorModeAndCancellingKeepsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        settings.setVisitorMode(true);

        PrivacyDialogHelper.showAgreementDialog(host, recorder(calls));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(settings.getVisitorMode());
        assertFalse(dialog.isShowing());

        PrivacyDialogHelper.showAgreementDialog(host, recorder(calls));
        dialog = ShadowDialog.getLatestDialog();
        // The policy link opens the privacy page.
        TextView content = dialog.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(settings.getVisitorMode());
        assertEquals("[cancel, start]", calls.toString());
    }

    @Test
    public void firstRunDialogSetsTheModeAndStartsTheCalculator() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        settings.setShowAgreement(true);
        PrivacyDialogHelper.showVisitorDialog(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(settings.getVisitorMode());
        assertFalse(settings.getShowAgreement());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());

        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialogHelper.showVisitorDialog(again);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(settings.getVisitorMode());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
