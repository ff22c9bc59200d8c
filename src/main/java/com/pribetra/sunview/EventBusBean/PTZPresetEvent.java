package com.pribetra.sunview.EventBusBean;

/**
 * PTZ preset panel event. eventType says what happened (2 panel closed, 3 preset list, 4 back);
 * a list event also carries the device's result code and the preset list JSON.
 */
public class PTZPresetEvent {
    private int eventType;
    private int resultCode;
    private String result;

    public PTZPresetEvent(int eventType) {
        this.eventType = eventType;
    }

    public PTZPresetEvent(int eventType, int resultCode, String result) {
        this.eventType = eventType;
        this.resultCode = resultCode;
        this.result = result;
    }

    public int getEventType() {
        return eventType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
