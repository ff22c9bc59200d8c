/*
 * Holds shared calendar constants: a log tag and two static formatters for day strings and month
 * strings.
 */
package com.pribetra.sunview.calendar.constant;

import java.text.SimpleDateFormat;

public class MNConst {
    public static final String TAG = "MNCalendar";

    public static final SimpleDateFormat sdf_yyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat sdf_yyyy_MM = new SimpleDateFormat("yyyy-MM");
}
