/*
 * Serializable holder for one user's login and sync settings, read and written through plain
 * getters and setters with no checks. The constructor gives the three credential strings empty
 * text and turns both flags on, so a fresh object is usable before any login data arrives.
 * toString prints every field except the password, which it masks.
 */
package com.pribetra.sunview.bean.initAppInfo;

import java.io.Serializable;

public class InviewUserInfo implements Serializable {
    private String user;
    private String password;
    private String serverIP;
    /**
     * Stays 0 until a caller sets it; nothing here ties it to any other field.
     */
    private int devSyncNo;
    private int limitsNo;
    private boolean updateDevInfo;
    private boolean autoLogin;
    private String mail;
    private String last_dev;
    private String last_time;
    private long loginTime;
    private long synCloudTime;

    /**
     * mail, last_dev and last_time are not set here and stay null, while the numeric fields stay
     * 0.
     */
    public InviewUserInfo() {
        this.user = "";
        this.password = "";
        this.serverIP = "";
        // Both flags start true, so a new user object asks for a device-info update and auto login
        // until a caller clears them.
        this.updateDevInfo = true;
        this.autoLogin = true;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerIP() {
        return serverIP;
    }

    public int getDevSyncNo() {
        return devSyncNo;
    }

    public void setDevSyncNo(int devSyncNo) {
        this.devSyncNo = devSyncNo;
    }

    public int getLimitsNo() {
        return limitsNo;
    }

    public void setLimitsNo(int limitsNo) {
        this.limitsNo = limitsNo;
    }

    public boolean isUpdateDevInfo() {
        return updateDevInfo;
    }

    public void setUpdateDevInfo(boolean updateDevInfo) {
        this.updateDevInfo = updateDevInfo;
    }

    /**
     * Named with a get prefix rather than the is prefix used by isUpdateDevInfo, so code that
     * finds boolean properties by name must look for getAutoLogin.
     */
    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getLast_dev() {
        return last_dev;
    }

    public void setLast_dev(String last_dev) {
        this.last_dev = last_dev;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getSynCloudTime() {
        return synCloudTime;
    }

    public void setSynCloudTime(long synCloudTime) {
        this.synCloudTime = synCloudTime;
    }

    /**
     * The password is always shown as *** whatever its value; unset strings such as mail print as
     * null.
     */
    @Override
    public String toString() {
        return "InviewUserInfo{" +
                "user='" + user + '\'' +
                ", password='***'" +
                ", serverIP='" + serverIP + '\'' +
                ", devSyncNo=" + devSyncNo +
                ", limitsNo=" + limitsNo +
                ", updateDevInfo=" + updateDevInfo +
                ", autoLogin=" + autoLogin +
                ", mail='" + mail + '\'' +
                ", last_dev='" + last_dev + '\'' +
                ", last_time='" + last_time + '\'' +
                ", loginTime=" + loginTime +
                ", synCloudTime=" + synCloudTime +
                '}';
    }
}
