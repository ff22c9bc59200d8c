/*
 * Binds FingerprintActivity's three @BindView fields to views found under a root view and clears
 * them in unbind. This is the ButterKnife Unbinder pattern that ButterKnife.bind uses for that
 * activity.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class FingerprintActivity_ViewBinding implements Unbinder {
  private FingerprintActivity target;

  public FingerprintActivity_ViewBinding(FingerprintActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FingerprintActivity_ViewBinding(FingerprintActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type.
    target.biometricprompt_ic_finger_img = Utils.findRequiredViewAsType(source, R.id.biometricprompt_ic_finger_img, "field 'biometricprompt_ic_finger_img'", ImageView.class);
    target.biometricprompt_ic_finger_tv = Utils.findRequiredViewAsType(source, R.id.biometricprompt_ic_finger_tv, "field 'biometricprompt_ic_finger_tv'", TextView.class);
    target.biometricprompt_psw = Utils.findRequiredViewAsType(source, R.id.biometricprompt_psw, "field 'biometricprompt_psw'", TextView.class);
  }

  @Override
  public void unbind() {
    FingerprintActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.biometricprompt_ic_finger_img = null;
    target.biometricprompt_ic_finger_tv = null;
    target.biometricprompt_psw = null;
  }
}
