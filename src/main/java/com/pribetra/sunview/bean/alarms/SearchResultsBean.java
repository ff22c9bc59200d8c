/*
 * Holds one alarm search result as a Serializable bean: device identity, source and type codes,
 * time and names. Each field has a plain getter and setter that store values unchanged, and
 * toString lists every field.
 */
package com.pribetra.sunview.bean.alarms;

import java.io.Serializable;

public class SearchResultsBean implements Serializable {

    private String channelNickname;
    private String description;
    /**
     * device_id, ip, time and uuid are strings kept as given; time is not parsed, so its format is
     * whatever the caller supplied.
     */
    private String device_id;
    /**
     * The type and id codes are plain ints with no enum or range check, and an unset code reads as
     * 0, the same as a real 0 code.
     */
    private int device_type;
    private String ip;
    /**
     * major_type and minor_type are stored independently; nothing here checks that a minor value
     * belongs to its major value.
     */
    private int major_type;
    private int minor_type;
    private int net_linktype;
    private String nickname;
    private int src_id;
    private int src_type;
    private String time;
    private int type_from_device;
    private String uuid;

    public String getChannelNickname() {
        return channelNickname;
    }

    public void setChannelNickname(String channelNickname) {
        this.channelNickname = channelNickname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getMajor_type() {
        return major_type;
    }

    public void setMajor_type(int major_type) {
        this.major_type = major_type;
    }

    public int getMinor_type() {
        return minor_type;
    }

    public void setMinor_type(int minor_type) {
        this.minor_type = minor_type;
    }

    public int getNet_linktype() {
        return net_linktype;
    }

    public void setNet_linktype(int net_linktype) {
        this.net_linktype = net_linktype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSrc_id() {
        return src_id;
    }

    public void setSrc_id(int src_id) {
        this.src_id = src_id;
    }

    public int getSrc_type() {
        return src_type;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType_from_device() {
        return type_from_device;
    }

    public void setType_from_device(int type_from_device) {
        this.type_from_device = type_from_device;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * String fields are wrapped in single quotes and ints are not, so ip null with src_id 3 prints
     * as ip='null' and src_id=3.
     */
    @Override
    public String toString() {
        return "SearchResultsBean{" +
                "channelNickname='" + channelNickname + '\'' +
                ", description='" + description + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_type=" + device_type +
                ", ip='" + ip + '\'' +
                ", major_type=" + major_type +
                ", minor_type=" + minor_type +
                ", net_linktype=" + net_linktype +
                ", nickname='" + nickname + '\'' +
                ", src_id=" + src_id +
                ", src_type=" + src_type +
                ", time='" + time + '\'' +
                ", type_from_device=" + type_from_device +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
