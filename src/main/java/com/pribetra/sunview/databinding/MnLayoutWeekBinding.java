/*
 * Holds the seven day-label TextViews of the mn_layout_week layout. inflate turns the layout
 * resource into a view tree and passes the root to bind, which finds each label by id and builds
 * the holder. bind also works on a tree that is already inflated, as
 * MnLayoutCalendarVerticalBinding does with its ll_week child.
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

public final class MnLayoutWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field keeps the number of its id, from tvWeek01 for tv_week_01 through tvWeek07 for
   * tv_week_07.
   */
  @NonNull
  public final TextView tvWeek01;

  @NonNull
  public final TextView tvWeek02;

  @NonNull
  public final TextView tvWeek03;

  @NonNull
  public final TextView tvWeek04;

  @NonNull
  public final TextView tvWeek05;

  @NonNull
  public final TextView tvWeek06;

  @NonNull
  public final TextView tvWeek07;

  private MnLayoutWeekBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWeek01,
      @NonNull TextView tvWeek02, @NonNull TextView tvWeek03, @NonNull TextView tvWeek04,
      @NonNull TextView tvWeek05, @NonNull TextView tvWeek06, @NonNull TextView tvWeek07) {
    this.rootView = rootView;
    this.tvWeek01 = tvWeek01;
    this.tvWeek02 = tvWeek02;
    this.tvWeek03 = tvWeek03;
    this.tvWeek04 = tvWeek04;
    this.tvWeek05 = tvWeek05;
    this.tvWeek06 = tvWeek06;
    this.tvWeek07 = tvWeek07;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnLayoutWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent, and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnLayoutWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here, so parent only supplies layout params; when attachToParent is
    // true, addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.mn_layout_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnLayoutWeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    // A failed lookup breaks out of this labeled block straight to the throw, with id still set.
    // For example, if tv_week_01 to tv_week_03 are found but tv_week_04 is not, the message ends
    // with the resource name of tv_week_04, and the last three ids are never searched.
    missingId: {
      id = R.id.tv_week_01;
      TextView tvWeek01 = rootView.findViewById(id);
      if (tvWeek01 == null) {
        break missingId;
      }

      id = R.id.tv_week_02;
      TextView tvWeek02 = rootView.findViewById(id);
      if (tvWeek02 == null) {
        break missingId;
      }

      id = R.id.tv_week_03;
      TextView tvWeek03 = rootView.findViewById(id);
      if (tvWeek03 == null) {
        break missingId;
      }

      id = R.id.tv_week_04;
      TextView tvWeek04 = rootView.findViewById(id);
      if (tvWeek04 == null) {
        break missingId;
      }

      id = R.id.tv_week_05;
      TextView tvWeek05 = rootView.findViewById(id);
      if (tvWeek05 == null) {
        break missingId;
      }

      id = R.id.tv_week_06;
      TextView tvWeek06 = rootView.findViewById(id);
      if (tvWeek06 == null) {
        break missingId;
      }

      id = R.id.tv_week_07;
      TextView tvWeek07 = rootView.findViewById(id);
      if (tvWeek07 == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every label was found.
      return new MnLayoutWeekBinding((LinearLayout) rootView, tvWeek01, tvWeek02, tvWeek03,
          tvWeek04, tvWeek05, tvWeek06, tvWeek07);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
