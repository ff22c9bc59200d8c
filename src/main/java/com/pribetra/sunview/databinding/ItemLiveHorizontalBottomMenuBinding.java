/*
 * Binds the item_live_horizontal_bottom_menu layout, whose root is itself a single
 * CustomTypefaceTextView. There are no children to look up, so bind never reports a missing id.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemLiveHorizontalBottomMenuBinding implements ViewBinding {
  @NonNull
  private final CustomTypefaceTextView rootView;

  @NonNull
  public final CustomTypefaceTextView item;

  private ItemLiveHorizontalBottomMenuBinding(@NonNull CustomTypefaceTextView rootView,
      @NonNull CustomTypefaceTextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public CustomTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveHorizontalBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveHorizontalBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_horizontal_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveHorizontalBottomMenuBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a CustomTypefaceTextView or this cast throws ClassCastException;
    // item and getRoot() then refer to the same view.
    CustomTypefaceTextView item = (CustomTypefaceTextView) rootView;

    return new ItemLiveHorizontalBottomMenuBinding((CustomTypefaceTextView) rootView, item);
  }
}
