/*
 * Binds the item_new_device_list layout to twelve view fields under a LinearLayout root, including
 * a picture area, a nested RecyclerView, a scroll bar pair and several text views. bind performs
 * eleven id lookups in a fixed order and builds the binding only when all of them succeed; the
 * twelfth field is the root itself. inflate produces the view tree and hands it to bind, so both
 * entry points share the same checks.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * All fields are final and set once in the private constructor, so a binding never changes which
 * views it refers to.
 */
public final class ItemNewDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flScrollBar;

  /**
   * This is the same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout gridDeviceItemLayout;

  @NonNull
  public final RelativeLayout ipcMaxPicLayout;

  @NonNull
  public final RoundedImageView ivIpcMaxPic;

  /**
   * This one is found by id, so it is a different view from gridDeviceItemLayout unless the root
   * itself carries this id.
   */
  @NonNull
  public final LinearLayout llLargerVersionFavoriteListItem;

  /**
   * The binding attaches no adapter or layout manager; it only hands over the RecyclerView it
   * found.
   */
  @NonNull
  public final RecyclerView rvNewChannelData;

  /**
   * Typed as plain View, so any view class with the scrollbar id is accepted here.
   */
  @NonNull
  public final View scrollbar;

  @NonNull
  public final CustomTypefaceTextView ttfGriddingDeviceMoreTv;

  @NonNull
  public final CustomTypefaceTextView ttfGriddingDevicePlayTv;

  @NonNull
  public final CustomTypefaceTextView ttfIpcMaxPicIcon;

  @NonNull
  public final CustomTypefaceTextView ttfNewChannelIpcDeviceTv;

  @NonNull
  public final TextView tvNewChannelNumberValue;

  private ItemNewDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flScrollBar, @NonNull LinearLayout gridDeviceItemLayout,
      @NonNull RelativeLayout ipcMaxPicLayout, @NonNull RoundedImageView ivIpcMaxPic,
      @NonNull LinearLayout llLargerVersionFavoriteListItem,
      @NonNull RecyclerView rvNewChannelData, @NonNull View scrollbar,
      @NonNull CustomTypefaceTextView ttfGriddingDeviceMoreTv,
      @NonNull CustomTypefaceTextView ttfGriddingDevicePlayTv,
      @NonNull CustomTypefaceTextView ttfIpcMaxPicIcon,
      @NonNull CustomTypefaceTextView ttfNewChannelIpcDeviceTv,
      @NonNull TextView tvNewChannelNumberValue) {
    this.rootView = rootView;
    this.flScrollBar = flScrollBar;
    this.gridDeviceItemLayout = gridDeviceItemLayout;
    this.ipcMaxPicLayout = ipcMaxPicLayout;
    this.ivIpcMaxPic = ivIpcMaxPic;
    this.llLargerVersionFavoriteListItem = llLargerVersionFavoriteListItem;
    this.rvNewChannelData = rvNewChannelData;
    this.scrollbar = scrollbar;
    this.ttfGriddingDeviceMoreTv = ttfGriddingDeviceMoreTv;
    this.ttfGriddingDevicePlayTv = ttfGriddingDevicePlayTv;
    this.ttfIpcMaxPicIcon = ttfIpcMaxPicIcon;
    this.ttfNewChannelIpcDeviceTv = ttfNewChannelIpcDeviceTv;
    this.tvNewChannelNumberValue = tvNewChannelNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_device_list, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fl_scroll_bar;
      // findViewById searches the root and its descendants and returns the first match, so if an
      // id appears twice in the layout, this binds whichever copy it meets first.
      FrameLayout flScrollBar = rootView.findViewById(id);
      if (flScrollBar == null) {
        break missingId;
      }

      // The root is taken as gridDeviceItemLayout without a lookup; a root that is not a
      // LinearLayout throws ClassCastException here, after fl_scroll_bar has already been found.
      LinearLayout gridDeviceItemLayout = (LinearLayout) rootView;

      id = R.id.ipc_max_pic_layout;
      RelativeLayout ipcMaxPicLayout = rootView.findViewById(id);
      if (ipcMaxPicLayout == null) {
        break missingId;
      }

      id = R.id.iv_ipc_max_pic;
      RoundedImageView ivIpcMaxPic = rootView.findViewById(id);
      if (ivIpcMaxPic == null) {
        break missingId;
      }

      id = R.id.ll_larger_version_favorite_list_item;
      LinearLayout llLargerVersionFavoriteListItem = rootView.findViewById(id);
      if (llLargerVersionFavoriteListItem == null) {
        break missingId;
      }

      id = R.id.rv_new_channel_data;
      RecyclerView rvNewChannelData = rootView.findViewById(id);
      if (rvNewChannelData == null) {
        break missingId;
      }

      id = R.id.scrollbar;
      // With View as the target type, this lookup cannot throw ClassCastException; only a missing
      // view stops binding.
      View scrollbar = rootView.findViewById(id);
      if (scrollbar == null) {
        break missingId;
      }

      id = R.id.ttf_gridding_device_more_tv;
      CustomTypefaceTextView ttfGriddingDeviceMoreTv = rootView.findViewById(id);
      if (ttfGriddingDeviceMoreTv == null) {
        break missingId;
      }

      id = R.id.ttf_gridding_device_play_tv;
      CustomTypefaceTextView ttfGriddingDevicePlayTv = rootView.findViewById(id);
      if (ttfGriddingDevicePlayTv == null) {
        break missingId;
      }

      id = R.id.ttf_ipc_max_pic_icon;
      CustomTypefaceTextView ttfIpcMaxPicIcon = rootView.findViewById(id);
      if (ttfIpcMaxPicIcon == null) {
        break missingId;
      }

      id = R.id.ttf_new_channel_ipc_device_tv;
      CustomTypefaceTextView ttfNewChannelIpcDeviceTv = rootView.findViewById(id);
      if (ttfNewChannelIpcDeviceTv == null) {
        break missingId;
      }

      id = R.id.tv_new_channel_number_value;
      TextView tvNewChannelNumberValue = rootView.findViewById(id);
      if (tvNewChannelNumberValue == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly; the two LinearLayout
      // arguments, or any of the four CustomTypefaceTextView arguments, could be swapped without a
      // compile error.
      return new ItemNewDeviceListBinding((LinearLayout) rootView, flScrollBar, gridDeviceItemLayout,
          ipcMaxPicLayout, ivIpcMaxPic, llLargerVersionFavoriteListItem, rvNewChannelData, scrollbar,
          ttfGriddingDeviceMoreTv, ttfGriddingDevicePlayTv, ttfIpcMaxPicIcon,
          ttfNewChannelIpcDeviceTv, tvNewChannelNumberValue);
    }
    // For example, if only rv_new_channel_data is missing, the five earlier lookups pass, id holds
    // R.id.rv_new_channel_data, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
