/*
 * Static handlers for Flutter calls that act on devices: finishing or cancelling an add-device
 * flow, and changing a device password. They call the native DeviceManagerJni layer and update
 * DeviceManager state. They tell Flutter about changes either through the EventBus device event or
 * by invoking code "1003" on the device data channel. Each handler replies once on every path that
 * does not throw.
 */
package com.pribetra.sunview.flutter.methodcall;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.bean.initAppInfo.InviewUserInfo;
import com.pribetra.sunview.bean.login.CloudSyncResultBean;
import com.pribetra.sunview.flutter.channel.MethodChannelNameAndFuntion;
import com.pribetra.sunview.flutter.channel.SvDeviceDateChannel;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.FlutterChannelManager;
import com.pribetra.sunview.mvp.view.HomeActivityInterface;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.network.ResponseData;
import com.pribetra.sunview.network.ResultListener;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.EventBusUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMethodCall {
    /**
     * The arguments need devId and a boolean deviceOperate; if deviceOperate is missing, the
     * unboxing cast throws. Every path replies 0, so Flutter never learns the cloud sync outcome.
     */
    public static void setDeviceOperateCall(MethodCall call, MethodChannel.Result result, HomeActivity mActivity, HomeActivityInterface presenter) {
        Map arguments = (Map) call.arguments;
        String devId = (String) arguments.get("devId");
        boolean deviceOperate = (boolean) arguments.get("deviceOperate");
        DeviceManagerJni.getInstant().setDeviceOperate(devId, deviceOperate);

        // This is read before branching because every path below clears the pending new-device
        // JSON.
        String addDeviceInfoJson = DeviceManager.getInstant().getNewAddDeviceInfo();
        // Turning the operation off re-enables app push for the device, except when the app type
        // is NA01.
        if (!deviceOperate && !APPType.NA01.equals(CustomConfigureManager.getInstant().getApp_type())) {
            DevicePushControl.setSingleDeviceAppPushState(mActivity, devId, true);
        }
        // Example: with deviceOperate false and a pending record whose ID equals devId, that
        // device is added to the list. A pending record for another ID is discarded, and the reply
        // is sent without the device event.
        if (!deviceOperate && addDeviceInfoJson != null && addDeviceInfoJson.length() > 0) {
            DeviceInfos deviceInfos = CommUtils.getInstant().getGson().fromJson(addDeviceInfoJson, DeviceInfos.class);
            DeviceManager.getInstant().setNewAddDeviceInfo("");
            if (deviceInfos != null) {
                if (deviceInfos.getID().equals(devId)) {
                    // The position returned by DeviceManager is forwarded to the alarms fragment's
                    // menu update.
                    int pos = DeviceManager.getInstant().continueToAddDevice(deviceInfos);// 加入设备列表
                    presenter.continueToAddDevice(-1, 0);
                    AlarmsFragment.getInstant().updateAlarmDeviceMenu(pos, 0);
                    AppSettingInfo appInfo = AppInfoManager.getInstant().getAppInfo();
                    // For other user types the reply waits for the cloud sync callback. Event 2 is
                    // sent only on success, and an error still replies 0.
                    if (appInfo.getUserType() != 1) {//用户类型为1时不同步到云端
                        InviewUserInfo inviewUser = appInfo.getInviewUser();
                        String cloudUserName = inviewUser.getUser();
                        String cloudUserPwd = inviewUser.getPassword();
                        HttpRequest.getInstance().syncDevToCloud(cloudUserName, cloudUserPwd, true, appInfo.getAppPlatformUserType(), new ResultListener<ResponseData<CloudSyncResultBean>>() {
                            @Override
                            public void succeed(ResponseData<CloudSyncResultBean> responseData) {
                                DeviceManager.getInstant().setNewAddDeviceInfo("");
                                EventBusUtils.sendDeviceToFlutterEvent(2);
                                Log.e("svdebug", "svdebug_onMethodCall_sdk_channel_sdk_set_device_operate: devId = " + devId + " deviceOperate = " + deviceOperate);
                                result.success(0);
                            }

                            @Override
                            public void error(Throwable error, int code) {
                                result.success(0);
                            }
                        });
                        // Returning here keeps the code below from sending a second reply before
                        // the sync callback sends its own.
                        return;
                    } else {
                        DeviceManager.getInstant().setNewAddDeviceInfo("");
                        EventBusUtils.sendDeviceToFlutterEvent(2);
                        result.success(0);
                        return;
                    }
                }
            }
            result.success(0);
            return;
        }
        // This point is reached when deviceOperate is true or no new device is pending.
        DeviceManager.getInstant().setNewAddDeviceInfo("");
        EventBusUtils.sendDeviceToFlutterEvent(2);
        Log.e("svdebug", "svdebug_onMethodCall_sdk_channel_sdk_set_device_operate: devId = " + devId + " deviceOperate = " + deviceOperate);
        result.success(0);
    }

    public static void modifyDevicePassword(Activity mActivity, MethodCall call, MethodChannel.Result result) {
        Map arguments = (Map) call.arguments;
        String deviceID = (String) arguments.get("deviceID");
        String oldPassWord = (String) arguments.get("oldPwd");
        String newPassWord = (String) arguments.get("newPwd");
        // The keys are non-null literals, so these puts cannot throw; a null password removes its
        // key instead of storing a value.
        JSONObject pwdJson = new JSONObject();
        try {
            pwdJson.put("OldPassword", oldPassWord);
            pwdJson.put("NewPassword", newPassWord);
        } catch (JSONException e) {
        }
        int ret = DeviceManagerJni.getInstant().modifyDevicePassword(deviceID, pwdJson.toString());
        // Only a native result of 0 updates the cached password and notifies Flutter. Any other
        // code is passed back unchanged as the reply.
        if (ret == 0){
            DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceID);
            deviceInfos.setPassword(newPassWord);

            HashMap<String, String> arg = new HashMap<>();
            arg.put("deviceID", deviceID);
            arg.put("deviceKey", "password");
            arg.put("deviceValue", newPassWord);
            // invokeMethod must run on the main thread, so the notification is posted there and
            // may arrive after the reply below.
            mActivity.runOnUiThread(()->{
                SvDeviceDateChannel svDeviceDateChannel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel(MethodChannelNameAndFuntion.sv_device_date_channel);
                svDeviceDateChannel.invokeMethod("1003", arg);//设备内存中的密码发生变化
            });
        }
        result.success(ret);
    }

    public static void cancelAddDevice(MethodCall call, MethodChannel.Result result) {
        Map arguments = (Map) call.arguments;
        String devId = (String) arguments.get("devId");
        // An empty or missing devId skips the native delete, and the reply is 0 either way.
        if (!TextUtils.isEmpty(devId)) {
            DeviceManagerJni.getInstant().DeleteDevice(devId);
        }
        result.success(0);
    }
}
