/*
 * Two callbacks: one passes an int state, the other takes no arguments.
 */
package com.pribetra.sunview.mvp.view;

public interface PandaDeviceActivityInterface {
    void updateAlarmIOUI(int state);

    void setIsPauseRefresh();
}
