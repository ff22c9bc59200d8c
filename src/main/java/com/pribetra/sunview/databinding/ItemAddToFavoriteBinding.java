/*
 * Binds the item_add_to_favorite layout, a LinearLayout root holding a CustomTypefaceTextView and
 * a TextView that callers reach through public fields. bind looks up favoriteFolderImg and then
 * favoriteFolderName, throwing a NullPointerException naming the first missing id. When both are
 * found it reuses the root as itemAddToFavoriteRoot.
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

public final class ItemAddToFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView favoriteFolderImg;

  @NonNull
  public final TextView favoriteFolderName;

  /**
   * Refers to the same view as getRoot; it is not found by id.
   */
  @NonNull
  public final LinearLayout itemAddToFavoriteRoot;

  private ItemAddToFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView favoriteFolderImg, @NonNull TextView favoriteFolderName,
      @NonNull LinearLayout itemAddToFavoriteRoot) {
    this.rootView = rootView;
    this.favoriteFolderImg = favoriteFolderImg;
    this.favoriteFolderName = favoriteFolderName;
    this.itemAddToFavoriteRoot = itemAddToFavoriteRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddToFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddToFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; nothing is attached until the explicit
    // addView, so exactly one attach happens when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_to_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddToFavoriteBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    // Each lookup first stores its id in id, so a break leaves the failing id behind for the
    // message below; keep that assignment ahead of any new lookup added to this block.
    missingId: {
      id = R.id.favoriteFolderImg;
      CustomTypefaceTextView favoriteFolderImg = rootView.findViewById(id);
      if (favoriteFolderImg == null) {
        break missingId;
      }

      id = R.id.favoriteFolderName;
      TextView favoriteFolderName = rootView.findViewById(id);
      if (favoriteFolderName == null) {
        break missingId;
      }

      // Taken from the root directly, so it cannot trigger the missing-view path.
      LinearLayout itemAddToFavoriteRoot = (LinearLayout) rootView;

      return new ItemAddToFavoriteBinding((LinearLayout) rootView, favoriteFolderImg,
          favoriteFolderName, itemAddToFavoriteRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
