package com.pribetra.sunview.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shared by the album's adapters and views: the album fragment on screen registers itself here
 * as item listener, day-header listener and image loader.
 */
public class TaHelper {

    private static volatile TaHelper instance;

    AdapterListener<AlbumBean> adapterListener;
    ITaDecorationListener<TimeBean> decorationListener;
    TimeAlbumListener timeAlbumListener;

    private TaHelper() {
    }

    public static TaHelper getInstance() {
        if (instance == null) {
            synchronized (TaHelper.class) {
                if (instance == null) {
                    instance = new TaHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Full-size load for the preview. Without a registered host, Glide loads the path as it is.
     */
    public void loadImage(String url, ImageView imageView) {
        if (timeAlbumListener != null) {
            timeAlbumListener.loadImage(url, imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    /**
     * Thumbnail load for the grid cells.
     */
    public void loadOverrideImage(String url, ImageView imageView) {
        if (timeAlbumListener != null) {
            timeAlbumListener.loadOverrideImage(url, imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
