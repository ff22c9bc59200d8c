/*
 * Integer codes for the selectable languages, saved by LocalLanguageUtils and mapped there to
 * Locales, names and flags.
 */
package com.pelnodor.languagelib;

public class LanguageType {
    /**
     * 0 is also what the readers in LocalLanguageUtils get when no code has been saved.
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;//跟随系统
    public static final int LANGUAGE_EN = 1;//default语言英文
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;//中文简体
    public static final int LANGUAGE_RUSSIAN = 3;//俄文
    public static final int LANGUAGE_FRENCH = 4;//法文
    public static final int LANGUAGE_KOREAN = 5;//韩文
   /**
    * Codes are not contiguous: values such as 6, 10 to 13 and 15 have no constant, and the mappers
    * send any unmatched code to English.
    */
   public static final int LANGUAGE_SPANISH = 7;//西班牙文
    public static final int LANGUAGE_POOTUGUESE = 8;//葡萄牙文
    public static final int LANGUAGE_POLISH = 9;//波兰文
   public static final int LANGUAGE_CZECH = 16;//捷克文
   public static final int LANGUAGE_DANISH = 17;//丹麦文
    public static final int LANGUAGE_NEDERLAND = 18;//荷兰文
    public static final int LANGUAGE_SUOMI = 22;//芬兰
    public static final int LANGUAGE_DEUTSCH = 23;//德文
    public static final int LANGUAGE_ITALIAH = 26;//意大利
    public static final int LANGUAGE_TURKISH = 36;//土耳其
    public static final int LANGUAGE_UKRAINIAN = 37;//乌克兰
    public static final int LANGUAGE_JAPAN = 38;//日本
   public static final int LANGUAGE_HEBREW = 40;//HEBREW
    /**
     * 14 falls between 9 and 16 in value although it is declared last.
     */
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 14;//台湾中文
}
