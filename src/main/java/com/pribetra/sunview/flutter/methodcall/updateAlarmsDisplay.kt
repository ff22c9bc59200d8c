/*
 * Reads every device's flags from DeviceManager; a null or empty list leaves the flag false, so
 * the empty view is shown.
 */
package com.pribetra.sunview.flutter.methodcall

import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.fragment.AlarmsFragment
import com.pribetra.sunview.manager.DeviceManager

fun updateAlarmsDisplay() {
    //任一设备显示告警信息时刷新告警列表，否则显示空视图
    val deviceMaps: List<DeviceInfos>? = DeviceManager.getInstant().getDeviceList()
    var isHaveAlarmInfo = false
    if (deviceMaps != null) {
        for (infos in deviceMaps) {

            // A device hides alarms only with notShowAlarmInfo 1 and setAPPPush not 1; for
            // example, 1 and 1 still counts as showing.
            if (!(infos.notShowAlarmInfo == 1 && infos.setAPPPush != 1)) {
                isHaveAlarmInfo = true
            }
        }
    }
    if (isHaveAlarmInfo) {
        AlarmsFragment.getInstant().resetAlarmAndRetrieve()
    } else {
        AlarmsFragment.getInstant().showEmptyView()
    }
}
