package com.pribetra.sunview.fragment;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_full_panorama_mode_layout)
    MultiLineRadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_panorama_mode_layout)
    MultiLineRadioGroup playback_panorama_mode_layout;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * This list is static, so it is shared by every instance of this fragment.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private int mScreenMode;
    /**
     * mLastScreenMode holds the mode in effect before the most recent switch.
     */
    private int mLastScreenMode;
    private boolean isDoubleClick;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    private Date mClickData;
    private boolean isSynchronize;
    /**
     * playBackSaveScreenMode is static and mirrors mScreenMode after each radio change.
     */
    private static int playBackSaveScreenMode = 0;
    /**
     * This index selects both the grid child and the adapter item for the current window.
     */
    private int mSelecteWindowID;
    private List<RecordTimeSegment> mRecordTimeList;
    private Calendar mNormalCalendar;

    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    @BindView(R.id.tv_full_playback_hour_minutes_seconds)
    TextView tv_full_playback_hour_minutes_seconds;
    @BindView(R.id.tv_full_playback_year_month_data)
    TextView tv_full_playback_year_month_data;
    private SimpleDateFormat simpleDateFormat;
    public String strCurrentVideoTime;
    private Calendar date;
    private Gson gson;
    SimpleDateFormat sdf;
    public boolean playLocalOrCloud;

    @Override
    public void onSeekTime(TimeStruct time) {
        Date timeStructToDate = playback_ScalePanel.timeStructToDate(time);
        // strCurrentVideoTime is updated only when the app name equals this literal. Otherwise it
        // keeps its previous value.
        if (UIUtils.getString(R.string.app_name).equals("ExampleGuardNVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7d71Pro")) {
            strCurrentVideoTime = simpleDateFormat.format(timeStructToDate);
        }
        synchronize(time);
    }

    // Video status 13: playing, 16: paused
    private void synchronize(TimeStruct time) {
        if (time.getYear() == 1970) {
            return;
        }
        int count = 0;
        int position;
        // When synchronized, every grid child from 0 to getChildCount()-1 is visited. Otherwise
        // only the selected window is visited, as the range [mSelecteWindowID, mSelecteWindowID +
        // 1).
        if (isSynchronize) {
            count = mGridViewPager.getChildCount();
            position = 0;
        } else {
            position = mSelecteWindowID;
            count = position + 1;
        }
        Calendar calendar = playback_ScalePanel.timeStructToCalendar(time);
        final String seekDate = simpleDateFormat.format(calendar.getTime());
        mNormalCalendar.getTime().getTime();
        boolean bSeekOutTime = true;
        boolean bSeekAfterTime = true;
        int mIndex = -1;
        for (int i = position; i < count; i++) {
            final VideoPlaybackWindow finalVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            // An empty adapter aborts the whole sync. A missing channel for the selected window,
            // or a missing child view, shows a toast and stops the loop.
            if (mAdapter.getCount() == 0) {
                return;
            } else {
                final DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);
                if (item == null || finalVideoWindow == null) {
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                    break;
                }
            }
            //如果窗口没有视频播放的时候不同步
            if ((finalVideoWindow.getVideoStatus() == 13
                    || finalVideoWindow.getVideoStatus() == 16)
                    && mRecordTimeList != null) {
                // The selected window is checked against mRecordTimeList, the segments drawn on
                // the scale panels. Other windows are checked against their own day record list on
                // a pool thread below.
                if (finalVideoWindow.getVideoWindowId() == mSelecteWindowID) {
                    for (int j = 0; j < mRecordTimeList.size(); j++) {
                        RecordTimeSegment trst = mRecordTimeList.get(j);
                        TimeStruct segmentBegin = trst.getRecordBeginTime();
                        TimeStruct segmentEnd = trst.getRecordEndTime();
                        Calendar segmentBeginCal = playback_ScalePanel.timeStructToCalendar(segmentBegin);
                        Calendar segmentEndCal = playback_ScalePanel.timeStructToCalendar(segmentEnd);
                        // Both ends of the segment are inclusive, and the first containing segment
                        // in list order wins. A paused window is resumed before the seek so
                        // playback continues from the new point.
                        if (calendar.getTime().getTime() >= segmentBeginCal.getTime().getTime() && calendar.getTime().getTime() <= segmentEndCal.getTime().getTime()) {
                            bSeekAfterTime = false;
                            try {
                                if (finalVideoWindow.getVideoStatus() == 16) {
                                    videoPlay();
                                }
                                finalVideoWindow.setChooseData(seekDate);
                                finalVideoWindow.setPlayDate(seekDate);
                                finalVideoWindow.seek(seekDate);
                                finalVideoWindow.setIsSeek(true);
                                bSeekOutTime = false;
                            } catch (Exception e) {
                                bSeekOutTime = true;
                            }
                            break;
                        } else if (calendar.getTime().getTime() <= segmentBeginCal.getTime().getTime() && calendar.getTime().getTime() <= segmentEndCal.getTime().getTime() && mIndex == -1) {
                            mIndex = j;
                        }
                    }
                    // When no segment contains the seek time and none lies after it, the selected
                    // window is paused. A failed seek inside a segment also leaves bSeekOutTime
                    // true. For example, with segments 10:00-10:30 and 11:00-11:20, a seek to
                    // 11:40 pauses and a seek to 10:45 falls to the branch below.
                    if (bSeekOutTime && mIndex == -1) {
                        videoPause();
                    } else if (bSeekAfterTime && mIndex != -1 && mIndex < mRecordTimeList.size()) {
                        try {
                            RecordTimeSegment trst = mRecordTimeList.get(mIndex);
                            TimeStruct segmentBegin = trst.getRecordBeginTime();
                            Calendar segmentBeginCal = playback_ScalePanel.timeStructToCalendar(segmentBegin);
                            finalVideoWindow.seek(simpleDateFormat.format(segmentBeginCal.getTime()));
                        } catch (Exception e) {

                        }
                    }
                    // The selected window is fully handled here, so it must not also run the
                    // synchronized branch below.
                    continue;
                }
                // For windows other than the selected one, the seek is issued at once on the
                // calling thread. Only the record check and the resume or pause run on the pool
                // thread.
                if (isSynchronize && (finalVideoWindow.getVideoStatus() == 13
                        || finalVideoWindow.getVideoStatus() == 16)) {
                    finalVideoWindow.seek(seekDate);
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The current play date is captured before it is overwritten, so it
                            // can be restored when the window has no records at all.
                            final String playDate = finalVideoWindow.getPlayDate();
                            finalVideoWindow.setChooseData(seekDate);
                            finalVideoWindow.setPlayDate(seekDate);
                            String dayRecordeList = finalVideoWindow.getDayRecordeList();
                            // The day record list holds up to two JSON documents joined by "~".
                            // Only the first two parts are parsed, and their data is merged in
                            // order. For example, "A~B" yields the entries of A followed by those
                            // of B.
                            String[] split = dayRecordeList.split("~");
                            RecordData fromJson = null;
                            RecordData fromJson2 = null;
                            if (split.length > 0 && split[0] != "") {
                                fromJson = gson.fromJson(split[0], RecordData.class);
                            }
                            if (split.length > 1 && split[1] != "") {
                                fromJson2 = gson.fromJson(split[1], RecordData.class);
                            }
                            List<RecordData.Data> recordList = new ArrayList<>();
                            if (fromJson != null) {
                                recordList.addAll(fromJson.getData());
                            }
                            if (fromJson2 != null) {
                                recordList.addAll(fromJson2.getData());
                            }
                            boolean bSeekOutTime = true;
                            if (recordList.size() > 0) {
                                try {
                                    // Record times are parsed with the same format as seekDate.
                                    // Any parse failure ends the scan with bSeekOutTime still
                                    // true, so the window is paused.
                                    long seekTime = simpleDateFormat.parse(seekDate).getTime();
                                    for (int i = 0; i < recordList.size(); i++) {
                                        RecordData.Data data = recordList.get(i);
                                        String sRecordBeginTime = data.getS_time();
                                        String sRecordEndTime = data.getE_time();
                                        Date beginDate = simpleDateFormat.parse(sRecordBeginTime);
                                        Date endDate = simpleDateFormat.parse(sRecordEndTime);
                                        long recordBeginTime = beginDate.getTime();
                                        long recordEndTime = endDate.getTime();
                                        if (seekTime >= recordBeginTime && seekTime <= recordEndTime) {
                                            bSeekOutTime = false;
                                            try {
                                                // A window is resumed only when it is not already
                                                // playing (13).
                                                if (finalVideoWindow.getVideoStatus() != 13) {
                                                    finalVideoWindow.resume();
                                                }
                                                finalVideoWindow.setChooseData(seekDate);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bSeekOutTime) {
                                    finalVideoWindow.pause();
                                }
                            } else {
                                // With no records, a playing window is paused and its previous
                                // play date is restored. This undoes the dates set at the start of
                                // this task.
                                if (finalVideoWindow.getVideoStatus() == 13) {
                                    finalVideoWindow.pause();
                                }
                                finalVideoWindow.setChooseData(playDate);
                                finalVideoWindow.setPlayDate(playDate);
                            }
                        }
                    });
                }
            } else {
                // Windows without playing or paused video, or any window while mRecordTimeList is
                // null, only take the new date and are not seeked.
                finalVideoWindow.setChooseData(seekDate);
                finalVideoWindow.setPlayDate(seekDate);
            }
        }

    }

    @Override
    public void onChangeHour(Calendar pCalendar) {
        // Hour changes are ignored while playLocalOrCloud is true.
        if (playLocalOrCloud) {
            return;
        }
        int hour = pCalendar.get(Calendar.HOUR_OF_DAY);

        final VideoPlaybackWindow finalVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mAdapter.getCount() == 0) {
            return;
        } else {
            final DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);
            if (item == null || finalVideoWindow == null) {
                return;
            }
        }
        // A paused selected window is resumed even when there is no record list yet.
        if (finalVideoWindow.getVideoStatus() == 16) {
            videoPlay();
        }
        if (mRecordTimeList == null) {
            return;
        }
        // Records of a neighbouring day are merged only while the selected window is playing, and
        // the work runs on the pool thread.
        if (finalVideoWindow.getVideoStatus() == 13) {
            if (mRecordTimeList != null || mRecordTimeList.size() > 0) {
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        // At hour 11 the next day's records are merged into mRecordTimeList by the
                        // presenter, then both scale panels are redrawn from the same list.
                        if (hour == 11) {
                            // Load the records of the following day
                            Calendar instance = Calendar.getInstance();
                            instance.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                            instance.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                            // Calendar is lenient by default, so the day rolls into the next
                            // month. For example, Jan 31 + 1 gives Feb 1. Only the date part is
                            // used, through sdf.
                            instance.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                            Date date = instance.getTime();
                            String calendar = sdf.format(date);
                            String dayRecordeList = finalVideoWindow.getDayRecordList(calendar);
                            RecordData fromJson = gson.fromJson(dayRecordeList, RecordData.class);
                            if (fromJson == null) {
                                return;
                            }
                            List<RecordData.Data> datas = fromJson.getData();
                            mPlaybackFragmentPre.setTimeStructNextDay(mRecordTimeList, datas);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            // When synchronized, other playing or paused windows also fetch the
                            // same day's list; its result is not used here.
                            if (isSynchronize) {
                                for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                    if (i != mSelecteWindowID) {
                                        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                        if (childAt.getVideoStatus() == 13
                                                || childAt.getVideoStatus() == 16) {
                                            childAt.getDayRecordList(calendar);
                                        }
                                    }
                                }
                            }
                        } else if (hour == 13) {
                            // Load the records of the previous day
                            Calendar instance = Calendar.getInstance();
                            instance.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                            instance.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                            // Day 1 - 1 rolls back to the last day of the previous month. For
                            // example, Mar 1 gives Feb 28 or 29.
                            instance.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                            Date date = instance.getTime();
                            String calendar = sdf.format(date);
                            String dayRecordeList = finalVideoWindow.getDayRecordList(calendar);
                            RecordData fromJson = gson.fromJson(dayRecordeList, RecordData.class);
                            if (fromJson == null) {
                                return;
                            }
                            List<RecordData.Data> datas = fromJson.getData();
                            mPlaybackFragmentPre.setTimeStructBeforeDay(mRecordTimeList, datas);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            if (isSynchronize) {
                                for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                    if (i != mSelecteWindowID) {
                                        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                        if (childAt.getVideoStatus() == 13
                                                || childAt.getVideoStatus() == 16) {
                                            childAt.getDayRecordList(calendar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    CountDownTimer timer;

    @Override

    public void onTimeChange(String yearMonthDay, String hourMinuteSecond) {
        // The timer is cancelled and then started, so its countdown always runs in full from the
        // latest time change. The timer must be assigned before this callback fires.
        timer.cancel();
        tv_playback_year_month_data.setText(yearMonthDay);
        tv_playback_hour_minutes_seconds.setText(hourMinuteSecond);
        tv_full_playback_year_month_data.setText(yearMonthDay);
        tv_full_playback_hour_minutes_seconds.setText(hourMinuteSecond);
        timer.start();
    }

    @Override
    public void onRangeDate(Date date) {
        // This only stores the chosen date; nothing is reloaded here.
        mClickData = date;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While isDoubleClick is set, the change is ignored entirely, including saving the screen
        // mode.
        if (isDoubleClick) {
            return;
        }
        switch (checkedId) {
            case R.id.playback_onescreen:
                // Screen modes 1/4/9/16 are passed to the presenter as 1/2/3/4. Reselecting the
                // current mode changes nothing but still reaches the save below.
                if (mScreenMode == 1) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                break;
            case R.id.playback_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 2, mSelecteWindowID);
                break;
            case R.id.playback_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 3, mSelecteWindowID);
                break;
            case R.id.playback_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 4, mSelecteWindowID);
                break;
            // The full-screen layout buttons set the same modes as the normal layout buttons.
            case R.id.playback_full_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                break;
            case R.id.playback_full_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 2, mSelecteWindowID);
                break;
            case R.id.playback_full_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 3, mSelecteWindowID);
                break;
            case R.id.playback_full_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 4, mSelecteWindowID);
                break;
            // Full-screen panorama buttons restart the timer and mirror the choice onto the normal
            // layout.
            case R.id.playback_full_panorama_mode_view1:
                timer.cancel();
                setPanoramicMode(10, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view1);
                break;

            case R.id.playback_full_panorama_mode_view2:
                timer.cancel();
                setPanoramicMode(11, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view2);
                break;
            case R.id.playback_full_panorama_mode_view5:
                timer.cancel();
                setPanoramicMode(0, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view5);
                break;
            case R.id.playback_full_panorama_mode_view4:
                timer.cancel();
                setPanoramicMode(12, true);
                timer.start();
                playback_panorama_mode_layout.checkButtonChecked(R.id.playback_panorama_mode_view4);
                break;
            // Normal panorama buttons mirror the choice onto the full-screen layout and leave the
            // timer alone.
            case R.id.playback_panorama_mode_view1:
                setPanoramicMode(10, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view1);
                break;

            case R.id.playback_panorama_mode_view2:
                setPanoramicMode(11, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view2);
                break;
            case R.id.playback_panorama_mode_view5:
                setPanoramicMode(0, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view5);
                break;
            case R.id.playback_panorama_mode_view4:
                setPanoramicMode(12, true);
                playback_full_panorama_mode_layout.checkButtonChecked(R.id.playback_full_panorama_mode_view4);
                break;
        }

        // Every handled change, including panorama ones, stores mScreenMode both statically and in
        // preferences. commit() writes synchronously on the calling thread.
        playBackSaveScreenMode = mScreenMode;
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("pb_ScreenMode",
                MyApplication.getContext().MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt("screenMode", mScreenMode);
        spe.commit();
    }
}
