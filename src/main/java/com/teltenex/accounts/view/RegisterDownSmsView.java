package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Register by phone, step 1: the number, to which a code is sent; then step 2 (page 4). The
 * e-mail button leads to e-mail registration (page 1).
 */
public class RegisterDownSmsView extends AccountPageView {

    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.register_send_sms);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.register_email_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                container.showView(1);
            }
        });
    }

    @Override
    protected void onAction() {
        final String phone = input(R.id.register_phone);
        if (!DialogUtils.validatePhone(getContext(), phone, "86")) {
            return;
        }
        accountApi.sendSmsCode(phone, waiting(new OnSuccess() {
            @Override
            public void onSuccess() {
                RegisterDownSmsCaptchaView next = (RegisterDownSmsCaptchaView) container.getRegisterDownSmsCaptchaView();
                next.setPhone(phone);
                container.showView(4);
            }
        }));
    }
}
