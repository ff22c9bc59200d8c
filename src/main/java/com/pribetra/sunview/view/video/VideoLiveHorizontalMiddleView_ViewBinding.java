/*
 * Looks up the two RecyclerViews by ID and stores them in the panel's fields, then clears them on
 * unbind. The one-argument constructor uses the panel as its own root view, and
 * findRequiredViewAsType fails if either view is missing.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class VideoLiveHorizontalMiddleView_ViewBinding implements Unbinder {
  private VideoLiveHorizontalMiddleView target;

  public VideoLiveHorizontalMiddleView_ViewBinding(VideoLiveHorizontalMiddleView target) {
    this(target, target);
  }

  public VideoLiveHorizontalMiddleView_ViewBinding(VideoLiveHorizontalMiddleView target,
      View source) {
    this.target = target;

    target.videoLiveToolRv = Utils.findRequiredViewAsType(source, R.id.video_live_tool_rv, "field 'videoLiveToolRv'", RecyclerView.class);
    target.videoPlaybackToolRv = Utils.findRequiredViewAsType(source, R.id.video_playback_tool_rv, "field 'videoPlaybackToolRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoLiveHorizontalMiddleView target = this.target;
    // Unbinding a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLiveToolRv = null;
    target.videoPlaybackToolRv = null;
  }
}
