package com.pribetra.sunview.nativeFuntion;

/**
 * Java entry points for the device native library, reached through getInstant. Native symbols are
 * derived from package, class and method names, so renaming any of them breaks the binding unless
 * the library registers natives explicitly. Calling any method before the library is loaded throws
 * UnsatisfiedLinkError.
 */
public class DeviceManagerJni {
    /**
     * Null until the first getInstant call; assigned only while holding the class lock.
     */
    private static DeviceManagerJni deviceManager;

    public static DeviceManagerJni getInstant(){
        // Fast path: once the instance exists, callers skip the lock entirely.
        if (deviceManager ==null) {
            synchronized (DeviceManagerJni.class) {
                // Second check under the lock stops a thread that waited here from replacing the
                // instance another thread just created.
                if (deviceManager==null){
                    deviceManager = new DeviceManagerJni();
                }
            }
        }
        return deviceManager;
    }

    /**
     * 构造函数私有化，防止外部实例化
     */
    private DeviceManagerJni(){

    }

    /**
     * 设备列表信息返回给SDK
     *
     * @param path
     * @param fileName
     */
    public native String RegisterDeviceManagerInfo(String path, String fileName);

    /**
     * @param key
     * @param encodeName
     */
    public native void writeAppInfo(String key, String encodeName);

    /**
     * Takes only the key that writeAppInfo also takes, and returns the value as a String.
     */
    public native String readAppInfo(String key);

    /**
     * @param strkey
     */
    public native int getLocalDeviceNumber(String strkey);

    /**
     * 获取手机中，来自APP平台的设备个数
     *
     * @param strGUID
     */
    public native int getAppPlatformDeviceNumber(String strGUID);

    /**
     * 获取手机中，来自APP平台的设备列表
     *
     * @param strGUID
     * @param strGroupName
     */
    public native String getBase64LocalDeviceGroup(String strGUID, String strGroupName);

    /**
     * strGUID comes first and the JSON last in all three app-platform file calls.
     */
    public native int saveAppPlatformFile(String strGUID, String strFileName, String strJson);

    /**
     * Same parameter list as writeLocalDeviceGroupToAppPlatformFile, so swapping the two compiles
     * silently; only the method name sets the direction of the copy.
     */
    public native int writeAppPlatformFileToLocalDeviceGroup(String strGUID, String strGroupName, String strFilePath, String strJson);

    public native int writeLocalDeviceGroupToAppPlatformFile(String strGUID, String strGroupName, String strFilePath, String strJson);

    /**
     * Base64编码密码
     *
     * @param strPasswdBase64
     */
    public native String getBase64PasswdEnc(String strPasswdBase64);

    /**
     * Base64解码密码
     *
     * @param strPassword
     */
    public native String getBase64PasswdDec(String strPassword);

    /**
     * Base64解码密码
     *
     * @param strPassword
     */
    public native String getBase64PassWd(String strPassword);

    /**
     * Returns nothing, so the caller gets no status back.
     */
    public native void setConfigurationInfo(String strDeviceStructList);

    /**
     * @param strJsonResult
     */
    public native String addDevice(String strJsonResult);

    /**
     * Same String-in, String-out shape as addDevice.
     */
    public native String addShareDevice(String strJsonResult);

    /**
     * 设备登录请求
     *
     * @param devices
     */
    public native String connecteDevices(String devices);

    /**
     * Returns nothing, so a failed close cannot be seen by the caller.
     */
    public native void closeAllDevice();

    /**
     * 设备修改密码
     *
     * @param device_id    设备ID
     * @param old_password 旧密码
     * @return result
     */
    public native int modifyDevicePassword(String device_id, String old_password);

    /**
     * 根据Id和Channel获取设备的info
     *
     * @param strId      设备的id
     * @param iChannelNo 设备的通道号
     * @return json
     */
    public native String getDeviceOtherInfoByID(String strId, int iChannelNo);

    /**
     * 删除设备
     *
     * @param strDeviceID 设备ID
     * @return result
     */
    public native int DeleteDevice(String strDeviceID);

    /**
     * Takes the same ID as DeleteDevice but returns no status.
     */
    public native void registerDeleteDeviceInfo(String strDeviceID);

    /**
     * The device is matched by ID, group and channel together; channel is an int, the IDs are
     * strings.
     */
    public native int deleteDeviceOfGroupID(String strDeviceID, String groupId, int channel);

    /**
     * @param JSONResult
     */
    public native int Modify(String JSONResult);

    public native String OperatorPrivilegeUser(String deviceID, String info);

    /**
     * 设备搜索
     *
     * @return result
     */
    public native String SearchDevice();


    /**
     * @param strID
     */
    public native int getIsFaceDevice(String strID);

    /**
     * @param cmd
     * @param info
     */
    public native int modifyVideoEncode(String cmd, String info);

    /**
     * @param strOutfo
     * @param strJSON
     */
    public native void setXmltoJson(String strOutfo, String strJSON);

    /**
     * @param deviceID
     * @param iChannelNo
     */
    public native String getDevDDNSProvider(String deviceID, int iChannelNo);

    public native String getDeviceInfoAndUpdate(String deviceId);

    /**
     * @param deviceId  设备唯一标识
     * @param channelId 通道ID
     * @return 是否布防了
     */
    public native String getArmedState(String deviceId, int channelId);

    /**
     * @param deviceId  设备唯一标识
     * @param channelId 通道号
     * @param armed     是否布防
     * @return 是否设置成功
     */
    public native int setArmedState(String deviceId, int channelId, boolean armed);

    /**
     * @param deviceID
     * @param iChannelNo
     */
    public native int getHttpPort(String deviceID, int iChannelNo);

    /**
     * @param deviceID
     * @param iChannelNo
     * @param iConfigId
     */
    public native String getIPCDevParam(String deviceID, int iChannelNo, int iConfigId);

    /**
     * @param deviceID
     * @param info
     * @param iConfigId
     */
    public native int setIPCDev(String deviceID, String info, int iConfigId);

    /**
     * Getter and setter share the deviceID and channel pair; the setter adds JSON as its third
     * argument.
     */
    public native String getDayAndNightMode(String deviceID, int iChannelNo);

    public native int setDayAndNightInfo(String deviceID, int iChannelNo, String json);

    /**
     * Takes no device, unlike getWIFIList and setWIFIParam.
     */
    public native String getWIFIAddr();

    /**
     * @param deviceID
     * @param iChannelNo
     */
    public native String getWIFIList(String deviceID, int iChannelNo);

    /**
     * @param deviceID
     * @param iChannelNo
     * @param strJsonSetWIFI
     */
    public native int setWIFIParam(String deviceID, int iChannelNo, String strJsonSetWIFI);

    /**
     * @param sDeviceID
     * @param iChannelNo
     */
    public native String getWebNetParams(String sDeviceID, int iChannelNo, String conditionInfo);

    /**
     * @param sDeviceID
     * @param iChannelNo
     * @param NetParamInfo
     */
    public native int setWebNetParams(String sDeviceID, int iChannelNo, String NetParamInfo);

    /**
     * @param sDeviceID
     * @param iChannelNo
     * @param strJsonSetEmail
     */
    public native int testEmail(String sDeviceID, int iChannelNo, String strJsonSetEmail);

    /**
     * @param Email
     * @param Password
     */
    public native String aesEncryption(String Email, String Password);

    /**
     * @param Email
     * @param Password
     */
    public native String aesDecryption(String Email, String Password);

    /**
     * @param sDeviceID
     * @param strJsonSetEmail
     */
    public native int setEmailAbility(String sDeviceID, String strJsonSetEmail);

    /**
     * IPC系列重启设备接口
     *
     * @param strDeviceID 设备ID
     * @param iChannelNo  设备通道
     * @return 0 标识调用成功
     */
    public native int rebootDevice(String strDeviceID, int iChannelNo);

    /**
     * 恢复出厂设置
     *
     * @param strDeviceID 设备ID
     * @param iChannelNo  设备通道
     * @return 0 标识调用成功
     */
    public native int resetDevice(String strDeviceID, int iChannelNo);

    /**
     * @param sDeviceID
     * @param decode
     */
    public native int testVirButton(String sDeviceID, String decode, int Channel);

    /**
     * @param sDeviceID
     */
    public native String getDST(String sDeviceID);

    /**
     * @return strJson
     */
    public native String getCurrentTimeZone(String sDeviceID);

    /**
     * @param sDeviceID
     * @param strGeneralAlarmRuleJson
     */
    public native int setGeneralAlarmRule(String sDeviceID, String strGeneralAlarmRuleJson);

    /**
     * @param sDeviceID
     * @return strJson
     */
    public native String getGeneralAlarmRule(String sDeviceID);

    /**
     * @param sDeviceID
     * @param DST
     */
    public native int setDST(String sDeviceID, String DST);

    /**
     * @param sDeviceID
     * @param iChannelNo
     * @return strJson
     */
    public native String getButtonList(String sDeviceID, int iChannelNo);

    /**
     * @param sDeviceID
     * @param iChannelNo
     * @return strJson
     */
    public native String getDiskAlarmPara(String sDeviceID, int iChannelNo);

    /**
     * @param sDeviceID
     * @param strDiskAlarmInfoJson
     */
    public native int setDiskAlarmPara(String sDeviceID, String strDiskAlarmInfoJson);

    //设备关闭三种情况的标识
    public native void setCloseFlag(String strDeviceID);

    /**
     * 根据deviceID 查询该设备对应的备注名和通道名
     *
     * @param deviceID
     */
    public native String getNickNemAndChannelNameByFromDeviceID(String deviceID, int iChannel);

    /**
     * Same deviceID and channel arguments as getNickNemAndChannelNameByFromDeviceID.
     */
    public native String getAlarmDeviceInfo(String deviceID, int iChannel);

    /**
     * Nothing on the Java side checks the array, so null or empty input goes straight to native
     * code.
     */
    public native int sortDevicesByIDList(String[] IDList);

    /**
     * Takes only the ID, unlike the view callback of the same name, which also takes an int isTop.
     */
    public native void topDevice(String deviceID);


    /**
     * WebSocket行为识别-----------------------------
     */
    public native String getIaPerimeterOrSvfParam(String deviceID, int iChannelNo, int type);

    /**
     * Same int type selector as the getter, with the JSON as the fourth argument.
     */
    public native int setIaPerimeterOrSvfParam(String deviceID, int iChannelNo, int type, String json);

    public native String getIaPerimeterOrSvfAbility(String deviceID, int iChannelNo, int type);

    /**
     * Perimeter-only variant: a JSON string takes the place of the int type.
     */
    public native String getIaPerimeterParam(String deviceID, int iChannelNo, String json);

    public native int setIaPerimeterParam(String deviceID, int iChannelNo, String json);

    public native String getIaPerimeterAbility(String deviceID, int iChannelNo, String json);

    /**
     * SVF-only variant with the same argument shape as the perimeter calls.
     */
    public native String getIaSvfParam(String deviceID, int iChannelNo, String json);

    public native int setIaSvfParam(String deviceID, int iChannelNo, String json);

    public native String getIaSvfAbility(String deviceID, int iChannelNo, String json);

    /**
     * Takes type like the combined calls, but returns an int.
     */
    public native int getWebSocketPort(String deviceID, int iChannelNo, int type);

    //------------------------------------------------

    public native String cloudUpgradeControl(String deviceID, int iChannelNo, int controlId);

    public native String getUpgradeFileList();

    public native void setUpgradeFlag(String deviceID, boolean flag);

    /**
     * Takes the port value that getUpgradeP2PPort returns for the same device.
     */
    public native void deleteUpgradeP2PPort(String deviceID, int p2pPort);

    public native int getUpgradeP2PPort(String deviceID);

    public native int getUpgradeLocalPort(String deviceID);

    public native int startNewP2P(String deviceID, String json);

    /**
     * These path setters return nothing, so an unusable path is not reported here.
     */
    public native void setUpgradeFilePath(String filePath);

    public native void setImageAdjustParamListFilePath(String filePath);

    public native void setVideoQualityFilePath(String filePath);

    public native void setDelPushFilePath(String filePath);

    //----------------------P2P区域-----------------------
    public native void setP2PRegionFilePath(String filePath);

    /**
     * Regions are keyed by regionName across the by-name lookup, save and delete.
     */
    public native String getP2PRegion();

    public native String getP2PRegionByName(String regionName);

    public native int saveP2PRegion(String regionName, String json);

    public native int deleteP2PRegion(String regionName);

    /**
     * 修改灯光组等信息
     */
    public native int setRedBlueLightSwitchParam(String deviceID, int iChannelNo, String json);

    /**
     * Same deviceID, channel and JSON arguments as setRedBlueLightSwitchParam.
     */
    public native String getRedBlueLightSwitchParam(String deviceID, int iChannelNo, String json);

    public native String getRedBlueLightSwitchAbility(String deviceID, int iChannelNo, String json);

    //-----------------智能行为分析-----------------------------------------------------------------
    public native String getMotParam(String deviceID, int iChannelNo);

    /**
     * @param deviceID
     * @param iChannelNo
     * @param jsonuidi
     */
    public native int setMotParam(String deviceID, int iChannelNo, String jsonuidi);

    /**
     * Unlike getMotParam, the channel is named by a string and rect info is passed in.
     */
    public native String getNvrMotParam(String deviceID, String channelName, String rectInfo);

    /**
     * @param deviceID
     * @param jsonuidi
     */
    public native int setNvrMotParam(String deviceID, String jsonuidi);


    //------------------------------NVR 预览配置项
    /**
     * 获取通道的遮挡配置
     *
     * @param deviceID
     * @param iChannelNo
     */
    public native String getBlindParam(String deviceID, int iChannelNo);

    /**
     * 设置通道的遮挡配置
     *
     * @param deviceID
     * @param jsonuidi
     * @param iChannelNo
     */
    public native int setBlindParam(String deviceID, String jsonuidi, int iChannelNo);

    /**
     * 获取流媒体能力
     *
     * @param deviceID
     * @param iChannelNo
     */
    public native String getMultiAbility(String deviceID, int iChannelNo);

    /**
     * 视频编码配置项
     *
     * @param deviceID
     * @param iChannelNo
     */
    public native String getHwCap(String deviceID, int iChannelNo);

    //--------------------设置推送开关------------------------
    /**
     * 设置推送开关
     */
    public native int setDeviceAPPPush(String deviceID, int iChannelNo, boolean openPush);

    /**
     * 设置联动报警开关
     */
    public native int setAlarmInfoShow(int alarmInfoShow, String deviceID, int iChannelNo);

    public native void setAPNSClientID(int platformType, String clientID);

    public native void setAPPInBackGround(boolean inBackground);

    public native void setPhoneUUID(String uuid);

    public native void setWhetherDisplayThumbnailFlag(boolean display);

    public native int tutkInit(String mCloudUid);


    public native String getDeviceListInfo(String info);


    /**
     * Takes a device UID string, not the device ID used by the other calls.
     */
    public native int tutkDeviceMapPort(String deviceUID);

    /**
     * 设置设备是否正在播放
     */
    public native void setDeviceOperate(String deviceID, boolean isPlay);

    public native void setDevicePlatformType(String deviceID, int platformType);

    /**
     * change device para
     */
    public native void changeDeviceNickName(String deviceID, String deviceNickName);

    /**
     * Counterpart of AlarmManager.stopAlarmStatusThread for device status; returns nothing.
     */
    public native void stopDeviceStatusThread();

    /**
     * change ip to udp client
     */
    public native void setIPAddress(String deviceId, int isOnline);

    /**
     * get device is online
     */
    public native int judgeDeviceIsOnline(String deviceId);

    /**
     * Unlike judgeDeviceIsOnline, takes a condition string and returns a String instead of an int.
     */
    public native String JudgeAddDeviceIsOnline (String conditionInfo);

    /**
     * 获取设备支持的补光灯类型
     * @param strDeviceID 设备ID
     * @param channel 设备通道（0开始）
     * @param strJson 枚举值
     * @return 设备支持的补光灯类型
     */
    public native String isSupportFlashLight(String strDeviceID, int channel, String strJson);

    /**
     * 获取设备补光灯信息
     * @param strDeviceID 设备ID
     * @param channel 设备通道（0开始）
     * @param strJson 枚举值
     * @return 设备补光灯信息
     */
    public native String getFlashLightSwitchParam(String strDeviceID, int channel, String strJson);

    /**
     * 获取全彩灯能力值
     * @param strDeviceID 设备ID
     * @param channel 设备通道（0开始）
     * @param strJson 枚举值
     * @return 全彩灯能力值
     */
    public native String getWhiteLightAbility(String strDeviceID, int channel, String strJson, int iCurrentIndex);

    /**
     * 获取全彩灯信息
     * @param strDeviceID 设备ID
     * @param channel 设备通道（0开始）
     * @param strJson 枚举值
     * @return 全彩灯信息
     */
    public native String getWhiteLightParam(String strDeviceID, int channel, String strJson);

    /**
     * 设置全彩灯信息
     * @param strDeviceID 设备ID
     * @param channel 设备通道（0开始）
     * @param strJson 枚举值
     * @return 全彩灯信息
     */
    public native int setWhiteLightParam(String strDeviceID, int channel, String strJson);

    /**
     * 设置补光灯信息
     * @param strDeviceID 设备ID
     * @param channel 设备通道（0开始）
     * @param strJson 枚举值
     * @return 补光灯信息
     */
    public native int setFlashLightSwitchParam(String strDeviceID, int channel, String strJson);

}
