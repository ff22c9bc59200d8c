/*
 * Wraps the views of the item_io_control_vertical layout so callers reach its three TextViews
 * through final fields instead of looking them up again. Callers either inflate the layout, which
 * then calls bind, or pass an already inflated root straight to bind. bind resolves every child
 * once and stops at the first one that is absent.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

/**
 * Instances are built only through bind, so every field is non-null once construction succeeds.
 */
public final class ItemIoControlVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ioClose;

  @NonNull
  public final TextView ioName;

  @NonNull
  public final TextView ioOpen;

  private ItemIoControlVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ioClose, @NonNull TextView ioName, @NonNull TextView ioOpen) {
    this.rootView = rootView;
    this.ioClose = ioClose;
    this.ioName = ioName;
    this.ioOpen = ioOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIoControlVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIoControlVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params for the root from
    // that parent; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.item_io_control_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIoControlVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ioClose;
      TextView ioClose = rootView.findViewById(id);
      if (ioClose == null) {
        break missingId;
      }

      id = R.id.ioName;
      TextView ioName = rootView.findViewById(id);
      if (ioName == null) {
        break missingId;
      }

      id = R.id.ioOpen;
      TextView ioOpen = rootView.findViewById(id);
      if (ioOpen == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups have passed.
      return new ItemIoControlVerticalBinding((ConstraintLayout) rootView, ioClose, ioName,
          ioOpen);
    }
    // Turns the numeric id into its full resource name so the message names the view; if only
    // ioName is absent, for example, the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
