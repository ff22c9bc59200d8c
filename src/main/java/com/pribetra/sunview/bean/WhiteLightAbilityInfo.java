/*
 * Holds a white light capability record as three string fields, an enable flag plus maximum and
 * minimum open durations, each read through a getter.
 */
package com.pribetra.sunview.bean;

public class WhiteLightAbilityInfo {

    /**
     * enable : 是否支持白光灯功能
     * max_duration : 白光灯最大打开时间
     * min_duration : 白光灯最小打开时间
     */

    private String enable;
    /**
     * The durations are kept as strings, so a caller needing numbers has to parse them.
     */
    private String max_duration;
    private String min_duration;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
    }

    public String getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(String max_duration) {
    }

    public String getMin_duration() {
        return min_duration;
    }

    public void setMin_duration(String min_duration) {
    }
}
