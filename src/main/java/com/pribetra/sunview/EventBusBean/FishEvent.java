package com.pribetra.sunview.EventBusBean;

/**
 * Fisheye panel event; 0 closes the live fisheye panel.
 */
public class FishEvent {
    private int eventType;

    public FishEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
