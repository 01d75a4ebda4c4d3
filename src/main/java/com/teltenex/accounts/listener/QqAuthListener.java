package com.teltenex.accounts.listener;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.teltenex.accounts.entities.QqAccount;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Reads QQ's authorisation answer ({openid, access_token, ...}) into a QqAccount for the login
 * listener; an error or a cancel ends the attempt.
 */
public class QqAuthListener implements IUiListener {
    private final Tencent tencent;
    private final Activity activity;
    private final Context context;
    private final QqLoginListener listener;

    public QqAuthListener(Tencent tencent, Activity activity, Context context, QqLoginListener listener) {
        this.tencent = tencent;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = response instanceof JSONObject ? (JSONObject) response : null;
        if (json == null || json.optInt("ret", -1) != 0 || json.optString("openid").length() == 0) {
            listener.onCancel();
            return;
        }
        listener.onComplete(new QqAccount(json.optString("access_token"), json.optString("openid")));
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context, "QQ登录失败", Toast.LENGTH_SHORT).show();
        listener.onCancel();
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void onWarning(int code) {
    }
}
