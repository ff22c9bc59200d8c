/*
 * Gives typed, non-null references to the views of the dialog_calendar layout: a LinearLayout
 * root, a MNCalendarVertical, and several LinearLayout, TextView and CustomTypefaceTextView
 * children. An instance comes either from inflate, which builds the layout and passes its top view
 * on, or from bind on a tree that is already inflated. bind looks up each child by id in a fixed
 * order and stops at the first one that is absent, throwing with that view's resource name, so a
 * built instance never carries a null field.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.calendar.MNCalendarVertical;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * All fields are final and set once by the private constructor, so a binding stays tied to one
 * view tree for its whole lifetime.
 */
public final class DialogCalendarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view here and to dialogCalendarRoot, so
   * both name one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogCalendarRoot;

  @NonNull
  public final CustomTypefaceTextView ivLastMonthSearchRecord;

  @NonNull
  public final CustomTypefaceTextView ivNextMonthSearchRecord;

  @NonNull
  public final CustomTypefaceTextView ivSelectTime;

  @NonNull
  public final LinearLayout llDialogCalendar;

  @NonNull
  public final LinearLayout llDialogPortraitScreenTime;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final LinearLayout playbackCalendarBottomBtLayout;

  @NonNull
  public final TextView playbackCalendarClose;

  @NonNull
  public final TextView playbackCalendarSave;

  @NonNull
  public final TextView playbackCalendarTitle;

  @NonNull
  public final MNCalendarVertical playbackMnCalendarVertical;

  @NonNull
  public final LinearLayout timeViewRoot;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvTimeScaling;

  @NonNull
  public final TextView tvYearMoon;

  private DialogCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogCalendarRoot, @NonNull CustomTypefaceTextView ivLastMonthSearchRecord,
      @NonNull CustomTypefaceTextView ivNextMonthSearchRecord,
      @NonNull CustomTypefaceTextView ivSelectTime, @NonNull LinearLayout llDialogCalendar,
      @NonNull LinearLayout llDialogPortraitScreenTime, @NonNull LinearLayout llSelectTime,
      @NonNull LinearLayout playbackCalendarBottomBtLayout, @NonNull TextView playbackCalendarClose,
      @NonNull TextView playbackCalendarSave, @NonNull TextView playbackCalendarTitle,
      @NonNull MNCalendarVertical playbackMnCalendarVertical, @NonNull LinearLayout timeViewRoot,
      @NonNull TextView tvSelectTime, @NonNull TextView tvTimeScaling, @NonNull TextView tvYearMoon) {
    this.rootView = rootView;
    this.dialogCalendarRoot = dialogCalendarRoot;
    this.ivLastMonthSearchRecord = ivLastMonthSearchRecord;
    this.ivNextMonthSearchRecord = ivNextMonthSearchRecord;
    this.ivSelectTime = ivSelectTime;
    this.llDialogCalendar = llDialogCalendar;
    this.llDialogPortraitScreenTime = llDialogPortraitScreenTime;
    this.llSelectTime = llSelectTime;
    this.playbackCalendarBottomBtLayout = playbackCalendarBottomBtLayout;
    this.playbackCalendarClose = playbackCalendarClose;
    this.playbackCalendarSave = playbackCalendarSave;
    this.playbackCalendarTitle = playbackCalendarTitle;
    this.playbackMnCalendarVertical = playbackMnCalendarVertical;
    this.timeViewRoot = timeViewRoot;
    this.tvSelectTime = tvSelectTime;
    this.tvTimeScaling = tvTimeScaling;
    this.tvYearMoon = tvYearMoon;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater turns none of the root's XML layout_ attributes into
   * LayoutParams, so the root has none until it is added to a container.
   */
  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: parent only supplies
    // LayoutParams, and the call returns the layout's own top view rather than parent, which is
    // what bind must receive; attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while the return
    // leaves the method first when every lookup succeeds. Example: if ivSelectTime is absent, id
    // holds R.id.ivSelectTime when the block is left, and the views after it are never searched.
    missingId: {
      // The root itself fills this field, so it is cast instead of looked up; a root that is not a
      // LinearLayout fails here with ClassCastException before any id is checked.
      LinearLayout dialogCalendarRoot = (LinearLayout) rootView;

      id = R.id.ivLastMonthSearchRecord;
      // findViewById searches rootView and its descendants; the result is cast to the declared
      // type on assignment, so a view of another class throws ClassCastException, not the
      // missing-view exception.
      CustomTypefaceTextView ivLastMonthSearchRecord = rootView.findViewById(id);
      if (ivLastMonthSearchRecord == null) {
        break missingId;
      }

      id = R.id.ivNextMonthSearchRecord;
      CustomTypefaceTextView ivNextMonthSearchRecord = rootView.findViewById(id);
      if (ivNextMonthSearchRecord == null) {
        break missingId;
      }

      id = R.id.ivSelectTime;
      CustomTypefaceTextView ivSelectTime = rootView.findViewById(id);
      if (ivSelectTime == null) {
        break missingId;
      }

      id = R.id.ll_dialog_calendar;
      LinearLayout llDialogCalendar = rootView.findViewById(id);
      if (llDialogCalendar == null) {
        break missingId;
      }

      id = R.id.ll_dialog_portrait_screen_time;
      LinearLayout llDialogPortraitScreenTime = rootView.findViewById(id);
      if (llDialogPortraitScreenTime == null) {
        break missingId;
      }

      id = R.id.llSelectTime;
      LinearLayout llSelectTime = rootView.findViewById(id);
      if (llSelectTime == null) {
        break missingId;
      }

      id = R.id.playback_calendar_bottom_bt_layout;
      LinearLayout playbackCalendarBottomBtLayout = rootView.findViewById(id);
      if (playbackCalendarBottomBtLayout == null) {
        break missingId;
      }

      id = R.id.playback_calendar_close;
      TextView playbackCalendarClose = rootView.findViewById(id);
      if (playbackCalendarClose == null) {
        break missingId;
      }

      id = R.id.playback_calendar_save;
      TextView playbackCalendarSave = rootView.findViewById(id);
      if (playbackCalendarSave == null) {
        break missingId;
      }

      id = R.id.playback_calendar_title;
      TextView playbackCalendarTitle = rootView.findViewById(id);
      if (playbackCalendarTitle == null) {
        break missingId;
      }

      id = R.id.playback_mnCalendarVertical;
      MNCalendarVertical playbackMnCalendarVertical = rootView.findViewById(id);
      if (playbackMnCalendarVertical == null) {
        break missingId;
      }

      id = R.id.timeViewRoot;
      LinearLayout timeViewRoot = rootView.findViewById(id);
      if (timeViewRoot == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = rootView.findViewById(id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_time_scaling;
      TextView tvTimeScaling = rootView.findViewById(id);
      if (tvTimeScaling == null) {
        break missingId;
      }

      id = R.id.tv_year_moon;
      TextView tvYearMoon = rootView.findViewById(id);
      if (tvYearMoon == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which the constructor's @NonNull
      // parameters depend on.
      return new DialogCalendarBinding((LinearLayout) rootView, dialogCalendarRoot,
          ivLastMonthSearchRecord, ivNextMonthSearchRecord, ivSelectTime, llDialogCalendar,
          llDialogPortraitScreenTime, llSelectTime, playbackCalendarBottomBtLayout,
          playbackCalendarClose, playbackCalendarSave, playbackCalendarTitle,
          playbackMnCalendarVertical, timeViewRoot, tvSelectTime, tvTimeScaling, tvYearMoon);
    }
    // getResourceName gives the full name in "package:type/entry" form, for example
    // "com.pribetra.sunview:id/tv_year_moon", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
