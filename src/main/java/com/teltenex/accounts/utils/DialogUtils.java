package com.teltenex.accounts.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.TimeoutDialog;

/**
 * Dialogs, keyboard and the input rules of the account screens. A check that fails tells the
 * user why in a toast and returns false.
 */
public class DialogUtils {
    private static final String PREFS_NAME = "account_email";
    private static final String MAINLAND_REGEX = "^1[3-9]\\d{9}$";
    private static final String OVERSEA_REGEX = "^\\d{5,15}$";

    /**
     * A country's dialling code without "+", and the pattern of its phone numbers.
     */
    public static class Country {
        private final String code;
        private final String regex;

        public Country(String code) {
            this.code = code;
            this.regex = "86".equals(code) ? MAINLAND_REGEX : OVERSEA_REGEX;
        }

        public String getCode() {
            return code;
        }

        public String getRegex() {
            return regex;
        }
    }

    // ---- dialogs

    /**
     * A waiting dialog, shown at once; scene tells what is waited for.
     */
    public static TimeoutDialog createTimeoutDialog(Context context, int scene) {
        TimeoutDialog dialog = new TimeoutDialog(context, context.getString(R.string.accounts_waiting));
        showDialog(context, dialog);
        return dialog;
    }

    public static TimeoutDialog showWaitDialog(Activity activity, int scene) {
        return createTimeoutDialog(activity, scene);
    }

    public static TimeoutDialog showLoadingDialog(Activity activity, int scene) {
        return createTimeoutDialog(activity, scene);
    }

    /**
     * A waiting dialog with its own message, for the caller to show.
     */
    public static TimeoutDialog createLoadingDialog(Activity activity, String title, String message) {
        return new TimeoutDialog(activity, message);
    }

    public static TimeoutDialog showProgressDialog(Activity activity, String title, String message) {
        return createLoadingDialog(activity, title, message);
    }

    public static void showDialog(Context context, Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void closeDialog(Context context, Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void cancelDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public static void showMessageDialog(Context context, int type, int titleId, int messageId, String code) {
        new CustomAlertDialog.CustomDialogBuilder(context).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(R.string.alert_dialog_ok, null).create().show();
    }

    public static void showHelpDialog(Activity activity) {
        showMessageDialog(activity, 0, R.string.hint, R.string.accounts_help_text, "");
    }

    /**
     * Tells the user that an action was refused; 201010 means the agreement is not accepted.
     */
    public static void reportError(Context context, int type, int errorCode, int reason, String info) {
        if (reason == 201010) {
            Toast.makeText(context, R.string.accounts_agreement_unchecked, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.accounts_request_failed) + " " + reason, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- keyboard and input

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void focusView(View view) {
        view.requestFocus();
    }

    public static void focusEditText(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public static void clearInput(Context context, EditText editText) {
        editText.setText("");
    }

    /**
     * After a code was sent, the send button waits 60 seconds before it can send again.
     */
    public static void resetCaptchaSend(final Context context, final TextView sendView) {
        sendView.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendView.setText(context.getString(R.string.accounts_captcha_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resetCaptchaButton(context, sendView);
            }
        }.start();
    }

    public static void resetCaptchaButton(Context context, TextView button) {
        button.setEnabled(true);
        button.setText(R.string.accounts_get_captcha);
    }

    // ---- rules

    /**
     * An account is a phone number, an e-mail address or a user name: anything but blank.
     */
    public static boolean checkAccountFormat(Context context, String account) {
        if (TextUtils.isEmpty(account) || account.trim().length() == 0) {
            Toast.makeText(context, R.string.accounts_account_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A phone number of the country with dialling code prefix.
     */
    public static boolean checkAccount(Context context, String account, String prefix) {
        return checkPhoneNumber(context, account, new Country(prefix).getRegex());
    }

    public static boolean validatePhone(Context context, String phone, String prefix) {
        return checkAccount(context, phone, prefix);
    }

    public static boolean checkPhoneNumber(Context context, String phone, String regex) {
        if (!checkPhoneFormat(context, phone, regex)) {
            Toast.makeText(context, TextUtils.isEmpty(phone) ? R.string.accounts_valid_phone_error_blankspace
                    : R.string.accounts_valid_phone_error_no_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkPhoneFormat(Context context, String phone, String regex) {
        return phone != null && phone.matches(regex);
    }

    /**
     * An SMS or e-mail code: 4 to 6 digits.
     */
    public static boolean checkCaptcha(Context context, String code) {
        if (code == null || !code.matches("^\\d{4,6}$")) {
            Toast.makeText(context, R.string.accounts_captcha_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkSmsCode(Context context, String code) {
        return checkCaptcha(context, code);
    }

    public static boolean validateSmsCode(Context context, String code) {
        return checkCaptcha(context, code);
    }

    /**
     * A password: 6 to 16 characters, no spaces.
     */
    public static boolean checkPassword(Context context, String password) {
        if (password == null || !password.matches("^\\S{6,16}$")) {
            Toast.makeText(context, R.string.accounts_password_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // ---- stored values

    public static AccountInfo getAccountInfo(Context context) {
        return new AccountUtils(context).getAccountInfo();
    }

    public static Country getCountryCode(Context context) {
        return new Country(getAccountInfo(context).getCountryCode());
    }

    public static Country getPhoneConfig(Context context) {
        return getCountryCode(context);
    }

    public static String getActiveEmail(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("email", "");
    }

    public static void saveEmail(Context context, String email) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("email", email).apply();
    }
}
