package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Find password, step 2: the code sent to the phone (then page 8).
 */
public class FindPwdByMobileCaptchaView extends AccountPageView {
    private String phone;

    public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.findpwd_captcha_next);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        ((TextView) findViewById(R.id.findpwd_captcha_phone)).setText(phone);
    }

    @Override
    protected void onAction() {
        String code = input(R.id.findpwd_captcha);
        if (!DialogUtils.checkCaptcha(getContext(), code)) {
            return;
        }
        ((FindPwdByMobileSavePwdView) container.getFindPwdSavePwdView()).setCode(phone, code);
        container.showView(8);
    }
}
