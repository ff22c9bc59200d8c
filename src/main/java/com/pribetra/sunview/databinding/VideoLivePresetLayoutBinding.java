/*
 * Holds typed references to the views of the video_live_preset_layout layout: a ConstraintLayout
 * root with four CustomTypefaceTextView views and a RecyclerView. bind looks up the five children
 * by id in order, then uses the root itself as presetPanelLayout, so getRoot and that field return
 * one object. inflate builds the tree and, if asked, adds it to a parent before calling bind.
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

public final class VideoLivePresetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView livePTZPanelOperator;

  @NonNull
  public final CustomTypefaceTextView livePTZPresetPanelBack;

  @NonNull
  public final CustomTypefaceTextView livePTZPresetPanelClose;

  @NonNull
  public final CustomTypefaceTextView livePTZPresetPanelTitle;

  /**
   * Found under the id live_preset_rv, whose spelling differs from this field name. Renaming the
   * id in the layout means changing the lookup in bind.
   */
  @NonNull
  public final RecyclerView livePresetRv;

  /**
   * Same object as rootView, assigned by a cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout presetPanelLayout;

  private VideoLivePresetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView livePTZPanelOperator,
      @NonNull CustomTypefaceTextView livePTZPresetPanelBack,
      @NonNull CustomTypefaceTextView livePTZPresetPanelClose,
      @NonNull CustomTypefaceTextView livePTZPresetPanelTitle,
      @NonNull RecyclerView livePresetRv, @NonNull ConstraintLayout presetPanelLayout) {
    this.rootView = rootView;
    this.livePTZPanelOperator = livePTZPanelOperator;
    this.livePTZPresetPanelBack = livePTZPresetPanelBack;
    this.livePTZPresetPanelClose = livePTZPresetPanelClose;
    this.livePTZPresetPanelTitle = livePTZPresetPanelTitle;
    this.livePresetRv = livePresetRv;
    this.presetPanelLayout = presetPanelLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLivePresetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLivePresetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached by the inflater. If attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.video_live_preset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, or ClassCastException if the root
   * or a child has an unexpected class.
   */
  @NonNull
  public static VideoLivePresetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.livePTZPanelOperator;
      CustomTypefaceTextView livePTZPanelOperator = rootView.findViewById(id);
      if (livePTZPanelOperator == null) {
        break missingId;
      }

      id = R.id.livePTZPresetPanelBack;
      CustomTypefaceTextView livePTZPresetPanelBack = rootView.findViewById(id);
      if (livePTZPresetPanelBack == null) {
        break missingId;
      }

      id = R.id.livePTZPresetPanelClose;
      CustomTypefaceTextView livePTZPresetPanelClose = rootView.findViewById(id);
      if (livePTZPresetPanelClose == null) {
        break missingId;
      }

      id = R.id.livePTZPresetPanelTitle;
      CustomTypefaceTextView livePTZPresetPanelTitle = rootView.findViewById(id);
      if (livePTZPresetPanelTitle == null) {
        break missingId;
      }

      // The only lookup whose id name differs from the field name, so a failure here reports
      // live_preset_rv in the message.
      id = R.id.live_preset_rv;
      RecyclerView livePresetRv = rootView.findViewById(id);
      if (livePresetRv == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so a root that is not a ConstraintLayout throws
      // ClassCastException only once the five children have been found.
      ConstraintLayout presetPanelLayout = (ConstraintLayout) rootView;

      return new VideoLivePresetLayoutBinding((ConstraintLayout) rootView, livePTZPanelOperator,
          livePTZPresetPanelBack, livePTZPresetPanelClose, livePTZPresetPanelTitle, livePresetRv,
          presetPanelLayout);
    }
    // Reached only through a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
