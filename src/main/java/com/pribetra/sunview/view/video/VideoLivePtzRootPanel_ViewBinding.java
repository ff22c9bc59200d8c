/*
 * Connects VideoLivePtzRootPanel to its inflated layout. The constructor looks up the rocker view
 * and six clickable views by id, stores the rocker into the panel and attaches debouncing click
 * listeners that call the matching panel methods. The click views are kept in fields only so that
 * unbind can detach their listeners and drop the panel reference. unbind can run once; after that
 * the target is null and another call throws.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.RockerView;

public class VideoLivePtzRootPanel_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private VideoLivePtzRootPanel target;

  /**
   * Each view field is held only so unbind can remove its click listener later.
   */
  private View view2131297059;

  private View view2131297287;

  private View view2131297284;

  private View view2131297283;

  private View view2131297285;

  private View view2131297286;

  public VideoLivePtzRootPanel_ViewBinding(VideoLivePtzRootPanel target) {
    // The panel is both the target and the root searched for views.
    this(target, target);
  }

  public VideoLivePtzRootPanel_ViewBinding(final VideoLivePtzRootPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // RockerView.
    target.livePTZPanelRockerView = Utils.findRequiredViewAsType(source, R.id.livePTZPanelRockerView, "field 'livePTZPanelRockerView'", RockerView.class);
    view = Utils.findRequiredView(source, R.id.livePTZPanelClose, "method 'livePTZPanelClose'");
    view2131297059 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.livePTZPanelClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ptzOperatorZoom, "method 'ptzOperatorZoom'");
    view2131297287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ptzOperatorZoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ptzOperatorIris, "method 'ptzOperatorIris'");
    view2131297284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ptzOperatorIris();
      }
    });
    view = Utils.findRequiredView(source, R.id.ptzOperatorFocus, "method 'ptzOperatorFocus'");
    view2131297283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ptzOperatorFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ptzOperatorMore, "method 'ptzOperatorMore'");
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ptzOperatorMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ptzOperatorPreset, "method 'ptzOperatorPreset'");
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ptzOperatorPreset();
      }
    });
  }

  @Override
  public void unbind() {
    VideoLivePtzRootPanel target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livePTZPanelRockerView = null;

    // Clearing each listener stops the views from keeping the panel reachable through the
    // anonymous listener classes.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131297284.setOnClickListener(null);
    view2131297284 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
  }
}
