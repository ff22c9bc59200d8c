/*
 * Read-only holder of a support flag and a config type string.
 */
package com.pribetra.sunview.bean.custom;

public class WebNAT {
    private boolean support;
    private String config_type;

    public String getConfig_type() {
        return config_type;
    }

    public boolean getSupport() {
        return support;
    }
}
