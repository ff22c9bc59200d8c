package com.pribetra.sunview.biometricprompt.fingerprint;

import android.app.Activity;
import android.os.Build;

import com.pribetra.sunview.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

/**
 * Builds a fingerprint check and starts it at once: the system BiometricPrompt from Android P on,
 * FingerprintManager with a small dialog on M to O. Below M there is no fingerprint hardware API, so
 * the callback hears onHwUnavailable.
 */
public class FingerprintVerifyManager {

    public FingerprintVerifyManager(Builder builder) {
        IFingerprint fingerprint;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fingerprint = new FingerprintImplForAndrP();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprint = new FingerprintImplForAndrM();
        } else {
            builder.callback.onHwUnavailable();
            return;
        }
        if (!fingerprint.canAuthenticate(builder.context, builder.callback)) {
            return;
        }
        VerificationDialogStyleBean bean = new VerificationDialogStyleBean();
        bean.setFingerprintColor(builder.fingerprintColor);
        fingerprint.authenticate(builder.context, bean, builder.callback);
    }

    public static class Builder {

        private final Activity context;
        private FingerprintCallback callback;
        private int fingerprintColor;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder fingerprintColor(int color) {
            this.fingerprintColor = color;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
