/*
 * Holds QR code settings: a config type, a UI type, and a sub style of image names, description
 * text, font sizes and colours for the description and next-step parts.
 */
package com.pribetra.sunview.bean.custom;

public class QrCode {
    private String config_type;
    private int ui_type;

    public String getConfig_type() {
        return config_type;
    }

    public int getUi_type() {
        return ui_type;
    }

    /**
     * Returns the stored sub style as it is, possibly null; unlike the menu classes, there is no
     * default object.
     */
    public SubStyle getSub_style() {
        return sub_style;
    }

    private SubStyle sub_style;


    /**
     * Non-static inner class with getters only; fonts are ints and colours are strings, read back
     * without parsing or validation.
     */
    public class SubStyle {
        private String light_open_img;
        private String light_close_img;
        private String desc_hold_img;
        private String desc_str;
        private int desc_font;
        private String desc_color;
        private String next_step;
        private int next_step_font;
        private String next_step_color;
        private String next_step_bg_color;

        public String getLight_open_img() {
            return light_open_img;
        }

        public String getLight_close_img() {
            return light_close_img;
        }

        public String getDesc_hold_img() {
            return desc_hold_img;

        }

        public String getDesc_str() {
            return desc_str;
        }

        public int getDesc_font() {
            return desc_font;
        }

        public String getDesc_color() {
            return desc_color;
        }

        public String getNext_step() {
            return next_step;
        }

        public int getNext_step_font() {
            return next_step_font;
        }

        public String getNext_step_color() {
            return next_step_color;
        }

        public String getNext_step_bg_color() {
            return next_step_bg_color;
        }
    }
}
