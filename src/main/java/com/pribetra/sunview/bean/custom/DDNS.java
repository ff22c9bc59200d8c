/*
 * Holds a config type and a support flag; no method here assigns either.
 */
package com.pribetra.sunview.bean.custom;

public class DDNS {

    private String config_type;
    private boolean support;

    public String getConfig_type() {
        return config_type;
    }

    public boolean getSupport() {
        return support;
    }
}
