/*
 * One preferences file, settings_sp, backs every key. put picks the typed setter from the value's
 * runtime class and get picks the typed getter from the default's class, so a key must always be
 * written and read with the same type.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of the app's preferences live in one file. The stored type follows the value or default:
 * Boolean, Integer, or else String (a null default reads a String).
 */
public class SPUtil {
    public static final String FILE_NAME = "settings_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Every other type lands here: a Long or Float makes the cast throw
            // ClassCastException, and a null value stores null, which removes the key.
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background, so a read right after sees the new value even
        // though the disk write may not have finished.
        editor.apply();
    }

    /**
     * Returns the stored value in the default's type, e.g. (boolean) get(ctx, "isAutoTime", true).
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            // Reading a key stored under another type throws ClassCastException, e.g. an Integer
            // key read with a Boolean default.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
