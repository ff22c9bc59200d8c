package com.pribetra.sunview.fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;

/**
 * This fragment keeps the fisheye toolbars, both normal and full-screen, in step with the fisheye
 * and cruise state of the selected playback window.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener,
        RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {




    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    //视频回放工具栏
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;

    //视频回放工具栏单目全景
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    /**
     * Enabling cruise in setCruise requires this flag; disabling cruise does not.
     */
    private boolean isOpenFish;
    /**
     * Only 1, 2, 3, 5, 7 and 8 change the toolbar in dialogFishModeLoyout. fishModeH sets 1 and
     * fishModeV sets 2, the same values they pass to setFishDisplayMode.
     */
    private int currentFishMode;
    //当前是否为巡航状态
    private boolean isCruise;

    /**
     * This is used as the child index into mGridViewPager to find the selected playback window.
     */
    private int mSelecteWindowID;

    //常用工具栏模式控制
    private void dialogFishModeLoyout() {
        // Modes 1, 3, 5 and 8 use the four-button dialog1 row, and modes 2 and 7 use the
        // two-button dialog2 row. Any other value leaves both rows and every icon as they are.
        if (currentFishMode == 1) {
            // The non-full-screen rows are null-checked here, but the full-screen rows below are
            // used directly.
            if (live_fishmode_h_dialog1 != null) {
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            }
            if (live_fishmode_h_dialog2 != null) {
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        } else if (currentFishMode == 2) {
            if (live_fishmode_h_dialog1 != null) {
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            }
            if (live_fishmode_h_dialog2 != null) {
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        } else if (currentFishMode == 3) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        } else if (currentFishMode == 5) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        } else if (currentFishMode == 7) {
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        } else if (currentFishMode == 8) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }



    //鱼眼模式1
    private void fishModeOne() {
        // Each fishModeX helper highlights exactly one button per row and resets the rest. Mode 1
        // selects the fish button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        // The full-screen row is always redrawn, using the toolbar_full_* icon set.
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    //鱼眼模式2
    private void fishModeTwo() {
        // In the two-button row, mode 2 selects the fish button and shows the panorama button
        // unselected.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }

    //鱼眼模式3
    private void fishModeThree() {
        // Mode 3 selects the column button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }


    //鱼眼模式5
    private void fishModeFive() {

        // Mode 5 selects the 180 button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    //鱼眼模式7
    private void fishModeSeven() {
        // Mode 7 selects the panorama button. The full-screen row reuses the non-full-screen
        // selected icon.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    //鱼眼模式8
    private void fishModeEight() {

        // Mode 8 selects the 90 button.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }

    /**
     * 巡航状态切换
     */
    private void setCruise() {
        // getChildAt returns null when the index has no child, and the null check below covers
        // that case.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Cruise toggles only while the selected window reports status 13. Otherwise the window,
        // isCruise and both icons stay unchanged.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            // Turning cruise off is always allowed. Both cruise icons change together so the
            // normal and full-screen toolbars match.
            if (isCruise) {
                videoPlaybackWindow.setCruise(false);
                isCruise = false;
                playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            } else {
                // Turning cruise on is ignored unless isOpenFish is set, and then nothing changes.
                if (isOpenFish) {
                    videoPlaybackWindow.setCruise(true);
                    isCruise = true;
                    playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                    playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                }
            }
        }
    }

    /**
     * After fishModeH or fishModeV, exactly one of these two flags is true.
     */
    private boolean isPlaybackFisheyeOne;
    private boolean isPlaybackFisheyeTwo;

    /**
     * 单目全景
     */
    private void fishModeV() {
        //非全屏
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        // This switches the non-full-screen toolbar to the two-button row with the fish button
        // selected. These are the same icons fishModeTwo draws for mode 2.
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        live_fishmode_h_dialog1.setVisibility(View.GONE);
        live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);

        //全屏
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        // The full-screen toolbar gets the same switch, so both layouts agree whichever one is
        // shown.
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
        playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        playback_dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);
        isPlaybackFisheyeOne = false;
        isPlaybackFisheyeTwo = true;

        // The window's display mode changes only at status 13.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            videoPlaybackWindow.setFishDisplayMode(2);
        }
        // currentFishMode is set even when the window was not updated. The toolbar then shows mode
        // 2 while the window keeps its previous mode.
        currentFishMode = 2;

    }


    /**
     * 航拍鱼眼状态
     */
    private void fishModeH() {
        // The H/V switch icons are set in both layouts before the sub-rows, with H selected and V
        // reset.
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);

        //非全屏
        live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_fishmode_h_dialog2.setVisibility(View.GONE);
        dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
        dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
        dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        //全屏
        playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
        playback_dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        playback_dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        playback_dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);
        // These flags are the reverse of fishModeV.
        isPlaybackFisheyeOne = true;
        isPlaybackFisheyeTwo = false;
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // The same rule as fishModeV applies: the window changes only at status 13, and
        // currentFishMode becomes 1 regardless.
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            videoPlaybackWindow.setFishDisplayMode(1);
        }
        currentFishMode = 1;
    }

}
