/*
 * Holds a device ID, a channel ID and a list of inner MessageList entries, each with a preset ID,
 * channel ID, preset name, device ID and delete flag. Each entry repeats the device and channel
 * IDs, and nothing here checks that they match the outer ones. The outer toString embeds the
 * list's own string, so each entry's toString appears inside it, and a null list prints as null.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class PresetList {
    private List<MessageList> messageList;
    private String DeviceID;
    private int ChannelID;

    public void setMessageList(List< MessageList > messageList) {
        this.messageList = messageList;
    }

    public List< MessageList > getMessageList() {
        return this.messageList;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public int getChannelID() {
        return this.ChannelID;
    }

    @Override
    public String toString() {
        return "PresetList{" +
                "messageList=" + messageList +
                ", DeviceID='" + DeviceID + '\'' +
                ", ChannelID=" + ChannelID +
                '}';
    }

    /**
     * An inner, non-static class, so an entry is created through a PresetList instance, as in
     * outer.new MessageList().
     */
    public class MessageList {
        private int PresetId;
        private int ChannelID;
        private String PresetName;
        private String DeviceID;
        /**
         * Starts false, so an entry reads as not deleted until setIsDelete(true) is called.
         */
        private boolean IsDelete;

        public void setPresetId(int PresetId) {
            this.PresetId = PresetId;
        }

        public int getPresetId() {
            return this.PresetId;
        }

        public void setChannelID(int ChannelID) {
            this.ChannelID = ChannelID;
        }

        public int getChannelID() {
            return this.ChannelID;
        }

        public void setPresetName(String PresetName) {
            this.PresetName = PresetName;
        }

        public String getPresetName() {
            return this.PresetName;
        }

        public void setDeviceID(String DeviceID) {
            this.DeviceID = DeviceID;
        }


        public String getDeviceID() {
            return this.DeviceID;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public boolean getIsDelete() {
            return this.IsDelete;
        }

        @Override
        public String toString() {
            // Prints ChannelID before PresetId, which differs from the field declaration order.
            return "MessageList{" +
                    "ChannelID=" + ChannelID +
                    ", PresetId=" + PresetId +
                    ", PresetName='" + PresetName + '\'' +
                    ", DeviceID='" + DeviceID + '\'' +
                    ", IsDelete=" + IsDelete +
                    '}';
        }
    }
}
