/*
 * Describes one immutable item by an integer id, an icon name and an isSingle flag.
 */
package com.pribetra.sunview.bean.video

data class VideoPanoramicItem(
    val id: Int,
    val iconName: String,
    val isSingle: Boolean
)
