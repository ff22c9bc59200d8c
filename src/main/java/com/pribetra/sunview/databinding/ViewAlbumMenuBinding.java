/*
 * Wraps the album menu layout's LinearLayout root together with three text views found by id.
 * inflate builds the tree from R.layout.view_album_menu and hands it to bind. bind checks the
 * three ids in order and returns a binding only if all are present; otherwise it throws, naming
 * the first missing one.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ViewAlbumMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView pribetraTempIvDelete;

  @NonNull
  public final CustomTypefaceTextView pribetraTempIvDownload;

  @NonNull
  public final CustomTypefaceTextView pribetraTempIvShare;

  private ViewAlbumMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView pribetraTempIvDelete,
      @NonNull CustomTypefaceTextView pribetraTempIvDownload,
      @NonNull CustomTypefaceTextView pribetraTempIvShare) {
    this.rootView = rootView;
    this.pribetraTempIvDelete = pribetraTempIvDelete;
    this.pribetraTempIvDownload = pribetraTempIvDownload;
    this.pribetraTempIvShare = pribetraTempIvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlbumMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from the XML
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlbumMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_album_menu, parent, false);
    // Attaching here rather than in the inflate call keeps root pointing at the layout's own root
    // view; a null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlbumMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: delete is
      // checked first, then download, then share.
      id = R.id.pribetra_temp_iv_delete;
      CustomTypefaceTextView pribetraTempIvDelete = rootView.findViewById(id);
      if (pribetraTempIvDelete == null) {
        break missingId;
      }

      id = R.id.pribetra_temp_iv_download;
      CustomTypefaceTextView pribetraTempIvDownload = rootView.findViewById(id);
      if (pribetraTempIvDownload == null) {
        break missingId;
      }

      id = R.id.pribetra_temp_iv_share;
      CustomTypefaceTextView pribetraTempIvShare = rootView.findViewById(id);
      if (pribetraTempIvShare == null) {
        break missingId;
      }

      return new ViewAlbumMenuBinding((LinearLayout) rootView, pribetraTempIvDelete,
          pribetraTempIvDownload, pribetraTempIvShare);
    }
    // getResourceName gives the "package:type/entry" form of the id, so the message names the
    // view; an id unknown to the resources would make this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
