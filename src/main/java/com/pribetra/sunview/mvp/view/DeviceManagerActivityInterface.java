/*
 * Declares one callback, onCloseDevice, with no arguments, for an implementing class.
 */
package com.pribetra.sunview.mvp.view;

public interface DeviceManagerActivityInterface {
    void onCloseDevice();
}
