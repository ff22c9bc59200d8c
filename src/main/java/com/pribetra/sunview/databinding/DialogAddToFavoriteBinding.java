/*
 * Binds the dialog_add_to_favorite layout: a LinearLayout root holding a RecyclerView and a
 * CustomTypefaceTextView title. inflate builds the layout and hands its root to bind. bind finds
 * both children by id and builds the binding only if both exist, throwing otherwise.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogAddToFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout addToFavoriteRoot;

  @NonNull
  public final RecyclerView rvFavoriteFolder;

  @NonNull
  public final CustomTypefaceTextView rvFavoriteFolderTitle;

  private DialogAddToFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToFavoriteRoot, @NonNull RecyclerView rvFavoriteFolder,
      @NonNull CustomTypefaceTextView rvFavoriteFolderTitle) {
    this.rootView = rootView;
    this.addToFavoriteRoot = addToFavoriteRoot;
    this.rvFavoriteFolder = rvFavoriteFolder;
    this.rvFavoriteFolderTitle = rvFavoriteFolderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the call returns the new root rather than parent; parent only supplies
    // layout params, and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.dialog_add_to_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToFavoriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a non-LinearLayout root fails with ClassCastException
      // even when both children exist.
      LinearLayout addToFavoriteRoot = (LinearLayout) rootView;

      id = R.id.rvFavoriteFolder;
      RecyclerView rvFavoriteFolder = rootView.findViewById(id);
      if (rvFavoriteFolder == null) {
        break missingId;
      }

      id = R.id.rvFavoriteFolderTitle;
      CustomTypefaceTextView rvFavoriteFolderTitle = rootView.findViewById(id);
      if (rvFavoriteFolderTitle == null) {
        break missingId;
      }

      return new DialogAddToFavoriteBinding((LinearLayout) rootView, addToFavoriteRoot,
          rvFavoriteFolder, rvFavoriteFolderTitle);
    }
    // id is whichever of the two ids was tried last, so the message names rvFavoriteFolder if both
    // views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
