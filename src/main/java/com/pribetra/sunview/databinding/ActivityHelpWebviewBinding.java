/*
 * Binds the activity_help_webview layout, whose root is a LinearLayout, to ten typed child
 * references. inflate creates the tree from the layout and hands the root to bind. bind finds each
 * child by id and constructs the binding only when all ten exist, so every public field of a
 * returned instance is non-null and, being final, never changes.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class ActivityHelpWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final CustomTypefaceTextView backTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout loadingFailedLayout;

  @NonNull
  public final TextView loadingFailedTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout webFrameLayout;

  @NonNull
  public final FrameLayout webViewContent;

  private ActivityHelpWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backLayout, @NonNull CustomTypefaceTextView backTv,
      @NonNull View lineView, @NonNull LinearLayout loadingFailedLayout,
      @NonNull TextView loadingFailedTv, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleTv,
      @NonNull FrameLayout webFrameLayout, @NonNull FrameLayout webViewContent) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.backTv = backTv;
    this.lineView = lineView;
    this.loadingFailedLayout = loadingFailedLayout;
    this.loadingFailedTv = loadingFailedTv;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.webFrameLayout = webFrameLayout;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout parameters from a container and
    // nothing is attached; callers add getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true; the parent only supplies
    // layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_help_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing id. Lookups
    // follow alphabetical id order, so if both progress_bar and title_tv are absent, progress_bar
    // is the one reported.
    missingId: {
      id = R.id.back_layout;
      FrameLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_tv;
      // findViewById takes its type from this variable, so an id that names a view of another
      // class fails here with ClassCastException rather than with the missing-view error.
      CustomTypefaceTextView backTv = rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      // Typed as plain View, so any kind of view carrying line_view satisfies this check.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.loading_failed_layout;
      LinearLayout loadingFailedLayout = rootView.findViewById(id);
      if (loadingFailedLayout == null) {
        break missingId;
      }

      id = R.id.loading_failed_tv;
      TextView loadingFailedTv = rootView.findViewById(id);
      if (loadingFailedTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.web_frame_layout;
      FrameLayout webFrameLayout = rootView.findViewById(id);
      if (webFrameLayout == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      FrameLayout webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind expects the view it receives to be the
      // LinearLayout root itself; any other type throws ClassCastException.
      return new ActivityHelpWebviewBinding((LinearLayout) rootView, backLayout, backTv, lineView,
          loadingFailedLayout, loadingFailedTv, progressBar, titleBar, titleTv, webFrameLayout,
          webViewContent);
    }
    // getResourceName gives the readable name of the failing id, so the message shows which view
    // is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
