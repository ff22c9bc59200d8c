/*
 * Holds motion detection, smart motion and alarm master settings.
 */
package com.pribetra.sunview.bean.custom;

public class Events {
    private MotionDetection motion_detection;

    /**
     * A null field yields a new default object on every call without storing it, so two calls
     * return different instances. Alarm master has no such fallback and may return null.
     */
    public MotionDetection getMotion_detection() {
        if (motion_detection == null) {
            return new MotionDetection();
        }
        return motion_detection;
    }

    public SmartMotion getSmart_motion() {
        if (smart_motion == null) {
            return new SmartMotion();
        }
        return smart_motion;
    }

    private SmartMotion smart_motion;

    public AlarmMaster getAlarm_master() {
        return alarm_master;
    }

    public void setAlarm_master(AlarmMaster alarm_master) {
        this.alarm_master = alarm_master;
    }

    private AlarmMaster alarm_master;

}
