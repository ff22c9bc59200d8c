/*
 * Plain serializable record of one alarm's fields. Each getter and setter stores or returns its
 * value without checks or conversion, and the snake_case field names carry over into the
 * accessors, such as getMajor_type.
 */
package com.pribetra.sunview.bean;

import java.io.Serializable;

/**
 * Every field is a String or an int, so instances serialize as a whole; renaming or retyping a
 * field changes the serialized form.
 */
public class AlarmInfo implements Serializable {

    private String device_id;

    private String info;

    private String ip;

    private int major_type;

    private int minor_type;

    private int net_linktype;

    private String nickname;

    private int read;

    private int src_id;

    private int src_type;

    private String time;

    private String uuid;

    private String channelNickname;

    private String sourceName;

    /**
     * platformType starts at 1, while every other int field starts at 0 and every String at null,
     * so an unset platformType reads as 1.
     */
    private int platformType = 1;

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    /**
     * Setters take the value as given, accepting null Strings and any int.
     */
    public void setDevice_id(String mDevice_id) {
        this.device_id = mDevice_id;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public void setInfo(String mInfo) {
        this.info = mInfo;
    }

    public String getInfo() {
        return this.info;
    }

    public void setIp(String mIp) {
        this.ip = mIp;
    }

    public String getIp() {
        return this.ip;
    }

    public void setMajor_type(int mMajor_type) {
        this.major_type = mMajor_type;
    }

    public int getMajor_type() {
        return this.major_type;
    }

    public void setMinor_type(int mMinor_type) {
        this.minor_type = mMinor_type;
    }

    public int getMinor_type() {
        return this.minor_type;
    }

    public void setNet_linktype(int mNet_linktype) {
        this.net_linktype = mNet_linktype;
    }

    public int getNet_linktype() {
        return this.net_linktype;
    }

    public void setNickname(String mNickname) {
        this.nickname = mNickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * read is an int, not a boolean, so any number may be stored and callers decide how to
     * interpret it.
     */
    public void setRead(int mRead) {
        this.read = mRead;
    }

    public int getRead() {
        return this.read;
    }

    public void setSrc_id(int mSrc_id) {
        this.src_id = mSrc_id;
    }

    public int getSrc_id() {
        return this.src_id;
    }

    public void setSrc_type(int mSrc_type) {
        this.src_type = mSrc_type;
    }

    public int getSrc_type() {
        return this.src_type;
    }

    public void setTime(String mTime) {
        this.time = mTime;
    }

    public String getTime() {
        return this.time;
    }

    public void setUuid(String mUuid) {
        this.uuid = mUuid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setChannelNickname(String mChannelNickname) {
        this.channelNickname = mChannelNickname;
    }

    public String getChannelNickname() {
        return this.channelNickname;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return this.sourceName;
    }

}
