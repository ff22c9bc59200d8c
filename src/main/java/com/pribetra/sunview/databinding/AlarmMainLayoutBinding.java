/*
 * Collects the views of the alarm main layout under a LinearLayout root: a custom list, a
 * drop-down menu, a tips area with its close icon, warning icon and text, and a video play window.
 * inflate() builds the tree from alarm_main_layout and passes its root to bind(). bind() searches
 * for the seven children in a fixed order and builds the instance only if every search succeeds.
 * Otherwise it throws a NullPointerException naming the first ID it could not find. All fields are
 * final, so callers read the views directly and never see a half-filled object.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.alarms.AlarmVideoPlayWindow;
import com.pribetra.sunview.view.alarms.AlarmsFragmentAlarmListView;
import com.pribetra.sunview.view.alarms.DropDownMenu;

public final class AlarmMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom list view, so the view under alarm_main_layout_list must be that class or
   * a subclass. Otherwise the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final AlarmsFragmentAlarmListView alarmMainLayoutList;

  @NonNull
  public final DropDownMenu alarmMainLayoutMenu;

  @NonNull
  public final LinearLayout alarmMainLayoutTipsUi;

  @NonNull
  public final CustomTypefaceTextView alarmMainLayoutTipsUiWarnClose;

  @NonNull
  public final CustomTypefaceTextView alarmMainLayoutTipsUiWarnIv;

  @NonNull
  public final TextView alarmMainLayoutTipsUiWarnTv;

  @NonNull
  public final AlarmVideoPlayWindow alarmMainLayoutVideoplayWindow;

  private AlarmMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmsFragmentAlarmListView alarmMainLayoutList, @NonNull DropDownMenu alarmMainLayoutMenu,
      @NonNull LinearLayout alarmMainLayoutTipsUi,
      @NonNull CustomTypefaceTextView alarmMainLayoutTipsUiWarnClose,
      @NonNull CustomTypefaceTextView alarmMainLayoutTipsUiWarnIv,
      @NonNull TextView alarmMainLayoutTipsUiWarnTv,
      @NonNull AlarmVideoPlayWindow alarmMainLayoutVideoplayWindow) {
    this.rootView = rootView;
    this.alarmMainLayoutList = alarmMainLayoutList;
    this.alarmMainLayoutMenu = alarmMainLayoutMenu;
    this.alarmMainLayoutTipsUi = alarmMainLayoutTipsUi;
    this.alarmMainLayoutTipsUiWarnClose = alarmMainLayoutTipsUiWarnClose;
    this.alarmMainLayoutTipsUiWarnIv = alarmMainLayoutTipsUiWarnIv;
    this.alarmMainLayoutTipsUiWarnTv = alarmMainLayoutTipsUiWarnTv;
    this.alarmMainLayoutVideoplayWindow = alarmMainLayoutVideoplayWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree with no parent layout params. The caller places getRoot() itself.
   */
  @NonNull
  public static AlarmMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the added root is always the inflated view. The
   * explicit addView needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AlarmMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching. The first null breaks out with id still naming
    // that view, and the searches after it are skipped. For example, a missing menu stops the
    // lookups before the tips area.
    missingId: {
      id = R.id.alarm_main_layout_list;
      AlarmsFragmentAlarmListView alarmMainLayoutList = rootView.findViewById(id);
      if (alarmMainLayoutList == null) {
        break missingId;
      }

      id = R.id.alarm_main_layout_menu;
      DropDownMenu alarmMainLayoutMenu = rootView.findViewById(id);
      if (alarmMainLayoutMenu == null) {
        break missingId;
      }

      // The tips container and its three children are looked up separately from the root.
      // findViewById searches the whole subtree, so the children need not be direct children of
      // the root.
      id = R.id.alarm_main_layout_tips_ui;
      LinearLayout alarmMainLayoutTipsUi = rootView.findViewById(id);
      if (alarmMainLayoutTipsUi == null) {
        break missingId;
      }

      id = R.id.alarm_main_layout_tips_ui_warn_close;
      CustomTypefaceTextView alarmMainLayoutTipsUiWarnClose = rootView.findViewById(id);
      if (alarmMainLayoutTipsUiWarnClose == null) {
        break missingId;
      }

      id = R.id.alarm_main_layout_tips_ui_warn_iv;
      CustomTypefaceTextView alarmMainLayoutTipsUiWarnIv = rootView.findViewById(id);
      if (alarmMainLayoutTipsUiWarnIv == null) {
        break missingId;
      }

      // The warning text is declared as a plain TextView, so any TextView subclass under this ID
      // is accepted.
      id = R.id.alarm_main_layout_tips_ui_warn_tv;
      TextView alarmMainLayoutTipsUiWarnTv = rootView.findViewById(id);
      if (alarmMainLayoutTipsUiWarnTv == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor means all seven children were found.
      id = R.id.alarm_main_layout_videoplay_window;
      AlarmVideoPlayWindow alarmMainLayoutVideoplayWindow = rootView.findViewById(id);
      if (alarmMainLayoutVideoplayWindow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. A root of another type throws
      // ClassCastException after every child lookup has succeeded.
      return new AlarmMainLayoutBinding((LinearLayout) rootView, alarmMainLayoutList,
          alarmMainLayoutMenu, alarmMainLayoutTipsUi, alarmMainLayoutTipsUiWarnClose,
          alarmMainLayoutTipsUiWarnIv, alarmMainLayoutTipsUiWarnTv, alarmMainLayoutVideoplayWindow);
    }
    // Converts the saved ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
