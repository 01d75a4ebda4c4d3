/*
 * Hosts every account page of the login flow inside one activity, and switches among them by
 * showing one layout group and hiding the rest. Subviews reach the activity only through the
 * container object, which routes page changes to showView, back steps to goBack and third-party
 * logins to startLogin. A stack of page numbers records where back should return, and the down-SMS
 * registration page empties it. QQ sign-in asks the QQ graph service for a union id and then logs
 * in through accountApi, while a login-success broadcast triggers a user-info fetch that sets
 * RESULT_OK and closes the activity. onCreate must read the intent extras before initViews, and
 * onDestroy undoes the receiver registration made in onCreate.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.entities.QqAccount;
import com.teltenex.accounts.entities.ViewContainer;
import com.teltenex.accounts.view.CountrySelectView;
import com.teltenex.accounts.view.FindPwdByMobileCaptchaView;
import com.teltenex.accounts.view.FindPwdByMobileSavePwdView;
import com.teltenex.accounts.view.FindPwdByMobileView;
import com.teltenex.accounts.view.MainlandLoginView;
import com.teltenex.accounts.view.OverseaLoginView;
import com.teltenex.accounts.view.RegisterDownSmsCaptchaView;
import com.teltenex.accounts.view.RegisterDownSmsView;
import com.teltenex.accounts.view.RegisterEmailActiveView;
import com.teltenex.accounts.view.RegisterEmailView;
import com.teltenex.accounts.view.RegisterUpSmsView;
import com.teltenex.accounts.view.TimeoutDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import com.teltenex.accounts.listener.CalcHistoryRecord;
import com.teltenex.accounts.listener.LoginCallback;
import com.teltenex.accounts.listener.LoginResultListener;
import app.callback.PostCallback;
import com.teltenex.accounts.listener.QqAuthListener;
import com.teltenex.accounts.listener.QqLoginListener;

import com.rallevel.calculator.R;

import com.teltenex.accounts.utils.DialogUtils;
import com.rallevel.calculator.utils.HttpUtils;
import app.prefs.AppSettings;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click handler for the top back buttons and the quick-register link, and as the
 * login result and record listener that subviews obtain through container.
 */
public class LoginActivity extends Activity implements View.OnClickListener, LoginResultListener, CalcHistoryRecord {

    /**
     * startLogin compares its argument against these two values; any other value starts no
     * third-party flow.
     */
    public static final int LOGIN_TYPE_WECHAT = 1;
    public static final int LOGIN_TYPE_QQ = 2;
    /**
     * Set to false on the branch of startLogin that logs in without logging out first.
     */
    boolean qqAuthFlag = false;
    /**
     * Rebuilt on every QQ attempt in startLogin and passed to the Tencent SDK in onActivityResult,
     * so results reach the listener of the latest attempt.
     */
    public QqAuthListener qqAuthListener;
    /**
     * Created lazily on the first WeChat login and reused for later attempts.
     */
    IWXAPI wxApi;


    private boolean supportOversea;
    private String account;

    /**
     * Overwritten by each showLoading call; fetchUserInfo cancels it, and releaseViews and
     * onDestroy close it.
     */
    private TimeoutDialog loadingDialog;

    private View loginLayout;
    private View overseaLoginLayout;
    private View registerLayout;
    private View registerEmailLayout;
    private View registerEmailActiveLayout;
    private View registerUpSmsLayout;
    private View registerDownSmsLayout;
    private View registerDownSmsCaptchaLayout;
    private View findPwdLayout;
    private View findPwdStep1Layout;
    private View findPwdStep2Layout;
    private View findPwdStep3Layout;
    private View selectCountriesLayout;

    private MainlandLoginView mainlandLoginView;
    private OverseaLoginView overseaLoginView;
    private RegisterUpSmsView registerUpSmsView;
    private RegisterDownSmsView registerDownSmsView;
    private FindPwdByMobileView findPwdByMobileView;
    private FindPwdByMobileCaptchaView findPwdByMobileCaptchaView;
    private FindPwdByMobileSavePwdView findPwdByMobileSavePwdView;
    private RegisterDownSmsCaptchaView registerDownSmsCaptchaView;
    private RegisterEmailActiveView registerEmailActiveView;
    private TextView titleText;
    private RegisterEmailView registerEmailView;
    private CountrySelectView countrySelectView;
    private TextView quickRegisterText;

    /**
     * Back history of page numbers: showView pushes the page being left, goBack pops from it, and
     * arriving on page 3 clears it.
     */
    private Stack<Integer> viewStack;
    /**
     * Read from the intent in onCreate before initViews, because initViews hands it to both
     * find-password views.
     */
    boolean fromChangePsw = false;
    
    /**
     * These flags are exposed to the subviews through container's getters.
     */
    private boolean sendCaptchaEnabled = true;
    private boolean enableRegister = true;
    private boolean mainlandMode = false;
    private boolean overseaRegisterMode = false;

    /**
     * Bit set taken from the show_view_type extra that picks the first page; the default 1 opens
     * the login page.
     */
    private int showViewType = 1;
    /**
     * Page number currently shown, or -1 when none is recorded, in which case showView pushes
     * nothing onto the stack.
     */
    private int currentViewType = -1;

    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private LoginReceiver loginReceiver = new LoginReceiver();
    private int loginMode;
    private int registerMode;
    private int resetMode;

    /**
     * Created lazily from the application context on the first QQ login and reused afterwards.
     */
    private Tencent tencentAuth;

    /**
     * Wait dialog shared by the third-party flows; the QQ cancel and error paths,
     * loginWithThirdParty and the fail broadcast dismiss it.
     */
    public TimeoutDialog waitDialog;

    /**
     * Closes the dialogs held by the login and registration subviews, then the loading dialog;
     * each view is null-checked first.
     */
    protected void releaseViews() {
        if (mainlandLoginView != null) {
            mainlandLoginView.dismissAllDialogs();
        }
        if (registerDownSmsView != null) {
            registerDownSmsView.closeDialogs();
        }
        if (registerUpSmsView != null) {
            registerUpSmsView.closeDialogs();
        }
        if (registerEmailView != null) {
            registerEmailView.closeDialogs();
        }
        if (registerDownSmsCaptchaView != null) {
            registerDownSmsCaptchaView.closeDialogs();
        }
        DialogUtils.closeDialog(LoginActivity.this, loadingDialog);
    }

    /**
     * Second QQ step: exchanges the access token for a union id, stores it on qqAccount and then
     * logs in; each failure path here only dismisses the wait dialog.
     */
    private void requestQqUnionId(QqAccount qqAccount) {
        HttpUtils.get(AppSettings.serverUrl(this, "https://graph.qq.com/oauth2.0/me?access_token=" + qqAccount.getAccessToken() + "&unionid=1"),
                new HttpUtils.HttpCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        DialogUtils.dismissDialog(waitDialog);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // 返回内容形如 callback( {...} )，去掉包裹后解析
                            if (!StringUtils.isEmpty(s) && s.contains("callback(")) {
                                s = s.replace("callback(", "");
                                s = s.replace(")", "");
                                JSONObject json = new JSONObject(s);
                                // getString throws JSONException when the key is missing; that
                                // lands in the catch below and dismisses the wait dialog.
                                String unionId = json.getString("unionid");
                                qqAccount.setUnionId(unionId);
                                // Hands off to the account login with source qqLogin; the wait
                                // dialog is dismissed there once that login reports back.
                                loginWithThirdParty(LoginActivity.this, qqAccount, "qqLogin");
                            } else {
                                DialogUtils.dismissDialog(waitDialog);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.dismissDialog(waitDialog);
                        }
                    }

                });
    }

    /**
     * Reached through onSync; logs in again with the stored user name and password under source
     * member, and both callbacks are empty, so the outcome is not acted on here.
     */
    public void syncMemberInfo(AccountInfo accountInfo) {
        accountApi.login(accountInfo.getUserName(), accountInfo.getPassword(), null, "",
                "member", new PostCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Starts a WeChat or QQ sign-in; without a network connection it only shows a toast and
     * returns before any dialog appears.
     */
    public void startLogin(int type) {
        if (!NetworkUtils2.isNetworkAvailable(LoginActivity.this)) {
            Toast.makeText(LoginActivity.this, R.string.no_network,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before either SDK call; the paths below that stop early dismiss it themselves.
        waitDialog = DialogUtils.showWaitDialog(LoginActivity.this, 1);
        Tencent.g0(true);
        if (type == LOGIN_TYPE_WECHAT) {
            // Creating and registering only once keeps later logins on the same API object.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
            // When WeChat is not installed, no request is sent, so the wait dialog is closed right
            // away.
            if (wxApi != null && wxApi.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                // The auth request carries the userinfo scope and a fixed state string.
                req.scope = "snsapi_userinfo";
                req.state = "dudu_wx_login";
                wxApi.sendReq(req);
            } else {
                DialogUtils.dismissDialog(waitDialog);
                Toast.makeText(LoginActivity.this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (type == LOGIN_TYPE_QQ) {
            // Completion passes the account on to requestQqUnionId; cancel only closes the wait
            // dialog.
            QqLoginListener qqLoginListener = new QqLoginListener() {

                @Override
                public void onComplete(QqAccount qqAccount) {
                    requestQqUnionId(qqAccount);
                }

                @Override
                public void onCancel() {
                    DialogUtils.dismissDialog(waitDialog);
                }
            };

            if (tencentAuth == null) {
                tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID",
                        this.getApplicationContext());
            }
            // A new listener per attempt wraps qqLoginListener, so QQ results flow into
            // requestQqUnionId.
            qqAuthListener = new QqAuthListener(tencentAuth, this, LoginActivity.this,
                    qqLoginListener);
            // Both branches call login with scope all; when x() returns true, the session is
            // logged out first, and otherwise qqAuthFlag is cleared.
            if (!tencentAuth.x()) {
                qqAuthFlag = false;
                tencentAuth.login(this, "all",
                        qqAuthListener);
            } else {
                tencentAuth.logout(this);
                tencentAuth.login(this, "all",
                        qqAuthListener);
            }
        }
    }

    /**
     * Listens for the two account login broadcasts that LoginReceiver handles.
     */
    public void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("doudou.action.account.login.success");
        filter.addAction("doudou.action.account.login.fail");
        // On Android 13 and later, RECEIVER_NOT_EXPORTED stops broadcasts from other apps from
        // reaching the receiver; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Each call creates a fresh dialog and overwrites loadingDialog, so only the latest one can be
     * cancelled; showing is skipped while the activity is finishing.
     */
    protected void showLoading(String title, String message) {
        loadingDialog = DialogUtils.createLoadingDialog(LoginActivity.this, title, message);
        if (!this.isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Pairs with registerLoginReceiver in onCreate; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Passing qqAuthListener lets the Tencent SDK deliver the sign-in outcome to the
            // listener built in startLogin.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        }
        // super runs for every request code, including the QQ one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes the whole activity with the exit animation; page-by-page back navigation lives in
        // goBack, which calls this only when the stack is empty.
        LoginActivity.this.finish();
        LoginActivity.this.overridePendingTransition(R.anim.enter_activity,
                R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        // Every top back button leads to goBack, and the quick-register link on the registration
        // layout jumps to login page 0.
        if (viewId == R.id.accounts_top_back) {
            goBack();
        } else if (viewId == R.id.login_quick_register) {
            container.showView(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(LoginActivity.this,
                getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_login_activity);
        // The stack must exist before initViews, because the first showView can reach
        // viewStack.clear on page 3.
        viewStack = new Stack<>();
        // Created before initViews so that any login started from a subview finds accountApi set.
        accountApi = new AccountUtils(this);
        Intent intent = getIntent();
        // When the extra is absent, the default 1 is kept.
        if (intent != null && intent.hasExtra("show_view_type")) {
            showViewType = intent.getIntExtra("show_view_type",
                    1);
        }
        if (intent != null && intent.hasExtra("fromChangePsw")) {
            fromChangePsw = intent.getBooleanExtra("fromChangePsw", false);
        }
        // initViews relies on viewStack, fromChangePsw and showViewType already being set.
        initViews();

        registerLoginReceiver();
    }

    /**
     * Looks up each page layout and its view, connects every view to container, then opens the
     * first page and wires the back buttons.
     */
    private void initViews() {
        loginLayout = findViewById(R.id.accounts_login);
        overseaLoginLayout = findViewById(R.id.accounts_oversea_login);
        registerLayout = findViewById(R.id.accounts_register);
        findPwdLayout = findViewById(R.id.accounts_findpwd_view);
        selectCountriesLayout = findViewById(R.id.accounts_select_countries_view);
        selectCountriesLayout.findViewById(R.id.accounts_top_back)
                .setOnClickListener(this);
        registerUpSmsLayout = registerLayout
                .findViewById(R.id.accounts_register_up_sms_layout);
        registerDownSmsLayout = registerLayout
                .findViewById(R.id.accounts_register_down_sms_layout);
        registerDownSmsCaptchaLayout = registerLayout
                .findViewById(R.id.accounts_register_down_sms_captcha_layout);
        registerEmailLayout = registerLayout
                .findViewById(R.id.accounts_register_email_layout);
        registerEmailActiveLayout = registerLayout
                .findViewById(R.id.accounts_register_email_active_layout);
        findPwdStep1Layout = findPwdLayout
                .findViewById(R.id.accounts_findpwd_step1_layout);
        findPwdStep2Layout = findPwdLayout
                .findViewById(R.id.accounts_findpwd_step2_layout);
        findPwdStep3Layout = findPwdLayout
                .findViewById(R.id.accounts_findpwd_step3_layout);
        countrySelectView = (CountrySelectView) selectCountriesLayout
                .findViewById(R.id.select_country_view);
        // container is a field initializer, so it already exists when this runs.
        countrySelectView.setContainer(container);
        mainlandLoginView = (MainlandLoginView) loginLayout
                .findViewById(R.id.login_view);
        mainlandLoginView.setContainer(container);
        overseaLoginView = (OverseaLoginView) overseaLoginLayout
                .findViewById(R.id.login_view);
        overseaLoginView.setContainer(container);
        registerDownSmsView = (RegisterDownSmsView) registerDownSmsLayout
                .findViewById(R.id.register_down_sms_view);
        registerDownSmsView.setContainer(container);
        registerDownSmsCaptchaView = (RegisterDownSmsCaptchaView) registerDownSmsCaptchaLayout
                .findViewById(R.id.register_down_sms_captcha_view);
        registerDownSmsCaptchaView.setContainer(container);
        registerEmailView = (RegisterEmailView) registerEmailLayout
                .findViewById(R.id.register_email);
        registerEmailView.setContainer(container);
        registerEmailActiveView = (RegisterEmailActiveView) registerEmailActiveLayout
                .findViewById(R.id.register_email_active_view);
        registerEmailActiveView.setContainer(container);
        registerUpSmsView = (RegisterUpSmsView) registerUpSmsLayout
                .findViewById(R.id.register_up_sms_view);
        registerUpSmsView.setContainer(container);

        findPwdByMobileView = (FindPwdByMobileView) findPwdStep1Layout
                .findViewById(R.id.findpwd_by_mobile_view);
        // The first and third find-password steps also receive fromChangePsw.
        findPwdByMobileView.initContainer(container,fromChangePsw);
        findPwdByMobileCaptchaView = (FindPwdByMobileCaptchaView) findPwdStep2Layout
                .findViewById(R.id.findpwd_by_mobile_captcha_view);
        findPwdByMobileCaptchaView.setContainer(container);
        findPwdByMobileSavePwdView = (FindPwdByMobileSavePwdView) findPwdStep3Layout
                .findViewById(R.id.findpwd_by_mobile_savePwd);
        findPwdByMobileSavePwdView.initContainer(container,fromChangePsw);

        registerDownSmsView.setSupportOversea(supportOversea);
        findPwdByMobileView.setSupportOversea(supportOversea);
        mainlandLoginView.setSupportOversea(supportOversea);

        // show_view_type 为位标志：1 登录页，2 短信注册页，4 找回密码页
        if ((showViewType & 1) != 0) {
            container.showView(0);
        } else if ((showViewType & 2) != 0) {
            container.showView(3);
        } else if ((showViewType & 4) != 0) {
            container.showView(6);
        }

        mainlandLoginView.findViewById(R.id.accounts_top_back)
                .setOnClickListener(this);
        overseaLoginView.findViewById(R.id.accounts_top_back)
                .setOnClickListener(this);
        registerLayout.findViewById(R.id.accounts_top_back)
                .setOnClickListener(this);
        quickRegisterText = (TextView) registerLayout
                .findViewById(R.id.login_quick_register);
        quickRegisterText.setOnClickListener(this);
        // The find-password layout gets its back button and a fixed mobile-recovery title.
        findPwdLayout.findViewById(R.id.accounts_top_back)
                .setOnClickListener(this);
        titleText = (TextView) findPwdLayout
                .findViewById(R.id.accounts_top_title);
        titleText.setText(R.string.accounts_findpwd_by_mobile_title);
    }

    @Override
    protected void onDestroy() {
        // Each subview releases its resources, then both dialogs are dismissed and the receiver
        // from onCreate is removed before super.
        if (mainlandLoginView != null) {
            mainlandLoginView.dismissAllDialogs();
        }
        if (registerDownSmsView != null) {
            registerDownSmsView.destroy();
        }
        if (registerUpSmsView != null) {
            registerUpSmsView.destroy();
        }
        if (registerEmailView != null) {
            registerEmailView.destroy();
        }
        if (registerDownSmsCaptchaView != null) {
            registerDownSmsCaptchaView.destroy();
        }
        if (registerEmailActiveView != null) {
            registerEmailActiveView.destroy();
        }
        if (findPwdByMobileView != null) {
            findPwdByMobileView.destroy();
        }
        if (findPwdByMobileCaptchaView != null) {
            findPwdByMobileCaptchaView.destroy();
        }
        if (findPwdByMobileSavePwdView != null) {
            findPwdByMobileSavePwdView.destroy();
        }
        DialogUtils.dismissDialog(loadingDialog);
        DialogUtils.dismissDialog(waitDialog);
        unregisterLoginReceiver();
        super.onDestroy();
    }

    /**
     * Switches to page viewType: pushes the page being left, hides every layout group, then shows
     * the groups for the new page. Page numbers: 0 mainland login, 1 email sign-up, 2 up-SMS
     * sign-up, 3 down-SMS sign-up, 4 its captcha step, 5 email activation, 6 to 8 the three
     * find-password steps, 9 the country list with oversea login, 10 oversea login.
     */
    private void showView(int viewType) {
        // Page 3 is never pushed, and -1 is skipped, so goBack's redisplay does not push the page
        // it is leaving.
        if (currentViewType >= 0 && currentViewType != 3) {
            viewStack.add(currentViewType);
        }
        // 332 表示重新进入短信注册页，按页面 3 记录
        if (viewType == 332) {
            currentViewType = 3;
        } else {
            currentViewType = viewType;
        }
        // Everything is hidden first, so only the groups set visible below remain on screen.
        loginLayout.setVisibility(View.GONE);
        overseaLoginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.GONE);
        registerDownSmsLayout.setVisibility(View.GONE);
        registerDownSmsCaptchaLayout.setVisibility(View.GONE);
        registerEmailLayout.setVisibility(View.GONE);
        registerEmailActiveLayout.setVisibility(View.GONE);
        registerUpSmsLayout.setVisibility(View.GONE);
        findPwdLayout.setVisibility(View.GONE);
        findPwdStep1Layout.setVisibility(View.GONE);
        findPwdStep2Layout.setVisibility(View.GONE);
        findPwdStep3Layout.setVisibility(View.GONE);
        selectCountriesLayout.setVisibility(View.GONE);
        // Same as page 3, but it also resets the down-SMS view and its captcha step, then returns
        // before the switch.
        if (viewType == 332) {
            registerLayout.setVisibility(View.VISIBLE);
            registerDownSmsLayout.setVisibility(View.VISIBLE);
            registerDownSmsView.onShow();
            registerDownSmsView.reset();
            TextView registerEmailBt = container.getRegisterDownSmsView().findViewById(R.id.register_email_button);
            registerEmailBt.setVisibility(View.GONE);
            viewStack.clear();
            if (registerDownSmsCaptchaView != null) {
                registerDownSmsCaptchaView.reset();
            }
            return;
        }
        switch (viewType) {
            case 0:
                loginLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // The up-SMS page shows only when overseaRegisterMode and mainland mode both hold;
                // otherwise it redirects to page 3. Trace: showView(2) sets the current page to 2,
                // the nested showView(3) pushes 2 and sets 3, and case 3 then clears the stack,
                // leaving it empty.
                if (overseaRegisterMode && container.isMainlandMode()) {
                    registerLayout.setVisibility(View.VISIBLE);
                    registerUpSmsLayout.setVisibility(View.VISIBLE);
                } else {
                    container.showView(3);
                }
                break;
            case 3:
                registerLayout.setVisibility(View.VISIBLE);
                registerDownSmsLayout.setVisibility(View.VISIBLE);
                registerDownSmsView.onShow();
                // The email-register button on this page is hidden each time the page appears.
                TextView registerEmailBt = container.getRegisterDownSmsView().findViewById(R.id.register_email_button);
                registerEmailBt.setVisibility(View.GONE);
                // An empty stack makes back from page 3 close the activity through onBackPressed.
                viewStack.clear();
                break;
            case 4:
                registerLayout.setVisibility(View.VISIBLE);
                registerDownSmsCaptchaLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                registerLayout.setVisibility(View.VISIBLE);
                registerEmailLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                registerLayout.setVisibility(View.VISIBLE);
                registerEmailActiveLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep1Layout.setVisibility(View.VISIBLE);
                findPwdByMobileView.onShow();
                break;
            case 7:
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep2Layout.setVisibility(View.VISIBLE);
                break;
            case 8:
                findPwdLayout.setVisibility(View.VISIBLE);
                findPwdStep3Layout.setVisibility(View.VISIBLE);
                break;
            case 9:
                selectCountriesLayout.setVisibility(View.VISIBLE);
                countrySelectView.onShow();
                // Country list and keyboard hidden; without a break, page 9 also runs case 10, so
                // the oversea login layout shows alongside it and both onShow calls run.
                hideKeyboard(selectCountriesLayout);
                // 同时显示海外登录页
            case 10:
                overseaLoginLayout.setVisibility(View.VISIBLE);
                overseaLoginView.onShow();
                break;
        }
    }

    /**
     * Hides the soft keyboard of the window that holds view; flag 0 requests no special
     * conditions.
     */
    private void hideKeyboard(View view) {
        if (Build.VERSION.SDK_INT >= 3) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Bridge given to every subview: page switching and back steps go to this activity's showView
     * and goBack, the getters return the subview instances found in initViews, and the login
     * starters call startLogin.
     */
    ViewContainer container = new ViewContainer() {
        @Override
        public void showView(int viewType) {
            LoginActivity.this.showView(viewType);
        }

        @Override
        public void goBack() {
            LoginActivity.this.goBack();
        }

        // These getters return null until initViews has assigned the fields.
        @Override
        public View getFindPwdView() {
            return findPwdByMobileView;
        }

        @Override
        public View getFindPwdCaptchaView() {
            return findPwdByMobileCaptchaView;
        }
        
        @Override
        public View getFindPwdSavePwdView() {
            return findPwdByMobileSavePwdView;
        }

        @Override
        public View getRegisterDownSmsView() {
            return registerDownSmsView;
        }
        
        @Override
        public View getRegisterDownSmsCaptchaView() {
            return registerDownSmsCaptchaView;
        }

        @Override
        public View getRegisterEmailActiveView() {
            return registerEmailActiveView;
        }

        @Override
        public void startWxLogin() {
            startLogin(LOGIN_TYPE_WECHAT);
        }

        @Override
        public void startQqLogin() {
            startLogin(LOGIN_TYPE_QQ);
        }

        @Override
        public boolean isEnableRegister() {
            return enableRegister;
        }

        @Override
        public boolean isSendCaptchaEnabled() {
            return sendCaptchaEnabled;
        }

        @Override
        public boolean isMainlandMode() {
            return mainlandMode;
        }

        @Override
        public String getAccountName() {
            return account;
        }

        @Override
        public boolean isOverseaRegisterMode() {
            return overseaRegisterMode;
        }

        @Override
        public View getMainlandLoginView() {
            return mainlandLoginView;
        }

        @Override
        public View getOverseaLoginView() {
            return overseaLoginView;
        }

        // Forwards the listener to the country list found in initViews.
        @Override
        public void setOnCountryItemClickListener(CountrySelectView.OnCountryItemClickListener onCountryItemClickListener) {
            countrySelectView.setOnCountryItemClickListener(onCountryItemClickListener);
        }

        @Override
        public void showHelp() {
            DialogUtils.showHelpDialog(LoginActivity.this);
        }

        @Override
        public void finishWithTransition() {
            // Same exit as onBackPressed: finish, then apply the enter and return animations.
            LoginActivity.this.finish();
            LoginActivity.this.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        }

        @Override
        public Looper getLooper() {
            // Main looper, so subviews can post work to the UI thread.
            return LoginActivity.this.getMainLooper();
        }

        @Override
        public void onReset() {

        }

        @Override
        public CalcHistoryRecord getRecordListener() {
            // The activity itself serves as both the record listener and the login result
            // listener.
            return LoginActivity.this;
        }

        @Override
        public LoginResultListener getLoginResultListener() {
            return LoginActivity.this;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it walks the page stack instead of finishing the activity
        // at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With an empty stack the activity closes; otherwise the previous page is restored. Example:
     * login 0, then email 1, then activation 5 leaves the stack as [0,1]; back pops 1, and setting
     * currentViewType to -1 first keeps 5 from being pushed, leaving [0].
     */
    private void goBack() {
        if (viewStack.isEmpty()) {
            LoginActivity.this.onBackPressed();
        } else {
            Integer viewType = viewStack.pop();
            currentViewType = -1;
            showView(viewType);
        }
    }

    /**
     * Logs in with the QQ open id as the user name, no password and the QQ account data, tagged
     * with source; either outcome dismisses the wait dialog.
     */
    private void loginWithThirdParty(Context context, QqAccount qqAccount, String source) {
        accountApi.login(qqAccount.getOpenId(), null, qqAccount, "",
                source, new PostCallback() {
                    @Override
                    public void onSuccess() {
                        DialogUtils.dismissDialog(waitDialog);
                    }

                    @Override
                    public void onFailure() {
                        DialogUtils.dismissDialog(waitDialog);
                    }
                });
    }

    @Override
    public final boolean onInterceptResult(int resultCode, int code, String resultInfo) {
        return false;
    }

    @Override
    public final void onLogin(AccountInfo accountInfo) {
        handleLoginResult(accountInfo);
    }

    @Override
    public void onSync(AccountInfo accountInfo) {
        syncMemberInfo(accountInfo);
    }

    @Override
    public void onEvent(int resultCode, int code, String resultInfo) {

    }

    public void handleLoginResult(AccountInfo accountInfo) {

    }

    /**
     * Handles the two actions registered in registerLoginReceiver: success starts fetchUserInfo,
     * and failure only closes the wait dialog.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only these two actions, so getAction is non-null here.
            if (intent.getAction().equals("doudou.action.account.login.success")) {
                fetchUserInfo();
            } else if (intent.getAction().equals("doudou.action.account.login.fail")) {
                DialogUtils.dismissDialog(waitDialog);
            }
        }
    }

    /**
     * Created in onCreate before initViews; shared by syncMemberInfo, loginWithThirdParty and
     * fetchUserInfo.
     */
    AccountUtils accountApi;

    /**
     * Loads the signed-in user's profile behind a loading dialog and ends the activity on either
     * outcome.
     */
    private void fetchUserInfo() {
        showLoading("", "正在获取个人信息...");
        accountApi.getUserInfo(new LoginCallback() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // Only the success path sets RESULT_OK; the failure path finishes without setting
                // a result, so the caller sees RESULT_CANCELED, and it skips the exit animation.
                LoginActivity.this.setResult(RESULT_OK);
                LoginActivity.this.finish();
                LoginActivity.this.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
            }

            @Override
            public void onFailed() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                LoginActivity.this.finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
