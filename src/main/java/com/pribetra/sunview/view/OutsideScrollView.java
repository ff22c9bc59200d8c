/*
 * ScrollView that never intercepts touch events, so its children always get them first; it can
 * still scroll from touches that reach its own onTouchEvent.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class OutsideScrollView extends ScrollView {
    public OutsideScrollView(Context context) {
        super(context);
    }

    public OutsideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutsideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OutsideScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
