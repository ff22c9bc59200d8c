/*
 * Binds the views of a share-device dialog's layout to the dialog's fields, and clears them again
 * on unbind. The one-argument constructor searches the dialog window's decor view, and the
 * two-argument one searches any given root. unbind may be called only once per binding.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class ShareDeviceDialog_ViewBinding implements Unbinder {
  private ShareDeviceDialog target;

  /**
   * The dialog's window must already exist, because its decor view is the root searched for every
   * id.
   */
  public ShareDeviceDialog_ViewBinding(ShareDeviceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceDialog_ViewBinding(ShareDeviceDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the tree or the view has another
    // class, so a layout change surfaces here at construction.
    target.device_apppush_root =
        Utils.findRequiredViewAsType(source, R.id.device_apppush_root, "field 'device_apppush_root'", LinearLayout.class);
    target.device_apppush_error_title =
        Utils.findRequiredViewAsType(source, R.id.device_apppush_error_title, "field 'device_apppush_error_title'", CustomTypefaceTextView.class);
    target.device_apppush_error_content =
        Utils.findRequiredViewAsType(source, R.id.device_apppush_error_content, "field 'device_apppush_error_content'", CustomTypefaceTextView.class);
    target.device_apppush_error_ok =
        Utils.findRequiredViewAsType(source, R.id.device_apppush_error_ok, "field 'device_apppush_error_ok'", CustomTypefaceTextView.class);
    target.device_apppush_div = Utils.findRequiredView(source, R.id.device_apppush_div, "field 'device_apppush_div'");
  }

  @Override
  public void unbind() {
    ShareDeviceDialog target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_apppush_root = null;
    target.device_apppush_error_title = null;
    target.device_apppush_error_content = null;
    target.device_apppush_error_ok = null;
    target.device_apppush_div = null;
  }
}
