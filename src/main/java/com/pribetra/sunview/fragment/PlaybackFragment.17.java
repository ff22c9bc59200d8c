package com.pribetra.sunview.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import com.pribetra.sunview.view.phasedseekbar.PhasedSeekBar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Playback screen that drives the multi-window grid in portrait and full-screen landscape. Toolbar
 * icons and panels are redrawn from the boolean panel flags, and the selected window is found by
 * its child index in mGridViewPager.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    // 单画面 4画面按钮组
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    private boolean ShowScreenLayout;// 点击画面按钮时显示画面数面板
    private boolean isClickStream;// 点击码流时显示码流面板
    // 全屏 / 返回键 /点画面数
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;
    @BindView(R.id.ll_playback_vertical_screen)
    LinearLayout ll_playback_vertical_screen;
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec;
    private Dialog record_playback_select;
    /**
     * Used for the 50 ms delayed UI updates. It is null after onDestroyView.
     */
    private Handler handler;
    // 横屏
    public boolean mIsLand;
    private boolean mClickLand;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;
    @BindView(R.id.playback_land_scop_bottom_more)
    LinearLayout playback_land_scop_bottom_more;
    @BindView(R.id.ll_full_playback_time)
    LinearLayout ll_full_playback_time;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    private boolean isVideoStop;//结束加载后暂停
    private boolean isShowScalePanel;
    // 倍速
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    // 鱼眼
    private Dialog fishModeDialog;
    private boolean isOpenFish;
    //全景 一拖一
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    private boolean isShowPanorama;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    // 倍速 / 同步
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_synchronize_tv)
    MarqueeMustView playback_synchronize_tv;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;

    private boolean isShowSpeedUi;
    private boolean isShowSynchronizeLayout;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    /**
     * Child index in mGridViewPager of the window that toolbar actions apply to.
     */
    private int mSelecteWindowID;

    private Dialog deviceMenuListDialog;


    private void setOrientationLandScape() {
        try {
            // Paging is disabled while in landscape.
            mGridViewPager.isScroll = false;
            hideBottomUIMenu();
            // The selected window's quality picks the stream icons below: 2 shows the SD icons,
            // any other value shows HD.
            VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            int videoQuality = videoWindow.getVideoQuality();

            // The extended bottom bar is used whenever multi-playback, panorama or fisheye is
            // active.
            if ((isPlaybackMore || isShowPanorama || isOpenFish)) {
                ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.GONE);
                playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
            } else {
                ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.VISIBLE);
                playback_land_scop_bottom_more.setVisibility(View.GONE);
            }
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_pager_num.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            playback_local_cloud_layout.setVisibility(View.GONE);
            iv_full_playback_back.setVisibility(View.VISIBLE);
            full_playback_ScalePanel.setVisibility(View.VISIBLE);//调焦

            ll_playback_vertical_screen.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_capture_and_rec.setVisibility(View.GONE);
            ll_playback_time.setVisibility(View.GONE);
            ll_full_playback_time.setVisibility(View.VISIBLE);

            playback_qualitygroup.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);

            full_ll_bottom_view.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            playback_pager_num.setVisibility(View.GONE);
            ll_playback_panorama_dialog.setVisibility(View.GONE);

            if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }

            Window window = getActivity().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the layout
            // extend past the window bounds.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mIsLand = true;
            mClickLand = false;
            // Landscape always opens with the scale panel state cleared.
            isShowScalePanel = false;

            // 显示画面数面板
            if (ShowScreenLayout) {
                playback_full_screen_bt.setVisibility(View.VISIBLE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                playback_full_screen_bt.setVisibility(View.GONE);
            }
            /****显示倍速******/
            if (isShowSpeedUi) {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            } else {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            }
            playback_full_advance_retreat_ui.setVisibility(View.GONE);

            /***********Stream***********/
            if (isClickStream) {
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);

                if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            } else {
                if (videoQuality == 2) {//dq = 1  lq=2  //2表示lq 均质  1标识 hd
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_full_qualitygroup.setVisibility(View.GONE);
            }
            /************全景*******************/
            if (isShowPanorama) {
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            } else {
                playback_full_panorama_mode_ll.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
            }
            /******Fish**********/

            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fish_layout.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                // The fisheye dialog is dismissed because landscape shows the inline fisheye mode
                // bar instead.
                if (fishModeDialog != null) {
                    fishModeDialog.dismiss();
                }
            } else {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            /****************Sync*****************/
            if (isShowSynchronizeLayout) {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            } else {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_synchronize_layout.setVisibility(View.GONE);
            }

            //设置同步图标
            if (isSync) {
                playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                playback_synchronize.setImageResource(R.mipmap.more_sync);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
            } else {
                playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                playback_synchronize.setImageResource(R.mipmap.more_async);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
            }

            // The right toolbar is hidden while any panel (layout, stream, fisheye, sync, speed,
            // panorama) is open, so panel and toolbar never show together.
            if (ShowScreenLayout || isClickStream || isOpenFish || isShowSynchronizeLayout
                    || isShowSpeedUi || isShowPanorama) {
                playback_land_scop_right.setVisibility(View.GONE);
            } else {
                playback_land_scop_right.setVisibility(View.VISIBLE);
            }
            // Copies the checked portrait layout button into the full-screen group. Both groups
            // must have at least four RadioButton children.
            for (int i = 0; i < 4; i++) {
                if (((RadioButton) playback_screen_bt.getChildAt(i)).isChecked()) {
                    ((RadioButton) playback_full_screen_bt.getChildAt(i)).setChecked(true);
                }
            }
            playback_full_pager_num.setVisibility(View.GONE);
            // record_playback_select must already exist. If it is null, the outer catch ends the
            // switch and skips every step after this one.
            if (record_playback_select.isShowing()) {
                Window calendarWindow = record_playback_select.getWindow();
                final WindowManager.LayoutParams calendarWp = calendarWindow.getAttributes();
                WindowManager wm = (WindowManager) getActivity().getWindowManager();
                final Display size = wm.getDefaultDisplay();
                int viewModeWidth = size.getWidth();
                int viewmodeHeight = size.getHeight();

                // The calendar is sized from the shorter screen side. On 1920x1080, type 2 gives
                // 1080x810 centred, and other types give 1080x1080 at the bottom.
                if (viewModeWidth > viewmodeHeight) {
                    if (showCalendarViewType == 2) {
                        calendarWp.width = viewmodeHeight;
                        calendarWp.height = viewmodeHeight * 3 / 4;
                        calendarWindow.setGravity(Gravity.CENTER);
                    } else {
                        calendarWp.width = viewmodeHeight;
                        calendarWp.height = viewmodeHeight;
                        calendarWindow.setGravity(Gravity.BOTTOM);
                    }
                } else {
                    if (showCalendarViewType == 2) {
                        calendarWp.width = viewModeWidth;
                        calendarWp.height = viewModeWidth * 3 / 4;
                        calendarWindow.setGravity(Gravity.CENTER);
                    } else {
                        calendarWp.width = viewModeWidth;
                        calendarWp.height = viewModeWidth;
                        calendarWindow.setGravity(Gravity.BOTTOM);
                    }
                }
                calendarWindow.setAttributes(calendarWp);
            }
            if (videoWindow != null) {
                if (isShowSpeedUi) {
                    // The seek bars take the selected window's rate stage 50 ms later, not inline.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playback_psb_hor.setPosition(videoWindow.getRateUIPosition());
                            playback_full_psb_hor.setPosition(videoWindow.getRateUIPosition());
                        }
                    }, 50);
                }
            }

            // An open device menu is closed so it does not stay over the full-screen video.
            if (deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }
            ((MainActivity) getActivity()).hideTabSlid(true);
            delayedHideMenu();

            // A video that stopped after loading is paused again 50 ms after the switch, so
            // landscape does not leave it running.
            if (isVideoStop) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPause();
                    }
                }, 50);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playLocalOrCloud false means device (local) recordings; true means cloud, which only
        // restarts when coming back from the background.
        if (!playLocalOrCloud) {
            //回放界面在onResume()方法里主动拉流
            if (isInBackground) {
                // Surfaces are rebuilt only while MainActivity reports position 1. At any other
                // position streams stay closed until a later resume.
                if (((MainActivity) getActivity()).getPosition() == 1) {
                    mPlaybackFragmentPre.resetSurface(mGridViewPager, mScreenMode, mCurrentPager);
                }
            } else {
                try {
                    // Rebuilds the adapter from scratch, with channels in device order and then
                    // channel order. For example, devices with 2 and 3 channels give 5 entries.
                    mAdapter.clear();
                    if (playbackDeviceInfoList == null) {
                        return;
                    }
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        List<DeviceInfo.Channels> channels = playbackDeviceInfoList.get(i).getChannels();
                        // A device with null channels ends onResume here. The adapter keeps the
                        // channels added so far, and no layout button is checked.
                        if (channels == null) {
                            return;
                        }
                        for (int j = 0; j < channels.size(); j++) {
                            mAdapter.add(channels.get(j));
                        }
                    }
                    // Recording playback starts only when entered from an alarm or a playback
                    // request.
                    if (isAlarmPBVideo || isPlayBack) {
                        startLocalRecordPlay();
                    }
                    int devicesSize = playbackDeviceInfoList.size();
                    // With no devices, mode 1 applies a one-window layout directly. Any other mode
                    // checks the second layout button.
                    if (devicesSize == 0) {
                        if (mScreenMode == 1) {
                            mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                        } else {
                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                        }
                    } else {
                        // Coming from preview, one device selects the first layout button and
                        // several select the second. Otherwise the first is always selected.
                        if (CommUtils.getInstant().getGoVideoViewByPreview()) {
                            if (devicesSize == 1 || devicesSize == 0) {
                                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                            } else if (devicesSize > 1) {
                                ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                            }
                        } else {
                            ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 回放界面在onResume()方法里主动拉流
            if (isInBackground) {
                startCloudRecordPlay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        // Makes the next onResume take the returning path (resetSurface or startCloudRecordPlay)
        // instead of refilling the adapter and choosing a layout again.
        isInBackground = true;
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // With no window at the selected index nothing below runs, including closeAllVedio.
        if (videoWindow == null) {
            return;
        }
        if (isOpenFish) {
            closeFishEye(videoWindow);
        }
        if (isShowPanorama) {
            panoramaMode();
            // panoramaMode() runs first, then the flag is forced back to true so
            // fullScreenPanorama() still sees panorama as open.
            isShowPanorama = true;
            fullScreenPanorama();
        }
        if (videoWindow.getIsOpenAudio()) {
            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        if (!videoWindow.getIsPause()) {
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }

        // The speed bars return to stage 0 only when the speed panel is shown. The reset is
        // posted, so it lands after closeAllVedio.
        if (isShowSpeedUi) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playback_psb_hor.setPosition(0);
                    playback_full_psb_hor.setPosition(0);
                }
            }, 50);
        }
        // Streams are closed last, after audio, pause and rate state have been read from the
        // selected window and mirrored into the icons.
        mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the 50 ms runnables posted by setOrientationLandScape and onPause before the
        // views they touch are gone. Any post after the handler is nulled below fails, and
        // setOrientationLandScape swallows that failure in its catch.
        handler.removeCallbacksAndMessages(null);
        isInBackground = false;
        mIsScaleThreadRun = false;
        // Resets layout to one screen and the selection to window 0, so a recreated view starts at
        // the first child.
        mScreenMode = 1;
        mSelecteWindowID = 0;
        // Unregister only if registered, so a view destroyed before registering passes through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler = null;
    }
}
