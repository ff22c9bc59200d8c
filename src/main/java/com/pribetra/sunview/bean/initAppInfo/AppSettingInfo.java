/*
 * Holds the app's local settings as typed values with built-in defaults, so a freshly built
 * instance already describes a usable configuration. Most switches are booleans; user type,
 * language, stream and alarm-voice choices are ints; the platform host is a String. The
 * constructor pulls the video ratio from the SharePreferenceConfig singleton, so that store has to
 * be reachable whenever an instance is created. Several switches have both a get- and an is-
 * accessor over the same field, and toJSON writes a subset of the fields under the same keys
 * AppInfo uses.
 */
package com.pribetra.sunview.bean.initAppInfo;

import com.pribetra.sunview.utils.SharePreferenceConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field initializers run in declaration order before the constructor body, wherever they sit in
 * the class, so appVersion 2 and appPlatformUserType 1 are set even though they are declared among
 * the methods.
 */
public class AppSettingInfo implements Serializable {
    /**
     * Both codes start at 1, and their setters accept any int without a range check.
     */
    private int userType = 1;
    private int currentLanguage = 1;
    //爱景用户
    private InviewUserInfo inviewUser;
    //是否硬解码

    private boolean isHardDecod = true;
    //app打开时自动播放收藏设备
    private boolean autoPlayFavoriteDevice = false;
    //手机流量使用提醒设置
    private boolean phoneFlowUseAlert = true;
    //使用手机流量时查看视频开关
    private boolean videoFlowShow = true;
    //显示收藏
    private boolean showFavorite = true;
    //视频view上是否显示设备名称和时间的开关值。
    private boolean videoBottomBarText = false;

    /**
     * A boolean starting false here, whereas AppInfo keeps openAuthID as a String.
     */
    private boolean openAuthID = false;
    //视频流
    private int currentStreamTypeID = 2;
    //报警铃声
    private boolean alarmAudio = true;
    //报警震动
    private boolean alarmShock = false;

    //报警铃声序号
    private int currentAlarmVoiceType = 1;
    //平台地址
    private String appPlatformServerIP = "user.platform.example";

    //设备解绑时是否注销设备token
    private boolean unregisterDeviceToken;
    //是否显示启动页流程
    private boolean launchPageShow;
    //是否显示添加设备引导流程
    private boolean guideDeviceShow;
    //是否显示报警相关的引导流程
    private boolean guideAlarmShow;
    //是否显示视频相关的引导流程
    private boolean guideVideoShow;

    /*
     * 此字段标识了用户是否接受了隐私政策
     * */
    private boolean privacyAgree;
    //告警缩略图是否展示,false不展示true为展示
    private boolean whetherDisplayThumbnail = true;
    //消息通知开关
    private boolean apnsPush = true;
    //App提醒通知开关
    private boolean appNotify = true;
    //App小红点开关
    private boolean appRedNote = true;
    /**
     * phoneNum and inviewUser are the only fields without a default; phoneNum stays null until set
     * and is never written by toJSON.
     */
    private String phoneNum;
    private boolean backgroundPushAudio = true;
    private boolean isOpenDark = false;//暗黑模式
    private boolean phoneFlowUseFirst = true;//流量第一次弹窗
    private boolean isHomeOriginalState = true;//是否为主页原始状态
    /**
     * Starts true, so every new instance reports a first launch until a caller passes false to
     * setFirstOpenApp.
     */
    private boolean isFirstOpenApp = true;//是否为第一次打开App
    /**
     * Starts true, meaning device management is limited unless a caller clears it.
     */
    private boolean hasDeviceManagerLimit = true;//是否有设备管理的权限限制，true为有，false没有

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Defaults to 2; setAppVersion replaces it with any int.
     */
    private int appVersion = 2;
    /**
     * This 0 lasts only until the constructor body runs and overwrites it with the saved ratio.
     */
    private  int videoRatio = 0;

    /**
     * Each new instance reads the ratio saved at that moment, so instances built at different
     * times can differ; setVideoRatio changes only this object and does not write back to the
     * store.
     */
    public AppSettingInfo() {
        //视频比例取自本地保存的配置
        videoRatio = SharePreferenceConfig.Companion.getInstance().getVideoRatio();
    }

    public int getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(int videoRatio) {
        this.videoRatio = videoRatio;
    }

    public boolean isHomeOriginalState() {
        return isHomeOriginalState;
    }

    public void setHomeOriginalState(boolean homeOriginalState) {
        isHomeOriginalState = homeOriginalState;
    }

    public boolean getPhoneFlowUseFirst() {
        return phoneFlowUseFirst;
    }

    public void setPhoneFlowUseFirst(boolean first) {
        phoneFlowUseFirst = first;
    }

    public boolean isOpenDark() {
        return isOpenDark;
    }

    public void setOpenDark(boolean openDark) {
        isOpenDark = openDark;
    }

    /**
     * appNotify, appRedNote and apnsPush hold the AlarmNotify switches as booleans here, all
     * starting true, and toJSON writes none of them.
     */
    public void setAppNotify(boolean _appNotify) {
        this.appNotify = _appNotify;
    }

    public boolean getAppNotify() {
        return this.appNotify;
    }

    public void setAppRedNote(boolean _appRedNote) {
        this.appRedNote = _appRedNote;
    }

    public boolean getAppRedNote() {
        return this.appRedNote;
    }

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

    public void setInviewUser(InviewUserInfo _inviewUser) {
        this.inviewUser = _inviewUser;
    }

    /**
     * Creates an empty InviewUserInfo on first read, so this never returns null; after
     * setInviewUser(null) the next read creates a fresh empty object again.
     */
    public InviewUserInfo getInviewUser() {
        if (inviewUser == null) {
            inviewUser = new InviewUserInfo();
        }
        return this.inviewUser;
    }

    public void setIsHardDecod(boolean _isHardDecod) {
        this.isHardDecod = _isHardDecod;
    }

    public boolean getIsHardDecod() {
        return this.isHardDecod;
    }

    public void setAutoPlayFavoriteDevice(boolean _autoPlayFavoriteDevice) {
        this.autoPlayFavoriteDevice = _autoPlayFavoriteDevice;
    }

    public boolean getAutoPlayFavoriteDevice() {
        return this.autoPlayFavoriteDevice;
    }

    public void setPhoneFlowUseAlert(boolean _phoneFlowUseAlert) {
        this.phoneFlowUseAlert = _phoneFlowUseAlert;
    }

    public boolean getPhoneFlowUseAlert() {
        return this.phoneFlowUseAlert;
    }

    public void setVideoFlowShow(boolean _videoFlowShow) {
        this.videoFlowShow = _videoFlowShow;
    }

    public boolean getVideoFlowShow() {
        return this.videoFlowShow;
    }

    public boolean getShowFavorite() {
        return this.showFavorite;
    }

    public void setShowFavorite(boolean _showFavorite) {
        this.showFavorite = _showFavorite;
    }

    public boolean getOpenAuthID() {
        return this.openAuthID;
    }

    public void setOpenAuthID(boolean _openAuthID) {
        this.openAuthID = _openAuthID;
    }

    public boolean getWhetherDisplayThumbnail() {
        return whetherDisplayThumbnail;
    }

    public void setWhetherDisplayThumbnail(boolean whetherDisplayThumbnail) {
        this.whetherDisplayThumbnail = whetherDisplayThumbnail;
    }

    /**
     * Defaults to 2; the setter stores any int without checking it against the streams a device
     * offers.
     */
    public int getCurrentStreamTypeID() {
        return currentStreamTypeID;
    }

    public void setCurrentStreamTypeID(int currentStreamTypeID) {
        this.currentStreamTypeID = currentStreamTypeID;
    }

    /**
     * alarmAudio starts true and alarmShock false, so a default instance sounds alarms without
     * vibration.
     */
    public boolean getAlarmAudio() {
        return alarmAudio;
    }

    public void setAlarmAudio(boolean alarmAudio) {
        this.alarmAudio = alarmAudio;
    }

    public boolean getAlarmShock() {
        return alarmShock;
    }

    public void setAlarmShock(boolean alarmShock) {
        this.alarmShock = alarmShock;
    }

    public int getCurrentAlarmVoiceType() {
        return currentAlarmVoiceType;
    }

    public void setCurrentAlarmVoiceType(int currentAlarmVoiceType) {
        this.currentAlarmVoiceType = currentAlarmVoiceType;
    }

    /**
     * Defaults to a fixed host name; a null passed to the setter would make toJSON drop this key.
     */
    public String getAppPlatformServerIP() {
        return appPlatformServerIP;
    }

    public void setAppPlatformServerIP(String appPlatformServerIP) {
        this.appPlatformServerIP = appPlatformServerIP;
    }

    /**
     * An int here, while AppInfo keeps the same value as a String, so the two JSON forms differ in
     * type for this key.
     */
    public int getAppPlatformUserType() {
        return appPlatformUserType;
    }

    public void setAppPlatformUserType(int appPlatformUserType) {
        this.appPlatformUserType = appPlatformUserType;
    }

    //App平台用户类型
    private int appPlatformUserType = 1;

    /**
     * The is- accessors from here on read the same fields as the get- methods above, and
     * setHardDecod and setIsHardDecod both write isHardDecod, so either naming works.
     */
    public boolean isHardDecod() {
        return isHardDecod;
    }

    public void setHardDecod(boolean hardDecod) {
        isHardDecod = hardDecod;
    }

    public boolean isAutoPlayFavoriteDevice() {
        return autoPlayFavoriteDevice;
    }

    public boolean isPhoneFlowUseAlert() {
        return phoneFlowUseAlert;
    }

    public boolean isVideoFlowShow() {
        return videoFlowShow;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public boolean isVideoBottomBarText() {
        return videoBottomBarText;
    }

    public void setVideoBottomBarText(boolean videoBottomBarText) {
        this.videoBottomBarText = videoBottomBarText;
    }

    public boolean isOpenAuthID() {
        return openAuthID;
    }

    public boolean isAlarmAudio() {
        return alarmAudio;
    }

    public boolean isAlarmShock() {
        return alarmShock;
    }

    public boolean isWhetherDisplayThumbnail() {
        return whetherDisplayThumbnail;
    }

    public boolean isAppNotify() {
        return appNotify;
    }

    public boolean isAppRedNote() {
        return appRedNote;
    }

    public boolean getBackgroundPushAudio() {
        return backgroundPushAudio;
    }

    public void setBackgroundPushAudio(boolean backgroundPushAudio) {
        this.backgroundPushAudio = backgroundPushAudio;
    }

    /**
     * Lists every field, including the ones toJSON leaves out; it reads inviewUser directly, so an
     * unset user prints null instead of being created.
     */
    @Override
    public String toString() {
        return "AppSettingInfo{" +
                "userType=" + userType +
                ", currentLanguage=" + currentLanguage +
                ", inviewUser=" + inviewUser +
                ", isHardDecod=" + isHardDecod +
                ", autoPlayFavoriteDevice=" + autoPlayFavoriteDevice +
                ", phoneFlowUseAlert=" + phoneFlowUseAlert +
                ", videoFlowShow=" + videoFlowShow +
                ", showFavorite=" + showFavorite +
                ", videoBottomBarText=" + videoBottomBarText +
                ", openAuthID=" + openAuthID +
                ", currentStreamTypeID=" + currentStreamTypeID +
                ", alarmAudio=" + alarmAudio +
                ", alarmShock=" + alarmShock +
                ", currentAlarmVoiceType=" + currentAlarmVoiceType +
                ", appPlatformServerIP='" + appPlatformServerIP + '\'' +
                ", appPlatformUserType=" + appPlatformUserType +
                ", whetherDisplayThumbnail=" + whetherDisplayThumbnail +
                ", apnsPush=" + apnsPush +
                ", appNotify=" + appNotify +
                ", appRedNote=" + appRedNote +
                ", phoneNum='" + phoneNum + '\'' +
                ", backgroundPushAudio=" + backgroundPushAudio +
                ", isOpenDark=" + isOpenDark +
                ", phoneFlowUseFirst=" + phoneFlowUseFirst +
                ", isHomeOriginalState=" + isHomeOriginalState +
                ", isFirstOpenApp=" + isFirstOpenApp +
                ", hasDeviceManagerLimit=" + hasDeviceManagerLimit +
                ", appVersion=" + appVersion +
                ", videoRatio=" + videoRatio +
                ", unregisterDeviceToken=" + unregisterDeviceToken +
                ", launchPageShow=" + launchPageShow +
                ", guideDeviceShow=" + guideDeviceShow +
                ", guideAlarmShow=" + guideAlarmShow +
                ", guideVideoShow=" + guideVideoShow +
                ", privacyAgree=" + privacyAgree +
                '}';
    }

    public boolean getUnregisterDeviceToken() {
        return unregisterDeviceToken;
    }

    public void setUnregisterDeviceToken(boolean unregisterDeviceToken) {
        this.unregisterDeviceToken = unregisterDeviceToken;
    }

    public boolean getLaunchPageShow() {
        return launchPageShow;
    }

    public void setLaunchPageShow(boolean launchPageShow) {
        this.launchPageShow = launchPageShow;
    }

    public boolean getGuideDeviceShow() {
        return guideDeviceShow;
    }

    public void setGuideDeviceShow(boolean guideDeviceShow) {
        this.guideDeviceShow = guideDeviceShow;
    }

    public boolean getGuideAlarmShow() {
        return guideAlarmShow;
    }

    public void setGuideAlarmShow(boolean guideAlarmShow) {
        this.guideAlarmShow = guideAlarmShow;
    }

    public boolean getGuideVideoShow() {
        return guideVideoShow;
    }

    public void setGuideVideoShow(boolean guideVideoShow) {
        this.guideVideoShow = guideVideoShow;
    }

    public boolean getPrivacyAgree() {
        return privacyAgree;
    }

    public void setPrivacyAgree(boolean privacyAgree) {
        this.privacyAgree = privacyAgree;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean getApnsPush() {
        return apnsPush;
    }

    public void setApnsPush(boolean apnsPush) {
        this.apnsPush = apnsPush;
    }

    public boolean isHasDeviceManagerLimit() {
        return hasDeviceManagerLimit;
    }

    public void setHasDeviceManagerLimit(boolean hasDeviceManagerLimit) {
        this.hasDeviceManagerLimit = hasDeviceManagerLimit;
    }

    /**
     * Writes sixteen fields: user and language codes, inviewUser, the decoding, favorite, flow,
     * auth and thumbnail switches, stream and alarm settings, server host and platform user type.
     * Every other field, such as the guide, privacy, push and dark-mode flags, phoneNum,
     * videoRatio and appVersion, is absent from the string.
     */
    public String toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userType", getUserType());
            obj.put("currentLanguage", getCurrentLanguage());
            // Going through getInviewUser means a null inviewUser is replaced by a new empty
            // object as a side effect, so this key is always written.
            obj.put("inviewUser", getInviewUser());
            // Booleans and ints become JSON true/false and numbers, for example
            // "isHardDecod":true, whereas AppInfo emits its switches as strings.
            obj.put("isHardDecod", getIsHardDecod());
            obj.put("autoPlayFavoriteDevice", getAutoPlayFavoriteDevice());
            obj.put("phoneFlowUseAlert", getPhoneFlowUseAlert());
            obj.put("videoFlowShow", getVideoFlowShow());
            obj.put("showFavorite", getShowFavorite());
            obj.put("openAuthID", getOpenAuthID());
            obj.put("appPlatformUserType", getAppPlatformUserType());

            obj.put("currentStreamTypeID", getCurrentStreamTypeID());
            obj.put("alarmAudio", getAlarmAudio());
            obj.put("alarmShock", getAlarmShock());
            obj.put("currentAlarmVoiceType", getCurrentAlarmVoiceType());
            obj.put("appPlatformServerIP", getAppPlatformServerIP());

            obj.put("whetherDisplayThumbnail", getWhetherDisplayThumbnail());
            return obj.toString();
        } catch (JSONException e) {
            // The trace is only printed and "" is returned, so callers have to treat an empty
            // string as a failed conversion.
            e.printStackTrace();
        }
        return "";
    }

    public boolean isFirstOpenApp() {
        return isFirstOpenApp;
    }

    public void setFirstOpenApp(boolean firstOpenApp) {
        isFirstOpenApp = firstOpenApp;
    }
}
