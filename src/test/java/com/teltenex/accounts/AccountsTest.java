package com.teltenex.accounts;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.RecordDao;
import com.teltenex.accounts.activity.AccountReset;
import com.teltenex.accounts.activity.BindPhoneActivity;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.MemberInfoActivity;
import com.teltenex.accounts.activity.ModifyPhoneNumActivity;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.AccountEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import app.callback.PostCallback;
import app.dao.AccountDao;
import app.dao.SyncRepository;
import app.model.HistoryRecord;
import app.model.SyncManager;
import app.prefs.AppSettings;
import localserver.AccountServer;
import localserver.UpdateServer;
import model.Memo;
import model.Record;

/**
 * The "me" tab's jobs against the local account server: log in, rename, cloud sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    static final String PHONE = "13800138000";
    AccountServer server;
    Context ctx;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        server = AccountServer.start(0);
        ctx = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(ctx);
        settings.setServer("passport.accounts.example", server.getBaseUrl());
        settings.setShowAgreement(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Logs in by SMS code through AccountUtils, as the login form does. */
    void loginBySms(final String phone) throws Exception {
        final AccountUtils api = new AccountUtils(ctx);
        final boolean[] sent = {false};
        api.requestCaptcha(phone, new Done(sent));
        waitFor(() -> sent[0]);
        api.login(phone, "", null, server.lastCode(phone), "sms", null);
        waitFor(() -> AccountUtils.isLoggedIn(ctx) && new AppSettings(ctx).getDeviceId() >= 0);
    }

    MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void loginFromMeTabShowsName() throws Exception {
        MainActivity main = openMeTab();
        main.findViewById(R.id.user_edit_layout).performClick();
        // the first tap offers registration in a dialog; its button opens the login screen
        ShadowDialog.getLatestDialog().findViewById(R.id.login_reg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        View form = login.findViewById(R.id.accounts_login).findViewById(R.id.login_view);
        ((AccountEditText) form.findViewById(R.id.login_qaet_account)).setText(PHONE);
        form.findViewById(R.id.captcha_send_click).performClick();
        waitFor(() -> server.lastCode(PHONE) != null);
        ((EditText) form.findViewById(R.id.code)).setText(server.lastCode(PHONE));
        form.findViewById(R.id.auto_read_lisence).performClick();
        form.findViewById(R.id.login_click).performClick();
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        waitFor(() -> PHONE.equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
    }

    @Test
    public void renameFromMemberInfo() throws Exception {
        loginBySms(PHONE);
        MainActivity main = openMeTab();
        main.findViewById(R.id.user_edit_layout).performClick();
        ShadowActivity.IntentForResult toInfo = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MemberInfoActivity.class.getName(), toInfo.intent.getComponent().getClassName());
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, toInfo.intent).setup().get();

        info.findViewById(R.id.member_name_layout).performClick();
        ShadowActivity.IntentForResult toReset = shadowOf(info).getNextStartedActivityForResult();
        AccountReset reset = Robolectric.buildActivity(AccountReset.class, toReset.intent).setup().get();
        ((EditText) reset.findViewById(R.id.account_layout).findViewById(R.id.input_text)).setText("计算达人");
        reset.findViewById(R.id.confirm_layout).performClick();
        waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        shadowOf(info).receiveResult(toReset.intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("计算达人", ((TextView) info.findViewById(R.id.member_name)).getText().toString());
        info.finish();
        shadowOf(main).receiveResult(toInfo.intent, shadowOf(info).getResultCode(), null);
        assertEquals("计算达人", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        // the server keeps the new name
        final boolean[] taken = {false};
        new AccountUtils(ctx).checkName("name", "计算达人", new Done(taken));
        waitFor(() -> taken[0]);
    }

    @Test
    public void bindPhoneStaysOnAWrongCodeAndSubmitsOnceOnEnter() throws Exception {
        loginBySms(PHONE);
        final String phone = "13900139000";
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.findpwd_by_mobile_text)).setText(phone);
        bind.findViewById(R.id.findpwd_by_mobile_captcha_click).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        String code = server.lastCode(phone);
        EditText captcha = bind.findViewById(R.id.findpwd_by_mobile_captcha_text);
        captcha.setText("000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.findpwd_by_mobile_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        ShadowToast.reset();
        captcha.setText(code);
        captcha.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        captcha.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(bind::isFinishing);
        assertEquals(phone, new AccountUtils(ctx).getAccountInfo().getMobile());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // one request: a second one would be refused for the code it already used
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneSendsTheVerifiedOldCode() throws Exception {
        loginBySms(PHONE);
        ModifyPhoneNumActivity change = Robolectric.buildActivity(ModifyPhoneNumActivity.class,
                new Intent(ctx, ModifyPhoneNumActivity.class).putExtra("phone_num", PHONE)).setup().get();
        change.findViewById(R.id.verification_btn).performClick();
        waitFor(() -> server.lastCode(PHONE) != null);
        String oldCode = server.lastCode(PHONE);
        ((EditText) change.findViewById(R.id.verification_code)).setText(oldCode);
        change.findViewById(R.id.modify_phone_ok_btn).performClick();
        waitFor(() -> change.findViewById(R.id.new_phone_layout).getVisibility() == View.VISIBLE);
        // the old step's code stays for the change request
        assertEquals(oldCode, ReflectionHelpers.getField(change, "oldSmsCode"));
    }

    @Test
    public void syncPushesAndPullsBillsAndMemos() throws Exception {
        loginBySms(PHONE);
        final AccountDao bills = new AccountDao(ctx);
        final SyncRepository memos = new SyncRepository(ctx);
        Record bill = new Record();
        bill.setExpenseTitle("午餐");
        bill.setExpenseAmount("25.5");
        bill.setSyncState("n");
        bills.add(bill);
        Memo memo = new Memo();
        memo.setMemorandumTitle("买菜");
        memo.setMemorandumText("土豆两斤");
        memo.setSyncState("n");
        memos.add(memo);

        MainActivity main = openMeTab();
        View syncSwitch = main.findViewById(R.id.sys_switch);
        syncSwitch.performClick();
        // turning sync on pushes what is pending; a pushed row is no longer pending
        waitFor(() -> isSynced(bills.queryForAll()) && isSynced(memos.queryForAll()));
        assertTrue(new AccountUtils(ctx).getAccountInfo().getSyncSetting().isOpen());

        // local data cleared, as on a new phone
        for (Record r : bills.queryForAll()) bills.delete(r);
        for (Memo m : memos.queryForAll()) memos.delete(m);
        ctx.getSharedPreferences(new AccountUtils(ctx).getAccountInfo().getUserId(), 0).edit().clear().commit();

        syncSwitch.performClick();
        waitFor(() -> !new AccountUtils(ctx).getAccountInfo().getSyncSetting().isOpen());
        // a pulled history item without a uuid updates the local row with its id
        HistoryRecord calc = new HistoryRecord();
        calc.setEquation("1+1");
        final long calcId = RecordDao.insert(calc);
        final boolean[] posted = {false};
        new SyncManager<>(ctx).postData(new JSONArray().put(new JSONObject().put("id", calcId).put("equation", "2+2")
                .put("syncState", "u").put("createdTime", 5)), SyncManager.CALC_HISTORY_TYPE, "createdTime", new Done(posted));
        waitFor(() -> posted[0]);
        syncSwitch.performClick();
        waitFor(() -> bills.queryForAll().size() == 1 && memos.queryForAll().size() == 1);
        waitFor(() -> "2+2".equals(RecordDao.findById(calcId).getEquation()));
        assertEquals("25.5", bills.queryForAll().get(0).getExpenseAmount());
        assertEquals("土豆两斤", memos.queryForAll().get(0).getMemorandumText());
    }

    @Test
    public void checkForUpdatesOpensTheMarketOnlyForANewerVersion() throws Exception {
        UpdateServer updates = new UpdateServer(54).start();
        try {
            new AppSettings(ctx).setServer("www.calculator.example", updates.baseUrl());
            MainActivity main = openMeTab();
            main.findViewById(R.id.check_update).performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertTrue(shadowOf(main).getNextStartedActivity().getData().toString().contains(ctx.getPackageName()));
        } finally {
            updates.stop();
        }
        updates = new UpdateServer(53).start();
        try {
            new AppSettings(ctx).setServer("www.calculator.example", updates.baseUrl());
            MainActivity main = openMeTab();
            main.findViewById(R.id.check_update).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo);
            assertEquals(ctx.getString(R.string.no_update), text.getText().toString());
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            updates.stop();
        }
    }

    static boolean isSynced(List<?> rows) {
        for (Object row : rows) {
            String state = row instanceof Record ? ((Record) row).getSyncState() : ((Memo) row).getSyncState();
            if (state != null && state.length() > 0) {
                return false;
            }
        }
        return !rows.isEmpty();
    }

    /** Sets flag[0] when the request succeeds. */
    static class Done implements PostCallback {
        final boolean[] flag;

        Done(boolean[] flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess() {
            flag[0] = true;
        }

        @Override
        public void onFailure() {
        }
    }
}
