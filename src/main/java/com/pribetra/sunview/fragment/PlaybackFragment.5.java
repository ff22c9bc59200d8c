package com.pribetra.sunview.fragment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen holding a pager of video windows plus a portrait toolbar and a full-screen copy
 * of most controls. Handlers update both copies together, so a state change made to only one set
 * of icons leaves the two layouts out of step.
 */
public class PlaybackFragment extends Fragment implements
        View.OnClickListener,
        PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener,
        RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface,
        PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    private PlaybackFragmentPre mPlaybackFragmentPre;

    /**
     * Each time-scale panel gets its own Calendar instance, so moving the portrait timeline does
     * not move the full-screen one directly. The rearrange handler restarts moved windows at the
     * date held here.
     */
    private Calendar mNormalCalendar;
    private Calendar mFullCalendar;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.iv_close_fish)
    ImageView iv_close_fish;//全屏关闭鱼眼模式


    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;

    @BindView(R.id.playback_cloud)
    TextView playback_cloud;//云、本地视频查看
    //添加日历控件，查看日期
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_full_more)
    ImageView playback_full_more;
    @BindView(R.id.playback_full_back)
    ImageView playback_full_back;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;

    //全屏
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.playback_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;

    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;

    @BindView(R.id.iv_playback_close_panorama)
    ImageView iv_playback_close_panorama;



    /**
     * Created lazily by the window-click handler when a selected window has no record names, then
     * cleared and handed to both scale panels.
     */
    private List<RecordTimeSegment> mRecordTimeList;
    private Handler handler;

    /**
     * The time that windows resynchronize to when a double click happens in sync mode.
     */
    private TimeStruct currentVideoTime;//当前播放的时间

    /**
     * Wires every control to this fragment as its single click, check or value listener, then
     * installs the pager callbacks. All bound views must already be injected, and handler and the
     * thread pool must exist before any pager callback fires.
     */
    private void initViewListener() {
        mNormalCalendar = Calendar.getInstance();
        playback_ScalePanel.setCalendar(mNormalCalendar);
        mFullCalendar = Calendar.getInstance();
        full_playback_ScalePanel.setCalendar(mFullCalendar);
        //设置数值选择控件滑块值变化监听
        playback_ScalePanel.setOnValueChangeListener(this);
        full_playback_ScalePanel.setOnValueChangeListener(this);
        playback_full_panorama_mode_ll.setOnClickListener(this);
        playback_full_fish_layout.setOnClickListener(this);
        playback_date.setOnClickListener(this);
        playback_capture.setOnClickListener(this);
        tv_playback_year_month_data.setOnClickListener(this);
        tv_playback_hour_minutes_seconds.setOnClickListener(this);
        tv_full_playback_year_month_data.setOnClickListener(this);
        tv_full_playback_hour_minutes_seconds.setOnClickListener(this);

        iv_full_playback_back.setOnClickListener(this);
        playback_screen.setOnClickListener(this);
        playback_stream.setOnClickListener(this);
        playback_play.setOnClickListener(this);
        playback_record.setOnClickListener(this);
        playback_audio_open.setOnClickListener(this);
        playback_screen_bt.setOnCheckedChangeListener(this);

        playback_qualityHD.setOnClickListener(this);
        playback_qualityFluency.setOnClickListener(this);
        playback_qualityMobile.setOnClickListener(this);
        playback_fullscreen.setOnClickListener(this);
        playback_more.setOnClickListener(this);
        playback_fish.setOnClickListener(this);
        playback_seelecte_time.setOnClickListener(this);
        playback_synchronize.setOnClickListener(this);
        playback_asynchronous_play.setOnClickListener(this);
        playback_synchronize_play.setOnClickListener(this);

        iv_close_fish.setOnClickListener(this);
        iv_playback_close_panorama.setOnClickListener(this);
        playback_fishmode_h.setOnClickListener(this);
        playback_fishmode_v.setOnClickListener(this);
        playback_fishmode_cruise.setOnClickListener(this);
        playback_fishshow_fish.setOnClickListener(this);
        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);
        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);
        playback_speed.setOnClickListener(this);

        playback_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_view6.setOnClickListener(this);

        playback_full_panorama_mode_view6.setOnClickListener(this);

        playback_local.setOnClickListener(this);
        playback_cloud.setOnClickListener(this);

        //全屏
        playback_full_capture.setOnClickListener(this);
        playback_full_record.setOnClickListener(this);
        playback_full_screen_bt.setOnCheckedChangeListener(this);
        playback_full_panorama_mode_layout.setOnCheckedChangeListener(this);

        playback_full_qualityHD.setOnClickListener(this);
        playback_full_qualityFluency.setOnClickListener(this);
        playback_full_qualityMobile.setOnClickListener(this);
        playback_full_screen.setOnClickListener(this);
        playback_full_audio_open.setOnClickListener(this);
        playback_full_play.setOnClickListener(this);
        playback_full_date.setOnClickListener(this);
        playback_full_more.setOnClickListener(this);
        playback_full_back.setOnClickListener(this);
        playback_full_time.setOnClickListener(this);

        playback_full_stream.setOnClickListener(this);
        playback_full_fullscreen.setOnClickListener(this);
        playback_land_scop_bottom.setOnClickListener(this);
        playback_land_scop_bottom_more.setOnClickListener(this);
        ll_playback_bottom_layout.setOnClickListener(this);
        playback_full_fish.setOnClickListener(this);

        playback_full_fishmode_h.setOnClickListener(this);
        playback_full_fishmode_v.setOnClickListener(this);
        playback_full_fishmode_cruise.setOnClickListener(this);
        playback_full_fishshow_fish.setOnClickListener(this);
        playback_dialog_full_fishmode_h.setOnClickListener(this);
        playback_dialog_full_fishmode_column.setOnClickListener(this);
        playback_dialog_full_fishmode_180.setOnClickListener(this);
        playback_dialog_full_fishmode_90.setOnClickListener(this);
        playback_dialog2_full_fishmode_h.setOnClickListener(this);
        playback_dialog2_full_fishmode_panorama.setOnClickListener(this);
        playback_full_synchronize.setOnClickListener(this);
        playback_full_synchronize_play.setOnClickListener(this);
        playback_full_asynchronous_play.setOnClickListener(this);
        playback_full_speed.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_device_menu_list.setOnClickListener(this);

        playback_full_device_menu_list.setOnClickListener(this);

        playback_frame_play.setOnClickListener(this);
        playback_full_frame_play.setOnClickListener(this);

        full_live_camera_settings.setOnClickListener(this);
        playback_down.setOnClickListener(this);
        playback_full_down.setOnClickListener(this);

        mGridViewPager.setVideoControlInterface(this);
        mGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int position, boolean isSmoothScroll) {
                try{
                    // While the activity reports position 0, or a double click is pending, page
                    // changes only record the page (for a double click) and skip all toolbar work.
                    if (((MainActivity) getActivity()).getPosition() == 0 || isDoubleClick) {
                        if(isDoubleClick){
                            mCurrentPager = position;
                        }
                        return;
                    }
                    // No page-driven selection happens in local or cloud list mode.
                    if(playLocalOrCloud){
                        return;
                    }
                    PlaybackFragment.this.isSmoothScroll = isSmoothScroll;
                    // The total shown is the adapter count divided by windows per page, using
                    // integer division. For example, 16 channels at mScreenMode 4 on the second
                    // page gives "2/4". A partly filled last page is not counted.
                    int count = mAdapter.getCount();
                    playback_number = position + 1;
                    playback_pager_num.setText(playback_number + "/" + count / mScreenMode);
                    playback_full_pager_num.setText(playback_number + "/" + count / mScreenMode);
                    mLastPager = mCurrentPager;
                    mCurrentPager = position;

                    // Only a real swipe moves the selection. It moves to the first window of the
                    // new page, so page 2 with 4 windows per page selects window 8.
                    if (!isDoubleClick && isSmoothScroll) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = mCurrentPager * mScreenMode;
                    }


                    // Cancelling both runnables before re-posting means only the last page change
                    // in a quick series runs, and a page change overrides a pending double click.
                    handler.removeCallbacks(doubleClickRunnable);
                    handler.removeCallbacks(pageSeleteRunnable);
                    handler.postDelayed(pageSeleteRunnable, 400);

                    // The pool thread waits 800 ms, longer than the 400 ms delay above, so
                    // pageSeleteRunnable is due before the toolbar is refreshed from the selected
                    // window. The UI work is then sent back to the main thread.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStreamType();
                                        // The window is looked up by mSelecteWindowID as it stands
                                        // when the delayed task runs, not as it was when the page
                                        // was selected.
                                        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                        // A rate of 0 means normal 1x speed. It resets the speed
                                        // UI, sets multiple to 1 and pushes speed (0, 0) back to
                                        // the window. Any other rate is shown as 2x and re-applied
                                        // as (1, 2).
                                        if (playbackWindow.getRate() == 0) {//倍数为0，倍数是1
                                            if(getActivity() != null) {
                                                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                                            }
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                                            isShowSpeedUi = false;
                                            playback_ScalePanel.setVisibility(View.VISIBLE);
                                            setTextViewColor(3, false);
                                            multiple = 1;
                                            playback_full_psb_hor.setPosition(playbackWindow.getRateUIPosition());
                                            playback_psb_hor.setPosition(playbackWindow.getRateUIPosition());
                                            playbackWindow.set_pb_video_speed(0, 0);

                                        } else {
                                            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));

                                            multiple = 2;
                                            isShowSpeedUi = true;
                                            setTextViewColor(3, true);
                                            playbackWindow.set_pb_video_speed(1, 2);

                                        }
                                        // Quality 1 shows the HD icons. Every other value shows
                                        // SD.
                                        if (playbackWindow.getVideoQuality() == 1) {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                                        } else {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("ContentValues", "onPageScrollStateChanged: position = " + i);
            }
        });
        mGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // A null item is an empty cell. Tapping it changes neither the selection nor the
                // toolbar.
                DeviceInfo.Channels channel = mAdapter.getItem(position);
                if (channel == null) {
                    return;
                }

                // Tapping the window that is already selected schedules the menu to hide. Tapping
                // any other window starts the timer instead.
                if (mSelecteWindowID == position) {
                    delayedHideMenu();
                } else {
                    timer.start();
                }
                // The selection IDs are updated before the view lookup, so they stay changed even
                // when no view exists at that position.
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(position);
                if (playbackWindow == null) {
                    return;
                }
                mGridViewPager.presentId = mSelecteWindowID;
                mGridViewPager.formerlyId = lastSelecteWindow;
                // Reselecting the same window returns here, so the timeline and toolbar are not
                // reloaded.
                if (mSelecteWindowID == lastSelecteWindow) {//若是上次被选中窗口
                    return;
                } else {
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }

                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The day's record names are joined with "~". Only up to three are used,
                        // and a fourth or later name is dropped. An empty string splits into one
                        // empty element, which no branch handles, so the timeline is left
                        // unchanged. A length of 0 only comes from a string made of separators
                        // alone.
                        String[] recordName = playbackWindow.getDayRecordeList().split("~");
                        // No record names: both timelines are cleared and given the shared empty
                        // list.
                        if (recordName.length == 0) {
                            if (mRecordTimeList == null) {
                                mRecordTimeList = new ArrayList<>();
                            }
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

                        } else if (recordName.length == 1 && (recordName[0].length() > 0)) {
                            // This runs on a pool thread and passes mSelecteWindowID as read at
                            // that moment.
                            setDayRecord(recordName[0], "", "", mRecordTimeList, false, mSelecteWindowID, false);
                        } else if (recordName.length == 2) {
                            setDayRecord(recordName[0], recordName[1], "", mRecordTimeList, false, mSelecteWindowID, false);
                        } else if (recordName.length == 3) {
                            setDayRecord(recordName[0], recordName[1], recordName[2], mRecordTimeList, false, mSelecteWindowID, false);
                        }
                    }
                });

                //选中窗口切换时，恢复录像、声音、停止的状态
                if (playbackWindow.getIsRecord()) {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                    isRecord = true;
                } else {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                    isRecord = false;
                }

                if (playbackWindow.getIsOpenAudio()) {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                    isAudioOpen = true;
                } else {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                    isAudioOpen = false;
                }
                if (playbackWindow.getIsPause()) {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));

                } else {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                }

                // The sync icon reflects the fragment-wide isSync flag, not a per-window setting.
                if (isSync) {
                    playback_synchronize.setImageResource(R.mipmap.more_sync);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                } else {
                    playback_synchronize.setImageResource(R.mipmap.more_async);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                }


                showStreamModel();

                // 13: the window's video is playing
                if (playbackWindow.getVideoStatus() == 13) {
                    // Only a playing window has a meaningful speed position and stream quality, so
                    // both seek bars and the stream icons are taken from it.
                    int rateUIPosition = playbackWindow.getRateUIPosition();
                    playback_full_psb_hor.setPosition(rateUIPosition);
                    playback_psb_hor.setPosition(rateUIPosition);
                    VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (window.getVideoQuality() == 1) {
                        playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                        playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    } else {
                        playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    }
                } else {
                    // A window that is not playing always shows SD icons, whatever quality it
                    // holds.
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }

            }

        });
        //视频组件的双击事件监听
        mGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // This mirrors the page-change logic: the pending page selection is dropped, so a
                // double click wins over a page change caused by the same gesture.
                handler.removeCallbacks(pageSeleteRunnable);
                handler.removeCallbacks(doubleClickRunnable);
                handler.postDelayed(doubleClickRunnable, 400);
                // In sync mode, a double click resynchronizes to currentVideoTime.
                if (isSync) {
                    playback_synchronize.setImageResource(R.mipmap.more_sync);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                    synchronize(currentVideoTime);
                }
            }
        });

        mGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The event is consumed even when ignored, so a long press never falls through to
                // a normal click.
                if(playLocalOrCloud){
                    return true;
                }
                DeviceInfo.Channels channel = mAdapter.getItem(position);
                if (channel == null) {
                    return true;
                }

                // A long press only moves the focus highlight. It does not restore toolbar state
                // the way a click does.
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                return true;
            }
        });
        mGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldPosition, int newPosition) {
                // Reordering is ignored in local or cloud list mode.
                if(playLocalOrCloud){
                    return;
                }
                Log.d("ContentValues", "oldIndex = " + oldPosition + " newIndex = " + newPosition);
                if (isShowSpeedUi) {
                    SpeedUI();
                }
                // Both items are read before the adapter is reordered. When a drag starts on an
                // empty cell and lands on a channel, the selection steps forward by one instead of
                // following newPosition.
                DeviceInfo.Channels channel = mAdapter.getItem(oldPosition);
                DeviceInfo.Channels channel1 = mAdapter.getItem(newPosition);

                if(channel != null) {
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = newPosition;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }else if(channel == null && channel1 != null){
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID += 1;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }
                // Notifications are switched off so that remove and insert do not each refresh the
                // pager. ArrayAdapter.notifyDataSetChanged turns them back on.
                mAdapter.setNotifyOnChange(false);
                DeviceInfo.Channels c = mAdapter.getItem(oldPosition);
                mAdapter.remove(c);
                mAdapter.insert(c, newPosition);
                mAdapter.notifyDataSetChanged();
                // Focus is applied again after the reorder, because the views at the two positions
                // may have changed.
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, newPosition);
                VideoPlaybackWindow newPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(newPosition);
                VideoPlaybackWindow oldPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(oldPosition);
                // The two windows swap window IDs so that each ID stays with its position after
                // the move. This happens only when both views exist.
                if (oldPlaybackWindow != null && newPlaybackWindow != null) {
                    int oldWindowId = oldPlaybackWindow.getVideoWindowId();
                    int newWindowId = newPlaybackWindow.getVideoWindowId();
                    newPlaybackWindow.setWindowId(oldWindowId);
                    oldPlaybackWindow.setWindowId(newWindowId);
                }
                // Both moved windows restart playback at the date held by the portrait calendar.
                // The play icons switch to pause because the restarted window is treated as
                // playing.
                if (newPlaybackWindow != null) {
                    Date date = mNormalCalendar.getTime();
                    newPlaybackWindow.rearrangeResetVideo(simpleDateFormat.format(date));
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                }
                if (oldPlaybackWindow != null) {
                    Date date = mNormalCalendar.getTime();
                    oldPlaybackWindow.rearrangeResetVideo(simpleDateFormat.format(date));
                }

            }
        });
    }

}
