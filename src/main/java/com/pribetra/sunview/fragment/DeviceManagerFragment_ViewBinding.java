/*
 * Binds the device-manager fragment's views and click handlers to one layout with ButterKnife, and
 * releases them on unbind. The constructor looks up each required view under source, writes it
 * into a field of the target fragment, and attaches a click handler to four of the views. Those
 * four views are also kept in this object's own fields so that unbind can detach their listeners
 * after the fragment's fields are cleared. Call unbind exactly once, after construction; a second
 * call throws.
 */
package com.pribetra.sunview.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomClassicsHeader;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.HomeFloatShareView;
import com.pribetra.sunview.view.device.DeviceFragmentGridModeDeviceView;
import com.pribetra.sunview.view.device.DeviceFragmentGridModeFavoritesView;
import com.pribetra.sunview.view.device.DeviceFragmentLinearModeDeviceView;
import com.pribetra.sunview.view.device.DeviceFragmentLinearModeFavoritesView;

public class DeviceManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects that it
   * already ran.
   */
  private DeviceManagerFragment target;

  /**
   * Holds the homeLive view that has the click listener. It is kept apart from target.homeLive
   * because unbind clears that field before it removes the listener. The next three fields do the
   * same for homePlayback, homeFavorite and homeFileManager.
   */
  private View view7f090251;

  private View view7f090254;

  private View view7f09024b;

  private View view7f09024e;

  /**
   * target is final because the anonymous click listeners capture it. Each lookup fails if its id
   * is missing under source or the view has the wrong type, so every id bound here must exist in
   * the inflated layout.
   */
  public DeviceManagerFragment_ViewBinding(final DeviceManagerFragment target, View source) {
    this.target = target;

    // Scratch reference for the four clickable views. Each one is looked up once, cast into its
    // field, stored for unbind and given a listener.
    View view;
    target.iv_toolbar_bg = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_bg, "field 'iv_toolbar_bg'", AppCompatImageView.class);
    target.iv_toolbar_icon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_icon, "field 'iv_toolbar_icon'", AppCompatImageView.class);
    target.fragment_device_manager_app_bar = Utils.findRequiredViewAsType(source, R.id.fragment_device_manager_app_bar, "field 'fragment_device_manager_app_bar'", RelativeLayout.class);
    // The description names both the field and the handler method, so a lookup failure reports
    // both uses of the view.
    view = Utils.findRequiredView(source, R.id.homeLive, "field 'homeLive' and method 'clickHomeLive'");
    // castView checks the view found above against CustomTypefaceTextView rather than searching a
    // second time.
    target.homeLive = Utils.castView(view, R.id.homeLive, "field 'homeLive'", CustomTypefaceTextView.class);
    view7f090251 = view;
    // The ButterKnife debouncing listener drops taps that arrive before its re-enable runs, so a
    // fast double tap calls clickHomeLive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, not this.target, so the handler does not
        // depend on this object's field.
        target.clickHomeLive();
      }
    });
    target.homeLiveTitle = Utils.findRequiredViewAsType(source, R.id.homeLiveTitle, "field 'homeLiveTitle'", AppCompatTextView.class);
    // Same four steps as homeLive, routed to clickHomePlayback.
    view = Utils.findRequiredView(source, R.id.homePlayback, "field 'homePlayback' and method 'clickHomePlayback'");
    target.homePlayback = Utils.castView(view, R.id.homePlayback, "field 'homePlayback'", CustomTypefaceTextView.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHomePlayback();
      }
    });
    target.homePlaybackTitle = Utils.findRequiredViewAsType(source, R.id.homePlaybackTitle, "field 'homePlaybackTitle'", AppCompatTextView.class);
    // Same four steps, routed to clickFavorite. The handler name does not follow the "clickHome"
    // pattern of the other three.
    view = Utils.findRequiredView(source, R.id.homeFavorite, "field 'homeFavorite' and method 'clickFavorite'");
    target.homeFavorite = Utils.castView(view, R.id.homeFavorite, "field 'homeFavorite'", CustomTypefaceTextView.class);
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavorite();
      }
    });
    target.homeFavoriteTitle = Utils.findRequiredViewAsType(source, R.id.homeFavoriteTitle, "field 'homeFavoriteTitle'", AppCompatTextView.class);
    // Same four steps, routed to clickHomeFileManager.
    view = Utils.findRequiredView(source, R.id.homeFileManager, "field 'homeFileManager' and method 'clickHomeFileManager'");
    target.homeFileManager = Utils.castView(view, R.id.homeFileManager, "field 'homeFileManager'", CustomTypefaceTextView.class);
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHomeFileManager();
      }
    });
    target.homeFileManagerTitle = Utils.findRequiredViewAsType(source, R.id.homeFileManagerTitle, "field 'homeFileManagerTitle'", AppCompatTextView.class);
    // From here on, views are bound as fields only, with no listener, so unbind only needs to null
    // them.
    target.fragment_device_manager_linearMode_layout = Utils.findRequiredViewAsType(source, R.id.fragment_device_manager_linearMode_layout, "field 'fragment_device_manager_linearMode_layout'", LinearLayout.class);
    target.fragment_device_manager_gridMode_layout = Utils.findRequiredViewAsType(source, R.id.fragment_device_manager_gridMode_layout, "field 'fragment_device_manager_gridMode_layout'", LinearLayout.class);
    target.ttf_home_switchover_tv = Utils.findRequiredViewAsType(source, R.id.ttf_home_switchover_tv, "field 'ttf_home_switchover_tv'", CustomTypefaceTextView.class);
    target.ttf_home_add_tv = Utils.findRequiredViewAsType(source, R.id.ttf_home_add_tv, "field 'ttf_home_add_tv'", CustomTypefaceTextView.class);
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", CustomTypefaceTextView.class);
    target.nsvHomeOriginalState = Utils.findRequiredViewAsType(source, R.id.nsv_home_original_state, "field 'nsvHomeOriginalState'", NestedScrollView.class);
    target.nsvHomeNewState = Utils.findRequiredViewAsType(source, R.id.nsv_home_new_state, "field 'nsvHomeNewState'", NestedScrollView.class);
    target.llHomeNullDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_home_null_device_info, "field 'llHomeNullDeviceInfo'", LinearLayout.class);
    target.tv_home_fragment_add_new_device = Utils.findRequiredViewAsType(source, R.id.tv_home_fragment_add_new_device, "field 'tv_home_fragment_add_new_device'", CustomTypefaceTextView.class);
    target.tv_home_fragment_add_device = Utils.findRequiredViewAsType(source, R.id.tv_home_fragment_add_device, "field 'tv_home_fragment_add_device'", CustomTypefaceTextView.class);
    target.llHomeData = Utils.findRequiredViewAsType(source, R.id.ll_home_data, "field 'llHomeData'", LinearLayout.class);
    // Grid and linear variants of the favorites and device views are all bound at once, so the
    // layout must contain all four, whichever mode is shown.
    target.dfgmfv_favorites = Utils.findRequiredViewAsType(source, R.id.dfgmfv_favorites, "field 'dfgmfv_favorites'", DeviceFragmentGridModeFavoritesView.class);
    target.dfgmfv_device = Utils.findRequiredViewAsType(source, R.id.dfgmfv_device, "field 'dfgmfv_device'", DeviceFragmentGridModeDeviceView.class);
    target.dflmfv_linear_favorites = Utils.findRequiredViewAsType(source, R.id.dflmfv_linear_favorites, "field 'dflmfv_linear_favorites'", DeviceFragmentLinearModeFavoritesView.class);
    target.dflmfv_linear_device = Utils.findRequiredViewAsType(source, R.id.dflmfv_linear_device, "field 'dflmfv_linear_device'", DeviceFragmentLinearModeDeviceView.class);
    target.fragment_device_manager_share_tv = Utils.findRequiredViewAsType(source, R.id.fragment_device_manager_share_tv, "field 'fragment_device_manager_share_tv'", CustomTypefaceTextView.class);
    target.fragment_device_manager_share_cv = Utils.findRequiredViewAsType(source, R.id.fragment_device_manager_share_cv, "field 'fragment_device_manager_share_cv'", HomeFloatShareView.class);
    // The refresh layout and its header are separate ids, and each is checked against its own
    // class.
    target.home_activity_smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.home_activity_smart_refresh_layout, "field 'home_activity_smart_refresh_layout'", SmartRefreshLayout.class);
    target.home_activity_smart_refresh_layout_header = Utils.findRequiredViewAsType(source, R.id.home_activity_smart_refresh_layout_header, "field 'home_activity_smart_refresh_layout_header'", CustomClassicsHeader.class);
    target.deviceFrameLayout = Utils.findRequiredViewAsType(source, R.id.device_frame_layout, "field 'deviceFrameLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    DeviceManagerFragment target = this.target;
    // Guards against a second unbind, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, fragment code that touches any of these fields gets a
    // NullPointerException, so it must not run after unbind.
    target.iv_toolbar_bg = null;
    target.iv_toolbar_icon = null;
    target.fragment_device_manager_app_bar = null;
    target.homeLive = null;
    target.homeLiveTitle = null;
    target.homePlayback = null;
    target.homePlaybackTitle = null;
    target.homeFavorite = null;
    target.homeFavoriteTitle = null;
    target.homeFileManager = null;
    target.homeFileManagerTitle = null;
    target.fragment_device_manager_linearMode_layout = null;
    target.fragment_device_manager_gridMode_layout = null;
    target.ttf_home_switchover_tv = null;
    target.ttf_home_add_tv = null;
    target.tv_home_title = null;
    target.nsvHomeOriginalState = null;
    target.nsvHomeNewState = null;
    target.llHomeNullDeviceInfo = null;
    target.tv_home_fragment_add_new_device = null;
    target.tv_home_fragment_add_device = null;
    target.llHomeData = null;
    target.dfgmfv_favorites = null;
    target.dfgmfv_device = null;
    target.dflmfv_linear_favorites = null;
    target.dflmfv_linear_device = null;
    target.fragment_device_manager_share_tv = null;
    target.fragment_device_manager_share_cv = null;
    target.home_activity_smart_refresh_layout = null;
    target.home_activity_smart_refresh_layout_header = null;
    target.deviceFrameLayout = null;

    // Removing each listener drops the anonymous object that captured the fragment. The saved view
    // fields are used here because the matching target fields were already nulled above.
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
  }
}
