/*
 * Plain holder for a lunar date: year, month, day, and whether the month is a leap month.
 */
package com.pribetra.sunview.calendar.model;

public class Lunar {
    /**
     * 农历年
     */
    public int lunarYear;

    /**
     * 农历月
     */
    public int lunarMonth;

    /**
     * 农历日
     */
    public int lunarDay;

    /**
     * 是否是闰月
     */
    public boolean isLeap;


}
