/*
 * Binds a layout whose LinearLayout root holds an ImageView and two TextViews. Both inflate
 * overloads delegate to bind, which looks up the three children in order. If any of them is
 * missing, bind throws with that child's resource name rather than returning a binding.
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

public final class CustomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView ordinaryTvSummery;

  @NonNull
  public final TextView ordinaryTvTitle;

  private CustomViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContent,
      @NonNull TextView ordinaryTvSummery, @NonNull TextView ordinaryTvTitle) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ordinaryTvSummery = ordinaryTvSummery;
    this.ordinaryTvTitle = ordinaryTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument returns the layout root itself; when attachToParent is true, the
    // following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This id is shared with the attendance layout's binding. A lookup here finds only views
      // under this rootView.
      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      // The id spelling ordinary_tv_summery must match the layout exactly; the field name follows
      // it.
      id = R.id.ordinary_tv_summery;
      TextView ordinaryTvSummery = rootView.findViewById(id);
      if (ordinaryTvSummery == null) {
        break missingId;
      }

      id = R.id.ordinary_tv_title;
      TextView ordinaryTvTitle = rootView.findViewById(id);
      if (ordinaryTvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Because it comes after the lookups, a wrong root
      // type is reported only once all three children exist.
      return new CustomViewLayoutBinding((LinearLayout) rootView, ivContent, ordinaryTvSummery,
          ordinaryTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
