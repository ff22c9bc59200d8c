/*
 * Hosts one live-video tile. It inflates a surface with overlay icons, binds to a single device
 * channel, and drives opening, stopping, recording, capture, audio, PTZ, fisheye, panoramic and
 * digital zoom through the VideoPlayWindowPre presenter and the shared LiveVideoPlayer and
 * DeviceManagerJni singletons. Play results enter through setEventInfo, which finds the matching
 * windows in LiveVideoManager's list and posts an EventInfo to each one's Handler; handleMessage
 * then updates the overlay, notifies listeners and can schedule a reopen five seconds later. The
 * integer mVideoStatus gates most operations: initPlayer must run first to bind a device and
 * create the Handler, openVideo moves the status to 13, and stopVideo sets it to the caller's
 * value. Touch input is routed by flags to PTZ drag, fisheye gestures, panoramic gestures or plain
 * move tracking.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.ImageAdjustmentActivityManager;
import com.pribetra.sunview.activity.ActivityManager.PandaDeviceActivityManager;
import com.pribetra.sunview.activity.ImageAdjustmentActivity;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.activity.PandaDeviceActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.bean.FLAG;
import com.pribetra.sunview.bean.MessageEvent;
import com.pribetra.sunview.bean.WiFiData;
import com.pribetra.sunview.fragment.LiveFragment;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.mvp.presenter.VideoPlayWindowPre;
import com.pribetra.sunview.mvp.view.VideoPlayWindowPresetInterfase;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.utils.AudioRecordUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.videoWindowMannager.LiveVideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：播放视频后显示视频窗口控件
 */

public class VideoPlayWindow extends RelativeLayout implements View.OnClickListener, VideoPlayWindowPresetInterfase {
    /**
     * The context is read through get() during construction, inflation, drawable lookups and the
     * casts to MainActivity; each of those calls assumes the referent is still alive.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Set by setWindowId and reported back through openVideoSuccec and hideFishMode, and handed to
     * LiveFragment when the add icon is tapped.
     */
    private int mWindowId;

    private ImageView videowindow_video_fresh, videowindow_video_add, info_wifi;

    private TextView videowindow_info_camera_tv, videowindow_edge, videowindow_info_electronic_amplification_tv;

    /**
     * Its sfh surface is handed to the player in initPlayer and resetSurfaceView; it is hidden
     * whenever the stream is not running and shown again on result 100.
     */
    public LiveVideoSurface mLiveVideoSurface;

    /**
     * Starts at -1; initPlayer sets 11 for an online channel, openVideo sets 13 when it issues an
     * open, and stopVideo or results 104, 105 and 210 set 15. Most guards reject 11 and 15, and
     * several reject anything but 13.
     */
    public int mVideoStatus = -1;//播放状态


    //最后一个点
    float last_Point_X = 0;
    /**
     * Raw screen coordinates of the previous single-finger event in ScanleAndTranslation, so each
     * move sends only the delta since that event.
     */
    float last_Point_Y = 0;

    private float x, y;

    private String savePath;//得到手机保存地址
    /**
     * Set by openPTZ whatever the native result and cleared by closePTZ; while it is true every
     * touch goes to PTZAndScanle ahead of the fisheye and panoramic handlers.
     */
    private boolean mIsOpenPTZ = false;

    //结果回调的handler
    public Handler mResultHandler;

    /**
     * Built in the constructor and set to null in onDestroy, after which any method that calls
     * through it throws.
     */
    public VideoPlayWindowPre mVideoPlayWindowPre;


    /**
     * A shared singleton, so every call on it names the device ID and channel ID of the stream it
     * targets.
     */
    public LiveVideoPlayer mRealtimePlayer;

    public DeviceManagerJni deviceManager;

    /**
     * Fed only from openFishEye(MotionEvent), and only for moves with exactly two pointers.
     */
    public ScaleGestureDetector mScaleGestureDetector;

    private GestureDetector mFishGestureDetector;

    /**
     * Obtained lazily on the first single-finger panoramic down, cleared on later downs and
     * recycled in onDestroy.
     */
    private VelocityTracker mVelocityTracker;

    private LiveVideoPlayListener mLiveVideoPlayListener;

    /**
     * Holds the last value passed to handleRoateVR; setPanoramicMode checks it for 1 to turn VR
     * off when leaving mode 11.
     */
    private int mIsVr = 0;

    /**
     * Receives tile events: an open success with the window id, I/O alarm codes 113 to 116, a tap
     * in PTZ mode, and a finger lift in fisheye or panoramic mode. The videoDisconn callback is
     * declared here, but no method in this class calls it.
     */
    public interface LiveVideoPlayListener {
        void openVideoSuccec(int windowId);

        void videoDisconn();

        void ioAlarm(int type);

        void isDownOrMove(boolean isDownOrMove);

        void hideFishMode(int mWindowId);
    }


    public VideoPlayWindow(Context context) {
        this(context, null);
    }

    /**
     * The presenter and both gesture detectors are built before initView, so they exist before any
     * touch arrives; mResultHandler is not created here and stays null until initPlayer binds an
     * online channel.
     */
    public VideoPlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        contextWeakReference = new WeakReference<Context>(context);
        mRealtimePlayer = LiveVideoPlayer.getInstant();
        deviceManager = DeviceManagerJni.getInstant();
        mVideoPlayWindowPre = new VideoPlayWindowPre(this, this, contextWeakReference.get());
        mScaleGestureDetector = new ScaleGestureDetector(contextWeakReference.get(), new ScaleGestureListener());
        mFishGestureDetector = new GestureDetector(contextWeakReference.get(), new SimpleFishGestureListener());
        initView();
        initViewListener();
    }

    /**
     * Digital zoom factor shown in the zoom label; onScale keeps it in the range 1 to 4, and
     * stopVideo, openPTZ, fisheye, panoramic and reset calls put it back to 1.
     */
    private float zDepth = 1.0f;

    /**
     * Touch state for openPanoramic: 1 while one finger drags, 2 after a second finger lands, 0
     * once a finger lifts.
     */
    private int mode = 0;

    /**
     * Finger spacing at the last pinch step sent in panoramic mode; it is only updated when the
     * spacing changes by more than 10 pixels.
     */
    private float oldDist = 0;

    /**
     * Timestamp of the last panoramic down, or 0 after two downs land within 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * Offset of the two-finger midpoint from the previous midpoint in ScanleAndTranslation;
     * stopVideo zeroes it.
     */
    private float move_centerX, move_centerY;

    float move_x = 0f, move_y = 0f;

    /**
     * Routes touches to openPanoramic when no PTZ or fisheye mode is active; openPTZ, openFishEye,
     * setPlayMode, getStreamNumber, getDeviceAlarmNum and some getQuality paths clear it.
     */
    private boolean mIsOpenPanoramic = false;

    /**
     * Caches the device's support string after the first non-empty reply, so later calls skip the
     * native query.
     */
    private String deviceIsSuppert = "";

    /**
     * Last mode passed to setPlayMode, stored before the native call and kept whatever the call
     * returns.
     */
    private int playMode = 1;

    /**
     * Inflates the tile layout with no parent and adds it as this layout's only child; the refresh
     * icon starts hidden and the title starts visible.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.videoplaywindow, null);
        mLiveVideoSurface = (LiveVideoSurface) view.findViewById(R.id.videowindow_surface);
        videowindow_video_fresh = (ImageView) view.findViewById(R.id.videowindow_video_fresh);
        videowindow_video_fresh.setVisibility(View.GONE);
        videowindow_rec = (ImageView) view.findViewById(R.id.videowindow_rec);
        videowindow_video_add = (ImageView) view.findViewById(R.id.videowindow_video_add);
        videowindow_info_camera_tv = (TextView) view.findViewById(R.id.videowindow_info_camera_tv);
        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
        videowindow_edge = (TextView) view.findViewById(R.id.videowindow_edge);
        videowindow_progress = (ProgressBar) view.findViewById(R.id.videowindow_progress);
        info_wifi = (ImageView) view.findViewById(R.id.info_wifi);
        videowindow_info_electronic_amplification_tv = (TextView) view.findViewById(R.id.videowindow_info_electronic_amplification_tv);
        this.addView(view);
    }

    /**
     * Only the refresh and add icons get click handling, and both are dispatched by id in onClick.
     */
    public void initViewListener() {
        videowindow_video_fresh.setOnClickListener(this);
        videowindow_video_add.setOnClickListener(this);
    }

    private ProgressBar videowindow_progress;

    public void setWindowId(int videoWindowId) {
        this.mWindowId = videoWindowId;
    }

    /**
     * 获得windowID
     */
    public int getVideoWindowId() {
        return mWindowId;
    }

    /**
     * 成功失败接收信息
     */
    private EventInfo enentInfo;

    /**
     * The no-argument Handler binds to the Looper of the thread that calls initPlayer, so results
     * posted from other threads by setEventInfo run on that thread. Each call replaces the
     * previous handler.
     */
    private void initPlayResultHandler() {
        mResultHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Any exception, such as a null event, a failed cast or unparseable Wi-Fi JSON, is
                // swallowed and the rest of that message is skipped.
                try {
                    EventInfo eventInfo = (EventInfo) msg.obj;
                    // The state callback sees every result, including codes the switch ignores,
                    // before the overlay changes.
                    if (mStateCallBack != null) {
                        mStateCallBack.stateEventInfoCallBack(eventInfo);
                    }

                    int deviceResult = eventInfo.getReturnResult();
                    switch (deviceResult) {
                        // A successful open hides the spinner, refresh and add icons and reveals
                        // the surface; the listener is told which window opened.
                        case 100://打开视频成功
                            videowindow_video_fresh.setVisibility(View.GONE);
                            videowindow_progress.setVisibility(View.GONE);
                            mLiveVideoSurface.setVisibility(View.VISIBLE);
                            videowindow_video_add.setVisibility(View.GONE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            if (mLiveVideoPlayListener != null) {
                                mLiveVideoPlayListener.openVideoSuccec(mWindowId);
                            }

                            // mIsRecord can still be true here after rearrangeResetVideo restored
                            // it, so recording resumes on the fresh stream.
                            if (mIsRecord) {
                                showRecordIcon(true);
                                startRecord();
                            }
                            break;
                        case 101://打开失败，5秒后重新打开
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            // stopVideo returns at once when the status is already 15, but the
                            // five-second reopen is still scheduled, so repeated failures keep
                            // retrying.
                            stopVideo(15);
                            mResultHandler.postDelayed(runnable, 5000);
                            break;
                        // Codes 104 and 105 mark the window as stopped without calling stopVideo
                        // or scheduling a retry; only the refresh icon reopens the stream.
                        case 104:
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                            mVideoStatus = 15;
                            break;
                        case 105:
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                            mVideoStatus = 15;
                            break;
                        // No-permission only changes the overlay text; mVideoStatus keeps its
                        // previous value.
                        case 200://无权限
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_NOPrivilege));
                            break;
                        // One Wi-Fi report updates the icon on every sibling tile in the parent
                        // that shows the same device and a channel named in the report, not only
                        // this tile.
                        case 112://wifi 图标
                            String wifiData = eventInfo.getWifiData();
                            WiFiData wiFiData = CommUtils.getInstant().getGson().fromJson(wifiData, WiFiData.class);
                            List<WiFiData.WifiSign> wifi_sign = wiFiData.getWifi_sign();
                            if (wifi_sign == null || wifi_sign.size() == 0) {
                                // Returning here ends handleMessage for an empty or missing signal
                                // list; nothing is redrawn.
                                return;
                            }
                            for (int i = 0; i < wifi_sign.size(); i++) {
                                WiFiData.WifiSign wifiSign = wifi_sign.get(i);
                                // Assumes the parent is a DraggableGridViewPager whose children
                                // are all VideoPlayWindow; a failed cast lands in the swallowing
                                // catch.
                                DraggableGridViewPager parent = (DraggableGridViewPager) getParent();
                                int childCount = parent.getChildCount();
                                for (int j = 0; j < childCount; j++) {
                                    VideoPlayWindow childAt = (VideoPlayWindow) parent.getChildAt(j);
                                    DeviceInfo.Channels channelInfo = childAt.getChannelInfo();
                                    DeviceInfo deviceInfo = childAt.getDeviceInfo();
                                    if (deviceInfo == null || channelInfo == null || wifiSign == null) {
                                        continue;
                                    }
                                    String id = deviceInfo.getID();
                                    String deviceID = eventInfo.getDeviceID();
                                    // A tile matches when its device ID equals the event's device
                                    // ID and its channel ID equals the entry's chn; for example,
                                    // an entry with chn 2 updates only tiles bound to channel 2 of
                                    // that device.
                                    if (id.equals(deviceID) && wifiSign.getChn() == channelInfo.getID()) {
                                        if (childAt.getWiFiImageView().getVisibility() != View.VISIBLE) {
                                            childAt.getWiFiImageView().setVisibility(View.VISIBLE);
                                        }
                                        // Level 0 maps to info_wifi5 and level 4 to info_wifi1;
                                        // any other level makes the icon visible but leaves its
                                        // drawable as it was.
                                        if (wifiSign.getLevel() == 0) {
                                            childAt.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi5));
                                        } else if (wifiSign.getLevel() == 1) {
                                            childAt.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi4));
                                        } else if (wifiSign.getLevel() == 2) {
                                            childAt.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi3));
                                        } else if (wifiSign.getLevel() == 3) {
                                            childAt.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi2));
                                        } else if (wifiSign.getLevel() == 4) {
                                            childAt.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi1));
                                        }
                                    }
                                }
                            }
                            break;
                        // The tile on the visible pager page stops and retries in five seconds,
                        // while off-page tiles are only marked 15 so that nothing restarts them in
                        // the background.
                        case 210:
                            if (!mIsCurrentPagerWindow) {
                                mVideoStatus = 15;
                            } else {
                                stopVideo(15);
                                mResultHandler.postDelayed(runnable, 5000);
                            }
                            break;
                        // Codes 113 to 116 are passed unchanged to the listener's ioAlarm.
                        case 113:
                            if (mLiveVideoPlayListener != null) {
                                mLiveVideoPlayListener.ioAlarm(113);
                            }
                            break;
                        case 114:
                            if (mLiveVideoPlayListener != null) {
                                mLiveVideoPlayListener.ioAlarm(114);
                            }
                            break;
                        case 115:
                            if (mLiveVideoPlayListener != null) {
                                mLiveVideoPlayListener.ioAlarm(115);
                            }
                            break;
                        case 116:
                            if (mLiveVideoPlayListener != null) {
                                mLiveVideoPlayListener.ioAlarm(116);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }
            }
        };
    }


    /**
     * 设备重连
     */
    private Runnable runnable = new Runnable() {
        // Keeping one Runnable instance lets removeCallbacks in onClick cancel a pending automatic
        // reopen.
        @Override
        public void run() {
            openVideo();
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks from the two overlay icons are handled here; exceptions in either branch are
        // swallowed.
        switch (v.getId()) {
            case R.id.videowindow_video_fresh:
                try {
                    if (mResultHandler != null) {
                        // Cancelling a pending retry first stops a scheduled reopen from firing
                        // right after this manual one.
                        mResultHandler.removeCallbacks(runnable);
                    }
                    openVideo();
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setFLAG(FLAG.OPEN_VIDEO);
                    // After reopening, an OPEN_VIDEO MessageEvent is broadcast on the default
                    // EventBus.
                    EventBus.getDefault().post(messageEvent);
                } catch (Exception e) {
                }
                break;
            case R.id.videowindow_video_add:
                try {
                    // The add icon sets the CommUtils flags, opens the preview list, and gives
                    // LiveFragment (adapter item 0) this window's id. The context must be a
                    // MainActivity or the cast throws and the catch ends the click.
                    CommUtils.getInstant().setVideoAdd(true);
                    CommUtils.getInstant().setGoToVideoType(1);
                    ((MainActivity) contextWeakReference.get()).goToPreViewList(false);
                    ((LiveFragment) ((MainActivity) contextWeakReference.get()).getAdapter().getItem(0)).
                            saveVideoWindowId(mWindowId);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mode flags are checked in a fixed order, so PTZ wins over fisheye and fisheye wins
        // over panoramic; only with none of them set does the event reach the move tracking below.
        if (mIsOpenPTZ) {
            PTZAndScanle(event);
            return true;
        } else if (isOpenFish) {
            return openFishEye(event);
        } else if (mIsOpenPanoramic) {
            openPanoramic(event);
            return true;
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // isMove is true between the first move and the lift.
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                break;
            default:
                break;
        }
        // In plain mode the event goes to RelativeLayout's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Sends single-finger drags to the player as gesture type 1 on down, 2 on move and 3 on lift
     * with a fling velocity, and sends two-finger spacing changes as scale steps.
     */
    private void openPanoramic(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                mode = 2;
                break;
            case MotionEvent.ACTION_UP:
                if (mLiveVideoPlayListener != null) {
                    mLiveVideoPlayListener.hideFishMode(mWindowId);
                }
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
        }

        // These checks compare the unmasked action; for DOWN, UP and MOVE the pointer-index bits
        // are zero, so they match the masked cases above.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (mode == 1) {
                float x = event.getX();
                float y = event.getY();
                // Requires initPlayer to have bound a device and channel, otherwise the getID
                // calls throw.
                mRealtimePlayer.handlePanoramicGesture(mDeiviceBaseInfo.getID(), mChannel.getID(), 1, x, y, 0f, 0f);

                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(event);
            }

            // Two downs within 500 ms reset the stamp to 0, so the next down is treated as a new
            // first click.
            long time = System.currentTimeMillis() - lastClickTime;
            if (time < 500) {
                lastClickTime = 0;
            } else {
                lastClickTime = System.currentTimeMillis();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // The velocity read here is the one last computed during a single-finger move, in
            // pixels per second; the tracker exists only after a single-finger down.
            float xv = mVelocityTracker.getXVelocity();
            float yv = mVelocityTracker.getYVelocity();
            mRealtimePlayer.handlePanoramicGesture(mDeiviceBaseInfo.getID(), mChannel.getID(), 3, x, y, xv, yv);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (mode == 2) {
                //计算缩放距离
                float newDist = spacing(event);
                // Changes under 10 pixels are ignored. For example, oldDist 100 and newDist 115
                // sends +15 and stores 115, while newDist 105 sends nothing.
                if (newDist > oldDist + 10f || newDist < oldDist - 10f) {
                    float scale = newDist - oldDist;
                    mRealtimePlayer.handlePanoramicScale(mDeiviceBaseInfo.getID(), mChannel.getID(), scale);

                    this.oldDist = newDist;
                }
            }

            if (mode == 1) {
                // Passing 1000 to computeCurrentVelocity gives velocities in pixels per second for
                // the lift step.
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);

                float x = event.getX();
                float y = event.getY();
                mRealtimePlayer.handlePanoramicGesture(mDeiviceBaseInfo.getID(), mChannel.getID(), 2, x, y, 0f, 0f);
            }
        }
    }

    /**
     * Straight-line distance between the first two pointers, so the event must carry at least two;
     * for example, (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private int up_distance;

    private boolean isCanPTZ, isStopPTZ;

    int ptzDownX = 0;

    int ptzDownY = 0;

    private float point_x_1, point_y_1, point_x_2, point_y_2;

    private float up_centerX, up_centerY, down_centerX, down_centerY;

    /**
     * A single finger drags the camera through the presenter, while a second finger switches the
     * rest of the gesture to the presenter's pinch detector; a short tap reports
     * isDownOrMove(true).
     */
    private void PTZAndScanle(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isCanPTZ = false;
                break;
            case MotionEvent.ACTION_DOWN:
                isCanPTZ = true;
                ptzDownX = (int) event.getX();
                ptzDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int ptzUpX = (int) event.getX();
                int ptzUpY = (int) event.getY();
                // A lift within 10 pixels of the down on both axes counts as a tap; for example, a
                // down at (100,100) and a lift at (105,93) qualify.
                if (Math.abs(ptzUpX - ptzDownX) < 10 && Math.abs(ptzUpY - ptzDownY) < 10) {
                    if (mLiveVideoPlayListener != null) {
                        mLiveVideoPlayListener.isDownOrMove(true);
                    }
                }
                break;
            default:
                break;
        }
        // The presenter receives the current surface size before every event, so its drag math
        // follows resizes.
        mVideoPlayWindowPre.setSurfaceWightHeight(mLiveVideoSurface.getWidth(), mLiveVideoSurface.getHeight());
        if (isCanPTZ) {
            mVideoPlayWindowPre.movePTZ(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), event);
        } else {
            isStopPTZ = true;
            // Once a second finger lands, isCanPTZ stays false until the next first-finger down,
            // so the lift of a pinch also goes to the pinch detector.
            mVideoPlayWindowPre.mPZTScaleGestureDetector.onTouchEvent(event);
        }
        // After a pinch, the next first-finger down stops any ongoing PTZ motion once; this runs
        // after movePTZ has already been handed that down.
        if (action == MotionEvent.ACTION_DOWN) {
            if (isStopPTZ) {
                mRealtimePlayer.stopPTZ(mDeiviceBaseInfo.getID(), mChannel.getID());
                isStopPTZ = false;
            }
        }

    }

    /**
     * 录像的时候小图标显示
     */
    private ImageView videowindow_rec;

    /**
     * Toggles the small recording badge; the badge reflects the argument, not mIsRecord.
     */
    public void showRecordIcon(boolean flag) {
        if (flag) {
            videowindow_rec.setVisibility(VISIBLE);
        } else {
            videowindow_rec.setVisibility(GONE);
        }
    }

    /**
     * Binds this tile to a device channel and prepares the player, returning 0 on every path. A
     * null device or channel shows the add icon, an offline channel shows refresh, and an online
     * channel gets a result handler and a status of 11.
     */
    public int initPlayer(DeviceInfo deviceInfo, DeviceInfo.Channels channels) {
        if (deviceInfo == null || channels == null) {
            mLiveVideoSurface.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return 0;
        }
        videowindow_video_add.setVisibility(GONE);
        mDeiviceBaseInfo = new WeakReference<DeviceInfo>(deviceInfo).get();
        mChannel = new WeakReference<DeviceInfo.Channels>(channels).get();
        // A channel with status 0 is never initialised, so no result handler exists and
        // setEventInfo skips this window.
        if (channels.getStatus() == 0) {
            mLiveVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.VISIBLE);
        } else {
            // The handler is created before the presenter starts the player so that setEventInfo
            // has a target as soon as results arrive.
            initPlayResultHandler();
            mVideoPlayWindowPre.initPlayer(mDeiviceBaseInfo, channels.getID(), mRealtimePlayer, mLiveVideoSurface.sfh.getSurface());
            mRealtimePlayer.setSnapPath(deviceInfo.getID(), channels.getID(), deviceChannaleIconPath);
            // 11 marks a prepared but unopened player, which most control methods reject until
            // openVideo runs.
            mVideoStatus = 11;
        }
        return 0;
    }

    public int getVideoStatus() {
        return mVideoStatus;
    }

    /**
     * 开启视频
     */
    public void openVideo() {
        // An unbound window, or one removed through removeVedioUI, only shows the add icon;
        // removal is never undone in this class.
        if (mDeiviceBaseInfo == null || mChannel == null || isRemoveWindow) {
            mLiveVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return;
        }
        // When an open is already in progress or running, only the overlay icons are hidden, so
        // repeated calls do not send a second open.
        if (mVideoStatus == 13) {
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_video_add.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
        } else {
            mLiveVideoSurface.setVisibility(View.GONE);
            videowindow_info_camera_tv.setVisibility(VISIBLE);
            // Device types 1, 4 and 15 show only the device nickname. Others append the channel
            // nickname, or the localized Channel label and number; for example, device "Gate" on
            // unnamed channel 3 shows "Gate <Channel>:3".
            if (mDeiviceBaseInfo.getDeviceType() == 1
                    || mDeiviceBaseInfo.getDeviceType() == 4
                    || mDeiviceBaseInfo.getDeviceType() == 15) {
                videowindow_info_camera_tv.setText(mDeiviceBaseInfo.getNickName());
            } else {
                if (mChannel.getNickName() != null && !mChannel.getNickName().equals("")) {
                    videowindow_info_camera_tv.setText(mDeiviceBaseInfo.getNickName() + " " + mChannel.getNickName());
                } else {
                    videowindow_info_camera_tv.setText(mDeiviceBaseInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mChannel.getID());
                }
            }

            if (mChannel.getStatus() == 0) {
                videowindow_progress.setVisibility(View.GONE);
                videowindow_video_fresh.setVisibility(View.VISIBLE);
                videowindow_video_add.setVisibility(GONE);
            } else {
                mVideoStatus = 13;
                videowindow_video_fresh.setVisibility(GONE);
                videowindow_video_add.setVisibility(GONE);
                videowindow_progress.setVisibility(View.VISIBLE);
                // One app_name value opens through openUS46Video with stream 1 or 2 according to
                // m_isScreenOne; every other build opens with mVideoQuality.
                if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                    if (m_isScreenOne) {
                        mVideoPlayWindowPre.openUS46Video(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 1);
                    } else {
                        mVideoPlayWindowPre.openUS46Video(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 2);
                    }
                } else {
                    // mVideoQuality stays -1 until setQuality succeeds or setIsScreenOne runs.
                    mVideoPlayWindowPre.openVideo(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, mVideoQuality);
                }
                Log.e("VideoPlayWindow", "openVideo: mChannel.getID() = " + mChannel.getID());
            }
        }
    }

    private String strFileName = "";

    /**
     * 关闭视频
     *
     * @param statu 视频状态
     */
    public void stopVideo(int statu) {
        // Offline channels and windows already at 15 return here, so a second stop does nothing.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15) {
            return;
        }
        mLiveVideoSurface.setVisibility(View.GONE);

        // Recording and audio are stopped before mVideoStatus changes, because their own guards
        // reject status 15 and would skip the native stop if it were set first.
        if (mIsRecord) {
            stopRecord();
        }

        if (mIsOpenAudio) {
            stopAudio();
        }

        zDepth = 1.0f;
        mVideoStatus = statu;
        videowindow_progress.setVisibility(View.GONE);
        videowindow_video_fresh.setVisibility(View.VISIBLE);

        if (videowindow_info_electronic_amplification_tv.getVisibility() == VISIBLE) {
            videowindow_info_electronic_amplification_tv.setVisibility(GONE);
        }

        // Mode 2 returns electronic amplification to the unzoomed view before the stream is
        // stopped.
        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0f, 0f, 2, scale);
        mVideoPlayWindowPre.stopVideo(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);

        // Clearing the pinch and midpoint fields keeps the next two-finger pan from measuring
        // against the old stream's positions.
        point_y_1 = 0.0f;

        point_x_1 = 0.0f;
        point_y_2 = 0.0f;
        point_x_2 = 0.0f;
        up_centerX = 0.0f;
        up_centerY = 0.0f;
        down_centerX = 0.0f;
        down_centerY = 0.0f;
        move_centerX = 0.0f;
        move_centerY = 0.0f;

    }

    /**
     * 重排重置
     */
    public void rearrangeResetVideo() {

        // Restarts the stream but keeps the recording flag: stopVideo clears mIsRecord through
        // stopRecord, and restoring it lets result 100 restart recording on the new stream.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0) {
            return;
        }
        boolean isRecord = mIsRecord;
        stopVideo(15);
        openVideo();
        mIsRecord = isRecord;
        mVideoStatus = 13;
    }

    public int openPTZ() {

        // Returns -1 unless the channel is online and the window status is neither 11 nor 15.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15 || mVideoStatus == 11) {
            return -1;
        }

        // Puts the brush, light and defog toggles back to their first values, so the next toggle
        // on each sends its other command.
        m_pztBrushOperation = 63;
        m_pztLightOperation = 41;
        m_pztDefogOperation = 121;

        // When zoomed, the view is unzoomed and the pinch is closed with mode 3 before PTZ takes
        // over touches.
        if (zDepth != 1.0f) {
            mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0f, 0f, 2, scale);
            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 3, -1);
        }
        zDepth = 1.0f;
        if (videowindow_info_electronic_amplification_tv.getVisibility() == VISIBLE) {
            videowindow_info_electronic_amplification_tv.setVisibility(GONE);
            videowindow_info_electronic_amplification_tv.setText("1X");
        }

        /**在打开云台*/
        int openPTZResult = mVideoPlayWindowPre.openPTZ(mDeiviceBaseInfo,
                (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : mChannel.getID(), mRealtimePlayer);
        // PTZ mode is entered even when openPTZResult reports failure, and panoramic touch
        // handling is turned off.
        mIsOpenPTZ = true;
        mIsOpenPanoramic = false;
        return openPTZResult;
    }

    /**
     * Uses the same channel mapping as openPTZ: device type 1 with a channel above 1 addresses
     * channel 1. For example, type 1 on channel 4 sends 1, and type 2 on channel 4 sends 4.
     */
    public void closePTZ() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15 || mVideoStatus == 11) {
            return;
        }
        m_pztBrushOperation = 63;
        m_pztLightOperation = 41;
        m_pztDefogOperation = 121;

        mVideoPlayWindowPre.ClosePTZ(mDeiviceBaseInfo, (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : mChannel.getID(),
                mRealtimePlayer);
        mIsOpenPTZ = false;
    }

    public boolean getIsOpenPTZ() {
        return mIsOpenPTZ;
    }

    /**
     * 录像状态
     */
    private boolean mIsRecord = false;

    /**
     * Returns -1 under the usual guard; otherwise it turns off panoramic touch handling before
     * asking the presenter.
     */
    public int getStreamNumber() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15 || mVideoStatus == 11) {
            return -1;
        }
        mIsOpenPanoramic = false;
        return mVideoPlayWindowPre.getStreamNumber(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    private int mVideoQuality = -1;

    /**
     * The new quality is cached only when the presenter returns 0, so getQuality and openVideo
     * keep the last accepted value.
     */
    public int setQuality(int quality) {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                || mVideoStatus == 11) {
            return -1;
        }
        int result = mVideoPlayWindowPre.setQuality(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, quality);
        if (result == 0) {
            mVideoQuality = quality;
        }
        return result;
    }

    /**
     * The audio flag is set before the call, so it reads true even if the presenter reports an
     * error.
     */
    public int startAudio() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                || mVideoStatus == 11) {
            return -1;
        }
        mIsOpenAudio = true;
        return mVideoPlayWindowPre.starAudio(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    public int stopAudio() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                || mVideoStatus == 11) {
            return -1;
        }
        mIsOpenAudio = false;
        return mVideoPlayWindowPre.stopAudio(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    private boolean mIsOpenAudio = false;

    public boolean getIsOpenAudio() {
        return mIsOpenAudio;
    }

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Records into rootPath/PhotoAlbum/ under the current epoch milliseconds as the base name;
     * stopRecord later looks for that name to decide whether the recording worked.
     */
    public int startRecord() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                || mVideoStatus == 11) {
            return -1;
        }

        savePath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(savePath);
        strFileName = "" + Calendar.getInstance().getTimeInMillis();
        mIsRecord = true;
        // Both PhotoVideoManager flags are set to false before the presenter starts recording.
        PhotoVideoManager.getInstanst().setIsVideoInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        return mVideoPlayWindowPre.startRecord(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer,
                savePath, strFileName);
    }

    /**
     * Stops the recording and checks the album folder for a file whose name contains strFileName;
     * when the folder can be listed but has no such file, a recording-failed toast is shown. All
     * exceptions are swallowed.
     */
    public void stopRecord() {
        try {
            if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                    || mVideoStatus == 11) {
                return;
            }
            mIsRecord = false;
            videowindow_rec.setVisibility(View.GONE);
            mVideoPlayWindowPre.stopRecord(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);

            // A missing or unlistable folder gives a null list, and then no toast is shown.
            File file = new File(savePath);
            String[] list = file.list();
            boolean isContain = false;

            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    if (list[i].contains(strFileName)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    Toast.makeText(getContext(), UIUtils.getString(R.string.TK_RecordingFailed), Toast.LENGTH_SHORT).show();
                }
            }
            // For one app_name value, the recording is copied to public Downloads 500 ms later
            // through mResultHandler.
            if (UIUtils.getString(R.string.app_name).equals("GANZ GenSTAR R4")) {
                mResultHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), savePath, strFileName, Environment.DIRECTORY_DOWNLOADS, UIUtils.getString(R.string.app_name), false);
                    }
                }, 500);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Two app_name values ask the device for the quality. All others return the cached
     * mVideoQuality, or the stored currentStreamTypeID, which defaults to 2.
     */
    public int getQuality() {

        if (UIUtils.getString(R.string.app_name).equals("NorthernView") || UIUtils.getString(R.string.app_name).equals("Liberty View")) {
            if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                    || mVideoStatus == 11) {
                return -1;
            }
            mIsOpenPanoramic = false;
            return mVideoPlayWindowPre.getQuality(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
        } else {
            if (mVideoQuality != -1) {
                return mVideoQuality;
            }
            SharedPreferences sharedData = MyApplication.getContext().getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE);
            return sharedData.getInt("currentStreamTypeID", 2);
        }
    }


    /**
     * Saves a JPEG named by epoch milliseconds into the album folder and returns the presenter's
     * result, or -1 under the usual guard.
     */
    public int capture() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                || mVideoStatus == 11) {
            return -1;
        }
        final String strMediaPath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(strMediaPath);
        final Date objDate = Calendar.getInstance().getTime();
        final String picturePath = strMediaPath + objDate.getTime() + ".jpg";
        PhotoVideoManager.getInstanst().setIsImgInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        int capImage = mVideoPlayWindowPre.capture(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, picturePath);
        // For one app_name value, the picture is copied to public Downloads 100 ms later, reusing
        // the same Date so the file name matches.
        if (UIUtils.getString(R.string.app_name).equals("GANZ GenSTAR R4")) {
            mResultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), strMediaPath, objDate.getTime() + ".jpg", Environment.DIRECTORY_DOWNLOADS, UIUtils.getString(R.string.app_name), false);
                }
            }, 100);
        }
        return capImage;
    }

    public void resetSurface() {
        if (mDeiviceBaseInfo == null || mChannel.getStatus() == 0 || mVideoStatus == 15
                || mVideoStatus == 11) {
            return;
        }
    }

    /**
     * Set by initPlayer and cleared by onDestroy; a null here makes most control methods return
     * early, while the alarm, white-light and image-adjust methods call it without checking.
     */
    private DeviceInfo mDeiviceBaseInfo;

    private DeviceInfo.Channels mChannel;

    public DeviceInfo getDeviceInfo() {
        return mDeiviceBaseInfo;
    }

    public DeviceInfo.Channels getChannelInfo() {
        return mChannel;
    }

    /**
     * 图标路径
     */
    private String deviceChannaleIconPath = Util.rootPath + "/ChannelIcon/";

    /**
     * Fans a native result out to every listed window bound to the same device and an online
     * channel, where channelId 0 matches every channel. With no windows listed, it goes to the
     * first PandaDeviceActivity and first ImageAdjustmentActivity instead.
     */
    public void setEventInfo(String deviceId, int channelId, int result, String wifiData) {
        try {
            ArrayList<VideoPlayWindow> videoWindowList = null;
            videoWindowList = LiveVideoManager.getInstance().getVideoWindowList();
            int size = videoWindowList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    VideoPlayWindow videoPlayWindow = videoWindowList.get(i);
                    // A null entry ends the whole dispatch, so windows after it in the list get
                    // nothing.
                    if (videoPlayWindow == null) {
                        return;
                    }
                    DeviceInfo deviceInfo = videoPlayWindow.getDeviceInfo();
                    if (videoPlayWindow != null && deviceInfo != null && deviceInfo.getID().equals(deviceId)
                            && videoPlayWindow.mChannel != null && videoPlayWindow.mChannel.getStatus() != 0
                            && (videoPlayWindow.mChannel.getID() == channelId || channelId == 0)) {
                        // A new EventInfo is allocated for every message, so queued results keep
                        // their own values.
                        enentInfo = new EventInfo();

                        enentInfo.setChannelID(channelId);
                        enentInfo.setDeviceID(deviceId);
                        enentInfo.setReturnResult(result);
                        enentInfo.setWifiData(wifiData);

                        Message message = new Message();
                        message.obj = enentInfo;
                        // The presenter's mIsPtzOver flag is set on every matching window, even
                        // one whose handler is still null.
                        videoPlayWindow.mVideoPlayWindowPre.mIsPtzOver = true;
                        // Windows whose channel was never initialised have no handler, so their
                        // results are dropped.
                        if (videoPlayWindow.mResultHandler != null) {
                            videoPlayWindow.mResultHandler.sendMessage(message);
                        }
                    }
                }
            } else {

                // This fallback reuses this window's single enentInfo object instead of allocating
                // one per result.
                ArrayList<PandaDeviceActivity> pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
                ArrayList<ImageAdjustmentActivity> imageAdjustmentActivitys = ImageAdjustmentActivityManager.getInstance().getImageAdjustmentActivitys();
                int pandaDeviceActivityListSize = pandaDeviceActivityList.size();
                int imageAdjustmentActivitySize = imageAdjustmentActivitys.size();
                if (pandaDeviceActivityListSize == 0 && imageAdjustmentActivitySize == 0) {
                    return;
                }
                if (enentInfo == null) {
                    enentInfo = new EventInfo();
                }
                enentInfo.setChannelID(channelId);
                enentInfo.setDeviceID(deviceId);
                enentInfo.setReturnResult(result);
                enentInfo.setWifiData(wifiData);
                // Only the first registered activity of each kind is notified; the image-adjust
                // screen gets the raw values rather than the EventInfo.
                if (pandaDeviceActivityListSize != 0) {
                    pandaDeviceActivityList.get(0).eventToPandaVideoWindow(enentInfo);
                }
                if (imageAdjustmentActivitySize != 0) {
                    imageAdjustmentActivitys.get(0).notifyPlayState(deviceId, channelId, result, 0);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 选中的时候调整边框大小
     */
    public void focuseWindow(final boolean pIsSelect, final boolean isTop) {
        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
            // Runs on MainActivity's UI thread, so callers may come from any thread; the context
            // must be a MainActivity or the cast throws before posting.
            @Override
            public void run() {
                if (pIsSelect) {
                    videowindow_edge.setBackgroundResource(R.drawable.videowindow_selectshape);
                } else {
                    videowindow_edge.setBackgroundResource(R.drawable.videowindow_unselectshape);
                }
            }
        });
    }

    public boolean getIsRecord() {
        return mIsRecord;
    }

    /**
     * True while fisheye gesture handling is on; onTouchEvent checks it after PTZ.
     */
    private boolean isOpenFish = false;

    /**
     * Set when a fisheye move carries two pointers, and cleared by the next lift, which is then
     * not passed to the fisheye detector.
     */
    private boolean isScaleMode = false;//双指

    private boolean isMove = false;

    /**
     * Requires status 13. Turning fisheye off unzooms the view first; turning it on hides the zoom
     * label and puts zDepth back to 1 if a zoom was shown.
     */
    public void openFishEye(boolean isOpenFish) {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return;
        }
        mIsOpenPanoramic = false;
        this.isOpenFish = isOpenFish;
        if (!isOpenFish) {//关闭鱼眼 还原图像
            mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0f, 0f, 2, scale);
        } else {
            if (videowindow_info_electronic_amplification_tv.getVisibility() == VISIBLE) {
                zDepth = 1.0f;
                videowindow_info_electronic_amplification_tv.setVisibility(GONE);
                videowindow_info_electronic_amplification_tv.setText("1X");
            }
        }
        mVideoPlayWindowPre.openFishEye(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, isOpenFish);
    }

    /**
     * Like the other fisheye controls, this does nothing unless the stream status is 13.
     */
    public void setFishDisplayMode(int mode) {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return;
        }
        mVideoPlayWindowPre.setFishDisplayMode(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, mode);
    }

    public void setCruise(boolean iscruise) {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return;
        }
        mVideoPlayWindowPre.setCruise(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, iscruise);
    }

    /**
     * Re-sends a zero-offset mode 1 amplification step 500 ms later, using the scale of the last
     * pinch.
     */
    public void updateElectronicAmplification() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return;
        }
        Log.e("VideoPlayWindow", "updateElectronicAmplification: ");
        mResultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(),
                        mRealtimePlayer, 0f, -0f, 1, scale);
            }
        }, 500);
    }

    /**
     * Clears all zoom state: fisheye display mode 0, amplification mode 2, pinch end, hidden
     * label, zDepth 1 and scale 0. The guard matches setFishDisplayMode's, so that call passes its
     * own check here.
     */
    public void resetElectronicAmplification() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13) {
            return;
        }
        if (mRealtimePlayer == null) {
            return;
        }
        setFishDisplayMode(0);

        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0f, 0f, 2, scale);
        mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 3, -1);
        if (videowindow_info_electronic_amplification_tv.getVisibility() == VISIBLE) {
            videowindow_info_electronic_amplification_tv.setVisibility(GONE);
            videowindow_info_electronic_amplification_tv.setText("1X");
        }
        Log.e("VideoPlayWindow", "updateElectronicAmplification:   mChannel = " + mChannel.getID() + " zDepth = " + zDepth);
        zDepth = 1.0f;
        scale = 0;
    }

    public void setLiveVideoPlayListener(LiveVideoPlayListener liveVideoPlayListener) {
        this.mLiveVideoPlayListener = liveVideoPlayListener;
    }

    /**
     * Returns an empty string under the guard, not null.
     */
    public String getVideoParam() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return "";
        }
        return mVideoPlayWindowPre.getVideoParam(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    public int setVideoParam(String param) {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13) {
            return -1;
        }
        if (mRealtimePlayer == null) {
            return -1;
        }

        return mVideoPlayWindowPre.setVideoParam(mDeiviceBaseInfo.getID(), mChannel.getID(), param, mRealtimePlayer);
    }

    /**
     * Needs a bound device and channel, since it calls getID without checking; it also turns off
     * panoramic touch handling.
     */
    public int getDeviceAlarmNum() {
        mIsOpenPanoramic = false;
        return mVideoPlayWindowPre.getDeviceAlarmNum(mDeiviceBaseInfo.getID(), mChannel.getID(), mRealtimePlayer);
    }

    /**
     * The last argument is 1 for device type 1 and 0 otherwise.
     */
    public int controlAlarmOutPut(int alarmOutNumber, int status) {
        return mVideoPlayWindowPre.controlAlarmOutPut(mDeiviceBaseInfo.getID(), mChannel.getID(), alarmOutNumber, status, mRealtimePlayer,
                (mDeiviceBaseInfo.getDeviceType() == 1) ? 1 : 0);
    }

    /**
     * The window's own channel and the chnid argument are both passed, so the ability can be
     * queried for a channel other than the one shown.
     */
    public String GetWhiteLightAbility(String param, int chnid) {
        Log.v("aaa", "deviceManager::" + deviceManager + "       deviceManager.GetWhiteLightAbility");
        return deviceManager.getWhiteLightAbility(mDeiviceBaseInfo.getID(), mChannel.getID(), param, chnid);
    }

    public String getWhiteLightParam(String param) {
        return deviceManager.getWhiteLightParam(mDeiviceBaseInfo.getID(), mChannel.getID(), param);
    }

    public int setWhiteLightParam(String param) {
        return deviceManager.setWhiteLightParam(mDeiviceBaseInfo.getID(), mChannel.getID(), param);
    }

    /**
     * An empty reply is not cached, so the native query repeats until the device returns something
     * non-empty.
     */
    public String getDeviceIsSuppert() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13) {
            return "";
        }
        if (mRealtimePlayer == null) {
            return "";
        }
        if (deviceIsSuppert.equals("")) {
            deviceIsSuppert = mRealtimePlayer.getDeviceIsSuppert(mDeiviceBaseInfo.getID());
        }
        return deviceIsSuppert;
    }

    /**
     * The mode is stored before the native call, so getPlayMode reports it even when the player
     * returns an error.
     */
    public int setPlayMode(int mode) {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return -1;
        }
        playMode = mode;
        mIsOpenPanoramic = false;
        return mRealtimePlayer.setPlayMode(mDeiviceBaseInfo.getID(), mChannel.getID(), mode);
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * When bound, device type 1 with a window channel above 1 sends channel 1, otherwise the
     * channelID argument; for example, type 1 on window channel 3 sends 1. When unbound, the
     * argument is passed unchanged.
     */
    @Override
    public int presetPTZCall(String deviceID, int channelID, int presetIndex) {
        if (mDeiviceBaseInfo != null && mChannel != null) {
            return mRealtimePlayer.presetPTZCall(deviceID, (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : channelID, presetIndex);
        }
        return mRealtimePlayer.presetPTZCall(deviceID, channelID, presetIndex);
    }

    @Override
    public int presetPTZDelete(String deviceID, int channelID, int presetIndex) {
        if (mDeiviceBaseInfo != null && mChannel != null) {
            return mRealtimePlayer.presetPTZDelete(deviceID, (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : channelID, presetIndex);
        }
        return mRealtimePlayer.presetPTZDelete(deviceID, channelID, presetIndex);
    }

    @Override
    public int presetPTZSet(String deviceID, int channelID, int presetIndex, String presetName) {
        if (mDeiviceBaseInfo != null && mChannel != null) {
            return mRealtimePlayer.presetPTZSet(deviceID,
                    (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : channelID,
                    presetIndex, presetName);
        }
        return mRealtimePlayer.presetPTZSet(deviceID, channelID, presetIndex, presetName);
    }


    /**
     * Chooses stream 1 or 2 in the openUS46Video branch of openVideo.
     */
    private boolean m_isScreenOne = true;//是否主码流

    /**
     * Volatile because setIsCurrentPagerWindow may be called from a different thread than the one
     * the result handler runs on, which reads it for code 210.
     */
    private volatile boolean mIsCurrentPagerWindow;

    /**
     * 两个码流切换
     */
    public void setIsScreenOne(boolean isScreenOne) {
        // true maps mVideoQuality to 1 and false to 2, so later plain opens request that quality.
        m_isScreenOne = isScreenOne;
        if (m_isScreenOne) {
            mVideoQuality = 1;
        } else {
            mVideoQuality = 2;
        }
    }

    /**
     * Toggled between 63 and 39 on each ptzBrush call; openPTZ and closePTZ put it back to 63.
     */
    private int m_pztBrushOperation = 63;//雨刷命令

    public void ptzBrush() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        if (m_pztBrushOperation == 63) {
            m_pztBrushOperation = 39;
        } else {
            m_pztBrushOperation = 63;
        }
        // Device type 1 whose getTypeFromDevice is 23 is sent on channel 1; every other device
        // uses the window's channel.
        if (mDeiviceBaseInfo.getDeviceType() == 1 && mDeiviceBaseInfo.getTypeFromDevice() == 23) {
            mRealtimePlayer.ptzBrush(mDeiviceBaseInfo.getID(), 1, m_pztBrushOperation);
        } else {
            mRealtimePlayer.ptzBrush(mDeiviceBaseInfo.getID(), mChannel.getID(), m_pztBrushOperation);
        }
    }

    public int getPtzBrushOperation() {
        return m_pztBrushOperation;
    }

    /**
     * Toggled between 41 and 40 on each ptzLight call and put back to 41 by openPTZ and closePTZ.
     */
    private int m_pztLightOperation = 41;//设备灯命令

    public void ptzLight() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        if (m_pztLightOperation == 41) {
            m_pztLightOperation = 40;
        } else {
            m_pztLightOperation = 41;
        }
        mRealtimePlayer.pztLight(mDeiviceBaseInfo.getID(), mChannel.getID(), m_pztLightOperation);
    }

    public int getPtzLightOperation() {
        return m_pztLightOperation;
    }

    /**
     * Toggled between 121 and 120 on each pztDefog call and put back to 121 by openPTZ and
     * closePTZ.
     */
    private int m_pztDefogOperation = 121;//去雾命令

    public void pztDefog() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        if (m_pztDefogOperation == 121) {
            m_pztDefogOperation = 120;
        } else {
            m_pztDefogOperation = 121;
        }
        mRealtimePlayer.pztDefog(mDeiviceBaseInfo.getID(), mChannel.getID(), m_pztDefogOperation);
    }

    public int getPtzDefogOperation() {
        return m_pztDefogOperation;
    }

    /**
     * Returns -1 when no device is bound, otherwise the player's value.
     */
    public int getPtzReq() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }
        return mRealtimePlayer.getPtzReq(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    public void ptzScan() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mRealtimePlayer.ptzScan(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    /**
     * An unbound window reports 0 rather than -1.
     */
    public int getIntercomCapability() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return 0;
        }
        return mRealtimePlayer.getIntercomCapability(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    /**
     * Lifts notify hideFishMode and, after a pinch, return false without reaching the fisheye
     * detector. Two-finger moves feed the scale detector, and single-finger moves left over from a
     * pinch are dropped. Everything else goes to the fisheye gesture detector. zDepth is reset to
     * 1 on every event.
     */
    public boolean openFishEye(MotionEvent event) {
        zDepth = 1.0f;
        mIsOpenPanoramic = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mLiveVideoPlayListener != null) {
                mLiveVideoPlayListener.hideFishMode(mWindowId);
            }
            if (isScaleMode) {
                isScaleMode = false;
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1) {
                if (isScaleMode) {
                    return false;
                }
            } else if (event.getPointerCount() == 2) {
                isScaleMode = true;
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            }
        }
        return mFishGestureDetector.onTouchEvent(event);
    }

    /**
     * Pans the electronically zoomed image. One finger sends raw-coordinate deltas since the last
     * event, two fingers send the movement of their midpoint, and y is negated before sending.
     */
    public void ScanleAndTranslation(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                last_Point_X = event.getRawX();
                last_Point_Y = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                point_x_1 = event.getX(0);
                point_y_1 = event.getY(0);
                point_x_2 = event.getX(1);
                point_y_2 = event.getY(1);
                down_centerX = (point_x_1 + point_x_2) / 2;
                down_centerY = (point_y_1 + point_y_2) / 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_x_1 = event.getX(0);
                point_y_1 = event.getY(0);
                point_x_2 = event.getX(1);
                point_y_2 = event.getY(1);

                // up_centerX and up_centerY hold how far the midpoint moved since the last
                // two-finger step when a finger lifts.
                up_centerX = (point_x_1 + point_x_2) / 2 - down_centerX;
                up_centerY = (point_y_1 + point_y_2) / 2 - down_centerY;

                // move_x and move_y become +0.05 or -0.05 according to the sign of the last
                // midpoint movement.
                if (move_centerX > 0) {
                    move_x = 0.05f;
                } else {
                    move_x = -0.05f;
                }
                if (move_centerY > 0) {
                    move_y = 0.05f;
                } else {
                    move_y = -0.05f;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    x = event.getRawX();
                    y = event.getRawY();

                    // For example, a last raw point of (100,200) and a new one of (120,190) give x
                    // = 20 and y = -10, sent as (20, 10); a step is skipped only when both axes
                    // move more than 50 pixels.
                    x = x - last_Point_X;
                    y = y - last_Point_Y;

                    //保存处理后制定区域有效
                    if ((Math.abs(x) >= 0 && Math.abs(x) <= 50) || (Math.abs(y) >= 0 && Math.abs(y) <= 50)) {
                        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer,
                                x, -y, 1, scale);
                    }
                    last_Point_X = event.getRawX();
                    last_Point_Y = event.getRawY();

                    point_x_1 = event.getX(0);
                    point_y_1 = event.getY(0);
                }
                // Each midpoint step is measured from the previous midpoint, so down_centerX and
                // down_centerY are moved forward after every send.
                if (event.getPointerCount() == 2) {
                    point_x_1 = event.getX(0);
                    point_y_1 = event.getY(0);
                    point_x_2 = event.getX(1);
                    point_y_2 = event.getY(1);
                    move_centerX = (point_x_1 + point_x_2) / 2 - down_centerX;
                    move_centerY = (point_y_1 + point_y_2) / 2 - down_centerY;

                    //保存处理后制定区域有效
                    if ((Math.abs(move_centerX) >= 0 && Math.abs(move_centerX) <= 50) ||
                            (Math.abs(move_centerY) >= 0 && Math.abs(move_centerY) <= 50)) {
                        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer,
                                move_centerX, -move_centerY, 1, scale);
                    }

                    down_centerX = (point_x_1 + point_x_2) / 2;
                    down_centerY = (point_y_1 + point_y_2) / 2;
                }

                break;
        }
    }

    /**
     * The current digital zoom factor, between 1 and 4 after any pinch.
     */
    public float getDepth() {
        return zDepth;
    }

    /**
     * Marks the window as removed; since this class never clears isRemoveWindow, later openVideo
     * calls only show the add icon.
     */
    public void removeVedioUI() {
        videowindow_info_camera_tv.setVisibility(GONE);
        videowindow_video_fresh.setVisibility(GONE);
        videowindow_progress.setVisibility(GONE);
        mLiveVideoSurface.setVisibility(View.GONE);
        videowindow_video_add.setVisibility(VISIBLE);
        isRemoveWindow = true;
    }

    public void displayVedioUI() {
        videowindow_info_camera_tv.setVisibility(VISIBLE);
    }

    public void hideVedioUI() {
        videowindow_info_camera_tv.setVisibility(View.GONE);
    }

    public void hideSurfaceView() {
        mLiveVideoSurface.setVisibility(View.GONE);
    }

    /**
     * Enabling panoramic mode hides the zoom label. Any mode other than 11 turns VR and gravity
     * rotation off if they are on, before the mode is sent to the player.
     */
    public void setPanoramicMode(int p_nPanoramaMode, boolean isOpenPanoramic) {
        Log.e("VideoPlayWindow", "setPanoramicMode: p_nPanoramaMode = " + p_nPanoramaMode + "  isOpenPanoramic = " + isOpenPanoramic);
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mIsOpenPanoramic = isOpenPanoramic;
        if (isOpenPanoramic && videowindow_info_electronic_amplification_tv.getVisibility() == VISIBLE) {
            zDepth = 1.0f;
            videowindow_info_electronic_amplification_tv.setVisibility(GONE);
            videowindow_info_electronic_amplification_tv.setText("1X");
        }
        if (mIsVr == 1 && p_nPanoramaMode != 11) {
            handleRoateVR(0);
        }
        if (mIsOpenGravity == 1 && p_nPanoramaMode != 11) {
            handleRoateGravity(0);
        }
        mVideoPlayWindowPre.setPanoramicMode(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), p_nPanoramaMode);
    }

    public void set_auto_rotate(int p_nAuto_rotate) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mVideoPlayWindowPre.set_auto_rotate(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), p_nAuto_rotate);

    }

    public ImageView getWiFiImageView() {
        return info_wifi;
    }


    /**
     * Queries the player with channel -1 and 4, so the answer is per device, not per channel.
     */
    public int getDeviceHasLimit() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }
        return mRealtimePlayer.getDeviceHasLimit(mDeiviceBaseInfo.getID(), -1, 4);
    }


    /**
     * The stored value lets setPanoramicMode turn VR off later.
     */
    public void handleRoateVR(int roate) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mIsVr = roate;
        mRealtimePlayer.handleRoateVR(mDeiviceBaseInfo.getID(), mChannel.getID(), roate);
    }

    public void handleRoateMatrix(float[] matrix) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mRealtimePlayer.handleRoateMatrix(mDeiviceBaseInfo.getID(), mChannel.getID(), matrix);
    }

    private int mIsOpenGravity = 0;

    /**
     * Stored like mIsVr, so setPanoramicMode can turn gravity rotation off when leaving mode 11.
     */
    public void handleRoateGravity(int roate) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mIsOpenGravity = roate;
        mRealtimePlayer.handleRoateGravity(mDeiviceBaseInfo.getID(), mChannel.getID(), roate);
    }


    private boolean mIsStartTalkBack = false;

    /**
     * Starts microphone capture through AudioRecordUtils for this channel and returns 0 whenever a
     * device is bound.
     */
    public int startTalkBack() {

        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }

        mIsStartTalkBack = true;
        AudioRecordUtils.getInstant().startRecording(mDeiviceBaseInfo.getID(), mChannel.getID());
        return 0;
    }

    public int stopTalkBack() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }

        mIsStartTalkBack = false;
        AudioRecordUtils.getInstant().stopRecording(mDeiviceBaseInfo.getID(), mChannel.getID());
        return 0;
    }

    public boolean getIsStartTalkBack() {
        return mIsStartTalkBack;
    }

    /**
     * Uses the same device-type-1 channel mapping as openPTZ, with both trailing arguments fixed
     * at 0.
     */
    public void movePTZ(double dbXSpeed, double dbYSpeed) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mRealtimePlayer.movePTZ(mDeiviceBaseInfo.getID(),
                (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : mChannel.getID(), dbXSpeed, dbYSpeed, 0, 0);
    }

    public void stopPTZ() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return;
        }
        mRealtimePlayer.stopPTZ(mDeiviceBaseInfo.getID(), (mDeiviceBaseInfo.getDeviceType() == 1 && mChannel.getID() > 1) ? 1 : mChannel.getID());
    }

    public int ptzZoom(int value) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }
        return mRealtimePlayer.ptzZoom(mDeiviceBaseInfo.getID(), mChannel.getID(), value);
    }

    public int ptzIris(int value) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }
        return mRealtimePlayer.ptzIris(mDeiviceBaseInfo.getID(), mChannel.getID(), value);
    }

    public int ptzFocus(int value) {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }
        return mRealtimePlayer.ptzFocus(mDeiviceBaseInfo.getID(), mChannel.getID(), value);
    }

    public int getIsFaceDevice() {
        if (mDeiviceBaseInfo == null || mChannel == null) {
            return -1;
        }
        return mRealtimePlayer.getIsFaceDevice(mDeiviceBaseInfo.getID());
    }


    /**
     * Forwards to the surface's z-order; it has no effect before the surface exists.
     */
    public void setZOrderMediaOverlay(boolean isTop) {
        if (mLiveVideoSurface != null) {
            mLiveVideoSurface.setZOrderMediaOverlay(isTop);
        }
    }

    private boolean isRemoveWindow = false;

    public boolean getIsRemoveWindow() {
        return isRemoveWindow;
    }

    /**
     * Like the other image-adjust calls, this needs a bound device and channel and has no guard.
     */
    public void initImageAdjustValue() {
        mRealtimePlayer.initImageAdjustValue(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    public String getImageAdjustModeAndValue() {
        return mRealtimePlayer.getImageAdjustModeAndValue(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    /**
     * Modes 2 to 5 update the cached brightness, acuteness, contrast or saturation before sending,
     * and all four cached values are then saved. For example, with defaults, mode 3 with value 70
     * saves (50, 70, 50, 50); other modes are sent but change no cached value.
     */
    public void setImageAdjustModeAndValue(int mode, int value) {
        if (mode == 2) {
            brightness = value;
        } else if (mode == 3) {
            acuteness = value;
        } else if (mode == 4) {
            contrast = value;
        } else if (mode == 5) {
            saturation = value;
        }
        mRealtimePlayer.setImageAdjustModeAndValue(mDeiviceBaseInfo.getID(), mChannel.getID(), mode, value);
        mRealtimePlayer.saveImageAdjustParam(mDeiviceBaseInfo.getID(), mChannel.getID(), brightness, acuteness, contrast, saturation);
    }

    public void saveImageAdjustParam(int brightness, int acuteness, int contrast, int saturation) {
        mRealtimePlayer.saveImageAdjustParam(mDeiviceBaseInfo.getID(), mChannel.getID(), brightness, acuteness, contrast, saturation);
    }


    /**
     * The four image-adjust values start at 50, and setImageAdjustModeAndValue saves them
     * together.
     */
    private int brightness = 50;

    private int acuteness = 50;

    private int contrast = 50;

    private int saturation = 50;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getAcuteness() {
        return acuteness;
    }

    public void setAcuteness(int acuteness) {
        this.acuteness = acuteness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    /**
     * Read by the result handler for code 210 to decide between retrying and only marking the
     * window stopped.
     */
    public void setIsCurrentPagerWindow(boolean isCurrentPagerWindow) {
        mIsCurrentPagerWindow = isCurrentPagerWindow;
    }

    /**
     * Removes every pending message and runnable, including a scheduled reopen, then drops the
     * handler, presenter, detectors and bound device; the window should not be used afterwards,
     * because most methods would then throw.
     */
    public void onDestroy() {
        try {
            if (mResultHandler != null) {
                mResultHandler.removeCallbacksAndMessages(null);
                mResultHandler = null;
            }
            mVideoPlayWindowPre = null;
            mFishGestureDetector = null;
            mScaleGestureDetector = null;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
            }
            mVelocityTracker = null;
            mDeiviceBaseInfo = null;
            mChannel = null;
        } catch (Exception e) {
        }
    }

    /**
     * Hands the current surface to the player again for a running stream.
     */
    public void resetSurfaceView() {
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return;
        }
        mRealtimePlayer.resetSurfaceView(mDeiviceBaseInfo.getID(), mChannel.getID(), mLiveVideoSurface.sfh.getSurface());
    }

    /**
     * Cumulative scale factor at the previous onScale call, set to 1 in onScaleBegin, so each step
     * applies only the change since then.
     */
    private float PinchScale;

    /**
     * Turns fisheye taps, drags and flings into coordinate commands: 1 on down, 2 on scroll and 3
     * on fling. It also detects double taps from the timing of consecutive downs.
     */
    public class SimpleFishGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The last two down times, oldest first.
         */
        private long mHits[] = new long[2];

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Every down is sent as a type 1 coordinate before the double-tap check.
            mVideoPlayWindowPre.changeImageWithCoordParam(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), e.getX(), e.getY(), 1);
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // The array shifts left and the new time is stored last; for example, downs at 1000
            // and 1250 ms differ by 250, under 300, so doubleClicks runs.
            if (mHits[mHits.length - 1] - mHits[0] < 300) {
                mVideoPlayWindowPre.doubleClicks(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID());
            }
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Returning false leaves the fling unconsumed after the type 3 coordinate is sent.
            mVideoPlayWindowPre.changeImageWithCoordParam(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), e2.getX(), e2.getY(), 3);
            return false;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Moves under 2 pixels from the gesture start on both axes send nothing.
            float move_x = e2.getX() - e1.getX();
            float move_y = e2.getY() - e1.getY();
            if (Math.abs(move_x) < 2 && Math.abs(move_y) < 2) {
                return false;
            } else {
                mVideoPlayWindowPre.changeImageWithCoordParam(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), e2.getX(), e2.getY(), 2);
            }

            return false;
        }
    }

    /**
     * 缩放手势
     */
    private float scale;//缩放比例

    /**
     * Drives digital zoom while the stream status is 13: begin opens a pinch, each step updates
     * zDepth and the zoom label, and end closes the pinch.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mVideoStatus != 13) {
                return false;
            }
            // onScale always returns false, so the detector keeps accumulating and this factor is
            // measured from the gesture start; subtracting PinchScale turns it into a per-step
            // change.
            scale = detector.getScaleFactor();//每次getScaleFactor（）与上次的系数相比较
            // The parent pager is told a scale is active for any factor of 1 or more, and told it
            // is not when the factor equals exactly 1.
            if (!(scale < 1)) {
                ((DraggableGridViewPager) getParent()).setIsScale(true);
            }
            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 2, scale);

            // Shrinking steps are multiplied by 4. For example, with zDepth at 2 a step from 1.0
            // to 1.3 adds 0.3 to give 2.3, while a step from 1.0 to 0.8 subtracts 0.8 to give 1.2.
            float distanceScale = scale - PinchScale;
            if (scale < 1 && scale > 0) {
                distanceScale = (float) (distanceScale * 4);
            }

            PinchScale = scale;
            zDepth = zDepth + distanceScale;

            // The zoom is kept between 1 and 4 times.
            if (zDepth > 4) {
                zDepth = 4;
            } else if (zDepth < 1) {
                zDepth = 1;
            }
            if (scale == 1) {
                ((DraggableGridViewPager) getParent()).setIsScale(false);
            }
            if (videowindow_info_electronic_amplification_tv.getVisibility() == GONE) {
                videowindow_info_electronic_amplification_tv.setVisibility(VISIBLE);
            }
            // Values strictly between 1 and 1.1 show "1.1X"; otherwise one decimal is shown, and a
            // zoom of 1 hides the label again.
            if (zDepth > 1 && zDepth < 1.1f) {
                videowindow_info_electronic_amplification_tv.setText("1.1X");
            } else {
                videowindow_info_electronic_amplification_tv.setText(String.format("%.1f", zDepth) + "X");
                if (zDepth <= 1) {
                    if (videowindow_info_electronic_amplification_tv.getVisibility() == VISIBLE) {
                        videowindow_info_electronic_amplification_tv.setVisibility(GONE);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false outside status 13 makes the detector ignore the pinch, so onScale
            // and onScaleEnd are not called for it.
            if (mVideoStatus != 13) {
                return false;
            }
            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 1, -1);
            PinchScale = 1;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mVideoStatus != 13) {
                return;
            }
            // Closes the pinch with mode 3, and if the zoom ended at 1, sends an amplification
            // reset.
            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 3, -1);
            if (zDepth <= 1) {
                mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0f, 0f, 2, scale);
            }
        }

    }

    /**
     * Receives every EventInfo delivered to this window's handler, before the overlay is updated.
     */
    public interface PlayStateCallBack {
        public void stateEventInfoCallBack(EventInfo event);
    }

    private PlayStateCallBack mStateCallBack;

    /**
     * Only one callback is kept; a later call replaces the earlier one, and null turns
     * notifications off.
     */
    public void setPlayStateCallBack(PlayStateCallBack callBack) {
        mStateCallBack = callBack;
    }
}
