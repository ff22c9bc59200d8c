/*
 * Push message payload: channel, source ID, time, and the main and sub message types.
 */
package com.pribetra.sunview.bean

data class PushMessagePushV2(
        var chn: Int,
        var src_id: Int,
        var time: String?,
        var main_type: Int,
        var sub_type: Int
)
