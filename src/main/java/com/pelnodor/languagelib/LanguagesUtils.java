package com.pelnodor.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Puts a locale into a context's configuration.
 */
public class LanguagesUtils {

    /**
     * The base context with its resources in the given locale (for attachBaseContext).
     */
    public static Context attachLanguages(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        setLocale(config, locale);
        return context.createConfigurationContext(config);
    }

    /**
     * After a configuration change (e.g. the system language changed) puts the app's own locale
     * back into the context's resources.
     */
    public static void updateConfigurationChanged(Context context, Configuration newConfig, Locale locale) {
        Configuration config = new Configuration(newConfig);
        setLocale(config, locale);
        updateLanguages(context.getResources(), config);
    }

    /**
     * Switches the context's resources to the locale now.
     */
    static void updateLanguages(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        setLocale(config, locale);
        updateLanguages(context.getResources(), config);
    }

    @SuppressWarnings("deprecation")
    private static void updateLanguages(Resources resources, Configuration config) {
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    static Locale getLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    private static void setLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
        Locale.setDefault(locale);
    }
}
