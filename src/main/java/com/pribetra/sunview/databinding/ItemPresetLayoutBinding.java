/*
 * Binds the item_preset_layout resource to typed fields. The two inflate overloads build the view
 * tree and pass its root to bind. bind looks up two ImageViews and a TextView by ID and returns a
 * binding that holds them, or throws naming the first ID it could not find. The constructor is
 * private and only bind calls it, after every lookup has succeeded, so no public field of a
 * binding is ever null.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ItemPresetLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivLivePresetPointSelect;

  public final ImageView livePresetItemImg;

  public final TextView livePresetItemTv;

  private ItemPresetLayoutBinding(ConstraintLayout rootView, ImageView ivLivePresetPointSelect,
      ImageView livePresetItemImg, TextView livePresetItemTv) {
    this.rootView = rootView;
    this.ivLivePresetPointSelect = ivLivePresetPointSelect;
    this.livePresetItemImg = livePresetItemImg;
    this.livePresetItemTv = livePresetItemTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPresetLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root in XML are not applied and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  public static ItemPresetLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only lets the inflater build matching layout params. Attaching is left
    // to the addView below, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.item_preset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPresetLayoutBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception, with
    // id still holding the ID of the lookup that failed.
    missingId: {
      id = R.id.iv_live_preset_point_select;
      ImageView ivLivePresetPointSelect = rootView.findViewById(id);
      if (ivLivePresetPointSelect == null) {
        break missingId;
      }

      id = R.id.live_preset_item_img;
      ImageView livePresetItemImg = rootView.findViewById(id);
      if (livePresetItemImg == null) {
        break missingId;
      }

      id = R.id.live_preset_item_tv;
      TextView livePresetItemTv = rootView.findViewById(id);
      if (livePresetItemTv == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemPresetLayoutBinding((ConstraintLayout) rootView, ivLivePresetPointSelect,
          livePresetItemImg, livePresetItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
