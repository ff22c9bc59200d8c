/*
 * Holds three notification switches as strings: message push, in-app reminders and the red badge
 * dot. It has a setter and getter for each and a toString for logging, and AppInfo carries one in
 * its alarmNotify field.
 */
package com.pribetra.sunview.bean.initAppInfo;

import java.io.Serializable;

/**
 * No defaults are declared, so each switch is null until set; Serializable lets it travel inside a
 * serialized AppInfo.
 */
public class AlarmNotify implements Serializable {
    //消息通知开关
    private String apnsPush;
    //App提醒通知开关
    private String appNotify;
    //App小红点开关
    private String appRedNote;

    public void setApnsPush(String _apnsPush) {
        this.apnsPush = _apnsPush;
    }

    public String getApnsPush() {
        return this.apnsPush;
    }

    public void setAppNotify(String _appNotify) {
        this.appNotify = _appNotify;
    }

    public String getAppNotify() {
        return this.appNotify;
    }

    public void setAppRedNote(String _appRedNote) {
        this.appRedNote = _appRedNote;
    }

    public String getAppRedNote() {
        return this.appRedNote;
    }

    @Override
    public String toString() {
        return "AlarmNotify{" +
                "apnsPush='" + apnsPush + '\'' +
                ", appNotify='" + appNotify + '\'' +
                ", appRedNote='" + appRedNote + '\'' +
                '}';
    }
}
