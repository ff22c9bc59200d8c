package com.pribetra.sunview.view.pickerview.configure;

import android.content.Context;

import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectChangeListener;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings of a time picker, filled by TimePickerBuilder and read by TimePickerView. The two text
 * colours may be changed on a built picker, followed by TimePickerView.changeUIColor().
 */
public class PickerOptions {

    public Context context;

    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;

    /**
     * Which of year, month, day, hour, minute, second are shown.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic = false;
    public boolean isDialog;

    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057dff;
    public int textColorCancel = 0xFF057dff;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFf5f5f5;

    /**
     * Size in sp of the confirm and cancel buttons.
     */
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;

    public int textColorOut = 0xFFa8a8a8;
    public int textColorCenter = 0xFF2a2a2a;
    public int dividerColor = 0xFFd5d5d5;
    public float lineSpacingMultiplier = 1.6F;

    public boolean cancelable = true;

    public PickerOptions() {
    }
}
