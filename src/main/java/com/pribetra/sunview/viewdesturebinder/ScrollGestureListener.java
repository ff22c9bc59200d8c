package com.pribetra.sunview.viewdesturebinder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pans a zoomed view inside its container with one finger. The view is scaled around its centre,
 * so at scale s it overhangs the container by (s - 1) * size / 2 on each side; the translation is
 * kept within that overhang, so no edge of the picture ever comes into view.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final View targetView;
    private final ViewGroup viewGroup;
    private float scale = 1.0f;
    /**
     * When true the overhang is measured against the container instead of the view itself.
     */
    private boolean isFullGroup = false;

    public ScrollGestureListener(View targetView, ViewGroup viewGroup) {
        this.targetView = targetView;
        this.viewGroup = viewGroup;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setFullGroup(boolean fullGroup) {
        isFullGroup = fullGroup;
    }

    /**
     * Puts the view back in the middle.
     */
    public void resetTranslation() {
        targetView.setTranslationX(0);
        targetView.setTranslationY(0);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true is required for the detector to deliver scroll events.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scale <= 1.0f && !isFullGroup) {
            return false;
        }
        float maxX = maxTranslation(targetView.getWidth(), viewGroup.getWidth());
        float maxY = maxTranslation(targetView.getHeight(), viewGroup.getHeight());
        targetView.setTranslationX(clamp(targetView.getTranslationX() - distanceX, maxX));
        targetView.setTranslationY(clamp(targetView.getTranslationY() - distanceY, maxY));
        return true;
    }

    /**
     * Half of what the scaled view is larger than the area it must cover; 0 when it is smaller.
     */
    private float maxTranslation(int viewSize, int groupSize) {
        float scaled = viewSize * scale;
        float cover = isFullGroup ? groupSize : viewSize;
        return Math.max(0f, (scaled - cover) / 2f);
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
