/*
 * Binds the item_light_panel layout to fields for an icon view and a name view, with the root
 * LinearLayout also serving as the item layout. bind looks up the two children in order and
 * reports the first one that is missing. inflate creates the layout and delegates to bind.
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

public final class ItemLightPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iconName;

  @NonNull
  public final CustomTypefaceTextView iconTv;

  @NonNull
  public final LinearLayout itemLayout;

  private ItemLightPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView iconName,
      @NonNull CustomTypefaceTextView iconTv, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.iconName = iconName;
    this.iconTv = iconTv;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLightPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLightPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params here,
    // and addView does any attaching.
    View root = inflater.inflate(R.layout.item_light_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLightPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.icon_name;
      TextView iconName = rootView.findViewById(id);
      if (iconName == null) {
        break missingId;
      }

      id = R.id.icon_tv;
      // findViewById returns whatever type the call site expects, so a view with this id that is
      // not a CustomTypefaceTextView throws ClassCastException here instead of reaching the
      // missing-view exception.
      CustomTypefaceTextView iconTv = rootView.findViewById(id);
      if (iconTv == null) {
        break missingId;
      }

      // The item layout is the root itself rather than a looked-up child, so itemLayout and
      // getRoot() return the same object.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new ItemLightPanelBinding((LinearLayout) rootView, iconName, iconTv, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
