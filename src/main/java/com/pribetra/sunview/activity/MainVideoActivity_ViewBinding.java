/*
 * Binds the fields of a MainVideoActivity to views in its layout and wires three listeners to it.
 * The constructor looks up each view by id under a source view, casts it to the field's type and
 * stores it on the target. The focus icon's clicks and the add and reduce buttons' touches are
 * forwarded to target methods. unbind() reverses this by nulling every field and detaching the
 * listeners, and it can run only once per binding.
 */
package com.pribetra.sunview.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.MainVideoAppBar;
import com.pribetra.sunview.view.video.MainVideoVerticalTopView;

public class MainVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the bindings as cleared.
   */
  private MainVideoActivity target;

  /**
   * The three views that get listeners are kept here only so that unbind() can detach those
   * listeners again.
   */
  private View view8a3;

  private View view975;

  private View view977;

  public MainVideoActivity_ViewBinding(MainVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainVideoActivity_ViewBinding(final MainVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.main_video_app_bar = Utils.findRequiredViewAsType(source, R.id.main_video_app_bar, "field 'main_video_app_bar'", MainVideoAppBar.class);
    target.videoQuickToolRoot = Utils.findRequiredViewAsType(source, R.id.video_main_root, "field 'videoQuickToolRoot'", RelativeLayout.class);
    target.main_video_scroll_view = Utils.findRequiredViewAsType(source, R.id.main_video_scroll_view, "field 'main_video_scroll_view'", DraggableGridViewPager.class);
    target.main_video_top_view = Utils.findRequiredViewAsType(source, R.id.main_video_top_view, "field 'main_video_top_view'", MainVideoVerticalTopView.class);
    target.ptzZoomIrisFocus = Utils.findRequiredViewAsType(source, R.id.ptzZoomIrisFocus, "field 'ptzZoomIrisFocus'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once as a plain View and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.ptzZoomIrisFocusIcon, "field 'ptzZoomIrisFocusIcon' and method 'ptzZoomIrisFocusIconClick'");
    target.ptzZoomIrisFocusIcon = Utils.castView(view, R.id.ptzZoomIrisFocusIcon, "field 'ptzZoomIrisFocusIcon'", CustomTypefaceTextView.class);
    view8a3 = view;
    // The debouncing listener drops further clicks until the pending one has been handled, so a
    // double tap calls ptzZoomIrisFocusIconClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ptzZoomIrisFocusIconClick();
      }
    });
    // No type is given here, so the field receives the view as a plain View with no cast.
    target.ptzZoomLine = Utils.findRequiredView(source, R.id.ptzZoomLine, "field 'ptzZoomLine'");
    target.ttf_main_video_window_num = Utils.findRequiredViewAsType(source, R.id.ttf_main_video_window_num, "field 'ttf_main_video_window_num'", CustomTypefaceTextView.class);
    target.main_video_window_transaction_img = Utils.findRequiredViewAsType(source, R.id.main_video_window_transaction_img, "field 'main_video_window_transaction_img'", ImageView.class);
    target.main_video_layout_video = Utils.findRequiredViewAsType(source, R.id.main_video_layout_video, "field 'main_video_layout_video'", FrameLayout.class);
    target.main_video_window_delete_layout = Utils.findRequiredViewAsType(source, R.id.main_video_window_delete_layout, "field 'main_video_window_delete_layout'", RelativeLayout.class);
    target.main_video_window_delete_layout_ttf = Utils.findRequiredViewAsType(source, R.id.main_video_window_delete_layout_ttf, "field 'main_video_window_delete_layout_ttf'", CustomTypefaceTextView.class);
    target.tv_main_video_window_image_panel_value = Utils.findRequiredViewAsType(source, R.id.tv_main_video_window_image_panel_value, "field 'tv_main_video_window_image_panel_value'", CustomTypefaceTextView.class);
    target.largeScreenScaleTv = Utils.findRequiredViewAsType(source, R.id.large_screen_scale_tv, "field 'largeScreenScaleTv'", CustomTypefaceTextView.class);
    // The add and reduce buttons both route into the same target method, which receives the
    // touched view p0, the only argument that tells the two apart. Its return value decides
    // whether the touch is consumed.
    view = Utils.findRequiredView(source, R.id.ptzZoomIrisFocusAdd, "method 'ptzZoomIrisFocus'");
    view975 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ptzZoomIrisFocus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptzZoomIrisFocusReduce, "method 'ptzZoomIrisFocus'");
    view977 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ptzZoomIrisFocus(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    MainVideoActivity target = this.target;
    // A second unbind() on the same binding throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.main_video_app_bar = null;
    target.videoQuickToolRoot = null;
    target.main_video_scroll_view = null;
    target.main_video_top_view = null;
    target.ptzZoomIrisFocus = null;
    target.ptzZoomIrisFocusIcon = null;
    target.ptzZoomLine = null;
    target.ttf_main_video_window_num = null;
    target.main_video_window_transaction_img = null;
    target.main_video_layout_video = null;
    target.main_video_window_delete_layout = null;
    target.main_video_window_delete_layout_ttf = null;
    target.tv_main_video_window_image_panel_value = null;
    target.largeScreenScaleTv = null;

    // Listeners are removed so the views no longer hold anonymous classes that capture the target
    // activity.
    view8a3.setOnClickListener(null);
    view8a3 = null;
    view975.setOnTouchListener(null);
    view975 = null;
    view977.setOnTouchListener(null);
    view977 = null;
  }
}
