/*
 * Wraps the item_channel_data layout, a LinearLayout root with a RoundedImageView and a TextView
 * exposed as final fields. The inflate overloads produce the tree from that layout and call bind.
 * bind looks up both children by id and throws a NullPointerException naming the first one absent,
 * so a built holder always has both fields set.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;

public final class ItemChannelDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivChannelDataItemPic;

  @NonNull
  public final TextView tvChannelDataName;

  private ItemChannelDataBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivChannelDataItemPic, @NonNull TextView tvChannelDataName) {
    this.rootView = rootView;
    this.ivChannelDataItemPic = ivChannelDataItemPic;
    this.tvChannelDataName = tvChannelDataName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attaching is skipped and the returned root is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelDataBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    missingId: {
      id = R.id.iv_channel_data_item_pic;
      RoundedImageView ivChannelDataItemPic = rootView.findViewById(id);
      if (ivChannelDataItemPic == null) {
        break missingId;
      }

      id = R.id.tv_channel_data_name;
      TextView tvChannelDataName = rootView.findViewById(id);
      if (tvChannelDataName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the LinearLayout cast throws ClassCastException
      // if the layout's root is another type.
      return new ItemChannelDataBinding((LinearLayout) rootView, ivChannelDataItemPic,
          tvChannelDataName);
    }
    // id holds the last id assigned before the break, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
