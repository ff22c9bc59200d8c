/*
 * Holds ready references to the views of the dialog_no_prompt layout, so dialog code can use its
 * two buttons, message text and prompt views without looking them up each time. Both inflate
 * overloads end in bind. bind finds each required id under the root and hands the views to the
 * private constructor. If the layout lacks any of these ids, bind throws instead of returning a
 * partly filled object, so every public field is non-null once an instance exists.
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
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogNoPromptBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot, and bind casts it to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final CustomTypefaceTextView promptCb;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final CustomTypefaceTextView promptTv;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final View view1;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after all
   * eight views have been found.
   */
  private DialogNoPromptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView messageTv, @NonNull TextView okBtn, @NonNull CustomTypefaceTextView promptCb,
      @NonNull LinearLayout promptLayout, @NonNull CustomTypefaceTextView promptTv,
      @NonNull View verticalLine, @NonNull View view1) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.messageTv = messageTv;
    this.okBtn = okBtn;
    this.promptCb = promptCb;
    this.promptLayout = promptLayout;
    this.promptTv = promptTv;
    this.verticalLine = verticalLine;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static DialogNoPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so the root takes layout params from
   * parent without being added to it. addView then adds it only when attachToParent is true, and
   * that case needs a non-null parent.
   */
  @NonNull
  public static DialogNoPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several ids are absent only the first one in this order
   * is reported. For example, if cancel_btn and message_tv exist but ok_btn does not, the block is
   * left with id equal to R.id.ok_btn.
   */
  @NonNull
  public static DialogNoPromptBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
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

      id = R.id.prompt_cb;
      CustomTypefaceTextView promptCb = rootView.findViewById(id);
      if (promptCb == null) {
        break missingId;
      }

      id = R.id.prompt_layout;
      LinearLayout promptLayout = rootView.findViewById(id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      CustomTypefaceTextView promptTv = rootView.findViewById(id);
      if (promptTv == null) {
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

      // The cast runs only after every lookup has succeeded, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogNoPromptBinding((ConstraintLayout) rootView, cancelBtn, messageTv, okBtn,
          promptCb, promptLayout, promptTv, verticalLine, view1);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
