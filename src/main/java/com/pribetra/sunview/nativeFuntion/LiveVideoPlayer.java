/*
 * Gives the app one shared object through which live-view operations go to native code: binding an
 * Android Surface to a device and channel, opening and stopping streams, snapshots, recording,
 * audio, PTZ moves and presets, fisheye and panoramic view control, image adjustment and alarm
 * queries. Apart from the singleton and a thread pool proxy it keeps no fields. Each call
 * therefore names its target with a udid or device_id plus a channel number or a window index.
 * Every result comes straight back from the native side.
 */
package com.pribetra.sunview.nativeFuntion;

import android.view.Surface;

import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;

public class LiveVideoPlayer {
    /**
     * Marked volatile so that the unlocked read in getInstant cannot see a reference to an object
     * whose construction another thread has not finished.
     */
    private static volatile LiveVideoPlayer liveVideoPlayer;
    /**
     * Built once, when the single instance is constructed, so every caller of getInstant shares
     * this one pool proxy; the field is public and not final, so any caller can also replace it
     * for all others.
     */
    public ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * Private so that getInstant is the only way to obtain an instance.
     */
    private LiveVideoPlayer() {
    }

    /**
     * Lazily creates the instance with double-checked locking. The outer null test skips locking
     * once the field is set. The inner test stops a second thread that also saw null from building
     * another instance after the first thread releases the lock.
     */
    public  static LiveVideoPlayer getInstant(){
        if(null == liveVideoPlayer){
            // The lock is the AlarmManager class object from this package, so it is shared with
            // any other code that synchronizes on that class.
            synchronized (AlarmManager.class){
                if(null == liveVideoPlayer){
                    liveVideoPlayer = new LiveVideoPlayer();
                }
            }
        }
        return  liveVideoPlayer;
    }

   // 用UDID的方法动态注册device_info
    public native int registerDeviceInfo(Surface surface,String udid,int channel_no ,int window_index,int streamType);
    /**
     * Takes both a channel and a window index, while stopVideo below identifies the stream by udid
     * and channel alone.
     */
    public native int openVideo( String  udid,int channel_no, boolean is_main_stream,int window_index);
    public native void stopVideo(String udid,int channel_no);
    /**
     * Two surface resets with different keys: resetSurfaceView hands a new Surface for a udid and
     * channel, while resetSurface takes the window index first and no Surface.
     */
    public native void resetSurfaceView(String udid, int channel_no,Surface surface);
    public native int resetSurface(int window_index, String udid);
    //获取设备支持的能力
    public native String getDeviceIsSuppert(String udid);
    //捕获画面
    public native int capture(String path, String fullname, int channel_no);
    //云台控制
    public native int openPTZ(String device_id,int channel_no);
    public native int stopPTZ(String device_id,int channel_no);
    public native int closePTZ(String device_id, int channel_no);

    /**
     * Recording takes the target directory first, then the device, channel and file name;
     * stopRecord needs only device and channel.
     */
    public native int startRecord(String recordpath,String device_id ,int channel_no,String fileName);
    public native void stopRecord( String device_id ,int channel_no);

    public native int getVideoQuality (String udid,int channel_no);
    public native int setQuality ( String udid,int channel_no,int type);
    public native int startAudio(String udid,int channel_no);
    public native int stopAudio(String udid,int channel_no);
    public native int ptzFocus(String udid,int channel_no,int type);
    public native int ptzZoom(String udid,int channel_no,int type);
    public native int ptzIris(String udid,int channel_no,int type);
    public native int getPtzReq(String udid,int window_index);
    public native int getStreamNumber(String udid,int channel_no);
    public native int getDeviceAlarmNum(String udid,int channel_no);
    public native String getSensorParam(String udid,int channel_no);
    public native int setSensorParam(String udid,int channel_no,String param);
    /**
     * Touch gestures are forwarded per window: a pinch with its finger count and scale, and a
     * double click with no position.
     */
    public native void OnPinchGrs(String udid,int window_index,int finger_num,float scale);
    public native void DoubleClicks(String udid,int window_index);
    public native void SetFishDisplayMode(String udid,int window_index,int mode);
    public native int openFishEye(String udid, int window_index,boolean flg);
    public native int controlAlarmOutPut(String udid,int sensor_id,int channel_no,int state,int time);
    public native int setPanoramicMode(String udid,int window_index,int is_panoramic);
    public native int setPlayMode(String udid,int window_index,int type);
    public native void electronicAmplification(String udid,int window_index,float width_scale,float height_scale,int count, float Scaling_factor);
    public native int Zoom(String udid,int window_index,int type);
    public native void initImageAdjustValue(String udid,int window_index);
    public native void setImageAdjustModeAndValue(String udid,int window_index,int type,int value);
    /**
     * Takes brightness, saturation, contrast, sharpness in that order; PandaDeviceVideoPlayer's
     * method of the same name orders its values brightness, contrast, saturation, hue.
     */
    public native void saveImageAdjustParam(String udid,int window_index,int brightness,int saturation,int contrast,int sharpness);
    public native String getImageAdjustModeAndValue(String udid,int window_index);
    public native void ChangeImageWithCoordParam(String udid,int window_index,float ratio,float csaturation,int bsharpness);
    /**
     * ptzTour takes tour and preset numbers with interval and stay time; ptzTourEx instead takes a
     * command, an index, a name, a delay and a data type.
     */
    public native void ptzTour(String udid,int window_index,int tourNo,int presetNo, int dwInterval,int dwStayTime);
    public native void ptzTourEx(String udid,int window_index,int ptzCmd,int ptzIndex, String name,int ptzDelay,int ptzDataType);
    public native String getPtzTour(String udid,int window_index);
    public native String getPtzPreset(String udid,int window_index);
    public native void ptzScan(String udid,int window_index);
    public native void SetCruise(String udid,int window_index,boolean flg);
    public native void pztLight(String udid,int window_index,int type);
    public native void pztDefog(String udid,int window_index,int type);
    /**
     * Preset call, delete and set all pass the preset as the int type; only presetPTZSet also
     * sends a name.
     */
    public native int presetPTZCall(String udid,int window_index,int type);
    public native int presetPTZDelete(String udid,int window_index,int type);
    public native int presetPTZSet(String udid,int window_index,int type,String name);
    public native void closeAllDevice();
    /**
     * Reads parameters for one stream_id of a channel as a String; setVideoParam writes the alarm
     * parameter String back per channel.
     */
    public native String getVideoParam(String udid,int channel_no,int stream_id);
    //IPC摄像头报警参数
    public native int setVideoParam(String udid,int channel, String pszIpcVideoAlarmPara);
    public native int movePTZ(String device_id,int channel_no,double x,double y,double xwidth,double ywidth);
    public native int threeDimensionalLocation(String device_id,int channel_no,int box_x1,int box_y1,int xwidth);
    public native int getIsFaceDevice(String udid);
    public native int getDeviceHasLimit(String udid,int channel_no,int type);
    public native void setSnapPath(String udid,int channel_no,String path);
    // 喊话的功能
    public native int getIntercomCapability(String udid,int channel_no);
    /**
     * View rotation inputs for a window: a float matrix array, or an int angle for the gravity and
     * VR variants.
     */
    public native void handleRoateMatrix (String udid, int window_index, float[] matrix);
    public native void handleRoateGravity (String udid, int window_index, int xAngle);
    public native void handleRoateVR (String udid, int window_index, int xAngle);
    public native int handlePanoramicGesture(String udid,int window_index,int is_roate,float dx,float dy,float abs_dx,float abs_dy);
    public native int handlePanoramicScale(String udid,int window_index,float fScale);
    public native int set_auto_rotate(String udid, int window_index ,int auto_rotate);

    //双镜头能力
    public native int OpenTWVideo(String udid,int window_index, boolean is_main_stream,boolean is_fish_eye);
    public native int openUS46Video(String udid,int window_index, boolean is_main_stream,int index);
    public native void ptzBrush(String pszUdid, int index, int state);
    /**
     * The brush capability comes back as a String, while ptzBrush sends an int state for an index.
     */
    public native String getPztBrushCapability(String pszUdid,int channel);
}
