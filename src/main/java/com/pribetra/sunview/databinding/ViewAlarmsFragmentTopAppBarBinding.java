/*
 * Gives typed access to five views of the alarms top app bar layout under its RelativeLayout root.
 * The inflate overloads create the tree from R.layout.view_alarms_fragment_top_app_bar and pass it
 * to bind. bind resolves each child by id in a fixed order and builds the binding only when all
 * are found. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ViewAlarmsFragmentTopAppBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAlarmToolbarMidIcon;

  @NonNull
  public final LinearLayout llAlarmToolbar;

  @NonNull
  public final CustomTypefaceTextView ttfAlarmsDataSearchTv;

  @NonNull
  public final CustomTypefaceTextView ttvAlarmSetting;

  @NonNull
  public final CustomTypefaceTextView tvMainAlarmsTitles;

  /**
   * Private, so instances come only from bind after every lookup succeeded, which means no field
   * is ever null.
   */
  private ViewAlarmsFragmentTopAppBarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAlarmToolbarMidIcon, @NonNull LinearLayout llAlarmToolbar,
      @NonNull CustomTypefaceTextView ttfAlarmsDataSearchTv,
      @NonNull CustomTypefaceTextView ttvAlarmSetting,
      @NonNull CustomTypefaceTextView tvMainAlarmsTitles) {
    this.rootView = rootView;
    this.ivAlarmToolbarMidIcon = ivAlarmToolbarMidIcon;
    this.llAlarmToolbar = llAlarmToolbar;
    this.ttfAlarmsDataSearchTv = ttfAlarmsDataSearchTv;
    this.ttvAlarmSetting = ttvAlarmSetting;
    this.tvMainAlarmsTitles = tvMainAlarmsTitles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlarmsFragmentTopAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from the XML and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlarmsFragmentTopAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated layout root, not parent, is returned and
    // passed to bind; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_alarms_fragment_top_app_bar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlarmsFragmentTopAppBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.iv_alarm_toolbar_mid_icon;
      AppCompatImageView ivAlarmToolbarMidIcon = rootView.findViewById(id);
      if (ivAlarmToolbarMidIcon == null) {
        break missingId;
      }

      id = R.id.ll_alarm_toolbar;
      LinearLayout llAlarmToolbar = rootView.findViewById(id);
      if (llAlarmToolbar == null) {
        break missingId;
      }

      id = R.id.ttf_alarms_data_search_tv;
      CustomTypefaceTextView ttfAlarmsDataSearchTv = rootView.findViewById(id);
      if (ttfAlarmsDataSearchTv == null) {
        break missingId;
      }

      id = R.id.ttv_alarm_setting;
      CustomTypefaceTextView ttvAlarmSetting = rootView.findViewById(id);
      if (ttvAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tv_main_alarms_titles;
      CustomTypefaceTextView tvMainAlarmsTitles = rootView.findViewById(id);
      if (tvMainAlarmsTitles == null) {
        break missingId;
      }

      return new ViewAlarmsFragmentTopAppBarBinding((RelativeLayout) rootView, ivAlarmToolbarMidIcon,
          llAlarmToolbar, ttfAlarmsDataSearchTv, ttvAlarmSetting, tvMainAlarmsTitles);
    }
    // For example, if only the second view is missing, id still holds ll_alarm_toolbar, and the
    // message ends with "id/ll_alarm_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
