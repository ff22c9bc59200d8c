/*
 * Contract for a fingerprint back end: one call checks whether authentication is possible, the
 * other runs it.
 */
package com.pribetra.sunview.biometricprompt.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.pribetra.sunview.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

public interface IFingerprint {
    /**
     * Returns a boolean answer and also gets the callback, so an implementation can report the
     * failure reason there.
     */
    boolean canAuthenticate(Context context, FingerprintCallback callback);

    /**
     * Takes the activity to show on plus a style bean for the verification dialog's look.
     */
    void authenticate(Activity activity, VerificationDialogStyleBean styleBean,FingerprintCallback callback);
}
