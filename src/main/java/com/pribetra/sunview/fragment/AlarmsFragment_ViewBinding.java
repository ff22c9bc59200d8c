/*
 * Binds the top bar and main alarm layout of an AlarmsFragment from a source view, and clears them
 * again on unbind.
 */
package com.pribetra.sunview.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.alarms.AlarmMainLayout;
import com.pribetra.sunview.view.alarms.AlarmsFragmentTopAppBar;

public class AlarmsFragment_ViewBinding implements Unbinder {
    private AlarmsFragment target;

    public AlarmsFragment_ViewBinding(AlarmsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted field name appears in that error.
        target.fragment_alarm_top_bar = Utils.findRequiredViewAsType(source, R.id.fragment_alarm_top_bar, "field 'fragment_alarm_top_bar'", AlarmsFragmentTopAppBar.class);
        target.fragment_alarm_main_layout = Utils.findRequiredViewAsType(source, R.id.fragment_alarm_main_layout, "field 'fragment_alarm_main_layout'", AlarmMainLayout.class);
    }
    @Override
    public void unbind() {
        AlarmsFragment target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the fragment's references to these views.
        target.fragment_alarm_top_bar = null;
        target.fragment_alarm_main_layout = null;

    }
}
