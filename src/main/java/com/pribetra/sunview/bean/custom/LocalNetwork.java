/*
 * Carries a config type string and a UI type int, exposed only through getters.
 */
package com.pribetra.sunview.bean.custom;

public class LocalNetwork {

    private String config_type;
    private int ui_type;

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }
}
