package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad settings kept in the "ad_switch" preferences: the ad on/off switch (AdSettingActivity), the
 * volume lock for reward-video ads (TaskView) and the layout variant of the salary-tax screen
 * (IndividualIncomeTaxActivity). Imported as settings.AdSwitchSettings and prefs.AdSwitchSettings.
 */
public class AdSwitchSettings {
    private static final String PREFS_NAME = "ad_switch";
    private static final String ENABLED_KEY = "ad_enabled";
    private static final String VOLUME_LOCKED_KEY = "volume_locked";
    private static final String LAYOUT_TYPE_KEY = "layout_type";

    private final SharedPreferences prefs;

    public AdSwitchSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Ads are shown until the user switches them off. */
    public boolean isEnabled() {
        return prefs.getBoolean(ENABLED_KEY, true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(ENABLED_KEY, enabled).apply();
    }

    /** When locked, ads play at the stored "volume_1" percentage. Off unless stored. */
    public boolean isVolumeLocked() {
        return prefs.getBoolean(VOLUME_LOCKED_KEY, false);
    }

    /** 0..2 pick layouts one to three, anything else layout four; 0 unless stored. */
    public int getLayoutType(Context context) {
        return prefs.getInt(LAYOUT_TYPE_KEY, 0);
    }
}
