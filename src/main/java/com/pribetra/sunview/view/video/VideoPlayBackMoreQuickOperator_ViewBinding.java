/*
 * Connects VideoPlayBackMoreQuickOperator to its layout. The constructor stores thirteen views
 * into the target's fields, one of them also getting a debouncing click listener that calls
 * tv_playback_hour_minutes_seconds(). Each lookup is required, so a missing id or wrong view type
 * throws while binding. unbind nulls every field and removes that listener, and a second unbind
 * throws.
 */
package com.pribetra.sunview.view.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.ScalePanel;

public class VideoPlayBackMoreQuickOperator_ViewBinding implements Unbinder {
  private VideoPlayBackMoreQuickOperator target;

  private View view2131297679;

  /**
   * The operator is both the target and the root searched for views.
   */
  public VideoPlayBackMoreQuickOperator_ViewBinding(VideoPlayBackMoreQuickOperator target) {
    this(target, target);
  }

  public VideoPlayBackMoreQuickOperator_ViewBinding(final VideoPlayBackMoreQuickOperator target,
      View source) {
    this.target = target;

    View view;
    // The field llPlayBackRoot is filled from the id llPlayBackVerticalRoot, so code using this
    // field gets the view with that id.
    target.llPlayBackRoot = Utils.findRequiredViewAsType(source, R.id.llPlayBackVerticalRoot, "field 'llPlayBackRoot'", LinearLayout.class);
    target.playBackLandSpaceOperation = Utils.findRequiredViewAsType(source, R.id.playBackLandSpaceOperation, "field 'playBackLandSpaceOperation'", LinearLayout.class);
    target.playbackTimeRoot = Utils.findRequiredViewAsType(source, R.id.playbackTimeRoot, "field 'playbackTimeRoot'", LinearLayout.class);
    target.ll_playback_time = Utils.findRequiredViewAsType(source, R.id.ll_playback_time, "field 'll_playback_time'", LinearLayout.class);
    target.tv_playback_year_month_data = Utils.findRequiredViewAsType(source, R.id.tv_playback_year_month_data, "field 'tv_playback_year_month_data'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_playback_hour_minutes_seconds, "field 'tv_playback_hour_minutes_seconds' and method 'tv_playback_hour_minutes_seconds'");
    target.tv_playback_hour_minutes_seconds = Utils.castView(view, R.id.tv_playback_hour_minutes_seconds, "field 'tv_playback_hour_minutes_seconds'", TextView.class);
    // Kept only so unbind can remove the click listener.
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_playback_hour_minutes_seconds();
      }
    });
    target.playbackScalePanel = Utils.findRequiredViewAsType(source, R.id.playbackScalePanel, "field 'playbackScalePanel'", ScalePanel.class);
    target.playbackMoreOperatorContent = Utils.findRequiredViewAsType(source, R.id.playbackMoreOperatorContent, "field 'playbackMoreOperatorContent'", RelativeLayout.class);
    target.rvPlayBackMoreQuick = Utils.findRequiredViewAsType(source, R.id.rvPlayBackMoreQuick, "field 'rvPlayBackMoreQuick'", RecyclerView.class);
    // Uses findRequiredView without a type, so this field gets the view as a plain View with no
    // type check.
    target.moreQuickPlayBackBottomView = Utils.findRequiredView(source, R.id.moreQuickPlayBackBottomView, "field 'moreQuickPlayBackBottomView'");
    // The three menu lists come from the snake_case ids menus_rv, menus_expand_rv and
    // operator_menu_rv, each checked to be a RecyclerView.
    target.menusRv = Utils.findRequiredViewAsType(source, R.id.menus_rv, "field 'menusRv'", RecyclerView.class);
    target.menusExpandRv = Utils.findRequiredViewAsType(source, R.id.menus_expand_rv, "field 'menusExpandRv'", RecyclerView.class);
    target.operatorMenuRv = Utils.findRequiredViewAsType(source, R.id.operator_menu_rv, "field 'operatorMenuRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayBackMoreQuickOperator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind hits the null check above.
    this.target = null;

    // Every bound field is set to null so the operator holds no views after unbinding.
    target.llPlayBackRoot = null;
    target.playBackLandSpaceOperation = null;
    target.playbackTimeRoot = null;
    target.ll_playback_time = null;
    target.tv_playback_year_month_data = null;
    target.tv_playback_hour_minutes_seconds = null;
    target.playbackScalePanel = null;
    target.playbackMoreOperatorContent = null;
    target.rvPlayBackMoreQuick = null;
    target.moreQuickPlayBackBottomView = null;
    target.menusRv = null;
    target.menusExpandRv = null;
    target.operatorMenuRv = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // back into the unbound operator.
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
