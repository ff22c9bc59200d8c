/*
 * Binds the fisheye panel to its layout: each view is looked up by id under a root view, stored
 * into the matching field of BaseVideoFish, and the button views get click listeners that call the
 * panel's handler methods. The clickable views are also kept here so unbind can clear their
 * listeners. unbind nulls the panel's fields and listeners and can run once per binding.
 */
package com.pribetra.sunview.view.video;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class BaseVideoFish_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private BaseVideoFish target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * panel's fields are cleared.
   */
  private View fishModeHClickTarget;

  private View fishModeHHClickTarget;

  private View fishModeHColumnClickTarget;

  private View fishModeH90ClickTarget;

  private View fishModeH180ClickTarget;

  private View fishModeVClickTarget;

  private View fishModeVHClickTarget;

  private View fishModeVPClickTarget;

  private View fishModeCruiseClickTarget;

  /**
   * The close button has no field on the panel; only its listener is bound.
   */
  private View liveFishPanelCloseView;

  /**
   * Uses the panel itself as the root under which all ids are looked up.
   */
  public BaseVideoFish_ViewBinding(BaseVideoFish target) {
    this(target, target);
  }

  public BaseVideoFish_ViewBinding(final BaseVideoFish target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing under source, naming the field from the
    // description string; a wrong view type fails the same way.
    target.fishModeRootTitle = Utils.findRequiredViewAsType(source, R.id.fishModeRootTitle, "field 'fishModeRootTitle'", CustomTypefaceTextView.class);
    target.fishModeHRoot = Utils.findRequiredViewAsType(source, R.id.fishModeHRoot, "field 'fishModeHRoot'", LinearLayout.class);
    // Looked up once and reused for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.fishModeH, "field 'fishModeH' and method 'clickFishModeH'");
    target.fishModeH = Utils.castView(view, R.id.fishModeH, "field 'fishModeH'", CustomTypefaceTextView.class);
    fishModeHClickTarget = view;
    // DebouncingOnClickListener calls doClick and drops further clicks that arrive before the
    // first one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeH();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeHH, "field 'fishModeHH' and method 'clickFishModeHH'");
    target.fishModeHH = Utils.castView(view, R.id.fishModeHH, "field 'fishModeHH'", CustomTypefaceTextView.class);
    fishModeHHClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeHH();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeHColumn, "field 'fishModeHColumn' and method 'clickFishModeHColumn'");
    target.fishModeHColumn = Utils.castView(view, R.id.fishModeHColumn, "field 'fishModeHColumn'", CustomTypefaceTextView.class);
    fishModeHColumnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeHColumn();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeH90, "field 'fishModeH90' and method 'clickFishModeH90'");
    target.fishModeH90 = Utils.castView(view, R.id.fishModeH90, "field 'fishModeH90'", CustomTypefaceTextView.class);
    fishModeH90ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeH90();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeH180, "field 'fishModeH180' and method 'clickFishModeH180'");
    target.fishModeH180 = Utils.castView(view, R.id.fishModeH180, "field 'fishModeH180'", CustomTypefaceTextView.class);
    fishModeH180ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeH180();
      }
    });
    // Group container only; it is shown or hidden by the panel and gets no listener.
    target.fishModeVRoot = Utils.findRequiredViewAsType(source, R.id.fishModeVRoot, "field 'fishModeVRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fishModeV, "field 'fishModeV' and method 'clickFishModeV'");
    target.fishModeV = Utils.castView(view, R.id.fishModeV, "field 'fishModeV'", CustomTypefaceTextView.class);
    fishModeVClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeV();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeVH, "field 'fishModeVH' and method 'clickFishModeVH'");
    target.fishModeVH = Utils.castView(view, R.id.fishModeVH, "field 'fishModeVH'", CustomTypefaceTextView.class);
    fishModeVHClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeVH();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeVP, "field 'fishModeVP' and method 'clickFishModeVP'");
    target.fishModeVP = Utils.castView(view, R.id.fishModeVP, "field 'fishModeVP'", CustomTypefaceTextView.class);
    fishModeVPClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeVP();
      }
    });
    view = Utils.findRequiredView(source, R.id.fishModeCruise, "field 'fishModeCruise' and method 'clickFishModeCruise'");
    target.fishModeCruise = Utils.castView(view, R.id.fishModeCruise, "field 'fishModeCruise'", CustomTypefaceTextView.class);
    fishModeCruiseClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFishModeCruise();
      }
    });
    // Bound only for its handler; the description mentions no field.
    view = Utils.findRequiredView(source, R.id.liveFishPanelClose, "method 'handleLiveFishPanelClose'");
    liveFishPanelCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLiveFishPanelClose();
      }
    });
  }

  @Override
  public void unbind() {
    BaseVideoFish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Panel fields are nulled so any later access to them, such as closeFish, throws
    // NullPointerException instead of touching stale views.
    target.fishModeRootTitle = null;
    target.fishModeHRoot = null;
    target.fishModeH = null;
    target.fishModeHH = null;
    target.fishModeHColumn = null;
    target.fishModeH90 = null;
    target.fishModeH180 = null;
    target.fishModeVRoot = null;
    target.fishModeV = null;
    target.fishModeVH = null;
    target.fishModeVP = null;
    target.fishModeCruise = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners that reference the
    // panel.
    fishModeHClickTarget.setOnClickListener(null);
    fishModeHClickTarget = null;
    fishModeHHClickTarget.setOnClickListener(null);
    fishModeHHClickTarget = null;
    fishModeHColumnClickTarget.setOnClickListener(null);
    fishModeHColumnClickTarget = null;
    fishModeH90ClickTarget.setOnClickListener(null);
    fishModeH90ClickTarget = null;
    fishModeH180ClickTarget.setOnClickListener(null);
    fishModeH180ClickTarget = null;
    fishModeVClickTarget.setOnClickListener(null);
    fishModeVClickTarget = null;
    fishModeVHClickTarget.setOnClickListener(null);
    fishModeVHClickTarget = null;
    fishModeVPClickTarget.setOnClickListener(null);
    fishModeVPClickTarget = null;
    fishModeCruiseClickTarget.setOnClickListener(null);
    fishModeCruiseClickTarget = null;
    liveFishPanelCloseView.setOnClickListener(null);
    liveFishPanelCloseView = null;
  }
}
