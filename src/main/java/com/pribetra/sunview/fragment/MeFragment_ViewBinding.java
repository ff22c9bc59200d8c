/*
 * Binds the "me" fragment's layout views to that fragment's fields with ButterKnife, and clears
 * them again on unbind. The constructor does a required lookup for each field under source and
 * checks its type. unbind nulls the same fields once, and a second call throws. No click listeners
 * are attached here, so there is nothing to detach.
 */
package com.pribetra.sunview.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on that to reject a repeat call.
   */
  private MeFragment target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class makes construction
   * fail. The layout passed as source must contain all of these ids.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // The description string appears in a lookup failure, which names the field that could not be
    // bound.
    target.img_layout_img_tv = Utils.findRequiredViewAsType(source, R.id.img_layout_img_tv, "field 'img_layout_img_tv'", TextView.class);
    target.fragment_me_content_layout = Utils.findRequiredViewAsType(source, R.id.fragment_me_content_layout, "field 'fragment_me_content_layout'", LinearLayout.class);
    target.fragment_me_content_layout_first_layout = Utils.findRequiredViewAsType(source, R.id.fragment_me_content_layout_first_layout, "field 'fragment_me_content_layout_first_layout'", LinearLayout.class);
    target.img_layout_img_num_tv = Utils.findRequiredViewAsType(source, R.id.img_layout_img_num_tv, "field 'img_layout_img_num_tv'", TextView.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", LinearLayout.class);
    // Bound with findRequiredView instead of the typed form, so any View subclass is accepted and
    // no cast check is done. The same holds for fragment_me_line2 and fragment_me_line3.
    target.fragment_me_line1 = Utils.findRequiredView(source, R.id.fragment_me_line1, "field 'fragment_me_line1'");
    target.fragment_me_line2 = Utils.findRequiredView(source, R.id.fragment_me_line2, "field 'fragment_me_line2'");
    target.setting_layout_tv = Utils.findRequiredViewAsType(source, R.id.setting_layout_tv, "field 'setting_layout_tv'", TextView.class);
    target.settings_layout = Utils.findRequiredViewAsType(source, R.id.settings_layout, "field 'settings_layout'", LinearLayout.class);
    target.cloud_account_layout_title_tv = Utils.findRequiredViewAsType(source, R.id.cloud_account_layout_title_tv, "field 'cloud_account_layout_title_tv'", TextView.class);
    target.cloud_account_layout_login_state_tv = Utils.findRequiredViewAsType(source, R.id.cloud_account_layout_login_state_tv, "field 'cloud_account_layout_login_state_tv'", TextView.class);
    target.cloud_account_layout = Utils.findRequiredViewAsType(source, R.id.cloud_account_layout, "field 'cloud_account_layout'", LinearLayout.class);
    target.help_layout_title_tv = Utils.findRequiredViewAsType(source, R.id.help_layout_title_tv, "field 'help_layout_title_tv'", TextView.class);
    target.help_layout = Utils.findRequiredViewAsType(source, R.id.help_layout, "field 'help_layout'", LinearLayout.class);
    target.fragment_me_title_tv = Utils.findRequiredViewAsType(source, R.id.fragment_me_title_tv, "field 'fragment_me_title_tv'", TextView.class);
    // Each row's icon and trailing "go" view are bound as CustomTypefaceTextView, so a plain
    // TextView at these ids fails the type check.
    target.ttf_img_layout_img_tv = Utils.findRequiredViewAsType(source, R.id.ttf_img_layout_img_tv, "field 'ttf_img_layout_img_tv'", CustomTypefaceTextView.class);
    target.ttf_img_layout_img_go = Utils.findRequiredViewAsType(source, R.id.ttf_img_layout_img_go, "field 'ttf_img_layout_img_go'", CustomTypefaceTextView.class);
    target.ttf_setting_layout_img_tv = Utils.findRequiredViewAsType(source, R.id.ttf_setting_layout_img_tv, "field 'ttf_setting_layout_img_tv'", CustomTypefaceTextView.class);
    target.ttf_setting_layout_img_go = Utils.findRequiredViewAsType(source, R.id.ttf_setting_layout_img_go, "field 'ttf_setting_layout_img_go'", CustomTypefaceTextView.class);
    target.ttf_cloud_account_layout_img_tv = Utils.findRequiredViewAsType(source, R.id.ttf_cloud_account_layout_img_tv, "field 'ttf_cloud_account_layout_img_tv'", CustomTypefaceTextView.class);
    target.ttf_cloud_account_layout_img_go = Utils.findRequiredViewAsType(source, R.id.ttf_cloud_account_layout_img_go, "field 'ttf_cloud_account_layout_img_go'", CustomTypefaceTextView.class);
    target.ttf_help_layout_img_tv = Utils.findRequiredViewAsType(source, R.id.ttf_help_layout_img_tv, "field 'ttf_help_layout_img_tv'", CustomTypefaceTextView.class);
    target.ttf_help_layout_img_go = Utils.findRequiredViewAsType(source, R.id.ttf_help_layout_img_go, "field 'ttf_help_layout_img_go'", CustomTypefaceTextView.class);
    target.fragment_me_line3 = Utils.findRequiredView(source, R.id.fragment_me_line3, "field 'fragment_me_line3'");
    target.download_video_layout = Utils.findRequiredViewAsType(source, R.id.download_video_layout, "field 'download_video_layout'", LinearLayout.class);
    target.ttf_download_video_layout_img_tv = Utils.findRequiredViewAsType(source, R.id.ttf_download_video_layout_img_tv, "field 'ttf_download_video_layout_img_tv'", CustomTypefaceTextView.class);
    target.download_video_layout_title_tv = Utils.findRequiredViewAsType(source, R.id.download_video_layout_title_tv, "field 'download_video_layout_title_tv'", TextView.class);
    target.download_video_layout_num_tv = Utils.findRequiredViewAsType(source, R.id.download_video_layout_num_tv, "field 'download_video_layout_num_tv'", TextView.class);
    // Checked only against TextView, unlike the other "go" views, so any TextView subclass at this
    // id passes.
    target.ttf_download_video_layout_img_go = Utils.findRequiredViewAsType(source, R.id.ttf_download_video_layout_img_go, "field 'ttf_download_video_layout_img_go'", TextView.class);
    // The background container and the middle icon at the end are ordinary typed lookups with no
    // further setup.
    target.rl_me_bg_container = Utils.findRequiredViewAsType(source, R.id.rl_me_bg_container, "field 'rl_me_bg_container'", RelativeLayout.class);
    target.iv_me_mid_icon = Utils.findRequiredViewAsType(source, R.id.iv_me_mid_icon, "field 'iv_me_mid_icon'", AppCompatImageView.class);
  }

  /**
   * Must follow the constructor exactly once. After it returns, the fragment's bound fields are
   * all null.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds the field already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so an exception while nulling them still leaves this object
    // marked as unbound.
    this.target = null;

    // The fields are nulled in the same order they were bound. The order has no effect, since no
    // listeners or other cleanup depend on it.
    target.img_layout_img_tv = null;
    target.fragment_me_content_layout = null;
    target.fragment_me_content_layout_first_layout = null;
    target.img_layout_img_num_tv = null;
    target.img_layout = null;
    target.fragment_me_line1 = null;
    target.fragment_me_line2 = null;
    target.setting_layout_tv = null;
    target.settings_layout = null;
    target.cloud_account_layout_title_tv = null;
    target.cloud_account_layout_login_state_tv = null;
    target.cloud_account_layout = null;
    target.help_layout_title_tv = null;
    target.help_layout = null;
    target.fragment_me_title_tv = null;
    target.ttf_img_layout_img_tv = null;
    target.ttf_img_layout_img_go = null;
    target.ttf_setting_layout_img_tv = null;
    target.ttf_setting_layout_img_go = null;
    target.ttf_cloud_account_layout_img_tv = null;
    target.ttf_cloud_account_layout_img_go = null;
    target.ttf_help_layout_img_tv = null;
    target.ttf_help_layout_img_go = null;
    // The three divider views are nulled like the typed fields, even though they were bound
    // without a type check.
    target.fragment_me_line3 = null;
    target.download_video_layout = null;
    target.ttf_download_video_layout_img_tv = null;
    target.download_video_layout_title_tv = null;
    target.download_video_layout_num_tv = null;
    target.ttf_download_video_layout_img_go = null;
    target.rl_me_bg_container = null;
    target.iv_me_mid_icon = null;
  }
}
