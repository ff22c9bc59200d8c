/*
 * Uses ButterKnife to connect DialogOfAddPreset's annotated fields to views in the dialog's
 * window, and its click handlers to those views. The constructor looks up each view, stores it in
 * the dialog, and wires the cancel and OK views to cancel() and ok(). unbind() later clears those
 * fields and listeners, and may be called only once.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;

public class DialogOfAddPreset_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DialogOfAddPreset target;

  /**
   * This and the next field hold the cancel and OK views only so unbind can detach their
   * listeners.
   */
  private View view2131296335;

  private View view2131296338;

  public DialogOfAddPreset_ViewBinding(DialogOfAddPreset target) {
    // Searches the dialog window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public DialogOfAddPreset_ViewBinding(final DialogOfAddPreset target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or has another type,
    // naming the field in the message.
    target.addPresetDialogRoot = Utils.findRequiredViewAsType(source, R.id.addPresetDialogRoot, "field 'addPresetDialogRoot'", LinearLayout.class);
    target.add_preset_dialog_title = Utils.findRequiredViewAsType(source, R.id.add_preset_dialog_title, "field 'add_preset_dialog_title'", TextView.class);
    target.add_preset_et = Utils.findRequiredViewAsType(source, R.id.add_preset_et, "field 'add_preset_et'", EditText.class);
    target.addPresetDivider = Utils.findRequiredView(source, R.id.addPresetDivider, "field 'addPresetDivider'");
    view = Utils.findRequiredView(source, R.id.add_preset_cancel, "field 'addPresetCancelTv' and method 'cancel'");
    target.addPresetCancelTv = Utils.castView(view, R.id.add_preset_cancel, "field 'addPresetCancelTv'", TextView.class);
    view2131296335 = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread has moved past the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_preset_ok, "field 'addPresetOk' and method 'ok'");
    target.addPresetOk = Utils.castView(view, R.id.add_preset_ok, "field 'addPresetOk'", TextView.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    DialogOfAddPreset target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPresetDialogRoot = null;
    target.add_preset_dialog_title = null;
    target.add_preset_et = null;
    target.addPresetDivider = null;
    target.addPresetCancelTv = null;
    target.addPresetOk = null;

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
