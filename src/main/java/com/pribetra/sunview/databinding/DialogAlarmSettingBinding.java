/*
 * Binds the dialog_alarm_setting layout: a TriangleView, a CardView, two LinearLayouts, two
 * CustomTypefaceTextViews and two TextViews under a LinearLayout root. inflate builds the view
 * tree, and bind resolves the eight children by id, in field order, before passing them to the
 * private constructor. Any absent id stops the lookups and raises a NullPointerException naming
 * that id, so a binding is never partly filled.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.TriangleView;

/**
 * Holds one final reference per view; the clear-alarm and event-subscript groups each have a
 * LinearLayout, a CustomTypefaceTextView and a TextView field.
 */
public final class DialogAlarmSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TriangleView alarmSettingTriangleView;

  @NonNull
  public final CustomTypefaceTextView ctAlarmSettingClearAlarm;

  @NonNull
  public final CustomTypefaceTextView ctAlarmSettingEventSubscript;

  /**
   * Typed as the androidx CardView, so the layout must use that class or a subclass under this id,
   * or the lookup fails with ClassCastException.
   */
  @NonNull
  public final CardView dialogAlarmSettingSquareLayout;

  @NonNull
  public final LinearLayout llAlarmSettingClearAlarm;

  @NonNull
  public final LinearLayout llAlarmSettingEventSubscript;

  @NonNull
  public final TextView tvAlarmSettingClearAlarm;

  @NonNull
  public final TextView tvAlarmSettingEventSubscript;

  /**
   * Private and reached only from bind, which has already rejected every null argument.
   */
  private DialogAlarmSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TriangleView alarmSettingTriangleView,
      @NonNull CustomTypefaceTextView ctAlarmSettingClearAlarm,
      @NonNull CustomTypefaceTextView ctAlarmSettingEventSubscript,
      @NonNull CardView dialogAlarmSettingSquareLayout,
      @NonNull LinearLayout llAlarmSettingClearAlarm,
      @NonNull LinearLayout llAlarmSettingEventSubscript,
      @NonNull TextView tvAlarmSettingClearAlarm,
      @NonNull TextView tvAlarmSettingEventSubscript) {
    this.rootView = rootView;
    this.alarmSettingTriangleView = alarmSettingTriangleView;
    this.ctAlarmSettingClearAlarm = ctAlarmSettingClearAlarm;
    this.ctAlarmSettingEventSubscript = ctAlarmSettingEventSubscript;
    this.dialogAlarmSettingSquareLayout = dialogAlarmSettingSquareLayout;
    this.llAlarmSettingClearAlarm = llAlarmSettingClearAlarm;
    this.llAlarmSettingEventSubscript = llAlarmSettingEventSubscript;
    this.tvAlarmSettingClearAlarm = tvAlarmSettingClearAlarm;
    this.tvAlarmSettingEventSubscript = tvAlarmSettingEventSubscript;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout params from a container until the caller adds
    // it to one.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static DialogAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole tree under rootView. If an id appears twice, findViewById
   * returns the first match it meets, and only that view is bound.
   */
  @NonNull
  public static DialogAlarmSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both the triangle view and the card are missing, the
      // error names alarm_setting_triangle_view.
      id = R.id.alarm_setting_triangle_view;
      TriangleView alarmSettingTriangleView = rootView.findViewById(id);
      if (alarmSettingTriangleView == null) {
        break missingId;
      }

      id = R.id.ct_alarm_setting_clear_alarm;
      CustomTypefaceTextView ctAlarmSettingClearAlarm = rootView.findViewById(id);
      if (ctAlarmSettingClearAlarm == null) {
        break missingId;
      }

      id = R.id.ct_alarm_setting_event_subscript;
      CustomTypefaceTextView ctAlarmSettingEventSubscript = rootView.findViewById(id);
      if (ctAlarmSettingEventSubscript == null) {
        break missingId;
      }

      id = R.id.dialog_alarm_setting_square_layout;
      CardView dialogAlarmSettingSquareLayout = rootView.findViewById(id);
      if (dialogAlarmSettingSquareLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_setting_clear_alarm;
      LinearLayout llAlarmSettingClearAlarm = rootView.findViewById(id);
      if (llAlarmSettingClearAlarm == null) {
        break missingId;
      }

      id = R.id.ll_alarm_setting_event_subscript;
      LinearLayout llAlarmSettingEventSubscript = rootView.findViewById(id);
      if (llAlarmSettingEventSubscript == null) {
        break missingId;
      }

      id = R.id.tv_alarm_setting_clear_alarm;
      TextView tvAlarmSettingClearAlarm = rootView.findViewById(id);
      if (tvAlarmSettingClearAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_setting_event_subscript;
      TextView tvAlarmSettingEventSubscript = rootView.findViewById(id);
      if (tvAlarmSettingEventSubscript == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-LinearLayout root fails with
      // ClassCastException after all eight lookups succeed.
      return new DialogAlarmSettingBinding((LinearLayout) rootView, alarmSettingTriangleView,
          ctAlarmSettingClearAlarm, ctAlarmSettingEventSubscript, dialogAlarmSettingSquareLayout,
          llAlarmSettingClearAlarm, llAlarmSettingEventSubscript, tvAlarmSettingClearAlarm,
          tvAlarmSettingEventSubscript);
    }
    // id holds the value set just before the failing lookup; getResourceName turns it into a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's NonNull contract, since the only return is
    // a complete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
