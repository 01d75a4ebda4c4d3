package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

/**
 * Find password, step 3: the new password, set with the phone's code. Then back to the login
 * page, or, when the change-password screen asked, the screen closes.
 */
public class FindPwdByMobileSavePwdView extends AccountPageView {
    private String phone;
    private String code;

    public FindPwdByMobileSavePwdView(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.findpwd_save);
    }

    public void setCode(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected void onAction() {
        String password = input(R.id.findpwd_new_password);
        if (!DialogUtils.checkPassword(getContext(), password)) {
            return;
        }
        accountApi.resetPassword(phone, code, password, waiting(new OnSuccess() {
            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), R.string.accounts_password_reset, Toast.LENGTH_SHORT).show();
                if (fromChangePsw) {
                    container.finishWithTransition();
                } else {
                    ((LoginView) container.getMainlandLoginView()).setAccount(phone);
                    container.showView(0);
                }
            }
        }));
    }
}
