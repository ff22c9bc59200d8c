/*
 * Gson model that pairs a device channel with its list of PTZ tours, with JSON keys taken from the
 * SerializedName annotations.
 */
package com.pribetra.sunview.bean

import com.google.gson.annotations.SerializedName

data class PtzTourData(
    @SerializedName("ChannelID")
    val channelId: Int,
    @SerializedName("DeviceID")
    val deviceId: String,
    @SerializedName("messageList")
    var messageList: MutableList<TourMessage>?
)
