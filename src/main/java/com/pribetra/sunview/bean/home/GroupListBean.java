/*
 * Plain data holders for a named group of devices: GroupListBean carries the group's ID, name, an
 * expand flag and a list of GroupBean entries, and each GroupBean describes one device channel.
 * Both classes implement Serializable, and none of the methods validates input or derives one
 * field from another.
 */
package com.pribetra.sunview.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing members changes it and breaks reading data written before.
 */
public class GroupListBean implements Serializable {

    private String ID;
    private String Name;
    /**
     * Not printed by toString, so two groups whose printed text matches can still differ in this
     * flag.
     */
    private boolean isClickSpread = false;
    /**
     * Holds whatever list was passed in; serialization succeeds only if that list implementation
     * and every GroupBean in it are serializable, and GroupBean implements Serializable for this
     * reason.
     */
    private List<GroupBean> devices;

    public boolean isClickSpread() {
        return isClickSpread;
    }

    public void setClickSpread(boolean clickSpread) {
        isClickSpread = clickSpread;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<GroupBean> getDevices() {
        return devices;
    }

    public void setDevices(List<GroupBean> devices) {
        this.devices = devices;
    }


    @Override
    public String toString() {
        return "GroupListBean{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", devices=" + devices +
                '}';
    }

    /**
     * Static, so it holds no reference to an enclosing GroupListBean and can be created and
     * serialized on its own.
     */
    public static class GroupBean implements Serializable {

        /**
         * Starts at -1, while the other int fields start at 0.
         */
        private int ChannelID = -1;
        private String ID;
        private int deviceType = 0;
        private int status = 0;
        private int channelNum = 0;
        private String channelNickName = "";
        private String deviceNickName = "";
        private boolean isCheck = false;

        public int getChannelID() {
            return ChannelID;
        }

        public void setChannelID(int ChannelID) {
            this.ChannelID = ChannelID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getChannelNickName() {
            return channelNickName;
        }

        public void setChannelNickName(String channelNickName) {
            this.channelNickName = channelNickName;
        }

        public String getDeviceNickName() {
            return deviceNickName;
        }

        public void setDeviceNickName(String deviceNickName) {
            this.deviceNickName = deviceNickName;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        /**
         * Labels channelNickName as nickName and deviceNickName as address, wraps the int
         * ChannelID in quotes, and leaves channelNum out; for example ChannelID 3 prints as
         * ChannelID='3'.
         */
        @Override
        public String toString() {
            return "GroupBean{" +
                    "ChannelID='" + ChannelID + '\'' +
                    ", ID='" + ID + '\'' +
                    ", deviceType=" + deviceType +
                    ", status=" + status +
                    ", nickName='" + channelNickName + '\'' +
                    ", address='" + deviceNickName + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
