/*
 * Binds the light_panel_layout layout: a ConstraintLayout root with thirteen child views. These
 * are two channel text views, close and title text views, control and duration rows, a
 * RecyclerView, the LinearLayout that wraps it, and two plain separator views. The view set
 * matches LightHorizontalPanelLayoutBinding plus itemRvLayout. Inflate goes through bind, which
 * resolves each id in a fixed order. Bind either returns a binding with all thirteen references
 * set or throws for the first one missing.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class LightPanelLayoutBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot. All thirteen views below are looked up inside
   * it.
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
   * Cast to RelativeLayout in bind. A different container type under control_layout makes bind
   * throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final TextView controlTv;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationTv;

  /**
   * Holds the reference only. Setting the adapter and layout manager is left to the code using
   * this binding.
   */
  @NonNull
  public final RecyclerView itemRv;

  /**
   * Cast to LinearLayout in bind. It is looked up right after item_rv, so if both are missing,
   * item_rv is the one reported.
   */
  @NonNull
  public final LinearLayout itemRvLayout;

  /**
   * Typed as plain View with no cast, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final CustomTypefaceTextView titleTv;

  /**
   * Private, so the only way to get an instance is bind, which has already checked all thirteen
   * views for null.
   */
  private LightPanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelOff, @NonNull TextView channelOn,
      @NonNull CustomTypefaceTextView closeTv, @NonNull RelativeLayout controlLayout,
      @NonNull TextView controlTv, @NonNull RelativeLayout durationLayout,
      @NonNull TextView durationTitle, @NonNull TextView durationTv, @NonNull RecyclerView itemRv,
      @NonNull LinearLayout itemRvLayout, @NonNull View line1, @NonNull View line2,
      @NonNull CustomTypefaceTextView titleTv) {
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
    this.itemRvLayout = itemRvLayout;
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
  public static LightPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. It is attached by addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.light_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightPanelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run channel_off, channel_on, closeTv, control_layout, control_tv,
    // duration_layout, duration_title, duration_tv, item_rv, item_rv_layout, line1, line2,
    // titleTv. Because id is updated before each lookup, a break names the first missing view in
    // that order. For example, if item_rv_layout is missing, line1, line2 and titleTv are not
    // looked up, and the message names item_rv_layout.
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

      id = R.id.item_rv_layout;
      LinearLayout itemRvLayout = (LinearLayout) rootView.findViewById(id);
      if (itemRvLayout == null) {
        break missingId;
      }

      // No cast on the separator lookups, so their presence is the only requirement.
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

      // Casting the root to ConstraintLayout comes last. A root of any other type fails here even
      // after every child was found.
      return new LightPanelLayoutBinding((ConstraintLayout) rootView, channelOff, channelOn,
          closeTv, controlLayout, controlTv, durationLayout, durationTitle, durationTv, itemRv,
          itemRvLayout, line1, line2, titleTv);
    }
    // The label block's break is the only way to reach this line, so id always refers to a view
    // that was not found.
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
