/*
 * Holds typed references to every view of the device_item_list layout so callers skip repeated
 * findViewById calls. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each child by id and calls the private constructor only when all of them exist.
 * Otherwise it throws, so no half-filled binding is ever returned. The root must be a LinearLayout
 * and is exposed twice: through getRoot and as llDeviceSumItem. All fields are final, so the
 * references stay fixed after construction.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.SwipeMenuView;

/**
 * Immutable holder whose instances come only from bind, because the constructor is private and the
 * class is final.
 */
public final class DeviceItemListBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivDeviceItemPic;

  @NonNull
  public final LinearLayout llChannelNumber;

  @NonNull
  public final LinearLayout llDeviceItem;

  @NonNull
  public final LinearLayout llDeviceItemDelete;

  @NonNull
  public final LinearLayout llDeviceItemRedact;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for an id.
   */
  @NonNull
  public final LinearLayout llDeviceSumItem;

  @NonNull
  public final RecyclerView rvChannelData;

  @NonNull
  public final SwipeMenuView smvHomeDeviceData;

  @NonNull
  public final CustomTypefaceTextView ttfChannelSpreadTv;

  @NonNull
  public final CustomTypefaceTextView ttfDeviceDeleteTv;

  @NonNull
  public final CustomTypefaceTextView ttfDeviceEditTv;

  @NonNull
  public final CustomTypefaceTextView ttfDeviceMenuTv;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvChannelNumberValue;

  @NonNull
  public final TextView tvDeviceItemDelete;

  @NonNull
  public final TextView tvDeviceItemRedact;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Stores the references without checking them; bind has already rejected every null before
   * calling this.
   */
  private DeviceItemListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivDeviceItemPic, @NonNull LinearLayout llChannelNumber,
      @NonNull LinearLayout llDeviceItem, @NonNull LinearLayout llDeviceItemDelete,
      @NonNull LinearLayout llDeviceItemRedact, @NonNull LinearLayout llDeviceSumItem,
      @NonNull RecyclerView rvChannelData, @NonNull SwipeMenuView smvHomeDeviceData,
      @NonNull CustomTypefaceTextView ttfChannelSpreadTv,
      @NonNull CustomTypefaceTextView ttfDeviceDeleteTv,
      @NonNull CustomTypefaceTextView ttfDeviceEditTv,
      @NonNull CustomTypefaceTextView ttfDeviceMenuTv, @NonNull TextView tvChannelNumber,
      @NonNull TextView tvChannelNumberValue, @NonNull TextView tvDeviceItemDelete,
      @NonNull TextView tvDeviceItemRedact, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceItemPic = ivDeviceItemPic;
    this.llChannelNumber = llChannelNumber;
    this.llDeviceItem = llDeviceItem;
    this.llDeviceItemDelete = llDeviceItemDelete;
    this.llDeviceItemRedact = llDeviceItemRedact;
    this.llDeviceSumItem = llDeviceSumItem;
    this.rvChannelData = rvChannelData;
    this.smvHomeDeviceData = smvHomeDeviceData;
    this.ttfChannelSpreadTv = ttfChannelSpreadTv;
    this.ttfDeviceDeleteTv = ttfDeviceDeleteTv;
    this.ttfDeviceEditTv = ttfDeviceEditTv;
    this.ttfDeviceMenuTv = ttfDeviceMenuTv;
    this.tvChannelNumber = tvChannelNumber;
    this.tvChannelNumberValue = tvChannelNumberValue;
    this.tvDeviceItemDelete = tvDeviceItemDelete;
    this.tvDeviceItemRedact = tvDeviceItemRedact;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * Satisfies ViewBinding by returning the same LinearLayout that llDeviceSumItem also refers to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout attributes only matter once the caller adds it somewhere.
   */
  @NonNull
  public static DeviceItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static DeviceItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new layout root; with true it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.device_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 16 ids in a fixed order and stops at the first absent one. If several views are
   * missing, the error names only the earliest. findViewById searches rootView and its
   * descendants. A view that has a matching id but a different class fails at the assignment with
   * ClassCastException rather than this method's NullPointerException.
   */
  @NonNull
  public static DeviceItemListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_device_item_pic;
      RoundedImageView ivDeviceItemPic = rootView.findViewById(id);
      if (ivDeviceItemPic == null) {
        break missingId;
      }

      id = R.id.ll_channel_number;
      LinearLayout llChannelNumber = rootView.findViewById(id);
      if (llChannelNumber == null) {
        break missingId;
      }

      id = R.id.ll_device_item;
      LinearLayout llDeviceItem = rootView.findViewById(id);
      if (llDeviceItem == null) {
        break missingId;
      }

      id = R.id.ll_device_item_delete;
      LinearLayout llDeviceItemDelete = rootView.findViewById(id);
      if (llDeviceItemDelete == null) {
        break missingId;
      }

      id = R.id.ll_device_item_redact;
      LinearLayout llDeviceItemRedact = rootView.findViewById(id);
      if (llDeviceItemRedact == null) {
        break missingId;
      }

      // No lookup for this field: the cast throws ClassCastException if the root is not a
      // LinearLayout, which happens only after the five earlier lookups succeed.
      LinearLayout llDeviceSumItem = (LinearLayout) rootView;

      id = R.id.rv_channel_data;
      RecyclerView rvChannelData = rootView.findViewById(id);
      if (rvChannelData == null) {
        break missingId;
      }

      id = R.id.smv_home_device_data;
      SwipeMenuView smvHomeDeviceData = rootView.findViewById(id);
      if (smvHomeDeviceData == null) {
        break missingId;
      }

      id = R.id.ttf_channel_spread_tv;
      CustomTypefaceTextView ttfChannelSpreadTv = rootView.findViewById(id);
      if (ttfChannelSpreadTv == null) {
        break missingId;
      }

      id = R.id.ttf_device_delete_tv;
      CustomTypefaceTextView ttfDeviceDeleteTv = rootView.findViewById(id);
      if (ttfDeviceDeleteTv == null) {
        break missingId;
      }

      id = R.id.ttf_device_edit_tv;
      CustomTypefaceTextView ttfDeviceEditTv = rootView.findViewById(id);
      if (ttfDeviceEditTv == null) {
        break missingId;
      }

      id = R.id.ttf_device_menu_tv;
      CustomTypefaceTextView ttfDeviceMenuTv = rootView.findViewById(id);
      if (ttfDeviceMenuTv == null) {
        break missingId;
      }

      id = R.id.tv_channel_number;
      TextView tvChannelNumber = rootView.findViewById(id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tv_channel_number_value;
      TextView tvChannelNumberValue = rootView.findViewById(id);
      if (tvChannelNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_device_item_delete;
      TextView tvDeviceItemDelete = rootView.findViewById(id);
      if (tvDeviceItemDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_item_redact;
      TextView tvDeviceItemRedact = rootView.findViewById(id);
      if (tvDeviceItemRedact == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and llDeviceSumItem hold one
      // object.
      return new DeviceItemListBinding((LinearLayout) rootView, ivDeviceItemPic, llChannelNumber,
          llDeviceItem, llDeviceItemDelete, llDeviceItemRedact, llDeviceSumItem, rvChannelData,
          smvHomeDeviceData, ttfChannelSpreadTv, ttfDeviceDeleteTv, ttfDeviceEditTv,
          ttfDeviceMenuTv, tvChannelNumber, tvChannelNumberValue, tvDeviceItemDelete,
          tvDeviceItemRedact, tvDeviceName);
    }
    // Reached only through a break, so id still holds the last id tried. For example, if
    // tv_channel_number is absent, id equals R.id.tv_channel_number and its package:type/entry
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the NonNull return contract, since the only return is the fully built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
