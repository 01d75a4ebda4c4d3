/*
 * Typed access to one private SharedPreferences file: get picks the getter from the runtime type
 * of the default value, put picks the setter from the value's type, and every write ends in
 * ApplyOrCommit, which prefers the asynchronous apply() and falls back to a synchronous commit().
 */
package com.rallevel.calculator.skin;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SkinPreferences {
    private static final String PREFS_NAME = "user_data";

    /**
     * Removes every key in the file, the stored skin path and skin name included.
     */
    public static void clearAll(Context cxt) {
        SharedPreferences.Editor e = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        e.clear();
        ApplyOrCommit.apply(e);
    }

    public static boolean contains2(Context cxt, String key) {
        return cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * The default's type selects the getter: a default of "" calls getString and a default of 0
     * calls getInt; a null or other-typed default returns null without reading. A key stored under
     * a different type makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context cxt, String key, Object defaultObject) {
        SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return settings.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return settings.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return settings.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return settings.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return settings.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static Map<String, ?> getAll2(Context cxt) {
        return cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Types not listed are stored as their toString() text; a null value throws
     * NullPointerException at that call.
     */
    public static void put(Context cxt, String key, Object value) {
        SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        ApplyOrCommit.apply(editor);
    }

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static class ApplyOrCommit {
        /**
         * Looked up once when the class loads; null when Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void apply(SharedPreferences.Editor e) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(e);
                    return;
                }
            } catch (IllegalArgumentException unused) {

            } catch (IllegalAccessException unused) {

            } catch (InvocationTargetException unused) {

            }
            // Reached when apply is unavailable or its invocation threw, so the write still
            // happens, synchronously.
            e.commit();
        }

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }
    }
}
