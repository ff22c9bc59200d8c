/*
 * Describes one video download job: its ID, the device address, ID and channel, the requested time
 * range, a separate pair of display times, a name, a video path, a stream type, a platform type,
 * and a running state and percentage. All fields are plain values behind accessor pairs with no
 * validation, so progress updates simply overwrite DownloadState and DownloadPercen.
 * DownloadPercen starts at 0 and platformType at PRIBETRA; every other field is null or 0 until
 * set.
 */
package com.pribetra.sunview.bean;

public class DownloadVideoInfo {
    private String DownloadId;
    private String StartTime; //下载的开始时间
    private String EndTime; //下载的结束时间
    private int DownloadState; //下载的实时状态
    /**
     * The address is kept apart from DeviceId, so a job carries both and neither is filled from
     * the other.
     */
    private String DeviceAdrress;
    private String DeviceId;
    /**
     * The field and its accessors use the spelling ChannellId, so any code or mapping that refers
     * to it by name must use that spelling.
     */
    private int ChannellId;
    /**
     * UIStartTime and UIEndTime are stored independently of StartTime and EndTime; no setter
     * copies one pair into the other.
     */
    private String UIStartTime;//开始时间
    private String UIEndTime;//结束时间
    private String Name;//名称
    /**
     * Nothing clamps this value, so any int a caller stores, such as 120 or -5, is returned
     * unchanged by getDownloadPercen.
     */
    private int DownloadPercen = 0;//下载百分比
    private String VideoPath;//视频路径
    private int StreamType;//码流类型
    /**
     * Defaults to PRIBETRA, so a job that never sets a platform counts as the self-developed
     * platform. The other values follow DevicePlatformType.
     */
    private int platformType = DevicePlatformType.PRIBETRA;      // 设备平台分类 0-sunell自研平台，1-第三方平台, 默认为sunell自研平台

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getDownloadPercen() {
        return DownloadPercen;
    }

    public void setDownloadPercen(int downloadPercen) {
        DownloadPercen = downloadPercen;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public int getStreamType() {
        return StreamType;
    }

    public void setStreamType(int streamType) {
        StreamType = streamType;
    }

    public void setDownloadId(String DownloadId) {
        this.DownloadId = DownloadId;
    }

    public String getDownloadId() {
        return this.DownloadId;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStartTime() {
        return this.StartTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public void setDownloadState(int DownloadState) {
        this.DownloadState = DownloadState;
    }

    public int getDownloadState() {
        return this.DownloadState;
    }

    public void setDeviceAdrress(String DeviceAdrress) {
        this.DeviceAdrress = DeviceAdrress;
    }

    public String getDeviceAdrress() {
        return this.DeviceAdrress;
    }

    public void setChannellId(int ChannellId) {
        this.ChannellId = ChannellId;
    }

    public int getChannellId() {
        return this.ChannellId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getUIStartTime() {
        return UIStartTime;
    }

    public void setUIStartTime(String UIStartTime) {
        this.UIStartTime = UIStartTime;
    }

    public String getUIEndTime() {
        return UIEndTime;
    }

    public void setUIEndTime(String UIEndTime) {
        this.UIEndTime = UIEndTime;
    }
}
