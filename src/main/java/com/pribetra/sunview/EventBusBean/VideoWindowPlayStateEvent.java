package com.pribetra.sunview.EventBusBean;

/**
 * Play state of one video window (state code, device, channel), for the tool bars that follow the
 * selected window.
 */
public class VideoWindowPlayStateEvent {
    private int state;
    private String devicesId;
    private int channelId;

    public VideoWindowPlayStateEvent(int state, String devicesId, int channelId) {
        this.state = state;
        this.devicesId = devicesId;
        this.channelId = channelId;
    }

    public int getState() {
        return state;
    }

    public String getDevicesId() {
        return devicesId;
    }

    public int getChannelId() {
        return channelId;
    }
}
