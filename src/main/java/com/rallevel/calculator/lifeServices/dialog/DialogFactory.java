package com.rallevel.calculator.lifeServices.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rallevel.calculator.R;

/**
 * The spinner dialog shown while data loads (the same one TaskView builds); the caller shows it.
 */
public class DialogFactory {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.progress_layout);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }
}
