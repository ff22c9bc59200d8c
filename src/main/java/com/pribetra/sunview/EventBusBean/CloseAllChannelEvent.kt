/*
 * Carries one int type code: CHANNEL_CLOSE (0x01) or CHANNEL_RESTORE (0x02).
 */
package com.pribetra.sunview.EventBusBean

class CloseAllChannelEvent(type: Int) {
    var eventType: Int = type

    companion object {
        const val CHANNEL_CLOSE = 0x01
        const val CHANNEL_RESTORE = 0x02
    }
}
