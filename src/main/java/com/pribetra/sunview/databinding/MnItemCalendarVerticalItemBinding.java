/*
 * Binds the mn_item_calendar_vertical_item layout: a RelativeLayout root with a background
 * ImageView, a TextView named tvDay and an ImageView named tvSmall. Both inflate overloads feed
 * the new tree to bind. Bind looks up iv_bg, tvDay and tv_small in that order. It returns a
 * binding only when all three are found and throws for the first one missing.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class MnItemCalendarVerticalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvDay;

  /**
   * Held as an ImageView, and bind casts the tv_small view to ImageView. A view of another type
   * under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView tvSmall;

  /**
   * Private, so the only source of instances is bind, after its null checks.
   */
  private MnItemCalendarVerticalItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull TextView tvDay, @NonNull ImageView tvSmall) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvDay = tvDay;
    this.tvSmall = tvSmall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnItemCalendarVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnItemCalendarVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the parent's layout params. The root is attached
    // only by the addView below.
    View root = inflater.inflate(R.layout.mn_item_calendar_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnItemCalendarVerticalItemBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked as iv_bg, tvDay, tv_small. For example, if only tvDay is absent, iv_bg
    // passes, the block exits at tvDay, and tv_small is never looked up.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = (TextView) rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_small;
      ImageView tvSmall = (ImageView) rootView.findViewById(id);
      if (tvSmall == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children resolve, so a wrongly
      // typed root fails here rather than in the lookups.
      return new MnItemCalendarVerticalItemBinding((RelativeLayout) rootView, ivBg, tvDay,
          tvSmall);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
