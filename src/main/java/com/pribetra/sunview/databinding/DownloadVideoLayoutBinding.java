/*
 * Holds typed references to the 32 views of the download_video_layout screen, one field per view,
 * for callers to read or change. Either inflate method builds that layout and hands its root to
 * bind. bind runs 31 ID lookups in the order the fields are declared and casts the root to
 * OutsideScrollView in the downloadVideoRoot slot. The first lookup that returns null stops the
 * process, and a NullPointerException names that ID. Only bind reaches the private constructor, so
 * an instance exists only once every lookup has succeeded.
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
import com.pribetra.sunview.view.OutsideScrollView;

@SuppressWarnings("unused")
public final class DownloadVideoLayoutBinding implements ViewBinding {
  /**
   * The same object as downloadVideoRoot, because bind casts the one root view twice; getRoot
   * returns this field.
   */
  @NonNull
  private final OutsideScrollView rootView;

  @NonNull
  public final CustomTypefaceTextView downloadCheck;

  @NonNull
  public final LinearLayout downloadDevice;

  @NonNull
  public final CustomTypefaceTextView downloadDeviceTitle;

  @NonNull
  public final CustomTypefaceTextView downloadDeviceValue;

  @NonNull
  public final RelativeLayout downloadEndTimeLayout;

  @NonNull
  public final CustomTypefaceTextView downloadEndTimeTitle;

  @NonNull
  public final CustomTypefaceTextView downloadEndTimeValue;

  /**
   * Typed as plain View, as are the other divider fields, so only View members are usable on these
   * without a further cast.
   */
  @NonNull
  public final View downloadLayoutDiv1;

  @NonNull
  public final View downloadLayoutDiv2;

  @NonNull
  public final View downloadLayoutDiv3;

  @NonNull
  public final CustomTypefaceTextView downloadStartBt;

  @NonNull
  public final RelativeLayout downloadStartTimeLayout;

  @NonNull
  public final CustomTypefaceTextView downloadStartTimeTitle;

  @NonNull
  public final CustomTypefaceTextView downloadStartTimeValue;

  /**
   * Comes from the mixed-case ID download_stream_Fluency; each underscore is dropped and the
   * letter after it is capitalised, so download_stream_HD_tv becomes downloadStreamHDTv.
   */
  @NonNull
  public final RelativeLayout downloadStreamFluency;

  @NonNull
  public final CustomTypefaceTextView downloadStreamFluencyTv;

  @NonNull
  public final RelativeLayout downloadStreamHD;

  @NonNull
  public final CustomTypefaceTextView downloadStreamHDTv;

  @NonNull
  public final RelativeLayout downloadStreamLayout;

  @NonNull
  public final View downloadStreamLayoutDiv;

  @NonNull
  public final View downloadStreamLayoutDiv2;

  @NonNull
  public final CustomTypefaceTextView downloadStreamTitle;

  @NonNull
  public final CustomTypefaceTextView downloadStreamType;

  @NonNull
  public final LinearLayout downloadStreamTypeLayout;

  @NonNull
  public final CustomTypefaceTextView downloadTitle;

  /**
   * Never looked up by ID: bind assigns the root itself here, so this view can fail only on the
   * cast and never as missing.
   */
  @NonNull
  public final OutsideScrollView downloadVideoRoot;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadColse;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadEndTimeDirection;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadStartTimeDirection;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadStreamFluencyIv;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadStreamHDIv;

  @NonNull
  public final CustomTypefaceTextView ttfDownloadStreamTypeDirection;

  /**
   * The 33 parameters are positional, and most share the CustomTypefaceTextView type. The call in
   * bind must keep this exact order, because swapping two of them still compiles and binds the
   * wrong views.
   */
  private DownloadVideoLayoutBinding(@NonNull OutsideScrollView rootView,
      @NonNull CustomTypefaceTextView downloadCheck, @NonNull LinearLayout downloadDevice,
      @NonNull CustomTypefaceTextView downloadDeviceTitle,
      @NonNull CustomTypefaceTextView downloadDeviceValue,
      @NonNull RelativeLayout downloadEndTimeLayout,
      @NonNull CustomTypefaceTextView downloadEndTimeTitle,
      @NonNull CustomTypefaceTextView downloadEndTimeValue, @NonNull View downloadLayoutDiv1,
      @NonNull View downloadLayoutDiv2, @NonNull View downloadLayoutDiv3,
      @NonNull CustomTypefaceTextView downloadStartBt,
      @NonNull RelativeLayout downloadStartTimeLayout,
      @NonNull CustomTypefaceTextView downloadStartTimeTitle,
      @NonNull CustomTypefaceTextView downloadStartTimeValue,
      @NonNull RelativeLayout downloadStreamFluency,
      @NonNull CustomTypefaceTextView downloadStreamFluencyTv,
      @NonNull RelativeLayout downloadStreamHD,
      @NonNull CustomTypefaceTextView downloadStreamHDTv,
      @NonNull RelativeLayout downloadStreamLayout, @NonNull View downloadStreamLayoutDiv,
      @NonNull View downloadStreamLayoutDiv2, @NonNull CustomTypefaceTextView downloadStreamTitle,
      @NonNull CustomTypefaceTextView downloadStreamType,
      @NonNull LinearLayout downloadStreamTypeLayout,
      @NonNull CustomTypefaceTextView downloadTitle,
      @NonNull OutsideScrollView downloadVideoRoot,
      @NonNull CustomTypefaceTextView ttfDownloadColse,
      @NonNull CustomTypefaceTextView ttfDownloadEndTimeDirection,
      @NonNull CustomTypefaceTextView ttfDownloadStartTimeDirection,
      @NonNull CustomTypefaceTextView ttfDownloadStreamFluencyIv,
      @NonNull CustomTypefaceTextView ttfDownloadStreamHDIv,
      @NonNull CustomTypefaceTextView ttfDownloadStreamTypeDirection) {
    this.rootView = rootView;
    this.downloadCheck = downloadCheck;
    this.downloadDevice = downloadDevice;
    this.downloadDeviceTitle = downloadDeviceTitle;
    this.downloadDeviceValue = downloadDeviceValue;
    this.downloadEndTimeLayout = downloadEndTimeLayout;
    this.downloadEndTimeTitle = downloadEndTimeTitle;
    this.downloadEndTimeValue = downloadEndTimeValue;
    this.downloadLayoutDiv1 = downloadLayoutDiv1;
    this.downloadLayoutDiv2 = downloadLayoutDiv2;
    this.downloadLayoutDiv3 = downloadLayoutDiv3;
    this.downloadStartBt = downloadStartBt;
    this.downloadStartTimeLayout = downloadStartTimeLayout;
    this.downloadStartTimeTitle = downloadStartTimeTitle;
    this.downloadStartTimeValue = downloadStartTimeValue;
    this.downloadStreamFluency = downloadStreamFluency;
    this.downloadStreamFluencyTv = downloadStreamFluencyTv;
    this.downloadStreamHD = downloadStreamHD;
    this.downloadStreamHDTv = downloadStreamHDTv;
    this.downloadStreamLayout = downloadStreamLayout;
    this.downloadStreamLayoutDiv = downloadStreamLayoutDiv;
    this.downloadStreamLayoutDiv2 = downloadStreamLayoutDiv2;
    this.downloadStreamTitle = downloadStreamTitle;
    this.downloadStreamType = downloadStreamType;
    this.downloadStreamTypeLayout = downloadStreamTypeLayout;
    this.downloadTitle = downloadTitle;
    this.downloadVideoRoot = downloadVideoRoot;
    this.ttfDownloadColse = ttfDownloadColse;
    this.ttfDownloadEndTimeDirection = ttfDownloadEndTimeDirection;
    this.ttfDownloadStartTimeDirection = ttfDownloadStartTimeDirection;
    this.ttfDownloadStreamFluencyIv = ttfDownloadStreamFluencyIv;
    this.ttfDownloadStreamHDIv = ttfDownloadStreamHDIv;
    this.ttfDownloadStreamTypeDirection = ttfDownloadStreamTypeDirection;
  }

  @Override
  @NonNull
  public OutsideScrollView getRoot() {
    // Returns the view that was passed to bind, the same instance as downloadVideoRoot.
    return rootView;
  }

  @NonNull
  public static DownloadVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's layout_ attributes into LayoutParams,
    // and the new view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root, which bind needs,
    // instead of parent; parent here only shapes LayoutParams.
    View root = inflater.inflate(R.layout.download_video_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on a break it identifies the view that was absent.
    int id;
    // Any null lookup breaks out of this block to the error path; the return at its end runs only
    // after all 31 lookups and the root cast succeed.
    missingId: {
      // Lookups follow the field declaration order, so when several views are absent, only the
      // first in that order appears in the error.
      id = R.id.download_check;
      CustomTypefaceTextView downloadCheck = rootView.findViewById(id);
      if (downloadCheck == null) {
        break missingId;
      }

      id = R.id.download_device;
      LinearLayout downloadDevice = rootView.findViewById(id);
      if (downloadDevice == null) {
        break missingId;
      }

      id = R.id.download_device_title;
      CustomTypefaceTextView downloadDeviceTitle = rootView.findViewById(id);
      if (downloadDeviceTitle == null) {
        break missingId;
      }

      id = R.id.download_device_value;
      CustomTypefaceTextView downloadDeviceValue = rootView.findViewById(id);
      if (downloadDeviceValue == null) {
        break missingId;
      }

      id = R.id.download_end_time_layout;
      RelativeLayout downloadEndTimeLayout = rootView.findViewById(id);
      if (downloadEndTimeLayout == null) {
        break missingId;
      }

      id = R.id.download_end_time_title;
      CustomTypefaceTextView downloadEndTimeTitle = rootView.findViewById(id);
      if (downloadEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.download_end_time_value;
      CustomTypefaceTextView downloadEndTimeValue = rootView.findViewById(id);
      if (downloadEndTimeValue == null) {
        break missingId;
      }

      id = R.id.download_layout_div1;
      // findViewById searches the root and its whole subtree, so nesting depth does not matter; if
      // an ID appears twice, the first match the search reaches is bound.
      View downloadLayoutDiv1 = rootView.findViewById(id);
      if (downloadLayoutDiv1 == null) {
        break missingId;
      }

      id = R.id.download_layout_div2;
      View downloadLayoutDiv2 = rootView.findViewById(id);
      if (downloadLayoutDiv2 == null) {
        break missingId;
      }

      id = R.id.download_layout_div3;
      View downloadLayoutDiv3 = rootView.findViewById(id);
      if (downloadLayoutDiv3 == null) {
        break missingId;
      }

      id = R.id.download_start_bt;
      CustomTypefaceTextView downloadStartBt = rootView.findViewById(id);
      if (downloadStartBt == null) {
        break missingId;
      }

      id = R.id.download_start_time_layout;
      RelativeLayout downloadStartTimeLayout = rootView.findViewById(id);
      if (downloadStartTimeLayout == null) {
        break missingId;
      }

      id = R.id.download_start_time_title;
      CustomTypefaceTextView downloadStartTimeTitle = rootView.findViewById(id);
      if (downloadStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.download_start_time_value;
      CustomTypefaceTextView downloadStartTimeValue = rootView.findViewById(id);
      if (downloadStartTimeValue == null) {
        break missingId;
      }

      // The field type is chosen by the declared local variable, so a view of another class under
      // this ID throws ClassCastException instead of breaking to the error path.
      id = R.id.download_stream_Fluency;
      RelativeLayout downloadStreamFluency = rootView.findViewById(id);
      if (downloadStreamFluency == null) {
        break missingId;
      }

      id = R.id.download_stream_Fluency_tv;
      CustomTypefaceTextView downloadStreamFluencyTv = rootView.findViewById(id);
      if (downloadStreamFluencyTv == null) {
        break missingId;
      }

      id = R.id.download_stream_HD;
      RelativeLayout downloadStreamHD = rootView.findViewById(id);
      if (downloadStreamHD == null) {
        break missingId;
      }

      id = R.id.download_stream_HD_tv;
      CustomTypefaceTextView downloadStreamHDTv = rootView.findViewById(id);
      if (downloadStreamHDTv == null) {
        break missingId;
      }

      id = R.id.download_stream_layout;
      RelativeLayout downloadStreamLayout = rootView.findViewById(id);
      if (downloadStreamLayout == null) {
        break missingId;
      }

      id = R.id.download_stream_layout_div;
      View downloadStreamLayoutDiv = rootView.findViewById(id);
      if (downloadStreamLayoutDiv == null) {
        break missingId;
      }

      id = R.id.download_stream_layout_div2;
      View downloadStreamLayoutDiv2 = rootView.findViewById(id);
      if (downloadStreamLayoutDiv2 == null) {
        break missingId;
      }

      id = R.id.download_stream_title;
      CustomTypefaceTextView downloadStreamTitle = rootView.findViewById(id);
      if (downloadStreamTitle == null) {
        break missingId;
      }

      id = R.id.download_stream_type;
      CustomTypefaceTextView downloadStreamType = rootView.findViewById(id);
      if (downloadStreamType == null) {
        break missingId;
      }

      id = R.id.download_stream_type_layout;
      LinearLayout downloadStreamTypeLayout = rootView.findViewById(id);
      if (downloadStreamTypeLayout == null) {
        break missingId;
      }

      id = R.id.download_title;
      CustomTypefaceTextView downloadTitle = rootView.findViewById(id);
      if (downloadTitle == null) {
        break missingId;
      }

      // The root takes this slot without a lookup. A root that is not an OutsideScrollView throws
      // ClassCastException only after the 25 earlier lookups succeed, and before any ttf_ lookup
      // runs.
      OutsideScrollView downloadVideoRoot = (OutsideScrollView) rootView;

      // The six ttf_ lookups come last, so a missing one is reported only if every view before it
      // was present.
      id = R.id.ttf_download_colse;
      CustomTypefaceTextView ttfDownloadColse = rootView.findViewById(id);
      if (ttfDownloadColse == null) {
        break missingId;
      }

      id = R.id.ttf_download_end_time_direction;
      CustomTypefaceTextView ttfDownloadEndTimeDirection = rootView.findViewById(id);
      if (ttfDownloadEndTimeDirection == null) {
        break missingId;
      }

      id = R.id.ttf_download_start_time_direction;
      CustomTypefaceTextView ttfDownloadStartTimeDirection = rootView.findViewById(id);
      if (ttfDownloadStartTimeDirection == null) {
        break missingId;
      }

      id = R.id.ttf_download_stream_Fluency_iv;
      CustomTypefaceTextView ttfDownloadStreamFluencyIv = rootView.findViewById(id);
      if (ttfDownloadStreamFluencyIv == null) {
        break missingId;
      }

      id = R.id.ttf_download_stream_HD_iv;
      CustomTypefaceTextView ttfDownloadStreamHDIv = rootView.findViewById(id);
      if (ttfDownloadStreamHDIv == null) {
        break missingId;
      }

      id = R.id.ttf_download_stream_type_direction;
      CustomTypefaceTextView ttfDownloadStreamTypeDirection = rootView.findViewById(id);
      if (ttfDownloadStreamTypeDirection == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and downloadVideoRoot are the same
      // instance; the arguments must line up with the constructor order.
      return new DownloadVideoLayoutBinding((OutsideScrollView) rootView, downloadCheck,
          downloadDevice, downloadDeviceTitle, downloadDeviceValue, downloadEndTimeLayout,
          downloadEndTimeTitle, downloadEndTimeValue, downloadLayoutDiv1, downloadLayoutDiv2,
          downloadLayoutDiv3, downloadStartBt, downloadStartTimeLayout, downloadStartTimeTitle,
          downloadStartTimeValue, downloadStreamFluency, downloadStreamFluencyTv, downloadStreamHD,
          downloadStreamHDTv, downloadStreamLayout, downloadStreamLayoutDiv, downloadStreamLayoutDiv2,
          downloadStreamTitle, downloadStreamType, downloadStreamTypeLayout, downloadTitle,
          downloadVideoRoot, ttfDownloadColse, ttfDownloadEndTimeDirection,
          ttfDownloadStartTimeDirection, ttfDownloadStreamFluencyIv, ttfDownloadStreamHDIv,
          ttfDownloadStreamTypeDirection);
    }
    // Example: if only download_title is absent, the 24 lookups before it pass, id holds
    // R.id.download_title at the break, and getResourceName yields its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name, so a handler for a
    // mismatched layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
