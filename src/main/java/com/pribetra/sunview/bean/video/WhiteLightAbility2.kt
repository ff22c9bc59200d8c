/*
 * Holds one flag for whether the white LED is enabled.
 */
package com.pribetra.sunview.bean.video

data class WhiteLightAbility2(
    var WhiteLEDEnable: Boolean
)
