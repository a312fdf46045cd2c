/*
 * Reads and writes boolean and string values in one private preferences file named FilmPrefs, and
 * every call looks the file up through the Context it is given.
 */
package com.brivirix.watch.cinema.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and per-film states, in one preferences file.
 */
public class PrefsUtils {
    public static final String PREFS_NAME = "FilmPrefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes it to disk in the background, so a
        // read straight after this call already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setStringPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
