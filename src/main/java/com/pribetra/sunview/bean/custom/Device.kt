/*
 * Maps the JSON key edit_device to a nullable EditDevice via Gson.
 */
package com.pribetra.sunview.bean.custom

import com.google.gson.annotations.SerializedName

data class Device(
        @SerializedName("edit_device")
        val editDevice:EditDevice?
)
