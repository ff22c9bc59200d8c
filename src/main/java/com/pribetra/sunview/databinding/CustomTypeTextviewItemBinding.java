/*
 * Binds a one-view layout whose root is itself a CustomTypefaceTextView. bind does no child lookup
 * and only casts the given view, so getRoot and customTypeTextviewItemTv return the same object.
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

public final class CustomTypeTextviewItemBinding implements ViewBinding {
  @NonNull
  private final CustomTypefaceTextView rootView;

  @NonNull
  public final CustomTypefaceTextView customTypeTextviewItemTv;

  private CustomTypeTextviewItemBinding(@NonNull CustomTypefaceTextView rootView,
      @NonNull CustomTypefaceTextView customTypeTextviewItemTv) {
    this.rootView = rootView;
    this.customTypeTextviewItemTv = customTypeTextviewItemTv;
  }

  @Override
  @NonNull
  public CustomTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTypeTextviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTypeTextviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_type_textview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTypeTextviewItemBinding bind(@NonNull View rootView) {
    // No findViewById call runs here, so nothing else would stop a null. Casting null succeeds in
    // Java, so without this check the result would be a binding holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the item's text view. A root of any other type throws ClassCastException
    // here.
    CustomTypefaceTextView customTypeTextviewItemTv = (CustomTypefaceTextView) rootView;

    return new CustomTypeTextviewItemBinding((CustomTypefaceTextView) rootView,
        customTypeTextviewItemTv);
  }
}
