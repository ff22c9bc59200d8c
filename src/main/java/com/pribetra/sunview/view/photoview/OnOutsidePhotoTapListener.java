package com.pribetra.sunview.view.photoview;

import android.widget.ImageView;

/**
 * Counterpart of OnPhotoTapListener for taps that land outside the displayed drawable.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive taps that fall outside of the photo.
     *
     * @param imageView The ImageView the user has tapped on.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
