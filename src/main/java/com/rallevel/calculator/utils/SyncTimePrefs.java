/*
 * Stores three last-pull timestamps, one each for calc, memo and record sync, as long values under
 * separate keys in a SharedPreferences file named by the caller. A getter sees what its matching
 * setter wrote only if both use the same file name. An unset key reads as 0, which callers can
 * treat as never synced.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncTimePrefs {
    @SuppressWarnings("unused")
    public static long getCalcLastSyncTime(Context context, String sharedPreferencesName) {
        SharedPreferences sp = context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Returns the default 0 when the key has never been written.
        return sp.getLong("calc_pull_lastSyncTime", 0);
    }
    @SuppressWarnings("unused")
    public static long getMemoLastSyncTime(Context context, String sharedPreferencesName) {
        SharedPreferences sp = context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sp.getLong("memo_pull_lastSyncTime", 0);
    }
    @SuppressWarnings("unused")
    public static long getRecordLastSyncTime(Context context, String sharedPreferencesName) {
        SharedPreferences sp = context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sp.getLong("record_pull_lastSyncTime", 0);
    }

    public static void setCalcLastSyncTime(Context context,
                                              String sharedPreferencesName,
                                              long syncTime) {
        SharedPreferences sp = context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key must exactly match the one read in getCalcLastSyncTime.
        editor.putLong("calc_pull_lastSyncTime", syncTime);
        // commit writes synchronously on the calling thread; its boolean success result is not
        // checked.
        editor.commit();
    }

    public static void setMemoLastSyncTime(Context context,
                                           String sharedPreferencesName,
                                           long syncTime) {
        SharedPreferences sp = context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Uses the same key string as getMemoLastSyncTime; a mismatch would make reads fall back
        // to 0.
        editor.putLong("memo_pull_lastSyncTime", syncTime);
        editor.commit();
    }

    public static void setRecordLastSyncTime(Context context,
                                           String sharedPreferencesName,
                                           long syncTime) {
        SharedPreferences sp = context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Follows the same pattern as the other setters, under the record key read by
        // getRecordLastSyncTime.
        editor.putLong("record_pull_lastSyncTime", syncTime);
        editor.commit();
    }
}
