/*
 * Two-step phone-number change. Step one shows the current number from the phone_num extra with
 * "+86" removed. Once an SMS code for it is verified through AccountUtils.verifyOldPhone,
 * switchToNewPhoneStep reveals the new-number row. Step two sends the old number, old code, new
 * number and new code to changePhone and finishes on success. One code field serves both steps:
 * isVerifyingOldPhone routes its text into oldSmsCode or newSmsCode and picks which number the
 * send-code button targets, while a 120-second CodeCountDownTimer locks that button after each
 * successful send.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.TimeoutDialog;

import com.rallevel.calculator.R;

import app.callback.PostCallback;

import com.teltenex.accounts.utils.DialogUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;

/**
 * 修改手机号页面：包括验证老手机号和验证新手机号两个流程，oldSmsCode代表老验证码，newSmsCode代表新验证码
 */
public class ModifyPhoneNumActivity extends Activity implements View.OnClickListener {
    private LinearLayout newPhoneLayout;
    private LinearLayout oldPhoneLayout;
    private TextView oldPhoneNum;//老手机号
    private EditText newPhoneInput;//新手机号输入
    private EditText verificationCodeInput;//验证码输入
    private TextView sendCodeButton;//发送验证码
    private TextView nextButton;//下一页（老手机号）或者确定（新手机号）
    /**
     * The number as passed in, minus "+86", used as the send-code target in step one;
     * oldPhoneInput is the copy read back from the screen when next is tapped, and step two
     * compares against and submits that copy.
     */
    private String oldPhone;
    private CodeCountDownTimer countDownTimer;
    String oldPhoneInput;//老手机号
    String oldSmsCode;//老验证码
    String newPhone;//新手机号
    String newSmsCode;//新验证码
    AccountUtils accountApi;
    private TimeoutDialog loadingDialog;
    /**
     * Set on the first send-code tap, even if the number is then rejected; from then on the back
     * key asks before leaving.
     */
    private boolean hasRequestedCode = false;// 是否获取过验证码
    /**
     * Only switchToNewPhoneStep changes this, setting it to false; nothing sets it back to true.
     */
    boolean isVerifyingOldPhone = true;// 当前是否是在验证老手机

    /**
     * 新手机号输入框内容改变监听，控制发送验证码按钮是否可用
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //有输入时才可点击发送验证码
            if (editable.toString().length() > 0) {
                // Tied to the new-number field only; the old number is a TextView and never fires
                // this watcher.
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        }
    };

    /**
     * 给点击事件设置退出确认弹窗
     */
    private void confirmExit() {
        // Leaving needs confirmation only after a code was requested, otherwise the screen closes
        // at once; the title-bar back button skips this and always finishes directly.
        if (hasRequestedCode) {
            new CustomAlertDialog.CustomDialogBuilder(this)
                    .setTitle(getString(R.string.hint))
                    .setMessage("您确定要放弃更换手机号吗？")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setNegativeButton("取消", null)
                    .create().show();
        } else {
            finish();
        }
    }

    /**
     * 发送验证码逻辑处理
     *
     * @param phoneNum
     */
    private void sendSmsCode(String phoneNum) {
        // Validated here against the configured regex as well, so this method rejects a bad number
        // on its own.
        if (!DialogUtils.checkPhoneNumber(this, phoneNum, DialogUtils.getPhoneConfig(this).getRegex())) {
            return;
        }

        //开始向服务器请求验证码
        accountApi.sendCode(phoneNum, new PostCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts only after the server accepts the request; a failed send
                // leaves the button usable.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        accountApi = new AccountUtils(this);
        // 120000 ms in total, ticking every 1000 ms, so the label counts down from about 119
        // seconds to 0.
        countDownTimer = new CodeCountDownTimer(120000, 1000);

        Intent intent = getIntent();
        if (null != intent) {
            oldPhone = intent.getStringExtra("phone_num");
        }
        if (!StringUtils.isEmpty(oldPhone)) {
            // For example, "+86 12345" becomes "12345": every "+86" is removed, then the
            // surrounding spaces are trimmed.
            if (oldPhone.contains("+86")) {
                oldPhone = oldPhone.replace("+86", "").trim();
            }
            // Needs oldPhoneNum from initViews, which is why onCreate calls initViews before
            // initData.
            oldPhoneNum.setText(oldPhone);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.accounts_top_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.accounts_top_title);
        title.setText(getString(R.string.phone_change));
    }

    /**
     * 给控件设置监听和值
     */
    private void initViews() {
        newPhoneLayout = (LinearLayout) findViewById(R.id.new_phone_layout);
        oldPhoneLayout = (LinearLayout) findViewById(R.id.old_phone_layout);

        oldPhoneNum = (TextView) findViewById(R.id.old_phone_num);
        newPhoneInput = (EditText) findViewById(R.id.new_phone);
        newPhoneInput.addTextChangedListener(phoneTextWatcher);
        verificationCodeInput = (EditText) findViewById(R.id.verification_code);
        //验证码文本监听，实时获取用户输入
        verificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //将验证码内容赋值给老验证码或新验证码
                if (isVerifyingOldPhone) {
                    // The active step owns the field's text, so a code typed in step one never
                    // ends up in newSmsCode.
                    oldSmsCode = verificationCodeInput.getText().toString();
                } else {
                    newSmsCode = verificationCodeInput.getText().toString();
                }
            }
        });

        sendCodeButton = (TextView) findViewById(R.id.verification_btn);
        sendCodeButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.modify_phone_ok_btn);
        nextButton.setOnClickListener(this);
        // The screen starts in step one, with this label and only the old-number row visible.
        nextButton.setText("下一步");

        newPhoneLayout.setVisibility(View.GONE);
        oldPhoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 提交新手机号
     */
    private void submitNewPhone() {
        newPhone = newPhoneInput.getText().toString();
        // Only newSmsCode is checked here; newPhone is taken as typed.
        if (!DialogUtils.checkSmsCode(this, newSmsCode)) {
            return;
        }

        loadingDialog = DialogUtils.showProgressDialog(this, "", "正在修改手机号...");
        loadingDialog.show();

        String accessToken = accountApi.getAccountInfo().getAccessToken();
        // Combines both steps: oldPhoneInput and oldSmsCode from step one, the new number and
        // code, and the access token.
        String body = "access_token=" + accessToken + "&oldMobile=" + oldPhoneInput + "&oldSmsCode=" + oldSmsCode + "&mobile=" + newPhone + "&smsCode=" +
                newSmsCode + "&appId=38&v=111";

        accountApi.changePhone(newPhone, body, new PostCallback() {

            @Override
            public void onSuccess() {
                // The dialog is cancelled on both outcomes; success closes the screen without
                // setting a result.
                loadingDialog.cancel();
                finish();
            }

            @Override
            public void onFailure() {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * 切换到验证新手机步骤，操作对象：布局+按钮文字
     */
    private void switchToNewPhoneStep() {
        //倒计时复位
        countDownTimer.cancel();
        // cancel stops further ticks but does not call onFinish, so calling onFinish directly
        // restores the send button at once for the new number.
        countDownTimer.onFinish();

        newPhoneLayout.setVisibility(View.VISIBLE);
        oldPhoneLayout.setVisibility(View.GONE);
        // From here on, typed codes go to newSmsCode and send-code targets the new-number field.
        // Set before the field is cleared, so the clearing does not empty oldSmsCode.
        isVerifyingOldPhone = false;
        verificationCodeInput.setText("");

        nextButton.setText("确定");
    }

    @Override
    public void onClick(View v) {
        // A send-code tap targets the stored old number in step one, or whatever is typed in the
        // new-number field in step two.
        String phoneNum = "";
        if (isVerifyingOldPhone) {
            phoneNum = oldPhone;
        } else {
            phoneNum = newPhoneInput.getText().toString();
        }

        switch (v.getId()) {
            case R.id.verification_btn:
                hasRequestedCode = true;

                if (!DialogUtils.checkPhoneNumber(this, phoneNum, DialogUtils.getPhoneConfig(this).getRegex())) {
                    return;
                }

                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only in step two: the new number must differ from the one verified in step one,
                // so typing the same number gives a toast and sends no request.
                if (!isVerifyingOldPhone && phoneNum.equals(oldPhoneInput)) {
                    Toast.makeText(this, "新手机号不能跟旧手机号一样", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSmsCode(phoneNum);
                break;
            case R.id.modify_phone_ok_btn:
                if (isVerifyingOldPhone) {
                    // Read back from the label, that is, the trimmed value that initData put
                    // there.
                    oldPhoneInput = oldPhoneNum.getText().toString();
                    if (!DialogUtils.checkPhoneNumber(this, oldPhoneInput, DialogUtils.getPhoneConfig(this).getRegex())) {
                        return;
                    }

                    if (!DialogUtils.checkSmsCode(this, oldSmsCode)) {
                        return;
                    }

                    // Nothing changes on failure; the user stays in step one and can resend or
                    // retype the code.
                    accountApi.verifyOldPhone(this, oldPhoneInput, oldSmsCode, new PostCallback() {
                        @Override
                        public void onSuccess() {
                            switchToNewPhoneStep();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    // In step two the same button submits the change.
                    submitNewPhone();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_modify_phone_num_layout);
        initTitleBar();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the progress dialog here keeps its window from outliving the activity while a
        // change request is still pending.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        if (null != countDownTimer) {
            // Stops pending ticks so that onTick does not touch sendCodeButton after the activity
            // is gone.
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held key acts, so one press opens
        // one confirmation dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            confirmExit();
            // 已自行处理返回键，不再交给系统关闭页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 验证码重发倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * Both arguments are in milliseconds; initData passes 120000 and 1000.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            sendCodeButton.setClickable(true);
            // Restores the idle look of the button; switchToNewPhoneStep also calls this directly,
            // not only when the time runs out.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setTextColor(getResources().getColor(R.color.accounts_main_text_color));
            sendCodeButton.setBackgroundResource(R.drawable.account_sms_bt_corner);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            sendCodeButton.setClickable(false);
            sendCodeButton.setEnabled(false);
            // Whole seconds remaining, rounded down: with 45800 ms left the label shows 45秒.
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
            sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_5e5e5e));
            sendCodeButton.setBackgroundResource(R.drawable.account_bt_corner);
        }
    }
}
