/*
 * Shows a date-and-time picker for playback, docked to the bottom in portrait and to the right as
 * a square in landscape, and hands the result to a CalendarCallBack. The constructor only stores
 * the incoming yyyy-MM-dd date and HH:mm:ss time. initView styles the views from ColorManager,
 * parses those strings and then calls initData. initData, like the month-paging methods, fetches
 * the month's record list from the current VideoPlayWindow on a pool thread, then posts back to
 * the UI thread to update the header, MainVideoActivity.recordDateList and the calendar.
 * mClickDate carries the chosen day from calendar taps (onRangeDate) to save, which also passes on
 * the displayed time.
 */
package com.pribetra.sunview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.bean.RecordDateList;
import com.pribetra.sunview.calendar.MNCalendarVertical;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.calendar.model.MNCalendarVerticalConfig;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.DateUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.TimeView;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnCalendarRangeChooseListener so day taps on the calendar arrive in onRangeDate; the
 * listener is registered as the last step of initView.
 */
public class CalendarViewDialog extends BaseBottomDialog implements OnCalendarRangeChooseListener {

    private final String TAG = "CalendarViewDialog";
    @BindView(R.id.playback_calendar_title)
    TextView playback_calendar_title;
    @BindView(R.id.playback_calendar_close)
    TextView playback_calendar_close;
    @BindView(R.id.tv_time_scaling)
    TextView tv_time_scaling;
    @BindView(R.id.playback_calendar_save)
    TextView playback_calendar_save;

    @BindView(R.id.playback_mnCalendarVertical)
    MNCalendarVertical playback_mnCalendarVertical;

    @BindView(R.id.tv_year_moon)
    TextView tv_year_moon;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.ivSelectTime)
    CustomTypefaceTextView ivSelectTime;
    @BindView(R.id.llSelectTime)
    LinearLayout llSelectTime;
    @BindView(R.id.timeViewRoot)
    LinearLayout timeViewRoot;
    @BindView(R.id.dialogCalendarRoot)
    LinearLayout dialogCalendarRoot;
    /**
     * Built in code rather than bound. It is attached to timeViewRoot only while the time picker
     * is shown; llSelectTime and show(boolean) detach it or attach it again.
     */
    private TimeView mTimeView;

    @BindView(R.id.ivLastMonthSearchRecord)
    CustomTypefaceTextView ivLastMonthSearchRecord;
    @BindView(R.id.ivNextMonthSearchRecord)
    CustomTypefaceTextView ivNextMonthSearchRecord;
    /**
     * Day parsed from the constructor's date string. Its time is overwritten in place by initView,
     * and it is set to mClickDate when the dialog is cancelled or saved.
     */
    private Date currentDate;
    /**
     * Day reported by save. It starts as the same Date object as currentDate and is replaced by
     * each onRangeDate call. In time-picker mode it is rebuilt from the play window's date plus
     * the displayed time.
     */
    private Date mClickDate;
    /**
     * Picker time. Because it is parsed with HH:mm:ss alone, only its time-of-day part means
     * anything; the date part is the epoch day.
     */
    private Date mTimerTime;
    @BindView(R.id.playback_calendar_bottom_bt_layout)
    LinearLayout playback_calendar_bottom_bt_layout;
    private WeakReference<Context> mWeakReference;
    private MNCalendarVerticalConfig mCalendarVerticalConfig;
    /**
     * yyyy-MM keys a month for record lookups and parses the month string the calendar gives for a
     * visible item; the next two formats parse the incoming date and the bare times.
     */
    SimpleDateFormat sdf_year_month = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat sdf_year_month_day = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_hh_mm_ss = new SimpleDateFormat("HH:mm:ss");
    private Gson gson;
    /**
     * Month that initData shows. It is written on the pool thread before the UI runnable is
     * posted, and that runnable reads it, so the write must stay ahead of the post.
     */
    private Calendar instance;
    private String data;
    @BindView(R.id.ll_dialog_calendar)
    LinearLayout ll_dialog_calendar;
    /**
     * Starts as the constructor's time. initData later overwrites it with the time part of the
     * play window's play time when that part parses.
     */
    private String hour_minutes_seconds;
    private CalendarCallBack mCallBack;
    /**
     * When true, the time picker replaces the calendar: ll_dialog_calendar and the llSelectTime
     * toggle are hidden and timeViewRoot is shown. When false, the reverse applies.
     */
    public boolean showTimePicker;
    /**
     * Full date-time format. It parses the play window's play time and the date-plus-label string
     * built on cancel and save.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Stores arguments only, because views are not bound yet. date must be yyyy-MM-dd and timeStr
     * HH:mm:ss, otherwise initView throws.
     */
    public CalendarViewDialog(Context context, String date, String timeStr, boolean showTimePicker, CalendarCallBack callBack) {
        super(context, R.style.DialogStyle);
        gson = new Gson();
        Log.e(TAG, "CalendarViewDialog: date = " + date + " time = " + timeStr);
        mWeakReference = new WeakReference<>(context);
        // The weak reference was just created from the live context argument, so get() returns
        // that context here.
        this.mContext = mWeakReference.get();
        data = date;
        hour_minutes_seconds = timeStr;
        this.showTimePicker = showTimePicker;
        mCallBack = callBack;
    }

    @Override
    protected void initView() {
        // Portrait gives a full-width sheet at the bottom. Landscape gives a square whose side is
        // the screen height, placed against the right edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (ScreenUtils.isPortrait()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp.width = ScreenUtils.getScreenHeight();
            lp.height = ScreenUtils.getScreenHeight();
            lp.gravity = Gravity.RIGHT;
        }

        // Hides the expand toggle in picker mode, because the picker is then always shown.
        llSelectTime.setVisibility(showTimePicker ? View.GONE : View.VISIBLE);

        getWindow().setAttributes(lp);
        GradientDrawable drawable1 = new GradientDrawable();
        if (ScreenUtils.isPortrait()){
            drawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray()));
            // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so this rounds only the top corners of the bottom sheet.
            drawable1.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
        }else{
            drawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
            drawable1.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        }
        dialogCalendarRoot.setBackground(drawable1);

        GradientDrawable closeCalendar = new GradientDrawable();
        closeCalendar.setColor(Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getGray1():ColorManager.getInstant().getColorInfo().getText1()));
        closeCalendar.setCornerRadii(new float[]{20,20,20,20,20,20,20,20});
        playback_calendar_close.setBackground(closeCalendar);
        playback_calendar_close.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        GradientDrawable okColor = new GradientDrawable();
        okColor.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        okColor.setCornerRadii(new float[]{20,20,20,20,20,20,20,20});
        playback_calendar_save.setBackground(okColor);
        playback_calendar_save.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        playback_calendar_title.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
        tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
        playback_calendar_close.setText(UIUtils.getString(R.string.TK_Cancel));
        playback_calendar_save.setText(UIUtils.getString(R.string.TK_OK));

        playback_calendar_title.setTextColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1()));
        tv_time_scaling.setTextColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1()));

        tv_year_moon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        tv_select_time.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        ivSelectTime.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        // The down glyph marks the time picker as collapsed; llSelectTime swaps it for the up
        // glyph when the picker is expanded.
        ivSelectTime.setText(mContext.getString(R.string.ttf_item_down));
        ivLastMonthSearchRecord.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        ivLastMonthSearchRecord.setText(mContext.getString(R.string.ttf_item_left));
        ivNextMonthSearchRecord.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        ivNextMonthSearchRecord.setText(mContext.getString(R.string.ttf_item_right));
        tv_select_time.setText(hour_minutes_seconds);
        timeViewRoot.setBackgroundColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray() : ColorManager.getInstant().getColorInfo().getText5()));
        // The builder receives color strings; onConfigurationChanged later updates the same config
        // object with parsed color ints.
        mCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder()
                .setMnCalendar_colorBeforeToday(ColorManager.getInstant().getColorInfo().getGray3())
                .setMnCalendar_colorSolar(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1())
                .setMnCalendar_currentDaySelectTextColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1())
                .setMnCalendar_currentDayTextColor(ColorManager.getInstant().getColorInfo().getBrand1())
                .build();

        playback_mnCalendarVertical.setConfig(mCalendarVerticalConfig);
        mTimeView = new TimeView(mContext);
        // An existing currentDate is reused, and the parse below writes into that same object.
        if (currentDate == null) currentDate = new Date();
        mTimerTime = new Date();
        // Both strings must parse. The date sets the calendar's selected day, and the time seeds
        // the picker through a Calendar whose date part is the epoch day.
        try {
            currentDate.setTime(sdf_year_month_day.parse(data).getTime());
            mTimerTime.setTime(sdf_hh_mm_ss.parse(hour_minutes_seconds).getTime());
            playback_mnCalendarVertical.setSelectedDate(currentDate);
            Calendar instance = Calendar.getInstance();
            instance.setTime(mTimerTime);
            mTimeView.setCalendar(instance);
        } catch (ParseException e) {
            // A malformed date or time string aborts dialog setup with an unchecked exception.
            throw new RuntimeException(e);
        }
        // From here mClickDate and currentDate are the same object until onRangeDate or a parse
        // replaces mClickDate.
        mClickDate = currentDate;

        // The picker is 140dp tall with 20dp side margins. onConfigurationChanged recomputes its
        // height in landscape.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(140));
        params.leftMargin = SizeUtils.dp2px(20);
        params.rightMargin = SizeUtils.dp2px(20);
        params.gravity = Gravity.CENTER;
        mTimeView.setLayoutParams(params);
        // In calendar mode the picker is not attached here; llSelectTime attaches it on first
        // expand.
        if (showTimePicker) timeViewRoot.addView(mTimeView);

        timeViewRoot.setVisibility(showTimePicker ? View.VISIBLE : View.GONE);
        // Cancel still commits mClickDate to currentDate but never calls mCallBack. In picker mode
        // the date half of the play time (before the first space) is joined with the label, so a
        // label of 08:30:00 becomes "<play date> 08:30:00".
        playback_calendar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (showTimePicker && playWindow != null){
                    String allDate = playWindow.getPlayTime().split(" ")[0] + " " + tv_select_time.getText().toString();
                    try {
                        mClickDate = simpleDateFormat.parse(allDate);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }
                currentDate = mClickDate;
                dismiss();
            }
        });

        ll_dialog_calendar.setVisibility(showTimePicker ? View.GONE : View.VISIBLE);
        // Runs after mTimeView exists, because initData's posted runnable calls
        // mTimeView.setCalendar.
        initData();

        // Keeps mTimerTime and the label in step with the picker; save and cancel read the label
        // text, not mTimerTime.
        mTimeView.setOnSelectedCallBack(new TimeView.OnSelectedCallBack() {
            @Override
            public void onSelectedDate(Date selectedTime, String selectTime) {
                mTimerTime = selectedTime;
                tv_select_time.setText(selectTime);
            }
        });

        // Turns a horizontal swipe on the calendar list into month paging. A DOWN at x=300 and an
        // UP at x=450 moves 150px right, which is over 120, so the previous month loads; an UP at
        // x=400 moves only 100 and does nothing. Leftward swipes load the next month. Returning
        // false leaves normal touch handling to the RecyclerView.
        playback_mnCalendarVertical.recyclerViewCalendar.setOnTouchListener(new View.OnTouchListener() {
            boolean isMove = false;
            float moveX = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isMove = true;
                        moveX = event.getX();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        // Records a start X even if no DOWN was seen since the last UP.
                        if (!isMove) {
                            isMove = true;
                            moveX = event.getX();
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        isMove = false;
                        if (event.getX() > moveX && Math.abs(event.getX() - moveX) > 120) {
                            searchRecordFromLastMonth();
                        } else if (event.getX() < moveX && Math.abs(event.getX() - moveX) > 120) {
                            searchRecordFromNextMonth();
                        }
                    }
                    break;
                }
                return false;
            }
        });
        playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);
    }

    /**
     * Does nothing without a current play window. Otherwise it picks the month of the play
     * window's play time, or the current month when play time is empty or fails to parse. It
     * builds that month's first-day and last-day strings and fetches its records off the UI
     * thread, then applies the results on the UI thread.
     */
    public void initData() {
        VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (playWindow != null){
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(()->{
                //获取数据
                String yearMonthDayStart="";
                String yearMonthDayEnd="";
                String sub="";
                int year;
                int month;
                String playTime = playWindow.getPlayTime();
                if (playTime == null || playTime.length() == 0){
                    Date date = new Date();
                    sub = sdf_year_month.format(date);
                    instance = Calendar.getInstance();
                     year = instance.get(Calendar.YEAR);
                     month = instance.get(Calendar.MONTH) + 1;
                    int monthLastDay = DateUtils.getMonthLastDay(year, month);
                    // The month here is not zero-padded, so March gives "<year>-3-01" to
                    // "<year>-3-31", while sub is formatted as "<year>-03". The paging methods
                    // build both bounds from the padded sub.
                    yearMonthDayStart=year+"-"+month+ "-01";
                    yearMonthDayEnd=year+"-"+month+ "-" +monthLastDay;
                }else {
                    try {
                        Date date = simpleDateFormat.parse(playTime);
                        instance = Calendar.getInstance();
                        instance.setTime(date);
                        sub = sdf_year_month.format(date);
                        year = instance.get(Calendar.YEAR);
                        month = instance.get(Calendar.MONTH) + 1;
                        int monthLastDay = DateUtils.getMonthLastDay(year, month);
                        yearMonthDayStart=year+"-"+month+ "-01";
                        yearMonthDayEnd=year+"-"+month+ "-" +monthLastDay;
                    }catch (Exception e){
                        Date date = new Date();
                        sub = sdf_year_month.format(date);
                        instance = Calendar.getInstance();
                        year = instance.get(Calendar.YEAR);
                        month = instance.get(Calendar.MONTH) + 1;
                        int monthLastDay = DateUtils.getMonthLastDay(year, month);
                        yearMonthDayStart=year+"-"+month+ "-01";
                        yearMonthDayEnd=year+"-"+month+ "-" +monthLastDay;
                    }

                }
                // Called on the pool thread. The result reaches the UI thread only through the
                // post below.
                String dateRecordeList = playWindow.getDateRecordeList(sub, yearMonthDayStart, yearMonthDayEnd);
                tv_year_moon.post(()->{
                    //处理数据
                    String time = DateUtils.formatEnglishMMMYY(instance.getTime());
                    tv_year_moon.setText(time);
                    if (dateRecordeList != "" || dateRecordeList != null){
                        // Replaces the shared record list wholesale, whereas month paging appends
                        // to it.
                        MainVideoActivity.recordDateList = gson.fromJson(dateRecordeList,RecordDateList.class);
                    }
                    // Selects and shows only the chosen month, using a copy of the field's time.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(instance.getTime());
                    playback_mnCalendarVertical.setSelectedDate(calendar.getTime());
                    playback_mnCalendarVertical.setCurrentCalendar(calendar);
                    playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                    playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                    // The text after the first space is treated as HH:mm:ss. If it parses, it
                    // updates the label and the stored time. If not, the label keeps its value and
                    // the picker is set to the current time, because date is still new Date().
                    if (playTime != null && playTime.contains(" ")){
                        String[] split = playTime.split(" ");
                        if (split.length > 1) {
                            Date date = new Date();
                            try {
                                date.setTime(sdf_hh_mm_ss.parse(split[1].trim()).getTime());
                                hour_minutes_seconds = split[1].trim();
                                tv_select_time.setText(hour_minutes_seconds);
                            } catch (ParseException e) {
                                Log.e(TAG, "initData: ");
                            }
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.setTime(date);
                            mTimeView.setCalendar(calendar1);
                        }
                    }
                    Log.e(TAG, "initData: " + playTime);

                });
            });

        }
    }

    /**
     * Half-dims the window behind the dialog.
     */
    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_calendar;
    }

    @Override
    protected int getWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Takes no Configuration and reads the orientation from ScreenUtils when called. It repeats
     * the orientation-dependent part of initView: window size and gravity, backgrounds, title
     * colors, calendar colors and picker height. The null checks let it run when some views are
     * not bound.
     */
    public void onConfigurationChanged() {
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        GradientDrawable drawable1 = new GradientDrawable();

        if (ScreenUtils.isPortrait()){
            drawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray()));
            drawable1.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
            // Portrait uses the measured screen width here, where initView used MATCH_PARENT.
            attributes.width = ScreenUtils.getScreenWidth();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            playback_calendar_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            tv_time_scaling.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        }else{
            drawable1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
            // Rounds only the top-left and bottom-left corners, the side facing inward when the
            // dialog is docked on the right; initView rounds all four in landscape.
            drawable1.setCornerRadii(new float[]{30, 30, 0, 0, 0, 0, 30, 30});
            attributes.width = ScreenUtils.getScreenHeight();
            attributes.height = ScreenUtils.getScreenHeight();
            attributes.gravity = Gravity.RIGHT;
            playback_calendar_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            tv_time_scaling.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        }

        this.getWindow().setAttributes(attributes);
        if (dialogCalendarRoot != null) dialogCalendarRoot.setBackground(drawable1);

        if (playback_calendar_close != null){
            GradientDrawable closeCalendar = new GradientDrawable();
            closeCalendar.setColor(Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getGray1():ColorManager.getInstant().getColorInfo().getText1()));
            closeCalendar.setCornerRadii(new float[]{20,20,20,20,20,20,20,20});
            playback_calendar_close.setBackground(closeCalendar);
        }

        // Updates the existing config in place. The adapter refresh below makes the calendar cells
        // pick up the new colors.
        if (mCalendarVerticalConfig != null){
            mCalendarVerticalConfig.setMnCalendar_colorBeforeToday(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
            mCalendarVerticalConfig.setMnCalendar_colorSolar(Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1()));
            mCalendarVerticalConfig.setMnCalendar_currentDaySelectTextColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1()));
        }

        if (playback_mnCalendarVertical != null){
            RecyclerView recyclerViewCalendar = playback_mnCalendarVertical.getRecyclerViewCalendar();
            if (recyclerViewCalendar != null){
                // The refresh runs 150 ms later, after the window attribute and layout changes
                // made in this call.
                timeViewRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.Adapter adapter = recyclerViewCalendar.getAdapter();
                        if (adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 150);

            }
        }

        if (showTimePicker){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeViewRoot.getLayoutParams();
            LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) playback_calendar_bottom_bt_layout.getLayoutParams();
            // In landscape the picker fills the screen height minus twice the button bar height,
            // twice its top margin and one bottom margin. With a screen of 1080, a bar of 120, top
            // 20 and bottom 30, that gives 1080-(240+40+30)=770. getHeight is 0 if the bar has not
            // been laid out yet.
            layoutParams.height = ScreenUtils.isPortrait() ? SizeUtils.dp2px(140) : ScreenUtils.getScreenHeight() - (playback_calendar_bottom_bt_layout.getHeight() * 2 + bottomLayoutParams.topMargin *2 + bottomLayoutParams.bottomMargin) ;
            mTimeView.setLayoutParams(layoutParams);

        }

        timeViewRoot.setBackgroundColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray() : ColorManager.getInstant().getColorInfo().getText5()));

        // Recolors the picker only when it is visible and attached.
        if (mTimeView != null && timeViewRoot.getVisibility() == View.VISIBLE){
            if (timeViewRoot.indexOfChild(mTimeView) != -1){
                mTimeView.changeUIColor();
            }
        }

    }

    /**
     * The arrow buttons page months the same way as the swipe gesture.
     */
    @OnClick({R.id.ivLastMonthSearchRecord})
    public void ivLastMonthSearchRecord() {
        searchRecordFromLastMonth();
    }

    @OnClick({R.id.ivNextMonthSearchRecord})
    public void ivNextMonthSearchRecord() {
        searchRecordFromNextMonth();
    }

    /**
     * Acts only when exactly one month item is visible, so first equals last and neither is -1. It
     * reads that item's yyyy-MM month and steps back one month, so a January item gives December
     * of the previous year through Calendar.add. It updates the header at once, then fetches that
     * month's records on a pool thread and moves the calendar on the UI thread.
     */
    private void searchRecordFromLastMonth() {
        RecyclerView recyclerView = playback_mnCalendarVertical.getRecyclerViewCalendar();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition == lastVisibleItemPosition && firstVisibleItemPosition != -1){
                String date = playback_mnCalendarVertical.getDate(firstVisibleItemPosition);
                try {
                    Date moon = sdf_year_month.parse(date);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(moon);
                    instance.add(Calendar.MONTH,-1);
                    Date lastTime = instance.getTime();
                    String sub = sdf_year_month.format(lastTime);
                    String lastMonth = DateUtils.formatEnglishMMMYY(lastTime);
                    tv_year_moon.setText(lastMonth);
                    // Calendar.MONTH is zero-based, hence +1 before asking for the last day.
                    int monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), (instance.get(Calendar.MONTH) + 1));
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                            if (playWindow == null){
                                return;
                            }
                            // Both bounds come from the padded sub, for example "<year>-02-01" to
                            // "<year>-02-" plus the last day from DateUtils.
                            String dateRecordeList = playWindow.getDateRecordeList(sub, sub + "-01", sub + "-" + monthLastDay);
                            dialogCalendarRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-empty result is appended to the shared list, or
                                    // adopted when none exists yet, and the calendar then moves to
                                    // the new month. If the JSON yields no data list, the calendar
                                    // stays where it was. An empty or null result still moves the
                                    // calendar.
                                    if (dateRecordeList != null && dateRecordeList.length() > 0){
                                        RecordDateList recordDateList = gson.fromJson(dateRecordeList,RecordDateList.class);
                                        if (recordDateList != null){
                                            List<String> data = recordDateList.getData();
                                            if (data != null){
                                                if (MainVideoActivity.recordDateList == null){
                                                    MainVideoActivity.recordDateList = recordDateList;
                                                }else {
                                                    MainVideoActivity.recordDateList.getData().addAll(data);
                                                }
                                                // This is the local Calendar captured above, not the
                                                // field initData uses.
                                                playback_mnCalendarVertical.setCurrentCalendar(instance);
                                                playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                                playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                            }

                                        }

                                    }else {
                                        playback_mnCalendarVertical.setCurrentCalendar(instance);
                                        playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                        playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                    }
                                }
                            });
                        }
                    });

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Mirrors searchRecordFromLastMonth but steps forward one month, so a December item leads to
     * January of the next year, with the same visibility rule and merge.
     */
    private void searchRecordFromNextMonth() {
        RecyclerView recyclerView = playback_mnCalendarVertical.getRecyclerViewCalendar();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition == lastVisibleItemPosition && firstVisibleItemPosition != -1){
                String date = playback_mnCalendarVertical.getDate(firstVisibleItemPosition);
                try {
                    Date moon = sdf_year_month.parse(date);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(moon);
                    instance.add(Calendar.MONTH,+1);
                    Date nextTime = instance.getTime();
                    String sub = sdf_year_month.format(nextTime);
                    String nextMonth = DateUtils.formatEnglishMMMYY(nextTime);
                    tv_year_moon.setText(nextMonth);
                    int monthLastDay = DateUtils.getMonthLastDay(instance.get(Calendar.YEAR), (instance.get(Calendar.MONTH) + 1));
                    ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                            if (playWindow == null){
                                return;
                            }
                            String dateRecordeList = playWindow.getDateRecordeList(sub, sub + "-01", sub + "-" + monthLastDay);

                            dialogCalendarRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dateRecordeList != null && dateRecordeList.length() > 0){
                                        RecordDateList recordDateList = gson.fromJson(dateRecordeList,RecordDateList.class);
                                        if (recordDateList != null){
                                            List<String> data = recordDateList.getData();
                                            if (data != null){
                                                if (MainVideoActivity.recordDateList == null){
                                                    MainVideoActivity.recordDateList = recordDateList;
                                                }else {
                                                    MainVideoActivity.recordDateList.getData().addAll(data);
                                                }
                                                playback_mnCalendarVertical.setCurrentCalendar(instance);
                                                playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                                playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                            }

                                        }
                                    }else{
                                        playback_mnCalendarVertical.setCurrentCalendar(instance);
                                        playback_mnCalendarVertical.showMonthPlusOne(playback_mnCalendarVertical.getItemCount());
                                        playback_mnCalendarVertical.setMnCalendar_countMonth(1);
                                    }
                                }
                            });
                        }
                    });


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Ignores taps within 500 ms of the last one. Collapsing hides and detaches the picker.
     * Expanding attaches it if needed and recolors it 10 ms later, after it has been added, then
     * flips the glyph.
     */
    @OnClick({R.id.llSelectTime})
    public void llSelectTime(){
        if (ClickUtils.isFastDoubleClick(500)) return;
        if (timeViewRoot.getVisibility() == View.VISIBLE){
            timeViewRoot.setVisibility(View.GONE);
            if (timeViewRoot.indexOfChild(mTimeView) != -1){
                timeViewRoot.removeView(mTimeView);
            }

            ivSelectTime.setText(mContext.getString(R.string.ttf_item_down));
        }else{
            timeViewRoot.setVisibility(View.VISIBLE);
            if (timeViewRoot.indexOfChild(mTimeView) == -1){
                timeViewRoot.addView(mTimeView);
            }
            timeViewRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTimeView.changeUIColor();
                }
            }, 10);

            ivSelectTime.setText(mContext.getString(R.string.ttf_item_up));
        }
    }

    /**
     * Without a callback, nothing happens and the dialog stays open. In picker mode, a parse
     * failure of the joined string leaves mClickDate unchanged. The callback gets the date and the
     * label's HH:mm:ss text as separate values.
     */
    @OnClick({R.id.playback_calendar_save})
    public void playback_calendar_save() {
        if (mCallBack != null){
            VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
            if (showTimePicker && playWindow != null){
                String allDate = playWindow.getPlayTime().split(" ")[0] + " " + tv_select_time.getText().toString();
                try {
                    mClickDate = simpleDateFormat.parse(allDate);
                } catch (ParseException e) {
                }
            }
            currentDate = mClickDate;
            mCallBack.onClickCalendarSaved(mClickDate,tv_select_time.getText().toString());
            dismiss();
        }
    }

    /**
     * Only the start of the chosen range is kept; each tap replaces the previous one.
     */
    @Override
    public void onRangeDate(Date startDate) {
        mClickDate = startDate;
    }

    /**
     * Switches an existing dialog between picker and calendar mode before showing it. It attaches
     * mTimeView whenever it is not attached, even when hiding timeViewRoot. When the views are not
     * bound yet, only the flag is stored, and initView reads it.
     */
    public void show(boolean showTimePicker) {
        this.showTimePicker = showTimePicker;
        if (llSelectTime != null){
            llSelectTime.setVisibility(showTimePicker ? View.GONE : View.VISIBLE);
            if (timeViewRoot != null){
                timeViewRoot.setVisibility(showTimePicker ? View.VISIBLE : View.GONE);
                if (timeViewRoot.indexOfChild(mTimeView) == -1){
                    timeViewRoot.addView(mTimeView);
                }
            }
        }

        if (ll_dialog_calendar != null){
            ll_dialog_calendar.setVisibility(showTimePicker ? View.GONE : View.VISIBLE);
        }
        show();
    }

    /**
     * Receives the chosen date and the displayed time text; save is its only caller here.
     */
    public interface CalendarCallBack{
        void onClickCalendarSaved(Date date,String time);
    }

}
