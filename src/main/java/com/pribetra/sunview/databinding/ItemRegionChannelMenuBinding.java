/*
 * Binds the item_region_channel_menu resource, whose root is itself the single TextView. getRoot
 * and channelTv therefore return the same object, and no ID lookup is needed.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ItemRegionChannelMenuBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView channelTv;

  private ItemRegionChannelMenuBinding(TextView rootView, TextView channelTv) {
    this.rootView = rootView;
    this.channelTv = channelTv;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemRegionChannelMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRegionChannelMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_region_channel_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRegionChannelMenuBinding bind(View rootView) {
    // Casting null succeeds, so a null root would pass both casts unnoticed; it is rejected here
    // by name instead. A root that is not a TextView makes the cast below throw
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView channelTv = (TextView) rootView;
    return new ItemRegionChannelMenuBinding((TextView) rootView, channelTv);
  }
}
