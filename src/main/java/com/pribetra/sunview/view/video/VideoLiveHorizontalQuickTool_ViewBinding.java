/*
 * Butter Knife binding for VideoLiveHorizontalQuickTool: the constructor fills menusRv and
 * menusExpandRv from the source view, and unbind nulls both fields.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

/**
 * Binds the landscape quick tool's two menu lists. With no separate root, views are looked up
 * inside the tool itself.
 */
public class VideoLiveHorizontalQuickTool_ViewBinding implements Unbinder {
  private VideoLiveHorizontalQuickTool target;

  public VideoLiveHorizontalQuickTool_ViewBinding(VideoLiveHorizontalQuickTool target) {
    this(target, target);
  }

  public VideoLiveHorizontalQuickTool_ViewBinding(VideoLiveHorizontalQuickTool target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RecyclerView, throws, so the layout must hold both
    // lists.
    target.menusRv = Utils.findRequiredViewAsType(source, R.id.menus_rv, "field 'menusRv'", RecyclerView.class);
    target.menusExpandRv = Utils.findRequiredViewAsType(source, R.id.menus_expand_rv, "field 'menusExpandRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoLiveHorizontalQuickTool target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menusRv = null;
    target.menusExpandRv = null;
  }
}
