/*
 * Binds the item_live_operator_top_panel layout to three fields: the LinearLayout root exposed a
 * second time as item, plus an icon view and a name TextView found beneath it. inflate creates the
 * view tree and passes it to bind. bind resolves the two children and throws with the resource
 * name of the first one that is absent.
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

public final class ItemLiveOperatorTopPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final CustomTypefaceTextView itemIcon;

  @NonNull
  public final TextView itemName;

  private ItemLiveOperatorTopPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout item, @NonNull CustomTypefaceTextView itemIcon,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.item = item;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOperatorTopPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOperatorTopPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_operator_top_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOperatorTopPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when children are also missing.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.item_icon;
      CustomTypefaceTextView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      // This lookup is reached only after item_icon is found, so if both are absent the message
      // names item_icon.
      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      return new ItemLiveOperatorTopPanelBinding((LinearLayout) rootView, item, itemIcon, itemName);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns that
    // value into the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
