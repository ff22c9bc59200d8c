/*
 * Callbacks for choose-mode changes and for loading an image URL into an ImageView.
 */
package com.pribetra.sunview.album;

import android.widget.ImageView;

interface TimeAlbumListener {
    void onChooseModeChange(boolean isChoose);
    void loadImage(String url, ImageView imageView);
    void loadOverrideImage(String url, ImageView imageView);
}
