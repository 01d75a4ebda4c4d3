/*
 * Finds the pixel height of the soft navigation bar and stops an EditText from raising the soft
 * keyboard. The framework's config_showNavigationBar boolean decides whether a bar is present, and
 * the qemu.hw.mainkeys system property, read by reflection, can override it.
 * getNavigationBarHeight returns the framework navigation_bar_height dimension when a bar is
 * judged present and 0 otherwise.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class NavigationBarHelper {
    /**
     * A property value of "1" forces false and "0" forces true. Any other value, or a failed
     * reflective call, keeps the resource answer, which is false when the resource is missing.
     */
    private static boolean hasNavigationBarSetting(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean result = false;
        //通过此种方法获取系统资源  判断是否需要展示虚拟导航键
        if(id > 0) {
            result = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                // 如果有设置qemu.hw.mainkeys选项  使用main键的方式判断是否需要展示虚拟导航键
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        if (hasNavigationBarSetting(context)) {
            Resources resources = context.getResources();
            // If the dimension is missing, the id is 0 and getDimensionPixelSize throws
            // Resources.NotFoundException.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(id);
        } else {
            return 0;
        }
    }

    /**
     * First hides the keyboard for the whole window. Then it turns off showing the keyboard on
     * focus for this field: setShowSoftInputOnFocus on API 16 and up, setSoftInputShownOnFocus on
     * 14–15, both called by reflection, so the field keeps focus and a cursor. Below API 14 the
     * input type becomes TYPE_NULL instead. Reflection errors are printed and ignored.
     */
    public static void disableSoftInput(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16)
            methodName = "setShowSoftInputOnFocus";
        else if (Build.VERSION.SDK_INT >= 14)
            methodName = "setSoftInputShownOnFocus";
        if (methodName == null)
            editText.setInputType(InputType.TYPE_NULL);
        else {
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
