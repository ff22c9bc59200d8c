/*
 * Shows a live stream from a logged-in device on a SurfaceView, and can record it, take snapshots
 * and switch sound. openVideo maps the stream choice and runs LiveTask off the UI thread, which
 * under the module lock stops any current preview, takes a free play port for the surface and
 * calls doPlay. doPlay starts network real play, opens the play port and installs a data callback
 * that feeds each mixed audio/video packet to the play port and, while isRecord is set, to a
 * separate record port opened by startRecord. stopVideo tears this down in a fixed order and
 * resets the handles, and outcomes reach the caller through VideoPlayWindowInterfase.
 */
package com.pribetra.sunview.dahua.module;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.CB_fSnapRev;
import com.company.NetSDK.INetSDK;
import com.company.PlaySDK.IPlaySDK;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.mvp.view.VideoPlayWindowInterfase;
import com.pribetra.sunview.utils.Util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 大华实时预览Module类<br>
 */
public class LivePreviewModule {

    private static final String TAG = "LivePreviewModule";

    private SurfaceView mSurface;
    private SurfaceCallback mSurfaceCallback;

    /**
     * Stream buffer size in bytes for each play port, 2048 KiB.
     */
    private final int STREAM_BUF_SIZE = 1024 * 2048; // 2M

    private int mChannelId = 0x00;
    private String mDeviceId = "";

    /**
     * Data type in the real-data callback that carries audio and video together; other types are
     * ignored.
     */
    private final int RAW_AUDIO_VIDEO_MIX_DATA = 0;

    // 实时预览Handle
    long mRealHandle = 0;

    // SDK登录接口返回的登录句柄
    long mLoginHandle = 0;
    /**
     * Display port of the play library; 0 means none, and capture refuses to run then.
     */
    int mPlayPort = 0;
    // 录像端口号
    int mRecordPort = 0;

    // 默认-1, 首次打开声音时读取播放库当前音量
    int mCurVolume = -1;
    /**
     * isRecording only guards StopSaveRealData in stopVideo, while isRecord controls copying
     * packets into the record port.
     */
    boolean isRecording = false;
    boolean isOpenSound = false;
    boolean isDelayPlay = false;


    // 实时数据回调
    private CB_fRealDataCallBackEx mRealDataCallBackEx;
    /**
     * Maps the module's stream index to the value RealPlayEx takes; openVideo only produces
     * indexes 0 and 1, both present, so the unboxing in doPlay never meets null.
     */
    Map<Integer, Integer> streamTypeMap = new HashMap<Integer, Integer>();
    private boolean isRecord = false;

    private boolean isHasCapture = false;

    private final VideoPlayWindowInterfase videoPlayWindowInterfase;


    public LivePreviewModule(Context context, String deviceId, VideoPlayWindowInterfase videoPlayWindowInterfase) {
        mDeviceId = deviceId;
        isOpenSound = true;
        isDelayPlay = false;
        this.videoPlayWindowInterfase = videoPlayWindowInterfase;


        mSurfaceCallback = new SurfaceCallback();
        initMap();
    }

    private void initMap() {
        // 0: 主码流, 1: 辅码流1
        streamTypeMap.put(0, 2);
        streamTypeMap.put(1, 3);
    }


    /**
     * 播放库初始化
     */
    public boolean prePlay(SurfaceView surfaceView) {

        // Opens the stream on the current play port, then starts playback on the surface; if
        // playback fails the stream is closed again before returning false.
        if (IPlaySDK.PLAYOpenStream(mPlayPort, null, 0, STREAM_BUF_SIZE) == 0) {
            Log.d(TAG, "OpenStream Failed");
            return false;
        }

        if (IPlaySDK.PLAYPlay(mPlayPort, surfaceView) == 0) {

            Log.d(TAG, "PLAYPlay Failed");
            IPlaySDK.PLAYCloseStream(mPlayPort);
            return false;
        }

        // Only when isDelayPlay is set; a failure here is logged but playback still counts as
        // started.
        if (isDelayPlay) {// 设置播放延时
            if (0 == IPlaySDK.PLAYSetDelayTime(mPlayPort, 500, 1000)) {
                Log.d(TAG, "SetDelayTime Failed");
            }

        }
        return true;
    }

    /**
     * Needs mLoginHandle and a play port from initSurfaceView; if either SDK step fails, real play
     * is stopped, the port released and false returned.
     */
    private boolean doPlay(int channelId, int streamType) {


        // 按默认的码流类型开启预览
        Log.d(TAG, "linrendi_StreamTpye: " + streamTypeMap.get(streamType));
        mRealHandle = INetSDK.RealPlayEx(mLoginHandle, channelId, streamTypeMap.get(streamType));
        Log.e("linrendi", "linrendi__mRealHandle  = " + mRealHandle + "  channel = " + channelId + "  mLoginHandle = " + mLoginHandle);
        if (0 == mRealHandle) {
            return false;
        }


        if (!prePlay(mSurface)) {
            Log.e("linrendi", "linrendi__prePlay: fail  ");
            INetSDK.StopRealPlayEx(mRealHandle);
            mRealHandle = 0;
            IPlaySDK.PLAYReleasePort(mPlayPort);
            mPlayPort = 0;
            return false;
        }

        if (0 != mRealHandle) {

            // The callback is made once and kept; because it reads mPlayPort, mRecordPort and
            // isRecord at each packet, it follows ports that change in later sessions.
            if (null == mRealDataCallBackEx) {
                mRealDataCallBackEx = new CB_fRealDataCallBackEx() {
                    public void invoke(long lRealHandle, int dwDataType,
                                       byte[] buffer, int param1, int param2) {
                        switch (dwDataType) {
                            case RAW_AUDIO_VIDEO_MIX_DATA:
                                 {
                                    if(isRecord){
                                        // The same buffer goes to the record port first, then to
                                        // the display port.
                                        IPlaySDK.PLAYInputData(mRecordPort, buffer,
                                                buffer.length);
                                    }
                                    IPlaySDK.PLAYInputData(mPlayPort, buffer,
                                            buffer.length);

                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            // 设置码流回调
            INetSDK.SetRealDataCallBackEx(mRealHandle, mRealDataCallBackEx, 1);
        }

        return true;
    }


    /**
     * Synchronized with LiveTask so teardown and setup never overlap; does nothing when no preview
     * is running.
     */
    public synchronized void stopVideo() {
        if (0 != mRealHandle) {

            try {
                // The thumbnail is taken first, while the play port is still open and non-zero, as
                // capture needs.
                boolean whetherDisplayThumbnail = AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail();
                if (whetherDisplayThumbnail) {
                    isHasCapture = true;
                    // E.g. device "cam1" on channel 2 saves to rootPath +
                    // "/ChannelIcon/cam1_2.jpg".
                    String path = Util.rootPath + "/ChannelIcon/" + mDeviceId + "_" + mChannelId + ".jpg";//截图路径和文件名
                    capture(mLoginHandle, mChannelId, path);
                }

                // Order is sound, playback, stream, network play, then the port; any exception is
                // logged and the fields below are reset anyway, so a later open starts from 0.
                stopAudio();
                IPlaySDK.PLAYStop(mPlayPort);
                if (isOpenSound) {
                    IPlaySDK.PLAYStopSoundShare(mPlayPort);

                }
                IPlaySDK.PLAYCloseStream(mPlayPort);

                INetSDK.StopRealPlayEx(mRealHandle);
                if (isRecording) {
                    INetSDK.StopSaveRealData(mRealHandle);
                }

                if (null != mSurface) {
                    mSurface.getHolder().removeCallback(mSurfaceCallback);
                }

                IPlaySDK.PLAYReleasePort(mPlayPort);
            } catch (Exception e) {

                e.printStackTrace();
            }

            mPlayPort = 0;
            mRealHandle = 0;
            isRecording = false;
            // The close notice is sent only when a preview was running.
            if (videoPlayWindowInterfase != null) {
                videoPlayWindowInterfase.dahuaCloseVideoSuccess();
            }


        }
    }


    /**
     * 初始化播放控件
     */
    public void initSurfaceView() {

        // Without a surface no port is taken, so mPlayPort stays 0 after a stop.
        if (null == mSurface)
            return;
        // Each session takes a new free port; LiveTask calls stopVideo first, which releases the
        // old one.
        mPlayPort = IPlaySDK.PLAYGetFreePort();
        if (mSurface != null && mSurfaceCallback != null)
            mSurface.getHolder().addCallback(mSurfaceCallback);

        // Binds the port to the surface now; SurfaceCallback binds it again whenever the surface
        // is recreated.
        IPlaySDK.InitSurface(mPlayPort, mSurface);
    }


    public void setLoginHandle(long loginHandle) {
        mLoginHandle = loginHandle;
    }

    /**
     * 打开声音
     *
     * @return -1失败 0成功;
     */
    public int startAudio() {

        // 打开播放库声音
        if (0 == IPlaySDK.PLAYPlaySoundShare(mPlayPort)) {
            Log.d(TAG, "SoundShare Failed");

            // If sound cannot start, the play stream is stopped and closed as well, so video stops
            // too, and -1 is returned.
            IPlaySDK.PLAYStop(mPlayPort);
            IPlaySDK.PLAYCloseStream(mPlayPort);

            return -1;
        }

        // The first successful start reads the library volume into mCurVolume; later starts apply
        // that saved volume again.
        if (-1 == mCurVolume) {
            mCurVolume = IPlaySDK.PLAYGetVolume(mPlayPort);

        } else {
            IPlaySDK.PLAYSetVolume(mPlayPort, mCurVolume);
        }
        isOpenSound = true;
        return 0;
    }


    /**
     * 关闭声音
     */
    public void stopAudio() {
        if (isOpenSound) {
            // 关闭播放库声音
            IPlaySDK.PLAYStopSoundShare(mPlayPort);
            isOpenSound = false;
        }
    }


    /**
     * @param mLoginHandle 设备登录句柄
     * @param channelId    通道号
     * @param path         截图存储路径
     * @return -1失败 0成功;
     */
    public int capture(long mLoginHandle, int channelId, String path) {
        // Needs both a login handle and an active play port; 0 is returned once the capture call
        // is made, whatever it reports.
        if (0 == mLoginHandle || 0 == mPlayPort) {
            return -1;
        }

        IPlaySDK.PLAYCatchPicEx(mPlayPort, path, 1);
        return 0;
    }


    public int startRecord(int channelId, int streamType, String RecordPath) {
        // 开启录像
        mRecordPort = IPlaySDK.PLAYGetFreePort();
        if (IPlaySDK.PLAYOpenStream(mRecordPort, null, 0, STREAM_BUF_SIZE) == 0) {
            IPlaySDK.PLAYReleasePort(mRecordPort);
            mRecordPort = 0;
            return -1;
        }
        // 录像端口只解码，不显示图像
        if (0 == IPlaySDK.PLAYPlay(mRecordPort, (SurfaceView) null)) {
            IPlaySDK.PLAYCloseStream(mRecordPort);
            IPlaySDK.PLAYReleasePort(mRecordPort);
            mRecordPort = 0;
            return -1;
        }

        if (0 == IPlaySDK.PLAYStartDataRecord(mRecordPort, RecordPath, 0x05,
                null, 0)) {
            IPlaySDK.PLAYStop(mRecordPort);
            IPlaySDK.PLAYCloseStream(mRecordPort);
            IPlaySDK.PLAYReleasePort(mRecordPort);
            mRecordPort = 0;
            return -1;
        }
        // Set only after every step succeeds, so the data callback never feeds a half-opened
        // record port.
        isRecord = true;

        return 0;
    }


    public void stopRecord() {
        // Copying to the record port stops before the port is closed. With no record port, there
        // is nothing to close.
        isRecord = false;
        if (0 == mRecordPort) {
            return;
        }

        // 结束录像
        IPlaySDK.PLAYStopDataRecord(mRecordPort);
        IPlaySDK.PLAYCloseStream(mRecordPort);
        IPlaySDK.PLAYStop(mRecordPort);
        IPlaySDK.PLAYReleasePort(mRecordPort);
        // Reset so a repeated stop returns early.
        mRecordPort = 0;
    }


    public void openVideo(long loginHandle, int channelId, int streamType) {

        mLoginHandle = loginHandle;
        mChannelId = channelId;
        // -1 picks index 1; 1 picks index 0 and any other value index 1. E.g. 1 gives index 0 and
        // RealPlayEx type 2, 2 gives index 1 and type 3.
        if (-1 == streamType) {
            streamType = 1;// 监控默认辅码流1
        } else {
            // 设置默认码流类型

            streamType = (1 == streamType) ? 0 : 1;
        }

        LiveTask mLiveTask;
        mLiveTask = new LiveTask();
        // The work runs off the UI thread and its result arrives in onPostExecute.
        mLiveTask.execute(channelId, streamType);

    }

    public void setView(SurfaceView surfaceView) {
        mSurface = surfaceView;
    }

    /**
     * After release the surface callback is null, so a later initSurfaceView registers none, and
     * the login handle stays 0 until openVideo or setLoginHandle sets it.
     */
    public synchronized void release(){
        stopVideo();
        mSurfaceCallback = null;
        mLoginHandle = 0;

    }

    /**
     * Description: 抓图回调
     */
    public class CaptureSnapRev implements CB_fSnapRev {

        /**
         * File to which received snapshot bytes are appended.
         */
        private String path;

        public CaptureSnapRev(String path) {
            this.path = path;
        }

        public void invoke(long lLoginID, byte[] buffer, int pictureLength, int encodeType, int cmdSerial) {

            // Holds the module lock so the write never runs alongside stopVideo or LiveTask.
            synchronized (LivePreviewModule.this) {

                FileOutputStream outputStream = null;
                try {
                        /*
                         * 参数true代表 以追加方式写文件到文件末尾。
						 */
                    outputStream = new FileOutputStream(path, true);

                    // Appends pictureLength bytes, so snapshots sent to one path pile up in one
                    // file; errors are logged and the stream is closed in finally.
                    outputStream.write(buffer, 0, pictureLength);
                    outputStream.flush();
                    Log.e(TAG, "linrendi_CaptureSnapRev: 1");

                } catch (FileNotFoundException e) {
                    Log.e(TAG, "linrendi_CaptureSnapRev: 2 e = " + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(TAG, "linrendi_CaptureSnapRev: 3 e = " + e.toString());
                    e.printStackTrace();
                } finally {
                    if (null != outputStream) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.e(TAG, "linrendi_CaptureSnapRev: 4 e = " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private class LiveTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object[] objs) {

            // Arguments arrive as Objects in the order openVideo passed them: channel, then stream
            // index.
            int channelId = (int) objs[0];
            int streamType = (int) objs[1];

            // Stop, new port, then play, all under the module lock, so a concurrent stopVideo or
            // another task sees either the old session or the new one.
            synchronized (LivePreviewModule.this) {
                stopVideo();

                initSurfaceView();

                return doPlay(channelId, streamType);
            }
        }


        @Override
        protected void onPostExecute(Boolean result) {

            // Runs on the UI thread; on failure the surface callback is removed because the
            // session never started.
            if (result) {

                if (videoPlayWindowInterfase != null) {
                    videoPlayWindowInterfase.dahuaOpenVideoSuccess();

                }

            } else {
                if (null != mSurface)
                    mSurface.getHolder().removeCallback(mSurfaceCallback);
                if (videoPlayWindowInterfase != null) {
                    videoPlayWindowInterfase.dahuaOpenVideoFail();

                }

            }
        }
    }

    /**
     * Description: Surface回调
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Rebinds the current play port whenever the surface is created again.
            IPlaySDK.InitSurface(mPlayPort, mSurface);
            Log.d(TAG, "playback surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "playback surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "playback surfaceDestroyed");
        }

    }


}
