/*
 * Gives typed, non-null references to the views of the dialog_delete_device layout: a LinearLayout
 * root, a divider View and two CustomTypefaceTextViews. inflate builds the layout and passes its
 * top view to bind, which looks up the three children by id and throws with the resource name of
 * the first one missing.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogDeleteDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout deleteRootLayout;

  @NonNull
  public final View dialogDeleteLine;

  @NonNull
  public final CustomTypefaceTextView tvDialogCancelDeleteDevice;

  @NonNull
  public final CustomTypefaceTextView tvDialogDeleteDevice;

  private DialogDeleteDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteRootLayout, @NonNull View dialogDeleteLine,
      @NonNull CustomTypefaceTextView tvDialogCancelDeleteDevice,
      @NonNull CustomTypefaceTextView tvDialogDeleteDevice) {
    this.rootView = rootView;
    this.deleteRootLayout = deleteRootLayout;
    this.dialogDeleteLine = dialogDeleteLine;
    this.tvDialogCancelDeleteDevice = tvDialogCancelDeleteDevice;
    this.tvDialogDeleteDevice = tvDialogDeleteDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_device, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before a missing child is reported.
      LinearLayout deleteRootLayout = (LinearLayout) rootView;

      id = R.id.dialog_delete_line;
      View dialogDeleteLine = rootView.findViewById(id);
      if (dialogDeleteLine == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel_delete_device;
      CustomTypefaceTextView tvDialogCancelDeleteDevice = rootView.findViewById(id);
      if (tvDialogCancelDeleteDevice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_delete_device;
      CustomTypefaceTextView tvDialogDeleteDevice = rootView.findViewById(id);
      if (tvDialogDeleteDevice == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every constructor argument is
      // set.
      return new DialogDeleteDeviceBinding((LinearLayout) rootView, deleteRootLayout,
          dialogDeleteLine, tvDialogCancelDeleteDevice, tvDialogDeleteDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
