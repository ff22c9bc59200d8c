/*
 * Pairs an index with a duration for a white-light setting.
 */
package com.pribetra.sunview.bean.video

data class WhiteLightParam(
    var index: Int,
    var duration: Int
)
