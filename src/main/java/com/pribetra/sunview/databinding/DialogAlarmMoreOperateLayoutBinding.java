/*
 * Binds the dialog_alarm_more_operate_layout layout: a LinearLayout root with five TextViews.
 * inflate creates the view tree from the layout resource and passes its root to bind. bind finds
 * each TextView by id in a fixed order and constructs the binding only when all five are present.
 * If one is missing, it throws with the first missing id. Fields are final, so the references
 * never change, though the TextViews themselves stay mutable.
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

public final class DialogAlarmMoreOperateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmMoreOperateLayoutCancelTv;

  @NonNull
  public final TextView alarmMoreOperateLayoutDeleteTv;

  @NonNull
  public final TextView alarmMoreOperateLayoutLiveTv;

  @NonNull
  public final TextView alarmMoreOperateLayoutNameTv;

  @NonNull
  public final TextView alarmMoreOperateLayoutPlaybackTv;

  /**
   * Called only from bind after every null check; the arguments are stored as they arrive.
   */
  private DialogAlarmMoreOperateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmMoreOperateLayoutCancelTv,
      @NonNull TextView alarmMoreOperateLayoutDeleteTv,
      @NonNull TextView alarmMoreOperateLayoutLiveTv,
      @NonNull TextView alarmMoreOperateLayoutNameTv,
      @NonNull TextView alarmMoreOperateLayoutPlaybackTv) {
    this.rootView = rootView;
    this.alarmMoreOperateLayoutCancelTv = alarmMoreOperateLayoutCancelTv;
    this.alarmMoreOperateLayoutDeleteTv = alarmMoreOperateLayoutDeleteTv;
    this.alarmMoreOperateLayoutLiveTv = alarmMoreOperateLayoutLiveTv;
    this.alarmMoreOperateLayoutNameTv = alarmMoreOperateLayoutNameTv;
    this.alarmMoreOperateLayoutPlaybackTv = alarmMoreOperateLayoutPlaybackTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the caller must add getRoot to a container before it
   * is shown.
   */
  @NonNull
  public static DialogAlarmMoreOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The view is added before bind runs, so a
   * missing-view error is thrown after the root is already in parent.
   */
  @NonNull
  public static DialogAlarmMoreOperateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back and reaches bind.
    View root = inflater.inflate(R.layout.dialog_alarm_more_operate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmMoreOperateLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order here decides the error message: if both the cancel and delete views are absent,
      // the message names alarm_more_operate_layout_cancel_tv.
      id = R.id.alarm_more_operate_layout_cancel_tv;
      TextView alarmMoreOperateLayoutCancelTv = rootView.findViewById(id);
      if (alarmMoreOperateLayoutCancelTv == null) {
        break missingId;
      }

      id = R.id.alarm_more_operate_layout_delete_tv;
      TextView alarmMoreOperateLayoutDeleteTv = rootView.findViewById(id);
      if (alarmMoreOperateLayoutDeleteTv == null) {
        break missingId;
      }

      id = R.id.alarm_more_operate_layout_live_tv;
      TextView alarmMoreOperateLayoutLiveTv = rootView.findViewById(id);
      if (alarmMoreOperateLayoutLiveTv == null) {
        break missingId;
      }

      id = R.id.alarm_more_operate_layout_name_tv;
      TextView alarmMoreOperateLayoutNameTv = rootView.findViewById(id);
      if (alarmMoreOperateLayoutNameTv == null) {
        break missingId;
      }

      id = R.id.alarm_more_operate_layout_playback_tv;
      TextView alarmMoreOperateLayoutPlaybackTv = rootView.findViewById(id);
      if (alarmMoreOperateLayoutPlaybackTv == null) {
        break missingId;
      }

      // The root is cast only here, so a non-LinearLayout root fails with ClassCastException after
      // all five lookups succeed.
      return new DialogAlarmMoreOperateLayoutBinding((LinearLayout) rootView,
          alarmMoreOperateLayoutCancelTv, alarmMoreOperateLayoutDeleteTv, alarmMoreOperateLayoutLiveTv,
          alarmMoreOperateLayoutNameTv, alarmMoreOperateLayoutPlaybackTv);
    }
    // getResourceName turns the int id from the last lookup into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
