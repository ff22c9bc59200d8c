/*
 * Gives typed access to six views of the linear-mode favorites layout under its RelativeLayout
 * root. inflate builds R.layout.view_device_fragment_linear_mode_favorites, optionally adds it to
 * a parent, and calls bind. bind resolves two LinearLayouts, a RecyclerView and three text views
 * by id, in declaration order. If all six resolve, it returns a new binding; otherwise it throws
 * at the first gap, so every field of an existing binding is non-null and fixed for its lifetime.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ViewDeviceFragmentLinearModeFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGroupSpread;

  @NonNull
  public final LinearLayout llHomeFavorites;

  @NonNull
  public final RecyclerView rvHomeGroupList;

  @NonNull
  public final CustomTypefaceTextView ttfHomeGroupSpreadTv;

  @NonNull
  public final CustomTypefaceTextView tvHomeFavorites;

  @NonNull
  public final CustomTypefaceTextView tvHomeGroupNumber;

  /**
   * Argument order must match the call in bind; the constructor only stores each view.
   */
  private ViewDeviceFragmentLinearModeFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llGroupSpread, @NonNull LinearLayout llHomeFavorites,
      @NonNull RecyclerView rvHomeGroupList, @NonNull CustomTypefaceTextView ttfHomeGroupSpreadTv,
      @NonNull CustomTypefaceTextView tvHomeFavorites,
      @NonNull CustomTypefaceTextView tvHomeGroupNumber) {
    this.rootView = rootView;
    this.llGroupSpread = llGroupSpread;
    this.llHomeFavorites = llHomeFavorites;
    this.rvHomeGroupList = rvHomeGroupList;
    this.ttfHomeGroupSpreadTv = ttfHomeGroupSpreadTv;
    this.tvHomeFavorites = tvHomeFavorites;
    this.tvHomeGroupNumber = tvHomeGroupNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceFragmentLinearModeFavoritesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceFragmentLinearModeFavoritesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means root is the inflated layout and not the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.view_device_fragment_linear_mode_favorites, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceFragmentLinearModeFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // A later view is looked up only after every earlier one was found; for example, with
    // ll_home_favorites and tv_home_favorites both missing, the exception names ll_home_favorites.
    missingId: {
      id = R.id.ll_group_spread;
      LinearLayout llGroupSpread = rootView.findViewById(id);
      if (llGroupSpread == null) {
        break missingId;
      }

      id = R.id.ll_home_favorites;
      LinearLayout llHomeFavorites = rootView.findViewById(id);
      if (llHomeFavorites == null) {
        break missingId;
      }

      id = R.id.rv_home_group_list;
      RecyclerView rvHomeGroupList = rootView.findViewById(id);
      if (rvHomeGroupList == null) {
        break missingId;
      }

      id = R.id.ttf_home_group_spread_tv;
      CustomTypefaceTextView ttfHomeGroupSpreadTv = rootView.findViewById(id);
      if (ttfHomeGroupSpreadTv == null) {
        break missingId;
      }

      id = R.id.tv_home_favorites;
      CustomTypefaceTextView tvHomeFavorites = rootView.findViewById(id);
      if (tvHomeFavorites == null) {
        break missingId;
      }

      id = R.id.tv_home_group_number;
      CustomTypefaceTextView tvHomeGroupNumber = rootView.findViewById(id);
      if (tvHomeGroupNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new ViewDeviceFragmentLinearModeFavoritesBinding((RelativeLayout) rootView,
          llGroupSpread, llHomeFavorites, rvHomeGroupList, ttfHomeGroupSpreadTv, tvHomeFavorites,
          tvHomeGroupNumber);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry, instead of
    // reaching this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
