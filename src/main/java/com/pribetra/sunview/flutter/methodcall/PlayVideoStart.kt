/*
 * Serializes the device list to JSON with the shared Gson, opens the video screen with it and
 * answers the Flutter call with 0 right after the start request returns.
 */
package com.pribetra.sunview.flutter.methodcall

import com.pribetra.sunview.activity.HomeActivity
import com.pribetra.sunview.activity.MainVideoActivity
import com.pribetra.sunview.bean.home.DeviceInfos
import com.pribetra.sunview.utils.CommUtils
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

fun playVideoStart(
    deviceInfoList: MutableList<DeviceInfos>,
    homeActivity: HomeActivity,
    isLive: Boolean,
    finalScreenNum: Int,
    pageFrom: String,
    result: MethodChannel.Result
) {
    val deviceInfoListGson = CommUtils.getInstant().gson.toJson(deviceInfoList)
    // The live flag is passed inverted, so the screen receives true when isLive is false.
    MainVideoActivity.start(
        homeActivity,
        deviceInfoListGson,
        !isLive,
        finalScreenNum,
        pageFrom
    )
    result.success(0)
}
