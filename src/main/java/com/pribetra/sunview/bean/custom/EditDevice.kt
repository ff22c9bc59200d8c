/*
 * Maps the JSON key security_code_ui to the integer securityCodeUi via Gson.
 */
package com.pribetra.sunview.bean.custom

import com.google.gson.annotations.SerializedName

data class EditDevice(
    @SerializedName("security_code_ui")
    val securityCodeUi:Int
)
