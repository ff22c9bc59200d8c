/*
 * Binds the activity_my_preview layout to typed references: the LinearLayout root, also exposed as
 * container, a FrameLayout, a RelativeLayout and four CustomTypefaceTextView children. inflate
 * creates the tree and gives its root to bind. bind casts the root, looks up the six children by
 * id, and builds the binding only when all six are present.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ActivityMyPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout pribetraTempFlContainer;

  @NonNull
  public final CustomTypefaceTextView pribetraTempPreviewGoback;

  @NonNull
  public final CustomTypefaceTextView pribetraTempPreviewTitle;

  @NonNull
  public final CustomTypefaceTextView pribetraTempPreviewTitleHour;

  @NonNull
  public final CustomTypefaceTextView pribetraTempToolbarTitle;

  @NonNull
  public final RelativeLayout pribetraToolBar;

  private ActivityMyPreviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FrameLayout pribetraTempFlContainer,
      @NonNull CustomTypefaceTextView pribetraTempPreviewGoback,
      @NonNull CustomTypefaceTextView pribetraTempPreviewTitle,
      @NonNull CustomTypefaceTextView pribetraTempPreviewTitleHour,
      @NonNull CustomTypefaceTextView pribetraTempToolbarTitle,
      @NonNull RelativeLayout pribetraToolBar) {
    this.rootView = rootView;
    this.container = container;
    this.pribetraTempFlContainer = pribetraTempFlContainer;
    this.pribetraTempPreviewGoback = pribetraTempPreviewGoback;
    this.pribetraTempPreviewTitle = pribetraTempPreviewTitle;
    this.pribetraTempPreviewTitleHour = pribetraTempPreviewTitleHour;
    this.pribetraTempToolbarTitle = pribetraTempToolbarTitle;
    this.pribetraToolBar = pribetraToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured in bind, with the LinearLayout type narrowing the interface's View
    // return.
    return rootView;
  }

  @NonNull
  public static ActivityMyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, lets the inflater build layout parameters for the root, while
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_my_preview, parent, false);
    // Requires a non-null parent whenever the flag is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException rather
      // than with the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // Field names follow the ids converted to camel case; for example, pribetra_temp_flContainer
      // becomes pribetraTempFlContainer. Renaming an id in the layout renames the field that callers
      // use.
      id = R.id.pribetra_temp_flContainer;
      FrameLayout pribetraTempFlContainer = rootView.findViewById(id);
      if (pribetraTempFlContainer == null) {
        break missingId;
      }

      id = R.id.pribetra_temp_preview_goback;
      CustomTypefaceTextView pribetraTempPreviewGoback = rootView.findViewById(id);
      if (pribetraTempPreviewGoback == null) {
        break missingId;
      }

      id = R.id.pribetra_temp_preview_title;
      CustomTypefaceTextView pribetraTempPreviewTitle = rootView.findViewById(id);
      if (pribetraTempPreviewTitle == null) {
        break missingId;
      }

      // Checked after pribetra_temp_preview_title because ids are looked up in alphabetical order;
      // if both are missing, only pribetra_temp_preview_title is reported.
      id = R.id.pribetra_temp_preview_title_hour;
      CustomTypefaceTextView pribetraTempPreviewTitleHour = rootView.findViewById(id);
      if (pribetraTempPreviewTitleHour == null) {
        break missingId;
      }

      id = R.id.pribetra_temp_toolbar_title;
      CustomTypefaceTextView pribetraTempToolbarTitle = rootView.findViewById(id);
      if (pribetraTempToolbarTitle == null) {
        break missingId;
      }

      // Sorted after the pribetra_temp_ ids, so this toolbar is looked up last and is reported
      // only when all five views before it were found.
      id = R.id.pribetra_toolBar;
      RelativeLayout pribetraToolBar = rootView.findViewById(id);
      if (pribetraToolBar == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view, so the constructor never receives null.
      return new ActivityMyPreviewBinding((LinearLayout) rootView, container, pribetraTempFlContainer,
          pribetraTempPreviewGoback, pribetraTempPreviewTitle, pribetraTempPreviewTitleHour,
          pribetraTempToolbarTitle, pribetraToolBar);
    }
    // id is the failed lookup's id, and its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
