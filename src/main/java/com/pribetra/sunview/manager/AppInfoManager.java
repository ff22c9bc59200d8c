/*
 * Keeps the app settings object in memory and loads it from, or saves it to, a JSON file at
 * APP_CONFIG_PATH through the native DeviceManagerJni read and write calls. Loading has three
 * cases: missing or empty text gives fresh defaults, text containing "alarmNotify" is taken as the
 * old layout and converted key by key with org.json, and anything else is parsed straight into
 * AppSettingInfo with the shared Gson. initAppInfoManager and getAppInfo both reread the file and
 * replace the cached appInfo, while getMemoryAppInfo reads it only when nothing is cached.
 * saveAppInfo writes a given object and passes the cached user type to LimitsManager.
 */
package com.pribetra.sunview.manager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.bean.initAppInfo.InviewUserInfo;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.LoginUtils;
import com.pribetra.sunview.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/*
    parentName       com.pribetra.sunview.manager

    des:APP内存配置信息管理
*/

public class AppInfoManager {
    private static final String TAG = "AppInfoManager";

    public static final String APP_CONFIG_FILE_NAME = "/appInfoFile.json";
    /**
     * Joined by plain concatenation, and the name starts with a slash, so the base path is
     * expected without a trailing one.
     */
    public static final String APP_CONFIG_PATH = Util.appInfoFilePath + APP_CONFIG_FILE_NAME;
    /**
     * Volatile so that getMemoryAppInfo, which takes no lock, sees an object assigned inside the
     * synchronized loaders.
     */
    private volatile AppSettingInfo appInfo;
    private static AppInfoManager appInfoManager = null;

    private AppInfoManager() { }

    /**
     * Created on first call; the class lock is taken only while the field is still null.
     */
    public static AppInfoManager getInstant() {
        if (appInfoManager == null) {
            synchronized (AppInfoManager.class) {
                if (appInfoManager == null) {
                    appInfoManager = new AppInfoManager();
                }
            }
        }
        return appInfoManager;
    }

    //初始化配置信息
    public boolean initAppInfoManager(){
        // Returns false only when no saved text existed and defaults were built; any saved text
        // returns true, even when old-layout conversion stops on a JSONException and leaves
        // appInfo as it was.
        String temp = DeviceManagerJni.getInstant().readAppInfo(APP_CONFIG_PATH);
        LogUtils.iTag(TAG, "老配置的信息:"+temp);

        //新安装的新版本
        if (temp == null || temp.length() <= 0) {
            appInfo = new AppSettingInfo();
            InviewUserInfo inviewUser = new InviewUserInfo();
            appInfo.setInviewUser(inviewUser);
            return false;
        } else {
            //老版本升级到新版本
            if (temp.contains("alarmNotify")) {//脏数据处理,新老版本升级
                LogUtils.iTag(TAG, "老配置的信息:"+temp);
                changeOldInfoToNewInfo(temp);
            } else {
                //新版本升级到新版本
                Gson gson = CommUtils.getInstant().getGson();
                appInfo = gson.fromJson(temp, AppSettingInfo.class);
            }
            return true;
        }
    }

    //从老版本配置转换到新版本配置
    private void changeOldInfoToNewInfo(String temp) {
        // Each old key is read only if present, with a default otherwise: 0, -1 for the language,
        // false, or an empty string. A fresh AppSettingInfo and InviewUserInfo are built only
        // after every read succeeds. A value of the wrong type throws JSONException, which is
        // caught here, so appInfo is replaced either fully or not at all.
        try {

            JSONObject object = new JSONObject(temp);
            //用户类型
            int userType = 0;
            if (object.has("userType")) {
                userType = object.getInt("userType");
            }

            //当前语言
            int currentLanguage = -1;
            if (object.has("currentLanguage")) {
                currentLanguage = object.getInt("currentLanguage");
            }

            // 码流类型
            int currentStreamTypeID = 0;
            if (object.has("currentStreamTypeID")) {
                currentStreamTypeID = object.getInt("currentStreamTypeID");
            }

            //报警通知
            JSONObject alarmNotify = null;
            // A missing alarmNotify object becomes an empty one, so the three notification flags
            // below fall back to false.
            if (object.has("alarmNotify")) {
                alarmNotify = object.getJSONObject("alarmNotify");
            } else {
                alarmNotify = new JSONObject();
            }

            //苹果推送开关
            boolean isApnsPush = false;
            if (alarmNotify.has("apnsPush")) {
                // Top-level flags go through getString and parseBoolean, so a stored true or
                // "TRUE" gives true, while "yes", "1" or any other text gives false instead of
                // failing.
                isApnsPush = Boolean.parseBoolean(alarmNotify.getString("apnsPush"));
            }

            // 通知报警
            boolean appNotify = false;
            boolean appRedNote = false;
            if (alarmNotify.has("appNotify")) {
                appNotify = Boolean.parseBoolean(alarmNotify.getString("appNotify"));
            }

            if (alarmNotify.has("appRedNote")) {
                appRedNote = Boolean.parseBoolean(alarmNotify.getString("appRedNote"));
            }

            //是否硬解码
            boolean isHardDecode = false;
            if (object.has("isHardDecod")) {
                isHardDecode = Boolean.parseBoolean(object.getString("isHardDecod"));
            }

            //自动预览收藏设备
            boolean autoPlayFavoriteDevice = false;
            if (object.has("autoPlayFavoriteDevice")) {
                autoPlayFavoriteDevice = Boolean.parseBoolean(object.getString("autoPlayFavoriteDevice"));
            }

            boolean phoneFlowUseAlert = false;
            if (object.has("phoneFlowUseAlert")) {
                phoneFlowUseAlert = Boolean.parseBoolean(object.getString("phoneFlowUseAlert"));
            }

            //视频流量显示
            boolean videoFlowShow = false;
            if (object.has("videoFlowShow")) {
                videoFlowShow = Boolean.parseBoolean(object.getString("videoFlowShow"));
            }

            //视频显示文字
            boolean videoBottomBarText = false;
            if (object.has("videoBottomBarText")) {
                videoBottomBarText = Boolean.parseBoolean(object.getString("videoBottomBarText"));
            }

            //后台是否停止推音频
            boolean backgroundPushAudio = false;
            if (object.has("backgroundPushAudio")) {
                backgroundPushAudio = Boolean.parseBoolean(object.getString("backgroundPushAudio"));
            }

            //报警音频开关
            boolean alarmAudio = false;
            if (object.has("alarmAudio")) {
                alarmAudio = Boolean.parseBoolean(object.getString("alarmAudio"));
            }

            //报警震动开关
            boolean alarmShock = false;
            if (object.has("alarmShock")) {
                alarmShock = Boolean.parseBoolean(object.getString("alarmShock"));
            }

            //报警语音类型
            int currentAlarmVoiceType = 0;
            if (object.has("currentAlarmVoiceType")) {
                currentAlarmVoiceType = object.getInt("currentAlarmVoiceType");
            }

            JSONObject appPlatformUser = null;
            // Credentials and sync counters sit in the nested appPlatformUser object; without it,
            // user and password stay "" and the counters 0.
            if (object.has("appPlatformUser")) {
                appPlatformUser = object.getJSONObject("appPlatformUser");
            } else {
                appPlatformUser = new JSONObject();
            }
            String user = "";
            if (appPlatformUser.has("user")) {
                user = appPlatformUser.getString("user");
            }

            String password = "";
            if (appPlatformUser.has("password")) {
                password = appPlatformUser.getString("password");
            }

            //用于识别用户设备列表有里有没有变化
            int devSyncNo = 0;
            if (appPlatformUser.has("devSyncNo")) {
                devSyncNo = appPlatformUser.getInt("devSyncNo");
            }

            //用于识别用户权限有没有变化，在用户设备列表中有
            int limitsNo = 0;
            if (appPlatformUser.has("limitsNo")) {
                limitsNo = appPlatformUser.getInt("limitsNo");
            }

            //是否需要更新平台信息
            boolean updateDevInfo = false;
            if (appPlatformUser.has("updateDevInfo")) {
                // Unlike the top-level flags, this uses getBoolean, which accepts true or the
                // strings "true"/"false" but throws on other text such as "yes", which aborts the
                // whole conversion.
                updateDevInfo = appPlatformUser.getBoolean("updateDevInfo");
            }

            //是否是自动登录
            boolean autoLogin = false;
            if (appPlatformUser.has("autoLogin")) {
                autoLogin = appPlatformUser.getBoolean("autoLogin");
            }

            //服务器地址
            String appPlatformServerIP = "";
            if (object.has("appPlatformServerIP")) {
                appPlatformServerIP = object.getString("appPlatformServerIP");
            }

            //openAuthID
            boolean openAuthID = false;
            if (object.has("openAuthID")) {
                openAuthID = Boolean.parseBoolean(object.getString("openAuthID"));
            }

            //注销设备Token标记
            boolean unregisterDeviceToken = false;
            if (object.has("unregisterDeviceToken")) {
                unregisterDeviceToken = Boolean.parseBoolean(object.getString("unregisterDeviceToken"));
            }

            //launchPageShow
            boolean launchPageShow = false;
            if (object.has("launchPageShow")) {
                launchPageShow = Boolean.parseBoolean(object.getString("launchPageShow"));
            }

            //guideDeviceShow
            boolean guideDeviceShow = false;
            if (object.has("guideDeviceShow")) {
                guideDeviceShow = Boolean.parseBoolean(object.getString("guideDeviceShow"));
            }

            //guideAlarmShow
            boolean guideAlarmShow = false;
            if (object.has("guideAlarmShow")) {
                guideAlarmShow = Boolean.parseBoolean(object.getString("guideAlarmShow"));
            }

            //guideVideoShow
            boolean guideVideoShow = false;
            if (object.has("guideVideoShow")) {
                guideVideoShow = Boolean.parseBoolean(object.getString("guideVideoShow"));
            }

            //whetherDisplayThumbnail
            boolean whetherDisplayThumbnail = false;
            if (object.has("whetherDisplayThumbnail")) {
                whetherDisplayThumbnail = Boolean.parseBoolean(object.getString("whetherDisplayThumbnail"));
            }

            //用户协议
            boolean isPrivacyAgree = false;
            if (object.has("privacyAgree")) {
                isPrivacyAgree = Boolean.parseBoolean(object.getString("privacyAgree"));
            }

            //手机号码
            String phoneNum = "";
            if (object.has("phoneNum")) {
                phoneNum = object.getString("phoneNum");
            }
            // Only a stored language, not the -1 default, counts as a language change.
            if (currentLanguage != -1){
                LoginUtils.havChangeLanguage();//如果又修改语言
            }

            appInfo = new AppSettingInfo();
            InviewUserInfo inviewUser = new InviewUserInfo();
            // The user object is attached before its fields are set, so the setters below fill the
            // same instance the settings hold.
            appInfo.setInviewUser(inviewUser);
            appInfo.setUserType(userType);
            appInfo.setCurrentLanguage(currentLanguage);
            appInfo.setCurrentStreamTypeID(currentStreamTypeID);
            appInfo.setApnsPush(isApnsPush);
            appInfo.setAppNotify(appNotify);
            appInfo.setAppRedNote(appRedNote);
            appInfo.setIsHardDecod(isHardDecode);
            appInfo.setAutoPlayFavoriteDevice(autoPlayFavoriteDevice);
            appInfo.setPhoneFlowUseAlert(phoneFlowUseAlert);
            appInfo.setVideoFlowShow(videoFlowShow);
            appInfo.setVideoBottomBarText(videoBottomBarText);
            appInfo.setBackgroundPushAudio(backgroundPushAudio);
            appInfo.setAlarmAudio(alarmAudio);
            appInfo.setAlarmShock(alarmShock);
            appInfo.setCurrentAlarmVoiceType(currentAlarmVoiceType);
            inviewUser.setUser(user);
            inviewUser.setPassword(password);
            inviewUser.setDevSyncNo(devSyncNo);
            inviewUser.setLimitsNo(limitsNo);
            inviewUser.setUpdateDevInfo(updateDevInfo);
            inviewUser.setAutoLogin(autoLogin);
            appInfo.setAppPlatformServerIP(appPlatformServerIP);
            appInfo.setOpenAuthID(openAuthID);
            appInfo.setUnregisterDeviceToken(unregisterDeviceToken);
            appInfo.setLaunchPageShow(launchPageShow);
            appInfo.setGuideDeviceShow(guideDeviceShow);
            appInfo.setGuideAlarmShow(guideAlarmShow);
            appInfo.setGuideVideoShow(guideVideoShow);
            appInfo.setWhetherDisplayThumbnail(whetherDisplayThumbnail);
            appInfo.setPrivacyAgree(isPrivacyAgree);
            appInfo.setPhoneNum(phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取配置信息
    public synchronized AppSettingInfo getAppInfo(){
        // Always rereads the file and replaces the cached appInfo, so unsaved changes made to an
        // object returned earlier no longer show in the cache. The branches match
        // initAppInfoManager without its result flag.
        String temp = DeviceManagerJni.getInstant().readAppInfo(APP_CONFIG_PATH);
        if (temp == null || temp.length() <= 0){
            //新安装的新版本
            appInfo = new AppSettingInfo();
            InviewUserInfo inviewUser = new InviewUserInfo();
            appInfo.setInviewUser(inviewUser);
        }else {
            if (temp.contains("alarmNotify")) {//脏数据,新老版本升级
                changeOldInfoToNewInfo(temp);
            } else {
                //新版本升级到新版本
                Gson gson = CommUtils.getInstant().getGson();
                appInfo = gson.fromJson(temp, AppSettingInfo.class);
            }
        }

        return appInfo;
    }

    /*获取内存值*/
    public AppSettingInfo getMemoryAppInfo(){

        // Only the first access, or one after a failed load left appInfo null, reaches the file;
        // after that the cached object comes back directly.
        if (appInfo == null) {
           return getAppInfo();
        }else {
            return appInfo;
        }
    }

    /**
     * 写配置信息
     * @param appSettingInfo
     */
    public synchronized void saveAppInfo (AppSettingInfo appSettingInfo){
        String temp = CommUtils.getInstant().getGson().toJson(appSettingInfo);
        DeviceManagerJni.getInstant().writeAppInfo(APP_CONFIG_PATH, temp);
        LimitsManager.getInstant().setUserType(appInfo.getUserType());
    }

}
