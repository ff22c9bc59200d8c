/*
 * Single view callback telling the alarms screen to delete all alarms.
 */
package com.pribetra.sunview.mvp.view;

public interface AlarmsFragmentInterface {

    void deleteAllAlarm ();
}
