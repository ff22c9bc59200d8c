/*
 * Binds the item_ptz_tour_preset resource. inflate builds the view tree, and bind looks up eight
 * views under its ConstraintLayout root: two CustomTypefaceTextView buttons, two Guidelines and
 * four TextViews. Lookups run in a fixed order and stop at the first missing view, which is
 * reported by resource name in a NullPointerException. A returned binding therefore always holds
 * non-null references to all eight views.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemPtzTourPresetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomTypefaceTextView btnDelPreset;

  public final CustomTypefaceTextView btnEditPreset;

  /**
   * Guidelines are held and required like any other view, so removing line or line2 from the
   * layout makes bind throw.
   */
  public final Guideline line;

  public final Guideline line2;

  public final TextView tvNo;

  public final TextView tvPresetDuring;

  public final TextView tvPresetName;

  public final TextView tvPresetSpeed;

  private ItemPtzTourPresetBinding(ConstraintLayout rootView, CustomTypefaceTextView btnDelPreset,
      CustomTypefaceTextView btnEditPreset, Guideline line, Guideline line2, TextView tvNo,
      TextView tvPresetDuring, TextView tvPresetName, TextView tvPresetSpeed) {
    this.rootView = rootView;
    this.btnDelPreset = btnDelPreset;
    this.btnEditPreset = btnEditPreset;
    this.line = line;
    this.line2 = line2;
    this.tvNo = tvNo;
    this.tvPresetDuring = tvPresetDuring;
    this.tvPresetName = tvPresetName;
    this.tvPresetSpeed = tvPresetSpeed;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPtzTourPresetBinding inflate(LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout params from XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  public static ItemPtzTourPresetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root itself. The parent only
    // shapes layout params, and the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ptz_tour_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPtzTourPresetBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Lookup order decides which ID is reported when several are missing. With both tv_no and
    // tv_preset_name absent, the break happens at tv_no and only that name appears in the message.
    missingId: {
      id = R.id.btn_del_preset;
      CustomTypefaceTextView btnDelPreset = rootView.findViewById(id);
      if (btnDelPreset == null) {
        break missingId;
      }

      id = R.id.btn_edit_preset;
      CustomTypefaceTextView btnEditPreset = rootView.findViewById(id);
      if (btnEditPreset == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      Guideline line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_preset_during;
      TextView tvPresetDuring = rootView.findViewById(id);
      if (tvPresetDuring == null) {
        break missingId;
      }

      id = R.id.tv_preset_name;
      TextView tvPresetName = rootView.findViewById(id);
      if (tvPresetName == null) {
        break missingId;
      }

      id = R.id.tv_preset_speed;
      TextView tvPresetSpeed = rootView.findViewById(id);
      if (tvPresetSpeed == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemPtzTourPresetBinding((ConstraintLayout) rootView, btnDelPreset, btnEditPreset,
          line, line2, tvNo, tvPresetDuring, tvPresetName, tvPresetSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
