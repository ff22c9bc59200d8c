/*
 * Keeps the app's in-memory list of devices and keeps it in step with the native device layer. A
 * lazily created singleton registers the device file with the native layer at start-up, parses the
 * returned JSON with Gson into deviceList, and posts that JSON to Flutter on the main thread.
 * Delete, add, modify and share call the native layer first and change deviceList only according
 * to its reply; most of them also forward to DahuaDeviceManager when getDH() is non-null and
 * getSupport() is true. Lookups scan deviceList linearly by ID, address, UUID or nickname. Most
 * list-changing methods are synchronized on the singleton; the readers and a few setters are not.
 */
package com.pribetra.sunview.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.custom.DH;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.deviceManager.DahuaDeviceManager;
import com.pribetra.sunview.flutter.channel.SvDeviceDateChannel;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager {

    /**
     * The single shared instance, created on the first getInstant call and never replaced.
     */
    private static DeviceManager deviceManager;

    /**
     * JSON returned by the most recent native registration; it is sent to Flutter as method
     * "1000". It starts as "" so the posted length check has a value before any registration.
     */
    private String strDeviceInfo = "";
    /**
     * JSON of the device most recently being added; addDevice, continueToAddTUTKDevice and
     * setNewAddDeviceInfo overwrite it.
     */
    private String newAddDeviceInfo = "";
    /**
     * volatile makes a list reference replaced on one thread visible to readers on other threads;
     * it does not guard changes made inside the list.
     */
    private volatile List<DeviceInfos> deviceList;

    /**
     * Bound to the main looper, so the runnables posted to it run on the UI thread, where the
     * Flutter channel is invoked.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private DeviceManager() {}

    /**
     * Double-checked creation: the outer check avoids taking the lock once the instance exists,
     * and the inner check stops a second thread that also saw null from building another instance.
     */
    public static DeviceManager getInstant() {
        if (null == deviceManager) {
            synchronized (DeviceManager.class) {
                if (null == deviceManager) {
                    deviceManager = new DeviceManager();
                }
            }
        }
        return deviceManager;
    }

    /**
     * 初始化 DeviceManager
     */
    public void initDeviceManager() {
        // The placeholder image is copied from assets only when it is not already in the icon
        // directory, so later start-ups reuse the earlier copy.
        String strFilePath = Util.deviceChannaleIconPath + "video_null_small_min.jpg";
        File IconFile = new File(strFilePath);
        if (!IconFile.exists()) {
            FileUtils.CopyAssets(MyApplication.getContext(), "video_null_small_min.jpg", strFilePath);
        }

        try {
            String deviceFile = Util.devicePath + "/DelPushDeviceList.json";

            FileUtils.getFile(deviceFile);
            // The delete-push list path is handed to the native layer before any registration
            // branch runs, so both user types share it.
            DeviceManagerJni.getInstant().setDelPushFilePath(deviceFile);
            // 注册 DeviceManager
            if (AppInfoManager.getInstant().getAppInfo().getUserType() == 1) {
                // For user type 1 the alarm and device status threads are stopped and all devices
                // closed before DeviceList.json is registered again, so the native layer reloads
                // from a closed state; the other branch skips these steps.
                AlarmManager.getInstant().stopAlarmStatusThread();
                DeviceManagerJni.getInstant().stopDeviceStatusThread();
                DeviceManagerJni.getInstant().closeAllDevice();
                LimitsManager.getInstant().setUserType(1);
                LimitsManager.getInstant().setAccType(1);

                deviceFile = Util.devicePath + "/DeviceList.json";

                // The native call takes the device file path and the icon directory and returns a
                // JSON array of devices, which Gson turns into deviceList a few lines below.
                strDeviceInfo = DeviceManagerJni.getInstant().RegisterDeviceManagerInfo(deviceFile, Util.deviceChannaleIconPath1);

                AlarmManager.getInstant().registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                Log.e("devtrace", "devtrace_initDeviceManager: strDeviceinfo1 length = " + (strDeviceInfo == null ? 0 : strDeviceInfo.length()));
                // Gson returns null for a null or empty string, so an empty native reply leaves
                // deviceList null until the fallback after the branches replaces it.
                deviceList = CommUtils.getInstant().getGson().fromJson(strDeviceInfo, new TypeToken<List<DeviceInfos>>() {}.getType());

                deviceFile = Util.devicePath + "/DownloadInfo.json";
                FileUtils.getFile(deviceFile);
                DownVideoManager.getInstant().registerDownVideoManagerInfo(deviceFile);

            } else {
                // For any user type other than 1, limits get user type 3 and the account type
                // comes from the app platform user type; limits are read from their file before
                // the platform device file is registered.
                LimitsManager.getInstant().setUserType(3);
                LimitsManager.getInstant().setAccType(AppInfoManager.getInstant().getAppInfo().getAppPlatformUserType());
                LimitsManager.getInstant().readLimits(Util.appPlatformLimitsInfoFilePath);
                strDeviceInfo = DeviceManagerJni.getInstant().RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1);

                AlarmManager.getInstant().registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                deviceList = CommUtils.getInstant().getGson().fromJson(strDeviceInfo, new TypeToken<List<DeviceInfos>>() {}.getType());

                deviceFile = Util.devicePath + "/DownloadInfo.json";
                FileUtils.getFile(deviceFile);
                DownVideoManager.getInstant().registerDownVideoManagerInfo(deviceFile);

            }

            //大华
            DH dahua = CustomConfigureManager.getInstant().getDH();
            // The same gate, a non-null getDH() whose getSupport() is true, decides every call
            // into DahuaDeviceManager in this class.
            if(dahua != null && dahua.getSupport()){
                DahuaDeviceManager.getInstance().registerDahuaDeviceInfo();
            }


            // Exceptions are swallowed. If one is thrown, the catch below still replaces a null
            // deviceList with an empty list.
            if (null == deviceList) {
                // After this point in either path deviceList is non-null, which methods such as
                // deleteDevice and topDevice rely on because they use it without a null check.
                deviceList = new ArrayList<>();
            }
        } catch (Exception e) {
            if (null == deviceList) {
                deviceList = new ArrayList<>();
            }
        }

        // Runs later on the main thread. The channel is looked up by name and the full device JSON
        // is sent as method "1000", but only when the channel is registered and the JSON is
        // non-empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SvDeviceDateChannel svDeviceDateChannel = (SvDeviceDateChannel) FlutterChannelManager.getInstance()
                        .getFlutterMethodChannel("sv_device_date_channel");
                // strDeviceInfo is read when the runnable runs, not when it is posted, so a
                // registration that finishes in between changes what Flutter receives.
                if (svDeviceDateChannel != null && strDeviceInfo.length() > 0) {
                    svDeviceDateChannel.invokeMethod("1000", strDeviceInfo);
                }
            }
        });


    }


    /**
     * 重新注册设备信息并通过1000通道通知 Flutter
     */
    public void initDeviceManagerConfig() {

        try {
            // Repeats the registration of initDeviceManager without the icon copy, the delete-push
            // path or the download registration; for user type 1 it also leaves threads and open
            // devices alone, and in the other branch the limits file is not re-read.
            if (AppInfoManager.getInstant().getAppInfo().getUserType() == 1) {
                LimitsManager.getInstant().setUserType(1);
                LimitsManager.getInstant().setAccType(1);
                // Both timing logs below measure milliseconds from this line, so they show how
                // long the native registration and the alarm registration took.
                long startTime = System.currentTimeMillis();
                LogUtils.iTag("ExitTag", "------>退出的时间x2: " + (System.currentTimeMillis() - startTime));
                String deviceFile = Util.devicePath + "/DeviceList.json";
                strDeviceInfo = DeviceManagerJni.getInstant()
                        .RegisterDeviceManagerInfo(deviceFile, Util.deviceChannaleIconPath1);
                LogUtils.iTag("ExitTag", "------>退出的时间x3: " + (System.currentTimeMillis() - startTime));

                AlarmManager.getInstant()
                        .registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                LogUtils.iTag("ExitTag", "------>退出的时间x5: " + (System.currentTimeMillis() - startTime));

                Log.e("devtrace", "devtrace_initDeviceManager: strDeviceinfo1 length = " + (strDeviceInfo == null ? 0 : strDeviceInfo.length()));
                deviceList = CommUtils.getInstant().getGson().fromJson(strDeviceInfo, new TypeToken<List<DeviceInfos>>() {
                }.getType());

            } else {
                LimitsManager.getInstant().setUserType(3);
                LimitsManager.getInstant().setAccType(AppInfoManager.getInstant().getAppInfo().getAppPlatformUserType());
                strDeviceInfo = DeviceManagerJni.getInstant()
                        .RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1);

                AlarmManager.getInstant()
                        .registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                deviceList = CommUtils.getInstant().getGson().fromJson(strDeviceInfo, new TypeToken<List<DeviceInfos>>() {
                }.getType());

            }

            //大华
            DH dahua = CustomConfigureManager.getInstant().getDH();
            if (dahua != null && dahua.getSupport()) {
                DahuaDeviceManager.getInstance().registerDahuaDeviceInfo();
            }

            // An exception in this method is ignored, and deviceList then keeps whatever it held
            // before; the null replacement here runs only when no exception was thrown.
            if (null == deviceList) {
                deviceList = new ArrayList<>();
            }
        } catch (Exception e) {
        }

        // Posted even after an exception, so Flutter receives whatever strDeviceInfo holds at that
        // time, which may be the value from an earlier registration.
        mHandler.post(() -> {
            SvDeviceDateChannel svDeviceDateChannel = (SvDeviceDateChannel) FlutterChannelManager.getInstance()
                    .getFlutterMethodChannel("sv_device_date_channel");
            if (svDeviceDateChannel != null && strDeviceInfo.length() > 0) {
                svDeviceDateChannel.invokeMethod("1000", strDeviceInfo);
            }
        });


    }

    /**
     * @return 获取当前所有设备信息
     */
    public String getStrDeviceInfos() {
        // Serializes the live list with the shared Gson instance; when the list is null Gson
        // writes the text "null".
        return CommUtils.getInstant().getGson().toJson(deviceList);
    }

    //获取当前所有设备信息
    public List<DeviceInfos> getDeviceList() {
        // Returns the shared list itself, so callers see later changes and any change they make
        // bypasses the synchronized methods.
        return deviceList;
    }

    /**
     * @param strDeviceInfo 修改后设备信息
     * @功能：更新设备信息
     */
    public synchronized int updateDeviceInfo(String strDeviceInfo) {
        // The parsed device replaces the stored entry with the same ID. It keeps three fields of
        // the old entry: live encode, playback encode and click-spread state. Returns that index,
        // or -1 when no entry matches. The native layer is not called.
        DeviceInfos deviceInfos = CommUtils.getInstant().getGson().fromJson(strDeviceInfo,
                DeviceInfos.class);
        if (null == deviceList) {
            deviceList = new ArrayList<>();
        }
        DeviceInfos tempDeviceInfos;
        for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
            tempDeviceInfos = deviceList.get(iIndex);
            // getID() is called on the stored entry, so every stored entry is expected to carry an
            // ID.
            if (tempDeviceInfos.getID().equals(deviceInfos.getID())) {
                deviceInfos.setLiveVideoEncode(tempDeviceInfos.getLiveVideoEncode());
                deviceInfos.setPlayBackVideoEncode(tempDeviceInfos.getPlayBackVideoEncode());
                deviceInfos.setClickSpread(tempDeviceInfos.isClickSpread());

                deviceList.set(iIndex, deviceInfos);
                // The change is pushed to MainVideoActivity only when the activity manager
                // currently tracks one.
                MainVideoActivity mvc = (MainVideoActivity) AppActivityManager.getInstance().getActivity(MainVideoActivity.class);
                if (null != mvc) {
                    mvc.updateDeviceInfo(deviceInfos);
                }
                return iIndex;
            }
        }
        return -1;
    }

    /**
     * @param strDeviceID
     * @return 删除成功时返回被删除设备在列表中的索引，否则返回删除结果
     */
    public synchronized int deleteDevice(String strDeviceID) {
        // The native layer deletes first. Any non-zero result is returned unchanged and the list
        // is left alone. On 0 the list position of the removed device is returned; for example, a
        // device at position 3 gives 3. If the ID is not in the list, 0 is returned.
        int nRet = DeviceManagerJni.getInstant().DeleteDevice(strDeviceID);
        Log.e("devtrace", "devtrace_deleteDevice 1: ret = " + nRet + " deviceId = " + strDeviceID);
        if (nRet == 0) {
            for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                DeviceInfos deviceInfos = deviceList.get(iIndex);
                if (deviceInfos.getID().equals(strDeviceID)) {
                    //大华
                    DH dahua = CustomConfigureManager.getInstant().getDH();
                    if (dahua != null && dahua.getSupport()) {
                        // Forwarded only for platform types 1 and -1: addDevice gives 1 to devices
                        // added through DahuaDeviceManager, and modifyDeviceInfo sets -1 after a
                        // native modify.
                        if (deviceInfos.getPlatformType() == 1 || deviceInfos.getPlatformType() == -1) {
                            DahuaDeviceManager.getInstance().deleteDevice(strDeviceID);
                        }
                    }

                    // Removed from the list only after the forward, while deviceInfos still refers
                    // to the entry.
                    deviceList.remove(iIndex);
                    Log.e("devtrace", "devtrace_deleteDevice 2 : ret = " + nRet + " deviceId = " + strDeviceID);
                    return iIndex;
                }
            }
        } else {
            return nRet;
        }

        return nRet;
    }

    /**
     * @param strDeviceInfo 添加
     * @功能： 添加设备
     */
    public synchronized List addDevice(String strDeviceInfo) {
        // Builds a two-item result: a code, then a list of [nickname, device ID, status].
        String strReturnInfo = null;
        String strDeviceNickName = "";
        String strDeviceID = "";

        int nRet = -1;
        Gson gson = CommUtils.getInstant().getGson();
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        List returnList = new ArrayList();
        List deviceNickNameList = new ArrayList();
        int nStatus = 0;

        try {
            strReturnInfo = DeviceManagerJni.getInstant().addDevice(strDeviceInfo);
            // An empty native reply gives [-1, ["", "", 0]] at once and leaves the list unchanged.
            if (0 == strReturnInfo.length()) {
                deviceNickNameList.add("");
                deviceNickNameList.add("");
                deviceNickNameList.add(nStatus);

                returnList.add(-1);
                returnList.add(deviceNickNameList);
                return returnList;
            }
            // The native reply is read as "deviceJson~code". Code 3 is treated as 0 and skips the
            // online probe, other non-zero codes are kept, and 0 starts the probe. For example,
            // "{...}~3" gives nRet 0 with no probe.
            String[] strReturnInfoArray = strReturnInfo.split("~");
            strReturnInfo = strReturnInfoArray[0];

            if (Integer.parseInt(strReturnInfoArray[1]) != 0) {
                if (Integer.parseInt(strReturnInfoArray[1]) == 3) {
                    nRet = 0;
                } else {
                    nRet = Integer.parseInt(strReturnInfoArray[1]);
                }
            } else {
                // At most two probes: a -2 answer sleeps 500 ms and asks again, and a second -2
                // ends the loop with nRet still -2.
                for (int iIndex = 0; iIndex < 2; ++iIndex) {
                    // The reply is read as "ret~nickName~status". The status is parsed only when
                    // it is present.
                    strReturnInfoArray = DeviceManagerJni.getInstant().JudgeAddDeviceIsOnline(strReturnInfo).split("~");
                    nRet = Integer.parseInt(strReturnInfoArray[0]);
                    if (strReturnInfoArray.length > 2)
                        nStatus = Integer.parseInt(strReturnInfoArray[2]);
                    if (-2 == nRet) {
                        Thread.sleep(500);
                    } else {
                        if (strReturnInfoArray.length > 1)
                            strDeviceNickName = strReturnInfoArray[1];
                        else
                            strDeviceNickName = "";

                        break;
                    }
                }
            }
            // 底层未返回设备信息时使用传入的设备信息
            String strNewDeviceInfo = strReturnInfo;
            // If the native layer returned no device JSON, the caller's JSON is parsed instead.
            if (strNewDeviceInfo.length() == 0) {
                strNewDeviceInfo = strDeviceInfo;
            }
            // Stored so getNewAddDeviceInfo can return it after this call.
            newAddDeviceInfo = strNewDeviceInfo;

            DeviceInfos deviceInfos = gson.fromJson(strNewDeviceInfo, DeviceInfos.class);
            if (deviceInfos != null) {
                strDeviceID = deviceInfos.getID();
                Log.e("devtrace", "devtrace_addDevice: deviceId = " + strDeviceID);

            }

            // nRet -1 means the native add failed, and the else branch then tries
            // DahuaDeviceManager; any other code is reported from here.
            if (-1 != nRet) {
                // Nickname order: the probe's nickname, then the parsed nickName, then the address
                // for netLinkType 1 or the UUID otherwise.
                if (null == strDeviceNickName || 0 == strDeviceNickName.length()) {
                    strDeviceNickName = deviceInfos.getNickName();
                    if (null == strDeviceNickName || 0 == strDeviceNickName.length()) {
                        if (deviceInfos.getNetLinkType() == 1) {
                            strDeviceNickName = deviceInfos.getAddress();
                        } else {
                            strDeviceNickName = deviceInfos.getUUID();
                        }
                    }
                }


                    // Only code 0 appends the device; it is given platform type 0 and status 1.
                    if (nRet == 0) {
                        deviceInfos.setPlatformType(0);
                        deviceInfos.setStatus(1);
                        deviceList.add(deviceInfos);
                    } else if ((nRet == 1 || nRet == 5) && deviceList != null) {
                        DeviceInfos tempDeviceInfos;
                        for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                            tempDeviceInfos = deviceList.get(iIndex);
                            if (tempDeviceInfos != null && ((tempDeviceInfos.getNetLinkType() == 1 &&
                                    tempDeviceInfos.getAddress().equals(deviceInfos.getAddress()) && tempDeviceInfos.getLocalPort() == deviceInfos.getLocalPort())
                                    || (tempDeviceInfos.getNetLinkType() == 2 && tempDeviceInfos.getUUID().equals(deviceInfos.getUUID()))
                                    || (tempDeviceInfos.getDeviceNameFromDevice().length() > 0 && tempDeviceInfos.getDeviceNameFromDevice()
                                    .equals(deviceInfos.getDeviceNameFromDevice())))
                            ) {
                                strDeviceNickName = tempDeviceInfos.getNickName();
                                if (strDeviceNickName == null || strDeviceNickName.length() == 0) {
                                    if (deviceInfos.getNetLinkType() == 1) {
                                        strDeviceNickName = deviceInfos.getAddress();
                                    } else {
                                        strDeviceNickName = deviceInfos.getUUID();
                                    }
                                }
                                break;
                            }
                        }
                    }

                    deviceNickNameList.add(strDeviceNickName);
                    deviceNickNameList.add(strDeviceID);
                    deviceNickNameList.add(nStatus);

                    // Code 1 is reported as 5, so callers see a single code for both cases.
                    if (nRet == 1) {
                        nRet = 5;
                    }
                    returnList.add(nRet);
                    returnList.add(deviceNickNameList);
                    return returnList;


            } else { //其他厂商的设备
                DH dahua = CustomConfigureManager.getInstant().getDH();
                // Tried only for link type 1 under the gate. If DahuaDeviceManager returns 0, the
                // native layer and the entry are set to platform type 1, status is 0 and device
                // type 0, and the result code is 0.
                if (dahua != null && dahua.getSupport() && deviceInfos.getNetLinkType() == 1) {
                    Log.e("", "devtrace_dahua_device_deviceinfo 1 = " + strDeviceID);
                    nRet = DahuaDeviceManager.getInstance().addDevice(deviceInfos);
                    Log.e("devtrace", "devtrace_dahua_addDevice: nRet = " + nRet);
                    if (nRet == 0) {
                        DeviceManagerJni.getInstant().setDevicePlatformType(strDeviceID, 1);
                        deviceInfos.setPlatformType(1);
                        deviceInfos.setStatus(0);
                        deviceInfos.setDeviceType(0);

                        deviceList.add(deviceInfos);
                        deviceNickNameList.add(strDeviceNickName);
                        deviceNickNameList.add(strDeviceID);
                        deviceNickNameList.add(nStatus);

                        returnList.add(0);
                        returnList.add(deviceNickNameList);
                        return returnList;
                    }

                }
                // When that path is skipped or fails, nRet is -1 or DahuaDeviceManager's non-zero
                // code, and the nickname may still be empty.
                deviceNickNameList.add(strDeviceNickName);
                deviceNickNameList.add(strDeviceID);
                deviceNickNameList.add(nStatus);

                returnList.add(nRet);
                returnList.add(deviceNickNameList);

                return returnList;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (nRet == 0) {
                nRet = -1;
            }
        }

        // This point is reached only after an exception. nRet then holds the value it had when
        // the exception was thrown, except that 0 becomes -1 because the device was not added.
        deviceNickNameList.add(strDeviceNickName);
        deviceNickNameList.add(strDeviceID);
        deviceNickNameList.add(nStatus);

        returnList.add(nRet);
        returnList.add(deviceNickNameList);
        return returnList;
    }


    /**
     * @param deviceInfos
     * @功能： 获取的设备列表更新设备列表
     */
    public synchronized int continueToAddDevice(DeviceInfos deviceInfos) {
        // Returns the position of an existing entry with the same ID and leaves that entry as it
        // is; otherwise appends the device. For example, with 4 entries and no match it returns 4.
        DeviceInfos tempDeviceInfos;
        boolean bIsExist = false;
        int nIndex;
        for (nIndex = 0; nIndex < deviceList.size(); nIndex++) {
            tempDeviceInfos = deviceList.get(nIndex);
            if (tempDeviceInfos.getID().equals(deviceInfos.getID())) {
                bIsExist = true;
                break;
            }
        }
        if (!bIsExist) {
            deviceList.add(deviceInfos);
            nIndex = deviceList.size() - 1;
        }

        return nIndex;
    }


    /**
     * @param strDeviceInfo
     * @功能： 修改设备信息
     */
    public synchronized int modifyDeviceInfo(String strDeviceInfo) {
        // Returns the entry's position, -1 when the ID is unknown, or -2, -3 or -4 when another
        // entry shares the nickname, address or UUID.
        int nIndex = -1;
        LogUtils.iTag("SDK update device", "修改设备信息 length:" + (strDeviceInfo == null ? 0 : strDeviceInfo.length()));
        DeviceInfos deviceInfos = CommUtils.getInstant().getGson().fromJson(strDeviceInfo, DeviceInfos.class);

        if (null == deviceList) {
            deviceList = new ArrayList<>();
        }
        DeviceInfos tempDeviceInfos;
        String strAddressOrUUID;
        String strTempAddressOrUUID;

        // For each other entry the checks run in the order nickname, address, UUID, and the first
        // conflict found in list order is returned. In that case the native Modify is never
        // reached.
        for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
            tempDeviceInfos = deviceList.get(iIndex);
            if (tempDeviceInfos.getID().equals(deviceInfos.getID())) {
                nIndex = iIndex;
            } else {
                strAddressOrUUID = deviceInfos.getNickName();
                strTempAddressOrUUID = tempDeviceInfos.getNickName();
                if ( !TextUtils.isEmpty(strAddressOrUUID) && !TextUtils.isEmpty(strTempAddressOrUUID) && !strAddressOrUUID.isEmpty()
                        && !strTempAddressOrUUID.isEmpty()
                        && strAddressOrUUID.equals(strTempAddressOrUUID)) {
                    return -2;
                }

                strAddressOrUUID = deviceInfos.getAddress();
                strTempAddressOrUUID = tempDeviceInfos.getAddress();
                if ( !TextUtils.isEmpty(strAddressOrUUID) && !TextUtils.isEmpty(strTempAddressOrUUID) && !strAddressOrUUID.isEmpty()
                        && !strTempAddressOrUUID.isEmpty() && strAddressOrUUID.equals(strTempAddressOrUUID) && !strAddressOrUUID.equals("127.0.0.1")) {
                    return -3;
                }

                strAddressOrUUID = deviceInfos.getUUID();
                strTempAddressOrUUID = tempDeviceInfos.getUUID();
                if (!TextUtils.isEmpty(strAddressOrUUID) && !TextUtils.isEmpty(strTempAddressOrUUID) && !strAddressOrUUID.isEmpty()
                        && !strTempAddressOrUUID.isEmpty() && strAddressOrUUID.equals(strTempAddressOrUUID)) {
                    return -4;
                }


            }
        }

        // Modify is sent to the native layer only when the ID was found and no conflict was
        // returned. The position is returned even if Modify fails, and the list is left unchanged
        // then.
        if (nIndex != -1) {
            DeviceInfos tempDeviceInfo = deviceList.get(nIndex);
            if (tempDeviceInfo.getID().equals(deviceInfos.getID())) {
                int nRet = DeviceManagerJni.getInstant().Modify(strDeviceInfo);
                if (nRet == 0) {
                    // After a successful Modify the new entry gets platform type -1 and status 0
                    // and its channels are cleared; the encode settings are kept from the old
                    // entry.
                    deviceInfos.setPlatformType(-1);
                    deviceInfos.setChannels(null);
                    deviceInfos.setStatus(0);

                    deviceInfos.setLiveVideoEncode(tempDeviceInfo.getLiveVideoEncode());
                    deviceInfos.setPlayBackVideoEncode(tempDeviceInfo.getPlayBackVideoEncode());

                    deviceList.set(nIndex, deviceInfos);

                    //大华
                    DH dahua = CustomConfigureManager.getInstant().getDH();
                    if (dahua != null && dahua.getSupport()) {
                        // The decision uses the old entry's platform type, read before the
                        // replacement.
                        if (tempDeviceInfo.getPlatformType() == -1 || tempDeviceInfo.getPlatformType() == 1) {
                            DahuaDeviceManager.getInstance().modifyDevice(strDeviceInfo);
                        }
                    }

                } else {
                    //更改失败
                }
            } else {
                //修改设备信息异常
            }
        } else {
            //修改设备信息异常
        }
        return nIndex;
    }


    /**
     * @param strDeviceNicakName
     * @return 判断 当前设备列表中是否存在这个昵称的设备
     */
    public boolean deviceNickNameIsExist(String strDeviceNicakName) {
        String strTempDeviceNickName;
        DeviceInfos tempDeviceInfos;
        // A null or empty nickname is never reported as existing.
        if (null != deviceList && null != strDeviceNicakName && 0 < strDeviceNicakName.length()) {
            for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                tempDeviceInfos = deviceList.get(iIndex);
                strTempDeviceNickName = tempDeviceInfos.getNickName();
                if (strTempDeviceNickName != null && strTempDeviceNickName.equals(strDeviceNicakName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param strAddressOrUUID
     * @return 判断当前设备列表中是否存在这个UUID或者是IP的设备
     */
    public boolean addDeviceIsExist(String strAddressOrUUID) {
        String strTempAddress;
        String strTempUUID;
        DeviceInfos tempDeviceInfos;

        // True when any entry's address or UUID equals the argument; a null or empty argument
        // gives false.
        if (null != deviceList && null != strAddressOrUUID && 0 < strAddressOrUUID.length()) {
            for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                tempDeviceInfos = deviceList.get(iIndex);

                strTempAddress = tempDeviceInfos.getAddress();
                strTempUUID = tempDeviceInfos.getUUID();
                if ((strTempAddress != null && strTempAddress.equals(strAddressOrUUID)) ||
                        (strTempUUID != null && strTempUUID.equals(strAddressOrUUID))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param strDeviceID
     * @param strAddressOrUUID
     * @return 判断当前设备列表中是否存在这个UUID或者是IP的设备
     */
    public boolean modifyDeviceIsExist(String strDeviceID, String strAddressOrUUID) {
        String strTempAddress;
        String strTempUUID;
        DeviceInfos tempDeviceInfos;

        if (null != deviceList && null != strAddressOrUUID && 0 < strAddressOrUUID.length()) {
            for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                tempDeviceInfos = deviceList.get(iIndex);
                // The entry whose ID is strDeviceID is skipped, so a device does not clash with
                // itself; a null strDeviceID skips every entry and returns false.
                if (null != strDeviceID && !strDeviceID.equals(tempDeviceInfos.getID())) {
                    strTempAddress = tempDeviceInfos.getAddress();
                    strTempUUID = tempDeviceInfos.getUUID();
                    if ((strTempAddress != null && strTempAddress.equals(strAddressOrUUID)) ||
                            (strTempUUID != null && strTempUUID.equals(strAddressOrUUID))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored object, not a copy, or null when the ID is null, the list is null or
     * there is no match.
     */
    public DeviceInfos getDeviceInfoByDeviceID(String strDeviceID) {
        DeviceInfos tempDeviceInfos;
        if (strDeviceID != null) {
            if (deviceList != null) {
                for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                    tempDeviceInfos = deviceList.get(iIndex);
                    if (tempDeviceInfos.getID().equals(strDeviceID)) {
                        return tempDeviceInfos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return 获取当前添加的设备信息
     */
    public String getNewAddDeviceInfo() {
        return newAddDeviceInfo;
    }

    /**
     * 设置当前添加的设备信息
     */
    public void setNewAddDeviceInfo(String strNewAddDeviceInfo) {
        newAddDeviceInfo = strNewAddDeviceInfo;
    }

    /**
     * @param deviceInfo
     * @return 添加分享设备
     */
    public synchronized int addShareDevice(DeviceInfos deviceInfo) {
        // Captured from the argument before the native call and used afterwards to decide whether
        // to forward.
        String strReturnInfo = null;
        JSONObject obj = new JSONObject();
        int platformType = deviceInfo.getPlatformType();
        try {
            obj.put("nickName", deviceInfo.getNickName());
            // The request carries the address for link type 1 and the UUID otherwise; IDFromDevice
            // is added only when it is non-empty.
            if (deviceInfo.getNetLinkType() == 1) {
                obj.put("address", deviceInfo.getAddress());
            } else {
                obj.put("UUID", deviceInfo.getUUID());
            }
            if (!TextUtils.isEmpty(deviceInfo.getIDFromDevice())) {
                obj.put("IDFromDevice", deviceInfo.getIDFromDevice());
            }
            obj.put("localPort", deviceInfo.getLocalPort());
            obj.put("user", deviceInfo.getUser());
            obj.put("password", deviceInfo.getPassword());
            obj.put("phoneNum", deviceInfo.getPhoneNum());
            obj.put("netLinkType", deviceInfo.getNetLinkType());
            obj.put("platformType", deviceInfo.getPlatformType());
        } catch (JSONException e) {
            return -1;
        }
        strReturnInfo = DeviceManagerJni.getInstant().addShareDevice(obj.toString());
        // A reply longer than 5 characters is parsed as the new device, which is appended, and 0
        // is returned. The reply "1" gives -2. Any other short reply returns the current list
        // size.
        if (strReturnInfo.length() > 5) {
            DeviceInfos tempDeviceInfos = CommUtils.getInstant().getGson()
                    .fromJson(strReturnInfo, DeviceInfos.class);
            deviceList.add(tempDeviceInfos);

            //大华
            DH dahua = CustomConfigureManager.getInstant().getDH();
            if (dahua != null && dahua.getSupport()) {
                if (platformType == -1 || platformType == 1) {
                    DahuaDeviceManager.getInstance().addShareDevice(tempDeviceInfos);
                }
            }

            return 0;
        } else if (strReturnInfo.equals("1")) {
            //失败
            return -2;
        } else {
            return deviceList.size();
        }
    }

    /**
     * 将设备移到列表首位
     */
    public synchronized int topDevice(String strDeviceID) {
        // The position comes from indexOf on the object found by ID. The entry is moved to the
        // front, and its old position is returned: an entry at 2 moves to 0 and 2 is returned; an
        // unknown ID returns a negative value and nothing moves.
        DeviceInfos deviceInfo = getDeviceInfoByDeviceID(strDeviceID);
        int nIndex = deviceList.indexOf(deviceInfo);
        if (nIndex < 0) {
            return nIndex;
        }

        deviceList.remove(nIndex);
        deviceList.add(0, deviceInfo);
        return nIndex;
    }

    /**
     * @param strDeviceInfo
     * @return 设备在列表中的索引
     * -1 失败
     * @采用TUTK添加设备的方式，这时候当前的设备信息保存在newAddDeviceInfo中
     */
    public synchronized int continueToAddTUTKDevice(String strDeviceInfo) {
        // Works like continueToAddDevice but takes JSON and records it in newAddDeviceInfo. A
        // null, empty or unparseable input returns -1 without recording it.
        DeviceInfos deviceInfos;
        DeviceInfos tempDeviceInfos;
        if (null != strDeviceInfo && 0 < strDeviceInfo.length()) {
            deviceInfos = CommUtils.getInstant().getGson().fromJson(strDeviceInfo,
                    DeviceInfos.class);

            if (null == deviceInfos) {
                return -1;
            }
            newAddDeviceInfo = strDeviceInfo;

            boolean bIsExist = false;
            int nIndex;
            for (nIndex = 0; nIndex < deviceList.size(); nIndex++) {
                tempDeviceInfos = deviceList.get(nIndex);
                if (tempDeviceInfos.getID().equals(deviceInfos.getID())) {
                    bIsExist = true;
                    break;
                }
            }
            if (!bIsExist) {
                deviceList.add(deviceInfos);
                nIndex = deviceList.size() - 1;
            }
            return nIndex;
        } else {
            return -1;
        }
    }

    /**
     * 修改设备昵称在deviceList中
     */
    public void changeDeviceNickName(String strDeviceID, String deviceNickName) {
        // Changes only the cached entry's nickname; the native layer is not told.
        DeviceInfos deviceInfo = getDeviceInfoByDeviceID(strDeviceID);
        if (deviceInfo != null) {
            deviceInfo.setNickName(deviceNickName);
        }
    }

    public DeviceInfos getDeviceInfoAndUpdate(String strDeviceID) {
        // Entries whose device type is not 0 are returned as stored. For device type 0 the native
        // layer is asked again, and the reply is parsed into a new object that is not put into the
        // list. Returns null when nothing matches or the reply is empty.
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfos dInfo = deviceList.get(i);
            if (dInfo != null && dInfo.getDeviceType() != 0 && dInfo.getID().equals(strDeviceID)) {
                return dInfo;
            }

            if (dInfo != null && dInfo.getDeviceType() == 0 && dInfo.getID().equals(strDeviceID)) {
                String strTempDeviceInfo = DeviceManagerJni.getInstant().getDeviceInfoAndUpdate(strDeviceID);
                if (strTempDeviceInfo != null && strTempDeviceInfo.length() > 0) {
                    Log.e("devtrace", "devtrace_getDeviceInfoAndUpdate: " + strDeviceID);
                    return CommUtils.getInstant().getGson().fromJson(strTempDeviceInfo, DeviceInfos.class);
                }
            }
        }
        return null;
    }


    public void judgeDeviceIsOnline() {
        DeviceInfos deviceInfo = null;
        // Submits one pool task per non-null entry. Platform type 0 asks only the native layer, 1
        // asks only DahuaDeviceManager, and -1 asks both. The entry and its platform type are
        // captured at the time of submission.
        for (int i = 0; i < deviceList.size(); i++) {
            deviceInfo = deviceList.get(i);
            if (deviceInfo != null) {
                int platformType = deviceInfo.getPlatformType();
                final DeviceInfos info = deviceInfo;
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (platformType == 0 || platformType == -1) {
                            DeviceManagerJni.getInstant().judgeDeviceIsOnline(info.getID());
                        }
                        DH dahua = CustomConfigureManager.getInstant().getDH();
                        if (dahua != null && dahua.getSupport()) {
                            if (platformType == 1 || platformType == -1) {
                                DahuaDeviceManager.getInstance().judgeDeviceIsOnline(info.getID());
                            }
                        }

                    }
                });
            }
        }
    }

    public int modifyVideoEncode(String strDeviceID, int nLiveVideoEncode, int nPlayBackVideo) {
        JSONObject obj = null;
        int nReturn = -1;
        // A JSONException is ignored and leaves nReturn at -1, so the cached entry is not changed.
        try {
            obj = new JSONObject();
            obj.put("liveVideoEncode", nLiveVideoEncode);
            obj.put("playBackVideoEncode", nPlayBackVideo);

            nReturn = DeviceManagerJni.getInstant().modifyVideoEncode(strDeviceID, obj.toString());
        } catch (JSONException e) {
        }
        // The cached encode values change only when the native layer returns 0, so the cache
        // follows what the native layer accepted.
        if (nReturn == 0) {
            DeviceInfos deviceInfo = getDeviceInfoByDeviceID(strDeviceID);
            if (deviceInfo != null) {
                deviceInfo.setLiveVideoEncode(nLiveVideoEncode);
                deviceInfo.setPlayBackVideoEncode(nPlayBackVideo);
            }
        }
        return nReturn;
    }

    /**
     * Linear search by ID; returns -1 for a null ID, a null list or no match.
     */
    public int getDeviceIndex(String strDeviceID) {
        DeviceInfos tempDeviceInfos;
        if (strDeviceID != null) {
            if (deviceList != null) {
                for (int iIndex = 0; iIndex < deviceList.size(); iIndex++) {
                    tempDeviceInfos = deviceList.get(iIndex);
                    if (tempDeviceInfos.getID().equals(strDeviceID)) {
                        return iIndex;
                    }
                }
            }
        }
        return -1;
    }

    public int sortDevicesByIDList(List<DeviceInfos> deviceIDList) {
        // A null or empty argument returns -1. Otherwise the IDs of deviceList, in its current
        // order, are passed to the native layer and its result is returned.
        if (deviceIDList == null || deviceIDList.isEmpty()) {
            return -1;
        }
        List<String> idList = new ArrayList<>();
        for (DeviceInfos deviceInfo : deviceList) {
            idList.add(deviceInfo.getID());
        }
        return DeviceManagerJni.getInstant().sortDevicesByIDList(idList.toArray(new String[]{}));
    }
}
