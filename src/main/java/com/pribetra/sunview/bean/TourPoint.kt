/*
 * Gson model of one tour stop, holding a preset ID, a speed and a stop time. Because presetName
 * has no SerializedName annotation, Gson maps it by its field name.
 */
package com.pribetra.sunview.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TourPoint(
    @Expose
    var presetName: String?,
    @SerializedName("PresetId")
    var presetId: Int,
    @SerializedName("SpeedValue")
    var speedValue: Int,
    @SerializedName("StopTime")
    var stopTime: Int
)
