/*
 * Bridges the hybrid web page to native device, alarm, face-library, group, limits and media
 * managers as one Cordova plugin. The page passes the operation name in args[0] and its parameters
 * after it, and execute matches that name in a long if/else chain. Most branches fill a JSONObject
 * with an integer "value" (0 for success, -1 for failure, or a native code passed through) and a
 * "result", then answer through the call's CallbackContext. Blocking native or network calls are
 * queued on the Cordova thread pool, and any name not matched goes to sendSDKResult, which handles
 * a second set of operations the same way. Some actions start native screens or wait for the
 * camera permission, and their answers come back through onActivityResult or onPermissionGranted
 * on m_callbackContext, while MyApplication.isStartActivity acts as a shared guard so one screen
 * launch at a time is in progress.
 */
package com.pribetra.sunview.HTML5;

import com.pribetra.sunview.activity.DeviceManagerActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.CordonActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.ImageAdjustmentActivity;
import com.pribetra.sunview.activity.InvadeActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.activity.RegionConfActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.AlarmInfo;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.GroupGoViewInfo;
import com.pribetra.sunview.bean.GroupInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.initAppInfo.AppInfo;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.nativeFuntion.FaceDataBaseManager;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.GetDeviceId;
import com.pribetra.sunview.utils.JSToNative;
import com.pribetra.sunview.utils.NetUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.utils.RQcode;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.pribetra.sunview.dialog.RegionChannelMenuBottomDialog;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import java.util.Objects;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.pribetra.sunview.bean.Imagevideo;
import com.pribetra.sunview.bean.custom.ConfigurationMaintenance;
import com.pribetra.sunview.utils.NoticePermissionUtil;
import java.util.Locale;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.pribetra.sunview.NBZxing.CaptureScanActivity;
import java.text.ParseException;
import java.util.Collections;


/**
 * 替代JS与原生交互的功能类
 */
public class nativeSDK extends CordovaPlugin {

    /**
     * Fetched in initialize from the FaceDataBaseManager singleton. All face-library branches
     * (initFaceDataBase through deleteFaceSearchImage) call through it, so they need initialize to
     * have run on this instance first, or they throw NullPointerException.
     */
    private FaceDataBaseManager faceDataBaseManager;
    /**
     * Native device bridge, assigned in initialize only while still null. Nearly every device
     * branch in execute and in sendSDKResult calls it; a few branches also check it for null
     * before stopping the status thread and closing devices.
     */
    private DeviceManagerJni deviceManager = null;
    /**
     * Receives the user type from initDeviceManager (1), appPlatformLogin (3) and saveAppInfo,
     * plus the account type and the limits file in the platform branches.
     */
    private LimitsManager limitsManager = null;
    //回调接口
    private CallbackContext m_callbackContext;
    /**
     * Replaced on every execute call with that call's arguments. onPermissionGranted reads index 1
     * from it in mode 2, so it sees the arguments of whichever call came last, not necessarily the
     * one that asked for the permission.
     */
    private JSONArray m_args;
    /**
     * Static, so every plugin instance shares one value. It starts at 1, and -1 disables the alarm
     * purge in saveAppInfo.
     */
    public static int m_nUserType = 1;
    /**
     * Written only by initDeviceManager with the reply of the device-list registration; the other
     * branches that register a list declare their own local strResult.
     */
    private String strResult;

    /**
     * Static, so the list is shared by every instance of the plugin for the life of the process.
     */
    private static ArrayList<String> m_deviceFaceImgList = new ArrayList<String>();


    /**
     * Only the camera permission is requested. The same array serves goToScan, gotoAlbum,
     * selectImage and selectLocalImage; which follow-up runs once it is granted depends on the
     * mode field set just before the request.
     */
    private String[] requestPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    //切换模式
    private int mode = 0;

    /**
     * Handed to PermissionUtils with each request. requestCode is not examined, so every grant
     * leads to the same onPermissionGranted, which decides by mode.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            nativeSDK.this.onPermissionGranted();
        }
    };

    /**
     * One Gson instance parses the page's JSON into beans such as DeviceInfo, DeviceInfos,
     * GroupGoViewInfo, AlarmInfo and AppInfo, and serializes the media list in getTmgVideoList.
     * Other list serialization in this class goes through CommUtils.getInstant().getGson()
     * instead.
     */
    private Gson gson = new Gson();

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every sort on this
     * plugin.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Assigned only by the searchImage operation in sendSDKResult; until then it stays null.
     */
    private PhotoVideoManager photoVideoManager;
    /**
     * Scratch list for the goVideoView family. Each of those branches clears it before filling it
     * and again right after turning it into JSON, so it holds nothing between calls that finish
     * normally.
     */
    ArrayList<DeviceInfo> deviceList = new ArrayList<>();


    /**
     * Cordova calls this once when it creates the plugin, before any execute call reaches this
     * instance.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Log.e("TraceLog", "trace_initialize = ");
        // Each manager is fetched only when the field is still null, so a repeated initialize
        // keeps the managers already held.
        if (null == deviceManager) {
            deviceManager = DeviceManagerJni.getInstant();
        }
        if (null == faceDataBaseManager) {
            faceDataBaseManager = FaceDataBaseManager.getInstant();
        }
        if (null == limitsManager) {
            limitsManager = LimitsManager.getInstant();
        }

        // The registry is emptied before this instance is added, so nativeSDKManager holds only
        // the most recently initialized plugin.
        nativeSDKManager.getInstance().clearNativeSDKList();
        nativeSDKManager.getInstance().addNativeSDK(this);
    }

    /**
     * The operation name is taken from args[0], not from action. A branch that returns true has
     * taken the call; for queued branches the reply comes later from a pool thread. Branches that
     * do not return (isLoaded, getAppPlatformDeviceNumber, deleteDeviceOfGroupID,
     * updateAppPlatformFileToLocalDeviceGroup, saveEmail, testEmail, setResolution, to_alarm_link)
     * and any caught exception end at super.execute, whose base CordovaPlugin version returns
     * false.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Kept so onPermissionGranted can read the arguments after the permission dialog closes.
        m_args = args;
        // Both reply objects are new for each call and captured by that call's runnables, so
        // replies of two calls in flight do not share an object.
        JSONObject objDeviceManager = new JSONObject();        //回包用json
        JSONObject objAlarmManager = new JSONObject();
        // args[0] is read before the try, so an empty argument array throws JSONException out of
        // execute to Cordova instead of reaching the error reply below.
        String method = args.get(0).toString();
        Log.e("TraceLog", "trace_method = " + method);
        // showAlarmPrompt leaves m_callbackContext unchanged, so an answer still pending from a
        // scanner, album or configuration screen goes to the call that opened it.
        if (!method.equals("showAlarmPrompt")) {
            m_callbackContext = callbackContext;
        }
        try {
            if (method.equals("initDeviceManager")) {
                // Runs on a pool thread because it stops threads, closes devices and re-registers
                // files through native code; execute returns true at once and the page waits for
                // the success call at the end.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        // The shared static user type is reset to 1 and pushed to limitsManager
                        // before the local device list is registered again.
                        m_nUserType = 1;
                        limitsManager.setUserType(m_nUserType);
                        // Stores 1 under key "Pribetra" in the "device" preferences file; commit
                        // writes synchronously, which is acceptable here because this runs on a
                        // pool thread.
                        SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("device", MyApplication.getContext().MODE_PRIVATE).edit();
                        mEditor.putInt("Pribetra", 1);
                        mEditor.commit();
                        // Folders are created before any file inside them is requested, since
                        // getFile below works on paths within them.
                        FileUtils.createDirs(Util.devicePath);
                        FileUtils.createDirs(Util.faceLibraryListImgPath);
                        FileUtils.createDirs(Util.alarmDeviceFilePath);
                        FileUtils.createDirs(Util.deviceChannaleIconPath);
                        String strDeviceJson = Util.devicePath + "/DeviceList.json";
                        String strDeviceDelJson = Util.devicePath + "/DeleteDeviceList.json";
                        String strAlarmJson = Util.alarmDeviceFilePath + "/AlarmDevice.db";
                        // Both device list files are requested through FileUtils.getFile before
                        // the native side is pointed at them.
                        FileUtils.getFile(strDeviceJson);
                        FileUtils.getFile(strDeviceDelJson);
                        // Status threads are stopped and every open device closed before
                        // registration, so the reloaded list starts with no device still open from
                        // the previous session or user type.
                        AlarmManager.getInstant().stopAlarmStatusThread();
                        deviceManager.stopDeviceStatusThread();
                        deviceManager.closeAllDevice();
                        // The delete list and upgrade folder are registered before the main list;
                        // the reply of RegisterDeviceManagerInfo is what the page receives.
                        deviceManager.registerDeleteDeviceInfo(strDeviceDelJson);
                        deviceManager.setUpgradeFilePath(Util.upgradePackage);
                        // The registration reply is sent back under "result" with value 0 whatever
                        // its content, including an empty string; the page must judge the text
                        // itself.
                        strResult = deviceManager.RegisterDeviceManagerInfo(strDeviceJson, Util.deviceChannaleIconPath1);
                        AlarmManager.getInstant().registerAlarmManager(strAlarmJson, Util.AlarmImgPath);
                        // The phone identifier is passed to the native device manager after the
                        // device list is loaded.
                        String phoneUUID = GetDeviceId.getDeviceId();
                        deviceManager.setPhoneUUID(phoneUUID);
                        try {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //下载任务序列化存储文件
                        String strDownVideoManagerJson = Util.devicePath + "/DownloadInfo.json";
                        // The download-task file is registered after the reply object is filled
                        // but before success is called, so the page hears back only when every
                        // registration in this block has returned.
                        FileUtils.getFile(strDownVideoManagerJson);
                        DownVideoManager.getInstant().registerDownVideoManagerInfo(strDownVideoManagerJson);
                        callbackContext.success(objDeviceManager);
                    }

                });
                return true;
            } else if (method.equals("initGroupManager")) {
                // Creates the group folder, registers GroupJson.json with the native group manager
                // and replies with value 0 and the registration text as result, even when that
                // text is empty.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {

                        String strGroupJson = Util.groupPath + "/GroupJson.json";
                        FileUtils.createDirs(Util.groupPath);
                        // Reads or creates the group list through native code; the path must match
                        // the one used by getBase64LocalDeviceGroup and the local-to-platform copy
                        // branches.
                        String groupResult = GroupManagerJni.getInstanst().registerGroupManagerInfo(strGroupJson);

                        try {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", groupResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callbackContext.success(objDeviceManager);

                    }

                });
                return true;
            } else if (method.equals("deleteGroup")) {


                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // args[1] is the group ID as text; the native code returned for the
                            // delete is placed under "result" while "value" is an empty string,
                            // the reverse of most branches.
                            String groupId = args.get(1).toString();

                            int deleteGroupFlag = GroupManagerJni.getInstanst().deleteGroup(groupId);

                            objDeviceManager.put("value", "");
                            objDeviceManager.put("result", deleteGroupFlag);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A JSONException from reading args is printed and success is still
                        // called, so the page then receives an object with or without the keys
                        // depending on where the exception happened.
                        callbackContext.success(objDeviceManager);
                    }

                });
                return true;
            } else if (method.equals("modifyGroup")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {


                        try {
                            // args[1] holds the whole group description as JSON text; as in
                            // deleteGroup, the native return code goes under "result" and "value"
                            // is an empty string.
                            String groupInfo = args.get(1).toString();

                            int deleteGroupFlag = GroupManagerJni.getInstanst().modifyGroup(groupInfo);

                            objDeviceManager.put("value", "");
                            objDeviceManager.put("result", deleteGroupFlag);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success is sent on every path, including after a JSONException from
                        // args.
                        callbackContext.success(objDeviceManager);

                    }

                });

                return true;
            } else if (method.equals("goVideoView_Group")) {

                // isStartActivity is the process-wide launch guard. When it is already set the
                // branch does nothing and still returns true, and no reply is sent.
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;

                    // Live and playback screen modes are both reset to 1 in their own preference
                    // files before the channel list is built.
                    SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                    mEditor.putInt("screenMode", 1);
                    mEditor.commit();

                    SharedPreferences.Editor pb_mEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                    pb_mEditor.putInt("screenMode", 1);
                    pb_mEditor.commit();
                    deviceList.clear();
                    // args[1] is a GroupGoViewInfo JSON, args[2] the selected channel as JSON
                    // holding ChannelID and ID or an empty string, and args[3] the playback flag.
                    String strGroupList = args.get(1).toString();
                    String LiveOrPB_ChannelInfo = args.get(2).toString();
                    boolean isPB = args.getBoolean(3);

                    int SelectChannelID = -1;
                    String strID = "";
                    // An empty selection marks the view as opened from preview and leaves
                    // SelectChannelID at -1, so no entry is marked selected below; otherwise the
                    // channel number and device ID to highlight come from the JSON.
                    if (LiveOrPB_ChannelInfo == null || LiveOrPB_ChannelInfo.length() == 0) {
                        CommUtils.getInstant().setGoVideoViewByPreview(true);
                        CommUtils.getInstant().setVideoAdd(false);

                    } else {
                        CommUtils.getInstant().setGoVideoViewByPreview(false);
                        CommUtils.getInstant().setVideoAdd(false);
                        JSONObject object = new JSONObject(LiveOrPB_ChannelInfo);
                        SelectChannelID = object.getInt("ChannelID");
                        strID = object.getString("ID");
                    }


                    // A strGroupList without a devices array gives a null m_listGroup, which
                    // throws at size() and reaches the outer catch, releasing the guard and
                    // replying with error.
                    GroupGoViewInfo GroupVideoList = gson.fromJson(strGroupList, GroupGoViewInfo.class);
                    List<GroupInfo> m_listGroup = GroupVideoList.getDevices();

                    // A group of one entry whose JSON text contains "null" anywhere is rejected:
                    // the guard is released and false is returned without a reply.
                    if (m_listGroup.size() == 1 && strGroupList.contains("null")) {

                        MyApplication.isStartActivity = false;
                        return false;
                    }
                    int i = 0;
                    while (i < m_listGroup.size()) {
                        GroupInfo item = m_listGroup.get(i);

                        // Entries missing an ID or channel ID are skipped, but i still advances,
                        // so the selected index stored below is the position in m_listGroup.
                        // Example: if entry 0 is skipped and entry 1 matches, index 1 is stored
                        // while deviceList holds that device at position 0.
                        if (item.getID() != null &&  item.getChannelID() != null){
                            DeviceInfo devInfo = new DeviceInfo();

                            devInfo.setID(item.getID());
                            // The native reply is split on "~". Field 0 is used as the device
                            // nickname, 2 as the channel nickname, 3 as a type code and 4 as the
                            // channel status, so a reply with fewer than five fields throws
                            // ArrayIndexOutOfBoundsException into the outer catch.
                            String[] stringArray = deviceManager.getDeviceOtherInfoByID(item.getID(), Integer.parseInt(item.getChannelID())).split("~");
                            String[] portInfo = stringArray;
                            if (!portInfo[3].isEmpty()) {
                                // Type code 0 becomes device type 1 and any other number type 2;
                                // an empty field leaves the device type unset, and a non-numeric
                                // field throws.
                                int type = Integer.parseInt(portInfo[3]);
                                if (type == 0) {
                                    devInfo.setDeviceType(1);
                                } else {
                                    devInfo.setDeviceType(2);
                                }
                            }
                            devInfo.setNickName(portInfo[0]);


                            DeviceInfo.Channels channels = devInfo.new Channels();
                            // Playback marks the channel as status 1 regardless of what native
                            // reports; live view uses the status from field 4.
                            if (isPB) {
                                channels.setStatus(1);
                            }else {
                                channels.setStatus(Integer.parseInt(portInfo[4]));
                            }
                            Log.e("TraceLog", "trace_stastu = "+ portInfo[4] +"  channel = "+  item.getChannelID());
                            channels.setIsSelect(true);
                            channels.setNickName(portInfo[2]);
                            // Each entry carries one channel, selected, with the ID parsed from
                            // the group entry's string channel ID.
                            channels.setID(Integer.parseInt(item.getChannelID()));
                            List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                            channelsList.add(channels);
                            devInfo.setChannels(channelsList);
                            deviceList.add(devInfo);

                            // A match on both channel number and device ID stores position i as
                            // the selected live and playback channel; if several entries match,
                            // the last one wins.
                            if (channels.getID() == SelectChannelID && devInfo.getID().equals(strID)) {

                                CommUtils.getInstant().setIsSelecteLiveChannel(i);
                                CommUtils.getInstant().setIsSelectePBChannel(i);
                                Log.e("TraceLog", "trace_Selecte i = "+i+"  selectChannelId = "+SelectChannelID);
                            }
                        }


                        i++;

                    }
                    String strDeviceList = CommUtils.getInstant().getGson().toJson(deviceList);

                    deviceList.clear();

                }

                return true;
            } else if (method.equals("goVideoView")) {
                // Runs on a pool thread. The selection indexes are reset to -1 before the guard
                // check, so they are cleared even when another launch holds the guard.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            CommUtils.getInstant().setGoVideoViewByPreview(false);
                            CommUtils.getInstant().setVideoAdd(false);
                            CommUtils.getInstant().setIsSelecteLiveChannel(-1);
                            CommUtils.getInstant().setIsSelectePBChannel(-1);
                            if (!MyApplication.isStartActivity) {
                                MyApplication.isStartActivity = true;

                                SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                                mEditor.putInt("screenMode", 1);
                                mEditor.commit();

                                SharedPreferences.Editor pb_mEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                                pb_mEditor.putInt("screenMode", 1);
                                pb_mEditor.commit();

                                // args[1] is the DeviceInfo JSON, args[2] the channel JSON used to
                                // pick the selected channel, args[3] the playback flag, which is
                                // stored to "PlayBackVideo" before the device is parsed.
                                String message = args.get(1).toString();
                                String channelInfo = args.get(2).toString();
                                boolean isPB = args.getBoolean(3);
                                SharedPreferences.Editor mEditor1 = MyApplication.getContext().getSharedPreferences("PlayBackVideo", MyApplication.getContext().MODE_PRIVATE).edit();
                                mEditor1.putBoolean("isPlayBack", isPB);
                                mEditor1.commit();
                                DeviceInfo deviceInfo = (DeviceInfo) gson.fromJson(message, DeviceInfo.class);
                                if (deviceInfo != null) {
                                    // A device of type 0 or status 0 releases the guard and ends
                                    // the runnable here.
                                    if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || message == "" || message == null) {
                                        MyApplication.isStartActivity = false;
                                        return;
                                    }
                                }
                                // A device without a channel list is given one synthetic channel
                                // with ID 1, selected, status 1 and an empty nickname; a null
                                // deviceInfo from an empty message throws here into the catch
                                // below.
                                if (deviceInfo.getChannels() == null) {
                                    DeviceInfo.Channels channels = deviceInfo.new Channels();
                                    channels.setID(1);
                                    channels.setIsSelect(true);
                                    channels.setNickName("");
                                    channels.setStatus(1);
                                    deviceInfo.setChannels(new ArrayList<>());
                                    deviceInfo.getChannels().add(channels);
                                    deviceList.clear();
                                    deviceList.add(deviceInfo);
                                } else {


                                    ArrayList<DeviceInfo.Channels> channelsList = new ArrayList<>();
                                    deviceList.clear();
                                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                                    // The channel JSON is parsed once. When it yields null every
                                    // channel is marked selected; otherwise only the channel with
                                    // the same ID is, and its loop index becomes the selected live
                                    // and playback channel.
                                    ChannelInfo nvrChannelInfo = gson.fromJson(channelInfo, ChannelInfo.class);
                                    if (channels != null) {
                                        // Each channel becomes a separate DeviceInfo copy holding
                                        // a one-entry channel list, so a device with three
                                        // channels yields three entries in deviceList.
                                        for (int i = 0; i < channels.size(); i++) {

                                            channelsList = new ArrayList<>();
                                            DeviceInfo info = new DeviceInfo();
                                            info.setNickName(deviceInfo.getNickName());
                                            info.setID(deviceInfo.getID());
                                            info.setUser(deviceInfo.getUser());
                                            info.setPassword(deviceInfo.getPassword());
                                            info.setNetLinkType(deviceInfo.getNetLinkType());
                                            info.setLocalPort(deviceInfo.getLocalPort());
                                            info.setAddress(deviceInfo.getAddress());
                                            info.setStatus(deviceInfo.getStatus());
                                            info.setDeviceType(deviceInfo.getDeviceType());
                                            info.setExpand(deviceInfo.getExpand());
                                            info.setTypeFromDevice(deviceInfo.getTypeFromDevice());
                                            DeviceInfo.Channels temp = channels.get(i);
                                            // A null channel in the incoming list is kept as a
                                            // null element in that copy's list instead of being
                                            // dropped.
                                            if (temp == null) {
                                                channelsList.add(null);
                                            } else {
                                                DeviceInfo.Channels channel = info.new Channels();
                                                channel.setNickName(temp.getNickName());
                                                channel.setStatus(temp.getStatus());
                                                channel.setID(temp.getID());
                                                // Channels that do not match the parsed selection
                                                // keep the default selected state of a new Channels
                                                // object.
                                                if (nvrChannelInfo == null) {
                                                    channel.setIsSelect(true);

                                                } else if (nvrChannelInfo != null && temp.getID() == nvrChannelInfo.getID()) {
                                                    channel.setIsSelect(true);
                                                    CommUtils.getInstant().setIsSelecteLiveChannel(i);
                                                    CommUtils.getInstant().setIsSelectePBChannel(i);

                                                }
                                                channelsList.add(channel);
                                            }

                                            info.setChannels(channelsList);
                                            deviceList.add(info);
                                        }
                                    }
                                }
                                // Org ID -1 is set before the list is serialized.
                                CommUtils.getInstant().setOrgID(-1);
                                String strDeviceList = CommUtils.getInstant().getGson().toJson(deviceList);
                                deviceList.clear();
                                cordova.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("deviceInfo", strDeviceList);
                                    }
                                });


                            }
                        } catch (Exception ex) {
                            // Any exception, including a JSON parse failure, releases the launch
                            // guard. No path in this runnable calls the callback.
                            MyApplication.isStartActivity = false;
                        }
                    }

                });
                return true;
            } else if (method.equals("goVideoView_Panda") || method.equals("goVideoView_ImageAdjustment")) {
                // Runs on the calling thread. The guard is set here, cleared only on the
                // invalid-device return or by the outer catch, and stays set after the screen
                // starts.
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;


                    String message = args.get(1).toString();

                    String channelInfo = args.get(2).toString();

                    // args[1] is parsed as DeviceInfos. A null parse skips the type check and then
                    // throws at getChannels, which the outer catch answers with error after
                    // releasing the guard.
                    DeviceInfos deviceInfo = (DeviceInfos) gson.fromJson(message, DeviceInfos.class);
                    if (deviceInfo != null) {
                        if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || message == "" || message == null) {
                            MyApplication.isStartActivity = false;

                            return false;

                        }
                    }


                    ArrayList<DeviceInfos> infoList = new ArrayList<>();


                    List<com.pribetra.sunview.bean.home.ChannelInfo> channels = deviceInfo.getChannels();
                    // Without channels a single entry is made; platform type 1 uses video channel
                    // 0 and any other platform channel 1, with a channel count of 1.
                    if (channels == null || channels.size() == 0) {
                        DeviceInfos info = new DeviceInfos();
                        info.setID(deviceInfo.getID());
                        info.setAddress(deviceInfo.getAddress());
                        info.setDeviceStyle(deviceInfo.getDeviceStyle());
                        info.setDeviceCheck(deviceInfo.isDeviceCheck());
                        info.setIDFromDevice(deviceInfo.getIDFromDevice());
                        info.setDeviceType(deviceInfo.getDeviceType());
                        info.setDeviceType(deviceInfo.getDeviceType());
                        info.setLocalPort(deviceInfo.getLocalPort());
                        info.setNetLinkType(deviceInfo.getNetLinkType());
                        info.setUUID(deviceInfo.getUUID());
                        if (deviceInfo.getPlatformType() == 1) {
                            info.setVideoChannelId(0);
                        } else {
                            info.setVideoChannelId(1);
                        }
                        info.setChannelNum(1);
                        info.setIsFaceDevice(deviceInfo.getIsFaceDevice());
                        info.setPlatformType(deviceInfo.getPlatformType());
                        info.setLoginHandle(deviceInfo.getLoginHandle());


                        // The fallback name, the address when NetLinkType is 1 or the UUID
                        // otherwise, is used only as the video channel name; the device nickname
                        // below keeps the raw, possibly empty value.
                        String nickName = deviceInfo.getNickName();

                        //如果昵称为空，则使用地址
                        if (nickName == null || nickName.length() == 0) {
                            if (deviceInfo.getNetLinkType() == 1) {
                                nickName = deviceInfo.getAddress();

                            } else {
                                nickName = deviceInfo.getUUID();
                            }
                        }
                        info.setNickName(deviceInfo.getNickName());
                        info.setVideoChannelNickName(nickName);
                        info.setVideoChannelState(deviceInfo.getStatus());
                        info.setStatus(deviceInfo.getStatus());
                        infoList.add(info);
                    } else {
                        // With channels, one entry per channel. The device nickname falls back to
                        // address or UUID, and an unnamed channel becomes the TK_Channel string,
                        // ":" and its ID, so unnamed channel 3 reads as that string followed by
                        // ":3".
                        for (int i = 0; i < deviceInfo.getChannels().size(); i++) {
                            com.pribetra.sunview.bean.home.ChannelInfo temp = deviceInfo.getChannels().get(i);

                            DeviceInfos info = new DeviceInfos();
                            info.setID(deviceInfo.getID());
                            info.setAddress(deviceInfo.getAddress());
                            info.setDeviceStyle(deviceInfo.getDeviceStyle());
                            info.setDeviceCheck(deviceInfo.isDeviceCheck());
                            info.setIDFromDevice(deviceInfo.getIDFromDevice());
                            info.setDeviceType(deviceInfo.getDeviceType());
                            info.setDeviceType(deviceInfo.getDeviceType());
                            info.setLocalPort(deviceInfo.getLocalPort());
                            info.setNetLinkType(deviceInfo.getNetLinkType());
                            info.setUUID(deviceInfo.getUUID());
                            // Each entry's video channel ID is that channel's own ID, while the
                            // channel count is the device's total.
                            info.setVideoChannelId(temp.getID());
                            info.setChannelNum(deviceInfo.getChannelNum());
                            info.setIsFaceDevice(deviceInfo.getIsFaceDevice());
                            info.setPlatformType(deviceInfo.getPlatformType());
                            info.setLoginHandle(deviceInfo.getLoginHandle());


                            String nickName = deviceInfo.getNickName();

                            //如果昵称为空，则使用地址
                            if (nickName == null || nickName.length() == 0) {
                                nickName = deviceInfo.getNetLinkType() == 1 ? deviceInfo.getAddress() : deviceInfo.getUUID();
                            }
                            info.setNickName(nickName);
                            nickName = temp.getNickName();
                            if (nickName == null || nickName.length() == 0) {
                                nickName = UIUtils.getString(R.string.TK_Channel) + ":" + temp.getID();
                            }
                            info.setVideoChannelNickName(nickName);
                            info.setVideoChannelState(temp.getStatus());
                            info.setStatus(temp.getStatus());
                            infoList.add(info);
                        }
                    }
                    String strDeviceList = CommUtils.getInstant().getGson().toJson(infoList);

                    infoList.clear();
                    // ImageAdjustmentActivity opens for both action names with IPC_OR_NVR set to 2
                    // and request code 0; anything it returns comes back through onActivityResult,
                    // which goes by result code.
                    Intent intent = new Intent(cordova.getActivity(), ImageAdjustmentActivity.class);
                    intent.putExtra("deviceInfo", strDeviceList);
                    intent.putExtra("IPC_OR_NVR", 2);
                    cordova.startActivityForResult(this, intent, 0);
                }
                return true;
            } else if (method.equals("goVideoView_Preview")) {
                // The preview flag is set before the guard check, so it changes even when the call
                // is ignored because another launch is in progress.
                CommUtils.getInstant().setGoVideoViewByPreview(true);
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                    deviceList.clear();
                    // args[1] holds a GroupGoViewInfo JSON whose entries carry their own status
                    // and nickname; args[2] must be a boolean or getBoolean throws.
                    String strPreview = args.get(1).toString();
                    boolean isPB = args.getBoolean(2);
                    GroupGoViewInfo GroupVideoList = gson.fromJson(strPreview, GroupGoViewInfo.class);
                    List<GroupInfo> m_listGroup = GroupVideoList.getDevices();
                    int i = 0;

                    while (i < m_listGroup.size()) {
                        GroupInfo item = m_listGroup.get(i);

                        DeviceInfo devInfo = new DeviceInfo();

                        devInfo.setID(item.getID());
                        devInfo.setDeviceType(item.getDeviceType());
                        // Only field 0 of the native reply, the device nickname, is used here;
                        // channel status and nickname come from the group entry.
                        String[] stringArray = deviceManager.getDeviceOtherInfoByID(item.getID(), Integer.parseInt(item.getChannelID())).split("~");
                        String[] portInfo = stringArray;
                        devInfo.setNickName(portInfo[0]);

                        DeviceInfo.Channels channels = devInfo.new Channels();
                        channels.setStatus(item.getStatus());
                        channels.setNickName(item.getNickName());
                        channels.setIsSelect(true);
                        // Channel IDs arrive as strings and go through Integer.parseInt, so a
                        // non-numeric or null ID throws into the outer catch, which releases the
                        // guard and answers with error.
                        channels.setID(Integer.parseInt(item.getChannelID()));
                        List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                        channelsList.add(channels);
                        devInfo.setChannels(channelsList);
                        deviceList.add(devInfo);


                        i++;

                    }
                    // The playback choice comes from CommUtils.getIsPB, and the matching
                    // "isPlayBack" value is stored before the intent is prepared.
                    if (CommUtils.getInstant().getIsPB() == true) {
                        SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("PlayBackVideo", MyApplication.getContext().MODE_PRIVATE).edit();
                        mEditor.putBoolean("isPlayBack", true);
                        mEditor.commit();
                        Intent intent = new Intent();
                        intent.putExtra("alarmPBVideo", false);

                    } else {
                        SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("PlayBackVideo", MyApplication.getContext().MODE_PRIVATE).edit();
                        mEditor.putBoolean("isPlayBack", false);
                        mEditor.commit();
                        String strDeviceList = CommUtils.getInstant().getGson().toJson(deviceList);
                        deviceList.clear();
                        Intent intent = new Intent();
                        intent.putExtra("deviceInfo", strDeviceList);
                    }

                }
                return true;

            } else if (method.equals("goVideoView_Alarm")) {
                // Preview and add flags are cleared before the guard check, so they change even
                // when the call is ignored.
                CommUtils.getInstant().setGoVideoViewByPreview(false);
                CommUtils.getInstant().setVideoAdd(false);
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                    deviceList.clear();
                    // args[1] is an AlarmInfo JSON; its device ID and source ID select the device
                    // and channel.
                    String strDevPBList = args.get(1).toString();

                    AlarmInfo devPBList = gson.fromJson(strDevPBList, AlarmInfo.class);
                    String nickName = devPBList.getSourceName();
                    DeviceInfo devInfo = new DeviceInfo();

                    devInfo.setID(devPBList.getDevice_id());
                    String[] stringArray;
                    // With the alarm flag set in CommUtils, the lookup uses getAlarmDeviceInfo and
                    // the device ID is replaced by field 4 of that reply; otherwise
                    // getDeviceOtherInfoByID is called and the alarm's own device ID stays.
                    if (CommUtils.getInstant().getIsGoVideoViewAlarm() == true) {
                        stringArray = deviceManager.getAlarmDeviceInfo(devPBList.getDevice_id(), devPBList.getSrc_id()).split("~");
                        String[] portInfo = stringArray;
                        devInfo.setID(portInfo[4]);

                    } else {
                        stringArray = deviceManager.getDeviceOtherInfoByID(devPBList.getDevice_id(), devPBList.getSrc_id()).split("~");
                    }
                    String[] portInfo = stringArray;
                    // A second field equal to "-1" ends the call: the guard is released and false
                    // is returned without a reply.
                    if (portInfo[1].equals("-1")) {
                        MyApplication.isStartActivity = false;
                        return false;
                    }
                    // Type code 0 becomes device type 1, any other number type 2, the same mapping
                    // as goVideoView_Group.
                    if (!portInfo[3].isEmpty()) {
                        int type = Integer.parseInt(portInfo[3]);
                        if (type == 0) {
                            devInfo.setDeviceType(1);
                        } else {
                            devInfo.setDeviceType(2);
                        }
                    }
                    devInfo.setNickName(portInfo[0]);


                    DeviceInfo.Channels channels = devInfo.new Channels();
                    channels.setStatus(1);
                    channels.setNickName(portInfo[2]);
                    channels.setIsSelect(true);
                    // Source ID 0 becomes channel 1; any other ID is used as it is, so source 4
                    // opens channel 4.
                    channels.setID(devPBList.getSrc_id() == 0 ? 1 : devPBList.getSrc_id());
                    List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                    channelsList.add(channels);
                    devInfo.setChannels(channelsList);
                    deviceList.add(devInfo);

                    SharedPreferences.Editor pb_mEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                    pb_mEditor.putInt("screenMode", 1);
                    pb_mEditor.commit();


                    SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                    mEditor.putInt("screenMode", 1);
                    mEditor.commit();


                    // The alarm lookup flag is cleared at the end, so the next call uses the plain
                    // lookup unless the flag is set again.
                    CommUtils.getInstant().setIsGoVideoViewAlarm(false);
                }


                return true;
            } else if (method.equals("setUnreadToRead")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {


                            // The native return code goes out as value; any exception inside is
                            // swallowed and then no reply is sent.
                            int result = AlarmManager.getInstant().setUnreadToRead();
                            objAlarmManager.put("value", result);
                            objAlarmManager.put("result", null);
                            callbackContext.success(objAlarmManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("deleteAllAlarm")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            // Same shape as setUnreadToRead: the native return code is the value
                            // and result is null.
                            int result = AlarmManager.getInstant().deleteAllAlarm();
                            objAlarmManager.put("value", result);
                            objAlarmManager.put("result", null);
                            callbackContext.success(objAlarmManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;

            } else if (method.equals("goToScan")) {
                // Mode 1 makes onPermissionGranted open the scanner once the camera permission is
                // granted; the scanned text later arrives through onActivityResult on
                // m_callbackContext.
                mode = 1;

                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);

                return true;
            } else if (method.equals("searchDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // The search reply is judged by messagerSplit, so an empty reply or
                            // one containing "null" is reported as value -1.
                            String devNumberInfo = deviceManager.SearchDevice();
                            messagerSplit(devNumberInfo, objDeviceManager);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;

            } else if (method.equals("getUnreadNumber")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            // The unread count goes under "result" with value 0; an exception
                            // leaves the page without a reply.
                            int nUnread = AlarmManager.getInstant().getUnreadNumber();
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", nUnread);

                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("setIsHardDecodFlag")) {
                // Stores the flag and returns true without calling the callback, so the page gets
                // no reply for this call.
                boolean hardDecodFlag = args.getBoolean(1);
                SharedPreferences.Editor HardDecodeditor = MyApplication.getContext().getSharedPreferences("hardDecod", MyApplication.getContext().MODE_PRIVATE).edit();
                HardDecodeditor.putBoolean("hardDecodFlag", hardDecodFlag);
                HardDecodeditor.commit();
                return true;
            } else if (method.equals("gotoAlbum")) {
                // Mode 2 opens the album as a plain activity once permission is granted, so no
                // result comes back to the page through onActivityResult.
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (method.equals("initFaceDataBase")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            // args[1] is the platform JSON passed to the registration.
                            String strPlatJson = args.getString(1);
                            // The face image folder is set before registration runs.
                            faceDataBaseManager.setFilePath(Util.deviceFaceImage);
                            String strResult = faceDataBaseManager.registerFaceDataBase(strPlatJson);

                            // An empty registration reply is failure (-1); any non-empty text is
                            // returned as result with value 0.
                            if (strResult.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });

                return true;
            } else if (method.equals("addFaceDataBase")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            // args[1] is the face entry JSON; the native return code is passed
                            // through as value.
                            String strAdd = args.getString(1);
                            int nRET = faceDataBaseManager.addFaceDataBase(strAdd);
                            objDeviceManager.put("value", nRET);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });

                return true;
            } else if (method.equals("deleteFaceDataBase")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strAdd = args.getString(1);
                            // Same pattern as addFaceDataBase, with the native delete code as
                            // value.
                            int nRET = faceDataBaseManager.deleteFaceDataBase(strAdd);
                            objDeviceManager.put("value", nRET);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("editFaceDataBase")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strAdd = args.getString(1);
                            int nRET = faceDataBaseManager.modifyFaceDataBase(strAdd);
                            objDeviceManager.put("value", nRET);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getPersonType")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            // An empty list of person types is failure; any non-empty text goes
                            // back as result.
                            String strwhere = faceDataBaseManager.getPersonType();
                            if (strwhere.length() > 0) {


                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strwhere);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getPersonFaceKeyList")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strAdd = args.getString(1);
                            String strwhere = faceDataBaseManager.getPersonFaceKeyList(strAdd);
                            // length() is never negative, so the outer test always passes and only
                            // the one-character case fails: a reply of length 1 gives -1, while
                            // any other length, including an empty reply, gives value 0.
                            if (strwhere.length() >= 0) {
                                if (strwhere.length() == 1) {
                                    objDeviceManager.put("value", -1);
                                    objDeviceManager.put("result", null);
                                } else {
                                    objDeviceManager.put("value", 0);
                                    objDeviceManager.put("result", strwhere);
                                }
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getPersonInfos")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            // Only the return code matters: 0 becomes value 0 and anything else
                            // -1, with result null both times.
                            String strwhere = args.getString(1);
                            int nRET = faceDataBaseManager.getPersonInfos(strwhere);
                            if (nRET == 0) {

                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getFaceByNode")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        // The MyApplication class lock makes concurrent getFaceByNode calls fetch
                        // one at a time.
                        synchronized (MyApplication.class) {

                            try {


                                String sNodeID = args.getString(1);
                                // args[1] is the node ID; the face image is written under the face
                                // library image folder.
                                String strFaceFileAdd = faceDataBaseManager.getFaceByNode(Util.faceLibraryListImgPath, sNodeID);
                                if (strFaceFileAdd.length() > 0) {
                                    // The reply reads "code~path"; code "0" sends the path as
                                    // result. Example: "0~/faces/a.jpg" answers value 0 with
                                    // result /faces/a.jpg, while "1~" or an empty reply answers
                                    // -1.
                                    String[] portInfo = strFaceFileAdd.split("~");
                                    if (portInfo[0].equals("0")) {

                                        objDeviceManager.put("value", 0);
                                        objDeviceManager.put("result", portInfo[1]);

                                    } else {
                                        objDeviceManager.put("value", -1);
                                        objDeviceManager.put("result", null);
                                    }
                                } else {
                                    objDeviceManager.put("value", -1);
                                    objDeviceManager.put("result", null);
                                }
                                callbackContext.success(objDeviceManager);
                            } catch (Exception ex) {
                            }
                        }
                    }

                });
                return true;
            } else if (method.equals("addNewList")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strPID = args.getString(1);
                            String strAdd = args.getString(2);
                            // args[1] is the person ID and args[2] the face data.
                            int nRET = faceDataBaseManager.addFaceDataToDB(strPID, strAdd);
                            // A half-second pause follows the native add before the page is told
                            // the result.
                            Thread.sleep(500);
                            objDeviceManager.put("value", nRET);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("editNewList")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strPID = args.getString(1);
                            String strFaceData = args.getString(2);
                            // args[1] is the person ID and args[2] the new face data; the native
                            // code is passed through as value.
                            int nReT = faceDataBaseManager.modFaceData(strPID, strFaceData);
                            objDeviceManager.put("value", nReT);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("deleteNewList")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strFaceData = args.getString(1);
                            int nReT = faceDataBaseManager.delFaceData(strFaceData);
                            objDeviceManager.put("value", nReT);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("searchDeviceFaceImg")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        // This lock is the application context, a different object from the
                        // MyApplication class lock used by getFaceByNode, so the two branches do
                        // not block each other.
                        synchronized (MyApplication.getContext()) {
                            try {

                                String strJsonData = args.getString(1);
                                String strDevicesID = args.getString(2);

                                // args[3] chooses whether the search image folder is emptied
                                // first.
                                int nCleanCashe = args.getInt(3);

                                File searchFile = new File(Util.deviceFaceSearchImage);
                                // With nCleanCashe 1 the folder is deleted and recreated, or
                                // created when absent. Any other value keeps older search images
                                // and does not create the folder.
                                if (nCleanCashe == 1) {
                                    if (searchFile.exists()) {
                                        FileUtils.deleteDirectory(Util.deviceFaceSearchImage);
                                        FileUtils.createDirs(Util.deviceFaceSearchImage);
                                    } else {
                                        FileUtils.createDirs(Util.deviceFaceSearchImage);
                                    }
                                }

                                // The search folder is set before each search starts.
                                faceDataBaseManager.setDeviceFaceSearchImgPath(Util.deviceFaceSearchImage);
                                int nReT = faceDataBaseManager.searchDeviceFaceImg(strJsonData, strDevicesID);

                                objDeviceManager.put("value", nReT);
                                objDeviceManager.put("result", null);
                                callbackContext.success(objDeviceManager);
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
                return true;


            } else if (method.equals("getRQ")) {
                // args[1] is the text to encode into the QR image.
                String url = args.getString(1);
                Date date = Calendar.getInstance().getTime();
                long time = date.getTime();
                // The current time in milliseconds names the PNG, so two calls in the same
                // millisecond write the same file; the reply gives the full path with value 0.
                RQcode.getRQcode(url, Util.RQPhotoPath, time + ".png");
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", Util.RQPhotoPath + "/" + time + ".png");
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getNetType")) {

                // A network state of 1 answers "0" and any other state "1", always with value 0.
                if (NetUtils.getNetworkState(cordova.getActivity()) == 1) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", "0");
                } else {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", "1");
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("setIsShowText")) {
                // Stores the flag and returns true without a reply.
                boolean isshow = args.getBoolean(1);
                SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("ShowText", MyApplication.getContext().MODE_PRIVATE).edit();
                mEditor.putBoolean("isShowText", isshow);
                mEditor.commit();
                return true;
            } else if (method.equals("selectImage")) {
                // Mode 3 opens the album for a result once permission is granted; the reply comes
                // through onActivityResult.
                mode = 3;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (method.equals("readAppInfo")) {
                LogUtils.i("setting config2 json", "进行中……");
                // Folder and file are prepared before the native read.
                FileUtils.createDirs(Util.appInfoFilePath);
                FileUtils.getFile(AppInfoManager.APP_CONFIG_PATH);
                FileUtils.isWriteable(AppInfoManager.APP_CONFIG_PATH);
                // An empty reply from the native read gives value -1; any text is passed back as
                // result.
                String strAppInfo = deviceManager.readAppInfo(AppInfoManager.APP_CONFIG_PATH);
                LogUtils.i("setting config2 json", strAppInfo);
                if (strAppInfo.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", strAppInfo);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("saveAppInfo")) {
                // The write path here is built inline from appInfoFilePath, while readAppInfo uses
                // AppInfoManager.APP_CONFIG_PATH.
                String strWriteAppInfoPath = Util.appInfoFilePath + "/appInfoFile.json";

                String strAppInfo = args.getString(1);

                // The raw JSON is written before it is parsed, so the file is stored even if
                // parsing or saveAppInfo throws later and the page gets the error reply.
                deviceManager.writeAppInfo(strWriteAppInfoPath, strAppInfo);

                AppInfo mAppInfo = gson.fromJson(strAppInfo, AppInfo.class);
                // Thumbnails are off only for exactly "false"; a null field throws to the outer
                // catch after the file has been written.
                deviceManager.setWhetherDisplayThumbnailFlag(!mAppInfo.getWhetherDisplayThumbnail().equals("false"));

                // Saves the preference flags and user type; a user type change can delete every
                // alarm there.
                saveAppInfo(mAppInfo);


                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("isLoaded")) {
                // Only sets the load flag; there is no reply, and the call falls through to
                // super.execute.
                MyApplication.isLoadOver = true;
            } else if (method.equals("selectLocalImage")) {
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (method.equals("downloadUpgradeFile")) {



                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {

                        try {
                            String strUrl = args.getString(1);
                            String strFileName = args.getString(2);
                            // The page's file name is joined to the upgrade folder before the
                            // folder check, so a name holding "../" is checked after it has been
                            // resolved.
                            strFileName = Util.upgradePackage + "/" + strFileName;
                            // The folder check runs first, and the && skips the download when it
                            // fails. Example: a name of "../x.bin" resolves outside the upgrade
                            // folder, so nothing is downloaded and value -1 is sent.
                            boolean bRet = isInsideFolder(Util.upgradePackage, strFileName)
                                    && NetUtils.downloadImg(strUrl, strFileName);

                            if (bRet) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strFileName);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        }

                        // One success call covers every path, including exceptions, which are
                        // reported as value -1 with no result.
                        callbackContext.success(objDeviceManager);

                    }

                });

                return true;
            } else if (method.equals("rebootDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // args[1] is the device ID and args[2] the port; the native reboot
                            // code is passed through as value.
                            String strDeviceID = args.getString(1);
                            int nPort = args.getInt(2);
                            int nRet = deviceManager.rebootDevice(strDeviceID, nPort);
                            objDeviceManager.put("value", nRet);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;

            } else if (method.equals("resetDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceID = args.getString(1);
                            int nPort = args.getInt(2);
                            int nRet = deviceManager.resetDevice(strDeviceID, nPort);
                            objDeviceManager.put("value", nRet);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;

            } else if (method.equals("setUpgradeFlag")) {
                String strDeviceID = args.getString(1);
                int nUpgrade = args.getInt(2);
                // Only 1 sets the flag; 0, 2 or any other number clears it.
                boolean bUpgrade = nUpgrade == 1;
                deviceManager.setUpgradeFlag(strDeviceID, bUpgrade);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getUpgradeFileList")) {
                String strFileList = deviceManager.getUpgradeFileList();
                if (strFileList.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", strFileList);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("deleteLocalUpgradeFile")) {
                String strLocalFileUpgradeFile = args.getString(1);
                // The path is used as the page gives it. The return of delete is not read, so
                // value 0 says only that the file existed beforehand.
                File file = new File(strLocalFileUpgradeFile);
                if (file.exists()) {
                    file.delete();
                    objDeviceManager.put("value", 0);
                } else {
                    objDeviceManager.put("value", -1);
                }
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getUpgradeP2PPort")) {
                String strDeviceID = args.getString(1);

                // -1 from native means no port.
                int nPort = deviceManager.getUpgradeP2PPort(strDeviceID);
                if (nPort != -1) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", nPort);
                } else {
                    objDeviceManager.put("value", -1);
                    // On failure result is -1 too, whereas getUpgradeLocalPort sends no result key
                    // on failure.
                    objDeviceManager.put("result", -1);

                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getUpgradeLocalPort")) {
                String strDeviceID = args.getString(1);

                // Same rule as getUpgradeP2PPort: -1 from native means no port.
                int nPort = deviceManager.getUpgradeLocalPort(strDeviceID);
                if (nPort != -1) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", nPort);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("deleteUpgradeP2PPort")) {
                String strDeviceID = args.getString(1);
                int nPort = args.getInt(2);
                deviceManager.deleteUpgradeP2PPort(strDeviceID, nPort);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;

            } else if (method.equals("getHttpPort")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceID = args.getString(1);
                            int nChannelID = args.getInt(2);

                            // args[1] is the device ID and args[2] the channel.
                            int nHttpPort = deviceManager.getHttpPort(strDeviceID, nChannelID);
                            // Both 0 and -1 count as no port; any other number is returned as
                            // result.
                            if (nHttpPort == 0 || nHttpPort == -1) {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", nHttpPort);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("gotoConfigurationOrHelp")) {

                Log.v("aaa", "nativeSDK: gotoConfigurationOrHelp()  跳转到配置维护界面还是帮助界面 H5调 java");

                // Replies value 0 only, from a pool thread.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);

                            callbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
                return true;
            } else if (method.equals("getSelectDeviceInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                    }

                });
                return true;
            } else if (method.equals("finishConfigurationActivity")) {
                // Logs and replies with an empty success; no configuration screen is touched here.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            Log.v("aaa", " ConfigurationMaintenance.getInstance().finish();");

                            callbackContext.success();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                return true;
            } else if (method.equals("finishHelpActivity")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            callbackContext.success();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

                return true;
            } else if (method.equals("getWebSocketPort")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceID = args.getString(1);
                            int nChannelID = args.getInt(2);
                            int nStreamType = args.getInt(3);

                            // The stream type from args[3] is passed to native with the device and
                            // channel; 0 and -1 count as failure.
                            int nWebSocketPort = deviceManager.getWebSocketPort(strDeviceID, nChannelID, nStreamType);
                            if (nWebSocketPort == 0 || nWebSocketPort == -1) {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", nWebSocketPort);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("appPlatformLogin")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // args[1] is the platform device list, args[2] the limits text,
                            // args[3] and args[4] whether to save each, and args[5] the account
                            // type, which is read twice.
                            String editDevices = args.getString(1);

                            String editLimits = args.getString(2);

                            boolean DevicesFlag = args.getBoolean(3);

                            boolean UsersFlag = args.getBoolean(4);

                            // The shared user type becomes 3 before anything is saved, and
                            // limitsManager gets the account type from args[5].
                            m_nUserType = 3;
                            limitsManager.setUserType(m_nUserType);
                            limitsManager.setAccType(args.getInt(5));
                            // The alarm thread, the device status thread and all open devices are
                            // stopped before the platform files replace the device list.
                            AlarmManager.getInstant().stopAlarmStatusThread();
                            if (deviceManager != null) {
                                deviceManager.stopDeviceStatusThread();
                                deviceManager.closeAllDevice();
                            }
                            int nRet = 0;
                            // A null list becomes an empty string before it is saved.
                            if (DevicesFlag == true) {
                                if (editDevices == null) editDevices = "";
                                nRet = deviceManager.saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, editDevices);
                            }

                            // When both flags are set, nRet keeps only the limits write result,
                            // since this assignment replaces the device save result.
                            if (UsersFlag == true) {
                                if (editLimits == null) editLimits = "";
                                nRet = limitsManager.writeLimits(Util.appPlatformLimitsInfoFilePath, editLimits);
                            }
                            // Limits are read back only when the last write returned 0 and the
                            // account type is not 1; with neither flag set nRet stays 0, so the
                            // read runs too.
                            if (nRet == 0 && args.getInt(5) != 1) {
                                limitsManager.readLimits(Util.appPlatformLimitsInfoFilePath);
                            }
                            // The local delete list is registered again, but devices now come from
                            // the platform device file instead of DeviceList.json.
                            deviceManager.registerDeleteDeviceInfo(Util.devicePath + "/DeleteDeviceList.json");

                            // Registration text becomes the result; an empty reply gives -1, while
                            // alarm registration and the upgrade folder are set either way.
                            String strResult = deviceManager.RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1);
                            AlarmManager.getInstant().registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                            deviceManager.setUpgradeFilePath(Util.upgradePackage);
                            if (strResult.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getAppPlatformGroupInfo")) {

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {


                            // args[2] true clears the sub-user group file before registration.
                            boolean ClearListFlag = args.getBoolean(2);

                            if (ClearListFlag == true) {

                                GroupManagerJni.getInstanst().clearGroupList(Util.appPlatformSubUserGroupFilePath);
                            }
                            String strResult = "";
                            // Account type 1 registers the full platform group file; any other
                            // value registers the sub-user group file.
                            if (args.getInt(1) != 1) {
                                strResult = GroupManagerJni.getInstanst().registerGroupManagerInfo(Util.appPlatformSubUserGroupFilePath);
                            } else {
                                strResult = GroupManagerJni.getInstanst().registerGroupManagerInfo(Util.appPlatformGroupInfoFilePath);
                            }
                            if (strResult.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);

                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getAppPlatformDeviceNumber")) {

                // Runs on the calling thread; the count goes out as a string, and the branch then
                // falls through to super.execute.
                int nNumber = deviceManager.getAppPlatformDeviceNumber(Util.appPlatformDeviceInfoFilePath);

                // A failure to build or send the reply is swallowed.
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", String.valueOf(nNumber));
                    callbackContext.success(objDeviceManager);
                } catch (Exception ex) {

                }
            } else if (method.equals("getLocalDeviceNumber")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // The count is taken from the local DeviceList.json and sent as a
                            // string.
                            int number = deviceManager.getLocalDeviceNumber(Util.devicePath + "/DeviceList.json");

                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", number + "");
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getBase64LocalDeviceGroup")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            int nSelectFunction = args.getInt(1);
                            String localDeviceInfoFilePath = "";
                            String localGroupInfoFilePath = "";

                            // 1 selects the local device and group files; any other value selects
                            // the platform files.
                            if (nSelectFunction == 1) {

                                localDeviceInfoFilePath = Util.devicePath + "/DeviceList.json";
                                localGroupInfoFilePath = Util.groupPath + "/GroupJson.json";
                            } else {
                                localDeviceInfoFilePath = Util.appPlatformDeviceInfoFilePath;
                                localGroupInfoFilePath = Util.appPlatformGroupInfoFilePath;
                            }

                            // An empty encoded reply is failure (-1); otherwise the text goes back
                            // as result.
                            String strInfo = deviceManager.getBase64LocalDeviceGroup(localDeviceInfoFilePath, localGroupInfoFilePath);

                            if (strInfo.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strInfo);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("updateLocalDeviceGroupToAppPlatformFile")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // Copies the local device and group files into the platform files;
                            // threads are stopped only when the copy returned 0.
                            int number = deviceManager.writeLocalDeviceGroupToAppPlatformFile(Util.devicePath + "/DeviceList.json", Util.groupPath + "/GroupJson.json", Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath);
                            if (number == 0) {

                                if (AlarmManager.getInstant() != null) {
                                    AlarmManager.getInstant().stopAlarmStatusThread();
                                }
                                if (deviceManager != null) {
                                    deviceManager.stopDeviceStatusThread();
                                    deviceManager.closeAllDevice();
                                }
                            }

                            // Registration from the platform file runs whether or not the copy
                            // succeeded, so a failed copy reloads the old platform list over the
                            // devices still open.
                            String strResult = deviceManager.RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1);
                            AlarmManager.getInstant().registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                            deviceManager.setUpgradeFilePath(Util.upgradePackage);

                            if (strResult.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("saveAppPlatformFile")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            int ret = 0;
                            // Only args[1] equal to 1 saves args[2] as the new platform list.
                            if (args.getInt(1) == 1) {
                                String strListInfo = args.getString(2);
                                ret = deviceManager.saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, strListInfo);
                            }
                            // ret stays 0 when nothing was saved, so the threads are stopped and
                            // the platform list re-registered in that case too.
                            if (ret == 0) {

                                if (AlarmManager.getInstant() != null) {
                                    AlarmManager.getInstant().stopAlarmStatusThread();
                                }
                                if (deviceManager != null) {
                                    deviceManager.stopDeviceStatusThread();
                                    deviceManager.closeAllDevice();
                                }
                            }

                            // The registration text is the result; an empty reply gives -1.
                            String strResult = deviceManager.RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1);
                            AlarmManager.getInstant().registerAlarmManager(Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                            deviceManager.setUpgradeFilePath(Util.upgradePackage);

                            if (strResult.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("savePlatformLimitsFile")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strLimitslInfo = args.getString(1);
                            // args[1] is the limits text; the native write code is passed through
                            // as value.
                            int ret = limitsManager.writeLimits(Util.appPlatformLimitsInfoFilePath, strLimitslInfo);
                            objDeviceManager.put("value", ret);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getDeviceHasLimit")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceId = args.getString(1);
                            int nChannel = args.getInt(2);
                            int nLimitType = args.getInt(3);
                            // args[1] device ID, args[2] channel, args[3] limit type; the native
                            // answer is the value, result null.
                            int nRet = limitsManager.getDeviceHasLimit(strDeviceId, nChannel, nLimitType);
                            objDeviceManager.put("value", nRet);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {

                        }
                    }

                });
                return true;
            } else if (method.equals("getUserHasDefaultLimit")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            int nLimitType = args.getInt(1);
                            // args[1] is the limit type; the native answer is the value.
                            int nRet = limitsManager.getUserHasDefaultLimit(nLimitType);
                            objDeviceManager.put("value", nRet);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {

                        }
                    }

                });
                return true;
            } else if (method.equals("saveImageToPhotoAlbum")) {
                String strPath = args.getString(1);

                // The file at strPath is saved with the current time in milliseconds as the third
                // argument.
                PhotoUtils.saveBmp2Gallery(MyApplication.getContext(), strPath, new Date().getTime() + "");
                // The media scanner is then asked to index the original path; value 0 is sent
                // whatever happened in the save.
                MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(strPath))));
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("setAlarmShock")) {
                // The vibrator comes from the host activity.
                Vibrator vibrator = (Vibrator) cordova.getActivity().getSystemService(MyApplication.getContext().VIBRATOR_SERVICE);
                long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
                vibrator.vibrate(pattern, -1); //重复次数-1不重复，0一直震动
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getBase64PassWd")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {

                        try {
                            String strDeviceID = args.getString(1);

                            // args[1] is the device ID; an empty encoded password is failure.
                            String strPassWd = deviceManager.getBase64PassWd(strDeviceID);
                            if (strPassWd.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strPassWd);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }
                });
                return true;
            } else if (method.equals("getIsFaceDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {

                        try {
                            String strDeviceID = args.getString(1);

                            // -1 is failure; any other value, including 0, goes back as result
                            // with value 0.
                            int nRet = deviceManager.getIsFaceDevice(strDeviceID);
                            if (nRet != -1) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", nRet);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }
                });
                return true;
            } else if (method.equals("deleteDeviceOfGroupID")) {

                // Runs on the calling thread; after the reply the branch falls through to
                // super.execute.
                try {

                    String strGroupId = args.getString(1);
                    String strDeviceId = args.getString(2);
                    int nDelType = args.getInt(3);

                    int nRet = deviceManager.deleteDeviceOfGroupID(strGroupId, strDeviceId, nDelType);

                    if (nRet == 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (method.equals("updateAppPlatformFileToLocalDeviceGroup")) {
                // Runs the platform-to-local copy on the calling thread; 0 is success, any other
                // code -1.
                int number = deviceManager.writeAppPlatformFileToLocalDeviceGroup(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, Util.devicePath + "/DeviceList.json", Util.groupPath + "/GroupJson.json");

                try {
                    if (number == 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (Exception ex) {

                }
            } else if (method.equals("stopFaceDataBase")) {


                try {
                    // An exception before the reply is swallowed, so then no reply is sent.
                    faceDataBaseManager.stopFaceDataBase();
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {

                }
                return true;
            } else if (method.equals("deleteFaceSearchImage")) {
                // Called before the try, so an exception here reaches the outer catch and the page
                // gets the error reply.
                faceDataBaseManager.deleteFaceSearchImage();
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {

                }
                return true;
            } else if (method.equals("get_disk_alarm_para")) {
                // args[1] device ID and args[2] channel number, read on the calling thread.
                String strDeviceID = args.getString(1);
                int nChannelNumber = args.getInt(2);
                // Blocks the calling thread on native code; an empty reply is failure.
                String strDiskAlarmParaDeviceInfor = deviceManager.getDiskAlarmPara(strDeviceID, nChannelNumber);

                try {
                    if (strDiskAlarmParaDeviceInfor.length() > 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", strDiskAlarmParaDeviceInfor);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);

                } catch (Exception e) {

                }
                return true;
            } else if (method.equals("set_disk_alarm_para")) {
                String strDeviceID = args.getString(1);
                String strDiskAlarmParaDeviceInfor = args.getString(2);
                // args[2] is the parameter text; 0 from native means success.
                int number = deviceManager.setDiskAlarmPara(strDeviceID, strDiskAlarmParaDeviceInfor);
                try {
                    if (number == 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (method.equals("get_mot_param")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // args[1] device and args[2] channel; an empty parameter reply is
                            // failure.
                            String strDeviceInfor = args.getString(1);
                            int nChannel = args.getInt(2);
                            String strMotParam = deviceManager.getMotParam(strDeviceInfor, nChannel);
                            if (strMotParam.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strMotParam);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("set_mot_param")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceInfor = args.getString(1);
                            String strMotParam = args.getString(2);
                            int nChannel = args.getInt(3);
                            // Note the order: args[2] is the parameter text and args[3] the
                            // channel, while native takes the channel second.
                            int number = deviceManager.setMotParam(strDeviceInfor, nChannel, strMotParam);
                            if (number == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {

                        }
                    }

                });
                return true;
            } else if (method.equals("get_blind_param")) {
                // Only args[1] goes on to regionChannelIntent, but args[2] and args[3] must still
                // be present, or getString or getInt throws before anything opens.
                String strID = args.getString(1);
                String strUserName = args.getString(2);
                int nchannelID = args.getInt(3);
                try {
                    // The page gets value 0 at once; the channel picker or region screen opens
                    // afterwards on other threads, and its result arrives through
                    // onActivityResult.
                    regionChannelIntent(strID);
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (method.equals("changePrivacyMaskingResult")) {
                int netReginBar = args.getInt(1);
                int mSelectID = args.getInt(2);
                // The result is forwarded only when a RegionConfActivity is registered with
                // AppActivityManager; the page gets value 0 either way.
                RegionConfActivity Re_ConfActivity = (RegionConfActivity) AppActivityManager.getInstance().getActivity(RegionConfActivity.class);
                if (Re_ConfActivity != null) {
                    Re_ConfActivity.changePrivacyMaskingResult(netReginBar, mSelectID);
                }

                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("RegionConfigure")) {
                // Motion-detection mode: args[1] is the device JSON and args[5] the channel, while
                // gotoRegionConfActivity reads the grid data from args[2] to args[4]. No reply is
                // sent here.
                gotoRegionConfActivity(args, args.getString(1), "", true, args.getInt(5), 1);
                return true;
            } else if (method.equals("getDevInfo")) {
                String strDeviceInfor = args.getString(1);
                int nStreamType = args.getInt(2);
                int nChannel = args.getInt(3);
                // Note the order: args[2] is the stream type and args[3] the channel, but native
                // takes the channel before the stream type.
                String strDevDetailInfo = deviceManager.getIPCDevParam(strDeviceInfor, nChannel, nStreamType);

                if (strDevDetailInfo.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", strDevDetailInfo);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("setDevInfo")) {
                String strDeviceInfor = args.getString(1);
                String strDevDetailInfo = args.getString(2);
                int nChannel = args.getInt(3);
                // args[2] is the detail text and args[3] the channel; 0 from native means success.
                int number = deviceManager.setIPCDev(strDeviceInfor, strDevDetailInfo, nChannel);
                if (number == 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("OperatorPrivilegeUser")) {
                String strUserName = args.getString(1);
                String strUserPassword = args.getString(2);
                // An empty native reply is failure; the reply text goes back as result.
                String strRet = deviceManager.OperatorPrivilegeUser(strUserName, strUserPassword);

                if (strRet.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", strRet);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("showAlarmPrompt")) {
                String strAdd = args.getString(1);
                String strTitle = args.getString(2);
                String strContent = args.getString(3);

                // The flag is written by saveAppInfo and setAlarmNotifyFlag; -1 is the default
                // when nothing was saved.
                SharedPreferences sp = MyApplication.getContext().getSharedPreferences("AlarmNotif", MyApplication.getContext().MODE_PRIVATE);
                int flag = sp.getInt("AlarmNotifyFlag", -1);
                // Returns true unless the flag is exactly 0. No reply is sent in either case, and
                // this call does not replace m_callbackContext.
                if (flag != 0) {
                    return true;
                } else
                    return false;
            } else if (method.equals("goPhotos")) {
                return true;
            } else if (method.equals("setCloseFlag")) {
                String deviceID = args.getString(1);
                // args[1] is the device ID; value 0 is sent whatever the native call did.
                deviceManager.setCloseFlag(deviceID);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getBase64PasswdDec")) {
                String deviceIDString = args.getString(1);
                // The native decode result goes back with value 0 even when empty.
                String str = deviceManager.getBase64PasswdDec(deviceIDString);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", str);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getBase64PasswdEnc")) {
                String pwd = args.getString(1);
                String str = deviceManager.getBase64PasswdEnc(pwd);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", str);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getDayAndNightInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String deviceIDString = args.getString(1);
                            int channelId = args.getInt(2);

                            // args[1] device and args[2] channel; an empty mode reply is failure.
                            String strInfo = deviceManager.getDayAndNightMode(deviceIDString, channelId);

                            if (strInfo.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strInfo);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("setDayAndNightInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String deviceIDString = args.getString(1);
                            int channelId = args.getInt(2);

                            String strInfo = args.getString(3);

                            // args[3] is the mode text; 0 from native means success.
                            int number = deviceManager.setDayAndNightInfo(deviceIDString, channelId, strInfo);

                            if (number == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getInvadeOrCordonAbility")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String szDevID = args.getString(1);
                            int nChannel = args.getInt(2);
                            int nType = args.getInt(3);

                            // args[3] is the type passed with device and channel; an empty ability
                            // reply is failure.
                            String strInfo = deviceManager.getIaPerimeterOrSvfAbility(szDevID, nChannel, nType);
                            if (strInfo.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strInfo);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getInvadeOrCordonInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String szDevID = args.getString(1);
                            int nChannel = args.getInt(2);
                            int nType = args.getInt(3);

                            String strInfo = deviceManager.getIaPerimeterOrSvfParam(szDevID, nChannel, nType);

                            if (strInfo.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strInfo);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getMultiAbility")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String szDevID = args.getString(1);
                            Log.e("TraceAbility", "getMultiAbility::" + szDevID);

                            // Channel -1 is passed to native, with only the device ID taken from
                            // args.
                            String strInfo = deviceManager.getMultiAbility(szDevID, -1);
                            if (strInfo.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strInfo);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("setInvadeOrCordonInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String szDevID = args.getString(1);
                            int nChannel = args.getInt(2);
                            int nType = args.getInt(3);
                            String szInfo = args.getString(4);

                            // args[4] is the parameter text for the device, channel and type; 0
                            // from native means success.
                            int number = deviceManager.setIaPerimeterOrSvfParam(szDevID, nChannel, nType, szInfo);

                            if (number == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("entryInvadeZone") || method.equals("entryCordonZone")) {
                try {
                    // Guarded like the other screen launches. args[1] device JSON, args[2]
                    // channel, args[3] alarm parameters, args[4] ability text, args[5] 1 for
                    // InvadeActivity and anything else for CordonActivity.
                    if (!MyApplication.isStartActivity) {
                        MyApplication.isStartActivity = true;
                        // Every argument is read before the device check, so a missing one throws
                        // into this branch's own catch, which leaves the guard set and sends no
                        // reply.
                        String strDeviceInfo = args.getString(1);
                        int nChannel = args.getInt(2);
                        String InsightParam = args.get(3).toString();
                        String Ability = args.get(4).toString();
                        int type = args.getInt(5);

                        DeviceInfos deviceInfo = (DeviceInfos) gson.fromJson(strDeviceInfo, DeviceInfos.class);
                        if (deviceInfo != null) {
                            // An invalid device releases the guard but still returns true without
                            // a reply.
                            if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || strDeviceInfo == "" || strDeviceInfo == null) {
                                MyApplication.isStartActivity = false;
                                return true;

                            }
                        }


                        // A null parse skips the check above and throws at getChannels below; this
                        // branch's catch swallows it and the guard stays set.
                        ArrayList<DeviceInfos> infoList = new ArrayList<>();

                        // Without channels the single entry uses nChannel, or 0 for platform type
                        // 1.
                        if (deviceInfo.getChannels() == null || deviceInfo.getChannels().size() == 0) {
                            DeviceInfos info = new DeviceInfos();
                            info.setID(deviceInfo.getID());
                            info.setAddress(deviceInfo.getAddress());
                            info.setDeviceStyle(deviceInfo.getDeviceStyle());
                            info.setDeviceCheck(deviceInfo.isDeviceCheck());
                            info.setIDFromDevice(deviceInfo.getIDFromDevice());
                            info.setDeviceType(deviceInfo.getDeviceType());
                            info.setDeviceType(deviceInfo.getDeviceType());
                            info.setLocalPort(deviceInfo.getLocalPort());
                            info.setNetLinkType(deviceInfo.getNetLinkType());
                            info.setUUID(deviceInfo.getUUID());
                            if (deviceInfo.getPlatformType() == 1) {
                                info.setVideoChannelId(0);
                            } else {
                                info.setVideoChannelId(nChannel);
                            }
                            info.setChannelNum(1);
                            info.setIsFaceDevice(deviceInfo.getIsFaceDevice());
                            info.setPlatformType(deviceInfo.getPlatformType());
                            info.setLoginHandle(deviceInfo.getLoginHandle());

                            String nickName = deviceInfo.getNickName();

                            //如果昵称为空，则使用地址
                            if (nickName == null || nickName.length() == 0) {
                                if (deviceInfo.getNetLinkType() == 1) {
                                    nickName = deviceInfo.getAddress();
                                } else {
                                    nickName = deviceInfo.getUUID();
                                }
                            }
                            info.setNickName(deviceInfo.getNickName());
                            info.setVideoChannelNickName(nickName);
                            info.setVideoChannelState(deviceInfo.getStatus());
                            info.setStatus(deviceInfo.getStatus());
                            infoList.add(info);
                        } else {
                            for (int i = 0; i < deviceInfo.getChannels().size(); i++) {
                                com.pribetra.sunview.bean.home.ChannelInfo temp = deviceInfo.getChannels().get(i);
                                // Only the channel whose ID equals nChannel is kept; if none
                                // match, the screen opens with an empty list.
                                if (temp.getID() != nChannel) {
                                    continue;
                                }
                                DeviceInfos info = new DeviceInfos();
                                info.setID(deviceInfo.getID());
                                info.setAddress(deviceInfo.getAddress());
                                info.setDeviceStyle(deviceInfo.getDeviceStyle());
                                info.setDeviceCheck(deviceInfo.isDeviceCheck());
                                info.setIDFromDevice(deviceInfo.getIDFromDevice());
                                info.setDeviceType(deviceInfo.getDeviceType());
                                info.setDeviceType(deviceInfo.getDeviceType());
                                info.setLocalPort(deviceInfo.getLocalPort());
                                info.setNetLinkType(deviceInfo.getNetLinkType());
                                info.setUUID(deviceInfo.getUUID());
                                info.setVideoChannelId(temp.getID());
                                info.setChannelNum(deviceInfo.getChannelNum());
                                info.setIsFaceDevice(deviceInfo.getIsFaceDevice());
                                info.setPlatformType(deviceInfo.getPlatformType());
                                info.setLoginHandle(deviceInfo.getLoginHandle());


                                String nickName = deviceInfo.getNickName();

                                //如果昵称为空，则使用地址
                                if (nickName == null || nickName.length() == 0) {
                                    nickName = deviceInfo.getNetLinkType() == 1 ? deviceInfo.getAddress() : deviceInfo.getUUID();
                                }
                                info.setNickName(nickName);
                                nickName = temp.getNickName();
                                if (nickName == null || nickName.length() == 0) {
                                    nickName = UIUtils.getString(R.string.TK_Channel) + ":" + temp.getID();
                                }
                                info.setVideoChannelNickName(nickName);
                                info.setVideoChannelState(temp.getStatus());
                                // Status comes from the device while channel state comes from the
                                // channel.
                                info.setStatus(deviceInfo.getStatus());
                                infoList.add(info);
                            }
                        }
                        // Org ID -1 is set before the list is serialized.
                        CommUtils.getInstant().setOrgID(-1);

                        String strDeviceList = CommUtils.getInstant().getGson().toJson(infoList);

                        infoList.clear();

                        // The same parameter text goes out as InsightParam to InvadeActivity or
                        // CordonParam to CordonActivity; onActivityResult reads those same keys
                        // back under result codes 13 and 14.
                        if (type == 1) {
                            Intent intent = new Intent(cordova.getActivity(), InvadeActivity.class);
                            intent.putExtra("deviceInfo", strDeviceList);
                            intent.putExtra("InsightParam", InsightParam);
                            intent.putExtra("Ability", Ability);
                            intent.putExtra("channelId", nChannel);
                            cordova.startActivityForResult(this, intent, 0);
                        } else {
                            Intent intent = new Intent(cordova.getActivity(), CordonActivity.class);
                            intent.putExtra("deviceInfo", strDeviceList);
                            intent.putExtra("CordonParam", InsightParam);
                            intent.putExtra("Ability", Ability);
                            intent.putExtra("channelId", nChannel);
                            cordova.startActivityForResult(this, intent, 0);

                        }
                    }
                } catch (Exception e) {
                }

                return true;
            } else if (method.equals("exitApp")) {
                // Ends the process at once, so the return below and any queued pool work never
                // finish.
                System.exit(0);
                return true;
            } else if (method.equals("getDevDDNSProvider")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceID = args.getString(1);
                            int nChannelID = args.getInt(2);

                            // args[1] device and args[2] channel; an empty provider reply is
                            // failure.
                            String strInfo = deviceManager.getDevDDNSProvider(strDeviceID, nChannelID);
                            if (strInfo.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strInfo);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("changeStreamTypeID")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // args[1] is stored as the current stream type; initAppInfo reads it
                            // back with 2 as the default.
                            int id = args.getInt(1);
                            SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("StreamTypeID", MyApplication.getContext().MODE_PRIVATE).edit();
                            mEditor.putInt("currentStreamTypeID", id);
                            mEditor.commit();
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", "");
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("getHwCap")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String deviceID = args.getString(1);
                            int channel = args.getInt(2);
                            String result = deviceManager.getHwCap(deviceID, channel);
                            Log.e("TraceLog", "trace_result 3: " + result);
                            // An empty capability reply is failure.
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                // On failure result is an empty string rather than absent.
                                objDeviceManager.put("result", "");
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("addFavorites")) {
                // The reply object is filled but success is never called, so the page gets no
                // reply for this call.
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                return true;
            } else if (method.equals("cloudUpgradeControl")) {
                String deviceID = args.getString(1);
                int conroData = args.getInt(2);
                int channelId = args.getInt(3);

                // args[2] is the control value and args[3] the channel; an empty reply is failure.
                String result = deviceManager.cloudUpgradeControl(deviceID, conroData, channelId);

                if (result.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", result);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }

                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("clearKeepScreenOn")) {

                // Acknowledges with value 0 only.
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("addKeepScreenOn")) {
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("setDeviceOperate")) {

                String ID = args.getString(1);
                boolean bClick = args.getBoolean(2);
                // args[2] is the click flag; value 0 is sent whatever native did.
                deviceManager.setDeviceOperate(ID, bClick);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);

                return true;
            } else if (method.equals("getDeviceInfo")) {
                String id = args.getString(1);
                // Only a non-empty device list is searched; when the ID is not found and info is
                // null, the calls below throw into the outer catch.
                if (DeviceManager.getInstant().getDeviceList().size() > 0) {
                    DeviceInfos info = DeviceManager.getInstant().getDeviceInfoByDeviceID(id);
                    JSONObject object = new JSONObject();
                    // A type-0 device with at most one channel is reported as type 1, and info
                    // itself is set to 1 before serialization so "device" and "deviceType" agree.
                    if (info.getDeviceType() == 0 && info.getChannelNum() <= 1) {
                        object.put("deviceType", 1);
                        info.setDeviceType(1);
                    } else {
                        object.put("deviceType", info.getDeviceType());
                    }
                    // The result is a JSON object text holding deviceType and the device as a
                    // nested JSON string.
                    object.put("device", CommUtils.getInstant().getGson().toJson(info));
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", object.toString());
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getAppInfo")) {
                // A HomeActivity registered with AppActivityManager is needed; without one the
                // reply is -1.
                Activity act = AppActivityManager.getInstance().getActivity(HomeActivity.class);
                if (act == null || !(act instanceof HomeActivity)) {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                } else {
                    // Language and app type come from the managers; maintenance type and device ID
                    // come from the HomeActivity instance.
                    AppSettingInfo info = AppInfoManager.getInstant().getAppInfo();
                    String appType = CustomConfigureManager.getInstant().getApp_type();
                    int type = info.getCurrentLanguage();
                    // The maintenance type goes out under the key "type".
                    int s = ((HomeActivity) act).getConfigurationMaintenanceType();
                    String ID = ((HomeActivity) act).getConfigurationMaintenanceDeviceID();
                    JSONObject object = new JSONObject();
                    object.put("appName", AppUtils.getAppName());
                    object.put("currentLanguage", type);
                    object.put("type", s);
                    object.put("deviceID", ID);
                    object.put("appType", appType);
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", object.toString());
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("saveEmail")) {
                String id = args.getString(1);
                // args[2] is an object whose "data" member holds the email settings.
                JSONObject object = args.getJSONObject(2);
                // Keys are renamed for native; a missing key throws into the outer catch, and then
                // no native call is made.
                JSONObject obj = convertInputJSON(object.getJSONObject("data"));
                int re = deviceManager.setEmailAbility(id, obj.toString());
                objDeviceManager.put("value", re);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                Log.e("TraceLog", "trace_execute1: "+ object.toString());
            } else if (method.equals("testEmail")) {
                String id = args.getString(1);
                JSONObject object = args.getJSONObject(2);
                // args[3] is the index passed to the native test.
                int index = args.getInt(3);
                JSONObject obj = convertInputJSON(object.getJSONObject("data"));
                int re = deviceManager.testEmail(id, index, obj.toString());
                objDeviceManager.put("value", re);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                Log.e("TraceLog", "trace_execute2: "+ object.toString());
            } else if (method.equals("setResolution")) {
                String id = args.getString(1);
                // A null lookup skips the status change; the page is still answered and the
                // activities finished.
                DeviceInfos info = DeviceManager.getInstant().getDeviceInfoByDeviceID(id);
                // Only an online device is marked offline and event 10010 posted.
                if(info != null && info.getStatus() != 0){
                    info.setStatus(0);
                    EventBusUtils.deviceMethodEvent(10010);
                }
                callbackContext.success();
                // Every activity other than HomeActivity is finished after the reply; the branch
                // then falls through to super.execute.
                AppActivityManager.getInstance().finishAllExceptHomeActivity();
            } else if (method.equals("to_alarm_link")) {
                // The whole args array goes to JSToNative; no reply is sent here, and the call
                // falls through to super.execute.
                JSToNative.toAlertLink(args);
            } else {
                // Any other name is handled asynchronously by sendSDKResult.
                sendSDKResult(args, callbackContext);
                return true;
            }
        } catch (Exception e) {
            // Exceptions from branches running on this thread release the launch guard and answer
            // "Bye" as error; exceptions inside queued runnables never reach this catch.
            MyApplication.isStartActivity = false;
            callbackContext.error("Bye");
        }
        // Calls that did not return above, and failed calls, fall back to the base plugin.
        return super.execute(action, args, callbackContext);
    }

    private static boolean isInsideFolder(String folder, String path) throws IOException {
        // Canonical paths resolve "." and ".." against the real file system, so the comparison is
        // made on resolved paths; this can throw IOException, which the download branch reports as
        // -1.
        String base = new File(folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // A separator is appended to the base so a sibling with the same prefix is not taken as
        // inside. Example: base /data/up and target /data/upX/a.bin fail, while /data/up/a.bin
        // passes.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Renames the email settings to the keys the native side reads, for example "mode" to
     * "transmode" and "sender_mail" to "sender_ddr". Null input returns null. Any missing key
     * throws JSONException from the getters.
     */
    public JSONObject convertInputJSON(JSONObject emailconfig) throws JSONException {
        if (emailconfig == null) {
            return null;
        }
        // All eight fields are required and typed: string for server, user, password and sender,
        // int for port, interval, quality and mode.
        String smtp_server = emailconfig.getString("smtp_server");
        int smtp_port = emailconfig.getInt("smtp_port");
        String user = emailconfig.getString("user");
        String passwd = emailconfig.getString("passwd");
        String sender_mail = emailconfig.getString("sender_mail");
        int send_interval = emailconfig.getInt("send_interval");
        int quality = emailconfig.getInt("quality");
        int transmode = emailconfig.getInt("mode");
        JSONArray receivers = emailconfig.getJSONArray("receiver");
        // Receiver objects are flattened into a plain array of address strings, so [{"email":X}]
        // becomes [X].
        JSONArray reci_email = new JSONArray();
        if (receivers != null) {
            for (int ii = 0; ii < receivers.length(); ii++) {
                // Each receiver entry must be an object with an "email" string, or
                // getJSONObject/getString throws.
                reci_email.put(receivers.getJSONObject(ii).getString("email"));
            }
        }
        // The new object has nine keys built from the renamed values.
        JSONObject result = new JSONObject();
        result.put("ser_addr", smtp_server);
        result.put("ser_port", smtp_port);
        result.put("username", user);
        result.put("password", passwd);
        result.put("sender_ddr", sender_mail);
        result.put("quality", quality);
        result.put("send_interval", send_interval);
        result.put("transmode", transmode);
        result.put("reci_email", reci_email);
        return result;
    }

    /**
     * Opens the region configuration screen for the device, or a channel picker first when it has several channels.
     */
    private void regionChannelIntent(String deviceInfo) {
        try {
            ArrayList<DeviceInfos> deviceInfos = new ArrayList<>();
            DeviceInfos device = gson.fromJson(deviceInfo, DeviceInfos.class);
            // Returns silently when the JSON yields no device, or when device type or status is 0.
            // Parse errors fall into the outer catch and are ignored.
            if (device == null || device.getDeviceType() == 0 || device.getStatus() == 0 || Objects.equals(deviceInfo, "") || deviceInfo == null) {
                return;
            }
            // Every channel becomes its own entry, so a two-channel device yields two entries and
            // shows the picker.
            if (device.getChannels() != null && !device.getChannels().isEmpty()) {
                for (int i = 0; i < device.getChannels().size(); i++) {
                    ChannelInfo channel = device.getChannels().get(i);
                    DeviceInfos sentDevice = new DeviceInfos();
                    sentDevice.setID(device.getID());
                    sentDevice.setAddress(device.getAddress());
                    sentDevice.setDeviceStyle(device.getDeviceStyle());
                    sentDevice.setDeviceCheck(device.isDeviceCheck());
                    sentDevice.setIDFromDevice(device.getIDFromDevice());
                    sentDevice.setDeviceType(device.getDeviceType());
                    sentDevice.setDeviceType(device.getDeviceType());
                    sentDevice.setLocalPort(device.getLocalPort());
                    sentDevice.setNetLinkType(device.getNetLinkType());
                    sentDevice.setUUID(device.getUUID());
                    sentDevice.setVideoChannelId(channel.getID());
                    sentDevice.setChannelNum(device.getChannelNum());
                    sentDevice.setIsFaceDevice(device.getIsFaceDevice());
                    sentDevice.setPlatformType(device.getPlatformType());
                    sentDevice.setLoginHandle(device.getLoginHandle());
                    // The device name falls back to the address when NetLinkType is 1, and to the
                    // UUID otherwise.
                    String channelName = device.getNickName();
                    if (channelName == null || channelName.isEmpty()) {
                        if (device.getNetLinkType() == 1) {
                            channelName = device.getAddress();
                        } else {
                            channelName = device.getUUID();
                        }
                    }
                    sentDevice.setNickName(channelName);
                    String nickName = channel.getNickName();
                    if (nickName == null || nickName.isEmpty()) {
                        //如果没有昵称，则返回为：通道+：+ID
                        nickName = UIUtils.getString(R.string.TK_Channel) + ":" + channel.getID();
                    }
                    sentDevice.setVideoChannelNickName(nickName);
                    sentDevice.setVideoChannelState(channel.getStatus());
                    sentDevice.setStatus(device.getStatus());
                    deviceInfos.add(sentDevice);
                }
            } else {
                // A device without channels gets a single entry for channel 1 through
                // getDeviceInfos.
                deviceInfos.add(getDeviceInfos(device, 1));
            }
            // A device without a channel list, or with exactly one channel, skips the picker and
            // opens that channel directly (channel 1 when no list is given). The blind parameter
            // is fetched on a pool thread, and the screen is started back on the UI thread.
            if (deviceInfos.size() == 1) {
                // The ID of the first listed channel is used, or 1 without a list; a one-channel
                // device whose channel has ID 5 opens channel 5.
                final int channelId = (device.getChannels() != null && !device.getChannels().isEmpty())
                        ? device.getChannels().get(0).getID() : 1;
                // The native blind query runs off the UI thread. Only the Intent and the activity
                // start go back to it.
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                    // The native blind query takes the device ID and the chosen channel.
                    String privacyMasking = deviceManager.getBlindParam(device.getID(), channelId);
                    cordova.getActivity().runOnUiThread(() -> {
                        // The whole one-entry list is serialized as deviceInfo.
                        String devInfo = CommUtils.getInstant().getGson().toJson(deviceInfos);
                        Intent intent = new Intent(cordova.getActivity(), RegionConfActivity.class);
                        intent.putExtra("privacyMasking", privacyMasking);
                        intent.putExtra("deviceId", device.getID());
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("isMoveAlarm", false);
                        intent.putExtra("deviceInfo", devInfo);
                        // nativeSDK.this is named because plain this here is the lambda's
                        // enclosing scope; the screen's answer reaches this plugin's
                        // onActivityResult by result code.
                        cordova.startActivityForResult(nativeSDK.this, intent, 0);
                    });
                });
            } else {
                // The picker is shown only while the host activity is alive. Otherwise the call
                // does nothing.
                if (!cordova.getActivity().isFinishing() && !cordova.getActivity().isDestroyed()) {
                    cordova.getActivity().runOnUiThread(() -> {
                        try {
                            // The dialog takes the plugin context and the full entry list.
                            RegionChannelMenuBottomDialog mDialog = new RegionChannelMenuBottomDialog(cordova.getContext());
                            mDialog.setChannelList(deviceInfos);
                            // selectedInfo is the entry the user tapped; only it is sent as
                            // deviceInfo.
                            mDialog.setOnItemClickListener((selectedInfo, position) -> {
                                ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                                    // Dialog positions are zero-based and channel numbers
                                    // one-based, so position 0 asks for channel 1.
                                    String privacyMasking = deviceManager.getBlindParam(device.getID(), position + 1);
                                    cordova.getActivity().runOnUiThread(() -> {
                                        // This local list shadows the deviceList field, which
                                        // stays untouched.
                                        ArrayList<DeviceInfos> deviceList = new ArrayList<>();
                                        deviceList.add(selectedInfo);
                                        String devInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                                        Intent intent = new Intent(cordova.getActivity(), RegionConfActivity.class);
                                        intent.putExtra("privacyMasking", privacyMasking);
                                        intent.putExtra("deviceId", selectedInfo.getID());
                                        intent.putExtra("channelId", position + 1);
                                        intent.putExtra("isMoveAlarm", false);
                                        intent.putExtra("deviceInfo", devInfo);
                                        cordova.startActivityForResult(nativeSDK.this, intent, 0);
                                    });
                                });
                            });
                            mDialog.show();
                        } catch (Exception e) {

                        }
                    });
                }
            }
        } catch (Exception ee) {
        }
    }

    /**
     * Builds the single entry used when a device has no channel list. ChannelNum is always 1.
     * NickName keeps the raw device nickname, possibly empty, while the fallback name goes to
     * VideoChannelNickName.
     */
    private static DeviceInfos getDeviceInfos(DeviceInfos device, int channel) {
        // Copies the device fields into a fresh object; only the video channel ID, the channel
        // count and the name rules differ from the per-channel builders in this class.
        DeviceInfos sentDevice = new DeviceInfos();
        //将数据转到本地模型
        sentDevice.setID(device.getID());
        sentDevice.setAddress(device.getAddress());
        sentDevice.setDeviceStyle(device.getDeviceStyle());
        sentDevice.setDeviceCheck(device.isDeviceCheck());
        sentDevice.setIDFromDevice(device.getIDFromDevice());
        sentDevice.setDeviceType(device.getDeviceType());
        sentDevice.setDeviceType(device.getDeviceType());
        sentDevice.setLocalPort(device.getLocalPort());
        sentDevice.setNetLinkType(device.getNetLinkType());
        sentDevice.setUUID(device.getUUID());
        // Platform type 1 always uses channel 0. Other platforms use the channel argument.
        if (device.getPlatformType() == 1) {
            sentDevice.setVideoChannelId(0);
        } else {
            sentDevice.setVideoChannelId(channel);
        }
        // Channel count is fixed at 1, matching the no-channel path.
        sentDevice.setChannelNum(1);
        sentDevice.setIsFaceDevice(device.getIsFaceDevice());
        sentDevice.setPlatformType(device.getPlatformType());
        sentDevice.setLoginHandle(device.getLoginHandle());
        String channelName = device.getNickName();
        if (channelName == null || channelName.isEmpty()) {
            if (device.getNetLinkType() == 1) {
                channelName = device.getAddress();
            } else {
                channelName = device.getUUID();
            }
        }
        sentDevice.setNickName(device.getNickName());
        sentDevice.setVideoChannelNickName(channelName);
        sentDevice.setVideoChannelState(device.getStatus());
        sentDevice.setStatus(device.getStatus());
        return sentDevice;
    }
    /**
     * 跳转至区域布防安防
     */
    private void gotoRegionConfActivity(JSONArray args, String deviceInfo, String privacyMasking, boolean isMoveAlarm, int channelId, int blindId) throws JSONException {
        // Callers pass args, the device JSON, the privacy text, the motion flag, the channel and
        // blindId.
        try {
            ArrayList<DeviceInfos> deviceInfos = new ArrayList<>();
            // A global guard against launching the screen twice. It is set before parsing and
            // cleared only on the invalid-device return below. After a launch or a caught
            // exception it stays true, so later calls return at once until it is set back to
            // false.
            if (MyApplication.isStartActivity) {
                return;
            }
            MyApplication.isStartActivity = true;

            // Parsing happens after the guard is set; a parse exception leaves it set because the
            // catch below does not clear it.
            DeviceInfos device = gson.fromJson(deviceInfo, DeviceInfos.class);
            if (device == null || device.getDeviceType() == 0 || device.getStatus() == 0 || deviceInfo == "" || deviceInfo == null) {
                MyApplication.isStartActivity = false;
                return;
            }
            // Only the channel whose ID equals channelId is kept. If none match, deviceInfos stays
            // empty and "[]" is sent as deviceInfo.
            if (device.getChannels() != null && !device.getChannels().isEmpty()) {
                for (int i = 0; i < device.getChannels().size(); i++) {
                    ChannelInfo channel = device.getChannels().get(i);
                    // channelId comes from args[5] in RegionConfigure.
                    if (channel.getID() == channelId) {
                        DeviceInfos sentDevice = new DeviceInfos();
                        sentDevice.setID(device.getID());
                        sentDevice.setAddress(device.getAddress());
                        sentDevice.setDeviceStyle(device.getDeviceStyle());
                        sentDevice.setDeviceCheck(device.isDeviceCheck());
                        sentDevice.setIDFromDevice(device.getIDFromDevice());
                        sentDevice.setDeviceType(device.getDeviceType());
                        sentDevice.setDeviceType(device.getDeviceType());
                        sentDevice.setLocalPort(device.getLocalPort());
                        sentDevice.setNetLinkType(device.getNetLinkType());
                        sentDevice.setUUID(device.getUUID());
                        sentDevice.setVideoChannelId(channel.getID());
                        sentDevice.setChannelNum(device.getChannelNum());
                        sentDevice.setIsFaceDevice(device.getIsFaceDevice());
                        sentDevice.setPlatformType(device.getPlatformType());
                        sentDevice.setLoginHandle(device.getLoginHandle());
                        String channelName = device.getNickName();
                        if (channelName == null || channelName.isEmpty()) {
                            if (device.getNetLinkType() == 1) {
                                channelName = device.getAddress();
                            } else {
                                channelName = device.getUUID();
                            }
                        }
                        // The per-channel entry uses the fallback name as its nickname, unlike the
                        // no-channel path below.
                        sentDevice.setNickName(channelName);
                        String nickName = channel.getNickName();
                        if (nickName == null || nickName.isEmpty()) {
                            //如果没有昵称，则返回为：通道+：+ID
                            nickName = UIUtils.getString(R.string.TK_Channel) + ":" + channel.getID();
                        }
                        sentDevice.setVideoChannelNickName(nickName);
                        sentDevice.setVideoChannelState(channel.getStatus());
                        sentDevice.setStatus(device.getStatus());
                        deviceInfos.add(sentDevice);
                    }
                }
            } else {
                // No channel list: one entry is built with channel count 1.
                DeviceInfos sentDevice = new DeviceInfos();
                //将数据转到本地模型
                sentDevice.setID(device.getID());
                sentDevice.setAddress(device.getAddress());
                sentDevice.setDeviceStyle(device.getDeviceStyle());
                sentDevice.setDeviceCheck(device.isDeviceCheck());
                sentDevice.setIDFromDevice(device.getIDFromDevice());
                sentDevice.setDeviceType(device.getDeviceType());
                sentDevice.setDeviceType(device.getDeviceType());
                sentDevice.setLocalPort(device.getLocalPort());
                sentDevice.setNetLinkType(device.getNetLinkType());
                sentDevice.setUUID(device.getUUID());
                // Platform type 1 always gets video channel 0. Other platforms get the requested
                // channelId.
                if (device.getPlatformType() == 1) {
                    sentDevice.setVideoChannelId(0);
                } else {
                    sentDevice.setVideoChannelId(channelId);
                }
                sentDevice.setChannelNum(1);
                sentDevice.setIsFaceDevice(device.getIsFaceDevice());
                sentDevice.setPlatformType(device.getPlatformType());
                sentDevice.setLoginHandle(device.getLoginHandle());
                String channelName = device.getNickName();
                if (channelName == null || channelName.isEmpty()) {
                    if (device.getNetLinkType() == 1) {
                        channelName = device.getAddress();
                    } else {
                        channelName = device.getUUID();
                    }
                }
                sentDevice.setNickName(device.getNickName());
                sentDevice.setVideoChannelNickName(channelName);
                sentDevice.setVideoChannelState(device.getStatus());
                sentDevice.setStatus(device.getStatus());
                deviceInfos.add(sentDevice);
            }
            // The org ID is set to -1 before the screen starts.
            CommUtils.getInstant().setOrgID(-1);
            // Serialized before the list is cleared.
            String devInfo = CommUtils.getInstant().getGson().toJson(deviceInfos);
            // devInfo already holds the serialized text, so clearing the list does not change the
            // extra.
            deviceInfos.clear();
            // Both modes open RegionConfActivity; the extras decide which setup it receives.
            Intent intent = new Intent(cordova.getActivity(), RegionConfActivity.class);
            // Motion-detection mode reads area data, grid width and grid height from args indexes
            // 2, 3 and 4. If one is missing, the exception is caught below, nothing is launched
            // and the start guard stays set.
            if (isMoveAlarm) {
                String areadata = args.get(2).toString();
                int widthnum = args.getInt(3);
                int highnum = args.getInt(4);
                //移动侦测参数
                intent.putExtra("widthnum", widthnum);
                intent.putExtra("highnum", highnum);
                intent.putExtra("areadata", areadata);
            } else {
                //布防参数
                intent.putExtra("privacyMasking", privacyMasking);
                // In the alarm mode the device ID travels beside the serialized list.
                intent.putExtra("deviceId", device.getID());
            }
            intent.putExtra("channelId", channelId);
            intent.putExtra("isMoveAlarm", isMoveAlarm);
            intent.putExtra("deviceInfo", devInfo);
            // Request code 0; the answer arrives through onActivityResult by result code, for
            // example 10 with "areadata".
            cordova.startActivityForResult(nativeSDK.this, intent, 0);
        } catch (Exception e) {

        }

    }

    /**
     * 保存应用属性信息
     */
    private void saveAppInfo(AppInfo appInfo) {
        // Each preference group is written with commit, so it is stored before the next line runs.
        // Any text other than exactly "false" turns these flags on, and a null string throws.
        MyApplication.getContext().getSharedPreferences("ShowText",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putBoolean("isShowText", appInfo.getVideoBottomBarText().equals("false") ? false : true)
                .commit();
        // Hard decoding follows the same rule: anything but exactly "false" is on.
        MyApplication.getContext().getSharedPreferences("hardDecod", MyApplication.getContext().MODE_PRIVATE).edit()
                .putBoolean("hardDecodFlag", appInfo.getIsHardDecod().equals("false") ? false : true)
                .commit();
        // The notify flag is 0 whenever the text ends with "false", and 1 for anything else.
        int AlarmNotifyFlag = appInfo.getAlarmNotify().getAppNotify().endsWith("false") ? 0 : 1;
        // The push flag works the other way round: only exactly "true" gives 1.
        int AlarmPushFlag = appInfo.getAlarmNotify().getApnsPush().equals("true") ? 1 : 0;
        // Both alarm flags go to "AlarmNotif", the file showAlarmPrompt and setAlarmNotifyFlag
        // also use.
        MyApplication.getContext().getSharedPreferences("AlarmNotif",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putInt("AlarmNotifyFlag", AlarmNotifyFlag)
                .putInt("AlarmPushFlag", AlarmPushFlag)
                .commit();
        //主界面底部流量数据显示开关
        MyApplication.getContext().getSharedPreferences("VideoFlow",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putBoolean("videoFlowShow", appInfo.getVideoFlowShow().equals("false") ? false : true)
                .commit();
        // Fingerprint opening follows the same rule: anything but exactly "false" is on.
        MyApplication.getContext().getSharedPreferences("Fingerprint",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putBoolean("isOpenFingerprint", appInfo.getOpenAuthID().equals("false") ? false : true)
                .commit();
        // The stored stream type is the value initAppInfo later reads back.
        MyApplication.getContext().getSharedPreferences("StreamTypeID",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putInt("currentStreamTypeID", appInfo.getCurrentStreamTypeID())
                .commit();
        // Changing from one known user type to another deletes every stored alarm. When the old
        // value is -1, the alarms are kept. After that, the new type always replaces the old one.
        if (appInfo.getUserType() != m_nUserType && m_nUserType != -1) {
            // Alarm deletion happens before m_nUserType is replaced, so the old value decides
            // whether it runs.
            AlarmManager.getInstant().deleteAllAlarm();
        }
        m_nUserType = appInfo.getUserType();
        // limitsManager starts out null, so it must be assigned before saveAppInfo runs or this
        // line throws.
        limitsManager.setUserType(m_nUserType);
    }

    /**
     * 解析Native返回的Message
     */
    private void messagerSplit(String msg, JSONObject objDeviceManager) throws JSONException {
        // A reply counts as success only when it is non-empty and does not contain the text "null"
        // anywhere, so a payload holding "null" inside a field is also reported as value -1.
        if (msg != null && msg.length() > 0 && !msg.contains("null")) {
            // The accepted reply goes out as text; the page parses it.
            objDeviceManager.put("value", 0);
            objDeviceManager.put("result", msg);
        } else {
            objDeviceManager.put("value", -1);
            objDeviceManager.put("result", null);
        }
    }

    /**
     * args[0] names the operation, and the remaining entries are that operation's parameters. The
     * work runs on the Cordova thread pool, and the call's own callbackContext gets this call's
     * objDeviceManager.
     */
    private void sendSDKResult(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Read before queuing, so an empty args array throws JSONException to the caller and
        // nothing runs.
        final String xinc_method=args.get(0).toString();
        // Work runs on a pool thread, and execute returns true right after queuing.
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                // A fresh reply object is made inside each run, so concurrent calls never share
                // one.
                JSONObject objDeviceManager = new JSONObject();
                // value holds the last native code read; the reply itself uses only
                // objDeviceManager.
                int value = -1;
                try {
                    //需要静态的添加设备，然后动态搜索主机状态
                    if (xinc_method.equals("addDevice")) {
                        // args[1] is the add parameter text passed to native as it is.
                        String strParam = args.get(1).toString();
                        // deviceManager.addDevice answers "uid~code". A reply without "~" makes
                        // str[1] throw, and a non-numeric code makes parseInt throw. Both end in
                        // the outer catch, and the reply still goes out.
                        String str[] = deviceManager.addDevice(strParam).split("~");
                        String uid = str[0];
                        String uidvalue = str[1];
                        if (uid != "" && uid != null && uidvalue != "" && uidvalue != null) {
                            // Add code 0 starts the online poll below; code 3 and all others
                            // answer at once.
                            if (Integer.parseInt(uidvalue) == 0) {
                                JSONObject addDevice=new JSONObject();
                                // 轮询设备在线状态，最多10次
                                int sum = 10;
                                // Polls up to 10 times and sleeps 1 s only on status -2, so a
                                // device that never reports holds this pool thread for about 10 s.
                                // Each reply is "status~name~type", and a missing name or type
                                // becomes "".
                                for (int i = 0; i < sum; i++) {
                                    try {
                                        // Example: "U1~0" from addDevice then statuses -2, -2 and
                                        // 0 take about two seconds and answer value 0 with the
                                        // name and type from the third status reply.
                                        String str1[] = deviceManager.JudgeAddDeviceIsOnline(uid).split("~");
                                        // A non-numeric status throws, which the inner catch
                                        // treats as the end of polling.
                                        value = Integer.parseInt(str1[0]);
                                        // Status 0 gives name and type, 5 the name only with value
                                        // 5, -2 waits and retries, and any other status is passed
                                        // through with an empty name.
                                        if(value == 0) {
                                            addDevice.put("result", str[0]);
                                            addDevice.put("device_name", str1.length > 1 ? str1[1] : "");
                                            addDevice.put("device_type", str1.length > 2 ? str1[2] : "");
                                            objDeviceManager.put("value", 0);
                                            objDeviceManager.put("result", addDevice.toString());
                                            break;
                                        }else if(value == -2){///-2:状态未返回，等待后重试
                                            Thread.sleep(1000);
                                            // i == 9 is the last pass when sum is 10, so changing
                                            // sum needs this test changed too.
                                            if(i == 9) {///状态未返回
                                              addDevice.put("result", str[0]);
                                              addDevice.put("device_name", "");///没有设备名用于显示
                                              objDeviceManager.put("value", -1);
                                              objDeviceManager.put("result", addDevice.toString());
                                            }
                                        }else if(value == 5){
                                            addDevice.put("result", str[0]);
                                            addDevice.put("device_name", str1.length > 1 ? str1[1] : "");
                                            objDeviceManager.put("value", 5);
                                            objDeviceManager.put("result", addDevice.toString());
                                            break;
                                        }else{
                                          addDevice.put("result", str[0]);
                                          addDevice.put("device_name", "");///没有设备名用于显示
                                          objDeviceManager.put("value", value);
                                          objDeviceManager.put("result", addDevice.toString());
                                          break;
                                        }
                                    } catch (Exception e) {
                                        // Any exception during polling, including an interrupted
                                        // sleep, ends the loop without writing a result for this
                                        // device.
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            } else if (Integer.parseInt(uidvalue) == 3) {
                                // Code 3 is reported as success (0) with no online check and no
                                // device name.
                                value = 0;
                                JSONObject addDevice=new JSONObject();
                                addDevice.put("result", str[0]);
                                addDevice.put("device_name", "");///没有设备名用于显示
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", addDevice.toString());
                            } else {
                                // Other add codes go into the JSON value.
                                value = 0;
                                JSONObject addDevice=new JSONObject();
                                addDevice.put("result", str[0]);
                                addDevice.put("device_name", "");///没有设备名用于显示
                                objDeviceManager.put("value", Integer.parseInt(uidvalue));
                                objDeviceManager.put("result", addDevice.toString());
                            }
                        } else {
                            // Returning here skips the reply, so the page gets none at all.
                            return;
                        }
                    } else if (xinc_method.equals("getWIFIList")) {//获取WIFI列表

                        // args[1] is the IP address and args[2] the port of the device to query.
                        String ip = args.getString(1);
                        int port = args.getInt(2);
                        // Blocks this pool thread until native answers.
                        String strWifiList = deviceManager.getWIFIList(ip, port);
                        // Unlike addDevice, this reply is "payload~code": the list comes first and
                        // the code second.
                        String str[] = strWifiList.split("~");
                        // Example: "list~0" answers value 0 with result list, while "~1" answers
                        // -1. A reply without "~" throws at str[1], and the reply goes out without
                        // keys.
                        if (Integer.parseInt(str[1]) == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", str[0]);
                        }else{
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }


                    }
                    else if (xinc_method.equals("getWIFIAddr")) {//获取WIFI地址

                        // An empty address is failure.
                        String strWIFIAddress = deviceManager.getWIFIAddr();
                        if (strWIFIAddress.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strWIFIAddress);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("addDeviceAgain")) {//再次添加设备

                        String strParam = args.get(1).toString();
                        // Same "uid~code" reply as addDevice, but without the online poll.
                        String str[] = deviceManager.addDevice(strParam).split("~");
                        String uid = str[0];
                        String uidvalue = str[1];
                        if (uid != "" && uid != null && uidvalue != "" && uidvalue != null) {
                            // The add code is passed through without polling.
                            objDeviceManager.put("value", Integer.valueOf(str[1]));
                            objDeviceManager.put("result", str[0]);
                        } else {
                            return;
                        }
                    } else if (xinc_method.equals("modifyDevice")) {
                        String strParam = args.get(1).toString();
                        // The native return code is passed through as the JSON value.
                        value = deviceManager.Modify(strParam);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);

                    } else if (xinc_method.equals("deleteDevice")) {//删除设备
                        String strParam = args.get(1).toString();
                        // args[1] is passed to native, and the native delete code is the value.
                        value = deviceManager.DeleteDevice(strParam);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);
                    } else if (xinc_method.equals("getAlarmSearchFromDevice")) {
                        // args[1] to args[5] go to the native alarm search in the same order.
                        String code = args.get(1).toString();
                        int port = args.getInt(2);
                        String strSearchSum = args.get(3).toString();
                        String strTimeFrom = args.get(4).toString();
                        int nAlarmType = args.getInt(5);
                        String strResponse =
                            AlarmManager.getInstant().getAlarmSearchFromDevice(code, port, strSearchSum, strTimeFrom, nAlarmType);
                        messagerSplit(strResponse, objDeviceManager);

                    }
                    else if (xinc_method.equals("getRecentAlarmFromDB")) {//获取推送告警
                        // args[1] is the code and args[2] the alarm type for the stored alarm
                        // query.
                        String code = args.get(1).toString();
                        int nAlarmType = args.getInt(2);
                        String strResponse =
                            AlarmManager.getInstant().getRecentAlarmFromDB(code, nAlarmType);
                        messagerSplit(strResponse, objDeviceManager);
                    } else if (xinc_method.equals("searchImage")) {//搜索本地图片list

                        // photoVideoManager is assigned only here, so deleteImage expects an
                        // earlier searchImage call. Type 1 lists all buckets, 2 images and 3
                        // videos. Any other type writes no result.
                        photoVideoManager = PhotoVideoManager.getInstanst();
                        // The type picks which bucket list is fetched.
                        int type = args.getInt(1);
                        switch (type) {
                            case 1:
                                List<Imagevideo> list1 = photoVideoManager.getAllBucketList();
                                getTmgVideoList(list1, objDeviceManager);
                                break;
                            case 2:
                                List<Imagevideo> list2 = photoVideoManager.getImgBucketList();
                                getTmgVideoList(list2, objDeviceManager);
                                break;
                            case 3:
                                List<Imagevideo> list3 = photoVideoManager.getVideoBucketList();
                                getTmgVideoList(list3, objDeviceManager);
                                break;
                            default:
                                break;
                        }
                    } else if (xinc_method.equals("deleteImage")) {
                        // Expects the paths as JSON array text. Example: ["/a.jpg","/b.jpg"] is
                        // cut to /a.jpg","/b.jpg and then split on "," into two paths. A single
                        // entry stays one path. "[]" contains no [" and throws at the index,
                        // ending in the outer catch.
                        String imgPathArry = args.get(1).toString();
                        String imgPathStr1 = imgPathArry.split("\\[\"")[1];
                        String imgPathStr2 = imgPathStr1.split("\"\\]")[0];
                        String[] imgPaths;
                        if (imgPathArry.contains("\",\"")) {
                            imgPaths = imgPathStr2.split("\",\"");
                        } else {
                            imgPaths = new String[] {
                                imgPathStr2
                            };
                        }
                        // photoVideoManager stays null unless searchImage ran on this instance
                        // before; a null throws into the outer catch and the reply carries no
                        // keys.
                        boolean bSuc = photoVideoManager.deleteImgVideo(imgPaths);
                        // true from the delete gives 0 and false gives -1.
                        objDeviceManager.put("value", bSuc?0:-1);
                        objDeviceManager.put("result", null);
                    } else if (xinc_method.equals("setAlarmNotifyFlag")) {
                        // Shake goes to AlarmPushFlag and sound to AlarmNotifyFlag, each stored as
                        // 1 or 0. commit blocks until written, which happens on the pool thread.
                        // This branch writes nothing to objDeviceManager, so the reply is empty.
                        boolean bShake = args.getBoolean(1);
                        boolean bSound = args.getBoolean(2);
                        int bShakePrefs=bShake?1:0;
                        int bSoundPrefs=bSound?1:0;
                        Context context = MyApplication.getContext();
                        // Mode 0 is MODE_PRIVATE, the same file saveAppInfo writes.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("AlarmNotif", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Sound goes to the notify flag, which showAlarmPrompt tests for 0.
                        editor.putInt("AlarmNotifyFlag", bSoundPrefs);
                        editor.putInt("AlarmPushFlag", bShakePrefs);
                        editor.commit();


                    } else if (xinc_method.equals("setAlarmInfoShow")) {//推送显示
                        int nType = args.getInt(1);
                        String strValue = args.getString(2);
                        int nValue = args.getInt(3);
                        // args[1] type, args[2] text, args[3] number; the native code is the
                        // value.
                        value = deviceManager.setAlarmInfoShow(nType, strValue, nValue);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);

                    } else if (xinc_method.equals("setDeviceAPPPush")) {
                        String strValue = args.getString(1);
                        int nValue = args.getInt(2);
                        // Turning push off (0) needs no permission. Turning it on while system
                        // notifications are disabled for the app returns -1 without contacting the
                        // device.
                        if (nValue == 0) {
                            int nVal = deviceManager.setDeviceAPPPush(strValue, nValue, false);
                            objDeviceManager.put("value", nVal);
                            objDeviceManager.put("result", null);
                        } else {
                            if (NoticePermissionUtil.isNotifyEnabled(MyApplication.getContext())) {
                                int nVal = deviceManager.setDeviceAPPPush(strValue, nValue, false);
                                objDeviceManager.put("value", nVal);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                        }
                    }else if(xinc_method.equals("setDeviceAPPPushErrorTip")){ ///推送失败提示
                        // Only acknowledges the call; nothing else happens.
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    }
                    else if (xinc_method.equals("showFavorites")) { //显示收藏夹
                        // args[1] is the favourites selection text.
                        String strParam = args.getString(1);
                        CommUtils.getInstant().setAddDevceiToFavorites(strParam);
                        // Stores the selection, then opens the dialog. addDevceisToFavorites
                        // stores it without a dialog.
                        initFavoritesDialog();
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    }  else if (xinc_method.equals("addDevceisToFavorites")) { //添加到收藏夹
                        // Stores the selection only; value 0 is returned.
                        String strParam = args.getString(1);
                        CommUtils.getInstant().setAddDevceiToFavorites(strParam);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    }

                    else if (xinc_method.equals("initAppInfo")) {//获取settings 机型，语言等配置信息
                        // args[1] is the app settings JSON.
                        String strParam = args.getString(1);
                        // A currentLanguage of 0 means follow the system locale; any other id is
                        // used as given.
                        AppInfo appInfo = gson.fromJson(strParam, AppInfo.class);
                        int LanguageID = appInfo.getCurrentLanguage();
                        // saveAppInfo runs before the version lookup, so the preferences are
                        // stored even if that lookup throws.
                        saveAppInfo(appInfo);
                        int languageId = 0;

                        // getPackageInfo can throw NameNotFoundException, and getString throws
                        // when the app label is not a string resource (labelRes 0). Both end in
                        // the outer catch.
                        PackageInfo pi = MyApplication.getContext().getPackageManager().getPackageInfo(cordova.getActivity().getPackageName(), 0);
                        // versionName comes from the host package's info.
                        String appVersion = pi.versionName;

                        String appName = MyApplication.getContext().getResources().getString(pi.applicationInfo.labelRes);
                        // zh-CN maps to 2, any other zh locale (for example zh-TW) maps to 14, and
                        // unlisted languages fall back to 1.
                        if(LanguageID==0){
                            // The default locale is read only when the page asks to follow the
                            // system language.
                            Locale l = Locale.getDefault();
                            String language = l.getLanguage();
                            String country = l.getCountry();
                            if(language.equals("zh")){
                                if(country.equals("CN")){
                                    languageId = 2; //简体中文
                                }else{
                                    languageId = 14; //繁体中文
                                }
                            }else if(language.equals("ru")){
                                languageId = 3;
                            }else if(language.equals("fr")){
                                languageId = 4;
                            }else if(language.equals("es")){
                                languageId = 5;
                            }else if(language.equals("es")){
                                languageId = 7;
                            }else if(language.equals("pl")){
                                languageId = 9;
                            }else if(language.equals("pt")){
                                languageId = 8; //葡萄牙语
                            }else if(language.equals("cs")){
                                languageId = 16;
                            }else if(language.equals("da")){
                                languageId = 17;
                            }else if(language.equals("nl")){
                                languageId = 18;
                            }else if(language.equals("it")){
                                languageId = 26;
                            }else if(language.equals("iw")){
                                languageId = 40;
                            }else if(language.equals("fi")){
                                languageId = 22;
                            }else if(language.equals("de")){
                                languageId = 23;
                            }else if(language.equals("tr")){
                                languageId = 36; //土耳其
                            }else if(language.equals("uk")){
                                languageId = 37;
                            }else if(language.equals("ja")){
                                languageId = 38;
                            }else{
                                languageId = 1;//英语
                            }
                        }else{
                            // A non-zero id from the page is used unchanged.
                            languageId = LanguageID;
                        }


                        // The UI language is read back from AppInfoManager, not from the
                        // languageId computed above.
                        int localLan = AppInfoManager.getInstant().getAppInfo().getCurrentLanguage();
                        MultiLanguages.setAppLanguage(MyApplication.getContext(),LocalLanguageUtils.setAppLanguage(MyApplication.getContext(),localLan));

                        Context mContext = MyApplication.getContext();//语言切换
                        // Mode 0 is MODE_PRIVATE for the "LanguageType" file.
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LanguageType", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // initAppInfo saves under key "LanguageType", while changeLanguage saves
                        // under "LanguageID"; both keys live in the "LanguageType" file.
                        editor.putInt("LanguageType", languageId);
                        editor.commit();

                        Context mContext1 = MyApplication.getContext();
                        // Reads the stream type stored by saveAppInfo or changeStreamTypeID.
                        SharedPreferences sharedPreferences1 = mContext1.getSharedPreferences("StreamTypeID", 0);
                        // Stream type defaults to 2 until a value has been saved.
                        int streamTypeId = sharedPreferences1.getInt("currentStreamTypeID",2);

                        // Called after the language is saved.
                        changeSSLLanguage();

                        value = 0;
                        // Reply fields are languageID, version, appname, phoneName,
                        // ScreenshotPath, alarmImgPath (with a trailing "/") and streamTypeID.
                        JSONObject ipcinfo = new JSONObject();
                        // languageID is the id computed above, not the one applied to the UI.
                        ipcinfo.put("languageID", languageId);
                        ipcinfo.put("version", appVersion);
                        ipcinfo.put("appname", appName);
                        // Build.DEVICE is the hardware device name set by the manufacturer.
                        ipcinfo.put("phoneName", Build.DEVICE);
                        ipcinfo.put("ScreenshotPath", Util.deviceChannaleIconPath);
                        ipcinfo.put("alarmImgPath", Util.AlarmImgPath+"/");
                        ipcinfo.put("streamTypeID", streamTypeId);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", ipcinfo.toString());

                    } else if (xinc_method.equals("changeLanguage")) {//设置语言，调用setting setAppLanguage
                        // args[1] is the language id, applied through LocalLanguageUtils.
                        int nLanguage = args.getInt(1);
                        // Applies the language at once, then persists it.
                        MultiLanguages.setAppLanguage(MyApplication.getContext(),LocalLanguageUtils.setAppLanguage(MyApplication.getContext(),nLanguage));

                        Context mContext = MyApplication.getContext();//语言切换
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LanguageType", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Saved under "LanguageID" in the "LanguageType" file.
                        editor.putInt("LanguageID", nLanguage);
                        editor.commit();

                        changeSSLLanguage();


                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                        value = 0;

                    } else if (xinc_method.equals("setWIFI")) {
                        final String strUID = args.getString(1);
                        final int nMode = args.getInt(2);
                        String strConfig = args.getString(3);

                        // args[2] is the mode and args[3] the configuration; the native code is
                        // the value.
                        value = deviceManager.setWIFIParam(strUID, nMode, strConfig);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);

                    } else if (xinc_method.equals("modifyDevicePassword")) {
                        final String strUID = args.getString(1);
                        String password = args.getString(2);

                        // args[2] is the new password; the native code is the value.
                        value = deviceManager.modifyDevicePassword(strUID, password);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);
                    } else if (xinc_method.equals("getSSID")) {//获取当前连接的wifi名称
                        // Only Wi-Fi counts; on mobile data the reply is -1.
                        if (isWifiConnect()){

                        // 获取wifi服务
                        WifiManager wifiManager = (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // The SSID comes from the current connection info.
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String strResult = wifiInfo.getSSID();
                        // WifiInfo.getSSID wraps a UTF-8 name in double quotes; dropping the first
                        // and last character turns "\"Home\"" into Home.
                        strResult =strResult.substring(1,strResult.length()-1);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", strResult);
                        }else{
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("getButtonList")) {
                        String uid = args.getString(1);
                        final int nOem = args.getInt(2);
                        // args[1] is the device ID and args[2] the OEM number.
                        String strResult = deviceManager.getButtonList(uid, nOem);
                        // An empty string from native means failure.
                        if (strResult.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    }else if (xinc_method.equals("getArmedState")) {
                        String uid = args.getString(1);
                        final int nOem = args.getInt(2);
                        // Same rule as getButtonList: empty text is failure.
                        String strResult = deviceManager.getArmedState(uid, nOem);
                        if (strResult.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    }
                    else if (xinc_method.equals("setArmedState")) {
                        final String uid = args.getString(1);
                        final int nOem = args.getInt(2);
                        boolean strConfig = args.getBoolean(3);
                        // args[3] is the armed flag; 0 from native means success.
                        int retn = deviceManager.setArmedState(uid, nOem,strConfig);
                        if (retn == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", null);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("testVirButton")) {
                        final String uid = args.getString(1);
                        String bIo = args.getString(2);
                        int iConfig = args.getInt(3);
                        // args[2] is passed as text and args[3] as a number; 0 means success.
                        int retn = deviceManager.testVirButton(uid, bIo, iConfig);
                        if (retn == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", null);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("changeDeviceNickName")) {//修改设备名称
                        final String uid = args.getString(1);
                        String deviceName = args.getString(2);
                        // The native return is not read, so value is always 0.
                        deviceManager.changeDeviceNickName(uid, deviceName);

                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result",null);
                    } else if (xinc_method.equals("getDST")) {
                        String uid = args.getString(1);
                        // args[1] is the device ID.
                        String strResult = deviceManager.getDST(uid);
                        // A reply of 10 characters or fewer counts as failure.
                        if (strResult.length() > 10) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                            } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                            }
                    } else if (xinc_method.equals("setDST")) {
                        String uid = args.getString(1);
                        String strConfig = args.getString(2);

                        // args[2] is the configuration; the native code is the value.
                        int retn = deviceManager.setDST(uid, strConfig);
                        objDeviceManager.put("value", retn);
                        objDeviceManager.put("result", null);
                    }
                    else if (xinc_method.equals("getAppConfig")) {
                        String sconfigurationMaintenance = "";
                        ConfigurationMaintenance configurationMaintenance =
                            CustomConfigureManager.getInstant().getConfigurationMaintenance();
                        // Without a maintenance config the result is "", but value is still 0.
                        if (configurationMaintenance != null) {
                            sconfigurationMaintenance =
                                CommUtils.getInstant().getGson().toJson(configurationMaintenance);
                        }
                        // The serialized configuration is logged before the reply.
                        Log.e("devtrace", "devtrace_configurationMaintenance  " + sconfigurationMaintenance);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", sconfigurationMaintenance);
                    }
                    else if (xinc_method.equals("getAppBuilder")) {
                        // value is always 0, whatever the stored configuration holds.
                        String sconfigurationMaintenance =
                            CustomConfigureManager.getInstant().getStrCustomConfiguration();
                        Log.e("devtrace", "devtrace_all config:" + sconfigurationMaintenance);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", sconfigurationMaintenance);
                    }
                    else if (xinc_method.equals("getWebNat")) {
                        // args[1] device ID and args[2] type.
                        String uid = args.getString(1);
                        int nType = args.getInt(2);
                        String str = "";

                        // The third argument is always an empty string. The reply is sent as the
                        // result even when empty, together with value -1.
                        String retn = deviceManager.getWebNetParams(uid, nType, str);
                        LogUtils.iTag("Lh_Tag", "webNetParams: " + retn);
                        if (retn.isEmpty()) {
                            objDeviceManager.put("value", -1);

                        } else {
                            objDeviceManager.put("value", 0);

                        }
                        objDeviceManager.put("result",retn);

                    }
                    else if (xinc_method.equals("setWebNat")) {
                        final String uid = args.getString(1);
                        int nType = args.getInt(2);
                        String strConfig = args.getString(3);
                        // args[3] is the configuration text.
                        int retn = deviceManager.setWebNetParams(uid, nType, strConfig);
                        // Any non-negative native return counts as success. This branch writes no
                        // "result".
                        if (retn > -1) {
                            objDeviceManager.put("value", 0);
                        } else {
                            objDeviceManager.put("value", -1);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed, not rethrown, so the reply below still goes out.
                    e.printStackTrace();
                }
                // The reply is sent even after an exception above. A failure to send is dropped
                // silently.
                try {
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
            }
        });
    }

    //判断是否连接wifi
    public boolean isWifiConnect(){
        // "connectivity" is the system service name for ConnectivityManager. This reports only the
        // Wi-Fi connection state.
        ConnectivityManager connManager = (ConnectivityManager) MyApplication.getContext().getApplicationContext()
                .getSystemService("connectivity");
        // Checks only the Wi-Fi network type; mobile data is reported as not connected.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // true only while Wi-Fi is connected, not merely connecting.
        boolean isConnected = mWifi.isConnected();
        return isConnected;
    }

    /**
     * Sorts the list in place, newest day first, then writes it as the reply.
     */
    private void getTmgVideoList(List<Imagevideo> arrayList, JSONObject objDeviceManager) throws ParseException, JSONException {

        //冒泡排序
        for (int i = 1; i < arrayList.size(); i++) {
            // Bubble sort: after pass i the last i entries are settled, so each pass stops i
            // places sooner. A pair is swapped when the earlier entry's date is older, so the list
            // ends up newest first.
            for (int j = 0; j < arrayList.size() - i; j++) {
                try {
                    // Only the day part is read, so entries from the same day compare equal and
                    // keep their relative order.
                    Date date1;
                    Date date2;
                    synchronized (sdf) {
                        // The sdf lock keeps two threads from parsing with the shared formatter at
                        // the same time.
                        date1 = sdf.parse(arrayList.get(j).getDate());
                        date2 = sdf.parse(arrayList.get(j + 1).getDate());
                    }
                    // Only older-before-newer pairs swap, so days d1, d3, d2 in that order end as
                    // d3, d2, d1.
                    if (date1.getTime() < date2.getTime()) {
                        Collections.swap(arrayList, j, j + 1);
                    }
                } catch (Exception e) {
                    // If either date in a pair fails to parse, that pair is left as it is and the
                    // sort goes on. Such entries can end up anywhere among the others.
                    continue;
                }
            }
        }

        //返回json字符串
        String stringList = gson.toJson(arrayList);

        // This writes into the caller's objDeviceManager. The list goes out as a
        // Gson JSON array string under "result", with "value" 0.
        objDeviceManager.put("value", 0);
        // Written last, after the whole list is sorted.
        objDeviceManager.put("result", stringList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // One object is shared by the cases; each case fills it at most once.
        JSONObject jsonObject = new JSONObject();
        // This switches on resultCode, not requestCode. Each launched activity reports what it
        // returns through the result code. Codes 12 and anything unlisted send no reply.
        switch (resultCode){
            case 110://扫码二维码回调
                // A null intent or null extras throws NullPointerException here, outside the try.
                String uuidStringResult = intent.getExtras().getString("StringResult");
                try {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", uuidStringResult);
                    // Replies to the call stored last in m_callbackContext.
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://扫码取消回调
                try {
                    jsonObject.put("value", 0);
                    // JSONObject.put with a null value removes the key, so this reply carries only
                    // "value".
                    jsonObject.put("result",null);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3://查看录像块回调
                // The list text from the playback screen goes back with value 0.
                String devicesList = intent.getStringExtra("devicesList");
                if(devicesList==""&&devicesList==null){
                }else {
                    try {
                        JSONObject jsonObjectlist = new JSONObject();
                        jsonObjectlist.put("value", 0);
                        jsonObjectlist.put("result", devicesList);
                        // The reply is sent only when a callback context is held.
                        if(m_callbackContext != null){m_callbackContext.success(jsonObjectlist);}
                        Log.e("jdoe", "jdoe_goVideoView_Preview: 3  devicesList = "+devicesList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4://查看抓图回调
                // The capture path goes back with value 0.
                String photoPath = intent.getStringExtra("photoPath");
                if(photoPath==""&&photoPath==null){
                }else {
                    try {
                        jsonObject.put("value", 0);
                        jsonObject.put("result", photoPath);
                        m_callbackContext.success(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5://接口2回调
                try{
                    // Each of these cases reads the device ID from "currentDeviceId".
                    String string = intent.getStringExtra("currentDeviceId");
                    // Cases 5 to 9 differ only in "value", set to 1 through 5, which tells the
                    // page which interface answered.
                    jsonObject.put("value", 1);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6://接口3回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 2);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7://接口4回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 3);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8://接口5回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 4);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9://接口6回调
                try{
                    // The sixth interface sends no device ID.
                    jsonObject.put("value", 5);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10://区域选择回调
                try{
                    // Area text from the region screen.
                    String areaData = intent.getStringExtra("areadata");
                    jsonObject.put("value", 0);
                    jsonObject.put("result", areaData);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11://接口7回调
                try{
                    // The album returning result code 11 lands here.
                    jsonObject.put("value", 0);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13://返回告警参数
                try{
                    // The text written by InvadeActivity under "InsightParam".
                    String getInsightParam = intent.getStringExtra("InsightParam");
                    jsonObject.put("value", 0);
                    jsonObject.put("result", getInsightParam);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14://返回绊线、区域告警参数
                try{
                    // The text written by CordonActivity under "CordonParam".
                    String getCordonParam = intent.getStringExtra("CordonParam");
                    jsonObject.put("value", 0);
                    jsonObject.put("result", getCordonParam);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This resumes the action that was waiting on the permission, with mode choosing which one.
     * Any exception is swallowed, so a failure sends no reply.
     */
    public void onPermissionGranted() {
        try {
            // mode keeps the value from the last goToScan, gotoAlbum, selectImage or
            // selectLocalImage call.
            if (mode == 1) {
                // The scanner screen.
                Intent intent = new Intent(cordova.getActivity(), CaptureScanActivity.class);
                // Request code 1. The scanner answers with result code 110 and the text under
                // "StringResult" (empty when skipped).
                cordova.startActivityForResult(this, intent, 1);
            } else if (mode == 2) {
                // Started without a result, so mode 2 sends no reply to the page.
                cordova.getActivity().startActivity(new Intent(cordova.getActivity(), PribetraAlbumActivity.class));
                // Reads m_args[1] as an int after the album has started; a missing or non-numeric
                // value throws and is swallowed below.
                m_args.getInt(1);
            } else if (mode == 3) {
                // The album answers with result code 11 when it closes, which replies to the page.
                cordova.startActivityForResult(this, new Intent(cordova.getActivity(), PribetraAlbumActivity.class), 3);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called by initAppInfo and changeLanguage after the language is saved.
     */
    private void changeSSLLanguage(){
    }

    /** Shows the Cordova home's favourites sheet (DeviceManagerActivity) over its groups read afresh, for the channels the page just chose. */
    private void initFavoritesDialog() {
        // Called from a pool thread in sendSDKResult; when the host is not a DeviceManagerActivity
        // nothing happens and no error arises.
        if (cordova.getActivity() instanceof DeviceManagerActivity) {
            DeviceManagerActivity home = (DeviceManagerActivity) cordova.getActivity();
            // View work is posted to the UI thread; the list is refreshed before the dialog opens.
            home.runOnUiThread(() -> {
                home.refreshRecycleView();
                home.initFavoritesDialog();
            });
        }
    }

}
