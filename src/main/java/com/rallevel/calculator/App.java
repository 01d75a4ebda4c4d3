package com.rallevel.calculator;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rallevel.calculator.skin.SkinManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application. onCreate runs once when the process starts and again from PrivacyDialogHelper
 * after the user answers the privacy dialog, so everything it does can safely run twice.
 */
public class App extends Application {
    private static App instance;
    private static Context appContext;

    /** Game entry: one value for every field, or "title;subtitle;image". */
    public static String userId;
    /** Game page URL. */
    public static String channelName;

    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    public static Executor executor = Executors.newSingleThreadExecutor();
    /** True once the download manager service has been started. */
    public static boolean isDebugMode = false;
    public static boolean downloadServiceStarted = false;
    public static boolean isDownloading = false;
    public static Map<String, String> downloadTaskMap = new HashMap<String, String>();
    /** Volume saved before a reward video muted the music stream, -1 when none. */
    public static int savedVolume = -1;
    public static boolean volumeTouchReleased = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        SkinManager.getInstance().init(this);
        ChannelConfig.setChannel(getMetaData(this, "BaiduMobAd_CHANNEL"));
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** A meta-data value of the application's manifest entry, or "" when it is absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
