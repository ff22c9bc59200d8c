/*
 * Callback with no arguments, invoked to signal that the selected time changed.
 */
package com.pribetra.sunview.view.pickerview.listener;

public interface ISelectTimeCallback {

    /**
     * 选中时间回调
     */
    void onTimeSelectChanged();
}
