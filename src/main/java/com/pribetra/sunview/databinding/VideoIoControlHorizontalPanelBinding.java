/*
 * Binds video_io_control_horizontal_panel: a ConstraintLayout root holding a close text, a title
 * text and the rvIOControl RecyclerView. inflate builds the tree from that layout, and bind looks
 * up the three children by id in that order and returns a holder of final fields.
 * VideoIoControlVerticalPanelBinding looks up the same three ids with the same types, so both
 * holders expose identical fields for their two layouts.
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

public final class VideoIoControlHorizontalPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView ioControlClose;

  @NonNull
  public final CustomTypefaceTextView ioControlTitle;

  @NonNull
  public final RecyclerView rvIOControl;

  private VideoIoControlHorizontalPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView ioControlClose,
      @NonNull CustomTypefaceTextView ioControlTitle, @NonNull RecyclerView rvIOControl) {
    this.rootView = rootView;
    this.ioControlClose = ioControlClose;
    this.ioControlTitle = ioControlTitle;
    this.rvIOControl = rvIOControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoIoControlHorizontalPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoIoControlHorizontalPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource here differs from the vertical panel. parent supplies layout
    // params, and a true attachToParent needs it to be non-null for the addView below.
    View root = inflater.inflate(R.layout.video_io_control_horizontal_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoIoControlHorizontalPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    // The ids are shared with the vertical panel, so this bind also succeeds on a vertical-panel
    // tree as long as its root is a ConstraintLayout. The inflated layout file is the only thing
    // that tells the two apart.
    missingId: {
      id = R.id.ioControlClose;
      CustomTypefaceTextView ioControlClose = rootView.findViewById(id);
      if (ioControlClose == null) {
        break missingId;
      }

      id = R.id.ioControlTitle;
      CustomTypefaceTextView ioControlTitle = rootView.findViewById(id);
      if (ioControlTitle == null) {
        break missingId;
      }

      id = R.id.rvIOControl;
      RecyclerView rvIOControl = rootView.findViewById(id);
      if (rvIOControl == null) {
        break missingId;
      }

      return new VideoIoControlHorizontalPanelBinding((ConstraintLayout) rootView, ioControlClose,
          ioControlTitle, rvIOControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
