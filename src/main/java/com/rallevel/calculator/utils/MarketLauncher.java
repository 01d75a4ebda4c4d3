package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import android.text.TextUtils;

import java.util.Locale;

public class MarketLauncher {

    /**
     * Lowercased with Locale.ROOT so the comparisons below do not depend on the device language.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    private static final String SAMSUNG_APPS_PACKAGE = "com.sec.android.app.samsungapps";

    /**
     * 获取荣耀商店的内部版本号
     *
     * @param context 上下文对象
     * @return 版本号（不存在或获取失败返回0）
     */
    public static long getHonorMarketVersionCode(Context context) {
        long longVersionCode = 0;
        try {
            // versionCode为长整型，仅Android 9+可用
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                longVersionCode = context.getPackageManager()
                        .getPackageInfo("com.hihonor.appmarket", 0).getLongVersionCode();
            }
        } catch (Exception e) {
            // 应用未安装或版本号读取异常
        }
        return longVersionCode;
    }


    public static String getMarketPackage() {
        // This is a substring match, so any manufacturer string containing a vendor name maps to
        // that store. Unknown vendors get "", which openMarketByPackage treats as having no target
        // store.
        if (manufacturer.contains("huawei")) {
            return "com.huawei.appmarket";
        } else if (manufacturer.contains("xiaomi")) {
            return "com.xiaomi.market";
        } else if (manufacturer.contains("oppo")) {
            return "com.heytap.market";
        } else if (manufacturer.contains("vivo")) {
            return "com.bbk.appstore";
        } else if (manufacturer.contains("meizu")) {
            return "com.meizu.mstore";
        } else if (manufacturer.contains("honor")) {
            return "com.hihonor.appmarket";
        }
        return "";
    }

    public static void openMarketDetail(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开本App在应用市场的详情
     */
    public static void openOwnAppDetail(Context context) {
        openDetailByVendor(context, context.getPackageName());
    }

    /**
     * @param packageName app的包名
     */
    public static void openDetailByVendor(Context context, String packageName) {
        // Uses exact equality, unlike getMarketPackage, so only a manufacturer string equal to one
        // of these names takes a dedicated branch; all others use the package-based route.
        if (manufacturer.equals("samsung")) {
            openSamsungDetail(context, packageName);
        } else if (manufacturer.equals("huawei")) {
            openIntentWithPackage(context, packageName, "com.huawei.appmarket", "com.huawei.appmarket.intent.action.AppDetail");
        } else if (manufacturer.equals("honor")) {
            openHonorMarketDetail(context, packageName);
        } else {
            openMarketByPackage(context, packageName, getMarketPackage());
        }
    }

    public static void openHonorMarketDetail(Context context, String packageName) {
        try {
            // 荣耀商店的搜索（兜底）
            Uri searchUri = Uri.parse("honormarket://search?id="+ packageName);
            // 新版本荣耀商店改用评论页协议
            Uri marketUri = searchUri;
            // A version code of 0 (store absent or API below 28) stays under the threshold, so the
            // search URI is used.
            if(getHonorMarketVersionCode(context) >= 160036301) {
                marketUri = Uri.parse("market://comment?id=" + packageName);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the chosen URI cannot be started, the generic market intent is tried.
            openMarketDetail(context, packageName);
        }
    }

    public static void openIntentWithPackage(Context context, String packageName, String mp, String action) {
        try {
            Intent intent = new Intent(action);
            intent.setPackage(mp);
            // The target app is passed as an extra rather than in a URI. If the store package or
            // action is unavailable, startActivity throws and the generic intent is used instead.
            intent.putExtra("APP_PACKAGENAME", packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            openMarketDetail(context, packageName);
        }
    }

    public static void openSamsungDetail(Context context, String packageName) {
        openSamsungAppsDetail(context, packageName);
    }

    public static boolean openSamsungAppsDetail(Context context, String packageName) {
        try {
            // This URI is tried first; if it cannot be started, the web URL below is tried, still
            // pinned to the same store package.
            Uri uri = Uri.parse("samsungapps://ProductDetail/" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(SAMSUNG_APPS_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return openSamsungWebDetail(context, packageName);
        }
    }
    private static boolean openSamsungWebDetail(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("https://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(SAMSUNG_APPS_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // false here means both store routes failed; openSamsungDetail ignores this result.
            return false;
        }
    }

    public static boolean openMarketByPackage(Context context, String packageName, String appPackage) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Returns true only when a store package was given and the pinned intent started. An
            // empty package or a failure falls back to openMarketDetail and returns false, even if
            // that fallback opens a page.
            if (!TextUtils.isEmpty(appPackage)) {
                intent.setPackage(appPackage);
                context.startActivity(intent);
                return true;
            } else {
                openMarketDetail(context, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openMarketDetail(context, packageName);
        }
        return false;
    }
}
