package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignRewardVideoDialogTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearConfig() {
        MainActivity.signRewardConfig = "";
    }

    private SignRewardVideoDialog open(String config) {
        MainActivity.signRewardConfig = config;
        return Robolectric.buildActivity(SignRewardVideoDialog.class, new Intent(app, SignRewardVideoDialog.class)).setup().get();
    }

    @Test
    public void videoSignInWithoutAnAdGrantsNothing() {
        for (String platform : new String[]{"穿山甲", "广点通"}) {
            SignRewardVideoDialog dialog = open("{\"adPlatform\":\"" + platform + "\"}");
            TextView desc = dialog.findViewById(R.id.desc_text);
            assertEquals("基础奖励+5， 或翻倍奖励+10", desc.getText().toString());

            dialog.findViewById(R.id.video_sign).performClick();
            // the choice panel gives way to the spinner; no video plays, so no reward and no result
            assertEquals(View.GONE, dialog.findViewById(R.id.layout).getVisibility());
            assertFalse(dialog.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        }
        // an ad platform the app does not know brings the choice panel back
        SignRewardVideoDialog other = open("{\"adPlatform\":\"快手\"}");
        other.findViewById(R.id.video_sign).performClick();
        assertEquals(View.VISIBLE, other.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void plainSignInAndNoAdConfigReturnAtOnce() {
        SignRewardVideoDialog dialog = open("{\"adPlatform\":\"穿山甲\"}");
        dialog.findViewById(R.id.normal_sign).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(2, shadowOf(dialog).getResultIntent().getIntExtra("sign_type", -1));

        SignRewardVideoDialog noAd = open("");
        assertTrue(noAd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noAd).getResultCode());
    }
}
