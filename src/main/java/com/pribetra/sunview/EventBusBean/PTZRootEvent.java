/*
 * Describes a click on the PTZ root panel as an event code plus a panel width type. Both values
 * have setters, so an event that already exists can be changed to a different click or width.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PTZ 根目录点击事件
 */

public class PTZRootEvent {

    private int mEvent;
    /**
     * The initializer runs before any constructor body, so the one-argument constructor leaves
     * this at 0 while the two-argument one overwrites it.
     */
    private int panelWidthType = EVENT_PANEL_WIDTH_DEFAULT;

    public PTZRootEvent(@PTZClickType int event) {
        this.mEvent = event;
    }

    public PTZRootEvent(@PTZClickType int event, int panelWidthType) {
        this.mEvent = event;
        this.panelWidthType = panelWidthType;
    }

    @PTZClickType
    public int getEvent() {
        return mEvent;
    }

    public void setEvent(@PTZClickType int event) {
        this.mEvent = event;
    }

    /**
     * The width constants share values with the event constants (EVENT_PANEL_WIDTH_PTZ and
     * EVENT_ZOOM are both 1), so a value only means something alongside the getter it came from.
     */
    public static final int EVENT_PANEL_WIDTH_DEFAULT = 0x00000000;
    public static final int EVENT_PANEL_WIDTH_PTZ = 0x00000001;
    public static final int EVENT_PANEL_WIDTH_PRESET = 0x00000002;
    public static final int EVENT_ZOOM = 0x00000001;
    public static final int EVENT_IRIS = 0x00000002;
    public static final int EVENT_FOCUS = 0x00000003;
    public static final int EVENT_CLOSE = 0x00000004;
    public static final int EVENT_PRESET = 0x00000005;
    public static final int EVENT_HOME = 0x00000006;
    public static final int EVENT_WIPER = 0x00000007;
    public static final int EVENT_PANEL_WIDTH = 0x00000008;
    public static final int EVENT_TOUR = 0x00000009;
    /**
     * 0xFF is 255, well clear of the 1 to 9 range used by the other event codes.
     */
    public static final int EVENT_MORE = 0x000000FF;

    @IntDef({
            EVENT_PANEL_WIDTH_DEFAULT,
            EVENT_PANEL_WIDTH_PTZ,
            EVENT_PANEL_WIDTH_PRESET,
            EVENT_ZOOM,
            EVENT_IRIS,
            EVENT_FOCUS,
            EVENT_CLOSE,
            EVENT_PRESET,
            EVENT_HOME,
            EVENT_WIPER,
            EVENT_PANEL_WIDTH,
            EVENT_TOUR,
            EVENT_MORE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PTZClickType {
    }

    public int getPanelWidthType() {
        return panelWidthType;
    }

    /**
     * Not annotated, so any int is accepted here and returned unchanged by getPanelWidthType.
     */
    public void setPanelWidthType(int panelWidthType) {
        this.panelWidthType = panelWidthType;
    }
}
