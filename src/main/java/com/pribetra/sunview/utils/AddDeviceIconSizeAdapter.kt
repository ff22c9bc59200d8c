/*
 * Checks that the whole icon text is 0x followed by hex digits; 0X or a bare 0x fails.
 */
package com.pribetra.sunview.utils

import kotlin.jvm.JvmStatic

object AddDeviceIconSizeAdapter {

    /**
     * 判定DeviceIcon是否为十六进制格式的Icon
     */
    @JvmStatic
    fun isIcon(text: String): Boolean{
        if (text.matches("^0x[A-Fa-f0-9]+\$".toRegex())) return true
        return false
    }

}
