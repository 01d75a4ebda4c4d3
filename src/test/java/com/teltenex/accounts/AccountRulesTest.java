package com.teltenex.accounts;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.teltenex.accounts.activity.AccountReset;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.ModifyPasswordActivity;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.AccountEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import app.prefs.AppSettings;
import java.util.concurrent.Callable;
import localserver.AccountServer;

/**
 * The rules the account screens rest on: names, passwords, codes, and a request that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    AccountServer server;
    Context ctx;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        server = AccountServer.start(0);
        ctx = RuntimeEnvironment.getApplication();
        new AppSettings(ctx).setServer("passport.accounts.example", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void nameAndPasswordRules() {
        AccountReset reset = Robolectric.buildActivity(AccountReset.class).setup().get();
        EditText name = reset.findViewById(R.id.account_layout).findViewById(R.id.input_text);
        for (String bad : new String[]{"a", "1abc", "ab_c", "ab c", "abcdefghijklmnopqrstu"}) {
            ShadowDialog.reset();
            name.setText(bad);
            reset.findViewById(R.id.confirm_layout).performClick();
            assertEquals(bad, reset.getString(R.string.account_error), dialogMessage());
        }

        Intent change = new Intent(ctx, ModifyPasswordActivity.class).putExtra("isEmptyPwd", false);
        ModifyPasswordActivity pwd = Robolectric.buildActivity(ModifyPasswordActivity.class, change).setup().get();
        EditText old = pwd.findViewById(R.id.old_pwd_layout).findViewById(R.id.input_text);
        EditText neu = pwd.findViewById(R.id.new_pwd_layout).findViewById(R.id.input_text);
        EditText again = pwd.findViewById(R.id.confirm_pwd_layout).findViewById(R.id.input_text);
        old.setText("secret1");
        neu.setText("12345");
        again.setText("12345");
        pwd.findViewById(R.id.confirm_layout).performClick();
        assertEquals(pwd.getString(R.string.accounts_password_error), ShadowToast.getTextOfLatestToast());
        neu.setText("newpass1");
        again.setText("newpass2");
        pwd.findViewById(R.id.confirm_layout).performClick();
        assertEquals(pwd.getString(R.string.inconsistent_password), dialogMessage());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void wrongCodeAndFailedRequestAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = login.findViewById(R.id.accounts_login).findViewById(R.id.login_view);
        ((AccountEditText) form.findViewById(R.id.login_qaet_account)).setText("13900139000");
        form.findViewById(R.id.captcha_send_click).performClick();
        waitFor(() -> server.lastCode("13900139000") != null);
        String code = server.lastCode("13900139000");
        ((EditText) form.findViewById(R.id.code)).setText(code.equals("111111") ? "222222" : "111111");
        form.findViewById(R.id.auto_read_lisence).performClick();
        form.findViewById(R.id.login_click).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isLoggedIn(ctx));
        assertFalse(login.isFinishing());

        server.stop();
        ((EditText) form.findViewById(R.id.code)).setText(code);
        form.findViewById(R.id.login_click).performClick();
        waitFor(() -> login.getString(R.string.accounts_request_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isLoggedIn(ctx));
        assertNull(new AccountUtils(ctx).getAccountInfo().getAccessToken());

        // a new login screen with the box left unticked asks for the agreement again
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form2 = again.findViewById(R.id.accounts_login).findViewById(R.id.login_view);
        ((AccountEditText) form2.findViewById(R.id.login_qaet_account)).setText("13900139000");
        ((EditText) form2.findViewById(R.id.code)).setText(code);
        form2.findViewById(R.id.login_click).performClick();
        assertEquals(again.getString(R.string.accounts_agreement_unchecked), ShadowToast.getTextOfLatestToast());
    }
}
