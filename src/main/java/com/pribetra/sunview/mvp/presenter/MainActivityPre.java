/*
 * Acts as the presenter behind MainActivity, which holds one live tab and one playback tab.
 * registerInfo must run first: it parses the device list from the launching intent, sets window
 * flags, registers the activity with EventBus and MainActivityManager, measures the screen and
 * reports startup flags to the view interface. Later lifecycle methods get LiveFragment as adapter
 * item 0 and PlaybackFragment as item 1 and push state into them. Switching tabs turns off the
 * outgoing tab's active modes, stops its windows and calls the native closeAllDevice before the
 * other tab starts. Callback methods post flow text, microphone level and preset lists to the UI.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.MainActivityManager;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.Devices;
import com.pribetra.sunview.bean.Imagevideo;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.factory.FragmentFactory;
import com.pribetra.sunview.factory.PandaDeviceFragmentFactory;
import com.pribetra.sunview.fragment.LiveFragment;
import com.pribetra.sunview.fragment.PlaybackFragment;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.mvp.view.MainActivityInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.videoWindowMannager.LiveVideoManager;
import com.pribetra.sunview.videoWindowMannager.PlayBackVideoManager;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.VideoPlaybackWindow;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivityPre {
    /**
     * Receives the startup flags, screen size and notch inset computed in registerInfo.
     */
    private MainActivityInterface mainActivityInterface;
    /**
     * wm and outMetrics are created only in registerInfo and reused by onConfigurationChanged, so
     * registerInfo must run before any configuration change reaches this presenter.
     */
    private DisplayMetrics outMetrics;
    private WindowManager wm;
    /**
     * Screen width and height in pixels, set in registerInfo and refreshed on each configuration
     * change.
     */
    private int with;
    private int height;
    private MainActivity mainActivity;
    /**
     * Background pool that runs the media-scan task in onPause and closeAllDevice in onDestroy.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();


    public MainActivityPre(MainActivity mainActivity, MainActivityInterface mainActivityInterface) {
        this.mainActivity = mainActivity;
        this.mainActivityInterface = mainActivityInterface;
    }

    /**
     * 获取数据和类的注册
     */
    public List<DeviceInfo> registerInfo(MainActivity mainActivity, List<DeviceInfo> deviceInfoList, List<DeviceInfo> list) {
        //获取前一个页面传过来的数据
        String json = mainActivity.getIntent().getStringExtra("deviceInfo");
        // The anonymous TypeToken subclass keeps the generic type List<DeviceInfo>, so Gson builds
        // DeviceInfo elements instead of generic maps.
        Type type = new TypeToken<List<DeviceInfo>>() {
        }.getType();
        List<DeviceInfo> deviceInfos = CommUtils.getInstant().getGson().fromJson(json, type);
        //全屏
        mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both caller lists get the same DeviceInfo references, so a change to a device or its
        // channels through one list shows through the other.
        deviceInfoList.addAll(deviceInfos);
        list.addAll(deviceInfos);
        //告警图片/视频获取标识
        boolean isAlarmPB = mainActivity.getIntent().getBooleanExtra("alarmPBVideo", false);
        String alarmPBTime = mainActivity.getIntent().getStringExtra("alarmPBVideoTime");

        // The playback flag comes from shared preferences rather than the intent and defaults to
        // false.
        boolean isPlayBack = MyApplication.getContext().getSharedPreferences("PlayBackVideo", Context.MODE_PRIVATE).getBoolean("isPlayBack", false);
        //EventBus注册
        if (!EventBus.getDefault().isRegistered(mainActivity)) {
            // EventBus throws if a subscriber registers twice, which is why registration is
            // checked first.
            EventBus.getDefault().register(mainActivity);
        }

        //声明为未报警界面
        CommUtils.getInstant().setGoAlarmInterface(false);
        //在这里注册activity单例
        MainActivityManager.getInstance().getMainActivityList().clear();
        MainActivityManager.getInstance().getMainActivityList().add(mainActivity);

        // Measures the default display once here; onConfigurationChanged re-measures into the same
        // DisplayMetrics object.
        wm = (WindowManager) mainActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        with = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        // Sets result code 9 as the default result; goToPreViewList replaces it with code 3 and
        // the selected devices when the user returns through it.
        mainActivity.setResult(9);
        //设置屏幕常亮
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Gives the view the alarm and playback flags, the alarm time and the measured width and
        // height in one call.
        mainActivityInterface.registerInfo(isAlarmPB, isPlayBack, alarmPBTime, with, height);

        //判断是否位刘海屏
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                View decorView = mainActivity.getWindow().getDecorView();
                if (decorView != null) {
                    // Posting waits until the decor view is attached, because getRootWindowInsets
                    // returns null before attachment.
                    decorView.post(new Runnable() {
                        @Override
                        public void run() {

                            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                            if (displayCutout != null) {

                                // The safe top inset in pixels is passed as the status bar height;
                                // for example, a cutout needing 80 px at the top gives
                                // hasNotchInScreen(80).
                                int statusBarHight = displayCutout.getSafeInsetTop();

                                mainActivityInterface.hasNotchInScreen(statusBarHight);

                            }

                        }
                    });
                }
            } catch (Exception e) {

            }
        }

        // Returns the parsed list, whose elements were also added to both caller lists.
        return deviceInfos;
    }

    /**
     * 监听屏幕变化
     *
     * @param mainActivity
     * @param newConfig
     */
    public int onConfigurationChanged(MainActivity mainActivity, Configuration newConfig, int requeshOrientation) {
        // Re-applies the stored language type on every configuration change before re-measuring
        // the screen.
        MultiLanguageUtil.init(MyApplication.getContext());
        int languageType = MultiLanguageUtil.getInstance().getLanguageType();
        MultiLanguageUtil.getInstance().updateLanguage(languageType);

        wm.getDefaultDisplay().getMetrics(outMetrics);

        with = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        // Landscape always maps to SCREEN_ORIENTATION_LANDSCAPE; any other orientation returns the
        // caller's requested value unchanged, e.g. a portrait config with
        // SCREEN_ORIENTATION_SENSOR returns SCREEN_ORIENTATION_SENSOR.
        return newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : requeshOrientation;
    }

    public boolean onResume(MainActivity.MyFragmentStatePagerAdapter adapter, boolean isAlarmPB, boolean isPlayBack, String alarmPBTime) {
        CommUtils.getInstant().setInbackGround(false);
        // Relies on the adapter order of live at index 0 and playback at index 1; another order
        // would throw ClassCastException.
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        // The playback fragment is only told when the flag is true, so a false value leaves its
        // earlier flag as is, while the live fragment always receives the current value below.
        if (isPlayBack) {
            playbackFragment.setIsPlayBack(isPlayBack);
        }
        // The alarm time is forwarded only in alarm mode; otherwise an empty string is passed with
        // false.
        if (isAlarmPB) {
            liveFragment.setIsAlarmPB(isAlarmPB);
            playbackFragment.setAlarmPBTime(isAlarmPB, alarmPBTime);
        } else {
            liveFragment.setIsAlarmPB(isAlarmPB);
            playbackFragment.setAlarmPBTime(isAlarmPB, "");
        }
        liveFragment.setIsPlayBack(isPlayBack);


        // Returns the stored flow-display preference, false when it was never saved.
        boolean videoFlowShow = MyApplication.getContext().getSharedPreferences("VideoFlow", Context.MODE_PRIVATE).getBoolean("videoFlowShow", false);
        return videoFlowShow;
    }

    public void onWindowFocusChanged(MainActivity mainActivity, MainActivity.MyFragmentStatePagerAdapter adapter) {
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);


        int isSelecteLiveChannel = CommUtils.getInstant().getIsSelecteLiveChannel();
        // -1 means no channel is waiting to be selected; the stored value is reset before both
        // fragments move to the window, so each selection is applied once, e.g. 3 selects window 3
        // and the store goes back to -1.
        if (isSelecteLiveChannel != -1) {
            CommUtils.getInstant().setIsSelecteLiveChannel(-1);
            liveFragment.setCurrentWindow(isSelecteLiveChannel);
            playbackFragment.setCurrentWindow(isSelecteLiveChannel);
        }
    }
    /**
     * 返回列表
     *
     * @param mainActivity
     * @param isPB
     */
    public void goToPreViewList(MainActivity mainActivity, List<DeviceInfo> deviceInfoList, boolean isPB, MainActivity.MyFragmentStatePagerAdapter adapter) {
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);

        CommUtils.getInstant().setVideoAdd(false);
        // The global flag records which tab the user leaves from.
        if (isPB) {
            CommUtils.getInstant().setIsPB(true);
        } else {
            CommUtils.getInstant().setIsPB(false);
        }

        List<Devices> recordDeviceInfoList = new ArrayList<>();
        // Device index i is matched to grid child i, so each single-channel device needs a window
        // at the same position in the chosen tab's grid.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            // A single-channel device is kept if its channel is selected or its window was not
            // removed, and is always recorded as selected; a multi-channel device keeps only its
            // selected channels, without checking windows. A device with no channels adds nothing.
            if (channels.size() == 1) {
                boolean isRemoveWindow = false;
                if (isPB) {
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) playbackFragment.getGridViewPager().getChildAt(i);
                    isRemoveWindow = videoPlaybackWindow.getIsRemoveWindow();
                } else {
                    VideoPlayWindow videoPlayWindow = (VideoPlayWindow) liveFragment.getGridViewPager().getChildAt(i);
                    isRemoveWindow = videoPlayWindow.getIsRemoveWindow();
                }

                if (channels.get(0) != null) {
                    if (channels.get(0) != null) {
                        if (channels.get(0).getIsSelect() || isRemoveWindow == false) {
                            String deviceId = deviceInfo.getID();
                            int channelID = channels.get(0).getID();
                            Devices deviceId1 = new Devices();
                            deviceId1.setChannelID(channelID);
                            deviceId1.setID(deviceId);
                            deviceId1.setSelect(true);
                            deviceId1.setStatus(channels.get(0).getStatus());
                            recordDeviceInfoList.add(deviceId1);
                        }
                    }
                }
            } else if (channels.size() > 1) {
                // For example, channels [1 selected, 2 not, 3 selected] add two Devices entries,
                // for channels 1 and 3.
                for (int j = 0; j < channels.size(); j++) {
                    DeviceInfo.Channels channels1 = channels.get(j);
                    boolean select = channels1.getIsSelect();
                    if (select) {
                        String deviceId = deviceInfo.getID();
                        int channelID = channels1.getID();
                        Devices deviceId1 = new Devices();
                        deviceId1.setChannelID(channelID);
                        deviceId1.setID(deviceId);
                        deviceId1.setSelect(channels1.getIsSelect());
                        deviceId1.setStatus(channels1.getStatus());
                        recordDeviceInfoList.add(deviceId1);
                    }

                }
            }
        }
        Intent intent = new Intent();
        // The kept channels travel back as a JSON array in the "devicesList" extra.
        String deviceListJson = CommUtils.getInstant().getGson().toJson(recordDeviceInfoList);
        intent.putExtra("devicesList", deviceListJson);
        // Result code 3 with the data intent is set before finish so the previous screen receives
        // it.
        mainActivity.setResult(3, intent);
        mainActivity.finish();
    }


    public void closeLiveVedio(MainActivity.MyFragmentStatePagerAdapter adapter){
        // Goes through every window held by the LiveVideoManager singleton, skipping null slots;
        // only windows with status 13 or 16 are touched, and recording stops before the video so
        // the recording ends before the stream stops.
        ArrayList<VideoPlayWindow> videoPlayList = LiveVideoManager.getInstance().getVideoWindowList();
        for (int j = 0; j < videoPlayList.size(); j++) {
            VideoPlayWindow videoPlayWindow = videoPlayList.get(j);
            if (videoPlayWindow != null){
                if (videoPlayWindow.getVideoStatus() == 13 || videoPlayWindow.getVideoStatus() == 16) {
                    if (videoPlayWindow.getIsRecord()) {
                        videoPlayWindow.stopRecord();
                    }
                    videoPlayWindow.stopVideo(15);
                    videoPlayWindow.hideSurfaceView();
                }
            }
        }
    }

    public void closePlaybackVedio(MainActivity.MyFragmentStatePagerAdapter adapter) {
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        // Does the same for playback windows: stop recording, stopVideo(15), then hide the
        // surface, only for status 13 or 16.
        ArrayList<VideoPlaybackWindow> videoWindowList = PlayBackVideoManager.getInstance().getVideoWindowList();
        for (int j = 0; j < videoWindowList.size(); j++) {
            VideoPlaybackWindow videoPlaybackWindow = videoWindowList.get(j);
            if (videoPlaybackWindow != null){
                if (videoPlaybackWindow.getVideoStatus() == 13 || videoPlaybackWindow.getVideoStatus() == 16) {
                    if (videoPlaybackWindow.getIsRecord()) {
                        videoPlaybackWindow.stopRecord();
                    }
                    videoPlaybackWindow.stopVideo(15);
                    videoPlaybackWindow.hideSurfaceView();
                }
            }
        }
    }

    /**
     * 暂停时关闭视频，并通知媒体库扫描已保存的图片/视频
     */
    public void onPause(MainActivity mainActivity, MainActivity.MyFragmentStatePagerAdapter adapter) {
        // Both tabs' windows stop before the scan task is scheduled.
        closeLiveVedio(adapter);
        closePlaybackVedio(adapter);
        int AlarmPushFlag = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).getInt("AlarmPushFlag", 1);
        // The pool thread only posts the scan loop back to the UI thread, so the broadcasts are
        // sent on the main thread; the try covers posting, not the loop itself.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PhotoVideoManager instanst = PhotoVideoManager.getInstanst();
                            if (instanst == null) {
                                return;
                            }
                            List<Imagevideo> allBucketList = instanst.getAllBucketList();
                            if (allBucketList == null) {
                                return;
                            }
                            // Null instances, bucket lists and image lists are skipped, so an
                            // empty library sends no broadcasts.
                            for (int i = 0; i < allBucketList.size(); i++) {
                                List<Imagevideo.ImgUrl> list = allBucketList.get(i).getList();
                                if (list == null) {
                                    continue;
                                }
                                for (int j = 0; j < list.size(); j++) {
                                    // Sends one media-scanner broadcast per saved file path so the
                                    // system media index includes saved photos and videos.
                                    MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(list.get(j).getImgUrl()))));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 销毁的时候关闭所有设备，fragment
     */
    public void onDestroy(MainActivity mainActivity) {
        // Resets the start flag and releases the singleton window managers and cached fragments
        // before the activity is unregistered from EventBus, undoing registerInfo.
        MyApplication.isStartActivity = false;
        MainActivityManager.getInstance().release();
        LiveVideoManager.getInstance().release();
        PlayBackVideoManager.getInstance().release();
        FragmentFactory.destroyFragment();
        PandaDeviceFragmentFactory.destroyFragment();
        CommUtils.getInstant().setIsStopRotation(false);

        if (EventBus.getDefault().isRegistered(mainActivity)) {
            EventBus.getDefault().unregister(mainActivity);
        }


        // closeAllDevice runs on a pool thread, so the native shutdown does not run on the UI
        // thread during destroy.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                closeAllDevice();
            }
        });
    }




    /**
     * 回放切换实时
     */
    public void startLive(MainActivity.MyFragmentStatePagerAdapter adapter) {
        // Leaving playback: the live fragment's alarm mode is cleared first.
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        //将liveFragment的告警模式改为未开启告警/主动告警
        liveFragment.setIsAlarmPB(false);

        // Each playback mode method is called only while its flag says that mode is on, so modes
        // that are already off are left as they are.
        if (playbackFragment.getIsOpenFish()) {
            playbackFragment.fishMode();
        }
        if (playbackFragment.getIsShowPanorama()) {
            playbackFragment.panoramaMode();
        }

        if (playbackFragment.getIsShowScreenLayout()) {
            playbackFragment.screenModel();
        }
        if (playbackFragment.getIsClickStream()) {
            playbackFragment.streamModule();
        }
        if (playbackFragment.getIsRecord()) {
            playbackFragment.recordeButton();
        }
        // Windows stop and native devices close before the live list starts, so closeAllDevice
        // cannot close streams that are about to open.
        closePlaybackVedio(adapter);
        closeAllDevice();
        // Starts the live tab's device playback with false as its argument.
        liveFragment.devicePlayList(false);
    }

    /**
     * 实时切换回放
     */
    public void startPlayBack(MainActivity.MyFragmentStatePagerAdapter adapter) {
        // Leaving live: clears the playback alarm time and turns off the live fragment's active
        // modes, including PTZ and intercom, before stopping its windows.
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        //将playbackFragment的报警回放状态改为否
        playbackFragment.setAlarmPBTime(false, "");

        if (liveFragment.getIsOpenFish()) {
            liveFragment.openFishMode();
        }
        if (liveFragment.getIsShowPanorama()) {
            liveFragment.panoramaMode();
        }
        if(liveFragment.getIsShowScreenLayout()){
            liveFragment.screenModel();
        }

        if (liveFragment.getIsClickStream()) {
            liveFragment.streamModule();
        }
        if (liveFragment.getIsRecord()) {
            liveFragment.recordeButton();
        }
        if (liveFragment.getIsOpenPTZ()) {
            liveFragment.closPTZ();
        }
        if (liveFragment.getIsOpenIntercom()) {
            liveFragment.closeTalkBack();
        }

        closeLiveVedio(adapter);
        closeAllDevice();
        // playLocalOrCloud false starts local record playback, true starts cloud record playback.
        if (!playbackFragment.playLocalOrCloud){
            playbackFragment.startLocalRecordPlay();
        }else {
            playbackFragment.startCloudRecordPlay();
        }
    }

    /**
     * 关闭所有设备
     */

    public native void closeAllDevice();


    /**
     * 流量信息动态回调
     *
     * @param p_strFlow
     */
    public void upDataFlow(MainActivity mainActivity, String p_strFlow) {
        // May be called off the UI thread, so the text update is posted; a null activity drops the
        // update.
        if (mainActivity == null) {
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainActivity.getTextView().setText(p_strFlow);
            }
        });
    }

    /**
     * 音频声量动态回调
     *
     * @param p_strAudioDB
     */
    public void upDataAudioDB(String p_strAudioDB) {
        // Uses the activity registered in MainActivityManager instead of a parameter; an empty
        // list drops the update.
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() == 0) {
            return;
        }
        MainActivity mainActivity = mainActivityList.get(0);
        if (mainActivity == null) {
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null or empty string hides the mic icon; a value must parse as a float.
                if (p_strAudioDB != null && p_strAudioDB.length() > 0) {
                    float audioDB = Float.parseFloat(p_strAudioDB);
                    if (mainActivity.getAudio_info_mic().getVisibility() != View.VISIBLE) {
                        mainActivity.getAudio_info_mic().setVisibility(View.VISIBLE);
                    }
                    // Levels map to icons: up to 0 is icon 1, (0,1] icon 2, (1,2] icon 3, (2,3]
                    // icon 4, (3,4] icon 5; e.g. "2.5" shows info_mic_4_2x, and values above 4
                    // keep the current icon.
                    if (audioDB > 0.0f && audioDB <= 1.0f) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_2_2x));
                    } else if (audioDB > 1.0f && audioDB <= 2.0f) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_3_2x));
                    } else if (audioDB > 2.0f && audioDB <= 3.0f) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_4_2x));
                    } else if (audioDB > 3.0f && audioDB <= 4.0f) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_5_2x));
                    } else {
                        if (audioDB <= 0.0f) {
                            mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_1_2x));
                        }
                    }
                } else {
                    mainActivity.getAudio_info_mic().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取球机预置点
     *
     * @param p_iMessageType
     * @param p_strJson
     */
    public void ptzPersetCallBack(int p_iMessageType, String p_strJson) {
        // Does nothing unless the factory already holds a live fragment at index 0.
        LiveFragment liveFragment = (LiveFragment) FragmentFactory.getFragment(0);
        if (null != liveFragment) {
            // Only message type 207 is parsed as a preset list; any other type sends an empty list
            // with device "" and channel -1.
            if (p_iMessageType == 207) {
                PresetList presetList = CommUtils.getInstant().getGson().fromJson(p_strJson, PresetList.class);
                if (presetList != null && presetList.getMessageList() != null) {
                    if (presetList.getMessageList().size() > 1) {
                        // Sorts presets by ascending presetId, e.g. ids 5, 1, 3 become 1, 3, 5.
                        Collections.sort(presetList.getMessageList(), new Comparator<PresetList.MessageList>() {
                            @Override
                            public int compare(PresetList.MessageList messageList, PresetList.MessageList t1) {
                                if (messageList.getPresetId() > t1.getPresetId()) {
                                    return 1;
                                } else if (messageList.getPresetId() == t1.getPresetId()) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            }
                        });
                    }
                    liveFragment.setPresetData(presetList);
                } else {
                    // A missing list sends an empty list that keeps the parsed device and channel
                    // IDs, or "" and -1 when nothing was parsed.
                    PresetList presetList1 = new PresetList();
                    presetList1.setDeviceID(presetList != null ? presetList.getDeviceID() : "");
                    presetList1.setChannelID(presetList != null ? presetList.getChannelID() : -1);
                    presetList1.setMessageList(new ArrayList<>());
                    liveFragment.setPresetData(presetList1);
                }
            } else {
                PresetList presetList1 = new PresetList();
                presetList1.setDeviceID("");
                presetList1.setChannelID(-1);
                presetList1.setMessageList(new ArrayList<>());
                liveFragment.setPresetData(presetList1);
            }
        }

    }

    /**
     * 自动播放下一个回放视频
     */
    public void playNextOnePlayBackVideo(String strJson) {
        // Forwards the JSON to the playback fragment cached at factory index 1.
        PlaybackFragment playbackFragment = (PlaybackFragment) FragmentFactory.getFragment(1);

        playbackFragment.playNextOneVideo(strJson);
    }
}
