/*
 * Binds the six view fields of DeviceFragmentLinearModeDeviceView by looking up each id in a
 * source view and casting it to the field's type, and clears them again on unbind. The
 * one-argument constructor uses the target itself as the source, while ButterKnife.bind(target,
 * view) uses the inflated child view as the source.
 */
package com.pribetra.sunview.view.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class DeviceFragmentLinearModeDeviceView_ViewBinding implements Unbinder {
  private DeviceFragmentLinearModeDeviceView target;

  public DeviceFragmentLinearModeDeviceView_ViewBinding(DeviceFragmentLinearModeDeviceView target) {
    this(target, target);
  }

  public DeviceFragmentLinearModeDeviceView_ViewBinding(DeviceFragmentLinearModeDeviceView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // given class, so a layout change surfaces at bind time.
    target.tv_home_device = Utils.findRequiredViewAsType(source, R.id.tv_home_device, "field 'tv_home_device'", CustomTypefaceTextView.class);
    target.ll_device_data = Utils.findRequiredViewAsType(source, R.id.ll_device_data, "field 'll_device_data'", LinearLayout.class);
    target.tv_device_num = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tv_device_num'", CustomTypefaceTextView.class);
    target.ttf_home_data_spread_tv = Utils.findRequiredViewAsType(source, R.id.ttf_home_data_spread_tv, "field 'ttf_home_data_spread_tv'", CustomTypefaceTextView.class);
    target.rv_device_list = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rv_device_list'", RecyclerView.class);
    target.homeDeviceTitleLayout = Utils.findRequiredViewAsType(source, R.id.home_device_title_layout, "field 'homeDeviceTitleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceFragmentLinearModeDeviceView target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so later unbind calls see the
    // cleared state.
    this.target = null;

    target.tv_home_device = null;
    target.ll_device_data = null;
    target.tv_device_num = null;
    target.ttf_home_data_spread_tv = null;
    target.rv_device_list = null;
    target.homeDeviceTitleLayout = null;
  }
}
