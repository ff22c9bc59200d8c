/*
 * Holds one nullable integer, sync_no, as a mutable data class value.
 */
package com.pribetra.sunview.bean.login

data class CloudSyncResultBean(
    var sync_no: Int?
)
