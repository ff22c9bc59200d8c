/*
 * Listens for configuration changes on the Application and reapplies the app's own locale to the
 * incoming Configuration through LanguagesUtils. Nothing is observed until register is called, and
 * each call adds another observer.
 */
package com.pelnodor.languagelib;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import java.util.Locale;

final class ConfigurationObserver implements ComponentCallbacks {
    private final Application mApplication;

    static void register(Application application) {
        application.registerComponentCallbacks(new ConfigurationObserver(application));
    }

    private ConfigurationObserver(Application application) {
        this.mApplication = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A null configuration, or MultiLanguages.isSystemLanguage returning true, leaves
        // newConfig untouched.
        if (newConfig == null || MultiLanguages.isSystemLanguage(mApplication)) return;
        Locale appLocale = MultiLanguages.getAppLanguage(mApplication);
        LanguagesUtils.updateConfigurationChanged(mApplication, newConfig, appLocale);
    }

    @Override
    public void onLowMemory() {

    }
}
