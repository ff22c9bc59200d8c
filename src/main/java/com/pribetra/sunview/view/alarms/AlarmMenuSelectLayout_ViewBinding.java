/*
 * Finds the child views of an AlarmMenuSelectLayout by resource id and stores them in its view
 * fields, and clears those fields again on unbind. The seven typed lookups cast to the declared
 * class, and the two divider lookups return plain Views. A failed lookup throws an exception
 * naming the field. unbind may run only once, and afterwards every bound field is null.
 */
package com.pribetra.sunview.view.alarms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class AlarmMenuSelectLayout_ViewBinding implements Unbinder {
  private AlarmMenuSelectLayout target;

  public AlarmMenuSelectLayout_ViewBinding(AlarmMenuSelectLayout target) {
    // With no separate source, the search root is the layout itself, so the bound views must
    // already be attached to it.
    this(target, target);
  }

  public AlarmMenuSelectLayout_ViewBinding(AlarmMenuSelectLayout target, View source) {
    this.target = target;

    target.alarm_menu_select_all_select_ui = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_all_select_ui, "field 'alarm_menu_select_all_select_ui'", LinearLayout.class);
    target.alarm_menu_select_all_select_expand = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_all_select_expand, "field 'alarm_menu_select_all_select_expand'", CustomTypefaceTextView.class);
    target.alarm_menu_select_all_select_tv = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_all_select_tv, "field 'alarm_menu_select_all_select_tv'", TextView.class);
    target.alarm_menu_select_all_select_iv = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_all_select_iv, "field 'alarm_menu_select_all_select_iv'", CustomTypefaceTextView.class);
    target.alarm_menu_select_rv = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_rv, "field 'alarm_menu_select_rv'", RecyclerView.class);
    target.alarm_menu_select_reset = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_reset, "field 'alarm_menu_select_reset'", TextView.class);
    target.alarm_menu_select_ok = Utils.findRequiredViewAsType(source, R.id.alarm_menu_select_ok, "field 'alarm_menu_select_ok'", TextView.class);
    // The dividers are only given background colours, so a plain View lookup with no cast is
    // enough.
    target.alarm_menu_horizontal_dividing_line = Utils.findRequiredView(source, R.id.alarm_menu_horizontal_dividing_line, "field 'alarm_menu_horizontal_dividing_line'");
    target.alarm_menu_vertical_dividing_line = Utils.findRequiredView(source, R.id.alarm_menu_vertical_dividing_line, "field 'alarm_menu_vertical_dividing_line'");
  }

  @Override
  public void unbind() {
    AlarmMenuSelectLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call fails the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.alarm_menu_select_all_select_ui = null;
    target.alarm_menu_select_all_select_expand = null;
    target.alarm_menu_select_all_select_tv = null;
    target.alarm_menu_select_all_select_iv = null;
    target.alarm_menu_select_rv = null;
    target.alarm_menu_select_reset = null;
    target.alarm_menu_select_ok = null;
    target.alarm_menu_horizontal_dividing_line = null;
    target.alarm_menu_vertical_dividing_line = null;
  }
}
