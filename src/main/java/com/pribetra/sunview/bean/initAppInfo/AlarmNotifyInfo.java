/*
 * Holds the same three notification switches as AlarmNotify, but each starts as the string "true",
 * so a fresh instance reads as all notifications on. Unlike AlarmNotify it is not Serializable,
 * and its toString prints the AlarmNotify label.
 */
package com.pribetra.sunview.bean.initAppInfo;

public class AlarmNotifyInfo {
    //消息通知开关
    private String apnsPush = "true";
    //App提醒通知开关
    private String appNotify = "true";
    //App小红点开关
    private String appRedNote = "true";

    /**
     * Setters keep any string, including null; nothing limits values to "true" or "false".
     */
    public void setApnsPush(String _apnsPush){
        this.apnsPush = _apnsPush;
    }

    public String getApnsPush(){
        return this.apnsPush;
    }

    public void setAppNotify(String _appNotify){
        this.appNotify = _appNotify;
    }

    public String getAppNotify(){
        return this.appNotify;
    }

    public void setAppRedNote(String _appRedNote){
        this.appRedNote = _appRedNote;
    }

    public String getAppRedNote(){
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
