/*
 * Holds typed references to the dialog_video_flow layout under a LinearLayout root. The views are
 * a checkbox text with its title, a dialog title, cancel and confirm texts, and two divider views.
 * inflate creates the tree and passes it to bind. bind resolves the seven children in order and
 * throws at the first one that is absent, so every field of a returned binding refers to a real
 * view.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogVideoFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CustomTypefaceTextView, while the title next to it is an AppCompatTextView, so
   * code using these fields must treat them as different types.
   */
  @NonNull
  public final CustomTypefaceTextView ttfTvCheckbox;

  @NonNull
  public final AppCompatTextView ttfTvCheckboxTitle;

  @NonNull
  public final CustomTypefaceTextView tvVideoFlowCancel;

  @NonNull
  public final CustomTypefaceTextView tvVideoFlowSure;

  @NonNull
  public final AppCompatTextView tvVideoFlowTitle;

  @NonNull
  public final View videoFlowLine1;

  @NonNull
  public final View videoFlowLine2;

  private DialogVideoFlowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView ttfTvCheckbox,
      @NonNull AppCompatTextView ttfTvCheckboxTitle,
      @NonNull CustomTypefaceTextView tvVideoFlowCancel,
      @NonNull CustomTypefaceTextView tvVideoFlowSure,
      @NonNull AppCompatTextView tvVideoFlowTitle, @NonNull View videoFlowLine1,
      @NonNull View videoFlowLine2) {
    this.rootView = rootView;
    this.ttfTvCheckbox = ttfTvCheckbox;
    this.ttfTvCheckboxTitle = ttfTvCheckboxTitle;
    this.tvVideoFlowCancel = tvVideoFlowCancel;
    this.tvVideoFlowSure = tvVideoFlowSure;
    this.tvVideoFlowTitle = tvVideoFlowTitle;
    this.videoFlowLine1 = videoFlowLine1;
    this.videoFlowLine2 = videoFlowLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the new root unattached. attachToParent true then calls addView on the
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_video_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id, searches the tree, and breaks on null, so the throw below can name
    // the view that failed.
    missingId: {
      id = R.id.ttf_tv_checkbox;
      CustomTypefaceTextView ttfTvCheckbox = rootView.findViewById(id);
      if (ttfTvCheckbox == null) {
        break missingId;
      }

      id = R.id.ttf_tv_checkbox_title;
      // findViewById takes its return type from the variable it is assigned to. A view under this
      // id that is not an AppCompatTextView fails with ClassCastException, not with the
      // missing-view error.
      AppCompatTextView ttfTvCheckboxTitle = rootView.findViewById(id);
      if (ttfTvCheckboxTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_flow_cancel;
      CustomTypefaceTextView tvVideoFlowCancel = rootView.findViewById(id);
      if (tvVideoFlowCancel == null) {
        break missingId;
      }

      id = R.id.tv_video_flow_sure;
      CustomTypefaceTextView tvVideoFlowSure = rootView.findViewById(id);
      if (tvVideoFlowSure == null) {
        break missingId;
      }

      id = R.id.tv_video_flow_title;
      AppCompatTextView tvVideoFlowTitle = rootView.findViewById(id);
      if (tvVideoFlowTitle == null) {
        break missingId;
      }

      id = R.id.video_flow_line1;
      View videoFlowLine1 = rootView.findViewById(id);
      if (videoFlowLine1 == null) {
        break missingId;
      }

      id = R.id.video_flow_line2;
      View videoFlowLine2 = rootView.findViewById(id);
      if (videoFlowLine2 == null) {
        break missingId;
      }

      // Builds the binding once all seven lookups have succeeded, casting the root to
      // LinearLayout.
      return new DialogVideoFlowBinding((LinearLayout) rootView, ttfTvCheckbox,
          ttfTvCheckboxTitle, tvVideoFlowCancel, tvVideoFlowSure, tvVideoFlowTitle, videoFlowLine1,
          videoFlowLine2);
    }
    // Converts the id of the first missing view into its resource name for the message. If, for
    // example, video_flow_line2 is the only absent view, the error names it after six successful
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
