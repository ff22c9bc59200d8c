/*
 * Fingerprint check for Android M to O. canAuthenticate runs the static checkHardware, which the P
 * implementation also calls, and authenticate then opens a dialog and starts a FingerprintManager
 * scan. The dialog and the scan share one CancellationSignal, so closing the dialog stops the
 * scan. A non-matching finger only reports onFailed and leaves both running.
 */
package com.pribetra.sunview.biometricprompt.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

import com.pribetra.sunview.R;
import com.pribetra.sunview.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * Android M to O: FingerprintManager listens for the finger while a small dialog offers "use
 * password" and cancel; its buttons take the style's fingerprint colour.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintImplForAndrM implements IFingerprint {

    /**
     * False (after telling the callback) when there is no fingerprint hardware or no enrolled finger.
     */
    static boolean checkHardware(Context context, FingerprintCallback callback) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        // Hardware is tested before enrolment, so a phone without a sensor reports onHwUnavailable
        // and never onNoneEnrolled.
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return false;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return false;
        }
        return true;
    }

    @Override
    public boolean canAuthenticate(Context context, FingerprintCallback callback) {
        return checkHardware(context, callback);
    }

    @Override
    public void authenticate(Activity activity, VerificationDialogStyleBean styleBean, FingerprintCallback callback) {
        // Cancelling this signal from either dialog listener ends the scan, which then reports
        // FINGERPRINT_ERROR_CANCELED; that error is ignored below, so onUsepwd or onCancel is not
        // followed by a second report.
        CancellationSignal cancellationSignal = new CancellationSignal();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.TK_TouchID))
                .setNegativeButton(activity.getString(R.string.TK_BiometricpromptVerifyUsepwd), (d, which) -> {
                    cancellationSignal.cancel();
                    callback.onUsepwd();
                })
                .setOnCancelListener(d -> {
                    cancellationSignal.cancel();
                    callback.onCancel();
                })
                .create();
        // Only the button or back can close the dialog, so an outside tap does not end the check.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the button only once the dialog is shown, so this must follow show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(styleBean.getFingerprintColor());
        FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // dismiss, unlike cancel, does not run the cancel listener, so a success is not
                // also reported as onCancel.
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A cancel we asked for ourselves (button or back) has already been reported.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                dialog.dismiss();
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE) {
                    callback.onHwUnavailable();
                } else {
                    // Any other error, such as a lockout, ends the scan and is reported as a
                    // cancel.
                    callback.onCancel();
                }
            }
        }, null);
    }
}
