/*
 * Pairs an integer enable value with a duration for white light.
 */
package com.pribetra.sunview.bean.video

data class WhiteLightParmas(
    var enable: Int,
    var duration: Int
)
