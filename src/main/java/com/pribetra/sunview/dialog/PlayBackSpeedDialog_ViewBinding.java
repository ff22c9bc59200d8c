/*
 * Binds the speed dialog's RecyclerView field to the view with id play_back_speed_rv and clears it
 * again. The one-argument constructor searches the dialog window's decor view.
 * findRequiredViewAsType looks the view up and casts it to RecyclerView, and unbind nulls the
 * field.
 */
package com.pribetra.sunview.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class PlayBackSpeedDialog_ViewBinding implements Unbinder {
  private PlayBackSpeedDialog target;

  public PlayBackSpeedDialog_ViewBinding(PlayBackSpeedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackSpeedDialog_ViewBinding(PlayBackSpeedDialog target, View source) {
    this.target = target;

    target.play_back_speed_rv = Utils.findRequiredViewAsType(source, R.id.play_back_speed_rv, "field 'play_back_speed_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayBackSpeedDialog target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_back_speed_rv = null;
  }
}
