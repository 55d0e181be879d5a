/*
 * Wraps one private SharedPreferences file, opened from the application context so an instance
 * does not keep an activity alive. Each write opens its own editor and calls apply, which saves to
 * disk in the background while reads see the new value at once.
 */
package com.calretec.bn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value settings kept in the app's shared preferences.
 */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
