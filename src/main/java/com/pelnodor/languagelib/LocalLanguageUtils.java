/*
 * Stores the chosen language code through CommSharedUtil and turns a code into a Locale, a name
 * string or a short flag, or a Locale back into a code. Two keys are used: SAVE_LANGUAGE holds the
 * applied code and reads as LANGUAGE_FOLLOW_SYSTEM (0) when absent, while CHANGE_LANGUAGE holds a
 * pending code that changeAppLanguage removes as it writes SAVE_LANGUAGE. Each reader fetches
 * SAVE_LANGUAGE again on every call and nothing is cached here, so a new save is seen by the next
 * read. Every code declared in LanguageType has a case in getLanguageLocale.
 */
package com.pelnodor.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocalLanguageUtils {
    /**
     * Key for a selection made but not yet applied; no locale or name reader in this class looks
     * at it, so a pending choice changes nothing they return.
     */
    public static final String CHANGE_LANGUAGE = "change_language";
    /**
     * Key read by getLanguageLocale(Context), getLanguageType, getLanguageName, getLanguageIsCN
     * and getLanguageFlag; when it is absent they all fall back to 0.
     */
    public static final String SAVE_LANGUAGE = "save_language";

    /**
     * 返回临时保存的切换语言类型
     * 未切换:-1 切换至跟随系统:0 切换至English:1 切换至中文简体:2
     */
    public static int getChangeLanguageType(Context context) {
        return CommSharedUtil.getInstance(context).getInt(CHANGE_LANGUAGE, -1);
    }

    /**
     * 保存切换语言类型
     * 跟随系统:0 切换至English:1 切换至中文简体:2
     */
    public static void saveChangeLanguageType(Context context, int languageType) {
        // Writes only the pending key; the applied language and every lookup stay as they were
        // until changeAppLanguage commits.
        CommSharedUtil.getInstance(context).putInt(CHANGE_LANGUAGE, languageType);
    }

    /**
     * 应用切换语言
     */
    public static Locale changeAppLanguage(Context context, int languageType) {
        // The pending key is removed before the commit, so afterwards getChangeLanguageType reads
        // -1 again; the argument, not the pending value, is what gets saved.
        CommSharedUtil.getInstance(context).remove(CHANGE_LANGUAGE);
        CommSharedUtil.getInstance(context).putInt(SAVE_LANGUAGE, languageType);
        // The Locale is computed from the argument rather than re-read from storage, and this
        // method does not apply it to any Resources.
        return getLanguageLocale(languageType);
    }

    /**
     * Same commit as changeAppLanguage, but any pending CHANGE_LANGUAGE value is kept, so
     * getChangeLanguageType still returns it.
     */
    public static Locale setAppLanguage(Context context, int languageType) {
        CommSharedUtil.getInstance(context).putInt(SAVE_LANGUAGE, languageType);
        return getLanguageLocale(languageType);
    }

    private static Locale getLocal(Configuration config) {
        // Configuration.getLocales exists from API 24 and its entry 0 is the top-ranked locale;
        // older releases expose only the single config.locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }

    }

    public static Locale getSystemLanguage() {
        // Resources.getSystem() reflects the device settings rather than any locale applied to
        // this app's own resources, so it still gives the system language after the app overrides
        // its own.
        return getLocal(Resources.getSystem().getConfiguration());
    }


    /**
     * 获取当前Locale对象
     */
    public static Locale getLanguageLocale(Context context) {
        // With nothing saved the code is 0, which resolves to the current system locale.
        int languageType = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        return getLanguageLocale(languageType);
    }

    /**
     * Pure mapping with no storage access, for callers that already hold a code.
     */
    public static Locale getLanguageLocale(int languageType) {

        // English is the result for any code with no case, for example -1 or 6.
        Locale locale = Locale.ENGLISH;
        switch (languageType) {
            case LanguageType.LANGUAGE_EN:
                locale = Locale.ENGLISH;
                break;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case LanguageType.LANGUAGE_FRENCH:
                // Languages without a Locale constant are built from language and region, so each
                // carries a region, e.g. fr_FR rather than plain fr.
                locale = new Locale("fr", "FR");
                break;
            case LanguageType.LANGUAGE_KOREAN:
                locale = new Locale("ko", "KR");
                break;
            case LanguageType.LANGUAGE_SPANISH:
                locale = new Locale("es", "ES");
                break;
            case LanguageType.LANGUAGE_POLISH:
                locale = new Locale("pl", "PL");
                break;
            case LanguageType.LANGUAGE_CZECH:
                locale = new Locale("cs", "CZ");
                break;
            case LanguageType.LANGUAGE_DANISH:
                locale = new Locale("da", "DK");
                break;
            case LanguageType.LANGUAGE_ITALIAH:
                locale = new Locale("it", "IT");//意大利
                break;
            case LanguageType.LANGUAGE_NEDERLAND:
                locale = new Locale("nl", "NL");//荷兰
                break;
            case LanguageType.LANGUAGE_RUSSIAN:
                locale = new Locale("ru", "RU");//俄罗斯
                break;
            case LanguageType.LANGUAGE_POOTUGUESE:
                // Portuguese uses region BR, giving pt_BR.
                locale = new Locale("pt", "BR");//葡萄牙
                break;
            case LanguageType.LANGUAGE_HEBREW:
                // Hebrew uses the code "iw", the same one analyzingLanguageType matches and
                // getLanguageFlag returns.
                locale = new Locale("iw", "IL");//希伯来语
                break;
            case LanguageType.LANGUAGE_SUOMI:
                locale = new Locale("fi", "FI");//芬兰语
                break;
            case LanguageType.LANGUAGE_DEUTSCH:
                locale = new Locale("de", "DE");//德语
                break;
            case LanguageType.LANGUAGE_TURKISH:
                locale = new Locale("tr", "TR");//土耳其
                break;
            case LanguageType.LANGUAGE_UKRAINIAN:
                locale = new Locale("uk", "UA");//乌克兰
                break;
            case LanguageType.LANGUAGE_JAPAN:
                locale = new Locale("ja", "JP");//日本
                break;
            case LanguageType.LANGUAGE_FOLLOW_SYSTEM:
                // Resolved at call time, so the result follows later changes to the device
                // language.
                locale = getSystemLanguage();
                break;
        }

        return locale;
    }

    /**
     * 获取当前语言
     */
    public int getLanguageType(Context context) {
        int language = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        if (language == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED) {
            return LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
        } else if (language == LanguageType.LANGUAGE_CHINESE_TRADITIONAL) {
            return LanguageType.LANGUAGE_CHINESE_TRADITIONAL;
        } else if (language == LanguageType.LANGUAGE_FOLLOW_SYSTEM) {
            return LanguageType.LANGUAGE_FOLLOW_SYSTEM;
        } else if (language == LanguageType.LANGUAGE_FRENCH) {
            return LanguageType.LANGUAGE_FRENCH;
        } else if (language == LanguageType.LANGUAGE_KOREAN) {
            return LanguageType.LANGUAGE_KOREAN;
        } else if (language == LanguageType.LANGUAGE_SPANISH) {
            return LanguageType.LANGUAGE_SPANISH;
        } else if (language == LanguageType.LANGUAGE_POLISH) {
            return LanguageType.LANGUAGE_POLISH;
        } else if (language == LanguageType.LANGUAGE_CZECH) {
            return LanguageType.LANGUAGE_CZECH;
        } else if (language == LanguageType.LANGUAGE_DANISH) {
            return LanguageType.LANGUAGE_DANISH;
        } else if (language == LanguageType.LANGUAGE_ITALIAH) {
            return LanguageType.LANGUAGE_ITALIAH;
        } else if (language == LanguageType.LANGUAGE_NEDERLAND) {
            return LanguageType.LANGUAGE_NEDERLAND;
        } else if (language == LanguageType.LANGUAGE_RUSSIAN) {
            return LanguageType.LANGUAGE_RUSSIAN;
        } else if (language == LanguageType.LANGUAGE_POOTUGUESE) {
            return LanguageType.LANGUAGE_POOTUGUESE;
        } else if (language == LanguageType.LANGUAGE_HEBREW) {
            return LanguageType.LANGUAGE_HEBREW;
        } else if (language == LanguageType.LANGUAGE_SUOMI) {
            return LanguageType.LANGUAGE_SUOMI;
        } else if (language == LanguageType.LANGUAGE_DEUTSCH) {
            return LanguageType.LANGUAGE_DEUTSCH;
        } else if (language == LanguageType.LANGUAGE_TURKISH) {
            return LanguageType.LANGUAGE_TURKISH;
        } else {
            return language;
        }
    }

    /**
     * Names follow the stored code, not the resolved locale: follow-system (0) and any code
     * without a branch both give "english", even when the device uses another language.
     */
    public static String getLanguageName(Context context) {
        int language = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        if (language == LanguageType.LANGUAGE_EN) {
            return "english";
        } else if (language == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED) {
            return "chinese";
        } else if (language == LanguageType.LANGUAGE_CHINESE_TRADITIONAL) {
            return "traditionalChinese";
        } else if (language == LanguageType.LANGUAGE_RUSSIAN) {
            return "russian";
        } else if (language == LanguageType.LANGUAGE_FRENCH) {
            return "french";
        } else if (language == LanguageType.LANGUAGE_KOREAN) {
            return "korean";
        } else if (language == LanguageType.LANGUAGE_SPANISH) {
            return "spanish";
        } else if (language == LanguageType.LANGUAGE_POOTUGUESE) {
            return "portuguese";
        } else if (language == LanguageType.LANGUAGE_POLISH) {
            return "polish";
        } else if (language == LanguageType.LANGUAGE_CZECH) {
            return "czech";
        } else if (language == LanguageType.LANGUAGE_DANISH) {
            return "danish";
        } else if (language == LanguageType.LANGUAGE_NEDERLAND) {
            return "nederland";
        } else if (language == LanguageType.LANGUAGE_ITALIAH) {
            return "italian";
        } else if (language == LanguageType.LANGUAGE_HEBREW) {
            return "hebrew";
        } else if (language == LanguageType.LANGUAGE_SUOMI) {
            return "finnish";
        } else if (language == LanguageType.LANGUAGE_DEUTSCH) {
            return "deutsch";
        } else if (language == LanguageType.LANGUAGE_TURKISH) {
            return "turkish";
        } else if (language == LanguageType.LANGUAGE_UKRAINIAN) {
            return "ukrainian";
        } else if (language == LanguageType.LANGUAGE_JAPAN) {
            return "japan";
        } else {
            return "english";
        }
    }

    /**
     * True only for codes 2 and 14; a follow-system setting gives false even when the device
     * itself is set to Chinese.
     */
    public static boolean getLanguageIsCN(Context context) {
        int language = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        return language == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED || language == LanguageType.LANGUAGE_CHINESE_TRADITIONAL;
    }

    public static int analyzingLanguageType(Locale locale) {
        // Only the language subtag is compared, so region and script are ignored: zh_TW and zh_CN
        // both report "zh", match the first Chinese test and return 2.
        if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            return LanguageType.LANGUAGE_EN;
        } else if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            return LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
        } else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            return LanguageType.LANGUAGE_CHINESE_TRADITIONAL;
        } else if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            return LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
        } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage()) || locale.getLanguage().equals(Locale.FRANCE.getLanguage())) {
            return LanguageType.LANGUAGE_FRENCH;
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage()) || locale.getLanguage().equals(Locale.GERMANY.getLanguage())) {
            return LanguageType.LANGUAGE_DEUTSCH;
        } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            return LanguageType.LANGUAGE_ITALIAH;
        } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            return LanguageType.LANGUAGE_JAPAN;
        } else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
            return LanguageType.LANGUAGE_KOREAN;
        } else if (locale.getLanguage().equalsIgnoreCase("fi")) {
            return LanguageType.LANGUAGE_SUOMI;
        } else if (locale.getLanguage().equalsIgnoreCase("tr")) {
            return LanguageType.LANGUAGE_TURKISH;
        } else if (locale.getLanguage().equalsIgnoreCase("pl")) {
            return LanguageType.LANGUAGE_POLISH;
        } else if (locale.getLanguage().equalsIgnoreCase("cs")) {
            return LanguageType.LANGUAGE_CZECH;
        } else if (locale.getLanguage().equalsIgnoreCase("da")) {
            return LanguageType.LANGUAGE_DANISH;
        } else if (locale.getLanguage().equalsIgnoreCase("nl")) {
            return LanguageType.LANGUAGE_NEDERLAND;
        } else if (locale.getLanguage().equalsIgnoreCase("ru")) {
            return LanguageType.LANGUAGE_RUSSIAN;
        } else if (locale.getLanguage().equalsIgnoreCase("pt")) {
            return LanguageType.LANGUAGE_POOTUGUESE;
        } else if (locale.getLanguage().equalsIgnoreCase("iw")) {
            return LanguageType.LANGUAGE_HEBREW;
        }  else if (locale.getLanguage().equalsIgnoreCase("uk")) {
            return LanguageType.LANGUAGE_UKRAINIAN;
        } else if (locale.getLanguage().equalsIgnoreCase("es")) {
            return LanguageType.LANGUAGE_SPANISH;
        }
        // Any language not listed, such as "sv", maps to English (1) rather than to follow-system
        // (0).
        return LanguageType.LANGUAGE_EN;
    }

    /**
     * Returns a short tag per stored code; follow-system and unknown codes both give "en", and the
     * two Chinese codes give "cn" and "tw" rather than the "zh" language code that Locale uses.
     */
    public static String getLanguageFlag(Context context) {
        int language = CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        if (language == LanguageType.LANGUAGE_FOLLOW_SYSTEM) {
            return "en";
        } else if (language == LanguageType.LANGUAGE_EN) {
            return "en";
        } else if (language == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED) {
            return "cn";
        } else if (language == LanguageType.LANGUAGE_CHINESE_TRADITIONAL) {
            return "tw";
        } else if (language == LanguageType.LANGUAGE_FRENCH) {
            return "fr";
        } else if (language == LanguageType.LANGUAGE_KOREAN) {
            return "ko";
        } else if (language == LanguageType.LANGUAGE_SPANISH) {
            return "es";
        } else if (language == LanguageType.LANGUAGE_POLISH) {
            return "pl";
        } else if (language == LanguageType.LANGUAGE_CZECH) {
            return "cs";
        } else if (language == LanguageType.LANGUAGE_DANISH) {
            return "da";
        } else if (language == LanguageType.LANGUAGE_ITALIAH) {
            return "it";
        } else if (language == LanguageType.LANGUAGE_NEDERLAND) {
            return "nl";
        } else if (language == LanguageType.LANGUAGE_RUSSIAN) {
            return "ru";
        } else if (language == LanguageType.LANGUAGE_POOTUGUESE) {
            return "pt";
        } else if (language == LanguageType.LANGUAGE_HEBREW) {
            return "iw";
        } else if (language == LanguageType.LANGUAGE_SUOMI) {
            return "fi";
        } else if (language == LanguageType.LANGUAGE_DEUTSCH) {
            return "de";
        } else if (language == LanguageType.LANGUAGE_TURKISH) {
            return "tr";
        } else if (language == LanguageType.LANGUAGE_UKRAINIAN) {
            return "uk";
        } else if (language == LanguageType.LANGUAGE_JAPAN) {
            return "ja";
        } else {
            return "en";
        }

    }
}
