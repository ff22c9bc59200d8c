/*
 * Carries an app-wide settings record as plain fields, with almost every switch held as a string
 * rather than a boolean. User type, language, stream and alarm-voice choices are ints. Callers
 * fill it through setters, nest an AlarmNotify and an InviewUser in it, and then either log it
 * with toString or turn it into a JSON string with toJSON, whose keys match the field names. No
 * setter checks or converts its input; values pass through unchanged.
 */
package com.pribetra.sunview.bean.initAppInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ints default to 0 and every String and nested object to null until a setter runs; Serializable
 * lets the record be passed as one object.
 */
public class AppInfo implements Serializable {
    //用户类型
    private int userType;
    //当前语言
    private int currentLanguage;
    /**
     * Public as well as behind setAlarmNotify/getAlarmNotify, so callers may also replace it
     * directly; toString and toJSON read whatever reference is there.
     */
    public AlarmNotify alarmNotify;
    //爱景用户
    private InviewUser inviewUser;
    //是否硬解码
    private String isHardDecod;
    //app打开时自动播放收藏设备
    private String autoPlayFavoriteDevice;
    //手机流量使用提醒设置
    private String phoneFlowUseAlert;
    //使用手机流量时查看视频开关
    private String videoFlowShow;
    //显示收藏
    private String showFavorite;
    //视频view上是否显示设备名称和时间的开关值。
    private String videoBottomBarText;
    //App平台用户类型
    private String appPlatformUserType;
    private String phoneNum;

    private String openAuthID;
    //视频流
    private int currentStreamTypeID;
    //报警铃声
    private String alarmAudio;
    //报警震动
    private String alarmShock;

    //报警铃声序号
    private int currentAlarmVoiceType;
    //平台地址
    private String appPlatformServerIP;

    //设备解绑时是否注销设备token
    private String unregisterDeviceToken;
    //是否显示启动页流程
    private String launchPageShow;
    //是否显示添加设备引导流程
    private String guideDeviceShow;
    //是否显示报警相关的引导流程
    private String guideAlarmShow;
    //是否显示视频相关的引导流程
    private String guideVideoShow;

    /*
     * 此字段标识了用户是否接受了隐私政策
     * */
    private String privacyAgree;

    /**
     * Any int is kept; there is no range check against known user types.
     */
    public void setUserType(int _userType) {
        this.userType = _userType;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setCurrentLanguage(int _currentLanguage) {
        this.currentLanguage = _currentLanguage;
    }

    public int getCurrentLanguage() {
        return this.currentLanguage;
    }

    public void setAlarmNotify(AlarmNotify _alarmNotify) {
        this.alarmNotify = _alarmNotify;
    }

    public AlarmNotify getAlarmNotify() {
        return this.alarmNotify;
    }

    public void setInviewUser(InviewUser _inviewUser) {
        this.inviewUser = _inviewUser;
    }

    public InviewUser getInviewUser() {
        return this.inviewUser;
    }

    /**
     * Switch setters take raw strings, so "true", "false", null or any other text is stored and
     * later emitted by toJSON exactly as given.
     */
    public void setIsHardDecod(String _isHardDecod) {
        this.isHardDecod = _isHardDecod;
    }

    public String getIsHardDecod() {
        return this.isHardDecod;
    }

    public void setAutoPlayFavoriteDevice(String _autoPlayFavoriteDevice) {
        this.autoPlayFavoriteDevice = _autoPlayFavoriteDevice;
    }

    public String getAutoPlayFavoriteDevice() {
        return this.autoPlayFavoriteDevice;
    }

    public void setPhoneFlowUseAlert(String _phoneFlowUseAlert) {
        this.phoneFlowUseAlert = _phoneFlowUseAlert;
    }

    public String getPhoneFlowUseAlert() {
        return this.phoneFlowUseAlert;
    }

    public void setVideoFlowShow(String _videoFlowShow) {
        this.videoFlowShow = _videoFlowShow;
    }

    public String getVideoFlowShow() {
        return this.videoFlowShow;
    }

    public String getShowFavorite() {
        return this.showFavorite;
    }

    public void setShowFavorite(String _showFavorite) {
        this.showFavorite = _showFavorite;
    }

    public void setVideoBottomBarText(String _videoBottomBarText) {
        this.videoBottomBarText = _videoBottomBarText;
    }

    public String getVideoBottomBarText() {
        return this.videoBottomBarText;
    }

    public String getOpenAuthID() {
        return this.openAuthID;
    }

    public void setOpenAuthID(String _openAuthID) {
        this.openAuthID = _openAuthID;
    }

    /**
     * Declared among the accessors but handled like the other fields: null until set and included
     * in both toString and toJSON.
     */
    private String whetherDisplayThumbnail;
    private String backgroundPushAudio;

    public String getBackgroundPushAudio() {
        return backgroundPushAudio;
    }

    public void setBackgroundPushAudio(String backgroundPushAudio) {
        this.backgroundPushAudio = backgroundPushAudio;
    }

    public String getWhetherDisplayThumbnail() {
        return whetherDisplayThumbnail;
    }

    public void setWhetherDisplayThumbnail(String whetherDisplayThumbnail) {
        this.whetherDisplayThumbnail = whetherDisplayThumbnail;
    }

    /**
     * Stream and alarm-voice selections have no declared default, so they read 0 until set.
     */
    public int getCurrentStreamTypeID() {
        return currentStreamTypeID;
    }

    public void setCurrentStreamTypeID(int currentStreamTypeID) {
        this.currentStreamTypeID = currentStreamTypeID;
    }

    public String getAlarmAudio() {
        return alarmAudio;
    }

    public void setAlarmAudio(String alarmAudio) {
        this.alarmAudio = alarmAudio;
    }

    public String getAlarmShock() {
        return alarmShock;
    }

    public void setAlarmShock(String alarmShock) {
        this.alarmShock = alarmShock;
    }

    public int getCurrentAlarmVoiceType() {
        return currentAlarmVoiceType;
    }

    public void setCurrentAlarmVoiceType(int currentAlarmVoiceType) {
        this.currentAlarmVoiceType = currentAlarmVoiceType;
    }

    /**
     * Keeps the platform host exactly as given; no address format is checked.
     */
    public String getAppPlatformServerIP() {
        return appPlatformServerIP;
    }

    public void setAppPlatformServerIP(String appPlatformServerIP) {
        this.appPlatformServerIP = appPlatformServerIP;
    }

    public String getUnregisterDeviceToken() {
        return unregisterDeviceToken;
    }

    public void setUnregisterDeviceToken(String unregisterDeviceToken) {
        this.unregisterDeviceToken = unregisterDeviceToken;
    }

    public String getLaunchPageShow() {
        return launchPageShow;
    }

    public void setLaunchPageShow(String launchPageShow) {
        this.launchPageShow = launchPageShow;
    }

    public String getGuideDeviceShow() {
        return guideDeviceShow;
    }

    public void setGuideDeviceShow(String guideDeviceShow) {
        this.guideDeviceShow = guideDeviceShow;
    }

    public String getGuideAlarmShow() {
        return guideAlarmShow;
    }

    public void setGuideAlarmShow(String guideAlarmShow) {
        this.guideAlarmShow = guideAlarmShow;
    }

    public String getGuideVideoShow() {
        return guideVideoShow;
    }

    public void setGuideVideoShow(String guideVideoShow) {
        this.guideVideoShow = guideVideoShow;
    }

    /**
     * Returned as stored; null means it was never set, and toJSON then leaves the key out.
     */
    public String getPrivacyAgree() {
        return privacyAgree;
    }

    public void setPrivacyAgree(String privacyAgree) {
        this.privacyAgree = privacyAgree;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAppPlatformUserType() {
        return appPlatformUserType;
    }

    public void setAppPlatformUserType(String appPlatformUserType) {
        this.appPlatformUserType = appPlatformUserType;
    }

    /**
     * Builds a one-line debug string; the nested AlarmNotify and InviewUser print through their
     * own toString, and unset fields show as the text null.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "userType=" + userType +
                ", currentLanguage=" + currentLanguage +
                ", alarmNotify=" + alarmNotify +
                ", inviewUser=" + inviewUser +
                ", isHardDecod='" + isHardDecod + '\'' +
                ", autoPlayFavoriteDevice='" + autoPlayFavoriteDevice + '\'' +
                ", phoneFlowUseAlert='" + phoneFlowUseAlert + '\'' +
                ", videoFlowShow='" + videoFlowShow + '\'' +
                ", showFavorite='" + showFavorite + '\'' +
                ", videoBottomBarText='" + videoBottomBarText + '\'' +
                ", openAuthID='" + openAuthID + '\'' +
                ", currentStreamTypeID=" + currentStreamTypeID +
                ", alarmAudio='" + alarmAudio + '\'' +
                ", alarmShock='" + alarmShock + '\'' +
                ", currentAlarmVoiceType=" + currentAlarmVoiceType +
                ", appPlatformServerIP='" + appPlatformServerIP + '\'' +
                ", unregisterDeviceToken='" + unregisterDeviceToken + '\'' +
                ", launchPageShow='" + launchPageShow + '\'' +
                ", guideDeviceShow='" + guideDeviceShow + '\'' +
                ", appPlatformUserType=" + appPlatformUserType +
                ", guideAlarmShow='" + guideAlarmShow + '\'' +
                ", guideVideoShow='" + guideVideoShow + '\'' +
                ", privacyAgree='" + privacyAgree + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", whetherDisplayThumbnail='" + whetherDisplayThumbnail + '\'' +
                ", backgroundPushAudio='" + backgroundPushAudio + '\'' +
                '}';
    }

    /**
     * Copies each field through its getter into an org.json JSONObject and returns its text; for
     * example userType 2 and currentLanguage 1 give a string containing "userType":2 and
     * "currentLanguage":1.
     */
    public String toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", getUserType());
            obj.put("currentLanguage", getCurrentLanguage());
            // JSONObject.put with a null value removes the key rather than writing null, so an
            // unset alarmNotify, inviewUser or String field is simply absent from the result.
            obj.put("alarmNotify", getAlarmNotify());
            obj.put("inviewUser", getInviewUser());
            obj.put("isHardDecod", getIsHardDecod());
            obj.put("autoPlayFavoriteDevice", getAutoPlayFavoriteDevice());
            obj.put("phoneFlowUseAlert", getPhoneFlowUseAlert());
            obj.put("videoFlowShow", getVideoFlowShow());
            obj.put("showFavorite", getShowFavorite());
            obj.put("videoBottomBarText", getVideoBottomBarText());
            obj.put("openAuthID", getOpenAuthID());
            obj.put("appPlatformUserType", getAppPlatformUserType());

            obj.put("currentStreamTypeID", getCurrentStreamTypeID());
            obj.put("alarmAudio", getAlarmAudio());
            obj.put("alarmShock", getAlarmShock());
            obj.put("currentAlarmVoiceType", getCurrentAlarmVoiceType());
            obj.put("appPlatformServerIP", getAppPlatformServerIP());
            obj.put("unregisterDeviceToken", getUnregisterDeviceToken());
            obj.put("launchPageShow", getLaunchPageShow());
            obj.put("guideDeviceShow", getGuideDeviceShow());
            obj.put("guideAlarmShow", getGuideAlarmShow());
            obj.put("guideVideoShow", getGuideVideoShow());
            obj.put("privacyAgree", getPrivacyAgree());
            obj.put("phoneNum", getPhoneNum());

            obj.put("whetherDisplayThumbnail", getWhetherDisplayThumbnail());
            obj.put("backgroundPushAudio", getBackgroundPushAudio());
            // Only this return yields JSON; the empty string below is reached only if a put
            // throws.
            return obj.toString();
        } catch (JSONException e) {
            // The exception is printed, not rethrown, so callers get "" instead of an error and
            // have to treat an empty result as a failed conversion.
            e.printStackTrace();
        }
        return "";
    }
}
