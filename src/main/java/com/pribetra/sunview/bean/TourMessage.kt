/*
 * Gson model of one PTZ tour, holding its ID, its name, its list of preset points and a pause flag
 * that defaults to false.
 */
package com.pribetra.sunview.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TourMessage(
    @SerializedName("TourId")
    var tourId: Int,
    @SerializedName("TourName")
    var tourName: String,
    @SerializedName("points")
    var points: MutableList<TourPoint>?,
    @Expose
    var isCanPause:Boolean = false
){
    /**
     * Equality depends on tourId alone. As a result, contains, indexOf and remove treat two tours
     * that share an ID as the same tour, even when their names or points differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourMessage) return false
        return tourId == (other as? TourMessage)?.tourId
    }

    /**
     * Returns tourId so that hashing stays consistent with equals.
     */
    override fun hashCode(): Int {
        return tourId
    }
}
