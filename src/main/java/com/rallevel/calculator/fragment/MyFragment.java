/*
 * Drives the account page of the calculator: it shows the signed-in user's avatar and name and a
 * cloud-sync switch, and opens settings, tools, help and web pages when rows are tapped.
 * onCreateView binds the views, loads the stored account, sets the switch icon and registers a
 * receiver for account and sync broadcasts, which onDestroy unregisters. The click handler, the
 * sync callbacks and the receiver all read and write syncEnabled, and the click handler and
 * callbacks also share syncInProgress, so the switch icon tracks whichever of them ran last. A
 * Handler receives the outcomes of the update check.
 */
package com.rallevel.calculator.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.MemberInfoActivity;
import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.App;
import com.rallevel.calculator.R;
import com.rallevel.calculator.SettingThemeActivity;
import com.rallevel.calculator.SettingsActivity;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.activity.AlgorithmAdd2Activity;
import com.rallevel.calculator.activity.AlgorithmSortActivity;
import com.rallevel.calculator.activity.DataBackupsActivity;
import com.rallevel.calculator.activity.FeedBackActivity;
import com.rallevel.calculator.activity.InstructionsActivity;
import com.rallevel.calculator.activity.NewSettingActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CommonUtils;
import com.rallevel.calculator.utils.MarketLauncher;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.CustomAlertDialog;

import app.model.AppConstants;
import app.model.SyncManager;
import app.prefs.AppSettings;

import app.callback.SwitchCallback;

import com.teltenex.accounts.callback.LoginCallback;
import com.teltenex.accounts.utils.CircleTransform;

import java.lang.reflect.Field;

/**
 * Implements the pager listener, but only onPageSelected does anything; the other two callbacks
 * are empty.
 */
public class MyFragment extends Fragment implements ViewPager.OnPageChangeListener
{
    /**
     * Bound by ButterKnife in onCreateView, so it is null until then, which is why the receiver
     * checks it before use. Its background is swapped between the open and closed switch drawables
     * taken from SkinManager.
     */
    @BindView(R.id.sys_switch)
    ImageView syncSwitchIcon;

    /**
     * Request codes for screens this page opens; onActivityResult acts only on
     * REQUEST_MEMBER_INFO.
     */
    public static final int REQUEST_LOGIN = 112;
    public static final int REQUEST_NEW_SETTING = 113;
    public static final int REQUEST_MEMBER_INFO = 114;
    /**
     * Created in loadAccount and reused by refreshUserInfo and by the sync success callback to
     * save the updated account.
     */
    AccountUtils accountManager;
    @BindView(R.id.head_portrait)
    ImageView headPortrait;
    @BindView(R.id.user_name)
    TextView nickName;

    View rootView;
    /**
     * Replaced from accountManager on every refreshUserInfo call; the sync success callback
     * changes its sync setting in place and then saves it.
     */
    AccountInfo userInfo;
    //账户发生变化广播
    AccountReceiver accountReceiver = new AccountReceiver();
    /**
     * Set after registerReceiver so onDestroy unregisters only once; unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    boolean receiverRegistered = false;
    /**
     * Holds the one-time flag that decides whether a logged-out tap on the edit row shows the
     * register dialog or goes straight to login.
     */
    AppSettings loginHelper;
    //云同步开关
    SyncManager cloudSyncManager;
    /**
     * Local copy of the switch state. The click handler flips it before the request completes and
     * flips it back on failure.
     */
    boolean syncEnabled = true;
    //是否正在进行网络请求开启同步
    boolean syncInProgress = false;


    /**
     * Handles messages by their what code and returns true for every code, so unmatched codes such
     * as 91 are consumed with no effect. Code 55 opens this app's store page; 50 and 45 show the
     * no-update and update-failed toasts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 55: {
                    MarketLauncher.openOwnAppDetail(getActivity());
                    break;
                }
                case 50: {//无需更新
                    ToastUtils.showShortToast(getActivity(), R.string.no_update);
                    break;
                }
                case 45: {//更新失败
                    ToastUtils.showShortToast(getActivity(), R.string.update_failed);
                    break;
                }
            }
            return true;
        }
    });

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Removing before sending keeps at most one pending 91 message, so each page change restarts
     * the five-second delay instead of queuing another.
     */
    @Override
    public void onPageSelected(int i) {
        handler.removeMessages(91);
        handler.sendEmptyMessageDelayed(91, 5 * 1000);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * One handler for all the bound rows. Some screens are started from the fragment and some from
     * the host activity, which decides whose onActivityResult receives their result.
     */
    @OnClick({R.id.setting, R.id.algorithm_manager, R.id.theme_manager, R.id.use_instructions,
            R.id.service_support, R.id.data_backups, R.id.privacy_policy, R.id.btn_praise,
            R.id.custom_function, R.id.check_update, R.id.user_protocol, R.id.personal_infor_layout,
            R.id.third_party_info_layout, R.id.user_edit_layout, R.id.sys_switch, R.id.record_number_text})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.personal_infor_layout: {
                String channel = App.getMetaData(getActivity(), "BaiduMobAd_CHANNEL");
                // The channel metadata is appended as the source parameter with a fixed aidx
                // value; the base URL must already end in a query separator, because "source=" is
                // added without one.
                String url = AppConstants.getPersonalInfoUrl() + "source=" + channel + "&aidx=38_";
                WebViewActivity.launch(getActivity(), url);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }

            case R.id.third_party_info_layout: {
                String channel = App.getMetaData(getActivity(), "BaiduMobAd_CHANNEL");
                String url = AppConstants.getThirdPartyInfoUrl() + "source=" + channel + "&aidx=38_";
                WebViewActivity.launch(getActivity(), url);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
            case R.id.user_protocol: {
                String url = "https://www.calculator.example/agreement/userAgreement.html";
                WebViewActivity.launchWithTitle(getActivity(), url, "用户协议");
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }

            // Builds the intent by hand with EXTRA_URL instead of using a launch helper, so no
            // title is passed.
            case R.id.record_number_text: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, "https://beian.miit.gov.cn/");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }
            case R.id.custom_function: {//自定义函数
                Intent intent = new Intent(getContext(), AlgorithmAdd2Activity.class);
                // The formSetting extra tells the function editor it was opened from this page;
                // the result for code 234 is not handled in onActivityResult below.
                intent.putExtra("formSetting", true);
                startActivityForResult(intent, 234);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            }

            case R.id.theme_manager: {//主题
                Intent intent = new Intent(getActivity(), SettingThemeActivity.class);
                intent.putExtra("update_theme", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            }
            case R.id.use_instructions: {//使用说明
                startActivity(new Intent(getActivity(), InstructionsActivity.class));
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            }
            case R.id.algorithm_manager: {//算法库
                // Started on the host activity, so the result for code 225 goes to the activity,
                // not to this fragment; the same holds for 229 below.
                getActivity().startActivityForResult(new Intent(getActivity(), AlgorithmSortActivity.class), 225);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            }

            case R.id.data_backups: {//数据备份
                getActivity().startActivityForResult(new Intent(getActivity(), DataBackupsActivity.class), 229);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            }

            case R.id.user_edit_layout: {//编辑按钮
                if (AccountUtils.isLogin(getActivity())) {//已登录
                    Intent intent = new Intent(getActivity(), MemberInfoActivity.class);
                    getActivity().startActivityForResult(intent, REQUEST_MEMBER_INFO);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                } else {
                    // The flag is cleared before showing the dialog, so a logged-out user sees the
                    // register dialog only on the first tap and the login screen on later taps.
                    if (loginHelper.getAccountRegisterDialog()) {//弹出注册框
                        loginHelper.setAccountRegisterDialog(false);
                        showRegisterDialog();
                    } else {//跳到登录界面
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivityForResult(intent, REQUEST_LOGIN);
                        getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    }
                }
                break;
            }

            case R.id.setting: {//设置
                startActivityForResult(new Intent(getContext(), NewSettingActivity.class), REQUEST_NEW_SETTING);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            }
            // Logged-out users get the register dialog and offline users a toast; neither case
            // touches syncEnabled.
            case R.id.sys_switch: {
                if (AccountUtils.isLogin(getContext())) {
                    if (NetworkUtils2.isNetworkAvailable(getContext())) { // 判断网络是否开启
                        // Blocks a second toggle while a request is pending so two requests cannot
                        // race and leave the icon out of step with the server.
                        if (syncInProgress) {
                            ToastUtils.showShortToastText(getContext(), "正在同步开关");
                            return;
                        }
                        syncInProgress = true;
                        // The new value is sent to the server; the icon is changed only in
                        // onSuccess, so a failed request leaves it as it was.
                        syncEnabled = !syncEnabled;
                        cloudSyncManager.setSynSwitch(syncEnabled, new SwitchCallback() {
                            @Override
                            public void onFailure() {
                                syncInProgress = false;
                                // Undoes the optimistic flip, restoring the state that was shown
                                // before the tap.
                                syncEnabled = !syncEnabled;
                                ToastUtils.showShortToastText(getContext(), "云同步设置失败");
                            }

                            @Override
                            public void onSuccess(boolean enabled) {
                                syncInProgress = false;
                                // Trusts the value the server reports rather than the requested
                                // one, then stores it in the cached account so setupViews reads it
                                // next time.
                                syncEnabled = enabled;
                                userInfo.getSyncSetting().setOpen(syncEnabled);
                                accountManager.saveAccountInfo(userInfo);
                                if (syncEnabled) {
                                    syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                                    ToastUtils.showShortToastText(getContext(), "云同步已开启");
                                    // Only enabling sends the start broadcast; disabling changes
                                    // the icon and shows a toast but broadcasts nothing.
                                    getActivity().sendBroadcast(new Intent("com.rallevel.calculator.start.synstate"));
                                } else {
                                    syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                                    ToastUtils.showShortToastText(getContext(), "云同步已关闭");
                                }
                            }
                        });
                    } else {
                        syncInProgress = false;
                        ToastUtils.showShortToastText(getContext(), "请检查网络状态");
                    }
                } else {
                    // 开始注册流程
                    syncInProgress = false;
                    showRegisterDialog();
                }
                break;
            }
            case R.id.service_support:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.btn_praise: {//评价
                MarketLauncher.openOwnAppDetail(getActivity());
                // Records in the comment_event preferences that the user went to rate the app,
                // setting openCount to 3 and clickComment to true.
                SharedPreferences.Editor edit = getContext().getSharedPreferences("comment_event", Context.MODE_PRIVATE).edit();
                edit.putInt("openCount", 3);
                edit.putBoolean("clickComment", true);
                edit.apply();
                break;
            }
            case R.id.check_update: {//检查更新
                String url = "https://www.calculator.example/app/AppUpdate";
                // Hands over this fragment's handler, whose cases 55, 50 and 45 react to the
                // update check.
                SettingsActivity.checkUpdate(url, getActivity(), handler);
                break;
            }

            case R.id.privacy_policy: {//隐私政策
                // Builds the URL like the personal-info row, but reads the channel through
                // StatusBarUtils instead of App.
                String url = AppConstants.getPrivacyPolicyUrl() + "source=" + StatusBarUtils.getMetaData(getActivity(), "BaiduMobAd_CHANNEL") + "&aidx=38_";
                WebViewActivity.launchWithTitle(getActivity(), url, "隐私政策");
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my, container, false);
        // Binding has to come first because setupViews and refreshUserInfo write to the bound
        // image and text views.
        ButterKnife.bind(this, rootView);
        loginHelper = new AppSettings(getContext());
        setupViews(rootView);
        //注册监听广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("doudou.action.account.info.success");
        filter.addAction("doudou.action.account.logout");
        filter.addAction("doudou.action.account.login.success");
        filter.addAction("com.rallevel.calculator.update.synstate");
        // The receiver stays registered on the host activity until onDestroy, so broadcasts keep
        // updating this page while its view exists.
        getActivity().registerReceiver(accountReceiver, filter);
        receiverRegistered = true;
        return rootView;
    }

    /**
     * Shows the app version, loads the account and sets the initial switch state. Sync counts as
     * on only when an account with a non-blank user id has its sync setting open; otherwise it
     * starts off.
     */
    private void setupViews(View rootView) {
        TextView versionView = rootView.findViewById(R.id.tv_version);
        String versionName = CommonUtils.getVersionName(getContext());
        versionView.setText("V " + versionName);
        loadAccount();
        cloudSyncManager = new SyncManager(getContext());
        if (userInfo != null && !StringUtils.isBlank(userInfo.getUserId())) {
            syncEnabled = userInfo.getSyncSetting().isOpen();
        } else {
            syncEnabled = false;
        }
        if (syncEnabled) {
            syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        } else {
            syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        }
    }

    private void loadAccount() {
        accountManager = new AccountUtils(getActivity());
        // This first read is replaced at once, because refreshUserInfo reads the account again.
        userInfo = accountManager.getAccountInfo();
        refreshUserInfo();
    }

    /**
     * 展示用户的账户信息
     */
    private void refreshUserInfo() {
        userInfo = accountManager.getAccountInfo();
        if (!StringUtils.isBlank(userInfo.getAvatar())) {
            //内置头像资源
            if (!userInfo.getAvatar().contains("http")) {
                try {
                    Field field = Class.forName("com.rallevel.calculator.R$drawable").getField(userInfo.getAvatar());
                    // The field is static, so the object passed to getInt is ignored.
                    int resid = field.getInt(field);
                    headPortrait.setImageResource(resid);
                } catch (Exception e) {
                    headPortrait.setImageResource(R.drawable.account_head_portrait5);
                }
            } else {
                // A remote avatar is loaded by Glide, cropped to a circle, with the current image
                // as placeholder so the old avatar stays visible until the new one arrives.
                Glide.with(this).load(userInfo.getAvatar()).transform(new CircleTransform(getActivity())).placeholder(headPortrait.getDrawable()).skipMemoryCache(false).dontAnimate().into(headPortrait);
            }
        } else {
            headPortrait.setImageResource(R.drawable.account_head_portrait5);
        }

        // The shown name falls back from nickname to user name and then to the login-or-register
        // prompt.
        if (!StringUtils.isBlank(userInfo.getNickName()))
        {
            nickName.setText(userInfo.getNickName());
        } else {
            String nickname = userInfo.getUserName();
            if (TextUtils.isEmpty(nickname)) {
                nickName.setText(getString(R.string.login_or_reg));
            } else {
                nickName.setText(nickname);
            }
        }
    }

    /**
     * 展示注册框
     */
    private void showRegisterDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(getContext(), R.style.customAlertDialog);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.account_register_dialog_layout, null);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = (TextView) rootView.findViewById(R.id.text);
        tvContent.setText(Html.fromHtml(getResources().getString(R.string.account_reg_dialog_text)));
        TextView cancel = rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView loginReg = rootView.findViewById(R.id.login_reg);
        loginReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 已登录且网络可用时同步登录状态，否则直接刷新账户显示
     */
    private void checkLoginAndSync() {
        if (!AccountUtils.isLogin(getActivity()) || !NetworkUtils2.isNetworkAvailable(getContext())) {
            refreshUserInfo();
            return;
        }
        AccountUtils accountUtils = new AccountUtils(getActivity());
        accountUtils.syncLoginState(new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(AccountInfo info) {
            }
        });
    }

    /**
     * Refreshes only after member info returns RESULT_OK; every other request code or result is
     * ignored, and super is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_MEMBER_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    refreshUserInfo();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag check keeps this from unregistering when onCreateView never ran.
        if (null != accountReceiver && receiverRegistered) {
            getActivity().unregisterReceiver(accountReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any requested permission was denied, shows a dialog listing the required permission
        // names; both buttons only close it.
        switch (requestCode) {
            case CommonUtils.REQUEST_PERMISSIONS:
                boolean alright = true;
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        alright = false;
                        break;
                    }
                }
                if (!alright) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialog);
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    View view = layoutInflater.inflate(R.layout.delete_layout, null);
                    view.setBackgroundResource(R.drawable.white_circle);
                    String string = "权限已被拒绝\n请手动授予以下权限去参与活动\n\n" + CommonUtils.getPermissionNames(getActivity());
                    TextView text = view.findViewById(R.id.text);
                    text.setText(string);
                    final AlertDialog dialog = builder.create();
                    TextView positive = view.findViewById(R.id.positive);
                    positive.setText("确定");
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    View negative = view.findViewById(R.id.negative);
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The content view is set after show, once the dialog's window exists, so the
                    // custom layout replaces the default one.
                    dialog.show();
                    dialog.setContentView(view);
                    Window window = dialog.getWindow();
                    if (null != window) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // The width is 86 percent of the screen width, rounded; a 1080 px screen
                        // gives 928.8, so 929 px.
                        attributes.width = Math.round(getResources().getDisplayMetrics().widthPixels * 0.86f);
                        window.setAttributes(attributes);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to four actions. An info update refreshes the display; login or logout re-checks the
     * session; logout also forces the switch off; a sync-state update sets the switch from its
     * isSwitch extra.
     */
    class AccountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("doudou.action.account.info.success".equals(intent.getAction())) {
                //刷新账户显示信息
                refreshUserInfo();
            } else if ("doudou.action.account.login.success".equals(intent.getAction()) ||
                    "doudou.action.account.logout".equals(intent.getAction())) {//登录成功｜登出
                // Runs for both login and logout; in each case it refreshes the display directly
                // when offline or logged out.
                checkLoginAndSync();
                //退出登录时关闭云同步开关
                if ("doudou.action.account.logout".equals(intent.getAction())) {
                    syncEnabled = false;
                    if (syncSwitchIcon != null) {
                        syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                    }
                }
            } else if (action.equals("com.rallevel.calculator.update.synstate")) {//更新云同步开关图标状态
                if (syncSwitchIcon != null) {
                    // With no isSwitch extra, the current value is kept and the icon is redrawn
                    // unchanged.
                    syncEnabled = intent.getBooleanExtra("isSwitch", syncEnabled);
                    if (syncEnabled) {
                        syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                    } else {
                        syncSwitchIcon.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                    }
                }
            }
        }
    }
}
