package com.pribetra.sunview.EventBusBean

/**
 * 全局关闭功能的通知事件
 */
const val CLOSE_ALL = 0x101010
/**
 * 关闭云台控制事件
 */
const val CLOSE_PTZ = 0x101011

/**
 * Asks the open video panels to close; type says which (CLOSE_ALL, CLOSE_PTZ).
 */
class CloseAllEvent(var type: Int)
