/*
 * Carries one mutable enable flag, copied from the constructor argument open.
 */
package com.pribetra.sunview.EventBusBean

/**
 * 通在整个播放页面广播滚动盘控制是否可以滚动的事件，用于控制刘海屏滚动盘禁止响应点击事件的事件通知
 */
class VideoRollEnableEvent(open: Boolean) {
    var enable: Boolean = open;
}
