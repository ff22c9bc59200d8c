package com.pribetra.sunview.HTML5;
import android.content.Intent;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.RegionConfActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.initAppInfo.AppInfo;
import com.pribetra.sunview.dialog.RegionChannelMenuBottomDialog;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import java.util.ArrayList;
import java.util.Objects;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nativeSDK extends CordovaPlugin {
    private JSONObject objDeviceManager = null;        //回包用json
    /**
     * Static, so every plugin instance shares one value. It starts at 1, and -1 disables the alarm
     * purge in saveAppInfo.
     */
    public static int m_nUserType = 1;

    private DeviceManagerJni deviceManager = null;
    private Gson gson = new Gson();

    private LimitsManager limitsManager = null;

    /**
     * Renames the email settings to the keys the native side reads, for example "mode" to
     * "transmode" and "sender_mail" to "sender_ddr". Null input returns null. Any missing key
     * throws JSONException from the getters.
     */
    public JSONObject convertInputJSON(JSONObject emailconfig) throws JSONException {
        if (emailconfig == null) {
            return null;
        }
        String smtp_server = emailconfig.getString("smtp_server");
        int smtp_port = emailconfig.getInt("smtp_port");
        String user = emailconfig.getString("user");
        String passwd = emailconfig.getString("passwd");
        String sender_mail = emailconfig.getString("sender_mail");
        int send_interval = emailconfig.getInt("send_interval");
        int quality = emailconfig.getInt("quality");
        int transmode = emailconfig.getInt("mode");
        JSONArray receivers = emailconfig.getJSONArray("receiver");
        JSONArray reci_email = new JSONArray();
        if (receivers != null) {
            for (int ii = 1; ii < receivers.length(); ii++) {
                // Each receiver entry must be an object with an "email" string, or
                // getJSONObject/getString throws.
                reci_email.put(receivers.getJSONObject(ii).getString("email"));
            }
        }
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
            if (device.getChannels() != null && !device.getChannels().isEmpty()) {
                for (int i = 0; i < device.getChannels().size(); i++) {
                    com.pribetra.sunview.bean.home.ChannelInfo channel = (com.pribetra.sunview.bean.home.ChannelInfo) device.getChannels().get(i);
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
                deviceInfos.add(getDeviceInfos(device, 1));
            }
            // A device without a channel list, or with exactly one channel, skips the picker and
            // opens channel 1 directly. The blind parameter is fetched on a pool thread, and the
            // screen is started back on the UI thread.
            if (deviceInfos.size() == 1) {
                // The native blind query runs off the UI thread. Only the Intent and the activity
                // start go back to it.
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                    String privacyMasking = deviceManager.getBlindParam(device.getID(), 1);
                    cordova.getActivity().runOnUiThread(() -> {
                        String devInfo = CommUtils.getInstant().getGson().toJson(deviceInfos);
                        Intent intent = new Intent(cordova.getActivity(), RegionConfActivity.class);
                        intent.putExtra("privacyMasking", privacyMasking);
                        intent.putExtra("deviceId", device.getID());
                        intent.putExtra("channelId", 1);
                        intent.putExtra("isMoveAlarm", false);
                        intent.putExtra("deviceInfo", devInfo);
                        cordova.startActivityForResult(nativeSDK.this, intent, 0);
                    });
                });
            } else {
                // The picker is shown only while the host activity is alive. Otherwise the call
                // does nothing.
                if (!cordova.getActivity().isFinishing() && !cordova.getActivity().isDestroyed()) {
                    cordova.getActivity().runOnUiThread(() -> {
                        try {
                            RegionChannelMenuBottomDialog mDialog = new RegionChannelMenuBottomDialog(cordova.getContext());
                            mDialog.setChannelList(deviceInfos);
                            mDialog.setOnItemClickListener((selectedInfo, position) -> {
                                ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                                    // Dialog positions are zero-based and channel numbers
                                    // one-based, so position 0 asks for channel 1.
                                    String privacyMasking = deviceManager.getBlindParam(device.getID(), position + 1);
                                    cordova.getActivity().runOnUiThread(() -> {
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

            DeviceInfos device = gson.fromJson(deviceInfo, DeviceInfos.class);
            if (device == null || device.getDeviceType() == 0 || device.getStatus() == 0 || deviceInfo == "" || deviceInfo == null) {
                MyApplication.isStartActivity = false;
                return;
            }
            // Only the channel whose ID equals channelId is kept. If none match, deviceInfos stays
            // empty and "[]" is sent as deviceInfo.
            if (device.getChannels() != null && !device.getChannels().isEmpty()) {
                for (int i = 0; i < device.getChannels().size(); i++) {
                    com.pribetra.sunview.bean.home.ChannelInfo channel = (com.pribetra.sunview.bean.home.ChannelInfo) device.getChannels().get(i);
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
            String devInfo = CommUtils.getInstant().getGson().toJson(deviceInfos);
            // devInfo already holds the serialized text, so clearing the list does not change the
            // extra.
            deviceInfos.clear();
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
                intent.putExtra("deviceId", device.getID());
            }
            intent.putExtra("channelId", channelId);
            intent.putExtra("isMoveAlarm", isMoveAlarm);
            intent.putExtra("deviceInfo", devInfo);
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
        MyApplication.getContext().getSharedPreferences("hardDecod", MyApplication.getContext().MODE_PRIVATE).edit()
                .putBoolean("hardDecodFlag", appInfo.getIsHardDecod().equals("false") ? false : true)
                .commit();
        // The notify flag is 0 whenever the text ends with "false", and 1 for anything else.
        int AlarmNotifyFlag = appInfo.getAlarmNotify().getAppNotify().endsWith("false") ? 0 : 1;
        // The push flag works the other way round: only exactly "true" gives 1.
        int AlarmPushFlag = appInfo.getAlarmNotify().getApnsPush().equals("true") ? 1 : 0;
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
        MyApplication.getContext().getSharedPreferences("Fingerprint",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putBoolean("isOpenFingerprint", appInfo.getOpenAuthID().equals("false") ? false : true)
                .commit();
        MyApplication.getContext().getSharedPreferences("StreamTypeID",
                MyApplication.getContext().MODE_PRIVATE).edit()
                .putInt("currentStreamTypeID", appInfo.getCurrentStreamTypeID())
                .commit();
        // Changing from one known user type to another deletes every stored alarm. When the old
        // value is -1, the alarms are kept. After that, the new type always replaces the old one.
        if (appInfo.getUserType() != m_nUserType && m_nUserType != -1) {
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
    private void messagerSplit(String msg) throws JSONException {
        // A reply counts as success only when it is non-empty and does not contain the text "null"
        // anywhere, so a payload holding "null" inside a field is also reported as value -1.
        // objDeviceManager must be assigned before this runs, since it starts out null.
        if (msg != null && msg.length() > 0 && !msg.contains("null")) {
            objDeviceManager.put("value", 0);
            objDeviceManager.put("result", msg);
        } else {
            objDeviceManager.put("value", -1);
            objDeviceManager.put("result", null);
        }
    }
}
