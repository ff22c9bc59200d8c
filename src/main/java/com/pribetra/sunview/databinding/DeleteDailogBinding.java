/*
 * Binds the delete confirmation layout: a LinearLayout root with two CustomTypefaceTextViews, two
 * plain View children and an AppCompatTextView. Callers inflate through one of the two overloads,
 * or call bind on an inflated view. Either path reaches bind, which looks each child up once in
 * field order and throws for the first child it cannot find. Holding the views in final fields
 * lets callers reach them without repeating lookups.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DeleteDailogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView deleteDialogCancel;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View deleteDialogLineH;

  @NonNull
  public final View deleteDialogLineV;

  @NonNull
  public final CustomTypefaceTextView deleteDialogOk;

  @NonNull
  public final AppCompatTextView deleteDialogTitle;

  private DeleteDailogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView deleteDialogCancel, @NonNull View deleteDialogLineH,
      @NonNull View deleteDialogLineV, @NonNull CustomTypefaceTextView deleteDialogOk,
      @NonNull AppCompatTextView deleteDialogTitle) {
    this.rootView = rootView;
    this.deleteDialogCancel = deleteDialogCancel;
    this.deleteDialogLineH = deleteDialogLineH;
    this.deleteDialogLineV = deleteDialogLineV;
    this.deleteDialogOk = deleteDialogOk;
    this.deleteDialogTitle = deleteDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attaching is done separately; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.delete_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDailogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The checks run in this order: cancel, the two line views, ok, then title. The id left in
    // place on a break is the first one missing in that order.
    missingId: {
      id = R.id.delete_dialog_cancel;
      CustomTypefaceTextView deleteDialogCancel = rootView.findViewById(id);
      if (deleteDialogCancel == null) {
        break missingId;
      }

      id = R.id.delete_dialog_line_h;
      View deleteDialogLineH = rootView.findViewById(id);
      if (deleteDialogLineH == null) {
        break missingId;
      }

      id = R.id.delete_dialog_line_v;
      View deleteDialogLineV = rootView.findViewById(id);
      if (deleteDialogLineV == null) {
        break missingId;
      }

      id = R.id.delete_dialog_ok;
      CustomTypefaceTextView deleteDialogOk = rootView.findViewById(id);
      if (deleteDialogOk == null) {
        break missingId;
      }

      id = R.id.delete_dialog_title;
      // findViewById is generic, so the cast to AppCompatTextView happens at this assignment. A
      // view with this id but a different type throws ClassCastException here, not the
      // missing-view exception.
      AppCompatTextView deleteDialogTitle = rootView.findViewById(id);
      if (deleteDialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even though all five children were
      // found.
      return new DeleteDailogBinding((LinearLayout) rootView, deleteDialogCancel, deleteDialogLineH,
          deleteDialogLineV, deleteDialogOk, deleteDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
