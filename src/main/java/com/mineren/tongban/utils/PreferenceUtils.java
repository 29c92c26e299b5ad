package com.mineren.tongban.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings in the app's default shared preferences.
 */
public class PreferenceUtils {

    /** The stored value, or "" when the key is unset. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void removeItem(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
