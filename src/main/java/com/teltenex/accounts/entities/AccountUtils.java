package com.teltenex.accounts.entities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rallevel.calculator.R;
import com.teltenex.accounts.listener.LoginCallback;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executors;

import app.callback.PostCallback;
import app.model.SyncManager;
import app.prefs.AppSettings;

/**
 * Client of the account server and store of the logged-in account. Login, user info and logout
 * announce themselves by the doudou.action.account.* broadcasts.
 */
public class AccountUtils {
    public static final String ACTION_LOGIN_SUCCESS = "doudou.action.account.login.success";
    public static final String ACTION_LOGIN_FAIL = "doudou.action.account.login.fail";
    public static final String ACTION_INFO_SUCCESS = "doudou.action.account.info.success";
    public static final String ACTION_LOGOUT = "doudou.action.account.logout";

    private static final String PREFS_NAME = "account_info";
    private static final String ACCOUNT_KEY = "account";

    private Context context;
    private SharedPreferences prefs;

    public AccountUtils(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(new AccountUtils(context).getAccountInfo().getAccessToken());
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /**
     * The saved account; an empty one when nobody is logged in.
     */
    public AccountInfo getAccountInfo() {
        AccountInfo info = null;
        String json = prefs.getString(ACCOUNT_KEY, null);
        if (json != null) {
            info = new Gson().fromJson(json, AccountInfo.class);
        }
        return info != null ? info : new AccountInfo();
    }

    public AccountInfo loadAccount() {
        return getAccountInfo();
    }

    public void saveAccountInfo(AccountInfo info) {
        prefs.edit().putString(ACCOUNT_KEY, new Gson().toJson(info)).commit();
    }

    public void save(AccountInfo info) {
        saveAccountInfo(info);
    }

    /**
     * Logs in by SMS code ("sms"), password ("member") or a QQ account ("qqLogin"). The account is
     * saved, the device registered for sync, and login.success or login.fail broadcast.
     */
    public void login(String user, final String pwd, QqAccount third, String captcha, final String type, final PostCallback callback) {
        StringBuilder body = new StringBuilder();
        body.append("account=").append(encode(user))
                .append("&password=").append(encode(pwd))
                .append("&captcha=").append(encode(captcha))
                .append("&type=").append(encode(type))
                .append("&appId=38");
        if (third != null) {
            body.append("&openId=").append(encode(third.getOpenId()))
                    .append("&unionId=").append(encode(third.getUnionId()))
                    .append("&qqToken=").append(encode(third.getAccessToken()));
        }
        post(ApiUrls.LOGIN_URL, body.toString(), true, new Result() {
            @Override
            void onOk(JSONObject data) {
                AccountInfo info = new Gson().fromJson(data.toString(), AccountInfo.class);
                if ("member".equals(type)) {
                    info.setPassword(pwd);
                }
                saveAccountInfo(info);
                new AppSettings(context).setHasAccount(true);
                context.sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
                new SyncManager(context).registerDevice();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            void onFail() {
                context.sendBroadcast(new Intent(ACTION_LOGIN_FAIL));
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Reads the account's fields from the server into the saved account and broadcasts
     * info.success.
     */
    public void getUserInfo(final LoginCallback callback) {
        final AccountInfo old = getAccountInfo();
        post(ApiUrls.USER_INFO_URL, "access_token=" + encode(old.getAccessToken()) + "&appId=38", false, new Result() {
            @Override
            void onOk(JSONObject data) {
                AccountInfo info = new Gson().fromJson(data.toString(), AccountInfo.class);
                info.setAccessToken(old.getAccessToken());
                info.setPassword(old.getPassword());
                info.getSyncSetting().setOpen(old.getSyncSetting().isOpen());
                saveAccountInfo(info);
                context.sendBroadcast(new Intent(ACTION_INFO_SUCCESS));
                if (callback != null) {
                    callback.onSuccess(info);
                    callback.onComplete();
                }
            }

            @Override
            void onFail() {
                if (callback != null) {
                    callback.onFailed();
                    callback.onComplete();
                }
            }
        });
    }

    public void syncLoginState(final com.teltenex.accounts.callback.LoginCallback callback) {
        callback.onStart();
        getUserInfo(new LoginCallback() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                callback.onSuccess(accountInfo);
            }

            @Override
            public void onFailed() {
                callback.onFailure();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Forgets the saved account and broadcasts logout.
     */
    public void logout() {
        prefs.edit().remove(ACCOUNT_KEY).commit();
        new AppSettings(context).setHasAccount(false);
        context.sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    /**
     * Asks whether field already has value on the server: onSuccess when it is taken, onFailure
     * when it is free (or the server could not be asked).
     */
    public void checkName(String field, String value, final PostCallback callback) {
        post(ApiUrls.CHECK_NAME_URL, "field=" + encode(field) + "&value=" + encode(value) + "&appId=38", false, new Result() {
            @Override
            void onOk(JSONObject data) {
                Toast.makeText(context, R.string.accounts_name_used, Toast.LENGTH_SHORT).show();
                callback.onSuccess();
            }

            @Override
            void onFail() {
                callback.onFailure();
            }
        });
    }

    public void updateMemberName(String params, PostCallback callback) {
        post(ApiUrls.UPDATE_NAME_URL, params, true, plain(callback));
    }

    public void uploadIcon(String params, PostCallback callback) {
        post(ApiUrls.UPLOAD_ICON_URL, params, true, plain(callback));
    }

    public void requestCaptcha(String phone, PostCallback callback) {
        post(ApiUrls.SEND_SMS_URL, "mobile=" + encode(phone) + "&appId=38", true, plain(callback));
    }

    public void sendSmsCode(String phone, PostCallback callback) {
        requestCaptcha(phone, callback);
    }

    public void sendCode(String phone, PostCallback callback) {
        requestCaptcha(phone, callback);
    }

    public void bindPhone(final String phone, String params, final PostCallback callback) {
        post(ApiUrls.BIND_PHONE_URL, params, true, savingMobile(phone, callback));
    }

    public void changePhone(final String newPhone, String params, final PostCallback callback) {
        post(ApiUrls.CHANGE_PHONE_URL, params, true, savingMobile(newPhone, callback));
    }

    public void verifyOldPhone(Activity activity, String phone, String code, PostCallback callback) {
        String params = "access_token=" + encode(getAccountInfo().getAccessToken()) + "&mobile=" + encode(phone)
                + "&smsCode=" + encode(code) + "&appId=38";
        post(ApiUrls.VERIFY_PHONE_URL, params, true, plain(callback));
    }

    public void changePassword(String oldPassword, final String newPassword, final PostCallback callback) {
        String params = "access_token=" + encode(getAccountInfo().getAccessToken()) + "&oldPassword=" + encode(oldPassword)
                + "&password=" + encode(newPassword) + "&appId=38";
        post(ApiUrls.CHANGE_PASSWORD_URL, params, true, new Result() {
            @Override
            void onOk(JSONObject data) {
                AccountInfo info = getAccountInfo();
                info.setPassword(newPassword);
                saveAccountInfo(info);
                callback.onSuccess();
            }

            @Override
            void onFail() {
                callback.onFailure();
            }
        });
    }

    /**
     * Registers a phone number with the SMS code sent to it and a password.
     */
    public void registerBySms(String phone, String smsCode, String password, PostCallback callback) {
        post(ApiUrls.REGISTER_SMS_URL, "mobile=" + encode(phone) + "&smsCode=" + encode(smsCode)
                + "&password=" + encode(password) + "&appId=38", true, plain(callback));
    }

    /**
     * Registers an e-mail address with a password; the server mails an activation code.
     */
    public void registerByEmail(String email, String password, PostCallback callback) {
        post(ApiUrls.REGISTER_EMAIL_URL, "email=" + encode(email) + "&password=" + encode(password) + "&appId=38",
                true, plain(callback));
    }

    public void activateEmail(String email, String code, PostCallback callback) {
        post(ApiUrls.ACTIVATE_EMAIL_URL, "email=" + encode(email) + "&code=" + encode(code) + "&appId=38",
                true, plain(callback));
    }

    /**
     * Sets a new password for the account of a phone number, proven by the SMS code sent to it.
     */
    public void resetPassword(String phone, String smsCode, String password, PostCallback callback) {
        post(ApiUrls.RESET_PASSWORD_URL, "mobile=" + encode(phone) + "&smsCode=" + encode(smsCode)
                + "&password=" + encode(password) + "&appId=38", true, plain(callback));
    }

    private Result plain(final PostCallback callback) {
        return new Result() {
            @Override
            void onOk(JSONObject data) {
                callback.onSuccess();
            }

            @Override
            void onFail() {
                callback.onFailure();
            }
        };
    }

    private Result savingMobile(final String mobile, final PostCallback callback) {
        return new Result() {
            @Override
            void onOk(JSONObject data) {
                AccountInfo info = getAccountInfo();
                info.setMobile(mobile);
                saveAccountInfo(info);
                callback.onSuccess();
            }

            @Override
            void onFail() {
                callback.onFailure();
            }
        };
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private abstract static class Result {
        abstract void onOk(JSONObject data);

        abstract void onFail();
    }

    /**
     * Posts the form and reads the server's {code, msg, data} answer: code 0 is success. With
     * showError a refused request shows the server's message, and a request that got no answer a
     * network message.
     */
    private void post(String url, String params, final boolean showError, final Result result) {
        new RemoteRequest(context, new RemoteRequest.RemoteCallback() {
            @Override
            public void onSuccess(String body) {
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (json != null && json.optInt("code", -1) == 0) {
                    JSONObject data = json.optJSONObject("data");
                    result.onOk(data != null ? data : new JSONObject());
                    return;
                }
                if (showError && json != null) {
                    Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                result.onFail();
            }

            @Override
            public void onFailure() {
                if (showError) {
                    Toast.makeText(context, R.string.accounts_request_failed, Toast.LENGTH_SHORT).show();
                }
                result.onFail();
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), url, params);
    }
}
