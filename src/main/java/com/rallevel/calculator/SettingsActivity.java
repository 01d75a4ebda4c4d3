/*
 * A settings screen, hosted as a Fragment, that builds its view in onCreateView and reacts to taps
 * in one onClick switch. Voice, shake and science switches mirror flags kept in AppSettings;
 * tapping one flips and saves the flag, swaps the icon, and for voice and shake sends a broadcast.
 * A worker thread POSTs device details to fetch a recommended-app list, or cached JSON is parsed
 * instead when the "setTheme" argument is true. Results reach the UI as message codes on
 * messageHandler, and download broadcasts drive per-item progress bars. A 0–100 volume slider is
 * mapped onto the music stream between onStart and onStop, and a 1–10 number slider is published
 * through the static selectedNumber.
 */
package com.rallevel.calculator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.activity.ADActivity;
import com.rallevel.calculator.activity.AlgorithmSortActivity;
import com.rallevel.calculator.activity.DataBackupsActivity;
import com.rallevel.calculator.activity.FeedBackActivity;
import com.rallevel.calculator.activity.HouseLoanActivity;
import com.rallevel.calculator.activity.IncomeTaxActivity;
import com.rallevel.calculator.activity.InstructionsActivity;
import com.rallevel.calculator.activity.TaxExchangeActivity;
import com.rallevel.calculator.adapter.AppSpreadAdapter;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.utils.HttpUtils;
import com.rallevel.calculator.utils.MarketLauncher;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.UuidUtils;

import app.model.AppConstants;
import app.model.SortableItem;
import app.prefs.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Fragment despite the class name; it registers itself as the click listener for every tappable
 * row and switch, and onClick dispatches on the view id.
 */
public class SettingsActivity extends Fragment implements View.OnClickListener {

    private Button settingsButton;
    private TextView versionText;
    private TextView titleText;
    /**
     * Holds the persisted voice, shake and science flags; it is created in onCreateView, so
     * listeners that read it rely on the view having been built first.
     */
    AppSettings settings;
    /**
     * Read from key "i" of the "saveData" preferences in onCreateView, and set to 2 when the voice
     * switch is tapped while the title reads "settings".
     */
    private int mode;
    private Button voiceButton;
    protected Button shakeButton;
    private PackageInfo packageInfo;
    protected Button scienceButton;
    private Button praiseButton;
    RelativeLayout themeLayout;
    private SharedPreferences dataPrefs;
    private SharedPreferences.Editor dataEditor;
    private long lastActionTime;
    private long lastTickTime;
    private Intent pendingIntent;
    /**
     * Same action string that onClick broadcasts as a literal when the shake switch is toggled.
     */
    public static final String TO_CHANGE_SHAKE_ACTION = "toChangeShake";
    LinearLayout recommendLayout;
    AppSpreadAdapter recommendAdapter;
    RecyclerView recyclerView;
    List<SortableItem> recommendList = new ArrayList<>();
    /**
     * Copied from the "setTheme" argument; when true, recommendations come from the cached JSON
     * instead of a network request.
     */
    boolean isThemeSet = false;
    /**
     * Set only when a parsed response carries is_recommend == 1.
     */
    boolean hasRecommendations = false;
    /**
     * Guards onDestroy so the download receiver is unregistered at most once.
     */
    private boolean downloadReceiverRegistered = false;
    private RelativeLayout updateLayout;
    /**
     * A second AppSettings used to store and reload the raw recommendation JSON; it is created
     * lazily on the worker thread or in onCreateView, whichever needs it first.
     */
    AppSettings remoteSettings;
    /**
     * Redraws the shake switch from the stored flag whenever an "autoShakeSync" broadcast arrives.
     */
    AutoShakeReceiver shakeSyncReceiver = new AutoShakeReceiver();
    /**
     * True between registering shakeSyncReceiver in onCreateView and unregistering it in
     * newInstance or onDestroyView.
     */
    private boolean receiverRegistered;
    private View rootView;
    // 40: recommendations loaded, 45: update check failed, 50: no update, 55: update available
    private Handler messageHandler = new Handler(new Handler.Callback() {
        // The Handler is built without an explicit Looper, so it binds to the thread that
        // constructs the fragment; worker threads post codes here so that view and toast work
        // happens on that thread. Returning true marks every message as consumed.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 40:
                    // Code 40 shows the recommendation grid and refreshes the adapter only when at
                    // least one item was parsed; an empty list hides the whole block.
                    if (recommendList != null && recommendList.size() > 0) {
                        if (recommendLayout != null) {
                            recommendLayout.setVisibility(View.VISIBLE);
                        }
                        if (recommendAdapter != null) {
                            recommendAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (recommendLayout != null) {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 45:
                    ToastUtils.showShortToast(getContext(), R.string.update_failed);
                    break;
                case 50:
                    ToastUtils.showShortToast(getContext(), R.string.no_update);
                    break;
                case 55:
                    // Code 55 means the server reported a newer version, and the user is sent to
                    // this app's store detail page instead of getting a toast.
                    MarketLauncher.openOwnAppDetail(getActivity());
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * First-run hint overlay, shown by initTipMask and dismissed in onClick.
     */
    protected View tipMask;
    protected View tipMaskEn;

    /**
     * Static, so every instance and any other class share it; it holds the 1–10 value chosen on
     * the number slider and is set both at init and on every slider change.
     */
    public static int selectedNumber;

    /**
     * Each download action carries the item's server "position", which defaults to 10 when the
     * extra is missing. Progress arrives as "result" in 0–100 and is scaled to 0–1, so 45 becomes
     * 0.45 on the progress view.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            if ("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", 10);
                int progress = intent.getIntExtra("result", 0);
                if (recommendAdapter != null) {
                    updateDownloadProgress(position, progress / 100F);
                }
            } else if ("DOU_DOU_BIRD_DOWNLOADED_FAIL".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", 10);
                if (recommendAdapter != null) {
                    resetDownloadItem(position, 0);
                }
                // The failure toast is shown even when the adapter is null.
                ToastUtils.showShortToastText(context, getString(R.string.download_fail));
            } else if ("com.rallevel.calculator.download.complete".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", 10);
                if (recommendAdapter != null) {
                    resetDownloadItem(position, 0);
                }

            } else if ("DOWNLOAD_CANCELL".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", 10);
                // Cancellation skips the adapter check; resetDownloadItem catches any exception
                // this causes.
                resetDownloadItem(position, 0);
            }
        }
    };
    /**
     * Default slider-to-stream scale, replaced by the music stream's real maximum once
     * AudioManager is available.
     */
    private int maxVolume = 100;
    private SeekBar volumeSeekBar;
    private TextView volumeText;
    /**
     * Set to true by volumeUp, volumeDown and setVolumeProgress just before they move the slider,
     * so the listener picks FLAG_SHOW_UI for that one change; the listener clears it afterwards.
     */
    private boolean programmaticChange;

    /**
     * Maps the server position to a list index and updates only a holder that is currently bound.
     * If the item is off screen, findViewHolderForAdapterPosition returns null and the update is
     * dropped.
     */
    private void updateDownloadProgress(int position, float progress) {
        position = indexOfItem(position);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof AppSpreadAdapter.AppViewHolder) {
            AppSpreadAdapter.AppViewHolder holder = (AppSpreadAdapter.AppViewHolder) viewHolder;
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setProgress(progress);
        }
    }

    /**
     * Linear search for the item whose position field equals the given value, returning its list
     * index. The two can differ because positions are assigned before the list is sorted: an item
     * given position 3 that sorts first yields 0. When nothing matches, the input is returned
     * unchanged.
     */
    private int indexOfItem(int position) {
        if (recommendList != null) {
            for (int i = 0; i < recommendList.size(); i++) {
                if (position == recommendList.get(i).position) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Returns 0 when the package manager cannot find this package.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // Builds the encoded form body for the recommendation request
    public static String buildRequestData(Context context) {
        int version = getVersionCode(context);
        String channel = App.getMetaData(context, "BaiduMobAd_CHANNEL");
        String apkname = context.getPackageName();
        String mac = DeviceInfoUtils.getMacAddress();
        String str = UuidUtils.appendDeviceIdParams(context, "");
        // Parameters go in a fixed order, imei is sent empty, and the device-id parameters from
        // UuidUtils are appended after mac. The whole string is then passed through
        // DeviceInfoUtils.encodeParams and sent as the single field "data".
        str = "aidx=38_&source=" + channel + "&currentversion=" + version + "&imei=&apkname=" + apkname + "&mac=" + mac + str;
        str = "data=" + DeviceInfoUtils.encodeParams(str);
        return str;
    }

    /**
     * Runs on a new thread and reports only through the handler. It posts 45 for a null or empty
     * response or any exception, including a JSON parse error, 55 when isUpdate is 1, and 50
     * otherwise. optInt yields 0 for a missing key, so a reply without isUpdate counts as "no
     * update". Pass a handler on the UI thread, because these codes produce toasts.
     */
    public static void checkUpdate(String urlStr, Activity activity, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("aidx", 38 + "_");
                    params.put("apkname", activity.getPackageName());
                    params.put("currentversion", String.valueOf(StatusBarUtils.getAppVersionCode(activity)));
                    String content = HttpUtils.post(urlStr, params);
                    if (content == null || content.equals("")) {
                        handler.sendEmptyMessage(45);
                    } else {
                        JSONObject json = new JSONObject(content);
                        if (json.optInt("isUpdate") == 1) {
                            handler.sendEmptyMessage(55);
                        } else {
                            handler.sendEmptyMessage(50);
                        }
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(45);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Delivered on the main thread and reads the fragment's settings and shakeButton, so it only
     * redraws the icon and never changes the stored flag.
     */
    class AutoShakeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("autoShakeSync".equals(intent.getAction())) {
                if (!settings.getShake()) {
                    shakeButton.setBackgroundResource(R.drawable.switch_close_icon);
                } else {
                    shakeButton.setBackgroundResource(R.drawable.switch_open_icon);
                }
            }
        }
    }

    /**
     * Builds a fresh fragment carrying "setTheme" in its arguments. Because this is an instance
     * method, it also unregisters the calling fragment's shake receiver and clears
     * receiverRegistered, so that onDestroyView will not unregister it a second time. Any
     * exception from this step is printed and ignored.
     */
    public SettingsActivity newInstance(boolean setTheme) {
        SettingsActivity fragment = new SettingsActivity();
        Bundle args = new Bundle();
        args.putBoolean("setTheme", setTheme);
        fragment.setArguments(args);
        try {
            if (shakeSyncReceiver != null) {
                if (receiverRegistered) {
                    getActivity().unregisterReceiver(shakeSyncReceiver);
                    receiverRegistered = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Runs on a new thread and POSTs the form body built by buildRequestData, with a 60 s connect
     * timeout and a 100 s read timeout. Only a 200 reply is read. It is buffered whole in memory,
     * decoded as UTF-8, cached in remoteSettings and then parsed. Any other status or exception
     * leaves the list as it was and posts nothing.
     */
    protected void requestRecommendations(final String urlStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60 * 1000);
                    conn.setReadTimeout(100 * 1000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Charset", "utf-8");
                    String data = buildRequestData(getActivity());
                    // writeBytes sends one byte per char, so the char count of the body matches
                    // the number of bytes written.
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length()));
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.connect();
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    out.writeBytes(data);
                    out.flush();
                    out.close();
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream inputStream = conn.getInputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Reads in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = inputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        inputStream.close();
                        bos.close();

                        String json = new String(bos.toByteArray(), "utf-8");

                        if (remoteSettings == null) {
                            remoteSettings = new AppSettings(getActivity());
                        }
                        remoteSettings.setRecommendApp(json);
                        // Parsing happens here on the worker thread, and the view is updated only
                        // through message 40.
                        parseRecommendations(json);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only a response with is_recommend == 1 replaces the list. Each recomVos entry is mapped as
     * imgUrl to key, title to title, apkUrl to subtitle and apkname to note, and the list is then
     * sorted by SortableItem's natural order. j.get throws when a key is missing, so parsing stops
     * at that entry; earlier items stay in the list, but message 40 is not sent.
     */
    private void parseRecommendations(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("is_recommend") == 1) {
                hasRecommendations = true;
                recommendList.clear();
                JSONArray recomVos = jsonObject.optJSONArray("recomVos");
                if (recomVos != null) {
                    int count = 0;
                    for (int i = 0; i < recomVos.length(); i++) {
                        JSONObject j = (JSONObject) recomVos.get(i);
                        SortableItem item = new SortableItem();
                        item.key = String.valueOf(j.get("imgUrl"));
                        item.title = String.valueOf(j.get("title"));
                        item.subtitle = String.valueOf(j.get("apkUrl"));
                        item.note = String.valueOf(j.get("apkname"));
                        item.pinned = false;
                        // Records the server order 0, 1, 2, … before sorting; download broadcasts
                        // refer to this number, and indexOfItem maps it back to a list index.
                        item.position = count;
                        count = count + 1;
                        recommendList.add(item);
                    }
                    Collections.sort(recommendList);
                    messageHandler.sendEmptyMessage(40);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes arguments were set, as newInstance does.
        isThemeSet = getArguments().getBoolean("setTheme");
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        rootView = layoutInflater.inflate(R.layout.activity_settings_brief, container, false);

        IntentFilter shakeFilter = new IntentFilter();
        shakeFilter.addAction("autoShakeSync");
        // Registered before settings and shakeButton are assigned; the flag lets newInstance and
        // onDestroyView know to unregister it.
        getActivity().registerReceiver(shakeSyncReceiver, shakeFilter);
        receiverRegistered = true;

        this.getResources().getConfiguration().locale.getCountry();

        View vieww1 = rootView.findViewById(R.id.relativeLayout2);
        View vieww2 = rootView.findViewById(R.id.relativeLayout9);
        // With an English default locale, two rows and their companion views are hidden.
        if (Locale.getDefault().getLanguage().equals("en")) {
            vieww1.setVisibility(View.GONE);
            vieww2.setVisibility(View.GONE);
            View vieww1_attach = rootView.findViewById(R.id.relativeLayout2_attach);
            View vieww2_attach = rootView.findViewById(R.id.relativeLayout9_attach);
            vieww1_attach.setVisibility(View.GONE);
            vieww2_attach.setVisibility(View.GONE);
        }

        // These three views are hidden unconditionally.
        View ww1 =rootView.findViewById(R.id.w1);
        ww1.setVisibility(View.GONE);
        View ww2 =rootView.findViewById(R.id.w2);
        ww2.setVisibility(View.GONE);
        View vieww3 = rootView.findViewById(R.id.w3);
        vieww3.setVisibility(View.GONE);
        themeLayout = (RelativeLayout) rootView.findViewById(R.id.theme_layout);
        themeLayout.setOnClickListener(this);

        rootView.findViewById(R.id.relativeLayout5).setOnClickListener(this);
        rootView.findViewById(R.id.relativeLayout6).setOnClickListener(this);
        rootView.findViewById(R.id.relativeLayout7).setOnClickListener(this);

        titleText = (TextView) rootView.findViewById(R.id.text_sehzhi);
        rootView.findViewById(R.id.setting_feedback).setOnClickListener(this);

        dataPrefs = this.getContext().getSharedPreferences("saveData",Context.MODE_PRIVATE);
        dataEditor = dataPrefs.edit();
        // When the title reads "settings", mode is read with a default of 2 and 2 is written back.
        // Otherwise it is read with a default of 1 and nothing is stored.
        if (titleText.getText().toString().equals("settings")) {
            mode = dataPrefs.getInt("i", 2);
            dataEditor.putInt("i", 2);
            dataEditor.apply();
        } else {
            mode = dataPrefs.getInt("i", 1);
        }

        versionText = (TextView) rootView.findViewById(R.id.tv_version);
        // 获取包管理对象
        PackageManager packageManager = getActivity().getPackageManager();
        // 通过包名获取版本基本信息
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        // Shows the version name with a "V" prefix, so 3.1 becomes "V3.1".
        versionText.setText("V" + version);

        settingsButton = (Button) rootView.findViewById(R.id.btn_settings);
        settings = new AppSettings(getActivity());
        voiceButton = (Button) rootView.findViewById(R.id.btn_voice);
        // Each switch's icon mirrors its stored flag, using the same open and close drawables that
        // onClick swaps between.
        if (!settings.getVoice()) {
            voiceButton.setBackgroundResource(R.drawable.switch_close_icon);
        } else {
            voiceButton.setBackgroundResource(R.drawable.switch_open_icon);
        }
        shakeButton = (Button) rootView.findViewById(R.id.btn_shake);
        if (!settings.getShake()) {
            shakeButton.setBackgroundResource(R.drawable.switch_close_icon);
        } else {
            shakeButton.setBackgroundResource(R.drawable.switch_open_icon);
        }
        scienceButton = (Button) rootView.findViewById(R.id.science_default);
        if (!settings.getScience()) {
            scienceButton.setBackgroundResource(R.drawable.switch_close_icon);
        } else {
            scienceButton.setBackgroundResource(R.drawable.switch_open_icon);
        }
        praiseButton = (Button) rootView.findViewById(R.id.btn_praise);

        settingsButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        shakeButton.setOnClickListener(this);
        scienceButton.setOnClickListener(this);

        praiseButton.setOnClickListener(this);

        rootView.findViewById(R.id.privacy_policy).setOnClickListener(this);

        recommendLayout = (LinearLayout) rootView.findViewById(R.id.doudou_3);
        recommendAdapter = new AppSpreadAdapter(getActivity(), recommendList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The recommendations are laid out as a grid of 5 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(recommendAdapter);

        updateLayout = (RelativeLayout) rootView.findViewById(R.id.setting_update);
        updateLayout.setOnClickListener(this);

        // Store channels handle updates themselves, so the update entry is hidden there
        String channel = App.getMetaData(getActivity(), "BaiduMobAd_CHANNEL");
        // The update row stays visible for a missing, empty or unrecognised channel and is hidden
        // only for the four listed channel values.
        if (channel == null || channel.equals("")) {
            updateLayout.setVisibility(View.VISIBLE);
        } else if (channel.equals("xiaomi") || channel.equals("samsung") || channel.equals("_9apps") || channel.equals("googlePlay")) {
            updateLayout.setVisibility(View.GONE);
        } else {
            updateLayout.setVisibility(View.VISIBLE);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
        intentFilter.addAction("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        intentFilter.addAction("com.rallevel.calculator.download.complete");
        intentFilter.addAction("DOWNLOAD_CANCELL");

        // Receives the four download actions handled by downloadReceiver until onDestroy
        // unregisters it.
        getActivity().registerReceiver(downloadReceiver, intentFilter);

        // Without the theme flag, recommendations come from the network; otherwise the JSON cached
        // by an earlier request is parsed, and only if it is non-empty.
        if (!isThemeSet) {
            requestRecommendations(AppConstants.getDoWhatUrl());
        } else {
            if (remoteSettings == null) {
                remoteSettings = new AppSettings(getActivity());
            }
            String commendsJson = remoteSettings.getRecommendApp();
            if (commendsJson != null && !commendsJson.equals("")) {
                parseRecommendations(commendsJson);
            }
        }
        downloadReceiverRegistered = true;

        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);
        volumeText = (TextView) rootView.findViewById(R.id.adjust_volume);

        numberSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar_number);
        numberText = (TextView) rootView.findViewById(R.id.adjust_number);

        // Both initialisers use the slider and text views looked up just above, so these lookups
        // must come first.
        initVolumeControl();
        initNumberControl();

        rootView.findViewById(R.id.use_instructions).setOnClickListener(this);
        rootView.findViewById(R.id.algorithm_manager).setOnClickListener(this);
        rootView.findViewById(R.id.data_backups).setOnClickListener(this);

        // initTipMask needs rootView to be assigned, which is why it runs after inflation.
        initTipMask();

        initExtras();

        return rootView;
    }

    /**
     * Uses the "position" preferences. settingBootFirst defaults to true and keeps the overlay
     * showing until onClick stores false. In English a second mask is shown, and the first is
     * shifted up by 102 dp converted to pixels, which is 204 px at density 2.0. The setting_new
     * badge stays visible until the algorithm manager row is tapped.
     */
    private void initTipMask() {
        Context context = getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("position", Context.MODE_PRIVATE);
            if (prefs.getBoolean("settingBootFirst", true)) {
                tipMask = rootView.findViewById(R.id.tip_mask);
                tipMask.setVisibility(View.VISIBLE);
                tipMask.setOnClickListener(this);

                String language = Locale.getDefault().getLanguage();
                if (language.equals("en")) {
                    tipMaskEn = rootView.findViewById(R.id.tip_mask_en);
                    tipMaskEn.setOnClickListener(this);
                    tipMask.setTranslationY(-Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 102, getResources().getDisplayMetrics())));
                    tipMaskEn.setVisibility(View.VISIBLE);
                }
            }

            if (!prefs.getBoolean("settingNewClick", false)) {
                rootView.findViewById(R.id.setting_new).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the saved slider percent (key "volume_1", default 35) and reads the music stream's
     * maximum and current level. The current level is kept in originalVolume so that restoreVolume
     * can put it back.
     */
    private void initVolumeControl() {
        final SharedPreferences prefs = getContext().getSharedPreferences("volume", Context.MODE_PRIVATE);
        int volume = prefs.getInt("volume_1", 35);
        volumeText.setText(String.valueOf(volume));
        // The slider is set before its listener is attached, so this initial value neither
        // rewrites the preference nor changes the stream.
        volumeSeekBar.setProgress(volume);
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public synchronized void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeText.setText(String.valueOf(progress));
                if (audioManager != null && settings.getVoice()) {
                    // Maps the percent onto the stream's scale: progress 35 with a maximum of 15
                    // gives 5.25, which rounds to 5. The stream changes only while voice is on,
                    // but the percent is saved on every change either way.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round((float) progress / 100 * maxVolume), programmaticChange ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("volume_1", progress);
                edit.apply();
                // Clearing the flag after each change means only the one change made by volumeUp,
                // volumeDown or setVolumeProgress shows the system volume UI.
                programmaticChange = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                programmaticChange = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The slider is 0-based while the shown value is 1-based. A stored "number_1" (default 10) is
     * capped at 10, with no lower bound, and placed at progress number − 1; a stored 12 becomes 10
     * at progress 9.
     */
    private void initNumberControl() {
        final SharedPreferences prefs = getContext().getSharedPreferences("volume", Context.MODE_PRIVATE);
        int number = prefs.getInt("number_1", 10);

        // 最多10个
        if (number > 10) {
            number = 10;
        }

        selectedNumber = number;
        numberText.setText(String.valueOf(number));
        numberSeekBar.setProgress(number - 1);
        numberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts back to the 1-based value: progress 4 shows, publishes and saves 5.
                progress += 1;
                numberText.setText(String.valueOf(progress));
                selectedNumber = progress;
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("number_1", progress);
                edit.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Obtained lazily in initVolumeControl; it stays null if the audio service is unavailable.
     */
    private AudioManager audioManager;
    /**
     * The system music volume captured when the view was created.
     */
    protected int originalVolume;

    /**
     * Puts the music stream back to the level captured at creation without sound or vibration. It
     * is called from onStop and when the voice switch is turned off.
     */
    private void restoreVolume() {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Re-reads the saved percent, syncs the slider and label, and pushes the mapped level to the
     * stream only while voice is on. It is called from onStart and when voice is switched on.
     */
    private void applySavedVolume() {
        int volume = getContext().getSharedPreferences("volume", Context.MODE_PRIVATE).getInt("volume_1", 35);
        volumeText.setText(String.valueOf(volume));
        volumeSeekBar.setProgress(volume);
        if (settings.getVoice()) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round((float) volume / 100 * maxVolume), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    protected SeekBar numberSeekBar;
    private TextView numberText;

    /**
     * 复位已选中的Item
     */
    private void resetDownloadItem(int position, float resetProgress) {
        // Maps the server position to a list index, zeroes and hides that item's progress bar if
        // its holder is bound, and marks the list entry not visible. Exceptions such as an
        // out-of-range index are printed and ignored.
        try {
            position = indexOfItem(position);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof AppSpreadAdapter.AppViewHolder) {
                AppSpreadAdapter.AppViewHolder holder = (AppSpreadAdapter.AppViewHolder) viewHolder;
                holder.progressView.setProgress(resetProgress);
                holder.progressView.setVisibility(View.GONE);
            }
            // position now holds the list index produced by indexOfItem.
            recommendList.get(position).visible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the download receiver only once, using downloadReceiverRegistered as the guard,
     * and ignores any failure.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (!downloadReceiverRegistered) {
                return;
            }
            downloadReceiverRegistered = false;
            if (downloadReceiver != null) {
                getActivity().unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // newInstance may have unregistered it already.
        if (receiverRegistered) {
            // Unregisters shakeSyncReceiver only if it is still registered; receiverRegistered is
            // cleared either way.
            getActivity().unregisterReceiver(shakeSyncReceiver);
        }
        receiverRegistered = false;
        releaseResources();
    }

    /**
     * Request 91, when granted, opens the backups screen through the host activity with request
     * code 229. Request 93, when granted, opens the theme screen with "update_theme" set. A denial
     * of either shows a toast asking the user to grant storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 91) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showShortToastText(getContext(), "手机缺少存储权限，请手动授予");
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), DataBackupsActivity.class), 229);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        } else if (requestCode == 93) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showShortToastText(getContext(), "手机缺少存储权限，请手动授予");
            } else {
                Intent intent = new Intent(getActivity(), SettingThemeActivity.class);
                intent.putExtra("update_theme", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applying the saved volume here and restoring the original level in onStop confines the
        // slider's volume to the time the fragment is started.
        applySavedVolume();
    }

    @Override
    public void onStop() {

        super.onStop();
        restoreVolume();
    }

    /**
     * Steps the slider down by 7, flooring at 0, so 5 becomes 0. programmaticChange is set first
     * so the listener shows the system volume UI. On API 24 and above, the non-animated
     * setProgress overload is used.
     */
    public synchronized void volumeDown() {
        if (volumeSeekBar != null) {
            programmaticChange = true;
            int progress = Math.max(volumeSeekBar.getProgress() - 7, 0);
            if (Build.VERSION.SDK_INT >= 24) {
                volumeSeekBar.setProgress(progress, false);
            } else {
                volumeSeekBar.setProgress(progress);
            }
        }
    }

    /**
     * Sets the slider without clamping the value; the SeekBar applies its own range.
     */
    public void setVolumeProgress(int progress) {
        if (volumeSeekBar != null) {
            programmaticChange = true;
            if (Build.VERSION.SDK_INT >= 24) {
                volumeSeekBar.setProgress(progress, false);
            } else {
                volumeSeekBar.setProgress(progress);
            }
        }
    }

    /**
     * The inverse of the slider mapping. A stream level of 9 out of 15 gives round(60.0) = 60,
     * which is shown and saved as "volume_1". If the listener fires, it maps 60 back to 9, leaving
     * the stream unchanged.
     */
    public void readSystemVolume() {
        if (audioManager != null) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int progress = Math.round((float) volume / maxVolume * 100);
            volumeSeekBar.setProgress(progress);
            volumeText.setText(String.valueOf(progress));
            SharedPreferences prefs = getContext().getSharedPreferences("volume", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("volume_1", progress);
            edit.apply();
        }
    }

    /**
     * Steps the slider up by 7, capping at 100, so 96 becomes 100. It otherwise behaves like
     * volumeDown.
     */
    public synchronized void volumeUp() {
        if (volumeSeekBar != null) {
            programmaticChange = true;
            int progress = Math.min(volumeSeekBar.getProgress() + 7, 100);
            if (Build.VERSION.SDK_INT >= 24) {
                volumeSeekBar.setProgress(progress, false);
            } else {
                volumeSeekBar.setProgress(progress);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_voice:
                // When the title reads "settings", tapping voice only shows a custom toast near
                // the top, offset by one hundredth of the screen height, and sets mode to 2. The
                // flag is left unchanged, and the break skips the voice_action broadcast.
                if (titleText.getText().toString().equals("settings")) {
                    int heightpingmu = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View viewt = inflater.inflate(R.layout.my_toast, null);
                    Toast toast = new Toast(getActivity());
                    toast.setView(viewt);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    TextView textView2 = (TextView) viewt.findViewById(R.id.TextViewInfo);

                    toast.setGravity(Gravity.TOP, 0, heightpingmu / 100);
                    textView2.setText("not support");
                    toast.show();
                    mode = 2;
                    break;
                } else {
                    // Turning voice off returns the stream to its original level, and turning it
                    // on reapplies the saved slider percent.
                    if (settings.getVoice()) {
                        settings.setVoice(false);
                        voiceButton.setBackgroundResource(R.drawable.switch_close_icon);
                        restoreVolume();
                    } else {
                        settings.setVoice(true);
                        voiceButton.setBackgroundResource(R.drawable.switch_open_icon);
                        applySavedVolume();
                    }
                }
                // Announces the new voice flag to any receiver listening for "voice_action".
                getActivity().sendBroadcast(new Intent("voice_action"));
                break;
            case R.id.btn_shake:
                if (settings.getShake()) {
                    settings.setShake(false);
                    shakeButton.setBackgroundResource(R.drawable.switch_close_icon);
                } else {
                    settings.setShake(true);
                    shakeButton.setBackgroundResource(R.drawable.switch_open_icon);
                }
                // Announces the new shake flag to any receiver listening for this action.
                getActivity().sendBroadcast(new Intent("toChangeShake"));
                break;
            // The science flag is saved without any broadcast.
            case R.id.science_default:
                if (settings.getScience()) {
                    settings.setScience(false);
                    scienceButton.setBackgroundResource(R.drawable.switch_close_icon);
                } else {
                    settings.setScience(true);
                    scienceButton.setBackgroundResource(R.drawable.switch_open_icon);
                }

                break;
            case R.id.btn_praise:
                MarketLauncher.openOwnAppDetail(getActivity());
                SharedPreferences sharedPreferences2 = getContext().getSharedPreferences("comment_event", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences2.edit();
                // After opening the store page, the "comment_event" preferences record openCount 3
                // and clickComment true.
                editor.putInt("openCount", 3);
                editor.putBoolean("clickComment", true);
                editor.apply();
                break;
            case R.id.setting_feedback:
                Intent intenta = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intenta);
                getActivity().overridePendingTransition(R.anim.enter_activity,R.anim.return_activity);
                break;
            case R.id.setting_update:
                // Results return through messageHandler as codes 45, 50 or 55.
                checkUpdate("https://www.calculator.example/app/AppUpdate", getActivity(), messageHandler);
                break;
            case R.id.tip_mask:
            case R.id.tip_mask_en:
                // Storing false here keeps the overlay from appearing again in later sessions.
                getContext().getSharedPreferences("position", Context.MODE_PRIVATE).edit().putBoolean("settingBootFirst", false).apply();
                tipMask.setVisibility(View.GONE);
                if (tipMaskEn != null) {
                    tipMaskEn.setVisibility(View.GONE);
                }
                break;
            case R.id.privacy_policy:
                Intent privacy_intent = new Intent(getActivity(), ADActivity.class);
                privacy_intent.putExtra("url", "https://www.calculator.example/policy/privacy.html");
                getActivity().startActivity(privacy_intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.use_instructions:
                startActivity(new Intent(getActivity(), InstructionsActivity.class));
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.relativeLayout5: // 计算器设置个人所得税
                startActivity(new Intent(getActivity(), IncomeTaxActivity.class));
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.relativeLayout6: // 计算器设置关税换算
                startActivity(new Intent(getActivity(), TaxExchangeActivity.class));
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.relativeLayout7: // 计算器设置房屋贷款
                startActivity(new Intent(getActivity(), HouseLoanActivity.class));
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.algorithm_manager:
                // Started through the host activity with code 225, so the result goes to the
                // activity, not to this fragment. The first tap also hides the new-feature badge
                // and stores settingNewClick.
                getActivity().startActivityForResult(new Intent(getActivity(), AlgorithmSortActivity.class), 225);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                // 新手标志 消失
                View view = rootView.findViewById(R.id.setting_new);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("position", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("settingNewClick", true).apply();
                }
                break;
            default:
                break;
        }
    }

    private void initExtras() {
    }

    private void releaseResources() {
    }
}
