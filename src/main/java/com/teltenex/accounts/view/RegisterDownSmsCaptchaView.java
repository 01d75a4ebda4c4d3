package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Register by phone, step 2: the code sent to the number and a password. A registered account is
 * logged in at once.
 */
public class RegisterDownSmsCaptchaView extends AccountPageView {
    private String phone;

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.register_submit);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        ((TextView) findViewById(R.id.register_captcha_phone)).setText(phone);
    }

    @Override
    protected void onAction() {
        String code = input(R.id.register_captcha);
        final String password = input(R.id.register_password);
        if (!DialogUtils.checkCaptcha(getContext(), code) || !DialogUtils.checkPassword(getContext(), password)) {
            return;
        }
        accountApi.registerBySms(phone, code, password, waiting(new OnSuccess() {
            @Override
            public void onSuccess() {
                accountApi.login(phone, password, null, "", "member", waiting(new OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                }));
            }
        }));
    }
}
