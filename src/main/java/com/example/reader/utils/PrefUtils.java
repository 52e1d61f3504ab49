/*
 * Reads and writes string and boolean settings by key in one private preferences file, which is
 * fetched anew on each call.
 */
package com.example.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (user ID, name, picture ...), all in one SharedPreferences file.
 */
public class PrefUtils {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
