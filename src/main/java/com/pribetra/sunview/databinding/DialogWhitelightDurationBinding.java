/*
 * Holds typed references to the dialog_whitelight_duration layout: a duration EditText, a duration
 * label, and OK and cancel texts under a LinearLayout root. inflate builds the layout and passes
 * it to bind. bind checks that all four views exist before creating the binding.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class DialogWhitelightDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView whitelightCancelTv;

  /**
   * The only editable field in this binding. Its contents are not read or checked here.
   */
  @NonNull
  public final EditText whitelightDurationEdit;

  @NonNull
  public final TextView whitelightDurationTv;

  @NonNull
  public final TextView whitelightOkTv;

  private DialogWhitelightDurationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView whitelightCancelTv, @NonNull EditText whitelightDurationEdit,
      @NonNull TextView whitelightDurationTv, @NonNull TextView whitelightOkTv) {
    this.rootView = rootView;
    this.whitelightCancelTv = whitelightCancelTv;
    this.whitelightDurationEdit = whitelightDurationEdit;
    this.whitelightDurationTv = whitelightDurationTv;
    this.whitelightOkTv = whitelightOkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhitelightDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhitelightDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching, and the parent only shapes its layout params. A true
    // attachToParent with a null parent fails when addView is called.
    View root = inflater.inflate(R.layout.dialog_whitelight_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhitelightDurationBinding bind(@NonNull View rootView) {
    int id;
    // The cancel view is checked first and the OK view last. If several views are missing, the
    // error names the earliest one in that order.
    missingId: {
      id = R.id.whitelight_cancel_tv;
      TextView whitelightCancelTv = rootView.findViewById(id);
      if (whitelightCancelTv == null) {
        break missingId;
      }

      id = R.id.whitelight_duration_edit;
      EditText whitelightDurationEdit = rootView.findViewById(id);
      if (whitelightDurationEdit == null) {
        break missingId;
      }

      id = R.id.whitelight_duration_tv;
      TextView whitelightDurationTv = rootView.findViewById(id);
      if (whitelightDurationTv == null) {
        break missingId;
      }

      id = R.id.whitelight_ok_tv;
      TextView whitelightOkTv = rootView.findViewById(id);
      if (whitelightOkTv == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new DialogWhitelightDurationBinding((LinearLayout) rootView, whitelightCancelTv,
          whitelightDurationEdit, whitelightDurationTv, whitelightOkTv);
    }
    // The resource name of the failed id identifies which of the four views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
