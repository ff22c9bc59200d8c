package com.pribetra.sunview.bean;

/**
 * One channel entry of a favourite group, as the group JSON lists it (keys ID, ChannelID,
 * nickName, status, deviceType). ChannelID is kept as a string; callers parse it.
 */
public class GroupInfo {
    private String ID;//设备编号
    private String ChannelID;//通道号
    private String nickName;
    private int status;
    private int deviceType;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String ChannelID) {
        this.ChannelID = ChannelID;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
