/*
 * Mutable record for one alarm entry, with device identity and address, alarm major and minor
 * types, read state, time strings, and list-display state such as visibility, playback and a row
 * id. Equality and hashing are split. equals hands the field comparison to
 * AlarmsRepository.equalAlarmsData, while hashCode looks only at rowId. Any change to what
 * equalAlarmsData compares must keep beans it calls equal on the same rowId, or HashMap and
 * HashSet lookups will stop finding them.
 */
package com.pribetra.sunview.bean.home;

import com.pribetra.sunview.alarms.AlarmsRepository;

import java.util.Objects;

public class AlarmsListBean {
    private String channelNickname;
    /**
     * Starts as an empty string rather than null, so getDevice_id returns a non-null value until a
     * caller sets null explicitly.
     */
    private String device_id = "";
    private int device_type;
    private String info;
    private String ip;
    private int major_type;
    private int minor_type;
    private int net_linktype;
    private String nickname;
    private int read;
    private int src_id;
    private int src_type;
    /**
     * time, date and playDate are plain strings; nothing in this class parses them or checks their
     * format.
     */
    private String time;
    private int type_from_device;
    private String uuid;

    private String date;
    private String playDate;//展开告警播放传到SDk界面坐标标记
    //是否在ListView list列表中显示，false不显示 true显示
    private boolean isVisible = true;
    //主要在数据库的语句和Binder通信时，列表和调用SDK界面标识告警记录坐标为同一个的标签
    private int rowId = -1;
    private int notShowAlarmInfo = 1;     // 消息通知(1开启，0关闭)
    /**
     * platformType starts at -1 and sourceName at an empty string, so a bean that was never filled
     * in can be told apart from one given platform type 0.
     */
    private int platformType = -1;
    private String sourceName = "";
    /**
     * Boxed Boolean initialised to false, but the setter stores whatever it is given, null
     * included, so unboxing the getter's result can throw NullPointerException once null has been
     * set.
     */
    private Boolean addFromSDKState = false;//添加告警时是否为从SDK集成界面调用

    private boolean isPlay = false;//当前告警是否正在播放

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getNotShowAlarmInfo() {
        return notShowAlarmInfo;
    }

    public void setNotShowAlarmInfo(int notShowAlarmInfo) {
        this.notShowAlarmInfo = notShowAlarmInfo;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChannelNickname() {
        return channelNickname;
    }

    public void setChannelNickname(String channelNickname) {
        this.channelNickname = channelNickname;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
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

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    /**
     * Returns the boxed value as stored, which can be null if setAddFromSDKState was called with
     * null.
     */
    public Boolean getAddFromSDKState() {
        return addFromSDKState;
    }

    public void setAddFromSDKState(Boolean addFromSDKState) {
        this.addFromSDKState = addFromSDKState;
    }

    /**
     * A reference match returns true at once. Null, or any other runtime class including a
     * subclass, is unequal. Only then is the cast done and the field comparison handed to
     * AlarmsRepository.equalAlarmsData.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return AlarmsRepository.equalAlarmsData(this, (AlarmsListBean) obj);
    }

    @Override
    public int hashCode() {
        // rowId is autoboxed to Integer, whose hash is the value itself, so the result is rowId
        // unchanged: a bean still at the initial -1 hashes to -1. Calling setRowId while the bean
        // is a HashMap key or HashSet member leaves it filed under the old hash.
        return Objects.hashCode(rowId);
    }

    @Override
    public String toString() {
        // Lists every field except addFromSDKState, so that flag does not show up in log output
        // built from this string.
        return "AlarmsListBean{" +
                "channelNickname='" + channelNickname + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_type=" + device_type +
                ", info='" + info + '\'' +
                ", ip='" + ip + '\'' +
                ", major_type=" + major_type +
                ", minor_type=" + minor_type +
                ", net_linktype=" + net_linktype +
                ", nickname='" + nickname + '\'' +
                ", read=" + read +
                ", src_id=" + src_id +
                ", src_type=" + src_type +
                ", time='" + time + '\'' +
                ", type_from_device=" + type_from_device +
                ", uuid='" + uuid + '\'' +
                ", date='" + date + '\'' +
                ", playDate='" + playDate + '\'' +
                ", isVisible=" + isVisible +
                ", rowId=" + rowId +
                ", notShowAlarmInfo=" + notShowAlarmInfo +
                ", platformType=" + platformType +
                ", sourceName='" + sourceName + '\'' +
                ", isPlay=" + isPlay +
                '}';
    }
}
