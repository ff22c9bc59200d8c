package com.pribetra.sunview.view.pickerview.listener;

import java.util.Date;

/**
 * Time select change callback.
 */
public interface OnTimeSelectChangeListener {
    /**
     * Receives the full Date on each change, unlike the argument-less ISelectTimeCallback.
     */
    void onTimeSelectChanged(Date date);
}
