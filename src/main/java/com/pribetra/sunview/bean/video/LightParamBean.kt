/*
 * Combines a required integer type with optional WhiteLightAbility and WhiteLightParmas values,
 * both null by default.
 */
package com.pribetra.sunview.bean.video

data class LightParamBean(
    var type: Int,
    var ability: WhiteLightAbility? = null,
    var params: WhiteLightParmas? = null
)
