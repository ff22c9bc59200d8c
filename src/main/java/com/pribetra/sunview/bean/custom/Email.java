/*
 * Read-only email settings: config type, UI type and two booleans, support and a one-address
 * limit. Its UI type getter is named getUiType, not getUi_type.
 */
package com.pribetra.sunview.bean.custom;

public class Email {

    private String config_type;
    private int ui_type;
    private boolean support;
    private boolean only_support_one_email;

    public int getUiType() {
        return ui_type;
    }

    public String getConfig_type() {
        return config_type;
    }

    public boolean isSupport() {
        return support;
    }

    public boolean isOnly_support_one_email() {
        return only_support_one_email;
    }

}
