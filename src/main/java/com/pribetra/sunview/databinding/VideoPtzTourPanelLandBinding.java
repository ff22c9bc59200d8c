/*
 * Binds the six views of the video_ptz_tour_panel_land layout, which uses the same ids and view
 * types as the portrait tour panel, so the two bindings expose identically named fields. inflate
 * builds the view tree and passes its root to bind. bind resolves every id in order and fails with
 * a NullPointerException naming the first one it cannot find. A returned instance therefore has
 * all fields set, and its root must be a ConstraintLayout.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * Fields are final and set once by the private constructor, so a binding always points at the
 * views of the tree it was created from.
 */
public final class VideoPtzTourPanelLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView emptyViewAdd;

  @NonNull
  public final ConstraintLayout layoutTopTour;

  @NonNull
  public final CustomTypefaceTextView ptzTourAdd;

  @NonNull
  public final CustomTypefaceTextView ptzTourBack;

  @NonNull
  public final CustomTypefaceTextView ptzTourClose;

  @NonNull
  public final RecyclerView rvTours;

  private VideoPtzTourPanelLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView emptyViewAdd, @NonNull ConstraintLayout layoutTopTour,
      @NonNull CustomTypefaceTextView ptzTourAdd, @NonNull CustomTypefaceTextView ptzTourBack,
      @NonNull CustomTypefaceTextView ptzTourClose, @NonNull RecyclerView rvTours) {
    this.rootView = rootView;
    this.emptyViewAdd = emptyViewAdd;
    this.layoutTopTour = layoutTopTour;
    this.ptzTourAdd = ptzTourAdd;
    this.ptzTourBack = ptzTourBack;
    this.ptzTourClose = ptzTourClose;
    this.rvTours = rvTours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPtzTourPanelLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPtzTourPanelLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching separately lets the inflater build layout params for that
    // container without adding the view twice.
    View root = inflater.inflate(R.layout.video_ptz_tour_panel_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPtzTourPanelLandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.empty_view_add;
      // The local's declared type drives the generic findViewById, so a view with this id but
      // another class raises ClassCastException here instead of returning null.
      CustomTypefaceTextView emptyViewAdd = rootView.findViewById(id);
      if (emptyViewAdd == null) {
        break missingId;
      }

      id = R.id.layout_top_tour;
      ConstraintLayout layoutTopTour = rootView.findViewById(id);
      if (layoutTopTour == null) {
        break missingId;
      }

      id = R.id.ptz_tour_add;
      CustomTypefaceTextView ptzTourAdd = rootView.findViewById(id);
      if (ptzTourAdd == null) {
        break missingId;
      }

      id = R.id.ptz_tour_back;
      CustomTypefaceTextView ptzTourBack = rootView.findViewById(id);
      if (ptzTourBack == null) {
        break missingId;
      }

      id = R.id.ptz_tour_close;
      CustomTypefaceTextView ptzTourClose = rootView.findViewById(id);
      if (ptzTourClose == null) {
        break missingId;
      }

      id = R.id.rv_tours;
      RecyclerView rvTours = rootView.findViewById(id);
      if (rvTours == null) {
        break missingId;
      }

      return new VideoPtzTourPanelLandBinding((ConstraintLayout) rootView, emptyViewAdd,
          layoutTopTour, ptzTourAdd, ptzTourBack, ptzTourClose, rvTours);
    }
    // The break left id at the failing lookup, for example R.id.rv_tours when only the list is
    // absent, and this resolves it to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
