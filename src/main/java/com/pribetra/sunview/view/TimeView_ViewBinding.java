/*
 * Binds a TimeView's three WheelView fields to the views with ids hour, minutes and seconds when
 * constructed. It clears those fields again on unbind.
 */
package com.pribetra.sunview.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.wx.wheelview.widget.WheelView;

public class TimeView_ViewBinding implements Unbinder {
  private TimeView target;

  public TimeView_ViewBinding(TimeView target) {
    // Uses the TimeView itself as the root view in which the three ids are looked up.
    this(target, target);
  }

  public TimeView_ViewBinding(TimeView target, View source) {
    this.target = target;

    target.mWheelViewH = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mWheelViewH'", WheelView.class);
    target.mWheelViewM = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'mWheelViewM'", WheelView.class);
    target.mWheelViewS = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'mWheelViewS'", WheelView.class);
  }

  @Override
  public void unbind() {
    TimeView target = this.target;
    // Clearing target on the first unbind makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewH = null;
    target.mWheelViewM = null;
    target.mWheelViewS = null;
  }
}
