package com.pelnodor.languagelib;

import java.util.Locale;

/**
 * Told when the app's language or the system's language changes.
 */
public interface OnLanguageListener {
    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
