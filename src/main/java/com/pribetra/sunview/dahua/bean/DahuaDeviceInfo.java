/*
 * Holds one device's identity, network, login and channel data as a mutable bean that callers fill
 * through setters and read through getters. No method validates, copies or derives a value, so
 * each getter returns exactly what the matching setter last stored, or else the field's initial
 * value. State lives only in each instance's fields. There is no required call order, though
 * several getters return null or a default until their setters run.
 */
package com.pribetra.sunview.dahua.bean;

import com.pribetra.sunview.bean.DeviceInfo.Channels;

import java.util.List;

public class DahuaDeviceInfo {
    /**
     * address, nickName, UUID and videoChannelNickName default to empty strings. The other String
     * fields (mac, model, password, phoneNum, swVersion, user, ID, IDFromDevice) stay null until
     * set, so null checks are needed only for those.
     */
    private String address="";//设备地址
    private int channelNum=0;//设备通道数量
    private int deviceType;//设备类型
    private int isFaceDevice;//是否是人脸门禁
    private boolean isHaveOnline;
    private boolean isOperate;
    private int localPort;//sdk本地端口
    private String mac;
    private String model;//设备型号
    private int netLinkType;//设备连接网络类型
    private String nickName = "";//设备别名
    /**
     * status and channelNum start at 0. Nothing here maps the numbers to states, so their meaning
     * comes from the callers.
     */
    private int status=0;//设备在线状态
    /**
     * This is the only nonzero numeric default: a fresh object reports platform 1 until
     * setPlatformType is called.
     */
    private int platformType=1;//当前设备所属大平台
    private int notShowAlarmInfo;
    /**
     * Kept as plain text in the field and returned as is by getPassword.
     */
    private String password;//用户密码
    private String phoneNum;
    private String swVersion;//设备软件版本
    private int typeFromDevice;
    private String user;//用户名
    private String ID;//设备监控点编号
    private String IDFromDevice;
    private int remotePort=0;//远程连接端口
    private String UUID="";//设备序列号
    /**
     * Null until setChannels is called. The setter stores the caller's list reference, so later
     * changes to that list show through getChannels, and changes made through getChannels reach
     * the caller's list.
     */
    private List<Channels> channels;
    /**
     * Starts at 0L until setLoginHandle stores a handle.
     */
    private long loginHandle=0L;//登录到平台的句柄
    /**
     * Holds the UI expand state, false by default and changed only through setExpand.
     */
    private boolean expand=false;//是否展开
    private int videoChannelId=0;//视频验证码通道id
    private String videoChannelNickName="";//视频验证码通道昵称

    public int getVideoChannelState() {
        return videoChannelState;
    }

    public void setVideoChannelState(int videoChannelState) {
        this.videoChannelState = videoChannelState;
    }

    /**
     * Declared after its accessors, which has no effect because Java fields are visible throughout
     * the class. It starts at 0, like the other video-channel fields.
     */
    private int videoChannelState=0;//视频验证码通道状态

    public String getVideoChannelNickName() {
        return videoChannelNickName;
    }

    public void setVideoChannelNickName(String videoChannelNickName) {
        this.videoChannelNickName = videoChannelNickName;
    }

    public int getVideoChannelId() {
        return videoChannelId;
    }

    public void setVideoChannelId(int videoChannelId) {
        this.videoChannelId = videoChannelId;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    /**
     * For a fresh object this returns the empty string, not null.
     */
    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
    public String getID() {
        return ID;
    }

    public void setIDFromDevice(String IDFromDevice) {
        this.IDFromDevice = IDFromDevice;
    }
    public String getIDFromDevice() {
        return IDFromDevice;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
    public int getChannelNum() {
        return channelNum;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
    public int getDeviceType() {
        return deviceType;
    }

    public void setIsFaceDevice(int isFaceDevice) {
        this.isFaceDevice = isFaceDevice;
    }
    public int getIsFaceDevice() {
        return isFaceDevice;
    }

    /**
     * The boolean accessors here keep Is in the name with get and set prefixes (getIsHaveOnline,
     * getIsOperate), unlike the isX form that isExpand uses. Use the exact names when calling
     * them.
     */
    public void setIsHaveOnline(boolean isHaveOnline) {
        this.isHaveOnline = isHaveOnline;
    }
    public boolean getIsHaveOnline() {
        return isHaveOnline;
    }

    public void setIsOperate(boolean isOperate) {
        this.isOperate = isOperate;
    }
    public boolean getIsOperate() {
        return isOperate;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }
    public int getLocalPort() {
        return localPort;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        return mac;
    }

    public void setModel(String model) {
        this.model = model;
    }
    public String getModel() {
        return model;
    }

    public void setNetLinkType(int netLinkType) {
        this.netLinkType = netLinkType;
    }
    public int getNetLinkType() {
        return netLinkType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getNickName() {
        return nickName;
    }

    public void setNotShowAlarmInfo(int notShowAlarmInfo) {
        this.notShowAlarmInfo = notShowAlarmInfo;
    }
    public int getNotShowAlarmInfo() {
        return notShowAlarmInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getPassword() {
        return password;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }
    public String getSwVersion() {
        return swVersion;
    }

    public void setTypeFromDevice(int typeFromDevice) {
        this.typeFromDevice = typeFromDevice;
    }
    public int getTypeFromDevice() {
        return typeFromDevice;
    }

    public void setUser(String user) {
        this.user = user;
    }
    public String getUser() {
        return user;
    }

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }
    public List<Channels> getChannels() {
        return channels;
    }
}
