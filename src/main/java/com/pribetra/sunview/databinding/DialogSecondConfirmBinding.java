/*
 * Holds typed references to the dialog_second_confirm layout: a title, cancel and clear texts, and
 * two divider views under a LinearLayout root. Instances come only from inflate or bind, since the
 * constructor is private. bind confirms that all five views exist, in a fixed order, and throws
 * for the first one it cannot find. All fields are final, so a binding keeps pointing at the same
 * views for its whole life.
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

public final class DialogSecondConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View secondConfirmLine1;

  @NonNull
  public final View secondConfirmLine2;

  @NonNull
  public final TextView tvIsClearAllDeviceAlarmCancel;

  @NonNull
  public final TextView tvIsClearAllDeviceAlarmClear;

  @NonNull
  public final TextView tvIsClearAllDeviceAlarmTitle;

  /**
   * The arguments arrive in the same order bind looks them up, and each one has already been
   * checked as non-null.
   */
  private DialogSecondConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull View secondConfirmLine1, @NonNull View secondConfirmLine2,
      @NonNull TextView tvIsClearAllDeviceAlarmCancel,
      @NonNull TextView tvIsClearAllDeviceAlarmClear,
      @NonNull TextView tvIsClearAllDeviceAlarmTitle) {
    this.rootView = rootView;
    this.secondConfirmLine1 = secondConfirmLine1;
    this.secondConfirmLine2 = secondConfirmLine2;
    this.tvIsClearAllDeviceAlarmCancel = tvIsClearAllDeviceAlarmCancel;
    this.tvIsClearAllDeviceAlarmClear = tvIsClearAllDeviceAlarmClear;
    this.tvIsClearAllDeviceAlarmTitle = tvIsClearAllDeviceAlarmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecondConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecondConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached. Attaching, when asked for, is done with addView, so a null
    // parent combined with a true flag fails at that call.
    View root = inflater.inflate(R.layout.dialog_second_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecondConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for missing views: any null lookup breaks to the throw
    // after it, carrying the id that failed.
    missingId: {
      // The two divider views are checked before the three texts, so a layout missing both a
      // divider and a text reports the divider.
      id = R.id.second_confirm_line1;
      View secondConfirmLine1 = rootView.findViewById(id);
      if (secondConfirmLine1 == null) {
        break missingId;
      }

      id = R.id.second_confirm_line2;
      View secondConfirmLine2 = rootView.findViewById(id);
      if (secondConfirmLine2 == null) {
        break missingId;
      }

      id = R.id.tv_is_clear_all_device_alarm_cancel;
      TextView tvIsClearAllDeviceAlarmCancel = rootView.findViewById(id);
      if (tvIsClearAllDeviceAlarmCancel == null) {
        break missingId;
      }

      id = R.id.tv_is_clear_all_device_alarm_clear;
      TextView tvIsClearAllDeviceAlarmClear = rootView.findViewById(id);
      if (tvIsClearAllDeviceAlarmClear == null) {
        break missingId;
      }

      id = R.id.tv_is_clear_all_device_alarm_title;
      TextView tvIsClearAllDeviceAlarmTitle = rootView.findViewById(id);
      if (tvIsClearAllDeviceAlarmTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout root has that type. Another root type gives
      // ClassCastException rather than the missing-view message.
      return new DialogSecondConfirmBinding((LinearLayout) rootView, secondConfirmLine1,
          secondConfirmLine2, tvIsClearAllDeviceAlarmCancel, tvIsClearAllDeviceAlarmClear,
          tvIsClearAllDeviceAlarmTitle);
    }
    // Resolves the failing id to its resource name for the exception text, which names the
    // required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
