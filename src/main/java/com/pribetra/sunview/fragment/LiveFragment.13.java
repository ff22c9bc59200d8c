package com.pribetra.sunview.fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.MediaPlayerManager;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.List;

/**
 * Live view screen. Most controls exist twice, once in the normal toolbar and once in the
 * full-screen toolbar (the live_full_* fields), and the methods here update both so the two stay
 * in step. The boolean fields record which popup or mode is currently shown.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener
        , View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener,
        AlarmIOdAdapter.AlarmIOListener,
        FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener,
        WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_column;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog_full_fishmode_h;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private ImageView live_fish;
    private LinearLayout live_fishmode;
    private ImageView live_fishmode_cruise;
    private ImageView live_fishmode_h;
    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView live_fishmode_v;
    private ImageView live_full_fish;
    private RelativeLayout live_full_fish_layout;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_h;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private ImageView live_full_fishmode_v;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityMobile;
    private ImageView live_full_screen;
    private RadioGroup live_full_screen_bt;
    private ImageView live_panorama_mode;
    private ImageView live_play_mode;
    private TextView live_qualityFluency;
    private TextView live_qualityHD;
    private TextView live_qualityMobile;
    private LinearLayout live_qualitygroup;
    private ImageView live_screen;
    private RadioGroup live_screen_bt;
    private RelativeLayout live_screen_layout;
    private LinearLayout ll_bottom_view;
    public DraggableGridViewPager mDraggableGridViewPager;
    /**
     * Starts at 1. openFishMode forces it back to 1 and saves the earlier value in
     * mLastScreenMode.
     */
    private int mScreenMode = 1;
    private LiveFragmentPre mLiveFragmentPre;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private boolean ShowScreenLayout;
    private boolean isptzOpen;
    private boolean isAudioOpen;
    private boolean isClickStream;
    private int selecteWindow;
    private int mLastScreenMode;
    private MediaPlayerManager mediaPlayerManager;
    private boolean isOpenFish;
    private int currentFishMode;
    private boolean isCruise;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private int quality;
    /**
     * Passed to setVideoQuality. On success, quality is set to the same value, 3.
     */
    private static int QUALITY_MOBILE = 3;
    private boolean isShowPlayMode;
    private int frequencyDivision;
    private int frequencyDivisionFull;
    /**
     * Static, so every instance of this fragment shares it. It is passed to the presenter when the
     * screen layout changes.
     */
    public static List<DeviceInfo> deviceInfoList;
    private int m_num;
    private boolean isFisheyeOne;
    private boolean isFisheyeTwo;
    boolean isHdOrSd;

    /**
     * Selects the second fisheye layout: shows dialog2, hides dialog1 and records isFisheyeTwo.
     * The window only gets display mode 2 while its status is 13, but currentFishMode is set
     * either way.
     */
    private void fishModeV() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
            live_fishmode_h_dialog1.setVisibility(View.GONE);
            live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
            dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);
        }
        // The full-screen toolbar is updated outside the guard above, so its views must already
        // exist when this runs.
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        isFisheyeOne = false;
        isFisheyeTwo = true;
        live_full_fishmode_h_dialog1.setVisibility(View.GONE);
        live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);
        // Null when there is no child at selecteWindow, for example when no window is selected.
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            mVideoPlayWindow.setFishDisplayMode(2);
        }
        // Matches the value sent to setFishDisplayMode, so the choice is kept even when the window
        // was not ready.
        currentFishMode = 2;
    }

    /**
     * Mirror of fishModeV for the first fisheye layout: dialog1 is shown, isFisheyeOne is set and
     * the display mode is 1.
     */
    private void fishModeH() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
            dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
            dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
            dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        }
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        isFisheyeOne = true;
        isFisheyeTwo = false;
        live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_full_fishmode_h_dialog2.setVisibility(View.GONE);
        dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            mVideoPlayWindow.setFishDisplayMode(1);
        }
        currentFishMode = 1;
    }

    /**
     * Only swaps the highlighted icon among the four dialog1 sub-modes in both toolbars. This and
     * fishModeThree, fishModeFive and fishModeEight send nothing to the video window.
     */
    private void fishModeOne() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    private void fishModeThree() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        // In the full-screen set, the unselected fish icon uses the dark variant, unlike the
        // normal toolbar.
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    private void fishModeFive() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    private void fishModeEight() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }

    /**
     * Toggles cruise on the selected window, and only while its status is 13. Turning cruise off
     * does not need fisheye open; turning it on does.
     */
    private void setCruise() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            if (isCruise) {
                mVideoPlayWindow.setCruise(false);
                isCruise = false;
                live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            } else if (isOpenFish) {
                mVideoPlayWindow.setCruise(true);
                isCruise = true;
                live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
            }
        }
    }

    /**
     * Toggles fisheye on the selected window. A second call while isOpenFish is set closes it
     * again through closeFishEyeUI.
     */
    public void openFishMode() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {

            // PTZ and panorama are closed first because fisheye runs alone. The pager flags below
            // set isOpenPanorama to false when fisheye opens.
            if (isptzOpen) {
                closePTZ();
            }
            if (isShowPanorama) {
                closePanorama();
            }

            if (isOpenFish) {
                closeFishEyeUI(mVideoPlayWindow);
                setTextViewColor(4, false);
                m_num = 4;
            } else {
                ll_bottom_view.setVisibility(View.GONE);
                // Fisheye forces a single-window layout. The old mode is saved in mLastScreenMode,
                // and both radio groups are checked at index 0 so the normal and full-screen
                // toolbars agree before the presenter rebuilds the grid.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));

                // Reopens the sub-mode dialog that matches the layout last chosen in fishModeH or
                // fishModeV.
                if (isFisheyeTwo) {
                    live_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                    live_fishmode_h_dialog2.setVisibility(View.GONE);
                }
                captureAndRecLayoutWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.VISIBLE);
                // The alarm IO panel is closed and its icon reset so it does not overlap the
                // fisheye controls.
                isClikAlarmBt = false;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_alarm_group.setVisibility(View.GONE);
                mVideoPlayWindow.openFishEye(true);
                isOpenFish = true;
                // The pager keeps its own copies of the fisheye and panorama flags, and they are
                // set together with the fragment's flags.
                mDraggableGridViewPager.isOpenFish = true;
                mDraggableGridViewPager.isOpenPanorama = false;
                isShowPanorama = false;
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                setTextViewColor(4, true);
                m_num = 4;
            }
            // Clears the popup flags for screen, stream, play mode and HD/SD, so the next tap on
            // those buttons starts from the closed state.
            ShowScreenLayout = false;
            isClickStream = false;
            isShowPlayMode = false;
            isHdOrSd = false;
            // Resyncs the layout icon with frequencyDivision. Any value other than 1, 4 or 9 takes
            // the 16 branch; for example, 0 becomes 16.
            if (frequencyDivision == 1) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
            } else if (frequencyDivision == 4) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                frequencyDivisionFull = 4;
                frequencyDivision = 4;
            } else if (frequencyDivision == 9) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                frequencyDivision = 9;
                frequencyDivisionFull = 9;
            } else {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                frequencyDivision = 16;
                frequencyDivisionFull = 16;
            }

            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        }
    }

    /**
     * Undoes openFishMode. It resets the layout to horizontal (currentFishMode 1), turns cruise
     * off in both the window and the icons, and shows the bottom bar again. mVideoPlayWindow must
     * not be null.
     */
    private void closeFishEyeUI(VideoPlayWindow mVideoPlayWindow) {
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        live_fishmode.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_screen_bt.setVisibility(View.GONE);
        live_qualitygroup.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        captureAndRecLayoutWeightFour();
        mVideoPlayWindow.openFishEye(false);
        mVideoPlayWindow.setCruise(false);
        isCruise = false;
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        ll_bottom_view.setVisibility(View.VISIBLE);
        isOpenFish = false;
        currentFishMode = 1;
        mDraggableGridViewPager.isOpenFish = false;
        // Clears the highlight at both index 4 and index 9.
        setTextViewColor(4, false);
        setTextViewColor(9, false);

    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    /**
     * Captures a still from the selected window, only while its status is 13.
     */
    private void captureButton() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            if (mVideoPlayWindow.getVideoStatus() != 11) {
                // The media player is created and initialised on first use, then reused. It is
                // started only if it is not already playing, so repeated captures do not restart
                // it.
                if (mediaPlayerManager == null) {
                    mediaPlayerManager = new MediaPlayerManager(getActivity());
                    mediaPlayerManager.initMediaPlayer();
                }
                if (!mediaPlayerManager.isPlaying()) {
                    mediaPlayerManager.play();
                }
                // The presenter returns 0 for success. Any other value is reported as a failure.
                if (mLiveFragmentPre.capture(mDraggableGridViewPager, selecteWindow) != 0) {
                    showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
                } else {
                    showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
                }
            }
        }
    }

    /**
     * Asks the presenter to switch the selected window to mobile quality.
     */
    private void setQualityMobile() {
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_MOBILE);
        // The highlight and quality change only on 0. On failure, quality keeps its previous value
        // and a toast is shown.
        if (result == 0) {
            quality = 3;
            live_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.BLACK);
            live_qualityFluency.setTextColor(Color.BLACK);
            live_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.BLACK);
            live_full_qualityFluency.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        // Audio is closed and reopened after every quality request, whether or not it succeeded,
        // as long as audio was on.
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

}
