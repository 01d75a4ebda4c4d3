package com.rallevel.calculator.utils;

import android.content.Context;

import java.nio.charset.Charset;

/**
 * Signs report requests: appends "&timestamp=..&sign=.." where sign is the MD5 of the app's
 * signing-certificate hash, the timestamp and the extra text.
 */
public class SignatureUtils {

    public static String getSignParams(Context context, String extra) {
        long timestamp = System.currentTimeMillis() / 1000;
        String cert = DeviceInfoUtils.getSignatureHash(context);
        String source = (cert == null ? "" : cert) + timestamp + (extra == null ? "" : extra);
        return "&timestamp=" + timestamp + "&sign=" + HashUtils.hash(source.getBytes(Charset.forName("UTF-8")));
    }

    public static String getSignature(Context context) {
        return getSignParams(context, "");
    }
}
