package com.rallevel.calculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.RadioButton;

import com.rallevel.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules the calculators, the unit converter and the sync batching rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilsRulesTest {

    @Test
    public void displayAndArithmeticRules() {
        // Calculator display grouping keeps the sign and the decimals.
        assertEquals("-1,234,567.891", StringUtils.formatThousands("-1234567.891"));
        assertEquals("123", StringUtils.formatThousands("123"));
        assertEquals("1,234", StringUtils.formatThousands("1234"));
        assertEquals(2, StringUtils.countOccurrences("(1+2)+3", "+"));
        // Unit conversion works in decimal, so binary float noise does not show.
        assertEquals(0.3, DecimalMath.add2(0.1, 0.2), 0);
        assertEquals(3.3, DecimalMath.multiply2(1.1, 3), 0);
        assertEquals(0.333333333333333, DecimalMath.divide2(1, 3), 0);
    }

    @Test
    public void syncBatchesAndIds() {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < 250; i++) rows.add(i);
        List<List> parts = DeviceInfoUtils.split(rows, 100);
        assertEquals(3, parts.size());
        assertEquals(100, parts.get(1).size());
        assertEquals(50, parts.get(2).size());
        assertEquals(249, parts.get(2).get(49));

        String first = IdGenerator.generateOrderNo();
        assertEquals(23, first.length());
        assertNotEquals(first, IdGenerator.generateOrderNo());
    }

    @Test
    public void themeTextFilesKeepChineseText() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Chinese text written for a theme reads back as it was.
        String path = new File(dir, "theme/sys.txt").getPath();
        ThemeFileUtils.writeText("主题", path);
        assertEquals("主题", ThemeFileUtils.readText(path));
        // A character split across the 1024-byte read boundary comes back whole.
        File file = new File(dir, "boundary.txt");
        String text = new String(new char[1023]).replace('\0', 'a') + "中";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        assertEquals(text, ThemeFileUtils.readText(file.getPath()));
    }

    @Test
    public void cityInitialsSkipSpacesDigitsAndBlankNames() {
        assertEquals("BJ,", PinyinUtil.getCapitalInitials("北京 2"));
        assertEquals("", PinyinUtil.getPinyinAll(" "));
    }

    @Test
    public void keySevenThemeUsesItsOwnMyTabImages() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        File dir = new File(ThemeFileUtils.getThemeDirectory(context, 20));
        dir.mkdirs();
        Files.write(new File(dir, "theme_color.txt").toPath(),
                "7,x,#111111,#222222,#333333,#444444,#555555,#666666".getBytes(StandardCharsets.UTF_8));
        png(new File(dir, "my_btn_bg_8.png"), 7);
        png(new File(dir, "setting_btn_bg_8.png"), 3);
        ThemeFileUtils.loadThemeColors(context, 20);
        RadioButton myTab = new RadioButton(context);
        ThemeFileUtils.applyRadioIcon(context, 4, myTab);
        assertEquals(7, myTab.getCompoundDrawables()[1].getIntrinsicWidth());
    }

    private static void png(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void safeToastReturnsOnAThreadWithoutALooper() throws Exception {
        Thread worker = new Thread(() -> ToastUtils.showShortToastSafe(RuntimeEnvironment.getApplication(), R.string.no_network));
        worker.start();
        worker.join(3000);
        assertFalse(worker.isAlive());
    }
}
