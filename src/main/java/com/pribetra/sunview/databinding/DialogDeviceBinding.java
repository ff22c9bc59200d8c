/*
 * Wraps the views of the dialog_device layout so callers reach each one through a typed final
 * field instead of repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up every child by resource ID in a fixed order, casts it to its
 * declared type and passes them all to the private constructor, which nothing else in the class
 * calls. If any lookup returns null, bind throws instead of returning a partly filled binding. The
 * root must be a LinearLayout, and both the rootView field and lyDialogDevice end up holding that
 * same object.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * Holds references only: every field is set once in the constructor and never reassigned, so a
 * binding stays tied to the one view tree it was bound to.
 */
public final class DialogDeviceBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the view it receives to LinearLayout
   * before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight CustomTypefaceTextView fields are cast to that class in bind, so a layout that puts
   * a different view class under one of these IDs fails with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceArmTop;

  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceLive;

  @NonNull
  public final CustomTypefaceTextView ctDialogDevicePlayback;

  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceSetting;

  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceSetting1;

  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceTop;

  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceTop1;

  @NonNull
  public final CustomTypefaceTextView ctDialogDeviceVartualTop;

  /**
   * Each LinearLayout field except lyDialogDevice is cast from a findViewById result, so the
   * layout must use LinearLayout or a subclass under its ID.
   */
  @NonNull
  public final LinearLayout llDialogDeviceArmButton;

  @NonNull
  public final LinearLayout llDialogDeviceLive;

  @NonNull
  public final LinearLayout llDialogDevicePlayback;

  @NonNull
  public final LinearLayout llDialogDeviceSetting;

  @NonNull
  public final LinearLayout llDialogDeviceSetting1;

  @NonNull
  public final LinearLayout llDialogDeviceTop;

  @NonNull
  public final LinearLayout llDialogDeviceTop1;

  @NonNull
  public final LinearLayout llDialogDeviceVartualButton;

  @NonNull
  public final LinearLayout lyBottom;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout lyDialogDevice;

  /**
   * TextView fields accept TextView or any subclass under their IDs, since bind only casts and
   * never checks the exact class.
   */
  @NonNull
  public final TextView tvDialogDeviceArmButton;

  @NonNull
  public final TextView tvDialogDeviceLive;

  @NonNull
  public final TextView tvDialogDeviceNickname;

  @NonNull
  public final TextView tvDialogDevicePlayback;

  @NonNull
  public final TextView tvDialogDeviceSetting;

  @NonNull
  public final TextView tvDialogDeviceSetting1;

  @NonNull
  public final TextView tvDialogDeviceTop;

  @NonNull
  public final TextView tvDialogDeviceTop1;

  @NonNull
  public final TextView tvDialogDeviceVartualButton;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given and
   * checks nothing, relying on bind to have rejected every null first.
   */
  private DialogDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView ctDialogDeviceArmTop,
      @NonNull CustomTypefaceTextView ctDialogDeviceLive,
      @NonNull CustomTypefaceTextView ctDialogDevicePlayback,
      @NonNull CustomTypefaceTextView ctDialogDeviceSetting,
      @NonNull CustomTypefaceTextView ctDialogDeviceSetting1,
      @NonNull CustomTypefaceTextView ctDialogDeviceTop,
      @NonNull CustomTypefaceTextView ctDialogDeviceTop1,
      @NonNull CustomTypefaceTextView ctDialogDeviceVartualTop,
      @NonNull LinearLayout llDialogDeviceArmButton, @NonNull LinearLayout llDialogDeviceLive,
      @NonNull LinearLayout llDialogDevicePlayback, @NonNull LinearLayout llDialogDeviceSetting,
      @NonNull LinearLayout llDialogDeviceSetting1, @NonNull LinearLayout llDialogDeviceTop,
      @NonNull LinearLayout llDialogDeviceTop1,
      @NonNull LinearLayout llDialogDeviceVartualButton, @NonNull LinearLayout lyBottom,
      @NonNull LinearLayout lyDialogDevice, @NonNull TextView tvDialogDeviceArmButton,
      @NonNull TextView tvDialogDeviceLive, @NonNull TextView tvDialogDeviceNickname,
      @NonNull TextView tvDialogDevicePlayback, @NonNull TextView tvDialogDeviceSetting,
      @NonNull TextView tvDialogDeviceSetting1, @NonNull TextView tvDialogDeviceTop,
      @NonNull TextView tvDialogDeviceTop1, @NonNull TextView tvDialogDeviceVartualButton) {
    this.rootView = rootView;
    this.ctDialogDeviceArmTop = ctDialogDeviceArmTop;
    this.ctDialogDeviceLive = ctDialogDeviceLive;
    this.ctDialogDevicePlayback = ctDialogDevicePlayback;
    this.ctDialogDeviceSetting = ctDialogDeviceSetting;
    this.ctDialogDeviceSetting1 = ctDialogDeviceSetting1;
    this.ctDialogDeviceTop = ctDialogDeviceTop;
    this.ctDialogDeviceTop1 = ctDialogDeviceTop1;
    this.ctDialogDeviceVartualTop = ctDialogDeviceVartualTop;
    this.llDialogDeviceArmButton = llDialogDeviceArmButton;
    this.llDialogDeviceLive = llDialogDeviceLive;
    this.llDialogDevicePlayback = llDialogDevicePlayback;
    this.llDialogDeviceSetting = llDialogDeviceSetting;
    this.llDialogDeviceSetting1 = llDialogDeviceSetting1;
    this.llDialogDeviceTop = llDialogDeviceTop;
    this.llDialogDeviceTop1 = llDialogDeviceTop1;
    this.llDialogDeviceVartualButton = llDialogDeviceVartualButton;
    this.lyBottom = lyBottom;
    this.lyDialogDevice = lyDialogDevice;
    this.tvDialogDeviceArmButton = tvDialogDeviceArmButton;
    this.tvDialogDeviceLive = tvDialogDeviceLive;
    this.tvDialogDeviceNickname = tvDialogDeviceNickname;
    this.tvDialogDevicePlayback = tvDialogDevicePlayback;
    this.tvDialogDeviceSetting = tvDialogDeviceSetting;
    this.tvDialogDeviceSetting1 = tvDialogDeviceSetting1;
    this.tvDialogDeviceTop = tvDialogDeviceTop;
    this.tvDialogDeviceTop1 = tvDialogDeviceTop1;
    this.tvDialogDeviceVartualButton = tvDialogDeviceVartualButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent the inflater has no container to resolve the root's
    // layout parameters against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, so the parent only supplies
    // layout parameters for the root and the inflater returns the layout's own root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_device, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must not be
    // null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and reaching the
    // throw below. The block can only be left that way or by returning, so when the throw runs id
    // holds the first ID that was not found.
    missingId: {
      // The lookup order decides which ID is reported when several are missing; for example, if
      // both ct_dialog_device_live and tv_dialog_device_nickname are absent, the message names
      // ct_dialog_device_live because it is checked first.
      id = R.id.ct_dialog_device_arm_top;
      // Casting a null result never throws in Java, so a missing view still reaches the null check
      // and is reported by name; only a view of the wrong class fails here.
      CustomTypefaceTextView ctDialogDeviceArmTop = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceArmTop == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_live;
      CustomTypefaceTextView ctDialogDeviceLive = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceLive == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_playback;
      CustomTypefaceTextView ctDialogDevicePlayback = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDevicePlayback == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_setting;
      CustomTypefaceTextView ctDialogDeviceSetting = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceSetting == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_setting1;
      CustomTypefaceTextView ctDialogDeviceSetting1 = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceSetting1 == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_top;
      CustomTypefaceTextView ctDialogDeviceTop = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceTop == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_top1;
      CustomTypefaceTextView ctDialogDeviceTop1 = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceTop1 == null) {
        break missingId;
      }

      id = R.id.ct_dialog_device_vartual_top;
      CustomTypefaceTextView ctDialogDeviceVartualTop = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ctDialogDeviceVartualTop == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_arm_button;
      LinearLayout llDialogDeviceArmButton = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceArmButton == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_live;
      LinearLayout llDialogDeviceLive = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceLive == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_playback;
      LinearLayout llDialogDevicePlayback = (LinearLayout) rootView.findViewById(id);
      if (llDialogDevicePlayback == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_setting;
      LinearLayout llDialogDeviceSetting = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceSetting == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_setting1;
      LinearLayout llDialogDeviceSetting1 = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceSetting1 == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_top;
      LinearLayout llDialogDeviceTop = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceTop == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_top1;
      LinearLayout llDialogDeviceTop1 = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceTop1 == null) {
        break missingId;
      }

      id = R.id.ll_dialog_device_vartual_button;
      LinearLayout llDialogDeviceVartualButton = (LinearLayout) rootView.findViewById(id);
      if (llDialogDeviceVartualButton == null) {
        break missingId;
      }

      id = R.id.ly_bottom;
      LinearLayout lyBottom = (LinearLayout) rootView.findViewById(id);
      if (lyBottom == null) {
        break missingId;
      }

      // No lookup and no null check for this one: the root view itself is stored, and the cast
      // throws a ClassCastException if the root is not a LinearLayout.
      LinearLayout lyDialogDevice = (LinearLayout) rootView;

      id = R.id.tv_dialog_device_arm_button;
      TextView tvDialogDeviceArmButton = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceArmButton == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_live;
      TextView tvDialogDeviceLive = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceLive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_nickname;
      TextView tvDialogDeviceNickname = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_playback;
      TextView tvDialogDevicePlayback = (TextView) rootView.findViewById(id);
      if (tvDialogDevicePlayback == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_setting;
      TextView tvDialogDeviceSetting = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceSetting == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_setting1;
      TextView tvDialogDeviceSetting1 = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceSetting1 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_top;
      TextView tvDialogDeviceTop = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceTop == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_top1;
      TextView tvDialogDeviceTop1 = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceTop1 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_device_vartual_button;
      TextView tvDialogDeviceVartualButton = (TextView) rootView.findViewById(id);
      if (tvDialogDeviceVartualButton == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded; the root is cast to LinearLayout again here
      // for the private rootView field.
      return new DialogDeviceBinding((LinearLayout) rootView, ctDialogDeviceArmTop,
          ctDialogDeviceLive, ctDialogDevicePlayback, ctDialogDeviceSetting, ctDialogDeviceSetting1,
          ctDialogDeviceTop, ctDialogDeviceTop1, ctDialogDeviceVartualTop, llDialogDeviceArmButton,
          llDialogDeviceLive, llDialogDevicePlayback, llDialogDeviceSetting, llDialogDeviceSetting1,
          llDialogDeviceTop, llDialogDeviceTop1, llDialogDeviceVartualButton, lyBottom,
          lyDialogDevice, tvDialogDeviceArmButton, tvDialogDeviceLive, tvDialogDeviceNickname,
          tvDialogDevicePlayback, tvDialogDeviceSetting, tvDialogDeviceSetting1, tvDialogDeviceTop,
          tvDialogDeviceTop1, tvDialogDeviceVartualButton);
    }
    // Turns the numeric ID back into its full resource name (package, type and entry) so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout not matching this binding is reported as a NullPointerException, and the caller
    // never receives a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
