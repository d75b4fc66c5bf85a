/*
 * Reads and writes single values in one private preferences file. The runtime type of the value
 * picks the typed getter or putter. get and edit follow the same rule, so a saved value comes back
 * in its own type only when get is given a default of that type. Long, Float and any other type
 * are stored as toString text and come back as String.
 */
package com.vivo.gametrain.environment;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences. The type of the default, or of the value saved, picks how it is
 * stored: Boolean, Integer, or else its text.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "voice_training";

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            // If the key holds a value of another type, getBoolean throws ClassCastException
            // instead of returning the default.
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        // A null default stays null rather than becoming the text "null".
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Written in the background; a read right after it already sees the value.
     */
    public static void save(Context context, String key, Object value) {
        edit(context, key, value).apply();
    }

    /**
     * Written to disk before it returns.
     */
    public static void saveSync(Context context, String key, Object value) {
        edit(context, key, value).commit();
    }

    /**
     * Opens a fresh editor on every call, so each save or saveSync writes exactly one key.
     */
    private static SharedPreferences.Editor edit(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null value goes in as putString(key, null), which Android treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor;
    }
}
