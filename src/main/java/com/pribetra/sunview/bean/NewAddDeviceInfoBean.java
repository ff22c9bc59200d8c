/*
 * Holds the settings of a device being added: two ID strings, an address and local port, device
 * and link types, a face-device code, online and operate flags, a nickname, a user and password,
 * and a phone number. Each field has a plain accessor pair that does no checking. The class
 * implements Serializable, so an instance can be written with Java object serialization, and
 * toString joins all fourteen fields in declaration order.
 */
package com.pribetra.sunview.bean;

import java.io.Serializable;

public class NewAddDeviceInfoBean implements Serializable {
    private  String ID;
    /**
     * IDFromDevice is kept separately from ID, and typeFromDevice separately from deviceType; no
     * method here copies one into the other.
     */
    private  String IDFromDevice;
    private  String address;
    private  int deviceType;
    /**
     * An int code rather than a boolean, so getIsFaceDevice returns whatever number was stored, 0
     * by default.
     */
    private  int isFaceDevice;
    private  boolean isHaveOnline;
    private  boolean isOperate;
    private  int localPort;
    private  int netLinkType;
    private  String nickName;
    private  String password;
    private  String phoneNum;
    private  int typeFromDevice;
    private  String user;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Under JavaBeans naming, isHaveOnline and setHaveOnline describe a property called
     * haveOnline, and isOperate and setOperate describe one called operate, while the fields keep
     * the is prefix.
     */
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null' and
        // reads the same as the literal text null.
        return "NewAddDeviceInfoBean{" +
                "ID='" + ID + '\'' +
                ", IDFromDevice='" + IDFromDevice + '\'' +
                ", address='" + address + '\'' +
                ", deviceType=" + deviceType +
                ", isFaceDevice=" + isFaceDevice +
                ", isHaveOnline=" + isHaveOnline +
                ", isOperate=" + isOperate +
                ", localPort=" + localPort +
                ", netLinkType=" + netLinkType +
                ", nickName='" + nickName + '\'' +
                ", password='" + password + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", typeFromDevice=" + typeFromDevice +
                ", user='" + user + '\'' +
                '}';
    }
}
