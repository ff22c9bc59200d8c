/*
 * Gives typed access to the views of one alarms_list_item_item_v2 layout: several TextViews, a
 * RoundedImageView, a CustomTypefaceTextView, an ImageView, a LinearLayout and a plain View. bind
 * looks up nine ids and uses the root itself as the tenth reference, so alarmsContainer and
 * getRoot return the same LinearLayout. Either inflate overload inflates without attaching and
 * then calls bind. A missing id raises an exception naming it; otherwise the immutable binding is
 * returned.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class AlarmsListItemItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmListItemItemAlarmDescribeTv;

  @NonNull
  public final TextView alarmListItemItemAlarmTimeTv;

  /**
   * This field's class comes from the makeramen library. A view of another class under this id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundedImageView alarmListItemItemIcon;

  @NonNull
  public final CustomTypefaceTextView alarmListItemItemMoreIv;

  @NonNull
  public final TextView alarmListItemItemNicknameTv;

  @NonNull
  public final ImageView alarmListItemItemPlayStatus;

  @NonNull
  public final TextView alarmListItemItemUnreadFlagTv;

  @NonNull
  public final LinearLayout alarmListItemItemVideoPlay;

  /**
   * This field holds the same object as rootView, because bind passes the cast root for both.
   * Since it is not looked up, it can never be the view reported missing.
   */
  @NonNull
  public final LinearLayout alarmsContainer;

  /**
   * This field is declared as a plain View, so bind accepts a view of any class under bottom_line.
   */
  @NonNull
  public final View bottomLine;

  private AlarmsListItemItemV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmListItemItemAlarmDescribeTv,
      @NonNull TextView alarmListItemItemAlarmTimeTv, @NonNull RoundedImageView alarmListItemItemIcon,
      @NonNull CustomTypefaceTextView alarmListItemItemMoreIv,
      @NonNull TextView alarmListItemItemNicknameTv, @NonNull ImageView alarmListItemItemPlayStatus,
      @NonNull TextView alarmListItemItemUnreadFlagTv,
      @NonNull LinearLayout alarmListItemItemVideoPlay, @NonNull LinearLayout alarmsContainer,
      @NonNull View bottomLine) {
    this.rootView = rootView;
    this.alarmListItemItemAlarmDescribeTv = alarmListItemItemAlarmDescribeTv;
    this.alarmListItemItemAlarmTimeTv = alarmListItemItemAlarmTimeTv;
    this.alarmListItemItemIcon = alarmListItemItemIcon;
    this.alarmListItemItemMoreIv = alarmListItemItemMoreIv;
    this.alarmListItemItemNicknameTv = alarmListItemItemNicknameTv;
    this.alarmListItemItemPlayStatus = alarmListItemItemPlayStatus;
    this.alarmListItemItemUnreadFlagTv = alarmListItemItemUnreadFlagTv;
    this.alarmListItemItemVideoPlay = alarmListItemItemVideoPlay;
    this.alarmsContainer = alarmsContainer;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmsListItemItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmsListItemItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, passing a parent here gives the row layout params from that
    // parent without adding the row to it.
    View root = inflater.inflate(R.layout.alarms_list_item_item_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmsListItemItemV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in field order. For example, if every view except bottom_line is
    // present, id ends at R.id.bottom_line and the message ends with id/bottom_line.
    missingId: {
      id = R.id.alarm_list_item_item_alarm_describe_tv;
      TextView alarmListItemItemAlarmDescribeTv = rootView.findViewById(id);
      if (alarmListItemItemAlarmDescribeTv == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_alarm_time_tv;
      TextView alarmListItemItemAlarmTimeTv = rootView.findViewById(id);
      if (alarmListItemItemAlarmTimeTv == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_icon;
      RoundedImageView alarmListItemItemIcon = rootView.findViewById(id);
      if (alarmListItemItemIcon == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_more_iv;
      CustomTypefaceTextView alarmListItemItemMoreIv = rootView.findViewById(id);
      if (alarmListItemItemMoreIv == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_nickname_tv;
      TextView alarmListItemItemNicknameTv = rootView.findViewById(id);
      if (alarmListItemItemNicknameTv == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_play_status;
      ImageView alarmListItemItemPlayStatus = rootView.findViewById(id);
      if (alarmListItemItemPlayStatus == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_unread_flag_tv;
      TextView alarmListItemItemUnreadFlagTv = rootView.findViewById(id);
      if (alarmListItemItemUnreadFlagTv == null) {
        break missingId;
      }

      id = R.id.alarm_list_item_item_video_play;
      LinearLayout alarmListItemItemVideoPlay = rootView.findViewById(id);
      if (alarmListItemItemVideoPlay == null) {
        break missingId;
      }

      // The root is used directly instead of through findViewById. This cast throws
      // ClassCastException for a root that is not a LinearLayout, before bottom_line is even
      // checked.
      LinearLayout alarmsContainer = (LinearLayout) rootView;

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as alarmsContainer, so both fields
      // refer to the same view.
      return new AlarmsListItemItemV2Binding((LinearLayout) rootView,
          alarmListItemItemAlarmDescribeTv, alarmListItemItemAlarmTimeTv, alarmListItemItemIcon,
          alarmListItemItemMoreIv, alarmListItemItemNicknameTv, alarmListItemItemPlayStatus,
          alarmListItemItemUnreadFlagTv, alarmListItemItemVideoPlay, alarmsContainer, bottomLine);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
