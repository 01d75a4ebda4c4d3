// Stand-in for the QQ open SDK's com.tencent.connect.share.QQShare as the app names it (j5.a; z = shareToQQ): hands the share to the QQ app through its mqqapi:// link and reports it as sent.
package j5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    private final Context context;
    private final QQToken token;

    public a(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void z(Activity activity, Bundle params, IUiListener listener) {
        // cflag 1 sends the share to QZone instead of a friend.
        String target = (params.getInt("cflag", 0) & 1) != 0 ? "to_qzone" : "to_fri";
        Uri.Builder uri = new Uri.Builder().scheme("mqqapi").authority("share").appendPath(target)
                .appendQueryParameter("src_type", "app")
                .appendQueryParameter("version", "1")
                .appendQueryParameter("share_id", token.getAppId());
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null) {
                uri.appendQueryParameter(key, String.valueOf(value));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.putExtras(params);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
