/*
 * Reports ad events to a server. buildQueryString gathers app and device details into a form-style
 * string. postEvent encrypts that string with a fresh AES secret whose key is RSA-wrapped, POSTs
 * it, decrypts the reply and pulls one field out of its data object. reportAsync runs these steps
 * on a single background thread and keeps the first non-blank reply in the static eventParams,
 * which later query strings carry. getVersionCode, getNetType and getOperator return a fallback
 * (0, "unknown" or an empty label) instead of throwing when the information is unavailable.
 */
package com.rallevel.calculator.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Reply value saved by reportAsync and appended to later query strings; reportAsync only sets
     * it while it is blank, so the first non-blank reply sticks until it is cleared.
     */
    private static String eventParams;
    private static final String SEND_AD_EVENT_URL = "http://ads.example/auth/api/sendAdEvent";
    /**
     * One worker thread, so queued reports run one at a time in submission order and do not race
     * with each other on eventParams.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1);
    public static final int TYPE_NONE = 0,TYPE_FIRST = 1, TYPE_SECOND = 2, TYPE_THIRD = 3;
    public static final int LEVEL_ONE = 1, LEVEL_TWO = 2, LEVEL_THREE = 3;
    public static final String EVENT_REQ = "req", EMPTY_A = "", EMPTY_B = "", EVENT_DOWN = "down", EMPTY_C = "", EVENT_OPEN = "open";

    /**
     * Builds the parameter string; identity[1] is sent as the uuid and identity[0] as its type.
     * time and channel are passed through unchanged, so the caller decides the timestamp unit and
     * the channel number. Values are appended raw, without URL encoding, because the whole string
     * is encrypted before sending.
     */
    public static String buildQueryString(Context context, String eventType, long time, int channel) {
        String[] identity = UuidUtils.getDeviceIdentity(context);
        StringBuilder params = new StringBuilder();
        params.append("appId=").append("38").append("&")
                .append("os=").append("1").append("&")
                .append("uuid=").append(identity[1]).append("&")
                .append("idType=").append(identity[0]).append("&")
                .append("time=").append(time).append("&")
                .append("channel=").append(channel).append("&")
                .append("adType=").append("2").append("&")
                .append("eventType=").append(eventType);
        // A non-blank reply saved by an earlier report is appended right after the event type.
        if (!TextUtils.isEmpty(eventParams)) {
            params.append("").append(eventParams);
        }
        params.append("&market=yingyongbao&devBrand=").append(android.os.Build.BRAND).append("&")
                .append("devModel=").append(android.os.Build.MODEL).append("")
                .append(android.os.Build.VERSION.SDK_INT).append("");
        params.append(getVersionCode(context)).append("&")
                .append("service=").append(getOperator(context)).append("&")
                .append("netType=").append(getNetType(context)).append("&")
                .append("screen=").append(getScreenSize(context));
        return params.toString();
    }
    /**
     * Returns the display size in pixels from the current display metrics as width*height, e.g.
     * "1080*1920".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels; // 屏幕宽度
        int height = metric.heightPixels; //屏幕高度
        return width + "*" + height;
    }
    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this package.
     */
    public static int getVersionCode(Context context) {//获取版本号(内部识别号)
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Classifies the active connection: "WIFI" for Wi-Fi, a label per known mobile subtype, and
     * "unknown" when the service is missing, nothing is connected, or the transport is neither
     * Wi-Fi nor mobile.
     */
    public static String getNetType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String netType = "";
        if (connMgr == null) {
            return "unknown";
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        //如果结果为空，或者没有链接则为断网状态
        if (networkInfo != null && networkInfo.isConnected()) {
            //是否为wifi
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is only used by the default branch, for subtypes not listed
                // below.
                String _strSubTypeName = networkInfo.getSubtypeName();
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "";
                        break;
                    // Unlisted subtypes report their raw subtype name, except TD-SCDMA, which gets
                    // a fixed label.
                    default:
                        // 其他子类型：匹配到的名称置空，其余使用子类型名称
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || _strSubTypeName.equalsIgnoreCase("")
                                || _strSubTypeName.equalsIgnoreCase("")) {
                            netType = "";
                        } else {
                            netType = _strSubTypeName;
                        }
                        break;
                }
            } else {
                netType = "unknown";
            }
        } else {
            netType = "unknown";
        }
        return netType;
    }
    /**
     * Returns an operator label derived from the subscriber ID. The label is empty without
     * READ_PHONE_STATE, on API levels above 28 where the ID is not read, or when the prefix
     * matches none of the listed groups.
     */
    public static String getOperator(Context context) {
        String operator = "";

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return operator;
        }
        String subscriberId = "";
        // The subscriber ID is only read up to API 28; on later levels the call is skipped and the
        // ID stays blank.
        if(Build.VERSION.SDK_INT <= 28){
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = telephonyManager.getSubscriberId();
        }
        if (!StringUtils.isBlank(subscriberId)) {
            // Matching uses the five-digit prefix of the subscriber ID, and each of the three
            // prefix groups maps to one label.
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
                operator = "";
            } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
                operator = "";
            } else if (subscriberId.startsWith("46003")) {
                operator = "";
            }
        }

        return operator;
    }
    /**
     * Hybrid encryption: a new 16-character alphanumeric secret AES-encrypts the parameters, and
     * the secret itself is sent RSA-encrypted. The result has the form "key=<wrapped
     * secret>&paramd=<ciphertext>".
     */
    public static String encryptParams(String params) {
        String secret = RandomStringUtils.randomAlphanumeric(16);
        String paramd = AesCrypto.encrypt(params, secret);
        StringBuilder sb = new StringBuilder();
        sb.append("key=").append(RsaCipher.encryptSegments(secret))
                .append("&paramd=").append(paramd);
        return sb.toString();
    }
    /**
     * Reverses the server's reply. When its status is "0", the RSA-decrypted key is itself JSON
     * whose "value" holds the AES secret that decrypts "data". Any other status yields an empty
     * string, and malformed JSON throws.
     */
    public static String decryptResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        String code = jsonObject.optString("", "-1");
        if (code.equals("0")) {
            String data = jsonObject.getString("data");
            String key = jsonObject.getString("key");
            JSONObject jsonKey = new JSONObject(RsaCipher.decryptUrlSafe(key));
            String secret = jsonKey.optString("value", "");
            return AesCrypto.decrypt(data, secret);
        }
        return "";
    }
    /**
     * Sends the encrypted params as a form POST and returns one field read from the decrypted
     * reply's data object. It returns an empty string on a non-200 status, a non-zero code or a
     * missing field. Network, crypto and JSON errors propagate to the caller.
     */
    public static String postEvent(String params, String action) throws Exception {
        URL url = new URL(action);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is 6 s and read timeout is 10 s.
        urlConnection.setConnectTimeout(6 * 1000);
        urlConnection.setReadTimeout(10 * 1000);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        urlConnection.setInstanceFollowRedirects(true);

        String content = encryptParams(params);
        // Content-Length must be the UTF-8 byte count, not the character count, because the body
        // is written as exactly these bytes.
        byte[] data = content.getBytes(Charset.forName("UTF-8"));
        urlConnection.setRequestProperty("Charset", "utf-8");
        urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        urlConnection.connect();

        DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
        output.write(data);
        output.flush();
        output.close();

        // getResponseCode blocks until the server answers; the body has already been flushed and
        // closed above.
        int responseCode = urlConnection.getResponseCode();
        if (responseCode == 200) {
            InputStream inputStream = urlConnection.getInputStream();
            // Reads the whole body in 1 KB chunks before decoding, so a multi-byte UTF-8 character
            // split across two chunks is still decoded correctly.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] resultData = outStream.toByteArray();
            String result = new String(resultData, Charset.forName("UTF-8"));
            // The decrypted text is parsed again; if decryptResponse returned an empty string, the
            // JSONObject constructor throws and the call fails instead of returning.
            result = decryptResponse(result);

            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.optInt("code", -1);
            if (resultCode == 0) {
                if (jsonObject.has("data")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (jsonData.has("")) {
                        return jsonData.getString("");
                    }
                }
            }
        }

        return "";
    }
    /**
     * Queues one report on the worker thread and returns immediately. The reply is never handed
     * back to the caller, only stored in eventParams. Every exception is caught and printed, so a
     * failed report is simply dropped.
     */
    public static void reportAsync(final Context context, final String eventType, final String action, final long time, final int channel) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if("".equals(eventType)) { AdEventReporter.eventParams = ""; }
                    String params = AdEventReporter.buildQueryString(context, eventType, time, channel);
                    String reqId = AdEventReporter.postEvent(params, action);
                    // Only the first non-blank reply is stored; later replies are ignored while
                    // eventParams holds a value.
                    if(StringUtils.isBlank(AdEventReporter.eventParams)) { AdEventReporter.eventParams = reqId; }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
