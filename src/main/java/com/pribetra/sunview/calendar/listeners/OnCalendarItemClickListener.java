/*
 * Callbacks for tapping and long-pressing a calendar item, each given its date.
 */
package com.pribetra.sunview.calendar.listeners;

import java.util.Date;

/**
 * 日历条目点击监听
 *
 */
public interface OnCalendarItemClickListener {
    void onClick(Date date);

    void onLongClick(Date date);
}
