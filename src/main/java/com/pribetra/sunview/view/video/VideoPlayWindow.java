/*
 * Renders one tile of a multi-window video grid and drives live or playback streaming for the
 * device channel assigned to it. The constructor inflates the layout, binds the overlay views with
 * ButterKnife and wires pinch and pan detectors. initPlayer stores a DeviceInfos and
 * registerDeviceInfo attaches the surface; after that, openVideo and stopVideo start and end a
 * stream, and asynchronous callbacks such as openSuccess, openFail and the dahua* methods update
 * mVideoState and the overlays and post EventBus state events. Most device operations branch on
 * the platform type: type 1 goes through per-window LivePreviewModule, PlayBackModule and
 * PTZControl objects, and other types mostly go through the LiveVideoPlayer and
 * PlaybackVideoPlayer singletons keyed by device ID and channel. Touches are routed to pinch and
 * pan, fish-eye or panoramic handlers depending on which mode flags are set.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.EventBusBean.PlayWindowClickEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DownloadVideoInfo;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.bean.video.PtzBrushCapability;
import com.pribetra.sunview.dahua.common.PTZControl;
import com.pribetra.sunview.dahua.module.LivePreviewModule;
import com.pribetra.sunview.dahua.module.PlayBackModule;
import com.pribetra.sunview.dahua.module.TalkModule;
import com.pribetra.sunview.expend.OpenVideoFail;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.mvp.view.VideoPlayWindowInterfase;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.AudioRecordUtils;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.GradientDrawableUtils;
import com.pribetra.sunview.utils.PtzTourOperation;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.utils.Utils;
import com.pribetra.sunview.view.AdaptiveTextView;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.LiveVideoSurface;
import com.pribetra.sunview.viewdesturebinder.ScrollGestureBinder;
import com.pribetra.sunview.viewdesturebinder.ScrollGestureListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放窗口view
 */
public class VideoPlayWindow extends RelativeLayout implements View.OnClickListener, VideoPlayWindowInterfase {

    private final static String TAG = "VideoPlayWindow";

    /**
     * Keys of openFailMap, one flag per mode. initView stores false under both keys before
     * anything reads them, so the Boolean unboxing in isOpenFail never meets a missing key.
     */
    private final static String liveFailKey = "liveFail";
    private final static String playbackFailKey = "playbackFail";
    /**
     * Open-failure flags, set by openFail and cleared by openSuccess. openVideo and
     * openSuccessShowSurface use the entry for the current mode only to choose the label and
     * overlays; a set flag never blocks a new open.
     */
    private final HashMap<String, Boolean> openFailMap;
    /**
     * Per-day cache for getDayRecordList, keyed by the requested date string. Only non-empty
     * results are stored, so a day with no recordings is asked for again on every call.
     */
    private final HashMap<String, String> dayHashMap = new HashMap<>();
    /**
     * Scratch deltas used only by translation. openPanoramicEvent and the fish listener's onScroll
     * declare their own x and y, which shadow these fields.
     */
    private float x;
    private float y;
    /**
     * 窗口标号
     */
    private int mWindowId = -1;
    /**
     * 当前视频播放状态
     */
    private int mVideoState = 11;
    /**
     * 模式 实时预览模式为false;回放模式为true
     * 1.实时预览为false
     * 2.回放为true
     */
    private boolean mLiveOrPlayback = false;
    /**
     * 回访日期
     */
    private String mPlayDate = "";
    /**
     * Set by startTalkBack and cleared by stopTalkBack. stopVideo reads it to end an intercom
     * session before it closes a live stream on platforms other than type 1.
     */
    private boolean mIsStartTalkBack = false;
    /**
     * 回访码率设置参数记录
     */
    private int mPlaybackCurrentStream = 2;
    /**
     * Audio flags, one per mode. They are set before the player reports a result. stopVideo calls
     * stopAudio when either flag is true and then clears both.
     */
    private boolean mLiveIsOpenAudio = false;
    private boolean mPlaybackIsOpenAudio = false;
    /**
     * True from startRecord until stopRecord. stopVideo calls stopRecord while it is set, so the
     * recorder is told to stop before the stream closes.
     */
    private boolean mIsStartRecord = false;
    /**
     * Fish-eye pinch flag. fishEyeGesture sets it on a two-finger move and clears it on the final
     * lift. While it is set, single-finger moves are ignored, so a pinch is not followed by a pan.
     */
    private boolean isScaleMode = false;

    /**
     * Live stream quality passed to live opens, and also used by the type 1 playback open and
     * reopen. initPlayer copies the device default into it unless setVideoQuality has run.
     */
    private int mVideoQuality = 2;
    /**
     * Once true, these flags keep initPlayer from replacing a quality the user picked with the
     * device defaults. changeVideoEncode ignores them and reloads both defaults.
     */
    private boolean mIsHasSetLiveVideoQuality = false;
    private boolean mIsHasSetPlaybackVideoQuality = false;

    /**
     * 全景模式
     */
    private boolean mIsOpenPanoramic = false;

    /**
     * Current playback rate, reset to 1 by initPlayer and reported by getPlayBackSpeed.
     */
    private float playBackSpeed = 1.0f;


    /**
     * Context read while the layout and the gesture detectors are built. The reference is weak,
     * and each use calls get() at that moment.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * ButterKnife.bind binds these views in initView against the inflated root. None of them is
     * usable until that call inside the constructor has completed.
     */
    @BindView(R.id.ttf_video_play_window_transaction_icon)
    CustomTypefaceTextView ttf_video_play_window_transaction_icon;
    @BindView(R.id.video_play_window_surface)
    LiveVideoSurface video_play_window_surface;
    @BindView(R.id.video_play_window_camera_tv)
    AdaptiveTextView video_play_window_camera_tv;
    @BindView(R.id.video_play_window_progress)
    ProgressBar video_play_window_progress;
    @BindView(R.id.video_play_window_rec)
    ImageView video_play_window_rec;
    @BindView(R.id.video_play_window_video_fresh)
    CustomTypefaceTextView video_play_window_video_fresh;
    @BindView(R.id.video_play_window_edge)
    CustomTypefaceTextView video_play_window_edge;
    @BindView(R.id.video_play_window_transaction_img)
    ImageView video_play_window_transaction_img;
    @BindView(R.id.video_play_window_video_add)
    CustomTypefaceTextView video_play_window_video_add;
    @BindView(R.id.video_play_window)
    RelativeLayout video_play_window;
    @BindView(R.id.scale_tv)
    CustomTypefaceTextView scaleTv;


    /**
     * Listener for the add button, and the callback that reports platform type 1 state changes
     * together with the window index. Either may be null, and each use checks for that.
     */
    private OnVideoPlayWindowListener listener;
    private DHVideoPlayWindowListener dhListener;

    /**
     * Per-window objects used only by platform type 1. registerDeviceInfo creates each module only
     * if none exists yet, openPTZ creates the PTZ control once, and later calls reuse them.
     */
    private LivePreviewModule livePreviewModule;
    private PlayBackModule playBackModule;
    private PTZControl ptzControl;


    /**
     * 相关设备的信息
     */
    private DeviceInfos mDeviceInfo;

    /**
     * Selection flag set by focusWindow. Besides the border it gates the two-finger pinch in
     * onTouchEvent, so only the selected tile zooms.
     */
    private boolean pIsSelect;

    /**
     * Cache for getDateRecordeList, keyed by the caller's key and filled only with non-empty
     * results. mChooseData holds the chosen day as yyyy-MM-dd text, and initPlayer clears it.
     */
    private HashMap<String, String> dateHashMap = new HashMap<String, String>();
    private String mChooseData = "";

    private boolean isSeek = false;
    /**
     * Pause and play requests kept for callers. stopVideo clears the pause request and
     * playBackSeek sets the play request; apart from that, only the getters and setters touch
     * them.
     */
    private boolean mIsNeedPause = false;
    private boolean mIsNeedPlay = true;

    /**
     * dayFormat parses and prints plain dates, and simpleDateFormat full timestamps. Playback
     * times such as mPlayDate must follow the second pattern because the seek code parses them
     * with it. A SimpleDateFormat keeps mutable state, so each instance must be used from one
     * thread at a time.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Gesture objects created in initViewListener. The fish-eye detector and its listener exist
     * only after the first openFishEye(true).
     */
    private ScaleGestureListener scaleGestureListener;
    private SimpleFishGestureListener simpleFishGestureListener;
    public ScaleGestureDetector mScaleGestureDetector;
    public ScrollGestureBinder scrollGestureBinder;
    public ScrollGestureListener scrollGestureListener;
    private GestureDetector mFishGestureDetector;
    /**
     * Set when a PTZ session opens: on platform 0 only after the native open returns 0, on other
     * platforms unconditionally. stopVideo calls closePTZ while it is set.
     */
    private boolean ptzOpened = false;
    /**
     * Fish-eye mode flag, read on every touch. It is volatile because openFishEye may run off the
     * UI thread while onTouchEvent reads the flag.
     */
    private volatile boolean openFishEye = false;
    private boolean isCruise = false;
    /**
     * Base name of the last recording and full path of the last capture. The getters build or
     * return the file locations from these.
     */
    private String strRecordFileName;
    private String strCaptureFileName;

    /**
     * Fish-eye zoom factor. The fish listener's onScroll and onDoubleTap write it, and translation
     * and the fish-eye close path pass it to the native amplification call.
     */
    private float scale;
    private int mRecordTime = 0;
    /**
     * openFishEye clears this flag in both directions; otherwise only setOpenImageSensor changes
     * it.
     */
    private boolean isOpenImageSensor = false;
    /**
     * Set by removeVideoUI unless all windows are being closed. While it is true, openVideo,
     * playbackResume, openDevice and closeDevice refuse, and isRemoveWindowShow repaints the empty
     * add state.
     */
    private boolean mIsRemoveWindow = false;
    /**
     * Last fish-eye display mode that passed the guards in setFishDisplayMode, returned by
     * getFishMode.
     */
    private int mFishMode;
    private float move_x = 0;
    private float move_y = 0;
    /**
     * Raw screen position of the previous event seen by translation, so each move sends only the
     * delta since the last one.
     */
    private float last_Point_X = 0;
    private float last_Point_Y = 0;

    private float down_centerX;
    private float down_centerY;
    private float move_centerX;
    private float move_centerY;
    /**
     * Cached intercom capability. The value -2 means platform 0 has not been queried yet.
     */
    private int mIntercomCapability = -2;
    /**
     * Gate for loadVideoCover. If it has been cleared, stopVideo sets it back to true and reloads
     * the cover.
     */
    private boolean isNeedToLoad = true;
    /**
     * Set by registerDeviceInfo. While it is false, openVideo calls initPlayer before opening.
     */
    private boolean isInitPlayer = false;
    /**
     * No-recording flag for playback. It is set from the length of record-list results and by
     * noRecord, and cleared by live opens, failures and initPlayer. While it is true in playback
     * mode, openVideo stops early and the refresh button does nothing.
     */
    private boolean noRecord = false;
    private boolean isFirstInit = true;
    /**
     * True after stopVideo and false from the start of openVideo. openSuccessShowSurface and
     * closeSuccess check it, so a surface is not left showing for a stream that was stopped while
     * it was opening.
     */
    private boolean isStopVideo = false;

    /**
     * Open time stored for callers; stopVideo clears it to an empty string.
     */
    private String openVideoTime = "";

    /**
     * When set, videoNoLimit offers the add button instead of refresh.
     */
    private boolean mComeLive = false;

    public void setComeLive(boolean mComeLive) {
        this.mComeLive = mComeLive;
    }

    /**
     * Code-only construction path. It passes null attributes so both constructors share one setup.
     */
    public VideoPlayWindow(Context context) {
        this(context, null);
    }

    /**
     * openFailMap must exist before initView stores its two keys, and initView must bind the views
     * before initViewListener attaches listeners and detectors to them.
     */
    public VideoPlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        openFailMap = new HashMap<>();
        this.setGravity(Gravity.CENTER);
        contextWeakReference = new WeakReference<>(context);
        initView();
        initViewListener();
    }

    private void initView() {
        // The root is inflated with attachToRoot false so ButterKnife can bind against it first.
        // It is added to this view as the last step of initView.
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.videoplaywindow, this, false);
        ButterKnife.bind(this, root);

        // Colors come from the ColorManager theme strings. Color.parseColor throws
        // IllegalArgumentException for a string that is not a valid color, and that would abort
        // construction.
        ttf_video_play_window_transaction_icon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
        video_play_window_video_fresh.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        video_play_window_video_add.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        video_play_window_camera_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        video_play_window_progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3())));
        // The zoom-factor label gets a rounded black background with a 20 dp radius, built by
        // GradientDrawableUtils.
        int tr = getResources().getColor(android.R.color.black);
        scaleTv.setBackground(GradientDrawableUtils.INSTANCE.getRoundedSolidRectangle(SizeUtils.dp2px(20), tr, 154));

        openFailMap.put(liveFailKey, false);
        openFailMap.put(playbackFailKey, false);
        this.addView(root);
    }

    public void initViewListener() {
        // Only the refresh and add buttons go through onClick; the other overlays take no clicks.
        video_play_window_video_fresh.setOnClickListener(this);
        video_play_window_video_add.setOnClickListener(this);

        // The scale and scroll listeners share the same surface and container, so a pinch depth
        // and a pan offset apply to the same views. onTouchEvent passes the scale depth to the
        // scroll listener before each use.
        scaleGestureListener = new ScaleGestureListener(video_play_window_surface, video_play_window);
        mScaleGestureDetector = new ScaleGestureDetector(contextWeakReference.get(), scaleGestureListener);

        scrollGestureListener = new ScrollGestureListener(video_play_window_surface, video_play_window);
        scrollGestureBinder = new ScrollGestureBinder(this.getContext(), scrollGestureListener);

        // When a pinch returns to depth 1, any pan offset is cleared, so an unzoomed picture never
        // stays shifted; at a smaller depth above 1 the offset is clamped to the smaller overhang.
        scaleGestureListener.setScaleListener(() -> {
            if (scaleGestureListener.getDepth() == 1) {
                scrollGestureListener.resetTranslation();
            } else {
                scrollGestureListener.setScale(scaleGestureListener.getDepth());
                scrollGestureListener.onScroll(null, null, 0f, 0f);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both branches drop taps that should not act: refresh is ignored while noRecord is set,
        // and add is ignored on a fast double click.
        switch (view.getId()) {
            case R.id.video_play_window_video_fresh:
                if (noRecord) {
                    return;
                }
                // Stopping first moves mVideoState away from 13, because openVideo returns -4
                // without reopening while the state is 13. The reopen is posted 100 ms later on
                // this view's handler, so it runs on the UI thread after this click handler has
                // returned.
                stopVideo(15);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openVideo();
                    }
                }, 100);
                break;
            case R.id.video_play_window_video_add:
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    // With no listener attached, the add tap does nothing.
                    listener.goToCameraList();
                }

                break;
        }
    }

    /**
     * 设置视频窗口ID
     *
     * @param p_nWindowID
     */
    public void setWindowId(int p_nWindowID) {
        mWindowId = p_nWindowID;
    }

    /**
     * 获取视频窗口Id
     *
     * @return
     */
    public int getVideoWindowId() {
        return mWindowId;
    }

    /**
     * 焦点分配
     *
     * @param p_IsSelect
     */
    public void focusWindow(boolean p_IsSelect) {
        // The border drawable shows the selection, and the stored flag also gates pinch handling
        // in onTouchEvent.
        pIsSelect = p_IsSelect;
        if (p_IsSelect) {
            video_play_window_edge.setBackgroundResource(R.drawable.videowindow_selectshape);
        } else {
            video_play_window_edge.setBackgroundResource(R.drawable.videowindow_unselectshape);
        }
    }

    /**
     * 是否选中
     */
    public boolean isFocusWindow() {
        return pIsSelect;
    }

    /**
     * 初始化播放
     *
     * @param p_DeviceInfo
     */
    public void initPlayer(DeviceInfos p_DeviceInfo) {
        // Per-device playback fields are cleared before validation, so even a rejected call drops
        // the chosen day, the play time and the speed.
        noRecord = false;
        playBackSpeed = 1f;
        mChooseData = "";
        mPlayDate = "";
        // With no usable device only the add button shows. mDeviceInfo is left as it was, so any
        // previously assigned device stays assigned.
        if (p_DeviceInfo == null
                || p_DeviceInfo.getID() == null
                || p_DeviceInfo.getID().length() == 0) {
            video_play_window_surface.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_video_add.setVisibility(VISIBLE);
            return;
        }

        video_play_window_video_add.setVisibility(GONE);
        WeakReference<DeviceInfos> weakReference = new WeakReference<>(p_DeviceInfo);
        mDeviceInfo = weakReference.get();

        // Device default qualities apply only until the user has set a quality through
        // setVideoQuality.
        if (!mIsHasSetLiveVideoQuality) {
            mVideoQuality = p_DeviceInfo.getLiveVideoEncode();
        }

        if (!mIsHasSetPlaybackVideoQuality) {
            mPlaybackCurrentStream = p_DeviceInfo.getPlayBackVideoEncode();
        }

        // In live mode a channel state of 0 shows refresh and returns before registration.
        // isInitPlayer therefore stays false, and openVideo will come back here.
        if (!mLiveOrPlayback) {
            if (mDeviceInfo.getVideoChannelState() == 0) {

                video_play_window_surface.setVisibility(GONE);
                video_play_window_progress.setVisibility(GONE);
                video_play_window_video_fresh.setVisibility(VISIBLE);
                return;
            }
        }
        // Registration follows the current mode. State 11 then marks the window as registered but
        // not opened, and most device-command guards reject that state.
        video_play_window_camera_tv.setText(getDeviceChannelName());
        registerDeviceInfo(mLiveOrPlayback);
        Log.e("tracer","tracer_tracer_initPlayer: mLiveOrPlayback = "+mLiveOrPlayback);
        setVideoState(11);
    }

    /**
     * 给播放库注册参数信息
     */
    public void registerDeviceInfo(boolean mLiveOrPlayback) {
        // The boolean parameter picks live or playback; the field of the same name does not.
        // Platforms other than 1 hand the surface to the matching native singleton, and a live
        // registration also sets the snapshot folder under Util.rootPath. Platform 1 creates its
        // module only when none exists yet and gives it the surface.
        if (!isValidDeviceInfo()) return;
        Log.e(TAG,"tracer_registerDeviceInfo: atype = "+mDeviceInfo.getPlatformType());
        if (mDeviceInfo.getPlatformType() != 1) {
            if (!mLiveOrPlayback) {
                LiveVideoPlayer.getInstant().registerDeviceInfo(video_play_window_surface.sfh.getSurface(), mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 0, AppInfoManager.getInstant().getAppInfo().getVideoRatio());
                LiveVideoPlayer.getInstant().setSnapPath(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), Util.rootPath + "/ChannelIcon/");
            } else {
                PlaybackVideoPlayer.getInstant().registerDeviceInfo(video_play_window_surface.sfh.getSurface(), mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 0, AppInfoManager.getInstant().getAppInfo().getVideoRatio());
            }
        } else {
            if (!mLiveOrPlayback) {
                if (mDeviceInfo != null && livePreviewModule == null) {
                    livePreviewModule = new LivePreviewModule(getContext(), mDeviceInfo.getID(), this);
                    livePreviewModule.setLoginHandle(mDeviceInfo.getLoginHandle());
                    livePreviewModule.setView(video_play_window_surface);
                }
            } else {
                if (mDeviceInfo != null && playBackModule == null) {
                    playBackModule = new PlayBackModule(getContext(), mDeviceInfo.getLoginHandle(), this);
                    playBackModule.setView(video_play_window_surface);
                }
            }
        }
        // Set on every branch that gets past the validity check, so later openVideo calls skip
        // initPlayer.
        isInitPlayer = true;
    }

    /**
     * 打开视频播放
     */
    public int openVideo() {
        // Return codes: -1 for no valid device or a removed window, -2 when all windows are
        // closed, -3 for user type 3 without permission, -4 when the state is already 13, -5 for a
        // live channel in state 0, -6 for playback without records or a device with status 0, and
        // 0 once the open request has been sent. isStopVideo is cleared first so the success
        // callbacks will show the surface.
        isStopVideo = false;
        video_play_window_camera_tv.setVisibility(VISIBLE);
        Log.i("VIDEO_TAG", "----------openVideo----------mLiveOrPlayback: " + mLiveOrPlayback + " ,mIsRemoveWindow: " + mIsRemoveWindow + " ,windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
        if (!isValidDeviceInfo()) {
            video_play_window_surface.setVisibility(GONE);
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_transaction_img.setVisibility(GONE);
            ttf_video_play_window_transaction_icon.setVisibility(VISIBLE);
            video_play_window_video_add.setVisibility(VISIBLE);
            if (!isValidDeviceInfo()) {
                video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
            } else {
                video_play_window_camera_tv.setVisibility(GONE);
            }
            return -1;
        }

        // A removed window only repaints its add state.
        if (isRemoveWindowShow()) {
            return -1;
        }
        video_play_window_camera_tv.setText(getDeviceChannelName());
        Log.i("VIDEO_TAG", "----------openVideo----------播放状态: " + mVideoState + " ,windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName() + " ,VideoChannelState(): " + mDeviceInfo.getVideoChannelState());
        // In close-all mode closeAllJudge has already painted the empty tile.
        if (closeAllJudge()) {
            return -2;
        }

        // User type 3 needs a per-channel permission from LimitsManager. Without it, the
        // no-privilege label replaces the open.
        if (AppInfoManager.getInstant().getMemoryAppInfo().getUserType() == 3) {
            if (!havPlayLimit()) {
                videoNoLimit();
                return -3;
            }
        }
        // A previous failure only sets the failure label; the open below still goes ahead.
        if (isOpenFail()) {
            video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
        }
        // State 13 means a request has already been sent or the stream is playing, so nothing is
        // reopened. If the channel has since dropped to state 0, the stream is stopped and refresh
        // is offered.
        if (mVideoState == 13) {
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_video_add.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            if (mDeviceInfo.getVideoChannelState() == 0) {//设备未连接
                stopVideo(15);
                video_play_window_surface.setVisibility(GONE);
                video_play_window_progress.setVisibility(GONE);
                video_play_window_transaction_img.setVisibility(VISIBLE);
                ttf_video_play_window_transaction_icon.setVisibility(GONE);
                video_play_window_camera_tv.setVisibility(VISIBLE);
                video_play_window_video_fresh.setVisibility(VISIBLE);

            }
            return -4;
        }

        // The cover or placeholder is shown before the channel checks, so a tile that fails still
        // has a picture.
        loadVideoCover();

        // A live channel reported as state 0 is stopped and shows the failure label and refresh,
        // returning -5 before any open is sent.
        if (!mLiveOrPlayback && mDeviceInfo.getVideoChannelState() == 0) {
            stopVideo(15);
            video_play_window_surface.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_transaction_img.setVisibility(VISIBLE);
            ttf_video_play_window_transaction_icon.setVisibility(GONE);
            video_play_window_camera_tv.setVisibility(VISIBLE);
            video_play_window_video_fresh.setVisibility(VISIBLE);
            if (!mLiveOrPlayback) {
                video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
            }
            return -5;
        }

        Log.i("VIDEO_TAG", "----------openVideo----------getVideoChannelState(): " + mDeviceInfo.getVideoChannelState() + " ,mLiveOrPlayback: " + mLiveOrPlayback + " ,userType: " + AppInfoManager.getInstant().getMemoryAppInfo().getUserType() + " ,onRecord: " + noRecord + " , status: " + mDeviceInfo.getStatus());
        // Playback with no records, or a device with status 0, ends here. State 15 is announced so
        // listeners see the window as closed.
        if (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback
                || mLiveOrPlayback && noRecord
                || mDeviceInfo.getStatus() == 0) {
            stopVideo(15);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_video_fresh.setVisibility(VISIBLE);
            video_play_window_video_add.setVisibility(GONE);
            video_play_window_transaction_img.setVisibility(VISIBLE);
            ttf_video_play_window_transaction_icon.setVisibility(GONE);
            video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
            EventBusUtils.videoPlayStateEvent(15, mWindowId);
            return -6;
        }

        // Before the request, the surface is hidden and the cover and spinner are shown.
        // openSuccess or the platform 1 success callback later swaps the surface back in.
        video_play_window_surface.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(GONE);
        video_play_window_video_add.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(VISIBLE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
        video_play_window_progress.setVisibility(VISIBLE);

        // Live mode does not use the record flag, so it is cleared here; a value left over from
        // playback can then not block later opens.
        if (!mLiveOrPlayback) {
            noRecord = false;
        }
        // initPlayer clears mPlayDate, mChooseData and playBackSpeed. A play time set before the
        // first registration is therefore lost, so set it after registration.
        if (!isInitPlayer) {
            initPlayer(mDeviceInfo);
        }
        // Platforms other than 1 open by device ID and channel, with the hardware-decode setting
        // and the quality of the current mode. Platform 1 uses the login handle, and its playback
        // open also gets mPlayDate and a flag telling whether a time is set.
        if (mDeviceInfo.getPlatformType() != 1) {
            if (!mLiveOrPlayback) {
                LiveVideoPlayer.getInstant().openVideo(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), AppInfoManager.getInstant().getMemoryAppInfo().getIsHardDecod(), mVideoQuality);
            } else {
                PlaybackVideoPlayer.getInstant().openVideo(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), AppInfoManager.getInstant().getMemoryAppInfo().getIsHardDecod(), mPlaybackCurrentStream);
            }
        } else {
            if (!mLiveOrPlayback) {
                if (livePreviewModule != null) {
                    livePreviewModule.openVideo(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mVideoQuality);
                }
            } else {
                if (playBackModule != null) {
                    playBackModule.openVideo(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mVideoQuality, mPlayDate, simpleDateFormat, mPlayDate != null && mPlayDate.length() > 0, false, true);
                }
            }
        }
        // State 13 is recorded as soon as the request is sent, before any success callback. This
        // is what makes a second openVideo return -4.
        setVideoState(13);
        Log.i("VIDEO_TAG", "openVideo 设置状态后: " + mVideoState + " ,windowId: " + getVideoWindowId() + " ,p_nChannelID： " + getDeviceInfo().getVideoChannelId() + " ,当前线程名: " + Thread.currentThread().getName());
        Log.e("tracer","tracer_tracer_openVideo: ID = " +  mDeviceInfo.getID()+" ChannelId = "+mDeviceInfo.getVideoChannelId()+" mLiveOrPlayback = "+mLiveOrPlayback);

        return 0;
    }

    /**
     * For device type 1 the device nickname is used first, then the channel nickname. When both
     * nicknames are set and equal, one copy is used. Otherwise they are combined: nickname Gate
     * with channel nickname Cam1 reads Gate(Cam1).
     */
    private String getDeviceChannelName() {
        String result = "";
        if (mDeviceInfo.getDeviceType() == 1) {
            if (!TextUtils.isEmpty(mDeviceInfo.getNickName())) {
                return mDeviceInfo.getNickName();
            } else if(!TextUtils.isEmpty(mDeviceInfo.getVideoChannelNickName())){
                return mDeviceInfo.getVideoChannelNickName();
            }
        } else if (TextUtils.isEmpty(mDeviceInfo.getNickName())) {
            return mDeviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mDeviceInfo.getVideoChannelId();
        }
        if (!TextUtils.isEmpty(mDeviceInfo.getNickName()) && !TextUtils.isEmpty(mDeviceInfo.getVideoChannelNickName())
                && mDeviceInfo.getNickName().equals(mDeviceInfo.getVideoChannelNickName())){
            return mDeviceInfo.getNickName();
        }
        result = mDeviceInfo.getNickName() + "(" + mDeviceInfo.getVideoChannelNickName() + ")";
        return result;
    }

    /**
     * This and setOpenFail choose the key with the same mode test, so a flag written in one mode
     * is read back in that same mode.
     */
    private boolean isOpenFail() {
        if (mLiveOrPlayback) {
            return openFailMap.get(liveFailKey);
        } else {
            return openFailMap.get(playbackFailKey);
        }

    }

    private void setOpenFail(boolean p_isFail) {
        if (mLiveOrPlayback) {
            openFailMap.put(liveFailKey, p_isFail);
        } else {
            openFailMap.put(playbackFailKey, p_isFail);

        }
    }

    /**
     * When thumbnails are enabled and a channel snapshot named ID_channel.jpg exists under
     * Util.deviceChannaleIconPath, it is shown stretched to fit with the icon hidden. Otherwise
     * the placeholder image is center-cropped and the icon is shown above it.
     */
    private void loadVideoCover() {
        if (!isNeedToLoad) {
            return;
        }
        video_play_window_transaction_img.setVisibility(VISIBLE);
        if (AppInfoManager.getInstant().getMemoryAppInfo().getWhetherDisplayThumbnail()) {
            String imagePath = Util.deviceChannaleIconPath + mDeviceInfo.getID() + "_" + mDeviceInfo.getVideoChannelId() + ".jpg";
            File iconFile = new File(imagePath);
            if (iconFile.exists()) {
                video_play_window_transaction_img.setScaleType(ImageView.ScaleType.FIT_XY);
                ttf_video_play_window_transaction_icon.setVisibility(GONE);
                GlideUtils.load(getContext(), imagePath, R.mipmap.video_null_small_min, R.mipmap.video_null_small_min, video_play_window_transaction_img, true);
            } else {
                video_play_window_transaction_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ttf_video_play_window_transaction_icon.setVisibility(View.VISIBLE);
                GlideUtils.load(getContext(), R.mipmap.video_null_small_min, video_play_window_transaction_img);
            }
        } else {
            video_play_window_transaction_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ttf_video_play_window_transaction_icon.setVisibility(View.VISIBLE);
            GlideUtils.load(getContext(), R.mipmap.video_null_small_min, video_play_window_transaction_img);
        }
    }

    /**
     * 关闭视频播放
     *
     * @param untouchedState
     */
    public void stopVideo(int untouchedState) {
        // An invalid device, or a window already in state 15, only records that it is stopped; no
        // native stop is sent.
        if (!isValidDeviceInfo() || mVideoState == 15) {
            isStopVideo = true;
            return;
        }
        // The surface is hidden only when it currently has one available. The cover image stays
        // visible unless the window was removed.
        if (video_play_window_surface.isSurfaceAvailable()) {
            video_play_window_surface.setVisibility(GONE);
        }
        // A marquee limit of 0 stops the endless scrolling that playMaxConnection starts with -1.
        video_play_window_camera_tv.setMarqueeRepeatLimit(0);
        Log.i("VIDEO_TAG", "----stopVideo() -> windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
        video_play_window_progress.setVisibility(GONE);
        if (mIsRemoveWindow) {
            video_play_window_transaction_img.setVisibility(GONE);
        } else {
            video_play_window_transaction_img.setVisibility(VISIBLE);
        }
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(GONE);
        if (!isNeedToLoad) {
            isNeedToLoad = true;
            loadVideoCover();
        }

        // The close-all result is ignored here. The call only repaints the empty tile, and the
        // stop continues.
        closeAllJudge();

        // Audio, recording and PTZ are torn down while mVideoState still holds its old value,
        // because stopAudio, stopRecord and closePTZ return -1 once it is 15 or 11. Moving
        // setVideoState above these calls would make them skip their work.
        if (mLiveIsOpenAudio || mPlaybackIsOpenAudio) {
            stopAudio();
        }

        if (mIsStartRecord) {
            stopRecord();
        }

        if (ptzOpened) {
            closePTZ();
        }

        // The native stop runs on a pool thread with the device ID and channel read at this
        // point.
        final String stopDeviceId = mDeviceInfo.getID();
        final int stopChannelId = mDeviceInfo.getVideoChannelId();
        if (mDeviceInfo.getPlatformType() != 1) {
            if (!mLiveOrPlayback) {
                // Intercom is ended only for live streams on platforms other than 1.
                if (mIsStartTalkBack) {
                    stopTalkBack();
                }
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        LiveVideoPlayer.getInstant().stopVideo(stopDeviceId, stopChannelId);
                    }
                });
            } else {
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackVideoPlayer.getInstant().stopVideo(stopDeviceId, stopChannelId);
                    }
                });
            }
        } else {
            if (!mLiveOrPlayback) {
                if (livePreviewModule != null) {
                    livePreviewModule.stopVideo();
                }
            } else {
                if (playBackModule != null) {
                    playBackModule.stopVideo();
                }
            }
        }
        // The caller chooses the resulting state; every call in this class passes 15.
        setVideoState(untouchedState);

        // These flags are cleared even when the teardown calls above returned -1, so after a stop
        // the getters report audio, talk and recording as off.
        mLiveIsOpenAudio = false;
        mPlaybackIsOpenAudio = false;
        mIsStartTalkBack = false;
        mIsStartRecord = false;
        isNeedToLoad = true;
        mIsNeedPause = false;
        isStopVideo = true;
        openCurrentTimeNoVideo = false;
        // The speed resets only for live windows; a playback window keeps its rate for the next
        // open.
        if (!mLiveOrPlayback) {
            playBackSpeed = 1f;
        }
        openVideoTime = "";
        Log.e("tracer","tracer_tracer_stopVideo: ID = " +  mDeviceInfo.getID()+" ChannelId = "+mDeviceInfo.getVideoChannelId()+" mLiveOrPlayback = "+mLiveOrPlayback);
    }

    /**
     * 获取视频当前状态
     *
     * @return
     */
    public int getVideoStatus() {
        return mVideoState;
    }

    /**
     * 当前视频窗口设备信息
     */
    public DeviceInfos getDeviceInfo() {
        return mDeviceInfo;
    }

    //视频开启状态判断
    private boolean closeAllJudge() {
        //如果是关闭所有窗体返回true
        boolean ret = false;
        // Close-all is a global flag in VideoPlayWindowSingleManager. When it is set, every
        // overlay except the add button is hidden, and callers use the true result to stop before
        // repainting the tile any other way.
        if (VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_surface.setVisibility(GONE);
            video_play_window_transaction_img.setVisibility(GONE);
            ttf_video_play_window_transaction_icon.setVisibility(GONE);
            video_play_window_camera_tv.setVisibility(GONE);
            video_play_window_video_add.setVisibility(VISIBLE);
            ret = true;
        }
        return ret;
    }

    /**
     * 视频打开成功回调
     */
    public void openSuccess() {
        // Leaves mVideoState alone, since openVideo set 13 when it sent the request. Shows the
        // surface, announces state 13 for this window and clears the failure flag for the current
        // mode.
        Log.i("VIDEO_TAG", "--------openSuccess() p_nEventID: " + getDeviceInfo().getVideoChannelId() + " ,windowId: " + getVideoWindowId() + " ,isStopVideo: " + isStopVideo + " ,当前线程名: " + Thread.currentThread().getName());

        openCurrentTimeNoVideo = false;
        video_play_window_transaction_img.setVisibility(GONE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(GONE);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_add.setVisibility(GONE);
        video_play_window_surface.setVisibility(VISIBLE);
        EventBusUtils.videoPlayStateEvent(13, mWindowId);
        // Close-all is checked after the surface is shown, so it can hide everything again.
        closeAllJudge();
        Log.i("VIDEO_TAG", "surface 是否可见: " + video_play_window_surface.getVisibility());
        setOpenFail(false);
    }

    /**
     * For playback after a failure, this shows the error overlay with refresh. Otherwise it shows
     * the surface and hides it again at once if stopVideo has run since the open.
     */
    public void openSuccessShowSurface() {
        Log.i("VIDEO_TAG", "--------openSuccessShowSurface() p_nEventID: " + getDeviceInfo().getVideoChannelId() + " ,windowId: " + getVideoWindowId() + " ,isStopVideo: " + isStopVideo + " ,当前线程名: " + Thread.currentThread().getName());
        if (!closeAllJudge()) {
            if (mLiveOrPlayback && isOpenFail()) {
                video_play_window_camera_tv.setMarqueeRepeatLimit(0);
                video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
                video_play_window_video_fresh.setVisibility(VISIBLE);
                video_play_window_progress.setVisibility(GONE);
                video_play_window_video_add.setVisibility(GONE);
                video_play_window_surface.setVisibility(GONE);
                video_play_window_transaction_img.setVisibility(GONE);
                ttf_video_play_window_transaction_icon.setVisibility(GONE);
            } else {
                video_play_window_surface.setVisibility(VISIBLE);
                if (isStopVideo) {
                    video_play_window_surface.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 视频关闭成功回调
     */
    public void closeSuccess() {
        // State 15 is announced first, even when close-all then returns early. A window stopped by
        // stopVideo gets its cover back, and a removed window is repainted as empty.
        EventBusUtils.videoPlayStateEvent(15, mWindowId);
        if (closeAllJudge()) {
            return;
        }

        if (isStopVideo) {
            video_play_window_transaction_img.setVisibility(VISIBLE);
            video_play_window_surface.setVisibility(GONE);
        }
        isRemoveWindowShow();

        Log.i("VIDEO_TAG", "----closeSuccess ---mLiveOrPlayback: " + mLiveOrPlayback + " ,mIsRemoveWindow: " + mIsRemoveWindow + " ,windowId: " + getVideoWindowId() + " ,p_nChannelID： " + getDeviceInfo().getVideoChannelId() + " ,当前线程名: " + Thread.currentThread().getName());

    }

    /**
     * 视频打开失败回调
     */
    public void openFail() {
        // The state and the failure flag are recorded before the close-all check, so they hold
        // even when the repaint is skipped.
        noRecord = false;
        openCurrentTimeNoVideo = false;
        setOpenFail(true);
        setVideoState(15);
        if (closeAllJudge()) {
            return;
        }
        video_play_window_camera_tv.setMarqueeRepeatLimit(0);
        video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
        video_play_window_video_fresh.setVisibility(VISIBLE);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_add.setVisibility(GONE);
        video_play_window_surface.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(VISIBLE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);

        // 视频播放失败
        EventBusUtils.videoPlayStateEvent(15, mWindowId);
        Log.i("VIDEO_TAG", "--------openFail() p_nEventID: " + getDeviceInfo().getVideoChannelId() + " ,windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
    }

    /**
     * 抓拍
     *
     * @return
     */
    public int capture() {
        // Checks run in this order: valid device, live channel state not 0, stream not in state 11
        // or 15. The image goes to Util.rootPath/PhotoAlbum under the current epoch milliseconds.
        // The result is the native or module return value, and platform 1 without a module returns
        // -1.
        if (!isValidDeviceInfo()) {
            return -1;
        }
        if (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) {
            return -1;
        }

        if (mVideoState == 15 || mVideoState == 11) {
            return -1;
        }
        String photoPath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(photoPath);
        strCaptureFileName = photoPath + Calendar.getInstance().getTime().getTime() + ".jpg";

        PhotoVideoManager.getInstanst().setIsImgInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);

        if (mDeviceInfo.getPlatformType() != 1) {
            if (!mLiveOrPlayback) {
                return LiveVideoPlayer.getInstant().capture(strCaptureFileName, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            } else {
                return PlaybackVideoPlayer.getInstant().capture(strCaptureFileName, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            }
        } else {
            if (!mLiveOrPlayback) {
                if (livePreviewModule != null) {
                    return livePreviewModule.capture(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), strCaptureFileName);
                }
            } else {
                if (playBackModule != null) {
                    return playBackModule.capture(strCaptureFileName);
                }
            }
        }

        return -1;
    }

    /**
     * 获取设备对讲支持能力
     *
     * @return
     */
    public int getIntercomCapability() {
        // Returns 0 when the device is unusable, the channel state is 0 or no stream is in state
        // 13. Platform 0 queries the player once and caches the answer, platform 1 always gives 1,
        // and any other platform gets the initial -2.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState != 13) {
            return 0;
        }

        //首次获取后缓存结果
        if (mDeviceInfo.getPlatformType() == 0 && mIntercomCapability == -2) {
            mIntercomCapability = LiveVideoPlayer.getInstant().getIntercomCapability(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        } else if (mDeviceInfo.getPlatformType() == 1) {//大华设备
            mIntercomCapability = 1;
        }

        Log.e("tracer","tracer_getIntercomCapability: intercomCapability = "+mIntercomCapability
        + " window = "+mWindowId +" deviceid = "+mDeviceInfo.getID() + "  channel = "+ mDeviceInfo.getVideoChannelId()
        + " name = "+mDeviceInfo.getVideoChannelNickName());

        return mIntercomCapability;
    }

    public int startTalkBack() {
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0) {
            return -1;
        }

        // The flag is set before the result is known, so a failed start still reports talkback as
        // on, and stopVideo will try to stop it.
        mIsStartTalkBack = true;
        // Platform 0 starts AudioRecordUtils recording for the channel and always returns 0. Other
        // platforms initialize TalkModule for the channel and return 0 only when startTalk
        // succeeds.
        if (mDeviceInfo.getPlatformType() == 0) {
            AudioRecordUtils.getInstant().startRecording(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            return 0;
        }
        TalkModule.getInstant().initTalkModule(getContext(), mDeviceInfo.getVideoChannelId());
        if (TalkModule.getInstant().startTalk(mDeviceInfo.getLoginHandle())) {
            return 0;
        }
        return -1;
    }

    public int stopTalkBack() {
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0) {
            return -1;
        }

        // The flag is cleared before stopping, so even a failed stop reports talkback as off.
        // Platforms other than 0 return 0 or -1 from the TalkModule stopTalk result.
        mIsStartTalkBack = false;

        AudioRecordUtils.getInstant().stopRecording(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());

        if (mDeviceInfo.getPlatformType() == 0) {
            AudioRecordUtils.getInstant().stopRecording(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            return 0;
        }

        if (TalkModule.getInstant().stopTalk()) {
            return 0;
        }

        return -1;
    }

    public boolean getIsStartTalkBack() {
        return mIsStartTalkBack;
    }

    /**
     * 视频码率
     *
     * @return
     */
    public int getVideoQuality() {
        // Reports the quality of the current mode: the playback stream in playback, the live
        // quality in live.
        if (mLiveOrPlayback) {
            return mPlaybackCurrentStream;
        }
        return mVideoQuality;
    }

    /**
     * 码流设置
     *
     * @param p_nQuality 码率
     * @return 0 设置成功 -x 设置失败
     */
    public int setVideoQuality(int p_nQuality) {
        // Platform 0 asks the native player and keeps the value only when it returns 0; the live
        // value is also saved as the app's current stream type. In playback, a stream paused in
        // state 16 is paused again after the change. Other platforms store the value at once, pass
        // it to the live or playback module, and return 0 without a result from the module.
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            if (!mLiveOrPlayback) {
                // The user-choice flag is set even when the native call fails, so initPlayer stops
                // restoring the device default either way.
                mIsHasSetLiveVideoQuality = true;

                int ret = LiveVideoPlayer.getInstant().setQuality(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nQuality);
                if (ret == 0) {
                    mVideoQuality = p_nQuality;
                    AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
                    appSettingInfo.setCurrentStreamTypeID(mVideoQuality);
                    AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                }

                return ret;
            } else {
                mIsHasSetPlaybackVideoQuality = true;
                int ret = PlaybackVideoPlayer.getInstant().setVideoQuality(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nQuality);
                if (ret == 0) {
                    mPlaybackCurrentStream = p_nQuality;
                }

                if (mVideoState == 16) {
                    playbackPause();
                }

                return ret;
            }
        } else {
            if (!mLiveOrPlayback) {
                mIsHasSetLiveVideoQuality = true;
                mVideoQuality = p_nQuality;
                if (livePreviewModule != null) {
                    livePreviewModule.openVideo(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mVideoQuality);
                }
            } else {
                mIsHasSetPlaybackVideoQuality = true;
                mPlaybackCurrentStream = p_nQuality;
                if (playBackModule != null) {
                    playBackModule.setVideoQuality(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), p_nQuality, mPlayDate, simpleDateFormat, mPlayDate != null && mPlayDate.length() > 0, false);
                }
            }
            return 0;
        }
    }

    /**
     * 销毁相关数据
     */
    public void destroy() {
        // Only forgets the device and the window index; nothing native is stopped. Call stopVideo
        // first, because once mDeviceInfo is null stopVideo returns without sending a stop.
        mWindowId = -1;
        mDeviceInfo = null;
        setVideoState(-1);
    }

    public void setLiveOrPlayback(boolean p_IsLive) {
        // true selects playback, as the field documentation says. Set this before initPlayer and
        // registerDeviceInfo, which branch on it.
        mLiveOrPlayback = p_IsLive;
        Log.e("L_TAG","tracer_tracer_setLiveOrPlayback: mLiveOrPlayback = "+mLiveOrPlayback);
    }

    public boolean getLiveOrPlayback() {
        return mLiveOrPlayback;
    }

    /**
     * 设置回放时间
     *
     * @param p_szTime
     * @return
     */
    public int setPlayTime(String p_szTime) {
        // mPlayDate is stored for every platform, in yyyy-MM-dd HH:mm:ss form, since the seek code
        // parses it with simpleDateFormat. Only platform 0 pushes it to the player now; platform 1
        // uses it at the next openVideo or seek.
        if (!isValidDeviceInfo() || p_szTime == null) {
            return -1;
        }
        mPlayDate = p_szTime;
        if (mDeviceInfo.getPlatformType() == 0) {
            return PlaybackVideoPlayer.getInstant().setPlayTime(this.mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), mPlayDate);
        } else {

            return 0;
        }
    }

    public String getPlayTime() {
        return mPlayDate;
    }

    /**
     * 无录像图片显示处理
     *
     * @param p_boolean
     */
    public void noRecord(boolean p_boolean) {
        // Checks run in this order: removed window, close-all, no network, then live mode or an
        // offline device, which show the failure label. Only a playback window on an online device
        // reaches the no-record state: flag set, state 15, permission check, then the
        // name-plus-no-record label over the cover.
        if (isRemoveWindowShow()) {
            setVideoState(15);
            return;
        }
        if (closeAllJudge()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            showOpenError();
            return;
        }
        if (!mLiveOrPlayback || mDeviceInfo.getStatus() == 0) {
            noRecord = false;
            ttf_video_play_window_transaction_icon.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_video_fresh.setVisibility(VISIBLE);
            video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
            return;
        }
        noRecord = true;
        setVideoState(15);

        //判断是否有回放权限
        if(AppInfoManager.getInstant().getMemoryAppInfo().getUserType() == 3) {
            if (!havPlayLimit()) {
                videoNoLimit();
                return;
            }
        }

        video_play_window_transaction_img.setVisibility(VISIBLE);
        video_play_window_video_fresh.setVisibility(GONE);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_add.setVisibility(GONE);
        video_play_window_surface.setVisibility(GONE);
        video_play_window_camera_tv.setText(getDeviceChannelName() + "-" + UIUtils.getString(R.string.TK_NoAlarmRecord));
        // If the playback channel is disconnected, the failure label replaces the no-record label
        // and refresh is offered.
        if (mDeviceInfo != null && mLiveOrPlayback && mDeviceInfo.getVideoChannelState() == 0) {
            video_play_window_video_fresh.setVisibility(VISIBLE);
            video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
        } else if (!mIsRemoveWindow) {
            loadVideoCover();
        }
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
    }

    /**
     * 获取一天的录像列表
     *
     * @param p_szDate
     * @return
     */
    public String getDayRecordList(String p_szDate) {
        // A cached entry whose key contains p_szDate is returned first, so an empty p_szDate
        // returns whichever cached day the map yields first. On a miss, platform 0 asks the player
        // and platform 1 asks the module with the trimmed date. Non-empty results are cached under
        // the untrimmed date. Any exception gives an empty string.
        if (!isValidDeviceInfo()) {
            return "";
        }

        try {
            String dayRecordList = "";
            for (Map.Entry<String, String> entry : dayHashMap.entrySet()) {
                if ((entry.getKey()).contains(p_szDate)) {
                    dayRecordList = entry.getValue();
                    Log.e(TAG,"tracer_getDayRecordList 1: p_szDate = "+p_szDate + "   dayRecordList = "+dayRecordList);
                    return dayRecordList;
                }
            }
            if (mDeviceInfo.getPlatformType() == 0) {
                dayRecordList = PlaybackVideoPlayer.getInstant().getDayRecordListAlarm(this.mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_szDate);
            } else {
                if (playBackModule != null) {
                    dayRecordList = playBackModule.getDayRecordList(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), p_szDate.trim(), simpleDateFormat);
                }
            }

            if (dayRecordList != null && dayRecordList.length() > 0) {
                dayHashMap.put(p_szDate, dayRecordList);
            }
            Log.e(TAG,"tracer_getDayRecordList 2: p_szDate = "+p_szDate + "   dayRecordList = "+dayRecordList);
            return dayRecordList;
        } catch (Exception exception) {

        }
        return "";
    }

    /**
     * 设置传感器参数值
     *
     * @param p_nType
     * @param p_nValue
     * @return
     */
    public int setSensorParam(int p_nType, int p_nValue) {
        // Accepted only for platform 0 on a connected, open stream. Types 1 to 4 each select one
        // parameter code, and the value goes into a (code,+value) pair. For channel 2, type 1 and
        // value 60 the text is {"channel_id":2,"param":"(34,+60)"}. Any other type sends an empty
        // string.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return -1;
        }

        String szJson = "";
        int nChannelId = mDeviceInfo.getVideoChannelId();

        if (p_nType == 1) {
            szJson = "{" + "\"channel_id\":" + nChannelId + "," + "\"param\":" + "\"(34," + "+" + p_nValue + ")\"" + "}";
        } else if (p_nType == 2) {
            szJson = "{" + "\"channel_id\":" + nChannelId + "," + "\"param\":" + "\"(2353," + "+" + p_nValue + ")\"" + "}";

        } else if (p_nType == 3) {
            szJson = "{" + "\"channel_id\":" + nChannelId + "," + "\"param\":" + "\"(2337," + "+" + p_nValue + ")\"" + "}";

        } else if (p_nType == 4) {
            szJson = "{" + "\"channel_id\":" + nChannelId + "," + "\"param\":" + "\"(2321," + "+" + p_nValue + ")\"" + "}";
        }

        return LiveVideoPlayer.getInstant().setSensorParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), szJson);
    }

    /**
     * 恢复默认传感器参数值
     *
     * @return
     */
    public int resetSensorParam() {
        // Sends all four codes used by setSensorParam in one string, each with the value 50 and
        // without the plus sign.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return -1;
        }

        String szJson = "";
        int nChannelId = mDeviceInfo.getVideoChannelId();

        szJson = "{" + "\"channel_id\":" + nChannelId + "," + "\"param\":" + "\"(34," + 50 + ")" + "(2353," + 50 + ")" + "(2337," + 50 + ")" + "(2321," + 50 + ")\"" + "}";

        return LiveVideoPlayer.getInstant().setSensorParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), szJson);
    }

    /**
     * 获取传感器参数值
     *
     * @return
     */
    public String getSensorParam() {
        // Returns the player's text unchanged. An empty string means the device is unusable, the
        // channel state is 0 or the platform is not 0.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mDeviceInfo.getPlatformType() != 0) {
            return "";
        }
        return LiveVideoPlayer.getInstant().getSensorParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    public void setOpenImageSensor(boolean p_IsOpen) {
        isOpenImageSensor = p_IsOpen;
    }

    public boolean getOpenImageSensor() {
        return isOpenImageSensor;
    }

    /**
     * 开启音频
     *
     * @return
     */
    public int startAudio() {
        // Playback is allowed on a channel in state 0. The mode's audio flag is set before the
        // result is known, even when platform 1 has no module and -1 is returned. Platform 0 uses
        // the native players, and every other platform uses the modules.
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            if (!mLiveOrPlayback) {
                mLiveIsOpenAudio = true;
                return LiveVideoPlayer.getInstant().startAudio(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            } else {
                mPlaybackIsOpenAudio = true;
                return PlaybackVideoPlayer.getInstant().openAudio(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            }
        } else {
            if (!mLiveOrPlayback) {
                mLiveIsOpenAudio = true;
                if (livePreviewModule == null) {
                    return -1;
                }
                return livePreviewModule.startAudio();
            } else {
                mPlaybackIsOpenAudio = true;
                if (playBackModule == null) {
                    return -1;
                }
                return playBackModule.startAudio();
            }
        }
    }

    /**
     * 关闭音频
     *
     * @return
     */
    public int stopAudio() {
        // Unlike startAudio, this rejects channel state 0 in both modes and refuses once the state
        // is 11 or 15; that is why stopVideo calls it before setting the new state. Platform 1
        // returns 0 whether or not a module exists.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }
        
        if (mDeviceInfo.getPlatformType() != 1) {
            if (!mLiveOrPlayback) {
                mLiveIsOpenAudio = false;
                return LiveVideoPlayer.getInstant().stopAudio(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            } else {
                mPlaybackIsOpenAudio = false;
                return PlaybackVideoPlayer.getInstant().closeAudio(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            }
        } else {
            if (!mLiveOrPlayback) {
                mLiveIsOpenAudio = false;
                if (livePreviewModule != null) {
                    livePreviewModule.stopAudio();
                }
            } else {
                mPlaybackIsOpenAudio = false;
                if (playBackModule != null) {
                    playBackModule.stopAudio();
                }
            }
            return 0;
        }
    }

    /**
     * 获取音频开启状态
     *
     * @return
     */
    public boolean getOpenAudioState() {
        if (!mLiveOrPlayback) {
            return mLiveIsOpenAudio;
        } else {
            return mPlaybackIsOpenAudio;
        }
    }

    /**
     * 暂停
     *
     * @return
     */
    public int playbackPause() {
        // State 16 and its event go out before the player is asked, so both report paused even
        // when the call fails. Platform 1 pauses with play(false).
        if (!isValidDeviceInfo()) {
            return -1;
        }

        setVideoState(16);
        EventBusUtils.videoPlayStateEvent(16, mWindowId);
        Log.i("VIDEO_TAG", "----playbackPause windowId: " + getVideoWindowId() + " ,p_nChannelID： " + getDeviceInfo().getVideoChannelId() + " ,当前线程名: " + Thread.currentThread().getName());

        if (mDeviceInfo.getPlatformType() == 0) {
            return PlaybackVideoPlayer.getInstant().pause(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        } else {
            if (playBackModule == null) {
                return -1;
            }
            return playBackModule.play(false);
        }

    }

    /**
     * 恢复
     *
     * @return
     */
    public int playbackResume() {
        // A removed window cannot resume. State 13 and its event are set at once, while the
        // surface and label change is posted and runs on the UI thread after this method returns.
        if (!isValidDeviceInfo() || mIsRemoveWindow) {
            return -1;
        }

        setVideoState(13);
        EventBusUtils.videoPlayStateEvent(13, mWindowId);

        post(() -> {
            video_play_window_surface.setVisibility(VISIBLE);
            video_play_window_camera_tv.setText(getDeviceChannelName());
        });
        Log.i("VIDEO_TAG", "----playbackResume windowId: " + getVideoWindowId() + " ,p_nChannelID： " + getDeviceInfo().getVideoChannelId() + " ,当前线程名: " + Thread.currentThread().getName());
        // Platform 1 resumes through its module with play(true); other types go through
        // PlaybackVideoPlayer.
        if (mDeviceInfo.getPlatformType() == 1) {
            if (playBackModule == null) {
                return -1;
            }
            return playBackModule.play(true);
        }
        return PlaybackVideoPlayer.getInstant().resume(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    /**
     * 开始录像
     *
     * @return
     */
    public int startRecord() {
        // The base name is the epoch milliseconds at the start. Platforms other than 1 first
        // capture a frame to RecordFirstFrame/name.jpg, then hand PhotoAlbum and the base name to
        // the native recorder. Platform 1 writes name.jpg and name.mp4 into PhotoAlbum, using the
        // live quality even in playback. The recording flag and the red icon are set whatever ret
        // is, and ret stays -1 when platform 1 has no module.
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        int ret = -1;
        String photoPath = Util.rootPath + "/PhotoAlbum/";
        String firstAlbumPath = Util.rootPath + "/RecordFirstFrame/";
        FileUtils.createDirs(photoPath);
        FileUtils.createDirs(firstAlbumPath);
        strRecordFileName = "" + Calendar.getInstance().getTimeInMillis();
        mIsStartRecord = true;
        PhotoVideoManager.getInstanst().setIsVideoInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);

        if (mDeviceInfo.getPlatformType() != 1) {
            if (!mLiveOrPlayback) {
                String p_szRecordFile = firstAlbumPath + strRecordFileName + ".jpg";
                LiveVideoPlayer.getInstant().capture(p_szRecordFile, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
                ret = LiveVideoPlayer.getInstant().startRecord(photoPath, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), strRecordFileName);
            } else {
                String p_szRecordFile = firstAlbumPath + strRecordFileName + ".jpg";
                PlaybackVideoPlayer.getInstant().capture(p_szRecordFile, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
                ret = PlaybackVideoPlayer.getInstant().startRecord(photoPath, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), strRecordFileName);
            }
        } else {
            String p_szRecordFile = photoPath + strRecordFileName + ".mp4";
            String p_szPictureFile = photoPath + strRecordFileName + ".jpg";
            if (!mLiveOrPlayback) {
                if (livePreviewModule != null) {
                    livePreviewModule.capture(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), p_szPictureFile);
                    ret = livePreviewModule.startRecord(mDeviceInfo.getVideoChannelId(), mVideoQuality, p_szRecordFile);
                }
            } else {
                if (playBackModule != null) {
                    playBackModule.capture(p_szPictureFile);
                    ret = playBackModule.startRecord(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mVideoQuality, p_szRecordFile);
                }
            }

        }
        video_play_window_rec.setVisibility(VISIBLE);
        return ret;
    }

    /**
     * Acts only while the recording icon is showing. Its end margin becomes 25 dp in landscape and
     * 5 dp in portrait, and only when the layout params carry margins.
     */
    private void adapterRecordNote() {
        if (video_play_window_rec.getVisibility() == VISIBLE) {
            if (ScreenUtils.isLandscape()) {
                ViewGroup.LayoutParams layoutParams = video_play_window_rec.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams1 = (MarginLayoutParams) layoutParams;
                    layoutParams1.setMarginEnd(SizeUtils.dp2px(25));
                    video_play_window_rec.setLayoutParams(layoutParams1);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = video_play_window_rec.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams1 = (MarginLayoutParams) layoutParams;
                    layoutParams1.setMarginEnd(SizeUtils.dp2px(5));
                    video_play_window_rec.setLayoutParams(layoutParams1);
                }
            }
        }
    }


    /**
     * 停止录像
     *
     * @return
     */
    public int stopRecord() {
        // Returns -1 when the stream is unusable. It returns 1 when a PhotoAlbum entry contains
        // the recording's base name or the folder cannot be listed, and -3 when the listing has no
        // such entry. Exceptions return the current ret. The flag, timer and icon are cleared
        // before the stop is sent.
        int ret = 1;
        try {
            if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11) {
                return -1;
            }

            mIsStartRecord = false;
            mRecordTime = 0;


            video_play_window_rec.setVisibility(GONE);
            if (mDeviceInfo.getPlatformType() != 1) {
                if (!mLiveOrPlayback) {
                    LiveVideoPlayer.getInstant().stopRecord(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
                } else {
                    PlaybackVideoPlayer.getInstant().stopRecord(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
                }
            } else {
                if (!mLiveOrPlayback) {
                    if (livePreviewModule != null) {
                        livePreviewModule.stopRecord();
                    }
                } else {
                    if (playBackModule != null) {
                        playBackModule.stopRecord();
                    }
                }
            }

            // Listeners are asked to resync their state once the recorder has been told to stop.
            EventBusUtils.videoSyncCurrentStateEvent();

            File file = new File(Util.rootPath + "/PhotoAlbum/");
            String[] files = file.list();
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {//遍历文件夹资源
                    // For one app type and app name, the matching recording is also copied to the
                    // public Downloads folder; the copy is posted on the icon view 500 ms later.
                    if (files[i].contains(strRecordFileName)) {//判断资源中是否包含本次录像的文件名
                        if (AppTypeUtils.isUS03() && UIUtils.getString(R.string.app_name).equals("GANZ GenSTAR R4")) {
                            video_play_window_rec.postDelayed(() -> {
                                FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), Util.rootPath + "/PhotoAlbum/", strRecordFileName, Environment.DIRECTORY_DOWNLOADS, UIUtils.getString(R.string.app_name), false);
                            }, 500);
                        }
                        return ret;
                    }
                }
                ret = -3;
            } else {
                ret = 1;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取录像状态
     *
     * @return true 正在录像 false 不在录像
     */
    public boolean getIsStartRecord() {
        return mIsStartRecord;
    }

    /**
     * 获取录像文件路径名称
     *
     * @return
     */
    public String getRecordFilePathName() {
        // Both paths are built from the base name set by startRecord; before any recording, the
        // name part reads null.
        return Util.rootPath + "/PhotoAlbum/" + strRecordFileName + ".mp4";
    }

    public String getRecordFirstFrameFilePathName() {
        return Util.rootPath + "/RecordFirstFrame/" + strRecordFileName + ".jpg";
    }

    /**
     * 获取抓拍文件路径名称
     *
     * @return
     */
    public String getCaptureFilePathName() {
        return strCaptureFileName;
    }

    /**
     * 设置录像标志
     *
     * @param p_IsStart true 开始录像 false 不录像
     */
    public void setRecordSign(boolean p_IsStart) {
        // Only toggles the icon; the recording flag is not changed.
        if (p_IsStart) {
            video_play_window_rec.setVisibility(VISIBLE);
        } else {
            video_play_window_rec.setVisibility(GONE);
        }
    }

    /**
     * 打开ptz
     *
     * @return
     */
    public int openPTZ() {
        // Repeated opens return 0 without another native call. Platform 0 records the session only
        // when the player returns 0; other platforms mark it open and create the PTZ control once.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (ptzOpened) {
            return 0;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            int ret = LiveVideoPlayer.getInstant().openPTZ(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            if (ret == 0) {
                ptzOpened = true;
            }
            return ret;
        } else {
            ptzOpened = true;
            if (ptzControl == null) {
                ptzControl = new PTZControl();
            }
        }

        return 0;
    }

    /**
     * 移动ptz
     *
     * @param p_fPan
     * @param p_fTilt
     * @param p_fZoom
     * @param p_fFocus
     * @return
     */
    public int movePTZ(double p_fPan, double p_fTilt, double p_fZoom, double p_fFocus) {
        // Platform 0 forwards all four axes. Other platforms send only pan and tilt through the
        // PTZ control, and return 0 even when there is no control.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            return LiveVideoPlayer.getInstant().movePTZ(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_fPan, p_fTilt, p_fZoom, p_fFocus);
        } else {
            if (ptzControl != null)
                ptzControl.movePTZ(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), p_fPan, p_fTilt);
        }

        return 0;
    }

    /**
     * stop ptz
     *
     * @return
     */
    public int stopPTZ() {
        // Only platform 0 has a native stop; other platforms return 0.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }
        if (mDeviceInfo.getPlatformType() == 0) {
            return LiveVideoPlayer.getInstant().stopPTZ(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        }
        return 0;
    }

    /**
     * 关闭PTZ
     *
     * @return
     */
    public int closePTZ() {
        // On platform 0 ptzOpened stays set if the native close fails; other platforms clear it at
        // once.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            int ret = LiveVideoPlayer.getInstant().closePTZ(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            if (ret == 0) {
                ptzOpened = false;
            }
            Log.e(TAG,"tracer_tracer_closePTZ: ");
            return ret;
        } else {
            ptzOpened = false;
        }

        return 0;
    }

    /**
     * 获取PTZ是否打开
     *
     * @return
     */
    public boolean isPtzOpened() {
        return ptzOpened;
    }

    /**
     * 电子放大缩小
     *
     * @param p_nType 1 放大;-1 缩小
     * @return
     */
    public int zoomPtz(int p_nType) {
        // p_nType 1 zooms in and -1 zooms out. Platform 0 returns the player's value. Platform 1
        // returns 0 only when the PTZ control reports success; any other type, or a missing
        // control, gives -1.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            return LiveVideoPlayer.getInstant().ptzZoom(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nType);
        } else {
            boolean ret = false;
            if (ptzControl != null) {
                if (p_nType == 1) {
                    ret = ptzControl.ptzControlZoomAdd(null, mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) 8);
                } else if (p_nType == -1) {
                    ret = ptzControl.ptzControlZoomDec(null, mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) 8);
                }
            }
            if (ret) {
                return 0;
            }
        }

        return -1;
    }

    /**
     * 设置光圈
     *
     * @param p_nType 1 扩大,-1 缩小
     * @return
     */
    public int irisPtz(int p_nType) {
        // Platforms other than 0 send a start command, sleep the calling thread for 200 ms and
        // then send the matching stop. One call therefore gives a short adjustment and blocks its
        // caller for that time. Types other than 1 and -1 return -1.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            return LiveVideoPlayer.getInstant().ptzIris(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nType);
        } else {
            if (ptzControl == null) {
                return -1;
            }
            if (p_nType == 1) {
                ptzControl.ptzControlApertureAddStart(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) 8);
                try {
                    Thread.sleep(200);
                } catch (Exception exception) {
                }
                ptzControl.ptzControlApertureAddStop(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId());
                return 0;
            } else if (p_nType == -1) {
                ptzControl.ptzControlApertureDecStart(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) 8);
                try {
                    Thread.sleep(200);
                } catch (Exception exception) {
                }
                ptzControl.ptzControlApertureDecStop(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId());
                return 0;
            }
        }

        return -1;
    }

    /**
     * 设置焦距
     *
     * @param p_nType 1 扩大,-1 缩小
     * @return
     */
    public int focusPtz(int p_nType) {
        // Focus follows the same start, 200 ms sleep and stop pattern as irisPtz, with the same
        // return values.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            return LiveVideoPlayer.getInstant().ptzFocus(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nType);
        } else {
            if (ptzControl == null) {
                return -1;
            }
            if (p_nType == 1) {
                ptzControl.ptzControlFocusAddStart(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) 8);
                try {
                    Thread.sleep(200);
                } catch (Exception exception) {
                }
                ptzControl.ptzControlFocusAddStop(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId());
                return 0;
            } else if (p_nType == -1) {
                ptzControl.ptzControlFocusDecStart(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) 8);
                try {
                    Thread.sleep(200);
                } catch (Exception exception) {
                }
                ptzControl.ptzControlFocusDecStop(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId());
                return 0;
            }
        }

        return -1;
    }

    /**
     * 设置预置点
     *
     * @param p_nIndex 预置点索引
     * @param p_szName 预置点名称
     * @return
     */
    public int presetPTZSet(int p_nIndex, String p_szName) {
        // On platform 0, a device of type 1 maps every channel above 1 to channel 1: channel 3 is
        // sent as 1, and channels 0 and 1 pass through unchanged. Platform 1 takes the preset
        // number from p_szName instead of p_nIndex: "12" gives 12, text that does not parse gives
        // -1, and the byte cast wraps values above 127, so "200" becomes -56. Other platforms
        // return -1.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            int channel = 0;
            if (mDeviceInfo.getDeviceType() == 1) {
                if (mDeviceInfo.getVideoChannelId() > 1) {
                    channel = 1;
                } else {
                    channel = mDeviceInfo.getVideoChannelId();
                }
            } else {
                channel = mDeviceInfo.getVideoChannelId();
            }
            return LiveVideoPlayer.getInstant().presetPTZSet(mDeviceInfo.getID(), channel, p_nIndex, p_szName);
        } else if (mDeviceInfo.getPlatformType() == 1) {
            if (ptzControl == null) {
                return -1;
            }
            byte nIndex = 0;
            try {
                nIndex = (byte) Integer.parseInt(p_szName);
            } catch (Exception exception) {
                return -1;
            }
            if (ptzControl == null) {
                return -1;
            }
            boolean ret = ptzControl.ptzControlPresetAdd(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), nIndex);
            if (ret) {
                return 0;
            }
        }

        return -1;
    }

    /**
     * 调用预置点
     *
     * @param p_nIndex 预置点索引
     * @return
     */
    public int presetPTZCall(int p_nIndex) {
        // The channel mapping matches presetPTZSet. Platform 1 casts p_nIndex to a byte, so
        // indexes above 127 wrap to negative values.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            int channel = 0;
            if (mDeviceInfo.getDeviceType() == 1) {
                if (mDeviceInfo.getVideoChannelId() > 1) {
                    channel = 1;
                } else {
                    channel = mDeviceInfo.getVideoChannelId();
                }
            } else {
                channel = mDeviceInfo.getVideoChannelId();
            }
            return LiveVideoPlayer.getInstant().presetPTZCall(mDeviceInfo.getID(), channel, p_nIndex);
        } else if (mDeviceInfo.getPlatformType() == 1) {
            if (ptzControl == null) {
                return -1;
            }
            if (ptzControl == null) {
                return -1;
            }
            boolean ret = ptzControl.ptzControlPresetGoto(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) p_nIndex);
            if (ret) {
                return 0;
            }
        }


        return -1;
    }

    /**
     * 删除预置点
     *
     * @param p_nIndex 预置点索引
     * @return
     */
    public int presetPTZDelete(int p_nIndex) {
        // Uses the same channel mapping and byte cast as presetPTZCall; 0 means the delete
        // succeeded.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return -1;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            int channel = 0;
            if (mDeviceInfo.getDeviceType() == 1) {
                if (mDeviceInfo.getVideoChannelId() > 1) {
                    channel = 1;
                } else {
                    channel = mDeviceInfo.getVideoChannelId();
                }
            } else {
                channel = mDeviceInfo.getVideoChannelId();
            }
            return LiveVideoPlayer.getInstant().presetPTZDelete(mDeviceInfo.getID(), channel, p_nIndex);
        } else if (mDeviceInfo.getPlatformType() == 1) {
            if (ptzControl == null) {
                return -1;
            }
            if (ptzControl == null) {
                return -1;
            }
            boolean ret = ptzControl.ptzControlPresetDec(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), (byte) p_nIndex);
            if (ret) {
                return 0;
            }
        }

        return -1;
    }

    /**
     * 巡航
     *
     * @param p_nTourNum  巡航路径
     * @param p_eOperate  状态
     * @param p_nSpeed    速度
     * @param p_nDuration 驻留时间
     */
    public void ptzTour(int p_nTourNum, PtzTourOperation p_eOperate, int p_nSpeed, int p_nDuration) {
        // Platform 0 only, with the same channel mapping as the preset calls. The operation is
        // sent as its code, and no result is returned.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return;
        }

        int channel = 0;
        if (mDeviceInfo.getDeviceType() == 1) {
            if (mDeviceInfo.getVideoChannelId() > 1) {
                channel = 1;
            } else {
                channel = mDeviceInfo.getVideoChannelId();
            }
        } else {
            channel = mDeviceInfo.getVideoChannelId();
        }
        Log.i(TAG, "ptzTour: operation >>>>>>>>>" + p_nTourNum);
        LiveVideoPlayer.getInstant().ptzTour(mDeviceInfo.getID(), channel, p_nTourNum, p_eOperate.getCode(), p_nSpeed, p_nDuration);
    }

    /**
     * 巡航-增加巡航点的预置点
     *
     * @param p_nTourNum   巡航路径
     * @param p_eOperate   状态
     * @param p_szTourStep 巡航点的预置点
     * @param p_nSpeed     速度
     * @param p_nDuration  驻留时间
     */
    public void ptzTourEx(int p_nTourNum, PtzTourOperation p_eOperate, String p_szTourStep, int p_nSpeed, int p_nDuration) {
        // Like ptzTour, but also passes the preset step text unchanged.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return;
        }

        int channel = 0;
        if (mDeviceInfo.getDeviceType() == 1) {
            if (mDeviceInfo.getVideoChannelId() > 1) {
                channel = 1;
            } else {
                channel = mDeviceInfo.getVideoChannelId();
            }
        } else {
            channel = mDeviceInfo.getVideoChannelId();
        }
        LiveVideoPlayer.getInstant().ptzTourEx(mDeviceInfo.getID(), channel, p_nTourNum, p_eOperate.getCode(), p_szTourStep, p_nSpeed, p_nDuration);
    }

    /**
     * 设置回放播放倍速
     *
     * @param droppedFrame
     * @return
     */
    public int setPlayBackPlaySpeed(float droppedFrame) {
        // Platform 0 stores the rate even when no stream is open, but pushes it only to an open
        // stream and returns -1 otherwise. Platform 1 stores the rate, plays fast for 2.0 and
        // normal for 0, does nothing else for other values and returns 0. Other platforms return 0
        // without storing it.
        if (!isValidDeviceInfo()) {
            return -1;
        }
        int ret = -1;
        if (mDeviceInfo.getPlatformType() == 0) {
            playBackSpeed = droppedFrame;
            if (mVideoState != 15 && mVideoState != 11) {
                ret = PlaybackVideoPlayer.getInstant().set_pb_video_speed(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), droppedFrame);

            }
            Log.e(TAG,"set_pb_video_speed:  mWindowId = "+mWindowId + " mLiveOrPlayback = " + mLiveOrPlayback+ " playBackSpeed = " +playBackSpeed);
        } else {
            if (mDeviceInfo.getPlatformType() == 1) {
                if (playBackModule == null) {
                    return -1;
                }
                playBackSpeed = droppedFrame;
                if (droppedFrame == 2.0) {
                    playBackModule.playFast();
                } else if (droppedFrame == 0) {
                    playBackModule.playNormal();
                }
            }
            ret = 0;
        }
        return ret;
    }

    /**
     * 电子放大点
     *
     * @param p_fX
     * @param p_fY
     * @param p_nType
     * @param p_fFactor
     */
    public void electronicAmplification(float p_fX, float p_fY, int p_nType, float p_fFactor) {
        // Sent to the live player whatever the platform or mode, once the stream is open.
        // translation calls this for each one-finger move.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return;
        }

        LiveVideoPlayer.getInstant().electronicAmplification(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_fX, p_fY, p_nType, p_fFactor);
    }

    /**
     * 电子放大缩小
     *
     * @param p_nType
     * @param p_fFactor
     */
    public void onPinchGrs(int p_nType, float p_fFactor) {
        // The pinch factor goes straight to the live player under the same guards.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return;
        }

        LiveVideoPlayer.getInstant().OnPinchGrs(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nType, p_fFactor);

    }

    /**
     * 开启鱼眼设备
     *
     * @param p_IsOpen
     * @return
     */
    public boolean openFishEye(boolean p_IsOpen) {
        // Refuses a call that would not change the mode, and any platform other than 0. The image
        // sensor flag is cleared in both directions, and closing resets the amplification with
        // type 2 and the last fish scale. The flag and the EventBus event change before the native
        // result is known, so a false return can still leave fish-eye marked as open.
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0 || openFishEye == p_IsOpen) {
            return false;
        }

        isOpenImageSensor = false;
        // Touches go to mFishGestureDetector as soon as the flag is set, so it is made first. The
        // fish panels call this on a pool thread, hence the main looper's handler.
        if (p_IsOpen && mFishGestureDetector == null) {
            simpleFishGestureListener = new SimpleFishGestureListener();
            simpleFishGestureListener.setDeviceID(mDeviceInfo.getID());
            simpleFishGestureListener.setChannelId(mDeviceInfo.getVideoChannelId());
            mFishGestureDetector = new GestureDetector(contextWeakReference.get(), simpleFishGestureListener, new Handler(Looper.getMainLooper()));
        }
        openFishEye = p_IsOpen;

        if (p_IsOpen) {
            if (scaleGestureListener != null) {
                scaleGestureListener.setDepth(1);
                scaleGestureListener.setFishEye(true);
            }
            // The listener setup exists only after this runnable has run on the UI thread, not
            // when openFishEye returns.
            post(new Runnable() {
                @Override
                public void run() {
                    scaleGestureListener.setVideoStatus(mVideoState);
                    scaleGestureListener.setDeviceID(mDeviceInfo.getID());
                    scaleGestureListener.setChannelId(mDeviceInfo.getVideoChannelId());
                    scaleGestureListener.setScaleMultipleTv(scaleTv);
                    scaleGestureListener.setScaleMultipleShow(false);
                }
            });

        } else {
            LiveVideoPlayer.getInstant().electronicAmplification(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 0, 0, 2, scale);
            if (scaleGestureListener != null) {
                scaleGestureListener.setDepth(1);
                scaleGestureListener.setFishEye(false);
            }
        }
        int ret = LiveVideoPlayer.getInstant().openFishEye(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_IsOpen);

        EventBusUtils.setFishPanormaicOpenEvent(p_IsOpen);

        if (ret == 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置鱼眼设备显示模式
     *
     * @param p_nMode
     */
    public void setFishDisplayMode(int p_nMode) {
        // Stored only when the call passes the guards, then sent to the live player.
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return;
        }

        mFishMode = p_nMode;
        LiveVideoPlayer.getInstant().SetFishDisplayMode(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), p_nMode);
    }

    /**
     * 设置鱼眼设备巡航
     *
     * @param isCruise
     */
    public void setCruise(boolean isCruise) {
        // The cruise state is stored and sent under the same guards as setFishDisplayMode.
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return;
        }

        this.isCruise = isCruise;
        LiveVideoPlayer.getInstant().SetCruise(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), isCruise);
    }

    public boolean isOpenFishEye() {
        return openFishEye;
    }

    public boolean isCruise() {
        return isCruise;
    }

    public int getFishMode() {
        return mFishMode;
    }

    public float getPlayBackSpeed() {
        return playBackSpeed;
    }

    /**
     * 得到一段时间是否有录像
     *
     * @param key
     * @param startTime
     * @param endTime
     * @return
     */
    public String getDateRecordeList(String key, String startTime, String endTime) {
        // Looks for a cached key that contains key, and otherwise asks getRecordDateList, which
        // also updates noRecord; a cache hit leaves noRecord as it was. Every cached entry is
        // printed to standard output during the search.
        String data = "";
        for (Map.Entry<String, String> entry : dateHashMap.entrySet()) {
            System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
            if ((entry.getKey()).contains(key)) {
                data = entry.getValue();
                return data;
            }
        }
        data = getRecordDateList(startTime, endTime);
        if (data != null && data.length() > 0) {
            dateHashMap.put(key, data);
        }

        return data;
    }

    /**
     * 获取有录像天数列表
     *
     * @param p_szStart 开始时间
     * @param p_szEnd   结束时间
     * @return
     */
    public String getRecordDateList(String p_szStart, String p_szEnd) {
        // A result longer than five characters counts as having recordings, and null, empty or
        // shorter text sets noRecord. Platform 1 without a module returns an empty string and
        // leaves noRecord unchanged.
        if (!isValidDeviceInfo()) {
            return "";
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            int channel = 0;

            channel = mDeviceInfo.getVideoChannelId();

            String ret = PlaybackVideoPlayer.getInstant().getRecordDateList(mDeviceInfo.getID(), channel, p_szStart, p_szEnd);

            if (ret != null && ret.length() > 5) {
                noRecord = false;
            } else {
                noRecord = true;
            }
            return ret;
        } else if (mDeviceInfo.getPlatformType() == 1) {
            if (playBackModule == null) {
                return "";
            }
            String recordDateList = playBackModule.getRecordDateList(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), p_szStart, p_szEnd, dayFormat);
            if (recordDateList == null || recordDateList.length() <= 5) {
                noRecord = true;
            } else {
                noRecord = false;
            }

            Log.e("tracer","tracer_dahuagetRecordDateList: handle = "+mDeviceInfo.getLoginHandle()
                    + " channelId = "+mDeviceInfo.getVideoChannelId() + " s = "+p_szStart +"e_time = "+p_szEnd
                    +"  recordDateList = "+recordDateList);
            return recordDateList;
        }
        return "";
    }

    public String getChooseData() {
        return mChooseData;
    }

    public void setChooseData(String mChooseData) {
        // Keeps only the part before the first space, so a value shaped like yyyy-MM-dd HH:mm:ss
        // is stored as yyyy-MM-dd. A null argument throws NullPointerException.
        if (mChooseData.contains(" ")) {
            String[] split = mChooseData.split(" ");
            if (split != null && split.length > 0) {
                this.mChooseData = split[0];
                return;
            }
        }
        this.mChooseData = mChooseData;
    }

    public boolean isSeek() {
        return isSeek;
    }

    public void setSeek(boolean seek) {
        isSeek = seek;
    }

    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo.getPlatformType() == 0) {
                openStatu();
                Log.e(TAG,"tracer_seek_1  ChannelId = "+mDeviceInfo.getVideoChannelId() + " mPlayDate = "+mPlayDate);
                PlaybackVideoPlayer.getInstant().seek(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), mPlayDate);
                Log.e(TAG,"tracer_seek_2  ChannelId = "+mDeviceInfo.getVideoChannelId() + " mPlayDate = "+mPlayDate);
            } else if (mDeviceInfo.getPlatformType() == 1) {
                if (playBackModule != null) {
                    boolean isNeedCallBack;
                    if (mVideoState != 13 && video_play_window_surface.getVisibility()==GONE){
                        isNeedCallBack = true;
                    } else {
                        isNeedCallBack = false;
                    }
                    openStatu();
                    String openTime = playBackModule.getOpenTime();

                    // This builds a one-day window around the day the type 1 module opened. With
                    // openTime on day D, long_next becomes D+1 00:00:00. Setting the day to
                    // (D+1)-2 then gives long_pre = D-1 23:59:59. A seek time strictly between the
                    // two, meaning anywhere on day D, becomes an in-stream seek; any other time
                    // reopens the stream at mPlayDate. Calendar is lenient, so month ends roll
                    // over. A module that never opened (openTime "") has no day and reopens at
                    // mPlayDate. Any other openTime that does not parse throws a RuntimeException
                    // out of the runnable.
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.setTime(openTime.isEmpty() ? new Date(0) : dayFormat.parse(openTime));
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }

                    //需要判断当前seek的时间和当前日期是哪一天的时间：
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    Date date_next = calendar.getTime();
                    long long_next = date_next.getTime();
                    // 转换时间格式
                    String time_next = simpleDateFormat.format(calendar.getTime());
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 2);
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    Date date_pre = calendar.getTime();
                    long long_pre = date_pre.getTime();
                    try {
                        calendar.setTime(simpleDateFormat.parse(mPlayDate));
                        Date date_seek = calendar.getTime();
                        long long_seek = date_seek.getTime();
                        if (isNeedCallBack) {
                            video_play_window_video_fresh.setVisibility(GONE);
                            video_play_window_progress.setVisibility(VISIBLE);
                        }

                        if (long_seek<long_next && long_seek >long_pre && !isNeedCallBack) {
                            Log.e(TAG, "tracer_Seek: seekTime = "+mPlayDate + " 通道 :"+mDeviceInfo.getVideoChannelId() + "  isNeedCallBack = "+isNeedCallBack);
                            playBackModule.dahuaSeek(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mPlayDate, simpleDateFormat);
                        } else {
                            playBackModule.openVideo(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mVideoQuality, mPlayDate, simpleDateFormat, true, false, isNeedCallBack);
                        }
                    } catch (ParseException e) {
                    }
                }
            }
        }
    };


    public int playBackSeek(String p_strCurrentPlayTime) {
        // A null argument throws NullPointerException, and an empty one returns -1. The time
        // becomes mPlayDate and the play request is set. Platform 0 marks the window as playing
        // and seeks; platform 1 either seeks within the open day or reopens, and returns 0 even
        // when the time fails to parse.
        if (!isValidDeviceInfo() || p_strCurrentPlayTime.length() == 0) {
            return -1;
        }
        mIsNeedPlay = true;
        mPlayDate = p_strCurrentPlayTime;

        Log.e(TAG,"tracer_playBackSeek_1");
        if (mDeviceInfo.getPlatformType() == 0) {
            openStatu();
            Log.e(TAG,"tracer_seek_1  ChannelId = "+mDeviceInfo.getVideoChannelId() + " mPlayDate = "+mPlayDate);
            PlaybackVideoPlayer.getInstant().seek(this.mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), mPlayDate);
            Log.e(TAG,"tracer_seek_2  ChannelId = "+mDeviceInfo.getVideoChannelId() + " mPlayDate = "+mPlayDate);
            return 0;
        } else if (mDeviceInfo.getPlatformType() == 1) {
            if (playBackModule == null) {
                return -1;
            }
            // A window that is neither in state 13 nor showing its surface takes the reopen path
            // with a callback. The spinner is shown, and no in-stream seek is tried.
            boolean isNeedCallBack;
            if (this.mVideoState != 13 && video_play_window_surface.getVisibility()==GONE){
                isNeedCallBack = true;
            } else {
                isNeedCallBack = false;
            }
            openStatu();
            String openTime = playBackModule.getOpenTime();
            // This is the same day window as in seekRunnable. With openTime on day D, long_next is
            // D+1 00:00:00 and long_pre is D-1 23:59:59, so only a seek on day D stays in-stream.
            // A module that never opened (openTime "") has no day and reopens at mPlayDate. Any
            // other openTime that does not parse throws a RuntimeException to the caller.
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(openTime.isEmpty() ? new Date(0) : dayFormat.parse(openTime));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            //需要判断当前seek的时间和当前日期是哪一天的时间：
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date date_next = calendar.getTime();
            long long_next = date_next.getTime();
            // 转换时间格式
            String time_next = simpleDateFormat.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 2);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            Date date_pre = calendar.getTime();
            long long_pre = date_pre.getTime();
            try {
                calendar.setTime(simpleDateFormat.parse(mPlayDate));
                Date date_seek = calendar.getTime();
                long long_seek = date_seek.getTime();
                if (isNeedCallBack) {
                    video_play_window_video_fresh.setVisibility(GONE);
                    video_play_window_progress.setVisibility(VISIBLE);
                }
                if (long_seek<long_next && long_seek >long_pre && !isNeedCallBack) {
                    Log.e(TAG, "tracer_Seek: seekTime = "+mPlayDate + " 通道 :"+mDeviceInfo.getVideoChannelId() + "  isNeedCallBack = "+isNeedCallBack);
                    playBackModule.dahuaSeek(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mPlayDate, simpleDateFormat);
                } else {
                    playBackModule.openVideo(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), mVideoQuality, mPlayDate, simpleDateFormat, true, false, isNeedCallBack);
                }
            } catch (ParseException e) {
            }
        }
        Log.e(TAG,"tracer_playBackSeek_2");
        return 0;
    }


    /**
     * Affects only playback windows. The body is posted to the surface and runs later on the UI
     * thread, and it checks the state at that time. A window in state 15 or 11 by then is left
     * alone; otherwise it is marked 13 and shown with its name.
     */
    public void openStatu() {
        if (!mLiveOrPlayback) {
            return;
        }
        video_play_window_surface.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoState != 15 && mVideoState != 11) {
                    setVideoState(13);
                    video_play_window_video_fresh.setVisibility(GONE);
                    video_play_window_video_add.setVisibility(GONE);
                    video_play_window_progress.setVisibility(GONE);
                    video_play_window_transaction_img.setVisibility(GONE);
                    ttf_video_play_window_transaction_icon.setVisibility(GONE);
                    video_play_window_camera_tv.setVisibility(VISIBLE);
                    video_play_window_surface.setVisibility(VISIBLE);

                    Log.i("VIDEO_TAG", "--------openStatu() p_nEventID: " + getDeviceInfo().getVideoChannelId() + " ,windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());

                    video_play_window_camera_tv.setText(getDeviceChannelName());
                }
            }
        });
    }

    /**
     * Builds a three-day record summary around mChooseData. When mChooseData is empty it is filled
     * from the date part of mPlayDate, and today is used when both are empty. The three parts are
     * joined by ~, so day D gives list(D-1)~list(D)~list(D+1). Three empty days give ~~, whose
     * length 2 sets noRecord. A date that fails to parse leaves an empty string, which also sets
     * noRecord.
     */
    public String getDayRecordeList() {
        int availableDayNum = 1;
        Calendar calendar = Calendar.getInstance();
        String data = "";
        if (mChooseData == null || mChooseData.equals("")) {
            if (mPlayDate.contains(" ")) {
                String[] split = mPlayDate.split(" ");
                if (split != null && split.length > 0) {
                    this.mChooseData = split[0];
                }

            } else {
                this.mChooseData = mPlayDate;
            }
        }
        if (mChooseData != null && !mChooseData.equals("")) {
            try {
                calendar.setTime(dayFormat.parse(this.mChooseData));
                calendar.add(Calendar.DATE, -availableDayNum);
                String startTime = dayFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, availableDayNum * 2);
                String endTime = dayFormat.format(calendar.getTime());
                String dayRecordeList = "";
                dayRecordeList += getDayRecordList(startTime);
                dayRecordeList += "~" + getDayRecordList(this.mChooseData);
                dayRecordeList += "~" + getDayRecordList(endTime);
                data = dayRecordeList;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Date date = new Date();
                String currentDay = dayFormat.format(date);
                calendar.setTime(dayFormat.parse(currentDay));
                calendar.add(Calendar.DATE, -availableDayNum);
                String startTime = dayFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, availableDayNum * 2);
                String endTime = dayFormat.format(calendar.getTime());
                String dayRecordeList = "";
                dayRecordeList += getDayRecordList(startTime);
                dayRecordeList += "~" + getDayRecordList(currentDay);
                dayRecordeList += "~" + getDayRecordList(endTime);
                data = dayRecordeList;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (data != null && data.length() > 5) {
            noRecord = false;
        } else {
            noRecord = true;
        }
        return data;
    }

    /**
     * 获取当前回放的视频时间
     *
     * @return
     */
    public TimeStruct getCurrentVideoTime() {
        // Platform 0 asks the player, and platform 1 asks the module relative to mPlayDate. Any
        // other platform, or platform 1 without a module, returns null.
        if (!isValidDeviceInfo()) {
            return null;
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            return PlaybackVideoPlayer.getInstant().getCurrentVideoTime(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        } else if (playBackModule != null && mDeviceInfo.getPlatformType() == 1) {
            return playBackModule.getCurrentVideoTime(mPlayDate, simpleDateFormat);
        }
        return null;
    }

    public void setIsNeedToLoad(boolean p_IsLoad) {
    }


    /**
     * 设置surface
     */
    public void resetSurface() {
        // Only for platform 0 with an open stream: hands the surface's current Surface to the
        // player for the current mode again.
        if (isValidDeviceInfo() && mVideoState != 15 && mVideoState != 11 && mDeviceInfo.getPlatformType() == 0) {
            if (!mLiveOrPlayback) {
                LiveVideoPlayer.getInstant().resetSurfaceView(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), video_play_window_surface.sfh.getSurface());
            } else {
                PlaybackVideoPlayer.getInstant().resetSurfaceView(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), video_play_window_surface.sfh.getSurface());
            }
        }
    }

    /**
     * 获取ptz预置位列表
     */
    public String getPtzPreset() {
        // Platform 1 builds the preset list through the PTZ control, which exists only after
        // openPTZ; without it the result is an empty string.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return "";
        }

        if (mDeviceInfo.getPlatformType() == 0) {
            return LiveVideoPlayer.getInstant().getPtzPreset(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        } else {
            if (ptzControl == null) {
                return "";
            }
            String result = ptzControl.getDahuaPtzPresetList(mDeviceInfo.getLoginHandle(), mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
            return result;
        }
    }

    /**
     * 获取ptz已设置的巡航路径号
     */
    public String getPtzTour() {
        // There is no platform check here: every platform asks the live player.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11) {
            return "";
        }

        return LiveVideoPlayer.getInstant().getPtzTour(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    /**
     * 打开回放设备
     *
     * @return
     */
    public int openDevice() {
        // Platform 0 only. Returns -1 for an unusable or removed window or another platform, -2
        // for an offline device, and otherwise the player's result.
        if (!isValidDeviceInfo() || mDeviceInfo.getPlatformType() != 0 || mIsRemoveWindow) {
            return -1;
        }

        if (mDeviceInfo.getStatus() == 0) {
            return -2;
        }

        int ret = PlaybackVideoPlayer.getInstant().openDevice(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        Log.e(TAG,"tracer_tracer_openDevice: ret = "+ret);
        return ret;
    }

    public void closeDevice() {
        // Uses the same guards as openDevice but does not check the device status.
        if (!isValidDeviceInfo() || mDeviceInfo.getPlatformType() != 0 || mIsRemoveWindow) {
            return;
        }
        PlaybackVideoPlayer.getInstant().closeDevice(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    public int getRecordTime() {
        return mRecordTime;
    }

    /**
     * 获取设备告警输出总数
     */
    public int getDeviceAlarmNum() {
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return -1;
        }
        return LiveVideoPlayer.getInstant().getDeviceAlarmNum(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    /**
     * 控制设备告警输出
     *
     * @param num   告警索引
     * @param value 输出值
     */
    public int controlAlarmOutPut(int num, int value) {
        // Alarm outputs are platform 0 only. The last argument is 1 for device type 1 and 0
        // otherwise.
        if (!isValidDeviceInfo() || mDeviceInfo.getVideoChannelState() == 0 || mVideoState == 15 || mVideoState == 11 || mDeviceInfo.getPlatformType() != 0) {
            return -1;
        }
        return LiveVideoPlayer.getInstant().controlAlarmOutPut(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), num, value, mDeviceInfo.getDeviceType() == 1 ? 1 : 0);
    }

    /**
     * 单帧播放
     */
    public void setFramePlay() {
        // Steps playback by one frame; nothing happens on other platforms or when platform 1 has
        // no module.
        if (!isValidDeviceInfo() || mVideoState == 15 || mVideoState == 11) {
            return;
        }
        if (mDeviceInfo.getPlatformType() == 0) {
            PlaybackVideoPlayer.getInstant().setFramePlay(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        }else if (mDeviceInfo.getPlatformType() == 1) {
            if (playBackModule != null) {
                playBackModule.setFramePlay();
            }
        }
    }

    /**
     * Changed by the setter. stopVideo, openFail, openSuccess and the three platform 1 callbacks
     * clear it.
     */
    private boolean openCurrentTimeNoVideo = false;

    public interface OnVideoPlayWindowListener {

        /**
         * 前往设备列表
         */
        void goToCameraList();
    }

    /**************************************************大华平台接口开始*****************************************************/

    @Override
    public void dahuaOpenVideoSuccess() {
        // Unlike openSuccess, this sets state 13 itself. It hides the cover and spinner, posts a
        // device-level VideoWindowPlayStateEvent with code 100 in addition to the window event,
        // and reports to dhListener. It does not clear the failure flag.
        openCurrentTimeNoVideo = false;
        setVideoState(13);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(GONE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
        video_play_window_surface.setVisibility(VISIBLE);
        Log.i("VIDEO_TAG", "--------dahuaOpenVideoSuccess() p_nEventID: " + getDeviceInfo().getVideoChannelId() + " ,windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
        //播放成功
        EventBusUtils.postEvent(new VideoWindowPlayStateEvent(100, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId()));
        EventBusUtils.videoPlayStateEvent(13, mWindowId);
        if (dhListener != null) {
            dhListener.dahuaVideoStatus(mVideoState, mWindowId);
        }

    }


    @Override
    public void dahuaCloseVideoSuccess() {
        // State 15, the device-level event with code 102, the window event and the dhListener
        // report all go out before the close-all repaint.
        openCurrentTimeNoVideo = false;
        setVideoState(15);
        EventBusUtils.postEvent(new VideoWindowPlayStateEvent(102, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId()));
        //视频暂停,播放关闭
        EventBusUtils.videoPlayStateEvent(15, mWindowId);

        if (dhListener != null) {
            dhListener.dahuaVideoStatus(mVideoState, mWindowId);
        }
        closeAllJudge();
    }

    @Override
    public void dahuaOpenVideoFail() {
        // Sets state 15, hides the name label and shows refresh. It does not set the failure flag
        // that openFail sets.
        openCurrentTimeNoVideo = false;
        setVideoState(15);
        video_play_window_camera_tv.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(VISIBLE);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(GONE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
        // 视频播放失败
        EventBusUtils.postEvent(new VideoWindowPlayStateEvent(101, mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId()));
        EventBusUtils.videoPlayStateEvent(15, mWindowId);
        if (dhListener != null) {
            dhListener.dahuaVideoStatus(mVideoState, mWindowId);
        }
        closeAllJudge();
    }

    /**
     * Acts only for a window with a device ID. The repaint is posted, and close-all, removal and
     * permission are checked when it runs, not when it was requested, so a change made in between
     * is respected.
     */
    public void showProgress() {

        if (!isValidDeviceInfo() || mDeviceInfo.getID() == null || mDeviceInfo.getID().length() == 0) {
            return;
        }
        Log.i("VIDEO_TAG", " p_nEventID -------------showProgress() windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName() + " ,channelId: " + mDeviceInfo.getVideoChannelId());
        VideoPlayWindow.this.post(new Runnable() {
            @Override
            public void run() {
                if (closeAllJudge()) {
                    return;
                }
                if (isRemoveWindowShow()) {
                    return;
                }
                if (!mIsRemoveWindow) {
                    loadVideoCover();
                }
                //需要判断当前用户是否有这个设备的播放权限
                if (AppInfoManager.getInstant().getMemoryAppInfo().getUserType() == 3) {
                    if (!havPlayLimit()) {
                        videoNoLimit();
                        return;
                    }
                }
                Log.i("VIDEO_TAG", "----showProgress() -> windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                if (video_play_window_video_fresh != null) {
                    video_play_window_video_fresh.setVisibility(GONE);
                }
                if (video_play_window_progress != null) {
                    video_play_window_progress.setVisibility(VISIBLE);
                }
                if (video_play_window_camera_tv != null) {
                    video_play_window_camera_tv.setVisibility(VISIBLE);
                }

            }
        });
    }

    /**
     * Uses the same posting pattern as showProgress, but ends with the refresh button and no
     * spinner, and skips the removal and permission checks.
     */
    public void hideProgress() {

        if (!isValidDeviceInfo() || mDeviceInfo.getID() == null || mDeviceInfo.getID().length() == 0) {
            return;
        }
        Log.i("VIDEO_TAG", " p_nEventID -------------showProgress() windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
        VideoPlayWindow.this.post(new Runnable() {
            @Override
            public void run() {
                if (closeAllJudge()) {
                    return;
                }
                if (!mIsRemoveWindow) {
                    loadVideoCover();
                }
                Log.i("VIDEO_TAG", "----showProgress() -> windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                if (video_play_window_video_fresh != null) {
                    video_play_window_video_fresh.setVisibility(VISIBLE);
                }
                if (video_play_window_progress != null) {
                    video_play_window_progress.setVisibility(GONE);
                }
                if (video_play_window_camera_tv != null) {
                    video_play_window_camera_tv.setVisibility(VISIBLE);
                }
            }
        });
    }

    public interface DHVideoPlayWindowListener {
        void dahuaVideoStatus(int videoStatus, int windowId);
    }

    public void setDHVideoPlayWindowListener(DHVideoPlayWindowListener dhVideoPlayWindowListener) {
        dhListener = dhVideoPlayWindowListener;
    }


    /*******************************************大华平台接口结束*****************************************************/


    public void changeVideoEncode() {
        // Reloads both device default qualities, replacing any user choice. The has-set flags stay
        // as they were.
        if (mDeviceInfo != null) {
            mVideoQuality = mDeviceInfo.getLiveVideoEncode();
            mPlaybackCurrentStream = mDeviceInfo.getPlayBackVideoEncode();
        }
    }

    /**
     * The label becomes the channel name followed by the no-privilege text. Windows flagged by
     * setComeLive offer add, and others offer refresh.
     */
    public void videoNoLimit() {
        //视频监控文字显示
        video_play_window_camera_tv.setText(getDeviceChannelName() + "-" + UIUtils.getString(R.string.TK_NOPrivilege));
        if (mComeLive) {
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_video_add.setVisibility(VISIBLE);
        } else {
            video_play_window_video_fresh.setVisibility(VISIBLE);
            video_play_window_video_add.setVisibility(GONE);
        }
        video_play_window_progress.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(GONE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
    }

    /**
     * 达到最大连接数
     */
    public void playMaxConnection() {
        // Runs openFail for the state and overlays, then replaces its label with the
        // max-connection text. A marquee limit of -1 makes a TextView marquee repeat indefinitely.
        openFail();
        video_play_window_camera_tv.setMarqueeRepeatLimit(-1);
        video_play_window_camera_tv.setText(UIUtils.getString(R.string.TK_MaxConnect));
    }


    /**
     * Builds a DownloadVideoInfo whose ID and name are the current epoch milliseconds. Its label
     * falls back from the nickname to the address for link type 1, or to the UUID otherwise. The
     * JSON goes to the native downloader for every platform, and a -3 result recreates
     * DownloadInfo.json, registers it again and retries once. Platform 1 also starts the module
     * download into downloadPath plus the ID.
     */
    public void downloadVideo(String p_szStartTime, String p_szEndTime, String p_szUIStartTime, String p_szUIEndTime, int p_nStreamID) {
        if (!isValidDeviceInfo()) {
            return;
        }
        if (mVideoQuality == 15) {
            return;
        }
        String downloadPath = Util.downloadVideo;
        DownloadVideoInfo downloadVideoInfo = new DownloadVideoInfo();
        downloadVideoInfo.setVideoPath(downloadPath);
        downloadVideoInfo.setStreamType(p_nStreamID);
        downloadVideoInfo.setStartTime(p_szStartTime);
        downloadVideoInfo.setUIStartTime(p_szUIStartTime);
        downloadVideoInfo.setEndTime(p_szEndTime);
        downloadVideoInfo.setUIEndTime(p_szUIEndTime);
        downloadVideoInfo.setDownloadState(0);
        String deviceAdrress = mDeviceInfo.getNickName();
        if (deviceAdrress == null || deviceAdrress.length() == 0) {
            if (mDeviceInfo.getNetLinkType() == 1) {//IP
                deviceAdrress = mDeviceInfo.getAddress();
            } else {
                deviceAdrress = mDeviceInfo.getUUID();
            }
        }

        downloadVideoInfo.setDeviceAdrress(deviceAdrress);
        downloadVideoInfo.setChannellId(mDeviceInfo.getVideoChannelId());
        downloadVideoInfo.setDeviceId(mDeviceInfo.getID());
        downloadVideoInfo.setDownloadId(String.valueOf(Calendar.getInstance().getTime().getTime()));
        downloadVideoInfo.setName(downloadVideoInfo.getDownloadId());
        downloadVideoInfo.setPlatformType(mDeviceInfo.getPlatformType());
        String szDownloadVideoInfo = CommUtils.getInstant().getGson().toJson(downloadVideoInfo);
        int ret = PlaybackVideoPlayer.getInstant().downloadVideo(szDownloadVideoInfo);
        if (ret == -3) {//文件删除掉，重新创建
            String szFilePath = Util.devicePath + "/" + "DownloadInfo.json";
            FileUtils.delete(szFilePath);
            FileUtils.getFile(szFilePath);
            DownVideoManager.getInstant().registerDownVideoManagerInfo(szFilePath);
            PlaybackVideoPlayer.getInstant().downloadVideo(szDownloadVideoInfo);
        }
        if (mDeviceInfo.getPlatformType() == 1) {
            if (playBackModule != null) {
                playBackModule.downloadVideo(mDeviceInfo.getLoginHandle(), mDeviceInfo.getVideoChannelId(), p_szStartTime, p_szEndTime, p_nStreamID, szDownloadVideoInfo, downloadPath + downloadVideoInfo.getDownloadId(), simpleDateFormat);
            }
        }

    }


    /**
     * Most device calls start here: a device must be set and must have a non-empty ID.
     */
    public boolean isValidDeviceInfo() {
        if (mDeviceInfo == null || mDeviceInfo.getID() == null || mDeviceInfo.getID().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * A visible spinner is taken as the sign that an open is in progress.
     */
    public boolean isOpeningVideo() {
        if (mDeviceInfo == null || mDeviceInfo.getID() == null || mDeviceInfo.getID().length() <= 0) {
            return false;
        }
        if (video_play_window_progress != null && video_play_window_progress.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Set by a two-finger move and cleared only when the last finger lifts, so a finger left down
     * after a pinch does not start a pan.
     */
    boolean isDoublePointerTouch = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fish-eye mode, then panoramic mode, take all touches. Otherwise a two-finger event on
        // the selected tile goes to the pinch detector and is consumed. A one-finger event pans
        // only when the depth is above 1 and the pinch has ended, and anything else returns false
        // to the parent.
        Log.i("MOVE_TAG", "VideoPlayWindow onTouchEvent: " + Utils.getTouchEventActionName(event) + " ,event.getPointerCount(): " + event.getPointerCount());
        if (openFishEye) {
            return fishEyeGesture(event);
        } else if (mIsOpenPanoramic) {
            openPanoramicEvent(event);
            return true;
        }
        // Keeps the scroll listener's depth in step with the pinch before any pan.
        scrollGestureListener.setScale(scaleGestureListener.getDepth());
        if (getParent() instanceof DraggableGridViewPager) {
            DraggableGridViewPager dvp = (DraggableGridViewPager) getParent();
            // The grid parent is told the pointer count for its own touch handling.
            dvp.setTouchNum(event.getPointerCount());
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            isDoublePointerTouch = false;
        }
        if (event.getPointerCount() == 2 && isFocusWindow()) {
            // getAction is compared unmasked, so a second finger's ACTION_POINTER_DOWN does not
            // match here. The flag is set by the two-finger ACTION_MOVE that follows.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                isDoublePointerTouch = true;
            }
            setScaleGestureDetectorTouchEvent(event);
            return true;
        } else if (event.getPointerCount() == 1 && scrollGestureBinder != null && scaleGestureListener != null && scaleGestureListener.isScaleEnd()
                && scaleGestureListener.getDepth() > 1 && !isDoublePointerTouch) {
            // The ScrollGestureBinder receives the event only as part of this log call's argument.
            // Removing the log line would stop panning.
            Log.i("MOVE_TAG", "isScroll 拦截？：" + scrollGestureBinder.onTouchEvent(event) + " ,event.getAction(): " + Utils.getTouchEventActionName(event));
            // On lift the parent is switched to scale-mode touch and false is returned; moves are
            // consumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getParent() instanceof DraggableGridViewPager) {
                    DraggableGridViewPager dvp = (DraggableGridViewPager) getParent();
                    dvp.setScaleModeTouch(true);
                }
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * This needs mFishGestureDetector, which openFishEye(true) creates before it sets the flag
     * that routes touches here. A one-finger lift outside scale mode posts a click
     * for the selected window index. Two-finger moves only feed the scale detector.
     */
    public boolean fishEyeGesture(MotionEvent event) {
        Log.i("Fish_Tag", "fishEyeGesture MotionEvent: " + Utils.getTouchEventActionName(event) + " ,isScaleMode: " + isScaleMode + " ,event.getPointerCount(): " + event.getPointerCount());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isScaleMode) {
                //如果是处于缩放模式转为单指模式并且抬起，由于要保持双指的缩放，所以这里需要让ScaleGestureDetector抬起一次，并重置isScaleMode
                isScaleMode = false;
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            } else if (event.getPointerCount() == 1) {
                int nPostion = VideoPlayWindowSingleManager.getInstance().getSelectedWindowIndex();
                EventBusUtils.postEvent(new PlayWindowClickEvent(nPostion));
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1 && isScaleMode) {
                //这里判断如果是点数为1但是已经有了双指的处理，需要屏蔽单指手势
                return false;
            } else if (event.getPointerCount() == 2) {
                isScaleMode = true;
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            }
        }


        // Other events, including single-finger drags outside a pinch, go to the fish gesture
        // detector. Its listener's onDown returns true, so a down event is consumed and the rest
        // of the gesture comes back here.
        if (mFishGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /*
    关闭隐藏视频
     */
    public void removeVideoUI() {
        // In close-all mode the window is cleared without being marked as removed, so a later
        // openVideo still works.
        if (!VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
            mIsRemoveWindow = true;
        }
        video_play_window_surface.setVisibility(GONE);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(GONE);
        video_play_window_camera_tv.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(GONE);
        video_play_window_video_add.setVisibility(VISIBLE);
    }

    /**
     * Repaints the empty add state as a side effect when the window is removed; callers use the
     * result to stop.
     */
    private boolean isRemoveWindowShow() {
        if (mIsRemoveWindow) {
            video_play_window_surface.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_camera_tv.setVisibility(GONE);
            video_play_window_transaction_img.setVisibility(GONE);
            video_play_window_video_add.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 关闭所有通道恢复初始画面
     */
    public void resetVideoCloseAll() {
        // A removed window shows the add button, and any other window shows its surface with no
        // overlays. A window without a valid device falls back to the add button in either case.
        Log.i("VIDEO_TAG", "--------resetVideoCloseAll() p_nEventID: " + ((getDeviceInfo() != null ? getDeviceInfo().getVideoChannelId() : -1)) + " ,windowId: " + getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());

        if (mIsRemoveWindow) {
            video_play_window_surface.setVisibility(GONE);
            video_play_window_video_add.setVisibility(VISIBLE);
        } else {
            video_play_window_surface.setVisibility(VISIBLE);
            video_play_window_video_add.setVisibility(GONE);
        }
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_fresh.setVisibility(GONE);
        video_play_window_camera_tv.setVisibility(GONE);
        if (!isValidDeviceInfo()) {
            video_play_window_video_fresh.setVisibility(GONE);
            video_play_window_progress.setVisibility(GONE);
            video_play_window_surface.setVisibility(GONE);
            video_play_window_camera_tv.setVisibility(GONE);
            video_play_window_transaction_img.setVisibility(GONE);
            ttf_video_play_window_transaction_icon.setVisibility(GONE);
            video_play_window_video_add.setVisibility(VISIBLE);
        }

    }

    /**
     * Returns 1, meaning unzoomed, when no scale listener exists.
     */
    public float getDepth() {
        if (scaleGestureListener != null) {
            return scaleGestureListener.getDepth();
        }
        return 1f;
    }

    /**
     * Before each pinch event the listener receives the current state, device ID, channel and
     * label, with the multiplier display turned on. mDeviceInfo must be set, because its ID is
     * read without a check.
     */
    public void setScaleGestureDetectorTouchEvent(MotionEvent event) {
        scaleGestureListener.setVideoStatus(mVideoState);
        scaleGestureListener.setDeviceID(mDeviceInfo.getID());
        scaleGestureListener.setChannelId(mDeviceInfo.getVideoChannelId());
        scaleGestureListener.setScaleMultipleTv(scaleTv);
        scaleGestureListener.setScaleMultipleShow(true);
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector.onTouchEvent(event);
        }
    }

    public void setVideoState(int mVideoState) {
        // State codes used in this class: 11 after initPlayer, 13 when an open is sent or
        // succeeds, 15 after a stop or failure, 16 while playback is paused, and -1 after destroy.
        // Most device calls refuse while the state is 11 or 15.
        this.mVideoState = mVideoState;
        Log.i("VIDEO_TAG", "setVideoState(): " + this.mVideoState + " ,windowId: " + getVideoWindowId() + " ,p_nChannelID： " + (getDeviceInfo() != null ? getDeviceInfo().getVideoChannelId() : -1) + " ,当前线程名: " + Thread.currentThread().getName());
    }

    public void setOnVideoPlayWindowListener(OnVideoPlayWindowListener listener) {
        this.listener = listener;
    }

    public boolean getIsInitPlayer() {
        return isInitPlayer;
    }

    public boolean isIsNeedPause() {
        return mIsNeedPause;
    }

    public void setIsNeedPause(boolean mIsNeedPause) {
        this.mIsNeedPause = mIsNeedPause;
    }

    public boolean isNeedPlay() {
        return mIsNeedPlay;
    }

    public void setIsNeedPlay(boolean mIsNeedPlay) {
        this.mIsNeedPlay = mIsNeedPlay;
    }

    public String getOpenVideoTime() {
        return openVideoTime;
    }

    public void setOpenVideoTime(String openVideoTime) {
        this.openVideoTime = openVideoTime;
    }

    public boolean isOpenCurrentTimeNoVideo() {
        return openCurrentTimeNoVideo;
    }

    public void setOpenCurrentTimeNoVideo(boolean openCurrentTimeNoVideo) {
        this.openCurrentTimeNoVideo = openCurrentTimeNoVideo;
    }

    public void setNoRecord(boolean noRecord) {
        this.noRecord = noRecord;
    }

    /**
     * 显示打开失败界面
     */
    public void showOpenError() {
        // Shows the failure overlay without touching mVideoState or the failure flag. noRecord
        // uses it when there is no network.
        video_play_window_camera_tv.setMarqueeRepeatLimit(0);
        video_play_window_camera_tv.setText(OpenVideoFail.openFailText(mDeviceInfo));
        video_play_window_video_fresh.setVisibility(VISIBLE);
        video_play_window_progress.setVisibility(GONE);
        video_play_window_video_add.setVisibility(GONE);
        video_play_window_surface.setVisibility(GONE);
        video_play_window_transaction_img.setVisibility(GONE);
        ttf_video_play_window_transaction_icon.setVisibility(GONE);
    }

    /**
     * View.post may be called from any thread. Only the label changes.
     */
    public void showNoRecordTip() {
        post(() -> video_play_window_camera_tv.setText(getDeviceChannelName() + "-" + UIUtils.getString(R.string.TK_NoAlarmRecord)));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Both orientations re-place the recording icon; adapterRecordNote reads the orientation
        // itself through ScreenUtils.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapterRecordNote();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapterRecordNote();
        }
    }

    /**************************************************全景*****************************************************/

    public boolean isOpenPanoramic() {
        return mIsOpenPanoramic;
    }

    public void setPanoramicMode(int nWindowId, boolean isOpen) {
        //打开或者关闭全景模式
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15) {
            return;
        }

        if (mIsOpenPanoramic != isOpen) {
            mIsOpenPanoramic = isOpen;
            if (mIsOpenPanoramic) {
                EventBusUtils.videoPlayLiveQuickEvent(9);
            }
        }

        if (mLiveOrPlayback) {
            PlaybackVideoPlayer.getInstant().setPanoramicMode(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), nWindowId);
        } else {
            LiveVideoPlayer.getInstant().setPanoramicMode(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), nWindowId);
        }
    }

    /**
     * Panoramic touch state: mode 1 for one finger, 2 for a pinch and 0 otherwise. The velocity
     * tracker is obtained on the first single-finger down and cleared on later ones, and the pinch
     * distance is the spacing last sent.
     */
    private int panoramicEventMode = 0;
    private VelocityTracker panoramicVelocityTracker = null;
    private float panoramicOldDist = 0.0f;

    private void openPanoramicEvent(MotionEvent event) {
        // The mode comes from the masked action, while the branches below compare the unmasked
        // action. Pointer-down and pointer-up events therefore change only the mode.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                panoramicEventMode = 1;
                break;
            case MotionEvent.ACTION_UP:
                panoramicEventMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                panoramicEventMode = 2;
                panoramicOldDist = Utils.eventTrackerSpacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                panoramicEventMode = 0;
                break;
        }
        float x, y;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (panoramicEventMode == 1) {
                x = event.getX();
                y = event.getY();
                // Gesture phase 1 is sent on down, phase 2 on each single-finger move, and phase 3
                // on the last lift with the tracked velocities.
                if (mLiveOrPlayback) {
                    PlaybackVideoPlayer.getInstant().handlePanoramicGesture(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 1, x, y, 0, 0);
                } else {
                    LiveVideoPlayer.getInstant().handlePanoramicGesture(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 1, x, y, 0, 0);
                }
                if (panoramicVelocityTracker == null) {
                    panoramicVelocityTracker = VelocityTracker.obtain();
                } else {
                    panoramicVelocityTracker.clear();
                }
                panoramicVelocityTracker.addMovement(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            x = event.getX();
            y = event.getY();
            float xVelocity = panoramicVelocityTracker.getXVelocity();
            float yVelocity = panoramicVelocityTracker.getYVelocity();
            if (mLiveOrPlayback) {
                PlaybackVideoPlayer.getInstant().handlePanoramicGesture(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 3, x, y, xVelocity, yVelocity);
            } else {
                LiveVideoPlayer.getInstant().handlePanoramicGesture(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 3, x, y, xVelocity, yVelocity);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (panoramicEventMode == 2) {
                float newDist = Utils.eventTrackerSpacing(event);
                // Pinch changes under 10 pixels are ignored. With a stored distance of 100, a new
                // spacing of 115 sends 15 and stores 115, while 105 sends nothing and keeps 100.
                if (newDist > panoramicOldDist + 10 || newDist < panoramicOldDist - 10) {
                    float delta = newDist - panoramicOldDist;
                    if (mLiveOrPlayback) {
                        PlaybackVideoPlayer.getInstant().handlePanoramicScale(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), delta);
                    } else {
                        LiveVideoPlayer.getInstant().handlePanoramicScale(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), delta);
                    }
                    panoramicOldDist = newDist;
                }
            }
            if (panoramicEventMode == 1) {
                panoramicVelocityTracker.addMovement(event);
                // Velocity is computed in pixels per second from the movements added so far. The
                // values from the last move are the ones used on lift.
                panoramicVelocityTracker.computeCurrentVelocity(1000);
                x = event.getX();
                y = event.getY();
                if (mLiveOrPlayback) {
                    PlaybackVideoPlayer.getInstant().handlePanoramicGesture(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 2, x, y, 0, 0);
                } else {
                    LiveVideoPlayer.getInstant().handlePanoramicGesture(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), 2, x, y, 0, 0);
                }
            }
        }
    }

    public void panoramicAutoRotate(int isAutoRotate) {
        if (!isValidDeviceInfo() || (mDeviceInfo.getVideoChannelState() == 0 && !mLiveOrPlayback) || mVideoState == 15) {
            return;
        }
        // Uses the same guards as setPanoramicMode; the value is passed unchanged to the player
        // for the current mode.
        if (mLiveOrPlayback) {
            PlaybackVideoPlayer.getInstant().set_auto_rotate(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), isAutoRotate);
        } else {
            LiveVideoPlayer.getInstant().set_auto_rotate(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), isAutoRotate);
        }
    }

    private int mIsVr = 0;

    public void panoramicRotateVR(int isVr) {
        mIsVr = isVr;
        // These rotation calls have no guards: mDeviceInfo must be set, or reading its ID throws
        // NullPointerException.
        if (mLiveOrPlayback) {
            PlaybackVideoPlayer.getInstant().handleRoateVR(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), isVr);
        } else {
            LiveVideoPlayer.getInstant().handleRoateVR(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), isVr);
        }
    }

    public void panoramicRotateGravity(int value) {
        // Requires mDeviceInfo, as panoramicRotateVR does, and sends the value to the player for
        // the current mode.
        if (mLiveOrPlayback) {
            PlaybackVideoPlayer.getInstant().handleRoateGravity(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), value);
        } else {
            LiveVideoPlayer.getInstant().handleRoateGravity(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), value);
        }
    }

    public void panoramicRotateMatrix(float[] mArr) {
        if (mLiveOrPlayback) {
            PlaybackVideoPlayer.getInstant().handleRoateMatrix(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), mArr);
        } else {
            LiveVideoPlayer.getInstant().handleRoateMatrix(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), mArr);
        }
    }

    public boolean getIsNoRecord() {
        return noRecord;
    }

    private String whiteLightAbility = null;

    public String getWhiteLightAbility(String s, int i) {
        // The first result is cached for the lifetime of this window, so later calls return it
        // whatever s and i are.
        if (whiteLightAbility == null) {
            whiteLightAbility = DeviceManagerJni.getInstant().getWhiteLightAbility(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s, i);
        }
        return whiteLightAbility;
    }

    public String getWhiteLightParam(String s) {
        // The white-light parameter getter and setter pass the text straight to DeviceManagerJni,
        // without any caching.
        return DeviceManagerJni.getInstant().getWhiteLightParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
    }

    public int setWhiteLightParam(String s) {
        return DeviceManagerJni.getInstant().setWhiteLightParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
    }

    private String redBlueLightSwitchAbility = null;

    /**
     * 支持状态闪灯
     */
    private String flashLightAbility = null;

    public String isSupportFlashLight(String s) {
        // As with the white-light ability, the first answer is kept for the window's lifetime
        // whatever s is on later calls.
        if (flashLightAbility == null) {
            flashLightAbility = DeviceManagerJni.getInstant().isSupportFlashLight(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
        }
        return flashLightAbility;
    }

    /**
     * 获取闪灯参数
     *
     * @param s
     * @return
     */
    public String getFlashLightSwitchParam(String s) {
        return DeviceManagerJni.getInstant().getFlashLightSwitchParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
    }

    /**
     * 设置闪灯参数
     *
     * @param s
     * @return
     */
    public int setFlashLightSwitchParam(String s) {
        return DeviceManagerJni.getInstant().setFlashLightSwitchParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
    }

    public String getRedBlueLightSwitchAbility(String s) {
        // The first answer is cached the same way as the flash and white-light abilities.
        if (redBlueLightSwitchAbility == null) {
            redBlueLightSwitchAbility = DeviceManagerJni.getInstant().getRedBlueLightSwitchAbility(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
        }
        return redBlueLightSwitchAbility;
    }

    public String getRedBlueLightSwitchParam(String s) {
        return DeviceManagerJni.getInstant().getRedBlueLightSwitchParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
    }

    public int setRedBlueLightSwitchParam(String s) {
        return DeviceManagerJni.getInstant().setRedBlueLightSwitchParam(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), s);
    }

    public void setPtzHomePosition() {
        // Sends the live player's ptzScan command for the channel.
        LiveVideoPlayer.getInstant().ptzScan(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    /**
     * "0x27" - 打开雨刷
     * "0x3F" - 关闭雨刷
     *
     * @param open
     */
    public void setPtzBrush(boolean open) {
        LiveVideoPlayer.getInstant().ptzBrush(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), open ? 0x27 : 0x3F);
    }

    public int getPtzReq() {
        return LiveVideoPlayer.getInstant().getPtzReq(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    public boolean getPztBrushCapability(HashMap<String, Boolean> stringBooleanHashMap) {
        // The cache is the caller's map, keyed ID-channel, for example abc-2. A cached answer is
        // returned at once. Otherwise the JSON is parsed, and missing or unparsable data is stored
        // and returned as false. Support means that brush_para.enable equals 1.
        String key = mDeviceInfo.getID() + "-" + mDeviceInfo.getVideoChannelId();
        if (stringBooleanHashMap != null && !stringBooleanHashMap.isEmpty() && stringBooleanHashMap.containsKey(key)) {
            return stringBooleanHashMap.get(key);
        }
        String result = LiveVideoPlayer.getInstant().getPztBrushCapability(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
        Log.i("PTZ_Capability_Tag", "result: " + result);
        PtzBrushCapability ptzBrushCapability = GsonUtils.fromJson(result, PtzBrushCapability.class);
        if (ptzBrushCapability == null || ptzBrushCapability.getBrush_para() == null) {
            if (stringBooleanHashMap != null) {
                stringBooleanHashMap.put(key, false);
            }
            return false;
        }
        boolean support = ptzBrushCapability.getBrush_para().getEnable() == 1;
        if (stringBooleanHashMap != null) {
            stringBooleanHashMap.put(key, support);
        }
        return support;
    }

    public String getPtzCapability() {
        // Returns the raw capability JSON that getPztBrushCapability parses.
        return LiveVideoPlayer.getInstant().getPztBrushCapability(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId());
    }

    public void translation(MotionEvent event) {
        // Only one-finger moves act. Each move sends the raw delta since the previous event, with
        // y negated, when at least one axis moved 50 pixels or less: dx 80 with dy 10 is sent, but
        // dx 80 with dy 70 is not. The last point is updated either way.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                last_Point_X = event.getRawX();
                last_Point_Y = event.getRawY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // 一个手指移动
                if (event.getPointerCount() == 1) {
                    x = event.getRawX();
                    y = event.getRawY();
                    x = x - last_Point_X;
                    y = y - last_Point_Y;

                    if ((Math.abs(x) >= 0 && Math.abs(x) <= 50) || (Math.abs(y) >= 0 && Math.abs(y) <= 50)) {
                        electronicAmplification(x, -y, 1, scale);
                    }

                    last_Point_X = event.getRawX();
                    last_Point_Y = event.getRawY();
                }
            }
            break;
        }
    }

    public void resetScale() {
        // The pinch depth is reset first and then passed to the scroll listener before the pan is
        // cleared, so the two listeners agree.
        Log.i("Scale_TAG", "------------------这里被调用了?: " + getVideoWindowId());
        if (scaleGestureListener != null) {
            scaleGestureListener.resetScale();
            if (scrollGestureListener != null) {
                scrollGestureListener.setScale(scaleGestureListener.getDepth());
                scrollGestureListener.resetTranslation();
            }
        }
    }

    public boolean fishOrPanoramicOpen() {
        return mIsOpenPanoramic || openFishEye;
    }

    public boolean isStopVideo() {
        return isStopVideo;
    }

    public boolean getIsRemoveWindow() {
        return mIsRemoveWindow;
    }

    /**
     * 获取设备回放或者直播是否有权限
     */
    private boolean hasDevicePlayLimit() {

        // With no device, the window counts as permitted. Type 1 asks for live permission and type
        // 2 for playback permission. LimitsManager returns -1 for no permission, so any other
        // value allows playing.
        if (mDeviceInfo == null || mDeviceInfo.getID().isEmpty()) {
            return true;
        }

        int type = 1;
        if (mLiveOrPlayback) {
            type = 2;
        } else {
            type = 1;
        }

        int limit = LimitsManager.getInstant().getDeviceHasLimit(mDeviceInfo.getID(), mDeviceInfo.getVideoChannelId(), type);
        Log.i("VIDEO_TAG", "----------openVideo----------权限limit: " + limit + ", type: " + type  + " ,ID: " + mDeviceInfo.getID() + " , channelId: " + mDeviceInfo.getVideoChannelId() );
        //如果权限为-1,则代表没有权限
        return limit > -1;
    }

    private boolean havPlayLimit() {
        return hasDevicePlayLimit();

    }


//===============================OnTouch监听========================================

    public class SimpleFishGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Handles fish-eye single-touch gestures. The device ID and channel are copied in when
         * openFishEye(true) builds the detector.
         */
        private String deviceId;
        private int channelId;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the detector report the down as handled, so fishEyeGesture
            // consumes it and the view keeps receiving the gesture.
            return true;
        }

        public void setDeviceID(String mDeviceId) {
            deviceId = mDeviceId;
        }

        public void setChannelId(int mChannelId) {
            channelId = mChannelId;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //双击时恢复原始大小
            LiveVideoPlayer.getInstant().electronicAmplification(deviceId, channelId, 0, 0, 2, 1.0f);
            // The pinch depth and the shared scale return to 1 along with the native zoom, and
            // false lets the tap fall through.
            scaleGestureListener.setDepth(1);
            scale = 1;
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent distanceX, MotionEvent distanceY, float x, float y) {
            // distanceX is the gesture's first event and distanceY its current event, as
            // GestureDetector passes them, and the float arguments are overwritten. x comes from
            // the first event's X and y from the current event's Y, each negated and divided by
            // 360, and scale is the length of the pair. X 180 and Y 270 give x -0.5, y -0.75 and a
            // scale of about 0.901.
            int nLength = 360;

            if (distanceX == null || distanceY == null) {
                return false;
            }

            x = -distanceX.getX() / nLength;
            y = -distanceY.getY() / nLength;

            scale = (float) Math.sqrt(x * x + y * y);

            if (x != 0 || y != 0) {
                LiveVideoPlayer.getInstant().electronicAmplification(deviceId, channelId, x, y, 1, scale);
            }

            return false;
        }

    }
}
