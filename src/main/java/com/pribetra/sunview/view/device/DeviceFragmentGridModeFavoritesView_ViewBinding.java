/*
 * Fills the title and group-list fields of DeviceFragmentGridModeFavoritesView from its layout
 * ids, and nulls them on unbind.
 */
package com.pribetra.sunview.view.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class DeviceFragmentGridModeFavoritesView_ViewBinding implements Unbinder {
  private DeviceFragmentGridModeFavoritesView target;

  public DeviceFragmentGridModeFavoritesView_ViewBinding(
      DeviceFragmentGridModeFavoritesView target) {
    // Uses the target view as its own lookup root.
    this(target, target);
  }

  public DeviceFragmentGridModeFavoritesView_ViewBinding(DeviceFragmentGridModeFavoritesView target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a CustomTypefaceTextView.
    target.tv_home_grid_favorites = Utils.findRequiredViewAsType(source, R.id.tv_home_grid_favorites, "field 'tv_home_grid_favorites'", CustomTypefaceTextView.class);
    target.rv_home_new_group_list = Utils.findRequiredViewAsType(source, R.id.rv_home_new_group_list, "field 'rv_home_new_group_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceFragmentGridModeFavoritesView target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a failure partway through still counts as
    // unbound.
    this.target = null;

    target.tv_home_grid_favorites = null;
    target.rv_home_new_group_list = null;
  }
}
