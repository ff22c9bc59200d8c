/*
 * Holds typed references to the views of the video_live_horizontal_ptz_root_panel layout, whose
 * root is a LinearLayout holding a close label, a RockerView and five operator labels. inflate
 * builds the tree and passes it to bind, which finds the children by id one at a time and stops at
 * the first absent one. The livePtzRoot field is not looked up: it is the root view itself, so it
 * and getRoot return the same object.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.RockerView;

public final class VideoLiveHorizontalPtzRootPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalPTZPanelClose;

  /**
   * Typed as RockerView, so the view with this id must be of that class or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RockerView liveHorizontalPTZPanelRockerView;

  /**
   * Same object as rootView, set by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout livePtzRoot;

  @NonNull
  public final CustomTypefaceTextView ptzHorizontalOperatorFocus;

  @NonNull
  public final CustomTypefaceTextView ptzHorizontalOperatorIris;

  @NonNull
  public final CustomTypefaceTextView ptzHorizontalOperatorMore;

  @NonNull
  public final CustomTypefaceTextView ptzHorizontalOperatorPreset;

  @NonNull
  public final CustomTypefaceTextView ptzHorizontalOperatorZoom;

  /**
   * Receives the root twice, once as rootView and once as livePtzRoot, both from casts of the same
   * view in bind.
   */
  private VideoLiveHorizontalPtzRootPanelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView liveHorizontalPTZPanelClose,
      @NonNull RockerView liveHorizontalPTZPanelRockerView, @NonNull LinearLayout livePtzRoot,
      @NonNull CustomTypefaceTextView ptzHorizontalOperatorFocus,
      @NonNull CustomTypefaceTextView ptzHorizontalOperatorIris,
      @NonNull CustomTypefaceTextView ptzHorizontalOperatorMore,
      @NonNull CustomTypefaceTextView ptzHorizontalOperatorPreset,
      @NonNull CustomTypefaceTextView ptzHorizontalOperatorZoom) {
    this.rootView = rootView;
    this.liveHorizontalPTZPanelClose = liveHorizontalPTZPanelClose;
    this.liveHorizontalPTZPanelRockerView = liveHorizontalPTZPanelRockerView;
    this.livePtzRoot = livePtzRoot;
    this.ptzHorizontalOperatorFocus = ptzHorizontalOperatorFocus;
    this.ptzHorizontalOperatorIris = ptzHorizontalOperatorIris;
    this.ptzHorizontalOperatorMore = ptzHorizontalOperatorMore;
    this.ptzHorizontalOperatorPreset = ptzHorizontalOperatorPreset;
    this.ptzHorizontalOperatorZoom = ptzHorizontalOperatorZoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLiveHorizontalPtzRootPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLiveHorizontalPtzRootPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through the addView call below. That
    // call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_live_horizontal_ptz_root_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not root was attached, bind searches from root downward, so the result is the
    // same.
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing id, or with ClassCastException if the
   * root is not a LinearLayout.
   */
  @NonNull
  public static VideoLiveHorizontalPtzRootPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.liveHorizontalPTZPanelClose;
      CustomTypefaceTextView liveHorizontalPTZPanelClose = rootView.findViewById(id);
      if (liveHorizontalPTZPanelClose == null) {
        break missingId;
      }

      id = R.id.liveHorizontalPTZPanelRockerView;
      RockerView liveHorizontalPTZPanelRockerView = rootView.findViewById(id);
      if (liveHorizontalPTZPanelRockerView == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, so a root that is not a LinearLayout
      // throws ClassCastException at this point. The five operator lookups never run, and id is
      // not used for this failure.
      LinearLayout livePtzRoot = (LinearLayout) rootView;

      // Example: if focus and iris exist but more is absent, the break at the more check leaves id
      // at R.id.ptzHorizontalOperatorMore, and the error message then names that id.
      id = R.id.ptzHorizontalOperatorFocus;
      CustomTypefaceTextView ptzHorizontalOperatorFocus = rootView.findViewById(id);
      if (ptzHorizontalOperatorFocus == null) {
        break missingId;
      }

      id = R.id.ptzHorizontalOperatorIris;
      CustomTypefaceTextView ptzHorizontalOperatorIris = rootView.findViewById(id);
      if (ptzHorizontalOperatorIris == null) {
        break missingId;
      }

      id = R.id.ptzHorizontalOperatorMore;
      CustomTypefaceTextView ptzHorizontalOperatorMore = rootView.findViewById(id);
      if (ptzHorizontalOperatorMore == null) {
        break missingId;
      }

      id = R.id.ptzHorizontalOperatorPreset;
      CustomTypefaceTextView ptzHorizontalOperatorPreset = rootView.findViewById(id);
      if (ptzHorizontalOperatorPreset == null) {
        break missingId;
      }

      id = R.id.ptzHorizontalOperatorZoom;
      CustomTypefaceTextView ptzHorizontalOperatorZoom = rootView.findViewById(id);
      if (ptzHorizontalOperatorZoom == null) {
        break missingId;
      }

      // This cast repeats the one already done for livePtzRoot on the same object, so it cannot
      // fail here.
      return new VideoLiveHorizontalPtzRootPanelBinding((LinearLayout) rootView,
          liveHorizontalPTZPanelClose, liveHorizontalPTZPanelRockerView, livePtzRoot,
          ptzHorizontalOperatorFocus, ptzHorizontalOperatorIris, ptzHorizontalOperatorMore,
          ptzHorizontalOperatorPreset, ptzHorizontalOperatorZoom);
    }
    // getResourceName expands the stored numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
