/*
 * Answers a Flutter query with a device's enable flag, which is read from the native general alarm
 * rule as JSON and sent back on the main thread in a map of code and result.
 */
package com.pribetra.sunview.flutter.methodcall

import com.google.gson.Gson
import com.pribetra.sunview.bean.QuickArm
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.getDeviceOneClickState(methodCall: MethodCall, result: MethodChannel.Result) {
    val arguments = methodCall.arguments as Map<String, Any>
    // deviceId is null when the key is absent, and is passed on to the native call as is.
    val deviceId = arguments["deviceId"] as String?
    val jsonStr = DeviceManagerJni.getInstant().getGeneralAlarmRule(deviceId)
    if (NativeMethodCall.safeNativeString(jsonStr)) {
        val quickArm = Gson().fromJson(jsonStr, QuickArm::class.java)
        val resultMap = HashMap<String, Any>()
        resultMap["code"] = 0
        resultMap["result"] = quickArm.enable // 1开 0关
        launch(Dispatchers.Main) {
            result.success(resultMap)
        }
    } else {
        // When the native string fails the check, the reply is code -1 with result 0, so Flutter
        // sees the switch as off.
        val resultMap = HashMap<String, Any>()
        resultMap["code"] = -1
        resultMap["result"] = 0
        launch(Dispatchers.Main) {
            result.success(resultMap)
        }
    }
}
