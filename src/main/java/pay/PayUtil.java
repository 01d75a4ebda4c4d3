package pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.rallevel.calculator.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import app.prefs.AppSettings;

/**
 * Membership payment against the pay server: the user picks Alipay or WeChat, the server makes the
 * order, the SDK pays it, and queryOrder asks the server whether the order was paid.
 * Messages to the caller's handler: 242 Alipay result (obj: the payV2 map), 243 WeChat order failed,
 * 244 Alipay order failed, 247 order not paid or query failed (obj: text to show, or null),
 * 10 order paid.
 */
public class PayUtil {
    static final String BASE = "https://www.pay.example/calculator/pay/";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PREFS = "member_pay";

    private static String orderId;

    /** The id of the last order the server made, or null before any. */
    public static String getOrderId() {
        return orderId;
    }

    /**
     * Offers Alipay and WeChat for paying price (yuan) for a commodity of commodityType (1 = membership);
     * showLoading is Alipay's own loading spinner.
     */
    public static void pay(final Activity activity, final Handler handler, final int commodityType,
                           final String subject, final String body, final String price, final boolean showLoading) {
        final Dialog dialog = new Dialog(activity, R.style.pay_chooser_dialog);
        dialog.setContentView(R.layout.popup_pay_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.findViewById(R.id.btn_cancel_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payByAlipay(activity, handler, commodityType, subject, body, price, showLoading);
            }
        });
        dialog.findViewById(R.id.btn_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payByWeixin(activity, handler, commodityType, body, price);
            }
        });
        dialog.show();
    }

    private static void payByAlipay(final Activity activity, final Handler handler, final int commodityType,
                                    final String subject, final String body, final String price, final boolean showLoading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("subject", subject);
                    param.put("body", body);
                    param.put("total_amount", price);
                    param.put("commodityType", commodityType);
                    JSONObject response = new JSONObject(post(activity, "getAliOrderInfo", param));
                    orderId = response.getString("orderId");
                    Map<String, String> result = new PayTask(activity).payV2(response.getString("orderInfo"), showLoading);
                    Message msg = new Message();
                    msg.what = 242;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(244);
                }
            }
        }).start();
    }

    private static void payByWeixin(final Activity activity, final Handler handler, final int commodityType,
                                    final String body, final String price) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        if (api.getWXAppSupportAPI() < 570425345) {
            handler.sendMessage(handler.obtainMessage(243, activity.getString(R.string.th_15)));
            return;
        }
        api.registerApp(WX_APP_ID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("body", body);
                    param.put("total_fee", price);
                    param.put("commodityType", commodityType);
                    JSONObject object = new JSONObject(post(activity, "getWXOrderInfo", param));
                    orderId = object.getString("orderId");
                    final PayReq request = new PayReq();
                    request.appId = object.optString("appId");
                    request.partnerId = object.optString("partnerId");
                    request.prepayId = object.optString("prepayId");
                    request.packageValue = object.optString("packageValue");
                    request.nonceStr = object.optString("nonceStr");
                    request.timeStamp = object.optString("timeStamp");
                    request.sign = object.optString("sign");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            api.sendReq(request);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(243);
                }
            }
        }).start();
    }

    /**
     * Asks the server whether order id was paid: 10 when it was, else 247 with failText; 247 with no
     * text when the server can't be asked.
     */
    public static void queryOrder(final Activity activity, final Handler handler, final String commodityId,
                                  final String id, final String failText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("commodityId", commodityId);
                    param.put("orderId", id == null ? "" : id);
                    JSONObject response = new JSONObject(post(activity, "queryOrder", param));
                    if (response.optBoolean("paid")) {
                        handler.sendEmptyMessage(10);
                    } else {
                        handler.sendMessage(handler.obtainMessage(247, failText));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(247);
                }
            }
        }).start();
    }

    /** Keeps the commodity the user has bought a membership with. */
    public static void recordPurchase(Activity activity, String commodityId) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("commodityId", commodityId).putLong("time", System.currentTimeMillis()).apply();
    }

    public static void showMessage(Activity activity, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** POSTs param as JSON to the pay server's path and returns the answer; throws unless HTTP 200. */
    static String post(Context context, String path, JSONObject param) throws Exception {
        URL url = new URL(AppSettings.serverUrl(context, BASE + path));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        byte[] bytes = param.toString().getBytes(Charset.forName("UTF-8"));
        OutputStream out = connection.getOutputStream();
        out.write(bytes);
        out.close();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("pay server answered " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            buffer.write(buf, 0, len);
        }
        in.close();
        return new String(buffer.toByteArray(), "UTF-8");
    }
}
