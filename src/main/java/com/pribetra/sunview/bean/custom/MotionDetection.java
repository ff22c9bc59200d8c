/*
 * Holds a config type and a UI type; Events substitutes a fresh instance when none is set.
 */
package com.pribetra.sunview.bean.custom;

public class MotionDetection {

    private String config_type;
    private int ui_type;

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }


}
