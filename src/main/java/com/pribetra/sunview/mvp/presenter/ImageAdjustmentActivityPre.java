/*
 * Drives a single-window video preview for the image adjustment screen. initVideoPlayWindow binds
 * each device to the player child at the same index and opens only the first. openVideo plays the
 * chosen index while stopping other windows in status 13, and stopVideo stops all windows in that
 * status. notifyPlayState routes play result codes from the device layer to the window whose
 * device ID and channel match.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;

import com.pribetra.sunview.activity.ImageAdjustmentActivity;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.util.List;

public class ImageAdjustmentActivityPre {
    public ImageAdjustmentActivityPre(Context context) {

    }

    /**
     * 初始化播放window
     */
    public void initVideoPlayWindow(PandaGridViewPager player, List<DeviceInfos> deviceInfo, ImageAdjustmentActivity picRefresh) {
        // Row and page counts are set to 1 before children are read by index; every device in the
        // list needs a child at its index, and only child 0 is opened.
        player.setRowCount(1);
        player.setPageCount(1);
        for (int i = 0; i < deviceInfo.size(); i++) {
            DeviceInfos deviceInfos = deviceInfo.get(i);
            VideoPlayWindow childAt = (VideoPlayWindow) player.getChildAt(i);
            childAt.initPlayer(deviceInfos);
        }
        VideoPlayWindow childAt = (VideoPlayWindow) player.getChildAt(0);
        if (childAt != null) {
            childAt.openVideo();
        }
    }

    /**
     * 打开视频
     */
    public void openVideo(int id, PandaGridViewPager player) {
        // Only the window at index id is opened, and only from status 15 or 11; any other window
        // in status 13 is stopped with 15.
        int pageCount = player.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) player.getChildAt(i);
            if (i == id) {
                if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                    videoPlayWindow.openVideo();
                }
            } else {
                //如果是已经在播放，则需要关闭以下
                if (videoPlayWindow.getVideoStatus() == 13) {
                    videoPlayWindow.stopVideo(15);
                }
            }
        }
    }

    /**
     * 暂停播放
     *
     * @param player
     */
    public void stopVideo(PandaGridViewPager player) {
        // Unlike openVideo, no window is kept playing: every window in status 13 is stopped.
        int pageCount = player.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) player.getChildAt(i);
            if (videoPlayWindow.getVideoStatus() == 13) {
                videoPlayWindow.stopVideo(15);
            }
        }
    }

    /**
     * 通知播放状态
     *
     * @param player
     * @param deviceId
     * @param channelId
     * @param playCode
     */
    public void notifyPlayState(PandaGridViewPager player, String deviceId, int channelId, int playCode) {
        int pageCount = player.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) player.getChildAt(i);
            if (videoPlayWindow == null) {
                continue;
            }
            DeviceInfos deviceInfos = videoPlayWindow.getDeviceInfo();
            if (deviceInfos != null && deviceInfos.getID().equals(deviceId) && deviceInfos.getVideoChannelId() == channelId) {
                // 100 calls openSuccessShowSurface, where the tripwire presenter calls
                // openSuccess. 215 is treated as a success; codes without a branch change nothing,
                // though the loop still ends at the first matching window.
                if (playCode == 100) {//开启视频成功
                    videoPlayWindow.openSuccessShowSurface();
                } else if (playCode == 102) {//关闭视频成功
                    videoPlayWindow.closeSuccess();
                } else if (playCode == 101) {//开启视频失败
                    videoPlayWindow.openFail();
                } else if (playCode == 210) {//设备检测开启视频失败
                    videoPlayWindow.openFail();
                } else if (playCode == 103) {//设备检测开启视频成功
                    videoPlayWindow.openSuccess();
                } else if (playCode == 104) {
                    videoPlayWindow.openFail();
                } else if (playCode == 215) {
                    videoPlayWindow.openSuccess();
                }
                break;
            }
        }
    }
}
