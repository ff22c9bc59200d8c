/*
 * Declares native methods for another device player: binding a Surface to a device and channel,
 * opening and stopping video, stream quality, the alarm face image path, sensor and alarm output
 * control, permission checks and image adjustment. It has no fields and, unlike the other two
 * players, no singleton, so callers construct it directly.
 */
package com.pribetra.sunview.nativeFuntion;

import android.view.Surface;

public class PandaDeviceVideoPlayer {
    // 使用SDK的方法，动态注册通道
    public native int registerDeviceInfo(Surface surface, String device_id, int channel_no, int window_index);

    public native int openVideo(String device_id, int channel_no, boolean is_main_stream, int window_index);

    public native void stopVideo(String device_id, int channel_no);

    //按通道返回正在播放的流码率
    public native int getQuality(String udid, int channel_no);

    //设置码流
    public native void setQuality(String device_id, int channel_no, int new_quality);

    public native int getStreamNumber(String device_id, int channel_no);

    //传入报警图像的路径
    public native void setDetecFaceImgPath(String device_id, int channel_no, String img_path);

    public native String getSensorParam(String device_id, int channel_no);

    public native int setSensorParam(String device_id, int channel_no, String valueJson);

    //获取报警数目
    public native int getDeviceAlarmNum(String device_id, int channel_no);

    public native int controlAlarmOutPut(String device_id, int sensor_id, int channel_no, int state, int time);

    /*****************平台相关函数*********
     * 平台相关接口，获取是否有成员授权权限
     */
    public native int getDeviceHasLimit(String device_id, int channel_no, int limit);

    /*****************************
     * 关于图像调节的接口
     */
    public native void initImageAdjustValue(String udid, int channel_no);
    public native void setImageAdjustModeAndValue(String udid,int channel_no,int type,int value);
    /**
     * Takes brightness, contrast, saturation and hue in that order, unlike LiveVideoPlayer's
     * method of the same name.
     */
    public native void saveImageAdjustParam(String udid,int channel_no,int brightness,int contrast,int saturation,int hue);
}
