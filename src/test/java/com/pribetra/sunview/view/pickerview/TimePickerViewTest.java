/*
 * Builds a TimePickerView as a dialog with every setType flag set. Each test sets a date, shows
 * the picker, sometimes turns wheels, and clicks the dialog's submit button. The callback formats
 * the confirmed date into chosen and keeps the view it was given in clickViews.
 */
package com.pribetra.sunview.view.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.pickerview.builder.TimePickerBuilder;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;
import com.pribetra.sunview.view.wheelview.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The playback/download time picker hands back the date and time on its wheels when confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    /**
     * Locale.US keeps the formatted digits and separators fixed, so the expected strings hold on
     * any default locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private final List<String> chosen = new ArrayList<>();
    private final List<View> clickViews = new ArrayList<>();
    private TimePickerView picker;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback runs on confirm with the wheels' date and the view given to show.
        picker = new TimePickerBuilder(activity, (date, v) -> {
            chosen.add(format.format(date));
            clickViews.add(v);
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .setTitleText("Time")
                .build();
    }

    /**
     * clear() zeroes every field first, milliseconds included. The month argument is 1-based and
     * is shifted for Calendar's 0-based months.
     */
    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c;
    }

    private void confirm() {
        Dialog dialog = picker.getDialog();
        // Clicks the submit button inside the dialog, as a user would.
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void confirmHandsBackTheDateSetOnTheWheels() {
        picker.setDate(at(2023, 5, 17, 8, 9, 10));
        View anchor = new View(activity);
        // show(anchor) is the view handed back to the callback, which is checked against
        // clickViews below.
        picker.show(anchor);
        assertTrue(picker.getDialog().isShowing());
        confirm();
        assertEquals("[2023-05-17 08:09:10]", chosen.toString());
        assertEquals(anchor, clickViews.get(0));
        // the picker stays up until its owner dismisses it
        assertTrue(picker.getDialog().isShowing());
        picker.dismiss();
        assertFalse(picker.getDialog().isShowing());
    }

    @Test
    public void turnedWheelsGiveTheNewTimeAndTheDayFollowsTheMonthLength() {
        picker.setDate(at(2023, 1, 31, 23, 59, 0));
        picker.show();
        Dialog dialog = picker.getDialog();
        WheelView month = dialog.findViewById(R.id.month);
        WheelView hour = dialog.findViewById(R.id.hour);
        // Selecting the items and calling onItemSelected makes the picker react as it would to a
        // turned wheel.
        month.setCurrentItem(1);      // February
        month.onItemSelected();
        hour.setCurrentItem(6);
        hour.onItemSelected();
        // January 31 at 23:59:00, with month turned to February and hour turned to 6, gives
        // 2023-02-28 06:59:00.
        confirm();
        // 2023 is no leap year: the 31st becomes the 28th
        assertEquals("[2023-02-28 06:59:00]", chosen.toString());
        WheelView dayWheel = dialog.findViewById(R.id.day);
        assertEquals(28, dayWheel.getItemsCount());
    }

    @Test
    public void aYearOutsideTheWheelIsTakenToItsEnd() {
        // The year 2200 is beyond the wheel's range. Only the year changes, to 2100; the month,
        // day and time are kept.
        picker.setDate(at(2200, 3, 4, 5, 6, 7));
        picker.show();
        confirm();
        assertEquals("[2100-03-04 05:06:07]", chosen.toString());
    }
}
