/*
 * Callback that receives a date when the calendar's displayed page changes.
 */
package com.pribetra.sunview.calendar.listeners;

import java.util.Date;

/**
 * 回调的日历变化监听
 *
 */
public interface OnCalendarChangeListener {
    void onPageChange(Date date);
}
