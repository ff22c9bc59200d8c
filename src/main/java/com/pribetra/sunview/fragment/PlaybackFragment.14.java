package com.pribetra.sunview.fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;

/**
 * Playback screen that keeps the portrait toolbar (playback_*) and the landscape toolbar
 * (playback_full_*) showing the same stream, split-screen, fisheye, sync and speed state. Most
 * toolbar actions act on the window at mSelecteWindowID inside mGridViewPager.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener
        , PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface,
        PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;

    private PlaybackFragmentPre mPlaybackFragmentPre;

    /**
     * Child index into mGridViewPager that every toolbar action reads. getChildAt returns null for
     * an index with no child, so only some callers check for it.
     */
    private int mSelecteWindowID;
    /**
     * True while the split-screen chooser is open. screenModel and landscapeScreen flip it, and
     * the stream handlers reset it to false.
     */
    private boolean ShowScreenLayout;
    private boolean isClickStream;
    private boolean isAudioOpen;
    public boolean mIsLand;
    /**
     * Kept equal to mGridViewPager.isOpenFish. Every path that clears one also clears the other.
     */
    private boolean isOpenFish;
    private boolean isShowSynchronizeLayout;
    private boolean isShowSpeedUi;
    private boolean isShowPanorama;
    private int multiple;
    private boolean isSync;

    /**
     * Applies a panoramic mode only to a window in status 13. A missing window or any other status
     * is ignored.
     */
    private void setPanoramicMode(int id, boolean isFlat) {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window != null) {
            if (window.getVideoStatus() == 13) {
                window.setPanoramicMode(id, isFlat);
            }
        }
    }

    private void landscapeStreamLayout() {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window == null) {
            return;
        }

        // The stream layout changes only for a window in status 13 that is not paused and whose
        // surface is VISIBLE. Otherwise nothing changes, including the icons and flags.
        if (window.getVideoStatus() != 13 || window.getIsPause()) {
            return;
        }
        if (window.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        // Fisheye and panorama are turned off before the stream layout changes, both in the flags
        // and on the window itself.
        if (isOpenFish) {
            window.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            window.setPanoramicMode(0, false);
        }
        if (window.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            setQualityFluency();
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = false;
            setTextViewColor(7, false);
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            setQualityHD();
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = true;
            showStreamModel();
            playback_screen_layout.setVisibility(View.GONE);

            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            // The portrait sync icon follows isSync. The landscape one is always reset to the dark
            // sync icon.
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            playback_full_advance_retreat_ui.setVisibility(View.GONE);

            isShowSpeedUi = false;
            setTextViewColor(7, true);
        }
        // In both branches the landscape layout and speed icons go back to their single-window and
        // 1x images, and the split-screen chooser is marked closed.
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
        ShowScreenLayout = false;
    }

    /**
     * 显示码流选择界面.
     */
    private void showStreamModel() {
        // In landscape the portrait screen layout is left as it is. Only the portrait chooser row
        // and the fisheye row are hidden.
        if (!mIsLand) {
            playback_screen_layout.setVisibility(View.VISIBLE);
        }
        playback_screen_bt.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = true;
        // Fills in the quality options before the rest of the toolbar is reset, so the chooser
        // shows the current window's streams.
        showStreamType();
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        ShowScreenLayout = false;
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));

        // Opening the stream chooser cancels fisheye mode, both here and on the pager.
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

        isShowSynchronizeLayout = false;
        if (isSync) {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
        } else {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
        }
        playback_synchronize_layout.setVisibility(View.GONE);

        playback_advance_retreat_ui.setVisibility(View.GONE);
        VideoPlaybackWindow mVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Rate 0 is shown as 1x and sets speed (0, 0) with multiple 1. Any other rate is shown as
        // 2x and sets speed (1, 2) with multiple 2. The speed is written back to the window in
        // both cases.
        if (mVideoWindow.getRate() == 0) {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));

            isShowSpeedUi = false;

            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);
            multiple = 1;
            mVideoWindow.set_pb_video_speed(0, 0);
        } else {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));

            multiple = 2;
            isShowSpeedUi = true;
            setTextViewColor(3, true);
            mVideoWindow.set_pb_video_speed(1, 2);
        }
        isShowSpeedUi = false;
    }

    private void landscapeScreen() {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window == null) {
            return;
        }

        // Fisheye and panorama are closed only when the window is in status 13. In other states
        // only the toolbar is toggled.
        if (window.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                window.openFishEye(false);

                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                window.setPanoramicMode(0, false);
            }
        }

        // Toggles the landscape split-screen chooser. Opening it hides the right-hand toolbar, the
        // quality, fisheye and sync panels, and the advance/retreat controls. Closing it brings
        // the right-hand toolbar back.
        if (ShowScreenLayout) {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            setTextViewColor(6, false);
        } else {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_full_screen_bt.setVisibility(View.VISIBLE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            ShowScreenLayout = true;

            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));

            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(6, true);
        }
        // Any stream chooser is treated as closed. The stream icons then follow the window:
        // quality 2 shows the SD icons, anything else shows the HD icons.
        isClickStream = false;
        if (window.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    /**
     * 显示分屏或者隐藏.
     */
    public void screenModel() {
        // Returns without changing anything when no window exists at the selected index.
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (window == null) {
            return;
        }
        if (window.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                window.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                window.setPanoramicMode(0, false);
            }
        }

        // Toggles the portrait split-screen chooser. setTextViewColor gets index 0 with the new
        // open state.
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
        } else {
            showScreenModel();
            setTextViewColor(0, true);
        }
    }

    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }

    /**
     * Opens the split-screen chooser. It hides the scale panel, the quality group, fisheye, the
     * sync panel and the advance/retreat controls, and resets the speed icon to 1x. The window at
     * the selected index must exist, because its quality is read without a null check.
     */
    private void showScreenModel() {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        playback_screen_layout.setVisibility(View.VISIBLE);
        playback_screen_bt.setVisibility(View.VISIBLE);
        playback_ScalePanel.setVisibility(View.INVISIBLE);
        ShowScreenLayout = true;
        isClickStream = false;
        playback_qualitygroup.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        // Quality 2 maps to the SD icons, any other value to HD. The same mapping is used in
        // hideScreenModel and landscapeScreen.
        if (videoWindow.getVideoQuality() == 2) {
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
        playback_advance_retreat_ui.setVisibility(View.GONE);
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));

        isShowSpeedUi = false;
    }

    /**
     * Closes the split-screen chooser and shows the scale panel again. Like showScreenModel, it
     * reads the selected window without a null check.
     */
    private void hideScreenModel() {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        playback_screen_bt.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        ShowScreenLayout = false;
        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        if (videoWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    /**
     * Has the same guards as landscapeStreamLayout: the window must exist, be in status 13, not be
     * paused and have a VISIBLE surface. Here quality 1 maps to the HD icons and any other value
     * to SD.
     */
    public void streamModule() {
        VideoPlaybackWindow videoPlayback = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlayback == null) {
            return;
        }
        if (videoPlayback.getVideoStatus() != 13 || videoPlayback.getIsPause()) {
            return;
        }
        if (videoPlayback.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isOpenFish) {
            isOpenFish = false;
            videoPlayback.openFishEye(false);
            mGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            videoPlayback.setPanoramicMode(0, false);
        }
        if (videoPlayback.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        }
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
    }

    public boolean getIsClickStream() {
        return isClickStream;
    }

    /**
     * Closes the portrait quality group, shows the scale panel again and clears fisheye on both
     * this fragment and the pager.
     */
    private void hideStreamModule() {
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        playback_fishmode.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
    }

    /**
     * 显示码流在选择控件上.
     */
    private void showStreamType() {
        try {
            // The window is not null-checked here. Any exception from this block, a missing window
            // included, is caught below, which leaves the options only partly updated.
            VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (videoWindow.getVideoStatus() == 13) {
                int streamType = videoWindow.getStreamNumber();
                // Stream number 1 shows only the HD option and 2 shows HD and Fluency. Mobile is
                // hidden in both cases, and any other number leaves visibility unchanged.
                if (streamType == 1) {
                    playback_qualityHD.setVisibility(View.VISIBLE);
                    playback_qualityFluency.setVisibility(View.GONE);
                    playback_qualityMobile.setVisibility(View.GONE);
                    playback_full_qualityHD.setVisibility(View.VISIBLE);
                    playback_full_qualityMobile.setVisibility(View.GONE);
                    playback_full_qualityFluency.setVisibility(View.GONE);
                } else if (streamType == 2) {
                    playback_qualityHD.setVisibility(View.VISIBLE);
                    playback_qualityFluency.setVisibility(View.VISIBLE);
                    playback_qualityMobile.setVisibility(View.GONE);
                    playback_full_qualityHD.setVisibility(View.VISIBLE);
                    playback_full_qualityFluency.setVisibility(View.VISIBLE);
                    playback_full_qualityMobile.setVisibility(View.GONE);
                }
                int streamQuality = videoWindow.getVideoQuality();
                // The selected quality is shown in main_color and the others in black. Quality 2
                // highlights Fluency with the SD icons, and quality 1 highlights HD with the HD
                // icons.
                if (streamQuality == 2) {
                    playback_qualityHD.setTextColor(Color.BLACK);
                    playback_qualityMobile.setTextColor(Color.BLACK);
                    playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_qualityHD.setTextColor(Color.BLACK);
                    playback_full_qualityMobile.setTextColor(Color.BLACK);
                    playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else if (streamQuality == 1) {
                    playback_qualityFluency.setTextColor(Color.BLACK);
                    playback_qualityMobile.setTextColor(Color.BLACK);
                    playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_qualityFluency.setTextColor(Color.BLACK);
                    playback_full_qualityMobile.setTextColor(Color.BLACK);
                    playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_qualityHD.setTextColor(Color.BLACK);
                playback_qualityMobile.setTextColor(Color.BLACK);
                playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                playback_full_qualityHD.setTextColor(Color.BLACK);
                playback_full_qualityMobile.setTextColor(Color.BLACK);
                playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            }
        } catch (Exception e) {
        }
    }

    private void audioButton() {
        if (isAudioOpen) {
            clossAudio();
        } else {
            // Closes audio on every window that has it open before opening it on the selected
            // window, so audio is not left open elsewhere.
            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                if (videoWindow != null) {
                    if (videoWindow.getIsOpenAudio()) {
                        videoWindow.closeAudio();
                    }
                }
            }
            openAudio();
        }
    }

    private void openAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        // The presenter receives the pager and the selected index and opens audio on that window.
        // The flag is set only after the call returns.
        mPlaybackFragmentPre.openAudio(mGridViewPager, mSelecteWindowID);
        isAudioOpen = true;
    }

}
