package com.pribetra.sunview.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.DownloadAcivity;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment that plays recordings in a grid of VideoPlaybackWindow children. All actions apply to
 * the child at mSelecteWindowID.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface, PhasedListener,CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    /**
     * The only permission requested here, used before audio playback is turned on.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    private PlaybackFragmentPre mPlaybackFragmentPre;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    /**
     * The current playback time. It is the default for the time picker and for the download end
     * time.
     */
    private Calendar mNormalCalendar;
    /**
     * Record segments passed to saveCalendar when a new date or time is saved.
     */
    private List<RecordTimeSegment> mRecordTimeList;
    /**
     * The time that synchronize aligns all windows to when sync is turned on.
     */
    private TimeStruct currentVideoTime;
    /**
     * Used only to delay the start of the download screen, so it must be set before that click.
     */
    private Handler handler;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.iv_playback_close_panorama)
    ImageView iv_playback_close_panorama;
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.iv_close_fish)
    ImageView iv_close_fish;
    @BindView(R.id.playback_full_back)
    ImageView playback_full_back;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.playback_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    private Dialog deviceMenuListDialog;
    private TextView playback_device_menu_list_name;
    private TextView playback_cloud_date_bt;
    private TextView download_stream_type, download_start_time_value, download_end_time_value;
    private ImageView download_stream_hd_iv, download_stream_fluency_iv;
    private LinearLayout download_stream_type_layout;
    private Dialog downVideoDialog;
    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    @BindView(R.id.playback_local)
    TextView playback_local;

    /**
     * Dispatches clicks from the playback controls. The auto-hide timer of the
     * playback UI is restarted and the selected window's UI is shown first.
     */
    @Override
    public void onClick(View view) {
        // Any exception thrown by a case ends that click at that point. Changes made before it
        // stay in place and nothing is reported, and this includes the timer restart done just
        // below.
        try {
            // Cancelling before starting makes each click count the auto-hide delay again from
            // this moment.
            timerPlaybackVideoUi.cancel();
            timerPlaybackVideoUi.start();
            // The selected window is the grid child at mSelecteWindowID. The cast requires every
            // grid child to be a VideoPlaybackWindow.
            VideoPlaybackWindow topVideoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            topVideoPlaybackWindow.displayPlaybackVedioUI();
            switch (view.getId()) {

                // The portrait and full-screen buttons are always recolored together, so both
                // layouts show the same choice. This choice also synchronizes the windows at
                // currentVideoTime.
                case R.id.playback_asynchronous_play://异步
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                case R.id.playback_full_asynchronous_play://异步
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                // This choice only changes the flag and colors, and it does not call synchronize.
                case R.id.playback_synchronize_play://同步
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                case R.id.playback_full_synchronize_play://同步
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                case R.id.playback_seelecte_time://选择时间

                    // Clears the flag set by the download buttons, so this use of the shared
                    // picker is not treated as a download time.
                    isPlaybackDownClick = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                case R.id.playback_fullscreen://全屏
                    videoPlay();
                    // Set before the orientation request, so the flag is already true when the
                    // rotation is handled.
                    isClickHorizontalAndVerticalScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape();
                    break;
                case R.id.playback_capture://截屏
                    captureButton();
                    break;
                case R.id.playback_record://录像
                    recordeButton();
                    break;
                // Leaving the "more" panel first turns off fish-eye and panorama if they are open.
                // It then resets the fisheye pair to one = true, two = false, and swaps the
                // panels.
                case R.id.playback_full_back:
                    timer.cancel();
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (isOpenFish) {
                        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                        playback_full_fishmode.setVisibility(View.GONE);
                        playback_full_fish_layout.setVisibility(View.GONE);
                        playback_full_screen_bt.setVisibility(View.GONE);
                        playback_full_qualitygroup.setVisibility(View.GONE);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                        videoPlaybackWindow.openFishEye(false);
                        isOpenFish = false;
                        mGridViewPager.isOpenFish = false;
                        setTextViewColor(11, false);
                    }
                    // The panorama view is closed before the window leaves panoramic mode. Mode 0
                    // with false is the off state used in every close path here.
                    if (isShowPanorama) {
                        closePanorama();
                        videoPlaybackWindow.setPanoramicMode(0, false);
                        setTextViewColor(10, false);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    isPlaybackFisheyeOne = true;
                    isPlaybackFisheyeTwo = false;
                    Animation bottom_more_animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    bottom_more_animationOut.setDuration(50);
                    // Visibility is changed before each animation starts. The outgoing panel
                    // slides out in 50 ms and the incoming one slides in over 150 ms.
                    playback_land_scop_bottom_more.setVisibility(View.GONE);
                    playback_land_scop_bottom_more.startAnimation(bottom_more_animationOut);
                    Animation bottom_more_animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    bottom_more_animationIn.setDuration(150);
                    playback_land_scop_bottom.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom.startAnimation(bottom_more_animationIn);
                    isPlaybackMore = false;
                    timer.start();
                    break;
                case R.id.playback_full_more:
                    timer.cancel();
                    Animation bottom_animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    bottom_animationOut.setDuration(50);
                    playback_land_scop_bottom.setVisibility(View.GONE);
                    playback_land_scop_bottom.startAnimation(bottom_animationOut);
                    Animation more_animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    more_animationIn.setDuration(150);
                    playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom_more.startAnimation(more_animationIn);
                    isPlaybackMore = true;
                    timer.start();
                    break;
                // The tablet and phone branches run the same code. Unfolding animates the bottom
                // bar height from getH() to getW() over 200 ms, and folding reverses it.
                // isFullShowHide records the state, and the icon shows which way the next tap
                // goes.
                case R.id.playback_more://更多操作
                    if (UIUtils.isTablet(getActivity())) {
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // unfold_h keeps the last unfolded height in a field, and only
                                    // the unfolding animation writes it.
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    // The cast requires full_ll_bottom_view to sit inside a
                                    // LinearLayout.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(layoutParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation2) {
                                    float unfold_h2 = (Float) animation2.getAnimatedValue();
                                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams2.height = (int) unfold_h2;
                                    full_ll_bottom_view.setLayoutParams(layoutParams2);
                                }
                            });
                            valueAnimator.start();
                        }
                    }
                    else {
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(layoutParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation2) {
                                    float unfold_h2 = (Float) animation2.getAnimatedValue();
                                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();
                                    layoutParams2.height = (int) unfold_h2;
                                    full_ll_bottom_view.setLayoutParams(layoutParams2);
                                }
                            });
                            valueAnimator.start();
                        }

                    }
                    break;
                // The download dialog is rebuilt on every click with the selected device's
                // nickname.
                case R.id.playback_down://下载

                    isPlaybackDownClick = true;
                    initDownVideoDialog(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.download_colse:
                    timer.cancel();
                    downVideoDialog.dismiss();
                    timer.start();
                    break;
                // The RECORD_AUDIO request is made only for a window at status 13 that is not
                // paused and has a visible surface. The result goes to mPermissionGrant.
                case R.id.playback_audio_open://音效
                    if (topVideoPlaybackWindow != null && (topVideoPlaybackWindow.getVideoStatus() == 13) && !topVideoPlaybackWindow.getIsPause() &&
                            topVideoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    }
                    break;
                case R.id.playback_panorama_mode://全景模式
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        panoramaMode();
                    }
                    break;
                case R.id.playback_panorama_mode_view6:
                    set_panorama_raote();
                    break;
                case R.id.playback_full_panorama_mode_view6:
                    timer.cancel();
                    set_panorama_raote();
                    timer.start();
                    break;
                case R.id.playback_device_menu_list://设备菜单列表
                    initDeviceMenuListDialog();
                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    // The configuration item is re-enabled every time the menu opens, and the face
                    // items appear only when getIsFaceDevice() returns 1.
                    playback_menu_configuration.setAlpha(1);
                    playback_menu_configuration.setClickable(true);
                    if (topVideoPlaybackWindow.getIsFaceDevice() == 1) {
                        playback_menu_faceDataBase.setVisibility(View.VISIBLE);
                        playback_menu_faceSearch.setVisibility(View.VISIBLE);
                    } else {
                        playback_menu_faceDataBase.setVisibility(View.GONE);
                        playback_menu_faceSearch.setVisibility(View.GONE);
                    }
                    deviceMenuListDialog.show();
                    break;
                // The full-screen variant only refreshes the device name in the menu dialog.
                case R.id.playback_full_device_menu_list://设备菜单列表
                    initDeviceMenuListDialog();
                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    break;
                // Argument 2 opens the calendar for the time label, and 1 is used by the date
                // buttons. The save handler branches on showCalendarViewType.
                case R.id.tv_playback_hour_minutes_seconds://显示UI 选择时间
                    showCalendarDialog(2);
                    break;
                // The full-screen timer is cancelled and not restarted while this dialog is open.
                case R.id.tv_full_playback_hour_minutes_seconds://显示UI 选择时间
                    timer.cancel();
                    showCalendarDialog(2);
                    break;
                case R.id.full_live_camera_settings:
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 8);

                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();

                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();

                    break;
                case R.id.dialog_fishmode_180:

                    dialogFishMode180();

                    break;
                case R.id.dialog_fishmode_column:

                    dialogFishModeColumn();

                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();

                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();

                    break;
                // closeFishEye acts on the selected window, and the fragment flag is cleared
                // afterwards.
                case R.id.iv_close_fish:
                    closeFishEye(topVideoPlaybackWindow);
                    isOpenFish = false;
                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
                    break;
                // Restores the portrait views hidden while the panorama dialog was open, resets
                // the label color, and turns panoramic mode off.
                case R.id.iv_playback_close_panorama:
                    ll_playback_panorama_dialog.setVisibility(View.GONE);
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.VISIBLE);
                    full_ll_bottom_view.setVisibility(View.VISIBLE);
                    ll_playback_time.setVisibility(View.VISIBLE);
                    playback_panorama_mode_tv.setTextColor(getResources().getColor(R.color.black));
                    VideoPlaybackWindow playbackWindow1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    closePanorama();
                    playbackWindow1.setPanoramicMode(0, false);
                    isShowPanorama = false;
                    break;
                case R.id.playback_full_fishmode_h:
                    timer.cancel();

                    fishModeH();
                    timer.start();

                    break;
                case R.id.playback_full_fishmode_v:
                    timer.cancel();

                    fishModeV();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_h:
                    timer.cancel();

                    dialogFishModeH();
                    timer.start();

                    break;
                case R.id.playback_full_fishmode_cruise:
                    timer.cancel();

                    setCruise();
                    timer.start();

                    break;
                // The fish-eye mode bar is hidden before the dialog layout is shown, so only one
                // of them is visible.
                case R.id.playback_full_fishshow_fish:
                    timer.cancel();
                    playback_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_90:
                    timer.cancel();

                    dialogFishMode90();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_180:
                    timer.cancel();

                    dialogFishMode180();
                    timer.start();

                    break;
                case R.id.playback_dialog_full_fishmode_column:
                    timer.cancel();

                    dialogFishModeColumn();
                    timer.start();

                    break;
                case R.id.playback_dialog2_full_fishmode_h:
                    timer.cancel();

                    dialog2FishmodeH();
                    timer.start();

                    break;
                case R.id.playback_dialog2_full_fishmode_panorama:
                    timer.cancel();

                    dialog2FishmodePanorama();
                    timer.start();

                    break;
                // The portrait controls are hidden before fish-eye mode is shown, and only at
                // status 13.
                case R.id.playback_fish:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        playback_screen_layout.setVisibility(View.GONE);
                        full_ll_bottom_view.setVisibility(View.GONE);
                        ll_playback_time.setVisibility(View.GONE);
                        fishMode();
                    }

                    break;
                // Frame stepping requires device info and a status other than 15. Playback is
                // paused first, and then one frame is advanced.
                case R.id.playback_frame_play:

                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null && topVideoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        topVideoPlaybackWindow.setFramePlay();
                    }
                    break;
                case R.id.playback_full_panorama_mode:
                    timer.cancel();

                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        fullScreenPanorama();
                    }
                    timer.start();
                    break;
                case R.id.playback_full_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        timer.cancel();
                        fullScreenSpeedUI();
                        timer.start();
                    }
                    break;
                // Scrolling of the grid is re-enabled before the play or pause state is toggled.
                case R.id.playback_full_play:
                    timer.cancel();
                    mGridViewPager.isScroll = true;
                    vedioStatus();
                    timer.start();

                    break;
                case R.id.playback_play:
                    mGridViewPager.isScroll = true;
                    vedioStatus();
                    break;
                case R.id.playback_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.playback_screen:
                    screenModel();
                    break;
                case R.id.playback_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        SpeedUI();
                    }
                    break;
                // The timer is restarted only when the audio request is made. Otherwise it stays
                // cancelled.
                case R.id.playback_full_audio_open:
                    timer.cancel();
                    VideoPlaybackWindow audioPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (audioPlaybackWindow != null && (audioPlaybackWindow.getVideoStatus() == 13) && !audioPlaybackWindow.getIsPause() &&
                            audioPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                        timer.start();
                    }
                    break;
                // The full-screen timer stays cancelled while the download dialog is open. The
                // close button restarts it.
                case R.id.playback_full_down://下载
                    timer.cancel();
                    isPlaybackDownClick = true;
                    initDownVideoDialog(topVideoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.playback_full_frame_play:
                    timer.cancel();
                    if (topVideoPlaybackWindow != null && topVideoPlaybackWindow.getDeviceInfo() != null && topVideoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        topVideoPlaybackWindow.setFramePlay();
                    }
                    timer.start();
                    break;
                // The time picker opens only while the selected window is at status 13 and not
                // paused.
                case R.id.playback_full_time:
                    VideoPlaybackWindow videoPlaybackWindow3 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoPlaybackWindow3 != null && (videoPlaybackWindow3.getVideoStatus() == 13) && !videoPlaybackWindow3.getIsPause()) {
                        pvTime.setDate(mNormalCalendar);
                        pvTime.show(view);
                    }
                    break;
                case R.id.playback_full_date:
                    // The full-screen timer is cancelled and not restarted in this case, unlike
                    // playback_date below.
                    timer.cancel();
                    // playLocalOrCloud is false for local recordings and true for cloud ones.
                    // Local opens the calendar with type 1, and cloud rebuilds and reloads the
                    // cloud video list.
                    if (!playLocalOrCloud) {
                        showCalendarDialog(1);
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(topVideoPlaybackWindow, false);
                    }
                    break;
                // The cloud calendar starts from the current date and time.
                case R.id.playback_cloud_date_bt:
                    initCalendarView(topVideoPlaybackWindow, 1, Calendar.getInstance());
                    record_playback_select.show();
                    break;
                case R.id.playback_date://时间日历选择箭头
                    timer.cancel();
                    if (!playLocalOrCloud) {
                        showCalendarDialog(1);
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(topVideoPlaybackWindow, false);
                    }
                    timer.start();
                    break;
                case R.id.download_start_time_layout:
                    // The picker is shared by the start and end fields. Exactly one of the two
                    // flags is true, and it tells which field the picked time belongs to.
                    isClickDownLoadStartTime = true;
                    isClickDownLoadEndTime = false;
                    long timeMil = mNormalCalendar.getTime().getTime();
                    // The start time defaults to 30 minutes before the current playback time: 1000
                    // * 60 * 30 = 1,800,000 ms. A separate Calendar is filled so mNormalCalendar
                    // keeps its value.
                    timeMil = timeMil - 1000 * 60 * 30;
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(new Date(timeMil));
                    pvTime.setDate(startTime);
                    pvTime.show(view);
                    break;
                case R.id.download_end_time_layout:
                    isClickDownLoadEndTime = true;
                    isClickDownLoadStartTime = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                // Toggles the stream type list between shown and gone.
                case R.id.download_stream_layout:
                    if (download_stream_type_layout.getVisibility() == View.GONE) {
                        download_stream_type_layout.setVisibility(View.VISIBLE);
                    } else {
                        download_stream_type_layout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.download_stream_HD_iv:
                    // The only stored form of the HD or Fluency choice is the text of
                    // download_stream_type, which the start button reads.
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_HighDefinition));
                    break;
                case R.id.download_stream_Fluency_iv:
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
                    break;
                // The stream type and both times are passed as the text shown in the dialog, so
                // those labels hold the actual selection. The toast appears only when
                // downloadVideo returns true.
                case R.id.download_statrt_bt:
                    if (mPlaybackFragmentPre.downloadVideo(getActivity(), topVideoPlaybackWindow,//选择视频下载
                            download_start_time_value.getText().toString(),
                            download_end_time_value.getText().toString(), download_stream_type.getText().toString())) {
                        showToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                    }
                    break;
                case R.id.download_check:
                    mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
                    // All videos are closed first, and the download screen is started 300 ms later
                    // through handler. The dialog is dismissed right away, before that activity
                    // opens.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), DownloadAcivity.class);
                            getActivity().startActivity(intent);

                        }
                    }, 300);
                    downVideoDialog.dismiss();
                    break;
                // Quality 1 switches to Fluency, and any other value switches to HD. Both icons
                // are updated, and isClickStream records whether HD was chosen.
                case R.id.playback_stream:
                    if (topVideoPlaybackWindow.getVideoStatus() == 13) {
                        int stream = topVideoPlaybackWindow.getVideoQuality();
                        if (stream == 1) {
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            isClickStream = false;
                            setQualityFluency();
                        } else {
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            isClickStream = true;
                            setQualityHD();
                        }
                        timer_stream_speed.start();
                    }
                    break;
                case R.id.playback_qualityHD:
                    setQualityHD();
                    break;
                case R.id.playback_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.playback_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_full_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.playback_calendar_save:
                    timer.cancel();
                    // For local recordings, the calendar dialog closes before the selection is
                    // saved. For cloud recordings, the list is reloaded with true instead of
                    // false.
                    if (!playLocalOrCloud) {
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        // Only view type 1 passes mClickData unchanged. Any other type rebuilds
                        // mClickData from the playing window's day and the panel time before
                        // saving.
                        if (showCalendarViewType == 1) {
                            mPlaybackFragmentPre.saveCalendar(this, mClickData, mGridViewPager, mSelecteWindowID, mRecordTimeList, isSynchronize, scale_time);
                        } else {
                            // The day is the text before the first space of the window's play
                            // date, and the time of day is scale_time joined after one space. So a
                            // play date of the form "D T" becomes "D " + scale_time, with the day
                            // taken from the window and the time taken from the scale panel.
                            // Without a space, the whole play date is used as the day.
                            String date = topVideoPlaybackWindow.getPlayDate();
                            String[] calendar = date.split(" ");
                            String date1 = calendar[0];
                            String time1 = scale_time;
                            String timeStr = date1 + " " + time1;
                            mClickData = simpleDateFormat.parse(timeStr);
                            mPlaybackFragmentPre.saveCalendar(this, mClickData, mGridViewPager, mSelecteWindowID, mRecordTimeList, isSynchronize, scale_time);
                        }
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(topVideoPlaybackWindow, true);
                    }
                    // When sync is on, the portrait sync button is reset to its sync icon and text
                    // after saving.
                    if (isSync) {
                        playback_synchronize.setImageResource(R.mipmap.more_sync);
                        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                    }
                    timer.start();
                    break;
                case R.id.playback_calendar_close:
                    timer.cancel();
                    record_playback_select.dismiss();
                    timer.start();
                    break;
                // The host must be MainActivity. Index 0 switches to live view and 1 to playback,
                // each after the menu dialog is dismissed.
                case R.id.live_menu_live://实况
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback://回放
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                case R.id.live_menu_configuration://配置
                    // The second argument selects the target screen. The configuration buttons
                    // pass 8, device edit passes 7, face database passes 5 and face search passes
                    // 6.
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_full_capture://全屏底部大截图按钮
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                case R.id.live_full_record://全屏底部大录像按钮
                    timer.cancel();
                    recordeButton();
                    timer.start();
                    break;
                case R.id.live_fishmode_h:
                    fishModeH();
                    break;
                case R.id.live_fishmode_v:
                    fishModeV();
                    break;
                case R.id.live_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.playback_full_fish:
                    timer.cancel();
                    fullOpenFishMode();
                    timer.start();
                    break;
                case R.id.live_menu_deiviceEdte://设备编辑
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(topVideoPlaybackWindow.getDeviceInfo().getID(), 6);

                    break;
                // isSync and isSynchronize are toggled together. Entering sync calls synchronize
                // at currentVideoTime. This full-screen variant updates both the full-screen and
                // portrait icons and labels.
                case R.id.playback_full_synchronize://同步
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                            playback_synchronize.setImageResource(R.mipmap.more_async);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    timer.start();
                    break;
                // The back arrow sets isClickHorizontalAndVerticalScreen before requesting
                // portrait. playback_full_fullscreen below requests portrait without setting it.
                case R.id.iv_full_playback_back:
                    isClickHorizontalAndVerticalScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.playback_full_fullscreen:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.playback_full_stream:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        landscapeStreamLayout();
                    }
                    timer.start();
                    break;
                // The portrait variant updates only the portrait icon and label, and it recolors
                // all four play buttons the same way as the full-screen one.
                case R.id.playback_synchronize: //同步
                    // Sync can be toggled only while the selected window reports status 13.
                    // Otherwise the click has no effect.
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_synchronize.setImageResource(R.mipmap.more_async);
                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    break;
                case R.id.playback_cloud:
                    playback_cloud.setTextColor(getResources().getColor(R.color.main_color));
                    playback_local.setTextColor(Color.BLACK);
                    // Cloud playback starts only when switching from local, so tapping cloud again
                    // does not restart it. The flag is set after the call, so the start method
                    // still sees the previous mode.
                    if (!playLocalOrCloud) {
                        startCloudRecordPlay();
                    }
                    playLocalOrCloud = true;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
                case R.id.playback_local:
                    playback_local.setTextColor(getResources().getColor(R.color.main_color));
                    playback_cloud.setTextColor(Color.BLACK);
                    // Unlike cloud, local playback restarts on every tap, even when local is
                    // already selected.
                    startLocalRecordPlay();
                    playLocalOrCloud = false;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
            }
        } catch (Exception e) {

        }

    }
}
