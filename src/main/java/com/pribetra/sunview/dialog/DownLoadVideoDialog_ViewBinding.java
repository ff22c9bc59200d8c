/*
 * Uses ButterKnife to bind DownLoadVideoDialog's view fields and click handlers to views in its
 * window. The constructor fills the dialog's fields from the source view and attaches debounced
 * click listeners to eight views. Each listener calls one dialog method: closeDialog,
 * showOrHideStreamLayout, chooseStartTime, chooseEndTime, chooseHD, chooseSD, downloadVideo or
 * downloadCheck. Each clickable view is also kept here so unbind() can detach its listener after
 * nulling the dialog's fields. The dialog's handlers therefore run only between construction and
 * unbind, and unbind may be called once.
 */
package com.pribetra.sunview.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.OutsideScrollView;

public class DownLoadVideoDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DownLoadVideoDialog target;

  /**
   * This and the seven fields below hold the clickable views, in binding order, and are read only
   * by unbind to remove their listeners.
   */
  private View view2131297549;

  private View view2131296644;

  private View view2131296637;

  private View view2131296630;

  private View view2131296642;

  private View view2131296640;

  private View view2131296636;

  private View view2131296626;

  public DownLoadVideoDialog_ViewBinding(DownLoadVideoDialog target) {
    // Uses the dialog window's decor view as the search root, so the content must be inflated
    // first, since every binding is required.
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadVideoDialog_ViewBinding(final DownLoadVideoDialog target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it between the lookup, the cast into the dialog's
    // field and the listener registration.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or of another
    // type; the quoted string only names the field in that message.
    target.download_video_root = Utils.findRequiredViewAsType(source, R.id.download_video_root, "field 'download_video_root'", OutsideScrollView.class);
    // findRequiredView and castView split the lookup so the same View can be stored in the
    // dialog's field and given the listener.
    view = Utils.findRequiredView(source, R.id.ttf_download_colse, "field 'ttf_download_colse' and method 'closeDialog'");
    target.ttf_download_colse = Utils.castView(view, R.id.ttf_download_colse, "field 'ttf_download_colse'", CustomTypefaceTextView.class);
    view2131297549 = view;
    // The debouncing listener ignores clicks, on this or any other debounced view, until the main
    // thread has moved past the current one, so a burst of taps does not run closeDialog
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // The title and device views are display-only, so they get fields but no listener.
    target.download_title = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'download_title'", CustomTypefaceTextView.class);
    target.download_device_title = Utils.findRequiredViewAsType(source, R.id.download_device_title, "field 'download_device_title'", CustomTypefaceTextView.class);
    target.download_device_value = Utils.findRequiredViewAsType(source, R.id.download_device_value, "field 'download_device_value'", CustomTypefaceTextView.class);
    // Tapping the whole stream row, not only its text, calls showOrHideStreamLayout.
    view = Utils.findRequiredView(source, R.id.download_stream_layout, "field 'download_stream_layout' and method 'showOrHideStreamLayout'");
    target.download_stream_layout = Utils.castView(view, R.id.download_stream_layout, "field 'download_stream_layout'", RelativeLayout.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideStreamLayout();
      }
    });
    // The row's title, value and direction views are bound as plain fields with no listener of
    // their own.
    target.download_stream_title = Utils.findRequiredViewAsType(source, R.id.download_stream_title, "field 'download_stream_title'", CustomTypefaceTextView.class);
    target.download_stream_type = Utils.findRequiredViewAsType(source, R.id.download_stream_type, "field 'download_stream_type'", CustomTypefaceTextView.class);
    target.ttf_download_stream_type_direction = Utils.findRequiredViewAsType(source, R.id.ttf_download_stream_type_direction, "field 'ttf_download_stream_type_direction'", CustomTypefaceTextView.class);
    // The start time and end time rows follow the same pattern, calling chooseStartTime and
    // chooseEndTime.
    view = Utils.findRequiredView(source, R.id.download_start_time_layout, "field 'download_start_time_layout' and method 'chooseStartTime'");
    target.download_start_time_layout = Utils.castView(view, R.id.download_start_time_layout, "field 'download_start_time_layout'", RelativeLayout.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartTime();
      }
    });
    target.download_start_time_title = Utils.findRequiredViewAsType(source, R.id.download_start_time_title, "field 'download_start_time_title'", CustomTypefaceTextView.class);
    target.download_start_time_value = Utils.findRequiredViewAsType(source, R.id.download_start_time_value, "field 'download_start_time_value'", CustomTypefaceTextView.class);
    target.ttf_download_start_time_direction = Utils.findRequiredViewAsType(source, R.id.ttf_download_start_time_direction, "field 'ttf_download_start_time_direction'", CustomTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.download_end_time_layout, "field 'download_end_time_layout' and method 'chooseEndTime'");
    target.download_end_time_layout = Utils.castView(view, R.id.download_end_time_layout, "field 'download_end_time_layout'", RelativeLayout.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
    target.download_end_time_title = Utils.findRequiredViewAsType(source, R.id.download_end_time_title, "field 'download_end_time_title'", CustomTypefaceTextView.class);
    target.download_end_time_value = Utils.findRequiredViewAsType(source, R.id.download_end_time_value, "field 'download_end_time_value'", CustomTypefaceTextView.class);
    target.ttf_download_end_time_direction = Utils.findRequiredViewAsType(source, R.id.ttf_download_end_time_direction, "field 'ttf_download_end_time_direction'", CustomTypefaceTextView.class);
    // Bound as a plain LinearLayout, while the HD and Fluency choices below are clickable
    // RelativeLayouts.
    target.download_stream_type_layout = Utils.findRequiredViewAsType(source, R.id.download_stream_type_layout, "field 'download_stream_type_layout'", LinearLayout.class);
    // HD calls chooseHD; the Fluency row that follows calls chooseSD.
    view = Utils.findRequiredView(source, R.id.download_stream_HD, "field 'download_stream_HD' and method 'chooseHD'");
    target.download_stream_HD = Utils.castView(view, R.id.download_stream_HD, "field 'download_stream_HD'", RelativeLayout.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHD();
      }
    });
    target.download_stream_HD_tv = Utils.findRequiredViewAsType(source, R.id.download_stream_HD_tv, "field 'download_stream_HD_tv'", CustomTypefaceTextView.class);
    target.ttf_download_stream_HD_iv = Utils.findRequiredViewAsType(source, R.id.ttf_download_stream_HD_iv, "field 'ttf_download_stream_HD_iv'", CustomTypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.download_stream_Fluency, "field 'download_stream_Fluency' and method 'chooseSD'");
    target.download_stream_Fluency = Utils.castView(view, R.id.download_stream_Fluency, "field 'download_stream_Fluency'", RelativeLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSD();
      }
    });
    target.download_stream_Fluency_tv = Utils.findRequiredViewAsType(source, R.id.download_stream_Fluency_tv, "field 'download_stream_Fluency_tv'", CustomTypefaceTextView.class);
    target.ttf_download_stream_Fluency_iv = Utils.findRequiredViewAsType(source, R.id.ttf_download_stream_Fluency_iv, "field 'ttf_download_stream_Fluency_iv'", CustomTypefaceTextView.class);
    // The start button calls downloadVideo and the check view calls downloadCheck; both are bound
    // as CustomTypefaceTextView.
    view = Utils.findRequiredView(source, R.id.download_start_bt, "field 'download_start_bt' and method 'downloadVideo'");
    target.download_start_bt = Utils.castView(view, R.id.download_start_bt, "field 'download_start_bt'", CustomTypefaceTextView.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_check, "field 'download_check' and method 'downloadCheck'");
    target.download_check = Utils.castView(view, R.id.download_check, "field 'download_check'", CustomTypefaceTextView.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadCheck();
      }
    });
    // The four dividers only need the base View type, so findRequiredView is used without a cast.
    target.download_layout_div1 = Utils.findRequiredView(source, R.id.download_layout_div1, "field 'download_layout_div1'");
    target.download_layout_div2 = Utils.findRequiredView(source, R.id.download_layout_div2, "field 'download_layout_div2'");
    target.download_layout_div3 = Utils.findRequiredView(source, R.id.download_layout_div3, "field 'download_layout_div3'");
    target.download_stream_layout_div = Utils.findRequiredView(source, R.id.download_stream_layout_div, "field 'download_stream_layout_div'");
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field so the nulling below can still
    // reach the dialog.
    DownLoadVideoDialog target = this.target;
    // A second unbind finds the field null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirty view fields in the dialog so it no longer holds the views after unbinding.
    target.download_video_root = null;
    target.ttf_download_colse = null;
    target.download_title = null;
    target.download_device_title = null;
    target.download_device_value = null;
    target.download_stream_layout = null;
    target.download_stream_title = null;
    target.download_stream_type = null;
    target.ttf_download_stream_type_direction = null;
    target.download_start_time_layout = null;
    target.download_start_time_title = null;
    target.download_start_time_value = null;
    target.ttf_download_start_time_direction = null;
    target.download_end_time_layout = null;
    target.download_end_time_title = null;
    target.download_end_time_value = null;
    target.ttf_download_end_time_direction = null;
    target.download_stream_type_layout = null;
    target.download_stream_HD = null;
    target.download_stream_HD_tv = null;
    target.ttf_download_stream_HD_iv = null;
    target.download_stream_Fluency = null;
    target.download_stream_Fluency_tv = null;
    target.ttf_download_stream_Fluency_iv = null;
    target.download_start_bt = null;
    target.download_check = null;
    target.download_layout_div1 = null;
    target.download_layout_div2 = null;
    target.download_layout_div3 = null;
    target.download_stream_layout_div = null;

    // Detaches each of the eight listeners before dropping its reference, so a later tap no longer
    // reaches the dialog's methods.
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
  }
}
