/*
 * Gives typed access to the six views that bind finds in the alarms_fragment_alarms_list_view
 * layout, among them a RecyclerView, a SmartRefreshLayout and a CustomTypefaceTextView. inflate
 * builds the tree and passes its root to bind. bind checks the ids in field order and either
 * builds the immutable binding or throws, naming the first id it could not find.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class AlarmsFragmentAlarmsListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView alarmDataList;

  /**
   * This view is found by id like the others. If the root itself carried this id, findViewById
   * would return the root, because it checks the view it is called on first.
   */
  @NonNull
  public final RelativeLayout alarmFragmentAlarmsListUi;

  @NonNull
  public final ImageView alarmFragmentAlarmsListUiBackTop;

  /**
   * If the view under this id is not a SmartRefreshLayout, the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout alarmFragmentAlarmsListUiRefresh;

  @NonNull
  public final LinearLayout alarmFragmentNoAlarmUi;

  @NonNull
  public final CustomTypefaceTextView alarmFragmentNoAlarmUiTv;

  private AlarmsFragmentAlarmsListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView alarmDataList, @NonNull RelativeLayout alarmFragmentAlarmsListUi,
      @NonNull ImageView alarmFragmentAlarmsListUiBackTop,
      @NonNull SmartRefreshLayout alarmFragmentAlarmsListUiRefresh,
      @NonNull LinearLayout alarmFragmentNoAlarmUi,
      @NonNull CustomTypefaceTextView alarmFragmentNoAlarmUiTv) {
    this.rootView = rootView;
    this.alarmDataList = alarmDataList;
    this.alarmFragmentAlarmsListUi = alarmFragmentAlarmsListUi;
    this.alarmFragmentAlarmsListUiBackTop = alarmFragmentAlarmsListUiBackTop;
    this.alarmFragmentAlarmsListUiRefresh = alarmFragmentAlarmsListUiRefresh;
    this.alarmFragmentNoAlarmUi = alarmFragmentNoAlarmUi;
    this.alarmFragmentNoAlarmUiTv = alarmFragmentNoAlarmUiTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmsFragmentAlarmsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmsFragmentAlarmsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot flag is false, so the result is the layout's own root and not parent.
    View root = inflater.inflate(R.layout.alarms_fragment_alarms_list_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmsFragmentAlarmsListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if alarm_data_list is present but the refresh layout is absent, the break
    // leaves id at R.id.alarm_fragment_alarms_list_ui_refresh, and the message ends with
    // id/alarm_fragment_alarms_list_ui_refresh.
    missingId: {
      id = R.id.alarm_data_list;
      RecyclerView alarmDataList = rootView.findViewById(id);
      if (alarmDataList == null) {
        break missingId;
      }

      id = R.id.alarm_fragment_alarms_list_ui;
      RelativeLayout alarmFragmentAlarmsListUi = rootView.findViewById(id);
      if (alarmFragmentAlarmsListUi == null) {
        break missingId;
      }

      id = R.id.alarm_fragment_alarms_list_ui_back_top;
      ImageView alarmFragmentAlarmsListUiBackTop = rootView.findViewById(id);
      if (alarmFragmentAlarmsListUiBackTop == null) {
        break missingId;
      }

      id = R.id.alarm_fragment_alarms_list_ui_refresh;
      SmartRefreshLayout alarmFragmentAlarmsListUiRefresh = rootView.findViewById(id);
      if (alarmFragmentAlarmsListUiRefresh == null) {
        break missingId;
      }

      id = R.id.alarm_fragment_no_alarm_ui;
      LinearLayout alarmFragmentNoAlarmUi = rootView.findViewById(id);
      if (alarmFragmentNoAlarmUi == null) {
        break missingId;
      }

      id = R.id.alarm_fragment_no_alarm_ui_tv;
      CustomTypefaceTextView alarmFragmentNoAlarmUiTv = rootView.findViewById(id);
      if (alarmFragmentNoAlarmUiTv == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new AlarmsFragmentAlarmsListViewBinding((RelativeLayout) rootView, alarmDataList,
          alarmFragmentAlarmsListUi, alarmFragmentAlarmsListUiBackTop,
          alarmFragmentAlarmsListUiRefresh, alarmFragmentNoAlarmUi, alarmFragmentNoAlarmUiTv);
    }
    // getResourceName converts the id left by the break into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
