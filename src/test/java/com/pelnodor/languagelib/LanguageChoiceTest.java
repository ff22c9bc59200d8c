package com.pelnodor.languagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * A language chosen in the app must come back on the next start, where the application and every
 * screen take it in attachBaseContext; with no choice the app follows the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageChoiceTest {

    private static Locale localeOf(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void withoutAChoiceTheAppFollowsTheSystem() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        assertTrue(MultiLanguages.isSystemLanguage(base));
        assertSame(base, MultiLanguages.attach(base));
    }

    @Test
    public void chosenLanguageIsAttachedAgainAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        MultiLanguages.init(app);
        assertTrue(MultiLanguages.setAppLanguage(app, Locale.FRANCE));
        assertEquals(Locale.FRANCE, localeOf(app));

        // next start: only what was stored is left
        Context base = app.getBaseContext();
        assertFalse(MultiLanguages.isSystemLanguage(base));
        assertEquals(Locale.FRANCE, MultiLanguages.getAppLanguage(base));
        assertEquals(Locale.FRANCE, localeOf(MultiLanguages.attach(base)));
        assertEquals(Locale.FRANCE.toLanguageTag(), app.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
                .getString(MultiLanguages.KEY_APP_LANGUAGE, null));
    }

    @Test
    public void aLanguageChangedInSettingsIsAppliedOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // settings page: the choice waits for the relaunch
        LocalLanguageUtils.saveChangeLanguageType(app, LanguageType.LANGUAGE_DEUTSCH);
        // relaunch: MyApplication.attachBaseContext
        int type = LocalLanguageUtils.getChangeLanguageType(app.getBaseContext());
        assertEquals(LanguageType.LANGUAGE_DEUTSCH, type);
        Context attached = LanguagesUtils.attachLanguages(app.getBaseContext(), LocalLanguageUtils.getLanguageLocale(type));
        assertEquals("de", localeOf(attached).getLanguage());

        // launcher screen applies it and keeps it for the legacy screens
        MultiLanguages.setAppLanguage(app, LocalLanguageUtils.changeAppLanguage(app, type));
        assertEquals(-1, LocalLanguageUtils.getChangeLanguageType(app));
        MultiLanguageUtil.init(app);
        assertEquals(LanguageType.LANGUAGE_DEUTSCH, MultiLanguageUtil.getInstance().getLanguageType());
        assertEquals("de", MultiLanguages.getAppLanguage(app).getLanguage());
    }
}
