/*
 * Gson maps the JSON keys max_preset_num, begin_id, end_id and enable onto four read-only integer
 * properties.
 */
package com.pribetra.sunview.bean.video

import com.google.gson.annotations.SerializedName

data class TourCapData(
    @SerializedName("max_preset_num")
    val maxPresetNum: Int,
    @SerializedName("begin_id")
    val beginId: Int,
    @SerializedName("end_id")
    val endId: Int,
    @SerializedName("enable")
    val enable: Int
)
