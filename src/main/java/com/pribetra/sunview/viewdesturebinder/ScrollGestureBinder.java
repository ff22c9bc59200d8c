/*
 * A GestureDetector that keeps the ScrollGestureListener it was built with, so code holding only
 * the detector can still reach that listener.
 */
package com.pribetra.sunview.viewdesturebinder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds touches to a ScrollGestureListener; onTouchEvent returns true while it pans.
 */
public class ScrollGestureBinder extends GestureDetector {

    private final ScrollGestureListener scrollGestureListener;

    public ScrollGestureBinder(Context context, ScrollGestureListener listener) {
        super(context, listener);
        // The same object is also the detector's listener.
        scrollGestureListener = listener;
    }

    public ScrollGestureListener getScrollGestureListener() {
        return scrollGestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
