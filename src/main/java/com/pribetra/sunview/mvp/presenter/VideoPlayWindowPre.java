package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;

import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.mvp.view.VideoPlayWindowPresetInterfase;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.view.VideoPlayWindow;

/**
 * Presenter of one legacy live window (view.VideoPlayWindow): it turns the window's calls into
 * LiveVideoPlayer calls for the window's device and channel, and turns drags and pinches on an
 * open PTZ into camera moves and zooms.
 */
public class VideoPlayWindowPre {

    /**
     * Window slot the legacy live grid registers its surfaces under (the alarm player uses 1).
     */
    private static final int WINDOW_INDEX = 0;
    /**
     * A drag shorter than this part of the surface's smaller side does not move the camera.
     */
    private static final float PTZ_DRAG_FRACTION = 0.05f;

    /**
     * false while a PTZ move is on its way to the device; the window sets it back when the
     * device reports, and a release sets it back too. Moves in between are dropped.
     */
    public volatile boolean mIsPtzOver = true;
    /**
     * Two-finger pinch while PTZ is open: spreading zooms the camera in, pinching zooms out.
     */
    public ScaleGestureDetector mPZTScaleGestureDetector;

    private final VideoPlayWindow mVideoPlayWindow;
    private final Context mContext;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private float mDownX;
    private float mDownY;
    private int mDirection = -1;
    private LiveVideoPlayer mZoomPlayer;
    private DeviceInfo mZoomDevice;
    private int mZoomChannel;

    /**
     * The window reports play results through its own handler, so the interface is not kept.
     */
    public VideoPlayWindowPre(VideoPlayWindow videoPlayWindow, VideoPlayWindowPresetInterfase playWindowInterface, Context context) {
        this.mVideoPlayWindow = videoPlayWindow;
        this.mContext = context;
        mPZTScaleGestureDetector = new ScaleGestureDetector(context, new PtzScaleListener());
    }

    public void setSurfaceWightHeight(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public int initPlayer(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, Surface surface) {
        return player.registerDeviceInfo(surface, deviceInfo.getID(), channelId, WINDOW_INDEX,
                AppInfoManager.getInstant().getAppInfo().getVideoRatio());
    }

    /**
     * quality -1 means none chosen yet; the stream type saved in the settings is opened then.
     */
    public int openVideo(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, int quality) {
        if (quality == -1) {
            SharedPreferences sharedData = mContext.getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE);
            quality = sharedData.getInt("currentStreamTypeID", 2);
        }
        return player.openVideo(deviceInfo.getID(), channelId,
                AppInfoManager.getInstant().getMemoryAppInfo().getIsHardDecod(), quality);
    }

    /**
     * index 1 opens the main stream, 2 the sub stream.
     */
    public int openUS46Video(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, int index) {
        return player.openUS46Video(deviceInfo.getID(), channelId, index == 1, index);
    }

    public void stopVideo(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        player.stopVideo(deviceInfo.getID(), channelId);
    }

    public void electronicAmplification(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player,
                                        float x, float y, int type, float scale) {
        player.electronicAmplification(deviceInfo.getID(), channelId, x, y, type, scale);
    }

    public void onPinchGrs(LiveVideoPlayer player, DeviceInfo deviceInfo, int channelId, int type, float scale) {
        player.OnPinchGrs(deviceInfo.getID(), channelId, type, scale);
    }

    public int openPTZ(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        mIsPtzOver = true;
        mDirection = -1;
        return player.openPTZ(deviceInfo.getID(), channelId);
    }

    public int ClosePTZ(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        mDirection = -1;
        return player.closePTZ(deviceInfo.getID(), channelId);
    }

    /**
     * One finger on an open PTZ steers the camera the way the finger moves away from where it
     * went down, in eight directions, faster the more the drag leans to an axis. A release stops
     * the camera.
     */
    public void movePTZ(LiveVideoPlayer player, DeviceInfo deviceInfo, int channelId, MotionEvent event) {
        if (deviceInfo == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDirection = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                float minDistance = Math.min(mSurfaceWidth, mSurfaceHeight) * PTZ_DRAG_FRACTION;
                if (Math.sqrt(dx * dx + dy * dy) < minDistance || (dx == 0 && dy == 0)) {
                    return;
                }
                int direction = dragDirection(dx, dy);
                if (!mIsPtzOver && direction == mDirection) {
                    return;
                }
                if (mDirection != -1 && direction != mDirection) {
                    player.stopPTZ(deviceInfo.getID(), channelId);
                }
                mIsPtzOver = false;
                mDirection = direction;
                double angle = Math.atan2(dy, dx);
                int[] speed = PTZ_COMMANDS[direction];
                player.movePTZ(deviceInfo.getID(), channelId, speed[0], speed[1],
                        Math.abs(Math.sin(angle)), Math.abs(Math.cos(angle)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != -1) {
                    player.stopPTZ(deviceInfo.getID(), channelId);
                }
                mDirection = -1;
                mIsPtzOver = true;
                break;
            default:
                break;
        }
    }

    /**
     * The command pair the live screen's PTZ buttons send, by direction: up, down, left, right,
     * up-left, up-right, down-left, down-right.
     */
    private static final int[][] PTZ_COMMANDS = {
            {1, 3}, {-1, -3}, {1, 0}, {-1, 0}, {1, 1}, {-1, 1}, {1, -1}, {-1, -1}
    };

    /**
     * Index into PTZ_COMMANDS for a drag vector in screen coordinates (y grows downward), in
     * 45-degree sectors centred on the axes.
     */
    static int dragDirection(float dx, float dy) {
        double degrees = Math.toDegrees(Math.atan2(dy, dx));
        if (degrees < 0) {
            degrees += 360;
        }
        if (degrees >= 337.5 || degrees < 22.5) {
            return 3;
        } else if (degrees < 67.5) {
            return 7;
        } else if (degrees < 112.5) {
            return 1;
        } else if (degrees < 157.5) {
            return 6;
        } else if (degrees < 202.5) {
            return 2;
        } else if (degrees < 247.5) {
            return 4;
        } else if (degrees < 292.5) {
            return 0;
        } else {
            return 5;
        }
    }

    public int getStreamNumber(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        return player.getStreamNumber(deviceInfo.getID(), channelId);
    }

    public int setQuality(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, int quality) {
        return player.setQuality(deviceInfo.getID(), channelId, quality);
    }

    public int getQuality(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        return player.getVideoQuality(deviceInfo.getID(), channelId);
    }

    public int starAudio(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        return player.startAudio(deviceInfo.getID(), channelId);
    }

    public int stopAudio(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        return player.stopAudio(deviceInfo.getID(), channelId);
    }

    /**
     * Records into path as fileName plus the player's extension.
     */
    public int startRecord(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, String path, String fileName) {
        return player.startRecord(path, deviceInfo.getID(), channelId, fileName);
    }

    public void stopRecord(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        player.stopRecord(deviceInfo.getID(), channelId);
    }

    public int capture(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, String picturePath) {
        return player.capture(picturePath, deviceInfo.getID(), channelId);
    }

    public int openFishEye(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, boolean isOpenFish) {
        return player.openFishEye(deviceInfo.getID(), channelId, isOpenFish);
    }

    public void setFishDisplayMode(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, int mode) {
        player.SetFishDisplayMode(deviceInfo.getID(), channelId, mode);
    }

    public void setCruise(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player, boolean isCruise) {
        player.SetCruise(deviceInfo.getID(), channelId, isCruise);
    }

    /**
     * The encoder parameters of the stream now playing, "current~capabilities".
     */
    public String getVideoParam(DeviceInfo deviceInfo, int channelId, LiveVideoPlayer player) {
        return player.getVideoParam(deviceInfo.getID(), channelId, player.getVideoQuality(deviceInfo.getID(), channelId));
    }

    public int setVideoParam(String deviceId, int channelId, String param, LiveVideoPlayer player) {
        return player.setVideoParam(deviceId, channelId, param);
    }

    public int getDeviceAlarmNum(String deviceId, int channelId, LiveVideoPlayer player) {
        return player.getDeviceAlarmNum(deviceId, channelId);
    }

    public int controlAlarmOutPut(String deviceId, int channelId, int alarmOutNumber, int status, LiveVideoPlayer player, int time) {
        return player.controlAlarmOutPut(deviceId, channelId, alarmOutNumber, status, time);
    }

    public int setPanoramicMode(LiveVideoPlayer player, String deviceId, int channelId, int panoramaMode) {
        return player.setPanoramicMode(deviceId, channelId, panoramaMode);
    }

    public int set_auto_rotate(LiveVideoPlayer player, String deviceId, int channelId, int autoRotate) {
        return player.set_auto_rotate(deviceId, channelId, autoRotate);
    }

    /**
     * Fisheye touch: type 1 down, 2 move, 3 fling, at (x, y) on the surface.
     */
    public void changeImageWithCoordParam(LiveVideoPlayer player, String deviceId, int channelId, float x, float y, int type) {
        player.ChangeImageWithCoordParam(deviceId, channelId, x, y, type);
    }

    public void doubleClicks(LiveVideoPlayer player, String deviceId, int channelId) {
        player.DoubleClicks(deviceId, channelId);
    }

    /**
     * The window's player, device and channel are read when the pinch starts.
     */
    private class PtzScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private boolean zooming;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mZoomPlayer = mVideoPlayWindow.mRealtimePlayer;
            mZoomDevice = mVideoPlayWindow.getDeviceInfo();
            mZoomChannel = mVideoPlayWindow.getChannelInfo() == null ? 0 : mVideoPlayWindow.getChannelInfo().getID();
            zooming = false;
            return mZoomPlayer != null && mZoomDevice != null;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!zooming && detector.getScaleFactor() != 1f) {
                zooming = true;
                mZoomPlayer.ptzZoom(mZoomDevice.getID(), mZoomChannel, detector.getScaleFactor() > 1f ? 1 : -1);
            }
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (zooming) {
                mZoomPlayer.stopPTZ(mZoomDevice.getID(), mZoomChannel);
            }
            zooming = false;
        }
    }
}
