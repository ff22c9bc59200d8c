/*
 * Gives typed access to the views of the dialog_device_connection_fail layout: two plain View
 * lines and three TextViews. The inflate overloads build the tree and pass its root to bind, which
 * finds each child by ID. bind stops at the first missing child and throws; otherwise it hands all
 * five to the private constructor together with the root cast to LinearLayout.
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

public final class DialogDeviceConnectionFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so bind stores findViewById's result without a cast and any view class
   * under this ID is accepted.
   */
  @NonNull
  public final View addConnectDeviceFailedLine1;

  @NonNull
  public final View addConnectDeviceFailedLine2;

  @NonNull
  public final TextView tvAddConnectDeviceFailedAdd;

  @NonNull
  public final TextView tvAddConnectDeviceFailedCancel;

  @NonNull
  public final TextView tvAddConnectDeviceFailedTitle;

  /**
   * Private and reached only from bind, which has already checked every argument for null.
   */
  private DialogDeviceConnectionFailBinding(@NonNull LinearLayout rootView,
      @NonNull View addConnectDeviceFailedLine1, @NonNull View addConnectDeviceFailedLine2,
      @NonNull TextView tvAddConnectDeviceFailedAdd,
      @NonNull TextView tvAddConnectDeviceFailedCancel,
      @NonNull TextView tvAddConnectDeviceFailedTitle) {
    this.rootView = rootView;
    this.addConnectDeviceFailedLine1 = addConnectDeviceFailedLine1;
    this.addConnectDeviceFailedLine2 = addConnectDeviceFailedLine2;
    this.tvAddConnectDeviceFailedAdd = tvAddConnectDeviceFailedAdd;
    this.tvAddConnectDeviceFailedCancel = tvAddConnectDeviceFailedCancel;
    this.tvAddConnectDeviceFailedTitle = tvAddConnectDeviceFailedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceConnectionFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceConnectionFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only for the root's layout parameters; attaching happens on the
    // next line when requested, and that step needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_device_connection_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceConnectionFailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw, leaving id at the first missing view. The two line
    // views are checked before the text views, so that order decides which ID is reported when
    // several are absent.
    missingId: {
      id = R.id.add_connect_device_failed_line1;
      View addConnectDeviceFailedLine1 = rootView.findViewById(id);
      if (addConnectDeviceFailedLine1 == null) {
        break missingId;
      }

      id = R.id.add_connect_device_failed_line2;
      View addConnectDeviceFailedLine2 = rootView.findViewById(id);
      if (addConnectDeviceFailedLine2 == null) {
        break missingId;
      }

      id = R.id.tv_add_connect_device_failed_add;
      TextView tvAddConnectDeviceFailedAdd = (TextView) rootView.findViewById(id);
      if (tvAddConnectDeviceFailedAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_connect_device_failed_cancel;
      TextView tvAddConnectDeviceFailedCancel = (TextView) rootView.findViewById(id);
      if (tvAddConnectDeviceFailedCancel == null) {
        break missingId;
      }

      id = R.id.tv_add_connect_device_failed_title;
      TextView tvAddConnectDeviceFailedTitle = (TextView) rootView.findViewById(id);
      if (tvAddConnectDeviceFailedTitle == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the bound view is not a LinearLayout.
      return new DialogDeviceConnectionFailBinding((LinearLayout) rootView,
          addConnectDeviceFailedLine1, addConnectDeviceFailedLine2, tvAddConnectDeviceFailedAdd,
          tvAddConnectDeviceFailedCancel, tvAddConnectDeviceFailedTitle);
    }
    // Reports the resource name of the missing ID rather than its bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
