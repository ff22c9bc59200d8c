/*
 * Connects a CalendarViewDialog to the views of its layout and wires four of them to click
 * handlers, in the form Butter Knife generates. The constructor looks up each required view by id
 * under the source view, casts it to the field's type and stores it on the dialog. The four
 * clickable views are also kept in the *Bound fields. unbind reverses this once: it nulls every
 * dialog field, removes the four listeners and drops those references. The lookups run inside the
 * constructor, so the binding can only be built once the dialog's content is in place.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.calendar.MNCalendarVertical;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class CalendarViewDialog_ViewBinding implements Unbinder {
  private CalendarViewDialog target;

  /**
   * Kept only so unbind can clear the listener set on this view; the other three *Bound fields
   * serve the same purpose for their views.
   */
  private View lastMonthBound;

  private View nextMonthBound;

  private View saveBound;

  private View selectTimeBound;

  /**
   * Uses the dialog window's decor view as the search root, so every id below must exist somewhere
   * in the dialog's window hierarchy.
   */
  public CalendarViewDialog_ViewBinding(CalendarViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarViewDialog_ViewBinding(final CalendarViewDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing.
    // A layout change that drops an id therefore fails here at bind time rather than later as a
    // null field.
    target.dialogCalendarRoot = Utils.findRequiredViewAsType(source, R.id.dialogCalendarRoot, "field 'dialogCalendarRoot'", LinearLayout.class);
    View view;
    // The view is found once and reused for both the field and the listener. The description
    // string names the field and the method, so an error message points at both uses.
    view = Utils.findRequiredView(source, R.id.ivLastMonthSearchRecord, "field 'ivLastMonthSearchRecord' and method 'ivLastMonthSearchRecord'");
    target.ivLastMonthSearchRecord = Utils.castView(view, R.id.ivLastMonthSearchRecord, "field 'ivLastMonthSearchRecord'", CustomTypefaceTextView.class);
    lastMonthBound = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLastMonthSearchRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextMonthSearchRecord, "field 'ivNextMonthSearchRecord' and method 'ivNextMonthSearchRecord'");
    target.ivNextMonthSearchRecord = Utils.castView(view, R.id.ivNextMonthSearchRecord, "field 'ivNextMonthSearchRecord'", CustomTypefaceTextView.class);
    nextMonthBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivNextMonthSearchRecord();
      }
    });
    target.playback_calendar_title = Utils.findRequiredViewAsType(source, R.id.playback_calendar_title, "field 'playback_calendar_title'", TextView.class);
    target.tv_year_moon = Utils.findRequiredViewAsType(source, R.id.tv_year_moon, "field 'tv_year_moon'", TextView.class);
    target.tv_time_scaling = Utils.findRequiredViewAsType(source, R.id.tv_time_scaling, "field 'tv_time_scaling'", TextView.class);
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.playback_calendar_close = Utils.findRequiredViewAsType(source, R.id.playback_calendar_close, "field 'playback_calendar_close'", TextView.class);
    // The save button gets the same field-plus-listener treatment as the two month arrows.
    view = Utils.findRequiredView(source, R.id.playback_calendar_save, "field 'playback_calendar_save' and method 'playback_calendar_save'");
    target.playback_calendar_save = Utils.castView(view, R.id.playback_calendar_save, "field 'playback_calendar_save'", TextView.class);
    saveBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playback_calendar_save();
      }
    });
    target.ll_dialog_calendar = Utils.findRequiredViewAsType(source, R.id.ll_dialog_calendar, "field 'll_dialog_calendar'", LinearLayout.class);
    target.playback_mnCalendarVertical = Utils.findRequiredViewAsType(source, R.id.playback_mnCalendarVertical, "field 'playback_mnCalendarVertical'", MNCalendarVertical.class);
    target.timeViewRoot = Utils.findRequiredViewAsType(source, R.id.timeViewRoot, "field 'timeViewRoot'", LinearLayout.class);
    target.ivSelectTime = Utils.findRequiredViewAsType(source, R.id.ivSelectTime, "field 'ivSelectTime'", CustomTypefaceTextView.class);
    // Clicks are wired to the llSelectTime layout. ivSelectTime, bound just above, is a field only
    // and has no listener.
    view = Utils.findRequiredView(source, R.id.llSelectTime, "field 'llSelectTime' and method 'llSelectTime'");
    target.llSelectTime = Utils.castView(view, R.id.llSelectTime, "field 'llSelectTime'", LinearLayout.class);
    selectTimeBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llSelectTime();
      }
    });
    target.playback_calendar_bottom_bt_layout = Utils.findRequiredViewAsType(source, R.id.playback_calendar_bottom_bt_layout, "field 'playback_calendar_bottom_bt_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalendarViewDialog target = this.target;
    // The target is copied to a local and the field is cleared first. A second unbind call
    // therefore fails with this exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCalendarRoot = null;
    target.ivLastMonthSearchRecord = null;
    target.ivNextMonthSearchRecord = null;
    target.playback_calendar_title = null;
    target.tv_year_moon = null;
    target.tv_time_scaling = null;
    target.tv_select_time = null;
    target.playback_calendar_close = null;
    target.playback_calendar_save = null;
    target.ll_dialog_calendar = null;
    target.playback_mnCalendarVertical = null;
    target.timeViewRoot = null;
    target.ivSelectTime = null;
    target.llSelectTime = null;
    target.playback_calendar_bottom_bt_layout = null;

    // Listeners are removed before the references go, because each anonymous listener captures the
    // dialog and would keep it reachable from its view.
    lastMonthBound.setOnClickListener(null);
    lastMonthBound = null;
    nextMonthBound.setOnClickListener(null);
    nextMonthBound = null;
    saveBound.setOnClickListener(null);
    saveBound = null;
    selectTimeBound.setOnClickListener(null);
    selectTimeBound = null;
  }
}
