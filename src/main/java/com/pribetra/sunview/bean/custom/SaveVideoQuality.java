/*
 * Read-only holder of a support flag, which starts false, and a config type string.
 */
package com.pribetra.sunview.bean.custom;

public class SaveVideoQuality {
    private boolean support = false;
    private String config_type;

    public String getConfig_type() {
        return config_type;
    }

    public boolean getSupport() {
        return support;
    }
}
