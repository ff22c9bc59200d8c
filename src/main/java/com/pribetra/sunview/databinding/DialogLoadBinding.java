/*
 * Binds the dialog_load layout, whose only looked-up child is the TextView tvDialogLoad. inflate
 * builds the tree and calls bind, which either finds that view under the root and wraps both, or
 * throws naming tv_dialog_load.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class DialogLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogLoad;

  private DialogLoadBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogLoad) {
    this.rootView = rootView;
    this.tvDialogLoad = tvDialogLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With a single lookup, the only ID the exception can name is tv_dialog_load.
    missingId: {
      id = R.id.tv_dialog_load;
      TextView tvDialogLoad = (TextView) rootView.findViewById(id);
      if (tvDialogLoad == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a LinearLayout.
      return new DialogLoadBinding((LinearLayout) rootView, tvDialogLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
