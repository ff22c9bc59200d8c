/*
 * Connects the activity's annotated view fields to the views in a layout. The constructor looks up
 * each id under the root view and casts it to the field's type. Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type, and the string argument names the field in
 * that error. unbind sets every field back to null and can succeed only once.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CordonAereView;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.PandaGridViewPager;

/**
 * Holds the activity until unbind clears the reference.
 */
public class CordonActivity_ViewBinding implements Unbinder {
  private CordonActivity target;

  public CordonActivity_ViewBinding(CordonActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set and
    // lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CordonActivity_ViewBinding(CordonActivity target, View source) {
    this.target = target;

    // Each field name and view class here must match the activity's @BindView declaration.
    target.cordon_back = Utils.findRequiredViewAsType(source, R.id.cordon_back, "field 'cordon_back'", CustomTypefaceTextView.class);
    target.cordon_title = Utils.findRequiredViewAsType(source, R.id.cordon_title, "field 'cordon_title'", CustomTypefaceTextView.class);
    target.cordon_save = Utils.findRequiredViewAsType(source, R.id.cordon_save, "field 'cordon_save'", CustomTypefaceTextView.class);
    target.cordon_view = Utils.findRequiredViewAsType(source, R.id.cordon_view, "field 'cordon_view'", PandaGridViewPager.class);
    target.cordon_area_view = Utils.findRequiredViewAsType(source, R.id.cordon_area_view, "field 'cordon_area_view'", CordonAereView.class);
    target.cordon_text_step = Utils.findRequiredViewAsType(source, R.id.cordon_text_step, "field 'cordon_text_step'", CustomTypefaceTextView.class);
    target.cordon_setting_layout = Utils.findRequiredViewAsType(source, R.id.cordon_setting_layout, "field 'cordon_setting_layout'", LinearLayout.class);
    target.cordon_select_layout = Utils.findRequiredViewAsType(source, R.id.cordon_select_layout, "field 'cordon_select_layout'", RelativeLayout.class);
    target.cordon_select_bt = Utils.findRequiredViewAsType(source, R.id.cordon_select_bt, "field 'cordon_select_bt'", CustomTypefaceTextView.class);
    target.cordon_select_num = Utils.findRequiredViewAsType(source, R.id.cordon_select_num, "field 'cordon_select_num'", CustomTypefaceTextView.class);
    target.cordon_select_right = Utils.findRequiredViewAsType(source, R.id.cordon_select_right, "field 'cordon_select_right'", CustomTypefaceTextView.class);
    target.cordon_direction_select_layout = Utils.findRequiredViewAsType(source, R.id.cordon_direction_select_layout, "field 'cordon_direction_select_layout'", RelativeLayout.class);
    target.cordon_direction_select_bt = Utils.findRequiredViewAsType(source, R.id.cordon_direction_select_bt, "field 'cordon_direction_select_bt'", CustomTypefaceTextView.class);
    target.cordon_direction_select_tv = Utils.findRequiredViewAsType(source, R.id.cordon_direction_select_tv, "field 'cordon_direction_select_tv'", CustomTypefaceTextView.class);
    target.cordon_direction_select_right = Utils.findRequiredViewAsType(source, R.id.cordon_direction_select_right, "field 'cordon_direction_select_right'", CustomTypefaceTextView.class);
    // This one is looked up as a plain TextView to match how the field is declared in the
    // activity.
    target.cordon_delete = Utils.findRequiredViewAsType(source, R.id.cordon_delete, "field 'cordon_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    CordonActivity target = this.target;
    // The target is cleared before the fields, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field on the activity is null, and any later access throws
    // NullPointerException.
    target.cordon_back = null;
    target.cordon_title = null;
    target.cordon_save = null;
    target.cordon_view = null;
    target.cordon_area_view = null;
    target.cordon_text_step = null;
    target.cordon_setting_layout = null;
    target.cordon_select_layout = null;
    target.cordon_select_bt = null;
    target.cordon_select_num = null;
    target.cordon_select_right = null;
    target.cordon_direction_select_layout = null;
    target.cordon_direction_select_bt = null;
    target.cordon_direction_select_tv = null;
    target.cordon_direction_select_right = null;
    target.cordon_delete = null;
  }
}
