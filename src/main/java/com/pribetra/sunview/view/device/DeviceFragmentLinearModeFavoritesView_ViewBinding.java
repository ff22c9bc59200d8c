/*
 * Looks up six views under source by id and stores them in the target's fields, and unbind sets
 * those fields back to null. Butter Knife's findRequiredViewAsType fails when an id is missing or
 * a view has the wrong type, and the quoted field name goes into its error message.
 */
package com.pribetra.sunview.view.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * Binds the favourites header and group list of the linear device tab.
 * Lookups run inside the layout the view inflated into itself.
 */
public class DeviceFragmentLinearModeFavoritesView_ViewBinding implements Unbinder {
  private DeviceFragmentLinearModeFavoritesView target;

  public DeviceFragmentLinearModeFavoritesView_ViewBinding(DeviceFragmentLinearModeFavoritesView target) {
    // The one-argument form searches inside the target view itself.
    this(target, target);
  }

  public DeviceFragmentLinearModeFavoritesView_ViewBinding(DeviceFragmentLinearModeFavoritesView target, View source) {
    this.target = target;

    target.tv_home_favorites = Utils.findRequiredViewAsType(source, R.id.tv_home_favorites, "field 'tv_home_favorites'", CustomTypefaceTextView.class);
    target.ll_group_spread = Utils.findRequiredViewAsType(source, R.id.ll_group_spread, "field 'll_group_spread'", LinearLayout.class);
    target.tv_home_group_number = Utils.findRequiredViewAsType(source, R.id.tv_home_group_number, "field 'tv_home_group_number'", CustomTypefaceTextView.class);
    target.ttf_home_group_spread_tv = Utils.findRequiredViewAsType(source, R.id.ttf_home_group_spread_tv, "field 'ttf_home_group_spread_tv'", CustomTypefaceTextView.class);
    target.rv_home_group_list = Utils.findRequiredViewAsType(source, R.id.rv_home_group_list, "field 'rv_home_group_list'", RecyclerView.class);
    target.ll_home_favorites = Utils.findRequiredViewAsType(source, R.id.ll_home_favorites, "field 'll_home_favorites'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceFragmentLinearModeFavoritesView target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so it no longer holds the view.
    this.target = null;

    target.tv_home_favorites = null;
    target.ll_group_spread = null;
    target.tv_home_group_number = null;
    target.ttf_home_group_spread_tv = null;
    target.rv_home_group_list = null;
    target.ll_home_favorites = null;
  }
}
