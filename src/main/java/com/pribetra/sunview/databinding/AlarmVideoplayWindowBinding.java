/*
 * Gives typed access to the views that bind finds by id in the alarm_videoplay_window layout, so
 * callers can use them without searching the view tree themselves. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up each required id in a fixed order
 * and builds the object only when every lookup succeeds; otherwise it throws, naming the first
 * absent id. The result is immutable: each field is final and is set once by the private
 * constructor, so every newly inflated tree needs a new binding.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LiveVideoSurface;

public final class AlarmVideoplayWindowBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It is kept private and exposed through getRoot, whose
   * RelativeLayout return type narrows the View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alarmVideoPlayWindowBtRoot;

  @NonNull
  public final ImageView alarmVideoPlayWindowFresh;

  @NonNull
  public final LinearLayout alarmVideoPlayWindowInfoLayout;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowInfoTv;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowLiveBtLive;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowLiveBtMic;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowLiveBtPlayback;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowLiveBtRecord;

  /**
   * This field is declared as a plain View, so bind accepts a view of any class under this id. The
   * playback record dot field works the same way.
   */
  @NonNull
  public final View alarmVideoPlayWindowLiveBtRecordDot;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowLiveBtScreenshot;

  @NonNull
  public final LinearLayout alarmVideoPlayWindowLiveBtUi;

  @NonNull
  public final ImageView alarmVideoPlayWindowMicIv;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtPause;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtRecord;

  @NonNull
  public final View alarmVideoPlayWindowPlaybackBtRecordDot;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtScreenshot;

  @NonNull
  public final LinearLayout alarmVideoPlayWindowPlaybackBtUi;

  /**
   * This progress bar and alarmVideoPlayWindowVideoProgress share a type but come from different
   * ids, so the constructor's argument order is what keeps them apart.
   */
  @NonNull
  public final ProgressBar alarmVideoPlayWindowProgress;

  @NonNull
  public final ImageView alarmVideoPlayWindowRecSign;

  /**
   * bind assigns this field from a generic findViewById call. If the view under this id is not a
   * LiveVideoSurface, that assignment throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final LiveVideoSurface alarmVideoPlayWindowSurface;

  @NonNull
  public final CustomTypefaceTextView alarmVideoPlayWindowTip;

  @NonNull
  public final ProgressBar alarmVideoPlayWindowVideoProgress;

  @NonNull
  public final CustomTypefaceTextView ttfAlarmVideoPlayWindowCloseTv;

  /**
   * The constructor is private so that only bind can call it. It stores its arguments without
   * checking them, relying on bind having already rejected nulls. Many parameters share a type, so
   * swapping two arguments in bind's call would still compile but would bind the wrong views.
   */
  private AlarmVideoplayWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alarmVideoPlayWindowBtRoot, @NonNull ImageView alarmVideoPlayWindowFresh,
      @NonNull LinearLayout alarmVideoPlayWindowInfoLayout,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowInfoTv,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowLiveBtLive,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowLiveBtMic,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowLiveBtPlayback,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowLiveBtRecord,
      @NonNull View alarmVideoPlayWindowLiveBtRecordDot,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowLiveBtScreenshot,
      @NonNull LinearLayout alarmVideoPlayWindowLiveBtUi, @NonNull ImageView alarmVideoPlayWindowMicIv,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtPause,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtRecord,
      @NonNull View alarmVideoPlayWindowPlaybackBtRecordDot,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtScreenshot,
      @NonNull LinearLayout alarmVideoPlayWindowPlaybackBtUi,
      @NonNull ProgressBar alarmVideoPlayWindowProgress, @NonNull ImageView alarmVideoPlayWindowRecSign,
      @NonNull LiveVideoSurface alarmVideoPlayWindowSurface,
      @NonNull CustomTypefaceTextView alarmVideoPlayWindowTip,
      @NonNull ProgressBar alarmVideoPlayWindowVideoProgress,
      @NonNull CustomTypefaceTextView ttfAlarmVideoPlayWindowCloseTv) {
    this.rootView = rootView;
    this.alarmVideoPlayWindowBtRoot = alarmVideoPlayWindowBtRoot;
    this.alarmVideoPlayWindowFresh = alarmVideoPlayWindowFresh;
    this.alarmVideoPlayWindowInfoLayout = alarmVideoPlayWindowInfoLayout;
    this.alarmVideoPlayWindowInfoTv = alarmVideoPlayWindowInfoTv;
    this.alarmVideoPlayWindowLiveBtLive = alarmVideoPlayWindowLiveBtLive;
    this.alarmVideoPlayWindowLiveBtMic = alarmVideoPlayWindowLiveBtMic;
    this.alarmVideoPlayWindowLiveBtPlayback = alarmVideoPlayWindowLiveBtPlayback;
    this.alarmVideoPlayWindowLiveBtRecord = alarmVideoPlayWindowLiveBtRecord;
    this.alarmVideoPlayWindowLiveBtRecordDot = alarmVideoPlayWindowLiveBtRecordDot;
    this.alarmVideoPlayWindowLiveBtScreenshot = alarmVideoPlayWindowLiveBtScreenshot;
    this.alarmVideoPlayWindowLiveBtUi = alarmVideoPlayWindowLiveBtUi;
    this.alarmVideoPlayWindowMicIv = alarmVideoPlayWindowMicIv;
    this.alarmVideoPlayWindowPlaybackBtPause = alarmVideoPlayWindowPlaybackBtPause;
    this.alarmVideoPlayWindowPlaybackBtRecord = alarmVideoPlayWindowPlaybackBtRecord;
    this.alarmVideoPlayWindowPlaybackBtRecordDot = alarmVideoPlayWindowPlaybackBtRecordDot;
    this.alarmVideoPlayWindowPlaybackBtScreenshot = alarmVideoPlayWindowPlaybackBtScreenshot;
    this.alarmVideoPlayWindowPlaybackBtUi = alarmVideoPlayWindowPlaybackBtUi;
    this.alarmVideoPlayWindowProgress = alarmVideoPlayWindowProgress;
    this.alarmVideoPlayWindowRecSign = alarmVideoPlayWindowRecSign;
    this.alarmVideoPlayWindowSurface = alarmVideoPlayWindowSurface;
    this.alarmVideoPlayWindowTip = alarmVideoPlayWindowTip;
    this.alarmVideoPlayWindowVideoProgress = alarmVideoPlayWindowVideoProgress;
    this.ttfAlarmVideoPlayWindowCloseTv = ttfAlarmVideoPlayWindowCloseTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the same tree that bind received, so it is the view to add to a container or to
    // pass to setContentView.
    return rootView;
  }

  @NonNull
  public static AlarmVideoplayWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, passing a parent still lets the inflater build the root's layout
   * params from that parent. When attachToParent is true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static AlarmVideoplayWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot flag is always false, so the inflater returns the layout's own root instead
    // of parent, and that root is the view bind needs.
    View root = inflater.inflate(R.layout.alarm_videoplay_window, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs. If an id is missing, bind throws but the view stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind looks up each id with findViewById, which checks rootView itself and then its
   * descendants, and returns a binding only when all twenty-three views are found. If an id occurs
   * more than once in the tree, the view findViewById reaches first is the one bound.
   */
  @NonNull
  public static AlarmVideoplayWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this fixed order, so when several views are missing the earliest one is
    // reported. For example, if bt_root is present but fresh is absent, id still holds
    // R.id.alarm_video_play_window_fresh at the break.
    missingId: {
      id = R.id.alarm_video_play_window_bt_root;
      LinearLayout alarmVideoPlayWindowBtRoot = rootView.findViewById(id);
      if (alarmVideoPlayWindowBtRoot == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_fresh;
      ImageView alarmVideoPlayWindowFresh = rootView.findViewById(id);
      if (alarmVideoPlayWindowFresh == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_info_layout;
      LinearLayout alarmVideoPlayWindowInfoLayout = rootView.findViewById(id);
      if (alarmVideoPlayWindowInfoLayout == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_info_tv;
      CustomTypefaceTextView alarmVideoPlayWindowInfoTv = rootView.findViewById(id);
      if (alarmVideoPlayWindowInfoTv == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_live;
      CustomTypefaceTextView alarmVideoPlayWindowLiveBtLive = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtLive == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_mic;
      CustomTypefaceTextView alarmVideoPlayWindowLiveBtMic = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtMic == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_playback;
      CustomTypefaceTextView alarmVideoPlayWindowLiveBtPlayback = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtPlayback == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_record;
      CustomTypefaceTextView alarmVideoPlayWindowLiveBtRecord = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtRecord == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_record_dot;
      View alarmVideoPlayWindowLiveBtRecordDot = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtRecordDot == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_screenshot;
      CustomTypefaceTextView alarmVideoPlayWindowLiveBtScreenshot = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtScreenshot == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_live_bt_ui;
      LinearLayout alarmVideoPlayWindowLiveBtUi = rootView.findViewById(id);
      if (alarmVideoPlayWindowLiveBtUi == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_mic_iv;
      ImageView alarmVideoPlayWindowMicIv = rootView.findViewById(id);
      if (alarmVideoPlayWindowMicIv == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_playback_bt_pause;
      CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtPause = rootView.findViewById(id);
      if (alarmVideoPlayWindowPlaybackBtPause == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_playback_bt_record;
      CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtRecord = rootView.findViewById(id);
      if (alarmVideoPlayWindowPlaybackBtRecord == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_playback_bt_record_dot;
      View alarmVideoPlayWindowPlaybackBtRecordDot = rootView.findViewById(id);
      if (alarmVideoPlayWindowPlaybackBtRecordDot == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_playback_bt_screenshot;
      CustomTypefaceTextView alarmVideoPlayWindowPlaybackBtScreenshot = rootView.findViewById(id);
      if (alarmVideoPlayWindowPlaybackBtScreenshot == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_playback_bt_ui;
      LinearLayout alarmVideoPlayWindowPlaybackBtUi = rootView.findViewById(id);
      if (alarmVideoPlayWindowPlaybackBtUi == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_progress;
      ProgressBar alarmVideoPlayWindowProgress = rootView.findViewById(id);
      if (alarmVideoPlayWindowProgress == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_rec_sign;
      ImageView alarmVideoPlayWindowRecSign = rootView.findViewById(id);
      if (alarmVideoPlayWindowRecSign == null) {
        break missingId;
      }

      // The surface is looked up like the other views; a missing one stops construction in the
      // same way.
      id = R.id.alarm_video_play_window_surface;
      LiveVideoSurface alarmVideoPlayWindowSurface = rootView.findViewById(id);
      if (alarmVideoPlayWindowSurface == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_tip;
      CustomTypefaceTextView alarmVideoPlayWindowTip = rootView.findViewById(id);
      if (alarmVideoPlayWindowTip == null) {
        break missingId;
      }

      id = R.id.alarm_video_play_window_video_progress;
      ProgressBar alarmVideoPlayWindowVideoProgress = rootView.findViewById(id);
      if (alarmVideoPlayWindowVideoProgress == null) {
        break missingId;
      }

      id = R.id.ttf_alarm_video_play_window_close_tv;
      CustomTypefaceTextView ttfAlarmVideoPlayWindowCloseTv = rootView.findViewById(id);
      if (ttfAlarmVideoPlayWindowCloseTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root class fails here
      // with ClassCastException, after all twenty-three lookups have already succeeded.
      return new AlarmVideoplayWindowBinding((RelativeLayout) rootView, alarmVideoPlayWindowBtRoot,
          alarmVideoPlayWindowFresh, alarmVideoPlayWindowInfoLayout, alarmVideoPlayWindowInfoTv,
          alarmVideoPlayWindowLiveBtLive, alarmVideoPlayWindowLiveBtMic,
          alarmVideoPlayWindowLiveBtPlayback, alarmVideoPlayWindowLiveBtRecord,
          alarmVideoPlayWindowLiveBtRecordDot, alarmVideoPlayWindowLiveBtScreenshot,
          alarmVideoPlayWindowLiveBtUi, alarmVideoPlayWindowMicIv, alarmVideoPlayWindowPlaybackBtPause,
          alarmVideoPlayWindowPlaybackBtRecord, alarmVideoPlayWindowPlaybackBtRecordDot,
          alarmVideoPlayWindowPlaybackBtScreenshot, alarmVideoPlayWindowPlaybackBtUi,
          alarmVideoPlayWindowProgress, alarmVideoPlayWindowRecSign, alarmVideoPlayWindowSurface,
          alarmVideoPlayWindowTip, alarmVideoPlayWindowVideoProgress, ttfAlarmVideoPlayWindowCloseTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form. In the example above,
    // the message would end with id/alarm_video_play_window_fresh.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
