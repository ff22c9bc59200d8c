/*
 * Binds the vertical-video top tool layout to typed fields: it inflates the layout, looks up nine
 * child views by id and hands them with the root to a private constructor. Callers use inflate to
 * build the view tree and binding together, or bind when the layout is already inflated. Any
 * missing child makes bind throw, so a returned binding always has every field set.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ViewVideoVerticalTopToolBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the passed view to
   * RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTypefaceTextView videoVerticalAudio;

  @NonNull
  public final CustomTypefaceTextView videoVerticalFlow;

  @NonNull
  public final CustomTypefaceTextView videoVerticalFullScreenBt;

  @NonNull
  public final ImageView videoVerticalInfoMic;

  @NonNull
  public final RelativeLayout videoVerticalLayout;

  @NonNull
  public final LinearLayout videoVerticalRecordLayout;

  @NonNull
  public final Chronometer videoVerticalRecordTimeTv;

  @NonNull
  public final CustomTypefaceTextView videoVerticalScreenMaximizationBt;

  @NonNull
  public final LinearLayout videoVerticalToolLayout;

  /**
   * Private, so bind is the only way an instance is built, and only after every lookup has
   * succeeded.
   */
  private ViewVideoVerticalTopToolBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView videoVerticalAudio,
      @NonNull CustomTypefaceTextView videoVerticalFlow,
      @NonNull CustomTypefaceTextView videoVerticalFullScreenBt,
      @NonNull ImageView videoVerticalInfoMic, @NonNull RelativeLayout videoVerticalLayout,
      @NonNull LinearLayout videoVerticalRecordLayout,
      @NonNull Chronometer videoVerticalRecordTimeTv,
      @NonNull CustomTypefaceTextView videoVerticalScreenMaximizationBt,
      @NonNull LinearLayout videoVerticalToolLayout) {
    this.rootView = rootView;
    this.videoVerticalAudio = videoVerticalAudio;
    this.videoVerticalFlow = videoVerticalFlow;
    this.videoVerticalFullScreenBt = videoVerticalFullScreenBt;
    this.videoVerticalInfoMic = videoVerticalInfoMic;
    this.videoVerticalLayout = videoVerticalLayout;
    this.videoVerticalRecordLayout = videoVerticalRecordLayout;
    this.videoVerticalRecordTimeTv = videoVerticalRecordTimeTv;
    this.videoVerticalScreenMaximizationBt = videoVerticalScreenMaximizationBt;
    this.videoVerticalToolLayout = videoVerticalToolLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoVerticalTopToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoVerticalTopToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // here and the root is added by hand below. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_video_vertical_top_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoVerticalTopToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, with id still
    // holding the id just tried. For example, if video_vertical_flow is absent, the loop of checks
    // stops there and the exception names that id.
    missingId: {
      id = R.id.video_vertical_audio;
      CustomTypefaceTextView videoVerticalAudio = rootView.findViewById(id);
      if (videoVerticalAudio == null) {
        break missingId;
      }

      id = R.id.video_vertical_flow;
      CustomTypefaceTextView videoVerticalFlow = rootView.findViewById(id);
      if (videoVerticalFlow == null) {
        break missingId;
      }

      id = R.id.video_vertical_full_screen_bt;
      CustomTypefaceTextView videoVerticalFullScreenBt = rootView.findViewById(id);
      if (videoVerticalFullScreenBt == null) {
        break missingId;
      }

      id = R.id.video_vertical_info_mic;
      ImageView videoVerticalInfoMic = rootView.findViewById(id);
      if (videoVerticalInfoMic == null) {
        break missingId;
      }

      id = R.id.video_vertical_layout;
      RelativeLayout videoVerticalLayout = rootView.findViewById(id);
      if (videoVerticalLayout == null) {
        break missingId;
      }

      id = R.id.video_vertical_record_layout;
      LinearLayout videoVerticalRecordLayout = rootView.findViewById(id);
      if (videoVerticalRecordLayout == null) {
        break missingId;
      }

      id = R.id.video_vertical_record_time_tv;
      Chronometer videoVerticalRecordTimeTv = rootView.findViewById(id);
      if (videoVerticalRecordTimeTv == null) {
        break missingId;
      }

      id = R.id.video_vertical_screen_maximization_bt;
      CustomTypefaceTextView videoVerticalScreenMaximizationBt = rootView.findViewById(id);
      if (videoVerticalScreenMaximizationBt == null) {
        break missingId;
      }

      id = R.id.video_vertical_tool_layout;
      LinearLayout videoVerticalToolLayout = rootView.findViewById(id);
      if (videoVerticalToolLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view passed in is not a RelativeLayout.
      return new ViewVideoVerticalTopToolBinding((RelativeLayout) rootView, videoVerticalAudio,
          videoVerticalFlow, videoVerticalFullScreenBt, videoVerticalInfoMic, videoVerticalLayout,
          videoVerticalRecordLayout, videoVerticalRecordTimeTv, videoVerticalScreenMaximizationBt,
          videoVerticalToolLayout);
    }
    // Turns the numeric id into its full resource name, in the "package:type/entry" form, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
