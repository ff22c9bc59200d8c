/*
 * Read-only holder of a UI type number and a config type string.
 */
package com.pribetra.sunview.bean.custom;

public class SmartMotion {
    private int ui_type;
    private String config_type;

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }
}
