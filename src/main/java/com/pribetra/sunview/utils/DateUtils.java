/*
 * Date helpers that read the current year, month and date, count days and Sundays in a given
 * month, find a month's last day, and format or parse dates. The package-private methods build on
 * each other: getDays uses isLeap for February, and getSundays walks every day that getDays
 * reports. The static methods stand alone, and formatEnglishMMMYY reads the app context to choose
 * the month-name language.
 */
package com.pribetra.sunview.utils;

import android.content.Context;

import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pribetra.sunview.base.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    //1.获取当前日期;
    String getNowDate() {

        String strDateFormat = "yyyy年MM月dd日";
        // The pattern uses no explicit Locale, so the device default locale only affects the
        // digits.
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        Date date = new Date();
        String nowDate = sdf.format(date);
        return nowDate;
    }

    //2.获取当前年份
    int getYear() {

        String strYearDateFormat = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(strYearDateFormat);
        Date date = new Date();
        // Parsing the formatted "yyyy" text back to an int yields the four-digit year.
        int year = Integer.parseInt(sdf.format(date));
        return year;
    }

    //3.获取当前日期（月份）
    int getMonth() {
        String strMonthDateFormat = "MM";
        SimpleDateFormat sdf = new SimpleDateFormat(strMonthDateFormat);
        Date date = new Date();
        // A two-digit "MM" such as "03" parses to 3, so the result is 1-based (1 to 12).
        int month = Integer.parseInt(sdf.format(date));
        return month;
    }

    //4.判断year是否为润年
    boolean isLeap(int year) {
        boolean flag = false;
        int m = year % 100;
        // Century years must divide by 400 and other years by 4: 1900 gives m=0 and 1900%400=300,
        // so false; 2000 gives m=0 and 2000%400=0, so true.
        if ((m == 0 && (year % 400 == 0)) || (m != 0 && (year % 4 == 0))) {
            flag = true;
        }
        return flag;
    }

    //5.传入年，月，求出该月份的天数
    int getDays(int year, int month) {
        int days = 0;
        // Any month outside 1 to 12 matches no case and leaves days at 0.
        switch (month) {
            case 1:     //1:大月
            case 3:     //1:大月
            case 5:     //1:大月
            case 7:     //1:大月
            case 8:     //1:大月
            case 10:    //1:大月
            case 12:    //1:大月
                days = 31;  //1:大月
                break;
            case 4:     //2:小月
            case 6:     //2:小月
            case 9:     //2:小月
            case 11:    //2:小月
                days = 30;
                break;
            case 2:     //3:公历2月份为28或29天（闰年）
                days = isLeap(year) ? 29 : 28;
                break;
        }
        return days;
    }

    //6.判断所传年月中有多少星期天
    int getSundays(int year, int month) {
        int sunday = 0;
        SimpleDateFormat simpleDateformat;
        simpleDateformat = new SimpleDateFormat("EEEE", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. The time of day stays at the current time,
        // which does not affect the weekday.
        c.set(year, month - 1, 1);

        // getDays is called again on each pass; a month it does not know gives 0 iterations and 0
        // Sundays.
        for (int i = 1; i <= getDays(year, month); i++) {
            c.set(Calendar.DATE, i);
            // Locale.CHINA is fixed on the formatter, so the weekday text is always Chinese and
            // this comparison does not depend on the device language.
            if (simpleDateformat.format(c.getTime()).equals("星期日")) {
                sunday++;
            }
        }
        return sunday;
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        // Rolling DATE back from day 1 wraps to the last day of the same month without changing
        // the month: month 2 in a leap year sets MONTH to 1, day 1, and rolls to 29.
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    public static String formatEnglishMMMYY(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat dateFormat = null;
        Context ctx = MyApplication.getContext();
        // In Chinese the default locale is kept; otherwise English month abbreviations are forced,
        // giving an abbreviated month, a dot and a four-digit year.
        boolean isCn = LocalLanguageUtils.getLanguageIsCN(ctx);
        if (isCn) {
            dateFormat = new SimpleDateFormat("MMM.yyyy", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH);
        }
        return dateFormat.format(date.getTime());
    }

    public static String getCurrentYYMMDDHHMMSS() {
        String curYYMMDDHHMMSS = "";
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(calendar.YEAR);
        int month = calendar.get(calendar.MONTH);
        int date = calendar.get(calendar.DATE);
        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);
        int second = calendar.get(calendar.SECOND);

        //year-month-date hour:minute:second
        curYYMMDDHHMMSS = year + "-" + (month+1) + "-" + date
                + " " + hour + ":" + minute + ":" + second;

        return curYYMMDDHHMMSS;
    }

    public static Date getDateByYearAndTime(String year, String time){

        // The pattern needs a full "yyyy-MM-dd" part, so year must carry the whole date, and time
        // must be "HH:mm:ss".
        String useTime = year + " " + time;
        Date useDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            useDate = format.parse(useTime);
        }
        catch(ParseException e)
        {
            // 即使出错也一定不会为空的
            useDate = Calendar.getInstance().getTime();
        }
        return useDate;
    }
}
