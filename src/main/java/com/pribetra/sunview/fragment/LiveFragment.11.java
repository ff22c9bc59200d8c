package com.pribetra.sunview.fragment;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view screen. It keeps the portrait and landscape toolbars in step with the selected play
 * window, and it treats panorama, fisheye, PTZ and the alarm IO panel as mutually exclusive
 * panels.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {


    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static List<DeviceInfo> deviceInfoList;
    private LiveFragmentPre mLiveFragmentPre;
    /**
     * Starts at the single-window layout, 1.
     */
    private int mScreenMode = 1;
    public DraggableGridViewPager mDraggableGridViewPager;
    private ImageView live_panorama_mode;
    private ImageView live_panorama_mode_view6;
    private RadioGroup live_screen_bt;
    private LinearLayout live_qualitygroup;
    private ImageView live_play_mode;
    private ImageView live_fish;
    private ImageView live_screen;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private RecyclerView live_alarm_group_rv;
    private LinearLayout live_ptz_camera_layout, live_capture_and_rec, live_land_scop_right;
    private LinearLayout full_favorites_layout;
    private LinearLayout live_full_alarm_group;
    private RecyclerView full_live_alarm_group_rv;
    private RadioGroup live_full_screen_bt;
    private RelativeLayout live_screen_layout;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private LinearLayout ll_bottom_view;
    private int selecteWindow;
    private LinearLayout live_fishmode;
    private boolean ShowScreenLayout;
    private boolean isClickStream;
    private LinearLayout live_full_qualitygroup;
    private ImageView live_full_screen;
    private ImageView live_full_stream;
    private ImageView live_full_play_mode;
    private ImageView live_full_fish;
    private ImageView live_full_panorama_mode_view6;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_panorama_mode;

    private MultiLineRadioGroup live_panorama_mode_layout, live_full_panorama_mode_layout, live_full_panorama_mode_ll;
    private RelativeLayout live_full_fish_layout;
    private boolean isOpenFish;
    private LinearLayout live_full_ptz_camera_layout;
    private boolean isptzOpen;
    LinearLayout ll_panorama_dialog;
    private boolean isShowFavorites;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private boolean is_raote;
    private boolean isShowPlayMode;//平滑与实时播放模式
    public boolean mIsLand;
    private int m_num;
    /**
     * Holds the layout that was in use before panorama forced a single window.
     */
    private int mLastScreenMode;
    private ThreadPoolProxy createNormalPoolProxy;
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private LinearLayout live_full_whitelight_group;
    private ImageView live_full_whitelight;
    private ImageView live_full_alarm;
    private boolean isWhitelightCheck;

    /**
     * Toggles panorama on the selected window. It closes PTZ, fisheye and auto-rotation first,
     * then opens or closes the panorama toolbars in both orientations. Any exception ends the call
     * without a message.
     */
    public void panoramaMode() {
        try {
            // There is no selected window, so there is nothing to toggle.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            // In status 15 or 11 the panorama state is left unchanged.
            if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            // PTZ is closed before either branch, so panorama never runs with PTZ open.
            if (isptzOpen) {
                closePTZ();
            }

            // Fisheye is turned off on the window and in the pager flag so that the two stay in
            // step.
            if (isOpenFish) {
                videoPlayWindow.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            // Auto-rotation is turned off before either branch runs, so the panorama always opens
            // or closes with rotation off.
            if (is_raote) {
                set_panorama_raote();
            }
            if (isShowPanorama) {
                closePanorama();
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_full_panorama_mode_ll.setVisibility(View.GONE);
                live_screen_layout.setVisibility(View.GONE);
                ll_panorama_dialog.setVisibility(View.GONE);
                captureAndRecLayoutWeightFour();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                videoPlayWindow.setPanoramicMode(0, false);
                // Closing panorama also unregisters the sensor listener.
                PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
                setTextViewColor(3, false);
                m_num = 3;
            } else {
                // Opening panorama needs status 13, while closing it only needs the window not to
                // be in status 15 or 11.
                if (videoPlayWindow.getVideoStatus() != 13) {
                    return;
                }
                // Panorama forces the single-window layout. The previous mode is kept in
                // mLastScreenMode, and both radio groups, icons and division counters are moved to
                // 1 so that portrait and landscape agree.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    this.frequencyDivision = 1;
                    this.frequencyDivisionFull = 1;
                    // The same mode is passed as both screen-number arguments.
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view1);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view1);

                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                // Opening panorama resets the quality flag and shows the smooth play-mode icon,
                // matching isShowPlayMode being cleared below.
                isHdOrSd = false;
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                ll_panorama_dialog.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.GONE);
                captureAndRecLayoutWeightThree();
                // The screen layout is shown only in portrait.
                if (!mIsLand) {
                    live_screen_layout.setVisibility(View.VISIBLE);
                }
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_alarm_group.setVisibility(View.GONE);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
                mDraggableGridViewPager.isOpenPanorama = true;
                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;
                ShowScreenLayout = false;
                isShowPanorama = true;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                // Close and open pass different values here: 0 with false on close, 10 with true
                // on open.
                videoPlayWindow.setPanoramicMode(10, true);
                setTextViewColor(3, true);
                m_num = 3;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Toggles auto-rotation on the selected window and swaps both cruise icons. The same status
     * checks as panoramaMode apply, so in status 15 or 11 is_raote does not change.
     */
    private void set_panorama_raote() {
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            if (is_raote) {
                is_raote = false;
                live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
                videoPlayWindow.set_auto_rotate(0);
            } else {
                is_raote = true;
                live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                videoPlayWindow.set_auto_rotate(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets only the flags and toolbar views. The window's panoramic mode and the sensor are left
     * as they are, so callers reset those themselves, as alarmOutUI does right after calling this.
     */
    private void closePanorama() {
        try {
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = false;

            live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            live_panorama_mode_layout.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.VISIBLE);
            // set_panorama_raote is a toggle, so it is called only while rotation is on, which
            // turns it off.
            if (is_raote) {
                set_panorama_raote();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only while the white-light panel is checked, so calling it again is a no-op.
     */
    private void closeWhiteLight() {
        if (isWhitelightCheck) {
            live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));
            live_full_whitelight_group.setVisibility(View.GONE);
            isWhitelightCheck = false;
        }
    }

    /**
     * Cleared when panorama opens.
     */
    boolean isHdOrSd;

    CountDownTimer timer;
    CountDownTimer click_timer;

    /**
     * Toggles the alarm IO panel for the selected window. The device's alarm count decides whether
     * the panel can open at all.
     */
    private void alarmOutUI() {
        try {
            // Re-applies the stored language before the resources below are loaded. A failure here
            // is ignored and does not stop the alarm toggle.
            MultiLanguageUtil.init(MyApplication.getContext());
            int num = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(num);
        } catch (Exception e) {
        }
        try {
            final VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                return;
            }
            // Only status 13 goes on to query the device; status 15 or 11 has already returned
            // above.
            if (videoPlayWindow.getVideoStatus() != 13) {
                return;
            }
            // Both timers are cancelled before the device query, so neither fires while the alarm
            // panel changes.
            click_timer.cancel();
            timer.cancel();
            // getDeviceAlarmNum runs on the pool thread, and every view change for a positive
            // count is posted back with runOnUiThread.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    int alarmIOSize = videoPlayWindow.getDeviceAlarmNum();
                    // A count of zero or less never opens the panel and leaves the alarm state
                    // closed.
                    if (alarmIOSize > 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // isClikAlarmBt makes this a toggle. When the panel is already
                                // open the first branch closes it; otherwise the second builds and
                                // opens it.
                                if (isClikAlarmBt) {
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_screen_layout.setVisibility(View.GONE);
                                    ll_bottom_view.setVisibility(View.VISIBLE);
                                    if (mIsLand) {
                                        // When the alarm panel closes in landscape, the PTZ layout
                                        // comes back if PTZ is open, and the right toolbar comes
                                        // back otherwise.
                                        if (isptzOpen) {
                                            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            live_land_scop_right.setVisibility(View.GONE);
                                        } else {
                                            live_land_scop_right.setVisibility(View.VISIBLE);
                                        }
                                        setTextViewColor(10, false);
                                        m_num = 10;
                                    } else {
                                        // In portrait, either the PTZ layout or the capture and
                                        // record row is shown again, and both layouts go back to
                                        // four-item weights.
                                        if (isptzOpen) {
                                            live_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            ll_bottom_view.setVisibility(View.GONE);
                                            live_capture_and_rec.setVisibility(View.GONE);
                                            captureAndRecLayoutWeightFour();
                                            pztLayouWeightFour();
                                        } else {
                                            live_ptz_camera_layout.setVisibility(View.GONE);
                                            live_capture_and_rec.setVisibility(View.VISIBLE);
                                            captureAndRecLayoutWeightFour();
                                            pztLayouWeightFour();
                                        }
                                        setTextViewColor(5, false);
                                        m_num = 5;
                                    }
                                    live_full_alarm_group.setVisibility(View.GONE);
                                    isClikAlarmBt = false;
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                } else {
                                    // Fisheye and panorama are switched off before the alarm panel
                                    // opens, so the three panels are never shown together on the
                                    // selected window.
                                    if (isOpenFish) {
                                        closeFishEyeUI(videoPlayWindow);
                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;
                                    }
                                    if (isShowPanorama) {
                                        ll_panorama_dialog.setVisibility(View.GONE);
                                        closePanorama();
                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        videoPlayWindow.setPanoramicMode(0, false);
                                    }
                                    // One entry per alarm IO index, from 0 to alarmIOSize - 1. A
                                    // count of 3 gives [0, 1, 2]. The portrait and full-screen
                                    // adapters share this same list.
                                    List<Integer> mAlarmList = new ArrayList<>();
                                    for (int i = 0; i < alarmIOSize; i++) {
                                        mAlarmList.add(new Integer(i));
                                    }
                                    AlarmIOdAdapter alarmIOdAdapter = new AlarmIOdAdapter(getContext(), mAlarmList);
                                    FullAlarmIOdAdapter mAlarmIOdAdapter = new FullAlarmIOdAdapter(getContext(), mAlarmList);
                                    alarmIOdAdapter.setAlarmIOListener(LiveFragment.this);
                                    mAlarmIOdAdapter.setAlarmIOListener(LiveFragment.this);
                                    live_alarm_group_rv.setAdapter(alarmIOdAdapter);
                                    full_live_alarm_group_rv.setAdapter(mAlarmIOdAdapter);
                                    if (mIsLand) {

                                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                        live_full_qualitygroup.setVisibility(View.GONE);
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_land_scop_right.setVisibility(View.GONE);
                                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                                        live_full_alarm_group.setVisibility(View.VISIBLE);

                                        ShowScreenLayout = false;
                                        isClickStream = false;
                                        isShowPlayMode = false;
                                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                                        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_full_fish_layout.setVisibility(View.GONE);
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_qualitygroup.setVisibility(View.GONE);

                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;
                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        isShowFavorites = false;
                                        full_favorites_layout.setVisibility(View.GONE);


                                    } else {
                                        hideStreamModule();
                                        // Any frequencyDivision other than 1, 4 or 9 falls through
                                        // to 16, so an unexpected value such as 6 ends up stored
                                        // as 16 in both frequencyDivision and
                                        // frequencyDivisionFull.
                                        if (frequencyDivision == 1) {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                                            frequencyDivision = 1;
                                            frequencyDivisionFull = 1;
                                        } else if (frequencyDivision == 4) {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                                            frequencyDivision = 4;
                                            frequencyDivisionFull = 4;
                                        } else if (frequencyDivision == 9) {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                                            frequencyDivision = 9;
                                            frequencyDivisionFull = 9;
                                        } else {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                                            frequencyDivision = 16;
                                            frequencyDivisionFull = 16;
                                        }

                                        live_screen_layout.setVisibility(View.VISIBLE);
                                        live_alarm_group.setVisibility(View.VISIBLE);
                                        ll_bottom_view.setVisibility(View.GONE);

                                        live_screen_bt.setVisibility(View.GONE);
                                        ShowScreenLayout = false;
                                    }

                                    // The open state is set only after the adapters and views are
                                    // in place.
                                    isClikAlarmBt = true;
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                    // While the alarm panel is open, the capture and PTZ rows use
                                    // three-item weights; closing restores four.
                                    captureAndRecLayoutWeightThree();
                                    pztLayouWeightThree();
                                    // The value given to m_num and setTextViewColor depends on
                                    // orientation and on open or close. Opening uses 11 in
                                    // landscape and 5 in portrait; closing uses 10 and 5.
                                    if (mIsLand) {
                                        m_num = 11;
                                        setTextViewColor(11, true);
                                    } else {
                                        m_num = 5;
                                        setTextViewColor(5, true);
                                    }
                                }

                            }
                        });
                    } else {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotSupportIOAlarms));
                                }
                            });
                            live_alarm_group.setVisibility(View.GONE);
                            live_full_alarm_group.setVisibility(View.GONE);
                            isClikAlarmBt = false;
                            live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

}
