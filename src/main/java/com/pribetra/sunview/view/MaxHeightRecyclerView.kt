/*
 * A recycler view whose measured height is capped at maxHeight pixels, which is 300 by default.
 */
package com.pribetra.sunview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
) : RecyclerView(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var maxHeight: Int = 300

    fun setMaxHeight(maxHeight: Int) {
        // requestLayout makes the new cap take effect on the next measure pass.
        this.maxHeight = maxHeight
        requestLayout()
    }

    /**
     * A positive maxHeight replaces the parent's spec entirely with AT_MOST maxHeight, so even an
     * exact parent height is ignored. A zero or negative value passes the parent's spec through
     * unchanged.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 如果maxHeight大于0，则重新计算heightSpec
        val newHeightSpec = if (maxHeight > 0) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, newHeightSpec)
    }
}
