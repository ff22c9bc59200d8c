/*
 * Wraps the view tree of the mn_layout_calendar_vertical layout in a typed holder. inflate builds
 * the tree from the layout resource and passes its root to bind, which looks up the week header
 * and the calendar RecyclerView and stores them in final fields. The week header is held as a
 * nested MnLayoutWeekBinding rather than a raw view, so its seven day labels are reached through
 * llWeek.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class MnLayoutCalendarVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MnLayoutWeekBinding llWeek;

  @NonNull
  public final RecyclerView recyclerViewCalendar;

  private MnLayoutCalendarVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull MnLayoutWeekBinding llWeek, @NonNull RecyclerView recyclerViewCalendar) {
    this.rootView = rootView;
    this.llWeek = llWeek;
    this.recyclerViewCalendar = recyclerViewCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnLayoutCalendarVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnLayoutCalendarVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, because attach is forced to false; adding
    // the view happens below and only when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_layout_calendar_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnLayoutCalendarVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    missingId: {
      id = R.id.ll_week;
      View llWeek = rootView.findViewById(id);
      if (llWeek == null) {
        break missingId;
      }
      // The nested bind runs its own seven lookups on the ll_week view. If one of those labels is
      // missing, it throws with the inner id, such as tv_week_04, before recyclerViewCalendar is
      // searched.
      MnLayoutWeekBinding binding_llWeek = MnLayoutWeekBinding.bind(llWeek);

      id = R.id.recyclerViewCalendar;
      RecyclerView recyclerViewCalendar = rootView.findViewById(id);
      if (recyclerViewCalendar == null) {
        break missingId;
      }

      return new MnLayoutCalendarVerticalBinding((LinearLayout) rootView, binding_llWeek,
          recyclerViewCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
