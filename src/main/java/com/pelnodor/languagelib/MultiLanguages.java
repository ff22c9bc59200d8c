package com.pelnodor.languagelib;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language: either it follows the system, or it is a language chosen in the app, kept
 * in CommSharedUtil so it survives a restart. Screens and the application put it into their
 * context through attach() in attachBaseContext.
 */
public class MultiLanguages {
    /**
     * Language tag of the chosen language; absent while the app follows the system.
     */
    static final String KEY_APP_LANGUAGE = "key_app_language";

    private static Application sApplication;
    private static OnLanguageListener sLanguageListener;
    private static Locale sSystemLocale;

    /**
     * Call once from Application.onCreate: keeps the chosen language across configuration changes
     * and reports system language changes to the listener.
     */
    public static void init(Application application) {
        sApplication = application;
        sSystemLocale = LanguagesUtils.getLocale(Resources.getSystem().getConfiguration());
        ConfigurationObserver.register(application);
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale newSystemLocale = LanguagesUtils.getLocale(Resources.getSystem().getConfiguration());
                Locale oldSystemLocale = sSystemLocale;
                if (newSystemLocale.equals(oldSystemLocale)) {
                    return;
                }
                sSystemLocale = newSystemLocale;
                if (sLanguageListener != null) {
                    sLanguageListener.onSystemLocaleChange(oldSystemLocale, newSystemLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * The context to hand to super.attachBaseContext: in the chosen language, or unchanged while
     * the app follows the system.
     */
    public static Context attach(Context context) {
        if (isSystemLanguage(context)) {
            return context;
        }
        return LanguagesUtils.attachLanguages(context, getAppLanguage(context));
    }

    /**
     * The chosen language, or the system's while the app follows the system.
     */
    public static Locale getAppLanguage(Context context) {
        String tag = CommSharedUtil.getInstance(context).getString(KEY_APP_LANGUAGE);
        if (TextUtils.isEmpty(tag)) {
            return LanguagesUtils.getLocale(Resources.getSystem().getConfiguration());
        }
        return Locale.forLanguageTag(tag);
    }

    public static boolean isSystemLanguage(Context context) {
        return TextUtils.isEmpty(CommSharedUtil.getInstance(context).getString(KEY_APP_LANGUAGE));
    }

    /**
     * Chooses the app's language: stores it and switches the application's resources to it at
     * once (screens started from now on attach it). True when the language changed.
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = getAppLanguage(context);
        boolean wasSystem = isSystemLanguage(context);
        CommSharedUtil.getInstance(context).putString(KEY_APP_LANGUAGE, locale.toLanguageTag());
        Context app = sApplication != null ? sApplication : context.getApplicationContext();
        LanguagesUtils.updateLanguages(app != null ? app : context, locale);
        if (!wasSystem && locale.equals(oldLocale)) {
            return false;
        }
        if (sLanguageListener != null) {
            sLanguageListener.onAppLocaleChange(oldLocale, locale);
        }
        return true;
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        sLanguageListener = listener;
    }
}
