/*
 * Assigns the top bar's five bound view fields by id lookup under a source view, and nulls them
 * again on unbind. The one-argument constructor searches the target itself, while the top bar
 * passes its freshly inflated child view as source.
 */
package com.pribetra.sunview.view.alarms;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class AlarmsFragmentTopAppBar_ViewBinding implements Unbinder {
  private AlarmsFragmentTopAppBar target;

  public AlarmsFragmentTopAppBar_ViewBinding(AlarmsFragmentTopAppBar target) {
    this(target, target);
  }

  public AlarmsFragmentTopAppBar_ViewBinding(AlarmsFragmentTopAppBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted field
    // name is put in that error message.
    target.iv_alarm_toolbar_mid_icon = Utils.findRequiredViewAsType(source, R.id.iv_alarm_toolbar_mid_icon, "field 'iv_alarm_toolbar_mid_icon'", AppCompatImageView.class);
    target.ll_alarm_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_alarm_toolbar, "field 'll_alarm_toolbar'", LinearLayout.class);
    target.ttf_alarms_data_search_tv = Utils.findRequiredViewAsType(source, R.id.ttf_alarms_data_search_tv, "field 'ttf_alarms_data_search_tv'", CustomTypefaceTextView.class);
    target.tv_main_alarms_titles = Utils.findRequiredViewAsType(source, R.id.tv_main_alarms_titles, "field 'tv_main_alarms_titles'", CustomTypefaceTextView.class);
    target.ttv_alarm_setting = Utils.findRequiredViewAsType(source, R.id.ttv_alarm_setting, "field 'ttv_alarm_setting'", CustomTypefaceTextView.class);
  }

  @Override
  public void unbind() {
    AlarmsFragmentTopAppBar target = this.target;
    // Unbinding works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeat unbind fails at the check
    // above rather than touching the view again.
    this.target = null;

    target.iv_alarm_toolbar_mid_icon = null;
    target.ll_alarm_toolbar = null;
    target.ttf_alarms_data_search_tv = null;
    target.tv_main_alarms_titles = null;
    target.ttv_alarm_setting = null;
  }
}
