/*
 * Intent action strings matched when a notification tap arrives, one per push channel.
 */
package com.pribetra.sunview.base

object PushAction {
    const val HW_PUSH_ACTION = "com.pribetra.sunview.notification.click"
    const val GOOGLE_PUSH_ACTION = "notification.click"
    const val WEB_SOCKET_PUSH_ACTION = "websocket.push.notification.click"
}
