/*
 * Exposes the three views of the fragment_album layout, an album menu, a loading ProgressBar and a
 * RecyclerView list, as typed fields under a ConstraintLayout root. The inflate methods build the
 * layout and pass it to bind. bind looks each view up and throws NullPointerException naming the
 * first ID it cannot find.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.album.AlbumBottomMenu;

@SuppressWarnings("unused")
public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumBottomMenu albumMenu;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcList;

  private FragmentAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumBottomMenu albumMenu, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rcList) {
    this.rootView = rootView;
    this.albumMenu = albumMenu;
    this.pbLoading = pbLoading;
    this.rcList = rcList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs; parent only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_menu;
      // The assignment casts the found view to AlbumBottomMenu, so a view of another class under
      // album_menu throws ClassCastException rather than reaching the error path.
      AlbumBottomMenu albumMenu = rootView.findViewById(id);
      if (albumMenu == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rc_list;
      RecyclerView rcList = rootView.findViewById(id);
      if (rcList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here, after all three
      // lookups have passed.
      return new FragmentAlbumBinding((ConstraintLayout) rootView, albumMenu, pbLoading, rcList);
    }
    // Example: if only rc_list is absent, the first two lookups pass, id holds R.id.rc_list, and
    // its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
