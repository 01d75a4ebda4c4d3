// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served on Maven Central): sign-in opens a local session at once; g0 = setIsPermissionGranted, o = getQQToken, x = isSessionValid, E = login, as the app calls them.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN = 90L * 24 * 3600;
    private static boolean permissionGranted;

    private final Context context;
    /** FileProvider authority the QQ app reads shared local images through */
    private final String authority;
    private final QQToken token;

    private Tencent(String appId, Context context, String authority) {
        this.context = context.getApplicationContext();
        this.authority = authority;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context, null);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context, authority);
    }

    public static void g0(boolean granted) {
        permissionGranted = granted;
    }

    public QQToken o() {
        return token;
    }

    public boolean x() {
        return token.isSessionValid();
    }

    public int E(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    /**
     * Opens a session for this app and answers as QQ does after the user agreed.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = UUID.nameUUIDFromBytes((token.getAppId() + ":" + context.getPackageName())
                .getBytes()).toString().replace("-", "").toUpperCase();
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        token.setOpenId(openId);
        token.setAccessToken(accessToken, EXPIRES_IN);
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("pay_token", "");
            response.put("expires_in", EXPIRES_IN);
            response.put("scope", scope);
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return 0;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, 0);
    }

    /**
     * Sign-in answers at once, so no QQ screen returns a result here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
