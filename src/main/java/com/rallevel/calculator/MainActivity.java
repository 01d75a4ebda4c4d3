package com.rallevel.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.fragment.MyFragment;
import com.rallevel.calculator.fragment.RecordFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.utils.HistoryPopupHelper;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.PrivacyDialogHelper;
import com.rallevel.calculator.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.model.BroadcastActions;
import app.model.FormFields;
import app.model.SyncManager;
import app.prefs.AppSettings;

/**
 * The launcher: a tab bar of four pages (standard and scientific calculator, bookkeeping, "me").
 * Widget tiles open it on their page; broadcasts from the pages and from sync are handed on to
 * the page they concern.
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tab_simple)
    RadioButton tabSimple;
    @BindView(R.id.tab_advanced)
    RadioButton tabAdvanced;
    @BindView(R.id.tab_record)
    RadioButton tabRecord;
    @BindView(R.id.tab_setting)
    RadioButton tabSetting;

    /**
     * Music stream volume found at start; the calculators put it back when voice is switched off.
     */
    public static int sSavedVolume;
    /**
     * Ad and category entries from the server (type "adhot" etc.).
     */
    public static List<FormFields> sCategoryList = new ArrayList<>();
    /**
     * Sign-in reward settings from the server, as JSON.
     */
    public static String signRewardConfig = "";

    NoScrollViewPager viewPager;
    FragPagerAdapter pagerAdapter;
    SimpleFragment simpleFragment;
    ScienceFragment scienceFragment;
    RecordFragment recordFragment;
    MyFragment myFragment;
    AppSettings settings;
    private AudioManager audioManager;
    private final MainReceiver receiver = new MainReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        settings = new AppSettings(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            sSavedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // Default function keys and bookkeeping categories on first start; bills an older version
        // kept in preferences move into the database.
        IconUtils.initDefaultData(this);
        IconUtils.migrateRecordsFromPrefs(this);
        simpleFragment = new SimpleFragment();
        scienceFragment = new ScienceFragment();
        recordFragment = new RecordFragment();
        myFragment = new MyFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(simpleFragment);
        fragments.add(scienceFragment);
        fragments.add(recordFragment);
        fragments.add(myFragment);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        radioGroup.setOnCheckedChangeListener(this);
        if (settings.getScience()) {
            tabAdvanced.setChecked(true);
        } else {
            tabSimple.setChecked(true);
        }
        handleIntent(getIntent());

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.SHOW_MENU);
        filter.addAction(BroadcastActions.CHANGE_TAB);
        filter.addAction(BroadcastActions.THEME_UPDATE);
        filter.addAction(BroadcastActions.THOUSANDTH_UPDATE);
        filter.addAction(BroadcastActions.UPDATE_GAME_SHOW_STATE);
        filter.addAction(BroadcastActions.ALGORITHM_UPDATE);
        filter.addAction(BroadcastActions.START_SYNSTATE);
        filter.addAction(BroadcastActions.DEVICE_ID_SUCCESS);
        filter.addAction(BroadcastActions.RECORD_UPDATE);
        filter.addAction(BroadcastActions.MEMO_UPDATE);
        registerReceiver(receiver, filter);

        if (settings.getShowAgreement()) {
            PrivacyDialogHelper.showVisitorDialog(this);
        } else if (AccountUtils.isLoggedIn(this)) {
            startSync();
        }
        settings.setIsFirstIn(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Widget tiles pick the page; "tools" opens the standard calculator with its tools drawer. A
     * return from the theme screen rebuilds the pages in the new skin.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("dudu_standard", false)) {
            tabSimple.setChecked(true);
        } else if (intent.getBooleanExtra("dudu_science", false)) {
            tabAdvanced.setChecked(true);
        } else if (intent.getBooleanExtra("dudu_record", false)) {
            tabRecord.setChecked(true);
        } else if (intent.getBooleanExtra("dudu_tools", false)) {
            tabSimple.setChecked(true);
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (simpleFragment.drawerLayout != null) {
                        simpleFragment.drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
        } else if (intent.hasExtra("set_theme") && "this".equals(intent.getStringExtra("switchFlag"))) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_simple:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_advanced:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_record:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tab_setting:
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Registers this device for sync when it has no id yet, then sends local changes and fetches
     * the server's.
     */
    private void startSync() {
        SyncManager syncManager = new SyncManager(this);
        if (settings.getDeviceId() < 0) {
            syncManager.registerDevice();
            return;
        }
        syncManager.uploadAccounts();
        syncManager.uploadMemos();
        syncManager.uploadCalcHistory();
        syncManager.pullAccounts(false);
        syncManager.pullMemos(false);
        syncManager.pullCalcHistory(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 225:
                scienceFragment.refreshButtons();
                break;
            case 229:
                recordFragment.refreshFragments();
                break;
            case MyFragment.REQUEST_LOGIN:
            case MyFragment.REQUEST_MEMBER_INFO:
                myFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Back first closes an open tools drawer. With voice on, the volume keys step the key-sound
     * volume by 7 percent, as the settings page does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (HistoryPopupHelper.isDrawerOpen(simpleFragment.drawerLayout)) {
                HistoryPopupHelper.closeDrawer(simpleFragment.drawerLayout);
                return true;
            }
            if (HistoryPopupHelper.isDrawerOpen(scienceFragment.drawerLayout)) {
                HistoryPopupHelper.closeDrawer(scienceFragment.drawerLayout);
                return true;
            }
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && settings.getVoice() && audioManager != null) {
            SharedPreferences prefs = getSharedPreferences("volume", Context.MODE_PRIVATE);
            int progress = prefs.getInt("volume_1", 35);
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                progress = Math.min(progress + 7, 100);
            } else {
                progress = Math.max(progress - 7, 0);
            }
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round((float) progress / 100 * maxVolume), AudioManager.FLAG_SHOW_UI);
            prefs.edit().putInt("volume_1", progress).apply();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastActions.SHOW_MENU.equals(action)) {
                simpleFragment.showPopup();
                scienceFragment.showPopupWindow();
            } else if (BroadcastActions.CHANGE_TAB.equals(action)) {
                // The standard calculator's drawer sends type 0 and switches to the scientific one.
                if (intent.getIntExtra("type", 0) == 0) {
                    tabAdvanced.setChecked(true);
                } else {
                    tabSimple.setChecked(true);
                }
            } else if (BroadcastActions.THEME_UPDATE.equals(action)) {
                simpleFragment.refreshIcons();
                scienceFragment.refreshIcons();
            } else if (BroadcastActions.THOUSANDTH_UPDATE.equals(action)) {
                simpleFragment.reformatDisplay(context);
                scienceFragment.refreshResult(context);
            } else if (BroadcastActions.UPDATE_GAME_SHOW_STATE.equals(action)) {
                simpleFragment.refreshGameIcon(context);
                scienceFragment.reloadGameIcon(context);
            } else if (BroadcastActions.ALGORITHM_UPDATE.equals(action)) {
                scienceFragment.refreshButtons();
            } else if (BroadcastActions.START_SYNSTATE.equals(action)
                    || BroadcastActions.DEVICE_ID_SUCCESS.equals(action)) {
                startSync();
            } else if (BroadcastActions.RECORD_UPDATE.equals(action)
                    || BroadcastActions.MEMO_UPDATE.equals(action)) {
                recordFragment.refreshFragments();
            }
        }
    }
}
