/*
 * Wraps the views of the dialog_ptz_more layout: a title, a selections container, and two items,
 * each with an icon. Callers get it from inflate or bind and then read the public fields. bind
 * treats the root itself as addToFavoriteRoot and looks up the other six ids below it. It returns
 * the filled object only when every id resolves, and otherwise throws naming the first absent one.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogPtzMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a child. It holds the root under a second name.
   */
  @NonNull
  public final ConstraintLayout addToFavoriteRoot;

  @NonNull
  public final CustomTypefaceTextView iconHomeTour;

  @NonNull
  public final CustomTypefaceTextView iconTour;

  @NonNull
  public final ConstraintLayout itemHomeTour;

  @NonNull
  public final ConstraintLayout itemTour;

  @NonNull
  public final ConstraintLayout layoutSelections;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances exist only once bind has found every child view.
   */
  private DialogPtzMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addToFavoriteRoot, @NonNull CustomTypefaceTextView iconHomeTour,
      @NonNull CustomTypefaceTextView iconTour, @NonNull ConstraintLayout itemHomeTour,
      @NonNull ConstraintLayout itemTour, @NonNull ConstraintLayout layoutSelections,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addToFavoriteRoot = addToFavoriteRoot;
    this.iconHomeTour = iconHomeTour;
    this.iconTour = iconTour;
    this.itemHomeTour = itemHomeTour;
    this.itemTour = itemTour;
    this.layoutSelections = layoutSelections;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the result is a detached view tree.
   */
  @NonNull
  public static DialogPtzMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The view is added through addView only for a true flag, and
   * that requires a non-null parent.
   */
  @NonNull
  public static DialogPtzMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView happens before any lookup. So a root of another type throws
   * ClassCastException before any missing-id check, while id is still unassigned and unused.
   */
  @NonNull
  public static DialogPtzMoreBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    missingId: {
      ConstraintLayout addToFavoriteRoot = (ConstraintLayout) rootView;

      // Lookups start here. If both icons are absent, the message names icon_home_tour, because it
      // is tried first.
      id = R.id.icon_home_tour;
      CustomTypefaceTextView iconHomeTour = rootView.findViewById(id);
      if (iconHomeTour == null) {
        break missingId;
      }

      id = R.id.icon_tour;
      CustomTypefaceTextView iconTour = rootView.findViewById(id);
      if (iconTour == null) {
        break missingId;
      }

      id = R.id.item_home_tour;
      ConstraintLayout itemHomeTour = rootView.findViewById(id);
      if (itemHomeTour == null) {
        break missingId;
      }

      id = R.id.item_tour;
      ConstraintLayout itemTour = rootView.findViewById(id);
      if (itemTour == null) {
        break missingId;
      }

      id = R.id.layout_selections;
      ConstraintLayout layoutSelections = rootView.findViewById(id);
      if (layoutSelections == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, giving the same object that is
      // stored in addToFavoriteRoot.
      return new DialogPtzMoreBinding((ConstraintLayout) rootView, addToFavoriteRoot, iconHomeTour,
          iconTour, itemHomeTour, itemTour, layoutSelections, tvTitle);
    }
    // The message uses the resource name for the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
