/*
 * Presenter behind the main web-view activity. It asks for storage permissions, or on API 33+ for
 * media-audio and notification permissions. Once they are granted, it registers the activity in
 * the shared activity list, loads the launch page and starts push-token retrieval. Native and
 * system callbacks are turned into JavaScript calls on the given activity or on the last one in
 * that list, mostly posted through runOnUiThread. Favorite-group methods compare the native group
 * list, read as JSON, against the current device selection and push the refreshed list back to the
 * page. Lifecycle hooks set the background flags, and onDestroy tears down the receiver, the
 * service binding, the socket client and the cached image folders.
 */
package com.pribetra.sunview.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pribetra.sunview.HTML5.nativeSDK;
import com.pribetra.sunview.HTML5.nativeSDKManager;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.DeviceActivityManager;
import com.pribetra.sunview.activity.ActivityManager.PandaDeviceActivityManager;
import com.pribetra.sunview.activity.DeviceManagerActivity;
import com.pribetra.sunview.activity.PandaDeviceActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DetectFace;
import com.pribetra.sunview.bean.GroupInfo;
import com.pribetra.sunview.bean.GroupInfoRootBean;
import com.pribetra.sunview.broadcast.NetWorkChangReceiver;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;
import com.pribetra.sunview.mvp.view.DeviceManagerActivityInterface;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.push.JWebSocketClient;
import com.pribetra.sunview.push.WebSocketClientService;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.NotificaitonUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceManagerActivityPre {
    private DeviceManagerActivity deviceManagerActivity;

    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Permissions requested below API 33, where storage access uses the external-storage pair.
     */
    private static String[] requestPermissions = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Permission set requested on API 33 and above; requestPermissionsResult treats a denial of
     * READ_MEDIA_AUDIO here as fatal for the activity.
     */
    private static String[] requestPermissions13 = new String[]{
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.POST_NOTIFICATIONS
    };
    /**
     * Pool thread used for the timed startup steps, so the sleeps in mPermissionGrant never run on
     * the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Runs once PermissionUtils reports the permissions granted. The startup chain is: wait 500 ms
     * on the pool, then on the UI thread register the activity and load Launch.html. Next it waits
     * another 1500 ms on the pool, calls initPush and sets tablet orientation. Last, back on the
     * UI thread, it routes a notification launch to the alarm tab.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            createNormalPoolProxy.execute(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Registering the activity and calling loadUrl both touch the WebView and the
                    // activity list, so they are posted back to the main thread.
                    deviceManagerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
                            // The contains check keeps the activity from being listed twice if the
                            // grant callback fires again; other methods read the last list entry
                            // as the current activity.
                            if (!deviceManagerActivityList.contains(deviceManagerActivity)) {
                                deviceManagerActivityList.add(deviceManagerActivity);
                            }
                            deviceManagerActivity.loadUrl("file:///android_asset/www/CommonCode/Launch.html");

                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // initPush only starts an asynchronous token request here; its
                                    // result arrives later through the Firebase completion
                                    // listener and EventBus.
                                    initPush();

                                    // Only tablets get sensor-driven rotation; phones keep
                                    // whatever orientation the activity already declares.
                                    if (UIUtils.isTablet(deviceManagerActivity)) {
                                        deviceManagerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }

                                    deviceManagerActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                NotificaitonUtils.getInstance().changeNotifyToLocalEvent();
                                                String intentStr = deviceManagerActivity.getIntent().toString();
                                                String action = deviceManagerActivity.getIntent().getAction();
                                                Log.e("jdoe", "jdoe_action 1 : " + action);
                                                Log.e("jdoe", "jdoe_action 2 : " + intentStr);

                                                // The alarm tab is opened either when CommUtils
                                                // flags a pending alarm jump or when the launching
                                                // intent's action contains "notification.click"; a
                                                // null action falls back to the flag alone.
                                                if (CommUtils.getInstant().isGoAlarmInterface() || (action != null && action.contains("notification.click"))) {
                                                    String alarmJson = "";  //默认通知逻辑

                                                    // Because alarmJson is concatenated as-is, the
                                                    // resulting script is handleSelectTabType() with no
                                                    // argument.
                                                    String loadUrl = "javascript:handleSelectTabType(" + alarmJson + ")";
                                                    deviceManagerActivity.loadUrl(loadUrl);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    };

    /**
     * Native device-manager singleton; onResume and onPause use it to report the
     * foreground/background state.
     */
    private DeviceManagerJni deviceManager;
    private List<GroupInfo> devices;
    /**
     * Reused across addGroup calls; only its name is overwritten before each serialization.
     */
    private GroupInfoRootBean groupInfoRootBean;
    private GroupInfo groupInfo;
    /**
     * Single Toast instance shared by showToast so that repeated messages replace each other
     * instead of queuing.
     */
    private Toast toast;
    private Gson gson = new Gson();
    private DeviceManagerActivityInterface deviceManagerActivityInterface;

    /**
     * The deviceManager field is always null while the constructor runs, so the singleton is
     * always fetched here.
     */
    public DeviceManagerActivityPre(DeviceManagerActivity deviceManagerActivity, DeviceManagerActivityInterface deviceManagerActivityInterface) {
        this.deviceManagerActivity = deviceManagerActivity;
        this.deviceManagerActivityInterface = deviceManagerActivityInterface;
        if (deviceManager == null) {
            deviceManager = DeviceManagerJni.getInstant();
        }
    }

    /**
     * Chooses the permission set by API level; the grant callback passed here is mPermissionGrant,
     * which drives the whole startup chain.
     */
    public void requestMultiPermissions(DeviceManagerActivity deviceManagerActivity) {
        if (Build.VERSION.SDK_INT >= 33) {  //请求多个权限
            PermissionUtils.requestMultiPermissions(deviceManagerActivity, mPermissionGrant, requestPermissions13);
        } else {
            PermissionUtils.requestMultiPermissions(deviceManagerActivity, mPermissionGrant, requestPermissions);
        }
    }

     /**
      * Serializes the reused root bean with the new name into JSON and passes it to the native
      * group manager. It then sends the fresh native group list to the last registered activity.
      * Any exception is swallowed, so a failed add leaves the page list unchanged.
      */
     public void addGroup(int groupID, GroupManagerJni groupManager, String groupName) {
        try{
            if (groupInfoRootBean == null) {
                groupInfoRootBean = new GroupInfoRootBean();
            }

            groupInfoRootBean.setName(groupName);
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
            }

            // The native side receives only the JSON from groupInfoRootBean; groupID and groupInfo
            // are not part of this payload.
            groupManager.addGroup(gson.toJson(groupInfoRootBean));
            ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            int size = deviceManagerActivityList.size();
            if (size != 0) {
                // The last entry in the shared list is treated as the visible activity, the same
                // convention used by addDeviceToFavorites and onMobileChange.
                DeviceManagerActivity activity = deviceManagerActivityList.get(size - 1);
                if (activity == null) {
                    return;
                }

                //收藏组信息给HTML
                activity.updateGroupList(GroupManagerJni.getInstanst().getGroupList());
            }
        } catch (Exception e){

        }
    }

    /**
     * Adds the currently selected devices to the group at position index of the native group list.
     * A first pass decides which toast to show by checking the caller's groupInfoList. A second
     * pass writes the missing entries, checked against the native list, to the native layer and to
     * the caller's list. Any parse or index error is caught and silently ends the call.
     */
    public void addDeviceToFavorites(int i, com.pribetra.sunview.bean.GroupInfoList groupInfoList, int index) {
        try{
            String addDevceiToFavorites = CommUtils.getInstant().getAddDevceiToFavorites();

            // The selection is a JSON array string; anything shorter than five characters, such as
            // "[]", is treated as no device selected.
            if (addDevceiToFavorites.length() < 5) {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
                return;
            }

            GroupManagerJni groupManager = GroupManagerJni.getInstanst();

            String groupList = groupManager.getGroupList();
            List<com.pribetra.sunview.bean.GroupInfoList> groupInfoLists = getObjectList(groupList, com.pribetra.sunview.bean.GroupInfoList.class);
            // index selects the group in the freshly parsed native list; an out-of-range index
            // throws and is absorbed by the outer catch.
            com.pribetra.sunview.bean.GroupInfoList jgroupInfo = groupInfoLists.get(index);

            List<GroupInfo> devices1 = jgroupInfo.getDevices();
            List<GroupInfo> devices2 = groupInfoList.getDevices();

            JSONArray jsonArray = new JSONArray(addDevceiToFavorites);
            boolean yesOrNo = false;
            // An empty selection array skips both passes and shows no toast, but the group list is
            // still pushed to the page below.
            if (jsonArray.length() > 0) {
                // The first pass sets yesOrNo true only if every selected ID/ChannelID pair
                // already appears in the caller's list devices2. The first pair not found resets
                // it to false and stops the loop.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    String id = jsonObject.getString("ID");
                    int i1 = jsonObject.getInt("ChannelID");

                    boolean isComposeDevice = false;

                    if (devices2 != null) {
                        if (devices2.size() != 0) {
                            for (int k = 0; k < devices2.size(); k++) {
                                GroupInfo jsonObjects = devices2.get(k);
                                String channelID = jsonObjects.getChannelID();
                                String id1 = jsonObjects.getID();
                                // The stored channel is a string that is parsed to int here, so a
                                // non-numeric channel throws and aborts the whole method through
                                // the outer catch.
                                if (i1 == Integer.parseInt(channelID) && id.equals(id1)) {
                                    isComposeDevice = true;
                                }
                            }
                        } else {
                            isComposeDevice = false;
                        }
                    } else {
                        isComposeDevice = false;
                    }

                    if (!isComposeDevice) {
                        yesOrNo = false;
                        break;
                    } else {
                        yesOrNo = true;
                    }
                }

                // The second pass checks each selected pair against the native group's list
                // devices1. Only pairs not already present are sent to addDeviceToGroup and
                // appended to devices2, so repeating the call does not add duplicates.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    String id = jsonObject.getString("ID");
                    int i1 = jsonObject.getInt("ChannelID");

                    if (devices1 != null) {
                        if (devices1.size() > 0) {
                            //只要有一个有效条目与该设备相同就不添加，空条目跳过
                            boolean isComposeDevice = false;
                            // Null entries, or entries with a null ID or channel, are skipped
                            // rather than counted as matches.
                            for (int k = 0; k < devices1.size(); k++) {
                                GroupInfo jsonObjects = devices1.get(k);
                                if (jsonObjects != null) {
                                    String id1 = jsonObjects.getID();
                                    String channelID = jsonObjects.getChannelID();
                                    if (id1 != null && channelID != null) {
                                        // The channel is compared as text, so the int from the
                                        // selection is turned into a string; e.g. ChannelID 3
                                        // matches a stored "3" but not "03".
                                        if (id1.equals(id) && channelID.equals(i1 + "")) {
                                            isComposeDevice = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (!isComposeDevice) {
                                if (devices2 != null) {
                                    GroupInfo groupInfo1 = new GroupInfo();
                                    groupInfo1.setID(id);
                                    groupInfo1.setChannelID(i1 + "");
                                    devices2.add(groupInfo1);
                                }
                                // The native add happens even when devices2 is null; only the
                                // local mirror update depends on it.
                                groupManager.addDeviceToGroup(groupInfoList.getID(), id, i1);
                            }
                        } else {
                            // When the native group has no devices, every selected pair is added
                            // without comparison.
                            GroupInfo groupInfo1 = new GroupInfo();
                            groupInfo1.setID(id);
                            groupInfo1.setChannelID(i1 + "");
                            devices2.add(groupInfo1);
                            groupManager.addDeviceToGroup(groupInfoList.getID(), id, i1);
                        }
                    } else {
                        if (devices2 != null) {
                            GroupInfo groupInfo1 = new GroupInfo();
                            groupInfo1.setID(id);
                            groupInfo1.setChannelID(i1 + "");
                            devices2.add(groupInfo1);
                        }
                        groupManager.addDeviceToGroup(groupInfoList.getID(), id, i1);
                    }
                }

                // Example: the selection holds A/1 and B/2 and devices2 holds only A/1. The first
                // pass stops at B/2 with yesOrNo false, so "added successfully" is shown, and the
                // second pass adds B/2 if the native list lacks it. With both pairs already in
                // devices2 the toast reads "existed".
                if (!yesOrNo) {
                    showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
                } else {
                    showToast(UIUtils.getString(R.string.TK_Existed));
                }
            }

            ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            int size = deviceManagerActivityList.size();
            if (size != 0) {
                DeviceManagerActivity activity = deviceManagerActivityList.get(size - 1);
                if (activity == null) {
                    return;
                }

                //收藏组信息给HTML
                activity.updateGroupList(GroupManagerJni.getInstanst().getGroupList());
            }
        }catch (Exception e){

        }

    }

    /**
     * Parses the JSON array text and converts each element with Gson into the given class. On
     * malformed input the exception is logged and the elements converted so far are returned,
     * which may be an empty list.
     */
    public <GroupInfoList> List<com.pribetra.sunview.bean.GroupInfoList> getObjectList(String groupList, Class<com.pribetra.sunview.bean.GroupInfoList> clazz) {
        List<com.pribetra.sunview.bean.GroupInfoList> groupInfos = new ArrayList<>();
        try {
            JsonArray jsonArray = new JsonParser().parse(groupList).getAsJsonArray();

            for (JsonElement str : jsonArray) {
                groupInfos.add(gson.fromJson(str, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupInfos;
    }

    /**
     * Reusing the existing Toast means a new message replaces the text of the current one; the
     * application context keeps it independent of any single activity.
     */
    private void showToast(String content) {
        if (toast != null) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(MyApplication.getContext(), content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Listens for Wi-Fi state, Wi-Fi network and connectivity changes; the activity becomes the
     * receiver's listener only after registration, so onDestroy must unregister this same
     * instance.
     */
    public void registerReceiver(DeviceManagerActivity deviceManagerActivity) {
        //注册网络状态变化的广播
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        deviceManagerActivity.registerReceiver(netWorkChangReceiver, intentFilter);
        netWorkChangReceiver.setNetEvevtListener(deviceManagerActivity);
    }

    /**
     * From Android O onward a background-capable service has to be started with
     * startForegroundService; start failures are swallowed.
     */
    public void startJWebSClientService(DeviceManagerActivity deviceManagerActivity) {
        try{
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                deviceManagerActivity.startForegroundService(new Intent(deviceManagerActivity, WebSocketClientService.class));
            } else {
                deviceManagerActivity.startService(new Intent(deviceManagerActivity, WebSocketClientService.class));
            }
        }catch (Exception e){

        }

    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running, so binding works even
     * when the start call failed.
     */
    public void bindService(DeviceManagerActivity deviceManagerActivity) {
        try{
            Intent bindIntent = new Intent(deviceManagerActivity, WebSocketClientService.class);
            deviceManagerActivity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }catch (Exception e){

        }

    }

    private JWebSocketClient client;
    private WebSocketClientService jWebSClientService;
    /**
     * On connection it keeps the service and its socket client so onDestroy can close the client;
     * disconnection leaves both references in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketClientService.WebSocketClientBinder binder = (WebSocketClientService.WebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.jWebSocketClient;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    /**
     * Stopping only takes effect once no bindings remain, which is why onDestroy unbinds first.
     */
    public void stopService(DeviceManagerActivity deviceManagerActivity) {
        try{
            Intent intent = new Intent(deviceManagerActivity, WebSocketClientService.class);
            deviceManagerActivity.stopService(intent);
        }catch (Exception e){

        }

    }

    /**
     * Only the first permission and the first result are inspected. A denial finishes the activity
     * when that first permission is in the storage family below API 33 or the media family on API
     * 33+. Otherwise the result goes to PermissionUtils, which may call mPermissionGrant. Camera
     * results with request code 101 are relayed to the first native SDK object.
     */
    public void requestPermissionsResult(final DeviceManagerActivity deviceManagerActivity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            return;
        }

        // A granted first result falls through to the forwarding step below with nothing else done
        // here.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            //已授权，继续下面的处理
        } else if (Build.VERSION.SDK_INT >= 33){
            if (permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES)
                    || permissions[0].equals(Manifest.permission.READ_MEDIA_AUDIO)
                    || permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {

                deviceManagerActivity.finish();
                return;
            }
        } else if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            deviceManagerActivity.finish();
            return;
        }


        if (Build.VERSION.SDK_INT >= 33){
            // Forwarding is limited to the same permission families that can end the activity, so
            // other request results never reach mPermissionGrant.
            if (permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES) || permissions[0].equals(Manifest.permission.READ_MEDIA_AUDIO) || permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                PermissionUtils.requestPermissionsResult(deviceManagerActivity, requestCode, permissions, grantResults, mPermissionGrant);
            }
        } else if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissionsResult(deviceManagerActivity, requestCode, permissions, grantResults, mPermissionGrant);
        }


        if (permissions[0].equals(Manifest.permission.CAMERA) && requestCode == 101) {
            // Only the first registered native SDK object is told about the camera result; an
            // empty list is skipped.
            ArrayList<nativeSDK> nativeSDKList = nativeSDKManager.getInstance().getnativeSDKList();
            if (nativeSDKList.size() > 0) {
                nativeSDKList.get(0).onPermissionGranted();
            }
        }
    }

    /**
     * Sends the network type to the page on the last registered activity, because the callback can
     * arrive while a different screen is in front. The value is wrapped in quotes, so 1 becomes
     * monitorMobile('1'). An empty list does nothing.
     */
    public void onMobileChange(int netMobile) {
        //此函数回调时不一定界面处于startapp状态，所以要取得正确的DeviceManagerActivity
        ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
        int size1 = deviceManagerActivityList.size();
        if (size1 != 0) {
            DeviceManagerActivity deviceManagerActivity = deviceManagerActivityList.get(size1 - 1);
            if (deviceManagerActivity == null) {
                return;
            }

            deviceManagerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deviceManagerActivity.loadUrl("javascript:monitorMobile(" + "'" + netMobile + "'" + ")");
                }
            });
        }
    }

    /**
     * Face-detection callback for the first panda device screen. It returns early when there is no
     * such screen or when it reports that refresh is paused. Otherwise the JSON is parsed into
     * DetectFace and posted on the default EventBus to its subscribers.
     */
    public void CCallJavaDetectFaceCB(int p_iPort, String strParameter) {
        ArrayList<PandaDeviceActivity> pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
        if (pandaDeviceActivityList.size() == 0) {
            return;
        }
        boolean isPauseRefresh = pandaDeviceActivityList.get(0).getIsPauseRefresh();
        if (isPauseRefresh) {
            return;
        }

        DetectFace detectFace = CommUtils.getInstant().getGson().fromJson(strParameter, DetectFace.class);

        // Gson yields null for null input, so this guard keeps a null event off the bus.
        if (detectFace == null) {
            return;
        }

        EventBus.getDefault().post(detectFace);
    }

    //联动功能 设备信息通知，状态信息变化
    public void CCallJavaDeviceInfo(final DeviceManagerActivity deviceManagerActivity, final String p_strDeviceInfo) {
        //可能因为回调在非UI线程, 需要在runOnUiThread中执行HTML调用
        if (deviceManagerActivity == null) {
            // The activity is passed in by the caller rather than read from the shared list, so a
            // closed or missing activity arrives here as null.
            return;
        }

        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The device info string is placed between single quotes as-is, so its text has to
                // be valid inside a JavaScript string literal.
                deviceManagerActivity.loadUrl("javascript:handleDeviceInfo(" + "'" + p_strDeviceInfo + "'" + ")");
            }
        });
    }

    //联动功能，告警信息通知
    public void CCallJavaAlarmInfo(final DeviceManagerActivity deviceManagerActivity, final String p_strAlarm) {
        //可能因为回调在非UI线程, 需要在runOnUiThread中执行HTML调用
        if (deviceManagerActivity == null) {
            return;
        }

        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The alarm text is escaped before being embedded, so quotes or newlines in it
                // cannot end the string literal early.
                deviceManagerActivity.loadUrl("javascript:handleAlarmInfo(" + "'" + escapeJsString(p_strAlarm) + "'" + ")");
            }
        });
    }

    /**
     * Pushes a group list JSON string to the page on the UI thread, escaped the same way as alarm
     * text; addGroup and addDeviceToFavorites reach the page through the activity's own
     * updateGroupList.
     */
    public void updateGroupList(final DeviceManagerActivity deviceManagerActivity, final String groupInfo) {

        //可能因为回调在非UI线程, 需要在runOnUiThread中执行HTML调用
        if (deviceManagerActivity == null) {
            return;
        }
        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceManagerActivity.loadUrl("javascript:updateGroupList(" + "'" + escapeJsString(groupInfo) + "'" + ")");
            }
        });
    }

    /**
     * Makes text safe inside a single-quoted JavaScript literal. Backslashes are doubled first, so
     * the backslashes added by later replacements are not doubled again. For example it's\n
     * becomes it\'s\\n. U+2028 and U+2029 are escaped because JavaScript treats them as line
     * terminators. Null becomes an empty literal.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Clears both the native and the CommUtils background flags; onPause sets only the native one.
     */
    public void onResume() {
        deviceManager.setAPPInBackGround(false);
        CommUtils.getInstant().setInbackGround(false);
    }

    /**
     * Teardown order matters. The device is closed through the view interface first. Clearing the
     * shared list stops later callbacks from reaching this activity through the last-entry lookup.
     * The receiver is unregistered, the service unbound then stopped, and the socket client
     * closed. Finally the cached image folders are deleted and the native SDK list is cleared.
     */
    public void onDestroy(DeviceManagerActivity deviceManagerActivity) {
        deviceManagerActivityInterface.onCloseDevice();

        //DeviceActivityManager是管理webview的activity的, 退出的activity不能再调用了
        ArrayList<DeviceManagerActivity> deviceManagerActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
        deviceManagerActivityList.clear();

        if (netWorkChangReceiver != null) {
            deviceManagerActivity.unregisterReceiver(netWorkChangReceiver); //取消注册广播
        }

        // Unbinding uses serviceConnection before it is set to null below; the order cannot be
        // swapped.
        deviceManagerActivity.unbindService(serviceConnection);
        stopService(deviceManagerActivity);
        if (client != null) {
            client.close();
            client = null;
        }

        // Dropping the connection and service references lets the service object be released once
        // unbound.
        serviceConnection = null;
        jWebSClientService = null;
        FileUtils.deleteDirectory(Util.deviceFaceImage);
        FileUtils.deleteDirectory(Util.detectFaceImgPath);
        FileUtils.deleteDirectory(Util.AlarmImgPath);
        FileUtils.deleteDirectory(Util.notificationImgPath);
        FileUtils.deleteDirectory(Util.cropPhotoPath);
        FileUtils.deleteDirectory(Util.RQPhotoPath);
        nativeSDKManager.getInstance().clearNativeSDKList();
    }

    /**
     * Handles a new intent delivered to the running activity with the same alarm-tab rule used at
     * startup. The notification event is switched to a local one only when the stored
     * register_success flag is true. Unlike the startup path, loadUrl is called directly on the
     * current thread.
     */
    public void onNewIntent(DeviceManagerActivity deviceManagerActivity, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            boolean isgolarm = CommUtils.getInstant().isGoAlarmInterface();
            Log.e("jdoe", "jdoe_onNewIntent: isGoAlarmInterface = " + isgolarm + "     " + intent.toString());

            if (isgolarm || (action != null && action.contains("notification.click"))) {
                SharedPreferences sp = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
                boolean isSuccess = sp.getBoolean("register_success", false);
                if (isSuccess) {
                    NotificaitonUtils.getInstance().changeNotifyToLocalEvent();
                }

                String alarmJson = "";  //默认通知逻辑
                String loadUrl = "javascript:handleSelectTabType(" + alarmJson + ")";
                deviceManagerActivity.loadUrl(loadUrl);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Relays face information into handleDeviceFaceInfo on the UI thread; the string is embedded
     * between quotes without escaping.
     */
    public void handleDeviceFaceInfo(final DeviceManagerActivity deviceManagerActivity, final String p_strInfo) {
        //回调可能在非UI线程, 需要在runOnUiThread中执行HTML调用
        if (deviceManagerActivity == null) {
            return;
        }

        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceManagerActivity.loadUrl("javascript:handleDeviceFaceInfo(" + "'" + p_strInfo + "'" + ")");
            }
        });
    }

    /**
     * Relays face search image results into handleSearchFaceImg on the UI thread, embedding the
     * string unescaped between quotes.
     */
    public void handleSearchFaceImg(final DeviceManagerActivity deviceManagerActivity, final String p_strSearchFaceImgInfo) {
        //可能因为回调在非UI线程, 需要在runOnUiThread中执行HTML调用
        if (deviceManagerActivity == null) {
            return;
        }

        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceManagerActivity.loadUrl("javascript:handleSearchFaceImg(" + "'" + p_strSearchFaceImgInfo + "'" + ")");
            }
        });
    }

    /**
     * Only the native layer is told the app is in the background; CommUtils' flag is reset only by
     * onResume.
     */
    public void onPause() {
        deviceManager.setAPPInBackGround(true);
    }

    /**
     * Produces a push token result on the default EventBus as a String, either the token or the
     * literal "error". Devices whose brand is in a fixed list post "error" at once without asking
     * Firebase. Others post "error" when no token is stored, yet still request a new token, so
     * subscribers may get "error" followed by a real token.
     */
    public void initPush() {
        //noGoogle的手机，不获取google推送
        String device = android.os.Build.BRAND;
        // The brand is matched by exact, case-sensitive string equality, which is why some names
        // appear in more than one casing.
        if (device.equals("xiaomi") || device.equals("OPPO") || device.equals("Huawei") || device.equals("HUAWEI") || device.equals("HONOR")) {
            EventBus.getDefault().post("error");
        } else {
            SharedPreferences sp = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
            String token = sp.getString("TOKEN", "");

            if (token.length() == 0) {
                EventBus.getDefault().post("error");
            }

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // A failed Firebase request posts "error", the same signal used for
                            // the brand check.
                            if (!task.isSuccessful()) {
                                Log.e("jdoe", "jdoe_google token: error");
                                EventBus.getDefault().post("error");
                                return;
                            }

                            String token = task.getResult();
                            Log.e("jdoe", "jdoe_google token: received");
                            // Subscribers receive the raw token string and must tell it apart from
                            // the "error" marker by content.
                            EventBus.getDefault().post(token);
                        }
                    });
        }
    }

    //通知告警
    public void CCallJavaNotifyAlarmInfo(final DeviceManagerActivity deviceManagerActivity, final String p_strAlarm) {
        //可能因为回调在非UI线程, 需要在runOnUiThread中执行HTML调用
        if (deviceManagerActivity == null) {
            // A null activity drops the alarm notification, since the WebView call needs a live
            // activity.
            return;
        }

        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Notification alarms are escaped like handleAlarmInfo so any text can be embedded
                // in the single-quoted call.
                deviceManagerActivity.loadUrl("javascript:handleNotifyAlarmInfo(" + "'" + escapeJsString(p_strAlarm) + "'" + ")");
            }
        });
    }
}
