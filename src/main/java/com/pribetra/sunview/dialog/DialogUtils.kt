/*
 * Helpers that switch a dialog window to immersive display, using the insets-controller API on API
 * 30 and above and the legacy visibility flags below it.
 */
package com.pribetra.sunview.dialog

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object DialogUtils {
    fun setImmersiveMode(window: Window){
        // On API 30 and above, status bar icons turn dark for a light background and only the
        // navigation bars hide; the older path hides the status bar too, in sticky immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = window.let { WindowCompat.getInsetsController(it, it.decorView) }
            windowInsetsController?.isAppearanceLightStatusBars = true
            windowInsetsController?.hide(WindowInsetsCompat.Type.navigationBars())
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Acts only on API 30 and above; the listener returns the insets unconsumed, so child views
     * still receive them.
     */
    fun setSystemBarInsets(window: Window, rootView: View){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)

            rootView.setOnApplyWindowInsetsListener{view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsets.Type.systemBars())
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom) // 适配系统布局
                windowInsets
            }
            rootView.requestApplyInsets() //立马生效
        }
    }
}
