/*
 * Callback that delivers a selected Date together with an associated View.
 */
package com.pribetra.sunview.view.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * 选中时间回调
     */
    void onTimeSelect(Date date, View v);
}
