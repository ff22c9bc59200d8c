/*
 * Binds a layout whose LinearLayout root holds a RecyclerView and a CustomTypefaceTextView. Both
 * inflate overloads delegate to bind, which finds the two children by id and stores them in final
 * fields. If either child is absent, bind throws instead of returning a partial binding.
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

public final class CordonLineDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cordonLineDirectionList;

  @NonNull
  public final CustomTypefaceTextView cordonLineDirectionTitle;

  private CordonLineDirectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cordonLineDirectionList,
      @NonNull CustomTypefaceTextView cordonLineDirectionTitle) {
    this.rootView = rootView;
    this.cordonLineDirectionList = cordonLineDirectionList;
    this.cordonLineDirectionTitle = cordonLineDirectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CordonLineDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CordonLineDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as the layout root; any attachment to parent
    // happens on the next line, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cordon_line_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CordonLineDirectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The list is checked before the title, so a layout missing both children reports the list's
    // id.
    missingId: {
      id = R.id.cordon_line_direction_list;
      RecyclerView cordonLineDirectionList = rootView.findViewById(id);
      if (cordonLineDirectionList == null) {
        break missingId;
      }

      id = R.id.cordon_line_direction_title;
      CustomTypefaceTextView cordonLineDirectionTitle = rootView.findViewById(id);
      if (cordonLineDirectionTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type fails this cast after
      // both lookups have succeeded.
      return new CordonLineDirectionBinding((LinearLayout) rootView, cordonLineDirectionList,
          cordonLineDirectionTitle);
    }
    // The resource name is used instead of the raw integer id so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
