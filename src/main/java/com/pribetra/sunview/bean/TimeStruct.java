package com.pribetra.sunview.bean;

import java.io.Serializable;

/**
 * Time structure
 *
 */
public class TimeStruct implements Serializable{
    /**
     * Fixed version id. Changing it breaks reading of TimeStruct objects serialized earlier,
     * including those held inside RecordTimeSegment.
     */
    private static final long serialVersionUID = 1625847534924393574L;
    private int m_nTimeZone;
    private int m_nDaylightSavingTime;

    @Override
    public String toString() {
        // Only the date and time-of-day fields are printed. Time zone, daylight saving and day of
        // week are left out.
        return "TimeStruct{"
                + ", m_nYear=" + m_nYear
                + ", m_nMonth=" + m_nMonth
                + ", m_nDay=" + m_nDay
                + ", m_nHour=" + m_nHour
                + ", m_nMinute=" + m_nMinute
                + ", m_nSecond=" + m_nSecond
                + ", m_nMilliseconds=" + m_nMilliseconds
                + '}';
    }

    /**
     * @return the m_nTimeZone
     */
    public int getTimeZone() {
        return m_nTimeZone;
    }

    /**
     * @param m_nTimeZone the m_nTimeZone to set
     */
    public void setTimeZone(int m_nTimeZone) {
        this.m_nTimeZone = m_nTimeZone;
    }

    /**
     * @return the m_nDaylightSavingTime
     */
    public int getDaylightSavingTime() {
        return m_nDaylightSavingTime;
    }

    /**
     * @param m_nDaylightSavingTime the m_nDaylightSavingTime to set
     */
    public void setDaylightSavingTime(int m_nDaylightSavingTime) {
        this.m_nDaylightSavingTime = m_nDaylightSavingTime;
    }

    /**
     * @return the m_nYear
     */
    public int getYear() {
        return m_nYear;
    }

    /**
     * @param m_nYear the m_nYear to set
     */
    public void setYear(int m_nYear) {
        this.m_nYear = m_nYear;
    }

    /**
     * @return the m_nMonth
     */
    public int getMonth() {
        return m_nMonth;
    }

    /**
     * @param m_nMonth the m_nMonth to set
     */
    public void setMonth(int m_nMonth) {
        this.m_nMonth = m_nMonth;
    }

    /**
     * @return the m_nDay
     */
    public int getDay() {
        return m_nDay;
    }

    /**
     * @param m_nDay the m_nDay to set
     */
    public void setDay(int m_nDay) {
        this.m_nDay = m_nDay;
    }

    /**
     * @return the m_nDayOfWeek
     */
    public int getDayOfWeek() {
        return m_nDayOfWeek;
    }

    /**
     * @param m_nDayOfWeek the m_nDayOfWeek to set
     */
    public void setDayOfWeek(int m_nDayOfWeek) {
        this.m_nDayOfWeek = m_nDayOfWeek;
    }

    /**
     * @return the m_nHour
     */
    public int getHour() {
        return m_nHour;
    }

    /**
     * @param m_nHour the m_nHour to set
     */
    public void setHour(int m_nHour) {
        this.m_nHour = m_nHour;
    }

    /**
     * @return the m_nMinute
     */
    public int getMinute() {
        return m_nMinute;
    }

    /**
     * @param m_nMinute the m_nMinute to set
     */
    public void setMinute(int m_nMinute) {
        this.m_nMinute = m_nMinute;
    }

    /**
     * @return the m_nSecond
     */
    public int getSecond() {
        return m_nSecond;
    }

    /**
     * @param m_nSecond the m_nSecond to set
     */
    public void setSecond(int m_nSecond) {
        this.m_nSecond = m_nSecond;
    }

    /**
     * @return the m_nMilliseconds
     */
    public int getMilliseconds() {
        return m_nMilliseconds;
    }

    /**
     * @param m_nMilliseconds the m_nMilliseconds to set
     */
    public void setMilliseconds(int m_nMilliseconds) {
        this.m_nMilliseconds = m_nMilliseconds;
    }


    //年
    private int m_nYear;
    //月
    private int m_nMonth;
    //日
    private int m_nDay;
    //星期
    private int m_nDayOfWeek;
    //时
    private int m_nHour;
    //分
    private int m_nMinute;
    //秒
    private int m_nSecond;
    //毫秒
    private int m_nMilliseconds;

    // Two times are equal when they fall on the same date
    @Override
    public boolean equals(Object obj) {
        // Time of day, time zone, daylight saving and day of week are ignored, so two values on
        // the same day with different hours compare equal.
        if (!(obj instanceof TimeStruct)) {
            return false;
        }
        TimeStruct timeStruct = (TimeStruct) obj;
        return (m_nYear == timeStruct.getYear()) && (m_nMonth == timeStruct.getMonth())
                && (m_nDay == timeStruct.getDay());

    }

    @Override
    public int hashCode() {
        // Uses only the three fields equals compares, so equal values hash alike. Different days
        // can collide: month 2 day 3 and month 3 day 2 in the same year give the same product. Any
        // value with a zero field hashes to 0, as a new TimeStruct does. Changing year, month or
        // day after storing the object in a hash-based collection leaves it under the old hash.
        return m_nYear * m_nMonth * m_nDay;
    }

}
