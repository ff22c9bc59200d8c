/*
 * Binds the views of the dialog_protocol_layout layout, whose root is a LinearLayout holding a
 * title, a content text, an agree checkbox with its text, and agree and disagree buttons built
 * from AppCompat widgets. The inflate overloads differ only in how the root is attached, and both
 * finish in bind. bind requires all six ids and either builds the object or throws with the first
 * missing one named.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class DialogProtocolLayoutBinding implements ViewBinding {
  /**
   * Unlike most dialog bindings here, this root is a LinearLayout, so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvAgreeContent;

  @NonNull
  public final AppCompatTextView tvDisagree;

  @NonNull
  public final AppCompatTextView tvProtocolContent;

  @NonNull
  public final AppCompatTextView tvProtocolTitle;

  /**
   * The constructor is private and called only by bind, after all six views have been found.
   */
  private DialogProtocolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbAgree, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvAgreeContent, @NonNull AppCompatTextView tvDisagree,
      @NonNull AppCompatTextView tvProtocolContent, @NonNull AppCompatTextView tvProtocolTitle) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.tvAgree = tvAgree;
    this.tvAgreeContent = tvAgreeContent;
    this.tvDisagree = tvDisagree;
    this.tvProtocolContent = tvProtocolContent;
    this.tvProtocolTitle = tvProtocolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so any layout_ params on the root tag have no container
   * to apply to here.
   */
  @NonNull
  public static DialogProtocolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. When parent is non-null, it still
   * supplies layout params even if the view is not attached.
   */
  @NonNull
  public static DialogProtocolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_protocol_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view of the wrong class found under an id would not be detected at this point. The
   * assignment to an AppCompat type would throw ClassCastException instead of reaching the
   * missing-id path.
   */
  @NonNull
  public static DialogProtocolLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    missingId: {
      id = R.id.cb_agree;
      AppCompatCheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree_content;
      AppCompatTextView tvAgreeContent = rootView.findViewById(id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      AppCompatTextView tvDisagree = rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_protocol_content;
      AppCompatTextView tvProtocolContent = rootView.findViewById(id);
      if (tvProtocolContent == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      AppCompatTextView tvProtocolTitle = rootView.findViewById(id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is some other layout; it
      // runs only after every lookup has passed.
      return new DialogProtocolLayoutBinding((LinearLayout) rootView, cbAgree, tvAgree,
          tvAgreeContent, tvDisagree, tvProtocolContent, tvProtocolTitle);
    }
    // id still holds the value that failed its lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
