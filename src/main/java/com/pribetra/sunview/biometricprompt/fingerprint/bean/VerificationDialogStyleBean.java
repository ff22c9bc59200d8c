package com.pribetra.sunview.biometricprompt.fingerprint.bean;

/**
 * How the verification prompt looks: the colour of the fingerprint prompt's accents.
 */
public class VerificationDialogStyleBean {

    private int fingerprintColor;

    public int getFingerprintColor() {
        return fingerprintColor;
    }

    public void setFingerprintColor(int fingerprintColor) {
        this.fingerprintColor = fingerprintColor;
    }
}
