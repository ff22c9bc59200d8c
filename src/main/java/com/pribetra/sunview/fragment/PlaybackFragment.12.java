package com.pribetra.sunview.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.RecordDateList;
import com.pribetra.sunview.calendar.MNCalendarVertical;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DateUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.WaitDialog;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen that also builds the date/time selection dialog for the selected video window.
 * It acts as the click, calendar-range, scale, playback and list listener for that dialog and its
 * own views.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener , DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Recorded-date list shared by all instances. The background query in showCalendarDialog
     * replaces it. Month paging, on the UI thread, appends each newly loaded month's dates so
     * earlier months stay marked.
     */
    public static RecordDateList recordDateList;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private int mSelecteWindowID;
    private Gson gson;
    private Dialog record_playback_select;
    public boolean mIsLand;
    /**
     * Type of the most recently built dialog; 2 means the time-only picker.
     */
    private int showCalendarViewType;
    private Calendar date;
    private Boolean isTime;
    TextView tv_select_time;
    ImageView iv_select_time;
    WindowManager m;
    private WaitDialog m_WaitDialog;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * Parses the window's full play date.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Month key whose formatted text gets "-01" and "-<last day>" appended to build a query range.
     */
    SimpleDateFormat sdf_year_month;
    String hours;
    String minutes;
    String seconds;
    /**
     * Selected time as "HH:mm:ss" once the wheel has moved; it starts as the current playback time
     * text.
     */
    String scale_time;

    /**
     * Needs a channel at the selected window index and a playback window there; otherwise it shows
     * a toast and returns. The recorded dates are queried on a pool thread, and the dialog is
     * built and shown on the UI thread afterwards.
     */
    private void showCalendarDialog(int type) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mAdapter.getItem(mSelecteWindowID) == null || playbackWindow == null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }

        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                Calendar instance;
                int monthLastDay;
                String dateStr;
                String s = playbackWindow.getPlayDate();
                // An empty or missing play date opens the current month.
                if (s == null || s.length() == 0) {
                    Date date = new Date();
                    dateStr = sdf_year_month.format(date);
                    instance = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, so +1 gives the 1-based month. For March, 2
                    // becomes 3.
                    monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                } else {
                    try {
                        Date date = simpleDateFormat.parse(s);
                        instance = Calendar.getInstance();
                        instance.setTime(date);
                        dateStr = sdf_year_month.format(date);
                        monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                    } catch (Exception e) {
                        Date date = new Date();
                        dateStr = sdf_year_month.format(date);
                        instance = Calendar.getInstance();
                        monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                    }
                }

                // Covers the whole month. For a 30-day month the range is dateStr+"-01" to
                // dateStr+"-30".
                String dateRecordedList = playbackWindow.getDateRecordeList(dateStr, dateStr + "-01", dateStr + "-" + monthLastDay);
                if (dateRecordedList != "" ||(dateRecordedList != null)){
                    recordDateList = gson.fromJson(dateRecordedList, RecordDateList.class);
                    if (recordDateList == null) {
                        try {
                            // getActivity() is null once the fragment is detached. The empty catch
                            // lets the background task end quietly then.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    m_WaitDialog.canncel();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    try {
                        // The Runnable can only capture effectively final locals, and instance is
                        // assigned in several branches.
                        Calendar finalInstance = instance;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                                initCalendarView(playbackWindow, type, finalInstance);
                                record_playback_select.show();
                            }
                        });
                    } catch (Exception e) {

                    }
                }else {
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                }

            }
        });
    }

    /**
     * Rebuilds the whole dialog content on each call. Any exception stops the rest of the setup
     * silently, so later listeners and sizing may not be applied.
     */
    private void initCalendarView(VideoPlaybackWindow playbackWindow, int type, Calendar finalInstance) {
        try {
            // Language setup is reapplied before the texts are set. A failure here is ignored so
            // the dialog still builds.
            MultiLanguageUtil.init(MyApplication.getContext());//初始化语言包
            int languageType = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        } catch (Exception e) {

        }
        try {
            showCalendarViewType = type;
            View dateView = LayoutInflater.from(getActivity()).inflate(R.layout.calenar_popuwindow, null);
            MNCalendarVertical playback_mnCalendarVertical = (MNCalendarVertical) dateView.findViewById(R.id.playback_mnCalendarVertical);
            playback_mnCalendarVertical.setCurrentCalendar(finalInstance);
            // One month per page. The month-paging code relies on this, since it only acts when a
            // single item is visible.
            playback_mnCalendarVertical.setMnCalendar_countMonth(1);
            CommUtils.getInstant().setMyPlayBackTime(playbackWindow.getPlayDate());
            LinearLayout ll_dialog_calendar = (LinearLayout) dateView.findViewById(R.id.ll_dialog_calendar);
            TextView playback_calendar_save = (TextView) dateView.findViewById(R.id.playback_calendar_save);
            TextView playback_calendar = (TextView) dateView.findViewById(R.id.playback_calendar);
            playback_calendar.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
            playback_calendar_save.setText(UIUtils.getString(R.string.TK_Select));

            TextView playback_calendar_close = (TextView) dateView.findViewById(R.id.playback_calendar_close);
            playback_calendar_close.setText(UIUtils.getString(R.string.TK_Close));

            ImageView iv_next_month_search_record = (ImageView) dateView.findViewById(R.id.iv_next_month_search_record);
            ImageView iv_last_month_search_record = (ImageView) dateView.findViewById(R.id.iv_last_month_search_record);
            TextView tv_year_moon = (TextView) dateView.findViewById(R.id.tv_year_moon);

            LinearLayout ll_select_time = (LinearLayout) dateView.findViewById(R.id.ll_select_time);
            tv_select_time = (TextView) dateView.findViewById(R.id.tv_select_time);
            iv_select_time = (ImageView) dateView.findViewById(R.id.iv_select_time);
            TextView tv_time_scaling = (TextView) dateView.findViewById(R.id.tv_time_scaling);
            tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
            // False means the time picker is collapsed; the first tap on ll_select_time expands
            // it.
            isTime = false;
            String yearMonth = sdf_year_month.format(finalInstance.getTime());
            tv_year_moon.setText(yearMonth);
            scale_time = yearMonth;
            tv_select_time.setText(tv_playback_hour_minutes_seconds.getText().toString());
            scale_time = tv_select_time.getText().toString();
            setTimePickerListener(new TimePickerListener() {
                @Override
                public void onTimeConfirm(Date date, View v) {

                }

                @Override
                public void onTimeChanged(String time) {
                    // 滚轮分割时间
                    String[] split = time.split(":");
                    if (split[0].length() == 1) {
                        hours = "0" + split[0].toString();
                    } else {
                        hours = split[0].toString();
                    }
                    if (split[1].length() == 1) {
                        minutes = "0" + split[1].toString();
                    } else {
                        minutes = split[1].toString();
                    }
                    if (split[2].length() == 1) {
                        seconds = "0" + split[2].toString();
                    } else {
                        seconds = split[2].toString();
                    }
                    scale_time = hours + ":" + minutes + ":" + seconds;
                    tv_select_time.setText(scale_time);
                }

            });
            LinearLayout myOptionspicker = (LinearLayout) dateView.findViewById(R.id.timepicker);
            initWheelData(myOptionspicker);
            // lp is captured by the toggle listener below and changed there again, so both sizings
            // write to the same attributes object.
            Window dialogWindow = record_playback_select.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // Type 2 shows only the time picker: no calendar and no toggle row.
            if (type == 2) {
                ll_select_time.setVisibility(View.GONE);
                ll_dialog_calendar.setVisibility(View.GONE);
                dateView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
            } else {
                ll_dialog_calendar.setVisibility(View.VISIBLE);
                dateView.findViewById(R.id.timepicker).setVisibility(View.GONE);
            }

            ll_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding makes portrait dialogs taller: 9/10 of screen height on phones
                    // instead of 7/10, and 7/10 on tablets instead of 6/10. On a 2000 px phone
                    // that is 1800 instead of 1400. The collapsed sizes match the initial sizing
                    // further down.
                    if (!isTime) {
                        isTime = true;
                        iv_select_time.setImageResource(R.mipmap.time_hidden);
                        Display disp = getActivity().getWindowManager().getDefaultDisplay();
                        // These Display getters give the size in the current orientation.
                        int screenWidth = disp.getWidth();
                        int screenHight = disp.getHeight();
                        // In landscape both sides use the screen height, the shorter side, which
                        // gives a square dialog.
                        if (mIsLand) {
                            lp.width = screenHight;
                            lp.height = screenHight;
                        } else {
                            if (UIUtils.isTablet(getActivity())) {
                                lp.width = screenWidth;
                                lp.height = screenHight * 7 / 10;
                            } else {
                                lp.width = screenWidth;
                                lp.height = screenHight * 9 / 10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        dateView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                    } else {
                        isTime = false;
                        iv_select_time.setImageResource(R.mipmap.time_show);
                        Display disp = getActivity().getWindowManager().getDefaultDisplay();
                        int screenWidth = disp.getWidth();
                        int screenHight = disp.getHeight();
                        if (mIsLand) {
                            lp.width = screenHight;
                            lp.height = screenHight;
                        } else {
                            if (UIUtils.isTablet(getActivity())) {
                                lp.width = screenWidth;
                                lp.height = screenHight * 6 / 10;
                            } else {
                                lp.width = screenWidth;
                                lp.height = screenHight * 7 / 10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        dateView.findViewById(R.id.timepicker).setVisibility(View.GONE);
                    }
                }
            });

            iv_next_month_search_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecordFromNextMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);

                }
            });

            iv_last_month_search_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecordFromLastMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);
                }
            });

            //在记录列表滑动
            playback_mnCalendarVertical.recyclerViewCalendar.setOnTouchListener(new View.OnTouchListener() {
                // Horizontal swipes over the month page move between months.
                private float moveX = 0;
                private boolean isMove = false;

                @Override
                public boolean onTouch(View view, MotionEvent mv) {
                    switch (mv.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isMove = true;
                            moveX = mv.getX();
                            break;
                        case MotionEvent.ACTION_MOVE: {

                            // If no DOWN was seen since the last UP, the first MOVE becomes the
                            // start point.
                            if (!isMove) {
                                isMove = true;
                                moveX = mv.getX();
                            }

                        }

                        break;
                        case MotionEvent.ACTION_UP:
                            isMove = false;
                            // The threshold is 120 raw pixels. A swipe to the right goes to the
                            // previous month and a swipe to the left to the next one.
                            if (mv.getX() > moveX && Math.abs(mv.getX() - moveX) > 120) {
                                Log.e("linrendi", "linrendi_onTouch 上个月 x = " + (mv.getX() - moveX));
                                searchRecordFromLastMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);
                            } else if (mv.getX() < moveX && Math.abs(mv.getX() - moveX) > 120) {
                                Log.e("linrendi", "linrendi_onTouch 下个月 x = " + (mv.getX() - moveX));
                                searchRecordFromNextMonth(playback_mnCalendarVertical, tv_year_moon, playbackWindow);
                            }

                            break;
                    }
                    Log.e("linrendi", "linrendi_onTouch event.getX() = " + mv.getX() + " moveX = " + moveX + "  action = " + mv.getAction());

                    // Returning false leaves the events to the RecyclerView for its normal
                    // scrolling.
                    return false;
                }
            });

            // Close and save are handled in this fragment's onClick.
            playback_calendar_close.setOnClickListener(this);
            playback_calendar_save.setOnClickListener(this);
            playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);

            record_playback_select.setContentView(dateView);
            //获取屏幕的宽和高
            m = getActivity().getWindowManager();
            Display disp = m.getDefaultDisplay();
            int screenWidth = disp.getWidth();
            int screenHight = disp.getHeight();

            // Initial size. In landscape, type 2 is centred at height × 3/4 height; otherwise it
            // is a square of screen height at the bottom. In portrait the width is the screen
            // width, and the height is 4/10 for type 2, 6/10 on tablets or 7/10 on phones; a
            // 1080×2000 phone gives 1080×1400.
            if (mIsLand == true) {
                if (type == 2) {
                    lp.width = screenHight;
                    lp.height = screenHight * 3 / 4;
                    dialogWindow.setGravity(Gravity.CENTER);
                } else {
                    lp.width = screenHight;
                    lp.height = screenHight;
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            } else {
                if (type == 2) {
                    lp.width = screenWidth;
                    lp.height = screenHight * 4 / 10;
                } else {
                    if (UIUtils.isTablet(getActivity())) {
                        lp.width = screenWidth;
                        lp.height = screenHight * 6 / 10;
                    } else {
                        lp.width = screenWidth;
                        lp.height = screenHight * 7 / 10;
                    }
                }

                dialogWindow.setGravity(Gravity.BOTTOM);
            }

            dialogWindow.setAttributes(lp);
            record_playback_select.setCancelable(true);
        } catch (Exception e) {

        }

    }

    //向上点击指定月份的按钮
    private void searchRecordFromLastMonth(MNCalendarVertical playback_mnCalendarVertical, TextView tv_year_moon, VideoPlaybackWindow playbackWindow) {
        // Steps the calendar back one month. It only acts when exactly one month item is visible,
        // meaning the list is resting on a page. The header changes at once, while the month's
        // recorded dates load on a pool thread and are applied on the UI thread.
        RecyclerView.LayoutManager layoutManager = playback_mnCalendarVertical.getRecyclerViewCalendar().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();//最上面的item位置
            int last = linearLayoutManager.findLastVisibleItemPosition();//最下面的item位置
            if (first == last) {
                // -1 means no item is laid out.
                if (first == -1) {//这里是个不可见的类型
                    return;
                }
                String s_date = playback_mnCalendarVertical.getDate(first);
                try {
                    // A date text that doesn't match the year-month format throws ParseException,
                    // and a null one throws NullPointerException. Both are caught below, so the
                    // month stays unchanged.
                    Date date = sdf_year_month.parse(s_date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add rolls the year, so January goes back to December of the
                    // previous year.
                    calendar.add(Calendar.MONTH, -1);
                    Date time = calendar.getTime();
                    String format = sdf_year_month.format(time);
                    tv_year_moon.setText(format);
                    int monthLastDay = DateUtils.getMonthLastDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            String dateRecordList = playbackWindow.getDateRecordeList(format, format + "-01", format + "-" + monthLastDay);
                            // If the fragment was detached while the query ran, the result is
                            // dropped.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dateRecordList != null && dateRecordList.length() > 0) {
                                            RecordDateList dateList = gson.fromJson(dateRecordList, RecordDateList.class);
                                            if (dateList != null) {
                                                List<String> data = dateList.getData();
                                                if (data != null) {
                                                    if (PlaybackFragment.recordDateList == null) {
                                                        PlaybackFragment.recordDateList = dateList;
                                                    } else {
                                                        // Appending keeps the dates of months loaded earlier
                                                        // marked.
                                                        PlaybackFragment.recordDateList.getData().addAll(data);
                                                    }
                                                    playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                                    playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                                    playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                                }
                                            }
                                        } else {
                                            // An empty or missing answer still moves the calendar
                                            // to the new month, just without record marks.
                                            playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                            playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                            playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirror of searchRecordFromLastMonth, stepping one month forward under the same
     * single-visible-item rule.
     */
    private void searchRecordFromNextMonth(MNCalendarVertical playback_mnCalendarVertical, TextView tv_year_moon, VideoPlaybackWindow playbackWindow) {
        //滑动到过月就加载数据
        RecyclerView.LayoutManager layoutManager = playback_mnCalendarVertical.getRecyclerViewCalendar().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();//最上面的item位置
            int last = linearLayoutManager.findLastVisibleItemPosition();//最下面的item位置
            if (first == last) {
                if (first == -1) {//这里是个不可见的类型
                    return;
                }
                String s_date = playback_mnCalendarVertical.getDate(first);
                //获取当前时间
                Calendar calendar_edn = Calendar.getInstance();
                Date date_end = calendar_edn.getTime();
                try {
                    sdf_year_month.format(date_end);
                    Date date = sdf_year_month.parse(s_date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // December rolls over to January of the next year.
                    calendar.add(Calendar.MONTH, 1);
                    Date time = calendar.getTime();
                    String format = sdf_year_month.format(time);
                    tv_year_moon.setText(format);
                    int monthLastDay = DateUtils.getMonthLastDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            String dateRecordList = playbackWindow.getDateRecordeList(format, format + "-01", format + "-" + monthLastDay);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dateRecordList != null && dateRecordList.length() > 0) {
                                            RecordDateList dateList = gson.fromJson(dateRecordList, RecordDateList.class);
                                            if (dateList != null) {
                                                List<String> data = dateList.getData();
                                                if (data != null) {
                                                    if (PlaybackFragment.recordDateList == null) {
                                                        PlaybackFragment.recordDateList = dateList;
                                                    } else {
                                                        PlaybackFragment.recordDateList.getData().addAll(data);
                                                    }
                                                    playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                                    playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                                    playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                                }
                                            }
                                        } else {
                                            playback_mnCalendarVertical.setCurrentCalendar(calendar);
                                            playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                            playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
