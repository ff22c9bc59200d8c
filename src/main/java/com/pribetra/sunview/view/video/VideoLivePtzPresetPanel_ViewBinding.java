/*
 * Binds the panel's views by id and routes clicks on the operator, back and close views to its
 * methods through debouncing listeners. unbind clears those fields and listeners, and a second
 * call throws.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class VideoLivePtzPresetPanel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoLivePtzPresetPanel target;

  /**
   * The click views are kept so that unbind can remove their listeners. The close view has no
   * field in the panel and is held only here.
   */
  private View livePTZPanelOperatorView;

  private View livePTZPresetPanelBackView;

  private View livePTZPresetPanelCloseView;

  public VideoLivePtzPresetPanel_ViewBinding(VideoLivePtzPresetPanel target) {
    this(target, target);
  }

  public VideoLivePtzPresetPanel_ViewBinding(final VideoLivePtzPresetPanel target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if an id is missing from the inflated layout, so each id must be
    // present in it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_preset_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.livePTZPresetPanelTitle = Utils.findRequiredViewAsType(source, R.id.livePTZPresetPanelTitle, "field 'livePTZPresetPanelTitle'", CustomTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.livePTZPanelOperator, "field 'livePTZPanelOperator' and method 'livePTZPanelOperator'");
    target.livePTZPanelOperator = Utils.castView(view, R.id.livePTZPanelOperator, "field 'livePTZPanelOperator'", CustomTypefaceTextView.class);
    livePTZPanelOperatorView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap does not toggle delete mode twice.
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
    view = Utils.findRequiredView(source, R.id.livePTZPresetPanelClose, "method 'livePTZPresetPanelClose'");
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
    VideoLivePtzPresetPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.livePTZPresetPanelTitle = null;
    target.livePTZPanelOperator = null;
    target.livePTZPresetPanelBack = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the panel.
    livePTZPanelOperatorView.setOnClickListener(null);
    livePTZPanelOperatorView = null;
    livePTZPresetPanelBackView.setOnClickListener(null);
    livePTZPresetPanelBackView = null;
    livePTZPresetPanelCloseView.setOnClickListener(null);
    livePTZPresetPanelCloseView = null;
  }
}
