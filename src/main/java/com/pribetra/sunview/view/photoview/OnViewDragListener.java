package com.pribetra.sunview.view.photoview;

/**
 * Interface definition for callbacks to be invoked when the attached ImageView is dragged.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the user drags the view.
     *
     * @param dx - The change of the coordinates in the x-direction
     * @param dy - The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);
}
