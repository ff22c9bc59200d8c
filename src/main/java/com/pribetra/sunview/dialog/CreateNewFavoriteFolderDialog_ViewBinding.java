/*
 * Binds CreateNewFavoriteFolderDialog's seven view fields and its two click handlers, in the form
 * Butter Knife generates. The constructor resolves each id under the source view and fails at once
 * if any id is missing. The cancel and save views are also kept so that unbind can remove their
 * listeners. unbind clears the dialog's fields and both listeners, and it can succeed only once.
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

public class CreateNewFavoriteFolderDialog_ViewBinding implements Unbinder {
  private CreateNewFavoriteFolderDialog target;

  private View dialogCloseBound;

  private View dialogSaveBound;

  /**
   * Searches the whole window through the decor view, so every id must already be present when
   * this runs.
   */
  public CreateNewFavoriteFolderDialog_ViewBinding(CreateNewFavoriteFolderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateNewFavoriteFolderDialog_ViewBinding(final CreateNewFavoriteFolderDialog target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mEditTextFolderName = Utils.findRequiredViewAsType(source, R.id.etFavoriteFolderName, "field 'mEditTextFolderName'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTypefaceTextView.class);
    View view;
    // The same view instance serves as the dialogClose field and as the click source for
    // dialogClose(). Its listener drops repeat taps until the debounce reset runs.
    view = Utils.findRequiredView(source, R.id.dialogClose, "field 'dialogClose' and method 'dialogClose'");
    target.dialogClose = Utils.castView(view, R.id.dialogClose, "field 'dialogClose'", CustomTypefaceTextView.class);
    dialogCloseBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogSave, "field 'dialogSave' and method 'dialogSave'");
    target.dialogSave = Utils.castView(view, R.id.dialogSave, "field 'dialogSave'", CustomTypefaceTextView.class);
    dialogSaveBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogSave();
      }
    });
    // The divider lines are bound as plain View, so no cast is needed.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.dividerLine1 = Utils.findRequiredView(source, R.id.dividerLine1, "field 'dividerLine1'");
  }

  @Override
  public void unbind() {
    CreateNewFavoriteFolderDialog target = this.target;
    // A second call throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mEditTextFolderName = null;
    target.title = null;
    target.dialogClose = null;
    target.dialogSave = null;
    target.dividerLine = null;
    target.dividerLine1 = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the dialog.
    dialogCloseBound.setOnClickListener(null);
    dialogCloseBound = null;
    dialogSaveBound.setOnClickListener(null);
    dialogSaveBound = null;
  }
}
