package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallevel.calculator.App;
import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;

import java.io.File;

import app.prefs.AppSettings;

/**
 * Status bar, screen and package helpers. Every screen colours its status bar through setStatusBar
 * (the other one-argument names are the same call): the skin's title colour, with dark icons on
 * the white theme (theme type 1).
 */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity) {
        if (new AppSettings(activity).getThemeType() == 1) {
            setStatusBarColor(activity, 0xffffffff, true);
        } else {
            setDefaultStatusBar(activity);
        }
    }

    /** The skin's title colour with light icons. */
    public static void setDefaultStatusBar(Activity activity) {
        setStatusBarColor(activity, SkinManager.getInstance().getColor2("title_bg_color", R.color.title_bg_color), false);
    }

    /** Colours the status bar; darkIcons asks for dark icons on a light colour (API 23 and later). */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void apply(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyTo(Activity activity) {
        setStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setup(Activity activity) {
        setStatusBar(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getMetaData(Context context, String key) {
        return App.getMetaData(context, key);
    }

    public static String getMetaValue(Context context, String key) {
        return App.getMetaData(context, key);
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The key this device registers under for cloud sync: its Android id. */
    public static String getDevKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Hands a downloaded apk to the package installer. */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void openApk(Context context, String path) {
        installApk(context, path);
    }
}
