/*
 * Binds the item_video_panoramic_panel layout, holding its FrameLayout root and the itemTv text
 * view. Either inflate builds the tree and passes it to bind, or a caller passes an existing tree
 * to bind directly. Bind looks up itemTv once, and the object keeps only these two references.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemVideoPanoramicPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTypefaceTextView itemTv;

  private ItemVideoPanoramicPanelBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTypefaceTextView itemTv) {
    this.rootView = rootView;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPanoramicPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPanoramicPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so the root is never added twice.
    View root = inflater.inflate(R.layout.item_video_panoramic_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPanoramicPanelBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the last view looked up, so breaking out of this block lets the exception
    // below name exactly the view that was not found.
    missingId: {
      id = R.id.itemTv;
      CustomTypefaceTextView itemTv = (CustomTypefaceTextView) rootView.findViewById(id);
      if (itemTv == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new ItemVideoPanoramicPanelBinding((FrameLayout) rootView, itemTv);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
