/*
 * A mutable record that holds the settings, connection details and on-screen state of one device,
 * with no behaviour beyond getters, setters and toString. Each field is read and written only
 * through its own accessor pair, and no method updates one field from another. The String fields
 * set to "" and the int fields with an explicit value (-1, 1 or 2) start from those values, while
 * String fields without a value start null. The channel list, channelNum and the videoChannel
 * fields are stored separately, so callers must keep them consistent themselves.
 */
package com.pribetra.sunview.bean.home;

import java.util.List;

/**
 * Unlike GroupListBean, this class does not implement Serializable and has only the implicit
 * no-argument constructor, so every value comes from a field default or a setter.
 */
public class DeviceInfos {
    /**
     * Starts at 1, while the other int fields given a value here start at 0, -1 or 2.
     */
    private int alarmSwitchCompat = 1;
    /**
     * ID, UUID, address, nickName, password, phoneNum and user start as "" so their getters return
     * an empty string rather than null until a setter replaces them.
     */
    private String ID = "";
    /**
     * IDFromDevice, deviceStyle, mac, model, nonce and swVersion have no initializer, so they are
     * null until set and toString prints them as 'null'.
     */
    private String IDFromDevice;
    /**
     * Holds a 32-bit int, so any value set here must fit in int range; the accessors are
     * getTimestamp/setTimestamp, so the bean property name is timestamp while the field is
     * Timestamp.
     */
    private int Timestamp;
    private String UUID = "";
    private String address = "";
    private int channelNum = 0;
    /**
     * No initializer, so it is 0 until setDefaultImgFlag is called; the same holds for httpsPort,
     * localPort and typeFromDevice.
     */
    private int defaultImgFlag;
    private String deviceStyle;
    private int deviceType = 0;
    private int httpsPort;
    /**
     * isFaceDevice and isSsl are ints rather than booleans, and their accessors are
     * getIsFaceDevice/getIsSsl, so any int can be stored, not only 0 or 1.
     */
    private int isFaceDevice;
    private int isSsl;
    private int localPort;
    private String mac;
    private String model;
    private int netLinkType = 0;
    private String nickName = "";
    private String nonce;
    private int notShowAlarmInfo = 0;
    private String password = "";
    private String phoneNum = "";
    private int setAPPPush = 0;
    private int status = 0;
    private String swVersion;
    private int typeFromDevice;
    /**
     * The boolean flags below have is/set accessors whose property names drop the "is" prefix (for
     * example setDeviceCheck writes isDeviceCheck), so code that works from fields sees different
     * names than code that works from accessors.
     */
    private boolean expand = false;
    private String user = "";
    private boolean isDeviceCheck = false;
    /**
     * isOperate and isHaveOnline have no initializer and start false, the same as the flags
     * initialized explicitly.
     */
    private boolean isOperate;
    private boolean isHaveOnline;

    /**
     * isClickSpread, isSelect and saveSelect are independent; setting one never changes the
     * others.
     */
    private boolean isClickSpread = false;
    private boolean isSelect = false;
    private boolean saveSelect = false;
    /**
     * The three videoChannel fields are kept apart from the channels list, and nothing in this
     * class checks that videoChannelId refers to an entry of that list.
     */
    private int videoChannelId=0;
    private String videoChannelNickName="";
    private int videoChannelState=0;
    //平台类型标识,-1:是默认值
    private int platformType=-1;
    //登录句柄
    private long loginHandle=0;
    /**
     * Starts at 0, like httpsPort and localPort, which have no initializer.
     */
    private int remotePort=0;
    //收藏标志位
    private boolean isFavorite=false;
    //直播流编码
    private int liveVideoEncode=2;
    //回放流编码
    private int playBackVideoEncode=2;
    //是否开启一键布防
    private boolean oneClickDefense;

    /**
     * Has no initializer, so it reads false until setOneClickDefense(true) is called.
     */
    public boolean isOneClickDefense() {
        return oneClickDefense;
    }

    public void setOneClickDefense(boolean oneClickDefense) {
        this.oneClickDefense = oneClickDefense;
    }

    /**
     * Returns null until setDeviceNameFromDevice is called, because the field declared below has
     * no initializer.
     */
    public String getDeviceNameFromDevice() {
        return deviceNameFromDevice;
    }

    public void setDeviceNameFromDevice(String deviceNameFromDevice) {
        this.deviceNameFromDevice = deviceNameFromDevice;
    }

    /**
     * Declared after its accessors, which is valid Java; it is the one field that toString does
     * not print.
     */
    private String deviceNameFromDevice;

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    /**
     * Returns the same list object that was passed to setChannels, or null if it was never set, so
     * changes a caller makes to the returned list are seen by every holder of this object.
     */
    public List<ChannelInfo> getChannels() {
        return channels;
    }

    /**
     * Stores the given reference as is, including null, and does not update channelNum, which
     * stays whatever setChannelNum last wrote.
     */
    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    private List<ChannelInfo> channels;

    public int getVideoChannelState() {
        return videoChannelState;
    }

    public void setVideoChannelState(int videoChannelState) {
        this.videoChannelState = videoChannelState;
    }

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

    /**
     * Uses a get prefix instead of is; both forms are valid bean getters for a boolean, so the
     * property is still saveSelect.
     */
    public boolean getSaveSelect() {
        return saveSelect;
    }

    public void setSaveSelect(boolean saveSelect) {
        this.saveSelect = saveSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the field isSelect; the bean property name is select.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isClickSpread() {
        return isClickSpread;
    }

    public void setClickSpread(boolean clickSpread) {
        isClickSpread = clickSpread;
    }

    public int getAlarmSwitchCompat() {
        return alarmSwitchCompat;
    }

    public void setAlarmSwitchCompat(int alarmSwitchCompat) {
        this.alarmSwitchCompat = alarmSwitchCompat;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIDFromDevice() {
        return IDFromDevice;
    }

    public void setIDFromDevice(String IDFromDevice) {
        this.IDFromDevice = IDFromDevice;
    }

    public int getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(int Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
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

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public int getIsFaceDevice() {
        return isFaceDevice;
    }

    public void setIsFaceDevice(int isFaceDevice) {
        this.isFaceDevice = isFaceDevice;
    }

    public int getIsSsl() {
        return isSsl;
    }

    public void setIsSsl(int isSsl) {
        this.isSsl = isSsl;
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

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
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

    public boolean isDeviceCheck() {
        return isDeviceCheck;
    }

    public void setDeviceCheck(boolean deviceCheck) {
        isDeviceCheck = deviceCheck;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isHaveOnline() {
        return isHaveOnline;
    }

    public void setHaveOnline(boolean haveOnline) {
        isHaveOnline = haveOnline;
    }

    public boolean isOperate() {
        return isOperate;
    }

    public void setOperate(boolean operate) {
        isOperate = operate;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getLiveVideoEncode() {
        return liveVideoEncode;
    }

    public void setLiveVideoEncode(int liveVideoEncode) {
        this.liveVideoEncode = liveVideoEncode;
    }

    public int getPlayBackVideoEncode() {
        return playBackVideoEncode;
    }

    public void setPlayBackVideoEncode(int playBackVideoEncode) {
        this.playBackVideoEncode = playBackVideoEncode;
    }

    /**
     * Prints every field except deviceNameFromDevice, including password and nonce, and builds the
     * channels entry from the list's own toString, which prints each ChannelInfo in turn or 'null'
     * when no list is set.
     */
    @Override
    public String toString() {
        return "DeviceInfos{" +
                "alarmSwitchCompat=" + alarmSwitchCompat +
                ", ID='" + ID + '\'' +
                ", IDFromDevice='" + IDFromDevice + '\'' +
                ", Timestamp=" + Timestamp +
                ", UUID='" + UUID + '\'' +
                ", address='" + address + '\'' +
                ", channelNum=" + channelNum +
                ", defaultImgFlag=" + defaultImgFlag +
                ", deviceStyle='" + deviceStyle + '\'' +
                ", deviceType=" + deviceType +
                ", httpsPort=" + httpsPort +
                ", isFaceDevice=" + isFaceDevice +
                ", isSsl=" + isSsl +
                ", localPort=" + localPort +
                ", mac='" + mac + '\'' +
                ", model='" + model + '\'' +
                ", netLinkType=" + netLinkType +
                ", nickName='" + nickName + '\'' +
                ", nonce='" + nonce + '\'' +
                ", notShowAlarmInfo=" + notShowAlarmInfo +
                ", password='" + password + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", setAPPPush=" + setAPPPush +
                ", status=" + status +
                ", swVersion='" + swVersion + '\'' +
                ", typeFromDevice=" + typeFromDevice +
                ", expand=" + expand +
                ", user='" + user + '\'' +
                ", isDeviceCheck=" + isDeviceCheck +
                ", isOperate=" + isOperate +
                ", isHaveOnline=" + isHaveOnline +
                ", isClickSpread=" + isClickSpread +
                ", isSelect=" + isSelect +
                ", saveSelect=" + saveSelect +
                ", videoChannelId=" + videoChannelId +
                ", videoChannelNickName='" + videoChannelNickName + '\'' +
                ", videoChannelState=" + videoChannelState +
                ", platformType=" + platformType +
                ", loginHandle=" + loginHandle +
                ", remotePort=" + remotePort +
                ", isFavorite=" + isFavorite +
                ", liveVideoEncode=" + liveVideoEncode +
                ", playBackVideoEncode=" + playBackVideoEncode +
                ", oneClickDefense=" + oneClickDefense +
                ", channels=" + channels +
                '}';
    }
}
