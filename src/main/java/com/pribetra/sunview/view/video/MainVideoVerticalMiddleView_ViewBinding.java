/*
 * ButterKnife binding that finds the two RecyclerViews by id in a source view and stores them in
 * the target's fields; unbind nulls those fields and may run only once.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class MainVideoVerticalMiddleView_ViewBinding implements Unbinder {
  private MainVideoVerticalMiddleView target;

  @UiThread
  public MainVideoVerticalMiddleView_ViewBinding(MainVideoVerticalMiddleView target) {
    // The target itself serves as the view tree to search.
    this(target, target);
  }

  @UiThread
  public MainVideoVerticalMiddleView_ViewBinding(MainVideoVerticalMiddleView target, View source) {
    this.target = target;

    target.liveCenterVerticalToolRv = Utils.findRequiredViewAsType(source, R.id.live_center_vertical_tool_rv, "field 'liveCenterVerticalToolRv'", RecyclerView.class);
    target.playbackCenterVerticalToolRv = Utils.findRequiredViewAsType(source, R.id.playback_center_vertical_tool_rv, "field 'playbackCenterVerticalToolRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoVerticalMiddleView target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveCenterVerticalToolRv = null;
    target.playbackCenterVerticalToolRv = null;
  }
}
