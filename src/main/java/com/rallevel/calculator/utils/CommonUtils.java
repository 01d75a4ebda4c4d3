package com.rallevel.calculator.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Answered by MyFragment.onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSIONS = 97;

    /**
     * 参与活动需要的权限
     */
    private static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static final String[] PHONE_PERMISSION_NAMES = {"读取手机状态（电话）"};

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 未授予的权限，全部已授予时为空列表
     */
    public static List<String> getMissingPhonePermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PHONE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static void requestPermissionList(Activity activity, List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    /**
     * 仍未授予的权限名称，每行一个
     */
    public static String getPermissionNames(Activity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < PHONE_PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, PHONE_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                if (names.length() > 0) {
                    names.append("\n");
                }
                names.append(PHONE_PERMISSION_NAMES[i]);
            }
        }
        return names.toString();
    }
}
