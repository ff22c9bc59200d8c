/*
 * Gson maps speed_type to speedType and param_list to a list of SpeedTableItem lists.
 */
package com.pribetra.sunview.bean.video

import com.google.gson.annotations.SerializedName

data class PtzSpeedTable(
    @SerializedName("speed_type")
    val speedType: Int,
    @SerializedName("param_list")
    val paramList: List<List<SpeedTableItem>>
    )
