package com.pribetra.sunview.viewdesturebinder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.pribetra.sunview.EventBusBean.VideoScaleEvent;
import com.pribetra.sunview.utils.EventBusUtils;

/**
 * Pinch and drag on a view inside a container (the maximised video grid). Two fingers scale the
 * target between MIN_SCALE and MAX_SCALE and report every scale as a VideoScaleEvent of type
 * SCALE_MAX_SCREEN_TYPE; one finger pans it while it is enlarged. Touches that neither gesture
 * uses are left to the target itself, so taps still reach its windows.
 */
public class ViewGestureBinder implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.4f;
    private static final float MAX_SCALE = 4.0f;

    private final Context context;
    private final ViewGroup container;
    private final View targetView;
    private ScaleGestureDetector scaleGestureDetector;
    private ScrollGestureListener scrollGestureListener;
    private ScrollGestureBinder scrollGestureBinder;
    private boolean isFullGroup = false;
    private float scale = 1.0f;
    /**
     * Set once a second finger touches; a pan does not start again until all fingers are up.
     */
    private boolean isPinching = false;

    private ViewGestureBinder(Context context, ViewGroup container, View targetView) {
        this.context = context;
        this.container = container;
        this.targetView = targetView;
    }

    public static ViewGestureBinder bind(Context context, ViewGroup container, View targetView) {
        return new ViewGestureBinder(context, container, targetView);
    }

    public void setFullGroup(boolean fullGroup) {
        isFullGroup = fullGroup;
        if (scrollGestureListener != null) {
            scrollGestureListener.setFullGroup(fullGroup);
        }
    }

    /**
     * (Re)starts the gestures from the target's current scale and puts the listener on the
     * target.
     */
    public void initGesture() {
        scale = targetView.getScaleX();
        scrollGestureListener = new ScrollGestureListener(targetView, container);
        scrollGestureListener.setFullGroup(isFullGroup);
        scrollGestureListener.setScale(scale);
        scrollGestureBinder = new ScrollGestureBinder(context, scrollGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
                scrollGestureListener.setScale(scale);
                // A pan of nothing clamps the translation to the new, maybe smaller, overhang.
                scrollGestureListener.onScroll(null, null, 0f, 0f);
                if (scale <= 1.0f) {
                    scrollGestureListener.resetTranslation();
                }
                EventBusUtils.setVideoScaleEvent(VideoScaleEvent.SCALE_MAX_SCREEN_TYPE, scale);
                return true;
            }
        });
        targetView.setOnTouchListener(this);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            isPinching = false;
        }
        if (event.getPointerCount() > 1) {
            isPinching = true;
        }
        scaleGestureDetector.onTouchEvent(event);
        boolean handled = isPinching;
        if (!isPinching && scale > 1.0f) {
            handled = scrollGestureBinder.onTouchEvent(event) && action == MotionEvent.ACTION_MOVE;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isPinching = false;
        }
        return handled;
    }
}
