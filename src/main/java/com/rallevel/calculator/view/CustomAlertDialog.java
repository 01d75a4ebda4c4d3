package com.rallevel.calculator.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Dialog in the app's own style (R.style.customAlertDialog): callers give it their own content
 * view. MessageDialogBuilder makes the plain title, message and buttons kind.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder extends AlertDialog.Builder {
        public MessageDialogBuilder(Context context) {
            super(context);
        }
    }
}
