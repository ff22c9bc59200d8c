/*
 * Favorites preview callback; unlike OnDeviceItemClick, the device arrives as a string and there
 * is no NVR flag.
 */
package com.pribetra.sunview.mvp.view;

import android.view.View;

public interface OnFavoritesItemClick {

    /**
     * 设备预览视频
     */
    void onPreviewingVideo(View playWindow, String deviceInfo,
                           int channelId, int idHD);
}
