package com.pribetra.sunview.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    private TextView live_full_qualityHD;
    private TextView live_full_qualityMobile;
    private TextView live_full_customer;
    private TextView live_full_qualityFluency;
    private LinearLayout live_full_qualitygroup;
    private LinearLayout live_qualitygroup;
    private LinearLayout live_land_scop_bottom;
    private LinearLayout live_land_scop_right;
    private LinearLayout live_fishmode;
    private LinearLayout live_full_fishmode;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private TextView live_full_real_time_mode;
    private TextView live_full_smoooth_mode;
    private Dialog fishModeDialog;
    private ImageView live_full_fish;
    private LinearLayout live_ptz_camera_layout;
    private LinearLayout live_full_ptz_camera_layout;
    private boolean isOpenFish;
    public boolean mIsLand;
    private TextView live_full_pager_num;
    private TextView live_pager_num;
    private LinearLayout ll_ptz_zoom;
    private LinearLayout ll_ptz_iris;
    private LinearLayout ll_ptz_focus;
    private LinearLayout ll_full_ptz_zoom;
    private LinearLayout ll_full_ptz_iris;
    private LinearLayout ll_full_ptz_focus;
    private boolean mClickLand;
    public DraggableGridViewPager mDraggableGridViewPager;
    private RelativeLayout live_screen_layout;
    private boolean ShowScreenLayout;
    private Dialog deviceMenuListDialog;
    private boolean isptzOpen;
    private RelativeLayout live_full_fish_layout;
    private int selecteWindow;
    private ImageView live_full_alarm;
    private ImageView live_full_whitelight;
    private Dialog favoritesDialog;
    private boolean isClickStream;
    private ImageView player_landscape_screen;
    private ImageView live_full_add_favorites;
    private ImageView live_full_device_intercom;
    private ImageView live_full_screen;
    private RadioGroup live_full_screen_bt;
    private ImageView live_full_stream;

    private boolean isShow;
    private boolean isOpenIntercom;
    private int m_num;
    private boolean isSelecte;
    private Boolean isMore;
    private boolean isFullZoom;
    private boolean isFullIris;
    private boolean isFullFocus;
    LinearLayout ll_panorama_dialog;
    private boolean isShowPanorama;
    private boolean isShowPlayMode;
    private boolean isFisheyeTwo;
    private boolean isShowFavorites;
    private boolean isShow1;
    private boolean isClikAlarmBt;
    private LinearLayout live_full_alarm_group;
    private boolean isWhitelightCheck;
    private LinearLayout live_full_whitelight_group;
    private Dialog whitelightdialog;

    private int mScreenMode = 1;

    private LinearLayout live_capture_and_rec;
    private LinearLayout ll_live_bottom_hide;
    private ImageView iv_live_playback_back;
    private LinearLayout ll_vertical_screen;
    private LinearLayout ll_bottom_view;
    private ImageView live_full_play_mode;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private ImageView live_full_panorama_mode;
    private ImageView live_panorama_mode;
    private LinearLayout live_land_scop_bottom_more;


    /**
     * Rebuilds the live view for landscape full screen. Portrait-only views are hidden, and
     * landscape panels are restored from the state flags. Any exception ends the switch at that
     * step with nothing reported, so steps after it are not applied.
     */
    private void setOrientationLandScape() {
        try {
            this.player_landscape_screen.setVisibility(View.GONE);
            hideBottomUIMenu();
            this.mDraggableGridViewPager.isScroll = false;
            // isMore is a Boolean object, so a null value throws on unboxing here and the catch at
            // the end skips every later step. Otherwise the plain bottom bar is used only when no
            // PTZ, fisheye or panorama panel is open, and the "more" bar is used in every other
            // case.
            if (!this.isMore && !this.isptzOpen && !this.isOpenFish && !this.isShowPanorama) {

                live_land_scop_bottom.setVisibility(View.VISIBLE);
            }else{
                live_land_scop_bottom_more.setVisibility(View.VISIBLE);
            }
            ll_live_bottom_hide.setVisibility(View.VISIBLE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_device_intercom.setVisibility(View.VISIBLE);
            // Zoom and iris bars are only turned on here, never off, so they keep whatever state
            // they already had when their flag is false. Focus is set in both directions.
            if (isFullZoom) {
                ll_full_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if (isFullIris) {
                ll_full_ptz_iris.setVisibility(View.VISIBLE);
            }
            if (isFullFocus) {
                ll_full_ptz_focus.setVisibility(View.VISIBLE);
            } else {
                ll_full_ptz_focus.setVisibility(View.GONE);
            }
            // The favorites dialog belongs to the portrait layout and is closed so it does not
            // stay over the full-screen view.
            if (favoritesDialog != null && favoritesDialog.isShowing()) {
                favoritesDialog.dismiss();
            }
            ll_vertical_screen.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);
            live_screen_layout.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            live_pager_num.setVisibility(View.GONE);
            ll_panorama_dialog.setVisibility(View.GONE);
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.VISIBLE);

            ll_ptz_zoom.setVisibility(View.GONE);
            ll_ptz_iris.setVisibility(View.GONE);
            ll_ptz_focus.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);

            // FLAG_FULLSCREEN hides the status bar. FLAG_LAYOUT_NO_LIMITS lets the window extend
            // past the screen decorations so the video can fill the whole display.
            android.view.WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // mIsLand is public and marks the landscape state for other code. mClickLand and
            // isShow are reset on every switch.
            mIsLand = true;
            mClickLand = false;
            isShow = false;
            if (isShowFavorites) {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            } else {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            }
            // When the stream panel was opened in portrait and play mode is off, the landscape
            // stream controls start closed. Their icons are reset to the defaults and the quality
            // choices are reset.
            if (isClickStream && !isShow1) {
                //还原logo
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
                live_full_real_time_mode.setVisibility(View.GONE);
                live_full_smoooth_mode.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
            } else {
                live_full_qualitygroup.setVisibility(View.GONE);
            }
            //播放模式控制
            if (isShowPlayMode && isShow1) {
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_qualityHD.setVisibility(View.GONE);
                live_full_qualityFluency.setVisibility(View.GONE);
                live_full_qualityMobile.setVisibility(View.GONE);
                live_full_customer.setVisibility(View.GONE);
                live_full_real_time_mode.setVisibility(View.VISIBLE);
                live_full_smoooth_mode.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));

            } else {
                live_full_qualitygroup.setVisibility(View.GONE);
                //还原logo
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            }
            // An open fisheye panel moves into the landscape fisheye layout, and its portrait
            // dialog is closed.
            if (isOpenFish) {
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fishmode.setVisibility(View.VISIBLE);
                live_full_fish_layout.setVisibility(View.VISIBLE);
                if (fishModeDialog != null) {
                    fishModeDialog.dismiss();
                }
            } else {
                //还原logo
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                //还原可影藏布局
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
            }
            // isFisheyeTwo picks which of the two fisheye option rows is shown.
            if (isFisheyeTwo) {
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            } else {
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            if (isShowPanorama) {
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            } else {
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_full_panorama_mode_ll.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }
            if (isptzOpen) {
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            } else {
                live_full_ptz_camera_layout.setVisibility(View.GONE);
            }
            if (isOpenIntercom) {
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            } else {
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));

            }
            // The right toolbar is shown only when no landscape panel is open. This decision
            // overrides the earlier settings of the same view, so any new panel flag must be added
            // to this list.
            if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isptzOpen) {
                live_land_scop_right.setVisibility(View.VISIBLE);
            } else {
                live_land_scop_right.setVisibility(View.GONE);
            }
            //报警
            if (isClikAlarmBt) {
                live_full_alarm_group.setVisibility(View.VISIBLE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));

            } else {
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));

            }
            //白光灯
            if (isWhitelightCheck) {
                live_land_scop_right.setVisibility(View.GONE);
                live_land_scop_bottom.setVisibility(View.GONE);
                live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                live_full_whitelight_group.setVisibility(View.VISIBLE);
                live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light_selected));

            } else {
                live_full_whitelight_group.setVisibility(View.GONE);
                live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));

            }

            // Every landscape switch with isSelecte set adds 6 again. For example, m_num goes from
            // 2 to 8, and then to 14 on the next call.
            if (isSelecte) {
                m_num = m_num + 6;
                setTextViewColor(m_num, true);
            }
            delayedHideMenu();

            ((MainActivity) getActivity()).hideTabSlid(true);
            // The device menu dialog is closed so it does not stay on top of the landscape layout.
            if (deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }

            // Only screen mode 1 refocuses the selected window, and only when its status is 13.
            if (mScreenMode == 1) {
                // getChildAt gives null for an index outside the pager's children, which the check
                // below handles. A child that is not a VideoPlayWindow throws on the cast and ends
                // the method.
                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                if (videoPlayWindow != null) {
                    if (videoPlayWindow.getVideoStatus() == 13) {
                        videoPlayWindow.focuseWindow(true, false);
                    }
                }
            }
            if (isWhitelightCheck) {
                live_full_whitelight_group.setVisibility(View.VISIBLE);
            } else {
                live_full_whitelight_group.setVisibility(View.GONE);
            }

            // There is no null check here. A null dialog throws, but the catch absorbs it, and
            // this is the last step, so nothing else is skipped.
            whitelightdialog.dismiss();

        } catch (Exception e) {
            //ignore exception
        }
    }
}
