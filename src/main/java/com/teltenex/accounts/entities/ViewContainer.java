package com.teltenex.accounts.entities;

import android.os.Looper;
import android.view.View;

import com.rallevel.calculator.WebViewActivity;
import com.teltenex.accounts.listener.CalcHistoryRecord;
import com.teltenex.accounts.listener.LoginResultListener;
import com.teltenex.accounts.view.CountrySelectView;

/**
 * The host of the login, register and find-password pages, as the pages see it: page switching,
 * the other pages, third-party login and the listeners for results.
 */
public abstract class ViewContainer {
    public abstract void showView(int viewType);

    public abstract void goBack();

    public abstract View getFindPwdView();

    public abstract View getFindPwdCaptchaView();

    public abstract View getFindPwdSavePwdView();

    public abstract View getRegisterDownSmsView();

    public abstract View getRegisterDownSmsCaptchaView();

    public abstract View getRegisterEmailActiveView();

    public abstract void startWxLogin();

    public abstract void startQqLogin();

    public abstract boolean isEnableRegister();

    public abstract boolean isSendCaptchaEnabled();

    public abstract boolean isMainlandMode();

    public abstract String getAccountName();

    public abstract boolean isOverseaRegisterMode();

    public abstract View getMainlandLoginView();

    public abstract View getOverseaLoginView();

    public abstract void setOnCountryItemClickListener(CountrySelectView.OnCountryItemClickListener onCountryItemClickListener);

    public abstract void showHelp();

    public abstract void finishWithTransition();

    public abstract Looper getLooper();

    public abstract void onReset();

    public abstract CalcHistoryRecord getRecordListener();

    public abstract LoginResultListener getLoginResultListener();

    public void showPage(int viewType) {
        showView(viewType);
    }

    public LoginResultListener getLoginCallback() {
        return getLoginResultListener();
    }

    public String getLastAccount() {
        return getAccountName();
    }

    public View getCurrentView() {
        return getRegisterEmailActiveView();
    }

    public void showServiceAgreement() {
        WebViewActivity.launchWithTitle(getMainlandLoginView().getContext(),
                "https://www.calculator.example/agreement/userAgreement.html", "用户协议");
    }
}
