package com.pribetra.sunview.HTML5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.pribetra.sunview.activity.RegionConfActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.AlarmInfo;
import com.pribetra.sunview.bean.ChannelInfo;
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

public class nativeSDK extends CordovaPlugin {

    private JSONObject objAlarmManager;
    private FaceDataBaseManager faceDataBaseManager;
    private DeviceManagerJni deviceManager;
    private LimitsManager limitsManager;
    private CallbackContext m_callbackContext;
    private JSONArray m_args;
    private Message msg;
    public static int m_nUserType = 1;
    private String strResult;

    private static ArrayList<String> m_deviceFaceImgList = new ArrayList<String>();


    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            try {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    int nRet = msg.arg1;
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (null != m_callbackContext)
                        m_callbackContext.success(jsonObject);

                }
            } catch (Exception e) {
            }

        }
    };


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Log.e("TraceLog", "trace_initialize = ");
        if (null == deviceManager) {
            deviceManager = DeviceManagerJni.getInstant();
        }
        if (null == faceDataBaseManager) {
            faceDataBaseManager = FaceDataBaseManager.getInstant();
        }
        if (null == limitsManager) {
            limitsManager = LimitsManager.getInstant();
        }
        if (objDeviceManager == null) {
            objDeviceManager = new JSONObject();
        }
        if (objAlarmManager == null) {
            objAlarmManager = new JSONObject();
        }

        nativeSDKManager.getInstance().clearNativeSDKList();
        nativeSDKManager.getInstance().addNativeSDK(this);
    }

    private String[] requestPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    private int mode = 0;

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            nativeSDK.this.onPermissionGranted();
        }
    };

    private Gson gson = new Gson();

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private JSONObject objDeviceManager;
    private PhotoVideoManager photoVideoManager;
    ArrayList<DeviceInfo> deviceList = new ArrayList<>();

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        m_args = args;
        String method = args.get(0).toString();
        Log.e("TraceLog", "trace_method = " + method);
        if (!method.equals("showAlarmPrompt")) {
            m_callbackContext = callbackContext;
        }
        try {
            if (method.equals("initDeviceManager")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        m_nUserType = 1;
                        limitsManager.setUserType(m_nUserType);
                        SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("device", MyApplication.getContext().MODE_PRIVATE).edit();
                        mEditor.putInt("Pribetra", 1);
                        mEditor.commit();
                        FileUtils.createDirs(Util.devicePath);
                        FileUtils.createDirs(Util.faceLibraryListImgPath);
                        FileUtils.createDirs(Util.alarmDeviceFilePath);
                        FileUtils.createDirs(Util.deviceChannaleIconPath);
                        String strDeviceJson = Util.devicePath + "/DeviceList.json";
                        String strDeviceDelJson = Util.devicePath + "/DeleteDeviceList.json";
                        String strAlarmJson = Util.alarmDeviceFilePath + "/AlarmDevice.db";
                        FileUtils.getFile(strDeviceJson);
                        FileUtils.getFile(strDeviceDelJson);
                        AlarmManager.getInstant().stopAlarmStatusThread();
                        deviceManager.stopDeviceStatusThread();
                        deviceManager.closeAllDevice();
                        deviceManager.registerDeleteDeviceInfo(strDeviceDelJson);
                        deviceManager.setUpgradeFilePath(Util.upgradePackage);
                        strResult = deviceManager.RegisterDeviceManagerInfo(strDeviceJson, Util.deviceChannaleIconPath1);
                        AlarmManager.getInstant().registerAlarmManager(strAlarmJson, Util.AlarmImgPath);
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
                        FileUtils.getFile(strDownVideoManagerJson);
                        DownVideoManager.getInstant().registerDownVideoManagerInfo(strDownVideoManagerJson);
                        callbackContext.success(objDeviceManager);
                    }

                });
                return true;
            } else if (method.equals("initGroupManager")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {

                        String strGroupJson = Util.groupPath + "/GroupJson.json";
                        FileUtils.createDirs(Util.groupPath);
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
                            String groupId = args.get(1).toString();

                            int deleteGroupFlag = GroupManagerJni.getInstanst().deleteGroup(groupId);

                            objDeviceManager.put("value", "");
                            objDeviceManager.put("result", deleteGroupFlag);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callbackContext.success(objDeviceManager);
                    }

                });
                return true;
            } else if (method.equals("modifyGroup")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {


                        try {
                            String groupInfo = args.get(1).toString();

                            int deleteGroupFlag = GroupManagerJni.getInstanst().modifyGroup(groupInfo);

                            objDeviceManager.put("value", "");
                            objDeviceManager.put("result", deleteGroupFlag);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callbackContext.success(objDeviceManager);

                    }

                });

                return true;
            } else if (method.equals("goVideoView_Group")) {

                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;

                    SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                    mEditor.putInt("screenMode", 1);
                    mEditor.commit();

                    SharedPreferences.Editor pb_mEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
                    pb_mEditor.putInt("screenMode", 1);
                    pb_mEditor.commit();
                    deviceList.clear();
                    String strGroupList = args.get(1).toString();
                    String LiveOrPB_ChannelInfo = args.get(2).toString();
                    boolean isPB = args.getBoolean(3);

                    int SelectChannelID = -1;
                    String strID = "";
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


                    GroupGoViewInfo GroupVideoList = gson.fromJson(strGroupList, GroupGoViewInfo.class);
                    List<GroupInfo> m_listGroup = GroupVideoList.getDevices();

                    if (m_listGroup.size() == 1 && strGroupList.contains("null")) {

                        MyApplication.isStartActivity = false;
                        return false;
                    }
                    int i = 0;
                    while (i < m_listGroup.size()) {
                        GroupInfo item = m_listGroup.get(i);

                        if (item.getID() != null &&  item.getChannelID() != null){
                            DeviceInfo devInfo = new DeviceInfo();

                            devInfo.setID(item.getID());
                            String[] stringArray = deviceManager.getDeviceOtherInfoByID(item.getID(), Integer.parseInt(item.getChannelID())).split("~");
                            String[] portInfo = stringArray;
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
                            if (isPB) {
                                channels.setStatus(1);
                            }else {
                                channels.setStatus(Integer.parseInt(portInfo[4]));
                            }
                            Log.e("TraceLog", "trace_stastu = "+ portInfo[4] +"  channel = "+  item.getChannelID());
                            channels.setIsSelect(true);
                            channels.setNickName(portInfo[2]);
                            channels.setID(Integer.parseInt(item.getChannelID()));
                            List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                            channelsList.add(channels);
                            devInfo.setChannels(channelsList);
                            deviceList.add(devInfo);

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

                                String message = args.get(1).toString();
                                String channelInfo = args.get(2).toString();
                                boolean isPB = args.getBoolean(3);
                                SharedPreferences.Editor mEditor1 = MyApplication.getContext().getSharedPreferences("PlayBackVideo", MyApplication.getContext().MODE_PRIVATE).edit();
                                mEditor1.putBoolean("isPlayBack", isPB);
                                mEditor1.commit();
                                DeviceInfo deviceInfo = (DeviceInfo) gson.fromJson(message, DeviceInfo.class);
                                if (deviceInfo != null) {
                                    if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || message == "" || message == null) {
                                        MyApplication.isStartActivity = false;
                                        return;
                                    }
                                }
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
                                    ChannelInfo nvrChannelInfo = gson.fromJson(channelInfo, ChannelInfo.class);
                                    if (channels != null) {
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
                                            if (temp == null) {
                                                channelsList.add(null);
                                            } else {
                                                DeviceInfo.Channels channel = info.new Channels();
                                                channel.setNickName(temp.getNickName());
                                                channel.setStatus(temp.getStatus());
                                                channel.setID(temp.getID());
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
                            MyApplication.isStartActivity = false;
                        }
                    }

                });
                return true;
            } else if (method.equals("goVideoView_Panda") || method.equals("goVideoView_ImageAdjustment")) {
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;


                    String message = args.get(1).toString();

                    String channelInfo = args.get(2).toString();

                    DeviceInfos deviceInfo = (DeviceInfos) gson.fromJson(message, DeviceInfos.class);
                    if (deviceInfo != null) {
                        if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || message == "" || message == null) {
                            MyApplication.isStartActivity = false;

                            return false;

                        }
                    }


                    ArrayList<DeviceInfos> infoList = new ArrayList<>();


                    List<com.pribetra.sunview.bean.home.ChannelInfo> channels = deviceInfo.getChannels();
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
                            info.setStatus(temp.getStatus());
                            infoList.add(info);
                        }
                    }
                    String strDeviceList = CommUtils.getInstant().getGson().toJson(infoList);

                    infoList.clear();
                    Intent intent = new Intent(cordova.getActivity(), ImageAdjustmentActivity.class);
                    intent.putExtra("deviceInfo", strDeviceList);
                    intent.putExtra("IPC_OR_NVR", 2);
                    cordova.startActivityForResult(this, intent, 0);
                }
                return true;
            } else if (method.equals("goVideoView_Preview")) {
                CommUtils.getInstant().setGoVideoViewByPreview(true);
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                    deviceList.clear();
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
                        String[] stringArray = deviceManager.getDeviceOtherInfoByID(item.getID(), Integer.parseInt(item.getChannelID())).split("~");
                        String[] portInfo = stringArray;
                        devInfo.setNickName(portInfo[0]);

                        DeviceInfo.Channels channels = devInfo.new Channels();
                        channels.setStatus(item.getStatus());
                        channels.setNickName(item.getNickName());
                        channels.setIsSelect(true);
                        channels.setID(Integer.parseInt(item.getChannelID()));
                        List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                        channelsList.add(channels);
                        devInfo.setChannels(channelsList);
                        deviceList.add(devInfo);


                        i++;

                    }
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
                CommUtils.getInstant().setGoVideoViewByPreview(false);
                CommUtils.getInstant().setVideoAdd(false);
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                    deviceList.clear();
                    String strDevPBList = args.get(1).toString();

                    AlarmInfo devPBList = gson.fromJson(strDevPBList, AlarmInfo.class);
                    String nickName = devPBList.getSourceName();
                    DeviceInfo devInfo = new DeviceInfo();

                    devInfo.setID(devPBList.getDevice_id());
                    String[] stringArray;
                    if (CommUtils.getInstant().getIsGoVideoViewAlarm() == true) {
                        stringArray = deviceManager.getAlarmDeviceInfo(devPBList.getDevice_id(), devPBList.getSrc_id()).split("~");
                        String[] portInfo = stringArray;
                        devInfo.setID(portInfo[4]);

                    } else {
                        stringArray = deviceManager.getDeviceOtherInfoByID(devPBList.getDevice_id(), devPBList.getSrc_id()).split("~");
                    }
                    String[] portInfo = stringArray;
                    if (portInfo[1].equals("-1")) {
                        MyApplication.isStartActivity = false;
                        return false;
                    }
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


                    CommUtils.getInstant().setIsGoVideoViewAlarm(false);
                }


                return true;
            } else if (method.equals("setUnreadToRead")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {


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
                mode = 1;

                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);

                return true;
            } else if (method.equals("searchDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String devNumberInfo = deviceManager.SearchDevice();
                            messagerSplit(devNumberInfo);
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
                boolean hardDecodFlag = args.getBoolean(1);
                SharedPreferences.Editor HardDecodeditor = MyApplication.getContext().getSharedPreferences("hardDecod", MyApplication.getContext().MODE_PRIVATE).edit();
                HardDecodeditor.putBoolean("hardDecodFlag", hardDecodFlag);
                HardDecodeditor.commit();
                return true;
            } else if (method.equals("gotoAlbum")) {
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (method.equals("initFaceDataBase")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {

                            String strPlatJson = args.getString(1);
                            faceDataBaseManager.setFilePath(Util.deviceFaceImage);
                            String strResult = faceDataBaseManager.registerFaceDataBase(strPlatJson);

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
                        synchronized (MyApplication.class) {

                            try {


                                String sNodeID = args.getString(1);
                                String strFaceFileAdd = faceDataBaseManager.getFaceByNode(Util.faceLibraryListImgPath, sNodeID);
                                if (strFaceFileAdd.length() > 0) {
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
                            int nRET = faceDataBaseManager.addFaceDataToDB(strPID, strAdd);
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
                        synchronized (MyApplication.getContext()) {
                            try {

                                String strJsonData = args.getString(1);
                                String strDevicesID = args.getString(2);

                                int nCleanCashe = args.getInt(3);

                                File searchFile = new File(Util.deviceFaceSearchImage);
                                if (nCleanCashe == 1) {
                                    if (searchFile.exists()) {
                                        FileUtils.deleteDirectory(Util.deviceFaceSearchImage);
                                        FileUtils.createDirs(Util.deviceFaceSearchImage);
                                    } else {
                                        FileUtils.createDirs(Util.deviceFaceSearchImage);
                                    }
                                }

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
                String url = args.getString(1);
                Date date = Calendar.getInstance().getTime();
                long time = date.getTime();
                RQcode.getRQcode(url, Util.RQPhotoPath, time + ".png");
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", Util.RQPhotoPath + "/" + time + ".png");
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getNetType")) {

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
                boolean isshow = args.getBoolean(1);
                SharedPreferences.Editor mEditor = MyApplication.getContext().getSharedPreferences("ShowText", MyApplication.getContext().MODE_PRIVATE).edit();
                mEditor.putBoolean("isShowText", isshow);
                mEditor.commit();
                return true;
            } else if (method.equals("selectImage")) {
                mode = 3;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (method.equals("readAppInfo")) {
                LogUtils.i("setting config2 json", "进行中……");
                FileUtils.createDirs(Util.appInfoFilePath);
                FileUtils.getFile(AppInfoManager.APP_CONFIG_PATH);
                FileUtils.isWriteable(AppInfoManager.APP_CONFIG_PATH);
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
                String strWriteAppInfoPath = Util.appInfoFilePath + "/appInfoFile.json";

                String strAppInfo = args.getString(1);

                deviceManager.writeAppInfo(strWriteAppInfoPath, strAppInfo);

                AppInfo mAppInfo = gson.fromJson(strAppInfo, AppInfo.class);
                deviceManager.setWhetherDisplayThumbnailFlag(!mAppInfo.getWhetherDisplayThumbnail().equals("false"));

                saveAppInfo(mAppInfo);


                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("isLoaded")) {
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
                            strFileName = Util.upgradePackage + "/" + strFileName;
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

                        callbackContext.success(objDeviceManager);

                    }

                });

                return true;
            } else if (method.equals("rebootDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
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

                int nPort = deviceManager.getUpgradeP2PPort(strDeviceID);
                if (nPort != -1) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", nPort);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", -1);

                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getUpgradeLocalPort")) {
                String strDeviceID = args.getString(1);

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

                            int nHttpPort = deviceManager.getHttpPort(strDeviceID, nChannelID);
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

                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            Looper.prepare();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);

                            callbackContext.success(jsonObject);
                            Looper.loop();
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
                            String editDevices = args.getString(1);

                            String editLimits = args.getString(2);

                            boolean DevicesFlag = args.getBoolean(3);

                            boolean UsersFlag = args.getBoolean(4);

                            m_nUserType = 3;
                            limitsManager.setUserType(m_nUserType);
                            limitsManager.setAccType(args.getInt(5));
                            AlarmManager.getInstant().stopAlarmStatusThread();
                            if (deviceManager != null) {
                                deviceManager.stopDeviceStatusThread();
                                deviceManager.closeAllDevice();
                            }
                            int nRet = 0;
                            if (DevicesFlag == true) {
                                if (editDevices == null) editDevices = "";
                                nRet = deviceManager.saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, editDevices);
                            }

                            if (UsersFlag == true) {
                                if (editLimits == null) editLimits = "";
                                nRet = limitsManager.writeLimits(Util.appPlatformLimitsInfoFilePath, editLimits);
                            }
                            if (nRet == 0 && args.getInt(5) != 1) {
                                limitsManager.readLimits(Util.appPlatformLimitsInfoFilePath);
                            }
                            deviceManager.registerDeleteDeviceInfo(Util.devicePath + "/DeleteDeviceList.json");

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


                            boolean ClearListFlag = args.getBoolean(2);

                            if (ClearListFlag == true) {

                                GroupManagerJni.getInstanst().clearGroupList(Util.appPlatformSubUserGroupFilePath);
                            }
                            String strResult = "";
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

                int nNumber = deviceManager.getAppPlatformDeviceNumber(Util.appPlatformDeviceInfoFilePath);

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

                            if (nSelectFunction == 1) {

                                localDeviceInfoFilePath = Util.devicePath + "/DeviceList.json";
                                localGroupInfoFilePath = Util.groupPath + "/GroupJson.json";
                            } else {
                                localDeviceInfoFilePath = Util.appPlatformDeviceInfoFilePath;
                                localGroupInfoFilePath = Util.appPlatformGroupInfoFilePath;
                            }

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
                            if (args.getInt(1) == 1) {
                                String strListInfo = args.getString(2);
                                ret = deviceManager.saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, strListInfo);
                            }
                            if (ret == 0) {

                                if (AlarmManager.getInstant() != null) {
                                    AlarmManager.getInstant().stopAlarmStatusThread();
                                }
                                if (deviceManager != null) {
                                    deviceManager.stopDeviceStatusThread();
                                    deviceManager.closeAllDevice();
                                }
                            }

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

                PhotoUtils.saveBmp2Gallery(MyApplication.getContext(), strPath, new Date().getTime() + "");
                MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(strPath))));
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("setAlarmShock")) {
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
                    faceDataBaseManager.stopFaceDataBase();
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {

                }
                return true;
            } else if (method.equals("deleteFaceSearchImage")) {
                faceDataBaseManager.deleteFaceSearchImage();
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {

                }
                return true;
            } else if (method.equals("get_disk_alarm_para")) {
                String strDeviceID = args.getString(1);
                int nChannelNumber = args.getInt(2);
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
                            int number = deviceManager.setMotParam(strDeviceInfor, nChannel, strMotParam);
                            if (number == 0) {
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
            } else if (method.equals("get_blind_param")) {
                String strID = args.getString(1);
                String strUserName = args.getString(2);
                int nchannelID = args.getInt(3);
                try {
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
                RegionConfActivity Re_ConfActivity = (RegionConfActivity) AppActivityManager.getInstance().getActivity(RegionConfActivity.class);
                if (Re_ConfActivity != null) {
                    Re_ConfActivity.changePrivacyMaskingResult(netReginBar, mSelectID);
                }

                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("RegionConfigure")) {
                gotoRegionConfActivity(args, args.getString(1), "", true, args.getInt(5), 1);
                return true;
            } else if (method.equals("getDevInfo")) {
                String strDeviceInfor = args.getString(1);
                int nStreamType = args.getInt(2);
                int nChannel = args.getInt(3);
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

                SharedPreferences sp = MyApplication.getContext().getSharedPreferences("AlarmNotif", MyApplication.getContext().MODE_PRIVATE);
                int flag = sp.getInt("AlarmNotifyFlag", -1);
                if (flag != 0) {
                    return true;
                } else
                    return false;
            } else if (method.equals("goPhotos")) {
                return true;
            } else if (method.equals("setCloseFlag")) {
                String deviceID = args.getString(1);
                deviceManager.setCloseFlag(deviceID);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (method.equals("getBase64PasswdDec")) {
                String deviceIDString = args.getString(1);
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
                    if (!MyApplication.isStartActivity) {
                        MyApplication.isStartActivity = true;
                        String strDeviceInfo = args.getString(1);
                        int nChannel = args.getInt(2);
                        String InsightParam = args.get(3).toString();
                        String Ability = args.get(4).toString();
                        int type = args.getInt(5);

                        DeviceInfos deviceInfo = (DeviceInfos) gson.fromJson(strDeviceInfo, DeviceInfos.class);
                        if (deviceInfo != null) {
                            if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || strDeviceInfo == "" || strDeviceInfo == null) {
                                MyApplication.isStartActivity = false;
                                return true;

                            }
                        }


                        ArrayList<DeviceInfos> infoList = new ArrayList<>();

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
                                info.setStatus(deviceInfo.getStatus());
                                infoList.add(info);
                            }
                        }
                        CommUtils.getInstant().setOrgID(-1);

                        String strDeviceList = CommUtils.getInstant().getGson().toJson(infoList);

                        infoList.clear();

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
                System.exit(0);
                return true;
            } else if (method.equals("getDevDDNSProvider")) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            String strDeviceID = args.getString(1);
                            int nChannelID = args.getInt(2);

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
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", "");
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception ex) {
                        }
                    }

                });
                return true;
            } else if (method.equals("addFavorites")) {
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                return true;
            } else if (method.equals("cloudUpgradeControl")) {
                String deviceID = args.getString(1);
                int conroData = args.getInt(2);
                int channelId = args.getInt(3);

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
                deviceManager.setDeviceOperate(ID, bClick);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);

                return true;
            } else if (method.equals("getDeviceInfo")) {
                String id = args.getString(1);
                if (DeviceManager.getInstant().getDeviceList().size() > 0) {
                    DeviceInfos info = DeviceManager.getInstant().getDeviceInfoByDeviceID(id);
                    JSONObject object = new JSONObject();
                    if (info.getDeviceType() == 0 && info.getChannelNum() <= 1) {
                        object.put("deviceType", 1);
                        info.setDeviceType(1);
                    } else {
                        object.put("deviceType", info.getDeviceType());
                    }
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
                Activity act = AppActivityManager.getInstance().getActivity(HomeActivity.class);
                if (act == null || !(act instanceof HomeActivity)) {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                } else {
                    AppSettingInfo info = AppInfoManager.getInstant().getAppInfo();
                    String appType = CustomConfigureManager.getInstant().getApp_type();
                    int type = info.getCurrentLanguage();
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
                JSONObject object = args.getJSONObject(2);
                JSONObject obj = convertInputJSON(object.getJSONObject("data"));
                int re = deviceManager.setEmailAbility(id, obj.toString());
                objDeviceManager.put("value", re);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                Log.e("TraceLog", "trace_execute1: "+ object.toString());
            } else if (method.equals("testEmail")) {
                String id = args.getString(1);
                JSONObject object = args.getJSONObject(2);
                int index = args.getInt(3);
                JSONObject obj = convertInputJSON(object.getJSONObject("data"));
                int re = deviceManager.testEmail(id, index, obj.toString());
                objDeviceManager.put("value", re);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                Log.e("TraceLog", "trace_execute2: "+ object.toString());
            } else if (method.equals("setResolution")) {
                String id = args.getString(1);
                DeviceInfos info = DeviceManager.getInstant().getDeviceInfoByDeviceID(id);
                if(info != null && info.getStatus() != 0){
                    info.setStatus(0);
                    EventBusUtils.deviceMethodEvent(10010);
                }
                callbackContext.success();
                AppActivityManager.getInstance().finishAllExceptHomeActivity();
            } else if (method.equals("to_alarm_link")) {
                JSToNative.toAlertLink(args);
            } else {
                sendSDKResult(args);
                return true;
            }
        } catch (Exception e) {
            MyApplication.isStartActivity = false;
            callbackContext.error("Bye");
        }
        // Calls that did not return above, and failed calls, fall back to the base plugin.
        return super.execute(action, args, callbackContext);
    }

    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

}
