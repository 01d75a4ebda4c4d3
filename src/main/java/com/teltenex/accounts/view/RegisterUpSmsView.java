package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rallevel.calculator.R;

/**
 * Register by sending an SMS oneself: tells what to send, then goes on to the code page of
 * phone registration (page 3).
 */
public class RegisterUpSmsView extends AccountPageView {

    public RegisterUpSmsView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.register_up_sms_next);
    }

    @Override
    protected void onAction() {
        container.showView(3);
    }
}
