/*
 * Shows one device channel's recorded video inside a pager cell and drives the native playback
 * player for it, either from the device's own recordings or from a cloud file. registerDeviceInfo
 * or registerCloudDeviceInfo must run first: they bind the device, the channel and this window's
 * surface to the player. openVideo or openCloudVideo then starts the stream. The player reports
 * back through setEventInfo, which wraps each result in an EventInfo and sends it to the
 * mResultHandler of every matching window. That handler updates the overlay views, schedules
 * retries, and on result 100 fetches the record lists on a pool thread, then either hands them to
 * the fragment's handler or seeks via videoLocation. Touches go to fish-eye or panoramic handling.
 * The integer mVideoStatus, which most methods set or test, decides which operations run.
 */
package com.pribetra.sunview.view;

import android.content.Context;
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
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.MainActivityManager;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.DownloadVideoInfo;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.bean.WiFiData;
import com.pribetra.sunview.fragment.PlaybackFragment;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.mvp.view.VideoPlayWindowPresetInterfase;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.videoWindowMannager.PlayBackVideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also receives clicks on its own refresh and add buttons. setEventInfo reaches sibling instances
 * through the list kept by PlayBackVideoManager, so any window can deliver a result to another
 * window.
 */
public class VideoPlaybackWindow extends RelativeLayout implements View.OnClickListener, VideoPlayWindowPresetInterfase {
    /**
     * Public so callers can reach it directly; its sfh surface is what the register methods and
     * resetSurfaceView hand to the player.
     */
    public LiveVideoSurface mPlaybackVideoSurface;
    private ImageView videowindow_video_fresh;
    private ImageView videowindow_video_add;
    private ImageView videowindow_rec;
    private TextView videowindow_info_camera_tv;
    private TextView videowindow_edge;
    private ProgressBar videowindow_progress;
    private ImageView info_wifi;
    private TextView videowindow_info_electronic_amplification_tv;
    private WeakReference<Context> contextWeakReference;
    /**
     * Stays -1 until setWindowId runs. Result 100 compares it with the fragment's selected window
     * to decide who handles the record list.
     */
    private int mWindowId = -1;
    /**
     * Starting at 15 makes stopVideo and stopCloudVideo return early on a window that was never
     * opened. The register methods set 11, openVideo, openCloudVideo, resume and openStatu set 13,
     * and pause sets 16.
     */
    private int mVideoStatus = 15;
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * Only read on the openUS46Video path of openVideo, where true passes 1 and false passes 2.
     */
    private boolean m_isScreenOne;
    /**
     * False after registerDeviceInfo, true after registerCloudDeviceInfo. It picks the reopen call
     * in the refresh click and the branch taken on result 100.
     */
    private boolean isPlayLocalOrCloud;
    /**
     * Public so that setEventInfo, running on any window, can post to this one. onDestroy clears
     * it, and setEventInfo then skips this window.
     */
    public Handler mResultHandler;
    private long mLastOperateTime = 0;
    /**
     * Set together with alarmPBVideoTime by setAlarmPBVideo. Result 100 clears both, so only the
     * opens before the first success start at the alarm time.
     */
    private boolean isAlarmPBVideo = false;
    private String alarmPBVideoTime = "";
    /**
     * Only removeVedioUI sets this, and nothing shown resets it. Once it is true, openVideo,
     * openCloudVideo, getRecordDateList and getDayRecordList all refuse to work.
     */
    private boolean isRemoveWindow = false;
    /**
     * Changed only when setVideoQuality gets 0 back from the player. openVideo turns a stored 3
     * into 2 before using it.
     */
    int currentStreamID = 2;

    /**
     * Both detectors are built in the constructor, fed only by openFishEye(MotionEvent), and
     * nulled by onDestroy.
     */
    private GestureDetector mFishGestureDetector;
    public ScaleGestureDetector mScaleGestureDetector;

    private PlaybackVideoPlayer playbackVideoPlayer;

    /**
     * Forwards fish-eye touches to the player as coordinate events, with code 1 on down, 2 on
     * scroll and 3 on fling, plus a double-click call.
     */
    public class SimpleFishGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Holds the uptime of the two most recent downs, oldest first.
         */
        private long[] mHits = new long[2];

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Every down sends its coordinates with code 1 before the double-click check, so a
            // double click also produces two code-1 events.
            playbackVideoPlayer.changeImageWithCoordParam(
                    mDeiviceInfo.getID(),
                    mChanneInfo.getID(),
                    e.getX(),
                    e.getY(),
                    1);

            // two downs within 300 ms count as a double click
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            // Worked example: downs at uptime 1000 and 1250 leave mHits as [1000,1250]; 250 < 300,
            // so doubleClicks fires. A third down at 1700 gives [1250,1700] and 450, so nothing
            // fires. The very first down compares with the initial 0 and never counts.
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[mHits.length - 1] - mHits[0] < 300) {
                playbackVideoPlayer.doubleClicks(mDeiviceInfo.getID(), mChanneInfo.getID());
            }

            // Returning true makes the detector report ACTION_DOWN as handled, which onTouchEvent
            // returns, so the view keeps getting the rest of the gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            playbackVideoPlayer.changeImageWithCoordParam(
                    mDeiviceInfo.getID(),
                    mChanneInfo.getID(),
                    e2.getX(),
                    e2.getY(),
                    3);
            // Returns false, so the view does not claim the fling even though the player was told
            // about it.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();

            // Drops scrolls that stay within 2 px of the starting point on both axes. For example,
            // dx 1.5 and dy -1 are ignored, while dx 3 is sent with code 2.
            if (Math.abs(x) < 2 && Math.abs(y) < 2) {
                return false;
            }


            playbackVideoPlayer.changeImageWithCoordParam(
                    mDeiviceInfo.getID(),
                    mChanneInfo.getID(),
                    e2.getX(),
                    e2.getY(),
                    2);

            return false;
        }
    }

    /**
     * Turns pinch gestures into player pinch calls and a zoom level zDepth shown in the
     * amplification label. Each callback does nothing unless the status is 13.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // When this returns false, no pinch call is made and zDepth and the label stay as they
            // were.
            if (mVideoStatus != 13) {
                return false;
            }

            // Because onScale always returns false, the detector keeps accumulating, so this is
            // the factor since onScaleBegin rather than since the previous event.
            scale = detector.getScaleFactor();
            // Any factor of 1 or more tells the parent pager a zoom is in progress. The parent
            // must be a DraggableGridViewPager or this cast throws.
            if (!(scale < 1)) {
                // keep the pager from swiping while zoomed in
                ((DraggableGridViewPager) getParent()).setIsScale(true);
            }

            // Sends code 2 with the cumulative factor; onScaleBegin sends code 1 and onScaleEnd
            // sends code 3, both with -1.
            playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(),
                    2, scale);

            // temp is the change since the previous event. Shrinking factors count four times as
            // much. Example: begin sets PinchScale 1; a factor of 1.2 adds 0.2 (zDepth 1.2); then
            // 1.5 adds 0.3 (zDepth 1.5). A factor of 0.9 from 1 subtracts 0.4. The result is
            // clamped to 1..4.
            float temp = (scale - PinchScale);
            float zDepthTemp = (scale < 1 && scale > 0) ? (float) (temp * 4) : temp;
            PinchScale = scale;
            zDepth = zDepth + zDepthTemp;
            if (zDepth > 4) {
                zDepth = 4;
            } else if (zDepth < 1) {
                zDepth = 1;
            }

            // A factor of exactly 1 was marked as zooming just above and is cleared here, so the
            // pager is released once the pinch returns to its starting span.
            if (scale == 1) {
                ((DraggableGridViewPager) getParent()).setIsScale(false);
            }

            if (videowindow_info_electronic_amplification_tv.getVisibility() == View.GONE) {
                videowindow_info_electronic_amplification_tv.setVisibility(View.VISIBLE);
            }

            // Values just above 1 show "1.1X" so a slight zoom never reads "1.0X". Other values
            // use one decimal, for example 2.34 shows "2.3X", and at exactly 1 the label is
            // hidden.
            if (zDepth > 1 && zDepth < 1.1F) {
                videowindow_info_electronic_amplification_tv.setText("1.1X");
            } else {
                videowindow_info_electronic_amplification_tv.setText(String.format("%.1f", zDepth) + "X");
                if (zDepth <= 1 && videowindow_info_electronic_amplification_tv.getVisibility() == View.VISIBLE) {
                    videowindow_info_electronic_amplification_tv.setVisibility(View.GONE);
                }
            }

            // Returning false keeps the detector from resetting its baseline span; the PinchScale
            // subtraction above depends on that cumulative factor.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (mVideoStatus != 13) {
                return false;
            }

            playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(),
                    1, -1);
            // Resets the baseline so the first onScale compares against a factor of 1.
            PinchScale = 1;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mVideoStatus != 13) {
                return;
            }

            playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(),
                    3, -1);

            // Only a pinch that ends back at zoom 1 hides the label and sends
            // electronicAmplification code 2. A zoomed view keeps its label and amplification.
            if (zDepth <= 1) {
                if (videowindow_info_electronic_amplification_tv.getVisibility() == View.VISIBLE) {
                    videowindow_info_electronic_amplification_tv.setVisibility(View.GONE);
                }
                playbackVideoPlayer.electronicAmplification(
                        mDeiviceInfo.getID(),
                        mChanneInfo.getID(),
                        0,
                        0,
                        2,
                        scale);
            }
        }
    }

    /**
     * Strong references to the bound device and channel. Almost every method returns early or
     * fails while they are null, and onDestroy nulls them.
     */
    private DeviceInfo mDeiviceInfo;
    private DeviceInfo.Channels mChanneInfo;

    /**
     * registerDeviceInfo builds these and immediately copies their targets into the strong fields
     * above; registerCloudDeviceInfo does not set them.
     */
    private WeakReference<DeviceInfo> deviceInfoWeakReference;
    private WeakReference<DeviceInfo.Channels> channelsWeakReference;
    /**
     * Target of the what=100 message sent on result 100, so setHandler must have been called
     * before that result arrives.
     */
    private WeakReference<Handler> handlerWeakReference;
    /**
     * Day the record lists are built around, parsed as "yyyy-MM-dd" by getDayRecordeList. When
     * empty it takes myPlayDate, and it keeps that value afterwards.
     */
    private String mChooseData = "";
    private String dateAndDayRecordeList;
    /**
     * Used by onClick and setPlayTime. videoLocation, which runs on a pool thread, builds its own
     * instance instead.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * When true, stopVideo and stopCloudVideo call stopRecord before stopping the stream.
     */
    private boolean mIsRecord = false;
    private boolean mIsOpenAudio = false;
    private boolean mIsPause = false;
    private boolean mIsCurrentPagerWindow;
    /**
     * Both are set by startRecord and read by stopRecord to find the written file and to copy it.
     */
    private String strFileName, savePath;
    /**
     * When true, onTouchEvent sends every touch to openFishEye(MotionEvent) and ignores the
     * panoramic flag.
     */
    private boolean isOpenFish = false;
    /**
     * Latched by a two-finger move in fish-eye mode and cleared by the next ACTION_UP, so the
     * finger left over after a pinch is not read as a drag.
     */
    private boolean isScaleMode = false;
    /**
     * Per-day record-list cache filled by getDayRecordList, which runs on pool threads. Every
     * access shown synchronizes on the map, including the eviction in refreshCurrentDate.
     */
    private HashMap<String, String> dayHashMap = new HashMap<>();

    /**
     * Cache for getDateRecordeList. Unlike dayHashMap, its accesses are not synchronized.
     */
    private HashMap<String, String> dateHashMap = new HashMap<>();
    private boolean isFirst = true;
    /**
     * This field and the centre and point fields below are working state for ScanleAndTranslation
     * only.
     */
    private float last_Point_X;
    private float last_Point_Y;
    private float down_centerX;
    private float down_centerY;
    private float move_centerX;
    private float move_centerY;
    private float up_centerX;
    private float up_centerY;
    private float point_x_1;
    private float point_y_1;
    private float point_x_2;
    private float point_y_2;
    private float x;
    private float y;
    /**
     * Cumulative pinch factor at the previous onScale, used to turn the cumulative factor into a
     * per-event change.
     */
    private float PinchScale = 0;
    /**
     * Zoom level shown on the amplification label, kept within 1..4 by onScale. The open,
     * fish-eye, panoramic and reset paths set it back to 1.
     */
    private float zDepth = 1;
    float move_x = 0;
    float move_y = 0;
    /**
     * Last pinch factor, passed as the final argument of every electronicAmplification call;
     * resetElectronicAmplification sets it to 0.
     */
    private float scale;
    /**
     * mRate and mPosition hold the speed and its UI position from set_pb_video_speed; open and
     * stop reset both to 0.
     */
    private int mRate = 0;
    private int mPosition = 0;
    private boolean mIsOpenPanoramic = false;
    /**
     * Obtained lazily on the first panoramic ACTION_DOWN, cleared on later downs, and recycled in
     * onDestroy.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Panoramic touch mode: ACTION_DOWN sets 1, a second pointer going down sets 2, and lifting
     * any pointer sets 0.
     */
    private int mode = 0;
    /**
     * Finger spacing at the last pinch step reported in panoramic mode.
     */
    private float oldDist = 0;
    /**
     * Current play time in "yyyy-MM-dd HH:mm:ss" form. setPlayTime, seek, setPlayDate and
     * videoLocation write it; refresh, rearrangeResetVideo and videoLocation read it back.
     */
    private String myPlayDate = "";
    /**
     * Cloud file opened last. openCloudVideo stores it and stopCloudVideo clears it, so a later
     * refresh passes an empty name and shows the add button.
     */
    private String file_name = "";
    /**
     * Speed returned by getRate; stopVideo and rearrangeResetVideo zero it.
     */
    int playbackSpeed = 0;

    public VideoPlaybackWindow(Context context) {
        this(context, null);
    }

    /**
     * The order matters: initView creates the child views that initViewListener and the handler
     * use. The handler is bound to the Looper of the thread running this constructor.
     */
    public VideoPlaybackWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        contextWeakReference = new WeakReference<>(context);
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        initView();
        initViewListener();
        initPlayResultHandler();
        playbackVideoPlayer = PlaybackVideoPlayer.getInstant();
        // Both detectors read the context through the weak reference, which still holds the
        // constructor's context at this point.
        mScaleGestureDetector = new ScaleGestureDetector(contextWeakReference.get(), new ScaleGestureListener());
        mFishGestureDetector = new GestureDetector(contextWeakReference.get(), new SimpleFishGestureListener());
    }


    /**
     * Every message this handler gets must carry an EventInfo in obj, as setEventInfo builds it.
     * The switch runs on the result code and ignores msg.what.
     */
    private void initPlayResultHandler() {
        mResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                EventInfo enentInfo = (EventInfo) msg.obj;
                int nResult = enentInfo.getReturnResult();
                int nWindowId = enentInfo.getWindowId();
                switch (nResult) {
                    // A failed open shows the refresh button, stops with status 15 and retries
                    // openVideo after 5 s. The retry is not blocked by status 13, because
                    // stopVideo has just set 15.
                    case 101:
                        videowindow_progress.setVisibility(View.GONE);
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                        stopVideo(15);
                        mResultHandler.postDelayed(runnable, 5000);
                        break;
                    case 100:
                        try {
                            // A window not on the current pager page does not show the stream: it
                            // sets status 15, hides the surface and stops the channel named in the
                            // event. The break leaves the switch.
                            if (!mIsCurrentPagerWindow) {
                                mVideoStatus = 15;
                                mPlaybackVideoSurface.setVisibility(View.GONE);
                                playbackVideoPlayer.stopVideo(mDeiviceInfo.getID(), enentInfo.getChannelID());
                                break;
                            }
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_video_add.setVisibility(View.GONE);
                            // Clearing the alarm fields means later setPlayTime calls use the time
                            // they are given instead of the alarm time.
                            alarmPBVideoTime = "";
                            isAlarmPBVideo = false;
                            // Record-list queries can block, so they run on the pool thread, and
                            // every view change is posted back with runOnUiThread. This requires
                            // the context to be a MainActivity.
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isPlayLocalOrCloud) {
                                        dateAndDayRecordeList = getDayRecordeList();

                                        // The combined list always contains two "~" separators.
                                        // Three empty day lists give "~~", length 2, and take the
                                        // no-record branch; length 5 or more needs at least three
                                        // characters of list content.
                                        if (dateAndDayRecordeList != null && dateAndDayRecordeList.length() >= 5) {
                                            ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The status is read when this runs on the UI
                                                    // thread, so a stop that lands during the query
                                                    // keeps the surface hidden.
                                                    if (mVideoStatus == 13) {
                                                        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                                                        mPlaybackVideoSurface.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mPlaybackVideoSurface.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        } else {
                                            ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPlaybackVideoSurface.setVisibility(View.GONE);
                                                    videowindow_video_fresh.setVisibility(View.VISIBLE);
                                                    videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_NoAlarmRecord));
                                                    // Uses the same status and pause flag that pause
                                                    // sets, so the window reports as paused while there
                                                    // is nothing to play.
                                                    mVideoStatus = 16;
                                                    mIsPause = true;
                                                }
                                            });
                                        }

                                        try {
                                            // The adapter's item 1 is taken as the
                                            // PlaybackFragment. Its selected window receives
                                            // "ago~now~after~deviceID~windowId", five
                                            // "~"-separated fields, because the list already holds
                                            // two separators.
                                            if (((PlaybackFragment) ((MainActivity) contextWeakReference.get()).getAdapter()
                                                    .getItem(1)).getSelecteWindowID() == mWindowId) {
                                                Message msg1 = new Message();
                                                msg1.what = 100;
                                                msg1.obj = dateAndDayRecordeList + "~" + mDeiviceInfo.getID() + "~" + nWindowId;
                                                if (handlerWeakReference.get() != null) {
                                                    handlerWeakReference.get().sendMessage(msg1);
                                                }
                                            } else {
                                                // A window that is not selected positions itself
                                                // instead, seeking when the play time falls outside
                                                // every recording.
                                                videoLocation(dateAndDayRecordeList);
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                                            }
                                        });

                                        // The cloud path sends what=100 with no obj and does not
                                        // query record lists.
                                        Message msg1 = new Message();
                                        msg1.what = 100;
                                        if (handlerWeakReference.get() != null) {
                                            handlerWeakReference.get().sendMessage(msg1);
                                        }
                                    }

                                }
                            });
                        } catch (Exception e) {
                        }
                        break;
                    // Both 104 and 105 show the open-failed text and set status 15, but unlike 101
                    // and 210 they schedule no retry.
                    case 104:
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                        mVideoStatus = 15;
                        break;
                    case 105:
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                        mVideoStatus = 15;
                        break;
                    // Shows the no-privilege text and keeps the current status, so a later
                    // openVideo still returns early if the status is 13.
                    case 200:
                        videowindow_progress.setVisibility(View.GONE);
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_NOPrivilege));
                        break;
                    case 210:
                        Log.e("kvance", "kvance_handleMessage: VIDEO_DISCONN");
                        // Off-page windows only mark status 15; the return leaves handleMessage
                        // without stopping the player or scheduling a retry.
                        if (!mIsCurrentPagerWindow) {
                            mVideoStatus = 15;
                            return;
                        }
                        // On the visible page, the stream is stopped with status 15 and reopened
                        // after 5 s through the shared runnable.
                        stopVideo(15);
                        mResultHandler.postDelayed(runnable, 5000);
                        break;
                    case 112:
                        // Parses the Wi-Fi JSON with Gson. For each sign, every window in the
                        // parent pager whose device ID equals the event's and whose channel equals
                        // the sign's chn gets its Wi-Fi icon updated.
                        String wifi_data = enentInfo.getWifiData();
                        WiFiData data = CommUtils.getInstant().getGson().fromJson(wifi_data, WiFiData.class);
                        List<WiFiData.WifiSign> wifiSignList = data.getWifi_sign();
                        if (wifiSignList == null || wifiSignList.size() == 0) {
                            break;
                        }
                        for (int i = 0; i < wifiSignList.size(); i++) {
                            WiFiData.WifiSign wifiSign = wifiSignList.get(i);
                            DraggableGridViewPager draggableGridViewPager = (DraggableGridViewPager) getParent();
                            int nCount = draggableGridViewPager.getChildCount();
                            for (int j = 0; j < nCount; j++) {
                                // Assumes every child of the pager is a VideoPlaybackWindow; any
                                // other child type throws ClassCastException here.
                                VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) draggableGridViewPager.getChildAt(j);
                                DeviceInfo.Channels channelInfo = videoPlaybackWindow.getChannelInfo();
                                DeviceInfo deviceInfo = videoPlaybackWindow.getDeviceInfo();
                                if (deviceInfo != null && channelInfo != null && wifiSign != null) {
                                    if (deviceInfo.getID().equals(enentInfo.getDeviceID()) && wifiSign.getChn() == channelInfo.getID()) {
                                        if (videoPlaybackWindow.getWiFiImageView().getVisibility() != View.VISIBLE) {
                                            videoPlaybackWindow.getWiFiImageView().setVisibility(View.VISIBLE);
                                        }
                                        // Levels 0 to 4 map to info_wifi5 down to info_wifi1. Any
                                        // other level makes the icon visible but leaves its image
                                        // unchanged.
                                        if (wifiSign.getLevel() == 0) {
                                            videoPlaybackWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi5));
                                        } else if (wifiSign.getLevel() == 1) {
                                            videoPlaybackWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi4));
                                        } else if (wifiSign.getLevel() == 2) {
                                            videoPlaybackWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi3));
                                        } else if (wifiSign.getLevel() == 3) {
                                            videoPlaybackWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi2));
                                        } else if (wifiSign.getLevel() == 4) {
                                            videoPlaybackWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi1));
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };
    }


    /**
     * One shared instance, so the refresh click can cancel a pending 5 s retry with
     * removeCallbacks before it reopens.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            openVideo();
        }
    };

    /**
     * Returns the cached record-date list for the given date, querying the device when it is not cached yet.
     */
    public String getDateRecordeList(String date, String beforeThirtyDay, String currentTime) {
        // A cache hit is any stored key that contains date as a substring, so the first matching
        // entry in hash order wins.
        Log.e("kvance", "kvance_getDateRecordeList: beforeThirtyDay = " + beforeThirtyDay + "  currentTime = " + currentTime + "  date = " + date);
        String result = "";
        Iterator iterator = dateHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
            String key = (String) entry.getKey();
            if (key.contains(date)) {
                result = (String) entry.getValue();
                return result;
            }
        }
        // On a miss it queries the range beforeThirtyDay..currentTime and caches only non-empty
        // results, so an empty answer is fetched again on the next call.
        result = getRecordDateList(beforeThirtyDay, currentTime);
        Log.e("kvance", "kvance_getDateRecordeList: " + result);
        if (result != null && result.length() > 0) {
            dateHashMap.put(date, result);
        }
        return result;
    }

    /**
     * The layout is inflated with no parent and then added as the only child. The view fields are
     * looked up in that inflated tree, so this must run before any code touches them.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.videoplaywindow, null);
        mPlaybackVideoSurface = (LiveVideoSurface) view.findViewById(R.id.videowindow_surface);
        videowindow_video_fresh = (ImageView) view.findViewById(R.id.videowindow_video_fresh);
        videowindow_video_add = (ImageView) view.findViewById(R.id.videowindow_video_add);
        videowindow_rec = (ImageView) view.findViewById(R.id.videowindow_rec);
        videowindow_info_camera_tv = (TextView) view.findViewById(R.id.videowindow_info_camera_tv);
        videowindow_edge = (TextView) view.findViewById(R.id.videowindow_edge);
        videowindow_progress = (ProgressBar) view.findViewById(R.id.videowindow_progress);
        info_wifi = (ImageView) view.findViewById(R.id.info_wifi);
        videowindow_info_electronic_amplification_tv = (TextView) view.findViewById(R.id.videowindow_info_electronic_amplification_tv);

        addView(view);
    }

    public void initViewListener() {
        videowindow_video_fresh.setOnClickListener(this);
        videowindow_video_add.setOnClickListener(this);
    }

    public void setWindowId(int windowID) {
        this.mWindowId = windowID;
    }

    public int getVideoWindowId() {
        return this.mWindowId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets the app-wide add flags, opens the preview list, and stores this window's ID in
            // the fragment at adapter item 1, so the chosen channel can later be put into this
            // window.
            case R.id.videowindow_video_add:
                CommUtils.getInstant().setVideoAdd(true);
                CommUtils.getInstant().setGoToVideoType(2);
                ((MainActivity) contextWeakReference.get()).goToPreViewList(true);
                ((PlaybackFragment) ((MainActivity) contextWeakReference.get()).getAdapter().getItem(1))
                        .saveVideoWindowId(mWindowId);
                break;
            case R.id.videowindow_video_fresh:
                try {
                    // Cancels a pending retry so that it cannot reopen the stream on top of the
                    // reopen below.
                    mResultHandler.removeCallbacks(runnable);
                } catch (Exception e) {
                }

                String strTime="";
                // Reuses the last play time. With none, it starts one hour back: at 10:30:00 it
                // formats 09:30:00 on the same day, since 3600000 ms is one hour.
                if(myPlayDate!=null&& myPlayDate.length()>0){
                    strTime=myPlayDate;
                }else{
                    long currentTime = System.currentTimeMillis();
                    // default to one hour ago
                    long hourAgo = currentTime - 3600000;
                    strTime =  simpleDateFormat.format(new Date(hourAgo));
                    }

                // The play time is set before reopening so the player starts from it. The cloud
                // path reopens file_name, and an empty name makes openCloudVideo show the add
                // button.
                setPlayTime(strTime);
                if (!isPlayLocalOrCloud) {
                    openVideo();
                } else {
                    openCloudVideo(file_name);
                }
                break;
        }
    }


    public int getVideoStatus() {
        return this.mVideoStatus;
    }

    public void setVideoStatus(int status) {
        this.mVideoStatus = status;
    }

    /**
     * Binds a device channel to this window and registers the window's surface with the player.
     */
    public void registerDeviceInfo(DeviceInfo deviceInfo, DeviceInfo.Channels channelInfo) {
        // The mode flag is set even when registration is refused. A null device or channel only
        // switches the UI to the add button and leaves the previous binding in place.
        isPlayLocalOrCloud = false;
        if (deviceInfo == null || channelInfo == null) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.GONE);
            videowindow_video_add.setVisibility(View.VISIBLE);
            return;
        }
        videowindow_video_add.setVisibility(View.GONE);
        // Status -1 or 0 shows the refresh button, but registration still continues below.
        if (channelInfo.getStatus() == -1 || channelInfo.getStatus() == 0) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.VISIBLE);
            videowindow_video_add.setVisibility(View.GONE);
        }

        deviceInfoWeakReference = new WeakReference<>(deviceInfo);
        channelsWeakReference = new WeakReference<>(channelInfo);
        mDeiviceInfo = deviceInfoWeakReference.get();
        mChanneInfo = channelsWeakReference.get();
        // Status 11 makes openStatu ignore late UI updates until openVideo sets 13.
        mVideoStatus = 11;
        Surface surface = mPlaybackVideoSurface.sfh.getSurface();
        playbackVideoPlayer.registerDeviceInfo(surface, deviceInfo.getID(), channelInfo.getID(), 0, AppInfoManager.getInstant().getAppInfo().getVideoRatio());
    }


    /**
     * Returns -1 when unbound, removed, already at status 13 or when the channel status is -1;
     * otherwise it returns 0 after asking the player to open.
     */
    public int openVideo() {
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_add.setVisibility(View.VISIBLE);
            return -1;
        }

        if (mVideoStatus == 13) {
            return -1;
        }

        if (mChanneInfo.getStatus() == -1) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.VISIBLE);
            videowindow_video_add.setVisibility(View.GONE);
            return -1;
        }

        // Status 0 is not refused: the refresh button set here is hidden again a few lines below
        // once opening goes ahead.
        if (mChanneInfo.getStatus() == 0) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.VISIBLE);
            videowindow_video_add.setVisibility(View.GONE);
        }

        // Zoom, speed and pause state start fresh on every open.
        zDepth = 1;
        mRate = 0;
        mPosition = 0;
        mIsPause = false;
        // Status 13 is set before the player is asked, so a quick repeat call returns -1 and a
        // failure result can go through stopVideo.
        mVideoStatus = 13;
        // Hardware decoding defaults to true when the preference was never saved.
        boolean decod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);

        videowindow_video_fresh.setVisibility(View.GONE);
        videowindow_video_add.setVisibility(View.GONE);
        videowindow_progress.setVisibility(View.VISIBLE);
        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
        // Device type 1 shows only the device nickname. Other devices add the channel nickname, or
        // the channel label with its ID when that nickname is empty.
        if (mDeiviceInfo.getDeviceType() == 1) {
            videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName());
        } else {
            if (mChanneInfo.getNickName() != null && !mChanneInfo.getNickName().equals("")) {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + mChanneInfo.getNickName());
            } else {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mChanneInfo.getID());
            }
        }


        // The surface stays hidden until result 100 or openStatu shows it.
        mPlaybackVideoSurface.setVisibility(GONE);
        // A build whose app name resource has one specific value opens through openUS46Video
        // instead; all others use openVideo with currentStreamID.
        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
            if (m_isScreenOne) {
                playbackVideoPlayer.openUS46Video(mDeiviceInfo.getID(), mChanneInfo.getID(), decod, 1);
            } else {
                playbackVideoPlayer.openUS46Video(mDeiviceInfo.getID(), mChanneInfo.getID(), decod, 2);
            }
        } else {
            // A stored 3 is overwritten with 2, so getVideoQuality reports 2 from now on.
            if (currentStreamID == 3) {
                currentStreamID = 2;
            }
            playbackVideoPlayer.openVideo(mDeiviceInfo.getID(), mChanneInfo.getID(), decod, currentStreamID);
            Log.e("kvance", "kvance_playback_openVideo: channelId = " + mChanneInfo.getID());
        }
        return 0;
    }

    /**
     * Switches the window UI to the playing state unless it is stopped or not started.
     */
    public void openStatu() {
        // Uses the first registered MainActivity to reach the UI thread and does nothing when the
        // manager lists none.
        ArrayList<MainActivity> mainActivities = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivities != null && mainActivities.size() > 0) {
            mainActivities.get(0).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread, so a stop or register that runs before this post
                    // is processed wins over it.
                    if (mVideoStatus == 15 || mVideoStatus == 11) {
                        return;
                    }

                    mVideoStatus = 13;
                    videowindow_video_fresh.setVisibility(View.GONE);
                    videowindow_video_add.setVisibility(View.GONE);
                    videowindow_progress.setVisibility(View.GONE);
                    videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                    mPlaybackVideoSurface.setVisibility(View.VISIBLE);
                    if (mDeiviceInfo.getDeviceType() == 1) {
                        videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName());
                    } else {
                        // When the channel nickname is null the label keeps its previous text,
                        // unlike openVideo, which then shows the channel ID.
                        if (mChanneInfo.getNickName() != null) {
                            if (mChanneInfo.getNickName() != null && !mChanneInfo.getNickName().equals("")) {
                                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + mChanneInfo.getNickName());
                            } else {
                                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mChanneInfo.getID());
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * res becomes the new status. Because status 15 returns early, repeated stops with 15 reach
     * the player only once.
     */
    public void stopVideo(int res) {

        if (mDeiviceInfo == null || mChanneInfo == null) {
            return;
        }
        if (mVideoStatus == 15) {
            return;
        }
        // A running recording is stopped through stopRecord while the device and channel are still
        // set.
        if (mIsRecord) {
            stopRecord();
        }
        mRate = 0;
        mPosition = 0;
        playbackSpeed = 0;
        // zDepth is not reset here; openVideo sets it back to 1 on the next open.
        mPlaybackVideoSurface.setVisibility(View.GONE);
        mVideoStatus = res;
        if (videowindow_info_electronic_amplification_tv.getVisibility() == View.VISIBLE) {
            videowindow_info_electronic_amplification_tv.setVisibility(View.GONE);
        }
        playbackVideoPlayer.stopVideo(mDeiviceInfo.getID(), mChanneInfo.getID());
        Log.e("kvance", "kvance_playback_stopVideo: channelId = " + mChanneInfo.getID());
    }

    /**
     * Uncached pass-through to the player; getDateRecordeList is the cached form.
     */
    public String getRecordDateList(String startTime, String endTime) {
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow) {
            return "";
        }

        String tmpStrRecordeList = playbackVideoPlayer.getRecordDateList
                (mDeiviceInfo.getID(), mChanneInfo.getID(), startTime, endTime);
        return tmpStrRecordeList;
    }

    /**
     * Returns the record list of one day, cached per day.
     */
    public String getDayRecordList(String time) {
        // Empty when unbound or removed, and also when anything throws, so callers cannot tell an
        // error from a day without recordings.
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow) {
            return "";
        }
        try {
            // The lock covers only map access, so the player query runs unlocked. Two threads that
            // miss the same day both query it, and the later put wins.
            synchronized (dayHashMap) {
                Iterator iterator = dayHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    // A hit needs a stored key that contains time, so a lookup matches only if it
                    // uses the same text form as the key, or a shorter part of it.
                    if (key.contains(time)) {
                        String result = (String) entry.getValue();
                        return result;
                    }
                }
            }
            String strRecordList = playbackVideoPlayer.getDayRecordList(mDeiviceInfo.getID(), mChanneInfo.getID(), time);
            // Only non-empty answers are cached; refreshCurrentDate drops a day so it is fetched
            // again.
            if (strRecordList != null && strRecordList.length() > 0) {
                synchronized (dayHashMap) {
                    dayHashMap.put(time, strRecordList);
                }
            }
            return strRecordList;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null when unbound, so callers must check before using the result.
     */
    public TimeStruct getCurrentVideoTime() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return null;
        }
        return playbackVideoPlayer.getCurrentVideoTime(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    public int seek(String time) {
        // An empty time returns -1 without touching the player.
        if (mDeiviceInfo == null || mChanneInfo == null || time.length() == 0) {
            return -1;
        }

        myPlayDate = time;
        mIsPause = false;
        // openStatu only posts its UI change, so the player seek below usually runs before the
        // overlay switches to status 13.
        openStatu();
        playbackVideoPlayer.seek(mDeiviceInfo.getID(), mChanneInfo.getID(), time);
        return 0;
    }

    /**
     * Sets the play start time; alarm playback starts ten seconds before the alarm time.
     */
    public int setPlayTime(String timeStr) {
        // With the alarm flag set, the argument is ignored and the play time starts 10 s before
        // the alarm: 12:00:05 becomes 11:59:55. If the alarm text cannot be parsed, it is passed
        // on unchanged.
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        if (isAlarmPBVideo) {
            try {
                Date tempDate = simpleDateFormat.parse(alarmPBVideoTime);
                long time = tempDate.getTime() - 10000;
                tempDate.setTime(time);
                myPlayDate = simpleDateFormat.format(tempDate);
            } catch (ParseException e) {
                e.printStackTrace();
                myPlayDate = alarmPBVideoTime;
            }
        } else {
            myPlayDate = timeStr;
        }
        return playbackVideoPlayer.setPlayTime(mDeiviceInfo.getID(), mChanneInfo.getID(), myPlayDate);
    }

    public void resetSurface() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return;
        }
    }

    public int pause() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        // Only the window on the current pager page can pause; the others get -1.
        if (!mIsCurrentPagerWindow) {
            return -1;
        }
        Log.e("kvance", "kvance_kvance_pause : ChanneID  1    " + mChanneInfo.getID());
        // The flag and status 16 are set before the player call, whatever result it returns.
        mIsPause = true;
        mVideoStatus = 16;

        int result = playbackVideoPlayer.pause(mDeiviceInfo.getID(), mChanneInfo.getID());
        Log.e("kvance", "kvance_kvance_pause : ChanneID  2   " + mChanneInfo.getID());
        return result;
    }

    public int resume() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        // Mirrors pause: off-page windows get -1, and status 13 and the visible surface are set
        // before the player answers.
        if (!mIsCurrentPagerWindow) {
            return -1;
        }
        Log.e("kvance", "kvance_kvance_resume : ChanneID  1    " + mChanneInfo.getID());
        mIsPause = false;
        mVideoStatus = 13;

        mPlaybackVideoSurface.setVisibility(View.VISIBLE);
        int result = playbackVideoPlayer.resume(mDeiviceInfo.getID(), mChanneInfo.getID());
        Log.e("kvance", "kvance_kvance_resume : ChanneID  2   " + mChanneInfo.getID());
        return result;
    }

    public boolean getIsPause() {
        return mIsPause;
    }


    /**
     * Reports the stored stream ID rather than asking the player.
     */
    public int getVideoQuality() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        return currentStreamID;
    }

    public int setVideoQuality(int quality) {
        if (mDeiviceInfo == null) {
            return -1;
        }

        int result = playbackVideoPlayer.setVideoQuality(mDeiviceInfo.getID(), mChanneInfo.getID(), quality);
        // Only a 0 result updates the stored stream, so a refused change keeps the old value.
        if (result == 0) {
            currentStreamID = quality;
        }
        return result;
    }

    public int getStreamNumber() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        return playbackVideoPlayer.getStreamNumber(mDeiviceInfo.getID(), mChanneInfo.getID());

    }

    public int openAudio() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // The audio flag follows the request, not the player's result; closeAudio does the same.
        mIsOpenAudio = true;
        return playbackVideoPlayer.openAudio(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    public int closeAudio() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        mIsOpenAudio = false;
        return playbackVideoPlayer.closeAudio(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    public boolean getIsOpenAudio() {
        return mIsOpenAudio;
    }

    public int startRecord() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // The file name is the current time in milliseconds. stopRecord later looks for a file
        // whose name contains it.
        savePath = Util.rootPath + "/PhotoAlbum/";
        strFileName = Calendar.getInstance().getTimeInMillis() + "";
        FileUtils.createDirs(savePath);
        mIsRecord = true;
        // Clearing these flags makes the photo and video manager reload its lists.
        PhotoVideoManager.getInstanst().setIsVideoInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        return playbackVideoPlayer.startRecord(savePath, mDeiviceInfo.getID(), mChanneInfo.getID(), strFileName);
    }

    public int stopRecord() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        try {
            // The flag and icon are cleared first, so the window reads as not recording even if a
            // later step throws.
            mIsRecord = false;
            videowindow_rec.setVisibility(View.GONE);
            int resultInt = playbackVideoPlayer.stopRecord(mDeiviceInfo.getID(), mChanneInfo.getID());

            File file = new File(savePath);
            // After the player stops, the folder is scanned for any name containing strFileName,
            // and a toast reports a failed recording if none is found. If startRecord never ran,
            // savePath is null, new File throws and the method returns -1.
            String[] fileList = file.list();
            if (fileList != null) {
                boolean bFind = false;
                for (int i = 0; i < fileList.length; i++) {
                    String strName = fileList[i];
                    if (strName.contains(strFileName)) {
                        bFind = true;
                        break;
                    }
                }

                if (!bFind) {
                    Toast.makeText(getContext(), UIUtils.getString(R.string.TK_RecordingFailed), Toast.LENGTH_SHORT).show();
                }
            }

            // Only a build with one specific app name copies the recording to the public Downloads
            // folder, 500 ms later on the handler.
            if (UIUtils.getString(R.string.app_name).equals("GANZ GenSTAR R4")) {
                mResultHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), savePath, strFileName, Environment.DIRECTORY_DOWNLOADS,
                                UIUtils.getString(R.string.app_name), false);

                    }
                }, 500);
            }

            return resultInt;
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean getIsRecord() {
        return mIsRecord;
    }

    public int capture() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        final String strMediaPath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(strMediaPath);
        // The same Date provides both the capture file name and the name copied later, so the two
        // always agree.
        final Date objDate = Calendar.getInstance().getTime();
        String strFilePath = strMediaPath + objDate.getTime() + ".jpg";
        PhotoVideoManager.getInstanst().setIsImgInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        int nResult = playbackVideoPlayer.capture(strFilePath, mDeiviceInfo.getID(), mChanneInfo.getID());

        // For that same app name the snapshot is copied to Downloads 100 ms after the capture
        // call.
        if (UIUtils.getString(R.string.app_name).equals("GANZ GenSTAR R4")) {
            mResultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), strMediaPath, objDate.getTime() + ".jpg", Environment.DIRECTORY_DOWNLOADS,
                            UIUtils.getString(R.string.app_name), false);
                }
            }, 100);
        }

        return nResult;
    }

    public void setCruise(boolean bIsCruise) {
        playbackVideoPlayer.SetCruise(mDeiviceInfo.getID(), mChanneInfo.getID(), bIsCruise);
    }

    /**
     * Forwards a player event to every playback window showing the given device channel
     * (channel 0 matches all channels of the device).
     */
    public void setEventInfo(String deviceID, int channelID, int nResult, String wifiData) {
        // Runs on any window but scans every window from PlayBackVideoManager. A null entry ends
        // the scan, and the size is checked again on each pass in case the list shrank.
        try {
            ArrayList<VideoPlaybackWindow> videoPlaybackWindows = PlayBackVideoManager.getInstance().getVideoWindowList();
            int size = videoPlaybackWindows.size();

            for (int i = 0; i < size; i++) {
                if (i >= videoPlaybackWindows.size()) {
                    break;
                }
                VideoPlaybackWindow videoPreviewWindow = videoPlaybackWindows.get(i);
                if (videoPreviewWindow == null) {
                    break;
                }
                DeviceInfo gwDeviceInfo = videoPreviewWindow.getDeviceInfo();
                DeviceInfo.Channels gwChannelInfo = videoPreviewWindow.getChannelInfo();
                // A window is skipped unless its device ID equals deviceID and its channel equals
                // channelID, or channelID is 0, which matches every channel of the device.
                if (videoPreviewWindow == null || gwDeviceInfo == null || !gwDeviceInfo.getID().equals(deviceID)
                        || gwChannelInfo == null || (gwChannelInfo.getID() != channelID) && channelID != 0) {
                    continue;
                } else {
                    // Each match gets its own EventInfo, so every queued message keeps its own
                    // values.
                    EventInfo enentInfo = new EventInfo();
                    enentInfo.setChannelID(channelID);
                    enentInfo.setDeviceID(deviceID);
                    enentInfo.setReturnResult(nResult);
                    enentInfo.setWifiData(wifiData);
                    enentInfo.setWindowId(videoPreviewWindow.getVideoWindowId());
                    // The message's what stays 0; the handler switches on the EventInfo result
                    // code instead.
                    Message msg = new Message();
                    msg.obj = enentInfo;
                    if (videoPreviewWindow.mResultHandler != null) {
                        videoPreviewWindow.mResultHandler.sendMessage(msg);
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    public DeviceInfo getDeviceInfo() {
        return mDeiviceInfo;
    }

    public DeviceInfo.Channels getChannelInfo() {
        return mChanneInfo;
    }

    public void setHandler(Handler handler) {
        // Only a weak reference is kept, so result 100 sends nothing once the handler's owner has
        // been collected.
        this.handlerWeakReference = new WeakReference<>(handler);
    }

    public void setChooseData(String mChooseData) {
        this.mChooseData = mChooseData;
    }

    public void setAlarmPBVideo(boolean alarmPBVideo, String alarmPBVideoTime) {
        // Only setPlayTime reads these, and result 100 clears them again.
        this.isAlarmPBVideo = alarmPBVideo;
        this.alarmPBVideoTime = alarmPBVideoTime;
    }

    public void showRecordIcon(boolean isShow) {
        if (isShow) {
            videowindow_rec.setVisibility(View.VISIBLE);
        } else {
            videowindow_rec.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the selected or unselected border of the window.
     */
    public void focuseWindow(final boolean pIsSelect) {
        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fish-eye takes precedence over panoramic, and panoramic mode consumes every touch; with
        // neither on, RelativeLayout handles it.
        if (isOpenFish) {
          return  openFishEye(event);
        }else if (mIsOpenPanoramic) {
            openPanoramic(event);
            return true;
        }else {
              return super.onTouchEvent(event);
          }

    }

    /**
     * Passes drag and pinch gestures to the panoramic renderer.
     */
    private void openPanoramic(MotionEvent event) {

        // Tracks the finger count first; the block below then chooses the gesture code from that
        // mode.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                // Any lift hides the fish mode menu through the listener, if one is set.
                if (mPlaybackVideoPlayListener != null) {
                    mPlaybackVideoPlayListener.hideFishMode(mWindowId);
                }
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                mode = 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mode == 1) {
                float x = event.getX();
                float y = event.getY();
                // Code 1 starts a drag at the touch point; moves send code 2, and the lift sends
                // code 3 with the tracked velocity.
                playbackVideoPlayer.handlePanoramicGesture(mDeiviceInfo.getID(), mChanneInfo.getID(), 1, x, y, 0, 0);

                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // The velocity comes from the last computeCurrentVelocity(1000) in a move, so it is in
            // pixels per second and stays at what the tracker last computed when there was no
            // move.
            float xv = mVelocityTracker.getXVelocity();
            float yv = mVelocityTracker.getYVelocity();

            playbackVideoPlayer.handlePanoramicGesture(mDeiviceInfo.getID(), mChanneInfo.getID(), 3, x, y, xv, yv);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mode == 2) {

                float newDist = spacing(event);

                // A pinch step is reported only after the spacing changes by more than 10 px. From
                // oldDist 200, 205 sends nothing and 215 sends 15, which becomes the new baseline.
                if (newDist > oldDist + 10f || newDist < oldDist - 10f) {
                    float scale = newDist - oldDist;
                    playbackVideoPlayer.handlePanoramicScale(mDeiviceInfo.getID(), mChanneInfo.getID(), scale);
                    oldDist = newDist;
                }
            }

            if (mode == 1) {
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);
                float x = event.getX();
                float y = event.getY();
                playbackVideoPlayer.handlePanoramicGesture(mDeiviceInfo.getID(), mChanneInfo.getID(), 2, x, y, 0, 0);
            }
        }
    }

    /**
     * Distance between the first two pointers: points at (0,0) and (30,40) give 50. It needs at
     * least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void openFishEye(boolean pIsOpenFish) {
        // Ignored unless bound and at status 13, so the flag only changes while a stream is open.
        if (mDeiviceInfo != null && mChanneInfo != null && mVideoStatus == 13) {
            isOpenFish = pIsOpenFish;

            // Closing sends electronicAmplification code 0. Opening resets a visible zoom label to
            // "1X" and zDepth to 1.
            if (!pIsOpenFish) {
                playbackVideoPlayer.electronicAmplification(
                        mDeiviceInfo.getID(),
                        mChanneInfo.getID(),
                        0,
                        0,
                        0,
                        scale);
            } else {
                if (videowindow_info_electronic_amplification_tv.getVisibility() == View.VISIBLE) {
                    zDepth = 1;
                    videowindow_info_electronic_amplification_tv.setVisibility(View.GONE);
                    videowindow_info_electronic_amplification_tv.setText("1X");
                }
            }

            playbackVideoPlayer.openFishEye(mDeiviceInfo.getID(), mChanneInfo.getID(), pIsOpenFish);
        }
    }

    public void setFishDisplayMode(int mode) {
        playbackVideoPlayer.setFishDisplayMode(mDeiviceInfo.getID(), mChanneInfo.getID(), mode);
    }

    public void updateElectronicAmplification() {
        if (mDeiviceInfo != null && mChanneInfo != null && mVideoStatus == 13) {
            if (playbackVideoPlayer != null) {
                // The call is delayed 500 ms and reads the device, channel and scale when it runs,
                // not when it is posted.
                mResultHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playbackVideoPlayer.electronicAmplification(
                                mDeiviceInfo.getID(),
                                mChanneInfo.getID(),
                                0,
                                0,
                                1,
                                scale);
                    }
                }, 500);
            }
        }
    }

    public void resetElectronicAmplification() {
        if (mDeiviceInfo != null && mChanneInfo != null && mVideoStatus == 13) {
            if (playbackVideoPlayer != null) {

                // Display mode 0, amplification code 2 and pinch-end code 3 are sent in this
                // order, and then the local zoom state is cleared; the label itself is left as it
                // is.
                setFishDisplayMode(0);

                playbackVideoPlayer.electronicAmplification(
                        mDeiviceInfo.getID(),
                        mChanneInfo.getID(),
                        0,
                        0,
                        2,
                        scale);

                playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(),
                        3, -1);
                zDepth = 1;
                scale = 0;
            }
        }
    }

    public boolean openFishEye(MotionEvent event) {

        int eventAction = event.getAction();
        // Each new touch first hides the fish mode menu through the listener.
        if (eventAction == MotionEvent.ACTION_DOWN) {
            if (mPlaybackVideoPlayListener != null) {
                mPlaybackVideoPlayListener.hideFishMode(mWindowId);
            }
        }

        // The lift that ends a pinch is consumed here, so the gesture detector never gets it.
        if (eventAction == MotionEvent.ACTION_UP && isScaleMode) {
            isScaleMode = false;
            return false;
        }

        if (eventAction == MotionEvent.ACTION_MOVE) {

            // ignore the single finger left over from a pinch
            if (event.getPointerCount() == 1 && isScaleMode) {
                return false;
            }

            // Only two-finger moves reach the scale detector, and they latch isScaleMode until the
            // next lift.
            if (event.getPointerCount() == 2) {
                isScaleMode = true;
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            }
        }

        // Everything else goes to the fish gesture detector, whose onDown result decides whether
        // this view keeps the gesture.
        return mFishGestureDetector.onTouchEvent(event);
    }


    /**
     * Both hideFishMode callers pass this window's ID so the listener knows which window was
     * touched.
     */
    public interface PlaybackVideoPlayListener {
        void videoDisconn();

        void hideFishMode(int windowId);
    }

    private PlaybackVideoPlayListener mPlaybackVideoPlayListener;

    public void setHideFishModeListener(PlaybackVideoPlayListener pPlaybackVideoPlayListener) {
        this.mPlaybackVideoPlayListener = pPlaybackVideoPlayListener;
    }

    /**
     * Drops the cached record list of the given day.
     */
    public void refreshCurrentDate(String dayStr) {
        // Removes by exact key, while getDayRecordList looks up by substring, so the argument must
        // match the key as it was stored.
        synchronized (dayHashMap) {
            if (dayHashMap.containsKey(dayStr)) {
                dayHashMap.remove(dayStr);
            }
        }
    }


    @Override
    public int presetPTZCall(String id, int channel, int index) {
        return 0;
    }

    @Override
    public int presetPTZSet(String id, int channel, int index, String name) {
        return 0;
    }

    @Override
    public int presetPTZDelete(String id, int channel, int index) {
        return 0;
    }

    /**
     * Stops the stream and reopens it at the current play time after a short delay.
     */
    public void rearrangeResetVideo(String p_strDate) {
        // Stops at once on the calling thread, then reopens on a pool thread after 500 ms at
        // myPlayDate, read when the task runs. p_strDate is only logged, and mVideoStatus is not
        // changed.
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return;
        }

        Log.e("kvance", "kvance_rearrangeResetVideo: 1 mWindowId = " + mWindowId + " channelID = " + mChanneInfo.getID());
        playbackVideoPlayer.stopVideo(mDeiviceInfo.getID(), mChanneInfo.getID());
        mRate = 0;
        mPosition = 0;
        playbackSpeed = 0;
        // The task uses these copies, so a later rebind of this window does not redirect it. The
        // field check below makes it stop if onDestroy ran during the sleep.
        final PlaybackVideoPlayer player = playbackVideoPlayer;
        final DeviceInfo deviceInfo = mDeiviceInfo;
        final DeviceInfo.Channels channelInfo = mChanneInfo;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (playbackVideoPlayer == null) {
                    return;
                }
                player.setPlayTime(deviceInfo.getID(), channelInfo.getID(), myPlayDate);
                boolean decod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);
                // The stream type comes from saved preferences (default 2, and 3 becomes 2), not
                // from currentStreamID.
                int streamTypeID = MyApplication.getContext().getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE).getInt("currentStreamTypeID", 2);
                if (streamTypeID == 3) {
                    streamTypeID = 2;
                }
                player.openVideo(deviceInfo.getID(), channelInfo.getID(), decod, streamTypeID);
                mIsPause = false;
                Log.e("kvance", "kvance_rearrangeResetVideo: 2 mWindowId = " + mWindowId + " channelID = " + channelInfo.getID()
                        + "  myPlayDate = " + myPlayDate + "   date = " + p_strDate);
            }
        });

    }

    public void setIsFirstOpenVideo(boolean pIsFirst) {
        this.isFirst = pIsFirst;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    /**
     * Turns raw one- or two-finger drags into electronicAmplification offsets with code 1, using
     * each event's change from the previous one.
     */
    public void ScanleAndTranslation(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                last_Point_X = event.getRawX();
                last_Point_Y = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                point_y_1 = event.getY(0);
                point_x_1 = event.getX(0);
                point_y_2 = event.getY(1);
                point_x_2 = event.getX(1);
                down_centerX = (point_x_1 + point_x_2) / 2;
                down_centerY = (point_y_1 + point_y_2) / 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_y_1 = event.getY(0);
                point_x_1 = event.getX(0);
                point_y_2 = event.getY(1);
                point_x_2 = event.getX(1);
                up_centerX = (point_x_1 + point_x_2) / 2;
                up_centerY = (point_y_1 + point_y_2) / 2;
                up_centerX = up_centerX - down_centerX;
                up_centerY = up_centerY - down_centerY;
                if (move_centerX > 0) {
                    move_x = 0.05F;
                } else {
                    move_x = -0.05F;
                }
                if (move_centerY > 0) {
                    move_y = 0.05F;
                } else {
                    move_y = -0.05F;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    x = event.getRawX();
                    y = event.getRawY();
                    // dx and dy are the change in raw position since the last event; dy is sent
                    // negated.
                    x = x - last_Point_X;
                    y = y - last_Point_Y;
                    // This test passes unless both axes move more than 50 px: dx 60 with dy 10 is
                    // sent, dx 60 with dy 70 is dropped. The baseline is updated either way.
                    if ((Math.abs(x) >= 0.000000 && Math.abs(x) <= 50) || (Math.abs(y) >= 0.000000 && Math.abs(y) <= 50)) {
                        playbackVideoPlayer.electronicAmplification(mDeiviceInfo.getID(),
                                mChanneInfo.getID(),
                                x,
                                -y,
                                1,
                                scale);
                    }
                    last_Point_X = event.getRawX();
                    last_Point_Y = event.getRawY();
                    point_y_1 = event.getY(0);
                    point_x_1 = event.getX(0);
                }

                if (event.getPointerCount() == 2) {
                    point_y_1 = event.getY(0);
                    point_x_1 = event.getX(0);
                    point_y_2 = event.getY(1);
                    point_x_2 = event.getX(1);
                    // The two-finger centroid shift since the previous event goes through the same
                    // 50 px test, and the centroid then becomes the new baseline.
                    move_centerX = (point_x_1 + point_x_2) / 2;
                    move_centerY = (point_y_1 + point_y_2) / 2;
                    move_centerX = move_centerX - down_centerX;
                    move_centerY = move_centerY - down_centerY;
                    if ((Math.abs(move_centerX) >= 0.000000 && Math.abs(move_centerX) <= 50) || (Math.abs(move_centerY) >= 0.000000 && Math.abs(move_centerY) <= 50)) {
                        playbackVideoPlayer.electronicAmplification(mDeiviceInfo.getID(),
                                mChanneInfo.getID(),
                                move_centerX,
                                -move_centerY,
                                1,
                                scale);
                    }
                    down_centerX = (point_x_1 + point_x_2) / 2;
                    down_centerY = (point_y_1 + point_y_2) / 2;
                    break;
                }
        }
    }

    public float getDepth() {
        return zDepth;
    }

    /**
     * Leaves the window showing only the add button and sets the removed flag, which nothing shown
     * clears.
     */
    public void removeVedioUI() {
        videowindow_info_camera_tv.setVisibility(View.GONE);
        videowindow_progress.setVisibility(View.GONE);
        videowindow_video_fresh.setVisibility(View.GONE);
        mPlaybackVideoSurface.setVisibility(View.GONE);
        videowindow_video_add.setVisibility(View.VISIBLE);
        isRemoveWindow = true;
    }

    public void displayPlaybackVedioUI() {
        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
    }

    public void hidePlaybackVedioUI() {
        videowindow_info_camera_tv.setVisibility(View.GONE);
    }

    public void hideSurfaceView() {
        mPlaybackVideoSurface.setVisibility(View.GONE);
    }

    public int set_pb_video_speed(int position, int rate) {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        // The requested rate and position are stored before the player answers, so getRate reports
        // them even if the call fails.
        mRate = rate;
        playbackSpeed = rate;
        mPosition = position;
        return playbackVideoPlayer.set_pb_video_speed(mDeiviceInfo.getID(), mChanneInfo.getID(), rate);
    }

    public int getRate() {
        return playbackSpeed;
    }

    public int getRateUIPosition() {
        return mPosition;
    }

    private int m_nPanoramaMode = -1;


    public void setPanoramicMode(int nMode, boolean pIsOpenPanoramic) {
        // Acts only when the mode or the on/off flag changes. Opening resets a visible zoom label,
        // and the player gets nMode in both directions.
        if (m_nPanoramaMode != nMode || mIsOpenPanoramic != pIsOpenPanoramic) {
            mIsOpenPanoramic = pIsOpenPanoramic;
            m_nPanoramaMode = nMode;

            if (mIsOpenPanoramic) {
                if (videowindow_info_electronic_amplification_tv.getVisibility() == View.VISIBLE) {
                    zDepth = 1;
                    videowindow_info_electronic_amplification_tv.setVisibility(View.GONE);
                    videowindow_info_electronic_amplification_tv.setText("1X");
                }
            }

            playbackVideoPlayer.setPanoramicMode(mDeiviceInfo.getID(), mChanneInfo.getID(), nMode);
        }

    }


    public void set_auto_rotate(int mode) {
        if (mDeiviceInfo != null && mChanneInfo != null) {
            playbackVideoPlayer.set_auto_rotate(mDeiviceInfo.getID(), mChanneInfo.getID(), mode);
        }

    }

    public String getPlayDate() {
        return myPlayDate;
    }

    public void setPlayDate(String data) {
        this.myPlayDate = data;
    }

    public String getDeviceIsSuppert() {
        if (mDeiviceInfo != null && mChanneInfo != null) {
            return playbackVideoPlayer.getDeviceIsSuppert(mDeiviceInfo.getID());
        }
        return "";
    }

    public int getSurfaceViewIsVISIBLE() {
        return mPlaybackVideoSurface.getVisibility();
    }

    public ImageView getWiFiImageView() {
        return info_wifi;
    }

    public int getDeviceHasLimit() {
        if (mDeiviceInfo != null && mChanneInfo != null) {
            // Passes -1 and 4 with the device ID; returns -1 when unbound.
            return playbackVideoPlayer.getDeviceHasLimit(mDeiviceInfo.getID(), -1, 4);
        }
        return -1;
    }

    public int getIsFaceDevice() {
        return playbackVideoPlayer.getIsFaceDevice(mDeiviceInfo.getID());
    }

    public void setFramePlay() {
        playbackVideoPlayer.setFramePlay(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    /**
     * Returns the record lists of the day before, the chosen day and the day after, joined by "~".
     */
    public String getDayRecordeList() {
        // Builds "ago~now~after" from the day lists of the day before, the chosen day (or today
        // when none) and the day after. Calendar.add handles month and year boundaries.
        String recordeList = "";
        String monthStartTime = "";
        String monthEndTime = "";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        // mChooseData falls back to myPlayDate and keeps that value. dayFormat reads only its
        // leading date, but the middle list is queried with the full text.
        if (mChooseData == null || mChooseData.equals("")) {
            mChooseData = myPlayDate;
        }
        if (mChooseData == null || mChooseData.equals("")) {
            try {
                Date currentTime = new Date();
                date = dayFormat.format(currentTime);
                calendar.setTime(dayFormat.parse(date));
                calendar.add(Calendar.DATE, -1);
                monthStartTime = dayFormat.format(calendar.getTime());

                calendar.add(Calendar.DATE, 2);
                monthEndTime = dayFormat.format(calendar.getTime());

                String dayAgoList = getDayRecordList(monthStartTime);
                String dayNowList = getDayRecordList(date);
                String dayAfterList = getDayRecordList(monthEndTime);
                // A ParseException leaves recordeList empty; result 100 treats that as no
                // recordings because its length is under 5.
                recordeList = dayAgoList + "~" + dayNowList + "~" + dayAfterList;
            } catch (ParseException e) {
                e.printStackTrace();

            }
        } else {
            try {
                calendar.setTime(dayFormat.parse(mChooseData));
                calendar.add(Calendar.DATE, -1);
                monthStartTime = dayFormat.format(calendar.getTime());

                calendar.add(Calendar.DATE, 2);
                monthEndTime = dayFormat.format(calendar.getTime());

                String dayAgoList = getDayRecordList(monthStartTime);
                String dayNowList = getDayRecordList(mChooseData);
                String dayAfterList = getDayRecordList(monthEndTime);

                recordeList = dayAgoList + "~" + dayNowList + "~" + dayAfterList;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The combined string is also stored in the field, where result 100 reads it.
        dateAndDayRecordeList = recordeList;
        return recordeList;
    }


    /**
     * Binds a cloud recording channel to this window and registers the window's surface with the player.
     */
    public void registerCloudDeviceInfo(DeviceInfo deviceInfo, DeviceInfo.Channels cloudVideoInfo) {
        // Same as registerDeviceInfo, but the cloud channel is stored directly and the player is
        // told to register a cloud source.
        isPlayLocalOrCloud = true;
        if (deviceInfo == null || cloudVideoInfo == null) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.GONE);
            videowindow_video_add.setVisibility(View.VISIBLE);
            return;
        }
        if (cloudVideoInfo.getStatus() == -1 || cloudVideoInfo.getStatus() == 0) {
            mPlaybackVideoSurface.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_fresh.setVisibility(View.VISIBLE);
            videowindow_video_add.setVisibility(View.GONE);
        }

        mDeiviceInfo = deviceInfo;
        mChanneInfo = cloudVideoInfo;
        mVideoStatus = 11;
        Surface surface = mPlaybackVideoSurface.sfh.getSurface();
        playbackVideoPlayer.registerCloudDeviceInfo(surface, deviceInfo.getID(),cloudVideoInfo.getID(), AppInfoManager.getInstant().getAppInfo().getVideoRatio());
    }

    public String getCloudDayRecordeList(String todayTime) {
        String cloudDayRecordeInfo = "";
        try {
            // Any exception, including one raised while the window is unbound, is printed and
            // returns an empty string.
            cloudDayRecordeInfo = playbackVideoPlayer.getCloudDayRecordList(mDeiviceInfo.getID(), mChanneInfo.getID(), todayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudDayRecordeInfo;
    }

    public int openCloudVideo(String file_name) {
        // Also needs a non-empty file name, and shows the add button when the name is missing.
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow || file_name == null || file_name.length() == 0) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return -1;
        }

        if (mVideoStatus == 13) {
            return -1;
        }

        if (mChanneInfo.getStatus() == -1) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(VISIBLE);
            videowindow_video_add.setVisibility(GONE);
            return -1;
        }

        if (mChanneInfo.getStatus() == 0) {
            videowindow_video_fresh.setVisibility(VISIBLE);
            videowindow_video_add.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
        }


        // Unlike openVideo, zoom and pause state are left as they were and the surface is not
        // hidden; only speed and status reset.
        mRate = 0;
        mPosition = 0;
        mVideoStatus = 13;
        boolean decod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);

        videowindow_video_fresh.setVisibility(GONE);
        videowindow_video_add.setVisibility(GONE);
        videowindow_info_camera_tv.setVisibility(VISIBLE);
        if (mDeiviceInfo.getDeviceType() == 1) {
            videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName());
        } else {
            if (mChanneInfo.getNickName() != null && !mChanneInfo.getNickName().equals("")) {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + mChanneInfo.getNickName());
            } else {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mChanneInfo.getID());
            }
        }
        videowindow_progress.setVisibility(VISIBLE);
        playbackVideoPlayer.openCloudVideo(mDeiviceInfo.getID(), mChanneInfo.getID(), decod, file_name);
        // The name is stored after the open request, so the refresh button reopens the same file.
        this.file_name = file_name;
        return 0;
    }

    public int stopCloudVideo() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // Returns -1 on a window already at status 15, so the player stops a cloud stream once.
        if (mVideoStatus == 15) {
            return -1;
        }
        if (mIsRecord) {
            stopRecord();
        }
        mRate = 0;
        mPosition = 0;
        mVideoStatus = 15;
        file_name = "";
        videowindow_progress.setVisibility(View.GONE);
        return playbackVideoPlayer.stopCloudVideo(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    public String getCurrentPlayName() {
        return file_name;
    }

    public void noVideo() {
        // The refresh button appears only while the status is not 13.
        if (mVideoStatus != 13) {
            videowindow_video_fresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues a download of the given time range; rebuilds the download info file when the player reports -3.
     */
    public void downloadVideo(String beginTime, String endTime, int type) {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return;
        }
        // No download is queued while the status is 15.
        if (mVideoStatus == 15) {
            return;
        }

        String p_stroImagePath = Util.downloadVideo;
        DownloadVideoInfo p_objDownVideoInfo = new DownloadVideoInfo();
        p_objDownVideoInfo.setVideoPath(p_stroImagePath);
        p_objDownVideoInfo.setStreamType(type);
        p_objDownVideoInfo.setStartTime(beginTime);
        p_objDownVideoInfo.setEndTime(endTime);
        p_objDownVideoInfo.setDownloadState(0);
        p_objDownVideoInfo.setDeviceAdrress(mDeiviceInfo.getNickName());
        p_objDownVideoInfo.setChannellId(mChanneInfo.getID());
        p_objDownVideoInfo.setDeviceId(mDeiviceInfo.getID());
        // The current time in milliseconds serves as both the download ID and its name.
        String downloadID = String.valueOf(Calendar.getInstance().getTime().getTime());
        p_objDownVideoInfo.setDownloadId(downloadID);
        p_objDownVideoInfo.setName(p_objDownVideoInfo.getDownloadId());

        String arg = CommUtils.getInstant().getGson().toJson(p_objDownVideoInfo);
        int result = playbackVideoPlayer.downloadVideo(arg);

        // On -3, the download info file is deleted and created again, the download manager is
        // registered with it, and the request is sent once more; that second result is ignored.
        if (result == -3) {
            String filePath = Util.devicePath + "/DownloadInfo.json";
            FileUtils.delete(filePath);
            FileUtils.getFile(filePath);
            DownVideoManager.getInstant().registerDownVideoManagerInfo(filePath);
            playbackVideoPlayer.downloadVideo(arg);
        }
    }

    public void setIsScreenOne(boolean isScreenOne) {
        this.m_isScreenOne = isScreenOne;
    }


    public boolean getIsRemoveWindow() {
        return isRemoveWindow;
    }

    public void initImageAdjustValue() {
        playbackVideoPlayer.initImageAdjustValue(mDeiviceInfo.getID(), mChanneInfo.getID());
    }


    /**
     * Seeks to the first recording at or after the play time when the play time is not inside any recording.
     */
    private void videoLocation(String p_strDateAndDayRecordeList) {
        Log.e("kvance", "kvance_videoLocation:  p_strDateAndDayRecordeList = " + p_strDateAndDayRecordeList);
        if (p_strDateAndDayRecordeList == null || p_strDateAndDayRecordeList.length() == 0) {
            return;
        }

        // One part is today's list; two or more parts start with yesterday, then today. Today's
        // data wins when present.
        String[] strDayRecordes = p_strDateAndDayRecordeList.split("~");
        String yesterDayJson = "";
        String toDayJson = "";

        if (strDayRecordes.length == 1) {
            toDayJson = strDayRecordes[0];
        }

        if (strDayRecordes.length >= 2) {
            yesterDayJson = strDayRecordes[0];
            toDayJson = strDayRecordes[1];
        }

        RecordData yesterDayRecordeData = null;
        RecordData toDayRecordeData = null;
        // Each part is parsed with Gson only when non-empty, and the chosen day's data is used
        // whenever it parsed.
        if (yesterDayJson != "") {
            yesterDayRecordeData = CommUtils.getInstant().getGson().fromJson(yesterDayJson, RecordData.class);
        }
        if (toDayJson != "") {
            toDayRecordeData = CommUtils.getInstant().getGson().fromJson(toDayJson, RecordData.class);
        }
        if (toDayRecordeData == null && yesterDayRecordeData == null) {
            return;
        }

        RecordData recordData = toDayRecordeData != null ? toDayRecordeData : yesterDayRecordeData;

        // Segments are scanned in list order. The first one containing the play time stops the
        // scan with no seek; otherwise nums keeps the first segment that starts at or after the
        // play time.
        List<RecordData.Data> dataList = recordData.getData();
        int nSize = dataList.size();
        if (nSize <= 0) {
            return;
        }

        String strPlayTime = getPlayDate();
        boolean isContains = false;
        int nums = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date playTime = simpleDateFormat.parse(strPlayTime);
            long playTimeLong = playTime.getTime();
            for (int i = 0; i < nSize; i++) {
                RecordData.Data data = dataList.get(i);
                String s_time = data.getS_time();
                String e_time = data.getE_time();

                Date startTime = simpleDateFormat.parse(s_time);
                Date endTime = simpleDateFormat.parse(e_time);

                long startTimeLong = startTime.getTime();
                long endTimeLong = endTime.getTime();

                if (playTimeLong >= startTimeLong && playTimeLong <= endTimeLong) {
                    isContains = true;
                    break;
                }

                // Since a segment's start is not after its end, this test reduces to the play time
                // being at or before the start.
                if (playTimeLong <= startTimeLong && playTimeLong <= endTimeLong) {
                    if (nums == -1) {
                        nums = i;
                    }
                    continue;
                }
            }

        } catch (Exception e) {
            Log.e("kvance", "kvance_videoLocation:  error1");
            e.printStackTrace();
        }

        if (!isContains) {
            // Example: segments 08:00-09:00 and 10:00-11:00 with play time 09:30 pick index 1 and
            // seek to 10:00:00. A play time of 12:00 finds none and falls back to the last
            // segment, also seeking to its start.
            if (nums == -1) {
                nums = nSize - 1;
            }
            myPlayDate = dataList.get(nums).getS_time();
            // The seek target also becomes the chosen day, so the next getDayRecordeList builds
            // around it.
            setChooseData(myPlayDate);
            playbackVideoPlayer.seek(mDeiviceInfo.getID(), mChanneInfo.getID(), myPlayDate);
            Log.e("kvance", "kvance_videoLocation: isContains = " + isContains + "   size = " + dataList.size() + "  nums = " + nums + "   id = " + getVideoWindowId());
        }

    }

    private boolean isSeek = false;

    public void setIsSeek(boolean isSeek) {
        this.isSeek = isSeek;
    }

    public boolean getIsSeek() {
        return this.isSeek;
    }

    public void setIsCurrentPagerWindow(boolean isCurrenteWindow) {
        // Only the current-page window can pause or resume, or react on results 100 and 210.
        mIsCurrentPagerWindow = isCurrenteWindow;
    }

    /**
     * Releases the handler, player and gesture references held by this window.
     */
    public void onDestroy() {
        try {
            if (mResultHandler != null) {
                // Drops the pending retry runnable, delayed copies and queued results before
                // nulling, so none of them runs against a destroyed window.
                mResultHandler.removeCallbacksAndMessages(null);
                mResultHandler = null;
            }
            // The gate fields are nulled so guarded methods return early and a pending
            // rearrangeResetVideo task exits after its sleep.
            playbackVideoPlayer = null;
            mFishGestureDetector = null;
            mScaleGestureDetector = null;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
            }
            mVelocityTracker = null;

            mDeiviceInfo = null;
            mChanneInfo = null;
        } catch (Exception e) {

        }

    }

    public void resetSurfaceView() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return;
        }
        // Hands the current surface back to the player for this channel; it does nothing while
        // unbound.
        playbackVideoPlayer.resetSurfaceView(mDeiviceInfo.getID(), mChanneInfo.getID(), mPlaybackVideoSurface.sfh.getSurface());
    }
}
