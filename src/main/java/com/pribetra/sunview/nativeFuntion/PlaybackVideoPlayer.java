/*
 * Single shared entry point for recorded and cloud playback done in native code. It covers opening
 * a device and window, binding a Surface, opening standard or cloud video, pause, resume, speed,
 * seek and frame stepping. It also handles record lists by day or date range, capture, download,
 * and fisheye and panoramic view controls. Calls name their target with a device_id and a window
 * or channel number. Standard and cloud playback use separate register, open and stop methods.
 */
package com.pribetra.sunview.nativeFuntion;

import android.view.Surface;

import com.pribetra.sunview.bean.TimeStruct;

public class PlaybackVideoPlayer {
    //单例模式
    private static PlaybackVideoPlayer mPlaybackVideoPlayer = new PlaybackVideoPlayer();

    /**
     * Private so the eagerly created static field is the only instance.
     */
    private PlaybackVideoPlayer(){

    }

    /**
     * The field is set during class initialization, so this never returns null and needs no
     * locking.
     */
    public static PlaybackVideoPlayer getInstant() {
        return mPlaybackVideoPlayer;
    }

    /****************************************************************
     *
     * 以下为 云台控制的封装
     *
     ****************************************************************/
    //设置巡航
    public native void SetCruise(String device_id,int channel_no,boolean is_Cruise);

    /****************************************************************
     *
     * 以下为各种风格鱼眼的展示模式
     *
     ****************************************************************/

    //改变鱼眼播放模式
    public native void setFishDisplayMode(String device_id,int window_id,int displayMode);

    //打开语音流
    public native int openAudio(String device_id,int channel_no);
    //关闭语音流
    public native int closeAudio(String device_id,int channel_no);

    //开启鱼眼视频
    public native void openFishEye(String device_id, int window_id,boolean is_main_stram);

    //回放打开窗口
    public native int openUS46Video(String device_id,int window_id,boolean is_main_stream,int time_second);

    public native void onPinchGrs(String device_id, int window_id, int finger_num, float scale);

    public native void changeImageWithCoordParam(String device_id, int window_id, float ratio, float csaturation, int bsharpness);

    public native void doubleClicks(String device_id, int window_index);

    public native void electronicAmplification(String device_id, int window_id, float width_scale, float height_scale, int count,float Scaling_factor);

    //设置码流
    public native int setVideoQuality(String device_id, int channel_no, int new_quality);
/***************************
 *
 以下为录像控制封装
 *
 ***************************/
    public native int startRecord(String device_id, String record_filePath,int cloudVideoType,String para);
    /**
     * Stops recording by device and window, while startRecord above takes a file path, a cloud
     * video type and a para string instead of a window.
     */
    public native int stopRecord(String device_id,int window_id);

  /******************************************************************************************************
    * 以下为初始化／注册代码
    */

   public native int openDevice(String device_id,int window_id);
   /**
    * openDevice and closeDevice form a pair keyed by device and window.
    */
   public native int closeDevice(String device_id,int window_id);
   //打开云视频
   public native void openCloudVideo(String device_id,int window_id,boolean is_main_stream,String url);
   //打开标准回放视频
   public native int openVideo (String device_id, int channel_no, boolean is_main_stream, int mode);
   public native void closeAllDevice();
   //获取设备支持的能力
   public native String getDeviceIsSuppert (String url);
   //获取某天的录像列表
   public native String getDayRecordList(String urlOnly,int type, String queryDate);
   //告警相关录像
   public native String getDayRecordListAlarm(String urlOnly,int type, String queryDate);
   //云录像
    public native String getCloudDayRecordList(String urlOnly, int type, String queryDate);

   // 播放器的基本操作
   public native int pause(String device_id,int window_id);
   public native int resume(String device_id,int window_id);
   public native int stopVideo(String device_id,int window_id);
   /**
    * Standard registration adds mode and ti ints beyond the Surface, device and channel;
    * registerCloudDeviceInfo below has ti but no mode.
    */
   public native int registerDeviceInfo(Surface surface, String device_id, int channel_no, int mode, int ti);
   public native void resetSurfaceView(String device_id, int channel_no, Surface surface);
   public native int resetSurface(String device_id, int window_id);

   public native void registerCloudDeviceInfo(Surface surface, String device_id, int channel_no, int ti);
   //关闭云回放
   public native int stopCloudVideo(String device_id,int window_id);

    /**
     * Playback speed goes to native code as a float fps value.
     */
    public native int set_pb_video_speed(String device_id,int window_id,float fps);
    /**
     * seek and setPlayTime both take the time as a String, while getCurrentVideoTime returns it as
     * a TimeStruct object.
     */
    public native int seek(String device_id,int window_id,String seek_time);
    //捕获图片
    public native int capture(String device_id,String path,int window_id);
    /**
     * Takes only a local file path and no device or window.
     */
    public native int downloadVideo(String localFilePath);

    public native int getVideoQuality (String device_id,int window_id);
    public native int getStreamNumber(String device_id,int window_id);

    public native int handlePanoramicGesture(String device_id,int window_id,int is_roate,float dx,float dy,float abs_dx,float abs_dy);
    public native int handlePanoramicScale(String device_id,int window_id,float fScale);
    public native void handleRoateMatrix (String device_id, int window_id, float[] matrix);
    public native int getDeviceHasLimit(String device_id,int window_id,int resized);
    public native void initImageAdjustValue(String udid, int channel_no);
    public native int setPanoramicMode(String device_id,int window_id,int panoramicMode);
    public native int set_auto_rotate(String device_id, int window_id ,int auto_rotate);
    public native void handleRoateGravity (String device_id, int window_id, int xAngle);
    public native void handleRoateVR (String device_id, int window_id, int xAngle);
    public native int getIsFaceDevice(String device_id);
    /**
     * Native code must build and return a TimeStruct instance, so that class is part of the
     * contract with the native side.
     */
    public native TimeStruct getCurrentVideoTime(String device_id,int window_id);
    //设置播放时间
    public native int setPlayTime(String device_id,int window_id,String playTime);
    /**
     * The date range goes in as start and end Strings, and the result comes back as one String.
     */
    public native String getRecordDateList(String device_id,int window_id,String startTime,String endTime);
    public native void setFramePlay(String device_id,int window_id);
}
