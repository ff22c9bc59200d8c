/*
 * Builds an identifier string by passing the device's unique ID, joined with the current time in
 * milliseconds, to MD5Tool, so the input differs on every call.
 */
package com.pribetra.sunview.utils

import com.blankj.utilcode.util.DeviceUtils
import kotlin.jvm.JvmStatic

object DeviceID {

    @JvmStatic
    fun getDeviceId(): String {
        val uniqueDeviceId = DeviceUtils.getUniqueDeviceId(false)
        val currentTimeMillis = System.currentTimeMillis()
        return MD5Tool.getInstance().getMD5Code(uniqueDeviceId+currentTimeMillis)
    }
}
