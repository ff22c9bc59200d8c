package com.pribetra.sunview.fragment;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.MainActivityManager;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullPresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.ArrayList;

/**
 * Hosts the paged grid of VideoPlayWindow views, with one portrait toolbar (live_) and one
 * full-screen toolbar (live_full_). State changes update the matching icon on both.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay
        , View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener
        , AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    /**
     * When false, delayedHideMenu toggles the menu without restarting either countdown.
     */
    public boolean mIsLand;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;
    ImageView iv_close_panorama;
    private RadioGroup live_full_screen_bt;
    private MultiLineRadioGroup live_panorama_mode_layout, live_full_panorama_mode_layout;
    private ImageView live_full_alarm;
    private LinearLayout live_land_scop_bottom, live_land_scop_bottom_more, live_full_alarm_group, live_full_whitelight_group;
    /**
     * Chooses between timer and click_timer. It is updated from the selected window's PTZ state on
     * each window tap.
     */
    private boolean isptzOpen = false;
    private ImageView live_full_mist, live_full_back, dialog_full_fishmode_h, dialog_full_fishmode_column,
            dialog_full_fishmode_180, dialog_full_fishmode_90, dialog2_full_fishmode_h, dialog2_full_fishmode_panorama,
            live_full_capture, live_full_record, live_full_screen, live_full_audio_open, live_full_wiper, live_full_light,
            live_full_more, live_full_ptz, live_full_device_menu_list, iv_full_ptz_zoom, iv_full_ptz_iris, iv_full_ptz_focus,
            live_full_add_favorites, live_full_panorama_mode, live_full_panorama_mode_view6,
            live_full_image_zoom_add, live_full_image_zoom_reduce, live_full_image_iris_add, live_full_image_iris_reduce, live_full_image_focus_add, live_full_image_focus_reduce,
            live_full_ptz_bt_top, live_full_ptz_bt_top_right, live_full_ptz_bt_right, live_full_ptz_bt_bottom_right,
            live_full_ptz_bt_bottom, live_full_ptz_bt_bottom_left, live_full_ptz_bt_left, live_full_ptz_bt_top_left;
    private ImageView dialog_fishmode_h, dialog_fishmode_column, dialog_fishmode_180, dialog_fishmode_90,
            dialog2_fishmode_h, dialog2_fishmode_panorama, iv_close_fish, iv_close_io_control,
            iv_delete_ptz_preset_point, iv_full_delete_ptz_preset_point, iv_live_playback_back, iv_ptz_close,
            live_add_favorites, live_alarm, live_audio_open, live_camera_settings, live_capture,
            live_device_intercom, live_device_menu_list, live_fish, live_fishmode_cruise, live_fishmode_h,
            live_fishmode_v, live_fishshow_fish, live_full_device_intercom, live_full_fish,
            live_full_fishmode_cruise, live_full_fishmode_h, live_full_fishmode_v, live_full_fishshow_fish,
            live_full_focus, live_full_fullscreen, live_full_iris_reduce, live_full_pdz_reduce,
            live_full_play_mode, live_full_play_stop, live_full_stream, live_full_whitelight, live_fullscreen,
            live_image_focus_add, live_image_focus_reduce, live_image_iris_add, live_image_iris_reduce,
            live_image_ptz_focus, live_image_ptz_iris, live_image_ptz_zoom, live_image_zoom_add,
            live_image_zoom_reduce, live_light, live_mist, live_more, live_panorama_mode,
            live_panorama_mode_view6, live_play_mode, live_play_stop, live_ptz, live_ptz_bt_bottom;
    private TextView live_customer, live_full_customer, live_full_pager_num, live_full_qualityFluency,
            live_full_qualityHD, live_full_qualityMobile, live_full_real_time_mode, live_full_smoooth_mode,
            live_pager_num;
    private MarqueeMustView live_device_intercom_tv;

    /**
     * Read by delayedHideMenu after landSingleClick to decide whether a countdown is restarted.
     */
    private boolean isShow = false;
    private boolean isOpenIntercom;

    /**
     * Binds every toolbar, PTZ, fisheye and pager control to this fragment. Every view used here
     * must already be assigned, because a null one throws at its setter call.
     */
    private void initListener() {

        live_screen_bt.setOnCheckedChangeListener(this);
        live_capture.setOnClickListener(this);
        live_device_intercom.setOnClickListener(this);
        live_record.setOnClickListener(this);
        live_screen.setOnClickListener(this);
        live_audio_open.setOnClickListener(this);
        iv_close_panorama.setOnClickListener(this);
        live_ptz.setOnClickListener(this);
        live_camera_settings.setOnClickListener(this);
        live_fullscreen.setOnClickListener(this);
        live_more.setOnClickListener(this);
        live_screen_bt.setOnClickListener(this);
        live_stream.setOnClickListener(this);
        live_qualityHD.setOnClickListener(this);
        live_qualityFluency.setOnClickListener(this);
        live_qualityMobile.setOnClickListener(this);
        live_play_stop.setOnClickListener(this);
        live_fish.setOnClickListener(this);
        live_fishmode_h.setOnClickListener(this);
        iv_close_fish.setOnClickListener(this);
        live_fishmode_v.setOnClickListener(this);
        live_fishmode_cruise.setOnClickListener(this);
        live_fishshow_fish.setOnClickListener(this);
        iv_close_io_control.setOnClickListener(this);
        live_add_favorites.setOnClickListener(this);
        live_customer.setOnClickListener(this);
        live_alarm.setOnClickListener(this);
        live_panorama_mode.setOnClickListener(this);
        live_panorama_mode_view6.setOnClickListener(this);
        live_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_device_menu_list.setOnClickListener(this);
        live_real_time_mode.setOnClickListener(this);
        live_smoooth_mode.setOnClickListener(this);
        live_play_mode.setOnClickListener(this);
        live_wiper.setOnClickListener(this);
        live_light.setOnClickListener(this);
        iv_ptz_close.setOnClickListener(this);
        iv_delete_ptz_preset_point.setOnClickListener(this);
        iv_full_delete_ptz_preset_point.setOnClickListener(this);
        tv_ptz.setOnClickListener(this);
        tv_preset.setOnClickListener(this);
        live_mist.setOnClickListener(this);
        iv_full_ptz_zoom.setOnClickListener(this);
        iv_full_ptz_iris.setOnClickListener(this);
        iv_full_ptz_focus.setOnClickListener(this);
        live_ptz_zoom.setOnClickListener(this);
        live_ptz_iris.setOnClickListener(this);
        live_ptz_focus.setOnClickListener(this);
        live_full_wiper.setOnClickListener(this);
        live_full_light.setOnClickListener(this);
        live_full_mist.setOnClickListener(this);

        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);

        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);

        live_full_capture.setOnClickListener(this);
        live_full_record.setOnClickListener(this);
        live_full_screen.setOnClickListener(this);
        live_full_audio_open.setOnClickListener(this);
        live_full_more.setOnClickListener(this);
        live_full_back.setOnClickListener(this);
        live_full_ptz.setOnClickListener(this);
        live_full_stream.setOnClickListener(this);

        live_full_fullscreen.setOnClickListener(this);
        live_full_screen_bt.setOnCheckedChangeListener(this);
        live_full_qualityHD.setOnClickListener(this);
        live_full_qualityFluency.setOnClickListener(this);
        live_full_qualityMobile.setOnClickListener(this);
        live_full_fish.setOnClickListener(this);
        live_full_play_stop.setOnClickListener(this);
        live_full_customer.setOnClickListener(this);
        live_full_device_intercom.setOnClickListener(this);
        live_land_scop_bottom.setOnClickListener(this);
        live_land_scop_bottom_more.setOnClickListener(this);
        ll_live_bottom_hide.setOnClickListener(this);
        live_full_fishmode_h.setOnClickListener(this);
        live_full_fishmode_v.setOnClickListener(this);
        live_full_fishmode_cruise.setOnClickListener(this);
        live_full_fishshow_fish.setOnClickListener(this);
        iv_live_playback_back.setOnClickListener(this);
        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        live_full_add_favorites.setOnClickListener(this);
        live_full_panorama_mode.setOnClickListener(this);
        live_full_panorama_mode_view6.setOnClickListener(this);
        live_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_full_alarm.setOnClickListener(this);
        // A touch on the white-light panel cancels the PTZ countdown and restarts the other
        // countdown from its full length. Returning true marks the touch as handled.
        live_full_whitelight_group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                click_timer.cancel();
                timer.cancel();
                timer.start();
                return true;
            }
        });
        live_full_pdz_reduce.setOnClickListener(this);
        live_full_iris_reduce.setOnClickListener(this);
        live_full_focus.setOnClickListener(this);
        live_full_real_time_mode.setOnClickListener(this);
        live_full_smoooth_mode.setOnClickListener(this);
        live_full_play_mode.setOnClickListener(this);
        live_full_device_menu_list.setOnClickListener(this);
        player_landscape_screen.setOnClickListener(this);
        mDraggableGridViewPager.setVideoControlInterface(this);
        // Direction and lens buttons use touch listeners rather than click listeners, so press and
        // release are both delivered.
        live_ptz_bt_top.setOnTouchListener(this);
        live_ptz_bt_top_right.setOnTouchListener(this);
        live_ptz_bt_right.setOnTouchListener(this);
        live_ptz_bt_bottom_right.setOnTouchListener(this);
        live_ptz_bt_bottom.setOnTouchListener(this);
        live_ptz_bt_bottom_left.setOnTouchListener(this);
        live_ptz_bt_left.setOnTouchListener(this);
        live_ptz_bt_top_left.setOnTouchListener(this);

        // The zoom, iris and focus step buttons take touches, while the icons that switch between
        // them take clicks.
        live_image_zoom_add.setOnTouchListener(this);
        live_image_ptz_zoom.setOnClickListener(this);
        live_image_ptz_iris.setOnClickListener(this);
        live_image_ptz_focus.setOnClickListener(this);
        live_image_zoom_reduce.setOnTouchListener(this);
        live_image_iris_add.setOnTouchListener(this);
        live_image_iris_reduce.setOnTouchListener(this);
        live_image_focus_add.setOnTouchListener(this);
        live_image_focus_reduce.setOnTouchListener(this);

        live_full_ptz_bt_top.setOnTouchListener(this);
        live_full_ptz_bt_top_right.setOnTouchListener(this);
        live_full_ptz_bt_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom.setOnTouchListener(this);
        live_full_ptz_bt_bottom_left.setOnTouchListener(this);
        live_full_ptz_bt_left.setOnTouchListener(this);
        live_full_ptz_bt_top_left.setOnTouchListener(this);

        live_full_image_zoom_add.setOnTouchListener(this);
        live_full_image_zoom_reduce.setOnTouchListener(this);
        live_full_image_iris_add.setOnTouchListener(this);
        live_full_image_iris_reduce.setOnTouchListener(this);
        live_full_image_focus_add.setOnTouchListener(this);
        live_full_image_focus_reduce.setOnTouchListener(this);
        tv_ptz_hidden.setOnClickListener(this);
        tv_full_ptz.setOnClickListener(this);
        tv_full_preset.setOnClickListener(this);

        mDraggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {


            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ContentValues", "onPageScrolled: position = " + position);

            }

            @Override
            public void onPageSelected(int position, boolean mAutoCurrIndex) {

                try {
                    // The page update runs only when MainActivity is not at position 1, the page
                    // actually changed (-1 means no page yet) and no double click is in progress.
                    if (((MainActivity) getActivity()).getPosition() != 1
                            && (mCurrentPager == -1 || mCurrentPager != position) && !isDoubleClick) {
                        mCurrentPager = position;
                        if (!isDoubleClick && mAutoCurrIndex){
                            lastSelecteWindow = selecteWindow;
                            // When the pager asks for automatic selection, the first window of the
                            // page is chosen. With mScreenMode 4, page 2 selects window 8.
                            selecteWindow = mScreenMode * position;
                        }
                        mLiveFragmentPre.onPageSlected(mScreenMode, mCurrentPager,
                                mDraggableGridViewPager, mAdapter);
                        int count = mAdapter.getCount();
                        // Pages are shown 1-based, and the total is an integer division. For 16
                        // items in mode 4, page index 2 shows "3/4".
                        live_pager_num.setText(position + 1 + "/" + count / mScreenMode);
                        live_full_pager_num.setText(position + 1 + "/" + count / mScreenMode);


                        // The window for the new selection may be missing, and then the record
                        // icon is left as it was.
                        final VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        if (playWindow != null && !playWindow.getIsRecord()){
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            isRecord = false;
                        }

                        // For this app name only, showStreamType runs 800 ms later on a pool
                        // thread. It is handed to the UI thread of the first MainActivity
                        // registered with the manager, and it is skipped when none is registered.
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View") ) {
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The sleep is on the pool thread, so the UI thread is not
                                        // blocked. If interrupted, the stack trace is printed and
                                        // the update goes ahead at once.
                                        Thread.sleep(800);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                                    if (mainActivityList.size() > 0) {
                                        mainActivityList.get(0).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showStreamType();
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            showStreamType();
                        }

                        // Focus moves only after selecteWindow has been updated for the new page.
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow,
                                selecteWindow, mScreenMode);

                        // status 13: the window is playing
                        if (playWindow.getVideoStatus() == 13) {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                        } else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }

                        // Audio icons are only switched off here, when audio was on and the new
                        // window has none. An open audio state is never turned on by a page
                        // change.
                        if (isAudioOpen && !playWindow.getIsOpenAudio()){
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            isAudioOpen = false;
                        }

                        if (isShowPlayMode) {
                            // Play mode 1 highlights real time and mode 0 highlights smooth. Any
                            // other value leaves both in black.
                            live_real_time_mode.setTextColor(playWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                            live_full_real_time_mode.setTextColor(playWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                            live_smoooth_mode.setTextColor(playWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                            live_full_smoooth_mode.setTextColor(playWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                        }


                        // Talkback on the window that was selected before the page change is
                        // stopped, and both intercom icons are reset to off.
                        VideoPlayWindow tempPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
                        if (tempPlayWindow.getIsStartTalkBack()){
                            tempPlayWindow.stopTalkBack();
                            isOpenIntercom = false;
                            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                        }

                        // A page change closes the full-screen alarm panel and the white-light
                        // panel if either is open.
                        if (isClikAlarmBt){
                            live_full_alarm_group.setVisibility(View.GONE);
                            isClikAlarmBt = false;
                        }
                        if (isWhitelightCheck){
                            live_full_whitelight.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_light));
                            live_full_whitelight_group.setVisibility(View.GONE);
                            isWhitelightCheck = false;
                        }

                        // Removing first leaves a single pending run of intercomBtStateRunnable,
                        // 500 ms after the latest page change, when pages are swiped quickly.
                        mHandler.removeCallbacks(intercomBtStateRunnable);
                        mHandler.postDelayed(intercomBtStateRunnable,500);
                    } else {
                        // During a double click only the page index is recorded, and none of the
                        // toolbar state is refreshed.
                        if (isDoubleClick)
                            mCurrentPager = position;

                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // Taps on a slot with no channel are ignored and leave the selection
                    // unchanged.
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    if (channels == null) {
                        return;
                    }
                    lastSelecteWindow = selecteWindow;
                    selecteWindow = position;
                    // The pager keeps its own copy of the current and previous selection.
                    mDraggableGridViewPager.presentId = selecteWindow;
                    mDraggableGridViewPager.formerlyId = lastSelecteWindow;
                    // Tapping the already selected window toggles the menu through
                    // delayedHideMenu. Tapping another window starts the countdown that matches
                    // the current PTZ state.
                    if (selecteWindow == lastSelecteWindow) {
                        delayedHideMenu();
                    } else {
                        if (!isptzOpen) {
                            timer.start();
                        } else {
                            click_timer.start();
                        }
                    }
                    // Reselecting the same window returns here, so focus and toolbar icons are
                    // refreshed only when the selection changes.
                    if (selecteWindow == lastSelecteWindow) {
                        return;
                    } else {
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }
                    final VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (playWindow != null) {
                        if (playWindow.getIsRecord()){
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            isRecord = true;
                        }else {
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            isRecord = false;
                        }

                        if (playWindow.getIsOpenAudio()){
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                            isAudioOpen = true;
                        }else {
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            isAudioOpen = false;
                        }

                        // The intercom icon is refreshed from the newly selected window before the
                        // PTZ state is applied.
                        IntercomState(playWindow);

                        // Closing PTZ for the new window also turns off preset delete mode in both
                        // preset adapters and resets the delete icon.
                        if (playWindow.getIsOpenPTZ()){
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            isptzOpen = true;
                            mDraggableGridViewPager.isOpenPTZ = true;
                        }else {
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                            isptzOpen = false;
                            if (presetRecyclerViewAdapter != null) presetRecyclerViewAdapter.setIsDelete(false);
                            if (fullPresetRecyclerViewAdapter != null) fullPresetRecyclerViewAdapter.setIsDelete(false);
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.nav_select);
                            mDraggableGridViewPager.isOpenPTZ = false;
                        }

                        // Status 13 is the playing state, as in the page-selected handler.
                        if (playWindow.getVideoStatus() == 13) {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                        } else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }


                        // A playing window gets fisheye closed if it was open. A window that is
                        // not playing gets the SD stream icon.
                        if (playWindow.getVideoStatus() == 13) {
                            if (isOpenFish) {
                                playWindow.openFishEye(false);
                                isOpenFish = false;
                                mDraggableGridViewPager.isOpenFish = false;
                            }
                        }else {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        }

                        showStreamType();

                        //根据摄像机是否支持对讲而调整对讲按钮的状态
                        changPtzIntercomBtState(playWindow);
                    }

                } catch (Exception E) {

                }

            }

        });
        mDraggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A long press on a filled slot only moves focus. Returning true reports the
                    // long press as handled.
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    if (channels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = position;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }
                }catch (Exception e){

                }

                return true;
            }
        });
        mDraggableGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // The double click is passed to mHandler with what code 2.
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
        // Swaps the channels in the dragged slot and the drop slot, leaving every other slot in
        // place. Audio is closed first, and selection follows the moved channel; when the source
        // slot is empty but the target is not, selection moves one window forward instead.
        mDraggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                try {
                    if (isAudioOpen)
                        clossAudio();
                    DeviceInfo.Channels fromChannels = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels toChannels = mAdapter.getItem(newIndex);
                    if (fromChannels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = newIndex;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    } else if (fromChannels == null && toChannels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = selecteWindow + 1;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }

                    // Notification stays off during the four remove and insert calls so the grid
                    // redraws once, at notifyDataSetChanged below. For [A,B,C,D] with old 1 and
                    // new 3, the steps give [A,C,D], [A,C,D,B], [A,C,B] and then [A,D,C,B], so B
                    // and D trade places.
                    mAdapter.setNotifyOnChange(false);
                    DeviceInfo.Channels fromChannels1 = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels toChannels1 = mAdapter.getItem(newIndex);
                    mAdapter.remove(fromChannels1);
                    mAdapter.insert(fromChannels1, newIndex);
                    // Moving backwards, the target channel has been pushed one slot right by the
                    // insert, so it sits at newIndex + 1. Moving forwards it has shifted one slot
                    // left, to newIndex - 1. For old 3 and new 1 on [A,B,C,D] the result is
                    // [A,D,C,B].
                    if (oldIndex > newIndex) {
                        mAdapter.remove(mAdapter.getItem(newIndex + 1));
                        mAdapter.insert(toChannels1, oldIndex);
                    } else {
                        mAdapter.remove(mAdapter.getItem(newIndex - 1));
                        mAdapter.insert(toChannels1, oldIndex);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Both windows now hold different channels, so each restarts its video, and
                    // the play icons are set to the playing state.
                    VideoPlayWindow newWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(newIndex);
                    VideoPlayWindow oldWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(oldIndex);
                    newWindow.rearrangeResetVideo();
                    oldWindow.rearrangeResetVideo();
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Makes the intercom icons, the label colour and isOpenIntercom follow the talkback state of
     * the given window. A null window counts as talkback off.
     */
    private void IntercomState(VideoPlayWindow playWindow) {
        if (playWindow != null && playWindow.getIsStartTalkBack()){
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            isOpenIntercom = true;
        }else {
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
            isOpenIntercom = false;
        }
    }

    /**
     * Exactly one of these is driven at a time, chosen by isptzOpen.
     */
    CountDownTimer timer;
    CountDownTimer click_timer;

    /**
     * Toggles the landscape menu through landSingleClick. The countdown is restarted only in
     * landscape while the menu is showing. timer is used with PTZ closed and click_timer with PTZ
     * open.
     */
    private void delayedHideMenu() {
        if (!isptzOpen) {
            timer.cancel();
            landSingleClick();
            if (mIsLand && isShow) {
                timer.start();
            }
        } else {
            click_timer.cancel();
            landSingleClick();
            if (mIsLand && isShow) {
                click_timer.start();
            }
        }
    }

}
