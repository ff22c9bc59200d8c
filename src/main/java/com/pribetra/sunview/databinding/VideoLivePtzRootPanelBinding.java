/*
 * Holds typed references to the views of the video_live_ptz_root_panel layout, whose root is a
 * ScrollView. livePtzRoot is a LinearLayout found by id inside that ScrollView, not the root
 * itself, so it and getRoot return different objects. inflate builds the tree, optionally adds it
 * to a parent and calls bind. bind checks eight ids in order and stops at the first absent one.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.RockerView;

public final class VideoLivePtzRootPanelBinding implements ViewBinding {
  /**
   * The ScrollView that getRoot returns; the cast in bind requires the layout's root to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTypefaceTextView livePTZPanelClose;

  @NonNull
  public final RockerView livePTZPanelRockerView;

  /**
   * Must be a LinearLayout carrying this id below the root; the root cannot serve as this view
   * because it is a ScrollView.
   */
  @NonNull
  public final LinearLayout livePtzRoot;

  @NonNull
  public final CustomTypefaceTextView ptzOperatorFocus;

  @NonNull
  public final CustomTypefaceTextView ptzOperatorIris;

  @NonNull
  public final CustomTypefaceTextView ptzOperatorMore;

  @NonNull
  public final CustomTypefaceTextView ptzOperatorPreset;

  @NonNull
  public final CustomTypefaceTextView ptzOperatorZoom;

  /**
   * bind calls this only after all eight lookups have returned non-null views.
   */
  private VideoLivePtzRootPanelBinding(@NonNull ScrollView rootView,
      @NonNull CustomTypefaceTextView livePTZPanelClose,
      @NonNull RockerView livePTZPanelRockerView, @NonNull LinearLayout livePtzRoot,
      @NonNull CustomTypefaceTextView ptzOperatorFocus,
      @NonNull CustomTypefaceTextView ptzOperatorIris,
      @NonNull CustomTypefaceTextView ptzOperatorMore,
      @NonNull CustomTypefaceTextView ptzOperatorPreset,
      @NonNull CustomTypefaceTextView ptzOperatorZoom) {
    this.rootView = rootView;
    this.livePTZPanelClose = livePTZPanelClose;
    this.livePTZPanelRockerView = livePTZPanelRockerView;
    this.livePtzRoot = livePtzRoot;
    this.ptzOperatorFocus = ptzOperatorFocus;
    this.ptzOperatorIris = ptzOperatorIris;
    this.ptzOperatorMore = ptzOperatorMore;
    this.ptzOperatorPreset = ptzOperatorPreset;
    this.ptzOperatorZoom = ptzOperatorZoom;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLivePtzRootPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLivePtzRootPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the addView below is the only attach step. It needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_live_ptz_root_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, or ClassCastException if a found view
   * or the root has an unexpected class.
   */
  @NonNull
  public static VideoLivePtzRootPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.livePTZPanelClose;
      CustomTypefaceTextView livePTZPanelClose = rootView.findViewById(id);
      if (livePTZPanelClose == null) {
        break missingId;
      }

      id = R.id.livePTZPanelRockerView;
      RockerView livePTZPanelRockerView = rootView.findViewById(id);
      if (livePTZPanelRockerView == null) {
        break missingId;
      }

      // Looked up like the other children, so an absent livePtzRoot is reported by name as a
      // missing view.
      id = R.id.livePtzRoot;
      LinearLayout livePtzRoot = rootView.findViewById(id);
      if (livePtzRoot == null) {
        break missingId;
      }

      // Example: if the first three ids resolve but ptzOperatorFocus does not, id is
      // R.id.ptzOperatorFocus at the break, and the four later lookups are skipped.
      id = R.id.ptzOperatorFocus;
      CustomTypefaceTextView ptzOperatorFocus = rootView.findViewById(id);
      if (ptzOperatorFocus == null) {
        break missingId;
      }

      id = R.id.ptzOperatorIris;
      CustomTypefaceTextView ptzOperatorIris = rootView.findViewById(id);
      if (ptzOperatorIris == null) {
        break missingId;
      }

      id = R.id.ptzOperatorMore;
      CustomTypefaceTextView ptzOperatorMore = rootView.findViewById(id);
      if (ptzOperatorMore == null) {
        break missingId;
      }

      id = R.id.ptzOperatorPreset;
      CustomTypefaceTextView ptzOperatorPreset = rootView.findViewById(id);
      if (ptzOperatorPreset == null) {
        break missingId;
      }

      id = R.id.ptzOperatorZoom;
      CustomTypefaceTextView ptzOperatorZoom = rootView.findViewById(id);
      if (ptzOperatorZoom == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child is found.
      return new VideoLivePtzRootPanelBinding((ScrollView) rootView, livePTZPanelClose,
          livePTZPanelRockerView, livePtzRoot, ptzOperatorFocus, ptzOperatorIris, ptzOperatorMore,
          ptzOperatorPreset, ptzOperatorZoom);
    }
    // getResourceName turns the id left by the failing lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
