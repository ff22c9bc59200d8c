/*
 * Callback pair for a popup window: a click carrying a device ID, and closing.
 */
package com.pribetra.sunview.mvp.view;

public interface AlarmPopupWindowListener {

    void onPopupWindowClick (String deviceID);

    void onClosePopupWindow();
}
