/*
 * Holds a config type and a support flag, read through getConfig_type and isSupport.
 */
package com.pribetra.sunview.bean.custom;

public class DateAndTime {

    private String config_type;
    private boolean support;


    public String getConfig_type() {
        return config_type;
    }


    public boolean isSupport() {
        return support;
    }


}
