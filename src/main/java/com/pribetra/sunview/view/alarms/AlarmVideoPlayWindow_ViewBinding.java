/*
 * Looks up the child views of an AlarmVideoPlayWindow by resource id inside a source view and
 * stores each one in the matching field of that window. Unbinding sets those fields back to null.
 * The constructor fills every field in one pass, so the window's layout must already be in source
 * when the binding is built. Unbind may run only once, and after that the binding no longer holds
 * the window.
 */
package com.pribetra.sunview.view.alarms;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LiveVideoSurface;

/**
 * Binds the window's view fields for the lifetime of this object; the target field is its only
 * state and also marks whether unbind has already run.
 */
public class AlarmVideoPlayWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, so a null here means the bindings are
   * gone.
   */
  private AlarmVideoPlayWindow target;

  /**
   * Passing target as source compiles only because the window is itself a View, so the ids are
   * searched among the window's own descendants.
   */
  public AlarmVideoPlayWindow_ViewBinding(AlarmVideoPlayWindow target) {
    this(target, target);
  }

  /**
   * source is the root whose hierarchy is searched; it may differ from target when the window's
   * layout was inflated separately from the window object.
   */
  public AlarmVideoPlayWindow_ViewBinding(AlarmVideoPlayWindow target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException when the id is missing under
    // source or the view found is not of the given class, and the quoted field name appears in
    // that message, so a layout that disagrees with the field types fails here during construction
    // rather than at first use.
    target.alarm_video_play_window_surface = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_surface, "field 'alarm_video_play_window_surface'", LiveVideoSurface.class);
    target.alarm_video_play_window_fresh = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_fresh, "field 'alarm_video_play_window_fresh'", ImageView.class);
    target.alarm_video_play_window_rec_sign = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_rec_sign, "field 'alarm_video_play_window_rec_sign'", ImageView.class);
    target.alarm_video_play_window_mic_iv = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_mic_iv, "field 'alarm_video_play_window_mic_iv'", ImageView.class);
    target.alarm_video_play_window_progress = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_progress, "field 'alarm_video_play_window_progress'", ProgressBar.class);
    target.alarm_video_play_window_live_bt_ui = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_live_bt_ui, "field 'alarm_video_play_window_live_bt_ui'", LinearLayout.class);
    target.alarm_video_play_window_live_bt_playback = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_live_bt_playback, "field 'alarm_video_play_window_live_bt_playback'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_live_bt_screenshot = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_live_bt_screenshot, "field 'alarm_video_play_window_live_bt_screenshot'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_live_bt_mic = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_live_bt_mic, "field 'alarm_video_play_window_live_bt_mic'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_live_bt_record = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_live_bt_record, "field 'alarm_video_play_window_live_bt_record'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_playback_bt_ui = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_playback_bt_ui, "field 'alarm_video_play_window_playback_bt_ui'", LinearLayout.class);
    target.alarm_video_play_window_live_bt_live = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_live_bt_live, "field 'alarm_video_play_window_live_bt_live'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_playback_bt_screenshot = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_playback_bt_screenshot, "field 'alarm_video_play_window_playback_bt_screenshot'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_playback_bt_pause = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_playback_bt_pause, "field 'alarm_video_play_window_playback_bt_pause'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_playback_bt_record = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_playback_bt_record, "field 'alarm_video_play_window_playback_bt_record'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_video_progress = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_video_progress, "field 'alarm_video_play_window_video_progress'", ProgressBar.class);
    target.alarm_video_play_window_tip = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_tip, "field 'alarm_video_play_window_tip'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_info_tv = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_info_tv, "field 'alarm_video_play_window_info_tv'", CustomTypefaceTextView.class);
    target.ttf_alarm_video_play_window_close_tv = Utils.findRequiredViewAsType(source, R.id.ttf_alarm_video_play_window_close_tv, "field 'ttf_alarm_video_play_window_close_tv'", CustomTypefaceTextView.class);
    target.alarm_video_play_window_bt_root = Utils.findRequiredViewAsType(source, R.id.alarm_video_play_window_bt_root, "field 'alarm_video_play_window_bt_root'", LinearLayout.class);
    // The two record-dot views are fetched with findRequiredView, which checks only that the id
    // exists, so their fields need only be of type View.
    target.alarm_video_play_window_live_bt_record_dot = Utils.findRequiredView(source, R.id.alarm_video_play_window_live_bt_record_dot, "field 'alarm_video_play_window_live_bt_record_dot'");
    target.alarm_video_play_window_playback_bt_record_dot = Utils.findRequiredView(source, R.id.alarm_video_play_window_playback_bt_record_dot, "field 'alarm_video_play_window_playback_bt_record_dot'");
  }

  @Override
  public void unbind() {
    AlarmVideoPlayWindow target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops keeping the
    // window reachable.
    this.target = null;

    // Every bound field is set back to null, which releases the view references; window code that
    // reads these fields after unbind gets null.
    target.alarm_video_play_window_surface = null;
    target.alarm_video_play_window_fresh = null;
    target.alarm_video_play_window_rec_sign = null;
    target.alarm_video_play_window_mic_iv = null;
    target.alarm_video_play_window_progress = null;
    target.alarm_video_play_window_live_bt_ui = null;
    target.alarm_video_play_window_live_bt_playback = null;
    target.alarm_video_play_window_live_bt_screenshot = null;
    target.alarm_video_play_window_live_bt_mic = null;
    target.alarm_video_play_window_live_bt_record = null;
    target.alarm_video_play_window_playback_bt_ui = null;
    target.alarm_video_play_window_live_bt_live = null;
    target.alarm_video_play_window_playback_bt_screenshot = null;
    target.alarm_video_play_window_playback_bt_pause = null;
    target.alarm_video_play_window_playback_bt_record = null;
    target.alarm_video_play_window_video_progress = null;
    target.alarm_video_play_window_tip = null;
    target.alarm_video_play_window_info_tv = null;
    target.ttf_alarm_video_play_window_close_tv = null;
    target.alarm_video_play_window_bt_root = null;
    target.alarm_video_play_window_live_bt_record_dot = null;
    target.alarm_video_play_window_playback_bt_record_dot = null;
  }
}
