/*
 * Gson nests tour_cap as TourCapData and ptz_speed_table as PtzSpeedTable, both declared non-null.
 */
package com.pribetra.sunview.bean.video

import com.google.gson.annotations.SerializedName

data class TourCap(
    @SerializedName("tour_cap")
    val tourCapData: TourCapData,
    @SerializedName("ptz_speed_table")
    val ptzSpeedTable: PtzSpeedTable
)
