/*
 * Binds the privacy_masking_corlor layout: a RecyclerView list and a CustomTypefaceTextView title
 * under a LinearLayout root. inflate builds the tree and calls bind, which checks the list first
 * and the title second, then stores both in final fields. A caller that inflates through this
 * class gets both views already resolved.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public final class PrivacyMaskingCorlorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView privacyMaskingCorlorList;

  @NonNull
  public final CustomTypefaceTextView privacyMaskingTitle;

  private PrivacyMaskingCorlorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView privacyMaskingCorlorList,
      @NonNull CustomTypefaceTextView privacyMaskingTitle) {
    this.rootView = rootView;
    this.privacyMaskingCorlorList = privacyMaskingCorlorList;
    this.privacyMaskingTitle = privacyMaskingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyMaskingCorlorBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives the root no parent layout params and leaves attaching to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyMaskingCorlorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only shapes layout params; a true flag reaches addView below
    // and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.privacy_masking_corlor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyMaskingCorlorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    missingId: {
      id = R.id.privacy_masking_corlor_list;
      RecyclerView privacyMaskingCorlorList = rootView.findViewById(id);
      if (privacyMaskingCorlorList == null) {
        break missingId;
      }

      // This line is reached only after the list was found. If the title alone is missing, id now
      // holds privacy_masking_title and the exception names it. A view of another type under this
      // id fails with ClassCastException at the assignment instead.
      id = R.id.privacy_masking_title;
      CustomTypefaceTextView privacyMaskingTitle = rootView.findViewById(id);
      if (privacyMaskingTitle == null) {
        break missingId;
      }

      return new PrivacyMaskingCorlorBinding((LinearLayout) rootView, privacyMaskingCorlorList,
          privacyMaskingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
