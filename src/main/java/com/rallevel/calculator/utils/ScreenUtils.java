/*
 * Static helpers for screen size and navigation bar height; the private constructor throws, so the
 * class is never instantiated. Width and height come from the default display's metrics, which
 * give the app's usable area. The navigation bar height is the framework dimen for the current
 * orientation, converted to its pixel size at the system density. It is returned only when
 * hasNavigationBar finds the real display larger than the usable one.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取系统屏幕的尺寸相关数据
 */
public class ScreenUtils {
	private ScreenUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Returns 0 when the named dimen is missing.
	 */
	private static int getDimensionByName(Context context, String name) {
		int result = 0;
		try {
			int resId = context.getResources().getIdentifier(name, "dimen",
					"android");
			if (resId > 0) {
				float sysddp = Resources.getSystem().getDisplayMetrics().density;
				float currddp = context.getResources().getDisplayMetrics().density;
				int dimen = context.getResources().getDimensionPixelSize(
						resId);
				// A 48dp dimen at context density 2 resolves to 96px; with system density 3 this
				// gives 96 × 3 / 2 = 144.
				result = Math.round((dimen * sysddp) / currddp);
			}
		} catch (Resources.NotFoundException ignored) {
		}
		return result;
	}

	public static int getNavigationBarHeight(Context context) {
		boolean isPortrait = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		// context must be an Activity because of the cast; any other Context throws
		// ClassCastException.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && hasNavigationBar((Activity) context)) {
			String key;
			// Landscape uses its own framework dimen name.
			key = isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape";
			return getDimensionByName(context, key);
		} else {
			return 0;
		}
	}

	public static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	private static boolean hasNavigationBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// A nonzero value of this global setting makes the method report no bar.
			if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
				return false;
			}
		}

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics realDisplayMetrics = new DisplayMetrics();

		// Below API 17 the real metrics stay zero. Both differences are then negative, so the
		// method returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(realDisplayMetrics);
		}

		int realHeight = realDisplayMetrics.heightPixels;
		int realWidth = realDisplayMetrics.widthPixels;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;

		// A real display of 1080×2340 against a usable 1080×2214 differs by 126 in height, so the
		// result is true; a bar at the side shows up in the width instead.
		return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	}
}
