/*
 * Holds one int code choosing what to refresh: FAV_NOTIFY_REFRESH (0x01) for favorites,
 * DEVICE_NOTIFY_REFRESH (0x02) for the device list.
 */
package com.pribetra.sunview.EventBusBean

/**
 * 通知flutter调用刷新方法的通知事件
 */
class DeviceToFlutterEvent(t: Int) {
    var type: Int = t;

    companion object {
        /**
         * 提示flutter刷新收藏菜单
         */
        const val FAV_NOTIFY_REFRESH = 0x01;

        /**
         * 设备列表发生变化，提示flutter刷新
         */
        const val DEVICE_NOTIFY_REFRESH = 0x02
    }
}
