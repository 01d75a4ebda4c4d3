/*
 * Stores memorandum data as strings, ints and a boolean in a SharedPreferences file named
 * record_expense_memorandum, through one lazily created shared instance. The main list and a temp
 * list each sit under their own fixed key, while the public field keys serve the generic
 * saveString, saveInt and getter calls. A deprecated key of its own is still readable and writable
 * through the expense memorandum methods.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据备忘录数据保存类
 *
 */
public class MemorandumPrefs {

    /**
     * volatile so that the unlocked check in getInstance sees a fully built instance; prefs is set
     * before it inside the lock.
     */
    private static volatile MemorandumPrefs instance = null;
    private static SharedPreferences prefs;
    private static final Object lock = new Object();
    private static final String PREFS_NAME = "record_expense_memorandum";

    /**
     * Public keys meant for the generic getString, getInt, saveString and saveInt, which accept
     * any key.
     */
    public static final String MEMORANDUM_TITLE_KEY = "memorandumTitle";
    public static final String MEMORANDUM_CONTENT_KEY = "memorandumContent";
    public static final String RECORD_LOGO_STRING_KEY = "recordLogoString";
    public static final String COLOR_SELECT_KEY = "colorSelect";
    public static final String EXPENSE_AMOUNT_KEY = "expenseAmount";
    public static final String DATETIME_KEY = "datetime";

    public static final String MEMORANDUM_RESET_DATA_KEY = "memorandum_reset_data";

    private static final String LEGACY_MEMORANDUM_KEY = "expense_memorandum";
    private static final String MEMORANDUM_LIST_KEY = "memorandumList";
    private static final String TEMP_MEMORANDUM_LIST_KEY = "tempmemorandumList";

    /**
     * Double-checked locking as in the other singleton here; only the first caller's context is
     * used.
     */
    public static MemorandumPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context, not the caller's, is used to open the file, so the
                    // shared instance does not hold on to the caller's context.
                    prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    instance = new MemorandumPrefs();
                }
            }
        }
        return instance;
    }

    public String getMemorandumList() {
        return prefs.getString(MEMORANDUM_LIST_KEY, "");
    }

    public String getTempMemorandumList() {
        return prefs.getString(TEMP_MEMORANDUM_LIST_KEY, "");
    }

    /**
     * Reads the deprecated expense_memorandum key, kept apart from memorandumList, so values there
     * stay readable until callers move them.
     */
    @Deprecated
    public String getExpenseMemorandum() {
        return prefs.getString(LEGACY_MEMORANDUM_KEY, "");
    }

    public boolean getMemorandumResetData() {
        return prefs.getBoolean(MEMORANDUM_RESET_DATA_KEY, false);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setMemorandumList(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MEMORANDUM_LIST_KEY, value);
        editor.apply();
    }

    @Deprecated
    public void setExpenseMemorandum(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LEGACY_MEMORANDUM_KEY, value);
        editor.apply();
    }

    /**
     * Stored with apply like every setter here, so the write is queued and the method returns
     * before it reaches disk.
     */
    public void setMemorandumResetData(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(MEMORANDUM_RESET_DATA_KEY, value);
        editor.apply();
    }

    public void setTempMemorandumList(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TEMP_MEMORANDUM_LIST_KEY, value);
        editor.apply();
    }
}
