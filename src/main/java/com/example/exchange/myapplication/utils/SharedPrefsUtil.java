/*
 * Each call fetches the default SharedPreferences for the context, then reads one key or writes
 * one key through its own editor.
 */
package com.example.exchange.myapplication.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in its default SharedPreferences.
 */
public class SharedPrefsUtil {

    public static void putValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, without returning a
        // result.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        // getInt throws ClassCastException if the key holds a non-int value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
