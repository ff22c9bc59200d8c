package com.pribetra.sunview.view.photoview;

import android.widget.ImageView;

/**
 * Only taps inside the drawable area arrive here. Use OnViewTapListener when raw view pixels are
 * needed instead of relative positions.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the area of the photo that is populated with the image, any other clicks
     * will be ignored.
     *
     * @param view The ImageView the user tapped.
     * @param x    where the user tapped from the left of the Drawable, as percentage of the
     *             drawable width
     * @param y    where the user tapped from the top of the Drawable, as percentage of the
     *             drawable height
     */
    void onPhotoTap(ImageView view, float x, float y);
}
