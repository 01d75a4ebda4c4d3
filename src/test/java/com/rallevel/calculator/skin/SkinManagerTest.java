package com.rallevel.calculator.skin;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ThemePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }
    private static final int CYBER_TITLE = 0xFFFF8A3D;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The preview of a built-in theme, as LocalThemeFragment opens it; its title bar is skinned. */
    private ThemePreviewActivity preview(int themeId) {
        Intent intent = new Intent(app, ThemePreviewActivity.class);
        intent.putExtra("localTheme", true);
        intent.putExtra("localPicture", true);
        intent.putExtra("themeID", themeId);
        return Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
    }

    private static int titleColor(ThemePreviewActivity screen) {
        View title = screen.findViewById(R.id.theme_title);
        return ((ColorDrawable) title.getBackground()).getColor();
    }

    private static void waitFor(ThemePreviewActivity screen, int color) throws Exception {
        for (int i = 0; i < 200 && titleColor(screen) != color; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void skinRecoloursOpenAndNewScreensAndDefaultRestoresThem() throws Exception {
        int defaultTitle = app.getColor(R.color.title_bg_color);
        ThemePreviewActivity open = preview(3);
        assertEquals(defaultTitle, titleColor(open));

        // 赛博橘糖: its skin package is copied out of the assets and loaded
        preview(8).findViewById(R.id.theme_download).performClick();
        waitFor(open, CYBER_TITLE);
        assertEquals(CYBER_TITLE, titleColor(open));
        assertTrue(SkinManager.getInstance().getSkinPath().endsWith("/saibjt-skin.skin"));
        assertEquals("com.rallevel.calculator.theme.update",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // a name the skin holds comes from it, one it lacks from the app
        assertEquals(0xFFE83E6C, SkinManager.getInstance().getColor2("record_pay_text_color", R.color.record_pay_text_color));
        assertEquals(app.getColor(R.color.white), SkinManager.getInstance().getColor2("white", R.color.white));

        // a screen opened while the skin is in use is skinned as it is built
        ThemePreviewActivity later = preview(4);
        assertEquals(CYBER_TITLE, titleColor(later));

        // 极简黑白 has no skin: the app's own colours come back
        preview(1).findViewById(R.id.theme_download).performClick();
        assertEquals(defaultTitle, titleColor(open));
        assertEquals(defaultTitle, titleColor(later));
        assertNull(SkinManager.getInstance().getSkinPath());
    }
}
