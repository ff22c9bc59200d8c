package com.pelnodor.languagelib;

import android.content.Context;

import java.util.Locale;

/**
 * The older screens' access to the language type saved by LocalLanguageUtils (a LanguageType
 * value) and to applying it to the app's resources.
 */
public class MultiLanguageUtil {
    private static volatile MultiLanguageUtil instance;
    private final Context mContext;

    private MultiLanguageUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (MultiLanguageUtil.class) {
            if (instance == null || instance.mContext != app) {
                instance = new MultiLanguageUtil(app);
            }
        }
    }

    /**
     * The instance made by init (null before it).
     */
    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /**
     * The saved language type (LanguageType.LANGUAGE_FOLLOW_SYSTEM when none was saved).
     */
    public int getLanguageType() {
        return CommSharedUtil.getInstance(mContext).getInt(LocalLanguageUtils.SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
    }

    /**
     * Saves the language type and switches the app's resources to its locale.
     */
    public void updateLanguage(int languageType) {
        Locale locale = LocalLanguageUtils.setAppLanguage(mContext, languageType);
        LanguagesUtils.updateLanguages(mContext, locale);
    }
}
