/*
 * Looks up the views in the image adjustment layout, stores them in the fields of an
 * ImageAdjustmentActivity, and routes clicks on the brightness, acuteness, saturation and contrast
 * panels to the activity's matching click methods. The constructor does all the binding in a
 * single pass, and unbind reverses it. The four panel root views are kept in fields of this class
 * so that unbind can remove their click listeners. Call unbind at most once after construction; a
 * second call throws.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.PandaGridViewPager;

public class ImageAdjustmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private ImageAdjustmentActivity target;

  /**
   * Each of these four root views holds an anonymous listener that keeps a reference to the
   * target, so it is kept here until unbind detaches that listener.
   */
  private View brightnessRootView;

  private View acutenessRootView;

  private View saturationRootView;

  private View contrastRootView;

  @UiThread
  public ImageAdjustmentActivity_ViewBinding(ImageAdjustmentActivity target) {
    // The window's decor view is used as the search root, so every bound id must be found
    // somewhere in the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageAdjustmentActivity_ViewBinding(final ImageAdjustmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted description is placed in that error message, so a layout change fails here
    // rather than later with a null pointer.
    target.image_adjustment_back = Utils.findRequiredViewAsType(source, R.id.image_adjustment_back, "field 'image_adjustment_back'", CustomTypefaceTextView.class);
    target.image_adjustment_name = Utils.findRequiredViewAsType(source, R.id.image_adjustment_name, "field 'image_adjustment_name'", CustomTypefaceTextView.class);
    target.image_adjustment_scroll_view = Utils.findRequiredViewAsType(source, R.id.image_adjustment_scroll_view, "field 'image_adjustment_scroll_view'", PandaGridViewPager.class);
    target.image_adjustment_device_channel = Utils.findRequiredViewAsType(source, R.id.image_adjustment_device_channel, "field 'image_adjustment_device_channel'", CustomTypefaceTextView.class);
    target.image_adjustment_reset = Utils.findRequiredViewAsType(source, R.id.image_adjustment_reset, "field 'image_adjustment_reset'", CustomTypefaceTextView.class);
    // The view is fetched untyped first because it serves two roles: it is cast into the activity
    // field, and it receives the click listener. Its description names both uses so a failed
    // lookup reports both.
    view = Utils.findRequiredView(source, R.id.liveImagePanelBrightnessRoot, "field 'liveImagePanelBrightnessRoot' and method 'clickLiveImagePanelBrightness'");
    target.liveImagePanelBrightnessRoot = Utils.castView(view, R.id.liveImagePanelBrightnessRoot, "field 'liveImagePanelBrightnessRoot'", LinearLayout.class);
    brightnessRootView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a
    // double tap does not trigger the brightness handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_v) {
        target.clickLiveImagePanelBrightness();
      }
    });
    // The id and the field name differ here, and the view found under liveImagePanelSeekBarWrap
    // must itself be a SeekBar or the cast fails.
    target.liveImagePanelSeekBar = Utils.findRequiredViewAsType(source, R.id.liveImagePanelSeekBarWrap, "field 'liveImagePanelSeekBar'", SeekBar.class);
    target.liveImagePanelBrightness = Utils.findRequiredViewAsType(source, R.id.liveImagePanelBrightness, "field 'liveImagePanelBrightness'", CustomTypefaceTextView.class);
    // Follows the same lookup, cast, store and listener steps as the brightness panel; only the id
    // and the handler change.
    view = Utils.findRequiredView(source, R.id.liveImagePanelAcutenessRoot, "field 'liveImagePanelAcutenessRoot' and method 'clickLiveImagePanelAcuteness'");
    target.liveImagePanelAcutenessRoot = Utils.castView(view, R.id.liveImagePanelAcutenessRoot, "field 'liveImagePanelAcutenessRoot'", LinearLayout.class);
    acutenessRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_v) {
        target.clickLiveImagePanelAcuteness();
      }
    });
    target.liveImagePanelAcuteness = Utils.findRequiredViewAsType(source, R.id.liveImagePanelAcuteness, "field 'liveImagePanelAcuteness'", CustomTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.liveImagePanelSaturationRoot, "field 'liveImagePanelSaturationRoot' and method 'clickLiveImagePanelSaturation'");
    target.liveImagePanelSaturationRoot = Utils.castView(view, R.id.liveImagePanelSaturationRoot, "field 'liveImagePanelSaturationRoot'", LinearLayout.class);
    saturationRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_v) {
        target.clickLiveImagePanelSaturation();
      }
    });
    target.liveImagePanelSaturation = Utils.findRequiredViewAsType(source, R.id.liveImagePanelSaturation, "field 'liveImagePanelSaturation'", CustomTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.liveImagePanelContrastRoot, "field 'liveImagePanelContrastRoot' and method 'clickLiveImagePanelContrast'");
    target.liveImagePanelContrastRoot = Utils.castView(view, R.id.liveImagePanelContrastRoot, "field 'liveImagePanelContrastRoot'", LinearLayout.class);
    contrastRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_v) {
        target.clickLiveImagePanelContrast();
      }
    });
    target.liveImagePanelContrast = Utils.findRequiredViewAsType(source, R.id.liveImagePanelContrast, "field 'liveImagePanelContrast'", CustomTypefaceTextView.class);
    // The remaining views are plain field bindings with no listeners, so unbind only has to set
    // them to null.
    target.image_adjustment_channel_layout = Utils.findRequiredViewAsType(source, R.id.image_adjustment_channel_layout, "field 'image_adjustment_channel_layout'", LinearLayout.class);
    target.image_adjustment_channel_left = Utils.findRequiredViewAsType(source, R.id.image_adjustment_channel_left, "field 'image_adjustment_channel_left'", CustomTypefaceTextView.class);
    target.image_adjustment_channel_name = Utils.findRequiredViewAsType(source, R.id.image_adjustment_channel_name, "field 'image_adjustment_channel_name'", CustomTypefaceTextView.class);
    target.image_adjustment_channel_right = Utils.findRequiredViewAsType(source, R.id.image_adjustment_channel_right, "field 'image_adjustment_channel_right'", CustomTypefaceTextView.class);
    target.image_adjustment_value = Utils.findRequiredViewAsType(source, R.id.image_adjustment_value, "field 'image_adjustment_value'", CustomTypefaceTextView.class);
    target.liveImagePanelBrightness_content = Utils.findRequiredViewAsType(source, R.id.liveImagePanelBrightness_content, "field 'liveImagePanelBrightness_content'", CustomTypefaceTextView.class);
    target.liveImagePanelAcuteness_content = Utils.findRequiredViewAsType(source, R.id.liveImagePanelAcuteness_content, "field 'liveImagePanelAcuteness_content'", CustomTypefaceTextView.class);
    target.liveImagePanelSaturation_content = Utils.findRequiredViewAsType(source, R.id.liveImagePanelSaturation_content, "field 'liveImagePanelSaturation_content'", CustomTypefaceTextView.class);
    target.liveImagePanelContrast_content = Utils.findRequiredViewAsType(source, R.id.liveImagePanelContrast_content, "field 'liveImagePanelContrast_content'", CustomTypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdjustmentActivity target = this.target;
    // Reading the target into a local and checking it first makes a second unbind fail loudly
    // instead of dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views ensures this binder no longer holds the activity, even
    // though the local copy is still used below.
    this.target = null;

    target.image_adjustment_back = null;
    target.image_adjustment_name = null;
    target.image_adjustment_scroll_view = null;
    target.image_adjustment_device_channel = null;
    target.image_adjustment_reset = null;
    target.liveImagePanelBrightnessRoot = null;
    target.liveImagePanelSeekBar = null;
    target.liveImagePanelBrightness = null;
    target.liveImagePanelAcutenessRoot = null;
    target.liveImagePanelAcuteness = null;
    target.liveImagePanelSaturationRoot = null;
    target.liveImagePanelSaturation = null;
    target.liveImagePanelContrastRoot = null;
    target.liveImagePanelContrast = null;
    target.image_adjustment_channel_layout = null;
    target.image_adjustment_channel_left = null;
    target.image_adjustment_channel_name = null;
    target.image_adjustment_channel_right = null;
    target.image_adjustment_value = null;
    target.liveImagePanelBrightness_content = null;
    target.liveImagePanelAcuteness_content = null;
    target.liveImagePanelSaturation_content = null;
    target.liveImagePanelContrast_content = null;

    // Removing each listener breaks the chain from the view back to the activity through the
    // captured target. Dropping the saved view afterwards releases the view itself.
    brightnessRootView.setOnClickListener(null);
    brightnessRootView = null;
    acutenessRootView.setOnClickListener(null);
    acutenessRootView = null;
    saturationRootView.setOnClickListener(null);
    saturationRootView = null;
    contrastRootView.setOnClickListener(null);
    contrastRootView = null;
  }
}
