/*
 * Connects a PandaDeviceActivity's view fields to the views in its layout and later lets them go,
 * following ButterKnife's Unbinder contract. The constructors look up each id under a source view
 * and store the cast view in the activity's field of the same name. unbind() reverses this by
 * setting to null each field the constructors filled. The binding keeps a reference to the
 * activity until unbind runs, and it can be unbound only once.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.astuetz.PagerSlidingTabStrip;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.NoScrollViewPager;
import com.pribetra.sunview.view.PandaGridViewPager;

/**
 * Binds PandaDeviceActivity's title bar, grid, tab pager, stream and alarm-output panels to its
 * fields. Every id is required with the stated type, or the lookup throws naming the field.
 */
public class PandaDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private PandaDeviceActivity target;

  /**
   * Lookups run against the window's decor view, so the activity's content must already be set
   * before this constructor is called, or the first lookup throws.
   */
  public PandaDeviceActivity_ViewBinding(PandaDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains all these ids. The first id that is missing or has
   * another type stops the binding with an exception, and the fields assigned before it stay set.
   */
  public PandaDeviceActivity_ViewBinding(PandaDeviceActivity target, View source) {
    this.target = target;

    // Title bar controls: the back, name, stream, alarm, menu and pause/refresh views.
    target.panda_device_back = Utils.findRequiredViewAsType(source, R.id.panda_device_back, "field 'panda_device_back'", ImageView.class);
    target.panda_device_name = Utils.findRequiredViewAsType(source, R.id.panda_device_name, "field 'panda_device_name'", TextView.class);
    target.panda_device_stream = Utils.findRequiredViewAsType(source, R.id.panda_device_stream, "field 'panda_device_stream'", ImageView.class);
    target.panda_device_alarm = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm, "field 'panda_device_alarm'", ImageView.class);
    target.panda_device_menu_list = Utils.findRequiredViewAsType(source, R.id.panda_device_menu_list, "field 'panda_device_menu_list'", ImageView.class);
    target.panda_device_pause_statrt_refresh = Utils.findRequiredViewAsType(source, R.id.panda_device_pause_statrt_refresh, "field 'panda_device_pause_statrt_refresh'", ImageView.class);
    target.panda_device_stream_rg = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rg, "field 'panda_device_stream_rg'", RadioGroup.class);
    // Both pagers are the app's own view classes, so the layout must use those classes or
    // subclasses of them to pass the type check.
    target.panda_viewPager = Utils.findRequiredViewAsType(source, R.id.panda_viewPager, "field 'panda_viewPager'", NoScrollViewPager.class);
    target.panda_scroll_view = Utils.findRequiredViewAsType(source, R.id.panda_scroll_view, "field 'panda_scroll_view'", PandaGridViewPager.class);
    target.panda_device_rl = Utils.findRequiredViewAsType(source, R.id.panda_device_rl, "field 'panda_device_rl'", RelativeLayout.class);
    target.panda_device_title_layout = Utils.findRequiredViewAsType(source, R.id.panda_device_title_layout, "field 'panda_device_title_layout'", RelativeLayout.class);
    target.panda_pagerSliding = Utils.findRequiredViewAsType(source, R.id.panda_pagerSliding, "field 'panda_pagerSliding'", PagerSlidingTabStrip.class);
    target.panda_device_screen_layout = Utils.findRequiredViewAsType(source, R.id.panda_device_screen_layout, "field 'panda_device_screen_layout'", RelativeLayout.class);
    target.panda_point = Utils.findRequiredViewAsType(source, R.id.panda_point, "field 'panda_point'", LinearLayout.class);
    // These three must be MarqueeMustView; a layout that uses a plain TextView for any of them
    // fails the type check.
    target.panda_device_menu_list_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_menu_list_tv, "field 'panda_device_menu_list_tv'", MarqueeMustView.class);
    target.panda_device_alarm_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tv, "field 'panda_device_alarm_tv'", MarqueeMustView.class);
    target.panda_device_stream_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_tv, "field 'panda_device_stream_tv'", MarqueeMustView.class);
    target.ll_panda_device_bottom = Utils.findRequiredViewAsType(source, R.id.ll_panda_device_bottom, "field 'll_panda_device_bottom'", LinearLayout.class);
    // The alarm group and its four radio buttons, one, tow, three and four, each looked up by id
    // on its own.
    target.panda_device_alarm_tabs_container = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tabs_container, "field 'panda_device_alarm_tabs_container'", RadioGroup.class);
    target.panda_device_alarm_one = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_one, "field 'panda_device_alarm_one'", RadioButton.class);
    target.panda_device_alarm_tow = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tow, "field 'panda_device_alarm_tow'", RadioButton.class);
    target.panda_device_alarm_three = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_three, "field 'panda_device_alarm_three'", RadioButton.class);
    target.panda_device_alarm_four = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_four, "field 'panda_device_alarm_four'", RadioButton.class);
    // The three stream buttons are found directly under source, not through
    // panda_device_stream_rg, so the lookup does not depend on where they sit in the layout.
    target.panda_device_stream_rb_1 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_1, "field 'panda_device_stream_rb_1'", RadioButton.class);
    target.panda_device_stream_rb_2 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_2, "field 'panda_device_stream_rb_2'", RadioButton.class);
    target.panda_device_stream_rb_3 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_3, "field 'panda_device_stream_rb_3'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the rest of the method can
    // still reach it.
    PandaDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any later unbind call throws at once.
    this.target = null;

    // Nulling the fields lets the views behind them be garbage collected while the activity object
    // lives on; code that reads these fields after unbind gets null.
    target.panda_device_back = null;
    target.panda_device_name = null;
    target.panda_device_stream = null;
    target.panda_device_alarm = null;
    target.panda_device_menu_list = null;
    target.panda_device_pause_statrt_refresh = null;
    target.panda_device_stream_rg = null;
    target.panda_viewPager = null;
    target.panda_scroll_view = null;
    target.panda_device_rl = null;
    target.panda_device_title_layout = null;
    target.panda_pagerSliding = null;
    target.panda_device_screen_layout = null;
    target.panda_point = null;
    target.panda_device_menu_list_tv = null;
    target.panda_device_alarm_tv = null;
    target.panda_device_stream_tv = null;
    target.ll_panda_device_bottom = null;
    target.panda_device_alarm_tabs_container = null;
    target.panda_device_alarm_one = null;
    target.panda_device_alarm_tow = null;
    target.panda_device_alarm_three = null;
    target.panda_device_alarm_four = null;
    target.panda_device_stream_rb_1 = null;
    target.panda_device_stream_rb_2 = null;
    target.panda_device_stream_rb_3 = null;
  }
}
