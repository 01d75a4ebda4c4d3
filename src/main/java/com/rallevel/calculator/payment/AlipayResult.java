package com.rallevel.calculator.payment;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map AuthTask.authV2 returns: resultStatus, result ("success=true&auth_code=..&result_code=200
 * &..."), memo. removeBrackets strips the quotes Alipay puts round the values inside result.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AlipayResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code")) {
                authCode = value(value, "auth_code=", removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = value(value, "result_code=", removeBrackets);
            }
        }
    }

    private String value(String pair, String prefix, boolean removeBrackets) {
        String v = pair.substring(prefix.length());
        if (removeBrackets) {
            if (v.startsWith("\"")) {
                v = v.substring(1);
            }
            if (v.endsWith("\"")) {
                v = v.substring(0, v.length() - 1);
            }
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
