/*
 * Holds typed references to the views of the video_live_horizontal_image layout: a
 * ConstraintLayout root with six CustomTypefaceTextView labels, a VerticalSeekBar and two seek bar
 * end labels. Both inflate methods build the view tree from that layout and pass it to bind. bind
 * looks up each child by id in a fixed order and hands the found views to the private constructor.
 * Callers reach the root through getRoot and the children through the public final fields, which
 * are set once and never reassigned.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.VerticalSeekBar;

/**
 * Implementing ViewBinding lets generic code reach the root view through getRoot without knowing
 * this layout's children.
 */
public final class VideoLiveHorizontalImageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalImagePanelAcuteness;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalImagePanelBrightness;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalImagePanelClose;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalImagePanelContrast;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalImagePanelRefresh;

  @NonNull
  public final CustomTypefaceTextView liveHorizontalImagePanelSaturation;

  /**
   * Typed as VerticalSeekBar, so if the view with this id has another class, the assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final VerticalSeekBar liveHorizontalImagePanelSeekBar;

  @NonNull
  public final CustomTypefaceTextView liveImagePanelSeekBarHundred;

  @NonNull
  public final CustomTypefaceTextView liveImagePanelSeekBarZero;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null when it runs.
   */
  private VideoLiveHorizontalImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView liveHorizontalImagePanelAcuteness,
      @NonNull CustomTypefaceTextView liveHorizontalImagePanelBrightness,
      @NonNull CustomTypefaceTextView liveHorizontalImagePanelClose,
      @NonNull CustomTypefaceTextView liveHorizontalImagePanelContrast,
      @NonNull CustomTypefaceTextView liveHorizontalImagePanelRefresh,
      @NonNull CustomTypefaceTextView liveHorizontalImagePanelSaturation,
      @NonNull VerticalSeekBar liveHorizontalImagePanelSeekBar,
      @NonNull CustomTypefaceTextView liveImagePanelSeekBarHundred,
      @NonNull CustomTypefaceTextView liveImagePanelSeekBarZero) {
    this.rootView = rootView;
    this.liveHorizontalImagePanelAcuteness = liveHorizontalImagePanelAcuteness;
    this.liveHorizontalImagePanelBrightness = liveHorizontalImagePanelBrightness;
    this.liveHorizontalImagePanelClose = liveHorizontalImagePanelClose;
    this.liveHorizontalImagePanelContrast = liveHorizontalImagePanelContrast;
    this.liveHorizontalImagePanelRefresh = liveHorizontalImagePanelRefresh;
    this.liveHorizontalImagePanelSaturation = liveHorizontalImagePanelSaturation;
    this.liveHorizontalImagePanelSeekBar = liveHorizontalImagePanelSeekBar;
    this.liveImagePanelSeekBarHundred = liveImagePanelSeekBarHundred;
    this.liveImagePanelSeekBarZero = liveImagePanelSeekBarZero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLiveHorizontalImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params against, and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLiveHorizontalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root against parent while
    // leaving attachment to the check below. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.video_live_horizontal_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run on root itself, so they find the same children whether or not root
    // was just added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view. Throws ClassCastException if
   * rootView is not a ConstraintLayout or a found view has an unexpected class.
   */
  @NonNull
  public static VideoLiveHorizontalImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Example: if the acuteness view is found but the brightness view is not, id still holds
    // R.id.liveHorizontalImagePanelBrightness when the break runs. The message names that view,
    // and the seven later lookups are skipped.
    missingId: {
      id = R.id.liveHorizontalImagePanelAcuteness;
      CustomTypefaceTextView liveHorizontalImagePanelAcuteness = rootView.findViewById(id);
      if (liveHorizontalImagePanelAcuteness == null) {
        break missingId;
      }

      id = R.id.liveHorizontalImagePanelBrightness;
      CustomTypefaceTextView liveHorizontalImagePanelBrightness = rootView.findViewById(id);
      if (liveHorizontalImagePanelBrightness == null) {
        break missingId;
      }

      id = R.id.liveHorizontalImagePanelClose;
      CustomTypefaceTextView liveHorizontalImagePanelClose = rootView.findViewById(id);
      if (liveHorizontalImagePanelClose == null) {
        break missingId;
      }

      id = R.id.liveHorizontalImagePanelContrast;
      CustomTypefaceTextView liveHorizontalImagePanelContrast = rootView.findViewById(id);
      if (liveHorizontalImagePanelContrast == null) {
        break missingId;
      }

      id = R.id.liveHorizontalImagePanelRefresh;
      CustomTypefaceTextView liveHorizontalImagePanelRefresh = rootView.findViewById(id);
      if (liveHorizontalImagePanelRefresh == null) {
        break missingId;
      }

      id = R.id.liveHorizontalImagePanelSaturation;
      CustomTypefaceTextView liveHorizontalImagePanelSaturation = rootView.findViewById(id);
      if (liveHorizontalImagePanelSaturation == null) {
        break missingId;
      }

      id = R.id.liveHorizontalImagePanelSeekBar;
      VerticalSeekBar liveHorizontalImagePanelSeekBar = rootView.findViewById(id);
      if (liveHorizontalImagePanelSeekBar == null) {
        break missingId;
      }

      id = R.id.liveImagePanelSeekBarHundred;
      CustomTypefaceTextView liveImagePanelSeekBarHundred = rootView.findViewById(id);
      if (liveImagePanelSeekBarHundred == null) {
        break missingId;
      }

      id = R.id.liveImagePanelSeekBarZero;
      CustomTypefaceTextView liveImagePanelSeekBarZero = rootView.findViewById(id);
      if (liveImagePanelSeekBarZero == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a missing child is reported
      // before a wrong root type.
      return new VideoLiveHorizontalImageBinding((ConstraintLayout) rootView,
          liveHorizontalImagePanelAcuteness, liveHorizontalImagePanelBrightness,
          liveHorizontalImagePanelClose, liveHorizontalImagePanelContrast,
          liveHorizontalImagePanelRefresh, liveHorizontalImagePanelSaturation,
          liveHorizontalImagePanelSeekBar, liveImagePanelSeekBarHundred, liveImagePanelSeekBarZero);
    }
    // The label missingId and this String share a name but live in separate namespaces.
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
