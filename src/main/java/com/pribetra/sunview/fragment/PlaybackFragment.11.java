package com.pribetra.sunview.fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen that keeps the time scale, labels and toolbar state in step with the selected
 * playback window.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener,
        RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Static, so the device list is shared by all instances of this fragment.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;

    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;


    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private PlaybackFragmentPre mPlaybackFragmentPre;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;

    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    private TimeStruct currentVideoTime;

    //是否显示屏幕布局ui
    private boolean ShowScreenLayout;

    private List<RecordTimeSegment> mRecordTimeList;

    private boolean isClickStream;
    private int mLastScreenMode;//上一次占比屏窗口数量
    private int mScreenMode; //当前占比屏窗口数量
    private int mSelecteWindowID;//当前选中的窗口

    private Calendar mNormalCalendar;//正常模式下时间刻度Calendar
    private Calendar mFullCalendar;//全屏下时间刻度Calendar

    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;

    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;

    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    private boolean isOpenFish;
    private int currentFishMode;

    private boolean isCruise;
    private boolean isShowSynchronizeLayout;
    private boolean isShowSpeedUi;
    String hours;
    String minutes;
    String seconds;

    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;//窗口上方年月日时间标签
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;//窗口上方时分秒时间标签

    @BindView(R.id.tv_full_playback_year_month_data)
    TextView tv_full_playback_year_month_data;
    @BindView(R.id.tv_full_playback_hour_minutes_seconds)
    TextView tv_full_playback_hour_minutes_seconds;

    /**
     * Pool that runs the once-per-second time scale update loop.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();//拉伸标尺线程
    private Gson gson;
    private boolean isShowPanorama;
    private boolean is_raote;
    private boolean isSync;
    /**
     * 打开或关闭鱼眼图
     */
    public void fishMode() {
        VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // Panorama and fisheye are exclusive, so panorama is closed before fisheye is toggled.
        if (isShowPanorama) {
            closePanorama();
            window.setPanoramicMode(0, false);
        }

        //isOpenFish：false  打开
        if (isOpenFish) {
            closeFishEye(window);
            setTextViewColor(5, false);
        } else {

            // Fisheye needs a single window. The previous window count is kept in mLastScreenMode.
            // The first button of both radio groups is checked so that the normal and full-screen
            // layout controls agree, and the grid is laid out again.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }
            // Hides the layout, quality, bottom bar, time scale and sync panels while fisheye is
            // open. The sync icon still reflects isSync.
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            playback_synchronize_layout.setVisibility(View.GONE);

            window.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;

            // Resets the speed icon to 1x and hides the speed panel.
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            isShowSpeedUi = false;
            setTextViewColor(5, true);
            playback_fishmode.setVisibility(View.VISIBLE);
        }
        //完事之后将其隐藏
        ShowScreenLayout = false;
        //设置该模式下 关闭
        isClickStream = false;
        //重置清晰度按钮和占比屏按钮
        if (window.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));

    }

    private void closePanorama() {
        isShowPanorama = false;
        playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
        playback_full_panorama_mode_ll.setVisibility(View.GONE);
        mGridViewPager.isOpenPanorama = false;
        playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        ll_playback_panorama_dialog.setVisibility(View.GONE);
        // set_panorama_raote is called only while is_raote is true.
        if (is_raote) {
            set_panorama_raote();
        }
    }

    /**
     * Returns the playback UI to its non-fisheye state. Cruise is stopped, the mode goes back to 1
     * with the horizontal icons selected, and labels 5 and 11 are reset.
     */
    private void closeFishEye(VideoPlaybackWindow window) {
        //关闭鱼眼图
        ll_playback_time.setVisibility(View.VISIBLE);
        playback_fishmode.setVisibility(View.GONE);
        playback_screen_layout.setVisibility(View.VISIBLE);
        //显示播放条
        playback_ScalePanel.setVisibility(View.VISIBLE);

        full_ll_bottom_view.setVisibility(View.VISIBLE);
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        playback_fish_tv.setTextColor(getResources().getColor(R.color.black));
        live_fishmode_h_dialog1.setVisibility(View.GONE);
        live_fishmode_h_dialog2.setVisibility(View.GONE);
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        // The dialog icons are set only when all four dialog views are bound.
        if (dialog_fishmode_h != null && dialog_fishmode_column != null && dialog_fishmode_180 != null && dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_fishmode.setVisibility(View.GONE);

        playback_screen_bt.setVisibility(View.GONE);
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        //重置播放器图标的变化
        window.openFishEye(false);
        window.setCruise(false);
        isCruise = false;
        playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        isOpenFish = false;
        currentFishMode = 1;
        mGridViewPager.isOpenFish = false;
        //重置提示标签
        setTextViewColor(5, false);
        setTextViewColor(11, false);
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    private void startUpdateScalePanleThread() {
        // Only one update loop runs at a time. Clearing mIsScaleThreadRun ends the loop after the
        // current tick.
        if (mIsScaleThreadRun) return;
        mIsScaleThreadRun = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {

                while (mIsScaleThreadRun) {
                    try {
                        // Ticks about once per second. An interrupt is only logged and does not
                        // stop the loop, so only the flag stops it.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The selected window is read again on every tick, so changing the selection
                    // moves the panels to that window's time.
                    final VideoPlaybackWindow currentVideoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (currentVideoPlaybackWindow == null)
                        continue;

                    //获取当前播放时间
                    currentVideoTime = currentVideoPlaybackWindow.getCurrentVideoTime();

                    // Skips the tick when there is no time yet, the time is still in 1970, the
                    // window status is 16, or the last posted UI update has not run yet.
                    // isContinue is cleared here and set again only by that UI update or by the
                    // seek branch, so at most one update waits at a time. isOK records whether
                    // this tick produced a usable time.
                    if (currentVideoTime == null || currentVideoTime.getYear() == 1970 || currentVideoPlaybackWindow.getVideoStatus() == 16 || !isContinue) {
                        isOK = false;
                        continue;
                    }
                    isContinue = false;
                    isOK = true;
                    mNormalCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                    // TimeStruct months are 1-based and Calendar months are 0-based, so month 3
                    // becomes Calendar.MARCH (2).
                    mNormalCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                    mNormalCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                    mNormalCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                    mNormalCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                    mNormalCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                    // The full-screen panel gets its own Calendar holding the same time, so the
                    // two ScalePanels never share one instance.
                    mFullCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                    mFullCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                    mFullCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                    mFullCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                    mFullCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                    mFullCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                    strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                    // Assumes the formatted string starts with a 10-character date. With a pattern
                    // such as yyyy-MM-dd HH:mm:ss, datab is " 08:05:09", which gives hours " 08",
                    // minutes ":05" and seconds ":09", separators included.
                    final String dataa = strCurrentVideoTime.substring(0, 10);
                    final String datab = strCurrentVideoTime.substring(10, strCurrentVideoTime.length());
                    hours = datab.substring(0, 3);
                    minutes = datab.substring(3, 6);
                    seconds = datab.substring(6);
                    try {
                        // Once playback reaches or passes the end of the last known segment, the
                        // next day's record list is fetched for the current day string and
                        // appended, and both panels are given the extended list. Any failure here,
                        // such as unparsable JSON, is swallowed so the loop keeps ticking.
                        if (mRecordTimeList != null && mRecordTimeList.size() > 0) {
                            TimeStruct recordEndTime = mRecordTimeList.get(mRecordTimeList.size() - 1).getRecordEndTime();
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.YEAR, recordEndTime.getYear());
                            c.set(Calendar.MONTH, recordEndTime.getMonth() - 1);
                            c.set(Calendar.DAY_OF_MONTH, recordEndTime.getDay());
                            c.set(Calendar.HOUR_OF_DAY, recordEndTime.getHour());
                            c.set(Calendar.MINUTE, recordEndTime.getMinute());
                            c.set(Calendar.SECOND, recordEndTime.getSecond());
                            long timeInMillis = c.getTime().getTime();
                            long timeNormalCalendar = mNormalCalendar.getTime().getTime();
                            if (timeNormalCalendar >= timeInMillis){
                                //说明跨天到底差不多是今天的晚上12点
                                String strDayRecordList = currentVideoPlaybackWindow.getDayRecordList(sdf.format(mNormalCalendar.getTime()));
                                RecordData recordData = gson.fromJson(strDayRecordList, RecordData.class);
                                if (recordData!=null){
                                    List<RecordData.Data> timeSegment = recordData.getData();
                                    mPlaybackFragmentPre.setTimeStructNextDay(mRecordTimeList, timeSegment);
                                    playback_ScalePanel.setRecordTime(mRecordTimeList);
                                    full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                                }
                            }

                        }
                    } catch (Exception e) {

                    }

                    // While the window is seeking, the reported time may still be from before the
                    // jump, so the panels are not moved this tick. The seek ends only when the
                    // window's play date and the reported time are within 40000 ms. For example,
                    // target 10:00:00 against 10:00:30 is 30000 ms and ends the seek, but against
                    // 09:58:00 it is 120000 ms and the seek goes on.
                    if (currentVideoPlaybackWindow.getIsSeek()) {
                        //这里应该说明窗口正在拖动
                        try {
                            String playDate = currentVideoPlaybackWindow.getPlayDate();
                            long oldIntData = simpleDateFormat.parse(playDate).getTime();
                            Date time = mNormalCalendar.getTime();
                            long newIntData = time.getTime();
                            // Waits 1 s for device type 1, 2.5 s for net link type 2, and 1 s
                            // otherwise, to give the stream time to settle before comparing.
                            if (currentVideoPlaybackWindow.getDeviceInfo().getDeviceType() == 1) {
                                //等待1秒
                                Thread.sleep(1000);
                            } else if (currentVideoPlaybackWindow.getDeviceInfo().getNetLinkType() == 2) {
                                //等待2.5秒
                                Thread.sleep(2500);
                            } else {
                                //等待1秒
                                Thread.sleep(1000);
                            }
                            long absNormal = Math.abs(oldIntData - newIntData);
                            if (absNormal <=40000) {
                                //当拖动差值于设定内时 才 继续更新
                                currentVideoPlaybackWindow.setIsSeek(false);
                            }
                            isContinue = true;
                            continue;
                        } catch (Exception e) {
                        }

                    }
                    try {
                        // Views may only be touched on the main thread, so the labels and panels
                        // are updated there. isContinue is set back to true only after they are
                        // updated. getActivity() returns null once the fragment is detached, and
                        // the catch keeps the loop alive in that case.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //下面是改变线条运动
                                tv_playback_year_month_data.setText(dataa);
                                tv_playback_hour_minutes_seconds.setText(datab);

                                tv_full_playback_year_month_data.setText(dataa);
                                tv_full_playback_hour_minutes_seconds.setText(datab);

                                playback_ScalePanel.setCalendar(mNormalCalendar);
                                full_playback_ScalePanel.setCalendar(mFullCalendar);
                                isContinue = true;
                            }
                        });
                        // Stores the shown time as the selected window's choose date and play
                        // date, which the seek check reads back on a later tick.
                        for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                            window.setChooseData(strCurrentVideoTime);
                            window.setPlayDate(strCurrentVideoTime);
                        }

                    } catch (Exception e) {

                    }

                }
            }
        });
    }

}
