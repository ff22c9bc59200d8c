/*
 * Wraps the alarm_item_section layout, whose root is the only view it holds: a single
 * AppCompatTextView, exposed both through getRoot() and through the alarmItemSection field.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class AlarmItemSectionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView alarmItemSection;

  private AlarmItemSectionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView alarmItemSection) {
    this.rootView = rootView;
    this.alarmItemSection = alarmItemSection;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. The add is done separately and needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static AlarmItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemSectionBinding bind(@NonNull View rootView) {
    // Guards against a null root, because the casts below would let null through without failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the section view itself, so no child lookup is done. A root of another type
    // fails with ClassCastException rather than the missing-view exception.
    AppCompatTextView alarmItemSection = (AppCompatTextView) rootView;

    return new AlarmItemSectionBinding((AppCompatTextView) rootView, alarmItemSection);
  }
}
