/*
 * Binds the item_ptz_tour_land resource using the same five view IDs, types and lookup order as
 * ItemPtzTourBinding. Code that fills a tour row can therefore work with the identically named
 * fields of either binding. inflate builds the tree and hands it to bind, which returns a binding
 * when every view exists under the ConstraintLayout root and otherwise throws naming the first
 * missing ID.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemPtzTourLandBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomTypefaceTextView btnMore;

  public final CustomTypefaceTextView btnPlay;

  public final CustomTypefaceTextView btnStart;

  public final TextView tvTourName;

  public final TextView tvTourPresets;

  private ItemPtzTourLandBinding(ConstraintLayout rootView, CustomTypefaceTextView btnMore,
      CustomTypefaceTextView btnPlay, CustomTypefaceTextView btnStart, TextView tvTourName,
      TextView tvTourPresets) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.btnStart = btnStart;
    this.tvTourName = tvTourName;
    this.tvTourPresets = tvTourPresets;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPtzTourLandBinding inflate(LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  public static ItemPtzTourLandBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ptz_tour_land, parent, false);
    // The inflater was told not to attach, so this addView is the only attachment, and a null
    // parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPtzTourLandBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Each null result breaks out of this block, leaving id at the failed lookup's ID for the
    // error message below. For example, a missing tv_tour_name skips the tv_tour_presets lookup
    // and reports tv_tour_name.
    missingId: {
      id = R.id.btn_more;
      CustomTypefaceTextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_play;
      CustomTypefaceTextView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_start;
      CustomTypefaceTextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.tv_tour_name;
      TextView tvTourName = rootView.findViewById(id);
      if (tvTourName == null) {
        break missingId;
      }

      id = R.id.tv_tour_presets;
      TextView tvTourPresets = rootView.findViewById(id);
      if (tvTourPresets == null) {
        break missingId;
      }

      return new ItemPtzTourLandBinding((ConstraintLayout) rootView, btnMore, btnPlay, btnStart,
          tvTourName, tvTourPresets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
