package com.pribetra.sunview.EventBusBean;

/**
 * PTZ tour panel event (2 panel closed, 4 back to the PTZ panel).
 */
public class PTZTourEvent {
    private int eventType;

    public PTZTourEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
