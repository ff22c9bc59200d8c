/*
 * Wraps the grid-mode favorites layout, whose root is a RelativeLayout holding a RecyclerView and
 * a text view. Both inflate overloads inflate R.layout.view_device_fragment_grid_mode_favorites
 * and pass the result to bind. bind may also be called on a tree inflated elsewhere, as long as it
 * contains both ids.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ViewDeviceFragmentGridModeFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Can sit anywhere beneath the root, since findViewById searches the whole subtree and not only
   * direct children.
   */
  @NonNull
  public final RecyclerView rvHomeNewGroupList;

  @NonNull
  public final CustomTypefaceTextView tvHomeGridFavorites;

  private ViewDeviceFragmentGridModeFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvHomeNewGroupList,
      @NonNull CustomTypefaceTextView tvHomeGridFavorites) {
    this.rootView = rootView;
    this.rvHomeNewGroupList = rvHomeNewGroupList;
    this.tvHomeGridFavorites = tvHomeGridFavorites;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceFragmentGridModeFavoritesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_width and layout_height attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceFragmentGridModeFavoritesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attaching in this call
    // would return the parent instead.
    View root = inflater.inflate(R.layout.view_device_fragment_grid_mode_favorites, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceFragmentGridModeFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.rv_home_new_group_list;
      RecyclerView rvHomeNewGroupList = rootView.findViewById(id);
      if (rvHomeNewGroupList == null) {
        break missingId;
      }

      id = R.id.tv_home_grid_favorites;
      CustomTypefaceTextView tvHomeGridFavorites = rootView.findViewById(id);
      if (tvHomeGridFavorites == null) {
        break missingId;
      }

      return new ViewDeviceFragmentGridModeFavoritesBinding((RelativeLayout) rootView,
          rvHomeNewGroupList, tvHomeGridFavorites);
    }
    // For example, if tv_home_grid_favorites is absent, id still holds that id here, and the
    // message ends with "id/tv_home_grid_favorites".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
