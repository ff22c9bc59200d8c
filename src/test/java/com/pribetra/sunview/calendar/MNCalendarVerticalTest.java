/*
 * Drives an MNCalendarVertical inside a Robolectric activity. Each test sets the month the list
 * starts from and how many months it holds. It then either reads month labels by list position, or
 * lays the view out at 720 x 1280, takes the first month's inner day grid, binds single cells
 * through that grid's adapter and clicks them. Accepted taps reach the chosen list through the
 * listener registered in setUp, so an empty list means a tap was refused.
 */
package com.pribetra.sunview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;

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
 * The playback calendar: which month each list position shows, where the days of a month fall,
 * and which day a tap chooses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MNCalendarVerticalTest {

    /**
     * Built fresh in setUp for every test, so no month count or selection carries over between
     * tests.
     */
    private MNCalendarVertical calendar;
    /**
     * Collects each date the range listener reports, one entry per accepted tap; JUnit makes a new
     * test instance per method, so the list starts empty in each test.
     */
    private final List<Date> chosen = new ArrayList<>();
    /**
     * Locale.US keeps the formatted digits and separators fixed whatever the default locale is.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the calendar can be
        // attached to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendar = new MNCalendarVertical(activity);
        activity.setContentView(calendar, new ViewGroup.LayoutParams(720, 1280));
        calendar.setOnCalendarRangeChooseListener(chosen::add);
    }

    /**
     * clear() zeroes every field first, so only year, month and day are set. Calendar months are
     * zero-based, hence month - 1; month(y, 2) sets MONTH to 1. Day 10 is simply a day that every
     * month has.
     */
    private static Calendar month(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 10);
        return c;
    }

    /**
     * Without a measure and layout pass the outer RecyclerView creates no children, and
     * getChildAt(0) in days() would return null.
     */
    private void layout() {
        calendar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 720, 1280);
    }

    /**
     * The day cells of the first month in the list.
     */
    private RecyclerView days() {
        // Valid only after layout(), because child 0 is the first laid-out month item, which holds
        // the nested day grid.
        RecyclerView months = calendar.getRecyclerViewCalendar();
        View first = months.getChildAt(0);
        return first.findViewById(R.id.recyclerViewItem);
    }

    /**
     * The cell the month grid shows at this position, bound by its own adapter.
     */
    @SuppressWarnings("unchecked")
    private View cell(RecyclerView days, int position) {
        // Creates and binds a new holder for the position instead of reading an attached child, so
        // any position can be inspected even if it lies off screen; the holder's view is never
        // added to the grid.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = days.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(days, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String text(View cell) {
        return ((TextView) cell.findViewById(R.id.tvDay)).getText().toString();
    }

    @Test
    public void monthsFollowTheCurrentCalendar() {
        calendar.setCurrentCalendar(month(2023, 11));
        calendar.setMnCalendar_countMonth(1);
        // The item count equals the month count just set, and position 0 is the start month.
        assertEquals(1, calendar.getItemCount());
        assertEquals("2023-11", calendar.getDate(0));
        // The list now holds three months, counting from the start month.
        calendar.showMonthPlusOne(3);
        assertEquals(3, calendar.getItemCount());
        // December rolls over into the next year
        assertEquals("2023-12", calendar.getDate(1));
        assertEquals("2024-01", calendar.getDate(2));
    }

    @Test
    public void daysStartUnderTheirWeekdayAndATapChoosesThatDay() {
        // 1 February 2024 is a Thursday: four blank cells (Sun..Wed) come first
        calendar.setCurrentCalendar(month(2024, 2));
        calendar.setMnCalendar_countMonth(1);
        layout();
        RecyclerView days = days();
        // Blank cells before day 1, then one cell per day of the month; the year is a leap year,
        // so February has 29.
        assertEquals(4 + 29, days.getAdapter().getItemCount());
        View firstCell = cell(days, 0);
        assertEquals("", text(firstCell));
        View feb1 = cell(days, 4);
        assertEquals("1", text(feb1));

        // Day n sits at blanks + n - 1, so day 15 is at 4 + 14 = 18.
        View feb15 = cell(days, 4 + 14);
        assertEquals("15", text(feb15));
        // The click reports the tapped day to the listener and also stores it as the selected
        // date, which the next two assertions read.
        feb15.performClick();
        assertEquals(1, chosen.size());
        assertEquals("2024-02-15", day.format(chosen.get(0)));
        assertEquals("2024-02-15", day.format(calendar.getSelectedDate()));
    }

    @Test
    public void daysAfterTodayCannotBeChosen() {
        // Start the list one month ahead of today, so every day cell in the grid lies after today.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        calendar.setCurrentCalendar(next);
        calendar.setMnCalendar_countMonth(1);
        layout();
        RecyclerView days = days();
        // Skips the leading blank cells; the first cell with text is day 1 of that future month.
        int blanks = 0;
        while (text(cell(days, blanks)).isEmpty()) {
            blanks++;
        }
        cell(days, blanks).performClick();
        // The refused tap neither reaches the listener nor sets a selection.
        assertTrue(chosen.isEmpty());
        assertNull(calendar.getSelectedDate());
    }
}
