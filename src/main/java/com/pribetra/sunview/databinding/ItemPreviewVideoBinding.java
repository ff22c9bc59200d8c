/*
 * Binds the item_preview_video resource, holding its LinearLayout root and the VideoPlayerView
 * found under ID exo_play_context_id. Callers get a binding from inflate or bind and read the
 * player view from its public field.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.pribetra.sunview.R;

public final class ItemPreviewVideoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final VideoPlayerView exoPlayContextId;

  private ItemPreviewVideoBinding(LinearLayout rootView, VideoPlayerView exoPlayContextId) {
    this.rootView = rootView;
    this.exoPlayContextId = exoPlayContextId;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPreviewVideoBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static ItemPreviewVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPreviewVideoBinding bind(View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.exo_play_context_id;
      VideoPlayerView exoPlayContextId = rootView.findViewById(id);
      if (exoPlayContextId == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; a root that is not a LinearLayout makes this cast
      // throw instead.
      return new ItemPreviewVideoBinding((LinearLayout) rootView, exoPlayContextId);
    }
    // getResourceName gives the full package:type/entry name, so the message points to exactly one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
