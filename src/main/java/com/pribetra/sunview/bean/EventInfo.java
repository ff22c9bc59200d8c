/*
 * Describes one event by device ID, channel, window ID, result code and a wifi data string, plus
 * an int commandType. The class declares the Command constants 0 to 5 for commandType, though
 * setCommandType accepts any int. commandType starts at 0, which equals CommandNone, so a new
 * event reads as that command until set.
 */
package com.pribetra.sunview.bean;

public class EventInfo {
    // 事件信息
    private int channelID;
    private int returnResult;
    /**
     * Starts at -1 rather than 0, so an event whose window was never set can be told apart from
     * one set to window 0.
     */
    private int windowId = -1;
    private String deviceID;
    private String wifiData;

    private int commandType;
    public final static int CommandNone = 0;                // 初始状态
    public final static int CommandCloseVideo = 1;          // 关闭视频
    public final static int CommandOpenVideo = 2;           // 打开视频
    public final static int CommandCloseDevice = 3;         // 关闭设备
    public final static int CommandReopenVideo = 4;         // 重新打开视频
    public final static int CommandRecvClose = 5;           // 收图后关闭视频

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(int returnResult) {
        this.returnResult = returnResult;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public int getWindowId() {
        return windowId;
    }

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }

    public String getWifiData(){
        return wifiData;
    }

    public void setWifiData(String wifiData){
        this.wifiData=wifiData;
    }
}
