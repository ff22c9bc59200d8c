package com.pribetra.sunview.view.photoview;

import android.view.View;

/**
 * Fires for any tap on the view, including empty space around the photo. Coordinates are pixels
 * relative to the view's top-left corner.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will receive a callback if
     * the user taps anywhere on the view, tapping on 'whitespace' will not be ignored. And
     * unlike {@link com.pribetra.sunview.view.photoview.OnPhotoTapListener}, the TapListener returns the tap
     * position as pixels, rather than percentages, this may be useful if you want to do your own
     * hit-testing to parts of the photo.
     *
     * @param view   View the user tapped.
     * @param x      where the user tapped from the left of the View.
     * @param y      where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
}
