/*
 * Shows the built-in calculator themes in a two-column grid, lets the user pick one, and on the
 * finish button saves the choice and loads the matching skin. onCreateView creates the settings,
 * wires the finish button and calls setupRecycler, which fills themes through buildThemes.
 * buildThemes also sets currentThemeId from the stored theme type. The adapter reports taps
 * through onThemeClick, which opens a preview screen, and through onThemeDownload, which changes
 * currentThemeId. onClick later reads currentThemeId to decide which skin to apply, then finishes
 * the host activity.
 */
package com.rallevel.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ThemePreviewActivity;
import com.rallevel.calculator.adapter.ThemeAdapter;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.FileUtils;
import com.rallevel.calculator.view.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import app.model.AppInfo;
import app.prefs.AppSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so grid actions come back here, and its own click listener for
 * the finish button. currentThemeId is the state that links a selection in the grid to what
 * onClick applies.
 */
public class LocalThemeFragment extends Fragment implements ThemeAdapter.ThemeActionListener, View.OnClickListener {
    protected AppSettings settings;

    AVLoadingIndicatorView loadingIndicator;
    protected TextView finishButton;
    /**
     * Read from the "setTheme" argument, which defaults to false when absent.
     */
    protected boolean isSetTheme;
    protected RecyclerView recyclerView;
    private List<AppInfo> themes;
    private ThemeAdapter themeAdapter;
    /**
     * Set on the first finish tap and never cleared, so the finish handler runs at most once per
     * fragment instance.
     */
    private boolean isClicked = false;

    /**
     * Id of the chosen theme. It is compared with each entry's versionCode, not with the stored
     * theme type. It stays 0 until buildThemes finds a match or the grid changes it.
     */
    int currentThemeId = 0;

    /**
     * Rebuilds the theme list and installs a new adapter on each call, so the selection flags are
     * refreshed. themes must already exist and be empty, or entries are appended twice.
     */
    private void setupRecycler(RecyclerView view) {
        buildThemes();
        themeAdapter = new ThemeAdapter(getContext(), themes, this);
        view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        view.setHasFixedSize(true);
        view.setAdapter(themeAdapter);
    }

    /**
     * Appends nine entries in display order. versionCode holds the theme id that onThemeClick and
     * onClick use, and isSystem marks the entry whose id matches the stored theme type. Ids and
     * stored types are equal except for the first two: id 0 goes with stored type 1 and id 1 with
     * stored type 0, and onClick reverses this. If the stored type matches no entry, every
     * isSystem is false and currentThemeId keeps its earlier value.
     */
    private void buildThemes() {
        AppInfo theme = new AppInfo();
        theme.versionCode = 0;
        theme.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_white);
        theme.label = getString(R.string.cal_13);
        // Stored type 1 selects id 0; for example, type 1 flags this entry and sets currentThemeId
        // to 0.
        if (settings.getThemeType() == 1) {
            theme.isSystem = true;
            currentThemeId = 0;
        } else {
            theme.isSystem = false;
        }
        themes.add(theme);

        AppInfo theme1 = new AppInfo();
        theme1.versionCode = 8;
        theme1.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_sbjt_img);
        theme1.label = "赛博橘糖";
        if (settings.getThemeType() == 8) {
            theme1.isSystem = true;
            currentThemeId = 8;
        } else {
            theme1.isSystem = false;
        }
        themes.add(theme1);

        AppInfo theme2 = new AppInfo();
        theme2.versionCode = 1;
        theme2.icon = ContextCompat.getDrawable(getContext(), R.drawable.brief_theme_icon);
        theme2.label = getString(R.string.brief_text);
        // Stored type 0 maps to id 1, the reverse of the first entry.
        if (settings.getThemeType() == 0) {
            theme2.isSystem = true;
            currentThemeId = 1;
        } else {
            theme2.isSystem = false;
        }
        themes.add(theme2);

        AppInfo theme3 = new AppInfo();
        theme3.versionCode = 6;
        theme3.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_mld_img);
        theme3.label = "秋日美拉德";
        if (settings.getThemeType() == 6) {
            theme3.isSystem = true;
            currentThemeId = 6;
        } else {
            theme3.isSystem = false;
        }
        themes.add(theme3);

        AppInfo theme4 = new AppInfo();
        theme4.versionCode = 7;
        theme4.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_xgb_img);
        theme4.label = "夏日西瓜冰";
        if (settings.getThemeType() == 7) {
            theme4.isSystem = true;
            currentThemeId = 7;
        } else {
            theme4.isSystem = false;
        }
        themes.add(theme4);

        AppInfo theme5 = new AppInfo();
        theme5.versionCode = 2;
        theme5.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_tg_icon);
        theme5.label = "糖果系混搭";
        if (settings.getThemeType() == 2) {
            theme5.isSystem = true;
            currentThemeId = 2;
        } else {
            theme5.isSystem = false;
        }
        themes.add(theme5);

        AppInfo theme6 = new AppInfo();
        theme6.versionCode = 3;
        theme6.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_cx_icon);
        theme6.label = "茶系马卡龙";
        if (settings.getThemeType() == 3) {
            theme6.isSystem = true;
            currentThemeId = 3;
        } else {
            theme6.isSystem = false;
        }
        themes.add(theme6);

        AppInfo theme7 = new AppInfo();
        theme7.versionCode = 4;
        theme7.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_jiancai_icon);
        theme7.label = "简彩";
        if (settings.getThemeType() == 4) {
            theme7.isSystem = true;
            currentThemeId = 4;
        } else {
            theme7.isSystem = false;
        }
        themes.add(theme7);

        AppInfo theme8 = new AppInfo();
        theme8.versionCode = 5;
        theme8.icon = ContextCompat.getDrawable(getContext(), R.drawable.theme_gd_img);
        theme8.label = "果冻";
        if (settings.getThemeType() == 5) {
            theme8.isSystem = true;
            currentThemeId = 5;
        } else {
            theme8.isSystem = false;
        }
        themes.add(theme8);
    }

    @Override
    public void onThemeClick(int position) {
        // Passes the tapped entry to the preview screen: its label and versionCode identify the
        // theme, and isSelected says whether it is the pending choice.
        AppInfo theme = themes.get(position);
        Intent intent = new Intent(getContext(), ThemePreviewActivity.class);
        intent.putExtra("localTheme", true);
        intent.putExtra("themeName", theme.label);
        intent.putExtra("localPicture", true);
        intent.putExtra("themeID", theme.versionCode);
        if (currentThemeId == theme.versionCode) {
            intent.putExtra("isSelected", true);
        } else {
            intent.putExtra("isSelected", false);
        }
        // Started from the host activity, so request 240 returns to the activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 240);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onThemeDownload(int position) {
        // Only records the pending choice and moves the adapter's check mark; nothing is saved
        // until the finish button is pressed.
        currentThemeId = themes.get(position).versionCode;
        themeAdapter.setChecked(position);
    }

    @Override
    public synchronized void onClick(View v) {
        if (v.getId() == R.id.finish_bt) {
            // Together with synchronized and disabling the button, this drops repeat taps while
            // the first one is handled.
            if (isClicked) {
                return;
            }
            isClicked = true;
            finishButton.setClickable(false);
            if (currentThemeId == 0) {//默认主题
                settings.setThemeType(1);
                // The default theme looks for its file through getDefaultSkinFile, but when that
                // file is missing it copies and looks up the white skin file by name.
                File skinfile = SkinManager.getInstance().getDefaultSkinFile(getContext());
                if (skinfile != null && skinfile.exists()) {
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                } else {
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.whiteSkinFile);
                        if (flag) {
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.whiteSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            } else if (currentThemeId == 1) {//极简黑白
                settings.setThemeType(0);
                // This theme uses no skin file; restoring the default skin is all it does.
                SkinManager.getInstance().restoreDefault();
            } else if (currentThemeId == 2) {//糖果系混搭 更换皮肤包
                settings.setThemeType(2);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.tangguoSkinFile);
                if(skinfile!=null&&skinfile.exists()){
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                }else{
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.tangguoSkinFile);
                        if (flag) {
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.tangguoSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            } else if (currentThemeId == 3) {//茶系马卡龙
                settings.setThemeType(3);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.chaxiSkinFile);
                if(skinfile!=null&&skinfile.exists()){
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                }else{
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.chaxiSkinFile);
                        if (flag) {
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.chaxiSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            } else if (currentThemeId == 4) {//简彩
                settings.setThemeType(4);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.jiancaiSkinFile);
                if(skinfile!=null&&skinfile.exists()){
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                }else{
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.jiancaiSkinFile);
                        if (flag) {
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.jiancaiSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            } else if (currentThemeId == 5) {//果冻
                settings.setThemeType(5);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.guodongSkinFile);
                if(skinfile!=null&&skinfile.exists()){
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                }else{
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.guodongSkinFile);
                        if (flag) {
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.guodongSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            } else if (currentThemeId == 6) {//美拉德
                settings.setThemeType(6);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.meiladeSkinFile);
                // A recorded version below 4 forces a fresh copy even when the file exists. After
                // a successful copy the version is stored as 4, so later runs load the file
                // directly. Example: version 2 with the file present leads to a copy, the version
                // becomes 4, then the file is loaded.
                if (skinfile != null && skinfile.exists() && settings.getThemeMldVersion() >= 4) {
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                } else {
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.meiladeSkinFile);
                        if (flag) {
                            // Recorded as soon as the copy succeeds, before the file is looked up
                            // and loaded.
                            settings.setThemeMldVersion(4);
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.meiladeSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            } else if (currentThemeId == 7) {//夏日西瓜冰
                settings.setThemeType(7);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.xiguabingSkinFile);
                // Same version rule as the previous theme, with a threshold of 4 on this skin's
                // own version setting.
                if (skinfile != null && skinfile.exists() && settings.getThemeXgbVersion() >= 4) {
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                } else {
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.xiguabingSkinFile);
                        if (flag) {
                            settings.setThemeXgbVersion(4);
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.xiguabingSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            }else if (currentThemeId == 8) {//赛博橘糖
                settings.setThemeType(8);
                File skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.saibjtSkinFile);
                // Same rule with a threshold of 3: a stored version below 3 copies the skin again
                // and then records 3.
                if (skinfile != null && skinfile.exists() && settings.getThemeSbjtVersion() >= 3) {
                    SkinManager.getInstance().loadSkin(skinfile.getPath());
                } else {
                    try {
                        File f = getContext().getApplicationContext().getFilesDir();
                        boolean flag =  FileUtils.copySkinFile(getContext(), f.getParent() + "/", SkinManager.saibjtSkinFile);
                        if (flag) {
                            settings.setThemeSbjtVersion(3);
                            skinfile = SkinManager.getInstance().getSkinFile(getContext(), SkinManager.saibjtSkinFile);
                            if (skinfile != null && skinfile.exists()) {
                                SkinManager.getInstance().loadSkin(skinfile.getPath());
                            }
                        }
                    } catch (IOException e) {e.printStackTrace();}
                }
            }
            // Closes the host activity with this animation pair once the skin has been applied or
            // attempted.
            getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created first because buildThemes, reached through setupRecycler below, reads the stored
        // theme type from it.
        settings = new AppSettings(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.fragment_loacal_theme, container, false);
        // getArguments must be non-null here; a fragment added without arguments throws at this
        // call.
        isSetTheme = getArguments().getBoolean("setTheme", false);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.loading);
        // Colors the indicator through the skin manager, passing the skin color name and the local
        // color resource; the indicator starts hidden.
        loadingIndicator.setIndicatorColor(SkinManager.getInstance().getColor2("date_picker_text_color", R.color.date_picker_text_color));
        BallSpinFadeLoaderIndicator indicator = new BallSpinFadeLoaderIndicator();
        loadingIndicator.setIndicator(indicator);
        loadingIndicator.hide();
        finishButton = (TextView) view.findViewById(R.id.finish_bt);
        finishButton.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Allocated before setupRecycler, which appends to it and hands the same list to the
        // adapter.
        themes = new ArrayList<>();
        setupRecycler(recyclerView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateView has run.
        if (null != loadingIndicator) {
            loadingIndicator.hide();
        }
    }

    public void notifyThemesChanged() {
        // Does nothing until onCreateView has created the adapter.
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the stored theme type and replaces the adapter. It can only be called after
     * onCreateView, which creates themes and recyclerView.
     */
    public void reloadThemes() {
        themes.clear();
        setupRecycler(recyclerView);
    }
}
