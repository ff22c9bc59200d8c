/*
 * Exposes a config type, UI type and URL sub style through getters only. support is the one
 * settable field and starts true, so an object that was never given a value reports supported.
 */
package com.pribetra.sunview.bean.custom;

public class CloudAccount {

    private String config_type;
    private int ui_type;
    private SubStyle sub_style;
    private boolean support = true;

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }

    public SubStyle getSub_style() {
        return sub_style;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public class SubStyle {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
