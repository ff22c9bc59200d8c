package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import com.pribetra.sunview.view.pickerview.builder.TimePickerBuilder;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectChangeListener;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectListener;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen fragment. Portrait and full-screen toolbars share the same toggle flags, so
 * every panel switch below updates both sets of views to keep them in step.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener,
        RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Static, so the list is shared by every instance of this fragment. It is handed to
     * setScreenNum when opening fish-eye forces the single-screen layout.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;

    @BindView(R.id.playback_screen)
    ImageView playback_screen;

    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;

    @BindView(R.id.playback_stream)
    ImageView playback_stream;

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;

    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;

    private PlaybackFragmentPre mPlaybackFragmentPre;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;

    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;

    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;

    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;

    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;

    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;

    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;

    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;

    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    //同步与异步切换的UI
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;

    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    private TimePickerView pvTime;
    private List<RecordTimeSegment> mRecordTimeList;
    private SimpleDateFormat simpleDateFormat;
    private int mScreenMode;
    private int mLastScreenMode;
    private boolean isOpenFish;
    private boolean isShowSpeedUi;
    private boolean isShowSynchronizeLayout;
    private boolean ShowScreenLayout;
    private int mSelecteWindowID;
    private boolean isShowPanorama;
    private boolean isClickStream; // 点击画质切换按钮
    private int currentFishMode;
    private boolean isSynchronize;
    private boolean isSync;
    private boolean isPlaybackDownClick;
    private boolean isClickDownLoadStartTime;
    private boolean isClickDownLoadEndTime;
    private TextView download_start_time_value;
    private TextView download_end_time_value;
    private boolean isSelectedTime;
    private Calendar date;
    CountDownTimer timer;


    /**
     * Toggles the sync panel on the full-screen toolbar. Closing is always allowed. Opening needs
     * a selected window with status 13 that is not paused and has a visible surface. Opening first
     * closes fish-eye, panorama, speed, layout and quality panels, so only one panel is shown at a
     * time.
     */
    private void fullSynchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.VISIBLE);
            // Key 8 is used on both branches, so this call clears the highlight that the opening
            // branch sets with true.
            setTextViewColor(8, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (videoPlaybackWindow == null) {
                return;
            }

            // Any other status, a paused window or a hidden surface leaves every flag and view
            // untouched.
            if (videoPlaybackWindow.getVideoStatus() != 13
                    || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }
            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }

            // Panorama is cleared in two places: closePanorama resets the fragment side and
            // setPanoramicMode(0, false) resets the window side.
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }

            //速度UI
            if (isShowSpeedUi) {
                // Called only while the speed panel is showing, because the sync panel is about to
                // take its place.
                fullScreenSpeedUI();
            }

            isShowSynchronizeLayout = true;
            playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            // The sync icon reflects isSync, not whether the panel is open, so both branches pick
            // it the same way.
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.GONE);

            //全屏区域
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            ShowScreenLayout = false;

            //全屏清晰度
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                // 标清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            } else {
                // 高清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            }
            playback_full_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            setTextViewColor(8, true);
        }
    }

    /**
     * Portrait variant of the sync toggle. Opening is refused when the status is 15, the window is
     * paused or its surface is not visible. It closes fish-eye, panorama, speed, layout and
     * quality panels first.
     */
    private void synchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(2, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (videoPlaybackWindow.getVideoStatus() == 15
                    || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }

            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }

            //速度UI
            if (isShowSpeedUi) {
                SpeedUI();
            }

            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            playback_screen_bt.setVisibility(View.GONE);
            ShowScreenLayout = false;

            playback_fishmode.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the scale panel's space in the layout, so the views
            // around it do not move. The close branch makes it VISIBLE again.
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            ShowScreenLayout = false;
            isClickStream = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

            //回放区域
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                // 标清
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                // 全屏标清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                // 高清
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                // 全屏高清
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }


            isShowSynchronizeLayout = true;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.VISIBLE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            setTextViewColor(2, true);
        }
    }

    /**
     * Builds one time picker used for two jobs. While isPlaybackDownClick is set, it fills the
     * download start or end field. Otherwise it seeks playback of the selected window to the
     * chosen time.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { // 选中事件回调

                //下载记录时间
                if (isPlaybackDownClick) {
                    // If both flags are set, the start field wins. If neither is set, nothing is
                    // written but the picker is still dismissed.
                    if (isClickDownLoadStartTime) {
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else if (isClickDownLoadEndTime) {
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                } else {
                    Log.i("pvTime", "onTimeSelect");
                    VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // A seek happens only for an existing window whose status is neither 15 nor
                    // 11. With status 16, videoPlay runs first, so selectedTimePlay acts on a
                    // window that has been told to play.
                    if (currentWindow != null && currentWindow.getVideoStatus() != 15
                            && currentWindow.getVideoStatus() != 11) {
                        if (currentWindow.getVideoStatus() == 16) {
                            videoPlay();
                        }
                        // Set before the presenter call, so the flag is already true while the
                        // seek runs.
                        isSelectedTime = true;
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.get(Calendar.HOUR_OF_DAY);
                        // Passes isSynchronize, not isSync. The presenter also gets the picker and
                        // the scale panel.
                        mPlaybackFragmentPre.selectedTimePlay(PlaybackFragment.this, mGridViewPager, mSelecteWindowID, date, mRecordTimeList, pvTime, playback_ScalePanel, isSynchronize);
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) { // 选中事件改变回调
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true)// 默认全部显示
                .setTitleText(UIUtils.getString(R.string.TK_TimeSelect))
                .setCancelColor(UIUtils.getColor(R.color.mn_calendar_color_event_bg))
                .setSubmitColor(UIUtils.getColor(R.color.main_color))
                .build();

        // Back and outside touches cannot close the dialog. Only its own buttons dismiss it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int windowWidth = 0;
            int windowHeight = 0;
            // The size is read once, when the picker is built. In landscape the dialog is full
            // height and a third of the width, e.g. 2400x1080 gives 800x1080. In portrait it is
            // full width and a third of the height, e.g. 1080x2400 gives 1080x800.
            int width = display.getWidth();
            int height = display.getHeight();
            if (width > height) {
                windowWidth = width;
                windowHeight = height;
                params.height = windowHeight;
                params.width = windowWidth / 3;
            } else {
                windowWidth = width;
                windowHeight = height;
                params.height = windowHeight / 3;
                params.width = windowWidth;
            }
            window.setAttributes(params);

            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Toggles fish-eye on the full-screen toolbar. It uses the same gate as the sync panel: status
     * 13, not paused, visible surface. Panorama is closed whichever way the toggle goes.
     */
    private void fullOpenFishMode() {
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }
        if (currentWindow.getVideoStatus() != 13
                || currentWindow.getIsPause() || currentWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isShowPanorama) {
            closePanorama();
            currentWindow.setPanoramicMode(0, false);
        }

        if (isOpenFish) { //关闭鱼眼
            // The timer runs only while fish-eye is closed. Opening fish-eye cancels it.
            timer.start();
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);

            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            currentWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            setTextViewColor(11, false);

        } else { //点击打开鱼眼
            timer.cancel();
            // Fish-eye forces single-screen mode. The previous mode is kept in mLastScreenMode,
            // and the first radio button of both groups is checked so that both toolbars show the
            // single layout. mScreenMode must be updated before setScreenNum reads it.
            if (mScreenMode != 1) { //直接设置为单屏幕模式
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;

                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);

                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }

            // Opening always starts from the layout set up by fishModeH, with dialog1 shown and
            // dialog2 hidden.
            fishModeH();

            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.VISIBLE);
            currentWindow.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;

            // Opening fish-eye also closes the sync panel and resets speed to the 1x icon with the
            // advance/retreat bar hidden. isShowSpeedUi is cleared to match.
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            //速度UI
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(11, true);
        }

        // Both branches close the layout and quality pickers and redraw the quality icons from the
        // window's current quality.
        ShowScreenLayout = false;
        isClickStream = false;
        if (currentWindow.getVideoQuality() == 2) {
            // 标清
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            // 全屏标清
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            // 高清
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            // 全屏高清
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
    }

    /**
     * Each fish-eye mode handler below follows the same steps. It acts only on an existing window
     * with status 13. It then updates the mode views, sends the mode number to the window and
     * stores the same number in currentFishMode.
     */
    private void dialog2FishmodePanorama() {
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeSeven();
        currentWindow.setFishDisplayMode(7);
        // currentFishMode must always equal the value last passed to setFishDisplayMode.
        currentFishMode = 7;
    }

    private void dialog2FishmodeH() {
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeTwo();
        currentWindow.setFishDisplayMode(2);
        currentFishMode = 2;
    }

    private void dialogFishMode90() { //90模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeEight();
        currentWindow.setFishDisplayMode(8);
        currentFishMode = 8;
    }

    private void dialogFishMode180() { //180模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeFive();
        currentWindow.setFishDisplayMode(5);
        currentFishMode = 5;
    }

    private void dialogFishModeColumn() { //柱面模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeThree();
        currentWindow.setFishDisplayMode(3);
        currentFishMode = 3;
    }

    private void dialogFishModeH() { //水平模式
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) {
            return;
        }

        if (currentWindow.getVideoStatus() != 13) {
            return;
        }

        fishModeOne();
        currentWindow.setFishDisplayMode(1);
        currentFishMode = 1;
    }
}
