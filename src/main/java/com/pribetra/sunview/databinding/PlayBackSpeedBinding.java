/*
 * Wraps the play_back_speed layout, whose only required child is the play_back_speed_rv
 * RecyclerView. inflate builds the tree, and bind resolves that list and keeps it together with
 * the LinearLayout root.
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

public final class PlayBackSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView playBackSpeedRv;

  private PlayBackSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView playBackSpeedRv) {
    this.rootView = rootView;
    this.playBackSpeedRv = playBackSpeedRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayBackSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent set layout params. The explicit addView below then
    // attaches it only on request, and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.play_back_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayBackSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below names the missing view.
    int id;
    // With one lookup, the block has a single exit to the throw, taken only when
    // play_back_speed_rv is absent. The root must also be a LinearLayout for the cast below.
    missingId: {
      id = R.id.play_back_speed_rv;
      RecyclerView playBackSpeedRv = rootView.findViewById(id);
      if (playBackSpeedRv == null) {
        break missingId;
      }

      return new PlayBackSpeedBinding((LinearLayout) rootView, playBackSpeedRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
