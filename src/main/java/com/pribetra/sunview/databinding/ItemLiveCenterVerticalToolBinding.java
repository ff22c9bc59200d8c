/*
 * Binds the item_live_center_vertical_tool layout to four child views under a LinearLayout root:
 * three CustomTypefaceTextView fields and one ImageView. bind resolves them in a fixed order and
 * throws on the first id it cannot find. Both inflate overloads end in bind; the one-argument form
 * inflates with no parent and no attachment.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemLiveCenterVerticalToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView itemContent;

  @NonNull
  public final CustomTypefaceTextView itemIcon;

  @NonNull
  public final ImageView itemIv;

  @NonNull
  public final CustomTypefaceTextView ivContent;

  private ItemLiveCenterVerticalToolBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView itemContent, @NonNull CustomTypefaceTextView itemIcon,
      @NonNull ImageView itemIv, @NonNull CustomTypefaceTextView ivContent) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemIcon = itemIcon;
    this.itemIv = itemIv;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCenterVerticalToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCenterVerticalToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_center_vertical_tool, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCenterVerticalToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order is item_content, item_icon, item_iv, then iv_content; when several are
      // missing, only the first in this order is reported.
      id = R.id.item_content;
      CustomTypefaceTextView itemContent = rootView.findViewById(id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_icon;
      CustomTypefaceTextView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_iv;
      ImageView itemIv = rootView.findViewById(id);
      if (itemIv == null) {
        break missingId;
      }

      id = R.id.iv_content;
      CustomTypefaceTextView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all four children have been found.
      return new ItemLiveCenterVerticalToolBinding((LinearLayout) rootView, itemContent, itemIcon,
          itemIv, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
