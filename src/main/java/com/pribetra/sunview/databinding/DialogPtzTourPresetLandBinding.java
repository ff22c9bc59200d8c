/*
 * Holds typed references to the views of the dialog_ptz_tour_preset_land layout: three WheelView
 * pickers and their LinearLayout container, a title text, a message text, OK and Cancel texts, and
 * two plain divider views. An instance comes either from inflate, which builds the layout and
 * hands it to bind, or from bind on a tree that already exists. bind finds every view before it
 * calls the private constructor, so a returned object never holds a null field.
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

public final class DialogPtzTourPresetLandBinding implements ViewBinding {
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

  @NonNull
  public final WheelView whPreset;

  @NonNull
  public final WheelView whSpeed;

  @NonNull
  public final WheelView whTime;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded.
   */
  private DialogPtzTourPresetLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull LinearLayout layoutWheel,
      @NonNull View line, @NonNull View line2, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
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

  @NonNull
  public static DialogPtzTourPresetLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, so a caller that adds it
    // somewhere later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzTourPresetLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false builds the tree without attaching it, while a non-null parent still supplies
    // layout params for the root. Attaching is done by hand below, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ptz_tour_preset_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzTourPresetLandBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the first view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if btn_cancel is found but btn_ok
      // is not, the block breaks after the second lookup and the other eight views are never
      // searched.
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

      // The cast throws ClassCastException, not the NullPointerException below, when the root of
      // the given tree is not a ConstraintLayout.
      return new DialogPtzTourPresetLandBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          layoutWheel, line, line2, tvMsg, tvTitle, whPreset, whSpeed, whTime);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
