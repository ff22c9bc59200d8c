/*
 * Binds the main_video_app_bar layout: a RelativeLayout root with six child views. One is an
 * AppCompatTextView title. The other five are CustomTypefaceTextView views, named for fav, go
 * back, go home, preview list and setting. Both inflate overloads end in bind, which checks the
 * six ids in a fixed order. Bind returns a binding only if all are found and throws a
 * NullPointerException naming the first one missing.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class MainVideoAppBarBinding implements ViewBinding {
  /**
   * The RelativeLayout root, returned by getRoot. The six views below are looked up beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatTextView, unlike the other five fields, so bind casts it differently. A view
   * of another class under this id would fail that cast.
   */
  @NonNull
  public final AppCompatTextView mainVideoGoHomeTitleTv;

  @NonNull
  public final CustomTypefaceTextView ttfMainVideoFav;

  @NonNull
  public final CustomTypefaceTextView ttfMainVideoGoBack;

  @NonNull
  public final CustomTypefaceTextView ttfMainVideoGoHome;

  @NonNull
  public final CustomTypefaceTextView ttfMainVideoPreviewList;

  @NonNull
  public final CustomTypefaceTextView ttfMainVideoSetting;

  /**
   * Private, so instances are built only by bind once all six lookups have succeeded.
   */
  private MainVideoAppBarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView mainVideoGoHomeTitleTv, @NonNull CustomTypefaceTextView ttfMainVideoFav,
      @NonNull CustomTypefaceTextView ttfMainVideoGoBack, @NonNull CustomTypefaceTextView ttfMainVideoGoHome,
      @NonNull CustomTypefaceTextView ttfMainVideoPreviewList,
      @NonNull CustomTypefaceTextView ttfMainVideoSetting) {
    this.rootView = rootView;
    this.mainVideoGoHomeTitleTv = mainVideoGoHomeTitleTv;
    this.ttfMainVideoFav = ttfMainVideoFav;
    this.ttfMainVideoGoBack = ttfMainVideoGoBack;
    this.ttfMainVideoGoHome = ttfMainVideoGoHome;
    this.ttfMainVideoPreviewList = ttfMainVideoPreviewList;
    this.ttfMainVideoSetting = ttfMainVideoSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVideoAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainVideoAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only shapes the root's layout params. The
    // addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.main_video_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainVideoAppBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, fav, go back, go home, preview list, setting. If ttf_main_video_fav is
    // missing while later views exist, the message names ttf_main_video_fav, and the remaining
    // four lookups never run.
    missingId: {
      id = R.id.main_video_go_home_title_tv;
      AppCompatTextView mainVideoGoHomeTitleTv = (AppCompatTextView) rootView.findViewById(id);
      if (mainVideoGoHomeTitleTv == null) {
        break missingId;
      }

      id = R.id.ttf_main_video_fav;
      CustomTypefaceTextView ttfMainVideoFav = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ttfMainVideoFav == null) {
        break missingId;
      }

      id = R.id.ttf_main_video_go_back;
      CustomTypefaceTextView ttfMainVideoGoBack = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ttfMainVideoGoBack == null) {
        break missingId;
      }

      id = R.id.ttf_main_video_go_home;
      CustomTypefaceTextView ttfMainVideoGoHome = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ttfMainVideoGoHome == null) {
        break missingId;
      }

      id = R.id.ttf_main_video_preview_list;
      CustomTypefaceTextView ttfMainVideoPreviewList = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ttfMainVideoPreviewList == null) {
        break missingId;
      }

      id = R.id.ttf_main_video_setting;
      CustomTypefaceTextView ttfMainVideoSetting = (CustomTypefaceTextView) rootView.findViewById(id);
      if (ttfMainVideoSetting == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // children are found.
      return new MainVideoAppBarBinding((RelativeLayout) rootView, mainVideoGoHomeTitleTv,
          ttfMainVideoFav, ttfMainVideoGoBack, ttfMainVideoGoHome, ttfMainVideoPreviewList,
          ttfMainVideoSetting);
    }
    // The id set by the failing step is turned into its resource name for the message.
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
