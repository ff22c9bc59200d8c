/*
 * Holds the two RecyclerViews of the vertical middle tool layout beside its RelativeLayout root.
 * inflate creates the tree from R.layout.view_video_vertical_middle_tool and calls bind. bind
 * finds both lists by id and throws, naming the id, if either is absent.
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

public final class ViewVideoVerticalMiddleToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView liveCenterVerticalToolRv;

  @NonNull
  public final RecyclerView playbackCenterVerticalToolRv;

  /**
   * Stores references only; no adapter or layout manager is set on either RecyclerView here.
   */
  private ViewVideoVerticalMiddleToolBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView liveCenterVerticalToolRv,
      @NonNull RecyclerView playbackCenterVerticalToolRv) {
    this.rootView = rootView;
    this.liveCenterVerticalToolRv = liveCenterVerticalToolRv;
    this.playbackCenterVerticalToolRv = playbackCenterVerticalToolRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoVerticalMiddleToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoVerticalMiddleToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than the parent depends on attachToRoot being false here;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.view_video_vertical_middle_tool, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoVerticalMiddleToolBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.live_center_vertical_tool_rv;
      RecyclerView liveCenterVerticalToolRv = rootView.findViewById(id);
      if (liveCenterVerticalToolRv == null) {
        break missingId;
      }

      // Reached only after live_center_vertical_tool_rv was found, so when this list is missing it
      // is the one reported.
      id = R.id.playback_center_vertical_tool_rv;
      RecyclerView playbackCenterVerticalToolRv = rootView.findViewById(id);
      if (playbackCenterVerticalToolRv == null) {
        break missingId;
      }

      return new ViewVideoVerticalMiddleToolBinding((RelativeLayout) rootView,
          liveCenterVerticalToolRv, playbackCenterVerticalToolRv);
    }
    // Yields a name such as "com.pribetra.sunview:id/playback_center_vertical_tool_rv" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
