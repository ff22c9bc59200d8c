/*
 * Fingerprint check for Android P and later: canAuthenticate reuses the M implementation's
 * hardware and enrolment test, and authenticate hands the whole prompt to BiometricPrompt,
 * translating its outcomes into the FingerprintCallback reports. Both the button listener and the
 * authentication callback run on the activity's main executor.
 */
package com.pribetra.sunview.biometricprompt.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

import com.pribetra.sunview.R;
import com.pribetra.sunview.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * Android P and later: the system BiometricPrompt draws the prompt itself; its negative button is
 * "use password".
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public class FingerprintImplForAndrP implements IFingerprint {

    @Override
    public boolean canAuthenticate(Context context, FingerprintCallback callback) {
        return FingerprintImplForAndrM.checkHardware(context, callback);
    }

    @Override
    public void authenticate(Activity activity, VerificationDialogStyleBean styleBean, FingerprintCallback callback) {
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.TK_TouchID))
                .setNegativeButton(activity.getString(R.string.TK_BiometricpromptVerifyUsepwd),
                        activity.getMainExecutor(), (dialog, which) -> callback.onUsepwd())
                .build();
        // The CancellationSignal is not kept, so nothing here can end the prompt; it closes
        // through the user or the system.
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match; the system prompt stays open for another try.
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Hardware errors map to onHwUnavailable and a missing enrolment to
                // onNoneEnrolled; every other code, listed or not, falls to default and becomes
                // onCancel.
                switch (errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
                        callback.onHwUnavailable();
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                        callback.onNoneEnrolled();
                        break;
                    // These labels only name codes that share the default branch; removing them
                    // would change nothing.
                    case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                    case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                    default:
                        callback.onCancel();
                        break;
                }
            }
        });
    }
}
