/*
 * Binds the item_selection_dialog resource, holding its LinearLayout root and the TextView with ID
 * tv_selection. inflate builds the tree and hands it to bind, which returns the binding or throws
 * naming the missing ID.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ItemSelectionDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvSelection;

  private ItemSelectionDialogBinding(LinearLayout rootView, TextView tvSelection) {
    this.rootView = rootView;
    this.tvSelection = tvSelection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSelectionDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectionDialogBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_selection;
      TextView tvSelection = rootView.findViewById(id);
      if (tvSelection == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemSelectionDialogBinding((LinearLayout) rootView, tvSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
