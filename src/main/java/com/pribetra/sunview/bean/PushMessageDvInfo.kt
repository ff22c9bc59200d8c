/*
 * Device and channel details carried by a push message, including a temperature value and its unit
 * code.
 */
package com.pribetra.sunview.bean

data class PushMessageDvInfo(
        var device_id: String?,
        var device_name: String?,
        var channel_name: String?,
        var time: String?,
        var name: String?,
        var temp_value: Int,
        var temp_unit: Int
)
