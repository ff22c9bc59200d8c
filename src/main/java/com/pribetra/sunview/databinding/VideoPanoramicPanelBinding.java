/*
 * Holds typed references to the video_panoramic_panel layout: a ConstraintLayout root with a close
 * label, a RecyclerView and a title label. inflate builds the tree and passes it to bind. bind
 * finds the three children by id and hands them to the private constructor, or throws if any is
 * absent.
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

public final class VideoPanoramicPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView closeTv;

  /**
   * Typed as RecyclerView, so the view with this id must be one or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView dataRv;

  @NonNull
  public final CustomTypefaceTextView titleTv;

  private VideoPanoramicPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView closeTv, @NonNull RecyclerView dataRv,
      @NonNull CustomTypefaceTextView titleTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.dataRv = dataRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPanoramicPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPanoramicPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attachment is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_panoramic_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child. Example: if closeTv and dataRv
   * exist but titleTv does not, id ends as R.id.titleTv and the message names it.
   */
  @NonNull
  public static VideoPanoramicPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeTv;
      CustomTypefaceTextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.dataRv;
      RecyclerView dataRv = rootView.findViewById(id);
      if (dataRv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      CustomTypefaceTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new VideoPanoramicPanelBinding((ConstraintLayout) rootView, closeTv, dataRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
