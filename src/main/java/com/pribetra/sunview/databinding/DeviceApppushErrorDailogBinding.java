/*
 * Binds the app-push error layout: a LinearLayout root with a plain View and three
 * CustomTypefaceTextViews. bind looks up the four children in field order, while deviceApppushRoot
 * is not looked up at all but is the root view cast to LinearLayout. Both inflate overloads
 * delegate to bind. A missing child makes bind throw with that child's resource name.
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

public final class DeviceApppushErrorDailogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View deviceApppushDiv;

  @NonNull
  public final CustomTypefaceTextView deviceApppushErrorContent;

  @NonNull
  public final CustomTypefaceTextView deviceApppushErrorOk;

  @NonNull
  public final CustomTypefaceTextView deviceApppushErrorTitle;

  /**
   * Holds the same object as rootView, so it and getRoot always return the same view.
   */
  @NonNull
  public final LinearLayout deviceApppushRoot;

  private DeviceApppushErrorDailogBinding(@NonNull LinearLayout rootView,
      @NonNull View deviceApppushDiv, @NonNull CustomTypefaceTextView deviceApppushErrorContent,
      @NonNull CustomTypefaceTextView deviceApppushErrorOk,
      @NonNull CustomTypefaceTextView deviceApppushErrorTitle,
      @NonNull LinearLayout deviceApppushRoot) {
    this.rootView = rootView;
    this.deviceApppushDiv = deviceApppushDiv;
    this.deviceApppushErrorContent = deviceApppushErrorContent;
    this.deviceApppushErrorOk = deviceApppushErrorOk;
    this.deviceApppushErrorTitle = deviceApppushErrorTitle;
    this.deviceApppushRoot = deviceApppushRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceApppushErrorDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceApppushErrorDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is what gets bound; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_apppush_error_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceApppushErrorDailogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Checked first, so when several children are absent this one is reported if it is among
      // them.
      id = R.id.device_apppush_div;
      View deviceApppushDiv = rootView.findViewById(id);
      if (deviceApppushDiv == null) {
        break missingId;
      }

      id = R.id.device_apppush_error_content;
      CustomTypefaceTextView deviceApppushErrorContent = rootView.findViewById(id);
      if (deviceApppushErrorContent == null) {
        break missingId;
      }

      id = R.id.device_apppush_error_ok;
      CustomTypefaceTextView deviceApppushErrorOk = rootView.findViewById(id);
      if (deviceApppushErrorOk == null) {
        break missingId;
      }

      id = R.id.device_apppush_error_title;
      CustomTypefaceTextView deviceApppushErrorTitle = rootView.findViewById(id);
      if (deviceApppushErrorTitle == null) {
        break missingId;
      }

      // Taken from the root itself rather than through a lookup, so it can never be the missing
      // view; the only way it fails is a root that is not a LinearLayout.
      LinearLayout deviceApppushRoot = (LinearLayout) rootView;

      // rootView is passed twice, once as the private root and once as deviceApppushRoot.
      return new DeviceApppushErrorDailogBinding((LinearLayout) rootView, deviceApppushDiv,
          deviceApppushErrorContent, deviceApppushErrorOk, deviceApppushErrorTitle,
          deviceApppushRoot);
    }
    // The message carries the resource name of the one id that was missing, for example one ending
    // in id/device_apppush_error_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
