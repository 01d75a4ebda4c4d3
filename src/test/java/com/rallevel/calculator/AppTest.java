package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;

import com.rallevel.calculator.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationIsTheAppAndSkinsAnswerByName() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        App app = App.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        // The manifest's channel meta-data reaches ChannelConfig.
        assertEquals("yingyongbao", App.getMetaData(app, "BaiduMobAd_CHANNEL"));
        assertEquals("China", ChannelConfig.channel);

        // The privacy dialog runs onCreate a second time; the skin manager keeps answering.
        app.onCreate();
        SkinManager skins = SkinManager.getInstance();
        assertEquals(ContextCompat.getColor(app, R.color.text_color), skins.getColor2("text_color", R.color.text_color));
        assertNotNull(skins.getDrawable2("checkbox_style", R.drawable.checkbox_style));
    }
}
