/*
 * Main-thread handler for a WheelView: timer tasks send one of three what codes, and handleMessage
 * turns them into invalidate, a fling-settling smoothScroll or onItemSelected. Any other code is
 * ignored.
 */
package com.pribetra.sunview.view.wheelview.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribetra.sunview.view.wheelview.view.WheelView;

/**
 * Runs the wheel's timer steps on the main thread: redraw, settle after a fling, report the
 * selected item.
 */
public final class MessageHandler extends Handler {
    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    public static final int WHAT_ITEM_SELECTED = 3000;

    private final WheelView wheelView;

    public MessageHandler(WheelView wheelView) {
        // Bound to the main looper, so messages sent from timer threads run the wheel calls on the
        // UI thread.
        super(Looper.getMainLooper());
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE_LOOP_VIEW:
                wheelView.invalidate();
                break;
            case WHAT_SMOOTH_SCROLL:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case WHAT_ITEM_SELECTED:
                wheelView.onItemSelected();
                break;
            default:
                break;
        }
    }
}
