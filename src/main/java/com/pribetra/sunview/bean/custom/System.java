/*
 * Groups DST, device information, date-and-time settings, a config type and a UI type, each
 * readable through getters only.
 */
package com.pribetra.sunview.bean.custom;

/**
 * Inside this package the simple name System means this class, so java.lang.System has to be
 * written out in full here.
 */
public class System {

    private DST DST;
    private DeviceInformation device_information;
    private DateAndTime date_and_time;
    private String config_type;
    private int ui_type;


    public DST getDST() {
        return DST;
    }

    public DeviceInformation getDevice_information() {
        return device_information;
    }

    public DateAndTime getDate_and_time() {
        return date_and_time;
    }

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }

}
