/*
 * Device list item callbacks: a settings tap identified by adapter position, and a preview request
 * carrying the play window, device info, channel, idHD value and an NVR flag.
 */
package com.pribetra.sunview.mvp.view;

import android.view.View;

import com.pribetra.sunview.bean.home.DeviceInfos;

public interface OnDeviceItemClick {

    /**
     * 设备设置点击
     *
     * @param position 设备在adapter的位置
     */
    void onDeviceMenuClick(int position);

    /**
     * 设备预览视频
     */
    void onPreviewingVideo(View playWindow, DeviceInfos deviceInfo,
                           int channelId, int idHD, boolean isNVR);

}
