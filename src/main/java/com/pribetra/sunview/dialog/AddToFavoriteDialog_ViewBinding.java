/*
 * Holds the ButterKnife view binding for AddToFavoriteDialog: the constructor looks up three
 * required views in the source view and stores them in the dialog's fields, and unbind clears
 * them.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class AddToFavoriteDialog_ViewBinding implements Unbinder {
  private AddToFavoriteDialog target;

  @UiThread
  public AddToFavoriteDialog_ViewBinding(AddToFavoriteDialog target) {
    // Uses the dialog's decor view as the search root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddToFavoriteDialog_ViewBinding(AddToFavoriteDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type.
    target.addToFavoriteRoot = Utils.findRequiredViewAsType(source, R.id.addToFavoriteRoot, "field 'addToFavoriteRoot'", LinearLayout.class);
    target.rvFavoriteFolderTitle = Utils.findRequiredViewAsType(source, R.id.rvFavoriteFolderTitle, "field 'rvFavoriteFolderTitle'", CustomTypefaceTextView.class);
    target.rvFavoriteFolder = Utils.findRequiredViewAsType(source, R.id.rvFavoriteFolder, "field 'rvFavoriteFolder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToFavoriteDialog target = this.target;
    // Unbinding works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the dialog no longer holds its views.
    target.addToFavoriteRoot = null;
    target.rvFavoriteFolderTitle = null;
    target.rvFavoriteFolder = null;
  }
}
