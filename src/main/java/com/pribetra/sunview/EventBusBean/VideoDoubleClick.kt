package com.pribetra.sunview.EventBusBean

/**
 * 播放界面双击
 */
class VideoDoubleClick
