/*
 * Finds the child views of an AlarmMainLayout by resource id and stores them in its view fields,
 * and clears those fields again on unbind. All seven lookups run in the constructor. unbind may be
 * called only once, and afterwards the layout's fields are null.
 */
package com.pribetra.sunview.view.alarms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class AlarmMainLayout_ViewBinding implements Unbinder {
  private AlarmMainLayout target;

  public AlarmMainLayout_ViewBinding(AlarmMainLayout target) {
    // With no separate source, the lookups search the target layout's own view tree, so its
    // children must already be present.
    this(target, target);
  }

  public AlarmMainLayout_ViewBinding(AlarmMainLayout target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source tree
    // or the view is not of the given class.
    target.alarm_main_layout_videoplay_window = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_videoplay_window, "field 'alarm_main_layout_videoplay_window'", AlarmVideoPlayWindow.class);
    target.alarm_main_layout_menu = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_menu, "field 'alarm_main_layout_menu'", DropDownMenu.class);
    target.alarm_main_layout_list = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_list, "field 'alarm_main_layout_list'", AlarmsFragmentAlarmListView.class);
    target.alarm_main_layout_tips_ui = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_tips_ui, "field 'alarm_main_layout_tips_ui'", LinearLayout.class);
    target.alarm_main_layout_tips_ui_warn_iv = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_tips_ui_warn_iv, "field 'alarm_main_layout_tips_ui_warn_iv'", CustomTypefaceTextView.class);
    target.alarm_main_layout_tips_ui_warn_tv = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_tips_ui_warn_tv, "field 'alarm_main_layout_tips_ui_warn_tv'", TextView.class);
    target.alarm_main_layout_tips_ui_warn_close = Utils.findRequiredViewAsType(source, R.id.alarm_main_layout_tips_ui_warn_close, "field 'alarm_main_layout_tips_ui_warn_close'", CustomTypefaceTextView.class);
  }

  @Override
  public void unbind() {
    AlarmMainLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind call fails the null
    // check above and throws instead of repeating the work.
    this.target = null;

    target.alarm_main_layout_videoplay_window = null;
    target.alarm_main_layout_menu = null;
    target.alarm_main_layout_list = null;
    target.alarm_main_layout_tips_ui = null;
    target.alarm_main_layout_tips_ui_warn_iv = null;
    target.alarm_main_layout_tips_ui_warn_tv = null;
    target.alarm_main_layout_tips_ui_warn_close = null;
  }
}
