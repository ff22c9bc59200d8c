/*
 * Holds home screen settings: config and UI type plus three nullable sections mapped from
 * snake_case JSON keys.
 */
package com.pribetra.sunview.bean.custom

import com.google.gson.annotations.SerializedName

data class Home(
        val config_type:String,
        val ui_type:Int,
        @SerializedName("home_list_fav")
        val homeListFav:HomeListFav?,
        @SerializedName("home_device_title")
        val homeDeviceTitle:HomeDeviceTile?,
        @SerializedName("add_device")
        val addDevice:AddDevice?
)
