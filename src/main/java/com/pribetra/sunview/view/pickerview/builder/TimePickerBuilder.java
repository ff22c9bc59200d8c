/*
 * Fluent builder that fills one PickerOptions object and hands it to a TimePickerView. Every
 * setter writes one field and returns this for chaining, and fields left alone keep the defaults
 * set in PickerOptions.
 */
package com.pribetra.sunview.view.pickerview.builder;

import android.content.Context;

import com.pribetra.sunview.view.pickerview.configure.PickerOptions;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectChangeListener;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectListener;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;

/**
 * Collects the settings of a time picker; build() makes the picker.
 */
public class TimePickerBuilder {

    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions();
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mPickerOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Six flags: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored, not copied. Entry i controls wheel i, and a missing or false entry
        // hides it, so {true, true, true} shows the date wheels only.
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        // Passed to each WheelView's setTextSize.
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * Text size of the confirm and cancel buttons.
     */
    public TimePickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        // Applied to both buttons, in sp.
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Passed to every wheel as the picker is built.
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    public TimePickerBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerView build() {
        // The picker reads these options at construction and keeps the same object. Setters called
        // after build therefore change what later reads, such as changeUIColor, see; a second
        // build makes another picker that shares them.
        return new TimePickerView(mPickerOptions);
    }
}
