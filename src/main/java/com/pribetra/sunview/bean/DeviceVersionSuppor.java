/*
 * Holds three capability flags for a device, each a boolean read and written through its own
 * getter and setter; all three start false because none has an initializer.
 */
package com.pribetra.sunview.bean;

public class DeviceVersionSuppor {
    private boolean ioAlarm;// 是否支持告警检测
    private boolean resolution;// 是否支持子码流
    private boolean videoSpeed;// 是否支持回放倍速

    public void setIoAlarm(boolean ioAlarm) {
        this.ioAlarm = ioAlarm;
    }

    public boolean getIoAlarm() {
        return this.ioAlarm;
    }

    public void setResolution(boolean resolution) {
        this.resolution = resolution;
    }

    public boolean getResolution() {
        return this.resolution;
    }

    public void setVideoSpeed(boolean videoSpeed) {
        this.videoSpeed = videoSpeed;
    }

    public boolean getVideoSpeed() {
        return this.videoSpeed;
    }
}
