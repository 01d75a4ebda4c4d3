/*
 * Shows toasts built from a custom layout, keeping one static current toast so each new toast
 * cancels the one still showing. Message IDs are resolved against the application context when
 * there is one. showShortToastSafe prepares a Looper on threads that lack one, so a Toast can be
 * created there.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;

public class ToastUtils {

    private static Toast currentToast = null;

    public static void showShortToastSafe(Context context, int msgId) {
        // A Toast needs a Looper on the calling thread, so a thread without one gets it prepared
        // here.
        boolean needPrepare = Looper.myLooper() == null;
        if (needPrepare) {
            Looper.prepare();
        }
        showShortToast(context, msgId);
        if (needPrepare) {
            // quitSafely is called before loop, so loop handles the messages already due and then
            // returns instead of blocking the thread.
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    public static void showShortToast(Context context, int msgId) {
        showToast(context, msgId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int msgId, int duration) {
        if (context == null) {
            return;
        }

        // When the application context is available, the static currentToast refers to it rather
        // than to the caller's context.
        Context appContext = context.getApplicationContext();

        if (appContext == null) {
            showToastText(context, context.getString(msgId), duration);
        } else {
            showToastText(appContext, appContext.getString(msgId), duration);
        }
    }

    public static void showShortToastText(Context context, String msg) {
        showToastText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, String msg, int duration) {
        // Cancelling the previous toast keeps at most one on screen at a time.
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }

        // The my_toast layout must contain a TextView with the id TextViewInfo, or setText fails
        // on null.
        View toastView = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
        currentToast = new Toast(context);
        currentToast.setView(toastView);
        TextView tv;
        tv = (TextView)toastView.findViewById(R.id.TextViewInfo);
        tv.setText(msg);
        currentToast.setDuration(duration);
        currentToast.show();
    }
}
