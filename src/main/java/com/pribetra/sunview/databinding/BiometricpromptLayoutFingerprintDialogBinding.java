/*
 * Holds final references to the views of the fingerprint dialog layout: a RelativeLayout root, one
 * LinearLayout, two plain View children, an AppCompatImageView and three TextViews. Callers get an
 * instance either from an inflate overload or from bind on a view that is already inflated. Both
 * inflate overloads end in bind, which looks up each child once in a fixed order and throws if any
 * child is absent. Because the constructor is private and only bind calls it, every instance holds
 * a non-null view in every field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class BiometricpromptLayoutFingerprintDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which can safely return it typed as
   * RelativeLayout because bind has already cast it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fingerDialogLayout;

  @NonNull
  public final View fingerDialogLine1;

  @NonNull
  public final View fingerDialogLine2;

  @NonNull
  public final AppCompatImageView ivFingerprint;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUsepwd;

  /**
   * Only bind calls this constructor, so every argument has already passed a null check.
   */
  private BiometricpromptLayoutFingerprintDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fingerDialogLayout, @NonNull View fingerDialogLine1,
      @NonNull View fingerDialogLine2, @NonNull AppCompatImageView ivFingerprint,
      @NonNull TextView tvCancel, @NonNull TextView tvTip, @NonNull TextView tvUsepwd) {
    this.rootView = rootView;
    this.fingerDialogLayout = fingerDialogLayout;
    this.fingerDialogLine1 = fingerDialogLine1;
    this.fingerDialogLine2 = fingerDialogLine2;
    this.ivFingerprint = ivFingerprint;
    this.tvCancel = tvCancel;
    this.tvTip = tvTip;
    this.tvUsepwd = tvUsepwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricpromptLayoutFingerprintDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricpromptLayoutFingerprintDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // bind needs; the parent still supplies layout params. Attaching is done separately below, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.biometricprompt_layout_fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricpromptLayoutFingerprintDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Every failed lookup leaves the block with id still holding the id it just tried. The block
    // always ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.finger_dialog_layout;
      LinearLayout fingerDialogLayout = rootView.findViewById(id);
      if (fingerDialogLayout == null) {
        break missingId;
      }

      id = R.id.finger_dialog_line1;
      View fingerDialogLine1 = rootView.findViewById(id);
      if (fingerDialogLine1 == null) {
        break missingId;
      }

      id = R.id.finger_dialog_line2;
      View fingerDialogLine2 = rootView.findViewById(id);
      if (fingerDialogLine2 == null) {
        break missingId;
      }

      id = R.id.ivFingerprint;
      AppCompatImageView ivFingerprint = rootView.findViewById(id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUsepwd;
      TextView tvUsepwd = rootView.findViewById(id);
      if (tvUsepwd == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. If it is not, a ClassCastException
      // is thrown here, after all seven children have been found.
      return new BiometricpromptLayoutFingerprintDialogBinding((RelativeLayout) rootView,
          fingerDialogLayout, fingerDialogLine1, fingerDialogLine2, ivFingerprint, tvCancel, tvTip,
          tvUsepwd);
    }
    // Turns the integer id into its resource name for the message, so a missing tvTip yields a
    // message ending in id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
