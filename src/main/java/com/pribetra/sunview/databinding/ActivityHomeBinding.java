/*
 * Binds the activity_home layout to typed references. These are a LinearLayout root, a FrameLayout
 * fragment_group, a bottom LinearLayout, and three bottom entries named alarm, device and me, each
 * a RelativeLayout with an ImageView and a TextView. inflate builds the tree and passes its root
 * to bind, which looks up all eleven children by id and creates the binding only when every one is
 * found. The private constructor is called only from bind, so callers cannot build an instance
 * with null fields.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentGroup;

  @NonNull
  public final ImageView homeActivityBottomAlarmBtImg;

  @NonNull
  public final RelativeLayout homeActivityBottomAlarmBtLayout;

  @NonNull
  public final TextView homeActivityBottomAlarmBtTv;

  @NonNull
  public final ImageView homeActivityBottomDeviceBtImg;

  @NonNull
  public final RelativeLayout homeActivityBottomDeviceBtLayout;

  @NonNull
  public final TextView homeActivityBottomDeviceBtTv;

  @NonNull
  public final LinearLayout homeActivityBottomLayout;

  @NonNull
  public final ImageView homeActivityBottomMeBtImg;

  @NonNull
  public final RelativeLayout homeActivityBottomMeBtLayout;

  @NonNull
  public final TextView homeActivityBottomMeBtTv;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentGroup,
      @NonNull ImageView homeActivityBottomAlarmBtImg,
      @NonNull RelativeLayout homeActivityBottomAlarmBtLayout,
      @NonNull TextView homeActivityBottomAlarmBtTv,
      @NonNull ImageView homeActivityBottomDeviceBtImg,
      @NonNull RelativeLayout homeActivityBottomDeviceBtLayout,
      @NonNull TextView homeActivityBottomDeviceBtTv,
      @NonNull LinearLayout homeActivityBottomLayout, @NonNull ImageView homeActivityBottomMeBtImg,
      @NonNull RelativeLayout homeActivityBottomMeBtLayout,
      @NonNull TextView homeActivityBottomMeBtTv) {
    this.rootView = rootView;
    this.fragmentGroup = fragmentGroup;
    this.homeActivityBottomAlarmBtImg = homeActivityBottomAlarmBtImg;
    this.homeActivityBottomAlarmBtLayout = homeActivityBottomAlarmBtLayout;
    this.homeActivityBottomAlarmBtTv = homeActivityBottomAlarmBtTv;
    this.homeActivityBottomDeviceBtImg = homeActivityBottomDeviceBtImg;
    this.homeActivityBottomDeviceBtLayout = homeActivityBottomDeviceBtLayout;
    this.homeActivityBottomDeviceBtTv = homeActivityBottomDeviceBtTv;
    this.homeActivityBottomLayout = homeActivityBottomLayout;
    this.homeActivityBottomMeBtImg = homeActivityBottomMeBtImg;
    this.homeActivityBottomMeBtLayout = homeActivityBottomMeBtLayout;
    this.homeActivityBottomMeBtTv = homeActivityBottomMeBtTv;
  }

  /**
   * Declared with the narrower LinearLayout return type, so callers can use the root as a
   * LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, after the layout has
    // already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps to the throw after this labeled block, carrying the last id tried. Lookups
    // stop at the first missing view, so later views are never checked in that call.
    missingId: {
      id = R.id.fragment_group;
      // findViewById searches the root and all its descendants, so a child nested inside the
      // bottom layout is found directly from the root.
      FrameLayout fragmentGroup = rootView.findViewById(id);
      if (fragmentGroup == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_alarm_bt_img;
      ImageView homeActivityBottomAlarmBtImg = rootView.findViewById(id);
      if (homeActivityBottomAlarmBtImg == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_alarm_bt_layout;
      RelativeLayout homeActivityBottomAlarmBtLayout = rootView.findViewById(id);
      if (homeActivityBottomAlarmBtLayout == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_alarm_bt_tv;
      TextView homeActivityBottomAlarmBtTv = rootView.findViewById(id);
      if (homeActivityBottomAlarmBtTv == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_device_bt_img;
      ImageView homeActivityBottomDeviceBtImg = rootView.findViewById(id);
      if (homeActivityBottomDeviceBtImg == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_device_bt_layout;
      RelativeLayout homeActivityBottomDeviceBtLayout = rootView.findViewById(id);
      if (homeActivityBottomDeviceBtLayout == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_device_bt_tv;
      TextView homeActivityBottomDeviceBtTv = rootView.findViewById(id);
      if (homeActivityBottomDeviceBtTv == null) {
        break missingId;
      }

      // Looked up after the alarm and device entries because lookups follow alphabetical id order,
      // not layout nesting. If both this layout and home_activity_bottom_alarm_bt_img are missing,
      // the alarm image is the one reported.
      id = R.id.home_activity_bottom_layout;
      LinearLayout homeActivityBottomLayout = rootView.findViewById(id);
      if (homeActivityBottomLayout == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_me_bt_img;
      ImageView homeActivityBottomMeBtImg = rootView.findViewById(id);
      if (homeActivityBottomMeBtImg == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_me_bt_layout;
      RelativeLayout homeActivityBottomMeBtLayout = rootView.findViewById(id);
      if (homeActivityBottomMeBtLayout == null) {
        break missingId;
      }

      id = R.id.home_activity_bottom_me_bt_tv;
      TextView homeActivityBottomMeBtTv = rootView.findViewById(id);
      if (homeActivityBottomMeBtTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, since several parameters share
      // a type and a swap would still compile.
      return new ActivityHomeBinding((LinearLayout) rootView, fragmentGroup,
          homeActivityBottomAlarmBtImg, homeActivityBottomAlarmBtLayout, homeActivityBottomAlarmBtTv,
          homeActivityBottomDeviceBtImg, homeActivityBottomDeviceBtLayout,
          homeActivityBottomDeviceBtTv, homeActivityBottomLayout, homeActivityBottomMeBtImg,
          homeActivityBottomMeBtLayout, homeActivityBottomMeBtTv);
    }
    // The id here is the one whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
