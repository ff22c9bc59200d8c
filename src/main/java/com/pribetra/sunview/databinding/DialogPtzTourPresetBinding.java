/*
 * Holds the views of the dialog_ptz_tour_preset layout: a title and message, three WheelView
 * pickers for preset, speed and time inside a wheel container, ok and cancel buttons, and two
 * divider views. Callers create it with inflate, or with bind on a tree they already have, and
 * then read the wheels and buttons straight from the public fields. bind checks all ten ids before
 * building the object and throws naming the first one absent, so a returned instance never has a
 * null field.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.wx.wheelview.widget.WheelView;

public final class DialogPtzTourPresetBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, and bind casts it to that type only after every lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout layoutWheel;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * The wheel pickers come from the external wheelview library, so bind looks them up as that
   * library's WheelView type.
   */
  @NonNull
  public final WheelView whPreset;

  @NonNull
  public final WheelView whSpeed;

  @NonNull
  public final WheelView whTime;

  /**
   * The constructor is private and only called by bind, which passes ten child views plus the
   * root.
   */
  private DialogPtzTourPresetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull LinearLayout layoutWheel, @NonNull View line,
      @NonNull View line2, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
      @NonNull WheelView whPreset, @NonNull WheelView whSpeed, @NonNull WheelView whTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.layoutWheel = layoutWheel;
    this.line = line;
    this.line2 = line2;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.whPreset = whPreset;
    this.whSpeed = whSpeed;
    this.whTime = whTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, leaving the caller to place the root.
   */
  @NonNull
  public static DialogPtzTourPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached so that parent only provides layout params. addView
   * follows when attachToParent is true, and a null parent then throws.
   */
  @NonNull
  public static DialogPtzTourPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_tour_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten ids are tried in the order written. If tv_msg and wh_time are both absent, the
   * exception names tv_msg, since wh_time is never reached.
   */
  @NonNull
  public static DialogPtzTourPresetBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_wheel;
      LinearLayout layoutWheel = rootView.findViewById(id);
      if (layoutWheel == null) {
        break missingId;
      }

      // line and line2 are fetched as plain View, so any view class under these ids is accepted.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wh_preset;
      WheelView whPreset = rootView.findViewById(id);
      if (whPreset == null) {
        break missingId;
      }

      id = R.id.wh_speed;
      WheelView whSpeed = rootView.findViewById(id);
      if (whSpeed == null) {
        break missingId;
      }

      id = R.id.wh_time;
      WheelView whTime = rootView.findViewById(id);
      if (whTime == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException at this cast, after the ten lookups
      // have passed.
      return new DialogPtzTourPresetBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          layoutWheel, line, line2, tvMsg, tvTitle, whPreset, whSpeed, whTime);
    }
    // id is the last one tried, which is the one that came back null, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
