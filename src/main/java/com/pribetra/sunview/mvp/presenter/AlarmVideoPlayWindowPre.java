/*
 * Drives the playback of an alarm video window: it opens, switches, seeks, pauses and closes live
 * or recorded video, and it takes snapshots and recordings, runs two-way audio and shows a popup
 * when a file is saved. Every operation branches on platformType. Value 0 sends the call to the
 * LiveVideoPlayer and PlaybackVideoPlayer singletons, keyed by device id and channel. Value 1
 * sends it to LivePreviewModule and PlayBackModule with the stored loginHandle. Until
 * setDahuaPlayer runs, most calls take neither branch. Progress goes back to the window through
 * updatePlayStateAndType, with play type 0 for live and 1 for playback, and the state the window
 * reports is passed back in to decide whether the player must be registered again. openVideo and
 * closeVideo run on a shared thread pool, while the popup is shown and dismissed through Android
 * views and CountDownTimers.
 */
package com.pribetra.sunview.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.activity.PribetraPreviewActivity;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.module.LivePreviewModule;
import com.pribetra.sunview.dahua.module.PlayBackModule;
import com.pribetra.sunview.dahua.module.TalkModule;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.mvp.view.AlarmVideoPlayWindowInterface;
import com.pribetra.sunview.mvp.view.VideoPlayWindowInterfase;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.nativeFuntion.PlaybackVideoPlayer;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AudioRecordUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LiveVideoSurface;
import com.pribetra.sunview.view.alarms.AlarmVideoPlayWindow;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the VideoPlayWindowInterfase callbacks so the module players can report open and
 * close results. setDahuaPlayer hands this instance to each module it builds.
 */
public class AlarmVideoPlayWindowPre implements VideoPlayWindowInterfase {
    /**
     * Cast to Activity to start the gallery, to read the window manager and to call runOnUiThread,
     * so it must be an Activity.
     */
    Context context;
    private AlarmVideoPlayWindowInterface alarmVideoPlayWindowInterface;

    /**
     * Built on the first call to showReCordPopupWindow and reused after that. The two views below
     * are its children, and their text and image are set again on every show.
     */
    private PopupWindow mPopupWindow;
    private RoundedImageView finish_record_or_capture_img;
    private AppCompatTextView finish_record_or_capture_info;
    // Shared by openVideo's pool tasks (two can run at once) and the main thread; a SimpleDateFormat works in its own fields: one parse or format at a time.
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
        // DateFormat.parse(String) and format(Date) both go through these two overloads, so the
        // lock covers the calls made here and those made by the modules the formatter is handed
        // to.
        @Override public synchronized Date parse(String text, java.text.ParsePosition pos) { return super.parse(text, pos); }
        @Override public synchronized StringBuffer format(Date date, StringBuffer to, java.text.FieldPosition pos) { return super.format(date, to, pos); }
    };

    /**
     * 0 selects the native players and 1 the module players. The value stays -1 until
     * setDahuaPlayer is called.
     */
    private int platformType = -1;
    /**
     * Created only by setDahuaPlayer for platformType 1 and play type 0, together with
     * playBackModule for play type 1.
     */
    private LivePreviewModule livePreviewModule;
    private PlayBackModule playBackModule;
    /**
     * Session handle for the module path, passed to the open, record-list, seek, capture and talk
     * calls. setDahuaPlayer compares it with the incoming handle to decide whether a module must
     * be rebuilt.
     */
    private long loginHandle = 0;

    /**
     * Runs the openVideo and closeVideo tasks, the queued close in closeAllDevice and the
     * video-frame extraction.
     */
    private ThreadPoolProxy createNormalPoolProxy;

    public AlarmVideoPlayWindowPre(Context context, AlarmVideoPlayWindowInterface alarmVideoPlayWindowInterface) {
        this.context = context;
        this.alarmVideoPlayWindowInterface = alarmVideoPlayWindowInterface;
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    }

    /**
     * For platform 0, queues a close of every device on the live player (playType 0) or the
     * playback player (any other value), and skips it when MainVideoActivity is the top activity.
     * The notInitialized state is reported at once for every platform, before the queued close has
     * run.
     */
    public void closeAllDevice(final int playType){
        if (platformType == 0){
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    if (!(AppActivityManager.getInstance().getTopActivity() instanceof MainVideoActivity)) {
                        Log.e("linrendi", "linrendi_closeAllDevice_");
                        if (playType == 0) {
                            LiveVideoPlayer.getInstant().closeAllDevice();
                        } else {
                            PlaybackVideoPlayer.getInstant().closeAllDevice();
                        }
                    }
                }
            });
        }
        alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.notInitialized, playType);
    }

    /**
     * Does the same close as closeAllDevice, but on the calling thread and without reporting a
     * state. openVideo therefore knows the close has finished before it registers the surface
     * again.
     */
    private void closeDeviceNow(int playType) {
        if (platformType == 0 && !(AppActivityManager.getInstance().getTopActivity() instanceof MainVideoActivity)) {
            if (playType == 0) {
                LiveVideoPlayer.getInstant().closeAllDevice();
            } else {
                PlaybackVideoPlayer.getInstant().closeAllDevice();
            }
        }
    }

    /** 初始化视频开播器
     * @param localvideo 开播surface
     * @param device_id 设备id
     * @param channelId 通道id
     * @return 成功失败
     */
    public int initLiveVideoPlayer(LiveVideoSurface localvideo, String device_id, int channelId){
        int iRet = -1;
        if (device_id == null || device_id.length() <= 0){
            return iRet;
        }
        if (platformType == 0) {
            iRet = LiveVideoPlayer.getInstant().registerDeviceInfo(localvideo.sfh.getSurface(), device_id, channelId, 1, AppInfoManager.getInstant().getAppInfo().getVideoRatio());
            if (iRet == 0) {
                alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.initialized, 0);
            }
            return iRet;
        }
        if (platformType == 1){
            livePreviewModule.setView(localvideo);
        }
        return 0;
    }

    /** 初始化回放播放器
     * @param localvideo 开播surface
     * @param device_id 设备id
     * @param channelId 通道id
     * @return 成功失败
     */
    public int initPlayBackVideoPlayer(final LiveVideoSurface localvideo, String device_id, int channelId){
        int iRet = -1;
        if (device_id == null || device_id.length() <= 0){
            return iRet;
        }
        if (platformType == 0) {
            iRet = PlaybackVideoPlayer.getInstant().registerDeviceInfo(localvideo.sfh.getSurface(), device_id, channelId, 1, AppInfoManager.getInstant().getAppInfo().getVideoRatio());
            if (iRet == 0) {
                alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.initialized, 1);
            }
            return iRet;
        }
        if (platformType == 1){
            playBackModule.setView(localvideo);
        }
        return 0;
    }

    /** 开启视频播放
     * @param device_id 设备id
     * @param channelId 通道id
     * @param channelType 主次码流
     * @return 成功失败
     */
    public int openLive(String device_id, int channelId, int channelType){
        int iRet = -1;
        if (device_id == null || device_id.length() <= 0){
            return iRet;
        }
        if (platformType == 0) {
            iRet = LiveVideoPlayer.getInstant().openVideo(device_id, channelId, false, channelType);
            if (iRet == 0) {
                alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.opening, 0);
            }
        } else if (platformType == 1){
            livePreviewModule.openVideo(loginHandle, channelId, channelType);
        }
        return 0;
    }

    /** 关闭视频播放
     * @param device_id 设备id
     * @param channelId 通道id
     * @return 成功失败
     */
    public int stopLive(String device_id, int channelId){
        int iRet = -1;
        if (device_id == null || device_id.length() <= 0){
            return iRet;
        }
        if (platformType == 0) {
            LiveVideoPlayer.getInstant().stopVideo(device_id, channelId);
            alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.close, 0);
        } else if (platformType == 1){
            livePreviewModule.stopVideo();
        }
        iRet = 0;
        return iRet;
    }

    /** 视频回放
     * @param device_id 设备id
     * @param channelId 通道id
     * @param channelType 主次码流
     * @param playTime 回放时间
     * @return 成功失败
     */
    public int openPlayback(String device_id, int channelId, int channelType, String playTime){
        int iRet = -1;
        if (device_id == null || device_id.length() <= 0){
            return iRet;
        }
        if (platformType == 0) {
            iRet = PlaybackVideoPlayer.getInstant().openVideo(device_id, channelId, false, channelType);
            if (iRet == 0) {
                alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.opening, 1);
            }
        } else if (platformType == 1){
            playBackModule.openVideo(loginHandle, channelId, channelType, playTime, simpleDateFormat, playTime != null && playTime.length() > 0, false, true);
        }
        return 0;
    }

    /** 停止视频回放
     * @param device_id 设备id
     * @param channelId 通道id
     * @return 成功失败
     */
    public int stopPlayback(String device_id, int channelId){
        int iRet = -1;
        if (device_id == null || device_id.length() <= 0){
            return iRet;
        }
        if (platformType == 0) {
            PlaybackVideoPlayer.getInstant().stopVideo(device_id, channelId);
            alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.close, 1);
        } else if (platformType == 1){
            playBackModule.stopVideo();
        }
        return 0;
    }

    /** 获取获取设备状态
     * @param device_id 设备id
     * @return 在线离线
     */
    public int getDeviceStatus(String device_id) {
        List<DeviceInfos> deviceLists = DeviceManager.getInstant().getDeviceList();
        if (deviceLists != null && deviceLists.size() > 0) {
            for (int i = 0; i < deviceLists.size(); i++) {
                DeviceInfos deviceInfos = deviceLists.get(i);
                if (deviceInfos == null){
                    continue;
                }
                String deviceId = deviceInfos.getID();
                if (deviceId.equals(device_id)) {
                    return deviceInfos.getStatus();
                }
            }
        }
        return 0;
    }

    /** 获取获取通道状态
     * @param device_id 设备id
     * @param channelId 通道id
     * @return 在线离线
     */
    public int getChannelStatus(String device_id, int channelId) {
        if (platformType == 0) {
            String deviceJsonData = DeviceManagerJni.getInstant().getDeviceOtherInfoByID(device_id, channelId);
            // The native info is a '~'-separated string, and only its last field is read. For
            // "x~y~0" the result is 0 and for "x~y~5" it is 1. Only an empty input string, or a
            // last field of exactly "0", gives 0.
            String[] deviceDatas = deviceJsonData.split("~");
            String deviceId = deviceDatas[deviceDatas.length - 1];
            if (deviceId != null && deviceId.length() > 0) {
                if (deviceId.equals("0")){
                    return 0;
                }
                return 1;
            }
            return 0;
        } else {
            // A device that is unknown or has status 0 gives 0. A device of type 1 returns its own
            // status. Otherwise the channel with the matching ID returns its status, and a missing
            // channel or an empty channel list counts as 1.
            DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(device_id);
            if (deviceInfos != null && deviceInfos.getStatus() != 0){
                if (deviceInfos.getDeviceType() == 1){
                    return deviceInfos.getStatus();
                }
                List<ChannelInfo> channels = deviceInfos.getChannels();
                if (channels != null && channels.size() > 0){
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelInfo channelInfo = channels.get(i);
                        if (channelInfo.getID() == channelId){
                            return channelInfo.getStatus();
                        }
                    }
                    return 1;//默认为在线
                }
                return 1;//默认为在线
            }
            return 0;
        }
    }

    /** 播放视频
     * @param localvideo 播放surfaveview
     * @param channelId 通道Id
     * @param device_id 设备id
     */
    public void openVideo(final LiveVideoSurface localvideo, final String device_id, final int channelId, final int streamtype, final AlarmVideoPlayWindow.PlayState playState,final String newDevice_id, final int newChannelId, final int newStreamtype, final String day, final String time) {
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                //播放类型，大华中 0 实时 1 回放
                AlarmVideoPlayWindow.PlayState newPlayState = playState;
                // Java reads this as (the device or channel changed and the state is not
                // notInitialized) or (same device and channel, different play type). For example,
                // on channel 3 a change from type 0 to type 1 always tears down the live player. A
                // move to channel 4 while the state is notInitialized skips the teardown and goes
                // straight to registration.
                if ((!device_id.equals(newDevice_id) || channelId != newChannelId)  && playState != AlarmVideoPlayWindow.PlayState.notInitialized || device_id.equals(newDevice_id) && channelId == newChannelId && streamtype != newStreamtype) {
                    // The old stream is stopped by its own play type, and 50 ms pauses separate
                    // the stop, the close and the registration that follows.
                    if (streamtype == 0) {
                        stopLive(device_id, channelId);
                    }
                    if (streamtype == 1) {
                        stopPlayback(device_id, channelId);
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                    // The native close runs here on this thread and the reported state is reset,
                    // so the close is done before the re-registration below.
                    closeDeviceNow(streamtype);
                    alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.notInitialized, streamtype);
                    // Forces the registration below. It also rules out the seek-only branch, which
                    // needs openSuccess.
                    newPlayState = AlarmVideoPlayWindow.PlayState.notInitialized;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                if (newStreamtype == 0) {
                    // Registers the surface for the new source only when nothing is registered. A
                    // call for the same source with a registered player reuses the existing
                    // registration.
                    if (newPlayState == AlarmVideoPlayWindow.PlayState.notInitialized) {
                        initLiveVideoPlayer(localvideo, newDevice_id, newChannelId);
                        newPlayState = AlarmVideoPlayWindow.PlayState.initialized;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Live opens only when the device, channel or play type changed, so a repeat
                    // call for the same live source only saves the info again. Stream type 2 is
                    // passed.
                    if (!device_id.equals(newDevice_id) || channelId != newChannelId || streamtype != newStreamtype) {
                        openLive(newDevice_id, newChannelId, 2);
                    }
                } else if (newStreamtype == 1) {
                    if (newPlayState == AlarmVideoPlayWindow.PlayState.notInitialized) {
                        initPlayBackVideoPlayer(localvideo, newDevice_id, newChannelId);
                        newPlayState = AlarmVideoPlayWindow.PlayState.initialized;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                        }
                    }
                    // When the same playback source is already open, nothing is reopened. The code
                    // only checks that the alarm time falls inside a recorded segment and then
                    // seeks to it. A new source, a new play type or a state other than openSuccess
                    // takes the else branch, which opens playback at that time.
                    if (device_id.equals(newDevice_id) && channelId == newChannelId && streamtype == newStreamtype && newPlayState == AlarmVideoPlayWindow.PlayState.openSuccess) {
                        String dayRecordInfo = "";
                        if (platformType == 0) {
                            dayRecordInfo = PlaybackVideoPlayer.getInstant().getDayRecordListAlarm(newDevice_id, newChannelId, day);
                        } else if (platformType == 1) {
                            dayRecordInfo = playBackModule.getDayRecordList(loginHandle, newChannelId, day, simpleDateFormat);
                        }
                        Log.e("linrendi", "linrendi_playVideo: dayRecordList = " + dayRecordInfo);
                        // A reply under 10 characters is treated as no recording for the day. This
                        // failure path, like the other two below, reports openVideoFail, a toast
                        // and openFail, and saves the requested info before it returns.
                        if (dayRecordInfo == null || dayRecordInfo.length() < 10) {
                            //没有告警视频，只显示默认界面
                            alarmVideoPlayWindowInterface.openVideoFail();
                            alarmVideoPlayWindowInterface.showToast(UIUtils.getString(R.string.TK_NoAlarmRecord));
                            alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openFail, newStreamtype);
                            alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
                            return;
                        }
                        // A null parse result skips the time check and goes straight to the seek.
                        RecordData recordData = CommUtils.getInstant().getGson().fromJson(dayRecordInfo, RecordData.class);
                        if (recordData != null) {
                            List<RecordData.Data> list = recordData.getData();
                            if (list != null && list.size() > 0) {
                                // If any time string fails to parse, the catch leaves the check
                                // and execution continues to the seek as if the time had matched.
                                try {
                                    boolean isInitDate = false;
                                    Date dateCompare = simpleDateFormat.parse(day + " " + time);
                                    for (int i = 0; i < list.size(); i++) {
                                        RecordData.Data data = list.get(i);
                                        String s_time = data.getS_time();
                                        String e_time = data.getE_time();
                                        Date datestart = simpleDateFormat.parse(s_time);
                                        Date dateEnd = simpleDateFormat.parse(e_time);
                                        // With a segment from 10:00:00 to 10:05:00 on that day, an
                                        // alarm at 10:00:00 is rejected because the start is
                                        // exclusive. An alarm at 10:05:00 is accepted because the
                                        // end is inclusive. The first matching segment ends the
                                        // loop.
                                        if (dateCompare.getTime() > datestart.getTime() && dateCompare.getTime() <= dateEnd.getTime()) {
                                            isInitDate = true;
                                            break;
                                        }
                                    }
                                    if (!isInitDate) {
                                        //非告警时间，只显示默认界面
                                        alarmVideoPlayWindowInterface.openVideoFail();
                                        alarmVideoPlayWindowInterface.showToast(UIUtils.getString(R.string.TK_NoAlarmRecord));
                                        alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openFail, newStreamtype);
                                        alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
                                        return;
                                    }
                                } catch (ParseException e) {

                                }
                            } else {
                                //没有告警视频，只显示默认界面
                                alarmVideoPlayWindowInterface.openVideoFail();
                                alarmVideoPlayWindowInterface.showToast(UIUtils.getString(R.string.TK_NoAlarmRecord));
                                alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openFail, newStreamtype);
                                alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
                                return;
                            }
                        }
                        // Seeks to "day time". The module path uses channelId, which equals
                        // newChannelId on this branch.
                        if (platformType == 0) {
                            PlaybackVideoPlayer.getInstant().seek(newDevice_id, newChannelId, day + " " + time);
                        } else if (platformType == 1){
                            playBackModule.dahuaSeek(loginHandle, channelId, day + " " + time, simpleDateFormat);
                        }
                        // No open call is made on this branch, so openSuccess is reported directly
                        // after the seek.
                        alarmVideoPlayWindowInterface.hideProgressFreshUI();
                        alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openSuccess, newStreamtype);
                    } else {
                        // Runs the same record check as the branch above, but it ends in a fresh
                        // open instead of a seek.
                        String dayRecordInfo = "";
                        if (platformType == 0) {
                            dayRecordInfo = PlaybackVideoPlayer.getInstant().getDayRecordListAlarm(newDevice_id, newChannelId, day);
                        } else if (platformType == 1) {
                            dayRecordInfo = playBackModule.getDayRecordList(loginHandle, newChannelId, day, simpleDateFormat);
                        }
                        Log.e("linrendi", "linrendi_playVideo: dayRecordList = " + dayRecordInfo);
                        if (dayRecordInfo == null || dayRecordInfo.length() < 10) {
                            //没有告警视频，只显示默认界面
                            alarmVideoPlayWindowInterface.openVideoFail();
                            alarmVideoPlayWindowInterface.showToast(UIUtils.getString(R.string.TK_NoAlarmRecord));
                            alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openFail, newStreamtype);
                            alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
                            return;
                        }
                        RecordData recordData = CommUtils.getInstant().getGson().fromJson(dayRecordInfo, RecordData.class);
                        if (recordData != null) {
                            List<RecordData.Data> list = recordData.getData();
                            if (list != null && list.size() > 0) {
                                try {
                                    boolean isInitDate = false;
                                    Date dateCompare = simpleDateFormat.parse(day + " " + time);
                                    for (int i = 0; i < list.size(); i++) {
                                        RecordData.Data data = list.get(i);
                                        String s_time = data.getS_time();
                                        String e_time = data.getE_time();
                                        Date datestart = simpleDateFormat.parse(s_time);
                                        Date dateEnd = simpleDateFormat.parse(e_time);
                                        if (dateCompare.getTime() > datestart.getTime() && dateCompare.getTime() <= dateEnd.getTime()) {
                                            isInitDate = true;
                                            break;
                                        }
                                    }
                                    if (!isInitDate) {
                                        //非告警时间，只显示默认界面
                                        alarmVideoPlayWindowInterface.openVideoFail();
                                        alarmVideoPlayWindowInterface.showToast(UIUtils.getString(R.string.TK_NoAlarmRecord));
                                        alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openFail, newStreamtype);
                                        alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
                                        return;
                                    }
                                } catch (ParseException e) {

                                }
                            } else {
                                //没有告警视频，只显示默认界面
                                alarmVideoPlayWindowInterface.openVideoFail();
                                alarmVideoPlayWindowInterface.showToast(UIUtils.getString(R.string.TK_NoAlarmRecord));
                                alarmVideoPlayWindowInterface.updatePlayStateAndType(AlarmVideoPlayWindow.PlayState.openFail, newStreamtype);
                                alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
                                return;
                            }
                        }
                        if (platformType == 0) {
                            // Gives the native player its start time before the open, because
                            // openPlayback forwards playTime only on the module path.
                            PlaybackVideoPlayer.getInstant().setPlayTime(newDevice_id, newChannelId, day + " " + time);
                        }
                        // Stream type 2 is passed, the same as for live.
                        openPlayback(newDevice_id, newChannelId, 2, day + " " + time);
                    }
                }
                // Every early return above also calls saveInfo first, so each path through the
                // task records the requested source, including newStreamtype values other than 0
                // and 1.
                alarmVideoPlayWindowInterface.saveInfo(newDevice_id, newChannelId, newStreamtype, day, time);
            }
        });
    }

    /**
     * 视频关闭流程
     *
     * @param device_id 设备id
     * @param channelId 通道Id
     * @param playType 播放类型
     * @param playState  播放状态
     */

    public void closeVideo(final String device_id, final int channelId, final int playType, final AlarmVideoPlayWindow.PlayState playState) {
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                if (playType == 0) {
                    if (platformType == 0) {
                        LiveVideoPlayer.getInstant().stopVideo(device_id, channelId);
                    } else if (platformType == 1){
                        livePreviewModule.stopVideo();
                    }
                    if (playState != AlarmVideoPlayWindow.PlayState.notInitialized) {
                        if (!(AppActivityManager.getInstance().getTopActivity() instanceof MainVideoActivity)) {
                            if (platformType == 0) {
                                LiveVideoPlayer.getInstant().closeAllDevice();
                            }
                        }
                    }
                } else if (playType == 1) {
                    if (platformType == 0) {
                        PlaybackVideoPlayer.getInstant().stopVideo(device_id, channelId);
                    } else if (platformType == 1){
                        playBackModule.stopVideo();
                    }
                    if (playState != AlarmVideoPlayWindow.PlayState.notInitialized) {
                        if (!(AppActivityManager.getInstance().getTopActivity() instanceof MainVideoActivity)) {
                            if (platformType == 0) {
                                PlaybackVideoPlayer.getInstant().closeAllDevice();
                            }
                        }
                    }
                }
                alarmVideoPlayWindowInterface.hideSurface();
            }
        });
    }

    /**
     * 截屏
     *
     * @param localvideo surface界面
     * @param device_id 设备id
     * @param channelId 通道id
     * @param playType 播放类型
     */


    public void capture(final LiveVideoSurface localvideo, String device_id, int channelId, int playType) {
        if (device_id == null || device_id.length() == 0)
            return;
        int iRet;
        String mFileRootPath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(mFileRootPath);
        String strFilePath = mFileRootPath + Calendar.getInstance().getTime().getTime() + ".jpg";
        // Clearing these flags makes the gallery reload its lists the next time it opens.
        PhotoVideoManager.getInstanst().setIsImgInitDate(false);
        //进图库刷新到顶部
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        if (platformType == 0) {
            iRet = playType == 0 ? LiveVideoPlayer.getInstant().capture(strFilePath, device_id, channelId) : PlaybackVideoPlayer.getInstant().capture(strFilePath, device_id, channelId);
        } else if (platformType == 1){
            iRet = playType == 0 ? livePreviewModule.capture(loginHandle, channelId, strFilePath) : playBackModule.capture(strFilePath);
        } else {
            iRet = -1;
        }
        final int finalRet = iRet;
        // A 200 ms timer with empty ticks delays the popup. CountDownTimer posts to the Looper of
        // the thread that creates it, so this method needs such a thread. On success the popup
        // loads the image from strFilePath; otherwise it shows TK_CaptureImageFail.
        CountDownTimer countDownTimer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showReCordPopupWindow(localvideo, strFilePath, finalRet == 0, UIUtils.getString(R.string.TK_CaptureImageFail));
            }
        };
        countDownTimer.start();
    }

    /**
     * 开始录像
     *
     * @param device_id 设备id
     * @param channelId 通道id
     * @param playType 播放类型
     */

    public void startRecord(final String device_id, final int channelId, final int playType) {
        String mFileRootPath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(mFileRootPath);
        // Stores the epoch-millis string as the base name for both the first-frame JPEG under
        // RecordFirstFrame and the recording. stopRecord searches PhotoAlbum for this name, so
        // calling startRecord again before stopRecord replaces it.
        recordFirstFramePath = Calendar.getInstance().getTimeInMillis() + "";
        String mFileFirstFrameRootPath = Util.rootPath + "/RecordFirstFrame/" + recordFirstFramePath + ".jpg";
        if (platformType == 0) {
            if (playType == 0) {
                PhotoVideoManager.getInstanst().setIsVideoInitDate(false);//录像刷新
                PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);//图库刷新
                LiveVideoPlayer.getInstant().capture(mFileFirstFrameRootPath, device_id, channelId);
                // The native call receives the PhotoAlbum folder and the base name separately. The
                // module path below receives a full PhotoAlbum/<base>.mp4 path instead.
                LiveVideoPlayer.getInstant().startRecord(mFileRootPath, device_id, channelId, recordFirstFramePath);
            } else {
                PhotoVideoManager.getInstanst().setIsVideoInitDate(false);//录像刷新
                PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);//图库刷新
                PlaybackVideoPlayer.getInstant().capture(mFileFirstFrameRootPath, device_id, channelId);
                PlaybackVideoPlayer.getInstant().startRecord(mFileRootPath, device_id, channelId, recordFirstFramePath);
            }
        } else if (platformType == 1){
            if (playType == 0) {
                livePreviewModule.capture(loginHandle, channelId, mFileFirstFrameRootPath);
                livePreviewModule.startRecord(channelId, 2, mFileRootPath + recordFirstFramePath + ".mp4");
            } else {
                playBackModule.capture(mFileFirstFrameRootPath);
                playBackModule.startRecord(loginHandle, channelId, 2, mFileRootPath + recordFirstFramePath + ".mp4");
            }
        }
    }


    /**
     * Set by startRecord and read by stopRecord, so it links one start with the stop that follows
     * it.
     */
    private String recordFirstFramePath;

    /**
     * 结束录像
     *
     * @param localvideo 展示录像成功界面的surface
     * @param device_id 设备id
     * @param channelId 通道id
     * @param playType 播放类型
     */

    public void stopRecord(final LiveVideoSurface localvideo, final String device_id, final int channelId, int playType) {
        if (platformType == 0) {
            if (playType == 0) {
                LiveVideoPlayer.getInstant().stopRecord(device_id, channelId);
            } else {
                PlaybackVideoPlayer.getInstant().stopRecord(device_id, channelId);
            }
        } else if (platformType == 1){
            if (playType == 0) {
                livePreviewModule.stopRecord();
            } else {
                playBackModule.stopRecord();
            }
        }
        if (localvideo == null)
            return;
        File[] list_ph = new File(Util.rootPath + "/PhotoAlbum/").listFiles();
        if (list_ph == null)
            return;
        boolean isHavePhotoAlbumFile = false;
        for (int i = 0; i < list_ph.length; i++) {
            if (list_ph[i].getName().contains(recordFirstFramePath)) {
                isHavePhotoAlbumFile = true;
                break;
            }
        }
        if (isHavePhotoAlbumFile) {
            // The path passed is the first-frame JPEG. That path contains "Record", so the popup
            // shows the video-saved text together with that image.
            showReCordPopupWindow(localvideo, Util.rootPath + "/RecordFirstFrame/" + recordFirstFramePath + ".jpg", isHavePhotoAlbumFile, UIUtils.getString(R.string.TK_RecordingFailed));
        } else {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_RecordingFailed));
        }
    }

    /**
     * When isPlayStatus is true the playback is paused, and when it is false it resumes. The
     * module path maps these to play(false) and play(true). Only the playback player is affected.
     */
    public void pauseOrResume(String device_id, int channelId, boolean isPlayStatus) {
        if (platformType == 0) {
            if (isPlayStatus) {
                PlaybackVideoPlayer.getInstant().pause(device_id, channelId);
            } else {
                PlaybackVideoPlayer.getInstant().resume(device_id, channelId);
            }
        } else if (platformType == 1) {
            if (isPlayStatus) {
                playBackModule.play(false);
            } else {
                playBackModule.play(true);
            }
        }
    }


    //开启对讲
    public void operationIntercom(Activity activity, int playType, AlarmVideoPlayWindow.PlayState playState) {
        if (playType == 0 && playState == AlarmVideoPlayWindow.PlayState.openSuccess) {
            PermissionUtils.requestMultiPermissions(activity, mPermissionIntercom, requestPermissions);
        }
    }

    /**
     * Reads the window's intercom flag, device and channel at the moment of the grant, not from
     * the caller: true starts talking and false stops. The native path uses AudioRecordUtils. The
     * module path sets up TalkModule for the channel before it starts talk on loginHandle.
     */
    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (platformType == 0) {
                boolean isOpenIntercomSign = alarmVideoPlayWindowInterface.getIsOpenIntercomSign();
                String device_id = alarmVideoPlayWindowInterface.getDevice_id();
                int channelId = alarmVideoPlayWindowInterface.getChannelId();
                if (isOpenIntercomSign) {
                    AudioRecordUtils.getInstant().startRecording(device_id, channelId);
                } else {
                    AudioRecordUtils.getInstant().stopRecording(device_id, channelId);
                }
            } else if (platformType == 1){
                boolean isOpenIntercomSign = alarmVideoPlayWindowInterface.getIsOpenIntercomSign();
                String device_id = alarmVideoPlayWindowInterface.getDevice_id();
                int channelId = alarmVideoPlayWindowInterface.getChannelId();
                if (isOpenIntercomSign) {
                    TalkModule.getInstant().initTalkModule(context, channelId);
                    TalkModule.getInstant().startTalk(loginHandle);
                } else {
                    TalkModule.getInstant().stopTalk();
                }
            }
        }
    };
    /**
     * Shared by every instance; only microphone access is requested.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * 解决surfaceview闪屏的问题
     *
     * @param surface 要设置的surface
     * @param device_id 设备id
     * @param channelId 通道id
     * @param playType 播放类型
     */

    public void resetSurface(Surface surface, String device_id, int channelId, int playType) {
        if (device_id == null || device_id.length() == 0 || channelId < 0)
            return;
        if (platformType == 0) {
            if (playType == 0) {
                LiveVideoPlayer.getInstant().resetSurfaceView(device_id, channelId, surface);
            } else {
                PlaybackVideoPlayer.getInstant().resetSurfaceView(device_id, channelId, surface);
            }
        }
    }

    //处理音频

    public void upDataAudioDB(final Activity activity,final ImageView alarm_video_play_window_mic_iv,final String p_strAudioDB){
        if (activity==null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (p_strAudioDB == null || p_strAudioDB.length()<=0) {
                    alarm_video_play_window_mic_iv.setVisibility(View.GONE);//声音为空的时候需要隐藏
                    return;
                }
                // The level must be numeric text, because Float.parseFloat throws
                // NumberFormatException for anything else.
                float iStrAudioDB =Float.parseFloat(p_strAudioDB);
                if (alarm_video_play_window_mic_iv.getVisibility()!=View.VISIBLE){
                    alarm_video_play_window_mic_iv.setVisibility(View.VISIBLE);
                }
                // Each bucket includes its upper bound. For example, 2.5 selects mic_4, exactly 1
                // selects mic_2, and 0 or below selects mic_1. Values above 4 match no branch and
                // keep the previous icon.
                if (iStrAudioDB>0 && iStrAudioDB <=1){
                    alarm_video_play_window_mic_iv.setImageDrawable(activity.getDrawable(R.mipmap.info_mic_2_2x));
                 }else if (iStrAudioDB>1 && iStrAudioDB <=2){
                    alarm_video_play_window_mic_iv.setImageDrawable(activity.getDrawable(R.mipmap.info_mic_3_2x));
                }else if (iStrAudioDB>2 && iStrAudioDB <=3){
                    alarm_video_play_window_mic_iv.setImageDrawable(activity.getDrawable(R.mipmap.info_mic_4_2x));
                }else if (iStrAudioDB>3 && iStrAudioDB <=4){
                    alarm_video_play_window_mic_iv.setImageDrawable(activity.getDrawable(R.mipmap.info_mic_5_2x));
                }else if (iStrAudioDB <=0){
                    alarm_video_play_window_mic_iv.setImageDrawable(activity.getDrawable(R.mipmap.info_mic_1_2x));
                }
            }
        });
    }

    /**
     * For platformType 1, it builds the module for playType (0 live, anything else playback) when
     * none exists or when the handle differs from the stored one, and stops the previous module
     * first. The comparison uses the old loginHandle, which is why both fields are updated only at
     * the end. For other platform types, the call only stores the two values.
     */
    public void setDahuaPlayer(Context context, String dahuaSn, int platformType, long loginHandle, int playType) {
        if (platformType == 1) {
            if (playType == 0) {
                if (livePreviewModule==null||this.loginHandle!=loginHandle) {
                    if (livePreviewModule != null) {
                        livePreviewModule.stopVideo();
                    }
                    livePreviewModule = new LivePreviewModule(context, dahuaSn, this);
                }
            } else {
                if (playBackModule==null||this.loginHandle!=loginHandle){
                    if (playBackModule != null) {
                        playBackModule.stopVideo();
                    }
                    playBackModule = new PlayBackModule(context, loginHandle, this);
                }
            }
        }
        this.platformType = platformType;
        this.loginHandle = loginHandle;
    }

    /**
     * Module callbacks are forwarded to handleVideoState with the window's current device and
     * channel and an empty message. Open success sends code 100, open failure 101 and close
     * success 102.
     */
    @Override
    public void dahuaOpenVideoSuccess() {//视频打开成功
        alarmVideoPlayWindowInterface.handleVideoState(alarmVideoPlayWindowInterface.getDevice_id(),
                alarmVideoPlayWindowInterface.getChannelId(), 100, "");
    }

    @Override
    public void dahuaCloseVideoSuccess() {//视频关闭成功
        alarmVideoPlayWindowInterface.handleVideoState(alarmVideoPlayWindowInterface.getDevice_id(),
                alarmVideoPlayWindowInterface.getChannelId(), 102, "");
    }

    @Override
    public void dahuaOpenVideoFail() {//视频打开失败
        alarmVideoPlayWindowInterface.handleVideoState(alarmVideoPlayWindowInterface.getDevice_id(),
                alarmVideoPlayWindowInterface.getChannelId(), 101, "");
    }

    /**
     * Reads the position from playBackModule, which exists only after setDahuaPlayer has run with
     * platformType 1 and play type 1.
     */
    public TimeStruct getCurrentVideoTime(int i, long loginHandle, String p_strAuthcode, int p_iLocationInfo) {
        return playBackModule.getCurrentVideoTime("", null);
    }

    /**
     * The string is passed to dahuaSeek as the target time, formatted like the "day time" value in
     * openVideo and parsed with the shared formatter.
     */
    public void seek(long loginHandle, int i, String p_strAuthcode) {
        playBackModule.dahuaSeek(loginHandle, i, p_strAuthcode, simpleDateFormat);
    }

    //显示/刷新录像保存成功、截屏保存成功的提示框
    public void showReCordPopupWindow(View view, final String pPath, boolean isHavePhotoAlbumFile, String errorMessage) {
        if (mPopupWindow == null) {
            // Inflated from the current top activity and coloured from ColorManager. Because it is
            // built only once, these colours and the button's listener are fixed for the life of
            // the presenter.
            View contentView = LayoutInflater.from(AppActivityManager.getInstance().getTopActivity()).inflate(R.layout.finish_record_popuwindow, null);
            //设置popupwindow的背景色
            contentView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            finish_record_or_capture_img = contentView.findViewById(R.id.finish_record_or_capture_img);
            finish_record_or_capture_info = contentView.findViewById(R.id.finish_record_or_capture_info);
            CustomTypefaceTextView go = contentView.findViewById(R.id.finish_record_or_capture_go_tv);
            //设置文本字体颜色
            finish_record_or_capture_info.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            go.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            //录像保存成功默认文字
            finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_VideoSaveSucceed));
            go.setText(UIUtils.getString(R.string.TK_Look));
            go.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 图库页面未打开时才跳转到图库，并关闭当前的告警弹窗
                    PribetraAlbumActivity pribetraAlbumActivity = (PribetraAlbumActivity) AppActivityManager.getInstance().getActivity(PribetraAlbumActivity.class);
                    if (pribetraAlbumActivity == null){
                        Intent intent =new Intent((Activity) context, PribetraAlbumActivity.class);
                        ((Activity) context).startActivityForResult(intent,0);
                    }
                    // When the preview screen is on top, its alarm dialog is dismissed after the
                    // alarm menu is reset, and the screen finishes with result 2. When the album
                    // is on top, its data reloads first and then its dialog closes. The home
                    // screen's alarm dialog is closed in either case.
                    Activity mActivity = AppActivityManager.getInstance().getTopActivity();
                    if (mActivity != null && mActivity instanceof PribetraPreviewActivity){
                        PribetraPreviewActivity mPribetraPreviewActivity =(PribetraPreviewActivity) mActivity;
                        Dialog preDialog=mPribetraPreviewActivity.getAlarmMainLayoutDialog();
                        if (preDialog != null && preDialog.isShowing()){
                            AlarmsFragment.getInstant().resetAlarmMenuAndCloseAllDevice();
                            preDialog.dismiss();
                        }
                        mPribetraPreviewActivity.setResult(2);
                        mPribetraPreviewActivity.finish();
                    }else  if (mActivity != null && mActivity instanceof PribetraAlbumActivity){
                        //刷新图库数据
                        PribetraAlbumActivity mPribetraAlbumActivity =(PribetraAlbumActivity) mActivity;
                        mPribetraAlbumActivity.initData();
                        Dialog preDialog=mPribetraAlbumActivity.getAlarmMainLayoutDialog();
                        if (preDialog != null && preDialog.isShowing()) {
                            AlarmsFragment.getInstant().resetAlarmMenuAndCloseAllDevice();
                            preDialog.dismiss();
                        }
                    }
                    HomeActivity homeActivity = (HomeActivity) AppActivityManager.getInstance().getActivity(HomeActivity.class);
                    if (homeActivity != null) {
                        Dialog preDialog = homeActivity.getAlarmMainLayoutDialog();
                        if (preDialog != null && preDialog.isShowing()) {
                            AlarmsFragment.getInstant().resetAlarmMenuAndCloseAllDevice();
                            preDialog.dismiss();
                        }
                    }

                }
            });

            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            // Uses the shorter side of the screen, so a 1080x2340 display gives a popup 1070 px
            // wide in both orientations. The height is 70 dp.
            int width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();

            // The focusable value of true given to the constructor is overridden by
            // setFocusable(false) below.
            mPopupWindow = new PopupWindow(contentView, width - 10, UIUtils.dip2px(70), true);
            //设置动画
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setClippingEnabled(false);
            mPopupWindow.setFocusable(false);
            mPopupWindow.update();
        }

        // The flag blocks a second show while one is visible. Only the 3 s timer clears it, so
        // calls made during that time are dropped and change nothing.
        if (!mIsShowRecordPopupWindow) {
            mIsShowRecordPopupWindow = true;
            Rect mRect = new Rect();
            view.getGlobalVisibleRect(mRect);

            if (isHavePhotoAlbumFile) {
                if (pPath != null && pPath.length() > 0) {
                    // For an .mp4 file, the first frame is decoded on the pool and posted back
                    // through runOnUiThread. If no frame comes back, the previous image stays.
                    if (pPath.endsWith(".mp4")) {
                        finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_VideoSaveSucceed));//录像保存成功
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(pPath);
                                final Bitmap frameAtTime = retriever.getFrameAtTime();//获取视频第一帧
                                try {
                                    retriever.release();
                                } catch (IOException e) {
                                }
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //ImageView预览视频第一帧
                                        if (frameAtTime != null) {
                                            finish_record_or_capture_img.setImageBitmap(frameAtTime);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // For any other path, a name containing "Record" (such as the
                        // RecordFirstFrame JPEG from stopRecord) gets the video text, and any
                        // other name gets the snapshot text. The bitmap is decoded on the calling
                        // thread.
                        if (pPath.contains("Record")) {
                            finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_VideoSaveSucceed));//录像保存成功
                        } else {
                            finish_record_or_capture_info.setText(UIUtils.getString(R.string.TK_CaptureImageSucceed));//截图保存成功
                        }
                        //ImageView预览截屏图片
                        Bitmap bitmapFormPath = PhotoUtils.getBitmapFormPath(context, pPath);
                        if (bitmapFormPath != null) {
                            finish_record_or_capture_img.setImageBitmap(bitmapFormPath);
                        }
                    }
                } else {
                    // A success flag with an empty path is shown the same way as a failure.
                    finish_record_or_capture_info.setText(errorMessage);
                    finish_record_or_capture_img.setImageResource(R.mipmap.record_or_capture_fail);
                }
            } else {
                finish_record_or_capture_info.setText(errorMessage);
                finish_record_or_capture_img.setImageResource(R.mipmap.record_or_capture_fail);
            }
            if (mPopupWindow != null) {
                // Shown at the top of the screen, 10 px below the top of the anchor view's visible
                // area.
                mPopupWindow.showAtLocation(view, Gravity.TOP, 0, mRect.top + 10);
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    /**
     * True from a show until the dismiss timer finishes.
     */
    private boolean mIsShowRecordPopupWindow;
    /**
     * Dismisses the popup 3 s after each show and allows the next one; the ticks do nothing. The
     * timer is created with the presenter and posts to the Looper of the thread that built it.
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
}
