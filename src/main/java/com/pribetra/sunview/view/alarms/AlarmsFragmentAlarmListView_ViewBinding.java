/*
 * Assigns the views that AlarmsFragmentAlarmListView declares with BindView by looking up their
 * ids under a source view, and clears them on unbind, which may run only once.
 */
package com.pribetra.sunview.view.alarms;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class AlarmsFragmentAlarmListView_ViewBinding implements Unbinder {
  private AlarmsFragmentAlarmListView target;

  public AlarmsFragmentAlarmListView_ViewBinding(AlarmsFragmentAlarmListView target) {
    this(target, target);
  }

  /**
   * initView reaches this constructor through ButterKnife.bind(this, view), with the freshly
   * inflated layout as source before that layout is added as a child. The one-argument form would
   * search the empty list view and fail.
   */
  public AlarmsFragmentAlarmListView_ViewBinding(AlarmsFragmentAlarmListView target, View source) {
    this.target = target;

    target.alarm_fragment_alarms_list_ui_refresh = Utils.findRequiredViewAsType(source, R.id.alarm_fragment_alarms_list_ui_refresh, "field 'alarm_fragment_alarms_list_ui_refresh'", SmartRefreshLayout.class);
    target.alarm_data_list = Utils.findRequiredViewAsType(source, R.id.alarm_data_list, "field 'alarm_data_list'", RecyclerView.class);
    target.alarm_fragment_no_alarm_ui = Utils.findRequiredViewAsType(source, R.id.alarm_fragment_no_alarm_ui, "field 'alarm_fragment_no_alarm_ui'", LinearLayout.class);
    target.alarm_fragment_no_alarm_ui_tv = Utils.findRequiredViewAsType(source, R.id.alarm_fragment_no_alarm_ui_tv, "field 'alarm_fragment_no_alarm_ui_tv'", CustomTypefaceTextView.class);
    target.alarm_fragment_alarms_list_ui_back_top = Utils.findRequiredViewAsType(source, R.id.alarm_fragment_alarms_list_ui_back_top, "field 'alarm_fragment_alarms_list_ui_back_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmsFragmentAlarmListView target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarm_fragment_alarms_list_ui_refresh = null;
    target.alarm_data_list = null;
    target.alarm_fragment_no_alarm_ui = null;
    target.alarm_fragment_no_alarm_ui_tv = null;
    target.alarm_fragment_alarms_list_ui_back_top = null;
  }
}
