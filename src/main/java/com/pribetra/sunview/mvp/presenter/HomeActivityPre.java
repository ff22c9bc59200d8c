/*
 * Connects the home screen to the embedded Flutter UI through FlutterBoost, and carries the native
 * work those Flutter pages ask for. The constructor installs a delegate that opens either native
 * activities or transparent Flutter containers. For the engine FlutterBoost starts, it creates
 * five named channels, and every call on the sdk channel is dispatched by method name on a pool
 * thread. Most of that work goes to the device, group, alarm and settings managers. A few requests
 * are answered later through the shared mResult slot: the Tutk port-mapping add path and the
 * native time picker. Changes are pushed back to Flutter on sv_device_date_channel under codes
 * "1000" (device list), "1001" (favorites) and "1003" (per-device encode change). HomeActivity
 * must call setContextAndInterface before any handler that touches homeActivity or
 * homeActivityInterface runs, and it must call onDestroy to release the receiver, the service
 * binding, the socket client and native device threads.
 */
package com.pribetra.sunview.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ConfigurationMaintenanceActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.StatusBarFlutterActivity;
import com.pribetra.sunview.activity.PribetraUserProtocolActivity;
import com.pribetra.sunview.alarms.ID07Alarms;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.custom.Tutk;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.broadcast.NetWorkChangReceiver;
import com.pribetra.sunview.dahua.deviceManager.DahuaDeviceManager;
import com.pribetra.sunview.dahua.module.AlarmListenModule;
import com.pribetra.sunview.flutter.channel.SvDeviceDateChannel;
import com.pribetra.sunview.flutter.methodcall.AppConfigMethodCall;
import com.pribetra.sunview.flutter.methodcall.DeviceMethodCall;
import com.pribetra.sunview.flutter.methodcall.FaceDbMethodCall;
import com.pribetra.sunview.flutter.methodcall.FavoritesMethodCall;
import com.pribetra.sunview.flutter.methodcall.LoginMethodCall;
import com.pribetra.sunview.flutter.methodcall.NativeMethodCall;
import com.pribetra.sunview.flutter.methodcall.SettingMethodCall;
import com.pribetra.sunview.flutter.utils.VideoMoreToolsEditUtils;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.FlutterChannelManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.mvp.view.HomeActivityInterface;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.push.JWebSocketClient;
import com.pribetra.sunview.push.WebSocketClientService;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.CloudDeviceUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DDLog;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.JsonUtils;
import com.pribetra.sunview.utils.NetUtils;
import com.pribetra.sunview.utils.NoticePermissionUtil;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.utils.PlayBackUtil;
import com.pribetra.sunview.utils.RQcode;
import com.pribetra.sunview.utils.SharePreferenceConfig;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.pickerview.builder.TimePickerBuilder;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectChangeListener;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectListener;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built once with the application, so the FlutterBoost setup and channel registration happen at
 * construction time, before any HomeActivity is attached; the activity-dependent fields below stay
 * null until setContextAndInterface runs.
 */
public class HomeActivityPre {

    /**
     * View callback for the home screen, supplied by setContextAndInterface;
     * sdk_change_device_name and processingQRCodes call into it, so they must not run before that
     * setter.
     */
    private HomeActivityInterface homeActivityInterface;
    /**
     * Created in registerReceiver and unregistered in onDestroy only when non-null, so onDestroy
     * stays harmless if registration never happened.
     */
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Socket client taken from the bound WebSocketClientService when serviceConnection connects;
     * onDestroy closes it and nulls it so a later destroy does not close it twice.
     */
    private JWebSocketClient client;
    private WebSocketClientService jWebSClientService;
    /**
     * Every sdk channel call runs on this pool, so handlers may block on native calls or sleep
     * without freezing the UI, but any view or channel work inside them has to hop back to the
     * main thread.
     */
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * Single-thread executor used by onDestroy, so the native status-thread stop and close-all
     * calls run off the main thread and in that order.
     */
    private ExecutorService singleExecutor;

    private HashMap<String, MethodChannel.Result> resultMap;
    /**
     * The one pending Flutter reply, shared by the Tutk add path (answered in
     * handleTUTKPortMappingStatus) and the time picker (answered in initTimePicker's select
     * callback); storing a new result replaces the earlier one, which then gets no answer from
     * this class.
     */
    private MethodChannel.Result mResult;
    /**
     * Rebuilt on every initTimePicker call; the select callback dismisses whichever picker is
     * current.
     */
    private TimePickerView pvTime;

    /**
     * Written by pushNativeRoute or toConfigurationMaintenanceActivity just before
     * ConfigurationMaintenanceActivity starts, and read back through
     * getConfigurationMaintenanceType; it must be set before startActivity or the new screen sees
     * the previous value.
     */
    private int configurationMaintenanceType;
    /**
     * Device ID paired with configurationMaintenanceType; both are written together and only read
     * back through the getters.
     */
    private String configurationMaintenanceDeviceID;

    /**
     * Created lazily by playAlarmAudio and destroyed and nulled by stopAlarmAudio, so the next
     * alarm after a stop builds a fresh player.
     */
    private MediaPlayerManager mediaPlayerManager;

    private HomeActivity homeActivity;
    /**
     * Native device manager singleton, used in setContextAndInterface to pass the phone's IP and
     * network type to the native layer.
     */
    private DeviceManagerJni deviceManager;

    /**
     * Key used by sdk_qrcode_share when the user gives no password and by processingQRCodes to
     * decrypt such shares; both sides must use the same key or default-key shares cannot be read
     * back.
     */
    private final String customKey = "SHARE_KEY_PLACEHOLDER";
    /**
     * Prefix marking a share QR payload encrypted with customKey; processingQRCodes decrypts these
     * directly and adds the devices.
     */
    private final String customIsDe = "share:0000&";
    /**
     * Prefix marking a share QR payload encrypted with a user password; processingQRCodes does not
     * decrypt these but hands the payload to a Flutter page.
     */
    private final String customIsEn = "share:0001&";
    /**
     * Main-looper handler used to run favorites edits on the UI thread, and handed to helper call
     * classes that need to post to the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static String[] requestPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public HomeActivityPre(MyApplication application) {
        this.createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.resultMap = new HashMap<>();
        if (deviceManager == null) {
            deviceManager = DeviceManagerJni.getInstant();
        }

        // The first callback turns FlutterBoost route requests into native or Flutter activities;
        // the lambda runs with the engine and sets up every channel, so channel lookups elsewhere
        // return null until it has run.
        FlutterBoost.instance().setup(application, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions flutterBoostRouteOptions) {
                // Only the "ConfigurationMaintenance" page name is handled here; any other native
                // route name is logged and ignored.
                String pageName = flutterBoostRouteOptions.pageName();
                Log.e("svdev", "svdev_pushNativeRoute pageName: " + pageName);
                if (pageName.equals("ConfigurationMaintenance")) {
                    Map<String, Object> map = flutterBoostRouteOptions.arguments();
                    // The arguments map must contain deviceID as a String and configSettingType as
                    // an Integer; a missing configSettingType makes the int unboxing throw, and no
                    // activity is started.
                    configurationMaintenanceDeviceID = (String) map.get("deviceID");
                    configurationMaintenanceType = (int) map.get("configSettingType");
                    // Both fields are stored before the activity starts so it can read them
                    // through the getters as soon as it is created.
                    Intent intent = new Intent(FlutterBoost.instance().currentActivity(), ConfigurationMaintenanceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FlutterBoost.instance().currentActivity().startActivity(intent);
                }
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions flutterBoostRouteOptions) {
                Log.e("svdev", "svdev_pushFlutterRoute: " + flutterBoostRouteOptions.pageName());
                // With arguments, the route's uniqueId and params are passed into the container so
                // the Flutter page can match its result and read its arguments; without them only
                // the page URL is set.
                if (flutterBoostRouteOptions.arguments() != null) {
                    Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(StatusBarFlutterActivity.class)
                            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                            .destroyEngineWithActivity(false)
                            .uniqueId(flutterBoostRouteOptions.uniqueId())
                            .urlParams(flutterBoostRouteOptions.arguments())
                            .url(flutterBoostRouteOptions.pageName())
                            .build(FlutterBoost.instance().currentActivity());
                    // Request code 1000 is what the current activity receives in onActivityResult
                    // when the Flutter page returns.
                    FlutterBoost.instance().currentActivity().startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(StatusBarFlutterActivity.class)
                            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                            .destroyEngineWithActivity(false)
                            .url(flutterBoostRouteOptions.pageName())
                            .build(FlutterBoost.instance().currentActivity());
                    FlutterBoost.instance().currentActivity().startActivityForResult(intent, 1000);
                }
            }
        }, (engine) -> {
            // All five channels share the engine's binary messenger; the string names must match
            // the channel names used on the Dart side, or calls from Flutter never arrive.
            MethodChannel sv_sdk_method_channel = new
                    MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "sv_sdk_method_channel");
            MethodChannel sv_native_method_channel = new
                    MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "sv_native_method_channel");
            SvDeviceDateChannel sv_device_date_channel = new
                    SvDeviceDateChannel(engine, "sv_device_date_channel");
            MethodChannel sv_face_db_data_channel = new
                    MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "sv_face_db_data_channel");
            MethodChannel sv_face_select_picture_channel = new
                    MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "sv_face_select_picture_channel");

            // Registering by name lets updateFavorite, updateDeviceListToFlutter and the handlers
            // find the channel later; those lookups return null before this point, which is why
            // they are null-checked.
            FlutterChannelManager.getInstance().putFlutterMethodChannel("sv_sdk_method_channel", sv_sdk_method_channel);
            FlutterChannelManager.getInstance().putFlutterMethodChannel("sv_native_method_channel", sv_native_method_channel);
            FlutterChannelManager.getInstance().putFlutterMethodChannel("sv_device_date_channel", sv_device_date_channel);
            FlutterChannelManager.getInstance().putFlutterMethodChannel("sv_face_db_data_channel", sv_face_db_data_channel);
            FlutterChannelManager.getInstance().putFlutterMethodChannel("sv_face_select_picture_channel", sv_face_select_picture_channel);

            sv_sdk_method_channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                    Log.e("svdev", "svdev_onMethodCall_sdk_channel: method = " + call.method + " hascods = " + result.hashCode());
                    // Moving each call onto the pool means result.success is called from a pool
                    // thread, and the UI updates below are wrapped in runOnUiThread or
                    // mHandler.post.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            // flutter和native 通信相关方法
                            if (call.method.equals("sdk_ready")) {
                                return;
                            }

                            // Adds a device from the add-device form. Non-Tutk devices go straight
                            // into the Java device list; Tutk devices go through the native
                            // manager and may be answered later, once port mapping finishes.
                            if (call.method.equals("sdk_addLocalDevice")) {

                                Map map = (Map) call.arguments;
                                String nickName = (String) map.get("nickName");
                                String address = (String) map.get("address");
                                // localPort arrives as a String and is parsed here, so a
                                // non-numeric value throws inside the runnable and Flutter gets no
                                // reply.
                                int port = Integer.parseInt((String) map.get("localPort"));
                                String user = (String) map.get("user");
                                String password = (String) map.get("password");
                                String phoneNum = (String) map.get("phoneNum");
                                String uuid = (String) map.get("UUID");
                                // netLinkType is cast from an Integer: 1 means the device is
                                // reached by address, and any other value is treated as a P2P UUID
                                // device.
                                int netLinkType = (int) map.get("netLinkType");   // 0:P2P 1:WIFI可达
                                int deviceType = (int) map.get("deviceType");
                                int setAPPPush = (int) map.get("setAPPPush");
                                int notShowAlarmInfo = (int) map.get("notShowAlarmInfo");
                                // -1 is the platform type for address devices; the UUID branch
                                // below sets 0.
                                int platformType = -1;
                                boolean isTutk = false;
                                JSONObject device = new JSONObject();
                                try {
                                    device.put("nickName", nickName);
                                    // Address devices store address and skip the Tutk check; UUID
                                    // devices store the UUID and may switch to the native Tutk
                                    // path.
                                    if (netLinkType == 1) {
                                        device.put("address", address);
                                    } else {
                                        device.put("UUID", uuid);
                                        platformType = 0;
                                        Tutk tutk = CustomConfigureManager.getInstant().getTutk();
                                        // Tutk needs the configured Tutk support flag and a UUID
                                        // of at least 20 characters; for example, a 20-character
                                        // UUID with support on takes the native path, while a
                                        // 19-character one is added to the local list.
                                        if (tutk != null && tutk.getSupport() && uuid.length() >= 20) {
                                            isTutk = true;
                                        }
                                    }
                                    device.put("localPort", port);
                                    device.put("user", user);
                                    device.put("password", password);
                                    device.put("phoneNum", phoneNum);
                                    device.put("netLinkType", netLinkType);
                                    device.put("platformType", platformType);
                                    device.put("setAPPPush", setAPPPush);
                                    device.put("notShowAlarmInfo", notShowAlarmInfo);
                                } catch (JSONException e) {

                                }


                                // 非TUTK方式创建的设备直接添加到本地列表即可
                                if (!isTutk) {
                                    // DeviceManager.addDevice builds the reply list itself, and it
                                    // is returned to Flutter unchanged.
                                    List objects = DeviceManager.getInstant().addDevice(device.toString());
                                    LogUtils.iTag("DeviceTag", "add device nickName: " + nickName);
                                    result.success(objects);
                                } else {

                                    // The native add returns "deviceJson~status"; for example
                                    // "{...}~0" splits into the device JSON and status "0".
                                    String s = DeviceManagerJni.getInstant().addDevice(device.toString());
                                    String[] split = s.split("~");
                                    String deviceJson = split[0];
                                    String addStatus = split[1];

                                    // An empty device JSON means the native side created nothing;
                                    // the reply is [-1, ["", "", deviceType]], so Flutter still
                                    // receives the type it sent.
                                    if (deviceJson == null || deviceJson.isEmpty()) {
                                        List list = new ArrayList();
                                        List deviceInfo = new ArrayList();
                                        deviceInfo.add("");  // 设备昵称
                                        deviceInfo.add("");  // 设备Id
                                        deviceInfo.add(deviceType);
                                        list.add(-1);
                                        list.add(deviceInfo);
                                        result.success(list);
                                        return;
                                    }
                                    // TUTK设备添加到c++
                                    if (Integer.parseInt(addStatus) == 0) {
                                        // On status 0 the JSON is kept as the newly added device;
                                        // native_video_preview falls back to it when the device is
                                        // not yet in the list.
                                        DeviceManager.getInstant().setNewAddDeviceInfo(deviceJson);
                                        // 记录tutk端口号
                                        long tutkPort = DeviceManagerJni.getInstant().tutkDeviceMapPort(deviceJson);
                                        // 映射成功时结果由 handleTUTKPortMappingStatus 返回
                                        if (tutkPort > 0) {
                                            mResult = result;
                                            return;
                                        }
                                        addStatus = "-1";
                                    }

                                    // ID and nickname stay empty if the native JSON lacks them,
                                    // and the reply below still goes out.
                                    String ID = "";
                                    String nickName1 = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(deviceJson);
                                        ID = jsonObject.getString("ID");
                                        nickName1 = jsonObject.getString("nickName");
                                    } catch (JSONException e) {
                                    }
                                    // Reply shape for the immediate Tutk case: [status, [nickName,
                                    // ID, deviceType]], for example [-1, ["Cam", "X1", 3]] when
                                    // port mapping failed.
                                    List list = new ArrayList();
                                    List deviceInfo = new ArrayList();
                                    deviceInfo.add(nickName1);  // 设备昵称
                                    deviceInfo.add(ID);  // 设备Id
                                    deviceInfo.add(deviceType); // 设备类型
                                    list.add(Integer.parseInt(addStatus));
                                    list.add(deviceInfo);
                                    result.success(list);
                                }
                                return;
                            } else if (call.method.equals("sdk_set_device_operate")) {
                                DeviceMethodCall.setDeviceOperateCall(call, result, homeActivity, homeActivityInterface);
                                return;
                            } else if (call.method.equals("sdk_cancel_add_device")) {
                                DeviceMethodCall.cancelAddDevice(call, result);
                                return;
                            } else if (call.method.equals("sdk_change_device_name")) {
                                // A rename updates both the Java list and the native copy, so the
                                // two stay in step; clearing the operate flag and calling
                                // continueToAddDevice(-1, 0) closes the add flow, and the reply is
                                // an empty string.
                                Map ma = (Map) call.arguments;
                                String ID = (String) ma.get("devId");
                                String nick = (String) ma.get("name");
                                DeviceManager.getInstant().changeDeviceNickName(ID, nick);
                                DeviceManagerJni.getInstant().changeDeviceNickName(ID, nick);
                                DeviceManagerJni.getInstant().setDeviceOperate(ID, false);
                                homeActivityInterface.continueToAddDevice(-1, 0);
                                result.success("");
                                return;
                            } else if (call.method.equals("sdk_search_device")) {
                                // Locking on the class stops two pool threads from running the
                                // native SearchDevice at the same time.
                                synchronized (HomeActivityPre.class) {
                                    String searchDevice = DeviceManagerJni.getInstant().SearchDevice();
                                    if (searchDevice != null && searchDevice.length() > 0) {
                                        try {
                                            List list = new ArrayList();
                                            List devices = new ArrayList();
                                            // Reply shape [1, devices], where each device map
                                            // carries fw, dev_id, addr, type, port and isExit.
                                            list.add(1);
                                            list.add(devices);
                                            JSONObject jsonObject = new JSONObject(searchDevice);
                                            JSONArray an = jsonObject.getJSONArray("devices");

                                            for (int i = 0; i < an.length(); i++) {
                                                JSONObject obj = an.getJSONObject(i);
                                                Map<String, Object> map = new HashMap<>();
                                                String dev_id = obj.getString("dev_id");
                                                String addr = obj.getString("addr");
                                                map.put("fw", obj.getString("fw"));
                                                map.put("dev_id", dev_id);
                                                map.put("addr", addr);
                                                map.put("type", obj.getInt("type"));
                                                map.put("port", obj.getInt("port"));

                                                //判断设备是否已经添加过了
                                                List<DeviceInfos> deviceList = DeviceManager.getInstant().getDeviceList();
                                                boolean hasAdded = false;
                                                for (int j = 0; j < deviceList.size(); j++) {
                                                    DeviceInfos deviceInfos = deviceList.get(j);
                                                    String id = deviceInfos.getIDFromDevice();
                                                    String add = deviceInfos.getAddress();

                                                    //存在 ID 或者ADDRESS 一样的设备 即认为设备已存在
                                                    if ((id != null && id.equals(dev_id)) || (add != null && add.equals(addr))) {
                                                        hasAdded = true;
                                                    }
                                                }
                                                map.put("isExit", hasAdded);
                                                devices.add(map);
                                            }

                                            Log.e("svdev", "svdev_onMethodCall: searchDevice = " + searchDevice);
                                            result.success(list);
                                            return;
                                        } catch (JSONException e) {

                                        }
                                    }
                                    // An empty or unparseable search result, including one missing
                                    // the devices array, is answered with an empty list instead of
                                    // [1, ...].
                                    ArrayList list1 = new ArrayList();
                                    result.success(list1);
                                    Log.e("svdev", "svdev_onMethodCall: searchDevice = " + searchDevice);
                                }
                                return;
                            } else if (call.method.equals("sdk_editDevice")) {
                                // sdk_editDevice has two modes: a full record edit, or a change to
                                // the live and playback encodings only; isEditVideoEncode must be
                                // present, because a null Boolean would throw on unboxing.
                                Map map = (Map) call.arguments;
                                JSONObject device = new JSONObject();
                                boolean isEditVideoEncode = (boolean) map.get("isEditVideoEncode");
                                String ID = (String) map.get("ID");

                                if (!isEditVideoEncode) {
                                    //权限控制
                                    if (AppInfoManager.getInstant().getAppInfo().getUserType() == 3) {
                                        int deviceLimit = LimitsManager.getInstant().getDeviceHasLimit(ID, -1, 16);
                                        if (deviceLimit < 0) {
                                            List list = new ArrayList();
                                            list.add(-5);
                                            list.add(0);
                                            result.success(list);
                                            return;
                                        }
                                    }
                                    try {
                                        // A null nickname is stored as an empty string so the JSON
                                        // always has the key.
                                        if ((String) map.get("nickName") == null) {
                                            device.put("nickName", "");
                                        } else {
                                            device.put("nickName", (String) map.get("nickName"));
                                        }
                                        device.put("address", (String) map.get("address"));
                                        device.put("localPort", Integer.parseInt((String) map.get("localPort")));
                                        device.put("user", (String) map.get("user"));
                                        device.put("password", (String) map.get("password"));
                                        device.put("phoneNum", (String) map.get("phoneNum"));
                                        device.put("netLinkType", ((int) map.get("netLinkType")));
                                        device.put("UUID", (String) map.get("UUID"));
                                        device.put("ID", (String) map.get("ID"));
                                        // The edited record is forced to platformType -1 and
                                        // status 0, whatever the device had before.
                                        device.put("platformType", -1);
                                        device.put("status", 0);
                                        device.put("deviceType", ((int) map.get("deviceType")));
                                        device.put("liveVideoEncode", ((int) map.get("liveVideoEncode")));
                                        device.put("playBackVideoEncode", ((int) map.get("playBackVideoEncode")));
                                    } catch (JSONException e) {

                                    }
                                    int ret = 0;
                                    Log.e("svdev", "svdev_onMethodCall: sdk_editDevice ID = " + ID);
                                    // modifyDeviceInfo returns 0 or more on success; only then is
                                    // the change synced to the cloud and the lists refreshed,
                                    // while the reply [ret, 0] is sent in every case.
                                    ret = DeviceManager.getInstant().modifyDeviceInfo(device.toString());
                                    if (ret >= 0) {
                                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                                        // The list is serialized on the pool thread before
                                        // posting, so the UI runnable pushes a snapshot taken
                                        // right after the edit.
                                        String deviceList = CommUtils.getInstant().getGson().toJson(DeviceManager.getInstant().getDeviceList());
                                        if (homeActivity != null) {
                                            int finalRet = ret;
                                            homeActivity.runOnUiThread(() -> {
                                                // -5 is the change kind passed to the device
                                                // fragment, with the modify result as its position
                                                // argument.
                                                DeviceManagerFragment.getInstant().notifyDeviceListChanged(-5, finalRet, "");
                                                SvDeviceDateChannel sv_device_date_channel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");
                                                if (sv_device_date_channel != null) {
                                                    if (deviceList.length() > 0) {
                                                        sv_device_date_channel.invokeMethod("1000", deviceList);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    List list = new ArrayList();
                                    list.add(ret);
                                    list.add(0);
                                    result.success(list);
                                } else {
                                    // Encode-only edits skip the limit check and the cloud sync;
                                    // both values must be present Integers.
                                    int liveVideoEncode = (int) map.get("liveVideoEncode");
                                    int playBackVideoEncode = (int) map.get("playBackVideoEncode");
                                    int ret = DeviceManager.getInstant().modifyVideoEncode(ID, liveVideoEncode, playBackVideoEncode);
                                    List list = new ArrayList();
                                    list.add(ret);
                                    list.add(0);

                                    //向flutter层传递数据
                                    if (ret == 0) {
                                        SvDeviceDateChannel sv_device_date_channel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");
                                        if (sv_device_date_channel != null) {
                                            Map<String, Object> resultDeviceEdit = new HashMap<String, Object>();
                                            Map<String, Object> resultDeviceEditMutiChange = new HashMap<String, Object>();
                                            resultDeviceEditMutiChange.put("liveVideoEncode", liveVideoEncode);
                                            resultDeviceEditMutiChange.put("playBackVideoEncode", playBackVideoEncode);
                                            resultDeviceEdit.put("deviceID", ID);
                                            resultDeviceEdit.put("mutiChange", resultDeviceEditMutiChange);
                                            // Channel invocations are posted to the main thread;
                                            // this path does not check homeActivity for null
                                            // before using it.
                                            homeActivity.runOnUiThread(() -> sv_device_date_channel.invokeMethod("1003", resultDeviceEdit));
                                        }
                                    }
                                    result.success(list);
                                }
                                return;
                            } else if (call.method.equals("sdk_current_language")) {
                                // Reply is [0, languageType, languageName], with the name looked
                                // up from the stored language code.
                                int languageType = AppInfoManager.getInstant().getAppInfo().getCurrentLanguage();
                                String languageName = UIUtils.getLanguageName(languageType);
                                LogUtils.d("languageType: " + languageType + " , languageName: " + languageName);
                                List list = new ArrayList();
                                list.add(0);
                                list.add(languageType);
                                list.add(languageName);
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_getDeviceInfo")) {
                                Map map = (Map) call.arguments;
                                String deviceID = (String) map.get("deviceID");
                                // The device is serialized with Gson and turned back into a map so
                                // it crosses the channel as a plain map; any failure is answered
                                // with [0, {}] instead of an error.
                                DeviceInfos deviceInfo = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceID);
                                String deviceInfoJson = CommUtils.getInstant().getGson().toJson(deviceInfo);
                                try {
                                    Map objMap = JsonUtils.jsonToMap(deviceInfoJson);
                                    Log.e("svdev", "svdev_onMethodCall: sdk_getDeviceInfo deviceID = " + deviceID);

                                    List list = new ArrayList();
                                    list.add(0);
                                    list.add(objMap);
                                    result.success(list);
                                } catch (Exception e) {
                                    Log.e("svdev", "svdev_onMethodCall: sdk_getDeviceInfo error = " + e.toString());
                                    Map<String, String> objMap = new HashMap<>();

                                    List list = new ArrayList();
                                    list.add(0);
                                    list.add(objMap);
                                    result.success(list);
                                }
                                return;
                            } else if (call.method.equals("sdk_getOneClickDefense")) {
                                NativeMethodCall.INSTANCE.getDeviceOneClickState(homeActivity, call, result);
                                return;
                            } else if (call.method.equals("sdk_setOneClickDefense")) {
                                NativeMethodCall.INSTANCE.setDeviceOneClickState(homeActivity, call, result);
                                return;
                            } else if (call.method.equals("sdk_getAllDevice")) {
                                // Unlike most handlers, this reply holds the device list as a JSON
                                // string, [1, "[...]"], not as a list of maps.
                                List list = new ArrayList();
                                list.add(1);
                                List<DeviceInfos> deviceList = DeviceManager.getInstant().getDeviceList();
                                String deviceInfoJson = CommUtils.getInstant().getGson().toJson(deviceList);
                                list.add(deviceInfoJson);
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_qrcode_share")) {
                                // Builds a share QR image: with a password the text is encrypted
                                // with it and prefixed customIsEn, otherwise it uses customKey and
                                // customIsDe, so processingQRCodes can tell the two apart.
                                Map map = (Map) call.arguments;
                                String deviceInfo = (String) map.get("qr_str");
                                String password = (String) map.get("password");
                                Log.e("svdev", "svdev_aes_sdk_qrcode_share");
                                if (password != null && password.length() != 0) {
                                    String aesEncryption = DeviceManagerJni.getInstant().aesEncryption(deviceInfo, password);
                                    String aesEncryptionInfo = customIsEn + aesEncryption;
                                    long time = Calendar.getInstance().getTime().getTime();
                                    // The file name is the current time in milliseconds plus
                                    // ".jpg", so repeated shares do not overwrite each other; the
                                    // image is 300 by 300, and the reply is [0, full path].
                                    String photoName = time + ".jpg";
                                    RQcode.encodeAsBitmap(aesEncryptionInfo, Util.RQPhotoPath, photoName, 300, 300);
                                    List list = new ArrayList();
                                    list.add(0);
                                    list.add(Util.RQPhotoPath + "/" + photoName);
                                    Log.e("svdev", "svdev_onMethodCall: sdk_qrcode_share aesEncryptionInfo = " + aesEncryptionInfo);
                                    result.success(list);
                                } else {
                                    String aesEncryption = DeviceManagerJni.getInstant().aesEncryption(deviceInfo, customKey);
                                    String aesEncryptionInfo = customIsDe + aesEncryption;
                                    Log.e("svdev", "svdev_aes_sdk_qrcode_share: default key");
                                    long time = Calendar.getInstance().getTime().getTime();
                                    String photoName = time + ".jpg";
                                    RQcode.encodeAsBitmap(aesEncryptionInfo, Util.RQPhotoPath, photoName, 300, 300);
                                    List list = new ArrayList();
                                    list.add(0);
                                    list.add(Util.RQPhotoPath + "/" + photoName);
                                    result.success(list);
                                }
                                return;
                            } else if (call.method.equals("sdk_share_add_device")) {
                                Map map = (Map) call.arguments;
                                String enPassword = (String) map.get("password");
                                String shareData = (String) map.get("data");
                                if (enPassword != null && shareData != null && enPassword.length() > 0 && shareData.length() > 10) {
                                    String deDeviceStr = DeviceManagerJni.getInstant().aesDecryption(shareData, enPassword);
                                    if (deDeviceStr == null || deDeviceStr.length() == 0) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("code", -2);
                                        map1.put("msg", "");
                                        result.success(map1);
                                        return;
                                    }
                                    // Decrypted text holds records separated by "*&*"; each record
                                    // is address,UUID,user,phoneNum,password,netLinkType,localPort
                                    // and an optional eighth platformType field.
                                    String[] devices = deDeviceStr.split("\\*&\\*");
                                    String success = "";
                                    String exist = "";
                                    for (int i = 0; i < devices.length; i++) {
                                        String s = devices[i];
                                        // Records shorter than 5 characters or with fewer than 7
                                        // comma fields are skipped silently; a non-numeric
                                        // netLinkType or port throws out of the loop.
                                        if (s == null || s.length() < 5) {
                                            continue;
                                        }
                                        String[] split = s.split(",");
                                        if (split == null || split.length < 7) {
                                            continue;
                                        }

                                        DeviceInfos deviceInfos = new DeviceInfos();
                                        deviceInfos.setAddress(split[0]);
                                        deviceInfos.setUUID(split[1]);
                                        deviceInfos.setUser(split[2]);
                                        deviceInfos.setPhoneNum(split[3]);
                                        deviceInfos.setPassword(split[4]);
                                        deviceInfos.setNetLinkType(Integer.parseInt(split[5]));
                                        deviceInfos.setLocalPort(Integer.parseInt(split[6]));
                                        // Exactly eight fields supplies the platform type; seven
                                        // fields fall back to -1.
                                        if (split.length == 8) {
                                            deviceInfos.setPlatformType(Integer.parseInt(split[7]));
                                        } else {
                                            deviceInfos.setPlatformType(-1);
                                        }
                                        // addShareDevice returns 0 or more when added and -2 when
                                        // the device already exists; other negative values leave
                                        // the device out of both summaries.
                                        int ret = DeviceManager.getInstant().addShareDevice(deviceInfos);
                                        if (ret >= 0) {
                                            if (success.length() > 0) {
                                                success += ", ";
                                            }
                                            // Each device is labelled by its address for
                                            // netLinkType 1 and by its UUID otherwise, matching
                                            // how it was added.
                                            if (deviceInfos.getNetLinkType() == 1) {
                                                success += deviceInfos.getAddress();
                                            } else {
                                                success += deviceInfos.getUUID();
                                            }

                                            //刷新列表
                                            homeActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DeviceManagerFragment.getInstant().notifyDeviceListChanged(-1, 0, null);
                                                }
                                            });
                                        } else if (ret == -2) {
                                            if (exist.length() > 0) {
                                                exist += ", ";
                                            }
                                            if (deviceInfos.getNetLinkType() == 1) {
                                                exist += deviceInfos.getAddress();
                                            } else {
                                                exist += deviceInfos.getUUID();
                                            }
                                        }
                                    }
                                    if (success.length() > 0) {
                                        success += " " + UIUtils.getString(R.string.TK_AddedSuccessfully);
                                    }
                                    if (exist.length() > 0) {
                                        exist += " " + UIUtils.getString(R.string.TK_Existed);
                                    }

                                    Map<String, Object> map1 = new HashMap<>();
                                    // The joined text is longer than 5 characters only when at
                                    // least one summary exists; then code -1 carries it as the
                                    // message. With nothing added or found, "" + "\n" + "" is 1
                                    // character long and the reply is code 0 with an empty
                                    // message.
                                    if ((success + "\n" + exist).length() > 5) {
                                        map1.put("code", -1);
                                        map1.put("msg", success + "\n" + exist);
                                    } else {
                                        map1.put("code", 0);
                                        map1.put("msg", "");
                                    }

                                    result.success(map1);

                                    // 同步设备信息到云账号
                                    CloudDeviceUtils.INSTANCE.syncDeviceToCloud();
                                } else {
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("code", -1);
                                    map1.put("msg", "");
                                    result.success(map1);
                                }
                                return;
                            } else if (call.method.equals("sdk_delete_device")) {
                                // Deleting a device needs limit flag 16, otherwise the reply is
                                // -2; a failed native delete replies -1. On success the cloud
                                // sync, the alarm device menu and the push list are updated before
                                // favorites are cleaned.
                                Map mapMethod = (Map) call.arguments;
                                String deviceID = (String) mapMethod.get("devId");
                                int deviceLimit = LimitsManager.getInstant().getDeviceHasLimit(deviceID, -1, 16);
                                if (deviceLimit < 0) {
                                    result.success(-2);
                                    return;
                                }

                                int nRet = DeviceManager.getInstant().deleteDevice(deviceID);
                                if (nRet >= 0) {
                                    //更新云端配置信息
                                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                                    //更新视频列表
                                    AlarmsFragment.getInstant().updateAlarmDeviceMenu(nRet, 1);

                                    // 删除设备移出推送列表
                                    DevicePushControl.setSingleDeviceAppPushState(homeActivity, deviceID, false);
                                } else {
                                    result.success(-1);
                                    return;
                                }

                                boolean isNeedNotifyFavorites = false;
                                // 删除设备的同时删除收藏夹里关于此设备的数据
                                if (nRet >= 0 && GroupManager.getInstant().getGroupList() != null) {
                                    // Every favorites group is scanned, and each entry with the
                                    // deleted device's ID is removed, whatever its channel.
                                    for (int i = 0; i < GroupManager.getInstant().getGroupList().size(); i++) {
                                        GroupListBean groupListBean = GroupManager.getInstant().getGroupList().get(i);
                                        if (groupListBean != null && groupListBean.getDevices() != null) {
                                            boolean isNeedRemove = false;
                                            List<GroupListBean.GroupBean> devices = groupListBean.getDevices();
                                            for (int j = 0; j < devices.size(); j++) {
                                                if (deviceID.equals(devices.get(j).getID())) {
                                                    // Decrementing j after the removal revisits the
                                                    // index the next element moved into; without it, two
                                                    // adjacent entries for the same device would leave
                                                    // the second one behind.
                                                    devices.remove(j);
                                                    j--;
                                                    isNeedRemove = true;
                                                }
                                            }
                                            // Only groups that actually lost an entry are saved
                                            // back, and any such change triggers a favorites
                                            // refresh below.
                                            if (isNeedRemove) {
                                                String groupJson = CommUtils.getInstant().getGson().toJson(groupListBean);
                                                GroupManager.getInstant().modifyGroup(groupJson);
                                                isNeedNotifyFavorites = true;
                                            }
                                        }
                                    }
                                }

                                // Copied into an effectively final local so the anonymous Runnable
                                // can read it.
                                boolean finalIsNeedNotifyFavorites = isNeedNotifyFavorites;
                                try {
                                    homeActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (nRet >= 0) {
                                                if (finalIsNeedNotifyFavorites) {
                                                    DeviceManagerFragment.getInstant().notifyFavoritesListChanged(-1, -1);
                                                }

                                                //更新设备列表
                                                DeviceManagerFragment.getInstant().notifyDeviceListChanged(-2, nRet, null);
                                                // Here the list is serialized inside the UI
                                                // runnable, after the delete, and pushed as "1000".
                                                String deviceList = CommUtils.getInstant().getGson().toJson(DeviceManager.getInstant().getDeviceList());
                                                SvDeviceDateChannel sv_device_date_channel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");
                                                if (sv_device_date_channel != null) {
                                                    if (deviceList.length() > 0) {
                                                        sv_device_date_channel.invokeMethod("1000", deviceList);
                                                    }
                                                }

                                                if (finalIsNeedNotifyFavorites) {
                                                    // 通知flutter层更新数据
                                                    EventBusUtils.sendDeviceToFlutterEvent(1);
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {

                                }

                                // The reply 0 is sent once the UI work has been posted, so Flutter
                                // may receive it before the lists visibly refresh.
                                result.success(0);
                                return;
                            } else if (call.method.equals("sdk_device_alarm_switch")) {
                                NativeMethodCall.deviceAlarmSwitchCall(homeActivity, call, result);
                                return;
                            } else if (call.method.equals("sdk_app_theme")) {
                                List list = new ArrayList();
                                // Reply shape [false, isOpenDark], read from the in-memory app
                                // info.
                                list.add(false);
                                list.add(AppInfoManager.getInstant().getMemoryAppInfo().isOpenDark());
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_OneKeyArmingInfo")) {
                                // Reads the one-click arming rule. An empty native result is
                                // retried once after 50 ms, so there are at most two native calls.
                                List list = new ArrayList();
                                Map sdkOneKeyArmingInfo = (Map) call.arguments;
                                String deviceID = (String) sdkOneKeyArmingInfo.get("deviceID");
                                // 结果为空时间隔50ms再查询一次
                                String generalAlarmRule = "";
                                // Example: first call returns "", the thread sleeps 50 ms, and a
                                // non-empty second result breaks out; two empty results leave
                                // generalAlarmRule as "".
                                for (int i = 0; i < 2; i++) {
                                    generalAlarmRule = DeviceManagerJni.getInstant().getGeneralAlarmRule(deviceID);
                                    if (generalAlarmRule.length() != 0) {
                                        break;
                                    }
                                    try {
                                        // The sleep blocks only the pool thread running this call;
                                        // an interrupt just ends the wait early.
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                    }
                                }

                                Log.e("svdev", "svdev_getGeneralAlarmRule deviceID = " + deviceID + " generalAlarmRule = " + generalAlarmRule);
                                // The reply is [0, rule] when a rule was read, or just [-1] when
                                // not.
                                if (generalAlarmRule.length() > 0) {
                                    list.add(0);
                                    list.add(generalAlarmRule);
                                } else {
                                    list.add(-1);
                                }

                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_OneKeyArming")) {
                                Map sdkOneKeyArmingInfo = (Map) call.arguments;
                                String devID = (String) sdkOneKeyArmingInfo.get("devID");
                                String value = (String) sdkOneKeyArmingInfo.get("value");
                                Log.e("svdev", "svdev_setGeneralAlarmRule deviceID = " + devID + " value = " + value);

                                // The native return code is sent back as-is, without being wrapped
                                // in a list.
                                int setGeneralAlarmRule = DeviceManagerJni.getInstant().setGeneralAlarmRule(devID, value);
                                result.success(setGeneralAlarmRule);
                                return;
                            } else if (call.method.equals("sdk_supported_languages_list")) {
                                List list = new ArrayList();
                                list.add(0);
                                List languageList = UIUtils.getLanguageList();
                                // The language list goes across as a JSON string inside [0, json].
                                String jsonArray = CommUtils.getInstant().getGson().toJson(languageList);
                                list.add(jsonArray);
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_set_current_language")) {
                                SettingMethodCall.changeLanguageCall(call, result, mHandler);
                                return;
                            } else if (call.method.equals("sdk_get_alarm_noti")) {
                                // Reply is [0, json], where each boolean setting is sent as 1 or 0
                                // and currentAlarmVoiceType as its raw int; if building the JSON
                                // fails, the list holds only 0.
                                List list = new ArrayList();
                                list.add(0);

                                JSONObject alarmNotiJsonObject = new JSONObject();
                                try {
                                    alarmNotiJsonObject.put("appNotify", AppInfoManager.getInstant().getAppInfo().getAppNotify() ? 1 : 0);
                                    alarmNotiJsonObject.put("appRedNote", AppInfoManager.getInstant().getAppInfo().getAppRedNote() ? 1 : 0);
                                    alarmNotiJsonObject.put("alarmAudio", AppInfoManager.getInstant().getAppInfo().getAlarmAudio() ? 1 : 0);
                                    alarmNotiJsonObject.put("alarmShock", AppInfoManager.getInstant().getAppInfo().getAlarmShock() ? 1 : 0);
                                    alarmNotiJsonObject.put("currentAlarmVoiceType", AppInfoManager.getInstant().getAppInfo().getCurrentAlarmVoiceType());
                                    alarmNotiJsonObject.put("apnsPush", AppInfoManager.getInstant().getAppInfo().getApnsPush() ? 1 : 0);
                                    alarmNotiJsonObject.put("isHardDecod", AppInfoManager.getInstant().getAppInfo().getIsHardDecod() ? 1 : 0);
                                    alarmNotiJsonObject.put("autoPlayFavoriteDevice", AppInfoManager.getInstant().getAppInfo().getAutoPlayFavoriteDevice() ? 1 : 0);
                                    alarmNotiJsonObject.put("phoneFlowUseAlert", AppInfoManager.getInstant().getAppInfo().getPhoneFlowUseAlert() ? 1 : 0);
                                    alarmNotiJsonObject.put("videoFlowShow", AppInfoManager.getInstant().getAppInfo().getVideoFlowShow() ? 1 : 0);
                                    alarmNotiJsonObject.put("whetherDisplayThumbnail", AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail() ? 1 : 0);
                                    alarmNotiJsonObject.put("openAuthID", AppInfoManager.getInstant().getAppInfo().getOpenAuthID() ? 1 : 0);
                                    list.add(alarmNotiJsonObject.toString());
                                } catch (JSONException e) {

                                }
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_get_system_promissory")) {
                                // nightMode always answers 1; notification answers isNoti ^ 1, so
                                // 0 when notifications are enabled and 1 when disabled. For
                                // example, enabled gives 1 ^ 1 = 0; keys other than these two get
                                // no reply.
                                Map map = (Map) call.arguments;
                                String type = (String) map.get("key");
                                if (type.equals("nightMode")) {
                                    result.success(1);
                                    return;
                                } else if (type.equals("notification")) {
                                    boolean isShowAlert = (boolean) map.get("needShowAlert");
                                    int isNoti = NoticePermissionUtil.isNotifyEnabled(MyApplication.getContext()) ? 1 : 0;
                                    if (isNoti == 0 && isShowAlert) {
                                        result.success(isNoti ^ 1);
                                        return;
                                    }

                                    result.success(isNoti ^ 1);
                                    return;
                                }
                            } else if (call.method.equals("sdk_reset_alarm_noti")) {
                                // Sets one app setting by key: Boolean values go to the matching
                                // flag, and an Integer value is only accepted for
                                // currentAlarmVoiceType. The settings are saved whenever the key
                                // is non-null, even for an unknown key, and the reply is 0.
                                Map map = (Map) call.arguments;
                                Log.e("svdev", "svdev_sdk_reset_alarm_noti: map = " + map.toString());
                                String alarm_noti_key = (String) map.get("alarm_noti_key");
                                if (alarm_noti_key != null) {
                                    AppSettingInfo appInfo = AppInfoManager.getInstant().getAppInfo();
                                    if (map.get("value") instanceof Boolean) {
                                        boolean value = (boolean) map.get("value");
                                        if (alarm_noti_key.equals("appNotify")) {
                                            appInfo.setAppNotify(value);
                                        } else if (alarm_noti_key.equals("appRedNote")) {
                                            appInfo.setAppRedNote(value);
                                            // The alarm badge visibility changes on the UI thread
                                            // because this handler runs on a pool thread.
                                            homeActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (value) {
                                                        homeActivity.getAlarmNumTextView().setVisibility(View.VISIBLE);
                                                    } else {
                                                        homeActivity.getAlarmNumTextView().setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        } else if (alarm_noti_key.equals("alarmAudio")) {
                                            appInfo.setAlarmAudio(value);
                                        } else if (alarm_noti_key.equals("alarmShock")) {
                                            appInfo.setAlarmShock(value);
                                        } else if (alarm_noti_key.equals("apnsPush")) {
                                            appInfo.setApnsPush(value);
                                        } else if (alarm_noti_key.equals("isHardDecod")) {
                                            appInfo.setIsHardDecod(value);
                                        } else if (alarm_noti_key.equals("autoPlayFavoriteDevice")) {
                                            appInfo.setAutoPlayFavoriteDevice(value);
                                        } else if (alarm_noti_key.equals("phoneFlowUseAlert")) {
                                            appInfo.setPhoneFlowUseAlert(value);
                                        } else if (alarm_noti_key.equals("videoFlowShow")) {
                                            appInfo.setVideoFlowShow(value);
                                        } else if (alarm_noti_key.equals("whetherDisplayThumbnail")) {
                                            appInfo.setWhetherDisplayThumbnail(value);
                                            // Turning thumbnails on or off refreshes both the
                                            // device and favorites lists, since both show
                                            // thumbnails.
                                            DeviceManagerFragment.getInstant().notifyDeviceListChanged(-3, 0, "0");
                                            DeviceManagerFragment.getInstant().notifyFavoritesListChanged(-1, -1);
                                        } else if (alarm_noti_key.equals("openAuthID")) {
                                            appInfo.setOpenAuthID(value);
                                        }
                                    } else if (map.get("value") instanceof Integer) {
                                        int value = (int) map.get("value");
                                        if (alarm_noti_key.equals("currentAlarmVoiceType")) {
                                            appInfo.setCurrentAlarmVoiceType(value);
                                        }
                                    }
                                    AppInfoManager.getInstant().saveAppInfo(appInfo);
                                }
                                result.success(0);
                                return;
                            } else if (call.method.equals("native_video_preview")) {
                                // Opens live preview. Platform types 0 and -1 (the latter also
                                // used when the device is unknown) refresh through DeviceManager,
                                // type 1 through DahuaDeviceManager, and any other type yields
                                // null.
                                String deviceID = (String) ((Map) call.arguments).get("devId");
                                DeviceInfos deviceInfo = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceID);
                                int platType = -1;
                                if (deviceInfo != null) {
                                    platType = deviceInfo.getPlatformType();
                                }
                                if (platType == 0 || platType == -1) {
                                    deviceInfo = DeviceManager.getInstant().getDeviceInfoAndUpdate(deviceID);
                                } else if (platType == 1) {
                                    deviceInfo = DahuaDeviceManager.getInstance().getDeviceInfoAndUpdate(deviceID);
                                } else {
                                    deviceInfo = null;
                                }

                                // Falls back to the JSON of the device just added by
                                // sdk_addLocalDevice, so a device still being added can be
                                // previewed; the reply is 0 whether or not a preview opened.
                                if (deviceInfo == null) {
                                    String newAddDeviceJson = DeviceManager.getInstant().getNewAddDeviceInfo();
                                    deviceInfo = GsonUtils.fromJson(newAddDeviceJson, DeviceInfos.class);
                                }
                                if (deviceInfo != null) {
                                    DeviceManagerFragment.getInstant().onPreviewingVideo(deviceInfo, false);
                                }

                                result.success(0);
                                return;
                            } else if (call.method.equals("sdk_getFavoritesDevice")) {
                                // Builds the favorites view: each group becomes a DeviceInfos
                                // marked favorite, and each entry in it becomes a ChannelInfo. The
                                // reply is [1, json string].
                                List list = new ArrayList();
                                list.add(1);

                                List<GroupListBean.GroupBean> devices = null;
                                List<GroupListBean> groupList = GroupManager.getInstant().getGroupList();
                                List deviceInfos = new ArrayList();
                                for (int i = 0; i < groupList.size(); i++) {
                                    GroupListBean groupListBean = groupList.get(i);
                                    DeviceInfos deviceInfo = new DeviceInfos();
                                    deviceInfo.setID(groupListBean.getID());
                                    deviceInfo.setNickName(groupListBean.getName());
                                    deviceInfo.setFavorite(true);
                                    devices = groupListBean.getDevices();
                                    if (devices != null && devices.size() > 0) {
                                        List deviceInfos1 = new ArrayList();
                                        for (int j = 0; j < devices.size(); j++) {
                                            GroupListBean.GroupBean groupBean = devices.get(j);
                                            ChannelInfo channelInfo = new ChannelInfo();
                                            channelInfo.setDeviceId(groupBean.getID());
                                            Log.e("", "svdev_onMethodCall: setDeviceId = " + groupBean.getID());
                                            String nickName = groupBean.getChannelNickName();
                                            DeviceInfos deviceInfoByDeviceID = DeviceManager.getInstant().getDeviceInfoByDeviceID(groupBean.getID());
                                            if (deviceInfoByDeviceID != null) {
                                                // A missing channel (0 or below) defaults to 1 for
                                                // platform 0 devices and to 0 for the rest.
                                                if (groupBean.getChannelID() <= 0) {
                                                    channelInfo.setID(deviceInfoByDeviceID.getPlatformType() == 0 ? 1 : 0);

                                                } else {
                                                    channelInfo.setID(groupBean.getChannelID());
                                                }
                                                List<ChannelInfo> channels = deviceInfoByDeviceID.getChannels();
                                                // NVR设备
                                                if (channels != null && channels.size() > 0) {
                                                    ChannelInfo chl = null;
                                                    Log.e("svdev", "svdev_run: channels.size() = " + channels.size() + " groupBean.getChannelID() = " + groupBean.getChannelID());
                                                    if (deviceInfoByDeviceID.getPlatformType() == 0) {
                                                        // Platform 0 channel numbers start at 1, so index is
                                                        // channelID - 1 with a floor of 1; other platforms
                                                        // use channelID as the index. For example, platform
                                                        // 0 with channel 3 reads channels[2], and channel 0
                                                        // reads channels[0].
                                                        chl = channels.get(Math.max(groupBean.getChannelID(), 1) - 1);
                                                    } else {
                                                        chl = channels.get(groupBean.getChannelID());
                                                    }
                                                    // In this reply the channel's own status is used
                                                    // even when the device itself is offline;
                                                    // updateFavorite masks it by device status.
                                                    channelInfo.setStatus(chl.getStatus());

                                                    nickName = chl.getNickName();
                                                    if (nickName == null || nickName.length() == 0) {
                                                        // A channel with no name is shown as the localized
                                                        // "Channel" word plus ":" and the stored channel ID.
                                                        nickName = UIUtils.getString(R.string.TK_Channel) + ":" + groupBean.getChannelID();
                                                    }
                                                } else {
                                                    channelInfo.setStatus(deviceInfoByDeviceID.getStatus());
                                                }
                                            }

                                            // The device label falls back in order: the group's
                                            // stored device nickname, then the device's nickname,
                                            // then its address for netLinkType 1 or its UUID
                                            // otherwise; it stays empty or null if the device is
                                            // not in the list.
                                            String strNickName = groupBean.getDeviceNickName();
                                            if (strNickName == null || strNickName.length() == 0) {
                                                if (deviceInfoByDeviceID != null) {
                                                    strNickName = deviceInfoByDeviceID.getNickName();
                                                    if (strNickName == null || strNickName.length() == 0) {
                                                        if (deviceInfoByDeviceID.getNetLinkType() == 1) {
                                                            strNickName = deviceInfoByDeviceID.getAddress();
                                                        } else {
                                                            strNickName = deviceInfoByDeviceID.getUUID();
                                                        }
                                                    }
                                                }
                                            }
                                            channelInfo.setStrNickname(strNickName);
                                            channelInfo.setNickName(nickName);
                                            deviceInfos1.add(channelInfo);
                                        }
                                        deviceInfo.setChannels(deviceInfos1);
                                    }
                                    deviceInfos.add(deviceInfo);
                                }
                                String deviceInfosStr = CommUtils.getInstant().getGson().toJson(deviceInfos);
                                Log.e("", "svdev_onMethodCall:aaaaaa " + deviceInfosStr);
                                list.add(deviceInfosStr);
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_removeFavorite")) {
                                mHandler.post(() -> {   // the favourites lists show this list: changed on the main thread with their notify
                                Map resultMap = new HashMap();
                                String favoriteId = (String) ((Map) call.arguments).get("favoriteId");
                                GroupListBean groupListBean = GroupManager.getInstant().getGroupInfoById(favoriteId);
                                // The index is taken before removeGroup so the fragment can remove
                                // that row; it is -1 if the ID is unknown, and only code 0
                                // triggers the refresh and cloud sync.
                                int sel = GroupManager.getInstant().getGroupList().indexOf(groupListBean);
                                int code = GroupManager.getInstant().removeGroup(favoriteId);
                                resultMap.put("code", code);
                                if (code == 0) {
                                    DeviceManagerFragment.getInstant().notifyFavoritesListChanged(sel, -3);
                                    updateFavorite();
                                    // 同步到云端
                                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                                }

                                result.success(resultMap);
                                });
                                return;
                            } else if (call.method.equals("sdk_addNewFavorite")) {
                                mHandler.post(() -> {   // as above
                                Map resultMap = new HashMap();
                                String name = (String) ((Map) call.arguments).get("name");
                                GroupListBean groupListBean = new GroupListBean();
                                groupListBean.setName(name);
                                // addGroup returns 0 on success and 2 when the name already
                                // exists; any other value is reported as an add failure.
                                int funRet = GroupManager.getInstant().addGroup(groupListBean);
                                resultMap.put("code", funRet);
                                if (funRet == 2) {
                                    resultMap.put("msg", UIUtils.getString(R.string.TK_Existed));
                                } else {
                                    resultMap.put("msg", funRet == 0 ? UIUtils.getString(R.string.TK_AddedSuccessfully) : UIUtils.getString(R.string.TK_AddFail));
                                }

                                if (funRet == 0) {
                                    // The list size after the add is the new group's position, and
                                    // -2 tells the fragment to treat it as an insert.
                                    DeviceManagerFragment.getInstant().notifyFavoritesListChanged(GroupManager.getInstant().getGroupList().size(), -2);
                                    updateFavorite();
                                    // 同步到云端
                                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                                }
                                result.success(resultMap);
                                });
                                return;
                            } else if (call.method.equals("sdk_editeFavorite")) {
                                Map resultMap = new HashMap();
                                String favoriteJson = (String) ((Map) call.arguments).get("favoriteJson");
                                Log.e("svdev", "svdev_favoriteJson = " + favoriteJson);
                                GroupListBean groupListBean = null;
                                // A favoriteJson that Gson parses to null is answered with code -1
                                // at once and nothing is changed.
                                groupListBean = CommUtils.getInstant().getGson().fromJson(favoriteJson, GroupListBean.class);
                                if (groupListBean == null) {
                                    resultMap.put("code", -1);
                                    result.success(resultMap);
                                    return;
                                }
                                List<GroupListBean.GroupBean> devices = groupListBean.getDevices();
                                if (devices == null) {
                                    // A group with no device list gets an empty one, so it
                                    // serializes as [] rather than null.
                                    groupListBean.setDevices(new ArrayList<>());
                                } else {
                                    // 通道号缺省时按本地设备的平台类型补全
                                    for (int i = 0; i < devices.size(); i++) {
                                        GroupListBean.GroupBean groupBean = devices.get(i);
                                        if (groupBean != null) {
                                            // Missing channels are filled with 1 for platform 0
                                            // devices and 0 otherwise, the same rule the favorites
                                            // views use when reading.
                                            if (groupBean.getChannelID() <= 0) {
                                                DeviceInfos deviceInfoByDeviceID = DeviceManager.getInstant().getDeviceInfoByDeviceID(groupBean.getID());
                                                if (deviceInfoByDeviceID != null && deviceInfoByDeviceID.getPlatformType() == 0) {
                                                    groupBean.setChannelID(1);
                                                } else {
                                                    groupBean.setChannelID(0);
                                                }
                                            }
                                            // 状态置为离线
                                            devices.get(i).setStatus(0);
                                        }
                                    }
                                }
                                String json = CommUtils.getInstant().getGson().toJson(groupListBean);
                                Log.e("svdev", "svdev_json = " + json);
                                // The ID is copied out before posting so the main-thread runnable
                                // can find the edited group's new position.
                                String editedId = groupListBean.getID();
                                mHandler.post(() -> {   // as above
                                int i = GroupManager.getInstant().modifyGroup(json);
                                if (i == 0) {
                                    List<GroupListBean> groupList = GroupManager.getInstant().getGroupList();
                                    int sel = -1;
                                    for (int j = 0; j < groupList.size(); j++) {
                                        GroupListBean groupListBean1 = groupList.get(j);
                                        if (groupListBean1 != null && groupListBean1.getID().equals(editedId)) {
                                            sel = j;
                                            break;
                                        }
                                    }

                                    // An edited group not found in the list refreshes with (-1,
                                    // 0); a found one refreshes its row with (sel, -1).
                                    if (sel == -1) {
                                        DeviceManagerFragment.getInstant().notifyFavoritesListChanged(sel, 0);
                                    } else {
                                        DeviceManagerFragment.getInstant().notifyFavoritesListChanged(sel, -1);
                                    }

                                    updateFavorite();
                                    // 同步到云端
                                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                                }
                                resultMap.put("code", i);
                                result.success(resultMap);
                                });
                                return;
                            } else if (call.method.equals("sdk_addDeviceToFavorite")) {
                                // Adds devices to a favorites group. IDs may be "deviceId" or
                                // "deviceId_channel", and the reply is true only when modifyGroup
                                // returns 0; an unknown group or any exception gives false.
                                Map argMap = (Map) call.arguments;
                                String favoriteId = (String) argMap.get("groupId");
                                List deviceIDs = (List) argMap.get("deviceIds");
                                GroupListBean groupInfoById = GroupManager.getInstant().getGroupInfoById(favoriteId);
                                if (groupInfoById == null) {
                                    result.success(false);
                                    return;
                                }
                                List<GroupListBean.GroupBean> groupBeanList = groupInfoById.getDevices();
                                if (groupBeanList == null) {
                                    groupBeanList = new ArrayList<>();
                                    groupInfoById.setDevices(groupBeanList);
                                }
                                boolean isExist = false;
                                GroupListBean.GroupBean groupBean;
                                try {
                                    for (int i = 0; i < deviceIDs.size(); i++) {
                                        String deviceID = (String) deviceIDs.get(i);
                                        isExist = false;
                                        for (int k = 0; k < groupBeanList.size(); k++) {
                                            GroupListBean.GroupBean groupBean1 = groupBeanList.get(k);
                                            // An ID with an underscore is a duplicate only if both
                                            // device and channel match; a bare ID is a duplicate
                                            // if any entry has that device ID, whatever its
                                            // channel.
                                            if (deviceID.contains("_")) {
                                                if (deviceID.equals(groupBean1.getID() + "_" + groupBean1.getChannelID())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            } else {
                                                if (deviceID.equals(groupBean1.getID())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!isExist) {
                                            groupBean = new GroupListBean.GroupBean();
                                            List<DeviceInfos> deviceList = DeviceManager.getInstant().getDeviceList();
                                            DeviceInfos devInf = null;
                                            for (int j = 0; j < deviceList.size(); j++) {
                                                DeviceInfos item = deviceList.get(j);
                                                // A stored device matches by exact ID or by ID + "_"
                                                // prefix; IDs with no matching stored device are
                                                // skipped.
                                                if (deviceID.equals(item.getID()) || deviceID.startsWith(item.getID() + "_")) {
                                                    devInf = item;
                                                    break;
                                                }
                                            }
                                            if (devInf == null) {
                                                continue;
                                            }

                                            int chl = 0;
                                            if (!deviceID.contains("_")) {
                                                // A bare ID gets the default channel appended; for
                                                // example, "ABC" on a platform 0 device becomes
                                                // "ABC_1" and is stored as ID "ABC", channel 1.
                                                deviceID += "_" + (devInf.getPlatformType() == 0 ? 1 : 0);
                                            }
                                            String[] idChl = deviceID.split("_");
                                            deviceID = idChl[0];
                                            try {
                                                chl = Integer.parseInt(idChl[1]);
                                            } catch (Exception e) {
                                                // A non-numeric or missing channel part falls back
                                                // to the same default channel.
                                                chl = devInf.getPlatformType() == 0 ? 1 : 0;
                                            }
                                            groupBean.setID(deviceID);
                                            groupBean.setChannelID(chl);
                                            groupBean.setStatus(0);
                                            groupBeanList.add(groupBean);
                                        }
                                    }

                                    // The group is saved once after all IDs are handled, so a
                                    // single modifyGroup call covers the whole batch.
                                    String groupJson = CommUtils.getInstant().getGson().toJson(groupInfoById);
                                    int i = GroupManager.getInstant().modifyGroup(groupJson);
                                    if (i == 0) {
                                        updateFavorite();
                                        // 同步到云端
                                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                                    }

                                    result.success(i == 0);
                                } catch (Exception e) {
                                    result.success(false);
                                }
                                return;
                            } else if (call.method.equals("sdk_playSelectDevices")) {
                                NativeMethodCall.playVideo(homeActivity, call, result);
                                return;
                            } else if (call.method.equals("sdk_alarm_search")) {
                                // Searches alarms for one device channel. It needs limit flag 8,
                                // otherwise the reply is code -2; platform 0 returns the native
                                // JSON string directly.
                                Map alarmMap = (Map) call.arguments;
                                String devId = (String) alarmMap.get("devId");
                                int channelId = (int) alarmMap.get("channelId");
                                int majorType = (int) alarmMap.get("majorType");
                                int minorType = (int) alarmMap.get("minorType");
                                int platformType = (int) alarmMap.get("platformType");
                                boolean dahuaFirstSearch = (boolean) alarmMap.get("dahuaFirstSearch");
                                String startTime = (String) alarmMap.get("startTime");
                                String endTime = (String) alarmMap.get("endTime");

                                Log.e("", "svdev_majorType = " + majorType + " minorType = " + minorType + " startTime = " + startTime + " endTime = " + endTime + " platformType = " + platformType);
                                //权限控制
                                int deviceLimit = LimitsManager.getInstant().getDeviceHasLimit(devId, -1, 8);
                                Log.i("LimitTag", "deviceLimit: " + deviceLimit);
                                if (deviceLimit < 0) {
                                    Map<String, Object> resultMap = new HashMap<>();
                                    resultMap.put("code", -2);
                                    result.success(resultMap);
                                    return;
                                }
                                String alarmSearchResult = "[]";
                                if (platformType == 0) {
                                    alarmSearchResult = AlarmManager.getInstant().newGetAlarmSearchFromDevice(devId, channelId, startTime, endTime, majorType, minorType);

                                } else {
                                    // Other platforms start AlarmListenModule's search, and this
                                    // reply still carries "[]"; those results are not part of this
                                    // reply.
                                    AlarmListenModule.getInstance().getAlarmSearchFromDevice(devId, channelId, startTime, endTime, majorType, dahuaFirstSearch);
                                }
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("code", 0);
                                resultMap.put("result", alarmSearchResult);
                                result.success(resultMap);
                                return;

                            } else if (call.method.equals("sdk_alarm_jumpToPlay")) {
                                // The alarm record arrives nested under "alarm"; its device_id,
                                // src_id and time pick the recording to play back.
                                Map alarmMap = (Map) ((Map) call.arguments).get("alarm");
                                Log.e("", "svdev_alarmMap = " + alarmMap.toString());
                                String devId = (String) alarmMap.get("device_id");
                                String time = (String) alarmMap.get("time");
                                Integer srcId = (Integer) alarmMap.get("src_id");
                                PlayBackUtil.onPreviewingVideo(homeActivity, devId, srcId, time);
                                result.success(0);
                                return;
                            } else if (call.method.equals("getDayAndNightMode")) {

                                // Reads day/night switching: the native JSON must hold all five
                                // string fields. If it is empty or any field is missing, the reply
                                // is code -1; otherwise it is code 0 with the fields copied into a
                                // map.
                                Map<String, Object> resultMap = new HashMap<>();

                                Map map = (Map) call.arguments;
                                String deviceID = (String) map.get("devId");
                                int channelId = (int) map.get("channelId");

                                String dayAndNightInfo = DeviceManagerJni.getInstant().getDayAndNightMode(deviceID, channelId);
                                if (dayAndNightInfo != null && dayAndNightInfo.length() > 0) {
                                    try {
                                        JSONObject alarmNotiJsonObject = new JSONObject(dayAndNightInfo);
                                        String dn_mode = alarmNotiJsonObject.getString("dn_mode");
                                        String d2n_hour = alarmNotiJsonObject.getString("d2n_hour");
                                        String d2n_min = alarmNotiJsonObject.getString("d2n_min");
                                        String n2d_hour = alarmNotiJsonObject.getString("n2d_hour");
                                        String n2d_min = alarmNotiJsonObject.getString("n2d_min");

                                        Map<String, Object> dayAndNightInfomap = new HashMap<>();
                                        dayAndNightInfomap.put("dn_mode", dn_mode);
                                        dayAndNightInfomap.put("d2n_hour", d2n_hour);
                                        dayAndNightInfomap.put("d2n_min", d2n_min);
                                        dayAndNightInfomap.put("n2d_hour", n2d_hour);
                                        dayAndNightInfomap.put("n2d_min", n2d_min);

                                        resultMap.put("code", 0);
                                        resultMap.put("result", dayAndNightInfomap);
                                    } catch (JSONException e) {
                                        resultMap.put("code", -1);

                                    }
                                } else {
                                    resultMap.put("code", -1);
                                }
                                result.success(resultMap);
                                return;
                            } else if (call.method.equals("setDayAndNightMode")) {
                                Map<String, Object> resultMap = new HashMap<>();

                                Map map = (Map) call.arguments;
                                String devId = (String) map.get("devId");
                                int channelId = (int) map.get("channelId");

                                // The five fields come from the nested dayNightModel map and are
                                // sent as one JSON string; the native return value becomes the
                                // reply code.
                                Map dayAndNightModel = (Map) map.get("dayNightModel");
                                String dn_mode = (String) dayAndNightModel.get("dn_mode");
                                String d2n_hour = (String) dayAndNightModel.get("d2n_hour");
                                String d2n_min = (String) dayAndNightModel.get("d2n_min");
                                String n2d_hour = (String) dayAndNightModel.get("n2d_hour");
                                String n2d_min = (String) dayAndNightModel.get("n2d_min");

                                JSONObject dayAndNight = new JSONObject();
                                try {
                                    dayAndNight.put("dn_mode", dn_mode);
                                    dayAndNight.put("d2n_hour", d2n_hour);
                                    dayAndNight.put("d2n_min", d2n_min);
                                    dayAndNight.put("n2d_hour", n2d_hour);
                                    dayAndNight.put("n2d_min", n2d_min);
                                } catch (JSONException e) {

                                }
                                int dayAndNightInfo = DeviceManagerJni.getInstant().setDayAndNightInfo(devId, channelId, dayAndNight.toString());
                                resultMap.put("code", dayAndNightInfo);
                                result.success(resultMap);
                                return;
                            } else if (call.method.equals("sdk_get_app_cache")) {
                                SettingMethodCall.getAppCacheCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clean_app_cache")) {
                                SettingMethodCall.cleanAppCacheCall(call, result, mHandler);
                                return;
                            } else if (call.method.equals("sdk_show_native_time_picker")) {
                                // The result is stored and answered from the picker's select
                                // callback in initTimePicker. If no StatusBarFlutterActivity is
                                // registered, nothing is shown and the result stays pending.
                                mResult = result;
                                Map map = (Map) call.arguments;
                                String title = (String) map.get("title");
                                String selectTime = (String) map.get("selectTime");
                                String selectTimeType = (String) map.get("selectTimeType");
                                Activity runOnUiThreadActivity = AppActivityManager.getInstance().getActivity(StatusBarFlutterActivity.class);
                                if (runOnUiThreadActivity != null) {
                                    runOnUiThreadActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initTimePicker(runOnUiThreadActivity, title, selectTime);
                                            pvTime.show();
                                        }
                                    });
                                }
                                return;

                            } else if (call.method.equals("sdk_get_app_info")) {
                                SettingMethodCall.aboutGetInfoCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_user_login")) {
                                // Cloud-account calls are forwarded to LoginMethodCall with the
                                // call and result; those that also receive mHandler get the
                                // main-looper handler.
                                LoginMethodCall.onUserLoginMethodCall(call, result, mHandler);
                                return;
                            } else if (call.method.equals("sdk_get_clound_account_info")) {
                                LoginMethodCall.onGetCloudAccountInfo(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_delete")) {
                                LoginMethodCall.onUserUnRegisterCall(call, result, mHandler);
                                return;
                            } else if (call.method.equals("sdk_clound_account_getUserEmail")) {
                                LoginMethodCall.onGetUserEmailMethodCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_getVerifyCode")) {
                                LoginMethodCall.onAccountGetVerifyCodeCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_resetPwd")) {
                                LoginMethodCall.onAccountResetPwdCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_loginout")) {
                                LoginMethodCall.onLoginOutCall(call, result, mHandler);
                                return;
                            } else if (call.method.equals("sdk_clound_account_register")) {
                                LoginMethodCall.onRegisterAccount(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_modifyPwd")) {
                                LoginMethodCall.onModifyPwdMethodCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_user_login_skip")) {
                                LoginMethodCall.onCloudAccountLoginSkip(call, result);
                                return;
                            } else if (call.method.equals("sdk_get_clound_account_subUser")) {
                                LoginMethodCall.onCloudAccountSubUser(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_add_subuser")) {
                                LoginMethodCall.onCloudAccountAddSubUser(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_delete_subuser")) {
                                LoginMethodCall.onDelUserCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_modify_subuser_pwd")) {
                                LoginMethodCall.modifySubUserPwdCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_modify_subuser_info")) {
                                LoginMethodCall.onModifySubUserInfoCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_get_subuser_info")) {
                                LoginMethodCall.onChangeGetSubUserInfoCall(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_sync_device_cloud")) {
                                LoginMethodCall.accountSyncDeviceCloudCall(call, result, mHandler);
                                return;
                            } else if (call.method.equals("sdk_clound_account_sync_device_local")) {
                                LoginMethodCall.cloudAccountSyncDeviceLocal(call, result);
                                return;
                            } else if (call.method.equals("sdk_clound_account_modifyEmail")) {
                                LoginMethodCall.modifyEmailCall(call, result);
                                return;
                                // app配置
                            } else if (call.method.equals("sdk_get_app_config")) {
                                // App-config and video-menu calls are forwarded to
                                // AppConfigMethodCall.
                                AppConfigMethodCall.getAppConfigInfo(call, result);
                                return;
                            } else if (call.method.equals("get_video_menu_edite_ids")) {
                                AppConfigMethodCall.getLiveBottomBaseIds(call, result);
                                return;
                            } else if (call.method.equals("sdk_save_video_menu_edite_ids")) {
                                AppConfigMethodCall.saveLiveBottomBaseIds(call, result);

                                // 直播界面更多编辑菜单调整
                                VideoMoreToolsEditUtils.INSTANCE.saveMoreToolsEdit();
                                return;
                            } else if (call.method.equals("sdk_modify_device_pwd")) {
                                DeviceMethodCall.modifyDevicePassword(homeActivity, call, result);
                                return;
                            } else if (call.method.equals("sdk_upload_log")) {
                                NativeMethodCall.uploadLog(call, result);
                                return;
                            } else if (call.method.equals("sdk_getuuid")) {
                                NativeMethodCall.sdkUploadLogUUid(call, result);
                                return;
                            } else if (call.method.equals("getEventLinkageData")) {
                                NativeMethodCall.toFlutterAlarmLinkPage(homeActivity, call, result);
                                return;
                                // 联动记录
                            } else if (call.method.equals("save_record_linkage")) {
                                NativeMethodCall.saveAlarmRecord(homeActivity, call, result);
                                return;
                            } else if (call.method.equals("sdk_share_img")) {
                                NativeMethodCall.shareLogCode(call, result);
                                return;
                            } else if (call.method.equals("app_get_path_log")) {
                                NativeMethodCall.setLogImageCodePath(call, result);
                                return;
                            } else if (call.method.equals("native_make_phone_call")) {
                                NativeMethodCall.nativeCall(homeActivity, call, result);
                                NativeMethodCall.setLogImageCodePath(call, result);
                                return;
                            }
                            // 人脸库
                            else if (call.method.equals("getFaceDataBase")) {
                                FaceDbMethodCall.INSTANCE.getFaceDbData(call, result);
                                return;
                            } else if (call.method.equals("addFaceDataBase")) {
                                FaceDbMethodCall.INSTANCE.addFaceDbData(call, result);
                                return;
                            } else if (call.method.equals("deleteFaceDataBase")) {
                                FaceDbMethodCall.INSTANCE.deleteFaceDbData(call, result);
                                return;
                            } else if (call.method.equals("editFaceDataBase")) {
                                FaceDbMethodCall.INSTANCE.editFaceDbName(call, result);
                                return;
                            } else if (call.method.equals("getFaceLibrary")) {
                                FaceDbMethodCall.INSTANCE.getFaceLibrary(call, result);
                                return;
                            } else if (call.method.equals("getFacePersonsInfo")) {
                                FaceDbMethodCall.INSTANCE.getFacePersonsInfo(call, result);
                                return;
                            } else if (call.method.equals("deleteFacePersonData")) {
                                FaceDbMethodCall.INSTANCE.deleteFacePersonsInfo(call, result);
                                return;
                            } else if (call.method.equals("faceSelectPic")) {
                                FaceDbMethodCall.INSTANCE.selectPicture(call, result);
                                return;
                            } else if (call.method.equals("faceAddInfoGetPersonType")) {
                                FaceDbMethodCall.INSTANCE.getFaceAddInfoPersonType(call, result);
                                return;
                            } else if (call.method.equals("addFaceNewList")) {
                                FaceDbMethodCall.INSTANCE.addFacePersonInfo(call, result);
                                return;
                            } else if (call.method.equals("editFaceNewList")) {
                                FaceDbMethodCall.INSTANCE.editFacePersonInfo(call, result);
                                return;
                            } else if (call.method.equals("sdk_removeDeviceFromFavorite")) {
                                // The callback sends group changes made by FavoritesMethodCall
                                // through this presenter's updateFavorite, so Flutter receives the
                                // "1001" favorites push.
                                FavoritesMethodCall.setFavoritesDelDeviceCall(call, result, new FavoritesMethodCall.ModifyFavoritesCallback() {
                                    @Override
                                    public void updateFavorite() {
                                        HomeActivityPre.this.updateFavorite();
                                    }
                                });
                                return;
                            } else if ("sdk_open_privacy_policy".equals(call.method)) {
                                // Opens the user protocol screen from FlutterBoost's current
                                // activity; no value is sent back on the result.
                                Intent intent = new Intent(FlutterBoost.instance().currentActivity(), PribetraUserProtocolActivity.class);
                                FlutterBoost.instance().currentActivity().startActivity(intent);
                                return;
                            } else if (call.method.equals("sdk_current_videoRatio")) {
                                List list = new ArrayList();
                                list.add(0);
                                list.add(AppInfoManager.getInstant().getAppInfo().getVideoRatio());
                                result.success(list);
                                return;
                            } else if (call.method.equals("sdk_set_current_videoRatio")) {
                                // The ratio is written both to SharePreferenceConfig and to the
                                // stored app info, so either reader sees it; the reply is 0.
                                int videoRatioCode = (int) ((Map) call.arguments).get("videoRatioCode");
                                SharePreferenceConfig.Companion.getInstance().setVideoRatio(videoRatioCode);
                                DDLog.e("====== SDK_SET_CURRENT_VIDEO_RATIO == videoRatioCode: " + videoRatioCode);

                                AppSettingInfo appInfo = AppInfoManager.getInstant().getAppInfo();
                                appInfo.setVideoRatio(videoRatioCode);
                                AppInfoManager.getInstant().saveAppInfo(appInfo);

                                result.success(0);
                                return;
                            } else if (call.method.equals("sdk_open_url")) {
                                String openUrl = (String) ((Map) call.arguments).get("url");
                                DDLog.d("SDK_OPEN_URL ===  " + openUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + openUrl));
                                FlutterBoost.instance().currentActivity().startActivity(intent);
                                result.success(null);
                                return;
                            }
                        }
                    });
                }
            });

            // This channel's handler runs directly on the platform thread, not on the pool, so its
            // work stays short.
            sv_native_method_channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                    Log.e("svdev", "svdev_onMethodCall_native_channel: method = " + call.method);
                    if (call.method.equals("native_ready")) {
                        result.success(null);
                    } else if (call.method.equals("native_dismiss")) {
                        // Closing a Flutter page clears the pending new-device JSON so a later
                        // preview does not fall back to it; only a Flutter container on top is
                        // finished, and no reply is sent.
                        DeviceManager.getInstant().setNewAddDeviceInfo("");
                        Activity currentActivity = AppActivityManager.getInstance().getTopActivity();
                        if (currentActivity instanceof FlutterBoostActivity || currentActivity instanceof StatusBarFlutterActivity) {
                            currentActivity.finish();
                        }
                    } else if (call.method.equals("native_qrcode_image")) {
                        Map<String, String> paramsMap = (Map) call.arguments;
                        String path = paramsMap.get("path");
                        // The last path segment becomes the file name in the system album; for
                        // example, ".../rq/123.jpg" is saved as "123.jpg".
                        String[] split = path.split("/");
                        // 保存二维码到系统相册
                        PhotoUtils.imageSaveToSystemAlbum(homeActivity, path, split[split.length - 1]);
                        result.success(0);
                    }
                }
            });
        });
    }


    /**
     * Must run before any handler that uses homeActivity or homeActivityInterface. Network types 0
     * and 1 are passed to the native layer as-is and anything else is sent as 1; for example, type
     * 2 is reported as 1.
     */
    public void setContextAndInterface(HomeActivity context, HomeActivityInterface homeActivityInterface) {
        this.homeActivity = context;
        this.homeActivityInterface = homeActivityInterface;
        registerReceiver(context);
        int networkType = NetUtils.getNetworkState(context);
        String mLocalIp = NetUtils.getWifiIpAddress(context);
        deviceManager.setIPAddress(mLocalIp, networkType == 1 || networkType == 0 ? networkType : 1);
    }

    /**
     * Watches Wi-Fi state, network state and connectivity changes, and the home activity receives
     * them as the receiver's listener.
     */
    public void registerReceiver(HomeActivity homeActivity) {
        // 注册广播监听wifi 网络变化情况
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        homeActivity.registerReceiver(netWorkChangReceiver, intentFilter);
        netWorkChangReceiver.setNetEvevtListener(homeActivity);
    }

    /**
     * Teardown order: stop alarm sound and the alarm status thread, queue native device shutdown
     * on the single executor, then unregister the receiver, stop and unbind the socket service,
     * and close the client.
     */
    public void onDestroy(@NonNull HomeActivity homeActivity) {
        stopAlarmAudio();
        AlarmManager.getInstant().stopAlarmStatusThread();
        singleExecutor.submit(() -> {
            try {
                DeviceManagerJni.getInstant().stopDeviceStatusThread();
                DeviceManagerJni.getInstant().closeAllDevice();
            } catch (Exception e) {
                // Any exception from native shutdown only sets the executor thread's interrupt
                // flag.
                Thread.currentThread().interrupt();
            }

        });
        if (netWorkChangReceiver != null) {
            homeActivity.unregisterReceiver(netWorkChangReceiver);
        }
        stopService(homeActivity);
        if (serviceConnection != null) {
            homeActivity.unbindService(serviceConnection);
        }
        if (client != null) {
            client.close();
            client = null;
        }
        jWebSClientService = null;
    }

    /**
     * Handles a scanned QR text three ways. Plain text or JSON opens the P2P add page with a UUID;
     * a default-key share is decrypted and its devices are added here; a password share opens the
     * password page.
     */
    public void processingQRCodes(String deviceInfo, int uuidType) {
        Log.e("svdev", "svdev_processingQRCodes: " + deviceInfo);
        if (deviceInfo == null || !(deviceInfo.contains(customIsDe) || deviceInfo.contains(customIsEn))) {
            if (deviceInfo != null) {
                String UUID = deviceInfo;
                // Text that looks like a JSON object is read for "u", falling back to "SN" and
                // then to the raw text; anything else is used as the UUID unchanged.
                if (deviceInfo.startsWith("{") && deviceInfo.endsWith("}")) {
                    try {
                        JSONObject obj = new JSONObject(deviceInfo);
                        if (obj.has("u")) {
                            UUID = (String) obj.get("u");
                            if (obj.has("SN")) {
                                String SN = (String) obj.get("SN");
                                // A "u" value of "NULL" or shorter than 10 characters is replaced
                                // by SN when present; for example, {"u":"ABC","SN":"S1"} gives
                                // "S1", since "ABC" has only 3 characters.
                                if (UUID != null && (UUID.equals("NULL") || UUID.length() < 10)) {
                                    if (SN != null) {
                                        UUID = SN;
                                    } else {
                                        UUID = deviceInfo;
                                    }
                                } else if (UUID == null) {
                                    UUID = deviceInfo;
                                }
                            } else if (UUID == null) {
                                UUID = deviceInfo;
                            }
                        } else if (obj.has("SN")) {
                            UUID = (String) obj.get("SN");
                            if (UUID == null) {
                                UUID = deviceInfo;
                            }
                        } else {
                            UUID = deviceInfo;
                        }
                    } catch (JSONException e) {
                        Log.e("svdev", "svdev_processingQRCodes: " + e.toString());
                        UUID = deviceInfo;
                    }
                }

                // The add page receives the UUID and the caller's uiType unchanged.
                Map<String, Object> args = new HashMap<>();
                args.put("UUID", UUID);
                args.put("uiType", uuidType);

                FlutterBoostRouteOptions options =
                        new FlutterBoostRouteOptions.Builder()
                                .pageName("/add_p2p_device")
                                .arguments(args)
                                .build();
                FlutterBoost.instance().open(options);
            }
        } else {
            if (deviceInfo.startsWith(customIsDe)) {
                // Splitting on the prefix and taking the last piece keeps only the text after it;
                // "prefix + payload" splits into an empty piece and the payload.
                String[] arr = deviceInfo.split(customIsDe);
                Log.e("svdev", "svdev_processingQRCodes: 1 = " + deviceInfo);
                String aesDecryption = DeviceManagerJni.getInstant().aesDecryption(arr[arr.length - 1], customKey);
                Log.e("svdev", "svdev_processingQRCodes: 2 = decrypted");
                String[] devices = aesDecryption.split("\\*&\\*");
                Log.e("svdev", "svdev_processingQRCodes: 3 = " + devices.toString());
                String sucAdd = "";
                String existAdd = "";
                for (int i = 0; i < devices.length; i++) {
                    String s = devices[i];
                    if (s == null || s.length() < 5) {
                        continue;
                    }
                    String[] split = s.split(",");
                    if (split == null || split.length < 7) {
                        continue;
                    }
                    // Finds where the password ends by counting from the end, so commas inside the
                    // password survive. A last field of 1 or 2 characters is read as the platform
                    // type, leaving three trailing fields; a longer last field leaves two.
                    int passwordIndex = 0;
                    if (split[split.length - 1].length() == 1 || split[split.length - 1].length() == 2) {
                        // Example: "a,u,usr,ph,p,w,0,30001,1" has 9 fields and last field "1", so
                        // passwordIndex is 6; the password becomes "p,w", netLinkType 0, port
                        // 30001 and platform 1.
                        passwordIndex = split.length - 3;
                    } else if (split[split.length - 1].length() > 2) {
                        // Example: "a,u,usr,ph,pw,1,8000" ends in the 4-character "8000", so
                        // passwordIndex is 5, netLinkType 1, port 8000, and the platform stays -1.
                        passwordIndex = split.length - 2;
                    }

                    DeviceInfos deviceInfos = new DeviceInfos();
                    deviceInfos.setAddress(split[0]);
                    deviceInfos.setUUID(split[1]);
                    deviceInfos.setUser(split[2]);
                    deviceInfos.setPhoneNum(split[3]);

                    // The prefix is the first four fields with their commas, and the suffix is a
                    // comma followed by the trailing fields; removing both from the record leaves
                    // the password with any inner commas.
                    String prefStr = "";
                    for (int k = 0; k < 4; k++) {
                        prefStr += split[k] + ",";
                    }
                    String suffStr = ",";
                    for (int k = passwordIndex; k < split.length; k++) {
                        suffStr += k == split.length - 1 ? split[k] : split[k] + ",";
                    }
                    deviceInfos.setPassword(s.replace(prefStr, "").replace(suffStr, ""));
                    try {
                        // Defaults are set before parsing so a bad trailing field still leaves
                        // port 30001 and platform -1; the increments walk netLinkType, port and
                        // then the optional platform.
                        deviceInfos.setLocalPort(30001);
                        deviceInfos.setPlatformType(-1);
                        deviceInfos.setNetLinkType(Integer.parseInt(split[passwordIndex++]));
                        deviceInfos.setLocalPort(Integer.parseInt(split[passwordIndex++]));
                        if (passwordIndex < split.length) {
                            deviceInfos.setPlatformType(Integer.parseInt(split[passwordIndex++]));
                        }
                    } catch (Exception e) {

                    }
                    // Same return codes as the Flutter share import: 0 or more means added, -2
                    // means already present.
                    int ret = DeviceManager.getInstant().addShareDevice(deviceInfos);
                    if (ret >= 0) {
                        if (sucAdd.length() > 0) {
                            sucAdd += ", ";
                        }
                        if (deviceInfos.getNetLinkType() == 1) {
                            sucAdd += deviceInfos.getAddress();
                        } else {
                            sucAdd += deviceInfos.getUUID();
                        }

                        //刷新列表
                        DeviceManagerFragment.getInstant().notifyDeviceListChanged(-1, 0, null);
                    } else if (ret == -2) {
                        if (existAdd.length() > 0) {
                            existAdd += ", ";
                        }
                        if (deviceInfos.getNetLinkType() == 1) {
                            existAdd += deviceInfos.getAddress();
                        } else {
                            existAdd += deviceInfos.getUUID();
                        }
                    }
                }
                // The cloud sync is started only when at least one device was added.
                if (sucAdd.length() > 0) {
                    sucAdd += " " + UIUtils.getString(R.string.TK_AddedSuccessfully);
                    // 同步到云端
                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                }
                if (existAdd.length() > 0) {
                    existAdd += " " + UIUtils.getString(R.string.TK_Existed);
                }
                // With any summary text the toast uses type 0 and shows it. With no summaries the
                // joined text is just "\n", so type 1 shows the added-successfully text.
                if ((sucAdd + "\n" + existAdd).length() > 5) {
                    homeActivityInterface.toastAlreadyAddedDeviceTip(0, sucAdd + "\n" + existAdd);
                } else {
                    homeActivityInterface.toastAlreadyAddedDeviceTip(1, UIUtils.getString(R.string.TK_AddedSuccessfully));
                }

                // The updated list is pushed to Flutter as "1000" on the UI thread, so the Flutter
                // device list matches the native one.
                String deviceList = CommUtils.getInstant().getGson().toJson(DeviceManager.getInstant().getDeviceList());
                if (homeActivity != null) {
                    homeActivity.runOnUiThread(() -> {
                        SvDeviceDateChannel sv_device_date_channel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");
                        if (sv_device_date_channel != null) {
                            if (deviceList.length() > 0) {
                                sv_device_date_channel.invokeMethod("1000", deviceList);
                            }

                        }
                    });
                }
            } else if (deviceInfo.startsWith(customIsEn)) {
                // The text after the prefix is still encrypted; it is passed to
                // "/share_de_password" as aesEncryptionDeviceInfo without decryption here.
                String[] arr = deviceInfo.split(customIsEn);
                String aesDecryptionDeviceInfo = arr[arr.length - 1];

                Map<String, Object> args = new HashMap<>();
                args.put("aesEncryptionDeviceInfo", aesDecryptionDeviceInfo);
                FlutterBoostRouteOptions options =
                        new FlutterBoostRouteOptions.Builder()
                                .pageName("/share_de_password")
                                .arguments(args)
                                .build();
                FlutterBoost.instance().open(options);
            }
        }
    }

    public String getConfigurationMaintenanceDeviceID() {
        // Returns the ID stored by the last pushNativeRoute or toConfigurationMaintenanceActivity
        // call, or null if neither has run.
        return configurationMaintenanceDeviceID;
    }

    public int getConfigurationMaintenanceType() {
        // Returns the type stored alongside the device ID, or 0 if nothing has been stored yet.
        return configurationMaintenanceType;
    }

    public void toConfigurationMaintenanceActivity(int configSettingType, String deviceID) {
        // Starts the screen only while a HomeActivity is registered with AppActivityManager;
        // otherwise neither the fields nor the screen change.
        Activity runOnUiThreadActivity = AppActivityManager.getInstance().getActivity(HomeActivity.class);

        if (runOnUiThreadActivity != null) {
            if (runOnUiThreadActivity instanceof HomeActivity) {

                this.configurationMaintenanceType = configSettingType;
                this.configurationMaintenanceDeviceID = deviceID;

                Intent intent = new Intent(FlutterBoost.instance().currentActivity(), ConfigurationMaintenanceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                runOnUiThreadActivity.startActivity(intent);
            }
        }
    }

    public void playAlarmAudio(Context context) {
        // Plays the alarm sound only when alarm audio is enabled in the app settings.
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        if (appSettingInfo != null) {
            if (appSettingInfo.getAlarmAudio()) {
                if (mediaPlayerManager == null) {
                    mediaPlayerManager = new MediaPlayerManager(context);
                }
                int resID = 0;
                // Voice type 1 plays the plain alarm tone (the ID07 variant in ID07 builds); other
                // types play a spoken alert, picked by language: codes 2 and 14 use alarm_bobao
                // and all others alarm_bobao_en. For example, type 0 with language 14 gives
                // alarm_bobao.
                if (appSettingInfo.getCurrentAlarmVoiceType() == 1) {
                    if (AppTypeUtils.isID07()) {
                        resID = R.raw.alarm_bobao_id07;
                    } else {
                        resID = R.raw.alarm;
                    }
                } else {
                    int currentLanguage = appSettingInfo.getCurrentLanguage();
                    if (currentLanguage == 2 || currentLanguage == 14) {
                        resID = R.raw.alarm_bobao;
                    } else {
                        resID = R.raw.alarm_bobao_en;
                    }
                }
                // The player is rebuilt only when the chosen resource differs from the loaded one,
                // so repeated alarms with the same setting reuse it.
                if (resID != mediaPlayerManager.getResId()) {
                    mediaPlayerManager.destroy();
                    mediaPlayerManager.initMediaPlayer(resID);
                }

                // ID07告警弹窗循环播放
                if (AppTypeUtils.isID07() && appSettingInfo.getCurrentAlarmVoiceType() == 1) {
                    if (!ID07Alarms.INSTANCE.getAlarmsIsOpen()) {
                        mediaPlayerManager.setPlayerLooping(true);
                    } else {
                        mediaPlayerManager.setPlayerLooping(false);
                    }
                } else {
                    mediaPlayerManager.setPlayerLooping(false);
                }

                // An alarm that arrives while the sound is still playing does not restart it.
                if (!mediaPlayerManager.isPlaying()) {
                    mediaPlayerManager.play();
                }
            }
        }
    }

    public void stopAlarmAudio() {
        if (mediaPlayerManager != null) {
            // Destroying and nulling the player makes the next playAlarmAudio create a new
            // MediaPlayerManager.
            mediaPlayerManager.destroy();
            mediaPlayerManager = null;
        }
    }

    public void playAlarmShock(Context context) {
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        if (appSettingInfo != null) {
            if (appSettingInfo.getAlarmShock()) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // Vibrates for 1000 ms, only when alarm vibration is enabled and a vibrator
                    // service exists.
                    vibrator.vibrate(1000);
                }
            }
        }
    }


    public void showDeviceAPPPushErrorTip(MethodChannel.Result result, int errorType) {
        // Shows the app-push failure sheet on the top activity's UI thread; the pending result is
        // answered with 1 when OK is tapped.
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity, R.style.progress_dialog);
                View view = LayoutInflater.from(activity).inflate(R.layout.device_apppush_error_dailog, null);
                CustomTypefaceTextView ttf_device_apppush_error_title = (CustomTypefaceTextView) view.findViewById(R.id.device_apppush_error_title);
                CustomTypefaceTextView ttf_device_apppush_error_content = (CustomTypefaceTextView) view.findViewById(R.id.device_apppush_error_content);
                CustomTypefaceTextView ttf_device_apppush_error_ok = (CustomTypefaceTextView) view.findViewById(R.id.device_apppush_error_ok);
                View lineView = view.findViewById(R.id.device_apppush_div);
                view.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
                ttf_device_apppush_error_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                ttf_device_apppush_error_content.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
                ttf_device_apppush_error_ok.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
                ttf_device_apppush_error_ok.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
                lineView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));

                ttf_device_apppush_error_title.setText(UIUtils.getString(R.string.TK_EnableFailed));
                ttf_device_apppush_error_ok.setText(UIUtils.getString(R.string.TK_OK));
                dialog.setContentView(view);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                Display display = activity.getWindowManager().getDefaultDisplay();
                if (UIUtils.isTablet(activity)) {
                    // Width is half the screen on tablets and four fifths otherwise; for example,
                    // 1080 px gives 864 px. The y offset is half the screen height from the bottom
                    // gravity.
                    windowLayoutParams.width = display.getWidth() / 2;
                } else {
                    windowLayoutParams.width = display.getWidth() * 4 / 5;
                }
                windowLayoutParams.y = display.getHeight() / 2;
                window.setAttributes(windowLayoutParams);
                ttf_device_apppush_error_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.success(1);
                        dialog.dismiss();
                    }
                });

                // errorType 1 and 2 pick the message text; any other value leaves the layout's
                // default content.
                if (errorType == 1) {
                    ttf_device_apppush_error_content.setText(UIUtils.getString(R.string.TK_DeviceAppPushError1));
                } else if (errorType == 2) {
                    ttf_device_apppush_error_content.setText(UIUtils.getString(R.string.TK_DeviceAppPushError2));
                }

                dialog.show();
            }
        });
    }

    /**
     * Answers the sdk_addLocalDevice call parked in mResult. paramKey is the device JSON; a
     * non-empty key with status 0 connects the device, and the rest reply with -1.
     */
    public void handleTUTKPortMappingStatus(String paramKey, int portMappingStatus) {
        Log.e("svdev", "svdev_tutk_handleTUTKPortMappingStatus portMappingStatus = " + portMappingStatus);
        List list = new ArrayList();
        List deviceInfo = new ArrayList();

        // 如果映射成功则连接设备
        if (paramKey.length() > 0 && portMappingStatus == 0) {
            // The native connect returns "state~nickName~type"; for example "0~Cam~3" gives state
            // 0, nickname "Cam" and type 3, and state 0 continues the add in DeviceManager.
            String s = DeviceManagerJni.getInstant().connecteDevices(paramKey);
            String[] connectEvents = s.split("~");
            int connectState = Integer.parseInt(connectEvents[0]);
            if (connectState == 0) {
                DeviceManager.getInstant().continueToAddTUTKDevice(paramKey);
            }

            String strNickName = "";
            if (connectEvents.length > 1) {
                strNickName = connectEvents[1];
            }

            String iDFromDevice = "";
            if (connectEvents.length > 2) {
                iDFromDevice = connectEvents[2];
            }

            String ID = "";
            try {
                JSONObject jsonObject = new JSONObject(paramKey);
                ID = jsonObject.getString("ID");
            } catch (JSONException e) {
            }

            deviceInfo.add(strNickName);  // 设备昵称
            deviceInfo.add(ID);  // 设备ID
            // An empty type field is sent as 0; otherwise the text is parsed as an int.
            deviceInfo.add(iDFromDevice.isEmpty() ? 0 : Integer.parseInt(iDFromDevice));  // 设备type
            list.add(connectState);
        } else {
            // Failed mapping reads the nickname and ID from the device JSON and replies [-1,
            // [nickName, ID, 0]].
            try {
                JSONObject jsonObject = new JSONObject(paramKey);
                deviceInfo.add(jsonObject.getString("nickName"));  // 设备昵称
                deviceInfo.add(jsonObject.getString("ID"));  // 设备Id
                deviceInfo.add(0); // 设备类型
                list.add(-1);
            } catch (JSONException e) {

            }
        }
        list.add(deviceInfo);
        // Nothing is sent when no call is parked, and clearing mResult afterwards ensures a later
        // status cannot answer the same call again.
        if (mResult != null) {
            mResult.success(list);
        }
        mResult = null;
    }

    public void startJWebSClientService(Activity activity) {
        try {
            Intent intent = new Intent(activity, WebSocketClientService.class);
            // From Android 8.0 (API 26) a background start has to use startForegroundService; any
            // start failure is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android8.0以上的使用方法
                activity.startForegroundService(intent);
            } else {
                //Android8.0以下的使用方法
                activity.startService(intent);
            }
        } catch (Exception exception) {

        }
    }

    /**
     * On connect, stores the service and its socket client so onDestroy can close the client and
     * drop the references.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketClientService.WebSocketClientBinder binder = (WebSocketClientService.WebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.jWebSocketClient;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public void bindService(Activity activity) {
        try {
            Intent gattServiceIntent = new Intent(activity, WebSocketClientService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running; a bind failure is
            // swallowed.
            activity.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception exception) {

        }
    }

    public void stopService(Activity activity) {
        try {
            Intent intent = new Intent(activity, WebSocketClientService.class);
            activity.stopService(intent);
        } catch (Exception exception) {

        }
    }

    /**
     * Current tick state of the dialog's "don't remind" box; it is a field, so it carries over
     * between dialogs shown by this presenter.
     */
    boolean isFirstOpenApp = false;

    /**
     * Shows the first-use tip as a one-button dialog: the confirm button and its divider are
     * hidden, leaving OK and the "don't remind" checkbox.
     */
    public void firstUseAppTipDialog(Activity activity) {
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();

        Dialog dialog = new Dialog(activity, R.style.AlarmDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(
                R.layout.dialog_video_flow, null);
        // Eight values because GradientDrawable takes an x and a y radius for each of the four
        // corners; all are 10 dp.
        float radius = UIUtils.dip2px(10);
        float[] roundArr = new float[]{
                radius, radius, radius, radius, radius,
                radius, radius, radius
        };
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(roundArr);
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        view.setBackground(gradientDrawable);
        AppCompatTextView tv_video_flow_title = (AppCompatTextView) view.findViewById(R.id.tv_video_flow_title);
        CustomTypefaceTextView ttf_tv_checkbox = (CustomTypefaceTextView) view.findViewById(R.id.ttf_tv_checkbox);
        AppCompatTextView tv_video_flow_checkboxtitle = (AppCompatTextView) view.findViewById(R.id.ttf_tv_checkbox_title);
        CustomTypefaceTextView tv_video_flow_cancel = (CustomTypefaceTextView) view.findViewById(R.id.tv_video_flow_cancel);
        View video_flow_line2 = (View) view.findViewById(R.id.video_flow_line2);
        CustomTypefaceTextView tv_video_flow_sure = (CustomTypefaceTextView) view.findViewById(R.id.tv_video_flow_sure);

        View video_flow_line1 = (View) view.findViewById(R.id.video_flow_line1);
        View line2 = (View) view.findViewById(R.id.video_flow_line2);

        tv_video_flow_sure.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        tv_video_flow_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        tv_video_flow_cancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_video_flow_checkboxtitle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_tv_checkbox.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        video_flow_line1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        line2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));

        tv_video_flow_title.setText(UIUtils.getString(R.string.TK_UVDNFirstUseAppTip));
        tv_video_flow_sure.setVisibility(View.GONE);
        video_flow_line2.setVisibility(View.GONE);
        tv_video_flow_cancel.setText(UIUtils.getString(R.string.TK_OK));

        ttf_tv_checkbox.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
        tv_video_flow_checkboxtitle.setText(UIUtils.getString(R.string.TK_NoAlert));
        ttf_tv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is a text glyph, swapped between its ticked and unticked strings on
                // each tap.
                isFirstOpenApp = !isFirstOpenApp;
                if (isFirstOpenApp) {
                    ttf_tv_checkbox.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
                } else {
                    ttf_tv_checkbox.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                }
            }
        });
        tv_video_flow_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved flag is the inverse of the tick, so a ticked box stores firstOpenApp
                // false.
                appSettingInfo.setFirstOpenApp(!isFirstOpenApp);
                AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                dialog.dismiss();
            }
        });

        tv_video_flow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save as the confirm button; ticking "don't remind" and pressing OK stores
                // false.
                appSettingInfo.setFirstOpenApp(!isFirstOpenApp);
                AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is three quarters of the screen using integer math; for example, 1080 px gives 810
        // px.
        lp.width = (int) (screenWidth * 3 / 4);
        dialogWindow.setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Created on first use and reused; it defines both the format sent back to Flutter and the
     * format expected in selectTime.
     */
    private SimpleDateFormat simpleDateFormat = null;

    /**
     * The select callback replies to mResult with the chosen time as "yyyy-MM-dd HH:mm:ss",
     * dismisses the picker and clears the slot; it needs mResult set by
     * sdk_show_native_time_picker first.
     */
    private void initTimePicker(Context context, String titleStr, String selectTime) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mResult.success(simpleDateFormat.format(date));
                pvTime.dismiss();
                mResult = null;
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)//是否显示为对话框样式
                .setTitleSize(UIUtils.isTablet(context) ? 17 : 14)
                .setTitleText(UIUtils.getString(R.string.TK_Time))
                .setContentTextSize(UIUtils.isTablet(context) ? 16 : 14)
                .setSubCalSize(UIUtils.isTablet(context) ? 17 : 14)
                .setLineSpacingMultiplier(2.0f)
                .setCancelColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()))
                .setSubmitColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .setTitleColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()))
                .build();
        Calendar defaultCalendar = Calendar.getInstance();
        try {
            // A selectTime that does not match the format leaves the picker at the current time.
            defaultCalendar.setTime(simpleDateFormat.parse(selectTime));
        } catch (ParseException e) {

        }
        pvTime.setDate(defaultCalendar);
        pvTime.setTitleText(titleStr);
        //设置dialog 尺寸
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            mDialog.setCancelable(true);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            int height = ScreenUtils.getScreenHeight();
            int width = ScreenUtils.getScreenWidth();
            // The dialog is a square whose side is the shorter screen edge; for example, 1080 by
            // 2340 gives 1080 by 1080, anchored at the bottom.
            attr.width = width > height ? height : width;
            attr.height = width > height ? height : width;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attr);
        }
    }


    // 更新收藏夹
    public void updateFavorite() {
        // Pushes favorites to Flutter as "1001", built the same way as the sdk_getFavoritesDevice
        // reply; it does nothing when the channel is not registered or no HomeActivity is
        // attached.
        SvDeviceDateChannel sv_device_date_channel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");
        if (sv_device_date_channel != null) {
            List resultList = new ArrayList();
            List<GroupListBean> groupList = GroupManager.getInstant().getGroupList();
            List<GroupListBean.GroupBean> devices = null;
            for (int i = 0; i < groupList.size(); i++) {
                GroupListBean groupListBean = groupList.get(i);
                DeviceInfos deviceInfo = new DeviceInfos();
                deviceInfo.setID(groupListBean.getID());
                deviceInfo.setNickName(groupListBean.getName());
                deviceInfo.setFavorite(true);
                devices = groupListBean.getDevices();
                if (devices != null && devices.size() > 0) {
                    List deviceInfos1 = new ArrayList();
                    for (int j = 0; j < devices.size(); j++) {
                        GroupListBean.GroupBean groupBean = devices.get(j);
                        ChannelInfo channelInfo = new ChannelInfo();
                        channelInfo.setDeviceId(groupBean.getID());
                        Log.e("", "svdev_onMethodCall: setDeviceId = " + groupBean.getID());
                        String nickName = groupBean.getChannelNickName();
                        DeviceInfos deviceInfoByDeviceID = DeviceManager.getInstant().getDeviceInfoByDeviceID(groupBean.getID());
                        if (deviceInfoByDeviceID != null) {
                            // Missing channels default to 1 for platform 0 devices and 0
                            // otherwise, the same rule used when saving groups.
                            if (groupBean.getChannelID() <= 0) {
                                channelInfo.setID(deviceInfoByDeviceID.getPlatformType() == 0 ? 1 : 0);

                            } else {
                                channelInfo.setID(groupBean.getChannelID());
                            }
                            List<ChannelInfo> channels = deviceInfoByDeviceID.getChannels();
                            // NVR设备
                            if (channels != null && channels.size() > 0) {
                                ChannelInfo chl = null;
                                Log.e("svdev", "svdev_run: channels.size() = " + channels.size() + " groupBean.getChannelID() = " + groupBean.getChannelID());
                                if (deviceInfoByDeviceID.getPlatformType() == 0) {
                                    // Platform 0 channels are read by one-based index and others
                                    // by zero-based index, as in sdk_getFavoritesDevice.
                                    chl = channels.get(Math.max(groupBean.getChannelID(), 1) - 1);
                                } else {
                                    chl = channels.get(groupBean.getChannelID());
                                }
                                // A channel shows its own status only when the device status is 1;
                                // any other device status shows the channel as 0, so channels of
                                // an offline NVR appear offline.
                                channelInfo.setStatus(deviceInfoByDeviceID.getStatus() == 1 ? chl.getStatus() : 0);

                                nickName = chl.getNickName();
                                if (nickName == null || nickName.length() == 0) {
                                    nickName = UIUtils.getString(R.string.TK_Channel) + ":" + groupBean.getChannelID();
                                }
                            } else {
                                channelInfo.setStatus(deviceInfoByDeviceID.getStatus());
                            }
                        }

                        String strNickName = groupBean.getDeviceNickName();
                        if (strNickName == null || strNickName.length() == 0) {
                            if (deviceInfoByDeviceID != null) {
                                strNickName = deviceInfoByDeviceID.getNickName();
                                if (strNickName == null || strNickName.length() == 0) {
                                    if (deviceInfoByDeviceID.getNetLinkType() == 1) {
                                        strNickName = deviceInfoByDeviceID.getAddress();
                                    } else {
                                        strNickName = deviceInfoByDeviceID.getUUID();
                                    }
                                }
                            }
                        }
                        channelInfo.setStrNickname(strNickName);
                        channelInfo.setNickName(nickName);
                        deviceInfos1.add(channelInfo);
                    }
                    deviceInfo.setChannels(deviceInfos1);
                }
                resultList.add(deviceInfo);
            }
            // Serialized on the calling thread; only the channel call is posted to the UI thread.
            final String resultString = CommUtils.getInstant().getGson().toJson(resultList);
            if (homeActivity != null) {
                homeActivity.runOnUiThread(() -> {
                    Log.i("G_TAG", "home updateFavorite 向flutter传递数据：" + resultString);
                    sv_device_date_channel.invokeMethod("1001", resultString);
                });
            }
        }
    }

    // 通知flutter设备列表已修改
    public void updateDeviceListToFlutter() {
        // The list is serialized on the calling thread and then pushed as "1000" on the UI thread,
        // the same message the edit, delete and QR import paths send.
        String deviceList = CommUtils.getInstant().getGson().toJson(DeviceManager.getInstant().getDeviceList());
        if (homeActivity != null) {
            homeActivity.runOnUiThread(() -> {
                SvDeviceDateChannel sv_device_date_channel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");
                if (sv_device_date_channel != null) {
                    if (!deviceList.isEmpty()) {
                        Log.i("G_TAG", "updateDeviceListToFlutter 向flutter传递数据");
                        sv_device_date_channel.invokeMethod("1000", deviceList);
                    }
                }
            });
        }
    }
}
