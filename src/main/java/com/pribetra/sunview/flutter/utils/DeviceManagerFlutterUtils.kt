/*
 * Converts a device JSON string into a route argument map, adds a maintenance-limit flag from
 * LimitsManager when the map has an ID, and opens the Flutter page /edit_device through
 * FlutterBoost as a non-opaque route.
 */
package com.pribetra.sunview.flutter.utils

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.pribetra.sunview.nativeFuntion.LimitsManager
import com.pribetra.sunview.utils.JsonUtils

/**
 * 设备管理 flutter 页面工具类
 */
object DeviceManagerFlutterUtils {


    //跳转设备编辑
    fun openDeviceEditIntent(strDeviceInfo: String?) {
        // If the input is null or empty, no page opens.
        if (!TextUtils.isEmpty(strDeviceInfo)) {
            try {
                val deviceInfo = JsonUtils.jsonToMap(strDeviceInfo)
                if (deviceInfo.containsKey("ID")) {
                    val deviceId = deviceInfo["ID"] as String?
                    if (deviceId != null) {
                        val hasLimit =
                            LimitsManager.getInstant().getDeviceHasLimit(deviceId, -1, 4)
                        // A getDeviceHasLimit result of 0 sets deviceMaintenanceLimit to true, and
                        // any other value sets it to false. The flag is added only when ID is
                        // present and is a non-null String.
                        deviceInfo["deviceMaintenanceLimit"] = hasLimit == 0
                    }
                }
                val routeOptions = FlutterBoostRouteOptions.Builder()
                    .pageName("/edit_device")
                    .arguments(deviceInfo)
                    .opaque(false)
                    .build()
                FlutterBoost.instance().open(routeOptions)
            } catch (e: Exception) {
                // Any exception is only logged, so bad input fails silently for the caller. This
                // covers parsing errors, an ID that is not a String failing the cast, and errors
                // while opening the route.
                LogUtils.e("跳转设备编辑页面,解析数据出错!!!")
            }
        }
    }

}
