/*
 * Package-private callbacks that report drag deltas, fling start points with velocities, and scale
 * factors with their focus points.
 */
package com.pribetra.sunview.view.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
