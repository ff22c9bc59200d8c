/*
 * Holds the views of the alarm half-screen mode layout: a bar container and three text views under
 * a LinearLayout root. inflate() creates the tree from alarm_half_screen_mode and passes its root
 * to bind(). bind() looks up each child by ID and either returns a complete instance or throws,
 * naming the first ID it did not find. Fields are final and set only by the private constructor,
 * so an instance exists only when all four views were found.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class AlarmHalfScreenModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alarmHalfScreenModeBarRl;

  @NonNull
  public final CustomTypefaceTextView alarmHalfScreenModeCloseIv;

  @NonNull
  public final CustomTypefaceTextView alarmHalfScreenModeFullScreenIv;

  @NonNull
  public final CustomTypefaceTextView alarmHalfScreenModeTitle;

  private AlarmHalfScreenModeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alarmHalfScreenModeBarRl,
      @NonNull CustomTypefaceTextView alarmHalfScreenModeCloseIv,
      @NonNull CustomTypefaceTextView alarmHalfScreenModeFullScreenIv,
      @NonNull CustomTypefaceTextView alarmHalfScreenModeTitle) {
    this.rootView = rootView;
    this.alarmHalfScreenModeBarRl = alarmHalfScreenModeBarRl;
    this.alarmHalfScreenModeCloseIv = alarmHalfScreenModeCloseIv;
    this.alarmHalfScreenModeFullScreenIv = alarmHalfScreenModeFullScreenIv;
    this.alarmHalfScreenModeTitle = alarmHalfScreenModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no parent layout params and stays detached.
   */
  @NonNull
  public static AlarmHalfScreenModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching lets the inflater resolve layout params. The
   * explicit addView then attaches the view when asked, and parent must be non-null in that case.
   */
  @NonNull
  public static AlarmHalfScreenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_half_screen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmHalfScreenModeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id is updated before each one. A break therefore
    // leaves id on the first missing view. For example, if the close and title views were both
    // absent, the exception would name alarm_half_screen_mode_close_iv.
    missingId: {
      id = R.id.alarm_half_screen_mode_bar_rl;
      RelativeLayout alarmHalfScreenModeBarRl = rootView.findViewById(id);
      if (alarmHalfScreenModeBarRl == null) {
        break missingId;
      }

      id = R.id.alarm_half_screen_mode_close_iv;
      CustomTypefaceTextView alarmHalfScreenModeCloseIv = rootView.findViewById(id);
      if (alarmHalfScreenModeCloseIv == null) {
        break missingId;
      }

      id = R.id.alarm_half_screen_mode_full_screen_iv;
      CustomTypefaceTextView alarmHalfScreenModeFullScreenIv = rootView.findViewById(id);
      if (alarmHalfScreenModeFullScreenIv == null) {
        break missingId;
      }

      id = R.id.alarm_half_screen_mode_title;
      CustomTypefaceTextView alarmHalfScreenModeTitle = rootView.findViewById(id);
      if (alarmHalfScreenModeTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here, even though every child was found.
      return new AlarmHalfScreenModeBinding((LinearLayout) rootView, alarmHalfScreenModeBarRl,
          alarmHalfScreenModeCloseIv, alarmHalfScreenModeFullScreenIv, alarmHalfScreenModeTitle);
    }
    // Resolves the ID saved before the break into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
