/*
 * Gives typed, non-null references to the views of the dialog_change_language layout: a
 * ConstraintLayout root, three TextViews and two plain Views. inflate builds the layout and hands
 * its top view to bind, which finds each child by id and throws naming the first one missing. The
 * root is kept only in the private field behind getRoot, not in a public field.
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

public final class DialogChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final View view1;

  private DialogChangeLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView messageTv, @NonNull TextView okBtn,
      @NonNull View verticalLine, @NonNull View view1) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.messageTv = messageTv;
    this.okBtn = okBtn;
    this.verticalLine = verticalLine;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply LayoutParams while the call still
    // returns the layout's own top view, which bind expects.
    View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run cancel_btn, message_tv, ok_btn, vertical_line, view1 in that order; if
    // message_tv and ok_btn are both absent, only message_tv is named, since the block is left at
    // the first failure.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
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

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once every child has been found.
      return new DialogChangeLanguageBinding((ConstraintLayout) rootView, cancelBtn, messageTv,
          okBtn, verticalLine, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
