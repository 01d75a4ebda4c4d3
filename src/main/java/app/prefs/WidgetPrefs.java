/*
 * Keeps the chosen background index for the 4x2 and 2x1 calculator widgets in a private
 * SharedPreferences file named widgetPre, each defaulting to 1.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class WidgetPrefs {

    private SharedPreferences prefs = null;

    private static final String PREFS_NAME = "widgetPre";

    public WidgetPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static final String WIDGET_4X2_BG_KEY = "calculator_widget_4x2_bg";
    public int getWidget4x2Bg() {
        return prefs.getInt(WIDGET_4X2_BG_KEY, 1);
    }
    public void setWidget4x2Bg(int index) {
        prefs.edit().putInt(WIDGET_4X2_BG_KEY, index).apply();
    }

    private static final String WIDGET_2X1_BG_KEY = "calculator_widget_2x1_bg";
    public int getWidget2x1Bg() {
        return prefs.getInt(WIDGET_2X1_BG_KEY, 1);
    }
    public void setWidget2x1Bg(int index) {
        prefs.edit().putInt(WIDGET_2X1_BG_KEY, index).apply();
    }

    /**
     * Removes every key in widgetPre, after which both getters return their default of 1.
     */
    public void clearAll() {
        prefs.edit().clear().apply();
    }

}
