package com.pribetra.sunview.view.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.IncludePickerviewTopbarBinding;
import com.pribetra.sunview.databinding.LayoutBasepickerviewBinding;
import com.pribetra.sunview.databinding.PickerviewTimeBinding;
import com.pribetra.sunview.view.pickerview.adapter.NumericWheelAdapter;
import com.pribetra.sunview.view.pickerview.configure.PickerOptions;
import com.pribetra.sunview.view.wheelview.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker shown in a dialog: one wheel each for year, month, day, hour, minute and
 * second (those the options' type shows), over a bar with cancel, title and confirm. The day
 * wheel follows the month and year (28 to 31 days). Confirm hands the time on the wheels to the
 * OnTimeSelectListener, together with the view given to show(View); the picker stays open until
 * the caller dismisses it. Cancel closes it.
 */
public class TimePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private final PickerviewTimeBinding timeBinding;
    private final IncludePickerviewTopbarBinding topbarBinding;
    private View clickView;

    private int startYear;
    private int endYear;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        LayoutInflater inflater = LayoutInflater.from(pickerOptions.context);
        LayoutBasepickerviewBinding baseBinding = LayoutBasepickerviewBinding.inflate(inflater);
        timeBinding = PickerviewTimeBinding.inflate(inflater, baseBinding.contentContainer, true);
        View submit = timeBinding.getRoot().findViewById(R.id.btnSubmit);
        if (submit != null) {
            // The bar's root is the row that holds its buttons.
            topbarBinding = IncludePickerviewTopbarBinding.bind((View) submit.getParent());
        } else {
            // The bar is put above the wheels when the time layout does not include it.
            topbarBinding = IncludePickerviewTopbarBinding.inflate(inflater, timeBinding.getRoot(), false);
            timeBinding.getRoot().addView(topbarBinding.getRoot(), 0);
        }
        initTopBar();
        initWheelTime();

        mDialog = new Dialog(pickerOptions.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(baseBinding.getRoot(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCancelable(pickerOptions.cancelable);
        if (!pickerOptions.isDialog && mDialog.getWindow() != null) {
            // Outside dialog mode the picker is a sheet at the bottom edge.
            mDialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        }
    }

    private void initTopBar() {
        Button btnSubmit = topbarBinding.btnSubmit;
        Button btnCancel = topbarBinding.btnCancel;
        btnSubmit.setText(android.R.string.ok);
        btnCancel.setText(android.R.string.cancel);
        btnSubmit.setTextColor(mPickerOptions.textColorConfirm);
        btnCancel.setTextColor(mPickerOptions.textColorCancel);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        topbarBinding.tvTitle.setTextColor(mPickerOptions.textColorTitle);
        topbarBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        timeBinding.pickeerviewLayoutTitle.setTextColor(mPickerOptions.textColorTitle);
        timeBinding.pickeerviewLayoutTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        setTitleText(mPickerOptions.textContentTitle);
        topbarBinding.getRoot().setBackgroundColor(mPickerOptions.bgColorTitle);
        timeBinding.timepicker.setBackgroundColor(mPickerOptions.bgColorWheel);
        btnSubmit.setOnClickListener(v -> returnData());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private WheelView[] wheels() {
        return new WheelView[]{timeBinding.year, timeBinding.month, timeBinding.day,
                timeBinding.hour, timeBinding.min, timeBinding.second};
    }

    private void initWheelTime() {
        startYear = mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : DEFAULT_START_YEAR;
        endYear = mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : DEFAULT_END_YEAR;
        timeBinding.year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        timeBinding.month.setAdapter(new NumericWheelAdapter(1, 12));
        timeBinding.hour.setAdapter(new NumericWheelAdapter(0, 23));
        timeBinding.min.setAdapter(new NumericWheelAdapter(0, 59));
        timeBinding.second.setAdapter(new NumericWheelAdapter(0, 59));
        WheelView[] wheels = wheels();
        boolean[] type = mPickerOptions.type;
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            wheel.setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            wheel.setTextSize(mPickerOptions.textSizeContent);
            wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            wheel.setDividerColor(mPickerOptions.dividerColor);
            // Hour, minute and second wrap round; year, month and day stop at their ends.
            wheel.setCyclic(i >= 3 || mPickerOptions.cyclic);
        }
        changeUIColor();
        // Year and month decide how many days the day wheel offers.
        timeBinding.year.setOnItemSelectedListener(index -> {
            updateDays();
            onTimeChanged();
        });
        timeBinding.month.setOnItemSelectedListener(index -> {
            updateDays();
            onTimeChanged();
        });
        timeBinding.day.setOnItemSelectedListener(index -> onTimeChanged());
        timeBinding.hour.setOnItemSelectedListener(index -> onTimeChanged());
        timeBinding.min.setOnItemSelectedListener(index -> onTimeChanged());
        timeBinding.second.setOnItemSelectedListener(index -> onTimeChanged());

        Calendar calendar = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        setTime(calendar);
    }

    private void onTimeChanged() {
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /**
     * Gives the day wheel the days of the selected month, keeping the day when it exists.
     */
    private void updateDays() {
        int day = timeBinding.day.getCurrentItem() + 1;
        int maxDay = daysInMonth(startYear + timeBinding.year.getCurrentItem(), timeBinding.month.getCurrentItem() + 1);
        timeBinding.day.setAdapter(new NumericWheelAdapter(1, maxDay));
        timeBinding.day.setCurrentItem(Math.min(day, maxDay) - 1);
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Puts the wheels on this time; a year outside the wheel's range is taken to its nearest end.
     */
    private void setTime(Calendar calendar) {
        int year = Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR)));
        timeBinding.year.setCurrentItem(year - startYear);
        timeBinding.month.setCurrentItem(calendar.get(Calendar.MONTH));
        int maxDay = daysInMonth(year, calendar.get(Calendar.MONTH) + 1);
        timeBinding.day.setAdapter(new NumericWheelAdapter(1, maxDay));
        timeBinding.day.setCurrentItem(Math.min(calendar.get(Calendar.DAY_OF_MONTH), maxDay) - 1);
        timeBinding.hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        timeBinding.min.setCurrentItem(calendar.get(Calendar.MINUTE));
        timeBinding.second.setCurrentItem(calendar.get(Calendar.SECOND));
    }

    /**
     * The time on the wheels; a hidden wheel keeps the value set by setDate.
     */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + timeBinding.year.getCurrentItem(),
                timeBinding.month.getCurrentItem(),
                timeBinding.day.getCurrentItem() + 1,
                timeBinding.hour.getCurrentItem(),
                timeBinding.min.getCurrentItem(),
                timeBinding.second.getCurrentItem());
        return calendar.getTime();
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime(date);
    }

    public void setTitleText(String text) {
        // The picker layout carries its own title line; the bar's title is left empty then.
        timeBinding.pickeerviewLayoutTitle.setText(text);
        TextView tvTitle = topbarBinding.tvTitle;
        tvTitle.setText("");
    }

    public PickerOptions getPickerOptions() {
        return mPickerOptions;
    }

    /**
     * Applies the options' centre and outer text colours to the wheels again.
     */
    public void changeUIColor() {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorCenter(mPickerOptions.textColorCenter);
            wheel.setTextColorOut(mPickerOptions.textColorOut);
        }
    }

    private void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Shows the picker for this view, which is handed back with the chosen time.
     */
    public void show(View v) {
        clickView = v;
        show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
