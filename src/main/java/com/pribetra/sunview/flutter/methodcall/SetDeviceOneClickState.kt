/*
 * Sets the enable flag of a device's general alarm rule from a Flutter call: it reads the rule
 * JSON from the native layer, rewrites it and replies on the main thread. When no rule exists,
 * nothing is written and the reply carries code -1.
 */
package com.pribetra.sunview.flutter.methodcall

import com.google.gson.Gson
import com.pribetra.sunview.bean.QuickArm
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun setDeviceOneClickState(
    scope: CoroutineScope,
    methodCall: MethodCall,
    result: MethodChannel.Result
) {
    // A missing key or a value of the wrong type throws here, before any reply is sent.
    val params = methodCall.arguments as Map<String, Any>
    val deviceId = params["deviceId"] as String
    val oneClick = params["oneClick"] as Boolean
    val targetState = if (oneClick) 1 else 0
    val localInfoString = DeviceManagerJni.getInstant().getGeneralAlarmRule(deviceId)
    val gson = Gson()
    // The native layer reports a missing rule as blank, "null" or "-1"
    if (!localInfoString.isNullOrBlank() && localInfoString != "null" && localInfoString != "-1") {
        val quickArm = gson.fromJson(localInfoString, QuickArm::class.java)
        // Only enable changes, so oneClick true gives 1 and the other rule fields round-trip
        // through Gson.
        quickArm.enable = targetState
        val str = gson.toJson(quickArm)
        val code = DeviceManagerJni.getInstant().setGeneralAlarmRule(deviceId, str)
        val resultBean = HashMap<String, Any>()
        resultBean["code"] = code
        // result echoes the requested state, not a value read back from the device.
        resultBean["result"] = targetState != 0
        // Flutter results must be answered on the platform thread, hence the main dispatcher.
        scope.launch(Dispatchers.Main) {
            replyOneClickStateSucceeded(result, resultBean)
        }
    } else {
        val resultBean = HashMap<String, Any>()
        resultBean["code"] = -1
        resultBean["result"] = targetState != 0
        scope.launch(Dispatchers.Main) {
            replyOneClickStateFailed(result, resultBean)
        }
    }
}
