/*
 * Backs one calendar cell by pairing a date with its lunar date, plus two display flags that both
 * start false.
 */
package com.pribetra.sunview.calendar.model;

import java.util.Date;

public class MNCalendarItemModel {
    /**
     * 日期
     */
    private Date mDate;
    /**
     * 对应的农历
     */
    private Lunar mLunar;
    /**
     * 是否显示
     */
    public boolean mIsShow=false;

    /**
     * 是否是当前月表示日
     */
    public boolean mIsCurrentMonth=false;

    /**
     * Leaves date and lunar null, so callers must set both before the getters return anything
     * useful.
     */
    public MNCalendarItemModel() {
    }

    public MNCalendarItemModel(Date date, Lunar lunar) {
        mDate = date;
        mLunar = lunar;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public Lunar getLunar() {
        return mLunar;
    }

    public void setLunar(Lunar lunar) {
        mLunar = lunar;
    }
}
