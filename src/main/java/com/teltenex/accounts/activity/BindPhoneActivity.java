/*
 * Binds a phone number to the signed-in account in two steps: request an SMS code, then submit the
 * number with that code. requestSmsCode validates the number, blocks repeat taps with sendingSms,
 * and calls sendSmsCode with a timeout dialog. Success, failure and that dialog's timeout each
 * clear the flag. A text watcher keeps smsCode in step with the captcha field. submitBind, reached
 * by the confirm button or Enter on that field, rereads the number, validates both values and
 * posts bindPhone.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.TimeoutDialog;

import app.callback.PostCallback;

import com.rallevel.calculator.R;

import com.teltenex.accounts.utils.DialogUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;

public class BindPhoneActivity extends Activity implements View.OnClickListener {

    /**
     * Created for the bindPhone request and dismissed by both of its callbacks.
     */
    private TimeoutDialog submitDialog;
    private TimeoutDialog smsDialog;
    /**
     * True only while an SMS request is in flight; guards requestSmsCode against repeated taps.
     */
    private boolean sendingSms;
    private boolean pendingVerify;

    LinearLayout step1Layout;
    EditText phoneEdit;
    private EditText captchaEdit;
    private TextView captchaButton;

    String phone;
    String smsCode;

    /**
     * Runs when the SMS dialog times out: besides closing it, it clears sendingSms so a request
     * that never answers does not block the code button for good.
     */
    private final TimeoutDialog.OnTimeoutListener dismissListener = new TimeoutDialog.OnTimeoutListener() {

        public void onTimeout(Dialog dialog) {
            dialog.dismiss();
            sendingSms = false;
        }
    };

    /**
     * Enter on the captcha field submits once, on key down, the same as tapping the confirm
     * button. Returning true consumes that key down so the field does not also handle it.
     */
    private final View.OnKeyListener enterKeyListener = new View.OnKeyListener() {

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                submitBind();
                return true;
            }
            return false;
        }
    };

    private final void showSmsDialog() {
        DialogUtils.showDialog(this, smsDialog);
    }

    private void submitBind() {
        DialogUtils.hideKeyboard(this, captchaEdit);
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reread here instead of reusing the value from requestSmsCode, so a number edited after
        // requesting the code is the one validated and bound.
        phone = phoneEdit.getText().toString();
        String prefix = DialogUtils.getCountryCode(this).getCode();
        if (!DialogUtils.validatePhone(this, phone, prefix)) {
            return;
        }
        // smsCode stays null until the captcha field first changes, so it is null here if nothing
        // was typed.
        if (!DialogUtils.validateSmsCode(this, smsCode)) {
            return;
        }
        submitDialog = DialogUtils.createTimeoutDialog(this, 14);
        AccountUtils accountApi = new AccountUtils(this);
        AccountInfo info = accountApi.getAccountInfo();
        String accessToken = info.getAccessToken();
        // The old mobile and old code go out empty, giving e.g.
        // access_token=T&oldMobile=&oldSmsCode=&mobile=P&smsCode=C&appId=38&v=111.
        String originMobile = "";
        String originSmsCode = "";
        StringBuilder sb = new StringBuilder();
        sb.append("access_token=").append(accessToken).append("&").append("oldMobile=").append(originMobile).append("&")
                .append("oldSmsCode=").append(originSmsCode).append("&").append("mobile=").append(phone).append("&")
                .append("smsCode=").append(smsCode).append("&").append("appId=").append("38").append("&v=111");
        String params = sb.toString();
        // Failure only closes the dialog; the number and typed code stay so the user can retry.
        accountApi.bindPhone(phone, params, new PostCallback() {

            @Override
            public void onSuccess() {
                DialogUtils.dismissDialog(submitDialog);
                finish();
            }

            @Override
            public void onFailure() {
                DialogUtils.dismissDialog(submitDialog);
            }
        });
    }

    private final void showMessage(int titleId, int messageId, String codeStr) {
        DialogUtils.showMessageDialog(this, 4,
                titleId, messageId, codeStr);
    }

    private void initTopBar() {
        TextView top_back_button = (TextView) findViewById(R.id.accounts_top_back);
        top_back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView top_title = (TextView) findViewById(R.id.accounts_top_title);
        top_title.setText(getString(R.string.cellphone));
    }

    private void initViews() {
        step1Layout = (LinearLayout) findViewById(R.id.accounts_findpwd_step1_layout);
        TextView confirmText = (TextView) step1Layout.findViewById(R.id.findpwd_by_mobile_next);
        confirmText.setText(getText(R.string.alert_dialog_ok));
        confirmText.setOnClickListener(this);

        // Looked up from the activity, not from step1Layout.
        phoneEdit = (EditText) findViewById(R.id.findpwd_by_mobile_text);

        findViewById(R.id.findpwd_by_other_button).setOnClickListener(this);

        // A touch anywhere on the step-one layout focuses the phone field and opens the keyboard;
        // returning false lets the touch continue to normal handling.
        step1Layout.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.focusEditText(phoneEdit);
                DialogUtils.showKeyboard(BindPhoneActivity.this, phoneEdit);
                return false;
            }
        });

        captchaEdit = (EditText) findViewById(R.id.findpwd_by_mobile_captcha_text);
        captchaEdit.setOnKeyListener(enterKeyListener);
        captchaEdit.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Updated on every edit, so submitBind reads smsCode instead of the field.
                smsCode = captchaEdit.getText().toString();
            }
        });
        captchaButton = (TextView) findViewById(R.id.findpwd_by_mobile_captcha_click);
        captchaButton.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.accounts_reg_down_sms_captcha_layout)).setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.focusEditText(captchaEdit);
                DialogUtils.showKeyboard(BindPhoneActivity.this, captchaEdit);
                return false;
            }
        });
        initTopBar();
    }

    public final void dismissSmsDialog() {
        DialogUtils.dismissDialog(smsDialog);
    }

    public final void requestSmsCode() {
        DialogUtils.hideKeyboard(this, phoneEdit);
        // 防止重复点击
        if (sendingSms) {
            return;
        }
        // Validated before the flag is set, so an invalid number leaves the code button usable.
        phone = phoneEdit.getText().toString();
        String prefix = DialogUtils.getCountryCode(this).getCode();
        if (!DialogUtils.validatePhone(this, phone, prefix)) {
            return;
        }
        sendingSms = true;
        // Created before the request with the timeout listener attached; the callbacks below show
        // it through showSmsDialog.
        smsDialog = DialogUtils.createTimeoutDialog(this, 5);
        smsDialog.setOnTimeoutListener(dismissListener);
        new AccountUtils(this).sendSmsCode(phone, new PostCallback() {

            @Override
            public void onSuccess() {
                sendingSms = false;
                showSmsDialog();
            }

            @Override
            public void onFailure() {
                // Besides the same flag and dialog handling as success, failure clears the captcha
                // field and resets the code button through DialogUtils.
                sendingSms = false;
                showSmsDialog();
                DialogUtils.clearInput(BindPhoneActivity.this, captchaEdit);
                DialogUtils.resetCaptchaButton(BindPhoneActivity.this, captchaButton);
            }
        });
    }


    /**
     * Confirm submits the binding; the captcha button requests a code.
     */
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.findpwd_by_mobile_next) {
            submitBind();
        } else if (id == R.id.findpwd_by_mobile_captcha_click) {
            requestSmsCode();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_bind_phone_layout);
        // Default result; submitBind's success path finishes without changing it.
        setResult(RESULT_CANCELED);
        initViews();
    }

}
