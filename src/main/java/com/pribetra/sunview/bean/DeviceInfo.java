package com.pribetra.sunview.bean;

import java.util.List;

/**
 * One device (or one channel of a device) handed to the live / playback windows. Filled by hand
 * from the native device info or by Gson from the device JSON, so the field names are the JSON keys
 * of the device list (same keys as bean.home.DeviceInfos).
 * A new instance is a placeholder window: its ID stays "-1" until a device is set into it.
 */
public class DeviceInfo {
    private String ID = "-1";//设备监控点编号, "-1" = 空窗口
    private String nickName = "";//设备别名
    private String address = "";//设备地址
    private int localPort;//sdk本地端口
    private int netLinkType;//设备连接网络类型
    private String user;//用户名
    private String password;//用户密码
    private int status = 0;//设备在线状态
    private int deviceType;//设备类型 0未知 1 IPC 2 NVR
    private int typeFromDevice;
    private boolean expand = false;//是否展开
    private List<Channels> channels;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public int getNetLinkType() {
        return netLinkType;
    }

    public void setNetLinkType(int netLinkType) {
        this.netLinkType = netLinkType;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getTypeFromDevice() {
        return typeFromDevice;
    }

    public void setTypeFromDevice(int typeFromDevice) {
        this.typeFromDevice = typeFromDevice;
    }

    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * The stored list itself (null until set); a placeholder window holds one null channel.
     */
    public List<Channels> getChannels() {
        return channels;
    }

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }

    /**
     * One channel of the device; created as {@code deviceInfo.new Channels()}.
     */
    public class Channels {
        private int ID;//通道号
        private String nickName = "";//通道别名
        private int status;// 1为开启通道  其它为关闭
        private boolean isSelect = false;//是否选中
        //是否移除当前窗口，false不移除，true 移除
        private boolean isRemoveWindow = false;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean getIsRemoveWindow() {
            return isRemoveWindow;
        }

        public void setIsRemoveWindow(boolean isRemoveWindow) {
            this.isRemoveWindow = isRemoveWindow;
        }
    }
}
