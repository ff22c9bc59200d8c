package com.pelnodor.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's small key/value store (language choice, and a few app flags kept with it).
 */
public class CommSharedUtil {
    private static final String SP_NAME = "language_setting";
    private static volatile CommSharedUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private CommSharedUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Works with any context, also the base context an Application or Activity gets in
     * attachBaseContext (before getApplicationContext is set).
     */
    public static CommSharedUtil getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CommSharedUtil util = instance;
        if (util == null || util.context != app) {
            synchronized (CommSharedUtil.class) {
                util = instance;
                if (util == null || util.context != app) {
                    util = new CommSharedUtil(app);
                    instance = util;
                }
            }
        }
        return util;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * The stored text, null when there is none.
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
