/*
 * Binds the grid-mode device layout. inflate builds
 * R.layout.view_device_fragment_grid_mode_device, and bind finds a RecyclerView and a text view in
 * it by id before wrapping them with the LinearLayout root. If either view is missing, bind ends
 * with a NullPointerException naming its id, so a binding never holds a null field.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ViewDeviceFragmentGridModeDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNewDeviceList;

  @NonNull
  public final CustomTypefaceTextView tvHomeGridDevice;

  /**
   * Only reached from bind, after both lookups succeeded.
   */
  private ViewDeviceFragmentGridModeDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvNewDeviceList,
      @NonNull CustomTypefaceTextView tvHomeGridDevice) {
    this.rootView = rootView;
    this.rvNewDeviceList = rvNewDeviceList;
    this.tvHomeGridDevice = tvHomeGridDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceFragmentGridModeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceFragmentGridModeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the view is attached below so that root
    // stays the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_device_fragment_grid_mode_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceFragmentGridModeDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // If both views are missing, only rv_new_device_list is reported, because it is looked up
      // first and the block exits at once.
      id = R.id.rv_new_device_list;
      RecyclerView rvNewDeviceList = rootView.findViewById(id);
      if (rvNewDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_home_grid_device;
      CustomTypefaceTextView tvHomeGridDevice = rootView.findViewById(id);
      if (tvHomeGridDevice == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ViewDeviceFragmentGridModeDeviceBinding((LinearLayout) rootView, rvNewDeviceList,
          tvHomeGridDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
