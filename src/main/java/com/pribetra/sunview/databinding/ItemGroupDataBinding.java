/*
 * Holds typed references for the item_group_data layout, whose root is a SwipeMenuView. bind
 * resolves a RoundedImageView, two LinearLayouts and three TextViews by id, in the order written
 * in its body, and throws with the resource name of the first one missing. The root is not looked
 * up: it is cast once and stored both as rootView and as smvHomeGroupData. The constructor is
 * private, so instances come only through inflate or bind.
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
import com.pribetra.sunview.view.SwipeMenuView;

public final class ItemGroupDataBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as SwipeMenuView, so callers need no cast.
   */
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final RoundedImageView ivGroupDataItemPic;

  @NonNull
  public final LinearLayout llGroupDataItem;

  @NonNull
  public final LinearLayout llHomeGroupDataDelete;

  /**
   * The same object as rootView, placed here by bind's cast rather than by a lookup.
   */
  @NonNull
  public final SwipeMenuView smvHomeGroupData;

  @NonNull
  public final TextView tvGroupDataAddress;

  @NonNull
  public final TextView tvGroupDataName;

  @NonNull
  public final TextView tvHomeGroupDataDelete;

  private ItemGroupDataBinding(@NonNull SwipeMenuView rootView,
      @NonNull RoundedImageView ivGroupDataItemPic, @NonNull LinearLayout llGroupDataItem,
      @NonNull LinearLayout llHomeGroupDataDelete, @NonNull SwipeMenuView smvHomeGroupData,
      @NonNull TextView tvGroupDataAddress, @NonNull TextView tvGroupDataName,
      @NonNull TextView tvHomeGroupDataDelete) {
    this.rootView = rootView;
    this.ivGroupDataItemPic = ivGroupDataItemPic;
    this.llGroupDataItem = llGroupDataItem;
    this.llHomeGroupDataDelete = llHomeGroupDataDelete;
    this.smvHomeGroupData = smvHomeGroupData;
    this.tvGroupDataAddress = tvGroupDataAddress;
    this.tvGroupDataName = tvGroupDataName;
    this.tvHomeGroupDataDelete = tvHomeGroupDataDelete;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps control of attaching here; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_group_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDataBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    missingId: {
      id = R.id.iv_group_data_item_pic;
      RoundedImageView ivGroupDataItemPic = rootView.findViewById(id);
      if (ivGroupDataItemPic == null) {
        break missingId;
      }

      id = R.id.ll_group_data_item;
      LinearLayout llGroupDataItem = rootView.findViewById(id);
      if (llGroupDataItem == null) {
        break missingId;
      }

      id = R.id.ll_home_group_data_delete;
      LinearLayout llHomeGroupDataDelete = rootView.findViewById(id);
      if (llHomeGroupDataDelete == null) {
        break missingId;
      }

      // This cast of the root sits between lookups and has no null check because the root itself
      // was passed in. A root of another class throws ClassCastException rather than reaching the
      // missing-view message.
      SwipeMenuView smvHomeGroupData = (SwipeMenuView) rootView;

      id = R.id.tv_group_data_address;
      TextView tvGroupDataAddress = rootView.findViewById(id);
      if (tvGroupDataAddress == null) {
        break missingId;
      }

      id = R.id.tv_group_data_name;
      TextView tvGroupDataName = rootView.findViewById(id);
      if (tvGroupDataName == null) {
        break missingId;
      }

      id = R.id.tv_home_group_data_delete;
      TextView tvHomeGroupDataDelete = rootView.findViewById(id);
      if (tvHomeGroupDataDelete == null) {
        break missingId;
      }

      return new ItemGroupDataBinding((SwipeMenuView) rootView, ivGroupDataItemPic, llGroupDataItem,
          llHomeGroupDataDelete, smvHomeGroupData, tvGroupDataAddress, tvGroupDataName,
          tvHomeGroupDataDelete);
    }
    // Example: if the first three lookups succeed and tv_group_data_address is absent, id holds
    // R.id.tv_group_data_address and the last two ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
