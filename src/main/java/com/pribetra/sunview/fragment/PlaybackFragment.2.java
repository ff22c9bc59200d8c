package com.pribetra.sunview.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.calendar.model.MNCalendarVerticalConfig;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    /**
     * These are static, so they outlive this fragment and are shared by every instance. A
     * recreated fragment sees the previous layout.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();
    private static int playBackSaveScreenMode = 0;
    private static int playBackWindowId = -1;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    private Handler handler;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private List<RecordTimeSegment> mRecordTimeList;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    private int mSelecteWindowID;
    private int lastSelecteWindow;
    private Boolean isHideNum;

    public enum Mode {
        HMS,
        YMDHM,
        YMDH,
        YMD,
        YM,
        Y
    }
    SimpleDateFormat sdf;
    private Date mClickData;
    private SimpleDateFormat simpleDateFormat;
    SimpleDateFormat sdf_year_month;
    private Gson gson;
    private List<RecordData.Data> mChooseDataList;
    private boolean mIsScaleThreadRun;
    private boolean ShowScreenLayout;
    private boolean isClickStream;
    private boolean isAudioOpen;
    private volatile boolean isContinue;
    private int mLastScreenMode;
    private int mScreenMode;
    private boolean isRecord;
    private boolean isClickHorizontalAndVerticalScreen;
    public boolean mIsLand;
    private boolean mClickLand;
    private boolean mClickPort;
    private int mCurrentPager;
    private boolean isVideoStop;
    private int mLastPager;
    private boolean isInBackground;
    private long mLastOperateTime;
    private long mLastClickTime;
    private long mLastClickOperateTime;
    private boolean isShowScalePanel;
    private boolean isOpenFish;
    private int currentFishMode;
    private boolean isCruise;
    private boolean isOK;
    private boolean isSelectedTime;
    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime;
    private boolean isDoubleClick;
    private boolean isShowSynchronizeLayout;
    private boolean isSynchronize;
    private boolean isShowSpeedUi;
    private boolean isShowPanorama;
    private boolean is_raote;
    private List<MarqueeMustView> tvList;
    private boolean isSetDeviceInfo;
    public boolean playLocalOrCloud;
    private boolean isShowLocalCloudButten;
    private boolean isPlaybackDownClick;
    private boolean isClickDownLoadStartTime;
    private boolean isClickDownLoadEndTime;
    public String strCurrentVideoTime;
    private int multiple;
    private boolean isFullShowHide;
    private int multipleFull;
    private String device_value;
    private Boolean isSliding;
    private Boolean isTime;
    String scale_time;
    private boolean isSync;
    private Boolean isPlaybackMore;
    private boolean isSmoothScroll;
    private int showCalendarViewType;
    private Mode mode;
    private boolean isLunar;
    private int startYear;
    private int endYear;
    private int itemsVisibleCount;
    private int itemTextSize;
    private Calendar date;
    public int dividerColor;
    public float lineSpace;
    public int textColorOut;
    public int textColorCenter;
    private boolean isPlaybackFisheyeOne;
    private boolean isPlaybackFisheyeTwo;
    private MNCalendarVerticalConfig mnCalendarVerticalConfig;
    private Runnable pageSeleteRunnable;
    private Runnable doubleClickRunnable;
    private Runnable itemClickRunnable;
    CountDownTimer timer;
    CountDownTimer timer_stream_speed;
    CountDownTimer timerPlaybackVideoUi;
    private PermissionUtils.PermissionGrant mPermissionGrant;
    private Runnable setIsElectronicAmplification;

    public PlaybackFragment() {
        mSelecteWindowID = 0;
        lastSelecteWindow = 0;
        isHideNum = false;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        mClickData = new Date();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_year_month = new SimpleDateFormat("yyyy-MM");
        gson = new Gson();
        mChooseDataList = new ArrayList<>();
        mIsScaleThreadRun = false;
        ShowScreenLayout = false;
        isClickStream = false;
        isAudioOpen = false;
        isContinue = true;
        mLastScreenMode = 4;
        mScreenMode = 1;
        isRecord = false;
        isClickHorizontalAndVerticalScreen = false;
        mIsLand = false;
        mClickLand = true;
        mClickPort = true;
        mCurrentPager = 0;
        isVideoStop = false;
        mLastPager = 0;
        isInBackground = false;
        mLastOperateTime = 0L;
        mLastClickTime = 0L;
        mLastClickOperateTime = 0L;
        isShowScalePanel = false;
        isOpenFish = false;
        currentFishMode = 1;
        isCruise = false;
        isOK = true;
        isSelectedTime = false;
        isAlarmPBVideo = false;
        mAlarmPBVideoTime = "";
        isDoubleClick = false;
        isShowSynchronizeLayout = false;
        isSynchronize = true;
        isShowSpeedUi = false;
        isShowPanorama = false;
        is_raote = false;
        tvList = new ArrayList<>();
        isSetDeviceInfo = false;
        playLocalOrCloud = false;
        isShowLocalCloudButten = false;
        isPlaybackDownClick = false;
        isClickDownLoadStartTime = false;
        isClickDownLoadEndTime = false;
        strCurrentVideoTime = "";
        multiple = 1;
        isFullShowHide = false;
        multipleFull = 1;
        device_value = "";
        isSliding = false;
        isTime = isSliding;
        scale_time = "";
        isSync = true;
        isPlaybackMore = isSliding;
        isSmoothScroll = true;
        showCalendarViewType = 1;
        mode = Mode.HMS;
        isLunar = false;
        startYear = 0;
        endYear = 0;
        itemsVisibleCount = 7;
        itemTextSize = 18;
        date = Calendar.getInstance();
        dividerColor = -2763307;
        lineSpace = 2.4F;
        textColorOut = -5723992;
        textColorCenter = -14013910;
        isPlaybackFisheyeOne = true;
        isPlaybackFisheyeTwo = false;
        mnCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder().build();
        // Refreshes the toolbar for the newly selected window after a page change. It reads the
        // bound views and fields at run time, so it must only run after view binding.
        pageSeleteRunnable = new Runnable() {
            @Override
            public void run() {
                VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (window != null){
                    if (!window.getIsRecord()){
                        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        isRecord = false;
                    }
                    // Clear the timeline on both panels so segments from the previous window are
                    // not shown, while the new window's segments are requested.
                    if (window.getChannelInfo() != null && isSmoothScroll){
                        if (mRecordTimeList == null)
                            mRecordTimeList = new ArrayList<RecordTimeSegment>();
                        mRecordTimeList.clear();
                        playback_ScalePanel.clearList();
                        full_playback_ScalePanel.clearList();
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }
                    mPlaybackFragmentPre.onPageSlected(mScreenMode,
                            mCurrentPager, mLastPager, mGridViewPager, mAdapter,
                            lastSelecteWindow, isSynchronize);
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager,
                            lastSelecteWindow, mSelecteWindowID);
                    // Status 13 resets play and speed icons to pause and 1x.
                    if (window.getVideoStatus() == 13) {
                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                    }
                    // The audio icon is only switched off here, when the new window has no audio
                    // open. It is never switched on.
                    if (PlaybackFragment.this.isAudioOpen){
                        if (!window.getIsOpenAudio()) {
                            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            PlaybackFragment.this.isAudioOpen = false;
                        }
                    }
                }
            }
        };
        // Work is posted as message 2 through the handler, which must be assigned before this
        // runs.
        doubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        // Same pattern, with message 100.
        itemClickRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
            }
        };
        // Tick is unused. Only the five-second finish matters.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                landLingleClick();
            }
        };
        // After one second, sync the speed icons with the selected window. Rate 0 restores 1x. Any
        // other rate is shown and set as 2x.
        timer_stream_speed = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (window.getVideoStatus() == 13) {
                    if (window.getRate() == 0){
                        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                        PlaybackFragment.this.isShowSpeedUi = false;
                        playback_ScalePanel.setVisibility(View.VISIBLE);
                        setTextViewColor(3, false);
                        PlaybackFragment.this.multiple = 1;
                        window.set_pb_video_speed(0, 0);
                    } else {
                        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                        PlaybackFragment.this.multiple = 2;
                        PlaybackFragment.this.isShowSpeedUi = true;
                        setTextViewColor(3,true);
                        window.set_pb_video_speed(1, 2);
                    }
                }
            }
        };
        // Hide the selected window's playback controls ten seconds after the timer starts, if that
        // window still exists.
        timerPlaybackVideoUi = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                VideoPlaybackWindow window = (VideoPlaybackWindow)mGridViewPager.getChildAt(mSelecteWindowID);
                if (window != null){
                    window.hidePlaybackVedioUI();
                }
            }
        };
        // Retry the audio toggle once permission is granted, whatever the request code.
        mPermissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                audioButton();
            }
        };
        setIsElectronicAmplification = new Runnable() {
            @Override
            public void run() {
                mGridViewPager.setIsElectronicAmplification(false);
            }
        };
    }
    /**
     * Builds the static playback device list, merging newly added devices into the saved window
     * layout when possible.
     */
    public void setDeviceInfoList(List<DeviceInfo> list){
        // Any exception ends the call silently, with isSetDeviceInfo already true, so the list is
        // not set again on this instance.
        try {
            // 使用WeakReference保存输入列表
            WeakReference<List<DeviceInfo>> weakList = new WeakReference<>(list);
            List<DeviceInfo> deviceInfoList = weakList.get(); // 解引用WeakReference
            // Only the first call on this fragment instance does any work; later calls return
            // without change.
            if (!isSetDeviceInfo) {
                isSetDeviceInfo = true;
                // Copy taken before deviceInfoList is trimmed further down. It is used both as the
                // fallback layout and as the next call's baseline.
                List<DeviceInfo> pribetra_DeviceInfoList = new ArrayList<>();
                pribetra_DeviceInfoList.addAll(deviceInfoList);
                int lastListSize = 0;
                int currentListSize = 0;
                if (playbackSaveDeviceInfoList != null && deviceInfoList != null &&
                        playbackDeviceInfoList != null && CommUtils.getInstant().getVideoAdd() &&
                        CommUtils.getInstant().getGoToVideoType() == 2) {
                    // Count window slots in the previous input. A device with a null channel list
                    // counts as one slot, and any other device counts one per channel. Null
                    // devices count zero. Example: devices with 2 channels, null channels and 1
                    // channel give 4.
                    for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                            if (channelsList == null) {
                                lastListSize++;
                            } else {
                                for (int j = 0; j < channelsList.size(); j++) {
                                    lastListSize++;
                                }
                            }
                        }
                    }
                    // Same slot count for the new input; compared with the previous count below.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                            if (channelsList == null) {
                                currentListSize++;
                            } else {
                                for (int j = 0; j < channelsList.size(); j++) {
                                    currentListSize++;
                                }
                            }
                        }
                    }

                    List<DeviceInfo> singleChannelList = new ArrayList<>(); // 辅助列表，用于存放多通道设备按通道拆分后的设备信息
                    // Split each device with more than one channel into copies holding a single
                    // channel, so each copy fills one window. Devices with one channel or none
                    // produce no entry. The playback list is replaced only if at least one copy
                    // was made.
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                            if (channelsList != null && channelsList.size() > 1) {
                                for (int j = 0; j < channelsList.size(); j++) {
                                    DeviceInfo deviceInfo1 = new DeviceInfo();
                                    deviceInfo1.setNickName(deviceInfo.getNickName());
                                    deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                                    deviceInfo1.setStatus(deviceInfo.getStatus());
                                    deviceInfo1.setID(deviceInfo.getID());
                                    deviceInfo1.setAddress(deviceInfo.getAddress());
                                    deviceInfo1.setLocalPort(deviceInfo.getLocalPort());
                                    deviceInfo1.setNetLinkType(deviceInfo.getNetLinkType());
                                    deviceInfo1.setPassword(deviceInfo.getPassword());
                                    deviceInfo1.setUser(deviceInfo.getUser());
                                    List<DeviceInfo.Channels> channelsList1 = new ArrayList<>();
                                    channelsList1.add(channelsList.get(j));
                                    deviceInfo1.setChannels(channelsList1);
                                    singleChannelList.add(deviceInfo1);
                                }
                            }
                        }
                    }

                    if (singleChannelList.size() > 0) {
                        playbackDeviceInfoList = singleChannelList;
                    }
                }
                // Merging runs only when the new input grew by exactly one slot or kept its size,
                // and the video-add flag is set with go-to-video type 2. Any other call simply
                // replaces the playback list with the input.
                if (((currentListSize > lastListSize && (currentListSize - lastListSize) == 1) ||
                        lastListSize == currentListSize) && CommUtils.getInstant().getVideoAdd() &&
                                CommUtils.getInstant().getGoToVideoType() == 2) {
                    if (playbackDeviceInfoList != null) {
                        int playbackListSize = 0;
                        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                            DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                            if (deviceInfo != null) {
                                List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                                if (channelsList == null) {
                                    playbackListSize++;
                                } else {
                                    for (int j = 0; j < channelsList.size(); j++) {
                                        playbackListSize++;
                                    }
                                }
                            }
                        }
                        // A saved screen mode of 0 means no saved layout exists. The input is
                        // taken as is, and the return skips the baseline save at the end, so the
                        // saved list keeps its earlier contents.
                        if (playBackSaveScreenMode == 0) {
                            playbackDeviceInfoList = deviceInfoList;
                            return;
                        }
                        // Grow the saved screen mode so every slot has a window. Example: 5 slots
                        // with mode 4 gives mode 5. A count of 0 or 1 maps to mode 1.
                        if (playbackListSize > playBackSaveScreenMode) {
                            if (playbackListSize == 1 || playbackListSize == 0) {
                                playBackSaveScreenMode = 1;
                            } else if (playbackListSize > 1) {
                                playBackSaveScreenMode = playbackListSize;
                            }
                        }
                        // Pad with placeholder devices holding one null channel, so the list has
                        // one entry per window. Example: 3 slots with screen mode 4 adds one
                        // placeholder.
                        for (int i = playbackListSize; i < playBackSaveScreenMode; i++) {
                            DeviceInfo deviceInfo1 = new DeviceInfo();
                            List<DeviceInfo.Channels> list1 = new ArrayList<>();
                            list1.add(null);
                            deviceInfo1.setChannels(list1);
                            playbackDeviceInfoList.add(deviceInfo1);
                        }
                        boolean isSameDevice = true;
                        // Drop from the incoming list every device already on screen, matching
                        // device ID plus first-channel ID. Entries with ID "-1" are not compared.
                        // Removing at i and then stepping i back keeps the index on the next
                        // unchecked device. What remains afterwards is only the newly added
                        // devices. isSameDevice ends up holding the result of the last comparison
                        // made.
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            DeviceInfo deviceInfo = deviceInfoList.get(i);
                            for (int j = 0; j < playbackDeviceInfoList.size(); j++) {
                                DeviceInfo deviceInfo1 = playbackDeviceInfoList.get(j);
                                if (!deviceInfo1.getID().equals("-1")) {
                                    if (deviceInfo1 != null && deviceInfo1.getChannels() != null) {
                                        if (deviceInfo1.getID().equals(deviceInfo.getID()) && deviceInfo1.getChannels().get(0).getID() == deviceInfo.getChannels().get(0).getID()) {
                                            isSameDevice = true;
                                            try {
                                                deviceInfoList.remove(i);
                                                i--;
                                            } catch (Exception exception) {
                                            }
                                        } else {
                                            isSameDevice = false;
                                        }
                                    }
                                }
                            }
                        }
                        // If nothing was removed, every incoming device is new. Likewise, if the
                        // slot count did not change and the last comparison was a mismatch. In
                        // both cases the layout is rebuilt from the untouched copy taken before
                        // trimming, and the call returns without saving a new baseline.
                        if (deviceInfoList.size() == currentListSize || ((lastListSize == currentListSize) && !isSameDevice)) {
                            playbackDeviceInfoList = pribetra_DeviceInfoList;
                            return;
                        } else {
                            // With exactly one new device left, its fields are written into the
                            // existing slot object at the saved window index. The list keeps its
                            // length and order, and the new device appears in that window instead
                            // of being appended.
                            if (deviceInfoList.size() == 1) {
                                if (playBackWindowId != -1 && playBackWindowId < deviceInfoList.size()) {
                                    try {
                                        DeviceInfo deviceInfo = deviceInfoList.get(0);
                                        DeviceInfo deviceInfo1 = playbackDeviceInfoList.get(playBackWindowId);
                                        deviceInfo1.setNickName(deviceInfo.getNickName());
                                        deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                                        deviceInfo1.setStatus(deviceInfo.getStatus());
                                        deviceInfo1.setID(deviceInfo.getID());
                                        deviceInfo1.setAddress(deviceInfo.getAddress());
                                        deviceInfo1.setLocalPort(deviceInfo.getLocalPort());
                                        deviceInfo1.setNetLinkType(deviceInfo.getNetLinkType());
                                        deviceInfo1.setPassword(deviceInfo.getPassword());
                                        deviceInfo1.setUser(deviceInfo.getUser());
                                        deviceInfo1.setChannels(deviceInfo.getChannels());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    playbackDeviceInfoList = deviceInfoList;
                }
                // Store this call's untrimmed input as the baseline that the next call counts as
                // its previous size.
                playbackSaveDeviceInfoList.clear();
                playbackSaveDeviceInfoList.addAll(pribetra_DeviceInfoList);
            }
        } catch (Exception e){}
    }
}
