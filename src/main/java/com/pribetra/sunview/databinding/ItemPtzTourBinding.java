/*
 * Binds the item_ptz_tour resource. inflate builds the view tree and passes its root to bind,
 * which fetches three CustomTypefaceTextView buttons and two TextViews by ID in declaration order.
 * The first lookup that returns null ends the search with a NullPointerException naming that ID.
 * Otherwise bind returns a binding whose fields all refer to views inside the ConstraintLayout
 * root.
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

public final class ItemPtzTourBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomTypefaceTextView btnMore;

  public final CustomTypefaceTextView btnPlay;

  public final CustomTypefaceTextView btnStart;

  public final TextView tvTourName;

  public final TextView tvTourPresets;

  private ItemPtzTourBinding(ConstraintLayout rootView, CustomTypefaceTextView btnMore,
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

  public static ItemPtzTourBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPtzTourBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent's type, while the addView below controls attachment. With attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_ptz_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPtzTourBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // For example, if btn_play is absent, id is R.id.btn_play when the break fires, so the later
    // lookups are skipped and the message names btn_play.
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

      // Reached only when all five lookups found a view; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemPtzTourBinding((ConstraintLayout) rootView, btnMore, btnPlay, btnStart,
          tvTourName, tvTourPresets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
