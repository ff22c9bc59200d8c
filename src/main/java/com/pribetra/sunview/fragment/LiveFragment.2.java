package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-view screen that drives a DraggableGridViewPager of VideoPlayWindow cells. It receives
 * callbacks from the play windows, the channel and alarm adapters, the PTZ preset pages and the
 * sensor manager.
 */
public class LiveFragment extends Fragment
        implements
        RadioGroup.OnCheckedChangeListener,
        View.OnClickListener,
        LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        PribetraSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,
        PresetListener,AlarmIOdAdapter.AlarmIOListener,FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener,WhiteLightFullChannelAdapter.WhiteLightChannelListener{

    public DraggableGridViewPager mDraggableGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private LinearLayout ll_bottom_view;
    private RadioGroup live_screen_bt;
    private LinearLayout mLiveView;
    private ImageView live_screen;
    private ImageView live_full_screen;
    private ImageView live_full_play_stop;//播放停止
    private ImageView live_play_stop;//播放停止
    private ImageView live_audio_open;//打开声音
    private ImageView live_full_audio_open;//全屏打开声音
    private Dialog whitelightdialog;
    private boolean ShowScreenLayout = false;
    private LiveFragmentPre mLiveFragmentPre;
    /**
     * Static, so every instance of this fragment shares it. onResume reads it and does nothing
     * with it while it is null.
     */
    public static List<DeviceInfo> deviceInfoList;
    private boolean isRecord = false;//是否已经在录像
    private boolean isAudioOpen = false;//是否已经开启音频
    private boolean isptzOpen = false;//是否打开ptz功能
    private boolean isClickStream = false;
    private int selecteWindow = 0;
    private int lastSelecteWindow = -1;
    private boolean isClickHorizontalAndVerticalScreen = false;
    public boolean mIsLand = false;//"横屏"
    private int mScreenMode = 1;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    private int mLastScreenMode = 4;
    /**
     * -1 means no page has been recorded yet; onResume passes 0 in that case.
     */
    private int mCurrentPager = -1;
    private boolean isDoubleClick = false;
    private boolean isShowHide = false;
    private boolean isInBackground = false;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private boolean isShow = false;
    private boolean isOpenFish = false;
    private int currentFishMode = 1;
    private boolean isCruise = false;
    private List<GroupInfoList> groups=new ArrayList<>();
    private boolean isShowFavorites=false;
    private boolean isAlarmPBVideo=false;
    private LinearLayout live_add_favorites_lyout;
    private LinearLayout live_full_add_favorites_layout;
    /**
     * These strings are resolved when the fragment object is constructed, not when its view is
     * created.
     */
    public String[] groupStrings = new String[]{UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution),
            UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};
    private boolean isClikAlarmBt = false;
    private int mAlarmId = 1;
    private boolean isShowPanorama = false;
    private boolean isClickSplitScreen = false;//是否点击分屏
    private boolean is_raote = false;
    private List<MarqueeMustView> tvList = new ArrayList<>();
    private int quality = 2;
    private WaitDialog m_WaitDialog = null;
    private boolean isShowPlayMode = false;
    private boolean isPlayBack = false;
    private boolean isSetDeviceInfo = false;
    private boolean isSelecte = false;
    private boolean isOpenIntercom = false;
    private int frequencyDivision = 1;
    private int frequencyDivisionFull =1;
    List<String> messageArrayList = new ArrayList<>();
    List<String> messageFullArrayList = new ArrayList<>();
    private boolean isDrawer = false;
    private boolean isZoom = false;
    private boolean isIris = false;
    private boolean isFocus = false;
    private Boolean isMore = false;
    private Boolean isNum = false;
    private boolean isFullZoom = false;
    private boolean isFullIris = false;
    private boolean isFullFocus = false;
    private boolean isFisheyeOne = true;
    private boolean isFisheyeTwo = false;
    private Boolean isPtz = false;
    private boolean isClickVoice = true;
    int wheel_duration_postion = 0;
    int wheel_duration_postion_temp = 0;
    int wheel_duration_postion_save = 0;
    private long mClickStreamBtTime = 0L;
    private boolean whitelightdurationdialogisShow = false;
    private int whitelightheybaordcount = 0;
    private boolean isWhitelightCheck = false;
    private int whitelight_interface_flag = 1;
    private int recordSelecteWindow = -1;
    boolean m_bNu = false;
    private boolean isShow1 = false;
    boolean isHdOrSd = false;
    boolean isFullHdOrSd = false;

    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            intercom();
        }
    };

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };

    /**
     * After 5 s, either completes a pending split-screen click or falls back to the landscape
     * single-click handling, and always clears the split-screen flag.
     */
    CountDownTimer timer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onFinish() {
            if (isClickSplitScreen) {
                clickSplitScreen();
                isClickSplitScreen = false;
            } else {
                isClickSplitScreen = false;
                landSingleClick();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    CountDownTimer click_timer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onFinish() {
            landSingleClick();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * Nothing happens when this finishes except cancelling itself.
     */
    CountDownTimer timerone = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            timerone.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    CountDownTimer timertwo = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            timertwo.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    // 超时后隐藏当前窗口的播放控件
    CountDownTimer timerVideoUi = new CountDownTimer(10000L, 1000L) {
        // selecteWindow is read when the timer fires, not when it was started. getChildAt returns
        // null for an index with no child, which the check below handles.
        @Override
        public void onFinish() {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow != null) {
                playWindow.hideVedioUI();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    private Runnable setIsElectronicAmplification = new Runnable() {
        @Override
        public void run() {
            mDraggableGridViewPager.setIsElectronicAmplification(false);
        }
    };

    private Runnable intercomBtStateRunnable = new Runnable() {
        @Override
        public void run() {
            // The window is looked up at run time and may be null when passed on.
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            changPtzIntercomBtState(playWindow);
        }
    };


    /**
     * Only the first call after onPause reaches the presenter, because onPause clears
     * isSetDeviceInfo.
     */
    public void setDeviceInfo(List<DeviceInfo> deviceInfos) {
        if (!isSetDeviceInfo) {
            isSetDeviceInfo = true;
            LiveFragmentPre.setDeviceInfo(deviceInfos);
        }
    }


    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLiveView = (LinearLayout) inflater.inflate(R.layout.live_fragment, container, false);
        // initData dereferences mDraggableGridViewPager, so whatever assigns it must run before
        // initData.
        initHandler();
        initView(mLiveView);
        initData();
        initListener();
        startListener();
        isRecord = false;
        // EventBus throws if the same subscriber registers twice, so a recreated view checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mLiveView;
    }


    /**
     * Created lazily and then reused.
     */
    private void initWaitDialog() {
        if (m_WaitDialog == null) {
            m_WaitDialog = new WaitDialog(getActivity(), R.string.TK_Operating);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(whitelightdialog != null){
            whitelightdialog.dismiss();
            isWhitelightCheck = false;
        }
        live_add_favorites_lyout.setVisibility(View.GONE);
        live_full_add_favorites_layout.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.VISIBLE);
        if (!isInBackground && null != deviceInfoList) {
            try {
                // The channel list is rebuilt on every foreground resume. Channels are flattened
                // in device order, then channel order, and devices without a channel list add
                // nothing.
                mAdapter.clear();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                        int size = channels.size();
                        for (int j = 0; j < size; j++) {
                            mAdapter.add(deviceInfo.getChannels().get(j));
                        }
                    }
                }
                // Live playback is not restarted while alarm playback or normal playback is
                // active.
                if (!isAlarmPBVideo && !isPlayBack) {
                    devicePlayList(true);
                }
                // The grid size below depends on the number of devices, not the number of
                // channels.
                int l = deviceInfoList.size();
                if (l == 0) {
                    m_bNu = true;
                    // With no devices, the previous screen mode is restored. Modes 6, 8 and 9 all
                    // use a 3x3 grid and differ only in which radio button is checked.
                    if (mScreenMode == 1) {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                1,
                                1,
                                selecteWindow);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));

                    } else if (mScreenMode == 4) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                2,
                                2,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                    } else if (mScreenMode == 6) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                3,
                                3,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                    } else if (mScreenMode == 8) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                3,
                                3,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                    } else if (mScreenMode == 9) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                3,
                                3,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                    } else if (mScreenMode == 16) {
                        mLiveFragmentPre.setScreenNum(
                                mDraggableGridViewPager,
                                mAdapter,
                                deviceInfoList,
                                4,
                                4,
                                selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                    }
                } else {
                    m_bNu = true;
                    // Coming from a plan, the layout is sized to fit all devices: 1 gives 1x1, 2–4
                    // give 2x2, 5–9 give 3x3, and more than 9 gives 4x4. For example, 6 devices
                    // select the 9-window button (index 4), set frequencyDivision to 9 and build a
                    // 3x3 grid.
                    if (CommUtils.getInstant().getGoVideoViewByPreview()) {//来自预案
                        if (l == 1 || l == 0) {
                            ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    1,
                                    1,
                                    selecteWindow);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        } else if (l > 1 && l <= 4) {
                            ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    2,
                                    2,
                                    selecteWindow);
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        } else if (l > 4 && l <= 9) {
                            ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    3,
                                    3,
                                    selecteWindow);
                        } else if (l > 9) {
                            ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                            mLiveFragmentPre.setScreenNum(
                                    mDraggableGridViewPager,
                                    mAdapter,
                                    deviceInfoList,
                                    4,
                                    4,
                                    selecteWindow);
                        }
                    }else {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When returning from the background, or when no device list is set, the existing
            // surfaces are only reset while the host activity reports position 0.
            if (((MainActivity) getActivity()).getPosition() == 0) {
                mLiveFragmentPre.resetSurface(
                        mDraggableGridViewPager,
                        mAdapter,
                        mScreenMode,
                        mCurrentPager == -1 ? 0 : mCurrentPager,
                        selecteWindow);
            }
        }
        // Cleared last so the next resume after a fresh start rebuilds the list instead of just
        // resetting surfaces.
        isInBackground = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInBackground = false;
        // The next view starts in single-window mode.
        mScreenMode = 1;
        // Pairs with the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closePTZ();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the next setDeviceInfo call reach the presenter again.
        isSetDeviceInfo = false;
        // Makes the next onResume take the surface-reset path instead of rebuilding the channel
        // list.
        isInBackground = true;
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Everything below needs the selected window. When there is none, the method returns
        // before any video is closed.
        if (playWindow == null) return;
        if (isptzOpen) {
            closePTZ();
        }
        if (isOpenFish) {
            closeFishEyeUI(playWindow);
        }
        // The mode toggle is called first so the tab leaves panorama mode, and then the panorama
        // itself is closed.
        if (isShowPanorama) {
            if (mIsLand) {
                //说明在横屏时点击了全景模式，所以这个时候tab页面应该使其关闭全景模式
                fullPanoramaMode();
            } else {
                //说明在竖屏时点击了全景模式，所以这个时候tab页面应该使其关闭全景模式
                panoramaMode();
            }
            closePanorama();
        }

        // Only the icons and the flag are reset here.
        if (playWindow.getIsOpenAudio()) {
            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        // intercom() is called while the intercom is open, and the flag is then cleared.
        if (isOpenIntercom) {
            intercom();
            isOpenIntercom = false;
        }
        // The play/stop icons are put into the paused state to match the closeAllVedio call that
        // follows.
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

        mLiveFragmentPre.closeAllVedio(mDraggableGridViewPager);

    }


    private void initData() {
        mLiveFragmentPre = new LiveFragmentPre(getActivity(), this);
        // Resource id 0 works because getView is overridden and never inflates a layout.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view keeps the window id and callback it was given when it was first
                // created, not the current position.
                if (convertView == null) {
                    VideoPlayWindow draggableImageView = new VideoPlayWindow(getActivity());
                    draggableImageView.setWindowId(position);
                    draggableImageView.setPlayStateCallBack(new VideoPlayWindow.PlayStateCallBack() {
                        @Override
                        public void stateEventInfoCallBack(EventInfo eventInfo) {
                            // isRecord is read when the event arrives, not when the window was
                            // built.
                            if (isRecord && eventInfo.getReturnResult() == 210) {
                                recordeButton();

                            }
                        }
                    });
                    convertView = draggableImageView;
                }
                return convertView;
            }
        };
        mDraggableGridViewPager.setAdapter(mAdapter);
    }

}
