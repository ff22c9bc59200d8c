/*
 * Binds time_view_layout, three WheelView columns named hour, minutes and seconds inside a
 * LinearLayout. Its WheelView is the com.wx.wheelview widget, a third class apart from those in
 * PickerviewOptionsBinding and PickerviewTimeBinding. inflate builds the tree, and bind resolves
 * the wheels in that order.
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
import com.wx.wheelview.widget.WheelView;

public final class TimeViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView minutes;

  @NonNull
  public final WheelView seconds;

  private TimeViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull WheelView hour,
      @NonNull WheelView minutes, @NonNull WheelView seconds) {
    this.rootView = rootView;
    this.hour = hour;
    this.minutes = minutes;
    this.seconds = seconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; attaching happens below on request and
    // requires a non-null parent then.
    View root = inflater.inflate(R.layout.time_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    missingId: {
      // R.id.hour is the same constant that PickerviewTimeBinding looks up with a different
      // WheelView class. If this bind is given a pickerview_time tree, it finds that other view
      // and fails with ClassCastException at this assignment.
      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minutes;
      WheelView minutes = rootView.findViewById(id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.seconds;
      WheelView seconds = rootView.findViewById(id);
      if (seconds == null) {
        break missingId;
      }

      return new TimeViewLayoutBinding((LinearLayout) rootView, hour, minutes, seconds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
