/*
 * Turns the user protocol screen's layout into one object that holds its root and four child
 * views. inflate() builds the view tree from activity_pribetra_user_protocol and passes its root
 * to bind(). bind() finds each child by ID, then passes them all to the private constructor.
 * Callers either inflate a new tree or hand an existing root to bind(). Every field is final and
 * set once, so an instance keeps the same views for its whole life.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * Holds the views of activity_pribetra_user_protocol once they have been looked up. Every field is
 * non-null after construction, because bind() throws before building an instance with a view
 * missing.
 */
public final class ActivityPribetraUserProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView. bind() casts the root itself instead of searching for it,
   * so main and getRoot() return one view.
   */
  @NonNull
  public final LinearLayoutCompat main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTypefaceTextView protocolGoBack;

  @NonNull
  public final WebView protocolWeb;

  @NonNull
  public final ConstraintLayout titleLayout;

  private ActivityPribetraUserProtocolBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat main, @NonNull ProgressBar progressBar,
      @NonNull CustomTypefaceTextView protocolGoBack, @NonNull WebView protocolWeb,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.main = main;
    this.progressBar = progressBar;
    this.protocolGoBack = protocolGoBack;
    this.protocolWeb = protocolWeb;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree that is not placed in any parent. It passes a null parent and false, so
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityPribetraUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only so it can build layout params for the new root. The view is
   * added afterwards, so bind() always receives the inflated root. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityPribetraUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pribetra_user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPribetraUserProtocolBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayoutCompat. This happens before any
    // child lookup.
    LinearLayoutCompat main = (LinearLayoutCompat) rootView;

    int id;
    // id is set before each findViewById, so a break leaves id holding the first missing view in
    // this order. For example, if both progressBar and protocol_web were absent, the message would
    // name progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.protocol_go_back;
      CustomTypefaceTextView protocolGoBack = rootView.findViewById(id);
      if (protocolGoBack == null) {
        break missingId;
      }

      id = R.id.protocol_web;
      WebView protocolWeb = rootView.findViewById(id);
      if (protocolWeb == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned a view, which is why the fields can be
      // @NonNull.
      return new ActivityPribetraUserProtocolBinding((LinearLayoutCompat) rootView, main,
          progressBar, protocolGoBack, protocolWeb, titleLayout);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
