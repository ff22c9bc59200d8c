/*
 * Holds typed references to the dialog_region_name_layout views: a name EditText, close and save
 * texts, a title, two divider views, and the ConstraintLayout root. The root is exposed twice,
 * through getRoot and through the public root field. inflate creates the tree and defers to bind,
 * which looks up each child view and throws if one is absent. Because the root is taken by casting
 * rather than by lookup, it cannot be the view reported missing.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogRegionNameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView dialogClose;

  @NonNull
  public final CustomTypefaceTextView dialogSave;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine1;

  @NonNull
  public final EditText etRegionName;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect the
   * same view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomTypefaceTextView title;

  private DialogRegionNameLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView dialogClose, @NonNull CustomTypefaceTextView dialogSave,
      @NonNull View dividerLine, @NonNull View dividerLine1, @NonNull EditText etRegionName,
      @NonNull ConstraintLayout root, @NonNull CustomTypefaceTextView title) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogSave = dialogSave;
    this.dividerLine = dividerLine;
    this.dividerLine1 = dividerLine1;
    this.etRegionName = etRegionName;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the choice of attaching with the caller. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_region_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionNameLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.dialogClose;
      CustomTypefaceTextView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogSave;
      CustomTypefaceTextView dialogSave = rootView.findViewById(id);
      if (dialogSave == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dividerLine1;
      View dividerLine1 = rootView.findViewById(id);
      if (dividerLine1 == null) {
        break missingId;
      }

      id = R.id.etRegionName;
      EditText etRegionName = rootView.findViewById(id);
      if (etRegionName == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step can never break the block. It does throw
      // ClassCastException if the root is some other layout type, and only after the five lookups
      // above have already run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      CustomTypefaceTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, so getRoot() and the root field are the
      // same view.
      return new DialogRegionNameLayoutBinding((ConstraintLayout) rootView, dialogClose, dialogSave,
          dividerLine, dividerLine1, etRegionName, root, title);
    }
    // The resource name of the first unmatched id goes into the message. For example, a layout
    // without title fails with that id's name after the other five views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
