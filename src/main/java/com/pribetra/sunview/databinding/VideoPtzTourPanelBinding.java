/*
 * Holds direct references to the six child views of the video_ptz_tour_panel layout, so callers
 * reach them as typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, and bind can also be given a root that was inflated elsewhere. bind looks the ids up in a
 * fixed order and reaches the private constructor only after every lookup returned a view, so an
 * instance never holds a null field. The root must itself be a ConstraintLayout, because bind
 * casts it to that type.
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

public final class VideoPtzTourPanelBinding implements ViewBinding {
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

  private VideoPtzTourPanelBinding(@NonNull ConstraintLayout rootView,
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
  public static VideoPtzTourPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against, and the
    // result comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPtzTourPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout's own root rather than
    // parent; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.video_ptz_tour_panel, parent, false);
    if (attachToParent) {
      // parent is marked nullable, yet attachToParent true needs a non-null parent for this call
      // to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPtzTourPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // findViewById checks rootView itself and then its whole subtree, so a match may sit at any
      // depth.
      id = R.id.empty_view_add;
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

      // A root of another type fails this cast with ClassCastException even when all six lookups
      // succeeded.
      return new VideoPtzTourPanelBinding((ConstraintLayout) rootView, emptyViewAdd, layoutTopTour,
          ptzTourAdd, ptzTourBack, ptzTourClose, rvTours);
    }
    // Only the first absent view in lookup order is named, in package:type/entry form, for example
    // "com.pribetra.sunview:id/rv_tours".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
