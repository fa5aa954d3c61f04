/*
 * Keeps settings in the private SharedPreferences file "app_properties", reached through one
 * shared instance that init builds from the application context. getInstance returns null until
 * init has run. Enum keys are stored under their constant's name, and the String-key overloads
 * write into the same file, so a run-time key equal to a constant's name reads and writes that
 * constant's value.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings, kept in one SharedPreferences file.
 */
public class PropertiesUtil {
    /**
     * Renaming a constant changes its stored key, so values saved under the old name are no longer
     * read.
     */
    public enum SpKey {
        APP_BACKGROUND, DEVICE_TOKEN, DIALOG_NOTIFY_SETTING, LAST_COMBO_GIFT, LAST_TEAM_USER, LIMITED,
        LIVING, LIVING_VOICE_ID, READ_CACHE, TEENAGER_MODE_OPEN, URL_DM, WEB_AD_IDS
    }

    private static PropertiesUtil instance;
    private final SharedPreferences sp;

    private PropertiesUtil(Context context) {
        sp = context.getSharedPreferences("app_properties", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PropertiesUtil(context.getApplicationContext());
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(SpKey key, boolean def) {
        return sp.getBoolean(key.name(), def);
    }

    /**
     * Each put makes its own edit; apply changes the in-memory value at once and writes to disk
     * later, and returning this lets puts be chained.
     */
    public PropertiesUtil putBoolean(SpKey key, boolean value) {
        sp.edit().putBoolean(key.name(), value).apply();
        return this;
    }

    public String getString(SpKey key, String def) {
        return sp.getString(key.name(), def);
    }

    public PropertiesUtil putString(SpKey key, String value) {
        sp.edit().putString(key.name(), value).apply();
        return this;
    }

    public PropertiesUtil remove(SpKey key) {
        sp.edit().remove(key.name()).apply();
        return this;
    }

    // Keys made at run time (a key plus a user id).

    public PropertiesUtil putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public PropertiesUtil putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }
}
