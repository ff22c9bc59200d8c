/*
 * Shows the empty alarm view when the switch is being turned off and the device list holds exactly
 * one device.
 */
package com.pribetra.sunview.flutter.methodcall

import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.fragment.AlarmsFragment
import com.pribetra.sunview.manager.DeviceManager

fun showEmptyViewIfOnlyDevice(targetOpenState: Int) {
    val deviceMaps: List<DeviceInfos>? = DeviceManager.getInstant().getDeviceList()
    // A null list counts as zero devices.
    if ((deviceMaps?.size ?: 0) == 1) {
        if (targetOpenState == 0) {
            AlarmsFragment.getInstant().showEmptyView()
        }
    }
}
