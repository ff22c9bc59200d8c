/*
 * Serializable description of one device, holding identity and address, port, login fields, model
 * and firmware strings, link and device type codes, notification flags, and a list of its
 * channels. ChannelsBean carries each channel's ID, nickname, status and type. None of the fields
 * has an initialiser, so every int starts at 0 and every String and the channel list start as null
 * until their setters run. ChannelsBean is a non-static inner class, so each instance belongs to
 * an enclosing ChannelDataBean and has to be created through one.
 */
package com.pribetra.sunview.bean.home;

import java.io.Serializable;
import java.util.List;

public class ChannelDataBean implements Serializable {
    /**
     * The device ID is a String, while ChannelsBean.ID is an int.
     */
    private String ID;
    private String address;
    /**
     * Kept separately from the channels list; nothing here keeps channelNum equal to
     * channels.size(), so code that changes one must update the other.
     */
    private int channelNum;
    private int defaultImgFlag;
    private String deviceStyle;
    private int deviceType;
    private int isFaceDevice; //  0:  3518 1: 3559
    private int localPort;
    private String mac;
    private String model;
    private int netLinkType; // 连接方式 0:局域网 1:广域网 2:P2P 3:更新外网 [省电模式]
    private String nickName; // 备注
    private int notShowAlarmInfo; // 消息通知(1开启，0关闭)
    private String user;
    private String password;
    private String phoneNum;
    /**
     * Plain int flag with no range check; any value the setter receives is stored as is.
     */
    private int setAPPPush;
    private int status;
    private String swVersion;
    private int typeFromDevice;// 设备类型 0:IPC 1:NVR 2:HDVR[硬盘录像机]
    /**
     * Stays null until setChannels is called, so callers iterating getChannels need a null check
     * on a fresh bean.
     */
    private List<ChannelsBean> channels;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getDefaultImgFlag() {
        return defaultImgFlag;
    }

    public void setDefaultImgFlag(int defaultImgFlag) {
        this.defaultImgFlag = defaultImgFlag;
    }

    public String getDeviceStyle() {
        return deviceStyle;
    }

    public void setDeviceStyle(String deviceStyle) {
        this.deviceStyle = deviceStyle;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsFaceDevice() {
        return isFaceDevice;
    }

    public void setIsFaceDevice(int isFaceDevice) {
        this.isFaceDevice = isFaceDevice;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getNetLinkType() {
        return netLinkType;
    }

    public void setNetLinkType(int netLinkType) {
        this.netLinkType = netLinkType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNotShowAlarmInfo() {
        return notShowAlarmInfo;
    }

    public void setNotShowAlarmInfo(int notShowAlarmInfo) {
        this.notShowAlarmInfo = notShowAlarmInfo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getSetAPPPush() {
        return setAPPPush;
    }

    public void setSetAPPPush(int setAPPPush) {
        this.setAPPPush = setAPPPush;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public int getTypeFromDevice() {
        return typeFromDevice;
    }

    public void setTypeFromDevice(int typeFromDevice) {
        this.typeFromDevice = typeFromDevice;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this bean's
     * channels.
     */
    public List<ChannelsBean> getChannels() {
        return channels;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible here.
     */
    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    @Override
    public String toString() {
        // Includes every field, user, password and phone number among them. Channels are printed
        // through List.toString, which calls ChannelsBean.toString for each element, and a null
        // list prints as "null".
        return "ChannelDataBean{" +
                "ID='" + ID + '\'' +
                ", address='" + address + '\'' +
                ", channelNum=" + channelNum +
                ", defaultImgFlag=" + defaultImgFlag +
                ", deviceStyle='" + deviceStyle + '\'' +
                ", deviceType=" + deviceType +
                ", isFaceDevice=" + isFaceDevice +
                ", localPort=" + localPort +
                ", mac='" + mac + '\'' +
                ", model='" + model + '\'' +
                ", netLinkType=" + netLinkType +
                ", nickName='" + nickName + '\'' +
                ", notShowAlarmInfo=" + notShowAlarmInfo +
                ", password='" + password + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", setAPPPush=" + setAPPPush +
                ", status=" + status +
                ", swVersion='" + swVersion + '\'' +
                ", typeFromDevice=" + typeFromDevice +
                ", user='" + user + '\'' +
                ", channels=" + channels +
                '}';
    }

    /**
     * Because the class is inner, each instance holds a hidden reference to its enclosing
     * ChannelDataBean, and Java serialization of a ChannelsBean writes that enclosing object too.
     * New instances need an outer one, as in outer.new ChannelsBean().
     */
    public class ChannelsBean implements Serializable {
        private int ID;
        private int defaultImgFlag;
        private String nickName;
        private int status;// 1为开启通道  其它为关闭
        private int type;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getDefaultImgFlag() {
            return defaultImgFlag;
        }

        public void setDefaultImgFlag(int defaultImgFlag) {
            this.defaultImgFlag = defaultImgFlag;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Covers only this channel's own fields, not the enclosing device.
            return "ChannelsBean{" +
                    "ID=" + ID +
                    ", defaultImgFlag=" + defaultImgFlag +
                    ", nickName='" + nickName + '\'' +
                    ", status=" + status +
                    ", type=" + type +
                    '}';
        }
    }

}
