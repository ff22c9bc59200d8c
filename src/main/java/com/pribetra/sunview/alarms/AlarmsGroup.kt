/*
 * One alarm-list row: a date header when alarmBean is null, otherwise an alarm.
 */
package com.pribetra.sunview.alarms

import com.pribetra.sunview.bean.home.AlarmsListBean

data class AlarmsGroup(
    val dataString:String,
    val alarmBean:AlarmsListBean? = null,
    val itemTop:Boolean = false,
    val itemBottom:Boolean = false
)
