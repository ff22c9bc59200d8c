/*
 * Feeds a fling's vertical velocity into the wheel's scrollBy; horizontal velocity is ignored, and
 * returning true marks the fling as handled.
 */
package com.pribetra.sunview.view.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pribetra.sunview.view.wheelview.view.WheelView;

/**
 * Turns a fling on the wheel into its inertial scroll.
 */
public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public LoopViewGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
