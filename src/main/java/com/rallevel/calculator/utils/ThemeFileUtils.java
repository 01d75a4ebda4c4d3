/*
 * Reads, stores and applies user-installed calculator themes that are kept as files in a per-theme
 * directory. A list of saved theme entries, joined by "&=&", is kept in two places: a sys.txt file
 * on storage and the "theme_config" preferences under "backupTheme". The "init" preference decides
 * which copy is read and which one is rewritten. loadThemeColors must run first for a theme number
 * of 4 or more: it parses theme_color.txt, whose first field picks one of four families ("4" to
 * "7"), into that family's theme5* to theme8* fields, builds image paths and copies chosen values
 * into the shared active* and current* fields, which theme_color_other.txt may then override.
 * Every apply method only reads those static fields and pushes colors, freshly decoded images and
 * state-list drawables into the views it is given, so calling one before loadThemeColors leaves
 * zero colors and null paths.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallevel.calculator.App;
import com.rallevel.calculator.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 计算器主题统一工具
 */
public class ThemeFileUtils {

    /*********************************** 第5套主题 *************************************************/
    private static int theme5Color2;
    /**
     * Colors of the key "4" family. loadThemeColors parses each one from the theme_color.txt field
     * whose index matches its suffix, so theme5Color7 comes from split[7], and theme5Color2 above
     * follows the same rule. This family therefore needs at least 11 comma-separated fields.
     */
    private static int theme5Color3;
    private static int theme5Color4;
    private static int theme5Color5;
    private static int theme5Color6;
    private static int theme5Color7;
    private static int theme5Color8;
    private static int theme5Color9;
    private static int theme5Color10;
    private static String theme5AddPath; //加法图标
    /**
     * Absolute paths of the key "4" images, each made of the theme directory plus a fixed file
     * name. Only the my-button pair is checked on disk when it is built; all the others are
     * decoded later by loadDrawable whether or not the file exists.
     */
    private static String theme5HotBtnPath;
    private static String theme5HotBtnPressPath;
    private static String theme5AdvanceBtnPath;
    private static String theme5AdvanceBtnPressPath;
    private static String theme5RecordNormalPath;
    private static String theme5RecordSelectPath;
    private static String theme5MyBtnPath;
    private static String theme5MyBtnPressPath;
    private static String theme5SimpleBtnPath;
    private static String theme5SimpleBtnPressPath;
    private static String theme5AddPressPath;
    private static String theme5AddUnpressPath;
    private static String theme5ArrPath;
    private static String theme5BackgroundPath;
    private static String theme5RecordBackgroundPath;
    private static String theme5BottomPath;
    private static String theme5ClearPath;
    private static String theme5DelPath;
    private static String theme5DivPressPath;
    private static String theme5DivUnpressPath;
    private static String theme5EqualPath;
    private static String theme5EqualStdPath;
    private static String theme5HistoryPressPath;
    private static String theme5HistoryUnpressPath;
    private static String theme5MultiPath;
    private static String theme5MultiPressPath;
    private static String theme5MultiUnpressPath;
    private static String theme5PartBackgroundPath;
    private static String theme5SubPressPath;
    private static String theme5SubUnpressPath;
    private static String theme5SwitchClosePath;
    private static String theme5SwitchOpenPath;
    private static String theme5TopPressPath;
    private static String theme5UpPath;
    private static String theme5TrianglePath;

    /*********************************** 第6套主题 *************************************************/
    private static int theme6Color2;
    /**
     * Key "5" family colors, again indexed by suffix: they come from fields 2 to 9 of
     * theme_color.txt, so at least 10 fields are needed.
     */
    private static int theme6Color3;
    private static int theme6Color4;
    private static int theme6Color5;
    private static int theme6Color6;
    private static int theme6Color7;
    private static int theme6Color8;
    private static int theme6Color9;
    /**
     * Key "5" image paths. This family ships no memo images, so loadThemeColors sets all three
     * memo paths to null. When called with theme 5, the memo apply methods then fall back to
     * theme6Color2, theme6Color3 and theme6Color6.
     */
    private static String theme6AddPath;
    private static String theme6HotBtnPath;
    private static String theme6HotBtnPressPath;
    private static String theme6AdvanceBtnPath;
    private static String theme6AdvanceBtnPressPath;
    private static String theme6RecordNormalPath;
    private static String theme6RecordSelectPath;
    private static String theme6MyBtnPath;
    private static String theme6MyBtnPressPath;
    private static String theme6SimpleBtnPath;
    private static String theme6SimpleBtnPressPath;
    private static String theme6ArrPath;
    private static String theme6BottomPath;
    private static String theme6DelPath;
    private static String theme6EqualPressPath;
    private static String theme6EqualUnpressPath;
    private static String theme6FunctionPressPath;
    private static String theme6FunctionUnpressPath;
    private static String theme6HistoryPressPath;
    private static String theme6HistoryUnpressPath;
    private static String theme6InputBackgroundPath;
    private static String theme6LineHorizontalPath;
    private static String theme6LineHorizontalSciencePath;
    private static String theme6LineVerticalLongPath;
    private static String theme6LineVerticalShortPath;
    private static String theme6MenuPressPath;
    private static String theme6MenuUnpressPath;
    private static String theme6MultiFunctionPath;
    private static String theme6NumberPressPath;
    private static String theme6NumberUnpressPath;
    private static String theme6SwitchClosePath;
    private static String theme6SwitchOpenPath;
    private static String theme6TrianglePath;

    /*********************************** 第7套主题 *************************************************/
    private static int theme7Color2;
    /**
     * Key "6" family colors, read from fields 2 to 7, so theme_color.txt needs at least 8 fields
     * for this family; key "7" has the same shape.
     */
    private static int theme7Color3;
    private static int theme7Color4;
    private static int theme7Color5;
    private static int theme7Color6;
    private static int theme7Color7;
    private static String theme7AddPath;
    /**
     * Unlike the other families, this strip is a .jpg, as are theme7BackgroundPath and
     * theme7BottomPath. The extension built here must match the file in the theme directory, or
     * the decode yields no bitmap.
     */
    private static String theme7Bottom5Path;
    private static String theme7HotBtnPath;
    private static String theme7HotBtnPressPath;
    private static String theme7AdvanceBtnPath;
    private static String theme7AdvanceBtnPressPath;
    private static String theme7RecordNormalPath;
    private static String theme7RecordSelectPath;
    private static String theme7MyBtnPath;
    private static String theme7MyBtnPressPath;
    private static String theme7SimpleBtnPath;
    private static String theme7SimpleBtnPressPath;
    private static String theme7AddPressPath;
    private static String theme7AddUnpressPath;
    private static String theme7ArrPath;
    private static String theme7BackgroundPath;
    private static String theme7BottomPath;
    private static String theme7DelPath;
    private static String theme7DivPressPath;
    private static String theme7DivUnpressPath;
    private static String theme7EqualPressPath;
    private static String theme7EqualSciencePath;
    private static String theme7EqualUnpressPath;
    private static String theme7HistoryPressPath;
    private static String theme7HistoryUnpressPath;
    private static String theme7InUnpressPath;
    private static String theme7InputPath;
    private static String theme7LeftMenuPressPath;
    private static String theme7LeftMenuUnpressPath;
    private static String theme7MenuJoinPath;
    private static String theme7MenuJoinSciencePath;
    private static String theme7MenuPressPath;
    private static String theme7MenuUnpressPath;
    private static String theme7MultiPressPath;
    private static String theme7MultiUnpressPath;
    private static String theme7NumberPressPath;
    private static String theme7NumberUnpressPath;
    private static String theme7OutPressPath;
    private static String theme7RightMenuPressPath;
    private static String theme7RightMenuUnpressPath;
    private static String theme7ScienceLeftPath;
    private static String theme7ScienceMiddlePath;
    private static String theme7StdMiddlePath;
    private static String theme7SubPressPath;
    private static String theme7SubUnpressPath;
    private static String theme7SwitchClosePath;
    private static String theme7SwitchOpenPath;
    private static String theme7TrianglePath;
    private static String theme7MultiFunctionPath;

    /*********************************** 第8套主题 *************************************************/
    private static int theme8Color2;
    /**
     * Key "7" family colors, read from fields 2 to 7 by the same suffix rule.
     */
    private static int theme8Color3;
    private static int theme8Color4;
    private static int theme8Color5;
    private static int theme8Color6;
    private static int theme8Color7;
    /**
     * Key "7" image paths. This is the only family whose own files feed recordSelectPath and
     * recordUnselectPath, and its background is a .jpg.
     */
    private static String theme8AddPath;
    private static String theme8Bottom5Path;
    private static String theme8HotBtnPath;
    private static String theme8HotBtnPressPath;
    private static String theme8AdvanceBtnPath;
    private static String theme8AdvanceBtnPressPath;
    private static String theme8RecordNormalPath;
    private static String theme8RecordSelectPath;
    private static String theme8MyBtnPath;
    private static String theme8MyBtnPressPath;
    private static String theme8SimpleBtnPath;
    private static String theme8SimpleBtnPressPath;
    private static String theme8ArrPath;
    private static String theme8BackgroundPath;
    private static String theme8BaseUnpressPath;
    private static String theme8BottomPath;
    private static String theme8DelPath;
    private static String theme8DelPressPath;
    private static String theme8EqualPath;
    private static String theme8EqualSciencePath;
    private static String theme8FunctionPressPath;
    private static String theme8FunctionUnpressPath;
    private static String theme8HistoryPressPath;
    private static String theme8HistoryUnpressPath;
    private static String theme8InputPath;
    private static String theme8MenuClickPath;
    private static String theme8MenuUnclickPath;
    private static String theme8MiddleBackgroundPath;
    private static String theme8NumberAdapterPath;
    private static String theme8NumberBackgroundPath;
    private static String theme8NumberBackgroundSciencePath;
    private static String theme8NumberPressPath;
    private static String theme8BasePressPath;
    /**
     * This icon pair is separate from theme8RecordSelectPath. These two go into recordSelectPath
     * and recordUnselectPath, and from there into exportedDrawable0 and exportedDrawable1, while
     * theme8RecordSelectPath feeds the bottom record tab.
     */
    private static String theme8RecordSelectIconPath;
    private static String theme8RecordTopPath;
    private static String theme8RecordUnselectIconPath;
    private static String theme8SwitchClosePath;
    private static String theme8SwitchOpenPath;
    private static String theme8TrianglePath;
    private static String theme8MultiFunctionPath;

    /*********************************** 当前主题 *************************************************/
    private static ColorStateList checkedTextColors;
    /**
     * Text colors that switch on state_pressed. pressedTextColors7 shows theme7Color3 when pressed
     * and theme7Color4 otherwise, pressedTextColors8 shows theme8Color3 over theme8Color4, and the
     * Alt list shows theme8Color3 over theme8Color5. Each stays null until a key "6" or "7" theme
     * is loaded, while checkedTextColors above is set by every family.
     */
    private static ColorStateList pressedTextColors7;
    private static ColorStateList pressedTextColors8;
    private static ColorStateList pressedTextColors8Alt;

    /**
     * Colors shared by the memo, record, header and key apply methods, whatever the family.
     * loadThemeColors fills all seventeen from the family colors (for example, activeColor4 =
     * theme5Color10 for key "4"), and a 19-field theme_color_other.txt then replaces them in index
     * order. A value of 0 is ARGB 0x00000000, which is fully transparent.
     */
    private static int activeColor0;
    private static int activeColor1;
    private static int activeColor2;
    private static int activeColor3;
    private static int activeColor4;
    private static int activeColor5;
    private static int activeColor6;
    private static int activeColor7;
    private static int activeColor8;
    /**
     * The only public member of this group, so other classes can read it directly. Like its
     * neighbors, it holds whatever the last loadThemeColors call assigned.
     */
    public static int activeColor9;
    private static int activeColor10;
    private static int activeColor11;
    private static int activeColor12;
    private static int activeColor13;
    private static int activeColor14;
    private static int activeColor15;
    private static int activeColor16;

    /**
     * Memo screen images for the current theme. A null value means the family has no such image;
     * the memo apply methods then use a plain or pressed color for some theme numbers and leave
     * the view unchanged for the rest.
     */
    private static String memoTopImagePath;
    private static String memoBottomImagePath;
    private static String memoSelectImagePath;
    /**
     * Record icon pair used by loadThemeDrawables. The families for keys "4" to "6" set both to
     * null, so real images come only from key "7" or from theme_color_other.txt.
     */
    private static String recordSelectPath;
    private static String recordUnselectPath;
    private static String switchClosePath;
    private static String switchOpenPath;
    private static String addPath;
    private static String trianglePath;
    private static String arrPath;
    private static String bottomPath;
    /**
     * Background for the bottom radio group drawn by applyRadioGroupBackground. Keys "4" and "5"
     * reuse bottomPath here, while keys "6" and "7" point at their own bottom_5 image.
     */
    private static String bottomFivePath;

    /**
     * Bottom tab images of the current family, stored as checked/unchecked pairs and read by the
     * five tab drawable builders. theme_color_other.txt never changes them, so they keep the
     * family's images even when the other shared paths are overridden.
     */
    private static String currentSimpleBtnPressPath;
    private static String currentSimpleBtnPath;
    private static String currentRecordNormalPath;
    private static String currentRecordSelectPath;
    private static String currentAdvanceBtnPath;
    private static String currentAdvanceBtnPressPath;
    private static String currentMyBtnPath;
    private static String currentMyBtnPressPath;
    private static String currentHotBtnPath;
    private static String currentHotBtnPressPath;

    /**
     * Snapshot written by loadThemeDrawables for code outside this class. Colors 0 to 3 copy
     * activeColor0, activeColor1, activeColor8 and activeColor7; drawables 0 to 3 are the record
     * select, record unselect, switch open and switch close images.
     */
    public static int exportedColor0;
    public static int exportedColor1;
    public static int exportedColor2;
    public static int exportedColor3;
    public static Drawable exportedDrawable0;
    public static Drawable exportedDrawable1;
    public static Drawable exportedDrawable2;
    public static Drawable exportedDrawable3;

    //包名.sys目录下 保存 用户自定义的主题
    private static String getThemeFilePath(){
        // Builds the path of the shared theme list file. When storage is mounted, the file sits
        // under FileUtils.getStorageDirectory plus a separator. Otherwise the root is used, which
        // gives "/.sys/system/cal/sys.txt".
        String directory;
        // The state must equal MEDIA_MOUNTED exactly; read-only media reports a different state
        // and falls back to the root path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            directory = FileUtils.getStorageDirectory(App.getAppContext()) + File.separator;
        } else {
            directory = "/";
        }
        // The tail is fixed, so every list method in this class reads and writes the same sys.txt.
        directory += ".sys/system/cal/sys.txt";
        return directory;
    }

    /**
     * Removes the list file if it exists. The preferences copy under "backupTheme" is left as it
     * is, and once "init" is set, loadBackupThemes writes that copy back to disk.
     */
    public static void deleteThemeFile(){
        File file = new File(getThemeFilePath());
        if (file.exists()) {
            try {
                // delete reports failure by returning false, and that result is not checked, so
                // the caller gets no sign that removal failed.
                file.delete();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Returns the saved list as one comma-separated string, or null when the file is missing or
     * empty. For content "a&=&b" the result is "a,b".
     */
    public static String getThemeListString(){
        String path = getThemeFilePath();
        if (new File(path).exists()){
            String content = readText(path);
            if (!TextUtils.isEmpty(content)) {
                // replaceAll takes a regular expression, but "&=&" contains no special characters,
                // so it matches literally.
                return content.replaceAll("&=&",",");
            }
        }
        return null;
    }
    /**
     * True only when the list file exists and holds text other than the empty string and the
     * literal word "null".
     */
    public static boolean hasSavedTheme(){
        String path = getThemeFilePath();
        if (new File(path).exists()) {
            String content = readText(path);
            return !TextUtils.isEmpty(content) && !"null".equals(content);
        }
        return false;
    }
    /**
     * Splits the file content on "&=&" into entries, in file order. A missing or empty file yields
     * an empty list, never null.
     */
    public static ArrayList<String> readThemeFileList(){
        ArrayList<String> list = new ArrayList<>();
        String path = getThemeFilePath();
        if (new File(path).exists()) {
            String content = readText(path);
            if (!TextUtils.isEmpty(content)) {
                // Arrays.asList returns a fixed-size list, so its items are copied into a new
                // ArrayList that the caller may change. String.split drops trailing empty strings,
                // so "a&=&b&=&" gives two entries.
                list.addAll(Arrays.asList(content.split("&=&")));
            }
        }
        return list;
    }
    /**
     * Returns the entries stored in preferences under "backupTheme" without looking at the list
     * file.
     */
    public static ArrayList<String> loadBackupThemesNoInit(Context context){
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences spf = context.getSharedPreferences("theme_config",0);
        String backup = spf.getString("backupTheme","");
        if (!TextUtils.isEmpty(backup)) {
            list.addAll(Arrays.asList(backup.split("&=&")));
        }
        // Setting "init" here switches later loadBackupThemes and saveTheme calls to the
        // preferences copy. The next loadBackupThemes call then overwrites the list file with that
        // copy, so entries that existed only in the file are dropped.
        spf.edit().putBoolean("init",true).apply();
        return list;
    }
    //获取所有自定义的主题
    public static ArrayList<String> loadBackupThemes(Context context){
        // Returns all saved theme entries and keeps the file and the preferences in step. On the
        // first call, while "init" is false, the file is the source and its content is copied into
        // preferences. After that, the preferences are the source and are written over the file.
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences spf = context.getSharedPreferences("theme_config",0);
        if (!spf.getBoolean("init",false)) {
            String path = getThemeFilePath();
            if (new File(path).exists()) {
                String content = readText(path);
                if (!TextUtils.isEmpty(content)) {
                    list.addAll(Arrays.asList(content.split("&=&")));
                    //把文件中的主题保存到配置中
                    spf.edit().putString("backupTheme", content).apply();
                }
            }
            // "init" is set even when the file was missing or empty, so the file is never read as
            // the source again.
            spf.edit().putBoolean("init",true).apply();
        }else {
            // From here on, the file is rewritten from preferences on every call, even when the
            // value is empty, which leaves a zero-length file. This also brings the list back if
            // the file was deleted.
            String backup = spf.getString("backupTheme", "");
            if (!TextUtils.isEmpty(backup)) {
                list.addAll(Arrays.asList(backup.split("&=&")));
            }
            //把配置中的主题保存到本地文件
            writeText(backup, getThemeFilePath());
        }
        return list;
    }

    /**
     * Empties the "syncService" list. "init" and the saved theme entries are left unchanged.
     */
    public static void clearSyncService(Context context){
        SharedPreferences spf = context.getSharedPreferences("theme_config",0);
        spf.edit().putString("syncService", "").apply();
    }

    //添加同步服务
    public static void addSyncService(Context context,String service){
        // Appends one service name to "syncService", joined with "&=&"; an empty or null name does
        // nothing. Starting from "" and adding "a" then "b" stores "a&=&b". A name that is already
        // present is appended again.
        if (TextUtils.isEmpty(service)) return;
        SharedPreferences spf = context.getSharedPreferences("theme_config",0);
        String list = spf.getString("syncService", "");
        if (!TextUtils.isEmpty(list)) {
            list += "&=&";
        }
        list += service;
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("syncService",list);
        // This also sets "init", which switches loadBackupThemes and saveTheme to the preferences
        // copy from then on.
        edit.putBoolean("init",true);
        edit.apply();
    }

    /**
     * Appends one theme entry to the saved list and writes the result to both the preferences and
     * the list file. Empty or null input is ignored, and duplicates are not filtered.
     */
    public static void saveTheme(Context context,String theme){
        if (TextUtils.isEmpty(theme)) return;
        SharedPreferences spf = context.getSharedPreferences("theme_config",0);
        // Before "init" is set, the file content is the base for the new list; after that, the
        // preferences value is.
        if (!spf.getBoolean("init",false)) {
            String path = getThemeFilePath();
            if (new File(path).exists()) {
                String content = readText(path);
                if (!TextUtils.isEmpty(content)) {
                    // With "a&=&b" on disk and theme "c", both stores end up holding "a&=&b&=&c".
                    theme = content + "&=&" + theme;
                }
                // The preferences value is replaced outright by the file content plus the new
                // entry, not merged with what "backupTheme" held before.
                spf.edit().putString("backupTheme", theme).apply();
                writeText(theme, path);
            } else {
                // No file exists yet, so the parent folders and an empty sys.txt are created
                // first. directory + "/sys.txt" names the same file as path, because path always
                // ends in that name.
                String directory = path.substring(0, path.lastIndexOf("/"));
                File file = new File(directory);
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdirs();
                }
                File systemConf = new File(directory + "/sys.txt");
                if (!systemConf.exists() || !systemConf.isFile()) {
                    try {
                        // A failure here is only printed; writeText below still tries to create
                        // the file itself.
                        systemConf.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                spf.edit().putString("backupTheme", theme).apply();
                writeText(theme, path);
            }
            // Marks the first-run migration as done, so every later call takes the preferences
            // branch.
            spf.edit().putBoolean("init",true).apply();
        }else {
            // Later calls use the preferences as the base and overwrite the file with the same
            // joined string, so both copies match after each save.
            String backup = spf.getString("backupTheme", "");
            if (!TextUtils.isEmpty(backup)) {
                theme = backup + "&=&" + theme;
            }
            //把配置中的主题保存到本地文件
            spf.edit().putString("backupTheme",theme).apply();
            writeText(theme,getThemeFilePath());
        }
    }
    /**
     * Writes raw bytes over the file at path, creating any missing parent folders first. Errors of
     * any kind, including a path with no "/", are printed and swallowed, so the caller cannot tell
     * whether the write happened.
     */
    private static void writeBytes(byte[] content,String path){
        try {
            // The substring up to the last "/" is the parent folder. With no "/", lastIndexOf
            // returns -1 and substring throws, which the catch below absorbs.
            String directory = path.substring(0, path.lastIndexOf("/"));
            File file = new File(directory);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(path,false));
            dos.write(content);
            dos.flush();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as writeBytes, but encodes a string as UTF-8 first. A null content throws inside the
     * try and is only printed.
     */
    public static void writeText(String content,String path){
        try {
            //获取文件的父路径字符串
            String directory = path.substring(0, path.lastIndexOf("/"));
            File file = new File(directory);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            // false selects overwrite rather than append, so an empty string truncates the file to
            // zero bytes.
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(path,false));
            dos.write(content.getBytes(Charset.forName("UTF-8")));
            dos.flush();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads a whole file as UTF-8 text. A missing or unreadable file prints the exception and
     * returns "" rather than null, and a read failure partway through returns the bytes gathered
     * so far.
     */
    public static String readText(String path){
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        try {
            FileInputStream fis = new FileInputStream(path);
            int len = -1;
            byte[] buffer = new byte[1024];
            // Chunks of up to 1024 bytes are collected as raw bytes and decoded only once at the
            // end, so a multi-byte character split across two chunks still decodes correctly. read
            // returns -1 at end of file, which ends the loop.
            while ((len = fis.read(buffer)) > 0){
                builder.write(buffer, 0, len);
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(builder.toByteArray(), Charset.forName("UTF-8"));
    }

    /**
     * Maps a key view to the text it stands for, by view id. Digits, operators, dot, e, percent,
     * pi and C have fixed strings; the escapes are the Unicode division sign, multiplication sign
     * and Greek small letter pi.
     */
    public static String getKeyText(View view) {
        String text;
        switch (view.getId()) {
            case R.id.btn_add:
                text = "+";
                break;
            case R.id.btn_c:
                text = "C";
                break;
            case R.id.btn_div:
                text = "\u00f7";
                break;
            case R.id.btn_dot:
                text = ".";
                break;
            case R.id.btn_e:
                text = "e";
                break;
            case R.id.btn_eight:
                text = "8";
                break;
            case R.id.btn_five:
                text = "5";
                break;
            case R.id.btn_four:
                text = "4";
                break;
            case R.id.btn_mul:
                text = "\u00d7";
                break;
            case R.id.btn_nine:
                text = "9";
                break;
            case R.id.btn_one:
                text = "1";
                break;
            case R.id.btn_pai:
                text = "\u03c0";
                break;
            case R.id.btn_percent:
                text = "%";
                break;
            case R.id.btn_seven:
                text = "7";
                break;
            case R.id.btn_six:
                text = "6";
                break;
            case R.id.btn_sub:
                text = "-";
                break;
            case R.id.btn_three:
                text = "3";
                break;
            case R.id.btn_two:
                text = "2";
                break;
            case R.id.btn_zero:
                text = "0";
                break;
            default:
                // For any other id, a Button yields its current label, so changing a button's text
                // changes the result; any other view type yields an empty string.
                text = view instanceof Button ? ((Button) view).getText().toString() : "";
                break;
        }
        return text;
    }

    /**
     * Must run after loadThemeColors, because it only copies what that method left in the active
     * and shared path fields. The four images are decoded from disk again on every call.
     */
    public static void loadThemeDrawables(Context context,int theme) {
        exportedColor0 = activeColor0;
        exportedColor1 = activeColor1;
        // The export order differs from the field order: slot 2 takes activeColor8 and slot 3
        // takes activeColor7. For key "4" these are theme5Color7 and theme5Color10.
        exportedColor2 = activeColor8;
        exportedColor3 = activeColor7;
        // For keys "4" to "6" without a theme_color_other.txt, both record paths are null here,
        // and decodeFile then returns no bitmap.
        exportedDrawable0 = ThemeFileUtils.loadDrawable(context, recordSelectPath);
        exportedDrawable1 = ThemeFileUtils.loadDrawable(context, recordUnselectPath);
        exportedDrawable2 = ThemeFileUtils.loadDrawable(context, switchOpenPath);
        exportedDrawable3 = ThemeFileUtils.loadDrawable(context, switchClosePath);
    }


    /**
     * Fills every theme field from the files of one theme directory; values below 4 return at once
     * and leave the fields untouched. Two files are read in turn: theme_color.txt picks a family
     * and sets its fields, then theme_color_other.txt, if it has exactly 19 fields, overrides the
     * active colors and shared paths. Nothing is reset first, so fields that neither file covers
     * keep values from an earlier call, even one for another theme.
     */
    public static void loadThemeColors(Context context,int theme) {
        if (theme < 4) return;
        // The directory is theme_<theme> under the app's theme folder. That number need not equal
        // the key inside theme_color.txt, and only the key decides the family.
        String directory = getThemeDirectory(context, theme);
        if (new File(directory + "/theme_color.txt").exists()) { //主题颜色
            String content = readText(directory + "/theme_color.txt");
            if (!TextUtils.isEmpty(content)) {
                // Field 0 is the family key, field 1 is the color-scheme name read by
                // getThemeColorName, and colors start at field 2. A file starting
                // "5,name,#FF112233,..." selects the key "5" family.
                String[] split = content.split(",");
                String key = split[0];
                int mode = -1;
                // Keys "4", "5", "6" and "7" become modes 0 to 3. Any other key leaves mode at -1,
                // so the family switch below does nothing, but theme_color_other.txt is still
                // read.
                switch (key) {
                    case "4":
                        mode = 0;
                        break;
                    case "5":
                        mode = 1;
                        break;
                    case "6":
                        mode = 2;
                        break;
                    case "7":
                        mode = 3;
                        break;
                }
                switch (mode) {
                    case 0:
                        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color
                        // names, and throws IllegalArgumentException for anything else. Too few
                        // fields throw ArrayIndexOutOfBoundsException. Neither exception is
                        // caught, so a bad file stops the method with some fields already
                        // overwritten.
                        theme5Color2 = Color.parseColor(split[2]);
                        theme5Color3 = Color.parseColor(split[3]);
                        theme5Color4 = Color.parseColor(split[4]);
                        theme5Color5 = Color.parseColor(split[5]);
                        theme5Color6 = Color.parseColor(split[6]);
                        theme5Color7 = Color.parseColor(split[7]);
                        theme5Color8 = Color.parseColor(split[8]);
                        theme5Color9 = Color.parseColor(split[9]);
                        theme5Color10 = Color.parseColor(split[10]);
                        // Paths are built without checking that the files exist; a missing image
                        // only shows up when loadDrawable decodes it.
                        theme5AddPath = directory + "/add_5.png";
                        theme5HotBtnPath = directory + "/hot_btn_bg_5.png";
                        theme5HotBtnPressPath = directory + "/hot_btn_bg_press_5.png";
                        theme5AdvanceBtnPath = directory + "/advance_btn_bg_5.png";
                        theme5AdvanceBtnPressPath = directory + "/advance_btn_bg_press_5.png";
                        theme5RecordNormalPath = directory + "/record_bg_5_normal.png";
                        theme5RecordSelectPath = directory + "/record_bg_5_select.png";
                        theme5MyBtnPath = directory + "/my_btn_bg_5.png";
                        // A theme that ships my_btn_bg_5.png uses it with its pressed pair;
                        // otherwise both paths switch to the setting_btn_bg_5 pair. The same test
                        // is repeated for each family.
                        if (new File(theme5MyBtnPath).exists()) { //我的按钮
                            theme5MyBtnPressPath = directory + "/my_btn_bg_press_5.png";
                        } else { //设置按钮
                            theme5MyBtnPath = directory + "/setting_btn_bg_5.png";
                            theme5MyBtnPressPath = directory + "/setting_btn_bg_press_5.png";
                        }
                        theme5SimpleBtnPath = directory + "/simple_btn_bg_5.png";
                        theme5SimpleBtnPressPath = directory + "/simple_btn_bg_press_5.png";
                        theme5AddPressPath = directory + "/theme_5_add_press.png";
                        theme5AddUnpressPath = directory + "/theme_5_add_unpress.png";
                        theme5ArrPath = directory + "/theme_5_arr.png";
                        theme5BackgroundPath = directory + "/theme_5_background.png";
                        theme5RecordBackgroundPath = directory + "/theme_5_background_record.png";
                        theme5BottomPath = directory + "/theme_5_bottom.png";
                        theme5ClearPath = directory + "/theme_5_clear.png";
                        theme5DelPath = directory + "/theme_5_del.png";
                        theme5DivPressPath = directory + "/theme_5_div_press.png";
                        theme5DivUnpressPath = directory + "/theme_5_div_unpress.png";
                        theme5EqualPath = directory + "/theme_5_equal.png";
                        theme5EqualStdPath = directory + "/theme_5_equal_std.png";
                        theme5HistoryPressPath = directory + "/theme_5_history_press.png";
                        theme5HistoryUnpressPath = directory + "/theme_5_history_unpress.png";
                        theme5MultiPath = directory + "/theme_5_multi.png";
                        theme5MultiPressPath = directory + "/theme_5_multi_press.png";
                        theme5MultiUnpressPath = directory + "/theme_5_multi_unpress.png";
                        theme5PartBackgroundPath = directory + "/theme_5_part_background.png";
                        theme5SubPressPath = directory + "/theme_5_sub_press.png";
                        theme5SubUnpressPath = directory + "/theme_5_sub_unpress.png";
                        theme5SwitchClosePath = directory + "/theme_5_switch_close.png";
                        theme5SwitchOpenPath = directory + "/theme_5_switch_open.png";
                        theme5TopPressPath = directory + "/theme_5_top_press.png";
                        theme5UpPath = directory + "/theme_5_up.png";
                        theme5TrianglePath = directory + "/triangle_5.png";
                        // Copies the family's bottom-tab pairs into the current* fields that
                        // simpleButtonDrawable and the other tab builders read.
                        currentSimpleBtnPressPath = theme5SimpleBtnPressPath;
                        currentSimpleBtnPath = theme5SimpleBtnPath;
                        currentRecordNormalPath = theme5RecordNormalPath;
                        currentRecordSelectPath = theme5RecordSelectPath;
                        currentAdvanceBtnPath = theme5AdvanceBtnPath;
                        currentAdvanceBtnPressPath = theme5AdvanceBtnPressPath;
                        currentMyBtnPath = theme5MyBtnPath;
                        currentMyBtnPressPath = theme5MyBtnPressPath;
                        currentHotBtnPath = theme5HotBtnPath;
                        currentHotBtnPressPath = theme5HotBtnPressPath;
                        // Role assignment for key "4". For example, activeColor4 and activeColor7
                        // take theme5Color10, activeColor0 and activeColor13 take theme5Color9,
                        // and activeColor2 and activeColor15 are 0, which draws as transparent.
                        activeColor0 = theme5Color9;
                        activeColor1 = theme5Color6;
                        activeColor2 = 0;
                        activeColor3 = theme5Color7;
                        activeColor4 = theme5Color10;
                        activeColor5 = theme5Color7;
                        activeColor6 = theme5Color7;
                        activeColor7 = theme5Color10;
                        activeColor8 = theme5Color7;
                        activeColor9 = theme5Color7;
                        activeColor10 = theme5Color7;
                        activeColor11 = theme5Color7;
                        activeColor12 = theme5Color10;
                        activeColor13 = theme5Color9;
                        activeColor14 = theme5Color7;
                        activeColor15 = 0;
                        activeColor16 = theme5Color8;
                        // The three memo paths decide what applyMemoTabs, applyMemoBackground and
                        // applyMemoLayout draw. Here the top uses the up image, the body uses the
                        // full background, and the pressed memo state uses the top-press image.
                        memoTopImagePath = theme5UpPath;
                        memoBottomImagePath = theme5BackgroundPath;
                        memoSelectImagePath = theme5TopPressPath;
                        // This family has no record icons, so these stay null unless
                        // theme_color_other.txt supplies them.
                        recordSelectPath = null;
                        recordUnselectPath = null;
                        switchClosePath = theme5SwitchClosePath;
                        switchOpenPath = theme5SwitchOpenPath;
                        addPath = theme5AddPath;
                        trianglePath = theme5TrianglePath;
                        arrPath = theme5ArrPath;
                        bottomPath = theme5BottomPath;
                        // bottomFivePath reuses the ordinary bottom image in this family, so
                        // applyRadioGroupBackground and applyRadioButtons draw the same picture.
                        bottomFivePath = theme5BottomPath;
                        // Order inside a ColorStateList matters: the first matching entry wins and
                        // the empty array matches every state, so the checked entry must come
                        // first.
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        // Checked bottom tabs show theme5Color7 and unchecked ones show
                        // theme5Color8.
                        checkedTextColors = new ColorStateList(states, new int[]{theme5Color7, theme5Color8});
                        break;
                    case 1:
                        // Key "5" reads fields 2 to 9, so a file with only 9 fields fails at
                        // split[9].
                        theme6Color2 = Color.parseColor(split[2]);
                        theme6Color3 = Color.parseColor(split[3]);
                        theme6Color4 = Color.parseColor(split[4]);
                        theme6Color5 = Color.parseColor(split[5]);
                        theme6Color6 = Color.parseColor(split[6]);
                        theme6Color7 = Color.parseColor(split[7]);
                        theme6Color8 = Color.parseColor(split[8]);
                        theme6Color9 = Color.parseColor(split[9]);
                        theme6AddPath = directory + "/add_6.png";
                        theme6HotBtnPath = directory + "/hot_btn_bg_6.png";
                        theme6HotBtnPressPath = directory + "/hot_btn_bg_press_6.png";
                        theme6AdvanceBtnPath = directory + "/advance_btn_bg_6.png";
                        theme6AdvanceBtnPressPath = directory + "/advance_btn_bg_press_6.png";
                        theme6RecordNormalPath = directory + "/record_bg_6_normal.png";
                        theme6RecordSelectPath = directory + "/record_bg_6_select.png";
                        theme6MyBtnPath = directory + "/my_btn_bg_6.png";
                        // Same my-or-setting fallback as key "4", using the _6 file names.
                        if (new File(theme6MyBtnPath).exists()) {
                            theme6MyBtnPressPath = directory + "/my_btn_bg_press_6.png";
                        } else {
                            theme6MyBtnPath = directory + "/setting_btn_bg_6.png";
                            theme6MyBtnPressPath = directory + "/setting_btn_bg_press_6.png";
                        }
                        theme6SimpleBtnPath = directory + "/simple_btn_bg_6.png";
                        theme6SimpleBtnPressPath = directory + "/simple_btn_bg_press_6.png";
                        theme6ArrPath = directory + "/theme_6_arr.png";
                        theme6BottomPath = directory + "/theme_6_bottom.png";
                        theme6DelPath = directory + "/theme_6_del.png";
                        theme6EqualPressPath = directory + "/theme_6_equal_press.png";
                        theme6EqualUnpressPath = directory + "/theme_6_equal_unpress.png";
                        theme6FunctionPressPath = directory + "/theme_6_function_press.png";
                        theme6FunctionUnpressPath = directory + "/theme_6_function_unpress.png";
                        theme6HistoryPressPath = directory + "/theme_6_history_press.png";
                        theme6HistoryUnpressPath = directory + "/theme_6_history_unpress.png";
                        theme6InputBackgroundPath = directory + "/theme_6_input_background.png";
                        theme6LineHorizontalPath = directory + "/theme_6_line_horizontal.png";
                        theme6LineHorizontalSciencePath = directory + "/theme_6_line_horizontal_science.png";
                        theme6LineVerticalLongPath = directory + "/theme_6_line_vertical_long.png";
                        theme6LineVerticalShortPath = directory + "/theme_6_line_vertical_short.png";
                        theme6MenuPressPath = directory + "/theme_6_menu_press.png";
                        theme6MenuUnpressPath = directory + "/theme_6_menu_unpress.png";
                        theme6MultiFunctionPath = directory + "/theme_6_multi_function.png";
                        theme6NumberPressPath = directory + "/theme_6_number_press.png";
                        theme6NumberUnpressPath = directory + "/theme_6_number_unpress.png";
                        theme6SwitchClosePath = directory + "/theme_6_switch_close.png";
                        theme6SwitchOpenPath = directory + "/theme_6_switch_open.png";
                        theme6TrianglePath = directory + "/triangle_6.png";
                        currentSimpleBtnPressPath = theme6SimpleBtnPressPath;
                        currentSimpleBtnPath = theme6SimpleBtnPath;
                        currentRecordNormalPath = theme6RecordNormalPath;
                        currentRecordSelectPath = theme6RecordSelectPath;
                        currentAdvanceBtnPath = theme6AdvanceBtnPath;
                        currentAdvanceBtnPressPath = theme6AdvanceBtnPressPath;
                        currentMyBtnPath = theme6MyBtnPath;
                        currentMyBtnPressPath = theme6MyBtnPressPath;
                        currentHotBtnPath = theme6HotBtnPath;
                        currentHotBtnPressPath = theme6HotBtnPressPath;
                        // Key "5" roles: most active colors take theme6Color4, while activeColor0,
                        // activeColor5 and activeColor8 take theme6Color6. activeColor16 takes
                        // theme6Color9 and activeColor15 is 0.
                        activeColor0 = theme6Color6;
                        activeColor1 = theme6Color4;
                        activeColor2 = theme6Color4;
                        activeColor3 = theme6Color4;
                        activeColor4 = theme6Color4;
                        activeColor5 = theme6Color6;
                        activeColor6 = theme6Color4;
                        activeColor7 = theme6Color4;
                        activeColor8 = theme6Color6;
                        activeColor9 = theme6Color4;
                        activeColor10 = theme6Color4;
                        activeColor11 = theme6Color4;
                        activeColor12 = theme6Color4;
                        activeColor13 = theme6Color4;
                        activeColor14 = theme6Color4;
                        activeColor15 = 0;
                        activeColor16 = theme6Color9;
                        // All three memo paths are null, so the memo methods use theme6 colors
                        // when called with theme 5.
                        memoTopImagePath = null;
                        memoBottomImagePath = null;
                        memoSelectImagePath = null;
                        recordSelectPath = null;
                        recordUnselectPath = null;
                        switchClosePath = theme6SwitchClosePath;
                        switchOpenPath = theme6SwitchOpenPath;
                        addPath = theme6AddPath;
                        trianglePath = theme6TrianglePath;
                        arrPath = theme6ArrPath;
                        bottomPath = theme6BottomPath;
                        bottomFivePath = theme6BottomPath;
                        int[][] states2 = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        // Checked tabs use theme6Color6 and unchecked tabs use theme6Color4.
                        checkedTextColors = new ColorStateList(states2, new int[]{theme6Color6, theme6Color4});
                        break;
                    case 2:
                        // Key "6" reads only fields 2 to 7.
                        theme7Color2 = Color.parseColor(split[2]);
                        theme7Color3 = Color.parseColor(split[3]);
                        theme7Color4 = Color.parseColor(split[4]);
                        theme7Color5 = Color.parseColor(split[5]);
                        theme7Color6 = Color.parseColor(split[6]);
                        theme7Color7 = Color.parseColor(split[7]);
                        theme7AddPath = directory + "/add_7.png";
                        // The bottom_5 strip of this family is a .jpg, unlike the .png used by key
                        // "7".
                        theme7Bottom5Path = directory + "/theme_7_bottom_5.jpg";
                        theme7HotBtnPath = directory + "/hot_btn_bg_7.png";
                        theme7HotBtnPressPath = directory + "/hot_btn_bg_press_7.png";
                        theme7AdvanceBtnPath = directory + "/advance_btn_bg_7.png";
                        theme7AdvanceBtnPressPath = directory + "/advance_btn_bg_press_7.png";
                        theme7RecordNormalPath = directory + "/record_bg_7_normal.png";
                        theme7RecordSelectPath = directory + "/record_bg_7_select.png";
                        theme7MyBtnPath = directory + "/my_btn_bg_7.png";
                        if (new File(theme7MyBtnPath).exists()) {
                            theme7MyBtnPressPath = directory + "/my_btn_bg_press_7.png";
                        } else {
                            theme7MyBtnPath = directory + "/setting_btn_bg_7.png";
                            theme7MyBtnPressPath = directory + "/setting_btn_bg_press_7.png";
                        }
                        theme7SimpleBtnPath = directory + "/simple_btn_bg_7.png";
                        theme7SimpleBtnPressPath = directory + "/simple_btn_bg_press_7.png";
                        theme7AddPressPath = directory + "/theme_7_add_press.png";
                        theme7AddUnpressPath = directory + "/theme_7_add_unpress.png";
                        theme7ArrPath = directory + "/theme_7_arr.png";
                        theme7BackgroundPath = directory + "/theme_7_background.jpg";
                        theme7BottomPath = directory + "/theme_7_bottom.jpg";
                        theme7DelPath = directory + "/theme_7_del.png";
                        theme7DivPressPath = directory + "/theme_7_div_press.png";
                        theme7DivUnpressPath = directory + "/theme_7_div_unpress.png";
                        theme7EqualPressPath = directory + "/theme_7_equal_press.png";
                        theme7EqualSciencePath = directory + "/theme_7_equal_science.png";
                        theme7EqualUnpressPath = directory + "/theme_7_equal_unpress.png";
                        theme7HistoryPressPath = directory + "/theme_7_history_press.png";
                        theme7HistoryUnpressPath = directory + "/theme_7_history_unpress.png";
                        theme7InUnpressPath = directory + "/theme_7_in_unpress.png";
                        theme7InputPath = directory + "/theme_7_input.png";
                        theme7LeftMenuPressPath = directory + "/theme_7_left_menu_press.png";
                        theme7LeftMenuUnpressPath = directory + "/theme_7_left_menu_unpress.png";
                        theme7MenuJoinPath = directory + "/theme_7_menu_join.png";
                        theme7MenuJoinSciencePath = directory + "/theme_7_menu_join_science.png";
                        theme7MenuPressPath = directory + "/theme_7_menu_press.png";
                        theme7MenuUnpressPath = directory + "/theme_7_menu_unpress.png";
                        theme7MultiPressPath = directory + "/theme_7_multi_press.png";
                        theme7MultiUnpressPath = directory + "/theme_7_multi_unpress.png";
                        theme7NumberPressPath = directory + "/theme_7_number_press.png";
                        theme7NumberUnpressPath = directory + "/theme_7_number_unpress.png";
                        theme7OutPressPath = directory + "/theme_7_out_press.png";
                        theme7RightMenuPressPath = directory + "/theme_7_right_menu_press.png";
                        theme7RightMenuUnpressPath = directory + "/theme_7_right_menu_unpress.png";
                        theme7ScienceLeftPath = directory + "/theme_7_science_left.png";
                        theme7ScienceMiddlePath = directory + "/theme_7_science_middle.png";
                        theme7StdMiddlePath = directory + "/theme_7_std_midddle.png";
                        theme7SubPressPath = directory + "/theme_7_sub_press.png";
                        theme7SubUnpressPath = directory + "/theme_7_sub_unpress.png";
                        theme7SwitchClosePath = directory + "/theme_7_switch_close.png";
                        theme7SwitchOpenPath = directory + "/theme_7_switch_open.png";
                        theme7TrianglePath = directory + "/triangle_7.png";
                        theme7MultiFunctionPath = directory + "/theme_7_multi_function.png";
                        currentSimpleBtnPressPath = theme7SimpleBtnPressPath;
                        currentSimpleBtnPath = theme7SimpleBtnPath;
                        currentRecordNormalPath = theme7RecordNormalPath;
                        currentRecordSelectPath = theme7RecordSelectPath;
                        currentAdvanceBtnPath = theme7AdvanceBtnPath;
                        currentAdvanceBtnPressPath = theme7AdvanceBtnPressPath;
                        currentMyBtnPath = theme7MyBtnPath;
                        currentMyBtnPressPath = theme7MyBtnPressPath;
                        currentHotBtnPath = theme7HotBtnPath;
                        currentHotBtnPressPath = theme7HotBtnPressPath;
                        int[][] states1 = new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                        // This list is built only here, so applyTheme7Layout and
                        // applyTheme7PressedTextColors depend on a key "6" load having happened.
                        pressedTextColors7 = new ColorStateList(states1, new int[]{theme7Color3, theme7Color4});
                        // Key "6" roles: activeColor0, 5 and 8 take theme7Color2; activeColor2, 4
                        // and 12 take theme7Color6; activeColor16 takes theme7Color7;
                        // activeColor15 is 0; and the rest take theme7Color4.
                        activeColor0 = theme7Color2;
                        activeColor1 = theme7Color4;
                        activeColor2 = theme7Color6;
                        activeColor3 = theme7Color4;
                        activeColor4 = theme7Color6;
                        activeColor5 = theme7Color2;
                        activeColor6 = theme7Color4;
                        activeColor7 = theme7Color4;
                        activeColor8 = theme7Color2;
                        activeColor9 = theme7Color4;
                        activeColor10 = theme7Color4;
                        activeColor11 = theme7Color4;
                        activeColor12 = theme7Color6;
                        activeColor13 = theme7Color4;
                        activeColor14 = theme7Color4;
                        activeColor15 = 0;
                        activeColor16 = theme7Color7;
                        memoTopImagePath = null;
                        // Only the body background is set for memos in this family; the top and
                        // pressed images are null.
                        memoBottomImagePath = theme7BackgroundPath;
                        memoSelectImagePath = null;
                        recordSelectPath = null;
                        recordUnselectPath = null;
                        switchClosePath = theme7SwitchClosePath;
                        switchOpenPath = theme7SwitchOpenPath;
                        addPath = theme7AddPath;
                        trianglePath = theme7TrianglePath;
                        arrPath = theme7ArrPath;
                        bottomPath = theme7BottomPath;
                        // This family has its own bottom_5 image, separate from bottomPath.
                        bottomFivePath = theme7Bottom5Path;
                        int[][] states3 = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        // Checked tabs use theme7Color2 and unchecked tabs use theme7Color3.
                        checkedTextColors = new ColorStateList(states3, new int[]{theme7Color2, theme7Color3});
                        break;
                    case 3:
                        // Key "7" also reads fields 2 to 7.
                        theme8Color2 = Color.parseColor(split[2]);
                        theme8Color3 = Color.parseColor(split[3]);
                        theme8Color4 = Color.parseColor(split[4]);
                        theme8Color5 = Color.parseColor(split[5]);
                        theme8Color6 = Color.parseColor(split[6]);
                        theme8Color7 = Color.parseColor(split[7]);
                        theme8AddPath = directory + "/add_8.png";
                        theme8Bottom5Path = directory + "/theme_8_bottom_5.png";
                        theme8HotBtnPath = directory + "/hot_btn_bg_8.png";
                        theme8HotBtnPressPath = directory + "/hot_btn_bg_press_8.png";
                        theme8AdvanceBtnPath = directory + "/advance_btn_bg_8.png";
                        theme8AdvanceBtnPressPath = directory + "/advance_btn_bg_press_8.png";
                        theme8RecordNormalPath = directory + "/record_bg_8_normal.png";
                        theme8RecordSelectPath = directory + "/record_bg_8_select.png";
                        theme8MyBtnPath = directory + "/my_btn_bg_8.png";
                        if (new File(theme8MyBtnPath).exists()) {
                            theme8MyBtnPressPath = directory + "/my_btn_bg_press_8.png";
                        } else {
                            theme8MyBtnPath = directory + "/setting_btn_bg_8.png";
                            theme8MyBtnPressPath = directory + "/setting_btn_bg_press_8.png";
                        }
                        theme8SimpleBtnPath = directory + "/simple_btn_bg_8.png";
                        theme8SimpleBtnPressPath = directory + "/simple_btn_bg_press_8.png";
                        theme8ArrPath = directory + "/theme_8_arr.png";
                        theme8BackgroundPath = directory + "/theme_8_background.jpg";
                        theme8BaseUnpressPath = directory + "/theme_8_base_unpress.png";
                        theme8BottomPath = directory + "/theme_8_bottom.png";
                        theme8DelPath = directory + "/theme_8_del.png";
                        theme8DelPressPath = directory + "/theme_8_del_press.png";
                        theme8EqualPath = directory + "/theme_8_equal.png";
                        theme8EqualSciencePath = directory + "/theme_8_equal_science.png";
                        theme8FunctionPressPath = directory + "/theme_8_function_press.png";
                        theme8FunctionUnpressPath = directory + "/theme_8_function_unpress.png";
                        theme8HistoryPressPath = directory + "/theme_8_history_press.png";
                        theme8HistoryUnpressPath = directory + "/theme_8_history_unpress.png";
                        theme8InputPath = directory + "/theme_8_input.png";
                        theme8MenuClickPath = directory + "/theme_8_menu_click.png";
                        theme8MenuUnclickPath = directory + "/theme_8_menu_unclick.png";
                        theme8MiddleBackgroundPath = directory + "/theme_8_middle_background.png";
                        theme8NumberAdapterPath = directory + "/theme_8_number_adapter.png";
                        theme8NumberBackgroundPath = directory + "/theme_8_number_background.png";
                        theme8NumberBackgroundSciencePath = directory + "/theme_8_number_background_science.png";
                        theme8NumberPressPath = directory + "/theme_8_number_press.png";
                        theme8BasePressPath = directory + "/theme_8_base_press.png";
                        theme8RecordSelectIconPath = directory + "/theme_8_record_select.png";
                        theme8RecordTopPath = directory + "/theme_8_record_top.png";
                        theme8RecordUnselectIconPath = directory + "/theme_8_record_unselect.png";
                        theme8SwitchClosePath = directory + "/theme_8_switch_close.png";
                        theme8SwitchOpenPath = directory + "/theme_8_switch_open.png";
                        theme8TrianglePath = directory + "/triangle_8.png";
                        theme8MultiFunctionPath = directory + "/theme_8_multi_function.png";
                        currentSimpleBtnPressPath = theme8SimpleBtnPressPath;
                        currentSimpleBtnPath = theme8SimpleBtnPath;
                        currentRecordNormalPath = theme8RecordNormalPath;
                        currentRecordSelectPath = theme8RecordSelectPath;
                        currentAdvanceBtnPath = theme8AdvanceBtnPath;
                        currentAdvanceBtnPressPath = theme8AdvanceBtnPressPath;
                        currentMyBtnPath = theme8MyBtnPath;
                        currentMyBtnPressPath = theme8MyBtnPressPath;
                        currentHotBtnPath = theme8HotBtnPath;
                        currentHotBtnPressPath = theme8HotBtnPressPath;
                        int[][] states4 = new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                        // The two pressed lists share the pressed color theme8Color3 and differ
                        // only in the resting color: theme8Color4 here and theme8Color5 in the Alt
                        // list.
                        pressedTextColors8 = new ColorStateList(states4, new int[]{theme8Color3, theme8Color4});
                        int[][] states5 = new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                        pressedTextColors8Alt = new ColorStateList(states5, new int[]{theme8Color3, theme8Color5});
                        // Key "7" roles: activeColor0 and 8 take theme8Color5; activeColor4 and 12
                        // take theme8Color6; activeColor16 takes theme8Color7; activeColor2 and 15
                        // are 0; and the rest take theme8Color4.
                        activeColor0 = theme8Color5;
                        activeColor1 = theme8Color4;
                        activeColor2 = 0;
                        activeColor3 = theme8Color4;
                        activeColor4 = theme8Color6;
                        activeColor5 = theme8Color4;
                        activeColor6 = theme8Color4;
                        activeColor7 = theme8Color4;
                        activeColor8 = theme8Color5;
                        activeColor9 = theme8Color4;
                        activeColor10 = theme8Color4;
                        activeColor11 = theme8Color4;
                        activeColor12 = theme8Color6;
                        activeColor13 = theme8Color4;
                        activeColor14 = theme8Color4;
                        activeColor15 = 0;
                        activeColor16 = theme8Color7;
                        // The memo top uses the record_top image and the body uses the background.
                        // There is no pressed memo image, so applyMemoTabs and applyMemoItem use
                        // theme8Color6 when called with theme 7.
                        memoTopImagePath = theme8RecordTopPath;
                        memoBottomImagePath = theme8BackgroundPath;
                        memoSelectImagePath = null;
                        // This is the only family that gives loadThemeDrawables real record icons.
                        recordSelectPath = theme8RecordSelectIconPath;
                        recordUnselectPath = theme8RecordUnselectIconPath;
                        switchClosePath = theme8SwitchClosePath;
                        switchOpenPath = theme8SwitchOpenPath;
                        addPath = theme8AddPath;
                        trianglePath = theme8TrianglePath;
                        arrPath = theme8ArrPath;
                        bottomPath = theme8BottomPath;
                        bottomFivePath = theme8Bottom5Path;
                        int[][] states6 = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        // Checked tabs use theme8Color3 and unchecked tabs use theme8Color2.
                        checkedTextColors = new ColorStateList(states6, new int[]{theme8Color3, theme8Color2});
                        break;
                }
            }
        }
        // Runs whether or not theme_color.txt existed or matched a key, so this file alone can set
        // the shared colors. The family fields and the current* tab paths stay as they were.
        if (new File(directory + "/theme_color_other.txt").exists()) {
            String content = readText(directory + "/theme_color_other.txt");
            if (!TextUtils.isEmpty(content)) {
                String[] strings = content.split(",");
                // Exactly 19 fields are required: 17 active colors, then the checked and unchecked
                // tab text colors. Any other count, such as 20, causes the whole file to be
                // ignored. String.split drops trailing empty strings, so a single trailing comma
                // still counts as 19.
                if (strings.length == 19) {
                    // Field i goes to activeColor<i>. The same parseColor rules apply, so an
                    // invalid entry throws out of the method after earlier colors have already
                    // been replaced.
                    activeColor0 = Color.parseColor(strings[0]);
                    activeColor1 = Color.parseColor(strings[1]);
                    activeColor2 = Color.parseColor(strings[2]);
                    activeColor3 = Color.parseColor(strings[3]);
                    activeColor4 = Color.parseColor(strings[4]);
                    activeColor5 = Color.parseColor(strings[5]);
                    activeColor6 = Color.parseColor(strings[6]);
                    activeColor7 = Color.parseColor(strings[7]);
                    activeColor8 = Color.parseColor(strings[8]);
                    activeColor9 = Color.parseColor(strings[9]);
                    activeColor10 = Color.parseColor(strings[10]);
                    activeColor11 = Color.parseColor(strings[11]);
                    activeColor12 = Color.parseColor(strings[12]);
                    activeColor13 = Color.parseColor(strings[13]);
                    activeColor14 = Color.parseColor(strings[14]);
                    activeColor15 = Color.parseColor(strings[15]);
                    activeColor16 = Color.parseColor(strings[16]);
                    // Every shared path is redirected to a generic file name without the family
                    // suffix, for example memo_bottom_img.jpg, so all twelve of these files are
                    // expected in the theme directory.
                    memoTopImagePath = directory + "/memo_top_img.png";
                    memoBottomImagePath = directory + "/memo_bottom_img.jpg";
                    memoSelectImagePath = directory + "/memo_select_img.png";
                    recordSelectPath = directory + "/theme_record_select.png";
                    recordUnselectPath = directory + "/theme_record_unselect.png";
                    switchClosePath = directory + "/theme_switch_close.png";
                    switchOpenPath = directory + "/theme_switch_open.png";
                    addPath = directory + "/add.png";
                    trianglePath = directory + "/triangle.png";
                    arrPath = directory + "/theme_arr.png";
                    bottomPath = directory + "/theme_bottom.png";
                    bottomFivePath = directory + "/theme_bottom_5.png";
                    int[][] states7 = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    };
                    // Field 17 is the checked tab text color and field 18 is the unchecked one.
                    checkedTextColors = new ColorStateList(states7, new int[]{Color.parseColor(strings[17]), Color.parseColor(strings[18])});
                }
            }
        }
    }

    /**
     * Decodes the file at key into a bitmap wrapped with the context's resources, so density
     * follows the device. BitmapFactory.decodeFile returns null for a null, missing or undecodable
     * file, and the wrapper then holds no bitmap. A new bitmap is decoded on every call, with no
     * caching.
     */
    public static Drawable loadDrawable(Context context, String key){
        Bitmap bitmap = BitmapFactory.decodeFile(key);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
    /**
     * Builds a state list with only a pressed entry: the image shows while the view is pressed,
     * and in any other state no entry matches, so nothing is drawn.
     */
    private static StateListDrawable pressedPathDrawable(Context context, String path){
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,path));
        return bgDrawable;
    }
    /**
     * Same pressed-only list, but wrapping a drawable the caller has already built, such as a
     * ColorDrawable.
     */
    private static StateListDrawable pressedDrawable(Context context,Drawable d){
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[]{android.R.attr.state_pressed},d);
        return bgDrawable;
    }

    /*********************************** 当前主题的底部按钮 *************************************************/
    //简洁
    private static StateListDrawable simpleButtonDrawable(Context context){
        // Bottom "simple" tab icon: the press image while checked, the plain image otherwise. The
        // paths come from currentSimpleBtn*, so the result follows whichever family
        // loadThemeColors set last.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,currentSimpleBtnPressPath));
        // The empty state set matches anything, so it must be added after the checked entry;
        // otherwise the checked image would never show.
        multiBg.addState(new int[]{}, loadDrawable(context,currentSimpleBtnPath));
        return multiBg;
    }
    /**
     * Same checked/unchecked pair for the advance tab, read from the current* fields.
     */
    private static StateListDrawable advanceButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,currentAdvanceBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,currentAdvanceBtnPath));
        return multiBg;
    }
    /**
     * Record tab pair built from currentRecord*, the bottom-tab images, not from the record icon
     * paths that loadThemeDrawables exports.
     */
    private static StateListDrawable recordButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,currentRecordSelectPath));
        multiBg.addState(new int[]{}, loadDrawable(context,currentRecordNormalPath));
        return multiBg;
    }
    /**
     * Hot tab pair built from the current* fields in the same way.
     */
    private static StateListDrawable hotButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,currentHotBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,currentHotBtnPath));
        return multiBg;
    }
    //我的
    private static StateListDrawable myButtonDrawable(Context context){
        // Same pair for the "my" tab. For key "4" to "7" themes without my_btn images, these paths
        // point at the settings-button images.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,currentMyBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,currentMyBtnPath));
        return multiBg;
    }

    /***********************************第5套主题*************************************************/
    private static StateListDrawable theme5TopPressDrawable(Context context){
        // Pressed-only background for key "4" keys: nothing at rest, the top-press image while
        // pressed. Each call decodes a fresh copy, so every key holds its own drawable instance.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme5TopPressPath));
        return bg;
    }

    /**
     * Operator keys of key "4" show a picture in both states, unlike the plain keys, which are
     * empty at rest.
     */
    private static StateListDrawable theme5MultiButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme5MultiPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme5MultiUnpressPath));
        return multiBg;
    }
    /**
     * Division key pair: the div_press image when pressed, div_unpress otherwise.
     */
    private static StateListDrawable theme5DivButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme5DivPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme5DivUnpressPath));
        return multiBg;
    }
    /**
     * Subtraction key pair, built the same way as the other operator pairs.
     */
    private static StateListDrawable theme5SubButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme5SubPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme5SubUnpressPath));
        return multiBg;
    }
    /**
     * Addition key pair, built the same way as the other operator pairs.
     */
    private static StateListDrawable theme5AddButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme5AddPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme5AddUnpressPath));
        return multiBg;
    }
    /**
     * History button pair, used by applyHistoryButtons when called with theme 4.
     */
    private static StateListDrawable theme5HistoryButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme5HistoryPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme5HistoryUnpressPath));
        return multiBg;
    }
    /**
     * //普通按钮的颜色 与 背景
     */
    public static void applyPlainButtons(Context context, Button btn_two, View view_two, Button btn_five, View view_five, Button btn_eight, View view_eight, Button btn_zero, View view_zero, Button btn_dot, Button btn_e, View view_four, Button btn_mul, View view_seven, Button btn_div, View view_nine, Button btn_sub, View view_three, Button btn_add) {
        // Styles the plain keys of a key "4" layout: every button gets a pressed-only top-press
        // background and theme5Color10 text, and every separator view takes theme5Color3. It reads
        // only theme5* fields, so it needs a key "4" load. The arguments are positional, so views
        // passed in another order are styled wrongly without any error.
        btn_two.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_two.setTextColor(theme5Color10);
        view_two.setBackgroundColor(theme5Color3);
        btn_five.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_five.setTextColor(theme5Color10);
        view_five.setBackgroundColor(theme5Color3);
        btn_eight.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_eight.setTextColor(theme5Color10);
        view_eight.setBackgroundColor(theme5Color3);
        btn_zero.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_zero.setTextColor(theme5Color10);
        view_zero.setBackgroundColor(theme5Color3);
        btn_dot.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_dot.setTextColor(theme5Color10);
        btn_e.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_e.setTextColor(theme5Color10);
        view_four.setBackgroundColor(theme5Color3);
        btn_mul.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_mul.setTextColor(theme5Color10);
        view_seven.setBackgroundColor(theme5Color3);
        btn_div.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_div.setTextColor(theme5Color10);
        view_nine.setBackgroundColor(theme5Color3);
        btn_sub.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_sub.setTextColor(theme5Color10);
        view_three.setBackgroundColor(theme5Color3);
        btn_add.setBackgroundDrawable(theme5TopPressDrawable(context));
        btn_add.setTextColor(theme5Color10);
    }
    /**
     * //第6套主题的功能按钮
     */
    public static void applyMultiIcons(Context context, ImageView img_zero, Button btn_zero,View view_zero,
                                       ImageView img_eight, Button btn_eight, View view_eight,
                                       ImageView img_five, Button btn_five, View view_five,
                                       ImageView img_two, Button btn_two, View view_two,
                                       ImageView img_dot, Button btn_dot, ImageView img_one,
                                       Button btn_one, View view_four, ImageView img_four,
                                       Button btn_four, View view_seven, ImageView img_seven,
                                       Button btn_seven, View view_nine, ImageView img_nine,
                                       Button btn_nine, View view_six, ImageView img_three, Button btn_three,
                                       View view_three) {

        // Key "5" function keys: each of the ten ImageViews and ten Buttons gets its own fresh
        // pressed/unpressed function drawable, twenty instances in all.
        img_zero.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_eight.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_five.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_two.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_dot.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_one.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_four.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_seven.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_nine.setImageDrawable(theme6FunctionButtonDrawable(context));
        img_three.setImageDrawable(theme6FunctionButtonDrawable(context));
        btn_zero.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_eight.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_five.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_two.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_dot.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_one.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_four.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_seven.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_nine.setBackgroundDrawable(theme6FunctionButtonDrawable(context));
        btn_three.setBackgroundDrawable(theme6FunctionButtonDrawable(context));

        // All ten buttons take theme6Color7, the same function-key text color that
        // applyTheme6Layout uses.
        btn_zero.setTextColor(theme6Color7);
        btn_eight.setTextColor(theme6Color7);
        btn_five.setTextColor(theme6Color7);
        btn_two.setTextColor(theme6Color7);
        btn_dot.setTextColor(theme6Color7);
        btn_one.setTextColor(theme6Color7);
        btn_four.setTextColor(theme6Color7);
        btn_seven.setTextColor(theme6Color7);
        btn_nine.setTextColor(theme6Color7);
        btn_three.setTextColor(theme6Color7);

        // Eight separators use the long vertical line image; view_three alone uses the horizontal
        // science line.
        view_zero.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_eight.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_five.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_two.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_four.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_seven.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_nine.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_six.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view_three.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
    }

    /**
     * Applies the key "4" science layout: page and text colors, decoded images, pressed
     * backgrounds for every key, and theme5Color3 for all twenty-seven separator views. The long
     * argument list is positional, so the caller's order must match this one exactly.
     */
    public static void applyTheme5Layout(Context context, PercentRelativeLayout layout, TextView view, TextView view1, ImageView view2,
            ImageView view3, LinearLayout layout1, Button button, TextView view4, Button button1, Button button2,
            Button button3, Button button4, Button button5, Button button6, Button button7, Button button8,
            Button button9, Button button10, Button button11, Button button12, Button button13, Button button14,
            Button button15, Button button16, Button button17, Button button18, Button button19, Button button20,
            Button button21, Button button22, ImageView view5, TextView view6, Button button23, View view7, View view8,
            View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16,
            View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24,
            View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32,
            View view33) {
        layout.setBackgroundColor(theme5Color2);
        view.setTextColor(theme5Color4);
        view1.setTextColor(theme5Color5);
        view2.setImageDrawable(loadDrawable(context,theme5MultiPath));
        view3.setImageDrawable(loadDrawable(context,theme5PartBackgroundPath));
        layout1.setBackgroundDrawable(loadDrawable(context,theme5UpPath));
        // The first button gets only the pressed background and keeps its own text color, while
        // view4 takes theme5Color6.
        button.setBackgroundDrawable(theme5TopPressDrawable(context));
        view4.setTextColor(theme5Color6);
        button1.setBackgroundDrawable(theme5TopPressDrawable(context));
        button1.setTextColor(theme5Color6);
        button2.setBackgroundDrawable(theme5TopPressDrawable(context));
        button2.setTextColor(theme5Color6);
        button3.setBackgroundDrawable(theme5TopPressDrawable(context));
        button3.setTextColor(theme5Color6);
        button4.setBackgroundDrawable(theme5TopPressDrawable(context));
        button4.setTextColor(theme5Color6);
        button5.setBackgroundDrawable(theme5TopPressDrawable(context));
        button5.setTextColor(theme5Color10);
        button6.setBackgroundDrawable(theme5TopPressDrawable(context));
        button6.setTextColor(theme5Color7);
        button7.setBackgroundDrawable(theme5TopPressDrawable(context));
        button7.setTextColor(theme5Color7);
        button8.setBackgroundDrawable(theme5TopPressDrawable(context));
        button8.setTextColor(theme5Color7);
        // Operator keys (div here, then multi, sub and add) use their own two-state drawables with
        // theme5Color9 text. The keys between them use the pressed-only background with
        // theme5Color7 text, and a few use theme5Color10.
        button9.setBackgroundDrawable(theme5DivButtonDrawable(context));
        button9.setTextColor(theme5Color9);
        button10.setBackgroundDrawable(theme5TopPressDrawable(context));
        button10.setTextColor(theme5Color10);
        button11.setBackgroundDrawable(theme5TopPressDrawable(context));
        button11.setTextColor(theme5Color7);
        button12.setBackgroundDrawable(theme5TopPressDrawable(context));
        button12.setTextColor(theme5Color7);
        button13.setBackgroundDrawable(theme5TopPressDrawable(context));
        button13.setTextColor(theme5Color7);
        button14.setBackgroundDrawable(theme5MultiButtonDrawable(context));
        button14.setTextColor(theme5Color9);
        button15.setBackgroundDrawable(theme5TopPressDrawable(context));
        button15.setTextColor(theme5Color10);
        button16.setBackgroundDrawable(theme5TopPressDrawable(context));
        button16.setTextColor(theme5Color7);
        button17.setBackgroundDrawable(theme5TopPressDrawable(context));
        button17.setTextColor(theme5Color7);
        button18.setBackgroundDrawable(theme5TopPressDrawable(context));
        button18.setTextColor(theme5Color7);
        button19.setBackgroundDrawable(theme5SubButtonDrawable(context));
        button19.setTextColor(theme5Color9);
        button20.setBackgroundDrawable(theme5TopPressDrawable(context));
        button20.setTextColor(theme5Color10);
        button21.setBackgroundDrawable(theme5TopPressDrawable(context));
        button21.setTextColor(theme5Color7);
        button22.setBackgroundDrawable(theme5TopPressDrawable(context));
        button22.setTextColor(theme5Color7);
        // The equal key is a static image in an ImageView, with view6 as its label in
        // theme5Color8, so it shows no pressed change.
        view5.setImageDrawable(loadDrawable(context,theme5EqualPath));
        view6.setTextColor(theme5Color8);
        button23.setBackgroundDrawable(theme5AddButtonDrawable(context));
        button23.setTextColor(theme5Color9);
        // All separator lines take the same color, theme5Color3.
        view7.setBackgroundColor(theme5Color3);
        view8.setBackgroundColor(theme5Color3);
        view9.setBackgroundColor(theme5Color3);
        view10.setBackgroundColor(theme5Color3);
        view11.setBackgroundColor(theme5Color3);
        view12.setBackgroundColor(theme5Color3);
        view13.setBackgroundColor(theme5Color3);
        view14.setBackgroundColor(theme5Color3);
        view15.setBackgroundColor(theme5Color3);
        view16.setBackgroundColor(theme5Color3);
        view17.setBackgroundColor(theme5Color3);
        view18.setBackgroundColor(theme5Color3);
        view19.setBackgroundColor(theme5Color3);
        view20.setBackgroundColor(theme5Color3);
        view21.setBackgroundColor(theme5Color3);
        view22.setBackgroundColor(theme5Color3);
        view23.setBackgroundColor(theme5Color3);
        view24.setBackgroundColor(theme5Color3);
        view25.setBackgroundColor(theme5Color3);
        view26.setBackgroundColor(theme5Color3);
        view27.setBackgroundColor(theme5Color3);
        view28.setBackgroundColor(theme5Color3);
        view29.setBackgroundColor(theme5Color3);
        view30.setBackgroundColor(theme5Color3);
        view31.setBackgroundColor(theme5Color3);
        view32.setBackgroundColor(theme5Color3);
        view33.setBackgroundColor(theme5Color3);
    }

    /**
     * Key "4" standard layout: the same colors and images as applyTheme5Layout, plus the clear and
     * delete images, a RelativeLayout key background and nineteen FrameLayout separators. The
     * arguments are positional.
     */
    public static void applyThemePrimaryLayout(Context context, PercentRelativeLayout layout, TextView view, TextView view1, ImageView view2,
            ImageView view3, LinearLayout layout1, Button button, Button button1, Button button2, Button button3,
            ImageView view4, Button button4, RelativeLayout layout2, TextView view5, Button button5, Button button6,
            Button button7, Button button8, Button button9, Button button10, Button button11, Button button12,
            Button button13, Button button14, Button button15, Button button16, Button button17, Button button18,
            Button button19, Button button20, Button button21, TextView view6, FrameLayout layout3, FrameLayout layout4,
            FrameLayout layout5, FrameLayout layout6, FrameLayout layout7, FrameLayout layout8, FrameLayout layout9,
            FrameLayout layout10, FrameLayout layout11, FrameLayout layout12, FrameLayout layout13,
            FrameLayout layout14, FrameLayout layout15, FrameLayout layout16, FrameLayout layout17,
            FrameLayout layout18, FrameLayout layout19, FrameLayout layout20, FrameLayout layout21) {
        layout.setBackgroundColor(theme5Color2);
        view.setTextColor(theme5Color4);
        view1.setTextColor(theme5Color5);
        view2.setImageDrawable(loadDrawable(context,theme5MultiPath));
        view3.setImageDrawable(loadDrawable(context,theme5PartBackgroundPath));
        layout1.setBackgroundDrawable(loadDrawable(context,theme5UpPath));
        button.setBackgroundDrawable(theme5TopPressDrawable(context));
        button.setTextColor(theme5Color6);
        button1.setBackgroundDrawable(theme5TopPressDrawable(context));
        button1.setTextColor(theme5Color6);
        button2.setBackgroundDrawable(theme5TopPressDrawable(context));
        button2.setTextColor(theme5Color6);
        button3.setBackgroundDrawable(theme5TopPressDrawable(context));
        button3.setTextColor(theme5Color6);
        // view4 shows the clear image, while button4 keeps the pressed-only background with
        // theme5Color9 text.
        view4.setImageDrawable(loadDrawable(context,theme5ClearPath));
        button4.setBackgroundDrawable(theme5TopPressDrawable(context));
        button4.setTextColor(theme5Color9);
        // layout2 and the delete image on view5 make up one key; the container gets the pressed
        // background so the whole area reacts to a press.
        layout2.setBackgroundDrawable(theme5TopPressDrawable(context));
        view5.setBackgroundDrawable(loadDrawable(context,theme5DelPath));
        button5.setBackgroundDrawable(theme5TopPressDrawable(context));
        button5.setTextColor(theme5Color10);
        button6.setBackgroundDrawable(theme5DivButtonDrawable(context));
        button6.setTextColor(theme5Color9);
        button7.setBackgroundDrawable(theme5TopPressDrawable(context));
        button7.setTextColor(theme5Color7);
        button8.setBackgroundDrawable(theme5TopPressDrawable(context));
        button8.setTextColor(theme5Color7);
        button9.setBackgroundDrawable(theme5TopPressDrawable(context));
        button9.setTextColor(theme5Color7);
        button10.setBackgroundDrawable(theme5MultiButtonDrawable(context));
        button10.setTextColor(theme5Color9);
        button11.setBackgroundDrawable(theme5TopPressDrawable(context));
        button11.setTextColor(theme5Color7);
        button12.setBackgroundDrawable(theme5TopPressDrawable(context));
        button12.setTextColor(theme5Color7);
        button13.setBackgroundDrawable(theme5TopPressDrawable(context));
        button13.setTextColor(theme5Color7);
        button14.setBackgroundDrawable(theme5SubButtonDrawable(context));
        button14.setTextColor(theme5Color9);
        button15.setBackgroundDrawable(theme5TopPressDrawable(context));
        button15.setTextColor(theme5Color7);
        button16.setBackgroundDrawable(theme5TopPressDrawable(context));
        button16.setTextColor(theme5Color7);
        button17.setBackgroundDrawable(theme5TopPressDrawable(context));
        button17.setTextColor(theme5Color7);
        button18.setBackgroundDrawable(theme5AddButtonDrawable(context));
        button18.setTextColor(theme5Color9);
        button19.setBackgroundDrawable(theme5TopPressDrawable(context));
        button19.setTextColor(theme5Color7);
        button20.setBackgroundDrawable(theme5TopPressDrawable(context));
        button20.setTextColor(theme5Color7);
        // The standard equal key uses a single static image as its background, so it shows no
        // pressed change.
        button21.setBackgroundDrawable(loadDrawable(context,theme5EqualStdPath));
        view6.setTextColor(theme5Color8);
        // All nineteen FrameLayout separators take theme5Color3.
        layout3.setBackgroundColor(theme5Color3);
        layout4.setBackgroundColor(theme5Color3);
        layout5.setBackgroundColor(theme5Color3);
        layout6.setBackgroundColor(theme5Color3);
        layout7.setBackgroundColor(theme5Color3);
        layout8.setBackgroundColor(theme5Color3);
        layout9.setBackgroundColor(theme5Color3);
        layout10.setBackgroundColor(theme5Color3);
        layout11.setBackgroundColor(theme5Color3);
        layout12.setBackgroundColor(theme5Color3);
        layout13.setBackgroundColor(theme5Color3);
        layout14.setBackgroundColor(theme5Color3);
        layout15.setBackgroundColor(theme5Color3);
        layout16.setBackgroundColor(theme5Color3);
        layout17.setBackgroundColor(theme5Color3);
        layout18.setBackgroundColor(theme5Color3);
        layout19.setBackgroundColor(theme5Color3);
        layout20.setBackgroundColor(theme5Color3);
        layout21.setBackgroundColor(theme5Color3);
    }
    /*********************************** 第5套主题 end *************************************************/

    /***********************************第6套主题*************************************************/
    private static StateListDrawable theme6HotButtonDrawable(Context context){
        // Key "5" hot tab pair. These theme6 tab builders read the theme6 fields directly instead
        // of the current* fields, so they return key "5" images even after another family has been
        // loaded.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme6HotBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6HotBtnPath));
        return multiBg;
    }
    /**
     * Pressed-only flat color: theme6Color6 while pressed and nothing at rest.
     */
    private static StateListDrawable theme6ColorDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(theme6Color6));
        return multiBg;
    }
    /**
     * Key "5" advance tab pair: the checked image comes first, then the default.
     */
    private static StateListDrawable theme6AdvanceDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme6AdvanceBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6AdvanceBtnPath));
        return multiBg;
    }
    //我的
    private static StateListDrawable theme6MyButtonDrawable(Context context){
        // Key "5" my tab pair; after the fallback in loadThemeColors, it may point at the
        // setting_btn images.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme6MyBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6MyBtnPath));
        return multiBg;
    }
    //简洁
    private static StateListDrawable theme6SimpleButtonDrawable(Context context){
        // Key "5" simple tab pair, read from theme6 fields.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme6SimpleBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6SimpleBtnPath));
        return multiBg;
    }
    /**
     * Menu key pair: the menu_press image while pressed, menu_unpress at rest.
     */
    private static StateListDrawable theme6MenuButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme6MenuPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6MenuUnpressPath));
        return multiBg;
    }
    /**
     * Number key pair: the number_press image while pressed, number_unpress at rest.
     */
    private static StateListDrawable theme6NumberButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme6NumberPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6NumberUnpressPath));
        return multiBg;
    }
    /**
     * Equal key pair used by the key "5" standard layout.
     */
    private static StateListDrawable theme6EqualButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme6EqualPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6EqualUnpressPath));
        return multiBg;
    }
    /**
     * Function key pair used for most non-digit keys in both key "5" layouts and by
     * applyMultiIcons.
     */
    private static StateListDrawable theme6FunctionButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme6FunctionPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6FunctionUnpressPath));
        return multiBg;
    }
    /**
     * History pair used by applyHistoryButtons when called with theme 5.
     */
    private static StateListDrawable theme6HistoryButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme6HistoryPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6HistoryUnpressPath));
        return multiBg;
    }
    /**
     * Key "5" record tab pair, checked first.
     */
    private static StateListDrawable theme6RecordDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme6RecordSelectPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme6RecordNormalPath));
        return multiBg;
    }

    /**
     * Key "5" science layout. Keys are pairs of an ImageView holding the state drawable and a
     * Button that only gets a text color: function keys take theme6Color7 and number keys take
     * theme6Color6. Dividers use the short and long vertical lines and the horizontal science
     * line. The arguments are positional.
     */
    public static void applyTheme6Layout(Context context, View view, View view1, View view2, TextView view3, TextView view4,
            ImageView view5, Button button, TextView view6, Button button1, Button button2, Button button3,
            Button button4, ImageView view7, Button button5, ImageView view8, Button button6, ImageView view9,
            Button button7, ImageView view10, Button button8, ImageView view11, Button button9, ImageView view12,
            Button button10, ImageView view13, Button button11, ImageView view14, Button button12, ImageView view15,
            Button button13, ImageView view16, Button button14, ImageView view17, Button button15, ImageView view18,
            Button button16, ImageView view19, Button button17, ImageView view20, Button button18, ImageView view21,
            Button button19, ImageView view22, Button button20, ImageView view23, Button button21, ImageView view24,
            Button button22, ImageView view25, TextView view26, ImageView view27, Button button23, View view28,
            View view29, View view30, View view31, View view32, View view33, View view34, View view35, View view36,
            View view37, View view38, View view39, View view40, View view41, View view42, View view43, View view44,
            View view45, View view46, View view47, View view48, View view49, View view50, View view51, View view52,
            View view53) {
        // The first two views take flat colors theme6Color2 and theme6Color3, and view2 takes the
        // input background image.
        view.setBackgroundColor(theme6Color2);
        view1.setBackgroundColor(theme6Color3);
        view2.setBackgroundDrawable(loadDrawable(context,theme6InputBackgroundPath));
        view3.setTextColor(theme6Color4);
        view4.setTextColor(theme6Color4);
        view5.setImageDrawable(loadDrawable(context,theme6MultiFunctionPath));
        // The first menu button gets only the menu background, while view6 takes the menu text
        // color theme6Color5.
        button.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        view6.setTextColor(theme6Color5);
        button1.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button1.setTextColor(theme6Color5);
        button2.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button2.setTextColor(theme6Color5);
        button3.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button3.setTextColor(theme6Color5);
        button4.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button4.setTextColor(theme6Color5);
        // From here on, ImageView and Button alternate: function drawables pair with theme6Color7
        // text and number drawables with theme6Color6. view25 uses the menu drawable, and view26
        // next to it takes theme6Color5.
        view7.setImageDrawable(theme6FunctionButtonDrawable(context));
        button5.setTextColor(theme6Color7);
        view8.setImageDrawable(theme6NumberButtonDrawable(context));
        button6.setTextColor(theme6Color6);
        view9.setImageDrawable(theme6NumberButtonDrawable(context));
        button7.setTextColor(theme6Color6);
        view10.setImageDrawable(theme6NumberButtonDrawable(context));
        button8.setTextColor(theme6Color6);
        view11.setImageDrawable(theme6FunctionButtonDrawable(context));
        button9.setTextColor(theme6Color7);
        view12.setImageDrawable(theme6FunctionButtonDrawable(context));
        button10.setTextColor(theme6Color7);
        view13.setImageDrawable(theme6NumberButtonDrawable(context));
        button11.setTextColor(theme6Color6);
        view14.setImageDrawable(theme6NumberButtonDrawable(context));
        button12.setTextColor(theme6Color6);
        view15.setImageDrawable(theme6NumberButtonDrawable(context));
        button13.setTextColor(theme6Color6);
        view16.setImageDrawable(theme6FunctionButtonDrawable(context));
        button14.setTextColor(theme6Color7);
        view17.setImageDrawable(theme6FunctionButtonDrawable(context));
        button15.setTextColor(theme6Color7);
        view18.setImageDrawable(theme6NumberButtonDrawable(context));
        button16.setTextColor(theme6Color6);
        view19.setImageDrawable(theme6NumberButtonDrawable(context));
        button17.setTextColor(theme6Color6);
        view20.setImageDrawable(theme6NumberButtonDrawable(context));
        button18.setTextColor(theme6Color6);
        view21.setImageDrawable(theme6FunctionButtonDrawable(context));
        button19.setTextColor(theme6Color7);
        view22.setImageDrawable(theme6FunctionButtonDrawable(context));
        button20.setTextColor(theme6Color7);
        view23.setImageDrawable(theme6NumberButtonDrawable(context));
        button21.setTextColor(theme6Color6);
        view24.setImageDrawable(theme6NumberButtonDrawable(context));
        button22.setTextColor(theme6Color6);
        view25.setImageDrawable(theme6MenuButtonDrawable(context));
        view26.setTextColor(theme6Color5);
        view27.setImageDrawable(theme6FunctionButtonDrawable(context));
        button23.setTextColor(theme6Color7);
        // First four short vertical lines, then long vertical lines broken every four by a
        // horizontal science line, in the order the caller passes them.
        view28.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        view29.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        view30.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        view31.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        view32.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
        view33.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
        view34.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
        view35.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view36.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view37.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view38.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view39.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
        view40.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view41.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view42.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view43.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view44.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
        view45.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view46.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view47.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view48.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view49.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalSciencePath));
        view50.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view51.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view52.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view53.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
    }

    /**
     * Key "5" standard layout: like applyTheme6Layout, but with four menu buttons, a delete image,
     * an equal key with its own pressed pair, and plain horizontal lines instead of science ones.
     * The arguments are positional.
     */
    public static void applyThemeSecondaryLayout(Context context, View view, View view1, View view2, TextView view3, TextView view4,
            ImageView view5, Button button, Button button1, Button button2, Button button3, ImageView view6,
            Button button4, ImageView view7, TextView view8, ImageView view9, Button button5, ImageView view10,
            Button button6, ImageView view11, Button button7, ImageView view12, Button button8, ImageView view13,
            Button button9, ImageView view14, Button button10, ImageView view15, Button button11, ImageView view16,
            Button button12, ImageView view17, Button button13, ImageView view18, Button button14, ImageView view19,
            Button button15, ImageView view20, Button button16, ImageView view21, Button button17, ImageView view22,
            Button button18, ImageView view23, Button button19, ImageView view24, Button button20, Button button21,
            TextView view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32,
            View view33, View view34, View view35, View view36, View view37, View view38, View view39, View view40,
            View view41, View view42, View view43, View view44, View view45, View view46, View view47) {
        view.setBackgroundColor(theme6Color2);
        view1.setBackgroundColor(theme6Color3);
        view2.setBackgroundDrawable(loadDrawable(context,theme6InputBackgroundPath));
        view3.setTextColor(theme6Color4);
        view4.setTextColor(theme6Color4);
        view5.setImageDrawable(loadDrawable(context,theme6MultiFunctionPath));
        button.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button.setTextColor(theme6Color5);
        button1.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button1.setTextColor(theme6Color5);
        button2.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button2.setTextColor(theme6Color5);
        button3.setBackgroundDrawable(theme6MenuButtonDrawable(context));
        button3.setTextColor(theme6Color5);
        // button4 takes theme6Color6 even though its image is the function drawable; the other
        // function keys use theme6Color7.
        view6.setImageDrawable(theme6FunctionButtonDrawable(context));
        button4.setTextColor(theme6Color6);
        view7.setImageDrawable(theme6FunctionButtonDrawable(context));
        // view8 shows the static delete image, separate from the function drawable on view7.
        view8.setBackgroundDrawable(loadDrawable(context,theme6DelPath));
        view9.setImageDrawable(theme6FunctionButtonDrawable(context));
        button5.setTextColor(theme6Color7);
        view10.setImageDrawable(theme6FunctionButtonDrawable(context));
        button6.setTextColor(theme6Color7);
        view11.setImageDrawable(theme6NumberButtonDrawable(context));
        button7.setTextColor(theme6Color6);
        view12.setImageDrawable(theme6NumberButtonDrawable(context));
        button8.setTextColor(theme6Color6);
        view13.setImageDrawable(theme6NumberButtonDrawable(context));
        button9.setTextColor(theme6Color6);
        view14.setImageDrawable(theme6FunctionButtonDrawable(context));
        button10.setTextColor(theme6Color7);
        view15.setImageDrawable(theme6NumberButtonDrawable(context));
        button11.setTextColor(theme6Color6);
        view16.setImageDrawable(theme6NumberButtonDrawable(context));
        button12.setTextColor(theme6Color6);
        view17.setImageDrawable(theme6NumberButtonDrawable(context));
        button13.setTextColor(theme6Color6);
        view18.setImageDrawable(theme6FunctionButtonDrawable(context));
        button14.setTextColor(theme6Color7);
        view19.setImageDrawable(theme6NumberButtonDrawable(context));
        button15.setTextColor(theme6Color6);
        view20.setImageDrawable(theme6NumberButtonDrawable(context));
        button16.setTextColor(theme6Color6);
        view21.setImageDrawable(theme6NumberButtonDrawable(context));
        button17.setTextColor(theme6Color6);
        view22.setImageDrawable(theme6FunctionButtonDrawable(context));
        button18.setTextColor(theme6Color7);
        view23.setImageDrawable(theme6NumberButtonDrawable(context));
        button19.setTextColor(theme6Color6);
        view24.setImageDrawable(theme6NumberButtonDrawable(context));
        button20.setTextColor(theme6Color6);
        // Only the equal key gets a Button background here; every other key shows its state
        // through an ImageView.
        button21.setBackgroundDrawable(theme6EqualButtonDrawable(context));
        view25.setTextColor(theme6Color5);
        view26.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        view27.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        view28.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalShortPath));
        // Plain horizontal lines appear after every three long vertical lines in this layout.
        view29.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalPath));
        view30.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view31.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view32.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view33.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalPath));
        view34.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view35.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view36.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view37.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalPath));
        view38.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view39.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view40.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view41.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalPath));
        view42.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view43.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view44.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view45.setBackgroundDrawable(loadDrawable(context,theme6LineHorizontalPath));
        view46.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
        view47.setBackgroundDrawable(loadDrawable(context,theme6LineVerticalLongPath));
    }
    /*********************************** 第6套主题 end *************************************************/

    /***********************************第7套主题 start*************************************************/
    private static StateListDrawable theme7RecordDrawable(Context context){
        // Key "6" record tab pair, read directly from the theme7 fields.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme7RecordSelectPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7RecordNormalPath));
        return multiBg;
    }
    /**
     * Key "6" hot tab pair, checked first.
     */
    private static StateListDrawable theme7HotButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme7HotBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7HotBtnPath));
        return multiBg;
    }
    /**
     * Pressed-only flat color theme7Color2.
     */
    private static StateListDrawable theme7ColorDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(theme7Color2));
        return multiBg;
    }
    /**
     * Key "6" advance tab pair, checked first.
     */
    private static StateListDrawable theme7AdvanceDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme7AdvanceBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7AdvanceBtnPath));
        return multiBg;
    }
    //我的
    private static StateListDrawable theme7MyButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme7MyBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7MyBtnPath));
        return multiBg;
    }
    //简洁
    private static StateListDrawable theme7SimpleButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme7SimpleBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7SimpleBtnPath));
        return multiBg;
    }
    /**
     * Middle menu key pair: menu_press while pressed, menu_unpress at rest.
     */
    private static StateListDrawable theme7MenuButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7MenuPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7MenuUnpressPath));
        return multiBg;
    }
    /**
     * Left-end menu key pair; the right-end pair below works the same way with its own images.
     */
    private static StateListDrawable theme7LeftMenuButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7LeftMenuPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7LeftMenuUnpressPath));
        return multiBg;
    }
    private static StateListDrawable theme7RightMenuButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7RightMenuPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7RightMenuUnpressPath));
        return multiBg;
    }
    /**
     * Number key pair shared by every digit key in both key "6" layouts.
     */
    private static StateListDrawable theme7NumberKeyDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7NumberPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7NumberUnpressPath));
        return multiBg;
    }
    /**
     * Multiplication pair; the div, sub and add pairs below follow the same pattern.
     */
    private static StateListDrawable theme7MultiButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7MultiPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7MultiUnpressPath));
        return multiBg;
    }
    private static StateListDrawable theme7DivButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7DivPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7DivUnpressPath));
        return multiBg;
    }
    private static StateListDrawable theme7SubButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7SubPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7SubUnpressPath));
        return multiBg;
    }
    private static StateListDrawable theme7AddButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7AddPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7AddUnpressPath));
        return multiBg;
    }
    /**
     * Science equal pair: pressed shows the number-key pressed image, and at rest it shows the
     * equal_science image.
     */
    private static StateListDrawable theme7ScienceButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7NumberPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7EqualSciencePath));
        return multiBg;
    }
    /**
     * Standard equal pair: equal_press while pressed, equal_unpress at rest.
     */
    private static StateListDrawable theme7EqualButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7EqualPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7EqualUnpressPath));
        return multiBg;
    }
    /**
     * Shows out_press when pressed and in_unpress at rest. The standard layout uses it for a top
     * key, the delete area and the key after it.
     */
    private static StateListDrawable theme7OutButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7OutPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7InUnpressPath));
        return multiBg;
    }
    /**
     * History pair used by applyHistoryButtons when called with theme 6.
     */
    private static StateListDrawable theme7HistoryButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme7HistoryPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme7HistoryUnpressPath));
        return multiBg;
    }

    /**
     * Gives ten buttons the key "6" pressed text list: theme7Color3 while pressed, theme7Color4
     * otherwise. The list is null until a key "6" load.
     */
    public static void applyTheme7PressedTextColors(Context context, Button button, Button button1, Button button2, Button button3,
            Button button4, Button button5, Button button6, Button button7, Button button8, Button button9) {
        button.setTextColor(pressedTextColors7);
        button1.setTextColor(pressedTextColors7);
        button2.setTextColor(pressedTextColors7);
        button3.setTextColor(pressedTextColors7);
        button4.setTextColor(pressedTextColors7);
        button5.setTextColor(pressedTextColors7);
        button6.setTextColor(pressedTextColors7);
        button7.setTextColor(pressedTextColors7);
        button8.setTextColor(pressedTextColors7);
        button9.setTextColor(pressedTextColors7);
    }

    /**
     * Key "6" science layout: background and input images, theme7 text colors, left, middle and
     * right menu drawables, and number keys with theme7Color4 text. The arguments are positional.
     */
    public static void applyTheme7Layout(Context context, View view, View view1, TextView view2, TextView view3, ImageView view4,
            View view5, ImageView view6, Button button, TextView view7, Button button1, Button button2, Button button3,
            Button button4, Button button5, Button button6, Button button7, Button button8, Button button9,
            Button button10, Button button11, Button button12, Button button13, Button button14, Button button15,
            Button button16, Button button17, Button button18, Button button19, Button button20, Button button21,
            Button button22, ImageView view8, TextView view9, Button button23, View view10, View view11, View view12,
            View view13) {
        // Both images are decoded from the theme directory on every call, with no caching.
        view.setBackgroundDrawable(loadDrawable(context,theme7BackgroundPath));
        view1.setBackgroundDrawable(loadDrawable(context,theme7InputPath));
        view2.setTextColor(theme7Color4);
        view3.setTextColor(theme7Color2);
        view4.setImageDrawable(loadDrawable(context,theme7MultiFunctionPath));
        view5.setBackgroundDrawable(loadDrawable(context,theme7ScienceMiddlePath));
        view6.setImageDrawable(loadDrawable(context,theme7ScienceLeftPath));
        button.setBackgroundDrawable(theme7LeftMenuButtonDrawable(context));
        view7.setTextColor(theme7Color4);
        button1.setBackgroundDrawable(theme7MenuButtonDrawable(context));
        button1.setTextColor(theme7Color4);
        button2.setBackgroundDrawable(theme7MenuButtonDrawable(context));
        button2.setTextColor(theme7Color4);
        button3.setBackgroundDrawable(theme7MenuButtonDrawable(context));
        button3.setTextColor(theme7Color4);
        button4.setBackgroundDrawable(theme7RightMenuButtonDrawable(context));
        button4.setTextColor(theme7Color4);
        // button5, button10, button15 and button20 get only the pressed text list and keep their
        // own background. The operator buttons that follow get drawables but no text color.
        button5.setTextColor(pressedTextColors7);
        button6.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button6.setTextColor(theme7Color4);
        button7.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button7.setTextColor(theme7Color4);
        button8.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button8.setTextColor(theme7Color4);
        button9.setBackgroundDrawable(theme7DivButtonDrawable(context));
        button10.setTextColor(pressedTextColors7);
        button11.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button11.setTextColor(theme7Color4);
        button12.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button12.setTextColor(theme7Color4);
        button13.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button13.setTextColor(theme7Color4);
        button14.setBackgroundDrawable(theme7MultiButtonDrawable(context));
        button15.setTextColor(pressedTextColors7);
        button16.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button16.setTextColor(theme7Color4);
        button17.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button17.setTextColor(theme7Color4);
        button18.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button18.setTextColor(theme7Color4);
        button19.setBackgroundDrawable(theme7SubButtonDrawable(context));
        button20.setTextColor(pressedTextColors7);
        button21.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button21.setTextColor(theme7Color4);
        button22.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button22.setTextColor(theme7Color4);
        // The equal key is an ImageView using the science pair, with view9 as its label.
        view8.setImageDrawable(theme7ScienceButtonDrawable(context));
        view9.setTextColor(theme7Color4);
        button23.setBackgroundDrawable(theme7AddButtonDrawable(context));
        // The four joiner images between menu keys use the science variant.
        view10.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinSciencePath));
        view11.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinSciencePath));
        view12.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinSciencePath));
        view13.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinSciencePath));
    }

    /**
     * Key "6" standard layout: like the science one, but with the std middle image, the out/in
     * pair on a top key and the delete area, an equal key pair, and three plain joiners. Operator
     * buttons get backgrounds only. The arguments are positional.
     */
    public static void applyThemeTertiaryLayout(Context context, View view, View view1, TextView view2, TextView view3, ImageView view4,
            View view5, Button button, Button button1, Button button2, Button button3, Button button4,
            RelativeLayout layout, TextView view6, Button button5, Button button6, Button button7, Button button8,
            Button button9, Button button10, Button button11, Button button12, Button button13, Button button14,
            Button button15, Button button16, Button button17, Button button18, Button button19, Button button20,
            Button button21, TextView view7, View view8, View view9, View view10) {
        view.setBackgroundDrawable(loadDrawable(context,theme7BackgroundPath));
        view1.setBackgroundDrawable(loadDrawable(context,theme7InputPath));
        view2.setTextColor(theme7Color4);
        view3.setTextColor(theme7Color2);
        view4.setImageDrawable(loadDrawable(context,theme7MultiFunctionPath));
        view5.setBackgroundDrawable(loadDrawable(context,theme7StdMiddlePath));
        button.setBackgroundDrawable(theme7LeftMenuButtonDrawable(context));
        // Menu text here is theme7Color5, not the theme7Color4 used by the science layout.
        button.setTextColor(theme7Color5);
        button1.setBackgroundDrawable(theme7MenuButtonDrawable(context));
        button1.setTextColor(theme7Color5);
        button2.setBackgroundDrawable(theme7MenuButtonDrawable(context));
        button2.setTextColor(theme7Color5);
        button3.setBackgroundDrawable(theme7RightMenuButtonDrawable(context));
        button3.setTextColor(theme7Color5);
        button4.setBackgroundDrawable(theme7OutButtonDrawable(context));
        button4.setTextColor(theme7Color2);
        // The delete container and the keys on either side share the out/in pair, each with its
        // own instance.
        layout.setBackgroundDrawable(theme7OutButtonDrawable(context));
        view6.setBackgroundDrawable(loadDrawable(context,theme7DelPath));
        button5.setBackgroundDrawable(theme7OutButtonDrawable(context));
        button5.setTextColor(theme7Color4);
        button6.setBackgroundDrawable(theme7DivButtonDrawable(context));
        button7.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button7.setTextColor(theme7Color4);
        button8.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button8.setTextColor(theme7Color4);
        button9.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button9.setTextColor(theme7Color4);
        button10.setBackgroundDrawable(theme7MultiButtonDrawable(context));
        button11.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button11.setTextColor(theme7Color4);
        button12.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button12.setTextColor(theme7Color4);
        button13.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button13.setTextColor(theme7Color4);
        button14.setBackgroundDrawable(theme7SubButtonDrawable(context));
        button15.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button15.setTextColor(theme7Color4);
        button16.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button16.setTextColor(theme7Color4);
        button17.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button17.setTextColor(theme7Color4);
        button18.setBackgroundDrawable(theme7AddButtonDrawable(context));
        button19.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button19.setTextColor(theme7Color4);
        button20.setBackgroundDrawable(theme7NumberKeyDrawable(context));
        button20.setTextColor(theme7Color4);
        button21.setBackgroundDrawable(theme7EqualButtonDrawable(context));
        view7.setTextColor(theme7Color4);
        // Three plain joiner images, one fewer than the science layout uses.
        view8.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinPath));
        view9.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinPath));
        view10.setBackgroundDrawable(loadDrawable(context,theme7MenuJoinPath));
    }
    /*********************************** 第7套主题 end *************************************************/

    /***********************************第8套主题 start*************************************************/
    private static StateListDrawable theme8AdvanceDrawable(Context context){
        // Key "7" advance tab pair, read from the theme8 fields.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme8AdvanceBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8AdvanceBtnPath));
        return multiBg;
    }
    //我的
    private static StateListDrawable theme8MyButtonDrawable(Context context){
        // Key "7" my tab pair; after the fallback in loadThemeColors, it may point at the
        // setting_btn images.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme8MyBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8MyBtnPath));
        return multiBg;
    }
    private static StateListDrawable theme8RecordDrawable(Context context){
        // Key "7" record tab pair, distinct from the record icon pair.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme8RecordSelectPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8RecordNormalPath));
        return multiBg;
    }
    private static StateListDrawable theme8HotButtonDrawable(Context context){
        // Key "7" hot tab pair, checked first.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme8HotBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8HotBtnPath));

        return multiBg;
    }
    //简洁
    private static StateListDrawable theme8SimpleButtonDrawable(Context context){
        // Key "7" simple tab pair, checked first.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_checked},loadDrawable(context,theme8SimpleBtnPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8SimpleBtnPath));
        return multiBg;
    }
    private static StateListDrawable theme8FunctionDrawable(Context context){
        // Function key pair: function_press while pressed, function_unpress at rest.
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme8FunctionPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8FunctionUnpressPath));
        return multiBg;
    }
    /**
     * Delete key pair: del_press while pressed, del at rest.
     */
    private static StateListDrawable theme8DelButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme8DelPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8DelPath));
        return multiBg;
    }
    /**
     * Base key pair, used for several keys in both key "7" layouts.
     */
    private static StateListDrawable theme8BaseButtonDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme8BasePressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8BaseUnpressPath));
        return multiBg;
    }
    /**
     * History pair used by applyHistoryButtons for any theme value other than 4, 5 or 6.
     */
    private static StateListDrawable theme8HistoryDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme8HistoryPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8HistoryUnpressPath));
        return multiBg;
    }
    /**
     * Menu pair: menu_click while pressed, menu_unclick at rest.
     */
    private static StateListDrawable theme8MenuDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme8MenuClickPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8MenuUnclickPath));
        return multiBg;
    }
    /**
     * Number pair: number_press while pressed, and the number_adapter image at rest.
     */
    private static StateListDrawable theme8NumberDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},loadDrawable(context,theme8NumberPressPath));
        multiBg.addState(new int[]{}, loadDrawable(context,theme8NumberAdapterPath));
        return multiBg;
    }
    /**
     * Pressed-only flat color theme8Color6.
     */
    private static StateListDrawable theme8ColorDrawable(Context context){
        StateListDrawable multiBg = new StateListDrawable();
        multiBg.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(theme8Color6));
        return multiBg;
    }

    /**
     * Gives ten buttons pressedTextColors8: theme8Color3 while pressed, theme8Color4 otherwise.
     * The list is null until a key "7" load.
     */
    public static void applyTheme8PressedTextColors(Context context, Button button, Button button1, Button button2, Button button3,
            Button button4, Button button5, Button button6, Button button7, Button button8, Button button9) {
        button.setTextColor(pressedTextColors8);
        button1.setTextColor(pressedTextColors8);
        button2.setTextColor(pressedTextColors8);
        button3.setTextColor(pressedTextColors8);
        button4.setTextColor(pressedTextColors8);
        button5.setTextColor(pressedTextColors8);
        button6.setTextColor(pressedTextColors8);
        button7.setTextColor(pressedTextColors8);
        button8.setTextColor(pressedTextColors8);
        button9.setTextColor(pressedTextColors8);
    }

    /**
     * Key "7" science layout: background and input images, menu drawables, and ImageView/Button
     * pairs where the ImageView gets a function, number or base drawable and every Button and
     * label takes theme8Color4. The arguments are positional.
     */
    public static void applyTheme8Layout(Context context, View view, View view1, TextView view2, TextView view3, ImageView view4,
            View view5, Button button, TextView view6, Button button1, Button button2, Button button3, Button button4,
            View view7, ImageView view8, Button button5, ImageView view9, Button button6, ImageView view10,
            Button button7, ImageView view11, Button button8, ImageView view12, Button button9, ImageView view13,
            Button button10, ImageView view14, Button button11, ImageView view15, Button button12, ImageView view16,
            Button button13, ImageView view17, Button button14, ImageView view18, Button button15, ImageView view19,
            Button button16, ImageView view20, Button button17, ImageView view21, Button button18, ImageView view22,
            Button button19, ImageView view23, Button button20, ImageView view24, Button button21, ImageView view25,
            Button button22, ImageView view26, TextView view27, ImageView view28, Button button23) {
        view.setBackgroundDrawable(loadDrawable(context,theme8BackgroundPath));
        view1.setBackgroundDrawable(loadDrawable(context,theme8InputPath));
        view2.setTextColor(theme8Color4);
        view3.setTextColor(theme8Color4);
        view4.setImageDrawable(loadDrawable(context,theme8MultiFunctionPath));
        // The science number backdrop; the standard layout uses number_background instead.
        view5.setBackgroundDrawable(loadDrawable(context,theme8NumberBackgroundSciencePath));
        button.setBackgroundDrawable(theme8MenuDrawable(context));
        view6.setTextColor(theme8Color4);
        button1.setBackgroundDrawable(theme8MenuDrawable(context));
        button1.setTextColor(theme8Color4);
        button2.setBackgroundDrawable(theme8MenuDrawable(context));
        button2.setTextColor(theme8Color4);
        button3.setBackgroundDrawable(theme8MenuDrawable(context));
        button3.setTextColor(theme8Color4);
        button4.setBackgroundDrawable(theme8MenuDrawable(context));
        button4.setTextColor(theme8Color4);
        view7.setBackgroundDrawable(loadDrawable(context,theme8MiddleBackgroundPath));
        // The ImageView drawable changes along each row (function, three numbers, base), while the
        // button text stays theme8Color4 throughout.
        view8.setImageDrawable(theme8FunctionDrawable(context));
        button5.setTextColor(theme8Color4);
        view9.setImageDrawable(theme8NumberDrawable(context));
        button6.setTextColor(theme8Color4);
        view10.setImageDrawable(theme8NumberDrawable(context));
        button7.setTextColor(theme8Color4);
        view11.setImageDrawable(theme8NumberDrawable(context));
        button8.setTextColor(theme8Color4);
        view12.setImageDrawable(theme8BaseButtonDrawable(context));
        button9.setTextColor(theme8Color4);
        view13.setImageDrawable(theme8FunctionDrawable(context));
        button10.setTextColor(theme8Color4);
        view14.setImageDrawable(theme8NumberDrawable(context));
        button11.setTextColor(theme8Color4);
        view15.setImageDrawable(theme8NumberDrawable(context));
        button12.setTextColor(theme8Color4);
        view16.setImageDrawable(theme8NumberDrawable(context));
        button13.setTextColor(theme8Color4);
        view17.setImageDrawable(theme8BaseButtonDrawable(context));
        button14.setTextColor(theme8Color4);
        view18.setImageDrawable(theme8FunctionDrawable(context));
        button15.setTextColor(theme8Color4);
        view19.setImageDrawable(theme8NumberDrawable(context));
        button16.setTextColor(theme8Color4);
        view20.setImageDrawable(theme8NumberDrawable(context));
        button17.setTextColor(theme8Color4);
        view21.setImageDrawable(theme8NumberDrawable(context));
        button18.setTextColor(theme8Color4);
        view22.setImageDrawable(theme8BaseButtonDrawable(context));
        button19.setTextColor(theme8Color4);
        view23.setImageDrawable(theme8FunctionDrawable(context));
        button20.setTextColor(theme8Color4);
        view24.setImageDrawable(theme8NumberDrawable(context));
        button21.setTextColor(theme8Color4);
        view25.setImageDrawable(theme8NumberDrawable(context));
        button22.setTextColor(theme8Color4);
        // The equal key image is static here; view28 after it gets a base pair.
        view26.setImageDrawable(loadDrawable(context,theme8EqualSciencePath));
        view27.setTextColor(theme8Color4);
        view28.setImageDrawable(theme8BaseButtonDrawable(context));
        button23.setTextColor(theme8Color4);
    }

    /**
     * Key "7" standard layout: adds the delete key pair and both pressed text lists to the science
     * styling. The arguments are positional.
     */
    public static void applyThemeQuaternaryLayout(Context context, View view, View view1, TextView view2, TextView view3, ImageView view4,
            View view5, Button button, Button button1, Button button2, Button button3, View view6, Button button4,
            RelativeLayout layout, TextView view7, Button button5, Button button6, ImageView view8, Button button7,
            ImageView view9, Button button8, ImageView view10, Button button9, ImageView view11, Button button10,
            ImageView view12, Button button11, ImageView view13, Button button12, ImageView view14, Button button13,
            ImageView view15, Button button14, ImageView view16, Button button15, ImageView view17, Button button16,
            ImageView view18, Button button17, ImageView view19, Button button18, ImageView view20, Button button19,
            ImageView view21, Button button20, Button button21, TextView view22) {
        view.setBackgroundDrawable(loadDrawable(context,theme8BackgroundPath));
        view1.setBackgroundDrawable(loadDrawable(context,theme8InputPath));
        view2.setTextColor(theme8Color4);
        view3.setTextColor(theme8Color4);
        view4.setImageDrawable(loadDrawable(context,theme8MultiFunctionPath));
        // The plain number backdrop, in place of the science one.
        view5.setBackgroundDrawable(loadDrawable(context,theme8NumberBackgroundPath));
        button.setBackgroundDrawable(theme8MenuDrawable(context));
        button.setTextColor(theme8Color4);
        button1.setBackgroundDrawable(theme8MenuDrawable(context));
        button1.setTextColor(theme8Color4);
        button2.setBackgroundDrawable(theme8MenuDrawable(context));
        button2.setTextColor(theme8Color4);
        button3.setBackgroundDrawable(theme8MenuDrawable(context));
        button3.setTextColor(theme8Color4);
        view6.setBackgroundDrawable(loadDrawable(context,theme8MiddleBackgroundPath));
        // button4 uses the Alt list, which rests on theme8Color5 instead of theme8Color4.
        button4.setTextColor(pressedTextColors8Alt);
        // view7 takes the delete pair as its background, so its image changes when pressed.
        view7.setBackgroundDrawable(theme8DelButtonDrawable(context));
        button5.setTextColor(pressedTextColors8);
        button6.setTextColor(pressedTextColors8);
        view8.setImageDrawable(theme8NumberDrawable(context));
        button7.setTextColor(theme8Color4);
        view9.setImageDrawable(theme8NumberDrawable(context));
        button8.setTextColor(theme8Color4);
        view10.setImageDrawable(theme8NumberDrawable(context));
        button9.setTextColor(theme8Color4);
        view11.setImageDrawable(theme8BaseButtonDrawable(context));
        button10.setTextColor(theme8Color4);
        view12.setImageDrawable(theme8NumberDrawable(context));
        button11.setTextColor(theme8Color4);
        view13.setImageDrawable(theme8NumberDrawable(context));
        button12.setTextColor(theme8Color4);
        view14.setImageDrawable(theme8NumberDrawable(context));
        button13.setTextColor(theme8Color4);
        view15.setImageDrawable(theme8BaseButtonDrawable(context));
        button14.setTextColor(theme8Color4);
        view16.setImageDrawable(theme8NumberDrawable(context));
        button15.setTextColor(theme8Color4);
        view17.setImageDrawable(theme8NumberDrawable(context));
        button16.setTextColor(theme8Color4);
        view18.setImageDrawable(theme8NumberDrawable(context));
        button17.setTextColor(theme8Color4);
        view19.setImageDrawable(theme8BaseButtonDrawable(context));
        button18.setTextColor(theme8Color4);
        view20.setImageDrawable(theme8NumberDrawable(context));
        button19.setTextColor(theme8Color4);
        view21.setImageDrawable(theme8NumberDrawable(context));
        button20.setTextColor(theme8Color4);
        // The equal key background is a single static image, so it shows no pressed change.
        button21.setBackgroundDrawable(loadDrawable(context,theme8EqualPath));
        view22.setTextColor(theme8Color4);
    }
    /*********************************** 第8套主题 end *************************************************/

    public static void applyMemoTitleBar(Context context, int theme, View view, TextView view1, View view2) {
        // Memo title bar: two views take activeColor4 and the text takes activeColor5, whatever
        // the theme argument.
        view.setBackgroundColor(activeColor4);
        view1.setTextColor(activeColor5);
        view2.setBackgroundColor(activeColor4);
    }

    /**
     * Styles the memo tabs. If a memo pressed image is set, the first two views get a pressed-only
     * image. Otherwise, theme 5, 6 and 7 use a pressed-only flat color from theme6Color6,
     * theme7Color2 or theme8Color6, and any other theme leaves those two views unchanged.
     */
    public static void applyMemoTabs(Context context, int theme, View view, View view1, View view2, TextView view3, View view4,
            View view5, TextView view6, TextView view7, TextView view8, TextView view9) {
        // Read once into a local variable; view1 reads the field again, which gives the same value
        // because nothing changes it in between.
        String selectPath = memoSelectImagePath;
        if (selectPath != null) {
            view.setBackgroundDrawable(pressedPathDrawable(context, selectPath));
            view1.setBackgroundDrawable(pressedPathDrawable(context, memoSelectImagePath));
        } else if (theme > 4) {
            // Each branch builds two separate ColorDrawables so the two views do not share one
            // drawable.
            if (theme == 5) {
                view.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme6Color6)));
                view1.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme6Color6)));
            } else if (theme == 6) {
                view.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme7Color2)));
                view1.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme7Color2)));
            } else if (theme == 7) {
                view.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme8Color6)));
                view1.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme8Color6)));
            }
        }
        // The rest does not depend on the theme: lines in activeColor4, the title in activeColor5
        // and the tab labels in activeColor6.
        view2.setBackgroundColor(activeColor4);
        view3.setTextColor(activeColor5);
        view4.setBackgroundColor(activeColor4);
        view5.setBackgroundColor(activeColor4);
        view6.setTextColor(activeColor6);
        view7.setTextColor(activeColor6);
        view8.setTextColor(activeColor6);
        view9.setTextColor(activeColor6);
    }

    /**
     * Memo header: background activeColor2, labels activeColor3, a divider activeColor4, and the
     * add icon. With activeColor2 = 0, as for keys "4" and "7", the header background is
     * transparent.
     */
    public static void applyMemoHeader(Context context, View view, TextView view1, TextView view2, TextView view3, TextView view4,
            View view5, TextView view6, ImageView view7) {
        view.setBackgroundColor(activeColor2);
        view1.setTextColor(activeColor3);
        view2.setTextColor(activeColor3);
        view3.setTextColor(activeColor3);
        view4.setTextColor(activeColor3);
        view5.setBackgroundColor(activeColor4);
        view6.setTextColor(activeColor3);
        // addPath is the family add image unless theme_color_other.txt switched it to add.png.
        view7.setImageDrawable(loadDrawable(context, addPath));
    }

    /**
     * Memo keypad keys: text in activeColor10, the arrow icon from arrPath, and the backdrop in
     * activeColor12.
     */
    public static void applyNumberKeyColors(Context context, int theme, TextView one_B, TextView zero_B, TextView doteNo_txt_B, ImageView two_img_B, View avgNo_xxx) {
        one_B.setTextColor(activeColor10);
        zero_B.setTextColor(activeColor10);
        doteNo_txt_B.setTextColor(activeColor10);
        two_img_B.setImageDrawable(loadDrawable(context,arrPath));
        avgNo_xxx.setBackgroundColor(activeColor12);
    }

    /**
     * Header row: background activeColor2, the second view activeColor12, the triangle icon, and
     * text in activeColor9.
     */
    public static void applyHeaderColors(Context context, View titlexx, View A_context_context_txt, ImageView equalX_img_recentB, TextView equalY_recentOne_zeroSeven_txt) {
        titlexx.setBackgroundColor(activeColor2);
        A_context_context_txt.setBackgroundColor(activeColor12);
        equalX_img_recentB.setImageDrawable(loadDrawable(context,trianglePath));
        equalY_recentOne_zeroSeven_txt.setTextColor(activeColor9);
    }

    /**
     * Sets only the triangle icon, decoded again on each call.
     */
    public static void applyIconDrawable(Context context,ImageView iv_sworX){
        iv_sworX.setImageDrawable(loadDrawable(context,trianglePath));
    }

    /**
     * Memo page backgrounds: view takes the top image and layout the bottom one. When a path is
     * null, theme 5 falls back to theme6Color2 and theme6Color3, and any other theme leaves the
     * background unchanged.
     */
    public static void applyMemoBackground(Context context, int theme, View view, ConstraintLayout layout) {
        String topPath = memoTopImagePath;
        // For key "6", memoTopImagePath is null while the bottom path is set, so only one of the
        // two views changes for theme values other than 5.
        if (topPath != null) {
            view.setBackgroundDrawable(loadDrawable(context, topPath));
        } else if (theme == 5) {
            view.setBackgroundDrawable(new ColorDrawable(theme6Color2));
        }
        String bottomImagePath = memoBottomImagePath;
        if (bottomImagePath != null) {
            layout.setBackgroundDrawable(loadDrawable(context, bottomImagePath));
        } else if (theme == 5) {
            layout.setBackgroundDrawable(new ColorDrawable(theme6Color3));
        }
    }

    /**
     * Sets a single text to activeColor14, the same color applyMemoLayout gives its labels.
     */
    public static void applyNumberTextColor(int theme, TextView txtx) {
        txtx.setTextColor(activeColor14);
    }

    /**
     * Full memo page. The roles are swapped compared with applyMemoBackground: here layout gets
     * the top image and view the bottom one. Labels take activeColor13 and activeColor14, arrow
     * icons use the arr image, separators take activeColor15, and view3 is not touched.
     */
    public static void applyMemoLayout(Context context, int theme, View view, RelativeLayout layout, TextView view1, TextView view2,
            ScrollView view3, TextView view4, TextView view5, TextView view6, TextView view7, TextView view8,
            TextView view9, TextView view10, TextView view11, ImageView view12, TextView view13, ImageView view14,
            TextView view15, ImageView view16, TextView view17, ImageView view18, Button button, ImageView view19,
            TextView view20, TextView view21, TextView view22, ImageView view23, View view24, View view25, View view26,
            View view27, View view28, View view29, View view30, View view31, View view32, View view33, View view34,
            View view35, View view36, TextView view37, ImageView view38) {
        // Same null test as applyMemoBackground: only theme 5 has a color fallback.
        String topPath = memoTopImagePath;
        if (topPath != null) {
            layout.setBackgroundDrawable(loadDrawable(context, topPath));
        } else if (theme == 5) {
            layout.setBackgroundDrawable(new ColorDrawable(theme6Color2));
        }
        view1.setTextColor(activeColor13);
        view2.setTextColor(activeColor13);
        String bottomImagePath = memoBottomImagePath;
        if (bottomImagePath != null) {
            view.setBackgroundDrawable(loadDrawable(context, bottomImagePath));
        } else if (theme == 5) {
            view.setBackgroundDrawable(new ColorDrawable(theme6Color3));
        }
        view4.setTextColor(activeColor14);
        view5.setTextColor(activeColor14);
        view6.setTextColor(activeColor14);
        view7.setTextColor(activeColor14);
        view8.setTextColor(activeColor14);
        view9.setTextColor(activeColor14);
        view10.setTextColor(activeColor14);
        view11.setTextColor(activeColor14);
        view12.setImageDrawable(loadDrawable(context, arrPath));
        view13.setTextColor(activeColor14);
        view14.setImageDrawable(loadDrawable(context, arrPath));
        view15.setTextColor(activeColor14);
        view16.setImageDrawable(loadDrawable(context, arrPath));
        view17.setTextColor(activeColor14);
        view18.setImageDrawable(loadDrawable(context, arrPath));
        button.setTextColor(activeColor14);
        view19.setImageDrawable(loadDrawable(context, arrPath));
        view20.setTextColor(activeColor14);
        view21.setTextColor(activeColor14);
        view22.setTextColor(activeColor14);
        view23.setImageDrawable(loadDrawable(context, arrPath));
        // view37 and view38 are styled out of order, after view23, but follow the same text and
        // arrow rule.
        view37.setTextColor(activeColor14);
        view38.setImageDrawable(loadDrawable(context, arrPath));
        // activeColor15 is 0 for every family unless theme_color_other.txt sets it, so by default
        // these lines are transparent.
        view24.setBackgroundColor(activeColor15);
        view25.setBackgroundColor(activeColor15);
        view26.setBackgroundColor(activeColor15);
        view27.setBackgroundColor(activeColor15);
        view28.setBackgroundColor(activeColor15);
        view29.setBackgroundColor(activeColor15);
        view30.setBackgroundColor(activeColor15);
        view31.setBackgroundColor(activeColor15);
        view32.setBackgroundColor(activeColor15);
        view33.setBackgroundColor(activeColor15);
        view34.setBackgroundColor(activeColor15);
        // view35 is always made transparent, whatever the theme, and view36 then takes
        // activeColor16.
        view35.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        view36.setBackgroundColor(activeColor16);
    }

    /**
     * History record row colors. theme 4 reads the theme5 fields, 5 reads theme6, 6 reads theme7,
     * and every other value, including numbers below 4, reads theme8. Those fields are only valid
     * after the matching family has been loaded.
     */
    public static void applyRecordItemColors(Context context, int theme, View view, TextView view1, TextView view2) {
        if (theme == 4) {
            view.setBackgroundColor(theme5Color3);
            view1.setTextColor(theme5Color7);
            view2.setTextColor(theme5Color7);
        } else if (theme == 5) {
            view.setBackgroundColor(theme6Color8);
            view1.setTextColor(theme6Color9);
            view2.setTextColor(theme6Color7);
        } else if (theme == 6) {
            view.setBackgroundColor(theme7Color6);
            view1.setTextColor(theme7Color7);
            view2.setTextColor(theme7Color4);
        } else {
            // The final branch also covers theme values 0 to 3, which reuse whatever theme8 fields
            // hold, or 0 if no key "7" theme was ever loaded.
            view.setBackgroundColor(theme8Color6);
            view1.setTextColor(theme8Color7);
            view2.setTextColor(theme8Color4);
        }
    }

    /**
     * Uses the same theme mapping; view1 gets both a background and a text color, for example
     * theme 5 gives theme6Color6 behind theme6Color5 text.
     */
    public static void applyRecordItemBackground(Context context, int theme, View view, TextView view1) {
        if (theme == 4) {
            view.setBackgroundColor(theme5Color3);
            view1.setBackgroundColor(theme5Color4);
            view1.setTextColor(theme5Color7);
        } else if (theme == 5) {
            view.setBackgroundColor(theme6Color8);
            view1.setBackgroundColor(theme6Color6);
            view1.setTextColor(theme6Color5);
        } else if (theme == 6) {
            view.setBackgroundColor(theme7Color6);
            view1.setBackgroundColor(theme7Color6);
            view1.setTextColor(theme7Color4);
        } else {
            view.setBackgroundColor(theme8Color6);
            view1.setBackgroundColor(theme8Color6);
            view1.setTextColor(theme8Color4);
        }
    }

    /**
     * History screen with two buttons. The same theme mapping picks a background image or color
     * and the pressed pair for each button. Only theme 5 uses a flat color, theme6Color3.
     */
    public static void applyHistoryButtons(Context context, int theme, View view, Button button, Button button1) {
        if (theme == 4) {
            // Key "4" uses its dedicated record background image, not the memo background.
            view.setBackgroundDrawable(loadDrawable(context, theme5RecordBackgroundPath));
            button.setBackgroundDrawable(theme5HistoryButtonDrawable(context));
            button.setTextColor(theme5Color7);
            button1.setBackgroundDrawable(theme5HistoryButtonDrawable(context));
            button1.setTextColor(theme5Color7);
        } else if (theme == 5) {
            view.setBackgroundColor(theme6Color3);
            button.setBackgroundDrawable(theme6HistoryButtonDrawable(context));
            button.setTextColor(theme6Color7);
            button1.setBackgroundDrawable(theme6HistoryButtonDrawable(context));
            button1.setTextColor(theme6Color7);
        } else if (theme == 6) {
            view.setBackgroundDrawable(loadDrawable(context, theme7BackgroundPath));
            button.setBackgroundDrawable(theme7HistoryButtonDrawable(context));
            button.setTextColor(theme7Color4);
            button1.setBackgroundDrawable(theme7HistoryButtonDrawable(context));
            button1.setTextColor(theme7Color4);
        } else {
            view.setBackgroundDrawable(loadDrawable(context, theme8BackgroundPath));
            button.setBackgroundDrawable(theme8HistoryDrawable(context));
            button.setTextColor(theme8Color4);
            button1.setBackgroundDrawable(theme8HistoryDrawable(context));
            button1.setTextColor(theme8Color4);
        }
    }

    /**
     * Sets one radio button's top icon by number: 0 simple, 1 advance, 2 record, 3 hot, 4 my. Any
     * other value leaves the button unchanged.
     */
    public static void applyRadioIcon(Context context,int theme,RadioButton btn_share){
        switch (theme) {
            case 0:
                btn_share.setCompoundDrawablesWithIntrinsicBounds(null,simpleButtonDrawable(context),null,null);
                break;
            case 1:
                btn_share.setCompoundDrawablesWithIntrinsicBounds(null,advanceButtonDrawable(context),null,null);
                break;
            case 2:
                btn_share.setCompoundDrawablesWithIntrinsicBounds(null,recordButtonDrawable(context),null,null);
                break;
            case 3:
                btn_share.setCompoundDrawablesWithIntrinsicBounds(null,hotButtonDrawable(context),null,null);
                break;
            case 4:
                btn_share.setCompoundDrawablesWithIntrinsicBounds(null,myButtonDrawable(context),null,null);
                break;
        }
    }

    /**
     * The background changes only for theme numbers above 3 with a non-empty bottomFivePath whose
     * file exists on disk; otherwise the group keeps its current background.
     */
    public static void applyRadioGroupBackground(Context context,int theme,RadioGroup btn_share){
        if (theme > 3 && !TextUtils.isEmpty(bottomFivePath) && new File(bottomFivePath).exists()){
            btn_share.setBackgroundDrawable(loadDrawable(context,bottomFivePath));
        }
    }

    /**
     * Bottom bar: the group background comes from bottomPath, five tabs get their top icons, and
     * checkedTextColors makes a checked tab's label change color.
     */
    public static void applyRadioButtons(Context context,int theme,RadioGroup grp_third,RadioButton btn_share,RadioButton btn_err,RadioButton btn_neg,RadioButton btn_inset,RadioButton btn_big_magnitude){
        // Unlike applyRadioGroupBackground, this does not check that the file exists before
        // decoding it.
        grp_third.setBackgroundDrawable(loadDrawable(context,bottomPath));
        //底部按钮的图标
        btn_share.setCompoundDrawablesWithIntrinsicBounds(null,simpleButtonDrawable(context),null,null);
        // btn_inset receives the hot pair and btn_big_magnitude the my pair, so the argument order
        // decides which tab gets which image.
        btn_err.setCompoundDrawablesWithIntrinsicBounds(null,advanceButtonDrawable(context),null,null);
        btn_neg.setCompoundDrawablesWithIntrinsicBounds(null,recordButtonDrawable(context),null,null);
        btn_big_magnitude.setCompoundDrawablesWithIntrinsicBounds(null,myButtonDrawable(context),null,null);
        btn_inset.setCompoundDrawablesWithIntrinsicBounds(null,hotButtonDrawable(context),null,null);
        //底部按钮文字的颜色
        btn_share.setTextColor(checkedTextColors);
        // Every tab shares the same ColorStateList instance; a ColorStateList holds no per-view
        // state, so sharing it is fine.
        btn_err.setTextColor(checkedTextColors);
        btn_neg.setTextColor(checkedTextColors);
        btn_big_magnitude.setTextColor(checkedTextColors);
        btn_inset.setTextColor(checkedTextColors);
    }

    /**
     * Add icon from addPath; a null or missing file gives a drawable without a bitmap.
     */
    public static void applyAddIcon(Context context, ImageView view) {
        view.setImageDrawable(loadDrawable(context, addPath));
    }

    /**
     * One memo list row: the pressed-only background is chosen as in applyMemoTabs, the texts take
     * activeColor11 and the divider takes activeColor12.
     */
    public static void applyMemoItem(Context context, int theme, View view, TextView view1, TextView view2, TextView view3, View view4) {
        String selectPath = memoSelectImagePath;
        // Theme values 4 and below with no memo pressed image leave the row background unchanged.
        if (selectPath != null) {
            view.setBackgroundDrawable(pressedPathDrawable(context, selectPath));
        } else if (theme > 4) {
            if (theme == 5) {
                view.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme6Color6)));
            } else if (theme == 6) {
                view.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme7Color2)));
            } else if (theme == 7) {
                view.setBackgroundDrawable(pressedDrawable(context, new ColorDrawable(theme8Color6)));
            }
        }
        view1.setTextColor(activeColor11);
        view2.setTextColor(activeColor11);
        view3.setTextColor(activeColor11);
        view4.setBackgroundColor(activeColor12);
    }

    /**
     * Header with the add icon: background activeColor2 and text activeColor11.
     */
    public static void applyHeaderImage(Context context,View tesq_share,TextView equalX,ImageView tesq){
        tesq_share.setBackgroundColor(activeColor2);
        equalX.setTextColor(activeColor11);
        tesq.setImageDrawable(loadDrawable(context,addPath));
    }

    /**
     * Computes the theme directory path and discards it. Nothing is created on disk, and 0 is
     * returned for every theme.
     */
    public static int ensureThemeDirectory(Context context,int theme){
        getThemeDirectory(context,theme);
        return 0;
    }
    //主题的版本
    public static int getThemeVersion(Context context,int theme){
        // Reads theme_version.txt as an integer. Surrounding whitespace is trimmed, so " 3\n"
        // gives 3; a missing, empty or non-numeric file gives 1.
        String directory = getThemeDirectory(context,theme);
        String versionPath = directory + "/theme_version.txt";
        if (new File(versionPath).exists()) {
            String content = ThemeFileUtils.readText(directory + "/theme_version.txt");
            if (!TextUtils.isEmpty(content)) {
                try {
                    return Integer.parseInt(content.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }
    //决定不同主题存储的不同路径
    public static String getThemeDirectory(Context context,int theme){
        // Picks the base folder: the app's external "theme" folder when storage is mounted and the
        // platform returns one, otherwise "theme" under internal files. For theme 5 the result
        // ends in "/theme/theme_5". Only the path is built; the theme_5 folder is not created
        // here.
        String directory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File file = context.getExternalFilesDir("theme");
            // getExternalFilesDir can return null even when storage is mounted, so the internal
            // folder is the fallback in that case too.
            if (file != null){
                directory = file.getAbsolutePath();
            } else {
                directory = context.getFilesDir() + "/theme";
            }
        } else {
            directory = context.getFilesDir() + "/theme";
        }
        // Every theme file path in this class is built by appending a name to this value, so
        // changing it moves all themes at once.
        directory += "/theme_" + theme;
        return directory;
    }
    /**
     * Names for the four built-in layouts 0 to 3, taken from string resources.
     */
    public static String getThemeName(Context context,int theme){
        switch (theme){
            case 0:
                return context.getString(R.string.cal_13);
            case 1:
                return context.getString(R.string.brief_text);
            case 2:
                return context.getString(R.string.cal_12);
            case 3:
                return context.getString(R.string.science_text);
            // Every other number, including installed themes 4 and up, gets an empty string.
            default:
                return "";
        }
    }
    //主题预览图片路径
    public static String getThemeImagePaths(Context context,int theme){
        // Builds five preview image paths joined by commas, named from the key in field 0 rather
        // than from the theme number. For key 6 in directory D the result is
        // "D/theme_6_1.jpg,...,D/theme_6_5.jpg". A missing file, empty content or non-numeric key
        // returns "".
        String directory = getThemeDirectory(context,theme);
        String colorPath = directory + "/theme_color.txt";
        if (new File(colorPath).exists()) {
            String content = ThemeFileUtils.readText(colorPath);
            if (!TextUtils.isEmpty(content)) {
                String[] k = content.split(",");
                try {
                    // The parse also normalises the key, so "06" becomes 6 in the file names,
                    // while " 6" with a space fails and returns "".
                    int someInt = Integer.parseInt(k[0]);
                    return directory + "/theme_" + someInt + "_1.jpg," + directory + "/theme_" + someInt + "_2.jpg," +
                            directory + "/theme_" + someInt + "_3.jpg," + directory + "/theme_" + someInt + "_4.jpg," +
                            directory + "/theme_" + someInt + "_5.jpg";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Replaces field 1, the color-scheme name, in theme_color.txt and rewrites the file; an empty
     * name or an unchanged value writes nothing. "6,old,#FFFFFF" with "new" becomes
     * "6,new,#FFFFFF". A name containing a comma turns into extra fields on the next read and
     * shifts every color index that loadThemeColors uses.
     */
    public static void updateThemeColorName(Context context,int theme,String color){
        if (TextUtils.isEmpty(color)) return;
        String directory = getThemeDirectory(context,theme);
        String path = directory + "/theme_color.txt";
        if (new File(path).exists()) {
            String content = ThemeFileUtils.readText(path);
            if (!TextUtils.isEmpty(content)) {
                String[] split = content.split(",");
                // Content with no comma has no split[1], so this throws
                // ArrayIndexOutOfBoundsException out of the method.
                if (!color.equals(split[1])) {
                    split[1] = color;
                    String color1 = "";
                    // Joins the fields with a trailing comma, then the substring removes the last
                    // character. split has already dropped trailing empty fields, so "6,old,,"
                    // with "new" is written back as "6,new".
                    for (String s : split) {
                        color1 += s + ",";
                    }
                    // writeBytes overwrites the file and swallows any write error, so a failed
                    // rename gives no sign to the caller.
                    ThemeFileUtils.writeBytes(color1.substring(0, color1.length() - 1).getBytes(Charset.forName("UTF-8")), path);
                }
            }
        }
    }

    /**
     * Returns field 1 of theme_color.txt, or "unknown" when the file is missing or empty.
     */
    public static String getThemeColorName(Context context,int theme){
        String directory = getThemeDirectory(context,theme);
        String path = directory + "/theme_color.txt";
        if (new File(path).exists()) {
            String content = ThemeFileUtils.readText(path);
            if (!TextUtils.isEmpty(content)) {
                // Content with no comma has no field 1, which throws
                // ArrayIndexOutOfBoundsException here.
                return content.split(",")[1];
            }
        }
        return "unknown";
    }
    //保留两位小数
    public static String formatFloat(float number){
        // Formats with two fixed decimals, DecimalFormat's default HALF_EVEN rounding and no
        // grouping: 2f gives "2.00", 1234.5f gives "1234.50" and 0.125f gives "0.12". The decimal
        // separator follows the default locale.
        return new DecimalFormat("0.00").format(number);
    }

}
