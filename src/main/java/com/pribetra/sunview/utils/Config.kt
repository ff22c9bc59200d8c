/*
 * Immutable data holder of two flags, an integer rec_time and an untyped channel.
 */
package com.pribetra.sunview.utils

data class Config(
    val pre_rec_flag: Boolean,
    val enable: Boolean,
    val rec_time: Int,
    val channel: Any,
)
