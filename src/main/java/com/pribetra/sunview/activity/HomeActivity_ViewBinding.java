/*
 * Binds HomeActivity's @BindView fields to views found under a root view and clears them again in
 * unbind. The fields are the fragment container, the bottom layout and three bottom entries named
 * device, alarm and me, each bound as an image, a text and a layout. It follows the same
 * ButterKnife Unbinder pattern as the FingerprintActivity binding. The constructor writes all
 * eleven fields, and unbind nulls the same eleven.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not the declared
    // type, so a layout lacking any of these eleven ids fails at bind time.
    target.fragmentGroup = Utils.findRequiredViewAsType(source, R.id.fragment_group, "field 'fragmentGroup'", FrameLayout.class);
    target.home_activity_bottom_layout = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_layout, "field 'home_activity_bottom_layout'", LinearLayout.class);
    // The device, alarm and me entries each follow the same image, text and layout order, keyed by
    // their own ids.
    target.home_activity_bottom_device_bt_img = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_device_bt_img, "field 'home_activity_bottom_device_bt_img'", ImageView.class);
    target.home_activity_bottom_device_bt_tv = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_device_bt_tv, "field 'home_activity_bottom_device_bt_tv'", TextView.class);
    target.home_activity_bottom_device_bt_layout = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_device_bt_layout, "field 'home_activity_bottom_device_bt_layout'", RelativeLayout.class);
    target.home_activity_bottom_alarm_bt_img = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_alarm_bt_img, "field 'home_activity_bottom_alarm_bt_img'", ImageView.class);
    target.home_activity_bottom_alarm_bt_tv = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_alarm_bt_tv, "field 'home_activity_bottom_alarm_bt_tv'", TextView.class);
    target.home_activity_bottom_alarm_bt_layout = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_alarm_bt_layout, "field 'home_activity_bottom_alarm_bt_layout'", RelativeLayout.class);
    target.home_activity_bottom_me_bt_img = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_me_bt_img, "field 'home_activity_bottom_me_bt_img'", ImageView.class);
    target.home_activity_bottom_me_bt_tv = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_me_bt_tv, "field 'home_activity_bottom_me_bt_tv'", TextView.class);
    target.home_activity_bottom_me_bt_layout = Utils.findRequiredViewAsType(source, R.id.home_activity_bottom_me_bt_layout, "field 'home_activity_bottom_me_bt_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Bindings can be cleared once; a repeated unbind throws instead of silently succeeding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All eleven fields are set to null, so the activity must not touch these views after unbind.
    target.fragmentGroup = null;
    target.home_activity_bottom_layout = null;
    target.home_activity_bottom_device_bt_img = null;
    target.home_activity_bottom_device_bt_tv = null;
    target.home_activity_bottom_device_bt_layout = null;
    target.home_activity_bottom_alarm_bt_img = null;
    target.home_activity_bottom_alarm_bt_tv = null;
    target.home_activity_bottom_alarm_bt_layout = null;
    target.home_activity_bottom_me_bt_img = null;
    target.home_activity_bottom_me_bt_tv = null;
    target.home_activity_bottom_me_bt_layout = null;
  }
}
