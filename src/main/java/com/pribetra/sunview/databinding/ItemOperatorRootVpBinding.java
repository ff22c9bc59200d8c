/*
 * Binds the item_operator_root_vp layout, exposing the LinearLayout root and one RecyclerView
 * child. bind looks up the RecyclerView and throws with its resource name if it is absent. The
 * inflate overloads create the layout and call bind.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ItemOperatorRootVpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemRvView;

  private ItemOperatorRootVpBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemRvView) {
    this.rootView = rootView;
    this.itemRvView = itemRvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the root gets no parent-derived layout params until it is
   * added to a container.
   */
  @NonNull
  public static ItemOperatorRootVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperatorRootVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_operator_root_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperatorRootVpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.itemRvView;
      // This is the only lookup, so a missing-view message always names itemRvView; a view with
      // that id but of another type throws ClassCastException instead.
      RecyclerView itemRvView = rootView.findViewById(id);
      if (itemRvView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after the child has been found.
      return new ItemOperatorRootVpBinding((LinearLayout) rootView, itemRvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
