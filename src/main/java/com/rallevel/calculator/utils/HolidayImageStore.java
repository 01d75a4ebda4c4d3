/*
 * Keeps one image string in the private SharedPreferences file "holiday_image", under key
 * "theImage", behind a lazily created singleton. Only the first getInstance call's Context opens
 * the file. setImage saves with apply, and getImage returns an empty string if nothing was saved.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HolidayImageStore {

    private static SharedPreferences preferences;
    private static HolidayImageStore instance = null;

    public static HolidayImageStore getInstance(Context mContext) {
        if (instance == null) {
            synchronized (HolidayImageStore.class) {
                if (instance == null) {
                    preferences = mContext.getSharedPreferences("holiday_image", Context.MODE_PRIVATE);
                    instance = new HolidayImageStore();
                }
            }
        }
        return instance;
    }

    private HolidayImageStore() {
    }

    public void setImage(String image) {
        preferences.edit().putString("theImage", image).apply();
    }

    public String getImage() {
        return preferences.getString("theImage", "");
    }
}
