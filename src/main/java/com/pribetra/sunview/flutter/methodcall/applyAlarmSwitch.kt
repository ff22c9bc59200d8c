/*
 * Sends a device's alarm switch state to Flutter, then updates the alarm list to match.
 */
package com.pribetra.sunview.flutter.methodcall

import com.pribetra.sunview.fragment.AlarmsFragment
import com.pribetra.sunview.logger.Log2

fun applyAlarmSwitch(targetOpenState: Int, deviceId: String) {
    Log2.i("NativeMethodCall", "刷新 notShowAlarmInfo =" + (if (targetOpenState == 1) 0 else 1))
    // State 1 sends notShowAlarmInfo 0 and setAppPush 1; any other value sends 1 and 0.
    NativeMethodCall.refreshFlutterData(deviceId, "notShowAlarmInfo", if (targetOpenState == 1) 0 else 1)
    NativeMethodCall.refreshFlutterData(deviceId, "setAppPush", if (targetOpenState == 1) 1 else 0)
    if (targetOpenState == 0) {
        AlarmsFragment.getInstant().setAlarmInfoShow(0, deviceId, 0)
    } else {
        AlarmsFragment.getInstant().resetAlarmAndRetrieve()
    }
}
