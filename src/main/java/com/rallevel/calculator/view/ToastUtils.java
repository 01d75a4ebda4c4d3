/*
 * Keeps the last toast in a static field. Each call cancels that toast, then creates and shows a
 * long toast with the new text.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 一次只显示一条消息，新消息会取消上一条
 */
public class ToastUtils {
    private static Toast currentToast;

    public static void showToast(Context context, String msg) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast=null;
        }
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        currentToast.show();
    }
}
