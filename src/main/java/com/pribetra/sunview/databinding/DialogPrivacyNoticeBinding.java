/*
 * Gives typed access to the views of the dialog_privacy_notice layout: a title, a content text,
 * the ok and cancel buttons, and the no-pops-up pair. The no-argument and parent-taking inflate
 * methods both delegate to bind. bind resolves every id under the root and either builds the
 * object or throws a NullPointerException that names the missing id. Each field is final and set
 * once in the constructor, so an instance always refers to the same views.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogPrivacyNoticeBinding implements ViewBinding {
  /**
   * This is the same view that bind received, stored after being cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * This field uses the project's CustomTypefaceTextView rather than a plain TextView, so bind
   * looks it up as that type.
   */
  @NonNull
  public final CustomTypefaceTextView noPopsUp;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoPopsUp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final View view1;

  /**
   * The constructor is reached only from bind, which guarantees that all eight arguments are
   * non-null.
   */
  private DialogPrivacyNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull CustomTypefaceTextView noPopsUp,
      @NonNull TextView okBtn, @NonNull TextView tvContent, @NonNull TextView tvNoPopsUp,
      @NonNull TextView tvTitle, @NonNull View verticalLine, @NonNull View view1) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.noPopsUp = noPopsUp;
    this.okBtn = okBtn;
    this.tvContent = tvContent;
    this.tvNoPopsUp = tvNoPopsUp;
    this.tvTitle = tvTitle;
    this.verticalLine = verticalLine;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller decides where the root view goes.
   */
  @NonNull
  public static DialogPrivacyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added by hand only if attachToParent is set. A true flag
   * with a null parent ends in a NullPointerException from addView.
   */
  @NonNull
  public static DialogPrivacyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view is checked in turn, and id always holds the one most recently tried. If tv_title is
   * the first id missing, the exception names tv_title even when vertical_line and view1 are
   * missing too.
   */
  @NonNull
  public static DialogPrivacyNoticeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.no_pops_up;
      CustomTypefaceTextView noPopsUp = rootView.findViewById(id);
      if (noPopsUp == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_pops_up;
      TextView tvNoPopsUp = rootView.findViewById(id);
      if (tvNoPopsUp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // ClassCastException comes from this cast if the root is some other layout type, but only
      // after all ids have been found.
      return new DialogPrivacyNoticeBinding((ConstraintLayout) rootView, cancelBtn, noPopsUp,
          okBtn, tvContent, tvNoPopsUp, tvTitle, verticalLine, view1);
    }
    // The name lookup runs only on the failure path, so a successful bind never touches the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
