package com.pribetra.sunview.calendar.model;

import android.graphics.Color;

/**
 * Colours of MNCalendarVertical. The Builder takes colour strings ("#RRGGBB"); the setters on a
 * built config take colour ints, so a shown calendar can be recoloured (then redraw its list).
 */
public class MNCalendarVerticalConfig {

    /**
     * Days that cannot be chosen: those after today (no recording can exist yet).
     */
    private int mnCalendar_colorBeforeToday = Color.parseColor("#A9A9A9");
    /**
     * The other days.
     */
    private int mnCalendar_colorSolar = Color.parseColor("#282828");
    /**
     * Text of the selected day.
     */
    private int mnCalendar_currentDaySelectTextColor = Color.parseColor("#FFFFFF");
    /**
     * Text of today; also the colour of the selected day's circle.
     */
    private int mnCalendar_currentDayTextColor = Color.parseColor("#4275F6");

    private MNCalendarVerticalConfig() {
    }

    public int getMnCalendar_colorBeforeToday() {
        return mnCalendar_colorBeforeToday;
    }

    public void setMnCalendar_colorBeforeToday(int color) {
        this.mnCalendar_colorBeforeToday = color;
    }

    public int getMnCalendar_colorSolar() {
        return mnCalendar_colorSolar;
    }

    public void setMnCalendar_colorSolar(int color) {
        this.mnCalendar_colorSolar = color;
    }

    public int getMnCalendar_currentDaySelectTextColor() {
        return mnCalendar_currentDaySelectTextColor;
    }

    public void setMnCalendar_currentDaySelectTextColor(int color) {
        this.mnCalendar_currentDaySelectTextColor = color;
    }

    public int getMnCalendar_currentDayTextColor() {
        return mnCalendar_currentDayTextColor;
    }

    public void setMnCalendar_currentDayTextColor(int color) {
        this.mnCalendar_currentDayTextColor = color;
    }

    /**
     * Month titles and week day names use the day colour.
     */
    public int getMnCalendar_colorTitle() {
        return mnCalendar_colorSolar;
    }

    public static class Builder {
        private final MNCalendarVerticalConfig config = new MNCalendarVerticalConfig();

        public Builder setMnCalendar_colorBeforeToday(String color) {
            config.mnCalendar_colorBeforeToday = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorSolar(String color) {
            config.mnCalendar_colorSolar = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_currentDaySelectTextColor(String color) {
            config.mnCalendar_currentDaySelectTextColor = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_currentDayTextColor(String color) {
            config.mnCalendar_currentDayTextColor = Color.parseColor(color);
            return this;
        }

        public MNCalendarVerticalConfig build() {
            return config;
        }
    }
}
