package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.activity.ThemePreviewActivity;
import com.rallevel.calculator.skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.prefs.AppSettings;
import localserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class SettingThemeActivityTest {
    private static final int CYBER_BG = 0xFFFFF3EA;
    private static final String BASE = "https://www.themes.example/calculator/theme/";
    private final Application app = RuntimeEnvironment.getApplication();
    private ThemeServer server;
    private File root;
    private Intent previewIntent;

    @Before
    public void startServer() throws Exception {
        ButterKnifeClicks.enable();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Files.createTempDirectory("themes").toFile();
        // one free theme (12) and one paid theme (13, 6 yuan) on the theme server
        write(new File(root, "themes.json"), "[" + entry(12, "海盐蓝", false, 0) + "," + entry(13, "星空紫", true, 600) + "]");
        File dir = new File(root, "theme_12");
        dir.mkdirs();
        write(new File(dir, "theme_color.txt"), "12,unknown,#3291D9");
        write(new File(dir, "theme_version.txt"), "1");
        for (int i = 1; i <= 55; i++) {
            write(new File(dir, "theme_12_part" + i + ".png"), "png " + i);
        }
        server = new ThemeServer(root).start();
        new AppSettings(app).setServer("www.themes.example", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String entry(int id, String name, boolean pay, long fee) {
        return "{\"themeDownloadUrl\":\"" + BASE + "theme_" + id + ".rar\",\"themePicUrl\":\"" + BASE + "pic_" + id
                + ".jpg\",\"themePreviewUrl\":\"" + BASE + "pre_" + id + ".jpg\",\"themeUniqueId\":\"u" + id
                + "\",\"themeName\":\"" + name + "\",\"isNeedPay\":" + pay + ",\"themeTotalFee\":" + fee
                + ",\"themeVersion\":1}";
    }

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The theme screen as the calculators' theme icon opens it. */
    private SettingThemeActivity openThemes() {
        Intent intent = new Intent(app, SettingThemeActivity.class);
        intent.putExtra("update_theme", true);
        return Robolectric.buildActivity(SettingThemeActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        return (RecyclerView) pager.getChildAt(page).findViewById(R.id.recycler_view);
    }

    private static View tile(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps an online theme and answers the storage request the way the system does (through the
     * request's activity result, which also ends the pending request); returns the preview it opens.
     */
    private ThemePreviewActivity openOnline(SettingThemeActivity themes, int position) {
        tile(grid(themes, 1), position).performClick();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(themes).getLastRequestedPermission().requestedPermissions[0]);
        Intent request = shadowOf(themes).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(themes).receiveResult(request, Activity.RESULT_OK, answer);
        previewIntent = shadowOf(themes).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ThemePreviewActivity.class, previewIntent).setup().get();
    }

    @Test
    public void builtInThemeRecoloursTheCalculator() throws Exception {
        // the watermelon skin is current (version 4); a stale copy of the cyber skin lies on disk
        AppSettings settings = new AppSettings(app);
        settings.setThemeXgbVersion(4);
        write(SkinManager.getInstance().getSkinFile(app, SkinManager.saibjtSkinFile), "old");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View calculator = (View) main.findViewById(R.id.view_pager).getParent();
        assertEquals(app.getColor(R.color.calc_bg), background(calculator));
        SettingThemeActivity themes = openThemes();
        RecyclerView grid = grid(themes, 0);
        assertEquals(9, grid.getAdapter().getItemCount());

        // the second tile is 赛博橘糖: select it, then finish
        View tile = tile(grid, 1);
        assertEquals("赛博橘糖", ((TextView) tile.findViewById(R.id.theme_text)).getText().toString());
        tile.findViewById(R.id.des_text).performClick();
        themes.findViewById(R.id.finish_bt).performClick();
        assertTrue(themes.isFinishing());
        assertEquals(8, settings.getThemeType());
        assertEquals(3, settings.getThemeSbjtVersion());
        assertEquals(4, settings.getThemeXgbVersion());

        // the calculators' background takes the skin's colour
        waitFor(() -> background(calculator) == CYBER_BG);
        assertEquals(CYBER_BG, background(calculator));
    }

    @Test
    public void onlineThemeIsDownloadedAndPaidThemeIsNot() throws Exception {
        SettingThemeActivity themes = openThemes();
        themes.findViewById(R.id.net_theme).performClick();
        assertEquals(1, ((ViewPager) themes.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> grid(themes, 1).getAdapter() != null);
        RecyclerView grid = grid(themes, 1);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.th_28), ((TextView) tile(grid, 0).findViewById(R.id.theme_text)).getText().toString());
        assertEquals(app.getString(R.string.th_27), ((TextView) tile(grid, 1).findViewById(R.id.theme_text)).getText().toString());

        // the paid theme: its price is shown and nothing is downloaded, ticked notice or not
        ThemePreviewActivity paid = openOnline(themes, 1);
        TextView buy = paid.findViewById(R.id.theme_download);
        assertEquals("购买(6.00元)", buy.getText().toString());
        buy.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        paid.findViewById(R.id.tip_view).performClick();
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(new File(app.getExternalFilesDir("theme"), "theme_13").exists());

        // the free theme downloads from the server and is extracted into the theme folder
        ThemePreviewActivity free = openOnline(themes, 0);
        TextView download = free.findViewById(R.id.theme_download);
        download.performClick();
        waitFor(() -> download.getText().toString().equals(app.getString(R.string.theme_switch)));
        File dir = new File(app.getExternalFilesDir("theme"), "theme_12");
        assertEquals(57, dir.listFiles().length);
        assertEquals("12,海盐蓝,#3291D9", new String(Files.readAllBytes(new File(dir, "theme_color.txt").toPath()), StandardCharsets.UTF_8));

        // using it stores it as the current theme; back on the list it is a downloaded theme
        download.performClick();
        assertEquals(12, new AppSettings(app).getNewThemePos());
        shadowOf(themes).receiveResult(previewIntent, 241, null);
        waitFor(() -> grid(themes, 1).getAdapter().getItemCount() == 2
                && ((TextView) tile(grid(themes, 1), 0).findViewById(R.id.theme_text)).getText().toString().equals("海盐蓝"));
        assertEquals("海盐蓝", ((TextView) tile(grid(themes, 1), 0).findViewById(R.id.theme_text)).getText().toString());
    }
}
