/*
 * Wraps the alarm_menu_content_layout tree, whose root is a RelativeLayout. Only the root is held,
 * so bind() only checks for null and casts it.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class AlarmMenuContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AlarmMenuContentLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmMenuContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only for layout params. Attaching is done by the explicit addView, which
   * requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AlarmMenuContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_menu_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmMenuContentLayoutBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unchanged, so this check stops a binding from holding a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    return new AlarmMenuContentLayoutBinding((RelativeLayout) rootView);
  }
}
