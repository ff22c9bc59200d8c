/*
 * Presenter for a paged grid of video windows that shows live or recorded camera streams, one
 * VideoPlayWindow child of a DraggableGridViewPager per device channel. It builds and resizes the
 * grid from DeviceInfos, then opens the windows of the selected page and stops the ones off it.
 * Live opens run on the thread pool and playback opens run through TaskManager, and every view
 * call from those threads goes back through activity.runOnUiThread. Player events come in through
 * notifyPlayState and update the matching window. Those events also keep the disConnDevice map
 * that later reconnection passes filter on, and selecteWindowPlayTime carries the selected
 * window's play time across a pass. It also handles the per-window tools (capture, record, audio,
 * talkback), the result popup, orientation tracking, download range checks and the jump to the
 * Flutter camera list.
 */
package com.pribetra.sunview.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.EventBusBean.DownLoadViceoEvent;
import com.pribetra.sunview.EventBusBean.FishEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.activity.StatusBarFlutterActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.manager.PTZManager;
import com.pribetra.sunview.mvp.view.MainVideoActivityInterface;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer;
import com.pribetra.sunview.proxy.TaskManager;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.NetUtils;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayBackMoreQuickOperator;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only the activity, the view interface and shared helpers. Most methods take the pager and
 * the selected window index as arguments instead of storing them, so callers must pass the values
 * that are current at call time.
 */
public class MainVideoActivityPre {

    private MainVideoActivity activity;

    private final String TAG = "MainVideoActivityPre";
    /**
     * Runs the live-mode open pass from playVideo and the frame extraction for recorded clips.
     * Work done there reaches views only through activity.runOnUiThread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Full timestamp format shared by play times, record start and end strings and download
     * ranges. Every time string compared in this class must match it, or parse throws
     * ParseException.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only format. It supplies the key passed to getDayRecordList and decides whether a
     * download range spans two days.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Popup image and text views. They are null until the first showReCordPopupWindow call
     * inflates the popup, and are reused after that.
     */
    private RoundedImageView finish_record_or_capture_img;
    private AppCompatTextView finish_record_or_capture_info;
    /**
     * Play time of the selected window as last read by playVideo or playPlaybackVideo. It is
     * written from worker threads, and in a synchronised playback pass it is the start time shared
     * by every window on the page.
     */
    private String selecteWindowPlayTime = "";
    private MainVideoActivityInterface mainVideoActivityInterface;
    private PopupWindow mPopupWindow;
    /**
     * True while the record or capture popup is on screen. It blocks a second popup until
     * countDownTimer clears it three seconds later.
     */
    private boolean mIsShowRecordPopupWindow = false;
    /**
     * Created on the first capture with the capture sound loaded, then reused for later captures.
     */
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Orientation flags kept by the orientation listener so each portrait or landscape request is
     * made once per change. setVerticalScreen and setLandscapeScreen also set them.
     */
    private boolean mIsVerticalScreen = false;
    private boolean mIsLandscapeScreen = false;
    /**
     * Used as a set of device IDs, with key and value the same ID. An ID is added on event 210 and
     * removed on event 100. Reconnection and disconnect passes act only on windows whose device is
     * in it.
     */
    private Map<String, String> disConnDevice = new HashMap<>();

    /**
     * Runs playback open passes. playVideo cancels it before a live pass, and release shuts it
     * down.
     */
    private TaskManager taskManager;

    private OrientationEventListener orientationEventListener;

    /**
     * Only stores the collaborators. The orientation listener starts separately, in
     * startHorizontalAndVerticalScreenListener.
     */
    public MainVideoActivityPre(MainVideoActivity pActivity, MainVideoActivityInterface pMainVideoActivityInterface) {
        activity = pActivity;
        mainVideoActivityInterface = pMainVideoActivityInterface;
        taskManager = new TaskManager();
    }

    /**
     * Parses a JSON array of DeviceInfos. A null or empty string instead yields a list holding one
     * blank DeviceInfos, so the screen still has one window to lay out.
     */
    public List<DeviceInfos> getPlayDevice(String pDeviceStr) {
        List<DeviceInfos> tmp;
        if (pDeviceStr != null && pDeviceStr.length() > 0) {
            tmp = CommUtils.getInstant().getGson().fromJson(pDeviceStr, new TypeToken<List<DeviceInfos>>() {
            }.getType());
        } else {
            tmp = new ArrayList<>();
            DeviceInfos mDeviceInfos = new DeviceInfos();
            tmp.add(mDeviceInfos);
        }
        return tmp;
    }

    /**
     * Appends the devices to the adapter without clearing it first, so calling it twice duplicates
     * entries. A null list or adapter is ignored.
     */
    public void setAdapterData(ArrayAdapter pMVAdapter, List<DeviceInfos> pDeviceInfos) {
        if (pDeviceInfos != null && pMVAdapter != null) {
            pMVAdapter.addAll(pDeviceInfos);
        }
    }

    /**
     * Lays out the grid for pScreenMode windows per page. It pads the adapter so the last page is
     * full, wires each real device to its window, focuses the selected window and moves the pager
     * to that window's page. It does not open any stream; playVideo does that afterwards.
     */
    public void initScreen(DraggableGridViewPager main_video_scroll_view, ArrayAdapter<DeviceInfos> pMVAdapter, int pSelecteWindow, int pScreenMode, boolean pLiveOrPlayback, String playBackTime, boolean isNeedToLoad) {
        // Example: pSelecteWindow 5 with pScreenMode 4 gives page index 1, which holds windows 4
        // to 7.
        int pageIndex = pSelecteWindow / pScreenMode;
        int count = main_video_scroll_view.getChildCount();
        // The grid is square: mode 4 gives 2 columns and 2 rows, mode 9 gives 3 and 3. A mode that
        // is not a perfect square is truncated, so mode 6 would lay out 2 by 2.
        int col = (int) Math.sqrt(pScreenMode);
        // row is the number of windows on a partly filled last page. It is taken from the pager's
        // child count, not from the adapter.
        int row = count % pScreenMode;
        int pageNum = count / pScreenMode;

        // Pads the adapter with null items up to a whole page. Example: 5 children in mode 4 give
        // row 1, pageNum 2 and 3 null items added.
        if (row != 0) {
            pageNum++;
            int mness = pScreenMode - row;
            if (mness != 0) {
                for (int i = 0; i < mness; i++) {
                    // A null adapter aborts the whole setup and leaves the pager untouched.
                    if (pMVAdapter == null) {
                        return;
                    }
                    pMVAdapter.add(null);
                }
            }
        }

        for (int i = 0; i < count; i++) {
            if (pMVAdapter == null) {
                return;
            }
            DeviceInfos deviceInfos = pMVAdapter.getItem(i);

            // Null padding items get no player. Real devices are wired to the activity's listeners
            // and numbered by their index, which later code compares with pSelecteWindow.
            if (deviceInfos != null) {
                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                videoPlayWindow.setDHVideoPlayWindowListener(activity);
                videoPlayWindow.setLiveOrPlayback(pLiveOrPlayback);
                videoPlayWindow.initPlayer(deviceInfos);
                videoPlayWindow.setOnVideoPlayWindowListener(activity);
                videoPlayWindow.setWindowId(i);
            }
        }

        // Only the selected window gets the focus, play time and load flag here; the other windows
        // keep their current state.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (videoPlayWindow != null) {
            videoPlayWindow.focusWindow(true);
            videoPlayWindow.setPlayTime(playBackTime);
            videoPlayWindow.setIsNeedToLoad(isNeedToLoad);
        }

        main_video_scroll_view.setColCount(col);
        main_video_scroll_view.setRowCount(col);
        main_video_scroll_view.setPageCount(pageNum);
        main_video_scroll_view.setCurrentItem(pageIndex);
        // The page text is one-based, so page index 1 of 2 shows "2/2".
        mainVideoActivityInterface.upDataScreenText((pageIndex + 1) + "/" + pageNum);

        // In live mode with an empty play time, a selected channel whose state is 0 is reported as
        // an open failure at once, without waiting for a player event.
        if (!pLiveOrPlayback
                && playBackTime != null
                && playBackTime.length() == 0
                && pMVAdapter.getCount() > 0) {
            DeviceInfos deviceInfos = pMVAdapter.getItem(pSelecteWindow);
            if (deviceInfos != null && deviceInfos.getVideoChannelState() == 0) {
                mainVideoActivityInterface.selecteWindowOpenFail();
            }
        }
    }

    /**
     * Resizes the grid to screemNum items with screenMode windows per page, then restarts playback
     * for the selected page. Any exception is swallowed and the remaining steps are skipped.
     */
    public void setScreenNum(DraggableGridViewPager main_video_scroll_view, ArrayAdapter<DeviceInfos> pMVAdapter, int screemNum, int screenMode, int pSelecteWindow, boolean pLiveOrPlayback, boolean isSynchronization) {
        try {
            // count is read once before trimming, so the loop runs only when the adapter starts
            // longer than screemNum. Example: 6 items with screemNum 4 removes the items at index
            // 4 and 5.
            int count = pMVAdapter.getCount();
            // drop every item beyond the first screemNum
            while (screemNum < count && pMVAdapter.getCount() != screemNum) {
                pMVAdapter.remove(pMVAdapter.getItem(screemNum));
            }
            count = pMVAdapter.getCount();
            int pageIndex = pSelecteWindow / screenMode;
            int col = (int) Math.sqrt(screenMode);
            // Pads the trimmed adapter to a whole page, the same way initScreen does. Example: 3
            // items in mode 4 add one null and give one page.
            int row = count % screenMode;
            int pageNum = count / screenMode;
            if (row != 0) {
                pageNum++;
                int mness = screenMode - row;
                if (mness != 0) {
                    for (int i = 0; i < mness; i++) {
                        pMVAdapter.add(null);
                    }
                }
            }

            // User operation is blocked while the pager is reshaped, and the interface is asked to
            // lift the block after a delay rather than at once.
            mainVideoActivityInterface.setProhibitOperate(true);

            main_video_scroll_view.setColCount(col);
            main_video_scroll_view.setRowCount(col);
            main_video_scroll_view.setPageCount(pageNum);
            main_video_scroll_view.setCurrentItem(pageIndex);
            mainVideoActivityInterface.upDataScreenText((pageIndex + 1) + "/" + pageNum);

            mainVideoActivityInterface.delaySetProhibitOperate(false);

            mainVideoActivityInterface.onRemoveReconnection();


            // screenMode is passed as the window count per page. The reconnection flag is false,
            // so every closed window on the page is reopened, not just the disconnected ones.
            playVideo(main_video_scroll_view, screenMode, pSelecteWindow, pLiveOrPlayback, isSynchronization, false);
        } catch (Exception e) {

        }

    }

    /**
     * Entry point for reopening the windows of the selected page. When pLiveOrPlayback is true it
     * hands off to playPlaybackVideo. Otherwise it cancels any pending playback task and runs the
     * live pass on the normal thread pool. That pass opens page windows whose status is 15 or 11
     * and stops off-page windows whose status is neither, posting each call to the UI thread.
     * Exceptions inside the pass are swallowed.
     */
    public void playVideo(DraggableGridViewPager main_video_scroll_view, int pScreemNum, int pSelecteWindow, boolean pLiveOrPlayback, boolean isSynchronization, boolean isVideoReconnection) {
        Log.i("VIDEO_TAG", "----------playVideo pSelectedWindow: " + pSelecteWindow + " ,pScreenMode: " + pScreemNum + " ,pLiveOrPlayback: " + pLiveOrPlayback + " ,isSynchronization: " + isSynchronization + " ,当前线程名: " + Thread.currentThread().getName());
        if (pLiveOrPlayback) {
            playPlaybackVideo(main_video_scroll_view, pScreemNum, pSelecteWindow, pLiveOrPlayback, isSynchronization, isVideoReconnection);
            return;
        }

        // Cancelling first keeps an earlier playback task from opening windows after the switch to
        // live.
        taskManager.cancel();
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // count1 is the first window of the selected page and count2 is one past its
                    // last. Example: selected window 5 in mode 4 gives 4 and 8.
                    int pageIndex = pSelecteWindow / pScreemNum;
                    int count1 = pageIndex * pScreemNum;
                    int count2 = (pageIndex + 1) * pScreemNum;

                    int count = main_video_scroll_view.getChildCount();

                    // The selected window is read without a null check. If that child is missing,
                    // the call throws and the outer catch ends the whole pass without a message.
                    VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
                    String playTime = selecteWindow.getPlayTime();

                    selecteWindowPlayTime = playTime;

                    if (pLiveOrPlayback) {
                        for (int i = count1; i < count2; i++) {
                            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                            Log.i("VIDEO_TAG", "----------showProgress playWindow VideoStatus: " + playWindow.getVideoStatus() + " ,位置i: " + i + " ,当前线程名: " + Thread.currentThread().getName());
                            if (playWindow != null
                                    && playWindow.getVideoStatus() != 16
                                    && playWindow.getVideoStatus() != 13
                            ) {
                                playWindow.showProgress();
                            }
                        }
                    }

                    for (int i = 0; i < count; i++) {
                        VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                        // Empty grid cells and padding slots with no device info are left alone.
                        if (playWindow == null || playWindow.getDeviceInfo() == null) {
                        } else if (i >= count1 && i < count2) {
                            Log.i("VIDEO_TAG", "需要重新打开的Video Status: " + playWindow.getVideoStatus() + " ,位置： " + i + " ,count2: " + count2 + " ,count1: " + count1 + " ,当前线程名: " + Thread.currentThread().getName());
                            if (playWindow.getVideoStatus() == 15
                                    || playWindow.getVideoStatus() == 11
                            ) {
                                // During a reconnection pass, only devices recorded as
                                // disconnected are reopened. A window with a closed status whose
                                // device never dropped is skipped.
                                if (isVideoReconnection && disConnDevice.size() > 0) {
                                    DeviceInfos deviceInfo = playWindow.getDeviceInfo();
                                    String tmp = disConnDevice.get(deviceInfo.getID());
                                    if (tmp == null) {
                                        continue;
                                    }
                                }

                                if (pLiveOrPlayback) {
                                    Date date = null;
                                    if (isSynchronization) {
                                        if (selecteWindowPlayTime == null || selecteWindowPlayTime.length() == 0) {
                                            if (playTime == null || playTime.length() == 0) {
                                                long timeMill = System.currentTimeMillis() - 60 * 60 * 1000;

                                                Date date1 = new Date(timeMill);
                                                selecteWindowPlayTime = dateFormat1.format(date1);
                                            } else {
                                                selecteWindowPlayTime = playTime;
                                            }
                                        }
                                        date = dateFormat1.parse(selecteWindowPlayTime);

                                        playWindow.setPlayTime(selecteWindowPlayTime);
                                    } else {
                                        if (playTime == null || playTime.length() == 0) {
                                            long timeMill = System.currentTimeMillis() - 60 * 60 * 1000;

                                            Date date1 = new Date(timeMill);
                                            playTime = dateFormat1.format(date1);
                                        }
                                        date = dateFormat1.parse(playTime);
                                        playWindow.setPlayTime(playTime);
                                    }
                                    String time = dateFormat2.format(date);
                                    String recordStr = playWindow.getDayRecordList(time);
                                    if (recordStr == null || recordStr.length() <= 5) {
                                        playWindow.setIsNeedPause(true);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        calendar.add(Calendar.DATE, -1);
                                        time = dateFormat2.format(calendar.getTime());
                                        recordStr = playWindow.getDayRecordList(time);
                                    }
                                    if (recordStr == null || recordStr.length() <= 5) {
                                        playWindow.setIsNeedPause(true);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        calendar.add(Calendar.DATE, 1);
                                        time = dateFormat2.format(calendar.getTime());
                                        recordStr = playWindow.getDayRecordList(time);
                                    }

                                    if (recordStr == null || recordStr.length() <= 5) {
                                        playWindow.setIsNeedPlay(false);
                                        playWindow.setOpenCurrentTimeNoVideo(true);
                                        int ret = playWindow.openDevice();

                                        final int i1 = i;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("VIDEO_TAG", "没有录像 pSelectedWindow: " + pSelecteWindow + " ,playWindow.getVideoWindowId(): " + playWindow.getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                                                playWindow.noRecord(true);
                                                if (i1 == pSelecteWindow) {
                                                    notifyPlayState(main_video_scroll_view, playWindow.getDeviceInfo().getID(), playWindow.getDeviceInfo().getVideoChannelId(), 17, pSelecteWindow, pLiveOrPlayback);
                                                    mainVideoActivityInterface.freshPlaybackState(ret == 0 ? 16 : 15);
                                                }

                                            }
                                        });
                                        continue;
                                    }
                                    RecordData recordData = CommUtils.getInstant().getGson().fromJson(recordStr, RecordData.class);
                                    if (recordData == null) {
                                        int ret = playWindow.openDevice();
                                        final int i1 = i;

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("VIDEO_TAG", "xxxxxxxx没有录像 pSelectedWindow: " + pSelecteWindow + " ,playWindow.getVideoWindowId(): " + playWindow.getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                                                if (pSelecteWindow != playWindow.getVideoWindowId()) {
                                                    playWindow.noRecord(ret == 0);
                                                }
                                                if (i1 == pSelecteWindow) {
                                                    mainVideoActivityInterface.freshPlaybackState(ret == 0 ? 16 : 15);
                                                }
                                            }
                                        });
                                        continue;
                                    }
                                    playWindow.setIsNeedPlay(true);
                                    playWindow.setIsNeedPause(false);
                                    playWindow.setOpenCurrentTimeNoVideo(false);
                                    List<RecordData.Data> recordDatas = recordData.getData();

                                    if (recordDatas == null || recordDatas.size() <= 0) {
                                        int ret = playWindow.openDevice();
                                        final int i1 = i;

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("VIDEO_TAG", "########没有录像 pSelectedWindow: " + pSelecteWindow + " ,playWindow.getVideoWindowId(): " + playWindow.getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                                                if (pSelecteWindow != playWindow.getVideoWindowId()) {
                                                    playWindow.noRecord(ret == 0);
                                                }
                                                if (i1 == pSelecteWindow) {
                                                    mainVideoActivityInterface.freshPlaybackState(ret == 0 ? 16 : 15);
                                                }

                                            }
                                        });
                                        continue;
                                    }
                                    try {
                                        int k = recordDatas.size() - 1;
                                        boolean inRecord = false;
                                        for (int j = 0; j < recordDatas.size(); j++) {
                                            RecordData.Data data = recordDatas.get(j);

                                            String s_time = data.getS_time();
                                            String e_time = data.getE_time();
                                            Date date0 = dateFormat1.parse(s_time);
                                            Date date1 = dateFormat1.parse(e_time);

                                            if (date.getTime() > date0.getTime() &&
                                                    date.getTime() <= date1.getTime()) {
                                                playWindow.setPlayTime(selecteWindowPlayTime);
                                                inRecord = true;
                                                break;
                                            }
                                            if (date.getTime() <= date0.getTime() &&
                                                    date.getTime() <= date1.getTime()) {
                                                k = j;
                                            }
                                        }
                                        if (!inRecord) {
                                            String s_time = recordDatas.get(k).getS_time();
                                            playWindow.setPlayTime(s_time);
                                            playWindow.setOpenVideoTime(s_time);
                                            if (i != pSelecteWindow) {
                                                playWindow.setIsNeedPause(true);
                                            } else {
                                                selecteWindowPlayTime = s_time;
                                            }
                                        }
                                    } catch (ParseException e) {
                                    }
                                }

                                // openVideo runs on the UI thread. A result of -5 on the selected
                                // live window is reported to the interface as an open failure.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!pLiveOrPlayback || !playWindow.isOpenCurrentTimeNoVideo()) {
                                            int ret = playWindow.openVideo();
                                            if (ret == -5) {
                                                if (!pLiveOrPlayback) {
                                                    if (pSelecteWindow == playWindow.getVideoWindowId()) {
                                                        mainVideoActivityInterface.selecteWindowOpenFail();
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // Windows off the current page are stopped unless their status is
                            // already 15 or 11, so paging away closes streams that are no longer
                            // on screen.
                            if (playWindow.getVideoStatus() != 15
                                    && playWindow.getVideoStatus() != 11
                            ) {
                                Log.i("VIDEO_TAG", "要停止播放的Video Status: " + playWindow.getVideoStatus() + " ,位置： " + i + " ,count2: " + count2 + " ,count1: " + count1 + " ,当前线程名: " + Thread.currentThread().getName());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        playWindow.stopVideo(15);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Playback counterpart of the live pass. For each closed window on the selected page it picks
     * a start time from the device's day record lists, then opens the stream at that time or marks
     * the window as having no recording. It also stops windows off the page. The search runs as a
     * TaskManager task, and any exception ends the task without a message.
     */
    public void playPlaybackVideo(DraggableGridViewPager main_video_scroll_view, int pScreemNum, int pSelecteWindow, boolean pLiveOrPlayback, boolean isSynchronization, boolean isVideoReconnection) {

        int pageIndex = pSelecteWindow / pScreemNum;
        int count1 = pageIndex * pScreemNum;
        int count2 = (pageIndex + 1) * pScreemNum;

        int count = main_video_scroll_view.getChildCount();

        // Progress is shown synchronously on the caller's thread before the task is queued.
        // Windows whose status is 16 or 13 are skipped.
        for (int i = count1; i < count2; i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
            if (playWindow != null
                    && playWindow.getVideoStatus() != 16
                    && playWindow.getVideoStatus() != 13
            ) {
                playWindow.showProgress();
            }
        }

        // Between blocking steps the task checks the thread's interrupt flag and returns early, so
        // an interrupted pass stops before touching more windows.
        taskManager.triggerTask(new Runnable() {
            @Override
            public void run() {

                try {
                    VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
                    String playTime = selecteWindow.getPlayTime();

                    // Refreshed at the start of every pass. In synchronised mode this value
                    // becomes the common start time for all windows on the page.
                    selecteWindowPlayTime = playTime;
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    for (int i = 0; i < count; i++) {
                        VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                        if (playWindow == null || playWindow.getDeviceInfo() == null) {
                        } else if (i >= count1 && i < count2) {
                            Log.i("VIDEO_TAG", "需要重新打开的Video Status: " + playWindow.getVideoStatus() + " ,位置： " + i + " ,count2: " + count2 + " ,count1: " + count1 + " ,当前线程名: " + Thread.currentThread().getName());
                            if (playWindow.getVideoStatus() == 15
                                    || playWindow.getVideoStatus() == 11
                            ) {
                                // During a reconnection pass, only windows of devices in
                                // disConnDevice are reopened; the others are skipped.
                                if (isVideoReconnection && !disConnDevice.isEmpty()) {
                                    DeviceInfos deviceInfo = playWindow.getDeviceInfo();
                                    String tmp = disConnDevice.get(deviceInfo.getID());
                                    if (tmp == null) {
                                        continue;
                                    }
                                }

                                if (pLiveOrPlayback) {
                                    Date date = null;
                                    // With synchronisation every window gets
                                    // selecteWindowPlayTime. When both that field and the selected
                                    // window's time are empty, one hour before now is used and
                                    // stored, so the first window handled fixes the time for the
                                    // rest.
                                    if (isSynchronization) {
                                        if (selecteWindowPlayTime == null || selecteWindowPlayTime.length() == 0) {
                                            if (playTime == null || playTime.length() == 0) {
                                                long timeMill = System.currentTimeMillis() - 60 * 60 * 1000;

                                                Date date1 = new Date(timeMill);
                                                selecteWindowPlayTime = dateFormat1.format(date1);
                                            } else {
                                                selecteWindowPlayTime = playTime;
                                            }
                                        }
                                        date = dateFormat1.parse(selecteWindowPlayTime);

                                        playWindow.setPlayTime(selecteWindowPlayTime);
                                    } else {
                                        if (playTime == null || playTime.length() == 0) {
                                            long timeMill = System.currentTimeMillis() - 60 * 60 * 1000;

                                            Date date1 = new Date(timeMill);
                                            playTime = dateFormat1.format(date1);
                                        }
                                        date = dateFormat1.parse(playTime);
                                        playWindow.setPlayTime(playTime);
                                    }

                                    if (Thread.currentThread().isInterrupted()) {
                                        return;
                                    }
                                    // Records are looked up by day. A reply of five characters or
                                    // fewer counts as no records, and the day before is tried
                                    // next.
                                    String time = dateFormat2.format(date);
                                    String recordStr = playWindow.getDayRecordList(time);
                                    if (Thread.currentThread().isInterrupted()) {
                                        return;
                                    }
                                    if (recordStr == null || recordStr.length() <= 5) {
                                        // The pause flags set in these fallbacks last only on the
                                        // no-record paths; a usable record list clears them
                                        // further down.
                                        playWindow.setIsNeedPause(true);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        calendar.add(Calendar.DATE, -1);
                                        time = dateFormat2.format(calendar.getTime());
                                        recordStr = playWindow.getDayRecordList(time);
                                    }
                                    // -1: records found on the chosen day or the day before, 0/1: taken from the day after
                                    int k;
                                    // k records where the list came from: -1 for the chosen day or
                                    // the day before, and 0 for the day after. The 0 becomes 1
                                    // once that list parses.
                                    if (recordStr != null && recordStr.length() > 5) {
                                        k = -1;
                                    } else {
                                        playWindow.setIsNeedPause(true);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        calendar.add(Calendar.DATE, 1);
                                        time = dateFormat2.format(calendar.getTime());
                                        recordStr = playWindow.getDayRecordList(time);
                                        k = 0;
                                    }
                                    if (Thread.currentThread().isInterrupted()) {
                                        return;
                                    }
                                    // No records on any of the three days. The device is opened
                                    // without playing and the window is marked as having no
                                    // recording. For the selected window, notifyPlayState receives
                                    // event 17; no branch there matches it, so it only posts a
                                    // VideoWindowPlayStateEvent. The playback state becomes 16
                                    // when openDevice returned 0, and 15 otherwise.
                                    if (recordStr == null || recordStr.length() <= 5) {
                                        playWindow.setIsNeedPlay(false);
                                        playWindow.setOpenCurrentTimeNoVideo(true);
                                        int ret = playWindow.openDevice();
                                        if (Thread.currentThread().isInterrupted()) {
                                            return;
                                        }

                                        final int i1 = i;

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("VIDEO_TAG", "没有录像 pSelectedWindow: " + pSelecteWindow + " ,playWindow.getVideoWindowId(): " + playWindow.getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                                                playWindow.noRecord(true);
                                                if (i1 == pSelecteWindow) {
                                                    notifyPlayState(main_video_scroll_view, playWindow.getDeviceInfo().getID(), playWindow.getDeviceInfo().getVideoChannelId(), 17, pSelecteWindow, pLiveOrPlayback);
                                                    mainVideoActivityInterface.freshPlaybackState(ret == 0 ? 16 : 15);
                                                }

                                            }
                                        });
                                        continue;
                                    }
                                    // A null parse result still opens the device. The no-record
                                    // mark is shown only on windows other than the selected one,
                                    // and the selected window only refreshes the playback state.
                                    RecordData recordData = CommUtils.getInstant().getGson().fromJson(recordStr, RecordData.class);
                                    if (recordData == null) {
                                        if (Thread.currentThread().isInterrupted()) {
                                            return;
                                        }
                                        int ret = playWindow.openDevice();
                                        if (Thread.currentThread().isInterrupted()) {
                                            return;
                                        }
                                        final int i1 = i;

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("VIDEO_TAG", "xxxxxxxx没有录像 pSelectedWindow: " + pSelecteWindow + " ,playWindow.getVideoWindowId(): " + playWindow.getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                                                if (pSelecteWindow != playWindow.getVideoWindowId()) {
                                                    playWindow.noRecord(ret == 0);
                                                }
                                                if (i1 == pSelecteWindow) {
                                                    mainVideoActivityInterface.freshPlaybackState(ret == 0 ? 16 : 15);
                                                }

                                            }
                                        });
                                        continue;
                                    }
                                    if (k == 0) {
                                        k = 1;
                                    }
                                    playWindow.setIsNeedPlay(true);
                                    playWindow.setIsNeedPause(false);
                                    playWindow.setOpenCurrentTimeNoVideo(false);
                                    List<RecordData.Data> recordDatas = recordData.getData();

                                    // A parsed list with no entries is handled like a null result:
                                    // the device opens and non-selected windows show the no-record
                                    // mark with the open result.
                                    if (recordDatas == null || recordDatas.size() <= 0) {
                                        if (Thread.currentThread().isInterrupted()) {
                                            return;
                                        }
                                        int ret = playWindow.openDevice();
                                        if (Thread.currentThread().isInterrupted()) {
                                            return;
                                        }
                                        final int i1 = i;

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("VIDEO_TAG", "########没有录像 pSelectedWindow: " + pSelecteWindow + " ,playWindow.getVideoWindowId(): " + playWindow.getVideoWindowId() + " ,当前线程名: " + Thread.currentThread().getName());
                                                if (pSelecteWindow != playWindow.getVideoWindowId()) {
                                                    playWindow.noRecord(ret == 0);
                                                }
                                                if (i1 == pSelecteWindow) {
                                                    mainVideoActivityInterface.freshPlaybackState(ret == 0 ? 16 : 15);
                                                }

                                            }
                                        });
                                        continue;
                                    }
                                    // s becomes 1 when the requested time lies inside a record.
                                    // Otherwise k2 names the record to start from: by default the
                                    // last record, or the first record when the list comes from
                                    // the next day.
                                    try {
                                        int s = 0;
                                        int size = recordDatas.size();
                                        int k2 = size - 1;
                                        if (k == 1) {
                                            k2 = 0;
                                        }
                                        // Only a same-day or previous-day list is searched.
                                        // Example: 10:00 with records 08:00–09:00, 11:00–12:00 and
                                        // 13:00–14:00 falls in none; 11:00 is the nearest later
                                        // start, so k2 is 1. In a previous-day list every start is
                                        // earlier, so the last record of that day is used.
                                        if (k == -1) {
                                            long c1 = 0;
                                            for (int j = 0; j < size; j++) {
                                                RecordData.Data data = recordDatas.get(j);
                                                String s_time = data.getS_time();
                                                String e_time = data.getE_time();
                                                Date date0 = dateFormat1.parse(s_time);
                                                Date date1 = dateFormat1.parse(e_time);

                                                if (date.getTime() >= date0.getTime() &&
                                                        date.getTime() <= date1.getTime()) {
                                                    s = 1;
                                                    break;
                                                }
                                                // pick the record that starts closest after the requested time
                                                if (date.getTime() <= date0.getTime() &&
                                                        date.getTime() <= date1.getTime()) {
                                                    long level = Math.abs(date0.getTime() - date.getTime());
                                                    if ((c1 == 0 || level < c1)) {
                                                        c1 = level;
                                                        k2 = j;
                                                    }
                                                }
                                            }
                                        }
                                        // When the time falls outside every record, the window
                                        // jumps to the chosen record's start. Other windows are
                                        // set to pause there. The selected window instead updates
                                        // selecteWindowPlayTime, which later windows in a
                                        // synchronised pass then parse as their own time.
                                        if (s == 0) {
                                            String s_time = recordDatas.get(k2).getS_time();
                                            playWindow.setPlayTime(s_time);
                                            playWindow.setOpenVideoTime(s_time);
                                            if (i != pSelecteWindow) {
                                                playWindow.setIsNeedPause(true);
                                            } else {
                                                selecteWindowPlayTime = s_time;
                                            }
                                        } else {
                                            playWindow.setPlayTime(selecteWindowPlayTime);
                                        }
                                    } catch (ParseException e) {
                                    }
                                }
                                if (Thread.currentThread().isInterrupted()) {
                                    return;
                                }
                                // Windows flagged as having no video at the current time are not
                                // opened here; every other eligible window is.
                                activity.runOnUiThread(() -> {
                                    if (!pLiveOrPlayback || !playWindow.isOpenCurrentTimeNoVideo()) {
                                        playWindow.openVideo();
                                    }
                                });
                            }
                        } else {
                            // Off-page windows are stopped unless their status is already 15 or
                            // 11, the same rule as the live pass.
                            if (playWindow.getVideoStatus() != 15
                                    && playWindow.getVideoStatus() != 11
                            ) {
                                activity.runOnUiThread(() -> {
                                    playWindow.stopVideo(15);
                                });
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Stops the selected page's windows whose status is 13 or 16, passing 15 to each window. With
     * isDisconnect set, only windows of devices in disConnDevice are stopped. Exceptions are
     * swallowed.
     */
    public void stopVideo(DraggableGridViewPager main_video_scroll_view, int pScreemNum, int pSelecteWindow, boolean pLiveOrPlayback, boolean isDisconnect) {
        try {
            int pageIndex = pSelecteWindow / pScreemNum;
            int count1 = pageIndex * pScreemNum;
            int count2 = (pageIndex + 1) * pScreemNum;

            for (int i = count1; i < count2; i++) {
                VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);

                if (playWindow == null) {
                    continue;
                }
                if (playWindow.getDeviceInfo() == null) {
                    continue;
                }
                int videoStatus = playWindow.getVideoStatus();
                if (videoStatus == 13
                        || videoStatus == 16) {
                    if (isDisconnect && disConnDevice.size() > 0) {
                        DeviceInfos deviceInfo = playWindow.getDeviceInfo();
                        String tmp = disConnDevice.get(deviceInfo.getID());
                        if (tmp == null) {
                            continue;
                        }
                    }

                    // When the selected live window stops, an open fisheye view is ended with
                    // FishEvent(0) and an open panoramic view gets event 1, both before the window
                    // itself is stopped.
                    if (pSelecteWindow == playWindow.getVideoWindowId() && !pLiveOrPlayback) {
                        if (playWindow.isOpenFishEye()) {
                            FishEvent fishEvent = new FishEvent(0);
                            EventBusUtils.postEvent(fishEvent);
                        }

                        if (playWindow.isOpenPanoramic()) {
                            EventBusUtils.setPanoramicEvent(1);
                        }
                    }
                    playWindow.stopVideo(15);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes a snapshot from the selected window. It returns -1 without a sound when the window is
     * missing or its status is not 13. Otherwise it plays the capture sound and returns the
     * window's capture result; on 0 the result popup appears two seconds later.
     */
    public int capture(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow) {
        VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (selecteWindow == null) {
            return -1;
        }
        if (selecteWindow.getVideoStatus() != 13) {
            return -1;
        }
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager(activity);
            mediaPlayerManager.initMediaPlayer(R.raw.paizhao);
        }
        // The sound is started only if it is not already playing, so quick repeats do not restart
        // it.
        if (!mediaPlayerManager.isPlaying()) {
            mediaPlayerManager.play();
        }

        int capture = selecteWindow.capture();

        if (capture != 0) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CaptureImageFail));
            return capture;
        }

        // capturing keeps quick repeats from stacking timers. Captures made during the two-second
        // wait still run but add no popup of their own.
        if (!capturing) {
            capturing = true;
            new CountDownTimer(2000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    capturing = false;
                    // The capture path is read when the timer ends, not when capture returned. The
                    // fail text is shown only if that path is empty.
                    showReCordPopupWindow(main_video_scroll_view, selecteWindow.getCaptureFilePathName(), UIUtils.getString(R.string.TK_CaptureImageFail));
                }


            }.start();
        }
        return capture;
    }

    /**
     * true closes the playback player's devices and false the live player's; the other player is
     * not touched.
     */
    public void closAllDevice(boolean pLiveOrPlayback) {
        if (!pLiveOrPlayback) {
            LiveVideoPlayer.getInstant().closeAllDevice();
        } else {
            PlaybackVideoPlayer.getInstant().closeAllDevice();
        }

    }

    /**
     * Each window with device info is focused only when its index equals pSelecteWindow. Windows
     * without device info keep their state.
     */
    public void focusWindow(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow, int oldWindow) {
        int count = main_video_scroll_view.getChildCount();

        for (int i = 0; i < count; i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);

            if (playWindow == null || playWindow.getDeviceInfo() == null) {
            } else {
                playWindow.focusWindow(pSelecteWindow == i);
            }
        }
    }

    /**
     * Sends a player event to the first window whose device ID and channel both match, then posts
     * a VideoWindowPlayStateEvent with the same event and returns, so later matching windows are
     * never reached. An event that matches no window changes nothing and posts nothing.
     * Synchronised, so events from different threads are handled one at a time.
     */
    public synchronized void notifyPlayState(DraggableGridViewPager main_video_scroll_view, String p_deviceId, int p_nChannelID, int p_nEventID, int pSelecteWindow, boolean mLiveOrPlayback) {
        Log.e(TAG, "jdoe_notifyPlayState: "
                + "p_deviceId = " + p_deviceId
                + " p_nChannelID = " + p_nChannelID
                + " p_nEventID = " + p_nEventID
                + " pSelecteWindow = " + pSelecteWindow

        );
        Log.i("VIDEO_TAG", "jdoe_notifyPlayState: " + "p_deviceId = " + p_deviceId + " p_nChannelID = " + p_nChannelID + " p_nEventID = " + p_nEventID + " pSelecteWindow = " + pSelecteWindow
                + " ,当前线程名: " + Thread.currentThread().getName()
                + " ,mLiveOrPlayback: " + mLiveOrPlayback
        );
        int count = main_video_scroll_view.getChildCount();
        for (int i = 0; i < count; i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);

            if (playWindow == null) {
                continue;
            }
            DeviceInfos deviceInfo = playWindow.getDeviceInfo();

            if (deviceInfo != null) {
                String deviceId = deviceInfo.getID();
                int videoChannelId = deviceInfo.getVideoChannelId();
                if (deviceId.equals(p_deviceId)) {
                    if (videoChannelId == p_nChannelID) {
                        if (p_nEventID == 100) {//打开设备成功
                            // A successful open resets the platform type to 0 and removes the
                            // device from disConnDevice, which ends its reconnection filtering.
                            if (deviceInfo.getPlatformType() != 0) {
                                deviceInfo.setPlatformType(0);
                            }
                            disConnDevice.remove(deviceInfo.getID());

                            playWindow.openSuccessShowSurface();

                            // A window already marked as having no recording posts event 17
                            // instead of 100. It then returns before the speed restore and the
                            // common event post.
                            boolean noRecord = playWindow.getIsNoRecord();
                            if (noRecord) {
                                VideoWindowPlayStateEvent videoWindowPlayStateEvent
                                        = new VideoWindowPlayStateEvent(17, p_deviceId, p_nChannelID);
                                EventBusUtils.postEvent(videoWindowPlayStateEvent);
                                playWindow.noRecord(true);
                                return;
                            }
                            // In playback, a speed other than 1.0 stored on the window is applied
                            // again after the open.
                            if (mLiveOrPlayback) {
                                float playBackSpeed = playWindow.getPlayBackSpeed();
                                if (playBackSpeed != 1.0f) {
                                    playWindow.setPlayBackPlaySpeed(playBackSpeed);
                                }
                            }
                        } else if (p_nEventID == 102) {//停止视频成功
                            playWindow.closeSuccess();
                        } else if (p_nEventID == 101) {//打开设备失败
                            playWindow.openFail();
                            if (playWindow.getVideoWindowId() == pSelecteWindow) {
                                mainVideoActivityInterface.selecteWindowOpenFail();
                            }
                        } else if (p_nEventID == 210) {//网络断开
                            // The dropped device is remembered and its window stopped.
                            // Reconnection is requested only when the connectivity status is
                            // non-zero.
                            disConnDevice.put(deviceInfo.getID(), deviceInfo.getID());
                            playWindow.stopVideo(15);
                            if (NetUtils.getConnectivityStatus(activity) != 0) {
                                mainVideoActivityInterface.videoReconnection();
                            }

                        } else if (p_nEventID == 103) {//关闭设备成功
                            playWindow.closeSuccess();
                        } else if (p_nEventID == 104) {//关闭设备失败
                            playWindow.openFail();
                        } else if (p_nEventID == 200) {//设备账户连接数量超出范围
                            if (playWindow.getVideoWindowId() == pSelecteWindow) {
                                mainVideoActivityInterface.selecteWindowOpenFail();
                            }

                            playWindow.videoNoLimit();
                        } else if (p_nEventID == 215) {
                            // Event 215 marks the stream as open. In playback it first pauses
                            // windows flagged to pause, then compares the open time with the
                            // current play time on the playback timeline.
                            playWindow.openSuccess();
                            if (playWindow.getVideoWindowId() == pSelecteWindow) {
                                mainVideoActivityInterface.selecteWindowOpenSuccess();
                            }
                            if (mLiveOrPlayback) {

                                if (playWindow.isIsNeedPause()) {
                                    playWindow.playbackPause();
                                    playWindow.showNoRecordTip();
                                }

                                String s_time = playWindow.getOpenVideoTime();
                                String playTime = playWindow.getPlayTime();
                                // Example: if the two times map to 0.2 and 0.6 of the timeline,
                                // the gap of 0.4 exceeds 0.3, so the window stops wanting to play.
                                // The selected window posts quick event 3 and resets its play and
                                // pause icons on the UI thread; other windows are paused.
                                if (s_time != null && s_time.length() > 0 && !s_time.equals(playTime)) {
                                    try {
                                        Date date = dateFormat1.parse(s_time);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);

                                        Date date1 = dateFormat1.parse(playTime);
                                        Calendar calendar1 = Calendar.getInstance();
                                        calendar1.setTime(date1);

                                        VideoPlayBackMoreQuickOperator playBackMoreQuickOperator =
                                                VideoPlayWindowSingleManager.getInstance().getPlayBackMoreQuickOperator(activity);
                                        float currentTimePercent1 = playBackMoreQuickOperator.getCurrentTimePercent(calendar);
                                        float currentTimePercent2 = playBackMoreQuickOperator.getCurrentTimePercent(calendar1);

                                        float sub = currentTimePercent1 - currentTimePercent2;
                                        if (Math.abs(sub) > 0.3f) {
                                            playWindow.setIsNeedPlay(false);
                                            if (playWindow.getVideoWindowId() == pSelecteWindow) {
                                                EventBusUtils.videoPlayBackQuickEvent(3);

                                                activity.runOnUiThread(() -> {
                                                    playBackMoreQuickOperator.playOrPauseSetOperatorIcon(false);
                                                    VideoPlayWindowSingleManager.getInstance().getMiddleView(activity)
                                                            .changeButtonStateByVideoState(false, playWindow.getVideoStatus());
                                                });
                                            } else {
                                                playWindow.playbackPause();
                                            }
                                        }
                                    } catch (ParseException e) {
                                    }
                                }
                            }

                        } else if (p_nEventID == -511) {
                            // Event -511 calls selecteWindowOpenFail whichever window matched. The
                            // max-connection callback and the toast apply only to the selected
                            // window.
                            playWindow.openFail();
                            mainVideoActivityInterface.selecteWindowOpenFail();
                            playWindow.playMaxConnection();

                            if (playWindow.getVideoWindowId() == pSelecteWindow) {
                                mainVideoActivityInterface.selecteWindowMaxConnection();
                                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeviceMaxConnect));
                            }

                        } else if (p_nEventID == 111) {
                            // Event 111 only sets the PTZ manager's over flag before the common
                            // event post.
                            PTZManager.getInstant().setIsPtzOver(true);
                        }

                        VideoWindowPlayStateEvent videoWindowPlayStateEvent
                                = new VideoWindowPlayStateEvent(p_nEventID, p_deviceId, p_nChannelID);
                        EventBusUtils.postEvent(videoWindowPlayStateEvent);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Switches the whole grid to the next or previous device in DeviceManager's list after a
     * vertical swipe. screenPosition is that device's index, and the sign of distanceY picks the
     * direction. On success the interface gets the new index and window 0, and the title is
     * refreshed.
     */
    public void scrollSwitchDeviceDirection(DraggableGridViewPager main_video_scroll_view, ArrayAdapter<DeviceInfos> mAdapter, List<DeviceInfos> mVideoPlayList, int screenPosition, int mSelecteWindow, int screenMode, boolean mLiveOrPlayback, boolean mIsSynchronization, int distanceY, boolean mHasFocus) {
        int absY = Math.abs(distanceY);
        // Example: a 1080-pixel-wide screen in mode 4 gives 1080 / 4 - 5 = 265, so only swipes of
        // 265 to 397.5 pixels count. Mode 1 gives 535 to 802.5.
        int selevCenter = (int) (activity.getResources().getDisplayMetrics().widthPixels / (Math.sqrt(screenMode) * 2) - 5);

        if (absY < selevCenter || absY > selevCenter * 1.5) {
            return;
        }

        // A positive distance means the next device and a negative one the previous. Zero leaves
        // state 0 and nothing happens.
        int state = 0;
        if (distanceY > 0) {
            state = 1;
        } else if (distanceY < 0) {
            state = 2;
        }

        List<DeviceInfos> mDeviceInfos = DeviceManager.getInstant().getDeviceList();
        DeviceInfos deviceInfos = null;
        int pos = -1;
        if (state == 1) {
            // Swipes past either end of the device list are ignored.
            if (screenPosition == mDeviceInfos.size() - 1) {
                return;
            }
            pos = screenPosition + 1;
            deviceInfos = mDeviceInfos.get(pos);
        } else if (state == 2) {
            if (screenPosition == 0) {
                return;
            }
            pos = screenPosition - 1;
            deviceInfos = mDeviceInfos.get(pos);
        }

        if (deviceInfos != null) {
            List<ChannelInfo> channels = deviceInfos.getChannels();
            List<DeviceInfos> tmpList = new ArrayList<>();
            // A device with no channel list becomes one item on channel 1 with channel count 1.
            // Its channel name falls back to the address for net link type 1, and to the UUID
            // otherwise.
            if (channels == null) {
                DeviceInfos deviceInfos1 = new DeviceInfos();
                deviceInfos1.setID(deviceInfos.getID());
                deviceInfos1.setAddress(deviceInfos.getAddress());
                deviceInfos1.setDeviceStyle(deviceInfos.getDeviceStyle());
                deviceInfos1.setDeviceCheck(deviceInfos.isDeviceCheck());
                deviceInfos1.setIDFromDevice(deviceInfos.getIDFromDevice());
                deviceInfos1.setDeviceType(deviceInfos.getDeviceType());
                deviceInfos1.setDeviceType(deviceInfos.getDeviceType());
                deviceInfos1.setLocalPort(deviceInfos.getLocalPort());
                deviceInfos1.setNetLinkType(deviceInfos.getNetLinkType());
                deviceInfos1.setUUID(deviceInfos.getUUID());
                deviceInfos1.setVideoChannelId(1);
                deviceInfos1.setChannelNum(1);
                deviceInfos1.setIsFaceDevice(deviceInfos.getIsFaceDevice());
                deviceInfos1.setPlatformType(deviceInfos.getPlatformType());
                deviceInfos1.setLoginHandle(deviceInfos.getLoginHandle());
                String nickName = deviceInfos.getNickName();
                if (nickName == null || nickName.length() == 0) {
                    if (deviceInfos.getNetLinkType() == 1) {
                        nickName = deviceInfos.getAddress();
                    } else {
                        nickName = deviceInfos.getUUID();
                    }
                }
                deviceInfos1.setNickName(deviceInfos.getNickName());
                deviceInfos1.setVideoChannelNickName(nickName);
                deviceInfos1.setVideoChannelState(deviceInfos.getStatus());
                tmpList.add(deviceInfos1);
            } else {
                // Otherwise one item is built per channel, each copying the device fields. The
                // device name falls back to the address or UUID. The channel name falls back to
                // the channel label plus its ID, e.g. "<label>:3" for channel 3.
                for (int i = 0; i < channels.size(); i++) {
                    ChannelInfo channelInfo = channels.get(i);
                    DeviceInfos deviceInfos1 = new DeviceInfos();
                    deviceInfos1.setID(deviceInfos.getID());
                    deviceInfos1.setAddress(deviceInfos.getAddress());
                    deviceInfos1.setDeviceStyle(deviceInfos.getDeviceStyle());
                    deviceInfos1.setDeviceCheck(deviceInfos.isDeviceCheck());
                    deviceInfos1.setIDFromDevice(deviceInfos.getIDFromDevice());
                    deviceInfos1.setDeviceType(deviceInfos.getDeviceType());
                    deviceInfos1.setDeviceType(deviceInfos.getDeviceType());
                    deviceInfos1.setLocalPort(deviceInfos.getLocalPort());
                    deviceInfos1.setNetLinkType(deviceInfos.getNetLinkType());
                    deviceInfos1.setUUID(deviceInfos.getUUID());
                    deviceInfos1.setVideoChannelId(channelInfo.getID());
                    deviceInfos1.setChannelNum(deviceInfos.getChannelNum());
                    deviceInfos1.setIsFaceDevice(deviceInfos.getIsFaceDevice());
                    deviceInfos1.setPlatformType(deviceInfos.getPlatformType());
                    deviceInfos1.setLoginHandle(deviceInfos.getLoginHandle());
                    String nickName = deviceInfos.getNickName();
                    if (nickName == null || nickName.length() == 0) {
                        if (deviceInfos.getNetLinkType() == 1) {
                            nickName = deviceInfos.getAddress();
                        } else {
                            nickName = deviceInfos.getUUID();
                        }
                    }
                    deviceInfos1.setNickName(nickName);
                    nickName = channelInfo.getNickName();
                    if (nickName == null || nickName.length() == 0) {
                        nickName = UIUtils.getString(R.string.TK_Channel) + ":" + channelInfo.getID();
                    }
                    deviceInfos1.setVideoChannelNickName(nickName);
                    deviceInfos1.setVideoChannelState(channelInfo.getStatus());
                    tmpList.add(deviceInfos1);
                }
            }

            screenPosition = pos;

            // The page is stopped and the player's devices closed while the old windows still
            // exist. Each window is destroyed before the lists and pager views are cleared.
            stopVideo(main_video_scroll_view, screenMode, mSelecteWindow, mLiveOrPlayback, false);

            closAllDevice(mLiveOrPlayback);

            // Destroys one pager child per old play-list entry, using the list size as the window
            // count.
            for (int i = 0; i < mVideoPlayList.size(); i++) {
                VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                playWindow.destroy();
                DeviceInfos deviceInfos1 = mVideoPlayList.get(i);
            }
            mVideoPlayList.clear();
            mAdapter.clear();


            main_video_scroll_view.removeAllViews();
            mVideoPlayList.addAll(tmpList);
            mAdapter.addAll(tmpList);
            // The new device always starts on window 0 with no play time, and the reconnection
            // flag is false, so every window on that page opens.
            mSelecteWindow = 0;
            initScreen(main_video_scroll_view, mAdapter, mSelecteWindow, screenMode, mLiveOrPlayback, null, true);

            playVideo(main_video_scroll_view, screenMode, mSelecteWindow, mLiveOrPlayback, mIsSynchronization, false);

            mainVideoActivityInterface.scrollSwitchDeviceSuccess(screenPosition, mSelecteWindow);
            setTitle(mVideoPlayList, screenMode, mSelecteWindow, mLiveOrPlayback);
        }
    }

    /**
     * Picks the screen title. In single-window mode with all windows closed, it is the mode name.
     * A single open window shows its channel nickname, or an empty title for a padding slot.
     * Multi-window mode or an empty list shows the mode name; e.g. mode 4 in playback shows
     * TK_Playback.
     */
    public void setTitle(List<DeviceInfos> mVideoPlayList, int screenMode, int mSelecteWindow, boolean mLiveOrPlayback) {
        String title = null;
        if (screenMode == 1) {
            if (mLiveOrPlayback && VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
                String playBack = UIUtils.getString(R.string.TK_Playback);
                mainVideoActivityInterface.setTitle(playBack);
                return;
            }
            if (!mLiveOrPlayback && VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
                String playBack = UIUtils.getString(R.string.TK_Live);
                mainVideoActivityInterface.setTitle(playBack);
                return;
            }
        }
        if (mVideoPlayList != null && mVideoPlayList.size() > 0) {
            if (screenMode == 1) {
                DeviceInfos deviceInfos = mVideoPlayList.get(mSelecteWindow);
                if (deviceInfos != null) {
                    title = deviceInfos.getVideoChannelNickName();
                } else {
                    title = "";
                }
            } else {
                if (mLiveOrPlayback) {
                    title = UIUtils.getString(R.string.TK_Playback);
                } else {
                    title = UIUtils.getString(R.string.TK_Live);
                }
            }
        } else {

            if (mLiveOrPlayback) {
                title = UIUtils.getString(R.string.TK_Playback);
            } else {
                title = UIUtils.getString(R.string.TK_Live);
            }
        }
        mainVideoActivityInterface.setTitle(title);
    }


    /**
     * Rebuilds the player of every window that has device info, with the activity as listener and
     * the given mode. Empty slots are skipped.
     */
    public void initPlayWindow(DraggableGridViewPager main_video_scroll_view, boolean mLiveOrPlayback) {

        int count = main_video_scroll_view.getChildCount();
        Log.i("PLAY_TAG", "initPlayWindow childCount(): " + count);
        for (int i = 0; i < count; ++i) {
            VideoPlayWindow playWindow
                    = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);

            if (playWindow == null || playWindow.getDeviceInfo() == null) {
            } else {
                playWindow.setDHVideoPlayWindowListener(activity);
                playWindow.setLiveOrPlayback(mLiveOrPlayback);
                playWindow.initPlayer(playWindow.getDeviceInfo());
            }
        }
    }

    /**
     * Toggles talkback on the selected window and returns true only when it was started. Talkback
     * and audio are first stopped in every other window. Starting talkback on the selected window
     * also stops its audio, so only one of the two runs at a time.
     */
    public boolean operateIntercom(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow) {
        int count = main_video_scroll_view.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (i != pSelecteWindow) {
                VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                if (playWindow == null) {
                    continue;
                }
                if (playWindow.getIsStartTalkBack()) {
                    playWindow.stopTalkBack();
                }

                if (playWindow.getOpenAudioState()) {
                    playWindow.stopAudio();
                }

            }
        }

        VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (selecteWindow == null) {
            return false;
        }
        if (selecteWindow.getIsStartTalkBack()) {
            selecteWindow.stopTalkBack();
            return false;
        } else {

            if (selecteWindow.getOpenAudioState()) {
                selecteWindow.stopAudio();
            }
            selecteWindow.startTalkBack();
            return true;
        }
    }

    /**
     * Stops talkback and audio in every window, selected or not.
     */
    public void closeAllIntercom(DraggableGridViewPager main_video_scroll_view) {
        int count = main_video_scroll_view.getChildCount();
        for (int i = 0; i < count; ++i) {
            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
            if (playWindow != null) {
                if (playWindow.getIsStartTalkBack()) {
                    playWindow.stopTalkBack();
                }

                if (playWindow.getOpenAudioState()) {
                    playWindow.stopAudio();
                }
            }

        }
    }

    /**
     * Audio counterpart of operateIntercom. Other windows lose talkback and audio, and starting
     * audio on the selected window stops its talkback. Returns true only when audio was started.
     */
    public boolean operateAudio(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow) {
        int count = main_video_scroll_view.getChildCount();
        for (int i = 0; i < count; ++i) {
            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
            if (i == pSelecteWindow || playWindow == null) {
                continue;
            } else {

                if (playWindow.getIsStartTalkBack()) {
                    playWindow.stopTalkBack();
                }

                if (playWindow.getOpenAudioState()) {
                    playWindow.stopAudio();
                }

            }
        }

        VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (selecteWindow == null) {
            return false;
        }
        if (selecteWindow.getOpenAudioState()) {
            selecteWindow.stopAudio();
            return false;
        } else {

            if (selecteWindow.getIsStartTalkBack()) {
                selecteWindow.stopTalkBack();
            }
            selecteWindow.startAudio();
            return true;
        }
    }

    /**
     * Resumes or pauses playback on the selected window only; a missing window is ignored.
     */
    public void operatePlaybackState(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow, boolean pPlay) {
        VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (selecteWindow == null) {
            return;
        }
        if (pPlay) {
            selecteWindow.playbackResume();
        } else {
            selecteWindow.playbackPause();
        }
    }

    /**
     * Stops every window that is recording, without showing the result popup.
     */
    public void closeRecord(DraggableGridViewPager main_video_scroll_view) {
        int count = main_video_scroll_view.getChildCount();
        for (int i = 0; i < count; ++i) {
            VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
            if (playWindow == null) {
                continue;
            } else {
                if (playWindow.getIsStartRecord()) {
                    playWindow.stopRecord();
                }
            }
        }
    }

    /**
     * Toggles recording on the selected window and returns true only when recording was started. A
     * stop that returns 1 shows the popup with the clip's first frame; any other result shows a
     * failure toast.
     */
    public boolean operateRecord(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow) {

        VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (selecteWindow == null) {
            return false;
        }

        if (selecteWindow.getIsStartRecord()) {
            int i = selecteWindow.stopRecord();
            if (i == 1) {
                showReCordPopupWindow(main_video_scroll_view, selecteWindow.getRecordFirstFrameFilePathName(), UIUtils.getString(R.string.TK_RecordingFailed));
            } else {
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_RecordingFailed));
            }
            return false;
        } else {
            selecteWindow.startRecord();
            return true;
        }

    }

    public void setRecordSignFollowScreenNum(DraggableGridViewPager main_video_scroll_view, int pScreemNum, int pSelecteWindow) {
        VideoPlayWindow selecteWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (selecteWindow == null) {
            return;
        }

        // A window that is recording gets its record mark set again, and the interface is told
        // with false.
        if (selecteWindow.getIsStartRecord()) {
            selecteWindow.setRecordSign(true);
            mainVideoActivityInterface.onRecordSignFollowScreenNum(false);
        }
    }

    /**
     * True while a capture is waiting for its two-second popup timer; read and written only by
     * capture and its timer.
     */
    boolean capturing = false;

    /**
     * Shows the save-result popup anchored at the top of pribetraView. The path picks the content:
     * a .mp4 clip shows its first frame, another path shows the image, and an empty path shows
     * failMessage with the fail icon. Only one popup shows at a time, and countDownTimer hides it
     * after three seconds.
     */
    public void showReCordPopupWindow(View pribetraView, String pPath, String failMessage) {

        Log2.i("截图图片路径", "path=" + pPath);
        // The popup and its views are inflated once from the top activity and kept. Its "look"
        // link opens the album activity.
        if (mPopupWindow == null) {
            View ptzView
                    = LayoutInflater.from(AppActivityManager.getInstance().getTopActivity())
                    .inflate(R.layout.finish_record_popuwindow, null);
            ptzView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            finish_record_or_capture_img = (RoundedImageView) ptzView.findViewById(R.id.finish_record_or_capture_img);
            finish_record_or_capture_info = (AppCompatTextView) ptzView.findViewById(R.id.finish_record_or_capture_info);
            CustomTypefaceTextView finish_record_or_capture_go_tv = (CustomTypefaceTextView) ptzView.findViewById(R.id.finish_record_or_capture_go_tv);
            finish_record_or_capture_info.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            finish_record_or_capture_go_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_VideoSaveSucceed));
            finish_record_or_capture_go_tv.setText(UIUtils.getString(R.string.TK_Look));
            finish_record_or_capture_go_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PribetraAlbumActivity.class);
                    activity.startActivity(intent);
                }
            });
            // Width is the shorter display side minus 10 pixels, so the popup fits in either
            // orientation; e.g. 1080 by 2340 gives 1070. Height is 70 dp.
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int deviceWidth;
            if (width > height) {
                deviceWidth = height;
            } else {
                deviceWidth = width;
            }
            deviceWidth -= 10;
            mPopupWindow = new PopupWindow(ptzView, deviceWidth,
                    UIUtils.dip2px(70), true);
            //动画效果
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

            //设置点击PopupWindow之外可使其消失
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.setClippingEnabled(false);
            //设置不获取焦点
            mPopupWindow.setFocusable(false);
            mPopupWindow.update();

        }

        // While a popup is visible, a new call does nothing beyond the log line.
        if (!mIsShowRecordPopupWindow) {
            mIsShowRecordPopupWindow = true;
            Rect rect = new Rect();
            pribetraView.getGlobalVisibleRect(rect);
            if (pPath != null && pPath.length() > 0) {
                if (pPath.endsWith(".mp4")) {

                    // On the US03 app type the clip is also copied to the system album half a
                    // second later.
                    if (AppTypeUtils.isUS03()) {
                        Log2.i("Record==", "endsWith(.mp4) 33path=" + pPath);
                        finish_record_or_capture_info.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PhotoUtils.videoSaveToSystemAlbum(MyApplication.getContext(),
                                        new File(pPath));
                            }
                        }, 500);
                    }

                    finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_VideoSaveSucceed));
                    // Frame extraction runs on the thread pool, and only the image update goes
                    // back to the UI thread. A null frame leaves the previous image in place.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(pPath);
                            Bitmap bitmap = media.getFrameAtTime();
                            try {
                                media.release();
                            } catch (IOException e) {
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        finish_record_or_capture_img.setImageBitmap(bitmap);
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // Other paths containing "Record" are treated as recording output. The rest
                    // are captures, which on US03 are copied to the album under the last path
                    // segment; e.g. a path ending /shots/a.jpg saves as a.jpg.
                    if (pPath.contains("Record")) {
                        finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_VideoSaveSucceed));
                    } else {
                        if (AppTypeUtils.isUS03()) {
                            String[] tmpStr = pPath.split("/");

                            PhotoUtils.imageSaveToSystemAlbum(MyApplication.getContext(),
                                    pPath,
                                    tmpStr[tmpStr.length - 1]);
                        }
                        finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_CaptureImageSucceed));
                    }
                    // The bitmap from PhotoUtils is shown first. Glide then loads the same path
                    // and falls back to the fail icon, but is skipped once the activity is
                    // destroyed, which also skips showing the popup.
                    Bitmap bitmapFormPath = PhotoUtils.getBitmapFormPath(activity, pPath);
                    if (bitmapFormPath != null) {
                        finish_record_or_capture_img.setImageBitmap(bitmapFormPath);
                    }

                    if (activity == null || activity.isDestroyed()) {
                        return;
                    }
                    Glide.with(pribetraView).load(pPath).error(Glide.with(pribetraView).load(R.mipmap.record_or_capture_fail)).into(finish_record_or_capture_img);
                }


            } else {
                // An empty or null path means the save failed, so the caller's message and the
                // fail icon are shown.
                finish_record_or_capture_info.setText(failMessage);
                finish_record_or_capture_img.setImageResource(R.mipmap.record_or_capture_fail);
            }
            if (mPopupWindow != null) {
                // The popup is placed 10 pixels below the top of the anchor's visible area. The
                // three-second hide timer starts afterwards.
                mPopupWindow.showAtLocation(pribetraView,
                        Gravity.TOP, 0,
                        rect.top + 10);
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }

    }

    /**
     * Hides the popup three seconds after it is shown and clears the flag, so the next record or
     * capture can show it again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            mPopupWindow.dismiss();
            mIsShowRecordPopupWindow = false;
        }
    };

    /**
     * Follows the device's physical rotation and requests portrait or landscape on the activity,
     * but only while system auto-rotate is on. The orientation flags make each request happen once
     * per change. If the activity already starts in landscape, the interface is told so at once.
     */
    public void startHorizontalAndVerticalScreenListener(MainVideoActivity activity) {
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -1 is OrientationEventListener's unknown-orientation value, reported for example
                // when the device lies flat.
                if (rotation == -1) {
                    return;
                }
                try {
                    // Rotation is ignored unless the auto-rotate setting is 1. If the setting
                    // cannot be read, the error is logged and the check is passed over.
                    if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("jdoe", "jdoe_isAutoRotateEnabled error = " + e.toString());
                }
                try {
                    // 0 to 30 and 330 or more degrees count as portrait.
                    if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                        // 竖屏
                        mIsLandscapeScreen = false;

                        if (!mIsVerticalScreen) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            setVerticalScreen();
                            Log.e("jdoe", "jdoe_onOrientationChanged: 竖屏" + " rotation = " + rotation);
                        }

                    } else if (((rotation >= 230) && (rotation <= 300)) || ((rotation > 60) && (rotation <= 90))) {

                        mIsVerticalScreen = false;

                        if (!mIsLandscapeScreen) {
                            mIsLandscapeScreen = true;
                            if ((rotation >= 230) && (rotation <= 310)) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            } else if ((rotation > 30) && (rotation <= 90)) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                            setLandscapeScreen(true);
                            Log.e("jdoe", "jdoe_onOrientationChanged: 横屏 rotation = " + rotation);
                        }

                    }
                } catch (Exception e) {

                }


            }
        };
        // Without a usable sensor the listener stays disabled, and only the configuration check
        // below sets the flags.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }

        if (activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeScreen(true);
        }
    }

    public void setVerticalScreen() {
        mIsVerticalScreen = true;
        mIsLandscapeScreen = false;
        mainVideoActivityInterface.setVerticalScreen();
    }

    /**
     * flag false only notifies the interface and leaves both orientation flags as they are.
     */
    public void setLandscapeScreen(boolean flag) {
        if (flag) {
            mIsVerticalScreen = false;
            mIsLandscapeScreen = true;
        }

        mainVideoActivityInterface.setLandscapeScreen();
    }

    /**
     * Resets the surfaces of the selected window and of the window at position, skipping either
     * one that is missing.
     */
    public void rearrangeWindow(DraggableGridViewPager main_video_scroll_view, int pSelecteWindow, int position) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(pSelecteWindow);
        if (videoPlayWindow != null) {
            videoPlayWindow.resetSurface();
        }

        videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(position);
        if (videoPlayWindow != null) {
            videoPlayWindow.resetSurface();
        }

    }

    /**
     * Checks a download range against the device's records and moves the start to the first
     * recording that begins inside the range. It returns false after a toast when the range is
     * reversed or no recording overlaps it. Otherwise it asks the window to download and returns
     * true.
     */
    public boolean downLoadVideo(VideoPlayWindow playWindow, DownLoadViceoEvent downLoadViceoEvent) {
        if (playWindow == null) {
            return false;
        }
        if (downLoadViceoEvent == null) {
            return false;
        }

        int videoQuality = downLoadViceoEvent.getVideoQuality();
        String startTime = downLoadViceoEvent.getStartTime();
        String endTime = downLoadViceoEvent.getEndTime();
        try {
            Date sTdate = dateFormat1.parse(startTime);
            Date eTdate = dateFormat1.parse(endTime);
            // Equal start and end times also count as reversed.
            if (sTdate.getTime() >= eTdate.getTime()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_StartTimeGreaterThanEndTime));
                    }
                });
                return false;
            }
            String sTdateTime = dateFormat2.format(sTdate);
            String eTdateTime = dateFormat2.format(eTdate);

            // A range that crosses midnight checks the start day's records first and then the end
            // day's. A same-day range checks only that day.
            if (!sTdateTime.equals(eTdateTime)) {
                String recordStr = playWindow.getDayRecordList(sTdateTime);
                RecordData recordData = CommUtils.getInstant().getGson().fromJson(recordStr, RecordData.class);
                if (recordData != null) {
                    boolean flag = false;
                    List<RecordData.Data> recordDatas = recordData.getData();
                    // Example: range 10:00–12:00 with records 09:00–09:30 and 11:00–11:40. The
                    // first record matches no case; the second lies wholly inside the range, so
                    // the start moves to 11:00. A start that already lies inside a record is kept
                    // as is.
                    for (int j = 0; recordDatas != null && j < recordDatas.size(); j++) {
                        String s_time = null;
                        RecordData.Data data = recordDatas.get(j);
                        s_time = data.getS_time();
                        String e_time = data.getE_time();
                        long s = dateFormat1.parse(s_time).getTime();
                        long e = dateFormat1.parse(e_time).getTime();

                        if (sTdate.getTime() >= s &&
                                sTdate.getTime() <= e) {
                            flag = true;
                            break;
                        }

                        if (sTdate.getTime() < s &&
                                sTdate.getTime() < e &&
                                s <= eTdate.getTime() &&
                                eTdate.getTime() <= e) {
                            startTime = s_time;
                            flag = true;
                            break;
                        }
                        if (sTdate.getTime() < s &&
                                sTdate.getTime() < e &&
                                s <= eTdate.getTime() &&
                                e <= eTdate.getTime()) {
                            startTime = s_time;
                            flag = true;
                            break;
                        }
                        // A record that starts after the range end stops the scan with no match.
                        if (sTdate.getTime() < s &&
                                sTdate.getTime() < e &&
                                eTdate.getTime() < s &&
                                eTdate.getTime() < e) {

                            break;
                        }
                    }


                    // No match on the start day: the end day's records are checked with the same
                    // four cases.
                    if (!flag) {
                        recordStr = playWindow.getDayRecordList(eTdateTime);
                        recordData = CommUtils.getInstant().getGson().fromJson(recordStr, RecordData.class);
                        if (recordData != null) {
                            recordDatas = recordData.getData();
                            for (int j = 0; j < recordDatas.size(); j++) {

                                RecordData.Data data = recordDatas.get(j);
                                String s_time = data.getS_time();
                                String e_time = data.getE_time();
                                long s = dateFormat1.parse(s_time).getTime();
                                long e = dateFormat1.parse(e_time).getTime();

                                if (sTdate.getTime() >= s &&
                                        sTdate.getTime() <= e) {
                                    flag = true;
                                    break;
                                }

                                if ((sTdate.getTime() < s &&
                                        sTdate.getTime() < e &&
                                        s <= eTdate.getTime() &&
                                        eTdate.getTime() <= e)) {
                                    startTime = s_time;
                                    flag = true;
                                    break;
                                }
                                if ((sTdate.getTime() < s &&
                                        sTdate.getTime() < e &&
                                        s <= eTdate.getTime() &&
                                        e <= eTdate.getTime())) {
                                    startTime = s_time;
                                    flag = true;
                                    break;
                                }

                                if (sTdate.getTime() < s &&
                                        sTdate.getTime() < e &&
                                        eTdate.getTime() < s &&
                                        eTdate.getTime() < e) {

                                    break;
                                }
                            }
                        }
                    }
                    if (!flag) {
                        activity.runOnUiThread(() -> ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CurrentTimeNoReocrding)));
                        return false;
                    }
                } else {
                    recordStr = playWindow.getDayRecordList(eTdateTime);
                    recordData = CommUtils.getInstant().getGson().fromJson(recordStr, RecordData.class);
                    boolean flag = false;
                    if (recordData != null) {
                        List<RecordData.Data> recordDatas = recordData.getData();
                        for (int j = 0; j < recordDatas.size(); j++) {
                            String s_time = null;
                            RecordData.Data data = recordDatas.get(j);
                            s_time = data.getS_time();
                            String e_time = data.getE_time();
                            long s = dateFormat1.parse(s_time).getTime();
                            long e = dateFormat1.parse(e_time).getTime();

                            if (sTdate.getTime() >= s &&
                                    sTdate.getTime() <= e) {
                                flag = true;
                                break;
                            }

                            if ((sTdate.getTime() < s &&
                                    sTdate.getTime() < e &&
                                    s <= eTdate.getTime() &&
                                    eTdate.getTime() <= e)) {
                                startTime = s_time;
                                flag = true;
                                break;
                            }
                            if ((sTdate.getTime() < s &&
                                    sTdate.getTime() < e &&
                                    s <= eTdate.getTime() &&
                                    e <= eTdate.getTime())) {
                                startTime = s_time;
                                flag = true;
                                break;
                            }

                            if (sTdate.getTime() < s &&
                                    sTdate.getTime() < e &&
                                    eTdate.getTime() < s &&
                                    eTdate.getTime() < e) {

                                break;
                            }
                        }
                    }
                    if (!flag) {
                        activity.runOnUiThread(() -> {
                            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CurrentTimeNoReocrding));
                        });
                        return false;
                    }
                }

            } else {
                // A same-day range with no parsed records fails at once with the no-recording
                // toast.
                String recordStr = playWindow.getDayRecordList(sTdateTime);
                RecordData recordData = CommUtils.getInstant().getGson().fromJson(recordStr, RecordData.class);
                if (recordData == null) {
                    activity.runOnUiThread(() -> {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CurrentTimeNoReocrding));
                    });
                    return false;
                }
                boolean flag = false;
                //同一天的时间
                List<RecordData.Data> recordDatas = recordData.getData();
                for (int j = 0; j < recordDatas.size(); j++) {
                    String s_time = null;
                    RecordData.Data data = recordDatas.get(j);
                    s_time = data.getS_time();
                    String e_time = data.getE_time();
                    long s = dateFormat1.parse(s_time).getTime();
                    long e = dateFormat1.parse(e_time).getTime();

                    if (sTdate.getTime() >= s &&
                            sTdate.getTime() <= e) {
                        flag = true;
                        break;
                    }

                    if ((sTdate.getTime() < s &&
                            sTdate.getTime() < e &&
                            s <= eTdate.getTime() &&
                            eTdate.getTime() <= e)) {
                        startTime = s_time;
                        flag = true;
                        break;
                    }
                    if ((sTdate.getTime() < s &&
                            sTdate.getTime() < e &&
                            s <= eTdate.getTime() &&
                            e <= eTdate.getTime())) {
                        startTime = s_time;
                        flag = true;
                        break;
                    }

                    if (sTdate.getTime() < s &&
                            sTdate.getTime() < e &&
                            eTdate.getTime() < s &&
                            eTdate.getTime() < e) {

                        break;
                    }
                }
                if (!flag) {
                    activity.runOnUiThread(() -> {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CurrentTimeNoReocrding));
                    });
                    return false;
                }
            }

            // The possibly moved startTime and the original endTime are passed, together with the
            // event's original start and end times.
            playWindow.downloadVideo(startTime, endTime,
                    downLoadViceoEvent.getStartTime(),
                    downLoadViceoEvent.getEndTime(),
                    videoQuality);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    // 跳转到相机列表
    public void goToCameraList(MainVideoActivity mainVideoActivity,
                               DraggableGridViewPager main_video_scroll_view,
                               boolean isLiveOrPlayback) {
        // Finishes every StatusBarFlutterActivity in the activity stack, then opens the Flutter
        // camera list page. It passes the IDs shown in the grid and whether the screen is live.
        List<Activity> activityList = AppActivityManager.getInstance().getActivityLinkedList();
        for (Activity activityTmp : activityList) {
            if (activityTmp instanceof StatusBarFlutterActivity) {
                Log.i("Video_Jump_Tag", "StatusBarFlutterActivity finish");
                activityTmp.finish();
            }
        }

        List<String> channelIds = new ArrayList<>();
        int count = main_video_scroll_view.getChildCount();
        boolean isCloseAll = VideoPlayWindowSingleManager.getInstance().isCloseAll();
        // When all windows are closed the selection list is sent empty. Removed windows and empty
        // slots are never included.
        if (!isCloseAll) {
            for (int i = 0; i < count; ++i) {
                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
                if (videoPlayWindow != null) {
                    DeviceInfos deviceInfo = videoPlayWindow.getDeviceInfo();
                    if (deviceInfo != null && !videoPlayWindow.getIsRemoveWindow()) {
                        // Multi-channel devices are sent as ID plus channel, e.g. device ABC on
                        // channel 2 gives ABC_2. Single-channel devices send the bare ID.
                        if (deviceInfo.getChannelNum() > 1) {
                            channelIds.add(deviceInfo.getID() + "_" + deviceInfo.getVideoChannelId());
                        } else {
                            channelIds.add(deviceInfo.getID());
                        }
                    }
                }

            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("selectIds", channelIds);
        // isLive is the inverse of isLiveOrPlayback, because true means playback in this class.
        params.put("isLive", !isLiveOrPlayback);

        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName("/camera/list")
                .arguments(params)
                .opaque(false)
                .build();
        FlutterBoost.instance().open(options);
    }

    /**
     * Shows the image panel with the adjusted value's label. Types 1 to 4 are brightness,
     * contrast, saturation and sharpness; any other type sets empty text.
     */
    public void onProgressChanged(CustomTypefaceTextView imagePanelView, int type, int process) {
        String text = "";
        if (imagePanelView.getVisibility() == View.GONE) {
            imagePanelView.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case 1:
                text = UIUtils.getString(R.string.TK_Brightness) + " " + process;
                break;
            case 2:
                text = UIUtils.getString(R.string.TK_Contrast) + " " + process;
                break;
            case 3:
                text = UIUtils.getString(R.string.TK_Saturation) + " " + process;
                break;
            case 4:
                text = UIUtils.getString(R.string.TK_Sharpness) + " " + process;
                break;
        }
        imagePanelView.setText(text);
        // The one-second timer restarts on every change, so the panel hides one second after the
        // last adjustment.
        imagePanelDownTimer.cancel();
        imagePanelDownTimer.start();
    }

    /**
     * Asks the interface to hide the image panel when it fires.
     */
    CountDownTimer imagePanelDownTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mainVideoActivityInterface != null) {
                mainVideoActivityInterface.hideImagePanelView();
            }
        }
    };

    /**
     * Copies the live and playback encodes from DeviceManager's record into each window's device
     * info, then tells the window to apply them. Devices DeviceManager does not know are left
     * unchanged.
     */
    public void changeVideoEncode(DraggableGridViewPager main_video_scroll_view) {
        int count = main_video_scroll_view.getChildCount();
        for (int i = 0; i < count; ++i) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);
            DeviceInfos deviceInfo = videoPlayWindow.getDeviceInfo();
            if (deviceInfo != null) {
                DeviceInfos deviceInfoByDeviceID = DeviceManager.getInstant()
                        .getDeviceInfoByDeviceID(deviceInfo.getID());
                if (deviceInfoByDeviceID != null) {
                    deviceInfo.setLiveVideoEncode(deviceInfoByDeviceID.getLiveVideoEncode());
                    deviceInfo.setPlayBackVideoEncode(deviceInfoByDeviceID.getPlayBackVideoEncode());

                    videoPlayWindow.changeVideoEncode();
                }
            }

        }
    }

    /**
     * Applies a device status update to every window showing that device. It sets each window's
     * channel state from the matching channel, or from the device status when there are no
     * channels, and builds the player when the state is 1. Only while MainVideoActivity is on top
     * does it also copy the status and reopen that device's windows on the selected page.
     */
    public void updateDeviceInfo(Activity activity1, DeviceInfos deviceInfos, DraggableGridViewPager main_video_scroll_view, int screenMode, int pSelecteWindow) {
        if (deviceInfos == null) {
            return;
        }
        Log.e(TAG, "updateDeviceInfo:  " + deviceInfos.getUUID());
        int count = main_video_scroll_view.getChildCount();

        for (int i = 0; i < count; ++i) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(i);

            if (videoPlayWindow == null) {
                continue;
            }
            DeviceInfos deviceInfo = videoPlayWindow.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            String deviceId = deviceInfo.getID();
            int channelId = deviceInfo.getVideoChannelId();

            if (!deviceId.equals(deviceInfos.getID())) {
                continue;
            }

            Log.e(TAG, "updateDeviceInfo:  1");

            List<ChannelInfo> channels = deviceInfos.getChannels();
            if (channels != null && channels.size() > 0) {
                for (int j = 0; j < channels.size(); j++) {
                    ChannelInfo channelInfo = channels.get(j);
                    if (channelId == channelInfo.getID()) {
                        deviceInfo.setVideoChannelState(channelInfo.getStatus());
                        // The player is built only once per window: state 1 with no player yet.
                        if (channelInfo.getStatus() == 1 && !videoPlayWindow.getIsInitPlayer()) {
                            videoPlayWindow.initPlayer(deviceInfo);
                        }
                        Log.e(TAG, "jdoe_updateDeviceInfo: 1 "
                                + " channelId =  " + channelId + " channelInfo.getStatus() = " + channelInfo.getStatus());
                        break;
                    }
                }
            } else {

                deviceInfo.setVideoChannelState(deviceInfos.getStatus());
                if (deviceInfos.getStatus() == 1 && !videoPlayWindow.getIsInitPlayer()) {
                    videoPlayWindow.initPlayer(deviceInfo);
                }
            }

            if (!(AppActivityManager.getInstance().getTopActivity()
                    instanceof MainVideoActivity)) {
                continue;
            }
            int pageIndex = pSelecteWindow / screenMode;
            int windowId = videoPlayWindow.getVideoWindowId();

            deviceInfo.setStatus(deviceInfos.getStatus());

            // Example: selected window 5 in mode 4 gives page 1, so only windows 4 to 7 are
            // reopened.
            if (windowId < pageIndex * screenMode
                    || windowId >= (pageIndex + 1) * screenMode) {
                continue;
            }

            if (activity1 != null) {
                // Nothing is reopened while all windows are closed. Otherwise the open runs on
                // activity1's UI thread, building the player first if needed.
                if (!VideoPlayWindowSingleManager.getInstance().isCloseAll()) {
                    activity1.runOnUiThread(() -> {
                        if (!videoPlayWindow.getIsInitPlayer()) {
                            videoPlayWindow.initPlayer(deviceInfo);
                        }
                        videoPlayWindow.openVideo();
                    });
                }
            }
        }
    }

    /**
     * Hides a visible popup, shuts down the playback TaskManager and stops orientation tracking.
     */
    public void release() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        taskManager.shutdown();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * Returns the pager child at index, or null for a null pager. An index out of range is passed
     * straight to getChildAt.
     */
    public VideoPlayWindow indexGetPlayWindow(int index, DraggableGridViewPager main_video_scroll_view) {
        if (main_video_scroll_view == null) {
            return null;
        }
        VideoPlayWindow playWindow = (VideoPlayWindow) main_video_scroll_view.getChildAt(index);
        return playWindow;
    }
}
