/*
 * Binds BaseIoControl's three views from a source view and routes clicks on the close button to
 * clickClose. unbind clears those fields and the click listener, and it may run only once.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class BaseIoControl_ViewBinding implements Unbinder {
  private BaseIoControl target;

  private View view7f09029a;

  public BaseIoControl_ViewBinding(BaseIoControl target) {
    // The one-argument form searches the panel itself for the bound views.
    this(target, target);
  }

  public BaseIoControl_ViewBinding(final BaseIoControl target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ioControlClose, "field 'ioControlClose' and method 'clickClose'");
    target.ioControlClose = Utils.castView(view, R.id.ioControlClose, "field 'ioControlClose'", CustomTypefaceTextView.class);
    // The close view is kept so that unbind can remove the click listener set here.
    view7f09029a = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    target.ioControlTitle = Utils.findRequiredViewAsType(source, R.id.ioControlTitle, "field 'ioControlTitle'", CustomTypefaceTextView.class);
    target.rvIOControl = Utils.findRequiredViewAsType(source, R.id.rvIOControl, "field 'rvIOControl'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseIoControl target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ioControlClose = null;
    target.ioControlTitle = null;
    target.rvIOControl = null;

    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
  }
}
