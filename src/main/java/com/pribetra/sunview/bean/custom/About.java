/*
 * Read-only holder for a config type, an integer UI type and a sub style with one URL; no method
 * here assigns them.
 */
package com.pribetra.sunview.bean.custom;

public class About {

    private String config_type;
    private int ui_type;
    private SubStyle sub_style;

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }

    public SubStyle getSub_style() {
        return sub_style;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing About instance.
     */
    public class SubStyle {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
