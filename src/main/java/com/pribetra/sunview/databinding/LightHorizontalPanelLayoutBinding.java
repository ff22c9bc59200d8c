/*
 * Binds the light_horizontal_panel_layout layout: a ConstraintLayout root with twelve child views.
 * These are two channel text views, a close and a title text view, control and duration rows, a
 * RecyclerView named itemRv and two plain separator views. Both inflate overloads hand the
 * inflated tree to bind. Bind resolves every child in a fixed order and returns a binding only
 * when all twelve are present. The binding keeps references only and changes no view state.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class LightHorizontalPanelLayoutBinding implements ViewBinding {
  /**
   * The ConstraintLayout that contains every view below, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelOff;

  @NonNull
  public final TextView channelOn;

  @NonNull
  public final CustomTypefaceTextView closeTv;

  /**
   * Found by id and cast to RelativeLayout. A different container type under control_layout fails
   * the cast in bind.
   */
  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final TextView controlTv;

  /**
   * Also cast to RelativeLayout in bind, like controlLayout.
   */
  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationTv;

  /**
   * Only the reference is kept here. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView itemRv;

  /**
   * Kept as a plain View, so bind accepts any view type under line1 without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final CustomTypefaceTextView titleTv;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private LightHorizontalPanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelOff, @NonNull TextView channelOn,
      @NonNull CustomTypefaceTextView closeTv, @NonNull RelativeLayout controlLayout,
      @NonNull TextView controlTv, @NonNull RelativeLayout durationLayout,
      @NonNull TextView durationTitle, @NonNull TextView durationTv, @NonNull RecyclerView itemRv,
      @NonNull View line1, @NonNull View line2, @NonNull CustomTypefaceTextView titleTv) {
    this.rootView = rootView;
    this.channelOff = channelOff;
    this.channelOn = channelOn;
    this.closeTv = closeTv;
    this.controlLayout = controlLayout;
    this.controlTv = controlTv;
    this.durationLayout = durationLayout;
    this.durationTitle = durationTitle;
    this.durationTv = durationTv;
    this.itemRv = itemRv;
    this.line1 = line1;
    this.line2 = line2;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightHorizontalPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightHorizontalPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView by hand keeps the layout params the parent produces.
    // It also attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.light_horizontal_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightHorizontalPanelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reports the view that failed. The order runs
    // channel_off, channel_on, closeTv, control_layout, control_tv, duration_layout,
    // duration_title, duration_tv, item_rv, line1, line2, titleTv. For example, if duration_tv and
    // titleTv are both absent, only duration_tv is named, and titleTv is never looked up.
    missingId: {
      id = R.id.channel_off;
      TextView channelOff = (TextView) rootView.findViewById(id);
      if (channelOff == null) {
        break missingId;
      }

      id = R.id.channel_on;
      TextView channelOn = (TextView) rootView.findViewById(id);
      if (channelOn == null) {
        break missingId;
      }

      id = R.id.closeTv;
      CustomTypefaceTextView closeTv = (CustomTypefaceTextView) rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.control_layout;
      RelativeLayout controlLayout = (RelativeLayout) rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.control_tv;
      TextView controlTv = (TextView) rootView.findViewById(id);
      if (controlTv == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      RelativeLayout durationLayout = (RelativeLayout) rootView.findViewById(id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = (TextView) rootView.findViewById(id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = (TextView) rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.item_rv;
      RecyclerView itemRv = (RecyclerView) rootView.findViewById(id);
      if (itemRv == null) {
        break missingId;
      }

      // line1 and line2 need only exist, because no cast is applied to them.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      CustomTypefaceTextView titleTv = (CustomTypefaceTextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws ClassCastException after all twelve
      // lookups have succeeded.
      return new LightHorizontalPanelLayoutBinding((ConstraintLayout) rootView, channelOff,
          channelOn, closeTv, controlLayout, controlTv, durationLayout, durationTitle, durationTv,
          itemRv, line1, line2, titleTv);
    }
    // This is reached only by a break, so id always holds the id of a missing view.
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
