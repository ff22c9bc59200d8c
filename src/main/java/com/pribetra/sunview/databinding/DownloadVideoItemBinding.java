/*
 * Gives typed references to the views of the download_video_item layout, so callers skip repeated
 * lookups. Both inflate methods build that layout and pass its root to bind. bind fetches each
 * child by ID in a fixed order and throws NullPointerException naming the first one it cannot
 * find. The root must be a LinearLayout and is kept twice: as the private root that getRoot
 * returns and as playbackCloudDateItemLayout. Only bind calls the private constructor, so any
 * instance holds views that bind actually found.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

@SuppressWarnings("unused")
public final class DownloadVideoItemBinding implements ViewBinding {
  /**
   * The same object as playbackCloudDateItemLayout; both come from casting the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView downloadVideoItemDeviceInfo;

  @NonNull
  public final CustomTypefaceTextView downloadVideoItemDownState1;

  @NonNull
  public final CustomTypefaceTextView downloadVideoItemDownState2;

  @NonNull
  public final LinearLayout downloadVideoItemProgressLayout;

  @NonNull
  public final ProgressBar downloadVideoItemProgressPercent;

  @NonNull
  public final CustomTypefaceTextView downloadVideoItemProgressPercentTv;

  @NonNull
  public final CustomTypefaceTextView downloadVideoItemTime;

  @NonNull
  public final LinearLayout playbackCloudDateItemLayout;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadVideoItemFileTv;

  /**
   * Private so that instances come only from bind, after each of its lookups has passed.
   */
  private DownloadVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView downloadVideoItemDeviceInfo,
      @NonNull CustomTypefaceTextView downloadVideoItemDownState1,
      @NonNull CustomTypefaceTextView downloadVideoItemDownState2,
      @NonNull LinearLayout downloadVideoItemProgressLayout,
      @NonNull ProgressBar downloadVideoItemProgressPercent,
      @NonNull CustomTypefaceTextView downloadVideoItemProgressPercentTv,
      @NonNull CustomTypefaceTextView downloadVideoItemTime,
      @NonNull LinearLayout playbackCloudDateItemLayout,
      @NonNull CustomTypefaceTextView ttfDownloadVideoItemFileTv) {
    this.rootView = rootView;
    this.downloadVideoItemDeviceInfo = downloadVideoItemDeviceInfo;
    this.downloadVideoItemDownState1 = downloadVideoItemDownState1;
    this.downloadVideoItemDownState2 = downloadVideoItemDownState2;
    this.downloadVideoItemProgressLayout = downloadVideoItemProgressLayout;
    this.downloadVideoItemProgressPercent = downloadVideoItemProgressPercent;
    this.downloadVideoItemProgressPercentTv = downloadVideoItemProgressPercentTv;
    this.downloadVideoItemTime = downloadVideoItemTime;
    this.playbackCloudDateItemLayout = playbackCloudDateItemLayout;
    this.ttfDownloadVideoItemFileTv = ttfDownloadVideoItemFileTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for the root from its
    // layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams, and the call
    // returns the item view itself rather than parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.download_video_item, parent, false);
    // A true attachToParent needs a non-null parent, because with null the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoItemBinding bind(@NonNull View rootView) {
    // Reset before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labelled block to the error path after it; reaching the
    // return means all eight lookups found a view.
    missingId: {
      id = R.id.download_video_item_device_info;
      CustomTypefaceTextView downloadVideoItemDeviceInfo = rootView.findViewById(id);
      if (downloadVideoItemDeviceInfo == null) {
        break missingId;
      }

      id = R.id.download_video_item_down_state_1;
      CustomTypefaceTextView downloadVideoItemDownState1 = rootView.findViewById(id);
      if (downloadVideoItemDownState1 == null) {
        break missingId;
      }

      id = R.id.download_video_item_down_state_2;
      CustomTypefaceTextView downloadVideoItemDownState2 = rootView.findViewById(id);
      if (downloadVideoItemDownState2 == null) {
        break missingId;
      }

      id = R.id.download_video_item_progress_layout;
      LinearLayout downloadVideoItemProgressLayout = rootView.findViewById(id);
      if (downloadVideoItemProgressLayout == null) {
        break missingId;
      }

      id = R.id.download_video_item_progress_percent;
      ProgressBar downloadVideoItemProgressPercent = rootView.findViewById(id);
      if (downloadVideoItemProgressPercent == null) {
        break missingId;
      }

      id = R.id.download_video_item_progress_percent_tv;
      CustomTypefaceTextView downloadVideoItemProgressPercentTv = rootView.findViewById(id);
      if (downloadVideoItemProgressPercentTv == null) {
        break missingId;
      }

      id = R.id.download_video_item_time;
      CustomTypefaceTextView downloadVideoItemTime = rootView.findViewById(id);
      if (downloadVideoItemTime == null) {
        break missingId;
      }

      // The root itself fills this field, so it is never looked up and never reported missing; a
      // root that is not a LinearLayout throws ClassCastException here, after the seven earlier
      // lookups pass.
      LinearLayout playbackCloudDateItemLayout = (LinearLayout) rootView;

      id = R.id.ttf_download_video_item_file_tv;
      CustomTypefaceTextView ttfDownloadVideoItemFileTv = rootView.findViewById(id);
      if (ttfDownloadVideoItemFileTv == null) {
        break missingId;
      }

      return new DownloadVideoItemBinding((LinearLayout) rootView, downloadVideoItemDeviceInfo,
          downloadVideoItemDownState1, downloadVideoItemDownState2, downloadVideoItemProgressLayout,
          downloadVideoItemProgressPercent, downloadVideoItemProgressPercentTv,
          downloadVideoItemTime, playbackCloudDateItemLayout, ttfDownloadVideoItemFileTv);
    }
    // Example: if only download_video_item_time is absent, the six lookups before it pass, the
    // break leaves id set to its ID, and getResourceName turns that into a package:id/entry name;
    // the ttf_download_video_item_file_tv lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException with the resource name in its message, so code
    // that catches this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
