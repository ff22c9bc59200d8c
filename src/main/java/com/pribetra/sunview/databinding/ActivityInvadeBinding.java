/*
 * Binds the activity_invade layout to typed references, including the InvadeAreaView, the
 * PandaGridViewPager and several CustomTypefaceTextView children. inflate builds the tree from the
 * layout and passes its root to bind. bind treats the root itself as the container field, then
 * looks up the remaining ten children by id and builds the binding only if none is missing.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.InvadeAreaView;
import com.pribetra.sunview.view.PandaGridViewPager;

public final class ActivityInvadeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and container are interchangeable.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTypefaceTextView desTv;

  @NonNull
  public final RelativeLayout invadeActivityAppBar;

  @NonNull
  public final InvadeAreaView invadeAreaView;

  @NonNull
  public final CustomTypefaceTextView invadeBack;

  @NonNull
  public final CustomTypefaceTextView invadeClear;

  @NonNull
  public final CustomTypefaceTextView invadeSave;

  @NonNull
  public final CustomTypefaceTextView invadeTextStep;

  @NonNull
  public final CustomTypefaceTextView invadeTitle;

  @NonNull
  public final PandaGridViewPager invadeView;

  @NonNull
  public final RelativeLayout layoutInvade;

  private ActivityInvadeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CustomTypefaceTextView desTv, @NonNull RelativeLayout invadeActivityAppBar,
      @NonNull InvadeAreaView invadeAreaView, @NonNull CustomTypefaceTextView invadeBack,
      @NonNull CustomTypefaceTextView invadeClear, @NonNull CustomTypefaceTextView invadeSave,
      @NonNull CustomTypefaceTextView invadeTextStep, @NonNull CustomTypefaceTextView invadeTitle,
      @NonNull PandaGridViewPager invadeView, @NonNull RelativeLayout layoutInvade) {
    this.rootView = rootView;
    this.container = container;
    this.desTv = desTv;
    this.invadeActivityAppBar = invadeActivityAppBar;
    this.invadeAreaView = invadeAreaView;
    this.invadeBack = invadeBack;
    this.invadeClear = invadeClear;
    this.invadeSave = invadeSave;
    this.invadeTextStep = invadeTextStep;
    this.invadeTitle = invadeTitle;
    this.invadeView = invadeView;
    this.layoutInvade = layoutInvade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the optional parent only shapes layout parameters; attaching, when
    // asked, is the separate addView step.
    View root = inflater.inflate(R.layout.activity_invade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so attaching does not
    // change which views are found.
    return bind(root);
  }

  @NonNull
  public static ActivityInvadeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // container comes from casting the root, not from an id lookup, so it can never be missing.
      // The cast runs first, so a root that is not a LinearLayout throws ClassCastException before
      // any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.des_tv;
      CustomTypefaceTextView desTv = rootView.findViewById(id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.invade_activity_app_bar;
      RelativeLayout invadeActivityAppBar = rootView.findViewById(id);
      if (invadeActivityAppBar == null) {
        break missingId;
      }

      // The view carrying this id must be an InvadeAreaView; a view of another class throws
      // ClassCastException here.
      id = R.id.invade_area_view;
      InvadeAreaView invadeAreaView = rootView.findViewById(id);
      if (invadeAreaView == null) {
        break missingId;
      }

      id = R.id.invade_back;
      CustomTypefaceTextView invadeBack = rootView.findViewById(id);
      if (invadeBack == null) {
        break missingId;
      }

      id = R.id.invade_clear;
      CustomTypefaceTextView invadeClear = rootView.findViewById(id);
      if (invadeClear == null) {
        break missingId;
      }

      id = R.id.invade_save;
      CustomTypefaceTextView invadeSave = rootView.findViewById(id);
      if (invadeSave == null) {
        break missingId;
      }

      id = R.id.invade_text_step;
      CustomTypefaceTextView invadeTextStep = rootView.findViewById(id);
      if (invadeTextStep == null) {
        break missingId;
      }

      id = R.id.invade_title;
      CustomTypefaceTextView invadeTitle = rootView.findViewById(id);
      if (invadeTitle == null) {
        break missingId;
      }

      id = R.id.invade_view;
      PandaGridViewPager invadeView = rootView.findViewById(id);
      if (invadeView == null) {
        break missingId;
      }

      // Last in alphabetical id order, so it is checked only after the nine lookups before it
      // succeed.
      id = R.id.layout_invade;
      RelativeLayout layoutInvade = rootView.findViewById(id);
      if (layoutInvade == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; together with container, this
      // gives two fields for one view.
      return new ActivityInvadeBinding((LinearLayout) rootView, container, desTv, 
          invadeActivityAppBar, invadeAreaView, invadeBack, invadeClear, invadeSave,
          invadeTextStep, invadeTitle, invadeView, layoutInvade);
    }
    // Reached only by a break, with id set to the lookup that failed. For example, a layout
    // without des_tv reports des_tv before any invade_ id is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
