/*
 * Binds the mn_item_calendar_vertical layout: a LinearLayout root holding a RecyclerView and a
 * title TextView. Inflate produces the tree and passes it to bind, and bind can also take a tree
 * inflated elsewhere. Bind checks recyclerViewItem and then tv_item_title. It returns a binding
 * holding both, or throws naming the first one missing.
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

public final class MnItemCalendarVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is stored. No adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final TextView tvItemTitle;

  private MnItemCalendarVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewItem, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.recyclerViewItem = recyclerViewItem;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnItemCalendarVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnItemCalendarVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root, and attachment happens only through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.mn_item_calendar_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnItemCalendarVerticalBinding bind(@NonNull View rootView) {
    int id;
    // recyclerViewItem is checked first. If it and tv_item_title are both missing, only
    // recyclerViewItem is named in the exception.
    missingId: {
      id = R.id.recyclerViewItem;
      RecyclerView recyclerViewItem = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = (TextView) rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when both
      // children exist.
      return new MnItemCalendarVerticalBinding((LinearLayout) rootView, recyclerViewItem,
          tvItemTitle);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
