package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.rallevel.calculator.R;

/**
 * A waiting dialog for a request. When the request has not ended 30 seconds after the dialog
 * showed, the timeout listener is told (and the dialog closed when there is none).
 */
public class TimeoutDialog extends Dialog {
    private static final long TIMEOUT_MS = 30000;

    public interface OnTimeoutListener {
        void onTimeout(Dialog dialog);
    }

    private OnTimeoutListener onTimeoutListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!isShowing()) {
                return;
            }
            if (onTimeoutListener != null) {
                onTimeoutListener.onTimeout(TimeoutDialog.this);
            } else {
                dismiss();
            }
        }
    };

    public TimeoutDialog(Context context, String message) {
        super(context, R.style.customAlertDialog);
        setContentView(R.layout.account_timeout_dialog);
        ((TextView) findViewById(R.id.message)).setText(message);
        setCanceledOnTouchOutside(false);
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.onTimeoutListener = listener;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeout);
        super.dismiss();
    }
}
