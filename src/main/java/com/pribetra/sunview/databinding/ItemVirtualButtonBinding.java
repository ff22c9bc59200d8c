/*
 * Binds the item_virtual_button layout, holding its ConstraintLayout root and two text views,
 * tvButton and tvButtonName. Both inflate overloads end in bind, and bind can also take a tree
 * that is already inflated. Bind checks each view in turn and returns a binding only when both are
 * found. If any view is missing, it throws a NullPointerException.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemVirtualButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView tvButton;

  @NonNull
  public final CustomTypefaceTextView tvButtonName;

  private ItemVirtualButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView tvButton, @NonNull CustomTypefaceTextView tvButtonName) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvButtonName = tvButtonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params on the root without
    // attaching it. The explicit addView then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.item_virtual_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, tv_button first and then tv_button_name. If both are absent,
    // the exception names only tv_button, because the first failure breaks out at once.
    missingId: {
      id = R.id.tv_button;
      CustomTypefaceTextView tvButton = (CustomTypefaceTextView) rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_button_name;
      CustomTypefaceTextView tvButtonName = (CustomTypefaceTextView) rootView.findViewById(id);
      if (tvButtonName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even when both
      // child views were found.
      return new ItemVirtualButtonBinding((ConstraintLayout) rootView, tvButton, tvButtonName);
    }
    // getResourceName turns the failing int id into its package:type/name form, which makes the
    // exception message readable.
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
