/*
 * Declares one compile-time string constant, PROTOCOL_FLAG, for use as a shared key.
 */
package com.pribetra.sunview.utils

object CommonCons {
    const val PROTOCOL_FLAG = "protocol_flag"
}
