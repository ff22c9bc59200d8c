/*
 * Binds the item_new_channel_data layout to a RoundedImageView picture, a CustomTypefaceTextView
 * icon and the LinearLayout root. The root appears twice, as getRoot() and as
 * llLargerVersionDataItem. bind checks the picture, then the icon, and throws naming the first
 * missing id; inflate only adds creating the layout and optionally attaching it.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemNewChannelDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivNewChannelDataItemPic;

  @NonNull
  public final LinearLayout llLargerVersionDataItem;

  @NonNull
  public final CustomTypefaceTextView ttfNewChannelDataItemIcon;

  private ItemNewChannelDataBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivNewChannelDataItemPic,
      @NonNull LinearLayout llLargerVersionDataItem,
      @NonNull CustomTypefaceTextView ttfNewChannelDataItemIcon) {
    this.rootView = rootView;
    this.ivNewChannelDataItemPic = ivNewChannelDataItemPic;
    this.llLargerVersionDataItem = llLargerVersionDataItem;
    this.ttfNewChannelDataItemIcon = ttfNewChannelDataItemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewChannelDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewChannelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets parent-derived layout params; the false flag
    // stops the inflater from attaching and leaves that to the addView call below.
    View root = inflater.inflate(R.layout.item_new_channel_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewChannelDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_new_channel_data_item_pic;
      // Assigning to RoundedImageView sets the type findViewById returns, so a view of another
      // type with this id throws ClassCastException instead of the missing-view exception.
      RoundedImageView ivNewChannelDataItemPic = rootView.findViewById(id);
      if (ivNewChannelDataItemPic == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this field can never trigger the missing-view
      // path. The cast sits between the two lookups, so a wrong root type shows up before the icon
      // is checked.
      LinearLayout llLargerVersionDataItem = (LinearLayout) rootView;

      id = R.id.ttf_new_channel_data_item_icon;
      CustomTypefaceTextView ttfNewChannelDataItemIcon = rootView.findViewById(id);
      if (ttfNewChannelDataItemIcon == null) {
        break missingId;
      }

      return new ItemNewChannelDataBinding((LinearLayout) rootView, ivNewChannelDataItemPic,
          llLargerVersionDataItem, ttfNewChannelDataItemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
