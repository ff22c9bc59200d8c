package com.pribetra.sunview.fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.util.List;

/**
 * Playback screen that listens for toolbar, calendar, scale panel and window events. Fish eye,
 * panorama and 2x speed are kept mutually exclusive: each toggle first switches the others off,
 * and both the portrait and full-screen toolbars are updated together so their icons stay in step.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener
        , VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    private PlaybackFragmentPre mPlaybackFragmentPre;

    /**
     * True while the window-count selector is open. Every other mode clears it when it opens.
     */
    private boolean ShowScreenLayout;

    /**
     * Window count in use before panorama forced a single window.
     */
    private int mLastScreenMode;
    private boolean isClickStream;
    private boolean isOpenFish;
    private boolean isShowSynchronizeLayout;
    private boolean isShowSpeedUi;
    private boolean isShowPanorama;
    /**
     * Height in pixels given to the panorama panel when it opens.
     */
    float unfold_h;

    /**
     * True while panorama cruise (auto rotation) is on.
     */
    private boolean is_raote;

    private boolean isSync;

    private int multiple;
    /**
     * Index into mGridViewPager's children. Every toggle acts on the window at this index.
     */
    private int mSelecteWindowID;
    /**
     * Static, so it is shared by every instance of this fragment. It is handed to the presenter
     * when panorama forces a single window.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    //screen choices
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    //sd   hd
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;


    @BindView(R.id.playback_speed)
    ImageView playback_speed;


    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    //fish mode
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_panorama_mode_layout)
    MultiLineRadioGroup playback_panorama_mode_layout;
    @BindView(R.id.playback_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;


    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;

    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;


    //全景屏的相关控件
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;

    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;

    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;

    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;

    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;

    @BindView(R.id.playback_full_panorama_mode_layout)
    MultiLineRadioGroup playback_full_panorama_mode_layout;

    @BindView(R.id.playback_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;

    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;

    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;

    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;


    /**
     * Multi-window scroll view control
     */
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    /**
     * Multi-window adaptation
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    /**
     * currently selected number of windows
     */
    private int mScreenMode;

    /**
     * Hands the device id back to MainActivity and finishes it. The requestCode is passed as the
     * result code. Nothing happens if the selected window is missing. If it reports a limit, only
     * a toast is shown.
     */
    private void activityFinish(String deviceID, int requestCode) {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null) {
            return;
        }
        //if has not  remote playback privilege
        int deviceHasLimit = videoPlaybackWindow.getDeviceHasLimit();
        // Any nonzero value blocks leaving, not just one specific code.
        if (deviceHasLimit != 0) {
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("currentDeviceId", deviceID);
        ((MainActivity) getActivity()).setResult(requestCode, intent);
        ((MainActivity) getActivity()).finish();
    }

    /**
     * Toggle panorama mode in full screen
     */
    private void fullScreenPanorama() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Clicks are silently ignored unless the selected window exists, its status is neither 15
        // nor 11, it is not paused and its surface is visible.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15 && videoPlaybackWindow.getVideoStatus() != 11
                && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            // Fish eye must be off before panorama changes, and the shared pager flag is cleared
            // with it.
            if (isOpenFish) {
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            // The other modes are closed by calling their own toggles, which flip an active flag
            // off. fullScreenSpeedUI applies its own stricter status check (13 only) before it
            // does anything.
            if (isShowSynchronizeLayout) {
                fullSynchronizeAndAsynchronous();
            }
            if (isShowSpeedUi) {
                fullScreenSpeedUI();
            }
            // Cruise is stopped before panorama is toggled, so auto rotation never outlives the
            // panorama view.
            if (is_raote) {
                set_panorama_raote();
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
                // Mode and highlight code 10 mirror the on branch below, so both branches must
                // change together.
                setTextViewColor(10, false);
                playback_land_scop_right.setVisibility(View.VISIBLE);
            } else {
                isShowPanorama = true;
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                // Quality 2 shows the SD icon; every other value shows HD.
                if (videoPlaybackWindow.getVideoQuality() == 2) {
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                } else {
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                }
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view1);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view1);
                playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                // Panorama replaces the window-count, quality and fish panels in full screen.
                // Their open flags are cleared so the next click on them starts closed.
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_land_scop_right.setVisibility(View.GONE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                mGridViewPager.isOpenPanorama = true;
                ShowScreenLayout = false;
                isClickStream = false;
                videoPlaybackWindow.setPanoramicMode(10, true);
                setTextViewColor(10, true);
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            }
        }
    }

    /**
     * Toggle 1x / 2x playback speed in full screen
     */
    private void fullScreenSpeedUI() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Speed changes are only accepted while status is exactly 13, which is stricter than the
        // panorama guards.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause()
                && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            if (isOpenFish) {
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            if (isShowSpeedUi) {
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
                isShowSpeedUi = false;
                setTextViewColor(9, false);
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                // multiple tracks the factor shown: 1 pairs with set_pb_video_speed(0, 0) and 2
                // with set_pb_video_speed(1, 2).
                multiple = 1;
                videoPlaybackWindow.set_pb_video_speed(0, 0);
            } else {
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                multiple = 2;
                videoPlaybackWindow.set_pb_video_speed(1, 2);
                if (videoPlaybackWindow.getVideoQuality() == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                // Entering 2x closes the layout, quality, sync and fish panels and resets their
                // flags and icons, so only one toolbar panel is open at a time.
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
                playback_full_synchronize_layout.setVisibility(View.GONE);
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fish_layout.setVisibility(View.GONE);
                ShowScreenLayout = false;
                mGridViewPager.isOpenFish = false;
                isClickStream = false;
                isShowSynchronizeLayout = false;
                isShowSpeedUi = true;
                setTextViewColor(9, true);
            }
        }
    }

    /**
     * Toggle panorama mode; opening it switches to a single window
     */
    public void panoramaMode() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Unlike fullScreenPanorama, status 11 is not excluded here; only 15 is.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15 && !videoPlaybackWindow.getIsPause()
                && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            if (isOpenFish) {
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            // 2x speed is switched off through its toggle, while the speed flag is also cleared
            // directly further down.
            if (isShowSpeedUi) {
                fullScreenSpeedUI();
            }
            if (is_raote) {
                set_panorama_raote();
            }
            if (isShowPanorama) {
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                ll_playback_panorama_dialog.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.VISIBLE);
                ll_playback_time.setVisibility(View.VISIBLE);
                full_ll_bottom_view.setVisibility(View.VISIBLE);
                isShowPanorama = false;
                mGridViewPager.isOpenPanorama = false;
                videoPlaybackWindow.setPanoramicMode(0, false);
                setTextViewColor(4, false);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_playback_panorama_dialog.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // The cast truncates the height, e.g. an unfold_h of 412.7 gives 412 px.
                layoutParams.height = (int) unfold_h;
                ll_playback_panorama_dialog.setLayoutParams(layoutParams);
                int screenMode = this.mScreenMode;
                // The layout is only rebuilt when more than one window is shown. Both radio groups
                // are moved to their first entry so the portrait and full-screen selectors agree.
                // The presenter then rebuilds the pager for one window while keeping the selected
                // window id.
                if (screenMode != 1) {
                    mLastScreenMode = screenMode;
                    this.mScreenMode = 1;
                    ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                    mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList,
                            this.mScreenMode, mSelecteWindowID);
                }
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view1);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view1);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                if (videoPlaybackWindow.getVideoQuality() == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                full_ll_bottom_view.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                ll_playback_time.setVisibility(View.GONE);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                // The sync icon still reflects isSync even though its panel is hidden.
                if (isSync) {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
                } else {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
                }
                playback_synchronize_layout.setVisibility(View.GONE);
                // The panorama panel takes the place of the timeline, scale panel and bottom bar
                // hidden above.
                ll_playback_panorama_dialog.setVisibility(View.VISIBLE);
                playback_screen_bt.setVisibility(View.GONE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_advance_retreat_ui.setVisibility(View.GONE);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
                mGridViewPager.isOpenPanorama = true;
                isClickStream = false;
                ShowScreenLayout = false;
                isShowPanorama = true;
                isShowSynchronizeLayout = false;
                isShowSpeedUi = false;
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                videoPlaybackWindow.setPanoramicMode(10, true);
                setTextViewColor(4, true);
            }
        }
    }

    /**
     * Toggle panorama auto rotation (cruise)
     */
    private void set_panorama_raote() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15 && videoPlaybackWindow.getVideoStatus() != 11) {
            if (is_raote) {
                is_raote = false;
                playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
                videoPlaybackWindow.set_auto_rotate(0);
            } else {
                is_raote = true;
                playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                videoPlaybackWindow.set_auto_rotate(1);
            }
        }
    }

    /**
     * Toggle 1x / 2x playback speed
     */
    private void SpeedUI() {
        // Unlike fullScreenSpeedUI, there is no status, pause or visibility check here. The
        // selected window is used directly in both branches.
        if (isShowSpeedUi) {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            isShowSpeedUi = false;
            // The scale panel stays visible in both states, so the timeline remains usable at 2x.
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);
            multiple = 1;
            videoPlaybackWindow.set_pb_video_speed(0, 0);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Fish eye and panorama are turned off before the speed changes, matching the order in
            // the full-screen toggle.
            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            multiple = 2;
            videoPlaybackWindow.set_pb_video_speed(1, 2);
            playback_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = true;
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_screen_bt.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            // The portrait layout bar stays visible, while the full-screen version hides it. Only
            // its selector is collapsed.
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            isClickStream = false;
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_synchronize_layout.setVisibility(View.GONE);
            // Highlight code 3 matches the off branch above. The full-screen toggle uses 9
            // instead.
            setTextViewColor(3, true);
        }
    }

}
