/*
 * Holds typed references to the dialog_select_list views: a title text, a cancel text, a
 * height-limited selection list and two divider views. The ConstraintLayout root is also exposed
 * as dialogRoot. inflate builds the layout and calls bind. bind checks the root type first and
 * then finds each child, throwing on the first one that is absent.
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
import com.pribetra.sunview.view.MaxHeightRecyclerView;

public final class DialogSelectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same view as rootView, since bind takes it by casting the root rather than by
   * searching.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final View line;

  @NonNull
  public final MaxHeightRecyclerView rvSelection;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogRoot, @NonNull View divider, @NonNull View line,
      @NonNull MaxHeightRecyclerView rvSelection, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.divider = divider;
    this.line = line;
    this.rvSelection = rvSelection;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation, and the parent is only used for the root's
    // layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException and no child is searched for.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_selection;
      // The lookup result is assigned to the MaxHeightRecyclerView type, so a view with this id
      // but of another class causes a ClassCastException.
      MaxHeightRecyclerView rvSelection = rootView.findViewById(id);
      if (rvSelection == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root appears twice in the call, as rootView and as dialogRoot.
      return new DialogSelectListBinding((ConstraintLayout) rootView, dialogRoot, divider, line,
          rvSelection, tvCancel, tvTitle);
    }
    // The message carries the resource name of the id held in id, which is the first of the five
    // lookups to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
