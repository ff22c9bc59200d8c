/*
 * Releases the single video play window manager, then finishes MainVideoActivity through the app
 * activity manager.
 */
package com.pribetra.sunview.flutter.methodcall

import com.pribetra.sunview.activity.MainVideoActivity
import com.pribetra.sunview.manager.AppActivityManager
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

fun releaseVideoPlayer() {
    VideoPlayWindowSingleManager.getInstance().release()
    AppActivityManager.getInstance().finishActivity(MainVideoActivity::class.java, true)
}
