/*
 * Binds the attendance card layout: a LinearLayout root with two ImageViews and six TextViews,
 * five of them numbered content lines plus a title. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the eight children in field order and builds the binding
 * only if all of them are present. Callers then set content on the public fields directly; getRoot
 * gives the view to add to a hierarchy.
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

import com.pribetra.sunview.R;

public final class CustomViewAttendanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike ivContent, this view's id is specific to the attendance layout.
   */
  @NonNull
  public final ImageView imgAttendance;

  /**
   * The id iv_content is also bound by CustomViewLayoutBinding. This causes no clash because each
   * bind searches only within its own rootView.
   */
  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvTitle;

  private CustomViewAttendanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAttendance, @NonNull ImageView ivContent, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3, @NonNull TextView tvContent4,
      @NonNull TextView tvContent5, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgAttendance = imgAttendance;
    this.ivContent = ivContent;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root comes back; attaching happens only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.custom_view_attendance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewAttendanceLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The eight lookups run in field order. For example, if both tv_Content_3 and tv_title are
    // absent, the exception names tv_Content_3, because it is checked first.
    missingId: {
      id = R.id.img_attendance;
      ImageView imgAttendance = rootView.findViewById(id);
      if (imgAttendance == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      // The resource ids keep a capital C (tv_Content_1 to tv_Content_5), while the fields drop
      // the underscores. Renaming an id in the layout must be matched here.
      id = R.id.tv_Content_1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_Content_2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_Content_3;
      TextView tvContent3 = rootView.findViewById(id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_Content_4;
      TextView tvContent4 = rootView.findViewById(id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_Content_5;
      TextView tvContent5 = rootView.findViewById(id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CustomViewAttendanceLayoutBinding((LinearLayout) rootView, imgAttendance, ivContent,
          tvContent1, tvContent2, tvContent3, tvContent4, tvContent5, tvTitle);
    }
    // getResourceName throws its own exception if the id has no resource entry, which would
    // replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
