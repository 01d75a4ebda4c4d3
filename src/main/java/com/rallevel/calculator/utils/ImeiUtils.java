package com.rallevel.calculator.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Device id and screen helpers for the task, member and ad-report screens.
 */
public class ImeiUtils {

    /** The phone's device id, or "" when there is none or the permission is not granted. */
    public static String getImei(Context context) {
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static float getDensity(Context context) {
        return StatusBarUtils.getDensity(context);
    }

    /** Style 0 (the only one passed) is the app's usual status bar. */
    public static void setStatusBarStyle(Activity activity, int style) {
        StatusBarUtils.setStatusBar(activity);
    }

    public static void setStatusBar(Activity activity, int style) {
        setStatusBarStyle(activity, style);
    }
}
