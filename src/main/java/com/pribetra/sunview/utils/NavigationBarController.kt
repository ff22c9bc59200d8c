/*
 * Shows or hides the navigation bar of a given window through a WindowInsetsControllerCompat built
 * on that window's decor view. A new controller is made on each call, so no state is kept between
 * calls.
 */
package com.pribetra.sunview.utils

import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 控制底部导航栏显示/隐藏的工具类
 */
object NavigationBarController {

    /**
     * 显示底部导航栏
     * @param window 当前Activity的Window
     */
    fun showNavigationBar(window: Window) {
        WindowInsetsControllerCompat(window, window.decorView).apply {
            show(WindowInsetsCompat.Type.navigationBars())
        }
    }

    /**
     * 隐藏底部导航栏
     * @param window 当前Activity的Window
     * @param behavior 隐藏行为模式，默认为交互时半透明显示
     */
    fun hideNavigationBar(
        window: Window,
        behavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    ) {
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.navigationBars())
            // With the default behavior, a swipe reveals the bars briefly, and they then hide
            // again.
            systemBarsBehavior = behavior
        }
    }
}
