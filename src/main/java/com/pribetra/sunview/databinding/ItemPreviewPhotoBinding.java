/*
 * Binds the item_preview_photo resource, whose LinearLayout root must contain a PhotoView with ID
 * ptView. inflate builds the tree and hands it to bind, which returns the binding or throws naming
 * the missing ID.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.photoview.PhotoView;

public final class ItemPreviewPhotoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PhotoView ptView;

  private ItemPreviewPhotoBinding(LinearLayout rootView, PhotoView ptView) {
    this.rootView = rootView;
    this.ptView = ptView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPreviewPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPreviewPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // addView below does the attaching. Passing attachToParent true with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.item_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPreviewPhotoBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ptView;
      PhotoView ptView = rootView.findViewById(id);
      if (ptView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemPreviewPhotoBinding((LinearLayout) rootView, ptView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
