/*
 * Month list for picking a playback day. currentCalendar, always the 1st of a month at midnight,
 * and mnCalendar_countMonth fix which months the outer list shows. Each position is recomputed by
 * monthAt on bind, turned into day cells by buildMonthItems and handed to the holder's own
 * DayAdapter. Day cells read selectedDate, the config colours and the static record-day lists each
 * time they bind, so the setters and a day tap call notifyDataSetChanged on the month adapter to
 * redraw every month. All of this touches views and belongs on the UI thread.
 */
package com.pribetra.sunview.calendar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.fragment.PlaybackFragment;
import com.pribetra.sunview.bean.RecordDateList;
import com.pribetra.sunview.calendar.constant.MNConst;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.calendar.model.MNCalendarItemModel;
import com.pribetra.sunview.calendar.model.MNCalendarVerticalConfig;
import com.pribetra.sunview.databinding.MnItemCalendarVerticalBinding;
import com.pribetra.sunview.databinding.MnItemCalendarVerticalItemBinding;
import com.pribetra.sunview.databinding.MnLayoutCalendarVerticalBinding;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Vertical list of months, each a 7-column grid of days under a Sunday-first week row. The list
 * starts at the month of the current calendar and shows countMonth months. A tap on a day up to
 * today selects it and reports it to the OnCalendarRangeChooseListener; days after today are
 * shown in the "before today" colour and cannot be chosen. Today is drawn in its own colour, the
 * selected day on a circle, and a day listed in the record days of the screen's playback
 * (MainVideoActivity.recordDateList, or PlaybackFragment.recordDateList on the older screen) carries the
 * record mark.
 */
public class MNCalendarVertical extends LinearLayout {

    public RecyclerView recyclerViewCalendar;

    private final MnLayoutCalendarVerticalBinding binding;
    /**
     * Default colours until setConfig swaps in a whole new config.
     */
    private MNCalendarVerticalConfig mnCalendarConfig = new MNCalendarVerticalConfig.Builder().build();
    /**
     * First day of the first month shown.
     */
    private Calendar currentCalendar;
    /**
     * Default count; both setters clamp it to at least 1.
     */
    private int mnCalendar_countMonth = 6;
    /**
     * Null means no day is selected: isSameDay returns false for null, so no cell gets the circle.
     */
    private Date selectedDate;
    private OnCalendarRangeChooseListener onCalendarRangeChooseListener;
    /**
     * Created as a field so it exists before the constructor body calls setCurrentCalendar, which
     * notifies it.
     */
    private final MonthAdapter monthAdapter = new MonthAdapter();

    public MNCalendarVertical(Context context) {
        this(context, null);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated layout to this LinearLayout.
        binding = MnLayoutCalendarVerticalBinding.inflate(LayoutInflater.from(context), this, true);
        recyclerViewCalendar = binding.recyclerViewCalendar;
        recyclerViewCalendar.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerViewCalendar.setAdapter(monthAdapter);
        setCurrentCalendar(Calendar.getInstance());
        initWeek();
    }

    private void initWeek() {
        // Short names from the default locale, Sunday first.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        TextView[] weeks = {binding.llWeek.tvWeek01, binding.llWeek.tvWeek02, binding.llWeek.tvWeek03,
                binding.llWeek.tvWeek04, binding.llWeek.tvWeek05, binding.llWeek.tvWeek06, binding.llWeek.tvWeek07};
        for (int i = 0; i < weeks.length; i++) {
            // getShortWeekdays is indexed by the Calendar day constants, SUNDAY being 1, with an
            // unused entry at 0, so i from 0 to 6 picks Sunday through Saturday, matching the
            // grid's blank count.
            weeks[i].setText(names[Calendar.SUNDAY + i]);
            // The header is outside the adapter, so a colour change only reaches it by calling
            // initWeek again, as setConfig does.
            weeks[i].setTextColor(mnCalendarConfig.getMnCalendar_colorTitle());
        }
    }

    public RecyclerView getRecyclerViewCalendar() {
        return recyclerViewCalendar;
    }

    public void setConfig(MNCalendarVerticalConfig config) {
        mnCalendarConfig = config;
        initWeek();
        monthAdapter.notifyDataSetChanged();
    }

    public void setSelectedDate(Date date) {
        // Unlike a tap, this accepts any date, including one after today, and does not call the
        // listener.
        selectedDate = date;
        monthAdapter.notifyDataSetChanged();
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * The list starts at this calendar's month.
     */
    public void setCurrentCalendar(Calendar calendar) {
        Calendar first = Calendar.getInstance();
        // clear() zeroes every field, so the 17th at 15:20 becomes the 1st at 00:00 of the same
        // month and year; day cells then carry midnight times.
        first.clear();
        first.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        currentCalendar = first;
        monthAdapter.notifyDataSetChanged();
    }

    public void setMnCalendar_countMonth(int countMonth) {
        // Zero or a negative count becomes a single month.
        mnCalendar_countMonth = Math.max(1, countMonth);
        monthAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list with this many months from the current calendar's month and shows the
     * first of them.
     */
    public void showMonthPlusOne(int monthCount) {
        mnCalendar_countMonth = Math.max(1, monthCount);
        monthAdapter.notifyDataSetChanged();
        // Brings the first month, the current calendar's, back into view after the redraw.
        recyclerViewCalendar.scrollToPosition(0);
    }

    /**
     * Number of months in the list.
     */
    public int getItemCount() {
        return mnCalendar_countMonth;
    }

    /**
     * "yyyy-MM" of the month at this position of the list.
     */
    public String getDate(int position) {
        // Position 0 is the current calendar's month and each step adds one; Calendar rolls the
        // year, so December plus 1 is January of the next year.
        return MNConst.sdf_yyyy_MM.format(monthAt(position).getTime());
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener listener) {
        onCalendarRangeChooseListener = listener;
    }

    private Calendar monthAt(int position) {
        // Cloned so add does not move the shared currentCalendar.
        Calendar month = (Calendar) currentCalendar.clone();
        month.add(Calendar.MONTH, position);
        return month;
    }

    /**
     * The cells of a month: blanks up to the weekday of the 1st, then one per day.
     */
    List<MNCalendarItemModel> buildMonthItems(Calendar month) {
        List<MNCalendarItemModel> items = new ArrayList<>();
        // Cloned so the caller's month is not changed by the day stepping below.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a month starting on a Wednesday
        // (4) gets 3 blanks, putting the 1st in the fourth column.
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            items.add(new MNCalendarItemModel());
        }
        // 28 to 31 for that month and year, so a leap-year February gets 29 cells.
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // getTime makes a new Date each pass, so stepping the one Calendar does not change
            // earlier cells.
            MNCalendarItemModel model = new MNCalendarItemModel(day.getTime(), null);
            model.mIsShow = true;
            model.mIsCurrentMonth = true;
            items.add(model);
        }
        return items;
    }

    private static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        // Compared as formatted day strings rather than by time, so two moments on the same day
        // are equal.
        return MNConst.sdf_yyy_MM_dd.format(a).equals(MNConst.sdf_yyy_MM_dd.format(b));
    }

    private static boolean isAfterToday(Date date) {
        // Any time up to 23:59:59.999 today counts as not after today, so today stays selectable
        // whatever its time.
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 999);
        return date.after(endOfToday.getTime());
    }

    /** Whether the day is in the record days of the video screen's playback, or of the older screen's (PlaybackFragment). */
    private static boolean hasRecord(Date date) {
        // Both static lists are checked in turn; a null list or null data is skipped and the first
        // match returns.
        for (RecordDateList recordDateList : new RecordDateList[]{MainVideoActivity.recordDateList, PlaybackFragment.recordDateList}) {
            if (recordDateList != null && recordDateList.getData() != null
                    && recordDateList.getData().contains(MNConst.sdf_yyy_MM_dd.format(date))) {
                return true;
            }
        }
        return false;
    }

    private void onDayClick(MNCalendarItemModel model) {
        // Blank cells have no date and future days are refused, so neither changes the selection
        // nor reaches the listener.
        if (model.getDate() == null || isAfterToday(model.getDate())) {
            return;
        }
        selectedDate = model.getDate();
        // The whole month list is rebound so the old selection's circle clears in whichever month
        // it was.
        monthAdapter.notifyDataSetChanged();
        if (onCalendarRangeChooseListener != null) {
            onCalendarRangeChooseListener.onRangeDate(selectedDate);
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @Override
        public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MonthHolder(MnItemCalendarVerticalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(MonthHolder holder, int position) {
            Calendar month = monthAt(position);
            // With a single month the host shows the month itself; the title tells months apart.
            holder.binding.tvItemTitle.setVisibility(mnCalendar_countMonth > 1 ? View.VISIBLE : View.GONE);
            holder.binding.tvItemTitle.setText(MNConst.sdf_yyyy_MM.format(month.getTime()));
            holder.binding.tvItemTitle.setTextColor(mnCalendarConfig.getMnCalendar_colorTitle());
            // A fresh item list per bind; setItems redraws the grid of this recycled holder with
            // the new month.
            holder.dayAdapter.setItems(buildMonthItems(month));
        }

        @Override
        public int getItemCount() {
            return mnCalendar_countMonth;
        }
    }

    private class MonthHolder extends RecyclerView.ViewHolder {
        final MnItemCalendarVerticalBinding binding;
        /**
         * Each month holder owns one day adapter, which is reused for whatever month the holder is
         * recycled to.
         */
        final DayAdapter dayAdapter = new DayAdapter();

        MonthHolder(MnItemCalendarVerticalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Seven columns match the week header, so with the leading blanks each day lands under
            // its weekday.
            binding.recyclerViewItem.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 7));
            // The day grid does not scroll itself; the outer vertical list takes the gestures.
            binding.recyclerViewItem.setNestedScrollingEnabled(false);
            binding.recyclerViewItem.setAdapter(dayAdapter);
        }
    }

    private class DayAdapter extends RecyclerView.Adapter<DayHolder> {
        private List<MNCalendarItemModel> items = new ArrayList<>();

        void setItems(List<MNCalendarItemModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The dot colour is read once per holder here, so a later setConfig does not recolour
            // the dots of holders already made.
            return new DayHolder(MnItemCalendarVerticalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                    mnCalendarConfig.getMnCalendar_currentDayTextColor());
        }

        @Override
        public void onBindViewHolder(DayHolder holder, int position) {
            MNCalendarItemModel model = items.get(position);
            MnItemCalendarVerticalItemBinding b = holder.binding;
            // Holders are recycled, so a blank cell resets text, circle, dot and click left from
            // an earlier day.
            if (!model.mIsShow || model.getDate() == null) {
                b.tvDay.setText("");
                b.ivBg.setVisibility(View.GONE);
                b.tvSmall.setVisibility(View.GONE);
                b.getRoot().setOnClickListener(null);
                return;
            }
            Date date = model.getDate();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            b.tvDay.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // Selection wins over the future and today colours.
            boolean selected = isSameDay(date, selectedDate);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mnCalendarConfig.getMnCalendar_currentDayTextColor());
                // 51 of 255, about 20%, applies to the whole drawable, stroke included.
                circle.setAlpha(51);
                circle.setStroke(2, mnCalendarConfig.getMnCalendar_currentDayTextColor());
                b.ivBg.setImageDrawable(circle);
                b.ivBg.setVisibility(View.VISIBLE);
                b.tvDay.setTextColor(mnCalendarConfig.getMnCalendar_currentDaySelectTextColor());
            } else {
                b.ivBg.setVisibility(View.GONE);
                // Future first, then today, then all other past days.
                if (isAfterToday(date)) {
                    b.tvDay.setTextColor(mnCalendarConfig.getMnCalendar_colorBeforeToday());
                } else if (isSameDay(date, new Date())) {
                    b.tvDay.setTextColor(mnCalendarConfig.getMnCalendar_currentDayTextColor());
                } else {
                    b.tvDay.setTextColor(mnCalendarConfig.getMnCalendar_colorSolar());
                }
            }
            // The record dot shows whether or not the day is selected.
            b.tvSmall.setVisibility(hasRecord(date) ? View.VISIBLE : View.GONE);
            // Set on every bind; onDayClick checks the date again, so a tap on a future day does
            // nothing.
            b.getRoot().setOnClickListener(v -> onDayClick(model));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class DayHolder extends RecyclerView.ViewHolder {
        final MnItemCalendarVerticalItemBinding binding;

        DayHolder(MnItemCalendarVerticalItemBinding binding, int markColor) {
            super(binding.getRoot());
            this.binding = binding;
            // The record mark: a small dot.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(markColor);
            // 4 dp in pixels, e.g. density 2.75 gives 11 px; the cast truncates any fraction.
            int size = (int) (4 * binding.getRoot().getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            binding.tvSmall.setImageDrawable(dot);
        }
    }
}
