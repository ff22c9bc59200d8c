package com.pribetra.sunview.view.photoview;

/**
 * scaleFactor is a relative step, not the total zoom, so a value of 1 means no change.
 */
public interface OnScaleChangedListener {
    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      focal point X position
     * @param focusY      focal point Y position
     */
    void onScaleChange(float scaleFactor, float focusX,
                       float focusY);
}
