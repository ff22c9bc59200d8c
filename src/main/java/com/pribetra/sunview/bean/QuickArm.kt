package com.pribetra.sunview.bean

/**
 * 布防使能
 */
data class QuickArm(var enable:Int,val duration:Int?,val bz_dura:Int?)
