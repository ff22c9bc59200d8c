/*
 * Wraps one nullable PtzBrushParamBean in the mutable property brush_para.
 */
package com.pribetra.sunview.bean.video

data class PtzBrushCapability(
    var brush_para: PtzBrushParamBean?
)
