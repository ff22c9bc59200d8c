/*
 * Receives fingerprint results: success, failure, password fallback, cancel, no prints enrolled,
 * unavailable hardware.
 */
package com.pribetra.sunview.biometricprompt.fingerprint;

public interface FingerprintCallback {
    void onSucceeded();

    void onFailed();

    void onUsepwd();
    void onCancel();
    void onNoneEnrolled( );

    void onHwUnavailable();
}
