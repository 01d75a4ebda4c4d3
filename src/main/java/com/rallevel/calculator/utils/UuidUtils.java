package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device identity for the server requests: a random uuid made on first use and kept in prefs
 * "uuid", sent with id type 2 (app-generated uuid).
 */
public class UuidUtils {
    private static final String ID_TYPE = "2";

    /**
     * Returns {idType, uuid}.
     */
    public static String[] getDeviceIdentity(Context context) {
        SharedPreferences pref = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String uuid = pref.getString("uuid", "");
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString("uuid", uuid).apply();
        }
        return new String[]{ID_TYPE, uuid};
    }

    /**
     * Appends "&idType=..&uuid=.." to str.
     */
    public static String appendDeviceIdParams(Context context, String str) {
        String[] identity = getDeviceIdentity(context);
        return str + "&idType=" + identity[0] + "&uuid=" + identity[1];
    }
}
