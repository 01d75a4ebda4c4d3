package com.rallevel.calculator.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallevel.calculator.App;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device and package helpers: version, mac address, request encoding, batching, keyboard and
 * settings shortcuts.
 */
public class DeviceInfoUtils {

    /** Cuts a list into consecutive parts of at most size items. */
    public static List<List> split(List list, int size) {
        List<List> parts = new ArrayList<List>();
        for (int i = 0; i < list.size(); i += size) {
            parts.add(new ArrayList(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }

    public static int getVersionCode(Context context) {
        return StatusBarUtils.getAppVersionCode(context);
    }

    /** Remembers the version the app was upgraded from, in the "app" preferences. */
    public static void onVersionUpgraded(Context context, int previousVersion) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("upgradedFrom", previousVersion).apply();
    }

    /** The wlan0 hardware address as "aa:bb:...", or "" when there is none. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Encodes a whole query string as one form value. */
    public static String encodeParams(String params) {
        try {
            return URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return params;
        }
    }

    public static String encode(String params) {
        return encodeParams(params);
    }

    public static String getMetaData(Context context, String key) {
        return App.getMetaData(context, key);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) return true;
            }
        }
        return false;
    }

    public static void installApk(Context context, String path) {
        StatusBarUtils.installApk(context, path);
    }

    /** Opens this app's system settings page, where auto-start and background rights are granted. */
    public static void openAutoStartSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openAutoStartSettings(Activity activity) {
        openAutoStartSetting(activity);
    }

    /** MD5 of the first signing certificate, Base64 encoded. */
    public static String getSignatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            return Base64Codec.encode(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
