package com.pribetra.sunview.fragment;
import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullPresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;

import java.lang.ref.WeakReference;

/**
 * Live view screen with a portrait toolbar and a full-screen bar. Most controls exist twice, as
 * live_* and live_full_* ids, and each version also updates the other's icons so switching
 * orientation shows the same state. The fragment is also the listener for the adapters, pager and
 * sensor callbacks it implements.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener , AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    /**
     * The audio and intercom buttons both request this same one-entry list; only the callback
     * passed with it differs.
     */
    private static String[] requestPermissions = {Manifest.permission.RECORD_AUDIO};
    private Dialog addFavoritesDialog;
    private TextView add_favorites_cancel;
    private TextView add_favorites_ok;
    private Dialog deviceMenuListDialog;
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
    private Button ex_list_sure;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;
    private ImageView iv_close_fish;
    private ImageView iv_close_io_control;
    ImageView iv_close_panorama;
    private ImageView iv_delete_ptz_preset_point;
    private ImageView iv_full_delete_ptz_preset_point;
    private ImageView iv_full_ptz_focus;
    private ImageView iv_full_ptz_iris;
    private ImageView iv_full_ptz_zoom;
    private ImageView iv_live_playback_back;
    private ImageView iv_ptz_close;
    private ImageView live_add_favorites;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private MarqueeMustView live_alarm_tv;
    private ImageView live_audio_open;
    private ImageView live_camera_settings;
    private ImageView live_capture;
    private TextView live_customer;
    private ImageView live_device_intercom;
    private ImageView live_device_menu_list;
    private TextView live_device_menu_list_name;
    private ImageView live_fish;
    private MarqueeMustView live_fish_tv;
    private LinearLayout live_fishmode;
    private ImageView live_fishmode_cruise;
    private ImageView live_fishmode_h;
    private ImageView live_fishmode_v;
    private ImageView live_fishshow_fish;
    private ImageView live_full_add_favorites;
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;
    private ImageView live_full_audio_open;
    private ImageView live_full_back;
    private ImageView live_full_capture;
    private TextView live_full_customer;
    private ImageView live_full_device_intercom;
    private ImageView live_full_device_menu_list;
    private ImageView live_full_fish;
    private RelativeLayout live_full_fish_layout;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_h;
    private ImageView live_full_fishmode_v;
    private ImageView live_full_fishshow_fish;
    private ImageView live_full_focus;
    private ImageView live_full_fullscreen;
    private ImageView live_full_iris_reduce;
    private ImageView live_full_light;
    private ImageView live_full_mist;
    private ImageView live_full_more;
    private ImageView live_full_panorama_mode;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private ImageView live_full_panorama_mode_view6;
    private ImageView live_full_pdz_reduce;
    private ImageView live_full_play_mode;
    private ImageView live_full_play_stop;
    private ImageView live_full_ptz;
    private LinearLayout live_full_ptz_camera_layout;
    private ViewPager live_full_ptz_preset_vp;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityMobile;
    private LinearLayout live_full_qualitygroup;
    private TextView live_full_real_time_mode;
    private ImageView live_full_record;
    private ImageView live_full_screen;
    private TextView live_full_smoooth_mode;
    private ImageView live_full_stream;
    private ImageView live_full_whitelight;
    private ImageView live_full_wiper;
    private ImageView live_fullscreen;
    private ImageView live_image_ptz_focus;
    private ImageView live_image_ptz_iris;
    private ImageView live_image_ptz_zoom;
    private LinearLayout live_land_scop_bottom;
    private LinearLayout live_land_scop_bottom_more;
    private LinearLayout live_land_scop_right;
    private ImageView live_light;
    private Button live_menu_configuration;
    private Button live_menu_deiviceEdte;
    private Button live_menu_faceDataBase;
    private Button live_menu_faceSearch;
    private Button live_menu_live;
    private Button live_menu_playback;
    private ImageView live_mist;
    private ImageView live_more;
    private ImageView live_panorama_mode;
    private MarqueeMustView live_panorama_mode_tv;
    private ImageView live_panorama_mode_view6;
    private ImageView live_play_mode;
    private ImageView live_play_stop;
    private ImageView live_ptz;
    private ImageView live_ptz_focus;
    private ImageView live_ptz_iris;
    private ViewPager live_ptz_preset_vp;

    /**
     * One handler serves every control on both layouts. Full-screen actions mostly stop
     * click_timer and timer first and restart one of them at the end; portrait actions leave the
     * timers alone.
     */
    @Override
    public void onClick(View v) {

        // Every case runs inside this try and the catch at the end is empty, so any exception ends
        // the click with no message and skips the rest of that case, including a timer restart at
        // its end. A missing child window or dialog turns a tap into a no-op.
        try {
            // This lookup runs before the switch for every id, so each case needs a child at
            // selecteWindow. getChildAt returns null for an index with no child, and the calls
            // just below then throw into the empty catch.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Every tap restarts timerVideoUi and shows the selected window's video UI again,
            // whichever control was pressed.
            timerVideoUi.cancel();
            timerVideoUi.start();
            videoPlayWindow.displayVedioUI();

            switch (v.getId()) {
                case R.id.tv_ptz:
                    tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                    tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                    live_ptz_preset_vp.setCurrentItem(0);
                    // onPageSelected is called directly because setCurrentItem to the page already
                    // shown reports no page change. This way the listener runs even when the
                    // current tab is tapped.
                    viewPagerOnPageChangeListener.onPageSelected(0);
                    break;

                case R.id.tv_preset:
                    tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                    tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                    live_ptz_preset_vp.setCurrentItem(1);
                    viewPagerOnPageChangeListener.onPageSelected(1);
                    break;

                case R.id.tv_full_ptz:
                    // Both timers are stopped before the tab switch and only click_timer is
                    // started again, as for the other PTZ panel actions.
                    click_timer.cancel();
                    timer.cancel();
                    tv_full_ptz.setTextColor(getResources().getColor(R.color.white));
                    tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                    live_full_ptz_preset_vp.setCurrentItem(0);
                    viewPagerOnPageChangeListener.onPageSelected(0);
                    click_timer.start();
                    break;
                case R.id.tv_full_preset:
                    click_timer.cancel();
                    timer.cancel();
                    tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                    tv_full_preset.setTextColor(getResources().getColor(R.color.white));
                    live_full_ptz_preset_vp.setCurrentItem(1);
                    viewPagerOnPageChangeListener.onPageSelected(1);
                    click_timer.start();
                    break;
                case R.id.tv_ptz_hidden:
                    closePTZ();
                    break;

                // Back in full screen closes every overlay and resets its flag: PTZ, fisheye,
                // panorama, IO alarm and the zoom, iris and focus panels. The bottom bars are
                // swapped only after that, so the next open starts from a known state.
                case R.id.live_full_back:
                    click_timer.cancel();
                    timer.cancel();
                    //返回，去除底部控制栏，PTZ，全景
                    closePTZ();
                    closeFishEyeUI(videoPlayWindow);
                    closePanorama();
                    videoPlayWindow.setPanoramicMode(0, false);
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;

                    isMore = false;

                    iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);


                    live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                    live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                    live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    live_full_ptz_camera_layout.setVisibility(View.GONE);
                    isptzOpen = false;
                    // The fisheye flags return to the same pair iv_close_fish sets: isFisheyeOne
                    // true, isFisheyeTwo false.
                    isFisheyeOne = true;
                    isFisheyeTwo = false;


                    iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);


                    live_full_fishmode.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    isOpenFish = false;


                    isShowPanorama = false;//全景
                    mDraggableGridViewPager.isOpenPanorama = false;

                    live_full_alarm_group.setVisibility(View.GONE);
                    isClikAlarmBt = false;

                    //优先隐藏正在显示的控制栏，再显示
                    Animation animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    // The more bar leaves with a 50 ms out animation and the main bar enters with
                    // a 150 ms in animation. live_full_more runs the reverse, and isMore tracks
                    // which bar is up.
                    animationOut.setDuration(50);
                    live_land_scop_bottom_more.setVisibility(View.GONE);
                    live_land_scop_bottom_more.startAnimation(animationOut);
                    Animation animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animationIn.setDuration(150);
                    live_land_scop_bottom.setVisibility(View.VISIBLE);
                    live_land_scop_bottom.startAnimation(animationIn);

                    // Only timer is restarted, after both were stopped at the start of this case.
                    timer.start();
                    break;
                // Before ptzButton() runs, every other overlay is cleared: zoom, iris and focus
                // panels in both layouts, the fisheye UI, panorama and white light.
                case R.id.live_full_ptz:
                    click_timer.cancel();
                    timer.cancel();
                    // Here click_timer is restarted at the top of the case rather than after the
                    // work, unlike the other PTZ actions.
                    click_timer.start();

                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    ll_ptz_zoom.setVisibility(View.GONE);
                    ll_ptz_iris.setVisibility(View.GONE);
                    ll_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;


                    iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);
                    // isPtz is reset only when fisheye is not open. When fisheye is open,
                    // closeFishEyeUI() runs instead and isPtz keeps its value.
                    if (isOpenFish){
                        closeFishEyeUI(videoPlayWindow);
                    }else{
                        isOpenFish = false;
                        isPtz = false;

                    }
                    // Panorama is closed and the window's panoramic mode set back only while
                    // panorama is showing.
                    if (isShowPanorama) {
                        closePanorama();
                        videoPlayWindow.setPanoramicMode(0, false);
                    }
                    closeWhiteLight();

                    ptzButton();


                    live_full_panorama_mode_ll.setVisibility(View.GONE);//去除全景模式
                    ll_panorama_dialog.setVisibility(View.GONE);
                    break;
                case R.id.live_full_play_mode:
                    isShow1 = true;
                    // The first tap while the quality group is visible switches to the play-mode
                    // icons and sets m_num to 8; any other tap rebuilds the stream layout. Either
                    // way the quality options are hidden and the real-time and smooth choices
                    // shown.
                    if (live_full_qualitygroup.getVisibility() == View.VISIBLE && isShowPlayMode == false) {
                        isShowPlayMode = true;
                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                        m_num = 8;
                        setTextViewColor(m_num, true);
                    } else {
                        landscapeStreamLayout();
                    }

                    isClickStream = false;
                    live_full_qualityHD.setVisibility(View.GONE);
                    live_full_qualityFluency.setVisibility(View.GONE);
                    live_full_qualityMobile.setVisibility(View.GONE);
                    live_full_customer.setVisibility(View.GONE);


                    live_full_real_time_mode.setVisibility(View.VISIBLE);
                    live_full_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                    
                case R.id.live_full_whitelight:
                    click_timer.cancel();
                    timer.cancel();
                    // Only when isWhitelightCheck is false are PTZ, fisheye, the IO groups and
                    // panorama closed first. When it is true, whitelight_setting() alone runs.
                    if (isWhitelightCheck == false) {
                        if (isptzOpen) {
                            closePTZ();
                        }
                        if (isOpenFish) {
                            closeFishEyeUI(videoPlayWindow);
                        }
                        if (isClikAlarmBt) {
                            live_full_alarm_group.setVisibility(View.GONE);
                            live_alarm_group.setVisibility(View.GONE);
                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                            isClikAlarmBt = false;
                        }
                        if (isShowPanorama) {
                            closePanorama();
                            isShowPanorama = false;//全景
                            mDraggableGridViewPager.isOpenPanorama = false;
                            VideoPlayWindow videoPlayWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                            videoPlayWindow1.setPanoramicMode(0, false);
                            live_land_scop_right.setVisibility(View.VISIBLE);
                            m_num = 9;
                            setTextViewColor(m_num,false);
                        }
                    }
                    whitelight_setting();
                    timer.start();
                    break;
                case R.id.live_full_alarm:
                    click_timer.cancel();
                    timer.cancel();
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;

                    // PTZ, panorama and white light are closed before alarmOutUI() so the IO group
                    // opens alone. The portrait button below calls alarmOutUI() without closing
                    // anything.
                    closePTZ();
                    closePanorama();
                    closeWhiteLight();
                    alarmOutUI();

                    timer.start();

                    break;
                case R.id.live_alarm:

                    alarmOutUI();
                    break;

                // Portrait and full-screen quality buttons share one setter per quality.
                case R.id.live_full_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_full_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_audio_open:
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // The microphone permission is only requested while the selected window
                    // reports status 13; with any other status the tap does nothing beyond the
                    // timer restart. The result goes to mPermissionGrant, while the intercom
                    // buttons pass mPermissionIntercom with the same list.
                    if (videoPlayWindow1 != null && videoPlayWindow1.getVideoStatus() == 13) {
                        PermissionUtils.requestMultiPermissions(getActivity(),
                                mPermissionGrant,
                                requestPermissions);
                    }
                    timer.start();
                    break;
                case R.id.live_full_device_intercom:
                    click_timer.cancel();
                    timer.cancel();
                    // A device without voice support gets a toast instead of a permission request.
                    if (isClickVoice) {
                        if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(),
                                    mPermissionIntercom,
                                    requestPermissions);
                        }
                    } else {
                        showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                    }
                    timer.start();
                    break;
                case R.id.live_full_more:
                    click_timer.cancel();
                    timer.cancel();
                    isMore = true;
                    Animation animationOut2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    animationOut2.setDuration(50);
                    live_land_scop_bottom.setVisibility(View.GONE);
                    live_land_scop_bottom.startAnimation(animationOut2);

                    Animation animationIn2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animationIn2.setDuration(150);
                    live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    live_land_scop_bottom_more.startAnimation(animationIn2);

                    timer.start();
                    break;
                case R.id.live_more:
                    // The tablet and phone branches run identical steps, so a change to one needs
                    // the same change in the other.
                    if (UIUtils.isTablet(getActivity())) {
                        if (!isShowHide) {
                            isShowHide = true;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            // Expanding animates ll_bottom_view's height from getH() to getW()
                            // over 200 ms, and collapsing runs the reverse. With 300 and 800, a
                            // frame value of 412.7 sets the height to 412, because intValue()
                            // drops the fraction.
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {

                                    // The expanding animation writes each frame into the field
                                    // unfold_h, so the last height stays readable after it ends.
                                    // The collapsing one uses a local of the same name.
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();

                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isShowHide = false;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_more));
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                                    Float unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();
                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        }
                    } else {
                        if (!isShowHide) {
                            isShowHide = true;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {

                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();

                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        } else {
                            isShowHide = false;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_more));
                            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            valueAnimator.setDuration(200);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                                    Float unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    mParams.height = unfold_h.intValue();
                                    ll_bottom_view.setLayoutParams(mParams);
                                }
                            });
                            valueAnimator.start();
                        }

                    }
                    break;
                case R.id.live_ptz:
                    VideoPlayWindow videoPlayWindowM = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowM != null && videoPlayWindowM.getVideoStatus() == 13) {
                        // isPtz flips on each tap, but only while the window reports status 13;
                        // otherwise the tap is ignored. panoramaMode() runs before ptzButton()
                        // whenever panorama is showing.
                        if (!isPtz) {
                            isPtz = true;
                        } else {
                            isPtz = false;
                        }
                        if (isShowPanorama) {
                            panoramaMode();
                        }
                        ptzButton();
                    }

                    break;
                case R.id.live_full_pdz_reduce:
                    click_timer.cancel();
                    timer.cancel();
                    // Zoom, iris and focus panels are exclusive. Each toggle sets its own portrait
                    // and full-screen flags to the same value and clears the other four, so at
                    // most one pair is true and a rotation keeps the same choice.
                    if (!isFullZoom){
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);

                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);

                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    // PTZ panel actions restart click_timer, while toolbar actions elsewhere
                    // restart timer. A new PTZ control should follow the same rule.
                    click_timer.start();
                    break;
                case R.id.live_full_iris_reduce:
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullIris){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = true;
                        isFocus = false;

                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;

                    }

                    click_timer.start();
                    break;
                // Portrait zoom toggles the portrait panels but still writes the full-screen
                // flags, keeping both sets in step. A tap while it is open hides all three panels.
                case R.id.live_ptz_zoom:
                case R.id.live_image_ptz_zoom:
                    if (!isZoom){
                        ll_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    }else{
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;

                    }
                    break;
                case R.id.live_image_ptz_iris:
                case R.id.live_ptz_iris:
                    if (!isIris){
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.VISIBLE);
                        ll_ptz_focus.setVisibility(View.GONE);

                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                    }else{
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;

                    }
                    break;
                // The in-panel zoom, iris and focus buttons do the same toggles as the toolbar
                // ones but leave the timers alone.
                case R.id.iv_full_ptz_zoom:
                    if (!isFullZoom){
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                case R.id.iv_full_ptz_iris:
                    if (!isFullIris){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;

                case R.id.iv_full_ptz_focus:
                    if (!isFullFocus){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Same pattern as the zoom and iris toolbar buttons: stop both timers, toggle,
                // then restart only click_timer.
                case R.id.live_full_focus:
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullFocus){
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    }else{
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    click_timer.start();
                    break;
                case R.id.live_image_ptz_focus:
                case R.id.live_ptz_focus:
                    if (!isFocus){
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    }else{
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }

                    break;
                case R.id.live_full_panorama_mode:
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindowM1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Panorama only changes while the window reports status 13; timer is restarted
                    // either way.
                    if (videoPlayWindowM1 != null && videoPlayWindowM1.getVideoStatus() == 13) {
                        fullPanoramaMode();
                    }
                    timer.start();
                    break;
                case R.id.live_full_fish:
                    click_timer.cancel();
                    timer.cancel();

                    // Fisheye opens with the zoom, iris and focus panels hidden in both layouts
                    // and white light closed.
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;

                    closeWhiteLight();

                    fullOpenFishMode();
                    timer.start();
                    break;

                // Each full-screen fisheye control calls the same method as its portrait twin.
                // Both timers are stopped first and timer is restarted after.
                case R.id.live_full_fishshow_fish:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeLoyout();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    fishModeH();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_v:
                    click_timer.cancel();
                    timer.cancel();
                    fishModeV();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_cruise:
                    click_timer.cancel();
                    timer.cancel();
                    setCruise();
                    timer.start();
                    break;
                case R.id.live_fish:
                    VideoPlayWindow videoPlayWindowFish= (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Fisheye opens only while status is 13. Panorama is torn down first,
                    // including the gravity sensor, so panorama is off when openFishMode() runs.
                    if (videoPlayWindowFish != null && videoPlayWindowFish.getVideoStatus() == 13) {
                        VideoPlayWindow videoPlayWindow2 = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
                        ll_panorama_dialog.setVisibility(View.GONE);

                        ll_bottom_view.setVisibility(View.VISIBLE);
                        closePanorama();
                        isptzOpen = false;
                        isOpenFish = false;
                        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                        live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.GONE);
                        videoPlayWindow2.setPanoramicMode(0, false);
                        PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
                        // setTextViewColor gets 3 and m_num is set to 3, the same pair the
                        // panorama close button uses.
                        setTextViewColor(3,false);
                        m_num = 3;
                        openFishMode();
                    }

                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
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
                case R.id.live_panorama_mode:
                    VideoPlayWindow videoPlayWindowPanorama = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowPanorama != null && videoPlayWindowPanorama.getVideoStatus() == 13) {
                        panoramaMode();
                    }
                    break;
                case R.id.live_panorama_mode_view_gravity:
                    // Gravity mode registers the sensor and makes this fragment its panoramic
                    // listener. live_fish and iv_close_panorama call unregisterSensor() to undo
                    // this.
                    videoPlayWindow.handleRoateGravity(1);
                    PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                    PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                    break;
                case R.id.live_full_panorama_mode_view6:
                    click_timer.cancel();
                    timer.cancel();
                    set_panorama_raote();
                    timer.start();

                    break;
                case R.id.live_panorama_mode_view6:
                    set_panorama_raote();
                    break;
                case R.id.live_play_mode:
                    isShow1 = true;
                    // Portrait counterpart of live_full_play_mode. It also closes PTZ, drops to
                    // the SD icon with isHdOrSd false, and sets m_num to 2.
                    if (live_qualitygroup.getVisibility() == View.VISIBLE && isShowPlayMode == false) {
                        if (isptzOpen) {
                            closePTZ();
                        }
                        isShowPlayMode = true;
                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                        m_num = 2;
                        setTextViewColor(m_num,true);
                    } else {
                       streamModule();
                    }

                    isClickStream = false;
                    live_qualityHD.setVisibility(View.GONE);
                    live_qualityMobile.setVisibility(View.GONE);
                    live_qualityFluency.setVisibility(View.GONE);
                    live_customer.setVisibility(View.GONE);

                    live_real_time_mode.setVisibility(View.VISIBLE);
                    live_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                case R.id.live_real_time_mode:
                    // The highlight comes from getPlayMode() after the set, not from the value
                    // passed. All four labels are updated so both layouts agree.
                    videoPlayWindow.setPlayMode(1);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_smoooth_mode:
                    videoPlayWindow.setPlayMode(0);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_full_real_time_mode:
                    videoPlayWindow.setPlayMode(1);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_full_smoooth_mode:
                    videoPlayWindow.setPlayMode(0);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_stream:
                    // The stream button ignores taps that come less than 1000 ms after the last
                    // accepted one. With an accepted tap at 5000 ms, a tap at 5600 ms is dropped
                    // and one at 6100 ms is accepted, because the stored time stays 5000 until a
                    // tap gets through.
                    long currTime = System.currentTimeMillis();
                    if ((currTime - mClickStreamBtTime) < 1000) {
                        // Returning here leaves onClick entirely; this case restarts no timer, so
                        // nothing is skipped.
                        return;
                    }
                    mClickStreamBtTime = currTime;
                    VideoPlayWindow videoPlayWindow2 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow2.getVideoStatus() == 13) {
                        isShow1 = false;
                        isShowPlayMode = false;
                        // The next quality comes from what the window reports. A value of 2 from
                        // getQuality() switches to HD and any other value to fluency, and both the
                        // portrait and full-screen icons are set to match.
                        if (videoPlayWindow2.getQuality() == 2) {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            setQualityHD();
                        } else {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            setQualityFluency();

                        }
                    }
                    break;
                case R.id.live_full_stream:
                    click_timer.cancel();
                    timer.cancel();
                    if (((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).getVideoStatus() == 13) {
                        // The full-screen stream button decides from isFullHdOrSd alone, not from
                        // getQuality(). It flips the flag and sets both icon sets so the portrait
                        // bar shows the same state.
                        if (!isFullHdOrSd) {
                            Log.e("iiiiiiii===", "2");
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            isFullHdOrSd = true;
                            setQualityHD();
                        } else {
                            Log.e("iiiiiiii===", "3");
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            isFullHdOrSd = false;
                            setQualityFluency();
                        }
                    }
                    timer.start();
                    break;
                case R.id.live_full_record:
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindow3 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Only the full-screen record button checks the window status first; the
                    // portrait one calls recordeButton() directly.
                    if (videoPlayWindow3 != null && videoPlayWindow3.getVideoStatus() == 13) {
                        recordeButton();
                    }
                    timer.start();

                    break;
                case R.id.live_record:
                    recordeButton();
                    break;

                case R.id.live_full_capture:
                    click_timer.cancel();
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                case R.id.live_capture:
                    captureButton();
                    break;
                case R.id.live_full_play_stop:
                    click_timer.cancel();
                    timer.cancel();
                    // Both play/stop buttons set the pager's isScroll to true before
                    // playAndStop().
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    timer.start();

                    break;
                case R.id.live_play_stop:
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;

                case R.id.live_full_screen:
                    click_timer.cancel();
                    // isClickSplitScreen is set before hideBottomUIMenu() and landscapeScreen()
                    // run.
                    isClickSplitScreen = true;
                    timer.cancel();
                    hideBottomUIMenu();
                    landscapeScreen();
                    timer.start();
                    break;


                case R.id.live_screen:
                    screenModel();
                    break;


                case R.id.live_camera_settings:
                    // Camera settings and the menu's configuration entry make the same call, both
                    // passing 8 with the device ID.
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_customer:
                    initCustomerDialog();
                    verticalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_full_customer:
                    initCustomerDialog();
                    horizontalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_menu_live:
                    // The menu dialog is dismissed before the host switches tab. The cast requires
                    // the host activity to be MainActivity.
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                case R.id.live_menu_deiviceEdte:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_configuration:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 8);
                    break;

                case R.id.live_full_light:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.ptzLight();
                    // After the toggle, the icons follow getPtzLightOperation(). A value of 41
                    // shows the off images, and anything else shows the selected image in both
                    // bars. Mist follows the same pattern with 121 and wiper with 63.
                    if (videoPlayWindow.getPtzLightOperation() == 41) {
                        //关闭
                        live_light.setImageResource(R.mipmap.ptz_light);
                        // In full screen the off state has its own dark image, while the on state
                        // reuses the portrait selected image.
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
                    } else {
                        //打开
                        live_light.setImageResource(R.mipmap.ptz_light_selected);
                        live_full_light.setImageResource(R.mipmap.ptz_light_selected);
                    }
                    click_timer.start();
                    break;
                case R.id.live_light:
                    videoPlayWindow.ptzLight();
                    if (videoPlayWindow.getPtzLightOperation() == 41) {
                        //关闭
                        live_light.setImageResource(R.mipmap.ptz_light);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
                    } else {
                        //打开
                        live_light.setImageResource(R.mipmap.ptz_light_selected);
                        live_full_light.setImageResource(R.mipmap.ptz_light_selected);
                    }
                    break;
                case R.id.live_full_mist:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.pztDefog();
                    if (videoPlayWindow.getPtzDefogOperation() == 121) {
                        //关闭
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    } else {
                        //打开
                        live_mist.setImageResource(R.mipmap.ptz_mist_selected);
                        live_full_mist.setImageResource(R.mipmap.ptz_mist_selected);
                    }
                    click_timer.start();
                    break;
                case R.id.live_mist:
                    videoPlayWindow.pztDefog();
                    if (videoPlayWindow.getPtzDefogOperation() == 121) {
                        //关闭
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    } else {
                        //打开
                        live_mist.setImageResource(R.mipmap.ptz_mist_selected);
                        live_full_mist.setImageResource(R.mipmap.ptz_mist_selected);
                    }
                    break;
                case R.id.live_full_wiper:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.ptzBrush();
                    if (videoPlayWindow.getPtzBrushOperation() == 63) {
                        //关闭
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    } else {
                        //打开
                        live_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                        live_full_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                    }
                    click_timer.start();
                    break;
                case R.id.live_wiper:
                    videoPlayWindow.ptzBrush();
                    if (videoPlayWindow.getPtzBrushOperation() == 63) {
                        //关闭
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    } else {
                        //打开
                        live_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                        live_full_wiper.setImageResource(R.mipmap.ptz_brush_selected);
                    }
                    break;
                case R.id.live_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlayWindow != null && videoPlayWindow.getDeviceInfo() != null) {
                        live_device_menu_list_name.setText(videoPlayWindow.getDeviceInfo().getNickName());
                    }
                    // Configuration is re-enabled and the face entries are shown or hidden only
                    // when device info is present; otherwise they keep their last state.
                    if (videoPlayWindow.getDeviceInfo() != null) {
                        live_menu_configuration.setAlpha(1.0f);
                        live_menu_configuration.setClickable(true);
                        // face menus only for face devices
                        if (videoPlayWindow.getIsFaceDevice() == 1) {
                            live_menu_faceDataBase.setVisibility(View.VISIBLE);
                            live_menu_faceSearch.setVisibility(View.VISIBLE);
                        } else {
                            live_menu_faceDataBase.setVisibility(View.GONE);
                            live_menu_faceSearch.setVisibility(View.GONE);
                        }
                    }
                    break;
                // The full-screen menu only sets the name. The configuration and face entries keep
                // whatever the last portrait open set.
                case R.id.live_full_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlayWindow != null && videoPlayWindow.getDeviceInfo() != null) {
                        live_device_menu_list_name.setText(videoPlayWindow.getDeviceInfo().getNickName());
                    }
                    break;
                case R.id.iv_close_fish:
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    live_fish_tv.setTextColor(getResources().getColor(R.color.black));
                    live_fishmode.setVisibility(View.GONE);
                    closeFishEyeUI(videoPlayWindow);
                    // Closing fisheye uses 4 for both setTextViewColor and m_num, and brings the
                    // bottom bar back.
                    setTextViewColor(4,false);
                    m_num = 4;
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    isFisheyeTwo = false;
                    isFisheyeOne = true;
                    isOpenFish = false;
                    break;
                case R.id.dialog_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.dialog_full_fishmode_180:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishMode180();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.dialog_full_fishmode_90:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishMode90();
                    timer.start();

                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.dialog_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeH();
                    timer.start();

                    break;
                case R.id.dialog2_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    dialog2FishmodeH();
                    timer.start();

                    break;
                case R.id.dialog_fishmode_column:
                    dialogFishModeColumn();
                    break;
                case R.id.dialog_full_fishmode_column:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeColumn();
                    timer.start();

                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.dialog2_full_fishmode_panorama:
                    click_timer.cancel();
                    timer.cancel();
                    dialog2FishmodePanorama();
                    timer.start();
                    break;
                // Closing panorama stops the gravity sensor, resets both panorama icons and the
                // full-screen panorama layouts, and shows the bottom bar again.
                case R.id.iv_close_panorama:
                    VideoPlayWindow videoPlayWindowDialog = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.black));
                    ll_panorama_dialog.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    closePanorama();
                    isptzOpen = false;
                    isOpenFish = false;
                    live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                    live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    captureAndRecLayoutWeightFour();
                    videoPlayWindowDialog.setPanoramicMode(0, false);
                    PribetraSensorManager.getPribetraSensorManager().unregisterSensor();
                    setTextViewColor(3,false);
                    m_num = 3;
                break;
            // The zoom, iris and focus flags are cleared in both sets before closePTZ(), as the
            // full-screen back button does.
            case R.id.iv_ptz_close:
                iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);
                //关闭PTZ视窗
                ll_ptz_zoom.setVisibility(View.GONE);
                ll_ptz_iris.setVisibility(View.GONE);
                ll_ptz_focus.setVisibility(View.GONE);

                isZoom = false;
                isIris = false;
                isFocus = false;
                isFullZoom = false;
                isFullIris = false;
                isFullFocus = false;
                ll_bottom_view.setVisibility(View.VISIBLE);
                closePTZ();
                break;
            case R.id.ex_list_sure:
                customizeSure();
                break;
            case R.id.live_add_favorites:

                // The dialog is set up before the list refresh and adapter notify;
                // recyclerViewAdapter must be non-null by then.
                initFavoritesDialog();
                refreshRecycleView();
                recyclerViewAdapter.notifyDataSetChanged();
                break;
            case R.id.live_full_add_favorites:
                fullAddFavorites();
                break;
            case R.id.add_favorites_ok:
                addFavoritesOK();
                break;
            case R.id.add_favorites_cancel:
                addFavoritesDialog.dismiss();
                break;

            case R.id.player_landscape_screen:
                // Toggles the rotation lock kept in CommUtils. Unlocking re-enables
                // mOrientationListener; locking sets isShow and calls delayedHideMenu(). The
                // listener is not disabled here when locking.
                if (CommUtils.getInstant().getIsStopRotation()) {
                    mOrientationListener.enable();
                    CommUtils.getInstant().setIsStopRotation(false);
                } else {
                    isShow = true;
                    delayedHideMenu();
                    CommUtils.getInstant().setIsStopRotation(true);
                }
                break;
            case R.id.live_full_fullscreen:
                //点击，退出横屏，强制进入竖屏，忽略传感器
                CommUtils.getInstant().setIsStopRotation(false);
                // Both exits to portrait clear the rotation lock and force portrait before
                // setOrientationPortrait(). They differ only in
                // isClickHorizontalAndVerticalScreen, which is false here and true for
                // iv_live_playback_back.
                isClickHorizontalAndVerticalScreen = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setOrientationPortrait();
                break;

            case R.id.iv_live_playback_back:
                //点击，退出横屏，强制进入竖屏，忽略传感器
                CommUtils.getInstant().setIsStopRotation(false);
                isClickHorizontalAndVerticalScreen = true;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setOrientationPortrait();
                break;

            case R.id.live_fullscreen:
                //点击，转为横屏，强制进入横屏
                isClickHorizontalAndVerticalScreen = true;
                // Entering landscape forces the orientation but leaves the rotation lock as it is.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setOrientationLandScape();
                break;
            case R.id.live_device_intercom:
                if (isClickVoice) {
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        PermissionUtils.requestMultiPermissions(getActivity(),
                                mPermissionIntercom,
                                requestPermissions);
                    }
                } else {
                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                }
                break;
            case R.id.live_audio_open:
                if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                    PermissionUtils.requestMultiPermissions(getActivity(),
                            mPermissionGrant,
                            requestPermissions);
                }
                break;
            case R.id.iv_close_io_control:
                // Closing the IO group resets the portrait icon and label, brings the bottom bar
                // back and clears isClikAlarmBt.
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_alarm_tv.setTextColor(getResources().getColor(R.color.black));
                live_alarm_group.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.VISIBLE);
                isClikAlarmBt = false;
                break;
            case R.id.iv_full_delete_ptz_preset_point:
                click_timer.cancel();
                timer.cancel();
                // With no full-screen preset adapter yet, the tap does nothing beyond stopping and
                // restarting the timers.
                if (fullPresetRecyclerViewAdapter != null) {
                    // Deleting presets takes two taps. The first only enters delete mode, and only
                    // if the list has entries. The second sends a delete for every selected id,
                    // removes those entries locally and leaves delete mode.
                    if (!fullPresetRecyclerViewAdapter.getIsDelete()) {
                        if (presetArray.getMessageList().size() > 0) {
                            fullPresetRecyclerViewAdapter.setIsDelete(true);
                            iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point_selete);
                        }

                    } else {
                        //删除预置点
                        if (messageFullArrayList.size() > 0) {
                            // The outer loop walks the selected ids and the inner one the preset
                            // list; each match sends one delete request.
                            for (int i = 0; i < messageFullArrayList.size(); i++) {
                                for (int j = 0; j < presetFullArray.getMessageList().size(); j++) {
                                    // Both ids go through String.valueOf before comparing, so the
                                    // match is on their text form and not on object identity.
                                    if (String.valueOf(messageFullArrayList.get(i)).equals(String.valueOf(presetFullArray.getMessageList().get(j).getPresetId()))) {
                                        //删除预置点
                                        presetPTZDelete(String.valueOf(presetFullArray.getMessageList().get(j).getDeviceID()), presetFullArray.getMessageList().get(j).getChannelID(), presetFullArray.getMessageList().get(j).getPresetId());
                                        // After the delete request, the same entry is removed from
                                        // the list the adapter shows and the adapter is refreshed.
                                        PresetList.MessageList favoritesMessageList = presetFullArray.getMessageList().get(j);
                                        new WeakReference<>(presetFullArray).get().getMessageList().remove(favoritesMessageList);
                                        fullPresetRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // The success toast only appears when something was selected; with an
                            // empty selection the second tap just leaves delete mode.
                            showToast(UIUtils.getString(R.string.TK_DeleteSuccess));
                            // Clearing the selection here means the next round of delete mode
                            // starts with nothing marked.
                            messageFullArrayList.removeAll(messageFullArrayList);
                        }
                        // Delete mode is left and the icon reset on the second tap whether or not
                        // anything was deleted.
                        fullPresetRecyclerViewAdapter.setIsDelete(false);
                        iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select_darkbg);
                    }
                }
                click_timer.start();
                break;
            // Same two-tap delete as the full-screen button, on the portrait adapter and lists;
            // this one touches no timers.
            case R.id.iv_delete_ptz_preset_point:
                if (presetRecyclerViewAdapter != null) {
                    if (!presetRecyclerViewAdapter.getIsDelete()) {
                        if (presetArray.getMessageList().size() > 0) {
                            presetRecyclerViewAdapter.setIsDelete(true);
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point_selete);
                        }

                    } else {
                        //删除预置点
                        if (messageArrayList.size() > 0) {
                            for (int i = 0; i < messageArrayList.size(); i++) {
                                for (int j = 0; j < presetArray.getMessageList().size(); j++) {
                                    if (String.valueOf(messageArrayList.get(i)).equals(String.valueOf(presetArray.getMessageList().get(j).getPresetId()))) {
                                        //删除预置点
                                        presetPTZDelete(String.valueOf(presetArray.getMessageList().get(j).getDeviceID()), presetArray.getMessageList().get(j).getChannelID(), presetArray.getMessageList().get(j).getPresetId());
                                        PresetList.MessageList favoritesMessageList = presetArray.getMessageList().get(j);
                                        new WeakReference<>(presetArray).get().getMessageList().remove(favoritesMessageList);
                                        presetRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            messageArrayList.removeAll(messageArrayList);
                            showToast(UIUtils.getString(R.string.TK_DeleteSuccess));
                        }
                        presetRecyclerViewAdapter.setIsDelete(false);
                        iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);
                    }
                }
                break;
            // The portrait white light button calls whitelight_setting() without closing the other
            // overlays.
            case R.id.whitelight:
                whitelight_setting();
                break;
            default:
                break;
        }
        }catch(Exception e){

        }

    }
}
