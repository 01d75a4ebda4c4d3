package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.MarketLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    @Test
    public void instructionPagesCloseOnTheirButtonAndRatingOpensTheStorePage() {
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        instructions.findViewById(R.id.btn_instruction).performClick();
        assertTrue(instructions.isFinishing());

        ThemeInstructionsActivity themes = Robolectric.buildActivity(ThemeInstructionsActivity.class).setup().get();
        themes.findViewById(R.id.btn_instruction).performClick();
        assertTrue(themes.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        MarketLauncher.openOwnAppDetail(app);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.rallevel.calculator", store.getDataString());
    }
}
