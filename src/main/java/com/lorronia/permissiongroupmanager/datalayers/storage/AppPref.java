/*
 * Wraps one private SharedPreferences file behind a cached instance tied to the application
 * context. Typed get and set overloads each read or write a single key.
 */
package com.lorronia.permissiongroupmanager.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one SharedPreferences file.
 */
public class AppPref {

    private static final String PREF_FILE = "app_pref";
    private static AppPref instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        // Keeps the application context instead of an activity. A new instance is made only when
        // none exists or the application context differs.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public int getValue(String key, int defaultValue) {
        // Reading a key that was stored under another type throws ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, int value) {
        // apply writes in the background: a value set here reads back at once from memory but may
        // not be on disk yet.
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
