/*
 * Carries a config type and a UI type, both possibly null.
 */
package com.pribetra.sunview.bean.custom

data class AlarmMaster(
        val config_type:String?,
        val ui_type:Int?
)
