/*
 * Holds typed references to the dialog_region_channel_menu layout: a divider view, a RecyclerView
 * and a title text under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * resolves all three children before it builds the binding.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class DialogRegionChannelMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView titleTv;

  private DialogRegionChannelMenuBinding(@NonNull LinearLayout rootView, @NonNull View lineView,
      @NonNull RecyclerView recyclerview, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.recyclerview = recyclerview;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionChannelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionChannelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and a non-null parent only supplies its layout params. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_region_channel_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionChannelMenuBinding bind(@NonNull View rootView) {
    // id always holds the last id searched for, which is the one reported when a lookup comes back
    // null.
    int id;
    missingId: {
      // Checks stop at the first absent view. If line_view is present but recyclerview is not,
      // title_tv is never looked up.
      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type raises ClassCastException here
      // instead of the missing-view error.
      return new DialogRegionChannelMenuBinding((LinearLayout) rootView, lineView, recyclerview,
          titleTv);
    }
    // Builds the message from the resource name of the failed id, so the missing view is named in
    // the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
