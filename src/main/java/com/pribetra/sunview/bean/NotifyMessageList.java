/*
 * Wraps a list of inner MessageList entries, each holding an image URL, a name, a similarity
 * string, device and channel names, a time, a device ID, and a temperature type, value and unit.
 * The outer object only stores and returns the list reference. MessageList is an inner, non-static
 * class, so each new entry needs an enclosing NotifyMessageList instance.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class NotifyMessageList {
    private List<MessageList> messageList;

    public void setMessageList(List<MessageList> messageList) {
        this.messageList = messageList;
    }

    public List< MessageList > getMessageList() {
        return this.messageList;
    }

    /**
     * A separate class from PresetList.MessageList, despite having the same simple name, so
     * imports must pick the right one.
     */
    public class MessageList {
        private String url;
        private String name;
        /**
         * Kept as a String, so a caller that compares similarities numerically has to parse it
         * first.
         */
        private String similarity;
        private  String device_name;
        private String channel_name;
        private String time;
        private String device_id;
        /**
         * Starts at -1, while temp_value and temp_unit start at 0, so an entry whose type was
         * never set can be recognized even though its value reads 0.
         */
        private int temp_type = -1;   // 测温类型
        private float temp_value;     // 温度值
        private int temp_unit;        // 温度单位

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setTime(String time){
            this.time=time;
        }
        public String getTime(){
            return this.time;
        }

        public void setDevice_id(String device_id){
            this.device_id=device_id;
        }
        public  String getDevice_id(){
             return this.device_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setSimilarity(String similarity) {
            this.similarity = similarity;
        }

        public String getSimilarity() {
            return this.similarity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return this.url;
        }

        public void setTemp_type(int temp_type) {
            this.temp_type = temp_type;
        }
        public void setTemp_value(float temp_value) {
            this.temp_value = temp_value;
        }
        public void setTemp_unit(int temp_unit) {
            this.temp_unit = temp_unit;
        }

        public int getTemp_type() {
            return  this.temp_type;
        }
        public float getTemp_value() {
            return  this.temp_value;
        }
        public int getTemp_unit() {
            return  this.temp_unit;
        }
    }
}
