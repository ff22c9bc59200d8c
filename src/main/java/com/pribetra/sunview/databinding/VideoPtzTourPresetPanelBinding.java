/*
 * Holds the twenty views of the video_ptz_tour_preset_panel layout as typed final fields. bind
 * performs one findViewById per field in a fixed sequence and stops at the first absent id,
 * throwing a NullPointerException that names it. It calls the private constructor only when every
 * view is found. The inflate overloads build the tree and always end in bind, and getRoot hands
 * back the ConstraintLayout root that bind cast from its argument.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class VideoPtzTourPresetPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView btnBack;

  /**
   * Declared as a plain TextView, unlike the CustomTypefaceTextView controls beside it, so only
   * TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnEmptyAdd;

  @NonNull
  public final CustomTypefaceTextView btnPresetAdd;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CustomTypefaceTextView btnSetName;

  @NonNull
  public final CustomTypefaceTextView btnSetNo;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutNo;

  @NonNull
  public final ConstraintLayout layoutPreset;

  @NonNull
  public final ConstraintLayout layoutTopTour;

  @NonNull
  public final RecyclerView rvPresets;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPreset;

  @NonNull
  public final TextView tvPresetCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTourName;

  @NonNull
  public final TextView tvTourNo;

  /**
   * Parameters arrive in the same order as bind's lookups; several share a type, so a swapped
   * argument would still compile and bind the wrong field.
   */
  private VideoPtzTourPresetPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView btnBack, @NonNull TextView btnEmptyAdd,
      @NonNull CustomTypefaceTextView btnPresetAdd, @NonNull TextView btnSave,
      @NonNull CustomTypefaceTextView btnSetName, @NonNull CustomTypefaceTextView btnSetNo,
      @NonNull View divider1, @NonNull View divider2, @NonNull ConstraintLayout layoutName,
      @NonNull ConstraintLayout layoutNo, @NonNull ConstraintLayout layoutPreset,
      @NonNull ConstraintLayout layoutTopTour, @NonNull RecyclerView rvPresets,
      @NonNull TextView tvName, @NonNull TextView tvNo, @NonNull TextView tvPreset,
      @NonNull TextView tvPresetCount, @NonNull TextView tvTitle, @NonNull TextView tvTourName,
      @NonNull TextView tvTourNo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEmptyAdd = btnEmptyAdd;
    this.btnPresetAdd = btnPresetAdd;
    this.btnSave = btnSave;
    this.btnSetName = btnSetName;
    this.btnSetNo = btnSetNo;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.layoutName = layoutName;
    this.layoutNo = layoutNo;
    this.layoutPreset = layoutPreset;
    this.layoutTopTour = layoutTopTour;
    this.rvPresets = rvPresets;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvPreset = tvPreset;
    this.tvPresetCount = tvPresetCount;
    this.tvTitle = tvTitle;
    this.tvTourName = tvTourName;
    this.tvTourNo = tvTourNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that bind received, narrowed to that type by the
    // cast in bind.
    return rootView;
  }

  @NonNull
  public static VideoPtzTourPresetPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the panel detached and without a parent for layout param resolution; the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPtzTourPresetPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the panel root and never parent, which is what
    // bind needs to cast.
    View root = inflater.inflate(R.layout.video_ptz_tour_preset_panel, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if a lookup then fails, the view stays attached to parent
      // while the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPtzTourPresetPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookup order follows the field order; with several views missing, the earliest one here is
      // the one reported.
      id = R.id.btn_back;
      CustomTypefaceTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_empty_add;
      TextView btnEmptyAdd = rootView.findViewById(id);
      if (btnEmptyAdd == null) {
        break missingId;
      }

      id = R.id.btn_preset_add;
      CustomTypefaceTextView btnPresetAdd = rootView.findViewById(id);
      if (btnPresetAdd == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_set_name;
      CustomTypefaceTextView btnSetName = rootView.findViewById(id);
      if (btnSetName == null) {
        break missingId;
      }

      id = R.id.btn_set_no;
      CustomTypefaceTextView btnSetNo = rootView.findViewById(id);
      if (btnSetNo == null) {
        break missingId;
      }

      // divider1 and divider2 are checked like the typed controls, so a layout lacking either
      // still aborts the whole bind.
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.layout_name;
      ConstraintLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_no;
      ConstraintLayout layoutNo = rootView.findViewById(id);
      if (layoutNo == null) {
        break missingId;
      }

      id = R.id.layout_preset;
      ConstraintLayout layoutPreset = rootView.findViewById(id);
      if (layoutPreset == null) {
        break missingId;
      }

      id = R.id.layout_top_tour;
      ConstraintLayout layoutTopTour = rootView.findViewById(id);
      if (layoutTopTour == null) {
        break missingId;
      }

      // findViewById is generic, so the assignment casts the result; a view with this id that is
      // not a RecyclerView throws ClassCastException rather than reaching the null check.
      id = R.id.rv_presets;
      RecyclerView rvPresets = rootView.findViewById(id);
      if (rvPresets == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_preset;
      TextView tvPreset = rootView.findViewById(id);
      if (tvPreset == null) {
        break missingId;
      }

      id = R.id.tv_preset_count;
      TextView tvPresetCount = rootView.findViewById(id);
      if (tvPresetCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tour_name;
      TextView tvTourName = rootView.findViewById(id);
      if (tvTourName == null) {
        break missingId;
      }

      id = R.id.tv_tour_no;
      TextView tvTourNo = rootView.findViewById(id);
      if (tvTourNo == null) {
        break missingId;
      }

      // Reached only after all twenty checks passed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new VideoPtzTourPresetPanelBinding((ConstraintLayout) rootView, btnBack, btnEmptyAdd,
          btnPresetAdd, btnSave, btnSetName, btnSetNo, divider1, divider2, layoutName, layoutNo,
          layoutPreset, layoutTopTour, rvPresets, tvName, tvNo, tvPreset, tvPresetCount, tvTitle,
          tvTourName, tvTourNo);
    }
    // getResourceName yields package:type/entry, so a missing title gives "Missing required view
    // with ID: com.pribetra.sunview:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind without a binding, so callers get either a complete instance or
    // nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
