/*
 * Wraps the views of the fragment_album_preview layout so callers get typed references instead of
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind finds
 * each required child by id and stops at the first one absent, throwing with its resource name.
 * Otherwise it builds the holder around the root, which must be a LinearLayout because bind casts
 * it.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.album.AlbumBottomMenu;

public final class FragmentAlbumPreviewBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind supplies it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlbumBottomMenu pribetraTempAbMenu;

  @NonNull
  public final RecyclerView pribetraTempRcList;

  private FragmentAlbumPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AlbumBottomMenu pribetraTempAbMenu, @NonNull RecyclerView pribetraTempRcList) {
    this.rootView = rootView;
    this.pribetraTempAbMenu = pribetraTempAbMenu;
    this.pribetraTempRcList = pribetraTempRcList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters, and
    // attaching is done by hand afterwards. A true attachToParent with a null parent therefore
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_album_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumPreviewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    missingId: {
      id = R.id.pribetra_temp_abMenu;
      AlbumBottomMenu pribetraTempAbMenu = rootView.findViewById(id);
      if (pribetraTempAbMenu == null) {
        break missingId;
      }

      id = R.id.pribetra_temp_rcList;
      RecyclerView pribetraTempRcList = rootView.findViewById(id);
      if (pribetraTempRcList == null) {
        break missingId;
      }

      return new FragmentAlbumPreviewBinding((LinearLayout) rootView, pribetraTempAbMenu,
          pribetraTempRcList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
