/*
 * Fills the two bound fields of DeviceFragmentGridModeDeviceView by looking up their ids under a
 * source view, and clears them again on unbind.
 */
package com.pribetra.sunview.view.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class DeviceFragmentGridModeDeviceView_ViewBinding implements Unbinder {
  private DeviceFragmentGridModeDeviceView target;

  /**
   * Uses the target view itself as the root to search from.
   */
  public DeviceFragmentGridModeDeviceView_ViewBinding(DeviceFragmentGridModeDeviceView target) {
    this(target, target);
  }

  public DeviceFragmentGridModeDeviceView_ViewBinding(DeviceFragmentGridModeDeviceView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type; the
    // error message names the field.
    target.tv_home_grid_device = Utils.findRequiredViewAsType(source, R.id.tv_home_grid_device, "field 'tv_home_grid_device'", CustomTypefaceTextView.class);
    target.rv_new_device_list = Utils.findRequiredViewAsType(source, R.id.rv_new_device_list, "field 'rv_new_device_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceFragmentGridModeDeviceView target = this.target;
    // A second unbind call fails at this line instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_grid_device = null;
    target.rv_new_device_list = null;
  }
}
