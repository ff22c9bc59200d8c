/*
 * Binds the vertical bottom tool layout: a RelativeLayout root with two LinearLayout containers
 * and ten text views, five named for live use and five for playback. Both inflate overloads
 * inflate R.layout.view_video_vertical_bottom_tool and pass the root to bind. bind resolves all
 * twelve ids in a fixed order and builds the binding only when every one is found. On the first
 * missing id it throws a NullPointerException carrying that id's resource name, so callers get
 * either a fully populated binding or none. The binding itself sets no listeners or visibility on
 * the views.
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

public final class ViewVideoVerticalBottomToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the ten text-view fields comes from findViewById over the whole tree, so a view may
   * sit at any depth under the root.
   */
  @NonNull
  public final CustomTypefaceTextView bottomOperatorLiveAllStop;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorLiveHD;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorLiveLayout;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorLiveMore;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorLivePause;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorPlayBackAllStop;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorPlayBackDate;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorPlayBackMore;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorPlayBackNext;

  @NonNull
  public final CustomTypefaceTextView bottomOperatorPlayBackSpeed;

  /**
   * The two LinearLayout containers are looked up last in bind, after all ten text views.
   */
  @NonNull
  public final LinearLayout llBottomOperatorLiveRoot;

  @NonNull
  public final LinearLayout llBottomOperatorPlayBackRoot;

  /**
   * Takes twelve views plus the root; the parameter order matches the field list, and bind passes
   * the views in that same order.
   */
  private ViewVideoVerticalBottomToolBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView bottomOperatorLiveAllStop,
      @NonNull CustomTypefaceTextView bottomOperatorLiveHD,
      @NonNull CustomTypefaceTextView bottomOperatorLiveLayout,
      @NonNull CustomTypefaceTextView bottomOperatorLiveMore,
      @NonNull CustomTypefaceTextView bottomOperatorLivePause,
      @NonNull CustomTypefaceTextView bottomOperatorPlayBackAllStop,
      @NonNull CustomTypefaceTextView bottomOperatorPlayBackDate,
      @NonNull CustomTypefaceTextView bottomOperatorPlayBackMore,
      @NonNull CustomTypefaceTextView bottomOperatorPlayBackNext,
      @NonNull CustomTypefaceTextView bottomOperatorPlayBackSpeed,
      @NonNull LinearLayout llBottomOperatorLiveRoot,
      @NonNull LinearLayout llBottomOperatorPlayBackRoot) {
    this.rootView = rootView;
    this.bottomOperatorLiveAllStop = bottomOperatorLiveAllStop;
    this.bottomOperatorLiveHD = bottomOperatorLiveHD;
    this.bottomOperatorLiveLayout = bottomOperatorLiveLayout;
    this.bottomOperatorLiveMore = bottomOperatorLiveMore;
    this.bottomOperatorLivePause = bottomOperatorLivePause;
    this.bottomOperatorPlayBackAllStop = bottomOperatorPlayBackAllStop;
    this.bottomOperatorPlayBackDate = bottomOperatorPlayBackDate;
    this.bottomOperatorPlayBackMore = bottomOperatorPlayBackMore;
    this.bottomOperatorPlayBackNext = bottomOperatorPlayBackNext;
    this.bottomOperatorPlayBackSpeed = bottomOperatorPlayBackSpeed;
    this.llBottomOperatorLiveRoot = llBottomOperatorLiveRoot;
    this.llBottomOperatorPlayBackRoot = llBottomOperatorPlayBackRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoVerticalBottomToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the result is detached and its root has no layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoVerticalBottomToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately so that the returned root is the layout's root and not parent.
    View root = inflater.inflate(R.layout.view_video_vertical_bottom_tool, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoVerticalBottomToolBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The check order follows the field order: the five live views, then the five playback
      // views, then the two containers. For example, if both bottomOperatorLiveHD and
      // llBottomOperatorLiveRoot are missing, only bottomOperatorLiveHD is reported.
      id = R.id.bottomOperatorLiveAllStop;
      CustomTypefaceTextView bottomOperatorLiveAllStop = rootView.findViewById(id);
      if (bottomOperatorLiveAllStop == null) {
        break missingId;
      }

      id = R.id.bottomOperatorLiveHD;
      CustomTypefaceTextView bottomOperatorLiveHD = rootView.findViewById(id);
      if (bottomOperatorLiveHD == null) {
        break missingId;
      }

      id = R.id.bottomOperatorLiveLayout;
      CustomTypefaceTextView bottomOperatorLiveLayout = rootView.findViewById(id);
      if (bottomOperatorLiveLayout == null) {
        break missingId;
      }

      id = R.id.bottomOperatorLiveMore;
      CustomTypefaceTextView bottomOperatorLiveMore = rootView.findViewById(id);
      if (bottomOperatorLiveMore == null) {
        break missingId;
      }

      id = R.id.bottomOperatorLivePause;
      CustomTypefaceTextView bottomOperatorLivePause = rootView.findViewById(id);
      if (bottomOperatorLivePause == null) {
        break missingId;
      }

      id = R.id.bottomOperatorPlayBackAllStop;
      CustomTypefaceTextView bottomOperatorPlayBackAllStop = rootView.findViewById(id);
      if (bottomOperatorPlayBackAllStop == null) {
        break missingId;
      }

      id = R.id.bottomOperatorPlayBackDate;
      CustomTypefaceTextView bottomOperatorPlayBackDate = rootView.findViewById(id);
      if (bottomOperatorPlayBackDate == null) {
        break missingId;
      }

      id = R.id.bottomOperatorPlayBackMore;
      CustomTypefaceTextView bottomOperatorPlayBackMore = rootView.findViewById(id);
      if (bottomOperatorPlayBackMore == null) {
        break missingId;
      }

      id = R.id.bottomOperatorPlayBackNext;
      CustomTypefaceTextView bottomOperatorPlayBackNext = rootView.findViewById(id);
      if (bottomOperatorPlayBackNext == null) {
        break missingId;
      }

      id = R.id.bottomOperatorPlayBackSpeed;
      CustomTypefaceTextView bottomOperatorPlayBackSpeed = rootView.findViewById(id);
      if (bottomOperatorPlayBackSpeed == null) {
        break missingId;
      }

      id = R.id.llBottomOperatorLiveRoot;
      LinearLayout llBottomOperatorLiveRoot = rootView.findViewById(id);
      if (llBottomOperatorLiveRoot == null) {
        break missingId;
      }

      id = R.id.llBottomOperatorPlayBackRoot;
      LinearLayout llBottomOperatorPlayBackRoot = rootView.findViewById(id);
      if (llBottomOperatorPlayBackRoot == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast then requires the root to
      // be a RelativeLayout, or a ClassCastException is thrown.
      return new ViewVideoVerticalBottomToolBinding((RelativeLayout) rootView,
          bottomOperatorLiveAllStop, bottomOperatorLiveHD, bottomOperatorLiveLayout,
          bottomOperatorLiveMore, bottomOperatorLivePause, bottomOperatorPlayBackAllStop,
          bottomOperatorPlayBackDate, bottomOperatorPlayBackMore, bottomOperatorPlayBackNext,
          bottomOperatorPlayBackSpeed, llBottomOperatorLiveRoot, llBottomOperatorPlayBackRoot);
    }
    // id holds the id of the lookup that broke out; for example, a missing
    // bottomOperatorPlayBackSpeed gives a message ending in "id/bottomOperatorPlayBackSpeed".
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
