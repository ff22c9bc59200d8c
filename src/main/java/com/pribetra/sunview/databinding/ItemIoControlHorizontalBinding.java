/*
 * Binds the item_io_control_horizontal layout, a RelativeLayout root holding three TextViews:
 * ioClose, ioName and ioOpen. The inflate overloads create the tree from that layout and hand it
 * to bind. bind looks up the three by id in that order and throws a NullPointerException with the
 * first missing one's resource name.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ItemIoControlHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ioClose;

  @NonNull
  public final TextView ioName;

  @NonNull
  public final TextView ioOpen;

  private ItemIoControlHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ioClose, @NonNull TextView ioName, @NonNull TextView ioOpen) {
    this.rootView = rootView;
    this.ioClose = ioClose;
    this.ioName = ioName;
    this.ioOpen = ioOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIoControlHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIoControlHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_io_control_horizontal, parent, false);
    // Reached only with attachToParent true, which needs a non-null parent or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIoControlHorizontalBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the id that is missing.
    int id;
    missingId: {
      id = R.id.ioClose;
      TextView ioClose = rootView.findViewById(id);
      if (ioClose == null) {
        break missingId;
      }

      id = R.id.ioName;
      TextView ioName = rootView.findViewById(id);
      if (ioName == null) {
        break missingId;
      }

      id = R.id.ioOpen;
      TextView ioOpen = rootView.findViewById(id);
      if (ioOpen == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is cast to RelativeLayout only now, so a wrong root
      // type surfaces after the children are found.
      return new ItemIoControlHorizontalBinding((RelativeLayout) rootView, ioClose, ioName, ioOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
