/*
 * Gives typed access to the item_album_time_decoration layout, whose ConstraintLayout root holds
 * an ImageView, two TextViews, a CustomTypefaceTextView and a LinearLayout. inflate builds the
 * tree and hands it to bind. bind casts the root, then resolves cb_check, date_tv,
 * expand_arrow_tv, expand_root_layout and num_tv in that order. The first id that yields null ends
 * the block and its resource name goes into the thrown exception. When all five are found, the
 * holder is built with the root passed twice, as rootView and as albumTimeRootLayout.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemAlbumTimeDecorationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, assigned in bind from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout albumTimeRootLayout;

  @NonNull
  public final ImageView cbCheck;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final CustomTypefaceTextView expandArrowTv;

  @NonNull
  public final LinearLayout expandRootLayout;

  @NonNull
  public final TextView numTv;

  private ItemAlbumTimeDecorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout albumTimeRootLayout, @NonNull ImageView cbCheck,
      @NonNull TextView dateTv, @NonNull CustomTypefaceTextView expandArrowTv,
      @NonNull LinearLayout expandRootLayout, @NonNull TextView numTv) {
    this.rootView = rootView;
    this.albumTimeRootLayout = albumTimeRootLayout;
    this.cbCheck = cbCheck;
    this.dateTv = dateTv;
    this.expandArrowTv = expandArrowTv;
    this.expandRootLayout = expandRootLayout;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumTimeDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTimeDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_time_decoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTimeDecorationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // while id is still unassigned. That path never reaches the message code, which only runs
      // after a break.
      ConstraintLayout albumTimeRootLayout = (ConstraintLayout) rootView;

      id = R.id.cb_check;
      ImageView cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.expand_arrow_tv;
      CustomTypefaceTextView expandArrowTv = rootView.findViewById(id);
      if (expandArrowTv == null) {
        break missingId;
      }

      id = R.id.expand_root_layout;
      LinearLayout expandRootLayout = rootView.findViewById(id);
      if (expandRootLayout == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      return new ItemAlbumTimeDecorationBinding((ConstraintLayout) rootView, albumTimeRootLayout,
          cbCheck, dateTv, expandArrowTv, expandRootLayout, numTv);
    }
    // Example: with cb_check and date_tv present but expand_arrow_tv absent, the third check
    // breaks out, id equals R.id.expand_arrow_tv, and num_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
