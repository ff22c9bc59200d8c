/*
 * Exposes typed references to the item_group_list layout, whose RelativeLayout root contains a
 * RoundedImageView, a RecyclerView, a SwipeMenuView, four CustomTypefaceTextViews, four
 * LinearLayouts and four TextViews. Callers create it through inflate, which builds the tree and
 * passes it to bind, or call bind with a tree they already have. bind looks up all fifteen
 * children by id in a fixed order and stops at the first null, throwing with that id's resource
 * name. Only when every lookup succeeds does it build the holder, so all fields are set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.SwipeMenuView;

public final class ItemGroupListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivGroupItemPic;

  @NonNull
  public final LinearLayout llGroupItem;

  @NonNull
  public final LinearLayout llHomeGroupDelete;

  @NonNull
  public final LinearLayout llHomeGroupRedact;

  @NonNull
  public final LinearLayout llHomeGroupSort;

  /**
   * Only the view is held here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvGroupData;

  /**
   * Looked up by id like the other children; unlike rootView it does not come from a cast.
   */
  @NonNull
  public final SwipeMenuView smvHomeGroupList;

  @NonNull
  public final CustomTypefaceTextView ttfGroupDeleteTv;

  @NonNull
  public final CustomTypefaceTextView ttfGroupEditTv;

  @NonNull
  public final CustomTypefaceTextView ttfGroupSortTv;

  @NonNull
  public final CustomTypefaceTextView ttfGroupSpreadTv;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvHomeGroupDelete;

  @NonNull
  public final TextView tvHomeGroupRedact;

  @NonNull
  public final TextView tvHomeGroupSort;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind; the constructor is
   * private, so every instance comes from bind.
   */
  private ItemGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivGroupItemPic, @NonNull LinearLayout llGroupItem,
      @NonNull LinearLayout llHomeGroupDelete, @NonNull LinearLayout llHomeGroupRedact,
      @NonNull LinearLayout llHomeGroupSort, @NonNull RecyclerView rvGroupData,
      @NonNull SwipeMenuView smvHomeGroupList, @NonNull CustomTypefaceTextView ttfGroupDeleteTv,
      @NonNull CustomTypefaceTextView ttfGroupEditTv, @NonNull CustomTypefaceTextView ttfGroupSortTv,
      @NonNull CustomTypefaceTextView ttfGroupSpreadTv, @NonNull TextView tvGroupName,
      @NonNull TextView tvHomeGroupDelete, @NonNull TextView tvHomeGroupRedact,
      @NonNull TextView tvHomeGroupSort) {
    this.rootView = rootView;
    this.ivGroupItemPic = ivGroupItemPic;
    this.llGroupItem = llGroupItem;
    this.llHomeGroupDelete = llHomeGroupDelete;
    this.llHomeGroupRedact = llHomeGroupRedact;
    this.llHomeGroupSort = llHomeGroupSort;
    this.rvGroupData = rvGroupData;
    this.smvHomeGroupList = smvHomeGroupList;
    this.ttfGroupDeleteTv = ttfGroupDeleteTv;
    this.ttfGroupEditTv = ttfGroupEditTv;
    this.ttfGroupSortTv = ttfGroupSortTv;
    this.ttfGroupSpreadTv = ttfGroupSpreadTv;
    this.tvGroupName = tvGroupName;
    this.tvHomeGroupDelete = tvHomeGroupDelete;
    this.tvHomeGroupRedact = tvHomeGroupRedact;
    this.tvHomeGroupSort = tvHomeGroupSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout parameters at this step; the view joins the parent
    // only through the explicit addView below.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    // Every lookup assigns id first, so after any break the variable names the view that came back
    // null. A new lookup added here must follow the same pattern or the message would name the
    // wrong view.
    missingId: {
      id = R.id.iv_group_item_pic;
      RoundedImageView ivGroupItemPic = rootView.findViewById(id);
      if (ivGroupItemPic == null) {
        break missingId;
      }

      id = R.id.ll_group_item;
      LinearLayout llGroupItem = rootView.findViewById(id);
      if (llGroupItem == null) {
        break missingId;
      }

      id = R.id.ll_home_group_delete;
      LinearLayout llHomeGroupDelete = rootView.findViewById(id);
      if (llHomeGroupDelete == null) {
        break missingId;
      }

      id = R.id.ll_home_group_redact;
      LinearLayout llHomeGroupRedact = rootView.findViewById(id);
      if (llHomeGroupRedact == null) {
        break missingId;
      }

      id = R.id.ll_home_group_sort;
      LinearLayout llHomeGroupSort = rootView.findViewById(id);
      if (llHomeGroupSort == null) {
        break missingId;
      }

      // rvGroupData is searched only after the four LinearLayout lookups succeed, so a layout
      // missing several views reports only the earliest in this order.
      id = R.id.rv_group_data;
      RecyclerView rvGroupData = rootView.findViewById(id);
      if (rvGroupData == null) {
        break missingId;
      }

      id = R.id.smv_home_group_list;
      SwipeMenuView smvHomeGroupList = rootView.findViewById(id);
      if (smvHomeGroupList == null) {
        break missingId;
      }

      id = R.id.ttf_group_delete_tv;
      CustomTypefaceTextView ttfGroupDeleteTv = rootView.findViewById(id);
      if (ttfGroupDeleteTv == null) {
        break missingId;
      }

      id = R.id.ttf_group_edit_tv;
      CustomTypefaceTextView ttfGroupEditTv = rootView.findViewById(id);
      if (ttfGroupEditTv == null) {
        break missingId;
      }

      id = R.id.ttf_group_sort_tv;
      CustomTypefaceTextView ttfGroupSortTv = rootView.findViewById(id);
      if (ttfGroupSortTv == null) {
        break missingId;
      }

      id = R.id.ttf_group_spread_tv;
      CustomTypefaceTextView ttfGroupSpreadTv = rootView.findViewById(id);
      if (ttfGroupSpreadTv == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_home_group_delete;
      TextView tvHomeGroupDelete = rootView.findViewById(id);
      if (tvHomeGroupDelete == null) {
        break missingId;
      }

      id = R.id.tv_home_group_redact;
      TextView tvHomeGroupRedact = rootView.findViewById(id);
      if (tvHomeGroupRedact == null) {
        break missingId;
      }

      id = R.id.tv_home_group_sort;
      TextView tvHomeGroupSort = rootView.findViewById(id);
      if (tvHomeGroupSort == null) {
        break missingId;
      }

      // The root cast comes last, after all fifteen lookups, so a root of another type fails with
      // ClassCastException only once every child was found.
      return new ItemGroupListBinding((RelativeLayout) rootView, ivGroupItemPic, llGroupItem,
          llHomeGroupDelete, llHomeGroupRedact, llHomeGroupSort, rvGroupData, smvHomeGroupList,
          ttfGroupDeleteTv, ttfGroupEditTv, ttfGroupSortTv, ttfGroupSpreadTv, tvGroupName,
          tvHomeGroupDelete, tvHomeGroupRedact, tvHomeGroupSort);
    }
    // Example: with every view present except tv_home_group_redact, fourteen lookups run and
    // thirteen succeed. The break leaves id at R.id.tv_home_group_redact, tv_home_group_sort is
    // never searched, and the message is the fixed prefix joined to that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
