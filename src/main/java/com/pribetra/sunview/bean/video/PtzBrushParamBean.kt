/*
 * Carries one mutable integer, enable, which is not range-checked here.
 */
package com.pribetra.sunview.bean.video

data class PtzBrushParamBean(
    var enable: Int
)
