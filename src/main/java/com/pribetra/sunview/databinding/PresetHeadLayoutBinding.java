/*
 * Wraps preset_head_layout, a RelativeLayout that holds the live_preset_add ImageView. inflate
 * creates the tree, and bind resolves the image and stores it with the root.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class PresetHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView livePresetAdd;

  private PresetHeadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView livePresetAdd) {
    this.rootView = rootView;
    this.livePresetAdd = livePresetAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at this point; when attachToParent is true, the addView
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.preset_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    missingId: {
      id = R.id.live_preset_add;
      ImageView livePresetAdd = rootView.findViewById(id);
      if (livePresetAdd == null) {
        break missingId;
      }

      // Unlike the bindings with a LinearLayout root, this one needs a RelativeLayout root.
      // Binding a tree from another layout throws ClassCastException here even if it contains
      // live_preset_add.
      return new PresetHeadLayoutBinding((RelativeLayout) rootView, livePresetAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
