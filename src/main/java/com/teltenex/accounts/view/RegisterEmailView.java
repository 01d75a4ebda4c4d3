package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Register by e-mail: the address and a password; the server mails a code to activate it with
 * (page 5).
 */
public class RegisterEmailView extends AccountPageView {

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.register_email_submit);
    }

    @Override
    protected void onAction() {
        final String email = input(R.id.register_email_text);
        final String password = input(R.id.register_email_password);
        if (!email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
            Toast.makeText(getContext(), R.string.accounts_email_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DialogUtils.checkPassword(getContext(), password)) {
            return;
        }
        accountApi.registerByEmail(email, password, waiting(new OnSuccess() {
            @Override
            public void onSuccess() {
                DialogUtils.saveEmail(getContext(), email);
                RegisterEmailActiveView next = (RegisterEmailActiveView) container.getRegisterEmailActiveView();
                next.setAccount(email, password);
                container.showView(5);
            }
        }));
    }
}
