/*
 * Home view callbacks: warn that a device was already added, or continue adding one.
 */
package com.pribetra.sunview.mvp.view;

public interface HomeActivityInterface {

    void toastAlreadyAddedDeviceTip (int result, String errorIP);

    void continueToAddDevice (int type, int deviceId);
}
