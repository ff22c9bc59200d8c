/*
 * Holds one int method code; the only defined code is DEVICE_NOTIFY_UPDATE (10010).
 */
package com.pribetra.sunview.EventBusBean

/**
 * 用于通知flutter里面调用通知刷新的事件
 */
class DeviceMethodEvent(type: Int) {
    var methodType: Int = type;

    companion object {
        /**
         * 设备菜单列表点击通知
         */
        const val DEVICE_NOTIFY_UPDATE = 10010
    }

}
