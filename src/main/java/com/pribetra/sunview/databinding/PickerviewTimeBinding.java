/*
 * Binds the pickerview_time layout, which holds six WheelView columns named year, month, day,
 * hour, min and second, a title text and the timepicker container. inflate produces the tree from
 * the layout resource and delegates to bind, which resolves all eight views by id. It packs them
 * into a holder of final fields, and getRoot returns the outer LinearLayout.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.wheelview.view.WheelView;

/**
 * The WheelView here is the com.pribetra.sunview.view.wheelview class, not the one used by
 * PickerviewOptionsBinding or TimeViewLayoutBinding.
 */
public final class PickerviewTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final CustomTypefaceTextView pickeerviewLayoutTitle;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  private PickerviewTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull CustomTypefaceTextView pickeerviewLayoutTitle, @NonNull WheelView second,
      @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.pickeerviewLayoutTitle = pickeerviewLayoutTitle;
    this.second = second;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step; the view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pickerview_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    // Lookups go in alphabetical order of the ids, day first and year last. With both month and
    // year missing, the exception names month because it is checked first.
    missingId: {
      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.pickeerview_layout_title;
      // The generic findViewById casts to CustomTypefaceTextView at this assignment, so a plain
      // TextView under this id fails with ClassCastException rather than reaching the null check.
      CustomTypefaceTextView pickeerviewLayoutTitle = rootView.findViewById(id);
      if (pickeerviewLayoutTitle == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The arguments follow the constructor order: month comes before the title, and second and
      // timepicker come before year. Swapping two WheelView arguments would still compile but
      // silently store each column in the wrong field.
      return new PickerviewTimeBinding((LinearLayout) rootView, day, hour, min, month,
          pickeerviewLayoutTitle, second, timepicker, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
