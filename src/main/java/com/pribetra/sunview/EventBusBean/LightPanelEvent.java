package com.pribetra.sunview.EventBusBean;

/**
 * Light panel state; 4097 closes the open light panels.
 */
public class LightPanelEvent {
    private int state;

    public LightPanelEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
