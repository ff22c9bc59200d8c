/*
 * Connects a VideoPlayWindow's view fields to the views in its layout, and later disconnects them,
 * through ButterKnife's Unbinder contract. The two-argument constructor looks up each view by id
 * under the source view and assigns it, typed, to the matching field. unbind() sets the same
 * fields back to null and works only once.
 */
package com.pribetra.sunview.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.AdaptiveTextView;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LiveVideoSurface;

public class VideoPlayWindow_ViewBinding implements Unbinder {
  private VideoPlayWindow target;

  /**
   * Uses the window itself as the root to search, so its layout must already be inside it when
   * this constructor runs.
   */
  public VideoPlayWindow_ViewBinding(VideoPlayWindow target) {
    this(target, target);
  }

  /**
   * Every lookup is required: findRequiredViewAsType throws if the id is missing under source or
   * the view is not of the given class, and the quoted field name appears in the error message.
   */
  public VideoPlayWindow_ViewBinding(VideoPlayWindow target, View source) {
    this.target = target;

    target.video_play_window_surface = Utils.findRequiredViewAsType(source, R.id.video_play_window_surface, "field 'video_play_window_surface'", LiveVideoSurface.class);
    target.video_play_window_edge = Utils.findRequiredViewAsType(source, R.id.video_play_window_edge, "field 'video_play_window_edge'", CustomTypefaceTextView.class);
    target.video_play_window_video_fresh = Utils.findRequiredViewAsType(source, R.id.video_play_window_video_fresh, "field 'video_play_window_video_fresh'", CustomTypefaceTextView.class);
    target.video_play_window_video_add = Utils.findRequiredViewAsType(source, R.id.video_play_window_video_add, "field 'video_play_window_video_add'", CustomTypefaceTextView.class);
    target.video_play_window_camera_tv = Utils.findRequiredViewAsType(source, R.id.video_play_window_camera_tv, "field 'video_play_window_camera_tv'", AdaptiveTextView.class);
    target.video_play_window_rec = Utils.findRequiredViewAsType(source, R.id.video_play_window_rec, "field 'video_play_window_rec'", ImageView.class);
    target.video_play_window_progress = Utils.findRequiredViewAsType(source, R.id.video_play_window_progress, "field 'video_play_window_progress'", ProgressBar.class);
    target.video_play_window_transaction_img = Utils.findRequiredViewAsType(source, R.id.video_play_window_transaction_img, "field 'video_play_window_transaction_img'", ImageView.class);
    target.ttf_video_play_window_transaction_icon = Utils.findRequiredViewAsType(source, R.id.ttf_video_play_window_transaction_icon, "field 'ttf_video_play_window_transaction_icon'", CustomTypefaceTextView.class);
    target.scaleTv = Utils.findRequiredViewAsType(source, R.id.scale_tv, "field 'scaleTv'", CustomTypefaceTextView.class);
    target.video_play_window = Utils.findRequiredViewAsType(source, R.id.video_play_window, "field 'video_play_window'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayWindow target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() throws
    // IllegalStateException instead of running again. The window then holds no references to its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_play_window_surface = null;
    target.video_play_window_edge = null;
    target.video_play_window_video_fresh = null;
    target.video_play_window_video_add = null;
    target.video_play_window_camera_tv = null;
    target.video_play_window_rec = null;
    target.video_play_window_progress = null;
    target.video_play_window_transaction_img = null;
    target.ttf_video_play_window_transaction_icon = null;
    target.scaleTv = null;
    target.video_play_window = null;
  }
}
