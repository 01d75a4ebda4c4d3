package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Find password, step 1: the account's phone number, to which a code is sent (then page 7).
 */
public class FindPwdByMobileView extends AccountPageView {

    public FindPwdByMobileView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.findpwd_send);
    }

    public void setPhone(String phone) {
        ((EditText) findViewById(R.id.findpwd_phone)).setText(phone);
    }

    @Override
    protected void onAction() {
        final String phone = input(R.id.findpwd_phone);
        if (!DialogUtils.validatePhone(getContext(), phone, "86")) {
            return;
        }
        accountApi.sendSmsCode(phone, waiting(new OnSuccess() {
            @Override
            public void onSuccess() {
                ((FindPwdByMobileCaptchaView) container.getFindPwdCaptchaView()).setPhone(phone);
                container.showView(7);
            }
        }));
    }
}
