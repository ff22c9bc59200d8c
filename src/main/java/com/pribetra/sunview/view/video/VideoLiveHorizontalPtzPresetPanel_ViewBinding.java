/*
 * Connects the preset panel to its inflated layout. The constructor finds six views in the source
 * view and assigns them to the panel's fields. It also wires the operator, back and close views to
 * the panel's handler methods through debouncing click listeners. unbind nulls those fields,
 * detaches the listeners and may be called only once.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class VideoLiveHorizontalPtzPresetPanel_ViewBinding implements Unbinder {
  private VideoLiveHorizontalPtzPresetPanel target;

  private View livePTZPanelOperatorView;

  private View livePTZPresetPanelBackView;

  private View livePTZPresetPanelCloseView;

  public VideoLiveHorizontalPtzPresetPanel_ViewBinding(VideoLiveHorizontalPtzPresetPanel target) {
    // Uses the panel as its own source, so lookups search the panel's inflated children.
    this(target, target);
  }

  public VideoLiveHorizontalPtzPresetPanel_ViewBinding(final VideoLiveHorizontalPtzPresetPanel target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, so the layout must contain all
    // six views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_preset_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.livePTZPresetPanelTitle = Utils.findRequiredViewAsType(source, R.id.livePTZPresetPanelTitle, "field 'livePTZPresetPanelTitle'", CustomTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.livePTZPanelOperator, "field 'livePTZPanelOperator' and method 'livePTZPanelOperator'");
    target.livePTZPanelOperator = Utils.castView(view, R.id.livePTZPanelOperator, "field 'livePTZPanelOperator'", CustomTypefaceTextView.class);
    livePTZPanelOperatorView = view;
    // ButterKnife's debouncing listeners share one enabled flag, so a second tap on any bound view
    // before the next main-loop pass is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.livePTZPanelOperator();
      }
    });
    view = Utils.findRequiredView(source, R.id.livePTZPresetPanelBack, "field 'livePTZPresetPanelBack' and method 'livePTZPresetPanelBack'");
    target.livePTZPresetPanelBack = Utils.castView(view, R.id.livePTZPresetPanelBack, "field 'livePTZPresetPanelBack'", CustomTypefaceTextView.class);
    livePTZPresetPanelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.livePTZPresetPanelBack();
      }
    });
    target.presetPanelLayout = Utils.findRequiredViewAsType(source, R.id.presetPanelLayout, "field 'presetPanelLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.livePTZPresetPanelClose, "field 'livePTZPresetPanelClose' and method 'livePTZPresetPanelClose'");
    target.livePTZPresetPanelClose = Utils.castView(view, R.id.livePTZPresetPanelClose, "field 'livePTZPresetPanelClose'", CustomTypefaceTextView.class);
    livePTZPresetPanelCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.livePTZPresetPanelClose();
      }
    });
  }

  @Override
  public void unbind() {
    VideoLiveHorizontalPtzPresetPanel target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.livePTZPresetPanelTitle = null;
    target.livePTZPanelOperator = null;
    target.livePTZPresetPanelBack = null;
    target.presetPanelLayout = null;
    target.livePTZPresetPanelClose = null;

    // The anonymous listeners capture the panel, so clearing them stops the views from keeping it
    // reachable.
    livePTZPanelOperatorView.setOnClickListener(null);
    livePTZPanelOperatorView = null;
    livePTZPresetPanelBackView.setOnClickListener(null);
    livePTZPresetPanelBackView = null;
    livePTZPresetPanelCloseView.setOnClickListener(null);
    livePTZPresetPanelCloseView = null;
  }
}
