/*
 * Shows the calculator's theme picker: a two-page ViewPager with local and online theme fragments,
 * plus a two-column grid whose shared `themes` list `initRecyclerView` fills in a fixed order. The
 * order is four built-in themes, then theme folders found on disk, then entries that a background
 * thread fetches from a server and hands back through a main-thread Handler. Grid taps either
 * record the chosen theme or open a preview activity with request code 240. Results from that code
 * reload the fragments. The finish button saves the choice in `AppSettings` and restarts
 * `MainActivity`.
 */
package com.rallevel.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.activity.ThemeInstructionsActivity;
import com.rallevel.calculator.activity.ThemePreviewActivity;
import com.rallevel.calculator.adapter.RecordViewPager;
import com.rallevel.calculator.adapter.ThemeAdapter;
import com.rallevel.calculator.fragment.LocalThemeFragment;
import com.rallevel.calculator.fragment.NetThemeFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.utils.ThemeFileUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.view.AVLoadingIndicatorView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.AppInfo;
import app.prefs.AppSettings;

/**
 * 主题设置界面
 */
public class SettingThemeActivity extends BaseFragmentActivity implements View.OnClickListener, ThemeAdapter.ThemeActionListener, ViewPager.OnPageChangeListener {

    /**
     * Every call applies a fresh default Configuration to the shared Resources before returning
     * them; `setToDefaults` puts `fontScale` at 1.0, so a larger system font setting never reaches
     * this screen's layouts.
     */
    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Picks the theme root: the external files directory "theme" when external storage is mounted
     * and that directory is available, otherwise "<internal files dir>/theme". Returns the numeric
     * suffixes of qualifying subfolders, e.g. folder "theme_305" with 60 entries yields 305.
     */
    private static ArrayList<Integer> listLocalThemeIds(Context act) {
        String themePath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File filePic = act.getExternalFilesDir("theme");
            if (filePic != null) {
                themePath = filePic.getAbsolutePath();
            } else {
                themePath = act.getFilesDir() + "/" + "theme";
            }
        } else {
            themePath = act.getFilesDir() + "/" + "theme";
        }
        File dir = new File(themePath);
        ArrayList<Integer> rst = new ArrayList<Integer>();
        // A missing root, or a root that is a plain file, gives an empty list rather than null.
        if (!dir.exists() || !dir.isDirectory())
            return rst;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }
            // 例如文件夹名为 theme_xxxx
            int len = file.listFiles().length;
            // Folders holding 50 entries or fewer are skipped, so a folder is listed only once it
            // holds at least 51 entries.
            if (len <= 50) {
                continue;
            }
            String path = file.getAbsolutePath();
            String name = path.substring(path.lastIndexOf("/") + 1);
            // Names containing a dot are rejected, so only bare folder names such as "theme_12"
            // pass.
            if (name.startsWith("theme_") && !name.contains(".")) {
                // Index 6 is the length of "theme_", leaving just the digits: "theme_12" becomes
                // "12".
                String nums = name.substring(6);
                try {
                    rst.add(Integer.parseInt(nums));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }

    protected LocalThemeFragment localThemeFragment;
    protected NetThemeFragment netThemeFragment;

    /**
     * Order matters: defaults first fix positions 0 to 3, local themes then take positions from 4
     * upward and are recorded in `positionToThemeId`, and only after that can the network load
     * match server entries against them. The adapter holds the same list object, so later
     * additions show after a data-set notification.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        themes = new ArrayList<>();
        addDefaultThemes();
        addLocalThemes();
        themeAdapter = new ThemeAdapter(this, themes, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(themeAdapter);
        loadNetThemes();
    }

    /**
     * Positions 0–3 are built-ins, then local themes, then online themes appended by
     * `loadNetThemes`.
     */
    private List<AppInfo> themes;
    private ThemeAdapter themeAdapter;
    /**
     * Holds a position (0–3) for a built-in theme or a theme id (`category`) for a downloaded one;
     * `finish_bt` saves whichever value it holds.
     */
    private int selectedTheme;

    protected TextView localThemeButton;
    protected TextView netThemeButton;
    protected ViewPager viewPager;

    /**
     * Exactly four entries are added; `onThemeClick`, `onThemeDownload` and `finish_bt` treat any
     * value below 4 as one of these built-ins.
     */
    private void addDefaultThemes() {
        AppInfo pkg = new AppInfo();
        pkg.icon = ContextCompat.getDrawable(this, R.drawable.default_theme_icon);
        pkg.label = getString(R.string.science_text);
        themes.add(pkg);

        pkg = new AppInfo();
        pkg.icon = ContextCompat.getDrawable(this, R.drawable.brief_theme_icon);
        pkg.label = getString(R.string.brief_text);
        themes.add(pkg);

        pkg = new AppInfo();
        pkg.icon = ContextCompat.getDrawable(this, R.drawable.blue);
        pkg.label = getString(R.string.cal_12);
        themes.add(pkg);

        pkg = new AppInfo();
        pkg.icon = ContextCompat.getDrawable(this, R.drawable.white);
        pkg.label = getString(R.string.cal_13);
        themes.add(pkg);
    }

    /**
     * Maps a list position to the theme id of the local theme at that position; `loadNetThemes`
     * scans its values to find server themes already on disk.
     */
    protected SparseIntArray positionToThemeId;

    /**
     * Needs `themes` already holding the four defaults and `themeStore` created in `onCreate`.
     * Each local theme's icon is "<theme dir>/theme_<version>.jpg", e.g. id 12 at version 3 reads
     * `theme_3.jpg` in that theme's directory.
     */
    private void addLocalThemes() {
        positionToThemeId = new SparseIntArray();
        List<Integer> localThemeIds = listLocalThemeIds(this);
        int mCurrIndex = themeStore.getNewThemePos();
        if (localThemeIds != null) {
            AppInfo pkg;
            for (Integer themeId : localThemeIds) {
                pkg = new AppInfo();
                int imageVersion = ThemeFileUtils.getThemeVersion(this, themeId);
                pkg.icon = ThemeFileUtils.loadDrawable(this,
                        ThemeFileUtils.getThemeDirectory(this, themeId)
                                + "/theme_" + imageVersion + ".jpg");
                pkg.label = ThemeFileUtils.getThemeName(this,
                        themeId);
                pkg.category = themeId;
                // Marks the entry whose id equals the theme position currently saved in
                // `AppSettings`.
                if (mCurrIndex == pkg.category) {
                    pkg.isSystem = true;
                }
                themes.add(pkg);
                // `size() - 1` is the position just filled: the first local theme lands at 4 and
                // maps 4 → its id.
                positionToThemeId.append(themes.size() - 1, themeId);
            }
        }
    }

    /**
     * Runs on a new thread. It POSTs `{"themeCount":0,"themeCurrent":0}`, parses the reply as a
     * JSON array and sorts each entry into one of two cases. A theme already on disk may have its
     * list entry turned into an update. Any other entry becomes a new list item. Those new items
     * are appended together at the end, then a refresh is posted if the activity is still alive.
     */
    private void loadNetThemes() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(AppSettings.serverUrl(SettingThemeActivity.this, "https://www.themes.example/calculator/calculatorTheme/getAllThemeInformation"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Charset", "utf-8");
                    JSONObject jsonObjectParam = new JSONObject();
                    jsonObjectParam.put("themeCount", 0);
                    jsonObjectParam.put("themeCurrent", 0);
                    String translate = jsonObjectParam.toString();
                    // `writeBytes` sends one byte per char, so the char count of this JSON text is
                    // the number of bytes written.
                    conn.setRequestProperty("Content-Length", String.valueOf(translate.length()));
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.connect();

                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.writeBytes(translate);
                    wr.flush();
                    wr.close();

                    // Any status other than 200 ends the load silently: no entries are added and
                    // no refresh is posted.
                    if (conn.getResponseCode() != 200) {
                        return;
                    }

                    InputStream in = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int count;
                    String result = "";
                    // Reads until `read` returns -1, appending each decoded chunk of up to 1024
                    // bytes.
                    while ((count = in.read(buffer)) != -1) {
                        String tem = new String(buffer, 0, count);
                        result += tem;
                    }
                    in.close();
                    JSONArray netThemes = new JSONArray(result);
                    List<AppInfo> netThemes2 = new ArrayList<>();
                    List<String> ownedThemeIds = ThemeFileUtils.loadBackupThemes(SettingThemeActivity.this);
                    for (int i = 0; i < netThemes.length(); i++) {
                        try {
                            JSONObject theme = netThemes.getJSONObject(i);
                            AppInfo pkg = new AppInfo();
                            pkg.path = theme.optString("themeDownloadUrl");
                            // The theme id is the text between the last "/theme_" and the last
                            // ".rar" in the download URL: ".../theme_17.rar" gives 17. A URL
                            // without that shape throws and the entry is skipped by the catch
                            // below.
                            pkg.category = Integer.parseInt(pkg.path.substring(pkg.path.lastIndexOf("/theme_") + 7, pkg.path.lastIndexOf(".rar")));
                            boolean isNewTheme = true;
                            try {
                                // 已下载的主题：服务器版本更高时标记为可更新
                                if (positionToThemeId != null) {
                                    for (int j = 0; j < positionToThemeId.size(); j++) {
                                        if (positionToThemeId.valueAt(j) == pkg.category) {
                                            isNewTheme = false;
                                            AppInfo pkg2 = themes.get(positionToThemeId.keyAt(j));
                                            if (theme.optInt("themeVersion") > ThemeFileUtils.getThemeVersion(SettingThemeActivity.this, pkg2.category)) {
                                                pkg2.checked = true;
                                                pkg2.packageName = theme.optString("themePicUrl");
                                                pkg2.description = theme.optString("themePreviewUrl");
                                                pkg2.label = theme.optString("themeName");
                                                pkg2.path = pkg.path;
                                            }
                                            // Stops at the first position whose id matches.
                                            break;
                                        }
                                    }
                                }
                                // Field reuse for online items: `packageName` holds the picture
                                // URL, `versionName` the unique id, `selected` whether payment is
                                // needed, `installTime` the fee. A non-empty `packageName` is what
                                // `onThemeDownload` uses to tell these from plain local entries.
                                if (isNewTheme) {
                                    pkg.packageName = theme.optString("themePicUrl");
                                    pkg.versionName = theme.optString("themeUniqueId");
                                    pkg.label = theme.optString("themeName");
                                    // A unique id found among the backed-up owned themes is shown
                                    // as not needing payment, whatever the server says.
                                    if (ownedThemeIds.contains(pkg.versionName)) {
                                        pkg.selected = false;
                                    } else {
                                        pkg.selected = theme.optBoolean("isNeedPay");
                                    }
                                    pkg.description = theme.optString("themePreviewUrl");
                                    pkg.installTime = theme.optLong("themeTotalFee");
                                    netThemes2.add(pkg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // New items are appended only after the whole array is processed; a bad entry
                    // is skipped without losing the others.
                    themes.addAll(netThemes2);
                    // `active` turns false in `onDestroy`, so a load finishing after the screen
                    // closes posts nothing.
                    if (active) {
                        refreshHandler.sendEmptyMessage(237);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and lets the
     * loader thread trigger adapter updates. Message 237 refreshes the grid; any other message is
     * consumed with no effect.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 237) {
                themeAdapter.notifyDataSetChanged();
            }
            return true;
        }
    });

    /**
     * Index 0 highlights the local tab and any other index the online tab; both colors are ARGB,
     * fully opaque (0xFF) for the active tab and black at alpha 0x88 for the other.
     */
    public void highlightTab(int index) {
        if (index == 0) {
            localThemeButton.setTextColor(0xFF3291D9);
            netThemeButton.setTextColor(0x88000000);
        } else {
            localThemeButton.setTextColor(0x88000000);
            netThemeButton.setTextColor(0xFF3291D9);
        }
    }

    protected TextView finishButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Set in `onCreate` and cleared in `onDestroy`; read by the network thread before it posts a
     * refresh.
     */
    private boolean active;
    AppSettings themeStore;

    /**
     * `themeStore` is created before anything that reads it, and `updateTheme` is read before the
     * local fragment's arguments are built, since it is passed on as "setTheme". Tab 0 is
     * highlighted to match the pager's first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        themeStore = new AppSettings(this);
        StatusBarUtils.applyStatusBarStyle(this);
        active = true;
        setContentView(R.layout.start_activity_layout);

        Intent intent = getIntent();
        // True whenever the extra is present, whatever value it carries.
        updateTheme = intent != null
                && intent.hasExtra("update_theme");

        findViewById(R.id.theme_return).setOnClickListener(this);
        findViewById(R.id.theme_question).setOnClickListener(this);
        localThemeButton = (TextView) findViewById(R.id.local_theme);
        netThemeButton = (TextView) findViewById(R.id.net_theme);
        localThemeButton.setOnClickListener(this);
        netThemeButton.setOnClickListener(this);
        highlightTab(0);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        List<Fragment> fragmentList = new ArrayList<>();
        localThemeFragment = new LocalThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("setTheme", updateTheme);
        localThemeFragment.setArguments(bundle);
        fragmentList.add(localThemeFragment);
        netThemeFragment = new NetThemeFragment();
        fragmentList.add(netThemeFragment);

        // Fragment order gives page 0 to local and page 1 to online themes, the same indices
        // `highlightTab` and the tab clicks use.
        RecordViewPager pageAdapter = new RecordViewPager(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    boolean updateTheme = false;

    /**
     * The first Back press is always consumed, but it only closes the screen when the activity was
     * opened with "update_theme"; otherwise Back does nothing here. Repeat events go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (updateTheme) {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops a second tap on the finish button from saving and launching twice; it is not reset
     * because the activity finishes.
     */
    private boolean submitting;
    AVLoadingIndicatorView loadingView;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_return:
                onBackPressed();
                break;
            case R.id.theme_question:
                startActivity(new Intent(this, ThemeInstructionsActivity.class));
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.net_theme:
                highlightTab(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.local_theme:
                highlightTab(0);
                viewPager.setCurrentItem(0, false);
                break;
            // Saves `selectedTheme`, then starts `MainActivity` with "set_theme" and "switchFlag".
            // Values below 4 reuse an existing `MainActivity` via CLEAR_TOP; any larger value,
            // such as theme id 12, clears the whole task so the main screen is rebuilt.
            case R.id.finish_bt:
                if (submitting) {
                    return;
                }
                submitting = true;

                finishButton.setClickable(false);

                if (loadingView != null) {
                    loadingView.show();
                }
                themeStore.setNewThemePos(selectedTheme);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("set_theme", updateTheme);
                intent.putExtra("switchFlag", "this");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (selectedTheme < 4) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
                System.gc();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab colors in step when the user swipes instead of tapping a tab.
     */
    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only request code 91 is forwarded to the online fragment; other codes stop at the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 91) {
            if (netThemeFragment != null) {
                netThemeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Code 240 is the one every preview launch here uses. Result 241 reloads both fragments.
     * Result 95 reloads only the local one. In both cases the status bar style is reapplied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 240 && resultCode == 241) {
            if (localThemeFragment != null && localThemeFragment.isAdded()) {
                localThemeFragment.reloadThemes();
            }
            // A downloaded theme moves from the online list to the downloaded ones.
            if (netThemeFragment != null && netThemeFragment.isAdded()) {
                netThemeFragment.refresh();
            }
            StatusBarUtils.applyStatusBarStyle(this);
        } else if (requestCode == 240 && resultCode == 95) {
            localThemeFragment.reloadThemes();
            StatusBarUtils.applyStatusBarStyle(this);
        }
    }

    /**
     * After a skin change the local list is rebuilt, since its entries depend on the current
     * theme, and the status bar style is reapplied.
     */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (localThemeFragment != null && localThemeFragment.isAdded()) {
            localThemeFragment.reloadThemes();
        }
        StatusBarUtils.applyStatusBarStyle(this);
    }

    /**
     * Built-in positions are sent as the theme id with "localPicture" true; other positions send
     * the stored theme id, e.g. position 5 holding theme 12 sends 12.
     */
    @Override
    public void onThemeClick(int position) {
        Intent intent = new Intent(this, ThemePreviewActivity.class);
        intent.putExtra("localTheme", true);
        if (position < 4) {
            intent.putExtra("localPicture", true);
            intent.putExtra("themeID", position);
        } else {
            intent.putExtra("localPicture", false);
            intent.putExtra("themeID", themes.get(position).category);
        }
        startActivityForResult(intent, 240);
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Three cases. Built-ins select by position. A local entry with empty `packageName` selects
     * its theme id. Entries with a picture URL open a preview for result 240. Local themes marked
     * `checked` by `loadNetThemes` get `packageName` filled, so they open an update preview
     * instead of being selectable.
     */
    @Override
    public void onThemeDownload(int position) {
        if (position < 4) {
            this.selectedTheme = position;
            themeAdapter.setChecked(position);
        } else {
            if (TextUtils.isEmpty(themes.get(position).packageName)) {
                this.selectedTheme = themes.get(position).category;
                themeAdapter.setChecked(position);
            } else {
                if (themes.get(position).checked) {
                    Intent intent1 = new Intent(this, ThemePreviewActivity.class);
                    AppInfo appInfo = themes.get(position);
                    intent1.putExtra("localTheme", false);
                    intent1.putExtra("updateFlag", true);
                    intent1.putExtra("themeName", appInfo.label);
                    intent1.putExtra("themePreviewurl", appInfo.description);
                    intent1.putExtra("downloadUrl", appInfo.path);
                    startActivityForResult(intent1, 240);
                    overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                } else {
                    // New online theme: the preview receives the payment flag, unique id and fee
                    // stored in the reused `AppInfo` fields.
                    Intent intent = new Intent(this, ThemePreviewActivity.class);
                    AppInfo appInfo = themes.get(position);
                    intent.putExtra("localTheme", false);
                    intent.putExtra("updateFlag", false);
                    intent.putExtra("isNeedPay", appInfo.selected);
                    intent.putExtra("themeName", appInfo.label);
                    intent.putExtra("themePreviewurl", appInfo.description);
                    intent.putExtra("downloadUrl", appInfo.path);
                    intent.putExtra("themeUniqueId", appInfo.versionName);
                    intent.putExtra("themeTotalFee", appInfo.installTime);
                    startActivityForResult(intent, 240);
                    overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                }
            }
        }
    }
}
