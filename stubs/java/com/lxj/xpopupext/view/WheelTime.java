// Stand-in for XPopupExt (not served): the time picker's six wheels (year, month, day, hour, minute, second) in a given layout; the type flags say which are shown.
package com.lxj.xpopupext.view;

import android.view.View;
import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;
import com.lxj.xpopupext.listener.ISelectTimeCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final boolean[] type;
    // year, month, day, hour, minute, second
    private final WheelView[] wheels = new WheelView[6];
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private Calendar startDate;
    private Calendar endDate;
    private final Calendar time = Calendar.getInstance();
    private ISelectTimeCallback selectChangeCallback;

    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        this.type = type;
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(view.getContext());
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> onWheelChanged());
            view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        time.set(Calendar.MILLISECOND, 0);
    }

    public void setLunarMode(boolean lunar) {
        // This stub builds no lunar wheels, so passing true throws. The library's picker switches
        // to lunar-calendar wheels instead.
        if (lunar) {
            throw new UnsupportedOperationException("lunar calendar wheels are not provided");
        }
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** Either bound may be null; the picked time is kept within the bounds given. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
        }
    }

    /** month is 0-based, as Calendar's. */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        time.set(year, month, 1, hour, minute, second);
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showTime();
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setLabel(labels[i]);
        }
    }

    public void setItemsVisible(int count) {
        for (WheelView wheel : wheels) {
            wheel.setItemsVisibleCount(count);
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView wheel : wheels) {
            wheel.setAlphaGradient(alphaGradient);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(multiplier);
        }
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(color);
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void isCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(centerLabel);
        }
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        selectChangeCallback = callback;
    }

    /** "y-M-d H:m:s" when a date wheel is shown (parses with dateFormat), else "H:m:s". */
    public String getTime() {
        String clock = time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE) + ":" + time.get(Calendar.SECOND);
        if (!type[0] && !type[1] && !type[2]) {
            return clock;
        }
        return time.get(Calendar.YEAR) + "-" + (time.get(Calendar.MONTH) + 1) + "-" + time.get(Calendar.DAY_OF_MONTH) + " " + clock;
    }

    private void onWheelChanged() {
        int year = startYear + wheels[0].getCurrentItem();
        int month = wheels[1].getCurrentItem();
        time.set(year, month, 1, wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        time.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showTime();
        if (selectChangeCallback != null) {
            selectChangeCallback.onTimeSelectChanged();
        }
    }

    /** Keeps the time within the bounds and the years, then turns every wheel to it. */
    private void showTime() {
        if (startDate != null && time.before(startDate)) {
            time.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && time.after(endDate)) {
            time.setTimeInMillis(endDate.getTimeInMillis());
        }
        int year = Math.max(startYear, Math.min(endYear, time.get(Calendar.YEAR)));
        time.set(Calendar.YEAR, year);
        wheels[0].setRange(startYear, endYear);
        wheels[0].setCurrentItem(year - startYear);
        wheels[1].setRange(1, 12);
        wheels[1].setCurrentItem(time.get(Calendar.MONTH));
        wheels[2].setRange(1, time.getActualMaximum(Calendar.DAY_OF_MONTH));
        wheels[2].setCurrentItem(time.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setRange(0, 23);
        wheels[3].setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
        wheels[4].setRange(0, 59);
        wheels[4].setCurrentItem(time.get(Calendar.MINUTE));
        wheels[5].setRange(0, 59);
        wheels[5].setCurrentItem(time.get(Calendar.SECOND));
    }
}
