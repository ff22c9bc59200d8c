/*
 * Presenter for a paged grid of recording-playback windows. It turns JSON day-record lists into
 * timeline segments, lays device channels out over the DraggableGridViewPager children, and opens,
 * stops, seeks, pauses, zooms and downloads video for each window. Each window is addressed by its
 * child index in the grid. The adapter count, the grid side (its row and column count) and the
 * windows per page (the side squared) decide which indexes form the current page. Window state is
 * read through getVideoStatus codes 11, 13, 15 and 16, and play times move between windows as
 * "yyyy-MM-dd HH:mm:ss" strings. Day records come from a window as up to three "~"-separated JSON
 * parts, which are parsed with Gson and passed back to the fragment through setDayRecord.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.fragment.PlaybackFragment;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.videoWindowMannager.PlayBackVideoManager;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragmentPre {

    /**
     * Date-only formatter. Its output is the day key passed to getDayRecordList, and downloadVideo
     * compares two of its outputs to tell whether a range crosses midnight.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full timestamp formatter shared by the timeline, seek, quality and download code. Every
     * play-date string handed to a window has this shape, and the duplicate matching in
     * setTimeStructNextDay and setTimeStructBeforeDay depends on both sides using it.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses day-record JSON strings into RecordData. fromJson returns null for an empty string,
     * and the callers check for that before reading getData.
     */
    private Gson gson = new Gson();
    /**
     * Worker pool that runs only the body of saveCalendar, so its record lookups and parsing
     * happen off the calling thread.
     */
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * View callbacks for dismissing the picker, reporting no video at a time, refreshing recording
     * state and reporting the page number.
     */
    private PlaybackFragmentInterface mPlaybackFragmentInterface;


    /**
     * The context argument is not kept. Only the pool and the view callback become presenter
     * state.
     */
    public PlaybackFragmentPre(Context context, PlaybackFragmentInterface playbackFragmentInterface) {
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.mPlaybackFragmentInterface = playbackFragmentInterface;
    }

    /**
     * Rebuilds mRecordTimeList from data_list, converting each start and end string into
     * TimeStruct fields. The method is synchronized on the presenter, so it never interleaves with
     * setTimeStructNextDay or setTimeStructBeforeDay on the same instance. Any exception,
     * including a null data_list, is swallowed, and the list keeps the segments built up to that
     * point.
     */
    public synchronized void setTimeStruct(List<RecordTimeSegment> mRecordTimeList, List<RecordData.Data> data_list, int day) {
        try {
            // An empty input returns before the clear, so the segments already shown stay in
            // place.
            if (data_list.size() == 0) {
                return;
            }
            mRecordTimeList.clear();
            // Both branches produce the same order. The first appends from the front; the second
            // walks backwards and inserts at index 0, so data_list[0] still ends up first.
            if (day == 1) {
                for (int i = 0; i < data_list.size(); i++) {
                    RecordData.Data data = data_list.get(i);
                    boolean is_alarm = data.getIs_alarm();
                    String start_time = data.getS_time();
                    String end_time = data.getE_time();

                    // stringToDate returns null for an unparseable string. The setTime call then
                    // throws, and the catch ends the whole rebuild.
                    Date startDate = stringToDate(start_time);
                    Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTime(startDate);

                    Date endDate = stringToDate(end_time);
                    Calendar calendarEnd = Calendar.getInstance();
                    calendarEnd.setTime(endDate);

                    RecordTimeSegment timeSegment = new RecordTimeSegment();

                    timeSegment.setAlarmRecordFlag(is_alarm);


                    TimeStruct timeStructStart = new TimeStruct();
                    timeStructStart.setDay(calendarStart.get(Calendar.DAY_OF_MONTH));
                    timeStructStart.setHour(calendarStart.get(Calendar.HOUR_OF_DAY));
                    timeStructStart.setMinute(calendarStart.get(Calendar.MINUTE));
                    // Calendar.MONTH is zero-based while TimeStruct stores the calendar month, so
                    // the fields are shifted by one. January reads 0 from Calendar and is stored
                    // as 1.
                    timeStructStart.setMonth(calendarStart.get(Calendar.MONTH) + 1);
                    timeStructStart.setSecond(calendarStart.get(Calendar.SECOND));
                    timeStructStart.setYear(calendarStart.get(Calendar.YEAR));

                    TimeStruct timeStructEnd = new TimeStruct();
                    timeStructEnd.setDay(calendarEnd.get(Calendar.DAY_OF_MONTH));
                    timeStructEnd.setHour(calendarEnd.get(Calendar.HOUR_OF_DAY));
                    timeStructEnd.setMinute(calendarEnd.get(Calendar.MINUTE));
                    timeStructEnd.setMonth(calendarEnd.get(Calendar.MONTH) + 1);
                    timeStructEnd.setSecond(calendarEnd.get(Calendar.SECOND));
                    timeStructEnd.setYear(calendarEnd.get(Calendar.YEAR));


                    timeSegment.setRecordBeginTime(timeStructStart);
                    timeSegment.setRecordEndTime(timeStructEnd);
                    mRecordTimeList.add(timeSegment);
                }
            } else {
                // Example: data_list [A, B]. B is inserted at 0, giving [B]; then A is inserted at
                // 0, giving [A, B]. The result has the same order as the forward branch.
                for (int i = data_list.size() - 1; i >= 0; i--) {
                    RecordData.Data data = data_list.get(i);
                    boolean is_alarm = data.getIs_alarm();
                    String start_time = data.getS_time();
                    String end_time = data.getE_time();

                    Date startDate = stringToDate(start_time);
                    Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTime(startDate);

                    Date endDate = stringToDate(end_time);
                    Calendar calendarEnd = Calendar.getInstance();
                    calendarEnd.setTime(endDate);

                    RecordTimeSegment timeSegment = new RecordTimeSegment();

                    timeSegment.setAlarmRecordFlag(is_alarm);


                    TimeStruct timeStructStart = new TimeStruct();
                    timeStructStart.setDay(calendarStart.get(Calendar.DAY_OF_MONTH));
                    timeStructStart.setHour(calendarStart.get(Calendar.HOUR_OF_DAY));
                    timeStructStart.setMinute(calendarStart.get(Calendar.MINUTE));
                    timeStructStart.setMonth(calendarStart.get(Calendar.MONTH) + 1);
                    timeStructStart.setSecond(calendarStart.get(Calendar.SECOND));
                    timeStructStart.setYear(calendarStart.get(Calendar.YEAR));

                    TimeStruct timeStructEnd = new TimeStruct();
                    timeStructEnd.setDay(calendarEnd.get(Calendar.DAY_OF_MONTH));
                    timeStructEnd.setHour(calendarEnd.get(Calendar.HOUR_OF_DAY));
                    timeStructEnd.setMinute(calendarEnd.get(Calendar.MINUTE));
                    timeStructEnd.setMonth(calendarEnd.get(Calendar.MONTH) + 1);
                    timeStructEnd.setSecond(calendarEnd.get(Calendar.SECOND));
                    timeStructEnd.setYear(calendarEnd.get(Calendar.YEAR));


                    timeSegment.setRecordBeginTime(timeStructStart);
                    timeSegment.setRecordEndTime(timeStructEnd);
                    mRecordTimeList.add(0, timeSegment);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Appends the segments of a following day to mRecordTimeList. Before appending, it removes
     * from data_list, which is the caller's list and is changed in place, every entry whose start
     * and end strings exactly match a segment already present. A segment that overlaps a day
     * boundary therefore is not added twice.
     */
    public synchronized void setTimeStructNextDay(List<RecordTimeSegment> mRecordTimeList, List<RecordData.Data> data_list) {
        try {
            // Unlike setTimeStruct, null is checked here, so a null list leaves mRecordTimeList
            // untouched without going through the catch.
            if (data_list == null || data_list.size() == 0) {
                return;
            }
            // Each existing segment is turned back into the string form of RecordData so that it
            // can be compared by text instead of by date value.
            for (int i = 0; i < mRecordTimeList.size(); i++) {
                RecordTimeSegment timeSegmentRemove = mRecordTimeList.get(i);
                TimeStruct recordBeginTime = timeSegmentRemove.getRecordBeginTime();
                TimeStruct recordEndTimeRemove = timeSegmentRemove.getRecordEndTime();

                // getInstance starts at the current instant. Only year through second are
                // overwritten, so the milliseconds stay from the current time, but the
                // second-precision format drops them.
                Calendar startTimeRemove = Calendar.getInstance();
                startTimeRemove.set(Calendar.YEAR, recordBeginTime.getYear());
                // The month goes back to Calendar's zero-based form, reversing the +1 applied when
                // the segment was built.
                startTimeRemove.set(Calendar.MONTH, recordBeginTime.getMonth() - 1);
                startTimeRemove.set(Calendar.DATE, recordBeginTime.getDay());
                startTimeRemove.set(Calendar.HOUR_OF_DAY, recordBeginTime.getHour());
                startTimeRemove.set(Calendar.MINUTE, recordBeginTime.getMinute());
                startTimeRemove.set(Calendar.SECOND, recordBeginTime.getSecond());

                Calendar endTimeRemove = Calendar.getInstance();
                endTimeRemove.set(Calendar.YEAR, recordEndTimeRemove.getYear());
                endTimeRemove.set(Calendar.MONTH, recordEndTimeRemove.getMonth() - 1);
                endTimeRemove.set(Calendar.DATE, recordEndTimeRemove.getDay());
                endTimeRemove.set(Calendar.HOUR_OF_DAY, recordEndTimeRemove.getHour());
                endTimeRemove.set(Calendar.MINUTE, recordEndTimeRemove.getMinute());
                endTimeRemove.set(Calendar.SECOND, recordEndTimeRemove.getSecond());

                String start_time_remove = simpleDateFormat.format(startTimeRemove.getTime());
                String end_time_remove = simpleDateFormat.format(endTimeRemove.getTime());

                for (int j = 0; j < data_list.size(); j++) {
                    RecordData.Data data = data_list.get(j);

                    String start_time = data.getS_time();
                    String end_time = data.getE_time();

                    // An entry is a duplicate only when both strings match exactly. An entry that
                    // shares just its start or just its end with a segment is kept.
                    if (start_time_remove.equals(start_time) && end_time_remove.equals(end_time)) {
                        data_list.remove(j);
                        // Stepping j back after the removal re-examines the element that moved
                        // into slot j. Without this, the entry right after a removed duplicate
                        // would be skipped.
                        j--;
                    }
                }
            }

            // The remaining entries, all new, go after the existing segments in data_list order.
            for (int i = 0; i < data_list.size(); i++) {
                RecordData.Data data = data_list.get(i);
                boolean is_alarm = data.getIs_alarm();
                String start_time = data.getS_time();
                String end_time = data.getE_time();

                Date startDate = stringToDate(start_time);
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(startDate);

                Date endDate = stringToDate(end_time);
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(endDate);

                RecordTimeSegment timeSegment = new RecordTimeSegment();

                timeSegment.setAlarmRecordFlag(is_alarm);


                TimeStruct timeStructStart = new TimeStruct();
                timeStructStart.setDay(calendarStart.get(Calendar.DAY_OF_MONTH));
                timeStructStart.setHour(calendarStart.get(Calendar.HOUR_OF_DAY));
                timeStructStart.setMinute(calendarStart.get(Calendar.MINUTE));
                timeStructStart.setMonth(calendarStart.get(Calendar.MONTH) + 1);
                timeStructStart.setSecond(calendarStart.get(Calendar.SECOND));
                timeStructStart.setYear(calendarStart.get(Calendar.YEAR));

                TimeStruct timeStructEnd = new TimeStruct();
                timeStructEnd.setDay(calendarEnd.get(Calendar.DAY_OF_MONTH));
                timeStructEnd.setHour(calendarEnd.get(Calendar.HOUR_OF_DAY));
                timeStructEnd.setMinute(calendarEnd.get(Calendar.MINUTE));
                timeStructEnd.setMonth(calendarEnd.get(Calendar.MONTH) + 1);
                timeStructEnd.setSecond(calendarEnd.get(Calendar.SECOND));
                timeStructEnd.setYear(calendarEnd.get(Calendar.YEAR));


                timeSegment.setRecordBeginTime(timeStructStart);
                timeSegment.setRecordEndTime(timeStructEnd);
                mRecordTimeList.add(timeSegment);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Mirror of setTimeStructNextDay for a preceding day. The same exact-string duplicate removal
     * runs on data_list, and the remaining entries are placed in front of the existing segments.
     * An empty list returns immediately; a null list throws inside the try and is ignored.
     */
    public synchronized void setTimeStructBeforeDay(List<RecordTimeSegment> mRecordTimeList, List<RecordData.Data> data_list) {
        try {
            if (data_list.size() == 0) {
                return;
            }
            for (int i = 0; i < mRecordTimeList.size(); i++) {
                RecordTimeSegment timeSegmentRemove = mRecordTimeList.get(i);
                TimeStruct recordBeginTime = timeSegmentRemove.getRecordBeginTime();
                TimeStruct recordEndTimeRemove = timeSegmentRemove.getRecordEndTime();

                Calendar startTimeRemove = Calendar.getInstance();
                startTimeRemove.set(Calendar.YEAR, recordBeginTime.getYear());
                startTimeRemove.set(Calendar.MONTH, recordBeginTime.getMonth() - 1);
                startTimeRemove.set(Calendar.DATE, recordBeginTime.getDay());
                startTimeRemove.set(Calendar.HOUR_OF_DAY, recordBeginTime.getHour());
                startTimeRemove.set(Calendar.MINUTE, recordBeginTime.getMinute());
                startTimeRemove.set(Calendar.SECOND, recordBeginTime.getSecond());

                Calendar endTimeRemove = Calendar.getInstance();
                endTimeRemove.set(Calendar.YEAR, recordEndTimeRemove.getYear());
                endTimeRemove.set(Calendar.MONTH, recordEndTimeRemove.getMonth() - 1);
                endTimeRemove.set(Calendar.DATE, recordEndTimeRemove.getDay());
                endTimeRemove.set(Calendar.HOUR_OF_DAY, recordEndTimeRemove.getHour());
                endTimeRemove.set(Calendar.MINUTE, recordEndTimeRemove.getMinute());
                endTimeRemove.set(Calendar.SECOND, recordEndTimeRemove.getSecond());

                String start_time_remove = simpleDateFormat.format(startTimeRemove.getTime());
                String end_time_remove = simpleDateFormat.format(endTimeRemove.getTime());

                // The removal matches on both start and end text, and j steps back after each
                // removal so the shifted entry is not skipped.
                for (int j = 0; j < data_list.size(); j++) {
                    RecordData.Data data = data_list.get(j);

                    String start_time = data.getS_time();
                    String end_time = data.getE_time();

                    if (start_time_remove.equals(start_time) && end_time_remove.equals(end_time)) {
                        data_list.remove(j);
                        j--;
                    }
                }
            }
            // Walking backwards and inserting at 0 keeps the earlier day's order ahead of today's.
            // With existing [C] and new [A, B]: B gives [B, C], then A gives [A, B, C].
            for (int i = data_list.size() - 1; i >= 0; i--) {
                RecordData.Data data = data_list.get(i);
                boolean is_alarm = data.getIs_alarm();
                String start_time = data.getS_time();
                String end_time = data.getE_time();

                Date startDate = stringToDate(start_time);
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(startDate);

                Date endDate = stringToDate(end_time);
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(endDate);

                RecordTimeSegment timeSegment = new RecordTimeSegment();

                timeSegment.setAlarmRecordFlag(is_alarm);


                TimeStruct timeStructStart = new TimeStruct();
                timeStructStart.setDay(calendarStart.get(Calendar.DAY_OF_MONTH));
                timeStructStart.setHour(calendarStart.get(Calendar.HOUR_OF_DAY));
                timeStructStart.setMinute(calendarStart.get(Calendar.MINUTE));
                timeStructStart.setMonth(calendarStart.get(Calendar.MONTH) + 1);
                timeStructStart.setSecond(calendarStart.get(Calendar.SECOND));
                timeStructStart.setYear(calendarStart.get(Calendar.YEAR));

                TimeStruct timeStructEnd = new TimeStruct();
                timeStructEnd.setDay(calendarEnd.get(Calendar.DAY_OF_MONTH));
                timeStructEnd.setHour(calendarEnd.get(Calendar.HOUR_OF_DAY));
                timeStructEnd.setMinute(calendarEnd.get(Calendar.MINUTE));
                timeStructEnd.setMonth(calendarEnd.get(Calendar.MONTH) + 1);
                timeStructEnd.setSecond(calendarEnd.get(Calendar.SECOND));
                timeStructEnd.setYear(calendarEnd.get(Calendar.YEAR));


                timeSegment.setRecordBeginTime(timeStructStart);
                timeSegment.setRecordEndTime(timeStructEnd);
                mRecordTimeList.add(0, timeSegment);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses a full "yyyy-MM-dd HH:mm:ss" string with a new formatter on each call, so concurrent
     * calls share no formatter.
     */
    public static Date stringToDate(String time) {
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            // On a parse failure the trace is printed and null is returned, so each caller must
            // handle a null Date.
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Clears the playback manager's windows and then binds each channel of each device, in order,
     * to consecutive grid children starting at index 0. Only the child at position gets focus.
     * Each bound window is registered with the manager before the grid switches to the page
     * holding position. The argument i is the number of windows per page.
     */
    public void starRecordPlay(ArrayAdapter<DeviceInfo.Channels> mAdapter, DraggableGridViewPager p_gridViewPager, List<DeviceInfo> deviceInfoList, int position, int i, PlaybackFragment playbackFragment) {
        try {
            PlayBackVideoManager playBackVideoManager = PlayBackVideoManager.getInstance();
            // Removing the manager's old windows first means that only the windows bound in this
            // call are registered afterwards.
            playBackVideoManager.deleteWindow();
            int windowCount = 0;
            //刷新界面
            for (int j = 0; j < deviceInfoList.size(); j++) {
                DeviceInfo deviceInfo = deviceInfoList.get(j);
                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                // A device without a channel list ends the whole method. The devices after it stay
                // unbound, and no page switch happens.
                if (channels == null) {
                    return;
                }
                for (int k = 0; k < channels.size(); k++) {
                    final VideoPlaybackWindow window = (VideoPlaybackWindow) p_gridViewPager.getChildAt(windowCount);
                    // A channel count larger than the number of grid children stops here as well,
                    // again before the page switch.
                    if (window == null) {
                        return;
                    }
                    if (windowCount == position) {
                        window.focuseWindow(true);
                    } else {
                        window.focuseWindow(false);
                    }
                    // The window id equals the child index, and the other methods rely on that
                    // when they call getChildAt with a window id.
                    window.setWindowId(windowCount);
                    window.registerDeviceInfo(deviceInfo, channels.get(k));
                    window.setHideFishModeListener(playbackFragment);
                    playBackVideoManager.addLiveVideoPlayer(window);
                    windowCount++;
                }
            }
            // The square root turns windows per page into the grid side: 9 windows give 3, and 16
            // give 4.
            playVideoSwitchScreen(p_gridViewPager, mAdapter, (int) Math.sqrt(i), position, mAdapter.getCount());
        } catch (Exception e) {
        }
    }


    /**
     * Seeks to a time picked on a timeline. It checks that the time lies inside a recording of the
     * focused window's current day. If it does, it seeks that window and, when isSynchronize is
     * set, every other window whose status is 13. It then dismisses the picker and hands the day
     * records back to the fragment.
     */
    public void selectedTimePlay(PlaybackFragment playbackFragment, DraggableGridViewPager p_gridViewPager, int position, Date start, List<RecordTimeSegment> mRecordTimeList, TimePickerView pvTime, ScalePanel scalePanel, boolean isSynchronize) {
        try {
            int temp_ii, windowSumCount;
            // With synchronisation the loop range covers all grid children. Without it, the range
            // is just [position, position + 1), so only the focused window is touched.
            if (isSynchronize) {
                temp_ii = 0;
                windowSumCount = p_gridViewPager.getChildCount();
            } else {
                temp_ii = position;
                windowSumCount = position + 1;
            }
            VideoPlaybackWindow tempwindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(position);
            // An index without a child window ends the method before any seek or refresh.
            if (tempwindow == null) {
                return;
            }

            List<RecordTimeSegment> mRecordTime = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.setTime(start);

            // Both strings hold the same full timestamp. One becomes the window's chosen date and
            // the other is the seek target.
            String data_time = simpleDateFormat.format(c.getTime());
            String choose_data = simpleDateFormat.format(c.getTime());

            tempwindow.setChooseData(choose_data);
            String dayRecordeList = tempwindow.getDayRecordeList();
            // The record string holds one to three JSON parts joined by "~". With one part, that
            // part is today. With two or three parts, the second one is used as today, so "A~B~C"
            // selects B.
            String[] split1 = dayRecordeList.split("~");
            if (split1.length == 0) {
                return;
            }
            String dayRecord = "";
            if (split1.length == 1) {
                dayRecord = split1[0];
            } else {
                dayRecord = split1[1];
            }

            // Only the chosen day's records are checked, so a time that falls in the part before
            // or after it is not found here.
            RecordData cloudRecordData = gson.fromJson(dayRecord, RecordData.class);
            List<RecordData.Data> data_list = cloudRecordData.getData();

            // The day argument 1 selects the forward-append branch. mRecordTime is a fresh local
            // list, so the fragment's timeline is not changed by this call.
            setTimeStruct(mRecordTime, data_list, 1);
            boolean isSelectTime = false;
            for (int a = 0; a < mRecordTime.size(); a++) {
                RecordTimeSegment recordTimeSegment = mRecordTime.get(a);

                TimeStruct startDate = recordTimeSegment.getRecordBeginTime();
                TimeStruct endDate = recordTimeSegment.getRecordEndTime();

                Date sDate = scalePanel.timeStructToDate(startDate);
                Date eDate = scalePanel.timeStructToDate(endDate);

                // Both bounds are inclusive. A time equal to a segment's start or end counts as
                // inside that segment.
                if (c.getTime().getTime() >= sDate.getTime() && c.getTime().getTime() <= eDate.getTime()) {
                    isSelectTime = true;
                    try {
                        tempwindow.seek(data_time);
                        for (int i = temp_ii; i < windowSumCount; i++) {
                            if (i != position) {
                                VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
                                // Only windows whose status is 13 are seeked along with the
                                // focused window. Windows in any other status keep their position.
                                if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 13) {
                                    videoSurfaceWindow.setChooseData(choose_data);
                                    videoSurfaceWindow.seek(data_time);
                                }
                            }
                        }
                        // The picker closes only when the seeks run without an exception. A
                        // failure leaves it open, and the break still ends the search.
                        pvTime.dismiss();
                    } catch (Exception e) {
                    }
                    break;
                }
            }

            // The fragment refresh happens only when the time hit a recording. Each split length
            // passes its parts, and the missing ones become empty strings.
            if (isSelectTime) {
                if (split1.length == 1 && split1[0].length() > 0) {
                    playbackFragment.setDayRecord(split1[0], "", "", mRecordTimeList, false, position, true);
                } else if (split1.length == 2) {
                    playbackFragment.setDayRecord(split1[0], split1[1], "", mRecordTimeList, false, position, true);
                } else if (split1.length == 3) {
                    playbackFragment.setDayRecord(split1[0], split1[1], split1[2], mRecordTimeList, false, position, true);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Jumps playback to a day from the calendar picker plus the time data_time, running on the
     * worker pool. It looks for a recording of the selected window that contains that moment. If
     * one is found, it dismisses the picker on the UI thread and seeks; otherwise it reports that
     * there is no video. In synchronised mode it then moves every other playing or status-16
     * window to the same moment, resuming or pausing each one. Finally it hands the selected
     * window's records to the fragment.
     */
    public void saveCalendar(PlaybackFragment playbackFragment, Date mClickData, DraggableGridViewPager p_gridViewPager, int mSelecteWindowID, List<RecordTimeSegment> mRecordTimeList, boolean isSynchronize, String data_time) {
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                // A formatter of its own for this pool thread, since SimpleDateFormat is not
                // thread-safe and the field is used on the UI thread.
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // The play moment is built as the day from sdf followed by a space and
                    // data_time. data_time is expected to be "HH:mm:ss" so that the result parses
                    // with the full format.
                    final String date = sdf.format(mClickData);
                    int windowSumCount;
                    if (isSynchronize) {
                        windowSumCount = p_gridViewPager.getChildCount();
                    }
                    // The selected window gets the requested moment as both its chosen date and
                    // its play date before the search, so it keeps that moment even when no
                    // recording matches.
                    VideoPlaybackWindow tempwindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(mSelecteWindowID);
                    tempwindow.setChooseData(date + " " + data_time);
                    tempwindow.setPlayDate(date + " " + data_time);
                    // Records are fetched by the day key. A null or empty result makes
                    // cloudRecordData null, which leaves start_time empty and leads to the
                    // no-video branch.
                    String dayRecordList = tempwindow.getDayRecordList(date);

                    final RecordData cloudRecordData = gson.fromJson(dayRecordList, RecordData.class);
                    String start_time = "";
                    if (cloudRecordData != null) {
                        List<RecordData.Data> data_list = cloudRecordData.getData();
                        if (data_list != null && data_list.size() > 0) {
                            for (int i = 0; i < data_list.size(); i++) {
                                String now_time = date + " " + data_time;
                                long temp_now_time = simpleDateFormat.parse(now_time).getTime();
                                RecordData.Data data = data_list.get(i);

                                String s_time = data.getS_time();
                                String e_time = data.getE_time();

                                Date st = simpleDateFormat.parse(s_time);
                                Date et = simpleDateFormat.parse(e_time);

                                long s_date = st.getTime();
                                long e_date = et.getTime();

                                // Inclusive bounds: a moment equal to a segment's start or end is
                                // treated as inside, and the first matching segment ends the
                                // search.
                                if (temp_now_time >= s_date && temp_now_time <= e_date) {
                                    start_time = date + " " + data_time;
                                    break;
                                }
                            }
                        }
                    }


                    boolean isSelectRecord = false;
                    // A non-empty start_time means a recording was found. The dismissal is posted
                    // to the UI thread because this code runs on a pool thread.
                    if (start_time.length() > 0) {
                        playbackFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPlaybackFragmentInterface.recordPlaybackSelectDismiss();
                            }
                        });
                        isSelectRecord = true;
                        tempwindow.setChooseData(start_time);
                        tempwindow.setPlayDate(start_time);
                        tempwindow.seek(start_time);
                    } else {
                        // Called directly from the pool thread with the day and time that had no
                        // recording.
                        mPlaybackFragmentInterface.currentTimenoVideo(date, data_time);
                    }
                    if (isSynchronize) {
                        // Even when the selected window has no recording, the other windows are
                        // still aligned to the requested moment.
                        if (start_time.length() == 0) {
                            start_time = date + " " + data_time;
                        }
                        for (int i = 0; i < p_gridViewPager.getChildCount(); i++) {
                            final VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
                            if (videoSurfaceWindow != null) {
                                // The selected window is skipped because it was already handled
                                // above. Only windows with status 13 or 16 are realigned.
                                if (i != mSelecteWindowID && (videoSurfaceWindow.getVideoStatus() == 13 || videoSurfaceWindow.getVideoStatus() == 16)) {
                                    // The window's previous play date is kept so it can be
                                    // restored when the window has no records at all.
                                    String temp_data = videoSurfaceWindow.getPlayDate();
                                    videoSurfaceWindow.setChooseData(start_time);
                                    videoSurfaceWindow.setPlayDate(start_time);
                                    String dayRecord = videoSurfaceWindow.getDayRecordeList();
                                    // Of this window's "~"-separated records, only the first two
                                    // parts are merged. With a single part, only that part is
                                    // used.
                                    String[] split = dayRecord.split("~");

                                    RecordData beforeRecordData = null;
                                    if (split.length > 0 && split[0] != "") {
                                        beforeRecordData = gson.fromJson(split[0], RecordData.class);
                                    }

                                    RecordData currentRecordData = null;
                                    if (split.length > 1 && split[1] != "") {
                                        currentRecordData = gson.fromJson(split[1], RecordData.class);
                                    }

                                    // Merging the two days lets a moment just after midnight match
                                    // a recording that began on the day before.
                                    List<RecordData.Data> data_list = new ArrayList<RecordData.Data>();
                                    if (beforeRecordData != null) {
                                        data_list.addAll(beforeRecordData.getData());
                                    }
                                    if (currentRecordData != null) {
                                        data_list.addAll(currentRecordData.getData());
                                    }

                                    if (data_list.size() > 0) {
                                        // windows without a recording at the selected time are paused
                                        boolean isPause = true;
                                        try {
                                            // A parse failure in this block is logged and treated
                                            // as no match, so the window is paused.
                                            long now_time = simpleDateFormat.parse(start_time).getTime();
                                            for (int j = 0; j < data_list.size(); j++) {
                                                RecordData.Data recordData = data_list.get(j);

                                                String s_time = recordData.getS_time();
                                                String e_time = recordData.getE_time();

                                                Date st = simpleDateFormat.parse(s_time);
                                                Date et = simpleDateFormat.parse(e_time);

                                                long s_date = st.getTime();
                                                long e_date = et.getTime();

                                                if (now_time >= s_date && now_time <= e_date) {
                                                    isPause = false;
                                                    try {
                                                        final String finalStart_time = start_time;
                                                        // Resume and seek are posted to the UI thread. A
                                                        // window with status 16 is resumed first, and then
                                                        // it seeks to the shared moment.
                                                        playbackFragment.getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (videoSurfaceWindow.getVideoStatus() == 16) {
                                                                    videoSurfaceWindow.resume();
                                                                }
                                                                videoSurfaceWindow.setChooseData(finalStart_time);
                                                                videoSurfaceWindow.seek(finalStart_time);
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        Log.e("jdoe", "jdoe_saveCalendar : error = " + e.toString());
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("jdoe", "jdoe_saveCalendar : error = " + e.toString());
                                            e.printStackTrace();
                                            isPause = true;
                                        }
                                        // isPause is still true when no merged segment contains
                                        // the moment, and the pause call is made directly on the
                                        // pool thread.
                                        if (isPause) {
                                            videoSurfaceWindow.pause();
                                        }
                                    } else {
                                        // With no records at all, the window is paused and given
                                        // back its earlier play date instead of the shared moment.
                                        videoSurfaceWindow.pause();
                                        videoSurfaceWindow.setChooseData(temp_data);
                                        videoSurfaceWindow.setPlayDate(temp_data);
                                    }
                                }
                            }
                        }
                    }

                    // The selected window's records are re-read after the seeks and passed to the
                    // fragment. isSelectRecord tells it whether a recording was found.
                    String dayRecords = tempwindow.getDayRecordeList();
                    String[] split = dayRecords.split("~");

                    if (split.length == 1 && split[0].length() > 0) {
                        playbackFragment.setDayRecord(split[0], "", "", mRecordTimeList, false, mSelecteWindowID, isSelectRecord);
                    } else if (split.length == 2) {
                        playbackFragment.setDayRecord(split[0], split[1], "", mRecordTimeList, false, mSelecteWindowID, isSelectRecord);
                    } else if (split.length == 3) {
                        playbackFragment.setDayRecord(split[0], split[1], split[2], mRecordTimeList, false, mSelecteWindowID, isSelectRecord);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 切换分屏
     *  @param p_gridViewPager
     * @param mAdapter
     * @param screenType
     * @param winID
     * @param deviceInfoList
     */
    public void setScreenNum(DraggableGridViewPager p_gridViewPager, ArrayAdapter<DeviceInfo.Channels> mAdapter, List<DeviceInfo> deviceInfoList, int screenType, int winID) {
        // A null device list changes nothing, not even the grid size or the zoom state.
        if (deviceInfoList == null) {
            return;
        }
        try {
            // screenType is the grid side, so a value of 3 gives a 3-by-3 page of 9 windows.
            p_gridViewPager.setColCount(screenType);
            p_gridViewPager.setRowCount(screenType);
            int sum = mAdapter.getCount();
            int screenSum = screenType * screenType;
            // Integer division gives whole pages only, so 10 items at 4 per page give 2. In the
            // branch with devices, playVideoSwitchScreen then sets the rounded-up count.
            p_gridViewPager.setPageCount(sum / screenSum);
            // deviceSum is the total number of channels over all devices, which is the number of
            // windows that really hold video.
            int deviceSum = 0;
            for (int i = 0; i < deviceInfoList.size(); i++) {
                deviceSum += deviceInfoList.get(i).getChannels().size();
            }
            int yu1 = 0;
            // With no channels, every branch calls operatScreen in the same way, and the adapter
            // is trimmed or padded to exactly one page.
            if (deviceSum == 0) {
                if (screenType == 1) {
                    operatScreen(mAdapter, deviceInfoList, sum, screenType);
                } else if (screenType == 2) {
                    operatScreen(mAdapter, deviceInfoList, sum, screenType);
                } else if (screenType == 3) {
                    operatScreen(mAdapter, deviceInfoList, sum, screenType);
                } else if (screenType == 4) {
                    operatScreen(mAdapter, deviceInfoList, sum, screenType);
                }
            } else {
                // The page switch runs before the adapter is trimmed or padded, so it uses the old
                // adapter count for both the page count and the window loop.
                playVideoSwitchScreen(p_gridViewPager, mAdapter, screenType, winID, sum);
                // Example: 6 channels in a 2-by-2 grid give a remainder of 2 and a shortfall of 2.
                // The adapter is trimmed to 6 items, then 2 null placeholders are added, making 8,
                // which is two full pages.
                yu1 = deviceSum % screenSum;
                int yu2 = screenSum - yu1;
                if (yu2 != 0) {
                    try {
                        // Each pass removes the item at index deviceSum and steps i back, so it
                        // keeps removing that slot until the count equals deviceSum. The loop
                        // bound sum is the old count and does not shrink.
                        for (int i = deviceSum; i < sum; i++) {
                            if (mAdapter.getCount() == deviceSum) {
                                break;
                            }
                            mAdapter.remove(mAdapter.getItem(i));
                            i--;
                        }
                        // When the channels already fill whole pages, the shortfall equals the
                        // page size and no placeholders are added. With 8 channels at 4 per page,
                        // the remainder is 0, the shortfall is 4, and nothing is added.
                        if (yu2 != screenSum) {
                            for (int i = 0; i < yu2; i++) {
                                mAdapter.add(null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Asks for a new layout so the grid applies the new row, column and page counts.
            p_gridViewPager.requestLayout();
            // Reports a one-based page number. Window 5 with 4 windows per page is on page 5 / 4 +
            // 1 = 2.
            mPlaybackFragmentInterface.Screen(winID / screenSum + 1);
            // A zoom done in the old layout is cleared once the split changes.
            resetElectronicAmplification(p_gridViewPager);
        } catch (Exception e) {
        }
    }


    /**
     * Sets the adapter to exactly one page's worth of entries. Surplus entries are removed from
     * the front; missing ones are added as null placeholders at the end. With sum 2 and screenType
     * 2, it adds 2 nulls to reach 4.
     */
    private void operatScreen(ArrayAdapter<DeviceInfo.Channels> mAdapter, List<DeviceInfo> deviceInfoList, int sum, int screenType) {
        int screenSum = screenType * screenType;
        int ls = sum - screenSum;
        if (sum > screenSum) {
            while (ls > 0) {
                // The adapter's own count ends the removal loop. ls does not change inside the
                // loop.
                if (mAdapter.getCount() == screenSum) {
                    break;
                }
                mAdapter.remove(mAdapter.getItem(0));
            }
        } else if (sum < screenSum) {
            for (int i = sum; i < screenSum; i++) {
                mAdapter.add(null);
            }
        }
    }


    /**
     * i here is the grid side, not the window count. currPagerId = position / i²: position 5 with
     * i = 2 gives page 1, so windows 4–7 are on the current page. Page count is the adapter count
     * divided by i², rounded up, so 8 items at 4 per page gives 2. The loop stops at the first index that has
     * no child window.
     */
    private void playVideoSwitchScreen(DraggableGridViewPager p_gridViewPager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int i, int position, int sum) {
        try {
            int screenSum = i * i;
            int currPagerId = position / screenSum;
            p_gridViewPager.setPageCount((mAdapter.getCount() + screenSum - 1) / screenSum);
            p_gridViewPager.setCurrentItem(currPagerId);
            VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(position);
            // sum is the caller's adapter count, and the loop returns at the first index that has
            // no child window.
            for (int k = 0; k < sum; k++) {

                final VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(k);
                if (videoSurfaceWindow == null) {
                    return;
                }
                // The page range is [currPagerId·i², (currPagerId + 1)·i²). With i = 3 and page 1,
                // windows 9 to 17 are on the page.
                if ((k >= (currPagerId * i * i)) && (k < ((currPagerId + 1) * i * i))) {
                    videoSurfaceWindow.setIsCurrentPagerWindow(true);
                    // The && binds tighter than ||, so this is true for status 15 on a non-null
                    // window, or for status 11.
                    if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 15 ||
                            videoSurfaceWindow.getVideoStatus() == 11) {
                        // The single-screen flag and the quality change below apply only when the
                        // app_name string resource equals one fixed name.
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (i == 1) {
                                videoSurfaceWindow.setIsScreenOne(true);
                            } else {
                                videoSurfaceWindow.setIsScreenOne(false);
                            }
                        }
                        String choose_date = videoSurfaceWindow.getPlayDate();
                        // A window without a play date starts one hour before now. 60·60·1000 ms
                        // is 3,600,000 ms, which is one hour.
                        if (choose_date == null || choose_date.length() == 0) {
                            long cutTime = System.currentTimeMillis() - 60 * 60 * 1000;
                            String cutDate = simpleDateFormat.format(new Date(cutTime));
                            videoSurfaceWindow.setChooseData(cutDate);
                            videoSurfaceWindow.setPlayTime(cutDate);
                        } else {
                            videoSurfaceWindow.setChooseData(choose_date);
                            videoSurfaceWindow.setPlayTime(choose_date);
                        }
                        // Opening is only requested for windows in status 15 or 11. Windows
                        // already playing keep their stream.
                        videoSurfaceWindow.openVideo();
                    } else if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        // A window with status 13 on the current page gets quality 1 in a
                        // single-window grid and quality 2 in any larger grid.
                        if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 13) {
                            if (i == 1) {
                                videoSurfaceWindow.setVideoQuality(1);
                            } else {
                                videoSurfaceWindow.setVideoQuality(2);
                            }
                        }
                    }
                } else {
                    // Windows off the current page that have status 13 or 16 are stopped with
                    // status 15, which is the same status the open branch above accepts.
                    if (videoSurfaceWindow != null && (videoSurfaceWindow.getVideoStatus() == 13 || videoSurfaceWindow.getVideoStatus() == 16)) {
                        videoSurfaceWindow.stopVideo(15);
                    }
                    videoSurfaceWindow.setIsCurrentPagerWindow(false);
                    // An off-page window without its own play date borrows the date of the window
                    // at position, and falls back to one hour ago when neither has one. This way,
                    // returning to that page reopens the window near the same moment.
                    if (oldVideoSurfaceWindow != null) {
                        String choose_date = videoSurfaceWindow.getPlayDate();
                        if (choose_date == null || choose_date.length() == 0) {
                            choose_date = oldVideoSurfaceWindow.getPlayDate();
                        }
                        if (choose_date == null || choose_date.length() == 0) {
                            long cutTime = System.currentTimeMillis() - 60 * 60 * 1000;
                            String cutDate = simpleDateFormat.format(new Date(cutTime));
                            videoSurfaceWindow.setChooseData(cutDate);
                            videoSurfaceWindow.setPlayDate(cutDate);
                        } else {
                            videoSurfaceWindow.setChooseData(choose_date);
                            videoSurfaceWindow.setPlayDate(choose_date);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns -1 when there is no child at index i; otherwise it returns the window's openAudio
     * result unchanged. The other per-window helpers below follow the same pattern.
     */
    public int openAudio(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (videoWindow == null) {
            return -1;
        }
        return videoWindow.openAudio();

    }

    public int closeAudio(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (videoWindow == null) {
            return -1;
        }
        return videoWindow.closeAudio();

    }

    /**
     * Pauses the window at index i. It returns -1 when there is no child there, or the window's
     * own pause result.
     */
    public int pause(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (oldVideoSurfaceWindow == null) {
            return -1;
        }
        int res = oldVideoSurfaceWindow.pause();
        return res;
    }

    public int resume(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (oldVideoSurfaceWindow == null) {
            return -1;
        }
        int res = oldVideoSurfaceWindow.resume();
        return res;
    }

    /**
     * Passes the window's stopRecord result straight through; -1 means only that there was no
     * window at index i.
     */
    public int stopRecord(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (oldVideoSurfaceWindow == null) {
            return -1;
        }
        int res = oldVideoSurfaceWindow.stopRecord();
        return res;
    }

    public int starRecord(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (oldVideoSurfaceWindow == null) {
            return -1;
        }
        int res = oldVideoSurfaceWindow.startRecord();
        return res;
    }

    /**
     * Shows or hides the recording icon of the window at index i, and does nothing when there is
     * no child there.
     */
    public void showRecordIcon(DraggableGridViewPager p_gridViewPager, boolean flag, int i) {
        VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (oldVideoSurfaceWindow == null) {
            return;
        }
        oldVideoSurfaceWindow.showRecordIcon(flag);
    }

    /**
     * Stores play_time on the window as a full timestamp string before asking for quality level
     * flag. Returns -1 when there is no window at index i.
     */
    public int setVideoQuality(DraggableGridViewPager p_gridViewPager, int i, Calendar play_time, int flag) {
        VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (oldVideoSurfaceWindow == null) {
            return -1;
        }

        Date dt = play_time.getTime();
        String data = simpleDateFormat.format(dt);
        oldVideoSurfaceWindow.setPlayTime(data);
        int res = oldVideoSurfaceWindow.setVideoQuality(flag);
        return res;
    }

    public int capture(DraggableGridViewPager p_gridViewPager, int i) {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
        if (videoWindow == null) {
            return -1;
        }
        return videoWindow.capture();
    }

    /**
     * Here i is the number of windows per page: 1, 4, 9 or 16. Any other value does nothing. Each
     * case passes the same value on, with pageId as the page index inside selectedPageVideo.
     */
    public void onPageSlected(int i, int position, int pageId, DraggableGridViewPager p_gridViewPager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int mSelecteWindowID, boolean isSynchronize) {

        switch (i) {
            case 1:
                selectedPageVideo(position, pageId, 1, p_gridViewPager, mAdapter, mSelecteWindowID, isSynchronize);
                break;
            case 4:
                selectedPageVideo(position, pageId, 4, p_gridViewPager, mAdapter, mSelecteWindowID, isSynchronize);
                break;
            case 9:
                selectedPageVideo(position, pageId, 9, p_gridViewPager, mAdapter, mSelecteWindowID, isSynchronize);
                break;
            case 16:
                selectedPageVideo(position, pageId, 16, p_gridViewPager, mAdapter, mSelecteWindowID, isSynchronize);
                break;
        }
    }

    private void selectedPageVideo(int position, int currPagerId, int i, DraggableGridViewPager p_gridViewPager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int mSelecteWindowID, boolean isSynchronize) {
        try {
            // The window at mSelecteWindowID is read first because its play date is the source
            // copied to the other windows in synchronised mode.
            VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(mSelecteWindowID);
            int sum = mAdapter.getCount();
            for (int k = 0; k < sum; k++) {
                VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(k);
                if (videoSurfaceWindow == null) {
                    return;
                }
                // In a single-window grid, only the window at index position gets the
                // single-screen flag.
                if (i == 1) {
                    if (position == k) {
                        videoSurfaceWindow.setIsScreenOne(true);
                    } else {
                        videoSurfaceWindow.setIsScreenOne(false);
                    }
                }
                // With synchronisation, every window, including those on other pages, takes the
                // selected window's play date when it has one.
                if (oldVideoSurfaceWindow != null && isSynchronize) {
                    String choose_date = oldVideoSurfaceWindow.getPlayDate();
                    if (choose_date != null && choose_date.length() > 0) {
                        videoSurfaceWindow.setChooseData(choose_date);
                        videoSurfaceWindow.setPlayDate(choose_date);
                    }
                }

                // Here position is used as the page index and i as windows per page, so position 2
                // with i = 4 keeps windows 8 to 11. Windows outside that range with status 13 or
                // 16 stop any local recording, hide their surface and stop with status 15.
                if (!((k >= (position * i)) && (k < ((position + 1) * i)))) {
                    if (videoSurfaceWindow != null && (videoSurfaceWindow.getVideoStatus() == 13 || videoSurfaceWindow.getVideoStatus() == 16)) {
                        if (videoSurfaceWindow.getIsRecord()) {
                            videoSurfaceWindow.stopRecord();
                        }
                        videoSurfaceWindow.hideSurfaceView();
                        videoSurfaceWindow.stopVideo(15);
                    }
                }
                // Every window is first marked as off the current page. The second pass marks only
                // the windows in range as current again.
                videoSurfaceWindow.setIsCurrentPagerWindow(false);
            }

            // The second pass opens windows only after all off-page windows were stopped in the
            // first pass.
            for (int k = 0; k < sum; k++) {
                final VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(k);
                if (videoSurfaceWindow == null) {
                    return;
                }
                // The && binds tighter than || in the status test below, so status 11 qualifies
                // even without the null check.
                if (k >= (position * i) && k < (position + 1) * i) {
                    if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 15 ||
                            videoSurfaceWindow.getVideoStatus() == 11) {
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (i == 1) {
                                videoSurfaceWindow.setIsScreenOne(true);
                            } else {
                                videoSurfaceWindow.setIsScreenOne(false);
                            }
                        }


                        String choose_date = videoSurfaceWindow.getPlayDate();
                        if (choose_date == null || choose_date.length() == 0) {
                            long cutTime = System.currentTimeMillis() - 60 * 60 * 1000;
                            String cutDate = simpleDateFormat.format(new Date(cutTime));
                            videoSurfaceWindow.setPlayTime(cutDate);
                        } else {
                            videoSurfaceWindow.setPlayTime(choose_date);
                        }
                        videoSurfaceWindow.openVideo();
                    } else if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 13) {
                            if (i == 1) {
                                videoSurfaceWindow.setVideoQuality(1);
                            } else {
                                videoSurfaceWindow.setVideoQuality(2);
                            }
                        }
                    }
                    // Windows in range are marked current whatever their status, including windows
                    // that are already playing.
                    videoSurfaceWindow.setIsCurrentPagerWindow(true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Focuses the child at position and clears focus on every other child. pageId is not read.
     */
    public void focuseWindow(DraggableGridViewPager p_gridViewPager, int pageId, int position) {
        for (int i = 0; i < p_gridViewPager.getChildCount(); i++) {
            VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
            if (videoSurfaceWindow != null) {
                if (i == position) {
                    videoSurfaceWindow.focuseWindow(true);
                } else {
                    videoSurfaceWindow.focuseWindow(false);
                }
            }
        }
    }

    /**
     * i is the number of windows per page and becomes the grid side through its square root, so 4
     * gives 2. The window at position is used as the target window.
     */
    public void videoWindowDouble(DraggableGridViewPager p_gridViewPager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int i, int pageId, int position, List<DeviceInfo> deviceInfoList) {
        setScreenNum(p_gridViewPager, mAdapter, deviceInfoList, (int) Math.sqrt(i), position);
        resetElectronicAmplification(p_gridViewPager);
    }

    /**
     * Makes the page currPagerId the live one, with i windows per page. Windows outside
     * [currPagerId·i, (currPagerId + 1)·i) are stopped with status 15 regardless of their status.
     * Windows in range with status 15 or 11 are opened at their play date, or at one hour ago.
     */
    public void resetSurface(DraggableGridViewPager p_gridViewPager, int i, int currPagerId) {
        for (int k = 0; k < p_gridViewPager.getChildCount(); k++) {
            VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(k);
            if (videoSurfaceWindow == null) {
                return;
            }
            if (k < (currPagerId * i) || k >= ((currPagerId + 1) * i)) {
                videoSurfaceWindow.stopVideo(15);
                videoSurfaceWindow.setIsCurrentPagerWindow(false);
            } else {
                if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 15 ||
                        videoSurfaceWindow.getVideoStatus() == 11) {
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        if (i == 1) {
                            videoSurfaceWindow.setIsScreenOne(true);
                        } else {
                            videoSurfaceWindow.setIsScreenOne(false);
                        }
                    }
                    String choose_date = videoSurfaceWindow.getPlayDate();
                    if (choose_date == null || choose_date.length() == 0) {
                        long cutTime = System.currentTimeMillis() - 60 * 60 * 1000;
                        String cutDate = simpleDateFormat.format(new Date(cutTime));
                        videoSurfaceWindow.setPlayTime(cutDate);
                    } else {
                        videoSurfaceWindow.setPlayTime(choose_date);
                    }
                    videoSurfaceWindow.openVideo();
                } else if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                    // For a window with status 13 on the page, only the single-screen flag is
                    // updated here; the quality is not changed.
                    if (videoSurfaceWindow != null && videoSurfaceWindow.getVideoStatus() == 13) {
                        if (i == 1) {
                            videoSurfaceWindow.setIsScreenOne(true);
                        } else {
                            videoSurfaceWindow.setIsScreenOne(false);
                        }
                    }
                }
                videoSurfaceWindow.setIsCurrentPagerWindow(true);
            }
        }
    }



    /**
     * Rebuilds one page indicator per page in both layouts. The views are removed first, so
     * repeated calls do not add more dots.
     */
    public void setPointNum(LinearLayout p_llayoutLeft, LinearLayout p_llayoutRight, DraggableGridViewPager p_gridViewPager, Context context, int i) {

        // Despite its name, this holds the total page count, and it sets how many indicator pairs
        // are created.
        int currentPage = p_gridViewPager.getPageCount();
        p_llayoutLeft.removeAllViews(); //清空 linearLayout
        p_llayoutRight.removeAllViews();
        for (int j = 0; j < currentPage; j++) {
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left and right indicators get left margins of 10 and 20 pixels.
            margin.setMargins(10, 0, 0, 0);
            LinearLayout.LayoutParams margin1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            margin1.setMargins(20, 0, 0, 0);
            ImageView imageview = new ImageView(context);
            ImageView imageview1 = new ImageView(context);
            imageview.setLayoutParams(margin);
            imageview1.setLayoutParams(margin1);
            p_llayoutLeft.addView(imageview);
            p_llayoutRight.addView(imageview1);
            // Only the first page is shown as focused. When i is 1, all indicators are drawn as
            // focused.
            if (j == 0 || i == 1) {
                imageview.setBackgroundResource(R.mipmap.livepreview_focused);
                imageview1.setBackgroundResource(R.mipmap.livepreview_focused);
            } else {
                imageview.setBackgroundResource(R.mipmap.livepreview_unfocused);
                imageview1.setBackgroundResource(R.mipmap.livepreview_unfocused);
            }
        }
    }

    /**
     * Hides the surface of every grid child. Windows with status 13 or 16 additionally report
     * their index through refreshRecordstatu before stopping with status 15, so the view can
     * update its recording state.
     */
    public void closeAllVedio(DraggableGridViewPager p_gridViewPager) {
        for (int i = 0; i < p_gridViewPager.getChildCount(); i++) {
            VideoPlaybackWindow oldVideoSurfaceWindow = (VideoPlaybackWindow) p_gridViewPager.getChildAt(i);
            oldVideoSurfaceWindow.hideSurfaceView();
            if (oldVideoSurfaceWindow != null && (oldVideoSurfaceWindow.getVideoStatus() == 13 || oldVideoSurfaceWindow.getVideoStatus() == 16)) {
                mPlaybackFragmentInterface.refreshRecordstatu(i);
                oldVideoSurfaceWindow.stopVideo(15);
            }
        }
    }


    /**
     * Binds device channels to consecutive grid children for cloud playback, the same way
     * starRecordPlay does. Here focus always goes to the first channel of the first device, the
     * manager's old windows are not cleared first, and no page switch follows.
     */
    public void registerCloudDevice(DraggableGridViewPager p_gridViewPager, List<DeviceInfo> deviceInfoList, PlaybackFragment playbackFragment) {
        try {
            PlayBackVideoManager playBackVideoManager = PlayBackVideoManager.getInstance();
            int windowCount = 0;
            //刷新界面
            for (int j = 0; j < deviceInfoList.size(); j++) {
                DeviceInfo deviceInfo = deviceInfoList.get(j);
                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                // A device without channels, or running out of grid children, ends the binding at
                // that point. The windows already bound stay registered.
                if (channels == null) {
                    return;
                }
                for (int k = 0; k < channels.size(); k++) {
                    final VideoPlaybackWindow window = (VideoPlaybackWindow) p_gridViewPager.getChildAt(windowCount);
                    if (window == null) {
                        return;
                    }
                    if (j == 0 && k == 0) {
                        window.focuseWindow(true);
                    } else {
                        window.focuseWindow(false);
                    }
                    window.setWindowId(windowCount);
                    window.registerCloudDeviceInfo(deviceInfo, channels.get(k));
                    window.setHideFishModeListener(playbackFragment);
                    playBackVideoManager.addLiveVideoPlayer(window);
                    windowCount++;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Stops the current cloud video in window j and opens the first file of data_list. An empty
     * list, or a null first entry, leaves the window unchanged.
     */
    public void starCloudRecordPlay(DraggableGridViewPager p_gridViewPager, int j, List<RecordData.Data> data_list, PlaybackFragment playbackFragment) {
        final VideoPlaybackWindow window = (VideoPlaybackWindow) p_gridViewPager.getChildAt(j);
        if (data_list.size() > 0) {
            final RecordData.Data tempData = data_list.get(0);
            if (tempData != null) {
                window.stopCloudVideo();
                window.openCloudVideo(tempData.getFile_name());
            }
        }
    }

    /**
     * Opens the file that follows file_name in the record list held by the recycler adapter. The
     * open is posted to the UI thread and the window is set to status 15 first. Nothing happens
     * when the list has fewer than two entries, when file_name is not found, or when it is the
     * last entry.
     */
    public void playNextOneVideo(FragmentActivity activity, RecyclerView mRecordRecyclerView, DraggableGridViewPager mGridViewPager, int mSelecteWindowID, String file_name) {
        CloudVideoRecyclerViewAdapter mCloudVekeoAdapter = (CloudVideoRecyclerViewAdapter) mRecordRecyclerView.getAdapter();
        RecordData recordData = mCloudVekeoAdapter.getRecordData();
        if (recordData != null) {
            final List<RecordData.Data> data_list = recordData.getData();
            if (data_list != null && data_list.size() > 1) {
                final VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                for (int i = 0; i < data_list.size(); i++) {
                    RecordData.Data data = data_list.get(i);
                    if (data.getFile_name().equals(file_name)) {
                        // The first entry whose name matches ends the search, whether or not a
                        // next entry exists.
                        if (i + 1 < data_list.size()) {
                            final int finalI = i;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    window.setVideoStatus(15);
                                    window.openCloudVideo(data_list.get(finalI + 1).getFile_name());
                                }
                            });
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Picks the cloud file that should play at now_time and opens it, parsing times with the
     * caller's sdf. It acts only when the window reports a non-empty current file name and the
     * list has at least two entries.
     */
    public void seekNextOneVideo(VideoPlaybackWindow window, RecyclerView mRecordRecyclerView, long now_time, SimpleDateFormat sdf, String choose_data) {
        if (window.getCurrentPlayName().length() > 0) {
            CloudVideoRecyclerViewAdapter mCloudVekeoAdapter = (CloudVideoRecyclerViewAdapter) mRecordRecyclerView.getAdapter();
            RecordData recordData = mCloudVekeoAdapter.getRecordData();
            if (recordData != null) {
                final List<RecordData.Data> data_list = recordData.getData();
                if (data_list != null && data_list.size() > 1) {
                    for (int j = 0; j < data_list.size(); j++) {

                        String e_time = data_list.get(j).getE_time();
                        String s_time = data_list.get(j).getS_time();

                        try {
                            Date e_date = sdf.parse(e_time);
                            Date s_date = sdf.parse(s_time);

                            // When now_time is at or after this entry's end and no later than the
                            // next entry's start, it falls in the gap between them, so the next
                            // file is opened. Example: entries 10:00–10:10 and 10:20–10:30 with
                            // now at 10:15 open the second file.
                            if (now_time >= e_date.getTime()) {
                                if ((j + 1 < data_list.size()) && (now_time <= sdf.parse(data_list.get(j + 1).getS_time()).getTime())) {
                                    window.stopCloudVideo();
                                    window.openCloudVideo(data_list.get(j + 1).getFile_name());
                                    break;
                                }
                            } else if ((now_time >= s_date.getTime() && now_time <= e_date.getTime()) || (j == 0 && now_time < s_date.getTime())) {
                                window.stopCloudVideo();
                                window.openCloudVideo(data_list.get(j).getFile_name());
                                break;
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                            // One unparseable time ends the search without opening anything.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks that a start–end range touches a recording of the window, and if so starts the
     * download. When the range begins before a recording it overlaps, the start is moved forward
     * to that recording's start. Returns false after showing a toast when the order is wrong or
     * nothing matches, and true otherwise.
     */
    public boolean downloadVideo(Context context, VideoPlaybackWindow tempwindow, String starttime, String endtime, String quality) {
        // Stream 1 is used when quality equals the high-definition label resource; any other label
        // uses stream 2.
        int streamId = 2;
        if (UIUtils.getString(R.string.TK_HighDefinition).equals(quality)) {
            streamId = 1;
        }
        try {

            Date s_time = simpleDateFormat.parse(starttime);
            Date e_time = simpleDateFormat.parse(endtime);
            // Equal start and end times are rejected the same way as a reversed range.
            if (s_time.getTime() >= e_time.getTime()) {
                Toast.makeText(context, UIUtils.getString(R.string.TK_StartTimeGreaterThanEndTime), Toast.LENGTH_SHORT).show();
                return false;
            }


            String s_choose_date = sdf.format(s_time);
            String e_choose_date = sdf.format(e_time);
            // Ranges that cross midnight are checked against the start day's records first, then
            // against the end day's records.
            if (!s_choose_date.equals(e_choose_date)) {
                String dayRecordeList = tempwindow.getDayRecordList(s_choose_date);
                RecordData recordData = gson.fromJson(dayRecordeList, RecordData.class);
                if (recordData != null) {
                    List<RecordData.Data> data = recordData.getData();

                    boolean isHaveVideo = false;
                    for (int i = 0; i < data.size(); i++) {
                        RecordData.Data data1 = data.get(i);

                        String start_time = data1.getS_time();
                        String end_time = data1.getE_time();

                        long s_date = simpleDateFormat.parse(start_time).getTime();
                        long e_date = simpleDateFormat.parse(end_time).getTime();

                        // Case one: the requested start lies inside a recording, so starttime is
                        // kept.
                        if (s_time.getTime() >= s_date && s_time.getTime() <= e_date) {
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_time.getTime() <= e_date)) {
                            starttime = start_time;
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_date <= e_time.getTime())) {
                            starttime = start_time;
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (e_time.getTime() < s_date && e_time.getTime() < e_date)) {
                            break;
                        }
                    }

                    // Only when the start day gives no match is the end day's list parsed and
                    // scanned with the same four cases.
                    if (!isHaveVideo) {
                        dayRecordeList = tempwindow.getDayRecordList(e_choose_date);
                        recordData = gson.fromJson(dayRecordeList, RecordData.class);

                        if (recordData != null) {
                            data = recordData.getData();
                            for (int i = 0; i < data.size(); i++) {
                                RecordData.Data data1 = data.get(i);

                                String start_time = data1.getS_time();
                                String end_time = data1.getE_time();

                                long s_date = simpleDateFormat.parse(start_time).getTime();
                                long e_date = simpleDateFormat.parse(end_time).getTime();

                                if (s_time.getTime() >= s_date && s_time.getTime() <= e_date) {
                                    isHaveVideo = true;
                                    break;
                                } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_time.getTime() <= e_date)) {
                                    starttime = start_time;
                                    isHaveVideo = true;
                                    break;
                                } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_date <= e_time.getTime())) {
                                    starttime = start_time;
                                    isHaveVideo = true;
                                    break;
                                } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (e_time.getTime() < s_date && e_time.getTime() < e_date)) {
                                    break;
                                }
                            }
                        }
                    }

                    if (!isHaveVideo) {
                        Toast.makeText(context, UIUtils.getString(R.string.TK_CurrentTimeNoReocrding), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                } else {
                    // When the start day has no parsable records at all, only the end day's list
                    // decides. A null result there shows the no-recording toast.
                    String dayRecords = tempwindow.getDayRecordList(e_choose_date);
                    recordData = gson.fromJson(dayRecords, RecordData.class);
                    if (recordData == null) {
                        Toast.makeText(context, UIUtils.getString(R.string.TK_CurrentTimeNoReocrding), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    List<RecordData.Data> data = recordData.getData();
                    boolean isHaveVideo = false;
                    for (int i = 0; i < data.size(); i++) {
                        RecordData.Data data1 = data.get(i);

                        String start_time = data1.getS_time();
                        String end_time = data1.getE_time();

                        long s_date = simpleDateFormat.parse(start_time).getTime();
                        long e_date = simpleDateFormat.parse(end_time).getTime();

                        if (s_time.getTime() >= s_date && s_time.getTime() <= e_date) {
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_time.getTime() <= e_date)) {
                            starttime = start_time;
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_date <= e_time.getTime())) {
                            starttime = start_time;
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (e_time.getTime() < s_date && e_time.getTime() < e_date)) {
                            break;
                        }
                    }
                    if (!isHaveVideo) {
                        Toast.makeText(context, UIUtils.getString(R.string.TK_CurrentTimeNoReocrding), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            } else {
                // For a range within one day, a single list is scanned with the same four cases.
                String dayRecordeList = tempwindow.getDayRecordList(s_choose_date);
                RecordData recordData = gson.fromJson(dayRecordeList, RecordData.class);
                if (recordData == null) {
                    Toast.makeText(context, UIUtils.getString(R.string.TK_CurrentTimeNoReocrding), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    boolean isHaveVideo = false;
                    List<RecordData.Data> data = recordData.getData();
                    for (int i = 0; i < data.size(); i++) {
                        RecordData.Data data1 = data.get(i);

                        String start_time = data1.getS_time();
                        String end_time = data1.getE_time();

                        long s_date = simpleDateFormat.parse(start_time).getTime();
                        long e_date = simpleDateFormat.parse(end_time).getTime();

                        if (s_time.getTime() >= s_date && s_time.getTime() <= e_date) {
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_time.getTime() <= e_date)) {
                            starttime = start_time;
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (s_date <= e_time.getTime() && e_date <= e_time.getTime())) {
                            starttime = start_time;
                            isHaveVideo = true;
                            break;
                        } else if ((s_time.getTime() < s_date && s_time.getTime() < e_date) && (e_time.getTime() < s_date && e_time.getTime() < e_date)) {
                            break;
                        }
                    }
                    if (!isHaveVideo) {
                        Toast.makeText(context, UIUtils.getString(R.string.TK_CurrentTimeNoReocrding), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }


            // endtime is never changed, so after a start adjustment the download runs from the
            // recording's start to the requested end.
            tempwindow.downloadVideo(starttime, endtime, streamId);
        } catch (ParseException e) {
            // A parse failure is only printed. Execution then continues to return true without
            // calling downloadVideo.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Refreshes the zoom of every grid child whose depth is above 1, which is taken here as the
     * zoomed state. Children at depth 1 or below are left as they are.
     */
    public  void updateElectronicAmplification(DraggableGridViewPager gridViewPager){
        int childCount = gridViewPager.getChildCount();
        for (int i = 0;i<childCount;i++){
            VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) gridViewPager.getChildAt(i);
            if (videoSurfaceWindow.getDepth() > 1) {
                videoSurfaceWindow.updateElectronicAmplification();
            }
        }

    }


    /**
     * Clears the zoom of every child whose depth is above 1, logging each child's depth, then
     * clears the grid's own zoom and scale flags.
     */
    public void resetElectronicAmplification(DraggableGridViewPager gridViewPager){

        int childCount = gridViewPager.getChildCount();
        for (int i = 0;i<childCount;i++){
            VideoPlaybackWindow videoSurfaceWindow = (VideoPlaybackWindow) gridViewPager.getChildAt(i);
            float depth = videoSurfaceWindow.getDepth();
            Log.e("jdoe","jdoe_resetElectronicAmplification: depth = "+depth+"  i = "+i);
            if(depth> 1){
                videoSurfaceWindow.resetElectronicAmplification();
            }
        }
        // The grid-level flags are cleared after the per-window resets, so the grid and its
        // windows both end up unzoomed.
        gridViewPager.setIsElectronicAmplification(false);
        gridViewPager.setIsScale(false);
    }




}
