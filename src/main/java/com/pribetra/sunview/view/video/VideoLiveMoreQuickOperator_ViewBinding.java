/*
 * Butter Knife binding for VideoLiveMoreQuickOperator: it looks up the tool pager, its indicator,
 * the menu list and two layout containers in the source view and assigns them to the operator's
 * fields, and unbind nulls the same five fields. No click listeners are set here.
 */
package com.pribetra.sunview.view.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomIndicatorView;

/**
 * Binds the portrait operator's tool pager, indicator, menu list and content areas.
 */
public class VideoLiveMoreQuickOperator_ViewBinding implements Unbinder {
  private VideoLiveMoreQuickOperator target;

  public VideoLiveMoreQuickOperator_ViewBinding(VideoLiveMoreQuickOperator target) {
    // With one argument, the operator is its own source view.
    this(target, target);
  }

  public VideoLiveMoreQuickOperator_ViewBinding(VideoLiveMoreQuickOperator target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, for example if
    // vpOperatorTools is not a ViewPager2.
    target.mPager2 = Utils.findRequiredViewAsType(source, R.id.vpOperatorTools, "field 'mPager2'", ViewPager2.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", CustomIndicatorView.class);
    target.operatorMenuRv = Utils.findRequiredViewAsType(source, R.id.operator_menu_rv, "field 'operatorMenuRv'", RecyclerView.class);
    target.quickLiveRoot = Utils.findRequiredViewAsType(source, R.id.quickLiveRoot, "field 'quickLiveRoot'", LinearLayout.class);
    target.liveMoreOperatorContent = Utils.findRequiredViewAsType(source, R.id.liveMoreOperatorContent, "field 'liveMoreOperatorContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoLiveMoreQuickOperator target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager2 = null;
    target.indicatorView = null;
    target.operatorMenuRv = null;
    target.quickLiveRoot = null;
    target.liveMoreOperatorContent = null;
  }
}
