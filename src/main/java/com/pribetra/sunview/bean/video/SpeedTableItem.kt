/*
 * Gson maps the JSON keys stage and speed onto two read-only integers.
 */
package com.pribetra.sunview.bean.video

import com.google.gson.annotations.SerializedName

data class SpeedTableItem(
    @SerializedName("stage")
    val stage:  Int,
    @SerializedName("speed")
    val  speed: Int
)
