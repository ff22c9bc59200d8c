/*
 * Binds the three views of the finish_record_popuwindow layout, an image and two text views, to
 * typed fields, with a LinearLayout root. Both inflate methods build the layout and pass its root
 * to bind. bind looks up each view by ID and either builds the instance or throws
 * NullPointerException naming the first missing ID.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

@SuppressWarnings("unused")
public final class FinishRecordPopuwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView finishRecordOrCaptureGoTv;

  @NonNull
  public final RoundedImageView finishRecordOrCaptureImg;

  @NonNull
  public final AppCompatTextView finishRecordOrCaptureInfo;

  /**
   * Private, so that only bind creates instances, and only after all three lookups have returned
   * views.
   */
  private FinishRecordPopuwindowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView finishRecordOrCaptureGoTv,
      @NonNull RoundedImageView finishRecordOrCaptureImg,
      @NonNull AppCompatTextView finishRecordOrCaptureInfo) {
    this.rootView = rootView;
    this.finishRecordOrCaptureGoTv = finishRecordOrCaptureGoTv;
    this.finishRecordOrCaptureImg = finishRecordOrCaptureImg;
    this.finishRecordOrCaptureInfo = finishRecordOrCaptureInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishRecordPopuwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishRecordPopuwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not parent; parent
    // only provides LayoutParams.
    View root = inflater.inflate(R.layout.finish_record_popuwindow, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishRecordPopuwindowBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here, with id left on the ID that failed; if two views are missing,
    // only the earlier one is named.
    missingId: {
      id = R.id.finish_record_or_capture_go_tv;
      CustomTypefaceTextView finishRecordOrCaptureGoTv = rootView.findViewById(id);
      if (finishRecordOrCaptureGoTv == null) {
        break missingId;
      }

      id = R.id.finish_record_or_capture_img;
      RoundedImageView finishRecordOrCaptureImg = rootView.findViewById(id);
      if (finishRecordOrCaptureImg == null) {
        break missingId;
      }

      id = R.id.finish_record_or_capture_info;
      // Unlike the other text view, this one is typed AppCompatTextView; the assignment casts to
      // that type, so a different class under this ID throws ClassCastException.
      AppCompatTextView finishRecordOrCaptureInfo = rootView.findViewById(id);
      if (finishRecordOrCaptureInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a root of another type
      // fails here instead of reporting a missing ID.
      return new FinishRecordPopuwindowBinding((LinearLayout) rootView, finishRecordOrCaptureGoTv,
          finishRecordOrCaptureImg, finishRecordOrCaptureInfo);
    }
    // Example: if only finish_record_or_capture_img is absent, the first lookup passes, id holds
    // that image ID at the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
