package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.lxj.xpopupext.listener.ISelectTimeCallback;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.view.WheelTime;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordDateList;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.WaitDialog;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;


    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;


    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    TextView download_device_title;
    SimpleDateFormat sdf;
    public static RecordDateList recordDateList;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private WaitDialog m_WaitDialog;
    private Date mClickData;
    private int mSelecteWindowID;
    private Dialog record_playback_select;
    private Dialog cloudVideoListDialog;
    private RecyclerView playback_cloud_date_rv;
    private TextView playback_cloud_date_tv;
    private TextView playback_cloud_date_tv_null;
    private Dialog downVideoDialog;
    private List<RecordTimeSegment> mRecordTimeList;
    CountDownTimer timer;
    private Calendar mNormalCalendar;
    private SimpleDateFormat simpleDateFormat;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private Gson gson;


    private TextView download_device_value;
    private TextView download_start_time_value;
    private TextView download_end_time_value;
    private TextView download_stream_type;
    private ImageView download_stream_fluency_iv;
    private ImageView download_stream_hd_iv;
    private LinearLayout download_stream_type_layout;


    /**
     * Fetches the clicked day's cloud recordings on the pool thread, then updates the time panels
     * and shows the list dialog on the UI thread. If isPlay is true, playback starts with the
     * first file.
     */
    private void getCloudVideoList(VideoPlaybackWindow playbackWindow, final boolean isPlay) {
        // The static list is reset before every fetch, so it is null until some other code sets it
        // again.
        recordDateList = null;
        m_WaitDialog.show();
        record_playback_select.dismiss();
        // The date string is taken on the calling thread before the task starts. A later change to
        // mClickData does not alter this query or the title set from it.
        final String format = sdf.format(mClickData);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String cloudDayRecordeList = playbackWindow.getCloudDayRecordeList(format);
                final RecordData recordData;
                final CloudVideoRecyclerViewAdapter cloudVideoRecyclerViewAdapter;
                if (cloudDayRecordeList.length() > 0) {
                    recordData = gson.fromJson(cloudDayRecordeList, RecordData.class);
                    if (recordData != null) {
                        cloudVideoRecyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                        cloudVideoRecyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                    } else {
                        // When Gson yields null, the adapter stays null and setAdapter(null) below
                        // empties the list view.
                        cloudVideoRecyclerViewAdapter = null;
                    }
                } else {
                    // An empty response becomes an empty record list. An adapter still exists and
                    // the "no record" text is shown instead of the list.
                    recordData = new RecordData();
                    recordData.setData(new ArrayList<RecordData.Data>());
                    cloudVideoRecyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                    cloudVideoRecyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared segment list and both scale panels are rebuilt only when the
                        // day has records. Otherwise they keep the previous day's marks.
                        if (recordData != null && recordData.getData().size() > 0) {
                            // Cleared before setTimeStruct fills it, so both panels receive the
                            // same list holding only this day's segments.
                            mRecordTimeList.clear();//清理之前的数据
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, recordData.getData(), 1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

                            playback_cloud_date_tv_null.setVisibility(View.GONE);
                            playback_cloud_date_rv.setVisibility(View.VISIBLE);
                            if (isPlay) {
                                // The running video is stopped before the first file of the new
                                // list is opened.
                                playbackWindow.stopCloudVideo();//停止之前视频播放
                                // 播放列表中的第一个视频
                                playbackWindow.openCloudVideo(recordData.getData().get(0).getFile_name());
                            }

                        } else {
                            playback_cloud_date_tv_null.setVisibility(View.VISIBLE);
                            playback_cloud_date_rv.setVisibility(View.GONE);
                        }

                        if (cloudVideoRecyclerViewAdapter != null) {
                            cloudVideoRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        playback_cloud_date_tv.setText(format);
                        playback_cloud_date_rv.setAdapter(cloudVideoRecyclerViewAdapter);
                        cloudVideoListDialog.show();
                        m_WaitDialog.canncel();
                    }

                });
            }
        });

    }

    /**
     * Prepares the download dialog for the given stream and sets its default time span.
     */
    private void initDownVideoDialog(String streamIDorName) {
        // The dialog is built only once. Later calls only reset the start and end times, so the
        // device name and the timer cancel happen on the first call alone.
        if (downVideoDialog == null) {
            timer.cancel();
            downVideoDialog = new Dialog(getActivity(), R.style.style_rounded_dialog);
            View downVideoDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.download_video_layout, null);
            downVideoDialog.setContentView(downVideoDialogView);
            ImageView download_colse = (ImageView) downVideoDialogView.findViewById(R.id.download_colse);

            TextView download_title = (TextView) downVideoDialogView.findViewById(R.id.download_title);
            TextView download_stream_title = (TextView) downVideoDialogView.findViewById(R.id.download_stream_title);
            TextView download_start_time_title = (TextView) downVideoDialogView.findViewById(R.id.download_start_time_title);
            TextView download_end_time_title = (TextView) downVideoDialogView.findViewById(R.id.download_end_time_title);
            Button download_statrt_bt = (Button) downVideoDialogView.findViewById(R.id.download_statrt_bt);
            TextView download_stream_HD_tv = (TextView) downVideoDialogView.findViewById(R.id.download_stream_HD_tv);
            TextView download_stream_Fluency_tv = (TextView) downVideoDialogView.findViewById(R.id.download_stream_Fluency_tv);
            TextView download_check = (TextView) downVideoDialogView.findViewById(R.id.download_check);
            RelativeLayout download_stream_layout = (RelativeLayout) downVideoDialogView.findViewById(R.id.download_stream_layout);//码流
            RelativeLayout download_start_time_layout = (RelativeLayout) downVideoDialogView.findViewById(R.id.download_start_time_layout);//开始时间
            RelativeLayout download_end_time_layout = (RelativeLayout) downVideoDialogView.findViewById(R.id.download_end_time_layout);//结束时间
            download_stream_fluency_iv = (ImageView) downVideoDialogView.findViewById(R.id.download_stream_Fluency_iv);//流畅前选择状态
            download_stream_hd_iv = (ImageView) downVideoDialogView.findViewById(R.id.download_stream_HD_iv);//高清前选择状态
            download_stream_type_layout = (LinearLayout) downVideoDialogView.findViewById(R.id.download_stream_type_layout);//码流类型


            download_stream_type = (TextView) downVideoDialogView.findViewById(R.id.download_stream_type);//码流类型名称

            download_device_value = (TextView) downVideoDialogView.findViewById(R.id.download_device_value);
            download_start_time_value = (TextView) downVideoDialogView.findViewById(R.id.download_start_time_value);
            download_end_time_value = (TextView) downVideoDialogView.findViewById(R.id.download_end_time_value);
            download_device_title = (TextView) downVideoDialogView.findViewById(R.id.download_device_title);
            download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
            download_stream_title.setText(UIUtils.getString(R.string.TK_Stream));
            download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
            download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
            download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
            download_statrt_bt.setText(UIUtils.getString(R.string.TK_StarDownload));
            download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
            download_device_title.setText(UIUtils.getString(R.string.TK_Device));
            download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HighDefinition));
            download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_Fluency));
            download_device_value.setText(streamIDorName);
            download_check.setOnClickListener(this);
            download_colse.setOnClickListener(this);
            download_statrt_bt.setOnClickListener(this);
            download_stream_layout.setOnClickListener(this);
            download_start_time_layout.setOnClickListener(this);
            download_end_time_layout.setOnClickListener(this);
            download_stream_fluency_iv.setOnClickListener(this);
            download_stream_hd_iv.setOnClickListener(this);
            Window window = downVideoDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // Width is the shorter display side, so the dialog fits in both orientations.
            attributes.width = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();
            if (!UIUtils.isTablet(getContext())) {
                // On phones the height equals that shorter side, giving a square dialog. Tablets
                // keep the layout's own height.
                attributes.height = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();//非平板时高度与宽度相同
            }

            window.setAttributes(attributes);
            downVideoDialog.setCancelable(false);
            // setCanceledOnTouchOutside(true) also makes the platform Dialog cancelable again, so
            // after this pair both the back key and an outside touch close the dialog. In the
            // opposite order, neither would close it.
            downVideoDialog.setCanceledOnTouchOutside(true);
        }
        // The default span is the 30 minutes ending at mNormalCalendar. For example, 10:30:00
        // gives a start of 10:00:00.
        Date startTime = new Date(mNormalCalendar.getTime().getTime() - 30 * 60 * 1000L);//默认开始时间比当前时间早半个小时
        download_start_time_value.setText(simpleDateFormat.format(startTime));
        download_end_time_value.setText(simpleDateFormat.format(mNormalCalendar.getTime()));


    }


    public enum Mode {
        HMS, YMDHM, YMDH, YMD, YM, Y
    }

    private Mode mode;
    private boolean isLunar;
    private int startYear;
    private int endYear;
    private int itemsVisibleCount;
    private int itemTextSize;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private WheelTime wheelTime;
    public int dividerColor;
    public float lineSpace;
    public int textColorOut;
    public int textColorCenter;
    public TimePickerListener timePickerListener;


    /**
     * Flags run in the order year, month, day, hour, minute, second, matching the label order used
     * below. HMS and any unknown mode show only hour, minute and second. A null mode makes the
     * switch throw NullPointerException, so setMode must run before either wheel is built.
     */
    public boolean[] mode2type() {
        switch (mode) {
            case YMDHM:
                return new boolean[]{true, true, true, true, true, false};
            case YMDH:
                return new boolean[]{true, true, true, true, false, false};
            case YMD:
                return new boolean[]{true, true, true, false, false, false};
            case YM:
                return new boolean[]{true, true, false, false, false, false};
            case Y:
                return new boolean[]{true, false, false, false, false, false};
            case HMS:
            default:
                return new boolean[]{false, false, false, true, true, true};
        }
    }

    /**
     * Builds the wheel preset to one hour before now, with fixed Chinese labels. All options must
     * be set through the setters before this runs, because they are read only here.
     */
    private void initWheelTime(LinearLayout playback_cloud_time_layout) {
        wheelTime = new WheelTime(playback_cloud_time_layout, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        // The listener is told only when the wheel text parses with
                        // WheelTime.dateFormat. On ParseException the trace is printed and the
                        // change is not reported.
                        WheelTime.dateFormat.parse(wheelTime.getTime());
                        timePickerListener.onTimeChanged(wheelTime.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        wheelTime.setLunarMode(isLunar);

        // A year range is applied only when both years are nonzero and start is not after end.
        // Otherwise the wheel keeps its own year limits.
        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            applyYear();
        }

        // When both bounds are set, start must not be after end. With only a start, its year must
        // be at least 1900. With only an end, its year must be at most 2100. Any violation throws
        // IllegalArgumentException before the picker is set.
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                applyDateRange();
            }
        } else {
            applyDateRange();
        }
        setTime();
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }

    /**
     * Same as initWheelTime, but the wheel starts at the date and time shown in the two playback
     * labels. It uses localized labels and reports changes without the parse check.
     */
    private void initWheelData(LinearLayout playback_cloud_time_layout) {
        wheelTime = new WheelTime(playback_cloud_time_layout, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    timePickerListener.onTimeChanged(wheelTime.getTime());
                }
            });
        }

        wheelTime.setLunarMode(isLunar);

        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            applyYear();
        }

        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                applyDateRange();
            }
        } else {
            applyDateRange();
        }
        setData();
        wheelTime.setLabels(UIUtils.getString(R.string.TK_Year), UIUtils.getString(R.string.TK_Month), UIUtils.getString(R.string.TK_Day), UIUtils.getString(R.string.TK_Hour), UIUtils.getString(R.string.TK_Minute), UIUtils.getString(R.string.TK_Seconds));
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }



    /**
     * The setters return this so they can be chained. Their values take effect only when a wheel
     * is built afterwards.
     */
    public PlaybackFragment setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    public PlaybackFragment setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    public PlaybackFragment setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public PlaybackFragment setLunar(boolean lunar) {
        isLunar = lunar;
        return this;
    }

    public PlaybackFragment setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public PlaybackFragment setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }



    public PlaybackFragment setDefaultDate(Calendar date) {
        this.date = date;
        return this;
    }

    public PlaybackFragment setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    public PlaybackFragment setDateRang(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    private void applyYear() {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * Sets the range and then recomputes the default date, so the default always respects the
     * bounds just applied.
     */
    private void applyDateRange() {
        wheelTime.setRangDate(startDate, endDate);
        initDefaultSelectedDate();
    }

    /**
     * With both bounds, a missing or out-of-range default falls back to startDate. With a single
     * bound, the default is always replaced by that bound.
     */
    private void initDefaultSelectedDate() {
        if (startDate != null && endDate != null) {
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis() || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }


    /**
     * Positions the wheel one hour before the current time.
     */
    private void setTime() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        // Moves the clock back one hour through HOUR_OF_DAY. The lenient Calendar rolls a negative
        // hour into the previous day, so 00:20 becomes 23:20 of the day before.
        calendar.set(Calendar.HOUR_OF_DAY, date.getHours() - 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    /**
     * Positions the wheel at the date and time currently shown in the playback labels.
     */
    private void setData() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(tv_playback_year_month_data.getText().toString() + " " + tv_playback_hour_minutes_seconds.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, date is null and Calendar.setTime throws NullPointerException. Both
        // labels must already hold text in the yyyy-MM-dd and HH:mm:ss forms joined by one space.
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    @Override
    public void currentTimenoVideo(final String date, final String time) {//当前时间没有录像，视频暂停
        // The outer catch also swallows a failure from getActivity() once the fragment is
        // detached, so the callback is then dropped silently.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPause();
                    try {
                        Date date1 = simpleDateFormat.parse(date + " " + time);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        playback_ScalePanel.setCalendar(calendar);
                        full_playback_ScalePanel.setCalendar(calendar);

                        tv_playback_year_month_data.setText(date);
                        tv_playback_hour_minutes_seconds.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The toast is shown even if the date could not be parsed above.
                    Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_CurrentDayNoRecord), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    public int getSelecteWindowID() {
        return mSelecteWindowID;
    }

    public DraggableGridViewPager getGridViewPager() {
        return mGridViewPager;
    }

    @Override
    public void onStartSeekTime() {

    }

}
