/*
 * Binds the twenty views of the video_ptz_tour_preset_panel_land layout as typed final fields.
 * This binding differs from the portrait preset binding in three ways: its root is a LinearLayout,
 * it expects dividerLine where the portrait one has divider2, and it expects tv_label_name where
 * that one has tv_name. Code handling both orientations therefore cannot treat the two classes
 * alike by field name. Both inflate overloads end in bind, which resolves each id in order, throws
 * a NullPointerException naming the first missing one, and otherwise builds the instance through
 * the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class VideoPtzTourPresetPanelLandBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, while the portrait preset binding keeps a ConstraintLayout; shared code
   * using only the ViewBinding interface sees just a View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView btnBack;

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

  @NonNull
  public final View divider1;

  /**
   * Plain View field, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View dividerLine;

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

  /**
   * Looked up as tv_label_name, so a layout that offers only tv_name fails bind at that step.
   */
  @NonNull
  public final TextView tvLabelName;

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
   * Parameter order mirrors bind's lookup order, with dividerLine and tvLabelName taking the slots
   * the portrait class gives to divider2 and tvName.
   */
  private VideoPtzTourPresetPanelLandBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView btnBack, @NonNull TextView btnEmptyAdd,
      @NonNull CustomTypefaceTextView btnPresetAdd, @NonNull TextView btnSave,
      @NonNull CustomTypefaceTextView btnSetName, @NonNull CustomTypefaceTextView btnSetNo,
      @NonNull View divider1, @NonNull View dividerLine, @NonNull ConstraintLayout layoutName,
      @NonNull ConstraintLayout layoutNo, @NonNull ConstraintLayout layoutPreset,
      @NonNull ConstraintLayout layoutTopTour, @NonNull RecyclerView rvPresets,
      @NonNull TextView tvLabelName, @NonNull TextView tvNo, @NonNull TextView tvPreset,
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
    this.dividerLine = dividerLine;
    this.layoutName = layoutName;
    this.layoutNo = layoutNo;
    this.layoutPreset = layoutPreset;
    this.layoutTopTour = layoutTopTour;
    this.rvPresets = rvPresets;
    this.tvLabelName = tvLabelName;
    this.tvNo = tvNo;
    this.tvPreset = tvPreset;
    this.tvPresetCount = tvPresetCount;
    this.tvTitle = tvTitle;
    this.tvTourName = tvTourName;
    this.tvTourNo = tvTourNo;
  }

  /**
   * Narrowed return type: callers holding this class get the LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPtzTourPresetPanelLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached panel whose root layout params were not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPtzTourPresetPanelLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root that bind casts, not
    // parent.
    View root = inflater.inflate(R.layout.video_ptz_tour_preset_panel_land, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a failed lookup still leaves it inside parent; a
      // null parent with attachToParent true also fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPtzTourPresetPanelLandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Each lookup searches rootView and all its descendants; order matters only for which
      // missing id gets reported.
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

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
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

      id = R.id.rv_presets;
      RecyclerView rvPresets = rootView.findViewById(id);
      if (rvPresets == null) {
        break missingId;
      }

      id = R.id.tv_label_name;
      // The generic findViewById casts on assignment, so a non-TextView under this id throws
      // ClassCastException before the null check.
      TextView tvLabelName = rootView.findViewById(id);
      if (tvLabelName == null) {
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

      // Reached only once all twenty lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new VideoPtzTourPresetPanelLandBinding((LinearLayout) rootView, btnBack, btnEmptyAdd,
          btnPresetAdd, btnSave, btnSetName, btnSetNo, divider1, dividerLine, layoutName, layoutNo,
          layoutPreset, layoutTopTour, rvPresets, tvLabelName, tvNo, tvPreset, tvPresetCount,
          tvTitle, tvTourName, tvTourNo);
    }
    // The message names only the first missing id, for example
    // "com.pribetra.sunview:id/dividerLine".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore receive a complete binding or an exception, never one with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
