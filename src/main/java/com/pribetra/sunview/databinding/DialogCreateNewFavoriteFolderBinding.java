/*
 * Gives typed, non-null references to the views of the dialog_create_new_favorite_folder layout: a
 * ConstraintLayout root, an EditText, three CustomTypefaceTextViews and two plain Views. inflate
 * builds the layout and passes its top view to bind, which finds each child by id in a fixed order
 * and throws with the resource name of the first one missing. The root appears twice: as the
 * private field behind getRoot and as the public root field.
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

public final class DialogCreateNewFavoriteFolderBinding implements ViewBinding {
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
  public final EditText etFavoriteFolderName;

  /**
   * Holds the same object as rootView; bind casts the root view for both instead of looking it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomTypefaceTextView title;

  private DialogCreateNewFavoriteFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView dialogClose, @NonNull CustomTypefaceTextView dialogSave,
      @NonNull View dividerLine, @NonNull View dividerLine1,
      @NonNull EditText etFavoriteFolderName, @NonNull ConstraintLayout root,
      @NonNull CustomTypefaceTextView title) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogSave = dialogSave;
    this.dividerLine = dividerLine;
    this.dividerLine1 = dividerLine1;
    this.etFavoriteFolderName = etFavoriteFolderName;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no LayoutParams until it is added to a container.
   */
  @NonNull
  public static DialogCreateNewFavoriteFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNewFavoriteFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's top view, not parent, which is
    // the view bind checks; addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_create_new_favorite_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNewFavoriteFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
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

      id = R.id.etFavoriteFolderName;
      EditText etFavoriteFolderName = rootView.findViewById(id);
      if (etFavoriteFolderName == null) {
        break missingId;
      }

      // The cast sits between the etFavoriteFolderName and title lookups, so for a root that is
      // not a ConstraintLayout a missing view before this point gives the missing-view exception,
      // while otherwise a ClassCastException comes first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      CustomTypefaceTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogCreateNewFavoriteFolderBinding((ConstraintLayout) rootView, dialogClose,
          dialogSave, dividerLine, dividerLine1, etFavoriteFolderName, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
