/*
 * Callback pair reporting cancel or confirm from a repeat add-device dialog.
 */
package com.pribetra.sunview.Listener;

public interface AddDeviceListener extends BaseListener{
    void addDeviceAgainDialogCancel();

    void addDeviceAgainDialogSure();
}
