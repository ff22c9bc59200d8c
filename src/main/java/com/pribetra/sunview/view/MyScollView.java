/*
 * Horizontal scroll view that takes over a gesture once horizontal movement is at least as large
 * as vertical movement. Otherwise it leaves the decision to HorizontalScrollView, so a vertically
 * scrolling parent can still act.
 */
package com.pribetra.sunview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyScollView extends HorizontalScrollView {
    private float lastX;
    private float lastY;
    public MyScollView(Context context) {
        super(context);
    }

    public MyScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The superclass sees every event, so its own drag tracking stays in step even when the
        // result is overridden below.
        boolean result = super.onInterceptTouchEvent(ev);

        /** 只处理横向滑动，纵向滑动交给父容器 **/
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start of the gesture; each move is measured from here, not from the previous
                // move.
                lastX = ev.getX();
                lastY = ev.getY();
                return result;
            case MotionEvent.ACTION_MOVE:
                // 根据滑动方向判断是否拦截
                float newV = ev.getX();
                float newH = ev.getY();
                float xPath = Math.abs(newV - lastX);
                float yPath = Math.abs(newH - lastY);
                // Any movement triggers the decision; e.g. dx 3, dy 2 is intercepted, while dx 2,
                // dy 3 is left to the superclass.
                if (xPath > 0 || yPath > 0) {
                    if (xPath < yPath) {
                        return result;
                    }
                    // 横向滑动不小于纵向时拦截，并禁止父容器拦截
                    requestDisallowInterceptTouchEvent(true);
                    return true;

                }
                break;
            case MotionEvent.ACTION_UP:
                // Never intercepts on release, so a tap's ACTION_UP reaches the child.
                return false;
        }

        return result;
    }
}
