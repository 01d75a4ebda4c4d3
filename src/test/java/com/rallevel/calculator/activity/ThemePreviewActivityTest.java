package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.rallevel.calculator.R;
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
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.prefs.AppSettings;
import localserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewActivityTest {
    private static final String BASE = "https://www.themes.example/calculator/theme/";
    private final Application app = RuntimeEnvironment.getApplication();
    private ThemeServer server;
    private File root;

    @Before
    public void startServer() throws Exception {
        ButterKnifeClicks.enable();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Files.createTempDirectory("themes").toFile();
        server = new ThemeServer(root).start();
        new AppSettings(app).setServer("www.themes.example", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A theme folder on the server: colours file, version, previews and 50 picture parts. */
    private void serveTheme(int id, int parts) throws Exception {
        File dir = new File(root, "theme_" + id);
        dir.mkdirs();
        write(new File(dir, "theme_color.txt"), id + ",unknown,#3291D9,#FFFFFF");
        write(new File(dir, "theme_version.txt"), "2");
        for (int i = 1; i <= parts; i++) {
            write(new File(dir, "theme_" + id + "_part" + i + ".png"), "png " + i);
        }
    }

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the download preview with the extras NetThemeFragment sends for an online theme. */
    private ThemePreviewActivity openOnline(int id, boolean needPay, long fee) {
        Intent intent = new Intent(app, ThemePreviewActivity.class);
        intent.putExtra("localTheme", false);
        intent.putExtra("updateFlag", false);
        intent.putExtra("isNeedPay", needPay);
        intent.putExtra("themeName", "海盐蓝");
        intent.putExtra("themePreviewurl", BASE + "theme_" + id + "_1.jpg," + BASE + "theme_" + id + "_2.jpg");
        intent.putExtra("downloadUrl", BASE + "theme_" + id + ".rar");
        intent.putExtra("themeUniqueId", "u" + id);
        intent.putExtra("themeTotalFee", fee);
        return Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
    }

    /** Opens the preview of a built-in theme as LocalThemeFragment does. */
    private ThemePreviewActivity openBuiltIn(int id) {
        Intent intent = new Intent(app, ThemePreviewActivity.class);
        intent.putExtra("localTheme", true);
        intent.putExtra("localPicture", true);
        intent.putExtra("themeName", "主题");
        intent.putExtra("themeID", id);
        return Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private File themeDir(int id) {
        return new File(app.getExternalFilesDir("theme"), "theme_" + id);
    }

    @Test
    public void downloadsExtractsAndUsesAnOnlineTheme() throws Exception {
        serveTheme(12, 55);
        ThemePreviewActivity preview = openOnline(12, false, 0);
        TextView button = preview.findViewById(R.id.theme_download);
        assertEquals(app.getString(R.string.th_10), button.getText().toString());

        button.performClick();
        waitFor(() -> button.getText().toString().equals(app.getString(R.string.theme_switch)));

        File dir = themeDir(12);
        assertEquals(57, dir.listFiles().length);
        assertEquals("png 7", new String(Files.readAllBytes(new File(dir, "theme_12_part7.png").toPath()), StandardCharsets.UTF_8));
        // the theme's name is written into its colours file, the archive is removed
        assertEquals("12,海盐蓝,#3291D9,#FFFFFF", new String(Files.readAllBytes(new File(dir, "theme_color.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(app.getExternalFilesDir("theme"), "theme_12.rar").exists());
        assertEquals(241, shadowOf(preview).getResultCode());

        button.performClick();
        assertEquals(12, new AppSettings(app).getNewThemePos());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void paidThemeIsNotDownloaded() throws Exception {
        serveTheme(13, 55);
        ThemePreviewActivity preview = openOnline(13, true, 600);
        TextView button = preview.findViewById(R.id.theme_download);
        assertEquals("购买(6.00元)", button.getText().toString());

        button.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        preview.findViewById(R.id.tip_view).performClick();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(themeDir(13).exists());
        assertEquals("购买(6.00元)", button.getText().toString());
    }

    @Test
    public void brokenOrIncompleteArchiveIsRejected() throws Exception {
        write(new File(root, "theme_14.rar"), "Rar! this is not an archive");
        serveTheme(15, 10);
        for (int id : new int[]{14, 15}) {
            ThemePreviewActivity preview = openOnline(id, false, 0);
            TextView button = preview.findViewById(R.id.theme_download);
            button.performClick();
            waitFor(() -> button.getText().toString().equals(app.getString(R.string.th_4)));
            assertEquals(app.getString(R.string.th_4), button.getText().toString());
            assertFalse(themeDir(id).exists());
        }
    }

    @Test
    public void onlineThemeWithoutPreviewsJustCloses() {
        // an online theme sent without its preview pictures closes instead of opening
        Intent intent = new Intent(app, ThemePreviewActivity.class);
        intent.putExtra("localTheme", false);
        intent.putExtra("themeName", "海盐蓝");
        intent.putExtra("downloadUrl", BASE + "theme_16.rar");
        intent.putExtra("themeUniqueId", "u16");
        assertTrue(Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void eachSkinKeepsItsOwnVersionKey() throws Exception {
        AppSettings settings = new AppSettings(app);
        // the jelly skin is current (version 7); stale copies of the candy and cyber skins lie on disk
        settings.setThemeGdVersion(7);
        File tangguo = SkinManager.getInstance().getSkinFile(app, SkinManager.tangguoSkinFile);
        File saibjt = SkinManager.getInstance().getSkinFile(app, SkinManager.saibjtSkinFile);
        write(tangguo, "old");
        write(saibjt, "old");

        openBuiltIn(2).findViewById(R.id.theme_download).performClick();
        openBuiltIn(8).findViewById(R.id.theme_download).performClick();

        assertEquals(8, settings.getThemeType());
        assertEquals(6, settings.getThemeTgversion());
        assertEquals(3, settings.getThemeSbjtVersion());
        assertEquals(7, settings.getThemeGdVersion());
        assertArrayEquals(asset(SkinManager.tangguoSkinFile), Files.readAllBytes(tangguo.toPath()));
        assertArrayEquals(asset(SkinManager.saibjtSkinFile), Files.readAllBytes(saibjt.toPath()));
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
