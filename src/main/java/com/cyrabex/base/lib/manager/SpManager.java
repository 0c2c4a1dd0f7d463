/*
 * Process-wide holder of one private preferences file, rebuilt only when a different application
 * context is passed; reads give the default for absent keys, and each save writes one value with
 * apply.
 */
package com.cyrabex.base.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class SpManager {
    private static SpManager instance;
    private final Context context;
    private final SharedPreferences sp;

    private SpManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("near_merchant_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SpManager getInstance(Context context) {
        // Compares by reference against the stored application context, so calls from different
        // activities of one app reuse the same instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SpManager(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void save(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
