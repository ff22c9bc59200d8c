/*
 * Binds the item_video_horizontal_panoramic_panel resource. inflate builds the view tree, and bind
 * looks up the close and titleTv CustomTypefaceTextViews and the dataRv RecyclerView under the
 * ConstraintLayout root. The binding only holds references and sets no adapter, listener or text
 * on them. A missing view makes bind throw a NullPointerException naming the first ID not found.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ItemVideoHorizontalPanoramicPanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomTypefaceTextView close;

  public final RecyclerView dataRv;

  public final CustomTypefaceTextView titleTv;

  private ItemVideoHorizontalPanoramicPanelBinding(ConstraintLayout rootView,
      CustomTypefaceTextView close, RecyclerView dataRv, CustomTypefaceTextView titleTv) {
    this.rootView = rootView;
    this.close = close;
    this.dataRv = dataRv;
    this.titleTv = titleTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVideoHorizontalPanoramicPanelBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ItemVideoHorizontalPanoramicPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_horizontal_panoramic_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVideoHorizontalPanoramicPanelBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Lookups run close, dataRv, titleTv. If dataRv is missing, id is R.id.dataRv at the break,
    // titleTv is never looked up, and the message names dataRv.
    missingId: {
      id = R.id.close;
      CustomTypefaceTextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dataRv;
      RecyclerView dataRv = rootView.findViewById(id);
      if (dataRv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      CustomTypefaceTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemVideoHorizontalPanoramicPanelBinding((ConstraintLayout) rootView, close,
          dataRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
