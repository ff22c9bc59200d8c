/*
 * Holds the views of the alarm menu selection panel under a LinearLayout root. These are two
 * divider views, a select-all row made of a container, icon, text and expand control, OK and reset
 * text views, and a RecyclerView of entries. inflate() builds the tree from
 * alarm_menu_selete_layout and passes its root to bind(). bind() searches for the nine children in
 * a fixed order and creates the instance only when every search succeeds. Otherwise it throws a
 * NullPointerException naming the first ID not found. All fields are final and set once, so the
 * instance always holds a complete set of views.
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

public final class AlarmMenuSeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view type for this divider and the lookup
   * will still accept it.
   */
  @NonNull
  public final View alarmMenuHorizontalDividingLine;

  @NonNull
  public final CustomTypefaceTextView alarmMenuSelectAllSelectExpand;

  @NonNull
  public final CustomTypefaceTextView alarmMenuSelectAllSelectIv;

  @NonNull
  public final TextView alarmMenuSelectAllSelectTv;

  /**
   * The container of the select-all row. Its icon, text and expand views are looked up separately,
   * by their own IDs.
   */
  @NonNull
  public final LinearLayout alarmMenuSelectAllSelectUi;

  @NonNull
  public final TextView alarmMenuSelectOk;

  @NonNull
  public final TextView alarmMenuSelectReset;

  /**
   * This list needs an adapter and layout manager set by its users, since the binding only finds
   * it.
   */
  @NonNull
  public final RecyclerView alarmMenuSelectRv;

  /**
   * Like the horizontal divider, this is held as a plain View, so no cast can fail for it.
   */
  @NonNull
  public final View alarmMenuVerticalDividingLine;

  private AlarmMenuSeleteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View alarmMenuHorizontalDividingLine,
      @NonNull CustomTypefaceTextView alarmMenuSelectAllSelectExpand,
      @NonNull CustomTypefaceTextView alarmMenuSelectAllSelectIv,
      @NonNull TextView alarmMenuSelectAllSelectTv,
      @NonNull LinearLayout alarmMenuSelectAllSelectUi, @NonNull TextView alarmMenuSelectOk,
      @NonNull TextView alarmMenuSelectReset, @NonNull RecyclerView alarmMenuSelectRv,
      @NonNull View alarmMenuVerticalDividingLine) {
    this.rootView = rootView;
    this.alarmMenuHorizontalDividingLine = alarmMenuHorizontalDividingLine;
    this.alarmMenuSelectAllSelectExpand = alarmMenuSelectAllSelectExpand;
    this.alarmMenuSelectAllSelectIv = alarmMenuSelectAllSelectIv;
    this.alarmMenuSelectAllSelectTv = alarmMenuSelectAllSelectTv;
    this.alarmMenuSelectAllSelectUi = alarmMenuSelectAllSelectUi;
    this.alarmMenuSelectOk = alarmMenuSelectOk;
    this.alarmMenuSelectReset = alarmMenuSelectReset;
    this.alarmMenuSelectRv = alarmMenuSelectRv;
    this.alarmMenuVerticalDividingLine = alarmMenuVerticalDividingLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, which leaves the root without parent layout params.
   */
  @NonNull
  public static AlarmMenuSeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params. The view is added afterwards when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static AlarmMenuSeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_menu_selete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmMenuSeleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being searched. A null result breaks out with id
    // still on that view, and all later searches are skipped. For example, if the reset and OK
    // views were both absent, OK is searched first, so the exception would name
    // alarm_menu_select_ok.
    missingId: {
      id = R.id.alarm_menu_horizontal_dividing_line;
      View alarmMenuHorizontalDividingLine = rootView.findViewById(id);
      if (alarmMenuHorizontalDividingLine == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_all_select_expand;
      CustomTypefaceTextView alarmMenuSelectAllSelectExpand = rootView.findViewById(id);
      if (alarmMenuSelectAllSelectExpand == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_all_select_iv;
      CustomTypefaceTextView alarmMenuSelectAllSelectIv = rootView.findViewById(id);
      if (alarmMenuSelectAllSelectIv == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_all_select_tv;
      TextView alarmMenuSelectAllSelectTv = rootView.findViewById(id);
      if (alarmMenuSelectAllSelectTv == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_all_select_ui;
      LinearLayout alarmMenuSelectAllSelectUi = rootView.findViewById(id);
      if (alarmMenuSelectAllSelectUi == null) {
        break missingId;
      }

      // The OK and reset views are taken as plain TextViews, so any TextView subclass under these
      // IDs is accepted.
      id = R.id.alarm_menu_select_ok;
      TextView alarmMenuSelectOk = rootView.findViewById(id);
      if (alarmMenuSelectOk == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_reset;
      TextView alarmMenuSelectReset = rootView.findViewById(id);
      if (alarmMenuSelectReset == null) {
        break missingId;
      }

      id = R.id.alarm_menu_select_rv;
      RecyclerView alarmMenuSelectRv = rootView.findViewById(id);
      if (alarmMenuSelectRv == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means all nine children were found and the
      // constructor can be called.
      id = R.id.alarm_menu_vertical_dividing_line;
      View alarmMenuVerticalDividingLine = rootView.findViewById(id);
      if (alarmMenuVerticalDividingLine == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view exception.
      return new AlarmMenuSeleteLayoutBinding((LinearLayout) rootView,
          alarmMenuHorizontalDividingLine, alarmMenuSelectAllSelectExpand, alarmMenuSelectAllSelectIv,
          alarmMenuSelectAllSelectTv, alarmMenuSelectAllSelectUi, alarmMenuSelectOk,
          alarmMenuSelectReset, alarmMenuSelectRv, alarmMenuVerticalDividingLine);
    }
    // Resolves the numeric ID saved before the break into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
