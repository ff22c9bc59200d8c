/*
 * Carries one int state; the codes 0x1001 to 0x1003 mean register, unregister or close panoramic.
 */
package com.pribetra.sunview.EventBusBean

/**
 * 控制全局注册与注销全景翻转功能的事件
 */
class PanoramicEvent(var state: Int) {

    companion object {
        const val PANORAMIC_SENSOR_REGISTER = 0x1001
        const val PANORAMIC_SENSOR_UNREGISTER = 0x1002
        const val CLOSE_PANORAMIC = 0x1003
    }

}
