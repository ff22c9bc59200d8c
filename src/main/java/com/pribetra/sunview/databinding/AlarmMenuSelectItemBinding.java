/*
 * Holds the views of one item in the alarm menu selection: a channel list, a device icon, the
 * device name, a select mark and an expand control, all under a LinearLayout root. inflate()
 * creates the tree from alarm_menu_select_item and hands it to bind(). bind() looks up the five
 * children in order and returns an instance only when all were found. Each field is final and
 * assigned once in the private constructor.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class AlarmMenuSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView nested inside the item. The item's own code must give it an adapter and a
   * layout manager before it shows anything.
   */
  @NonNull
  public final RecyclerView alarmMenuSelectItemChannelRv;

  @NonNull
  public final CustomTypefaceTextView alarmMenuSelectItemDeviceIcon;

  @NonNull
  public final TextView alarmMenuSelectItemDeviceName;

  @NonNull
  public final CustomTypefaceTextView alarmMenuSelectItemDeviceSelect;

  @NonNull
  public final CustomTypefaceTextView alarmMenuSelectItemExpand;

  private AlarmMenuSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmMenuSelectItemChannelRv,
      @NonNull CustomTypefaceTextView alarmMenuSelectItemDeviceIcon,
      @NonNull TextView alarmMenuSelectItemDeviceName,
      @NonNull CustomTypefaceTextView alarmMenuSelectItemDeviceSelect,
      @NonNull CustomTypefaceTextView alarmMenuSelectItemExpand) {
    this.rootView = rootView;
    this.alarmMenuSelectItemChannelRv = alarmMenuSelectItemChannelRv;
    this.alarmMenuSelectItemDeviceIcon = alarmMenuSelectItemDeviceIcon;
    this.alarmMenuSelectItemDeviceName = alarmMenuSelectItemDeviceName;
    this.alarmMenuSelectItemDeviceSelect = alarmMenuSelectItemDeviceSelect;
    this.alarmMenuSelectItemExpand = alarmMenuSelectItemExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent layout params until a caller adds it
   * somewhere.
   */
  @NonNull
  public static AlarmMenuSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to build layout params. Attaching happens through addView,
   * so bind() always gets the inflated root, and parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static AlarmMenuSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_menu_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmMenuSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of each lookup. When a lookup returns null, the break skips the
    // remaining lookups and leaves id on the missing view. If the device name and expand views
    // were both missing, the message would name alarm_menu_select_item_device_name.
    missingId: {
      id = R.id.alarm_menu_select_item_channel_rv;
      RecyclerView alarmMenuSelectItemChannelRv = rootView.findViewById(id);
      if (alarmMenuSelectItemChannelRv == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_item_device_icon;
      CustomTypefaceTextView alarmMenuSelectItemDeviceIcon = rootView.findViewById(id);
      if (alarmMenuSelectItemDeviceIcon == null) {
        break missingId;
      }

      // Declared as a plain TextView, so any TextView or subclass under this ID satisfies the
      // lookup.
      id = R.id.alarm_menu_select_item_device_name;
      TextView alarmMenuSelectItemDeviceName = rootView.findViewById(id);
      if (alarmMenuSelectItemDeviceName == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_item_device_select;
      CustomTypefaceTextView alarmMenuSelectItemDeviceSelect = rootView.findViewById(id);
      if (alarmMenuSelectItemDeviceSelect == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_item_expand;
      CustomTypefaceTextView alarmMenuSelectItemExpand = rootView.findViewById(id);
      if (alarmMenuSelectItemExpand == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a LinearLayout throws ClassCastException
      // even though all five children were found.
      return new AlarmMenuSelectItemBinding((LinearLayout) rootView, alarmMenuSelectItemChannelRv,
          alarmMenuSelectItemDeviceIcon, alarmMenuSelectItemDeviceName,
          alarmMenuSelectItemDeviceSelect, alarmMenuSelectItemExpand);
    }
    // Looks up the resource name for the saved ID so the exception names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
