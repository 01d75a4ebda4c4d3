package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Activate a registered e-mail address with the code mailed to it. Then the new account is
 * logged in, or, when a login asked for the activation, the login page shows again.
 */
public class RegisterEmailActiveView extends AccountPageView {
    private String email;
    private String password;
    private boolean loginNeedEmailActive;

    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.register_email_active_submit);
    }

    public void setAccount(String email, String password) {
        this.email = email;
        this.password = password;
        loginNeedEmailActive = false;
        ((TextView) findViewById(R.id.register_email_addr)).setText(email);
    }

    public void setLoginNeedEmailActive(boolean loginNeedEmailActive) {
        this.loginNeedEmailActive = loginNeedEmailActive;
    }

    @Override
    protected void onAction() {
        if (email == null) {
            email = ((TextView) findViewById(R.id.register_email_addr)).getText().toString();
        }
        String code = input(R.id.register_email_code);
        if (!DialogUtils.checkCaptcha(getContext(), code)) {
            return;
        }
        accountApi.activateEmail(email, code, waiting(new OnSuccess() {
            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), R.string.accounts_email_activated, Toast.LENGTH_SHORT).show();
                if (loginNeedEmailActive || password == null) {
                    container.showView(0);
                } else {
                    accountApi.login(email, password, null, "", "member", waiting(new OnSuccess() {
                        @Override
                        public void onSuccess() {
                        }
                    }));
                }
            }
        }));
    }
}
