package com.pribetra.sunview.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.manager.AppInfoManager;

/**
 * Login state kept across starts: first start of the app, the last user name that logged in,
 * whether the user ever chose a language, the time of the last cloud sync.
 */
public class LoginUtils {
    private static final String SP_NAME = "LoginInfo";
    private static final String KEY_FIRST_OPEN_APP = "first_open_app";
    private static final String KEY_LAST_LOGIN_USER = "last_login_user";
    private static final String KEY_CHANGE_LANGUAGE = "change_language";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences sp() {
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until changeFistOpenApp has run once.
     */
    public static boolean isFistOpenApp() {
        return sp().getBoolean(KEY_FIRST_OPEN_APP, true);
    }

    public static void changeFistOpenApp() {
        sp().edit().putBoolean(KEY_FIRST_OPEN_APP, false).apply();
    }

    /**
     * True when more than {@code days} days have passed since {@code loginTime} (ms).
     */
    public static boolean differDay(long loginTime, int days) {
        return System.currentTimeMillis() - loginTime > days * DAY_MILLIS;
    }

    public static void putLoginUserName(String userName) {
        sp().edit().putString(KEY_LAST_LOGIN_USER, userName).apply();
    }

    public static String getLastLoginUserName() {
        return sp().getString(KEY_LAST_LOGIN_USER, "");
    }

    /**
     * Records that the user chose a language in the app (so it no longer follows the system).
     */
    public static void havChangeLanguage() {
        sp().edit().putBoolean(KEY_CHANGE_LANGUAGE, true).apply();
    }

    public static boolean isChangeLanguage() {
        return sp().getBoolean(KEY_CHANGE_LANGUAGE, false);
    }

    /**
     * Stores the time of the last device sync with the cloud in the app info, where the account
     * info reply reads it (cloud_syn_time).
     */
    public static void saveCloudSynTime(long time) {
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        appSettingInfo.getInviewUser().setSynCloudTime(time);
        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
    }
}
