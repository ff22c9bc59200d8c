/*
 * Tells which app variant is running by comparing the app_type string from CustomConfigureManager
 * with the APPType constants. Each property reads the configuration again on every access, so a
 * changed app_type shows up at once.
 */
package com.pribetra.sunview.utils

import com.pribetra.sunview.R
import com.pribetra.sunview.base.APPType
import com.pribetra.sunview.manager.CustomConfigureManager
import kotlin.jvm.JvmStatic

object AppTypeUtils {

    private fun getCurrentAppType() = CustomConfigureManager.getInstant().app_type

    @JvmStatic
    fun isType(type: String) = getCurrentAppType() == type

    @JvmStatic
    val isBR16: Boolean
        get() = isType(APPType.BR16)

    @JvmStatic
    val isNA01: Boolean
        get() = isType(APPType.NA01)

    @JvmStatic
    val isUS03: Boolean
        get() = isType(APPType.US03)

    @JvmStatic
    val isUVDN: Boolean
        get() = isType(APPType.UVDN)

    @JvmStatic
    val isID07: Boolean
        get() = isType(APPType.ID07)

    @JvmStatic
    val isUS30: Boolean
        get() = isType(APPType.US30)

    /**
     * Returns the BR16 logo resource id, and 0 for every other app type.
     */
    @JvmStatic
    fun getMindIcon() = if (isBR16) R.mipmap.nav_br16_logo else 0
}
