/*
 * ButterKnife binding for MainVideoAppBar that fills its six view fields and can clear them again.
 * The constructor looks up each field's view by id inside a source view and checks its type.
 * unbind resets the same fields to null and releases the target, and it can succeed only once.
 */
package com.pribetra.sunview.view.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class MainVideoAppBar_ViewBinding implements Unbinder {
  private MainVideoAppBar target;

  public MainVideoAppBar_ViewBinding(MainVideoAppBar target) {
    // With no separate source, the views are searched among the app bar's own descendants.
    // MainVideoAppBar instead binds against its inflated layout before adding it.
    this(target, target);
  }

  public MainVideoAppBar_ViewBinding(MainVideoAppBar target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type. The quoted field description appears in that error.
    target.ttf_main_video_go_back = Utils.findRequiredViewAsType(source, R.id.ttf_main_video_go_back, "field 'ttf_main_video_go_back'", CustomTypefaceTextView.class);
    target.ttf_main_video_go_home = Utils.findRequiredViewAsType(source, R.id.ttf_main_video_go_home, "field 'ttf_main_video_go_home'", CustomTypefaceTextView.class);
    target.main_video_go_home_title_tv = Utils.findRequiredViewAsType(source, R.id.main_video_go_home_title_tv, "field 'main_video_go_home_title_tv'", AppCompatTextView.class);
    target.ttf_main_video_fav = Utils.findRequiredViewAsType(source, R.id.ttf_main_video_fav, "field 'ttf_main_video_fav'", CustomTypefaceTextView.class);
    target.ttf_main_video_setting = Utils.findRequiredViewAsType(source, R.id.ttf_main_video_setting, "field 'ttf_main_video_setting'", CustomTypefaceTextView.class);
    target.ttf_main_video_preview_list = Utils.findRequiredViewAsType(source, R.id.ttf_main_video_preview_list, "field 'ttf_main_video_preview_list'", CustomTypefaceTextView.class);
  }

  @Override
  public void unbind() {
    MainVideoAppBar target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer references the view even
    // while they are being reset.
    this.target = null;

    target.ttf_main_video_go_back = null;
    target.ttf_main_video_go_home = null;
    target.main_video_go_home_title_tv = null;
    target.ttf_main_video_fav = null;
    target.ttf_main_video_setting = null;
    target.ttf_main_video_preview_list = null;
  }
}
