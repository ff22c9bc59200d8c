/*
 * Binds the dialog_loading layout, exposing its TextView tvLoadMsg and its LinearLayout root. bind
 * is the one place the lookup happens: inflate calls it after inflating, and a caller with an
 * already inflated view can call it directly.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadMsg;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadMsg) {
    this.rootView = rootView;
    this.tvLoadMsg = tvLoadMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; it is added to the parent on the
    // next line, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With a single lookup, the only ID the exception can name is tv_load_msg.
    missingId: {
      id = R.id.tv_load_msg;
      TextView tvLoadMsg = (TextView) rootView.findViewById(id);
      if (tvLoadMsg == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the view passed in is not a LinearLayout.
      return new DialogLoadingBinding((LinearLayout) rootView, tvLoadMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
