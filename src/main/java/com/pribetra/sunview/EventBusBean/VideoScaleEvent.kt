/*
 * Carries a mode (0 to 2, below) and a scale; @JvmOverloads lets Java callers omit scale, which
 * defaults to 0f.
 */
package com.pribetra.sunview.EventBusBean

class VideoScaleEvent @JvmOverloads constructor(var mMode: Int, var mScale: Float = 0f) {
    companion object {
        const val SCALE_DEFAULT_TYPE = 0/* 比例伸缩*/
        const val SCALE_MAX_SCREEN_TYPE = 1 /*全屏放大*/
        const val SCALE_MODE_EXIT = 2 /*关闭伸缩模式*/
    }
}
