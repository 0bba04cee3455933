/*
 * Wraps one private preferences file, share_data. put picks the typed setter from the value's
 * runtime class, and the getter picks the typed reader from the default's class, so a value must
 * be read back with a default of the type it was stored as.
 */
package com.sybenex.ecommerce.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences ("userinfo", "addressBookId", ...). Values are read back as the type of
 * the default given; a null default reads a String.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    private SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other value, a Double or another object included, is stored as its toString
            // text, and null stores a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously, so the calling thread waits until the file is written.
        editor.commit();
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
