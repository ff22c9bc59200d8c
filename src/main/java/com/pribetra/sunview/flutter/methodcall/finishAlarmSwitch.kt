/*
 * Completes an alarm push switch: saves the setting when the result succeeded, refreshes the
 * Flutter device list on the main thread, and returns the result to Flutter as JSON.
 */
package com.pribetra.sunview.flutter.methodcall

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.GsonUtils
import com.pribetra.sunview.bean.AlarmPushSwitchResult
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.nativeFuntion.AlarmManager
import com.pribetra.sunview.push.DevicePushControl

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

suspend fun CoroutineScope.finishAlarmSwitch(
    pushResult: AlarmPushSwitchResult,
    resultObj: JSONObject,
    result: MethodChannel.Result,
    activity: AppCompatActivity
) {
    // Only code 0 saves resultObj; on any other code Flutter still receives the result.
    if (pushResult.code == 0) {
        //修改成功
        AlarmManager.getInstant().setNotShowAlarmInfo(resultObj.toString())
    }
    // This launch is not awaited, so the reply below can reach Flutter before the refresh runs.
    launch(Dispatchers.Main) {
        DevicePushControl.refreshFlutterAddDevice(activity)
    }
    Log2.i("NativeMethodCall", "返回给Flutter:" + GsonUtils.toJson(pushResult))
    result.success(GsonUtils.toJson(pushResult))
}
