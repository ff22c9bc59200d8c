/*
 * Holds three mutable integers, enable, min_duration and max_duration, none range-checked here.
 */
package com.pribetra.sunview.bean.video

data class WhiteLightAbility(
    var enable: Int,
    var min_duration: Int,
    var max_duration:  Int)
