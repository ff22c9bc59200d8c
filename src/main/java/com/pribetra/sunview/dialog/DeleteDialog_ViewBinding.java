/*
 * Attaches DeleteDialog's four view fields and wires the Delete view to sureDelete() and the
 * Cancel view to cancelDelete(), in the form Butter Knife generates. A missing id fails during
 * construction. unbind nulls the fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class DeleteDialog_ViewBinding implements Unbinder {
  private DeleteDialog target;

  private View deleteBound;

  private View cancelBound;

  /**
   * Uses the window's decor view as the root for every lookup below.
   */
  public DeleteDialog_ViewBinding(DeleteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
    this.target = target;

    // The id delete_root_layout is stored in the field named LinearLayout and cast to the
    // LinearLayout class.
    target.LinearLayout = Utils.findRequiredViewAsType(source, R.id.delete_root_layout, "field 'LinearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_delete_device, "field 'tv_dialog_delete_device' and method 'sureDelete'");
    target.tv_dialog_delete_device = Utils.castView(view, R.id.tv_dialog_delete_device, "field 'tv_dialog_delete_device'", CustomTypefaceTextView.class);
    deleteBound = view;
    // Debounced: further clicks are ignored until the listener's posted reset runs, so a quick
    // double tap calls sureDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel_delete_device, "field 'tv_dialog_cancel_delete_device' and method 'cancelDelete'");
    target.tv_dialog_cancel_delete_device = Utils.castView(view, R.id.tv_dialog_cancel_delete_device, "field 'tv_dialog_cancel_delete_device'", CustomTypefaceTextView.class);
    cancelBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDelete();
      }
    });
    target.dialog_delete_line = Utils.findRequiredView(source, R.id.dialog_delete_line, "field 'dialog_delete_line'");
  }

  @Override
  public void unbind() {
    DeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LinearLayout = null;
    target.tv_dialog_delete_device = null;
    target.tv_dialog_cancel_delete_device = null;
    target.dialog_delete_line = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which
    // capture the dialog.
    deleteBound.setOnClickListener(null);
    deleteBound = null;
    cancelBound.setOnClickListener(null);
    cancelBound = null;
  }
}
