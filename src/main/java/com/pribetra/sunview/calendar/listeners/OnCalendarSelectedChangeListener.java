/*
 * Callback that receives a Calendar whenever the selected value changes.
 */
package com.pribetra.sunview.calendar.listeners;

import java.util.Calendar;

public interface OnCalendarSelectedChangeListener {
    void onSelectedChange(Calendar calendar);
}
