/*
 * Gives direct access to the views of the dialog_ptz_more_land layout, which offers a close icon
 * and three items (preset, tour and home tour), each with an icon. Both inflate overloads create
 * the view tree and pass it to bind. bind uses the root as addToFavoriteRoot, then resolves seven
 * child ids in a fixed order. A missing id stops the process with a NullPointerException naming
 * that id, so no instance ever has a null field.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class DialogPtzMoreLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This references the root itself, cast in bind, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout addToFavoriteRoot;

  @NonNull
  public final CustomTypefaceTextView iconClose;

  @NonNull
  public final CustomTypefaceTextView iconHomeTour;

  @NonNull
  public final CustomTypefaceTextView iconPreset;

  @NonNull
  public final CustomTypefaceTextView iconTour;

  @NonNull
  public final ConstraintLayout itemHomeTour;

  @NonNull
  public final ConstraintLayout itemPreset;

  @NonNull
  public final ConstraintLayout itemTour;

  /**
   * The constructor is reached only through bind, once all seven child views have been found.
   */
  private DialogPtzMoreLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addToFavoriteRoot, @NonNull CustomTypefaceTextView iconClose,
      @NonNull CustomTypefaceTextView iconHomeTour, @NonNull CustomTypefaceTextView iconPreset,
      @NonNull CustomTypefaceTextView iconTour, @NonNull ConstraintLayout itemHomeTour,
      @NonNull ConstraintLayout itemPreset, @NonNull ConstraintLayout itemTour) {
    this.rootView = rootView;
    this.addToFavoriteRoot = addToFavoriteRoot;
    this.iconClose = iconClose;
    this.iconHomeTour = iconHomeTour;
    this.iconPreset = iconPreset;
    this.iconTour = iconTour;
    this.itemHomeTour = itemHomeTour;
    this.itemPreset = itemPreset;
    this.itemTour = itemTour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the inflated root gets no container layout params and stays unattached.
   */
  @NonNull
  public static DialogPtzMoreLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation keeps attach false, so parent only contributes layout params. The root is added
   * afterwards when attachToParent is true, and that case requires parent to be non-null.
   */
  @NonNull
  public static DialogPtzMoreLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_more_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Compared with the portrait variant, this adds icon_close, icon_preset and item_preset and has
   * no title or selections container. Code that switches between the two bindings must handle
   * those differing fields.
   */
  @NonNull
  public static DialogPtzMoreLandBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout addToFavoriteRoot = (ConstraintLayout) rootView;

      // For example, if icon_close is found but icon_home_tour is not, the block is left with id
      // equal to R.id.icon_home_tour and the later ids are never tried.
      id = R.id.icon_close;
      CustomTypefaceTextView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.icon_home_tour;
      CustomTypefaceTextView iconHomeTour = rootView.findViewById(id);
      if (iconHomeTour == null) {
        break missingId;
      }

      id = R.id.icon_preset;
      CustomTypefaceTextView iconPreset = rootView.findViewById(id);
      if (iconPreset == null) {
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

      id = R.id.item_preset;
      ConstraintLayout itemPreset = rootView.findViewById(id);
      if (itemPreset == null) {
        break missingId;
      }

      id = R.id.item_tour;
      ConstraintLayout itemTour = rootView.findViewById(id);
      if (itemTour == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as addToFavoriteRoot,
      // and both are the same object.
      return new DialogPtzMoreLandBinding((ConstraintLayout) rootView, addToFavoriteRoot, iconClose,
          iconHomeTour, iconPreset, iconTour, itemHomeTour, itemPreset, itemTour);
    }
    // The id is resolved to its full resource name only when building the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
