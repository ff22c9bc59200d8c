/*
 * Two callbacks, one for the alarm search action and one for alarm settings.
 */
package com.pribetra.sunview.mvp.view;

public interface OnAlarmsListener {

    void onAlarmsSearch();

    void onAlarmsSetting();
}
