/*
 * Callback that reports a chosen date range through a single start date.
 */
package com.pribetra.sunview.calendar.listeners;

import java.util.Date;

/**
 * 选择日期范围监听
 *
 */
public interface OnCalendarRangeChooseListener {
    void onRangeDate(Date startDate);
}
