/*
 * Builds the parameters and RSA2 signature for an Alipay app payment request. buildPayParams makes
 * a new map with a new order number and timestamp on each call. The same map must therefore be
 * passed to both buildQueryString and signParams, or the query and the signature will not match.
 * The string to sign uses sorted keys and raw values, while the query string URL-encodes values
 * and keeps the map's own key order.
 */
package com.rallevel.calculator.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipaySignUtils {

    /**
     * Produces name=value. With isQuery the value is URL-encoded as UTF-8, so a b becomes a+b;
     * otherwise it is appended unchanged.
     */
    private static String buildParam(String name, String value, boolean isQuery) {
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append("=");
        if (isQuery) {
            try {
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(value);
            }
        } else {
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * @param params 参与字符拼接的参数组
     * @return 拼接后字符串
     */
    public static String buildQueryString(Map<String, String> params) {

        // Keys keep HashMap iteration order and are not sorted. With an empty map the loop is
        // skipped and get(-1) below throws IndexOutOfBoundsException.
        List<String> keyList = new ArrayList<String>(params.keySet());
        StringBuilder queryString = new StringBuilder();
        for (int i = 0; i < keyList.size() - 1; i++) {
            String key = keyList.get(i);
            queryString.append(buildParam(key, params.get(key), true)).append("&");
        }
        // The last pair is added outside the loop so that no trailing & is written.
        String key = keyList.get(keyList.size() - 1);
        queryString.append(buildParam(key, params.get(key), true));

        return queryString.toString();
    }

    public static Map<String, String> buildPayParams() {
        Map<String, String> payParams = new HashMap<>();

        payParams.put("app_id", "YOUR_ALIPAY_APP_ID");
        payParams.put("biz_content", buildBizContent());
        payParams.put("charset", "utf-8");
        payParams.put("method", "alipay.trade.app.pay");
        payParams.put("notify_url", "https://api.xx.com/receive_notify.htm");
        payParams.put("sign_type", "RSA2");
        // Locale.CHINA only sets how the fields are written; the time is in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        payParams.put("timestamp", simpleDateFormat.format(new Date()));
        payParams.put("version", "1.0");

        return payParams;
    }

    /**
     * Each call takes a new order number from IdGenerator, and the JSON object is returned as a
     * string.
     */
    private static String buildBizContent() {
        JSONObject bizContent = new JSONObject();
        try {
            bizContent.put("body", "测试订单");
            bizContent.put("out_trade_no", IdGenerator.generateOrderNo());
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("subject", "渡渡计算器皮肤");
            bizContent.put("total_amount", "0.01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bizContent.toString();
    }

    public static String signParams(Map<String, String> originalParams) {

        List<String> keyList = new ArrayList<String>(originalParams.keySet());
        // Sorted keys with unencoded values form the string to sign, so {sign_type=RSA2, app_id=1}
        // gives app_id=1&sign_type=RSA2.
        Collections.sort(keyList);

        StringBuilder originalInfo = new StringBuilder();
        for (int i = 0; i < keyList.size() - 1; i++) {
            String key = keyList.get(i);
            originalInfo.append(buildParam(key, originalParams.get(key), false)).append("&");
        }
        String key = keyList.get(keyList.size() - 1);
        originalInfo.append(buildParam(key, originalParams.get(key), false));


        // The signature is URL-encoded so it can sit in a query string; if encoding fails, the
        // result is just sign=.
        String sign = RsaSigner.sign(originalInfo.toString(), "YOUR_RSA2_PRIVATE_KEY", true);
        String encodedSign;
        try {
            encodedSign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedSign = "";
        }

        // Returns only the sign pair, with no leading &, and the caller joins it onto the query
        // string.
        return "sign=" + encodedSign;
    }
}
