package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.R;

/**
 * Dialog in the account screens' style. CustomDialogBuilder makes the plain kind: title, message,
 * an OK button and an optional cancel button, each of which closes the dialog after its listener.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CustomDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public CustomDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(textId);
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.customAlertDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.account_alert_dialog, null);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
            bindButton(dialog, (TextView) view.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) view.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private void bindButton(final CustomAlertDialog dialog, TextView button, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
