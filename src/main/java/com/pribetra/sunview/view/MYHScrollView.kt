/*
 * A horizontal scroll view that forwards each scroll offset change to at most one registered
 * callback, after the base class has handled the change. Both setters write the same field, so a
 * later call replaces the earlier listener. The lambda form wraps its function in the interface.
 */
package com.pribetra.sunview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class MYHScrollView : HorizontalScrollView {
    private var callback: OnScrollChangedCallback? = null
    fun setCallBack(callback: OnScrollChangedCallback) {
        this.callback = callback
    }

    fun setCallback(scrollChanged: (view: MYHScrollView, l: Int, t: Int, oldl: Int, oldt: Int) -> Unit) {
        this.callback = object : OnScrollChangedCallback {
            override fun onScrollChanged(view: MYHScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
                scrollChanged(view, l, t, oldl, oldt)
            }
        }
    }


    interface OnScrollChangedCallback {
        fun onScrollChanged(view: MYHScrollView, l: Int, t: Int, oldl: Int, oldt: Int)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // With no callback registered, scrolling runs only the base behaviour.
        if (callback != null) {
            callback!!.onScrollChanged(this, l, t, oldl, oldt)
        }
    }
}
