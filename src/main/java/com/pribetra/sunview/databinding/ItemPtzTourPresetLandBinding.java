/*
 * Binds the item_ptz_tour_preset_land resource with the same eight view IDs, types, order and
 * field names as ItemPtzTourPresetBinding; only the inflated layout differs. inflate produces the
 * tree and hands it to bind, which returns a binding only when every lookup under the
 * ConstraintLayout root succeeds. Otherwise a NullPointerException names the first ID, in lookup
 * order, whose view was not found.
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

public final class ItemPtzTourPresetLandBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomTypefaceTextView btnDelPreset;

  public final CustomTypefaceTextView btnEditPreset;

  public final Guideline line;

  public final Guideline line2;

  public final TextView tvNo;

  public final TextView tvPresetDuring;

  public final TextView tvPresetName;

  public final TextView tvPresetSpeed;

  /**
   * Private, so instances come only from bind after all eight views were found, and no field of a
   * binding is null.
   */
  private ItemPtzTourPresetLandBinding(ConstraintLayout rootView,
      CustomTypefaceTextView btnDelPreset, CustomTypefaceTextView btnEditPreset, Guideline line,
      Guideline line2, TextView tvNo, TextView tvPresetDuring, TextView tvPresetName,
      TextView tvPresetSpeed) {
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

  public static ItemPtzTourPresetLandBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout params from XML are dropped and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static ItemPtzTourPresetLandBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. The addView below attaches it when requested and fails if parent
    // is null.
    View root = inflater.inflate(R.layout.item_ptz_tour_preset_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPtzTourPresetLandBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id still set to that lookup's ID. For example, a missing
    // btn_edit_preset stops the search before line, and the message names btn_edit_preset.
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

      return new ItemPtzTourPresetLandBinding((ConstraintLayout) rootView, btnDelPreset,
          btnEditPreset, line, line2, tvNo, tvPresetDuring, tvPresetName, tvPresetSpeed);
    }
    // Resolves the ID to its package:type/entry name so the message identifies the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
