/*
 * Maps the JSON key ui_type to the integer uiType via Gson.
 */
package com.pribetra.sunview.bean.custom

import com.google.gson.annotations.SerializedName

data class Tripwire(
    @SerializedName("ui_type")
    val uiType:Int
)
