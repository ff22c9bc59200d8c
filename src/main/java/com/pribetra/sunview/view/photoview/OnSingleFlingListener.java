package com.pribetra.sunview.view.photoview;

import android.view.MotionEvent;

/**
 * Returning true marks the fling as consumed. e1 is the initial down event and e2 is the latest
 * move event.
 */
public interface OnSingleFlingListener {

    /**
     * Implement this method you can handle the single fling on the basic of the event.
     *
     * @param e1 the first down motion event that started the fling
     * @param e2 the move motion event that triggered the current onFling
     * @param velocityX the velocity along the X axis
     * @param velocityY the velocity along the Y axis
     * @return true: consume the event, false: not consume the event
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
