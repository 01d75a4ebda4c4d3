package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallevel.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> broadcastActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /** Taps a switch and lets the main looper run, as between two taps on a device (the bound
     *  listeners ignore a second tap until their posted re-enable has run). */
    private static void tap(NewSettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSwitchIsStoredAndBroadcast() {
        AppSettings settings = new AppSettings(app);
        boolean voice = settings.getVoice();
        boolean shake = settings.getShake();
        boolean science = settings.getScience();
        boolean thousandth = settings.getThousandth();
        boolean clear = settings.getClearResult();
        boolean game = settings.getShowGame();
        NewSettingActivity screen = Robolectric.buildActivity(NewSettingActivity.class).setup().get();

        tap(screen, R.id.btn_voice);
        tap(screen, R.id.btn_shake);
        tap(screen, R.id.science_default);
        tap(screen, R.id.btn_thousandth);
        tap(screen, R.id.clear_switch);
        tap(screen, R.id.game_switch);

        assertEquals(!voice, settings.getVoice());
        assertEquals(!shake, settings.getShake());
        assertEquals(!science, settings.getScience());
        assertEquals(!thousandth, settings.getThousandth());
        assertEquals(!clear, settings.getClearResult());
        assertEquals(!game, settings.getShowGame());
        List<String> actions = broadcastActions();
        assertTrue(actions.contains("voice_action"));
        assertTrue(actions.contains("toChangeShake"));
        assertTrue(actions.contains("com.rallevel.calculator.thousandth.update"));
        assertTrue(actions.contains("com.rallevel.calculator.update.game.show.state"));

        // Sliders: volume in percent, history count from 1 to 10.
        ((SeekBar) screen.findViewById(R.id.seek_bar)).setProgress(60);
        ((SeekBar) screen.findViewById(R.id.seek_bar_number)).setProgress(3);
        assertEquals(60, app.getSharedPreferences("volume", Context.MODE_PRIVATE).getInt("volume_1", 0));
        assertEquals(4, app.getSharedPreferences("volume", Context.MODE_PRIVATE).getInt("number_1", 0));
        assertEquals("4", ((TextView) screen.findViewById(R.id.adjust_number)).getText().toString());

        // A second visit shows what was stored.
        NewSettingActivity again = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        assertEquals(60, ((SeekBar) again.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(3, ((SeekBar) again.findViewById(R.id.seek_bar_number)).getProgress());
    }

    @Test
    public void feedbackIsTakenAndHandedOn() {
        NewSettingActivity screen = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        screen.findViewById(R.id.setting_feedback).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), open.getComponent().getClassName());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertFalse(feedback.isFinishing());
        assertEquals(null, shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("希望增加汇率历史");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("希望增加汇率历史", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}
