/*
 * Looks up the eight views of the region-setting layout and stores them in InvadeActivity's
 * fields; unbind sets the fields back to null. None of these views gets a listener here, because
 * InvadeActivity registers its own click handlers after binding.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.InvadeAreaView;
import com.pribetra.sunview.view.PandaGridViewPager;

public class InvadeActivity_ViewBinding implements Unbinder {
  private InvadeActivity target;

  @UiThread
  public InvadeActivity_ViewBinding(InvadeActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvadeActivity_ViewBinding(InvadeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, and the quoted field name
    // appears in the error.
    target.invade_back = Utils.findRequiredViewAsType(source, R.id.invade_back, "field 'invade_back'", CustomTypefaceTextView.class);
    target.invade_title = Utils.findRequiredViewAsType(source, R.id.invade_title, "field 'invade_title'", CustomTypefaceTextView.class);
    target.invade_save = Utils.findRequiredViewAsType(source, R.id.invade_save, "field 'invade_save'", CustomTypefaceTextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", CustomTypefaceTextView.class);
    target.invade_view = Utils.findRequiredViewAsType(source, R.id.invade_view, "field 'invade_view'", PandaGridViewPager.class);
    target.invade_area_view = Utils.findRequiredViewAsType(source, R.id.invade_area_view, "field 'invade_area_view'", InvadeAreaView.class);
    target.invade_clear = Utils.findRequiredViewAsType(source, R.id.invade_clear, "field 'invade_clear'", CustomTypefaceTextView.class);
    target.invade_text_step = Utils.findRequiredViewAsType(source, R.id.invade_text_step, "field 'invade_text_step'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvadeActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invade_back = null;
    target.invade_title = null;
    target.invade_save = null;
    target.desTv = null;
    target.invade_view = null;
    target.invade_area_view = null;
    target.invade_clear = null;
    target.invade_text_step = null;
  }
}
