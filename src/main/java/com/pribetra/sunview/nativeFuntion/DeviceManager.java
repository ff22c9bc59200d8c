/*
 * Singleton bridge from Java to native device code. Almost every member is a native declaration
 * whose body is supplied through JNI, so a call throws UnsatisfiedLinkError unless the providing
 * library has been loaded. The three white-light methods are public wrappers that forward
 * unchanged to private natives; every other native is public and called directly. Callers reach
 * these instance methods through getInstance, which builds the single instance on first use, while
 * getInstant only reads it. The only Java-side state is the instance itself, so any device or
 * connection state lives on the native side.
 */
package com.pribetra.sunview.nativeFuntion;

public class DeviceManager {
    /**
     * Set lazily by getInstance and never reassigned after that; it is null until then.
     */
    private static DeviceManager deviceManager;

    private DeviceManager() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the test
     * inside the class lock stops two threads that both saw null from creating two instances.
     */
    public static DeviceManager getInstance() {
        if (deviceManager == null) {
            synchronized (DeviceManager.class) {
                if (deviceManager == null) {
                    deviceManager = new DeviceManager();
                }
            }
        }
        return deviceManager;
    }

    /**
     * Returns the field without creating it, so it yields null if getInstance has not run yet;
     * callers must create the instance first.
     */
    public static DeviceManager getInstant() {
        return deviceManager;
    }

    /**
     * Forwards all four arguments unchanged to the private native. No checks or conversion happen
     * in Java, so null or out-of-range values reach native code as given.
     */
    public String GetWhiteLightAbility(String devicecode, int channel, String info, int type) {
        return getWhiteLightAbility(devicecode, channel, info, type);
    }

    public String GetWhiteLightParam(String devicecode, int channel, String info) {
        return getWhiteLightParam(devicecode, channel, info);
    }

    public int SetWhiteLightParam(String devicecode, int channel, String info) {
        return setWhiteLightParam(devicecode, channel, info);
    }

    /**
     * These private natives are reachable only through the capitalised wrappers above. Under
     * standard JNI naming the native symbol is derived from package, class and method names, so
     * renaming or moving them needs matching native changes.
     */
    private native String getWhiteLightAbility(String devicecode, int channel, String info, int type);

    private native String getWhiteLightParam(String devicecode, int channel, String info);

    private native int setWhiteLightParam(String devicecode, int channel, String info);

    /**
     * These path setters return nothing, so no status from the native side comes back to Java.
     */
    public native void setUpgradeFilePath(String filepath);

    public native void setImageAdjustParamListFilePath(String filepath);

    public native void setVideoQualityFilePath(String filepath);


    public native void writeAppInfo(String key, String value);

    public native String readAppInfo(String key);

    public native String RegisterDeviceManagerInfo(String account, String password, String token, String secretUrl);

    public native String JudgeAddDeviceIsOnline(String devicecode);

    public native String addDevice(String addinfojson);

    /**
     * Returns an int computed entirely in native code; nothing here checks it, so callers must
     * interpret the value themselves.
     */
    public native int DeleteDevice(String deviceID);

    public native void registerDeleteDeviceInfo(String deviceID);

    public native String getWIFIAddr();

    public native String OperatorPrivilegeUser(String url, String postdata);

    public native void changeDeviceNickName(String deviceId, String nickname);

    public native void closeAllDevice();

    public native String getBase64PasswdEnc(String yfkeycode);

    public native String getBase64PassWd(String yfkeycode);

    public native String getBase64PasswdDec(String base64passwd);

    public native String SearchDevice();

    public native int getAppPlatformDeviceNumber(String groupId);

    public native int getLocalDeviceNumber(String groupId);

    public native void deleteUpgradeP2PPort(String devicecode, int channel);

    public native int getUpgradeP2PPort(String devicecode);

    public native int getUpgradeLocalPort(String devicecode);

    public native void setAPPInBackGround(boolean isBackRun);

    public native int setDeviceAPPPush(String devicecode, int action);

    public native void setCloseFlag(String devicecode);

    public native String getBase64LocalDeviceGroup(String deviceId, String groupId);


    public native String getGeneralInfo(String devicecode);

    public native String getUpgradeFileList();

    public native String cloudUpgradeControl(String devicecode, int channel, int action);

    public native int getHttpPort(String devicecode, int type);

    public native int getWebSocketPort(String devicecode, int type, int wsPortNo);

    public native String getDeviceOtherInfoByID(String devicecode, int type);

    public native String getNickNemAndChannelNameByFromDeviceID(String devicecode, int index);

    public native String getArmedState(String devicecode, int armedtype);

    public native String getDevDDNSProvider(String devicecode, int provider);

    public native String getMultiAbility(String devicecode, int index);

    /**
     * The three group and platform-file calls take string keys and ids and return int results,
     * with every argument crossing to native code unchanged.
     */
    public native int writeAppPlatformFileToLocalDeviceGroup(String hashKey, String deviceId, String channel, String value);

    public native int writeLocalDeviceGroupToAppPlatformFile(String groupId, String deviceId, String devName, String channel);

    public native int saveAppPlatformFile(String hashKey, String groupId, String deviceId);

    public native String getFisheyeAbility(String devicecode, int channelno);

    public native String getIaPerimeterOrSvfParam(String devicecode, int channel, int ptzIndex);

    public native String getIaPerimeterOrSvfAbility(String devicecode, int channel, int ptzIndex);

    public native int setIaPerimeterOrSvfParam(String devicecode, int channel, int flag, String info);

    public native int getIsFaceDevice(String devicecode);

    public native String getHwCap(String devicecode, int checkFlag);

    public native int Modify(String devicecode);

    public native int deleteDeviceOfGroupID(String deviceID, String groupId, int id);

    public native int setBlindParam(String devicecode, String info, int type);

    public native String getIPCDevParam(String devicecode, int channel, int type);

    public native int setIPCDev(String devicecode, String info, int cmd);

    public native String getMotParam(String devicecode, int channel);

    public native int setMotParam(String devicecode, int channel, String info);

    public native String getBlindParam(String devicecode, int channel);

    public native String getAlarmDeviceInfo(String devicecode, int channelno);

    public native int setArmedState(String devicecode, int status, boolean state);

    public native String getDayAndNightMode(String devicecode, int dayNightType);

    public native int setDayAndNightInfo(String devicecode, int channel, String mode);

    public native int modifyDevicePassword(String devicecode, String basePwd);

    public native int setDiskAlarmPara(String devicecode, String strJson);

    public native String getDiskAlarmPara(String devicecode, int info);

    public native String getWIFIList(String devicecode, int info);

    public native int setWIFIParam(String devicecode, int info, String param);

    /**
     * Passes the address string and the port int as separate values; the port is not range-checked
     * before the call.
     */
    public native void setIPAddress(String rIP, int rPort);

    public native void setDeviceOperate(String link, boolean operate);

    public native void setPhoneUUID(String strUUID);

    public native int setAlarmInfoShow(int infoType, String url, int disablePing);

    public native void setUpgradeFlag(String connName, boolean flag);

    public native void setXmltoJson(String strXmlFile, String strJsonFile);

    public native String getButtonList(String devicecode, int info);

    public native int testVirButton(String devicecode, String info, int channelNo);

    public native void setAPNSClientID(int type, String id);

    public native void setWhetherDisplayThumbnailFlag(boolean flag);

    public native int rebootDevice(String devicecode, int info);

    /**
     * Like rebootDevice, it takes a device code and an int and returns an int result decided by
     * native code.
     */
    public native int resetDevice(String devicecode, int info);
}
