package com.pribetra.sunview.bean.video

/**
 * 两种灯红黄弹雨 或者  一种白灯闪烁
 */
const val LIGHT_TYPE_RED_BLUE = 1

/**
 * 两种灯一起闪
 */
const val LIGHT_TYPE_FLASH = 2

/**
 * 白灯的
 */
const val LIGHT_TYPE_WHITE = 3
