/*
 * Binds VideoScreenLayout's three views: the constructor finds each id under source, checking the
 * type where a class is given, and stores it in the target's field. unbind clears those fields.
 */
package com.pribetra.sunview.view.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class VideoScreenLayout_ViewBinding implements Unbinder {
  private VideoScreenLayout target;

  public VideoScreenLayout_ViewBinding(VideoScreenLayout target) {
    // The one-argument form searches the layout itself as the source.
    this(target, target);
  }

  public VideoScreenLayout_ViewBinding(VideoScreenLayout target, View source) {
    this.target = target;

    target.video_screen_root = Utils.findRequiredViewAsType(source, R.id.video_screen_root, "field 'video_screen_root'", LinearLayout.class);
    target.video_screen_rv = Utils.findRequiredViewAsType(source, R.id.video_screen_rv, "field 'video_screen_rv'", RecyclerView.class);
    target.video_screen_div = Utils.findRequiredView(source, R.id.video_screen_div, "field 'video_screen_div'");
  }

  @Override
  public void unbind() {
    VideoScreenLayout target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_screen_root = null;
    target.video_screen_rv = null;
    target.video_screen_div = null;
  }
}
