/*
 * Forwards panoramic view commands to the current play window from VideoPlayWindowSingleManager,
 * and each window call does nothing when no window is set. Opening uses panorama mode 10 and
 * blocks grid paging. Closing turns off gravity and VR rotation, clears the mode, re-enables
 * paging and posts event 4098.
 */
package com.pribetra.sunview.utils

import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

object PanoramicPanelUtils {


    fun closVRAndGravity() {
        VideoPlayWindowSingleManager.getInstance().playWindow?.panoramicRotateGravity(0)//重力
        VideoPlayWindowSingleManager.getInstance().playWindow?.panoramicRotateVR(0)//vr
    }

    /**
     * 设置全景模式关闭/开启
     */
    fun setPanoramicMode(panoramaMode: Int, isOpenPanoramic: Boolean) {
        VideoPlayWindowSingleManager.getInstance().playWindow?.setPanoramicMode(
            panoramaMode,
            isOpenPanoramic
        )
        // The event is posted even when no play window exists.
        EventBusUtils.setFishPanormaicOpenEvent(isOpenPanoramic)

    }

    //VR旋转模式
    fun setPanoramicRotateVR() {
        // Gravity is switched off before VR is switched on, so the two are not active together.
        VideoPlayWindowSingleManager.getInstance().playWindow?.panoramicRotateGravity(0)//先关掉重力
        VideoPlayWindowSingleManager.getInstance().playWindow?.panoramicRotateVR(1)//开启vr
    }

    //重力旋转
    fun setPanoramicRotateGravity() {
        // Unlike the VR setter, this does not switch the other rotation off first.
        VideoPlayWindowSingleManager.getInstance().playWindow?.panoramicRotateGravity(1)
    }

    //自动旋转
    fun setPanoramicAutoRotate(select: Boolean) {
        VideoPlayWindowSingleManager.getInstance().playWindow?.panoramicAutoRotate(if (select) 1 else 0)
    }
    //关闭全景

    fun closePanoramic() {
        closVRAndGravity()
        setPanoramicMode(0, false)
        VideoPlayWindowSingleManager.getInstance().gridViewPager?.setIsProhibitScroll(false)
        // Posted after the window state and paging have been reset.
        EventBusUtils.setPanoramicEvent(4098)
    }

    //打开全景
    fun openPanoramic() {
        setPanoramicMode(10, true)
        VideoPlayWindowSingleManager.getInstance().gridViewPager?.setIsProhibitScroll(true)
    }
}
