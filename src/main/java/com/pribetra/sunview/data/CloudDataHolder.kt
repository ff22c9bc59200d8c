/*
 * Process-wide holder for a sub-user list, null until something assigns it.
 */
package com.pribetra.sunview.data

object CloudDataHolder {
    var subUserList: List<String>? = null
}
