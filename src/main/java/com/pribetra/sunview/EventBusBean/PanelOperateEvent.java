/*
 * Carries one public int operation code, set at construction, with five named values from 1001 to
 * 1005.
 */
package com.pribetra.sunview.EventBusBean;

/**
 * 用来控制某些面板是否可以操作
 */

public class PanelOperateEvent {

    public int type;

    /**
     * Private, so code outside this class must always supply a type.
     */
    private PanelOperateEvent() {

    }

    public PanelOperateEvent(int type) {
        this.type = type;
    }

    public static final int WHITE_LIGHT_CLOSE = 1001;
    public static final int PANORAMIC_CLOSE = 1002;
    public static final int LANDSCAPE_PANEL_OPEN = 1003;
    public static final int LANDSCAPE_PANEL_CLOSE = 1004;
    public static final int IO_CONTROL_CLOSE = 1005;

}
