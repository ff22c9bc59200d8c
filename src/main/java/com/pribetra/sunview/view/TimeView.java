/*
 * Presents a time-of-day picker made of three looping wheels for hours, minutes and seconds. All
 * three wheels write into one shared Calendar, which starts at the current time. Each wheel change
 * updates one field and, if a callback is set, reports the full Date and an "HH:mm:ss" string.
 * Each wheel's list index equals the value it shows. That lets selections and Calendar fields
 * convert directly, with no lookup. Colors come from ColorManager, picked by screen orientation,
 * and can be refreshed later with changeUIColor.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeView extends LinearLayout {
    private final String TAG = "TimeView";

    @BindView(R.id.hour)
    WheelView mWheelViewH;

    @BindView(R.id.minutes)
    WheelView mWheelViewM;

    @BindView(R.id.seconds)
    WheelView mWheelViewS;

    private OnSelectedCallBack mSelectedCallBack;
    private Context mContext;

    /**
     * Shared state that every wheel listener mutates; its date part keeps whatever day it held
     * when created or passed to setCalendar, since only time fields are ever set.
     */
    private Calendar mCalendar;

    /**
     * Uses the 24-hour pattern, so the strings match the 00–23 hour wheel.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    private WheelView.WheelViewStyle wheelViewStyle;

    public TimeView (Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext     = context;
        mCalendar    = Calendar.getInstance();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's root layout_ attributes are not applied;
        // the inflated view is attached by addView instead.
        View view    = inflater.inflate(R.layout.time_view_layout, null);
        // Binding must happen before initView, which dereferences the three wheel fields.
        ButterKnife.bind(this, view);
        addView(view);
        initView();
        // Listeners are registered after initView has synced the Calendar to the initial wheel
        // positions.
        initListener();
    }

    public TimeView (Context context) {
        this(context, null);
    }

    private void initListener () {
        // The wheel item is a zero-padded string such as "07", which parses to 7 and becomes the
        // hour. For example, with minute 30 and second 5, the callback receives "07:30:05".
        mWheelViewH.setOnWheelItemSelectedListener(( (position, o) -> {
            mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt((String)o));
            if (mSelectedCallBack != null && mCalendar != null) {
                mSelectedCallBack.onSelectedDate(mCalendar.getTime(), mSimpleDateFormat.format(mCalendar.getTime()));
            }
        }));

        // Same flow as the hour wheel, but writes the MINUTE field.
        mWheelViewM.setOnWheelItemSelectedListener(( (position, o) -> {
            mCalendar.set(Calendar.MINUTE, Integer.parseInt((String)o));
            if (mSelectedCallBack != null && mCalendar != null) {
                mSelectedCallBack.onSelectedDate(mCalendar.getTime(), mSimpleDateFormat.format(mCalendar.getTime()));
            }
        }));


        // Same flow, but writes the SECOND field.
        mWheelViewS.setOnWheelItemSelectedListener(( (position, o) -> {
            mCalendar.set(Calendar.SECOND, Integer.parseInt((String)o));
            if (mSelectedCallBack != null && mCalendar != null) {
                mSelectedCallBack.onSelectedDate(mCalendar.getTime(), mSimpleDateFormat.format(mCalendar.getTime()));
            }
        }));
    }

    private void initView () {
        wheelViewStyle = new WheelView.WheelViewStyle();
        // Portrait and landscape take different palette entries. Color.parseColor throws
        // IllegalArgumentException if a palette string is not a valid color.
        wheelViewStyle.selectedTextColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1());
        wheelViewStyle.textColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getGray3():ColorManager.getInstant().getColorInfo().getGray5());
        wheelViewStyle.backgroundColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray():ColorManager.getInstant().getColorInfo().getText5());
        wheelViewStyle.holoBorderColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getDiv1():ColorManager.getInstant().getColorInfo().getGray_2());
        wheelViewStyle.textSize = 14;
        wheelViewStyle.selectedTextSize = 15;
        mWheelViewH.setLoop(true);
        mWheelViewH.setStyle(wheelViewStyle);
        mWheelViewH.setSkin(WheelView.Skin.Holo);
        mWheelViewH.setWheelAdapter(new ArrayWheelAdapter(mContext));
        mWheelViewH.setWheelData(createHours());
        // Passing the hour as the index works because index i holds the text for hour i.
        mWheelViewH.setSelection(mCalendar.get(Calendar.HOUR_OF_DAY));
        // Reads the position back into the Calendar so the stored hour matches what the wheel
        // shows.
        mCalendar.set(Calendar.HOUR_OF_DAY, mWheelViewH.getCurrentPosition());

        mWheelViewM.setLoop(true);
        mWheelViewM.setStyle(wheelViewStyle);
        mWheelViewM.setSkin(WheelView.Skin.Holo);
        mWheelViewM.setWheelAdapter(new ArrayWheelAdapter(mContext));
        mWheelViewM.setWheelData(createMinutes());
        mWheelViewM.setSelection(mCalendar.get(Calendar.MINUTE));
        mCalendar.set(Calendar.MINUTE, mWheelViewM.getCurrentPosition());

        mWheelViewS.setLoop(true);
        mWheelViewS.setStyle(wheelViewStyle);
        mWheelViewS.setSkin(WheelView.Skin.Holo);
        mWheelViewS.setWheelAdapter(new ArrayWheelAdapter(mContext));
        // Seconds reuse the minute list, since both span 00 to 59.
        mWheelViewS.setWheelData(createMinutes());
        mWheelViewS.setSelection(mCalendar.get(Calendar.SECOND));
        mCalendar.set(Calendar.SECOND, mWheelViewS.getCurrentPosition());
    }

    /**
     * Builds 24 two-digit labels in index order; for example, i=5 gives "05" and i=15 gives "15".
     */
    private ArrayList<String> createHours () {
        ArrayList<String> minutes = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            }else{
                minutes.add("" + i);
            }
        }

        return minutes;
    }

    /**
     * Builds 60 two-digit labels, 00 to 59, used by both the minute and second wheels.
     */
    private ArrayList<String> createMinutes () {
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            }else{
                minutes.add("" + i);
            }
        }
        return minutes;
    }

    public void setOnSelectedCallBack (OnSelectedCallBack onSelectedCallBack) {
        this.mSelectedCallBack = onSelectedCallBack;
    }

    /**
     * Returns the Calendar's current instant, including the date part it already held.
     */
    public Date getDate () {
        return mCalendar.getTime();
    }

    /**
     * Keeps the caller's Calendar object itself, so later wheel changes modify that same instance.
     * Each wheel is then moved to the matching field value, using index equals value.
     */
    public void setCalendar (Calendar calendar) {
        this.mCalendar = calendar;
        mWheelViewH.setSelection(calendar.get(Calendar.HOUR_OF_DAY));
        mWheelViewM.setSelection(mCalendar.get(Calendar.MINUTE));
        mWheelViewS.setSelection(mCalendar.get(Calendar.SECOND));
    }

    /**
     * Recomputes the shared style from the current orientation and palette, then reapplies it to
     * all three wheels.
     */
    public void changeUIColor () {
        wheelViewStyle.selectedTextColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getText1():ColorManager.getInstant().getColorInfo().getContent1());
        wheelViewStyle.textColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getGray3():ColorManager.getInstant().getColorInfo().getGray5());
        wheelViewStyle.backgroundColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray():ColorManager.getInstant().getColorInfo().getText5());
        wheelViewStyle.holoBorderColor = Color.parseColor(ScreenUtils.isPortrait()?ColorManager.getInstant().getColorInfo().getDiv1():ColorManager.getInstant().getColorInfo().getGray_2());
        mWheelViewH.setStyle(wheelViewStyle);
        mWheelViewM.setStyle(wheelViewStyle);
        mWheelViewS.setStyle(wheelViewStyle);
        mWheelViewH.setBackground();
        mWheelViewM.setBackground();
        mWheelViewS.setBackground();
        // After 150 ms, asks each wheel's adapter to refresh its rows; wheels with no adapter are
        // skipped.
        postDelayed(new Runnable() {
            @Override
            public void run () {
                BaseWheelAdapter adapterH = mWheelViewH.getWheelAdapter();
                if (adapterH != null)
                adapterH.notifyDataSetChanged();
                BaseWheelAdapter adapterM = mWheelViewM.getWheelAdapter();
                if (adapterM != null)
                adapterM.notifyDataSetChanged();
                BaseWheelAdapter adapterS = mWheelViewS.getWheelAdapter();
                if (adapterS != null)
                adapterS.notifyDataSetChanged();
            }
        },150);
    }

    /**
     * Receives the picked instant and the same instant formatted as "HH:mm:ss".
     */
    public interface OnSelectedCallBack {
        void onSelectedDate (Date date, String timeString);
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        // Re-register layout listeners and re-apply the current selections after a short delay
        postDelayed(new Runnable() {
            @Override
            public void run () {
                // Each wheel is null-checked before use. Re-setting its own current selection
                // reapplies the stored position once the listener is in place.
                if(mWheelViewH!=null) {
                    mWheelViewH.addOnGlobalLayoutListener();
                    mWheelViewH.setSelection(mWheelViewH.getSelection());
                }
                if(mWheelViewM!=null) {
                    mWheelViewM.addOnGlobalLayoutListener();
                    mWheelViewM.setSelection(mWheelViewM.getSelection());
                }
                if(mWheelViewS!=null) {
                    mWheelViewS.addOnGlobalLayoutListener();
                    mWheelViewS.setSelection(mWheelViewS.getSelection());
                }
            }
        },500);
    }
}
