package com.pribetra.sunview.bean;

/**
 * Event of the old live screen: a window opened its video (FLAG.OPEN_VIDEO) or a channel was
 * removed from a window (FLAG.REMOVE_CHANNEL, with its device and channel).
 */
public class MessageEvent {
    private int FLAG;
    private String deviceID;
    private int channeleID;

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setChanneleID(int channeleID) {
        this.channeleID = channeleID;
    }
}
