/*
 * Scales a marquee text view's font in sp according to its width as a fraction of the screen
 * width, and recomputes only when the width actually changes.
 */
package com.pribetra.sunview.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.blankj.utilcode.util.ScreenUtils

/**
 * 这里用来自动适配控件缩放大小变化的TextView
 * 仅适用于，跟屏幕宽相关的适配：
 *
 */
class AutoResizeBaseForScreenWithTextView(context: Context, attrs: AttributeSet?) :
    MarqueeMustView(context, attrs) {
    private val screenWidth = ScreenUtils.getScreenWidth()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            resizeTextSize(w)
        }
    }

    private fun resizeTextSize(viewWidth: Int) {
        // The widest band is checked first, with inclusive bounds. On a 1080 px screen a 500 px
        // view misses 540 but reaches 360, so it gets 8 sp, while exactly 540 px gets 10 sp.
        val newTextSize = when {
            viewWidth >= screenWidth / 2 -> 10f
            viewWidth >= screenWidth / 3 -> 8f
            viewWidth >= screenWidth / 4 -> 6f
            else -> 4f
        }
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            newTextSize
        )
    }
}
