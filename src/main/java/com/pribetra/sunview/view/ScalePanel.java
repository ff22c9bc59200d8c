/*
 * Draws a horizontally scrollable 24-hour playback timeline: the time under the vertical centre
 * indicator is the current time, hour ticks with twelve 5-minute subdivisions run out to both
 * sides, and recorded segments are painted as gradient bands. The time is held as
 * mCurrentScaleValue, the hour label of a reference tick, plus mMoveOffset, the pixel distance
 * from that tick to the centre, with mScaleUnit pixels per hour. initDateAndTime derives these
 * values from a Calendar. Single-finger drags in onTouchEvent shift the offset, and
 * changeMoveAndValue turns it back into hour, minute, second and day; pinches go through
 * ScaleGestureDetector to change mScaleUnit. The OnValueChangeListener hears drag start, progress,
 * the final seek time and the end of the drag, and must be set before the first touch because
 * onTouchEvent calls it without a null check.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.bean.TimeStruct;
import com.pribetra.sunview.bean.custom.PlayBackMenu;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScalePanel extends View implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int TEXT_SIZE = 14;

    private static final int CENTER_LINE_VERTICAL_OFFSET = 4;

    private static final int ITEM_MAX_HEIGHT = 10;
    /**
     * Smallest pixels-per-hour that onScale allows; it is compared with mScaleUnit directly, so
     * unlike the starting unit it is not multiplied by display density.
     */
    private static final int ITEM_HALF_DIVIDER = 60;

    public static final int MOD_TYPE_ONE = 10;
    public static final int MOD_TYPE_HALF = 2;


    /**
     * Set on every onDraw; drawRecordArea uses it for the empty-list case instead of its own
     * parameter.
     */
    private Canvas mCanvas;
    private Paint mScaleLinePaint;
    private Paint mCenterLinePaint;
    private Paint mRecordPaint;
    private Paint mIndicatorLinePaint;
    private TextPaint mTextPaint;
    private TextPaint mTimePaint;
    private TextPaint mDatePaint;

    //实时播放设置颜色的时候 mRecordPaint的渐变颜色
    private LinearGradient linearGradient;

    //报警录像的渐变颜色
    private LinearGradient motionAlarmLinearGradient;
    private LinearGradient ivsAlarmLinearGradient;  //Ivs 渐变颜色


    private ScaleGestureDetector mScaleGestureDetector;
    private Path arrowPath;
    private Calendar mCalendar;

    private float mWidth;
    private float mHeight;
    private int hour;
    private int minute;
    private int second;
    private float mDensity;
    /**
     * Positive when the reference tick lies left of the centre. Example: at 14:30:00 with
     * mScaleUnit 120 this is 1800 * 120 / 3600 = 60 px.
     */
    private float mMoveOffset;
    /**
     * Pixels per hour; starts at 60 dp and is changed by onScale and setScale.
     */
    private float mScaleUnit;
    private float lineBottom;
    private float lineTop;
    /**
     * Time of the last scale callback; single-finger events within 500 ms of it are ignored, so
     * lifting one finger of a pinch is not taken as a drag.
     */
    private long nCurrentTime = 0;
    private float arrowWidth = 40;
    private float arrowHeight = 12;
    private Rect objRect;
    private boolean isPortrait = true;
    public boolean isEnd;

    /**
     * Hour (0..23) of the tick at midWidth - mMoveOffset; the tick i steps away on either side is
     * labelled with this value plus or minus i.
     */
    private int mCurrentScaleValue = 12;

    private int mLineDivider = 60;
    private PlayBackMenu playBackMenu;
    private int indicatorLineColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger());



    /**
     * True from ACTION_DOWN until ACTION_UP or the end of a pinch; while it is true, setCalendar
     * ignores updates that are not forced.
     */
    private boolean mIsDraging = false;
    /**
     * Guards the forward day rollover in changeMoveAndValue: entering hour 0 advances the day
     * once, and this flag stays true until the hour leaves 0.
     */
    private boolean isChange = false;
    private boolean isInQueryScale = false;
    private int mCurrentDayForQuery;

    //假如说 左右都因为超过边界没办法绘制了，但是手指还在向左或者向右
    private boolean isNeedDrawableLeft;
    /**
     * Both flags are cleared by drawScaleLine once the next hour tick on that side would fall past
     * the padding; the draw loop ends when both are cleared.
     */
    private boolean isNeedDrawableRight;

    private OnValueChangeListener mListener;

    private List<RecordTimeSegment> mRecordTimeList = new ArrayList<>();

    //是否只显示报警录像，true-只显示报警录像
    private boolean mOnlyShowAlarmRecord = false;


    private boolean mIsSetTimeZero = false;

    //当时间转到12点的时候，通知刷新
    private boolean mIsChangeHourToQuery = false;

    /**
     * Used only by timeStructToDate.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat objFormat_hour = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat objFormat_day = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Extra pixel heights added to the 4 dp base for the 5-minute, 10-minute and hour ticks.
     */
    private int line_Min_5 = 1;

    private int line_Min_10 = 10;
    private int line_Hour = 22;


    /**
     * onStartSeekTime fires on ACTION_DOWN. onTimeChange gets "yyyy-MM-dd" and "HH:mm:ss" strings
     * on each move and on release. onSeekTime gets the final time on ACTION_UP. onTimeTouchEnd
     * fires on ACTION_UP and ACTION_CANCEL. onChangeHour fires when a move reaches hour 12 on a
     * day not yet reported.
     */
    public interface OnValueChangeListener {
        void onTimeChange(String day, String hour);

        void onChangeHour(Calendar calendar);

        void onStartSeekTime();

        void onSeekTime(TimeStruct seekTime);

        void onTimeTouchEnd();
    }

    public ScalePanel(Context context) {
        this(context, null);
    }

    public ScalePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs);
    }

    /**
     * Builds every Paint and gradient from the playback menu configuration. ui_type 0 picks one
     * palette and lets the first ScalePanel styleable attribute override the indicator colour; any
     * other value picks the second palette. It also sets mScaleUnit and seeds the time from the
     * current clock, so it must finish before any draw or touch.
     */
    private PlayBackMenu initConfig(Context context, AttributeSet attrs) {

        if (CustomConfigureManager.getInstant().getPlayBackMenu().getUi_type() == 0 ) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalePanel);
            indicatorLineColor = a.getColor(0, indicatorLineColor);
            a.recycle();
        }
        playBackMenu=CustomConfigureManager.getInstant().getPlayBackMenu();
        mDensity = getContext().getResources().getDisplayMetrics().density;

        mScaleLinePaint = new Paint();
        mScaleLinePaint.setStrokeWidth(4);
        mCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mCenterLinePaint.setStrokeWidth(4);
        mRecordPaint = new Paint();
        mRecordPaint.setStrokeWidth(2);
        mRecordPaint.setColor(Color.parseColor("#d9f614"));
        mIndicatorLinePaint = new Paint();
        mIndicatorLinePaint.setStrokeWidth(4);
        mIndicatorLinePaint.setAntiAlias(true);
        mIndicatorLinePaint.setColor(indicatorLineColor);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(TEXT_SIZE * mDensity);

        mTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setTextSize(TEXT_SIZE * mDensity);
        mTimePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        mDatePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setTextSize(TEXT_SIZE * mDensity);
        mDatePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        // Example: at density 2 this is 120 px per hour, so each of the 12 subdivisions is 10 px.
        mScaleUnit = mLineDivider * mDensity;
        mCalendar = Calendar.getInstance();
        // mCalendar is passed to itself, so the field copy changes nothing, but hour, minute,
        // second, the reference tick and the offset are filled from the current clock.
        initDateAndTime(mCalendar);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);

        if (playBackMenu!=null &&playBackMenu.getUi_type()==0){
            mScaleLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray4())));
            mCenterLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray4())));
            mTextPaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray3())));
            // Each gradient runs from y 0 to y 200 and clamps, so a band's colour stays fixed
            // below 200 px.
            linearGradient = new LinearGradient(0, 0, 0, 200,
                    Color.parseColor("#1A07B9B9"),
                    Color.parseColor("#9907B9B9"),
                    Shader.TileMode.CLAMP);//设置显示的颜色
            motionAlarmLinearGradient = new LinearGradient(0, 0, 0, 200,
                    Color.parseColor("#1AFA5151"),
                    Color.parseColor("#99FA5151"),
                    Shader.TileMode.CLAMP);//设置显示的颜色
            ivsAlarmLinearGradient = new LinearGradient(0, 0, 0, 200,
                    Color.parseColor("#F4C291"),
                    Color.parseColor("#FF8F1F"),
                    Shader.TileMode.CLAMP);//设置显示的颜色
        }else {
            mScaleLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray3())));
            mCenterLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray3())));
            mTextPaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray4())));
            linearGradient = new LinearGradient(0, 0, 0, 200,
                    Color.parseColor("#8097FB97"),
                    Color.parseColor("#FF00FF00"),
                    Shader.TileMode.CLAMP);//设置显示的颜色
            motionAlarmLinearGradient = new LinearGradient(0, 0, 0, 200,
                    Color.parseColor("#8059ABF7"),
                    Color.parseColor("#FF0000FF"),
                    Shader.TileMode.CLAMP);//设置显示的颜色
            ivsAlarmLinearGradient = new LinearGradient(0, 0, 0, 200,
                    Color.parseColor("#F4C291"),
                    Color.parseColor("#FF8F1F"),
                    Shader.TileMode.CLAMP);//设置显示的颜色
        }
        arrowPath = new Path();
        return playBackMenu;
    }




    private void initOffSet() {
        // Only minute and second feed the offset; the hour is carried by mCurrentScaleValue.
        mMoveOffset = (minute * 60 + second) * mScaleUnit / (60 * 60);
    }

    /**
     * Copies the date and time fields into mCalendar and derives the drawing state from them. At
     * hour 0 it sets isChange, so a forward drag that starts inside hour 0 does not advance the
     * day.
     */
    private void initDateAndTime(Calendar calendar) {
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        mCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        mCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        mCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        minute = mCalendar.get(Calendar.MINUTE);
        second = mCalendar.get(Calendar.SECOND);
        mCurrentScaleValue = hour;

        //排除0::0::0的特殊情况
        if (mCurrentScaleValue == 0) {
            mIsSetTimeZero = true;

            //进度条的通知，排除0::0::0的特殊情况
            isChange = true;
        }
        initOffSet();
    }

    /**
     * External time updates are dropped while the user drags unless force is set, so playback does
     * not pull the timeline from under the finger. The hour-12 check still runs, letting the next
     * move event report onChangeHour for a new day.
     */
    public void setCalendar(Calendar mCalendar, boolean force) {
        if (mCalendar == null) {
            return;
        }

        if (!mIsDraging || force) {
            initDateAndTime(mCalendar);
            initOffSet();
            postInvalidate();
        }

        int currentDayOfMonth = this.mCalendar.get(Calendar.DAY_OF_MONTH);
        //如果12点，对日期是否改变都进行判断
        if (hour == 12 && mCurrentDayForQuery != currentDayOfMonth) {
            mIsChangeHourToQuery = true;
            mCurrentDayForQuery = currentDayOfMonth;
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list object itself; clearList empties that same list.
     */
    public void setRecordTime(List<RecordTimeSegment> list) {
        WeakReference<List<RecordTimeSegment>> referenceList = new WeakReference<>(list);
        mRecordTimeList = referenceList.get();
        postInvalidate();
    }

    //是否设置只显示报警录像
    public void isOnlyShowAlarmRecord(boolean isoOnlyShowAlarmRecord) {
        mOnlyShowAlarmRecord = isoOnlyShowAlarmRecord;
    }

    /**
     * Returns the internal Calendar, not a copy, so a caller that changes it changes the
     * timeline's date.
     */
    public Calendar getCurrentTime() {
        return mCalendar;
    }

    public float getCurrentScaleValue() {
        return mCurrentScaleValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Size cached for every draw and for getPositionByTime.
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is kept for drawRecordArea, which draws on it outside
        // this parameter. drawScaleLine runs first so the border lines and the indicator paint
        // over records and ticks.
        mCanvas = canvas;
        drawScaleLine(canvas);
        drawCenterLine(canvas);
        drawIndicatorLine(canvas);
    }

    /**
     * In portrait, drawScaleLine also draws ticks along the bottom edge; landscape draws only the
     * top row and uses its own palette.
     */
    public void onConfigOrientationChanged(boolean isPortrait) {
        this.isPortrait = isPortrait;
        if (isPortrait) {
            if (playBackMenu!=null &&playBackMenu.getUi_type()==0){
                mIndicatorLinePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
                mScaleLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray4())));
                mCenterLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray4())));
                mTextPaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray3())));
            }else {
                mIndicatorLinePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
                mScaleLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray3())));
                mCenterLinePaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray3())));
                mTextPaint.setColor(Color.parseColor((ColorManager.getInstant().getColorInfo().getGray4())));
            }
        } else {
            mIndicatorLinePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            mTextPaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            mScaleLinePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray4()));
            mCenterLinePaint.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getPanelTimeSide()));
        }

        invalidate();
    }

    /**
     * 绘制刻度线
     */
    private void drawScaleLine(Canvas canvas) {


        canvas.save();

        // Reset on every draw so that a side that stopped early last time is drawn again.
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;
        final float totalWidth = mWidth;
        lineBottom = mHeight - getPaddingBottom();
        lineTop = 0;
        // drawTimeText writes hour, minute and second into mCalendar before drawRecordArea reads
        // its millis, so records are placed for the dragged time.
        drawTimeText(canvas);

        drawRecordArea(canvas);
        int i = 0;
        // Step i draws the hour interval i steps to the right and i steps to the left of the
        // reference tick. Example: width 1080, unit 120, offset 60 put the reference tick at 480;
        // the right side goes 480, 600, ... and the left side 480, 360, ...
        while (true) {
            final float midWidth = totalWidth / 2;
            final float initLineHeight = 4 * mDensity;
            final float lineMinSpaceRight = midWidth + i * mScaleUnit - mMoveOffset;
            if (isNeedDrawableRight && lineMinSpaceRight + getPaddingRight() < mWidth) {
                // Equals mScaleUnit / 12, one 5-minute step.
                final float finalScaleUnitSpacingRight = (midWidth + (i + 1) * mScaleUnit - mMoveOffset - lineMinSpaceRight) / 12;
                float offsetRight = 0;
                //每大格 子等分为12份
                for (int j = 0; j < 12; j++) {
                    // j 0 is the hour tick, other even j are 10-minute ticks, odd j are 5-minute
                    // ticks.
                    if (j > 0 && j % 2 == 0) {
                        canvas.drawLine(lineMinSpaceRight + offsetRight, 0, lineMinSpaceRight + offsetRight, initLineHeight + line_Min_10, mScaleLinePaint);
                        //竖屏画下面的
                        if(isPortrait){
                            canvas.drawLine(lineMinSpaceRight + offsetRight, getHeight() - (initLineHeight + line_Min_10), lineMinSpaceRight + offsetRight, getHeight(), mScaleLinePaint);
                        }
                    } else if (j == 0) {
                        canvas.drawLine(lineMinSpaceRight + offsetRight, 0, lineMinSpaceRight + offsetRight, initLineHeight + line_Hour, mScaleLinePaint);
                        //竖屏画下面的
                        if(isPortrait){
                            canvas.drawLine(lineMinSpaceRight + offsetRight, getHeight() - (initLineHeight + line_Hour), lineMinSpaceRight + offsetRight, getHeight(), mScaleLinePaint);
                        }
                    } else {
                        canvas.drawLine(lineMinSpaceRight + offsetRight, 0, lineMinSpaceRight + offsetRight, initLineHeight + line_Min_5, mScaleLinePaint);
                        //竖屏画下面的
                        if(isPortrait){
                            canvas.drawLine(lineMinSpaceRight + offsetRight, getHeight() - (initLineHeight + line_Min_5), lineMinSpaceRight + offsetRight, getHeight(), mScaleLinePaint);
                        }
                    }
                    offsetRight += finalScaleUnitSpacingRight;
                }
                // Centred on the hour tick; int2Str wraps, so 23 + 2 is labelled 1.
                String strValue = int2Str(mCurrentScaleValue + i);

                float measureWidthRight = Layout.getDesiredWidth(strValue, mTextPaint);
                //根据宽度在下面进行drawText

                canvas.drawText(strValue, lineMinSpaceRight - measureWidthRight / 2 , mHeight / 2 + initLineHeight, mTextPaint);

            } else {
                isNeedDrawableRight = false;
            }

            // Walks back from the same reference tick, so at i = 0 its tick and label are drawn
            // once per side; the subdivisions fill the hour before it.
            final float lineMinSpaceLeft = midWidth - mMoveOffset - i * mScaleUnit;
            if (i >= 0) {
                if (isNeedDrawableLeft && lineMinSpaceLeft > getPaddingLeft()) {
                    final float finalScaleUnitSpacingLeft = (lineMinSpaceLeft - (midWidth - mMoveOffset - (i + 1) * mScaleUnit)) / 12;
                    float offset = 0;
                    //每大格 子等分为12份
                    for (int j = 0; j < 12; j++) {
                        if (j > 0 && j % 2 == 0) {
                            canvas.drawLine(lineMinSpaceLeft - offset, 0, lineMinSpaceLeft - offset, initLineHeight + line_Min_10, mScaleLinePaint);
                            //竖屏画下面的
                            if(isPortrait){
                                canvas.drawLine(lineMinSpaceLeft - offset, getHeight() - (initLineHeight + line_Min_10), lineMinSpaceLeft - offset, getHeight(), mScaleLinePaint);
                            }
                        } else if (j == 0) {
                            canvas.drawLine(lineMinSpaceLeft - offset, 0, lineMinSpaceLeft - offset, initLineHeight + line_Hour, mScaleLinePaint);
                            //竖屏画下面的
                            if(isPortrait){
                                canvas.drawLine(lineMinSpaceLeft - offset, getHeight() - (initLineHeight + line_Hour), lineMinSpaceLeft - offset, getHeight(), mScaleLinePaint);
                            }
                        } else {
                            canvas.drawLine(lineMinSpaceLeft - offset, 0, lineMinSpaceLeft - offset, initLineHeight + line_Min_5, mScaleLinePaint);
                            //竖屏画下面的
                            if(isPortrait){
                                canvas.drawLine(lineMinSpaceLeft - offset, getHeight() - (initLineHeight + line_Min_5), lineMinSpaceLeft - offset, getHeight(), mScaleLinePaint);
                            }
                        }
                        offset += finalScaleUnitSpacingLeft;
                    }
                    String strValue = int2Str(mCurrentScaleValue - i);
                    float measureWidth = Layout.getDesiredWidth(strValue, mTextPaint);
                    Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

                    float lineSpace = (-fontMetrics.ascent + fontMetrics.descent) + fontMetrics.leading;
                    //根据宽度在下面进行drawText
                    canvas.drawText(strValue, lineMinSpaceLeft - measureWidth / 2 , mHeight / 2 + initLineHeight, mTextPaint);

                } else {
                    isNeedDrawableLeft = false;
                }
            }
            if (!isNeedDrawableLeft && !isNeedDrawableRight) {
                canvas.restore();
                return;
            }
            i++;
        }
    }


    /**
     * 绘制录像段
     *
     * @param canvas
     */
    public void drawBgColor(Canvas canvas, Calendar beginTime, Calendar endTime) {
        // Fills the full band height between the two times' x positions, using whatever shader
        // drawRecordArea last set on mRecordPaint.
        float beginX = getPositionByTime(beginTime);
        float endX = getPositionByTime(endTime);
        canvas.drawRect(beginX, lineTop, endX, lineBottom, mRecordPaint);
    }

    /**
     * Centre x minus hours-before-current times mScaleUnit. Example: 30 minutes before the current
     * time, unit 120, width 1080 gives 540 - 0.5 * 120 = 480. A later time gives a negative
     * difference and lands right of centre; the result may lie outside the view.
     */
    public float getPositionByTime(Calendar time) {

        float distance ;
        long difference = mCalendar.getTimeInMillis() - time.getTimeInMillis();

        if(difference>=0 ){
            distance = (float) (mWidth / 2 - difference * 1.0 / (60 * 60) / 1000 * mScaleUnit);
        }else{
            distance = (float) (mWidth / 2 - difference * 1.0 / (60 * 60) / 1000 * mScaleUnit);
        }
        return distance;
    }



    /**
     * 绘制时间
     *
     * @param canvas
     */
    private void drawTimeText(Canvas canvas) {
        // Drag results from changeMoveAndValue reach mCalendar here, at the next draw.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);

        String timeText = objFormat_hour.format(mCalendar.getTime());
        if (objRect == null) {
            objRect = new Rect();
        }
        mTimePaint.getTextBounds(timeText, 0, 1, objRect);
        float timeMeasureHeight = objRect.height();

        String dateText = objFormat_day.format(mCalendar.getTime());
        mDatePaint.getTextBounds(dateText, 0, 1, objRect);
        float dateMeasureHeight = objRect.height();
        float dateMeasureWidth = mDatePaint.measureText(dateText);

    }

    /**
     * 绘制指针线
     */
    private void drawIndicatorLine(Canvas canvas) {
        canvas.save();
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight, mIndicatorLinePaint);
        float startX = mWidth / 2;
        float startY = arrowHeight;
        float slantHeight = arrowWidth;

        arrowPath.reset();
        //第一个顶点
        arrowPath.moveTo(startX - slantHeight / 2, 0);
        //第二个顶点
        arrowPath.lineTo(startX + slantHeight / 2, 0);
        //第三个顶点
        arrowPath.lineTo(startX, startY);
        //这条线闭合，其实就是第三个顶点回到第一个顶点
        arrowPath.close();

        //画三角形
        canvas.drawPath(arrowPath, mIndicatorLinePaint);

        float startBotX = mWidth / 2;
        float startBotY = mHeight;
        float endBotY = mHeight - arrowHeight;
        float slantBotHeight = arrowWidth;

        arrowPath.reset();
        //第一个顶点
        arrowPath.moveTo(startBotX - slantBotHeight / 2, startBotY);
        //第二个顶点
        arrowPath.lineTo(startBotX + slantBotHeight / 2, startBotY);
        //第三个顶点
        arrowPath.lineTo(startBotX, endBotY);
        //这条线闭合，其实就是第三个顶点回到第一个顶点
        arrowPath.close();

        //画三角形
        canvas.drawPath(arrowPath, mIndicatorLinePaint);

        canvas.restore();
    }


    /**
     * 绘制中心线
     */
    private void drawCenterLine(Canvas canvas) {
        canvas.save();
        canvas.drawLine(0,1, mWidth, 1, mCenterLinePaint);
        canvas.drawLine(0, getHeight() - 1, mWidth, getHeight() - 1, mCenterLinePaint);
        canvas.restore();
    }

    /**
     * 绘制可见范围内的录像段，按录像类型选择渐变颜色
     */
    private void drawRecordArea(Canvas canvas) {
        long currentMillis = mCalendar.getTimeInMillis();
        long halfRange = (long) (mWidth / 2 / mScaleUnit * 3600 * 1000 * 1000);
        if (mRecordTimeList.size() == 0) {
            mCanvas.drawRect(0, lineTop, 0, lineBottom, mRecordPaint);
        }
        // Each non-null segment's TimeStruct bounds are turned into Calendars and drawn; when
        // mOnlyShowAlarmRecord is set, non-alarm segments are skipped.
        for (int i = 0; i < mRecordTimeList.size(); i++) {
            RecordTimeSegment segment = mRecordTimeList.get(i);
            if (segment != null) {
                TimeStruct recordBeginTime = segment.getRecordBeginTime();
                TimeStruct recordEndTime = segment.getRecordEndTime();
                Calendar beginTime = timeStructToCalendar(recordBeginTime);
                Calendar endTime = timeStructToCalendar(recordEndTime);
                long beginMillis = beginTime.getTimeInMillis();
                long endMillis = endTime.getTimeInMillis();
                if ((beginMillis <= currentMillis + halfRange || endMillis >= currentMillis - halfRange)
                        && (!mOnlyShowAlarmRecord || segment.isAlarmRecordFlag())) {
                    // Alarm record_type 2 gets the IVS gradient, any other alarm type the motion
                    // gradient, and non-alarm records linearGradient.
                    if (segment.isAlarmRecordFlag()) {
                        if (segment.getRecord_type() == 1) {
                            mRecordPaint.setShader(motionAlarmLinearGradient);
                        } else if (segment.getRecord_type() == 2) {
                            mRecordPaint.setShader(ivsAlarmLinearGradient);
                        } else {
                            mRecordPaint.setShader(motionAlarmLinearGradient);
                        }
                    } else {
                        mRecordPaint.setShader(linearGradient);
                    }
                    drawBgColor(canvas, beginTime, endTime);
                }
            }
        }
    }

    /**
     * event的事件：DOWN->MOVE->UP，或CANCEL
     *
     * @param event 触摸事件
     * @return CANCEL时为false，其余为true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger events go only to the scale detector; dragging handles a single pointer.
        if (event.getPointerCount() != 1) {
            mScaleGestureDetector.onTouchEvent(event);
        } else {
            // Only mLastX is refreshed, so the first accepted move after a pinch does not jump by
            // the distance travelled during it.
            if (Math.abs(System.currentTimeMillis() - nCurrentTime) < 500) {
                mLastX = event.getX();
                return true;
            }
            int mAction = event.getAction();
            float mMoveX = event.getX();

            switch (mAction & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = mMoveX;
                    mIsDraging = true;
                    // mListener must already be set; it is called without a check.
                    mListener.onStartSeekTime();
                    break;
                case MotionEvent.ACTION_MOVE: {

                    // Example: a 30 px move to the left with unit 120 raises the offset by 30 px,
                    // 15 minutes later; a move to the right goes earlier.
                    mMoveOffset += (mLastX - mMoveX);

                    changeMoveAndValue();

                    if (mIsChangeHourToQuery) {
                        mIsChangeHourToQuery = false;
                        mListener.onChangeHour(mCalendar);
                    }

                    mLastX = mMoveX;
                    String day = objFormat_day.format(mCalendar.getTime());
                    String hour = objFormat_hour.format(mCalendar.getTime());
                    mListener.onTimeChange(day, hour);

                    break;
                }
                case MotionEvent.ACTION_UP: {

                    mIsDraging = false;
                    TimeStruct objTime = new TimeStruct();
                    objTime.setYear(mCalendar.get(Calendar.YEAR));
                    // Calendar months are 0-based while TimeStruct months are 1-based.
                    objTime.setMonth(mCalendar.get(Calendar.MONTH) + 1);
                    objTime.setDay(mCalendar.get(Calendar.DAY_OF_MONTH));
                    objTime.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
                    objTime.setMinute(mCalendar.get(Calendar.MINUTE));
                    objTime.setSecond(mCalendar.get(Calendar.SECOND));
                    mListener.onSeekTime(objTime);

                    String day = objFormat_day.format(mCalendar.getTime());
                    String hour = objFormat_hour.format(mCalendar.getTime());
                    mListener.onTimeChange(day, hour);
                    mListener.onTimeTouchEnd();
                    mLastX = 0;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    mLastX = 0;
                    mListener.onTimeTouchEnd();
                    // Returning false on CANCEL is the only case that reports the event as
                    // unhandled.
                    return false;

            }
        }

        return true;
    }

    /**
     * X of the previous accepted touch event; reset to 0 after release or cancel.
     */
    private float mLastX;

    /**
     * Moves whole hours out of mMoveOffset into mCurrentScaleValue, keeping |offset| below one
     * mScaleUnit. It then wraps the hour to a day and derives hour, minute and second. Example:
     * offset 250 with unit 120 gives tempValue 2, so the hour rises by 2 and the offset becomes
     * 10, which is 5 minutes.
     */
    private void changeMoveAndValue() {
        int tempValue = (int) (mMoveOffset / mScaleUnit);
        float tempMove = Math.abs(mMoveOffset / mScaleUnit);


        if (tempMove > 0.0F) {

            mCurrentScaleValue += tempValue;
        }

        // The int cast truncates toward zero: an offset of -150 with unit 120 moves one hour back
        // and leaves -30.
        mMoveOffset = mMoveOffset - (tempValue * mScaleUnit);

        if (mCurrentScaleValue > 0) {
            mCurrentScaleValue %= 24;
        } else if (mCurrentScaleValue < 0) {
            mCurrentScaleValue = (mCurrentScaleValue % 24) + 24;
        }
        float a = 1f * mMoveOffset;

        // A negative offset means the centre lies left of the reference tick, so the time falls in
        // the previous hour at fraction offset / unit + 1. Example: -30 / 120 gives 0.75, which is
        // 45 minutes 0 seconds; reference hour 0 gives hour 23.
        if (a < 0) {
            // hour still holds its earlier value here, so the day steps back only on the move that
            // crosses from hour 0 into 23, not on later moves inside hour 23.
            if (mCurrentScaleValue == 0 && hour != 23) {
                int tmpday = mCalendar.get(Calendar.DAY_OF_MONTH);
                mCalendar.set(Calendar.DAY_OF_MONTH, tmpday - 1);
            }
            hour = (mCurrentScaleValue - 1) == -1 ? 23 : (mCurrentScaleValue - 1);
            int currentDayOfMonth = this.mCalendar.get(Calendar.DAY_OF_MONTH);
            if (hour == 12 && mCurrentDayForQuery != currentDayOfMonth) {
                mIsChangeHourToQuery = true;
                mCurrentDayForQuery = currentDayOfMonth;
            }

            minute = (int) ((mMoveOffset / mScaleUnit + 1) * (60 * 60) / 60 );
            second = (int) ( (mMoveOffset / mScaleUnit + 1) * (60 * 60) % 60);

        } else if(a >= 0 ){
            hour = mCurrentScaleValue;
            // Moving forward into hour 0 advances the day once; isChange blocks a repeat until the
            // hour leaves 0.
            if (hour == 0 && !isChange) {
                int tmpday = mCalendar.get(Calendar.DAY_OF_MONTH);
                mCalendar.set(Calendar.DAY_OF_MONTH, tmpday + 1);
                isChange=true;
            }
            int currentDayOfMonth = this.mCalendar.get(Calendar.DAY_OF_MONTH);
            //如果12点，对日期是否改变都进行判断
            if (hour == 12 && mCurrentDayForQuery != currentDayOfMonth) {
                mIsChangeHourToQuery = true;
                mCurrentDayForQuery = currentDayOfMonth;
            }

            // Example: offset 45 with unit 120 is 0.375 h = 1350 s, giving minute 22 and second
            // 1350 % 60 = 30.
            minute = (int) ((mMoveOffset / mScaleUnit) * (60 * 60) / 60 );
            second = (int) ( (mMoveOffset / mScaleUnit)  * (60 * 60) % 60);

        }

        if (hour != 0) {
            isChange = false;
        }

        //排除0::0::0的特殊情况
        mIsSetTimeZero = false;

        // The redraw's drawTimeText copies these fields into mCalendar.
        invalidate();
    }

    public void sendDayOfMonth(int mDayOfMonth) {
        mCurrentDayForQuery = mDayOfMonth;
    }

    /**
     * Wraps an hour label into 0..23, for example 25 to "1" and -1 to "23".
     */
    public String int2Str(int value) {
        if (value > 0) {
            value %= 24;
        } else if (value < 0) {
            value = (value % 24) + 24;
        }
        return String.valueOf(value);
    }

    /**
     * The month goes from 1-based to Calendar's 0-based; milliseconds keep the value that
     * Calendar.getInstance() had.
     */
    public Calendar timeStructToCalendar(TimeStruct objTime) {
        Calendar objCalendar = Calendar.getInstance();
        objCalendar.set(Calendar.YEAR, objTime.getYear());
        objCalendar.set(Calendar.MONTH, objTime.getMonth() - 1);
        objCalendar.set(Calendar.DAY_OF_MONTH, objTime.getDay());
        objCalendar.set(Calendar.HOUR_OF_DAY, objTime.getHour());
        objCalendar.set(Calendar.MINUTE, objTime.getMinute());
        objCalendar.set(Calendar.SECOND, objTime.getSecond());
        return objCalendar;
    }

    /**
     * Builds an unpadded "y-M-d H:m:s" string; SimpleDateFormat parsing accepts single-digit
     * fields for this pattern. Returns null when parsing fails.
     */
    public Date timeStructToDate(TimeStruct objTime) {
        Date objDate = null;
        try {
            String str = objTime.getYear() + "-" + objTime.getMonth() + "-" + objTime.getDay() + " " + objTime.getHour() + ":" + objTime.getMinute() + ":" + objTime.getSecond();
            objDate = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return objDate;
    }

    public TimeStruct calendarToTimeStruct(Calendar obj) {
        TimeStruct objStruct = new TimeStruct();
        objStruct.setYear(obj.get(Calendar.YEAR));
        objStruct.setMonth(obj.get(Calendar.MONTH) + 1);
        objStruct.setDay(obj.get(Calendar.DAY_OF_MONTH));
        objStruct.setHour(obj.get(Calendar.HOUR_OF_DAY));
        objStruct.setMinute(obj.get(Calendar.MINUTE));
        objStruct.setSecond(obj.get(Calendar.SECOND));
        return objStruct;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The offset is rescaled by the same factor so the time at the centre stays put. Example:
        // offset 60 at unit 120 (half an hour) with factor 1.5 becomes 90 at unit 180.
        float oldScaleUnit = mScaleUnit;
        mScaleUnit *= detector.getScaleFactor();
        if (mScaleUnit <= ITEM_HALF_DIVIDER) {
            mScaleUnit = ITEM_HALF_DIVIDER;
        }
        mMoveOffset = mMoveOffset * mScaleUnit / oldScaleUnit;
        invalidate();
        nCurrentTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Stamped at every scale callback so that onTouchEvent's 500 ms window starts from the
        // latest one.
        nCurrentTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        nCurrentTime = System.currentTimeMillis();
        // Ending a pinch clears the drag flag, so setCalendar updates apply again.
        mIsDraging = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }


    /**
     * Sets pixels per hour directly, with no lower limit and without rescaling mMoveOffset as
     * onScale does.
     */
    public void setScale(float percent) {
        mScaleUnit = percent;
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;
        invalidate();
    }

    public void clearList() {
        if (mRecordTimeList != null) {
            mRecordTimeList.clear();
        }
    }

    /**
     * Sets the text color and requests a redraw.
     */
    public void setTextTimeColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * Width from the last onLayout; 0 before the first layout.
     */
    public float getMWidth(){
        return mWidth;
    }


}
