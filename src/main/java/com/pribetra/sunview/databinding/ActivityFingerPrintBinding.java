/*
 * Binds the activity_finger_print layout to typed view references. Both inflate methods build the
 * view tree and pass its root to bind. bind looks up four required children by id and keeps them,
 * with the RelativeLayout root, in final fields of a new instance. A returned binding therefore
 * has every field non-null, and a missing child ends bind with an exception instead.
 */
package com.pribetra.sunview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribetra.sunview.R;

public final class ActivityFingerPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView biometricpromptIcFingerImg;

  @NonNull
  public final TextView biometricpromptIcFingerTv;

  @NonNull
  public final LinearLayout biometricpromptLayout;

  @NonNull
  public final TextView biometricpromptPsw;

  private ActivityFingerPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView biometricpromptIcFingerImg, @NonNull TextView biometricpromptIcFingerTv,
      @NonNull LinearLayout biometricpromptLayout, @NonNull TextView biometricpromptPsw) {
    this.rootView = rootView;
    this.biometricpromptIcFingerImg = biometricpromptIcFingerImg;
    this.biometricpromptIcFingerTv = biometricpromptIcFingerTv;
    this.biometricpromptLayout = biometricpromptLayout;
    this.biometricpromptPsw = biometricpromptPsw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finger_print, parent, false);
    // Callers passing true must also pass a non-null parent, or addView throws
    // NullPointerException; the one-argument inflate passes false and skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerPrintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of id and stop at the first failure, and id then still
    // holds the failed id. For example, if the image exists but biometricprompt_ic_finger_tv does
    // not, that is the id reported.
    missingId: {
      id = R.id.biometricprompt_ic_finger_img;
      ImageView biometricpromptIcFingerImg = rootView.findViewById(id);
      if (biometricpromptIcFingerImg == null) {
        break missingId;
      }

      id = R.id.biometricprompt_ic_finger_tv;
      TextView biometricpromptIcFingerTv = rootView.findViewById(id);
      if (biometricpromptIcFingerTv == null) {
        break missingId;
      }

      id = R.id.biometricprompt_layout;
      LinearLayout biometricpromptLayout = rootView.findViewById(id);
      if (biometricpromptLayout == null) {
        break missingId;
      }

      id = R.id.biometricprompt_psw;
      TextView biometricpromptPsw = rootView.findViewById(id);
      if (biometricpromptPsw == null) {
        break missingId;
      }

      // Reached only once all four children are found; the cast throws ClassCastException if the
      // bound root is not a RelativeLayout.
      return new ActivityFingerPrintBinding((RelativeLayout) rootView, biometricpromptIcFingerImg,
          biometricpromptIcFingerTv, biometricpromptLayout, biometricpromptPsw);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
