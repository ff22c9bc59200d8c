/*
 * Connects the name dialog's fields and click handlers to its layout views. The constructor looks
 * up each id in the source view, by default the dialog window's decor view, casts it and assigns
 * it to the dialog's field. The close and save views get DebouncingOnClickListener instances that
 * call dialogClose and dialogSave, so a rapid second tap within Butter Knife's debounce window is
 * ignored. unbind nulls every field and detaches both click listeners.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class RegionPrivacyMaskNameDialog_ViewBinding implements Unbinder {
  private RegionPrivacyMaskNameDialog target;

  /**
   * References to the two clickable views are held here so unbind can still reach them after the
   * dialog's own fields have been nulled.
   */
  private View dialogCloseView;

  private View dialogSaveView;

  public RegionPrivacyMaskNameDialog_ViewBinding(RegionPrivacyMaskNameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegionPrivacyMaskNameDialog_ViewBinding(final RegionPrivacyMaskNameDialog target,
      View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.etRegionName, "field 'mEditTextName'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTypefaceTextView.class);
    // The lookup message names both the field and the method, so a missing dialogClose view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.dialogClose, "field 'dialogClose' and method 'dialogClose'");
    target.dialogClose = Utils.castView(view, R.id.dialogClose, "field 'dialogClose'", CustomTypefaceTextView.class);
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogSave, "field 'dialogSave' and method 'dialogSave'");
    target.dialogSave = Utils.castView(view, R.id.dialogSave, "field 'dialogSave'", CustomTypefaceTextView.class);
    dialogSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogSave();
      }
    });
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.dividerLine1 = Utils.findRequiredView(source, R.id.dividerLine1, "field 'dividerLine1'");
  }

  @Override
  public void unbind() {
    RegionPrivacyMaskNameDialog target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mEditTextName = null;
    target.title = null;
    target.dialogClose = null;
    target.dialogSave = null;
    target.dividerLine = null;
    target.dividerLine1 = null;

    // Removing the listeners drops the anonymous classes that capture the target dialog.
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogSaveView.setOnClickListener(null);
    dialogSaveView = null;
  }
}
