/*
 * Picks one of four pixel text sizes for a text view by comparing its laid-out width with the
 * screen width. The sizes come from XML attributes or the defaults. The largest size is applied
 * when the view is built, and every size change of the view runs the choice again.
 */
package com.pribetra.sunview.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R

class AdaptiveTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    /**
     * Read once for each instance, when the view is constructed.
     */
    val screenWidth: Int = ScreenUtils.getScreenWidth()

    /**
     * All four sizes are in pixels. The defaults stay when no attribute set is given or an
     * attribute is absent.
     */
    private var level1Size: Float = 10f
    private var level2Size: Float = 8f
    private var level3Size: Float = 6f
    private var level4Size: Float = 4f

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.AdaptiveTextView)
            level1Size = typedArray.getDimension(0, level1Size)
            level2Size = typedArray.getDimension(1, level2Size)
            level3Size = typedArray.getDimension(2, level3Size)
            level4Size = typedArray.getDimension(3, level4Size)
            typedArray.recycle()
        }

        // Set initial text size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, level1Size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        setAdaptiveTextSize()
    }

    private fun setAdaptiveTextSize() {
        // Bands are checked narrowest first, with inclusive bounds. For example, on a 1080 px
        // screen a 300 px view is wider than 270 but within 360, so it gets level3Size. A view of
        // exactly 540 px still gets level2Size.
        val textViewWidth = width

        when {
            textViewWidth <= screenWidth / 4 -> setTextSize(TypedValue.COMPLEX_UNIT_PX, level4Size)
            textViewWidth <= screenWidth / 3 -> setTextSize(TypedValue.COMPLEX_UNIT_PX, level3Size)
            textViewWidth <= screenWidth / 2 -> setTextSize(TypedValue.COMPLEX_UNIT_PX, level2Size)
            else -> setTextSize(TypedValue.COMPLEX_UNIT_PX, level1Size)
        }
    }
}
