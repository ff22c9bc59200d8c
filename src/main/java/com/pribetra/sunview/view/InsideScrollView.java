/*
 * ScrollView that keeps its own gestures when nested in another scrolling parent: before each
 * intercept decision it tells its parent chain not to intercept.
 */
package com.pribetra.sunview.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/*
 * 自定义View解决嵌套在ScrollView中的滑动冲突问题
 */
public class InsideScrollView extends ScrollView {
    public InsideScrollView(Context context) {
        super(context);
    }

    public InsideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsideScrollView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
    }

    @TargetApi(21)
    public InsideScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for every event that reaches this check, so the no-intercept request is set again
        // after the framework clears it at the start of a new gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
