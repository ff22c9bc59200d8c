/*
 * Butter Knife binding for VideoLiveImagePanel: the constructor looks up the title, the four mode
 * rows and their labels, the seek bar, and the refresh and close buttons, and assigns them to the
 * panel's fields. The clickable rows and buttons call the panel's handlers through debouncing
 * listeners. Those clickable views are also kept in this binding's own fields, because the panel's
 * fields are nulled on unbind while the listeners still have to be removed from the views.
 */
package com.pribetra.sunview.view.video;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.ImagePanelSeekBar;

/**
 * Binds the image panel's rows, seek bar and buttons, and attaches its six click handlers.
 * unbind() nulls the fields and detaches the handlers again.
 */
public class VideoLiveImagePanel_ViewBinding implements Unbinder {
  private VideoLiveImagePanel target;

  /**
   * Held only so unbind can take the click listener off this view after the panel's own field has
   * been nulled.
   */
  private View liveImagePanelBrightnessRootView;

  private View liveImagePanelAcutenessRootView;

  private View liveImagePanelSaturationRootView;

  private View liveImagePanelContrastRootView;

  private View liveImagePanelRefreshView;

  private View liveImagePanelCloseView;

  public VideoLiveImagePanel_ViewBinding(VideoLiveImagePanel target) {
    this(target, target);
  }

  public VideoLiveImagePanel_ViewBinding(final VideoLiveImagePanel target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message, so the layout must match every id here.
    target.liveImagePanelTitle = Utils.findRequiredViewAsType(source, R.id.liveImagePanelTitle, "field 'liveImagePanelTitle'", CustomTypefaceTextView.class);
    // The row, not its label, takes the click, so a tap anywhere on the row calls
    // clickLiveImagePanelBrightness; the other three rows work the same way.
    view = Utils.findRequiredView(source, R.id.liveImagePanelBrightnessRoot, "field 'liveImagePanelBrightnessRoot' and method 'clickLiveImagePanelBrightness'");
    target.liveImagePanelBrightnessRoot = Utils.castView(view, R.id.liveImagePanelBrightnessRoot, "field 'liveImagePanelBrightnessRoot'", LinearLayout.class);
    liveImagePanelBrightnessRootView = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiveImagePanelBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveImagePanelAcutenessRoot, "field 'liveImagePanelAcutenessRoot' and method 'clickLiveImagePanelAcuteness'");
    target.liveImagePanelAcutenessRoot = Utils.castView(view, R.id.liveImagePanelAcutenessRoot, "field 'liveImagePanelAcutenessRoot'", LinearLayout.class);
    liveImagePanelAcutenessRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiveImagePanelAcuteness();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveImagePanelSaturationRoot, "field 'liveImagePanelSaturationRoot' and method 'clickLiveImagePanelSaturation'");
    target.liveImagePanelSaturationRoot = Utils.castView(view, R.id.liveImagePanelSaturationRoot, "field 'liveImagePanelSaturationRoot'", LinearLayout.class);
    liveImagePanelSaturationRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiveImagePanelSaturation();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveImagePanelContrastRoot, "field 'liveImagePanelContrastRoot' and method 'clickLiveImagePanelContrast'");
    target.liveImagePanelContrastRoot = Utils.castView(view, R.id.liveImagePanelContrastRoot, "field 'liveImagePanelContrastRoot'", LinearLayout.class);
    liveImagePanelContrastRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLiveImagePanelContrast();
      }
    });
    target.liveImagePanelBrightness = Utils.findRequiredViewAsType(source, R.id.liveImagePanelBrightness, "field 'liveImagePanelBrightness'", CustomTypefaceTextView.class);
    target.liveImagePanelAcuteness = Utils.findRequiredViewAsType(source, R.id.liveImagePanelAcuteness, "field 'liveImagePanelAcuteness'", CustomTypefaceTextView.class);
    target.liveImagePanelSaturation = Utils.findRequiredViewAsType(source, R.id.liveImagePanelSaturation, "field 'liveImagePanelSaturation'", CustomTypefaceTextView.class);
    target.liveImagePanelContrast = Utils.findRequiredViewAsType(source, R.id.liveImagePanelContrast, "field 'liveImagePanelContrast'", CustomTypefaceTextView.class);
    // The seek bar field is filled from the id liveImagePanelSeekBarWrap, not an id named after
    // the field, and that view must be an ImagePanelSeekBar.
    target.liveImagePanelSeekBar = Utils.findRequiredViewAsType(source, R.id.liveImagePanelSeekBarWrap, "field 'liveImagePanelSeekBar'", ImagePanelSeekBar.class);
    view = Utils.findRequiredView(source, R.id.liveImagePanelRefresh, "field 'liveImagePanelRefresh' and method 'liveImagePanelRefresh'");
    target.liveImagePanelRefresh = Utils.castView(view, R.id.liveImagePanelRefresh, "field 'liveImagePanelRefresh'", CustomTypefaceTextView.class);
    liveImagePanelRefreshView = view;
    // Refresh and close call the panel methods of the same name.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveImagePanelRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveImagePanelClose, "field 'liveImagePanelClose' and method 'liveImagePanelClose'");
    target.liveImagePanelClose = Utils.castView(view, R.id.liveImagePanelClose, "field 'liveImagePanelClose'", CustomTypefaceTextView.class);
    liveImagePanelCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveImagePanelClose();
      }
    });
  }

  @Override
  public void unbind() {
    VideoLiveImagePanel target = this.target;
    // A null target marks a binding that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, then each kept view loses its listener, so no click reaches the
    // panel after unbind.
    target.liveImagePanelTitle = null;
    target.liveImagePanelBrightnessRoot = null;
    target.liveImagePanelAcutenessRoot = null;
    target.liveImagePanelSaturationRoot = null;
    target.liveImagePanelContrastRoot = null;
    target.liveImagePanelBrightness = null;
    target.liveImagePanelAcuteness = null;
    target.liveImagePanelSaturation = null;
    target.liveImagePanelContrast = null;
    target.liveImagePanelSeekBar = null;
    target.liveImagePanelRefresh = null;
    target.liveImagePanelClose = null;

    liveImagePanelBrightnessRootView.setOnClickListener(null);
    liveImagePanelBrightnessRootView = null;
    liveImagePanelAcutenessRootView.setOnClickListener(null);
    liveImagePanelAcutenessRootView = null;
    liveImagePanelSaturationRootView.setOnClickListener(null);
    liveImagePanelSaturationRootView = null;
    liveImagePanelContrastRootView.setOnClickListener(null);
    liveImagePanelContrastRootView = null;
    liveImagePanelRefreshView.setOnClickListener(null);
    liveImagePanelRefreshView = null;
    liveImagePanelCloseView.setOnClickListener(null);
    liveImagePanelCloseView = null;
  }
}
