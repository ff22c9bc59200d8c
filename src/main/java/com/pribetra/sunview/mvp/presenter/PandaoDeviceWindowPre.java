/*
 * Per-window presenter that forwards each video operation to its own PandaDeviceVideoPlayer,
 * passing the device ID and channel ID that identify the stream to every call. initPlayer binds a
 * Surface to that pair, and openVideo adds the stored hardware decoding choice. Quality, alarm
 * output, sensor and image adjustment calls return the player's results unchanged.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.view.Surface;

import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.mvp.view.PandaDeviceWindowInterfase;
import com.pribetra.sunview.nativeFuntion.PandaDeviceVideoPlayer;

public class PandaoDeviceWindowPre {


    private final PandaDeviceVideoPlayer pandaDeviceVideoPlayer;
    private PandaDeviceWindowInterfase mPlayWindowInterface;

    public PandaoDeviceWindowPre(PandaDeviceWindowInterfase playWindowInterfase, Context context) {
        // Each presenter creates its own player, so the registration made in initPlayer belongs to
        // this instance.
        pandaDeviceVideoPlayer = new PandaDeviceVideoPlayer();
        this.mPlayWindowInterface = playWindowInterfase;
    }

    public void initPlayer(String deviceID, int channelId, Surface textureView) {
        // The trailing 0 is passed as the player's fourth registration argument for every window.
        pandaDeviceVideoPlayer.registerDeviceInfo(textureView, deviceID, channelId, 0);
    }

    public void openVideo(String deviceID, int channelId, int virtualByPassSocket) {
        //硬解参数
        boolean hardDecod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE)
                .getBoolean("hardDecodFlag", true);
        pandaDeviceVideoPlayer.openVideo(deviceID, channelId, hardDecod, virtualByPassSocket);
    }

    public void StopVideo(String deviceID, int channelId) {
        pandaDeviceVideoPlayer.stopVideo(deviceID, channelId);
    }

    public void setDetecFaceImgPath(String deviceID, int channelId, String path) {
        pandaDeviceVideoPlayer.setDetecFaceImgPath(deviceID, channelId, path);
    }

    public void setQuality(String deviceID, int channelId, int quality) {
        pandaDeviceVideoPlayer.setQuality(deviceID, channelId, quality);
    }

    public int getQuality(String deviceID, int channelId) {
        return pandaDeviceVideoPlayer.getQuality(deviceID, channelId);
    }

    public int getStreamNumber(String deviceID, int channelId) {
        return pandaDeviceVideoPlayer.getStreamNumber(deviceID, channelId);
    }

    public int getDeviceAlarmNum(String deviceID, int channelId) {
        return pandaDeviceVideoPlayer.getDeviceAlarmNum(deviceID, channelId);
    }

    /**
     * The enable flag, alarm number and last index are passed straight through, and the player's
     * int result is returned unchanged.
     */
    public int controlAlarmOutPut(String deviceID, int channelId, int enable, int finalAlarmNum, int i) {
        return pandaDeviceVideoPlayer.controlAlarmOutPut(deviceID, channelId, enable, finalAlarmNum, i);
    }

    public int getDeviceHasLimit(String deviceID, int channelId, int limitType) {
        return pandaDeviceVideoPlayer.getDeviceHasLimit(deviceID, channelId, limitType);
    }

    public String getSensorParam(String deviceID, int channelId) {
        return pandaDeviceVideoPlayer.getSensorParam(deviceID, channelId);
    }

    /**
     * The sensor settings are sent as a JSON string, the same form getSensorParam returns.
     */
    public int setSensorParam(String deviceID, int channelId, String jsonStr) {
        return pandaDeviceVideoPlayer.setSensorParam(deviceID, channelId, jsonStr);
    }

    public void setImageAdjustModeAndValue(String deviceID, int channelId, int EImageAdjustMode, int newValue) {
        pandaDeviceVideoPlayer.setImageAdjustModeAndValue(deviceID, channelId, EImageAdjustMode, newValue);
    }


    /**
     * Brightness, contrast, saturation and chroma are stored in one call, while
     * setImageAdjustModeAndValue changes one mode at a time.
     */
    public void saveImageAdjustParam(String deviceID, int channelId, int brightNess, int contrast, int saturation, int chroma) {
        pandaDeviceVideoPlayer.saveImageAdjustParam(deviceID, channelId,
                brightNess, contrast, saturation, chroma);
    }

    public void initImageAdjustValue(String deviceID, int channelId) {
        pandaDeviceVideoPlayer.initImageAdjustValue(deviceID, channelId);
    }
}
