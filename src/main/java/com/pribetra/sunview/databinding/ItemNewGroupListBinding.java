/*
 * Binds the item_new_group_list layout to seven view fields beneath a LinearLayout root. They are
 * a RelativeLayout picture container, a RoundedImageView, two CustomTypefaceTextView fields, two
 * TextViews, and the root itself again as llLargerVersionGroupList. bind runs six id lookups in
 * order and throws on the first missing one; inflate creates the tree and delegates to bind.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * The id constants ipc_max_pic_layout and ttf_ipc_max_pic_icon are also looked up by
 * ItemNewDeviceListBinding. Each lookup is limited to that binding's own root, so the two layouts
 * do not affect each other.
 */
public final class ItemNewGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ipcMaxPicLayout;

  @NonNull
  public final RoundedImageView ivNewGroupItemPic;

  /**
   * This refers to the root view, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout llLargerVersionGroupList;

  @NonNull
  public final CustomTypefaceTextView ttfIpcMaxPicIcon;

  @NonNull
  public final CustomTypefaceTextView ttfNewGroupPicTv;

  @NonNull
  public final TextView tvNewGroupName;

  @NonNull
  public final TextView tvNewGroupNumber;

  private ItemNewGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ipcMaxPicLayout, @NonNull RoundedImageView ivNewGroupItemPic,
      @NonNull LinearLayout llLargerVersionGroupList,
      @NonNull CustomTypefaceTextView ttfIpcMaxPicIcon,
      @NonNull CustomTypefaceTextView ttfNewGroupPicTv, @NonNull TextView tvNewGroupName,
      @NonNull TextView tvNewGroupNumber) {
    this.rootView = rootView;
    this.ipcMaxPicLayout = ipcMaxPicLayout;
    this.ivNewGroupItemPic = ivNewGroupItemPic;
    this.llLargerVersionGroupList = llLargerVersionGroupList;
    this.ttfIpcMaxPicIcon = ttfIpcMaxPicIcon;
    this.ttfNewGroupPicTv = ttfNewGroupPicTv;
    this.tvNewGroupName = tvNewGroupName;
    this.tvNewGroupNumber = tvNewGroupNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params that suit that
    // parent; addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.item_new_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ipc_max_pic_layout;
      RelativeLayout ipcMaxPicLayout = rootView.findViewById(id);
      if (ipcMaxPicLayout == null) {
        break missingId;
      }

      id = R.id.iv_new_group_item_pic;
      RoundedImageView ivNewGroupItemPic = rootView.findViewById(id);
      if (ivNewGroupItemPic == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the first two children have been found.
      LinearLayout llLargerVersionGroupList = (LinearLayout) rootView;

      id = R.id.ttf_ipc_max_pic_icon;
      CustomTypefaceTextView ttfIpcMaxPicIcon = rootView.findViewById(id);
      if (ttfIpcMaxPicIcon == null) {
        break missingId;
      }

      id = R.id.ttf_new_group_pic_tv;
      CustomTypefaceTextView ttfNewGroupPicTv = rootView.findViewById(id);
      if (ttfNewGroupPicTv == null) {
        break missingId;
      }

      id = R.id.tv_new_group_name;
      // The last two lookups use plain TextView as the target type, so any view assignable to
      // TextView passes.
      TextView tvNewGroupName = rootView.findViewById(id);
      if (tvNewGroupName == null) {
        break missingId;
      }

      id = R.id.tv_new_group_number;
      TextView tvNewGroupNumber = rootView.findViewById(id);
      if (tvNewGroupNumber == null) {
        break missingId;
      }

      // ipcMaxPicLayout comes first and llLargerVersionGroupList third, matching the constructor's
      // parameter order; reordering same-typed arguments would still compile.
      return new ItemNewGroupListBinding((LinearLayout) rootView, ipcMaxPicLayout, ivNewGroupItemPic,
          llLargerVersionGroupList, ttfIpcMaxPicIcon, ttfNewGroupPicTv, tvNewGroupName,
          tvNewGroupNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
